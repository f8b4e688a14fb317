/*
 * Turns a JSON array of per-channel share entries into CTShare inputs.
 * getShareTypeFromShareDataList ORs the entries' channel names into the bitmask of channels to
 * offer. getShareDataSourceListener returns a listener that builds the CTShareModel for whichever
 * channel CTShare asks for. callShareAction combines both with its own click and result listeners
 * to open the custom share panel, and CRNSharePlugin reuses the two public helpers the same way.
 * Each method and listener first defers to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.crn.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5分享
 *
 *
 */
public class H5SharePlugin {
    public static final String TAG = "Share_a";

    /**
     * Each entry needs a "shareType" string, and the result is the OR of the matching CTShareType
     * values, starting from CTShareTypeNone's value. Example: entries named for WeixinFriend and
     * QQ give None | WeixinFriend | QQ; duplicates add nothing, and unrecognised names add no bit.
     */
    public static int getShareTypeFromShareDataList(JSONArray dataList) {
        if (PatchDispatcher.getPatch(1587, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(1587, 2).dispatch(2, new Object[]{dataList}, null);
        }

        int shareType = CTShare.CTShareType.CTShareTypeNone.getValue();
        try {
            // An entry without "shareType", or a null dataList, throws. The catch logs it, and the
            // bits gathered so far are returned.
            for (int i = 0; i < dataList.length(); i++) {
                JSONObject obj = dataList.getJSONObject(i);
                String shareTypeString = obj.getString("shareType");
                // The build-picture name is compared case-sensitively; every other channel name is
                // compared ignoring case.
                if (CTShare.CTShareType.CTShareTypeBuildPic.getName().equals(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeBuildPic.getValue();
                } else if (CTShare.CTShareType.CTShareTypeWeixinFriend.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeWeixinFriend.getValue();
                } else if (CTShare.CTShareType.CTShareTypeWeixinCircle.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeWeixinCircle.getValue();
                } else if (CTShare.CTShareType.CTShareTypeSinaWeibo.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeSinaWeibo.getValue();
                } else if (CTShare.CTShareType.CTShareTypeQQ.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeQQ.getValue();
                } else if (CTShare.CTShareType.CTShareTypeQQZone.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeQQZone.getValue();
                } else if (CTShare.CTShareType.CTShareTypeSMS.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeSMS.getValue();
                } else if (CTShare.CTShareType.CTShareTypeEmail.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeEmail.getValue();
                } else if (CTShare.CTShareType.CTShareTypeCopy.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeCopy.getValue();
                } else if (CTShare.CTShareType.CTShareTypeIMFriend.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeIMFriend.getValue();
                } else if (CTShare.CTShareType.CTShareTypeIMDetail.getName().equalsIgnoreCase(shareTypeString)) {
                    shareType |= CTShare.CTShareType.CTShareTypeIMDetail.getValue();
                } else if ("Default".equalsIgnoreCase(shareTypeString)) {
                    return CTShare.CTShareType.CTShareTypeNone.getValue();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return shareType;
    }

    /**
     * Standalone counterpart of CRNSharePlugin.callShareAction. The toast flag arrives directly
     * instead of via meta JSON, results go to getShareResultListener rather than a React Native
     * callback, a click listener is attached, and exceptions from CTShare propagate to the caller.
     */
    public static void callShareAction(Context context, JSONArray dataList, String businessCode, boolean isDisableShareResultToast) {
        if (PatchDispatcher.getPatch(1587, 3) != null) {
            // The boolean travels in the patch argument array as a Byte of 1 or 0.
            PatchDispatcher.getPatch(1587, 3).dispatch(3, new Object[]{context, dataList, businessCode, new Byte(isDisableShareResultToast ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (null == context || null == dataList) {
            return;
        }
        int shareType = getShareTypeFromShareDataList(dataList);
        CTShare ctShare = new CTShare(context,businessCode);
        ctShare.setShareClickListener(getShareClickListener());
        ctShare.doCustomShare(getShareDataSourceListener(dataList, isDisableShareResultToast), getShareResultListener()
                , shareType);
    }

    /**
     * Returns a new listener on each call; without a patch registered under 1589, its callback
     * takes no action on the result.
     */
    private static CTShare.CTShareResultListener getShareResultListener() {
        if (PatchDispatcher.getPatch(1587, 4) != null) {
            return (CTShare.CTShareResultListener) PatchDispatcher.getPatch(1587, 4).dispatch(4, new Object[0], null);
        }

        CTShare.CTShareResultListener shareResultListener = new CTShare.CTShareResultListener() {
            @Override
            public void onShareResultBlock(CTShare.CTShareResult shareResult,
                                           CTShare.CTShareType shareType,
                                           String resultMsg) {
                if (PatchDispatcher.getPatch(1589, 1) != null) {
                    PatchDispatcher.getPatch(1589, 1).dispatch(1, new Object[]{shareResult, shareType, resultMsg}, this);
                }
            }

        };
        return shareResultListener;
    }

    /**
     * Likewise, the click listener acts only through a patch registered under 1590.
     */
    private static CTShare.CTShareClickListener getShareClickListener() {
        if (PatchDispatcher.getPatch(1587, 5) != null) {
            return (CTShare.CTShareClickListener) PatchDispatcher.getPatch(1587, 5).dispatch(5, new Object[0], null);
        }

        CTShare.CTShareClickListener shareClickListener = new CTShare.CTShareClickListener() {
            @Override
            public void doClick(CTShare.CTShareType shareType) {
                if (PatchDispatcher.getPatch(1590, 1) != null) {
                    PatchDispatcher.getPatch(1590, 1).dispatch(1, new Object[]{shareType}, this);
                    return;
                }

            }
        };
        return shareClickListener;
    }

    /**
     * A null dataList yields a null listener instead of one that would fail on dataList.length().
     */
    public static CTShare.CTShareDataSourceListener getShareDataSourceListener(final JSONArray dataList, final boolean isDisableShareResultToast) {
        if (PatchDispatcher.getPatch(1587, 1) != null) {
            return (CTShare.CTShareDataSourceListener) PatchDispatcher.getPatch(1587, 1).dispatch(1, new Object[]{dataList, new Byte(isDisableShareResultToast ? (byte) 1 : (byte) 0)}, null);
        }

        if (null == dataList) {
            return null;
        }
        final CTShare.CTShareDataSourceListener dataSourceListener = new CTShare.CTShareDataSourceListener() {
            @Override
            public CTShareModel getShareModel(CTShare.CTShareType shareType) {
                if (PatchDispatcher.getPatch(1588, 1) != null) {
                    return (CTShareModel) PatchDispatcher.getPatch(1588, 1).dispatch(1, new Object[]{shareType}, this);
                }

                // fallback model taken from the last "default" entry
                CTShareModel shareModel = null;
                // Entries are scanned in order, and the first whose type equals the requested one
                // wins. With no match the fallback is returned, and with neither the result is
                // null. Example: a request for QQ over [default entry, WeixinFriend entry] returns
                // the default entry's model.
                for (int i = 0; i < dataList.length(); i++) {
                    try {
                        JSONObject obj = dataList.getJSONObject(i);
                        // optString turns missing keys into empty strings, so only a non-object
                        // element throws JSONException, which skips just that entry.
                        String title = obj.optString("title","");
                        String text = obj.optString("text","");
                        String linkUrl = obj.optString("linkUrl","");
                        String imageUrl = obj.optString("imageUrl","");
                        String shareTypeString = obj.optString("shareType","");

                        String miniProgramPath = obj.optString("miniProgramPath", "");
                        String miniProgramID = obj.optString("miniProgramID", "");

                        CTShare.CTShareType finalShareType = CTShare.CTShareType.getShareTypeByName(shareTypeString);

                        CTShareModel itemModel;
                        // A data: URI is decoded into a Bitmap with CommonUtil.base64ToBitmap; any
                        // other value, including an empty one, is passed on as a URL string.
                        // Models are built before the type check, so every entry scanned up to the
                        // match is converted.
                        if(!StringUtil.emptyOrNull(imageUrl) && imageUrl.startsWith("data:")){
                            Bitmap shareBitmap = CommonUtil.base64ToBitmap(imageUrl);
                            itemModel = new CTShareModel(title,text,linkUrl,shareBitmap);
                        }else {
                            itemModel = new CTShareModel(title,text,linkUrl,imageUrl);
                        }
                        if(!StringUtil.emptyOrNull(miniProgramPath)){
                            itemModel.setMiniProgramPath(miniProgramPath);
                        }
                        // 分享之前，配置气泡开关
                        itemModel.setShowResultToast(!isDisableShareResultToast);

                        // A type match returns at once even if a "default" entry follows it; the
                        // "default" check here ignores case.
                        if (finalShareType == shareType) {
                            return itemModel;
                        } else if ("default".equalsIgnoreCase(shareTypeString)) {
                            shareModel = itemModel;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return shareModel;
            }
        };
        return dataSourceListener;
    }
}
