/*
 * Static hotel-module helpers with no shared state. They remove a fragment, turn a search keyword
 * item into a search query model, map key types to item types, convert a coordinate pair and build
 * chat page URLs. Each method first asks PatchDispatcher for a patch under its own id pair; if one
 * exists, the patch's result is returned instead of the body running.
 */
package com.zt.hotel.util;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelQueryTypeModel;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.service.clientinfo.ClientID;

public class HotelUtils {
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        // A null fragmentManager makes this a no-op, but fragment must be non-null because its tag
        // is read first.
        if (PatchDispatcher.getPatch(4741, 1) != null) {
            PatchDispatcher.getPatch(4741, 1).dispatch(1, new Object[]{fragmentManager, fragment}, null);
        } else if(fragmentManager != null) {
            String tag = fragment.getTag();
            try {
                // Pops the back stack through the entry named by the tag, inclusive, only when a
                // fragment with that tag is attached. A failure here is printed, and the explicit
                // removal below still runs.
                if(fragmentManager != null && fragmentManager.findFragmentByTag(tag)!=null){
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // host saved its state. executePendingTransactions applies the removal now, so the
                // lookup that follows sees its result.
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
                // If a fragment with the same tag is still found, possibly a different instance,
                // it is removed too.
                Fragment comingFragment = fragmentManager.findFragmentByTag(tag);
                if (comingFragment != null) {
                    // 已提交的事务不能再次提交，需开启新事务
                    FragmentTransaction retryFt = fragmentManager.beginTransaction();
                    retryFt.remove(comingFragment);
                    retryFt.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public static HotelKeyWordModel toKeyWordModel(HotelKeyWordItem item){
        if (PatchDispatcher.getPatch(4741, 2) != null) {
            return (HotelKeyWordModel)PatchDispatcher.getPatch(4741, 2).dispatch(2, new Object[]{item}, null);
        }

        // Uses whatever HotelConstants.channelType holds at the moment of the call.
        return toKeyWordModel(item, HotelConstants.channelType);
    }

    public static HotelKeyWordModel toKeyWordModel(HotelKeyWordItem item, String hotelchannelType){
        if (PatchDispatcher.getPatch(4741, 3) != null) {
            return (HotelKeyWordModel)PatchDispatcher.getPatch(4741, 3).dispatch(3, new Object[]{item,hotelchannelType}, null);
        }

        // A null item yields null. Otherwise queryType is always 1, and only itemType and
        // itemValue depend on the key type.
        HotelKeyWordModel keyWordModel = null;
        if(item!=null){
            keyWordModel = new HotelKeyWordModel();
            keyWordModel.setDisPlayName(item.getDisplayName());
            HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
            queryTypeModel.setQueryType(1);
            // 按关键词类型设置查询项类型和值
            switch (item.getKeyType()){
                case 2:
                    queryTypeModel.setItemType(3);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                case 3:
                    queryTypeModel.setItemType(5);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                case 4:
                    queryTypeModel.setItemType(4);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                // These types pack five pipe-separated fields into itemValue. For keyValue "v",
                // channel "c", keyId "k" and displayName "d", type 5 gives "v|c|5|k|d". Type 10
                // shares the branch, so it also writes 5 in the third field.
                case 5:
                case 10:
                    queryTypeModel.setItemType(9);
                    queryTypeModel.setItemValue(item.getKeyValue() + "|"+hotelchannelType+"|5|" + item.getKeyId() + "|" + item.getDisplayName());
                    break;
                case 6:
                    queryTypeModel.setItemType(6);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                case 7:
                    queryTypeModel.setItemType(9);
                    queryTypeModel.setItemValue(item.getKeyValue() + "|"+hotelchannelType+"|7|" + item.getKeyId() + "|" + item.getDisplayName());
                    break;
                case 8:
                    queryTypeModel.setItemType(9);
                    queryTypeModel.setItemValue(item.getKeyValue() + "|"+hotelchannelType+"|8|" + item.getKeyId() + "|" + item.getDisplayName());
                    break;
                case 9:
                    queryTypeModel.setItemType(10);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                case 11:
                    queryTypeModel.setItemType(16);
                    queryTypeModel.setItemValue(item.getKeyId());
                    break;
                // Type 99 and every unlisted type produce itemType 8 carrying the display name.
                case 99:
                    queryTypeModel.setItemType(8);
                    queryTypeModel.setItemValue(item.getDisplayName());
                    break;
                default:
                    queryTypeModel.setItemType(8);
                    queryTypeModel.setItemValue(item.getDisplayName());
                    break;
            }
            keyWordModel.setQueryTypeModel(queryTypeModel);
        }

        return keyWordModel;
    }

    /**
     * Uses its own table, separate from toKeyWordModel: key type 2 maps to 4 here but to item type
     * 3 there. Any unlisted key type returns 0.
     */
    public static int toItemType(int keyType){
        if (PatchDispatcher.getPatch(4741, 4) != null) {
            return (Integer)PatchDispatcher.getPatch(4741, 4).dispatch(4, new Object[]{new Integer(keyType)}, null);
        }

        switch (keyType){
            case 2:
                return 4;
            case 1:
                return 5;
            case 3:
            case 4:
            case 13:
            case 14:
            case 15:
                return 9;
            case 8:
                return 16;
            case 17:
                return 17;
            default:
                return 0;
        }
    }

    /**
     * 将百度(BD-09)经纬度转换为GCJ-02经纬度
     */
    public static LatLng convertToBaiduLatLng(double lat, double lon) {
        if (PatchDispatcher.getPatch(4741, 5) != null) {
            return (LatLng)PatchDispatcher.getPatch(4741, 5).dispatch(5, new Object[]{new Double(lat), new Double(lon)}, null);
        }

        // x_pi is π×3000/180. The input is shifted by fixed offsets, its radius and angle are each
        // nudged by a small sine or cosine term, and the point is rebuilt from polar form.
        final double x_pi = 52.35987755982988;
        double x = lon - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double lng = z * Math.cos(theta);
        double lat1 = z * Math.sin(theta);

        // LatLng takes latitude first.
        return new LatLng(lat1,lng);
    }

    public static String buildChatUrl(String orderId){
        if (PatchDispatcher.getPatch(4741, 6) != null) {
            return (String)PatchDispatcher.getPatch(4741, 6).dispatch(6, new Object[]{orderId}, null);
        }

        String chatURL = "";
        // logintype is 2 when AppUtil.isZXApp() is true, else 3.
        int loginType = AppUtil.isZXApp() ? 2 : 3;
        String oid = "";
        // orderID is appended only for a non-empty order id, without encoding.
        if(!TextUtils.isEmpty(orderId)) {
            oid = "&orderID=" + orderId;
        }
        LoginUserInfoViewModel cachedUser = LoginManager.safeGetUserModel();
        // A cached user is identified by the authentication token; with no cached user the client
        // id goes out as flightuid instead.
        if(cachedUser != null) {
            chatURL = "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixinghotel&origin=1231&at=2&version=3.0&platform=1&logintype=" + loginType + "&isInApp=1" + oid + "&token=" + cachedUser.authentication + "&case=-1&am=1";
        } else {
            chatURL = "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixinghotel&origin=1231&at=2&version=3.0&platform=1&logintype=" + loginType + "&isInApp=1" + oid + "&flightuid=" + ClientID.getClientID() + "&case=-1&am=1";
        }

        return chatURL;
    }

    /**
     * Differs from the order variant in its fixed origin and at values, and in appending the hotel
     * part after the token.
     */
    public static String buildChatUrl(String hotelid, String hotelname){
        if (PatchDispatcher.getPatch(4741, 7) != null) {
            return (String)PatchDispatcher.getPatch(4741, 7).dispatch(7, new Object[]{hotelid, hotelname}, null);
        }

        String chatURL = "";
        int loginType = AppUtil.isZXApp() ? 2 : 3;
        String oid = "";
        // Both values must be non-empty, and only the name goes through Uri.encode.
        if(!TextUtils.isEmpty(hotelid) && !TextUtils.isEmpty(hotelname)) {
            oid = "&AsFrom=6001|" + hotelid + "|" + Uri.encode(hotelname);
        }

        LoginUserInfoViewModel cachedUser = LoginManager.safeGetUserModel();
        if(cachedUser != null) {
            chatURL = "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixinghotel&origin=1&at=3&version=3.0&platform=1&logintype="+loginType+"&isInApp=1&token=" + cachedUser.authentication + oid;
        } else {
            chatURL = "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixinghotel&origin=1&at=3&version=3.0&platform=1&logintype="+loginType+"&isInApp=1&flightuid=" + ClientID.getClientID() + oid;
        }

        return chatURL;
    }
}
