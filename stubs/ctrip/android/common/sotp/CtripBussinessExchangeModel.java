// Stand-in for the SOTP framework's CtripBussinessExchangeModel: what a service call hands to the page it leads to (request result, listeners, jump target, request code, extras); built by its Parcelable builder.
package ctrip.android.common.sotp;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

import java.util.ArrayList;

public class CtripBussinessExchangeModel {

    public BussinessSendModelBuilder builder;

    private CtripBussinessExchangeModel(BussinessSendModelBuilder builder) {
        this.builder = builder;
    }

    public SenderResultModel getResultModel() {
        return builder.resultModel;
    }

    public ArrayList<BaseServerInterface> getServerInterface() {
        return builder.serverInterfaces;
    }

    public boolean isJumpFirst() {
        return builder.jumpFirst;
    }

    public boolean isbShowCover() {
        return builder.bShowCover;
    }

    public boolean isbIsCancleable() {
        return builder.bIsCancleable;
    }

    public boolean isbGoBack() {
        return builder.bGoBack;
    }

    public String getProcessText() {
        return builder.processText;
    }

    public Class getJumpClass() {
        return builder.jumpClass;
    }

    public CacheBean getViewData() {
        return builder.viewData;
    }

    public Bundle getExtraBundle() {
        return builder.mExtraData;
    }

    public int getRequestCode() {
        return builder.requestCode;
    }

    public int getFlags() {
        return builder.flags;
    }

    public int getFragmentId() {
        return builder.fragmentId;
    }

    /**
     * A model over a copy of the builder; the listener list is copied too.
     */
    public CtripBussinessExchangeModel copy() {
        return builder.copy().create();
    }

    public static class BussinessSendModelBuilder implements Parcelable {

        public Bundle mExtraData;
        SenderResultModel resultModel;
        ArrayList<BaseServerInterface> serverInterfaces = new ArrayList<BaseServerInterface>();
        boolean jumpFirst;
        boolean bShowCover = true;
        boolean bIsCancleable = true;
        boolean bIsShowErrorInfo = true;
        boolean bGoBack;
        String processText = "";
        Class jumpClass;
        CacheBean viewData;
        int requestCode = -1;
        int flags;
        int fragmentId = -1;

        public BussinessSendModelBuilder() {
        }

        public BussinessSendModelBuilder setJumpFirst(boolean jumpFirst) {
            this.jumpFirst = jumpFirst;
            return this;
        }

        public BussinessSendModelBuilder setbShowCover(boolean showCover) {
            this.bShowCover = showCover;
            return this;
        }

        public BussinessSendModelBuilder setbIsShowErrorInfo(boolean showErrorInfo) {
            this.bIsShowErrorInfo = showErrorInfo;
            return this;
        }

        public BussinessSendModelBuilder setJumpClass(Class jumpClass) {
            this.jumpClass = jumpClass;
            return this;
        }

        public BussinessSendModelBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public BussinessSendModelBuilder setExtraData(Bundle extraData) {
            this.mExtraData = extraData;
            return this;
        }

        public CtripBussinessExchangeModel create() {
            return new CtripBussinessExchangeModel(this);
        }

        BussinessSendModelBuilder copy() {
            BussinessSendModelBuilder copy = new BussinessSendModelBuilder();
            copy.mExtraData = mExtraData;
            copy.resultModel = resultModel;
            copy.serverInterfaces = new ArrayList<BaseServerInterface>(serverInterfaces);
            copy.jumpFirst = jumpFirst;
            copy.bShowCover = bShowCover;
            copy.bIsCancleable = bIsCancleable;
            copy.bIsShowErrorInfo = bIsShowErrorInfo;
            copy.bGoBack = bGoBack;
            copy.processText = processText;
            copy.jumpClass = jumpClass;
            copy.viewData = viewData;
            copy.requestCode = requestCode;
            copy.flags = flags;
            copy.fragmentId = fragmentId;
            return copy;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only the plain values travel; the request result, listeners and view data stay in this process.
         */
        @Override
        public void writeToParcel(Parcel dest, int flag) {
            dest.writeBundle(mExtraData);
            dest.writeInt(jumpFirst ? 1 : 0);
            dest.writeInt(bShowCover ? 1 : 0);
            dest.writeInt(bIsCancleable ? 1 : 0);
            dest.writeInt(bIsShowErrorInfo ? 1 : 0);
            dest.writeInt(bGoBack ? 1 : 0);
            dest.writeString(processText);
            dest.writeString(jumpClass == null ? null : jumpClass.getName());
            dest.writeInt(requestCode);
            dest.writeInt(flags);
            dest.writeInt(fragmentId);
        }

        public static final Creator<BussinessSendModelBuilder> CREATOR = new Creator<BussinessSendModelBuilder>() {
            @Override
            public BussinessSendModelBuilder createFromParcel(Parcel source) {
                BussinessSendModelBuilder builder = new BussinessSendModelBuilder();
                builder.mExtraData = source.readBundle(BussinessSendModelBuilder.class.getClassLoader());
                builder.jumpFirst = source.readInt() == 1;
                builder.bShowCover = source.readInt() == 1;
                builder.bIsCancleable = source.readInt() == 1;
                builder.bIsShowErrorInfo = source.readInt() == 1;
                builder.bGoBack = source.readInt() == 1;
                builder.processText = source.readString();
                String className = source.readString();
                if (className != null) {
                    try {
                        builder.jumpClass = Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        builder.jumpClass = null;
                    }
                }
                builder.requestCode = source.readInt();
                builder.flags = source.readInt();
                builder.fragmentId = source.readInt();
                return builder;
            }

            @Override
            public BussinessSendModelBuilder[] newArray(int size) {
                return new BussinessSendModelBuilder[size];
            }
        };
    }
}
