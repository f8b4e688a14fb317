/*
 * Runs a share flow for one business code. The constructor copies third-party credentials from the
 * app's manifest metadata into static fields of the auth classes, then picks the promotion entry
 * that matches the business code. Each do*Share method writes trace data into the static
 * dictionary, then either shows a CTShareDialog or calls startToShare directly; dialog item clicks
 * carry their CTShareType and IM id as view tags. startToShare stores the type, model and listener
 * in fields and asks the model to format itself with mHandler; when the handler gets a download
 * message, shareFromShareType sends the share to the chosen channel. Result listeners are handed
 * to entry activities through static fields, so a later share replaces an earlier one's listener.
 */
package ctrip.business.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import ctrip.business.share.qqapi.TencentAuth;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.util.EncodeUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTShare {

    /**
     * mHandler compares these codes with msg.arg1, and all three lead to the same dispatch, so
     * sharing goes ahead whether a download succeeded, failed or was never needed.
     */
    public static final int DOWNLOAD_SUCCESS = 1;
    public static final int DOWNLOAD_FAIL = 2;
    public static final int DOWNLOAD_NOT = 3;
    private Context mContext;
    private String mBusinessCode;
    private String mPromoID;
    private String mClientID;
    /**
     * Static, so every CTShare instance and the dialog's cancel callback share it; keys are only
     * overwritten, never removed, so a trace also carries keys left over from an earlier share,
     * such as url or miniProgramId.
     */
    public static HashMap<String, Object> dictionary = new HashMap<>();
    /**
     * These dictionary keys are per-instance fields, not constants, though their values are fixed
     * here.
     */
    public String BUSINESSCODE = "businessCode";
    public String CLIENTID = "clientId";
    public String SHARETYPE = "shareType";
    public String URL = "url";
    /**
     * Id taken from the tapped item's share_im_id tag; the value "more" changes the traced share
     * type, and CTShareTypeIMDetail passes it on to doIMOnClick.
     */
    private String imID;
    /**
     * Computed once at construction, so later config changes are seen only by a new CTShare; it
     * may be null, and it goes into the dialog's arguments as it is.
     */
    private CTSharePromoModel mPromoModel;

    /**
     * 创建和初始化分享组件
     *
     * @param context                 上下文对象
     * @param businessCode            分享的业务标识
     */
    public CTShare(Context context, String businessCode) {
        mContext = context;
        mBusinessCode = businessCode;
        // mContext must be set before this call, and mBusinessCode before getPromoModel, because
        // that method filters promotions by it.
        CTUtil.mkShareDir(mContext);
        set3rdData();
        mPromoModel = getPromoModel();
    }

    /**
     * State of the share in progress: startToShare writes the type, model and listener, and
     * shareFromShareType reads them later from the handler, so a second startToShare before the
     * message arrives changes what the first one dispatches.
     */
    private CTShareModel mShareModel;
    private CTShareType mShareType;
    private CTShareResultListener mShareResultListener;
    private CTShareClickListener mShareClickListener;
    /**
     * Reads keys from the application's meta-data into static fields of the auth classes; if the
     * package lookup fails, the trace is printed and those statics keep their earlier values.
     */
    private void set3rdData() {
        try
        {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // The app id is stored encoded: it is Base64-decoded without line wrapping, passed
            // through EncodeUtil.Decode, and the bytes become a String in the platform default
            // charset.
            WXAuth.APP_ID = new String(EncodeUtil.Decode(Base64.decode(appInfo.metaData.getString("WX_APP_ID"), Base64.NO_WRAP)));
            TencentAuth.QQ_APP_ID = appInfo.metaData.getString("QQ_APP_ID");
            TencentAuth.QQ_APP_KEY = appInfo.metaData.getString("QQ_APP_KEY");
            WBSinaAuth.CONSUMER_KEY = appInfo.metaData.getString("XLWB_APP_ID");
            WBSinaAuth.CONSUMER_SECRET = appInfo.metaData.getString("XLWB_APP_KEY");
            WBSinaAuth.REDIRECTURL = appInfo.metaData.getString("XLWB_APP_REDIRECT_URL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the Prolist array in order and returns the first entry whose business code list
     * contains mBusinessCode; for example, with mBusinessCode "A" and entries for "B" then "A",
     * the second entry is returned. It returns null when the config or array is absent or empty,
     * when nothing matches, or when a JSONException is thrown, such as a matching entry lacking a
     * required key.
     */
    public CTSharePromoModel getPromoModel() {
        JSONObject promoConfig = CTShareConfig.getInstance().getShareConfigSource().getPromoFromMobileConfig();
        if (promoConfig != null) {
            JSONArray jsonArray = promoConfig.optJSONArray("Prolist");
            if (jsonArray != null) {
                try {
                    if (jsonArray.length()> 0){
                        for (int i = 0;i<jsonArray.length();i++){
                            JSONObject promoObj = jsonArray.getJSONObject(i);
                            CTSharePromoModel promoModel = new CTSharePromoModel();
                            promoModel.bizCodeList = promoModel.getBizCodesList(promoObj.getString("businesscode"));
                            // Entries for other business codes are skipped before their remaining
                            // keys are read, so only a matching entry needs proId and the image
                            // and note fields.
                            if (!promoModel.bizCodeList.contains(mBusinessCode)) {
                                continue;
                            }else {
                                promoModel.promoID = promoObj.getString("proId");
                                promoModel.shareLayerImg = promoObj.getString("SharelayerImg");
                                promoModel.shareBoxImg = promoObj.getString("ShareboxImg");
                                promoModel.shareBoxNote = promoObj.getString("ShareboxNote");
                                return promoModel;
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
        return null;
    }


    /**
     * 通用面板分享
     *
     * @param shareModel     通用分享的生成数据
     * @param resultListener 分享后的回调
     */
    public void doCommonShare(final CTShareModel shareModel, final CTShareResultListener resultListener) {
        // Resets the static mask to CTShareTypeNone's value 0, the same value passed to
        // openShareWindow below.
        CTShareView.shareTypes = CTShareType.CTShareTypeNone.getValue();
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);
        openShareWindow(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View v) {
                CTShareType shareType = CTShareType.CTShareTypeNone;
                // An item without a type tag falls back to CTShareTypeNone, which is not null and
                // so passes startToShare's null check.
                if (v.getTag(R.id.share_type) != null) {
                    shareType = (CTShareType) v.getTag(R.id.share_type);
                }
                // IM id defaults to the empty string when the item has no tag.
                String imID = "";
                if (v.getTag(R.id.share_im_id) != null) {
                    imID = (String) v.getTag(R.id.share_im_id);
                }
                // The same model is used whatever type is tapped, unlike doCustomShare, which asks
                // for a model for each type.
                startToShare(shareType,shareModel,resultListener, imID);
            }
        }, shareModel, resultListener, 0);
    }

    /**
     * 直接唤起分享方式
     * @param shareModel    通用分享的生成数据
     * @param shareType     分享类型
     * @param resultListener    分享后的回调
     */
    public void doOneShare(final CTShareModel shareModel, final CTShareType shareType, final CTShareResultListener resultListener){
        // No dialog is shown and CTShareView.shareTypes is left as it is; the IM id is always
        // empty.
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init_one", dictionary);
        startToShare(shareType,shareModel,resultListener,"");
    }
    /**
     * 定制面板分享
     *
     * @param dataSourceListener 定制的数据回调
     * @param resultListener     分享后的回调
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener) {
        CTShareView.shareTypes = CTShareType.CTShareTypeNone.getValue();
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);
        // The dialog is opened with the OSMore model, but each click asks the data source again
        // for the model of the tapped type; a null answer ends in startToShare's toast.
        final CTShareModel model = dataSourceListener.getShareModel(CTShareType.CTShareTypeOSMore);
        openShareWindow(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View v) {
                CTShareType shareType = CTShareType.CTShareTypeNone;
                if (v.getTag(R.id.share_type) != null) {
                    shareType = (CTShareType) v.getTag(R.id.share_type);
                }
                String imID = "";
                if (v.getTag(R.id.share_im_id) != null) {
                    imID = (String) v.getTag(R.id.share_im_id);
                }
                startToShare(shareType, dataSourceListener.getShareModel(shareType),resultListener, imID);
            }
        }, model, resultListener, 0);
    }

    /**
     * Custom share dialog
     *
     * @param dataSourceListener The data source for the shared custom area
     * @param resultListener     sharing callback
     * @param shareTypes         Custom sharing tools, can take part in the sharing tool below
     */
    public void doCustomShare(final CTShareDataSourceListener dataSourceListener, final CTShareResultListener resultListener, int shareTypes) {
        // The mask is an OR of CTShareType values, e.g. WeixinFriend (1) with QQ (8) gives 9; it
        // is set in the static field and also passed in the dialog's arguments.
        CTShareView.shareTypes = shareTypes;
        dictionary.put(BUSINESSCODE, mBusinessCode);
        dictionary.put(CLIENTID, getClientID());
        CTLocLogUtil.logTrace("c_share_init", dictionary);
        CTShareModel model = dataSourceListener.getShareModel(CTShareType.CTShareTypeOSMore);
        openShareWindow(new ShareItemButtonSelectedListener() {
            @Override
            public void onItemButtonSelected(View v) {
                CTShareType shareType = CTShareType.CTShareTypeNone;
                if (v.getTag(R.id.share_type) != null) {
                    shareType = (CTShareType) v.getTag(R.id.share_type);
                }
                String imID = "";
                if (v.getTag(R.id.share_im_id) != null) {
                    imID = (String) v.getTag(R.id.share_im_id);
                }
                startToShare(shareType, dataSourceListener.getShareModel(shareType),resultListener, imID);
            }
        }, model, resultListener, shareTypes);
    }

    /**
     * Does nothing unless the context is an Activity, which also covers a null context; the dialog
     * gets shareTypes and the promo model through its arguments Bundle.
     */
    private void openShareWindow(final ShareItemButtonSelectedListener onItemSelectedListener,
                                 final CTShareModel model,
                                 final CTShareResultListener resultListener,
                                 int shareTypes) {

        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }

        final CTShareDialog shareDialog = new CTShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("shareTypes", shareTypes);
        bundle.putSerializable("promoModel",mPromoModel);
        shareDialog.setArguments(bundle);

        shareDialog.setShareCancelButtonClickedListener(new ShareCancelButtonClickedListener() {
            @Override
            public void onCancelButtonClicked() {
                // The cancel trace stores the enum itself under shareType, while startToShare may
                // store a plain string there.
                CTShare.dictionary.put(SHARETYPE, CTShareType.CTShareTypeCancel);
                CTLocLogUtil.logTrace("c_share_operation_click", CTShare.dictionary);
                // The result listener must be non-null here, since it is called without a check.
                resultListener.onShareResultBlock(CTShareResult.CTShareResultCancel, CTShareType.CTShareTypeCancel,
                        "收起浮层");
            }
        });
        shareDialog.setShareItemButtonSelectedListener(
                new ShareItemButtonSelectedListener() {
                    @Override
                    public void onItemButtonSelected(View v) {
                        // The share begins before the dialog is dismissed.
                        onItemSelectedListener.onItemButtonSelected(v);
                        shareDialog.dismiss();
                    }
                });
        FragmentManager manager = ((Activity) mContext).getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // An existing fragment tagged ShareDialog is removed in the same transaction that shows
        // the new one, so this manager holds at most one such dialog.
        Fragment fragment = ((Activity) mContext).getFragmentManager().findFragmentByTag("ShareDialog");
        if (fragment != null) {
            ft.remove(fragment);
        }
        shareDialog.show(ft, "ShareDialog");
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this CTShare, so
     * construction must happen on a thread with a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg){
            // Only arg1 is read; any other value is ignored, and then nothing is shared.
            switch(msg.arg1){
                case DOWNLOAD_SUCCESS:
                case DOWNLOAD_FAIL:
                case DOWNLOAD_NOT:
                    shareFromShareType();
                    break;
            }
        }
    };

    /**
     * Checks the inputs and the storage permission, traces the click, records the share state, and
     * then leaves it to the model to post a message to mHandler that continues in
     * shareFromShareType.
     */
    private void startToShare(final CTShareType shareType,final CTShareModel model,final CTShareResultListener resultListener, String imID) {
        Log.d("CTShare", "startToShare: "+model);
        if (shareType == null || model == null) {
            CTUtil.showToast(mContext, "内容为空，分享失败");
            return;
        }
        // Write access to external storage is required for every share type, including copy, and
        // without it the method returns with a toast before anything is traced.
        if (PermissionChecker.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            CTUtil.showToast(mContext,"请到设置->应用->权限中打开SD卡读写权限！");
            return;
        }
        dictionary.put(SHARETYPE, shareType);
        // The IM item tagged "more" is traced under the string CTShareTypeIMMore instead of the
        // enum.
        if("more".equals(imID)){
            dictionary.put(SHARETYPE, "CTShareTypeIMMore");
        }
        dictionary.put(URL,model.getWebpageUrl());
        dictionary.put("miniProgramId",model.getMiniProgramID());
        dictionary.put("miniProgramPath",model.getMiniProgramPath());
        CTLocLogUtil.logTrace("c_share_operation_click", dictionary);
        mShareType = shareType;
        mShareModel = model;
        mShareResultListener = resultListener;
        this.imID = imID;
        // The handler must be set before formatWithShareType so the model has somewhere to post
        // its download result.
        mShareModel.setHandler(mHandler);
        mShareModel.formatWithShareType(mContext,mShareType);
    }

    /**
     * Runs on the handler's thread and reads the fields set by startToShare; for most channels it
     * stores the type and listener in the entry activity's static fields before calling the
     * channel. CTShareTypeNone and CTShareTypeCancel match no case, and copy and OSMore register
     * no listener, so no result callback comes from here for those types.
     */
    private void shareFromShareType() {
        CTShareConfig.IShareConfigSource imShare = CTShareConfig.getInstance().getShareConfigSource();
        // mShareType cannot be null here, because startToShare refuses a null type before storing
        // it.
        switch (mShareType) {
            case CTShareTypeBuildPic:
                CTShareImageDialog.shareTypeEnum = mShareType;
                CTShareImageDialog.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToCreateImage(mContext, mShareModel);
                break;
            case CTShareTypeWeixinFriend:
            case CTShareTypeWeixinCircle:
                WXBaseEntryActivity.shareTypeEnum = mShareType;
                WXBaseEntryActivity.shareResultListener = mShareResultListener;
                WXBaseEntryActivity.isShowResultToast = mShareModel.isShowResultToast();
                // The boolean is true only for CTShareTypeWeixinCircle, which selects the circle
                // target over a friend.
                CTShareUtil.getInstance().shareToWeiXin(mShareModel, mShareType == CTShareType.CTShareTypeWeixinCircle);
                break;
            case CTShareTypeSinaWeibo:
                WBSinaEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToSinaWB(mShareModel);
                break;
            case CTShareTypeQQ:
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToQQ(mShareModel);
                break;
            case CTShareTypeQQZone:
                TencentEntryActivity.shareTypeEnum = mShareType;
                TencentEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToQzone(mShareModel);
                break;
            case CTShareTypeCopy:
                CTShareUtil.getInstance().shareToClipboard(mShareModel);
                break;
            case CTShareTypeSMS:
                SMSEntryActivity.shareTypeEnum = mShareType;
                SMSEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToSMS(mShareModel);
                break;
            case CTShareTypeEmail:
                EmailEntryActivity.shareTypeEnum = mShareType;
                EmailEntryActivity.shareResultListener = mShareResultListener;
                CTShareUtil.getInstance().shareToEmail(mShareModel);
                break;
            case CTShareTypeIMFriend:
                // Toasts and traces happen only when the model asks for result toasts, but the
                // result listener is always called, with the type fixed as CTShareTypeIMFriend.
                imShare.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String error) {
                        if (mShareModel.isShowResultToast()) {
                            switch (result) {
                                case CTShareResultSuccess:
                                    CTLocLogUtil.logTrace("c_share_special_im_success", CTShare.dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext, "分享未成功");
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", CTShare.dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext, "分享已取消");
                                    CTLocLogUtil.logTrace("c_share_special_im_cancel", CTShare.dictionary);
                                    break;
                                default:
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", CTShare.dictionary);
                                    break;
                            }
                        }
                        mShareResultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMFriend, error);
                    }
                }, "");
                break;
            case CTShareTypeIMDetail:
                imShare.doIMOnClick(mContext, mShareModel, new CTShareConfig.CTIMShareResultListener() {
                    @Override
                    public void onIMShareResultBlock(CTShareResult result, String error) {
                        if (mShareModel.isShowResultToast()) {
                            switch (result) {
                                case CTShareResultSuccess:
                                    CTLocLogUtil.logTrace("c_share_special_im_success", CTShare.dictionary);
                                    break;
                                case CTShareResultFail:
                                    CTUtil.showToast(mContext, "分享未成功");
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", CTShare.dictionary);
                                    break;
                                case CTShareResultCancel:
                                    CTUtil.showToast(mContext, "分享已取消");
                                    CTLocLogUtil.logTrace("c_share_special_im_cancel", CTShare.dictionary);
                                    break;
                                default:
                                    CTLocLogUtil.logTrace("c_share_special_im_fail", CTShare.dictionary);
                                    break;
                            }
                        }
                        mShareResultListener.onShareResultBlock(result, CTShareType.CTShareTypeIMDetail, error);
                    }
                }, imID);
                break;
            case CTShareTypeOSMore:
                // Only the title and message go to the system share; other fields of the model are
                // not passed.
                CTShareUtil.getInstance().shareInfoToMore(mShareModel.getTitle(), mShareModel.getMessage());
                break;
        }
        // Called after dispatch for every type, even those that match no case above.
        if (mShareClickListener != null) {
            mShareClickListener.doClick(mShareType);
        }
    }

    /**
     * 保存clientID信息
     */
    public void setClientID(String clientID) {
        // Read at the start of each do*Share method; until it is set, the traces record a null
        // clientId.
        mClientID = clientID;
    }

    public String getClientID() {
        return mClientID;
    }

    /**
     * 所有分享的点击listener
     */
    public void setShareClickListener(CTShareClickListener clickListener) {
        mShareClickListener = clickListener;
    }

    /**
     * 判断已安装的第三方APP
     * @param shareType     分享的渠道类型
     */
    public boolean isThirdAppInstallWithShareType(CTShareType shareType){
        // Delegates to CTShareUtil and adds no checks of its own.
        return CTShareUtil.getInstance().isShowShareBtWithShareType(shareType);
    }

    /**
     * 取消按钮的Listener
     */
    public interface ShareCancelButtonClickedListener {
        void onCancelButtonClicked();
    }

    /**
     * 显示定制的Listemer
     */
    public interface CTShareDataSourceListener {
        /**
         * May be called once for the dialog with CTShareTypeOSMore and again for each tapped type.
         */
        CTShareModel getShareModel(CTShareType shareType);
    }

    /**
     * item点击的Listener
     */
    public interface ShareItemButtonSelectedListener {
        void onItemButtonSelected(View v);
    }

    /**
     * 分享结果的Listener
     */
    public interface CTShareResultListener {
        /**
         * Called with CTShareTypeCancel when the dialog's cancel button is pressed, and through
         * the entry activities or the IM callback for channel results.
         */
        void onShareResultBlock(CTShareResult result, CTShareType type, String error);
    }

    public interface CTShareClickListener{
        /**
         * Told which type was dispatched, after the channel call has started.
         */
        void doClick(CTShareType type);
    }

    /**
     * Each value except CTShareTypeNone is a distinct single bit from 1 << 0 to 1 << 12, so values
     * can be OR-ed into the shareTypes mask; for example SMS (32) with Email (64) gives 96.
     */
    public enum CTShareType {

        CTShareTypeNone("None", 0),
        CTShareTypeBuildPic("BigImg", 1 << 12),
        CTShareTypeWeixinFriend("WeixinFriend", 1 << 0),
        CTShareTypeWeixinCircle("WeixinCircle", 1 << 1),
        CTShareTypeQQ("QQ",1 << 3),
        CTShareTypeQQZone("QQZone",1 << 4),
        CTShareTypeSinaWeibo("SinaWeibo", 1 << 2),
        CTShareTypeIMFriend("IM", 1 << 10),
        CTShareTypeEmail("Email", 1 << 6),
        CTShareTypeSMS("SMS", 1 << 5),
        CTShareTypeCopy("Copy", 1 << 7),
        CTShareTypeOSMore("OSMore", 1 << 8),
        CTShareTypeCancel("Cancel", 1 << 9),
        CTShareTypeIMDetail("IMList", 1 << 11);

        private String name;
        private int value;
        CTShareType(String eName, int eValue) {
            name = eName;
            value = eValue;
        }
        public int getValue(){
            return value;
        }
        public String getName() {
            return name;
        }

        /**
         * Matches the name exactly and case-sensitively, e.g. "IMList" gives CTShareTypeIMDetail;
         * an unknown or null name gives CTShareTypeNone instead of throwing.
         */
        public static CTShareType getShareTypeByName(String name) {
            for (CTShareType shareType : CTShareType.values()) {
                if (shareType.getName().equals(name)) {
                    return shareType;
                }
            }
            return CTShareType.CTShareTypeNone;
        }
    }

    /**
     * 分享结果定义
     */
    public enum CTShareResult {
        /**
         * getValue returns 0 to 4 in declaration order.
         */
        CTShareResultNone(0), CTShareResultSuccess(1), CTShareResultFail(2), CTShareResultCancel(3), CTShareResultParamError(4);
        private int value = 0;

        CTShareResult(int eValue) {
            this.value = eValue;
        }

        public int getValue() {
            return value;
        }
    }

}
