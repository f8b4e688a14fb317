/*
 * Shows the share dialog for the invite-to-speed-up feature and logs analytics events whose names
 * depend on the A/B value from ZTABHelper.getGrabSpeedShareVersion. Entry points build a
 * ShareDialog into the shared field mShareDialog. The dialog has either a fixed channel set or
 * channels mapped from a server list, plus a click listener that starts the share through
 * DialogShareUtil and hides the dialog. For channels that receive shareListener (only when
 * canMultipleShare is set), a reported success calls shareAgain, which counts shares in
 * continueShareCount and then re-shows or dismisses the dialog. Dismissal runs recycle, which
 * drops the dialog and resets the count. Most methods first hand the call to a PatchDispatcher
 * handler when one is registered for them, and then return without running their own body.
 */
package com.zt.train.util;

import android.content.DialogInterface;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train6.api.JsTrainApi;

import ctrip.common.MainApplication;

import java.text.MessageFormat;
import java.util.List;

/**
 * Description:使用多人分享，进行其他功能复用
 */

public class MultipleShare{
    /**切换到多人共享
     * @param shareId 邀请码
     * @param toStation 目的地名
     * @param canMultipleShare 点击分享后是否能再次点击分享
     */
    public void showShareDialogByAB(ShareInfoModel shareInfoModel, String shareId, String toStation, boolean canMultipleShare){
        // When PatchDispatcher returns a handler for this id, it receives the arguments, with the
        // boolean packed as a Byte of 1 or 0, and the local body is skipped.
        if (PatchDispatcher.getPatch(6566,1) != null) {
            PatchDispatcher.getPatch(6566,1).dispatch(1, new Object[]{shareInfoModel, shareId, toStation, new Byte(canMultipleShare ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A caller that disallows repeat sharing gets the _more suffix; for example, variant B
        // with canMultipleShare false logs share_B_show_more.
        String suffix = "";
        if(!canMultipleShare){
            suffix = "_more";
        }
        String action = "share_A_show";
        // Variants B and C use this class's own dialog with three fixed channels. Any other value,
        // including A, delegates to DialogShareUtil.shareSpeed, and no listener from this class is
        // handed over on that path.
        if("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = "share_B_show" ;
            showShareDialog(shareInfoModel, shareId, toStation, canMultipleShare);
        }else if("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = "share_C_show";
            showShareDialog(shareInfoModel, shareId, toStation, canMultipleShare);
        }else{
            DialogShareUtil.shareSpeed(MainApplication.getCurrentActivity(), "邀请好友为我加速", shareId, toStation , shareInfoModel);
        }
        // The show event is logged here because showShareDialog logs nothing itself.
        AppUtil.addUmentEventWatch(action + suffix);
    }

    /**
     * 切换到多人共享，列表完全Server控制
     */
    public void showShareDialogByABFromServer(List<ServerShareInfoModel> list, String shareKey){
        if(PatchDispatcher.getPatch(6566,2) != null){
            PatchDispatcher.getPatch(6566,2).dispatch(2, new Object[]{list, shareKey}, this);
            return;
        }

        // Variants B and C build the plain dialog, and every other value gets the invite header.
        // All three paths cap the channels at 3 and allow repeat sharing.
        if("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            showShareDialogFromServer(list, shareKey, 3, false, true);
        }else if("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            showShareDialogFromServer(list, shareKey, 3, false, true);
        }else{
            showShareDialogFromServer(list, shareKey, 3, true, true);
        }
    }

    /**
     * serve控制
     */
    public void showShareDialogFromServer(List<ServerShareInfoModel> list, String shareKey, int shareItemCount, boolean isInvite, boolean canMultipleShare){
        if(PatchDispatcher.getPatch(6566,3)!=null){
            PatchDispatcher.getPatch(6566,3).dispatch(3, new Object[]{list, shareKey, new Integer(shareItemCount), new Byte(isInvite ? (byte) 1 : (byte) 0), new Byte(canMultipleShare ? (byte) 1 : (byte) 0)},this);return;}
        // Every call builds a new dialog and replaces mShareDialog. The old one is discarded
        // first.
        discardShareDialog();
        mShareDialog = new ShareDialog(MainApplication.getCurrentActivity());
        // The dialog shows at most shareItemCount channels, in list order. A list of 5 entries
        // with a count of 3 yields 3 slots, and a list of 2 yields 2. Each slot gets a channel
        // code from 0 to 5. Slots whose entry is null, or whose channel is not one of the six
        // names, keep Java's default of 0.
        int[] arrayShareItems = new int[Math.min(list.size(), shareItemCount)];
        for(int i = 0; i < arrayShareItems.length; i ++) {
            if(list.get(i) != null && StringUtil.strIsNotEmpty(list.get(i).getChannel())){
                if(list.get(i).getChannel().equals("weixin")){
                    arrayShareItems[i] = 0;
                }else if(list.get(i).getChannel().equals("pyq")){
                    arrayShareItems[i] = 1;
                }else if(list.get(i).getChannel().equals("qq")){
                    arrayShareItems[i] = 2;
                }else if(list.get(i).getChannel().equals("qqzone")){
                    arrayShareItems[i] = 3;
                }else if(list.get(i).getChannel().equals("sms")){
                    arrayShareItems[i] = 4;
                }else if(list.get(i).getChannel().equals("qrcode")){
                    arrayShareItems[i] = 5;
                }
            }
        }
        mShareDialog.setItems(arrayShareItems);

        // The invite variant adds the speed-up background and a fixed title. Its description comes
        // from ZTConfig, with the inline text passed as the default.
        if(isInvite) {
            mShareDialog.setBackgroundImg(R.drawable.ic_share_jiashu);
            String str = ZTConfig.getString("rob_setup_achieve_invite_dialog", "分享抢票任务给好友，随机可得1-20个" + ZTConstant.SPEEDPACK_STR + "，为抢票加速！");
            mShareDialog.setTitle("邀请好友帮加速");
            mShareDialog.setmDesc(str);
        } else {
            mShareDialog.setBackgroundImg(R.drawable.bg_multiple_share);
        }

        mShareDialog.setServerShareItems(list);
        // The listener keeps shareKey for recording the channel, and canMultipleShare for deciding
        // whether shareListener is attached to a share.
        ServerShareItemOnClickListener shareItemOnClickListener  = new ServerShareItemOnClickListener(shareKey, shareItemCount, canMultipleShare);
        mShareDialog.setServerShareChannelClickListener(shareItemOnClickListener);
        // Dismissing the dialog, whether by the user or by shareAgain, runs recycle, which clears
        // mShareDialog and resets continueShareCount. The click handlers only call hide(), which
        // is not a dismissal, so the dialog and the count survive between shares.
        mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(PatchDispatcher.getPatch(6567,1) != null){
                    PatchDispatcher.getPatch(6567,1).dispatch(1, new Object[]{dialog}, this);
                    return;
                }
                recycle();
            }
        });
        mShareDialog.show();
        // Unlike showShareDialog, this path logs its own show event.
        addUmengShowEventByAB(canMultipleShare);
    }

    /**
     * @param shareId 邀请码
     * @param toStation 目的地名
     * @param canMultipleShare 点击分享后是否能再次点击分享
     */
    private void showShareDialog(ShareInfoModel shareInfoModel, String shareId, String toStation, boolean canMultipleShare){
        if (PatchDispatcher.getPatch(6566,4) != null) {
            PatchDispatcher.getPatch(6566,4).dispatch(4, new Object[]{shareInfoModel, shareId, toStation, new Byte(canMultipleShare ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An existing dialog is discarded, so the new listener uses the arguments of this call.
        // shareId also serves as the share key.
        discardShareDialog();
        // When recycle runs its own body, discardShareDialog leaves the field null, so this block
        // builds a fresh dialog with channel codes 0, 1 and 2 only.
        if(mShareDialog == null){
            mShareDialog = new ShareDialog(MainApplication.getCurrentActivity());
            mShareDialog.setItems(new int[]{0,1,2});
            mShareDialog.setBackgroundImg(R.drawable.bg_multiple_share);
            ShareItemOnClickListener shareItemOnClickListener  = new ShareItemOnClickListener(shareInfoModel, shareId, toStation, canMultipleShare, shareId);
            mShareDialog.setShareChannelClickListner(shareItemOnClickListener);
            mShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(PatchDispatcher.getPatch(6568,1) != null){
                        PatchDispatcher.getPatch(6568,1).dispatch(1, new Object[]{dialog}, this);
                        return;
                    }
                    recycle();
                }
            });
        }
        mShareDialog.show();
    }

    /**
     * Builds the same show event name as showShareDialogByAB: share_A_show, share_B_show or
     * share_C_show by variant, plus _more when repeat sharing is off.
     */
    public void addUmengShowEventByAB(boolean canMultipleShare){
        if (PatchDispatcher.getPatch(6566,5) != null) {
            PatchDispatcher.getPatch(6566,5).dispatch(5, new Object[]{new Byte(canMultipleShare ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        String suffix = "";
        if(!canMultipleShare){
            suffix = "_more";
        }
        String action = "share_A_show";
        if("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = "share_B_show";
        }else if("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = "share_C_show";
        }

        AppUtil.addUmentEventWatch(action + suffix);
    }

    /**
     * Click event names also depend on how many successful shares this dialog has seen. In variant
     * B, a count of 0 gives share_B_click and any later count gives share_B_second_click. In
     * variant C, counts of 0, 1, and 2 or more give the first, second and third names. Variant A
     * does not vary by count.
     */
    private void addClickUmentEventByAB(boolean canMultipleShare){
        if (PatchDispatcher.getPatch(6566,6) != null) {
            PatchDispatcher.getPatch(6566,6).dispatch(6, new Object[]{new Byte(canMultipleShare ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        String suffix = "";
        if(!canMultipleShare){
            suffix = "_more";
        }
        String action = "share_A_click";
        if("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = continueShareCount == 0 ? "share_B_click" : "share_B_second_click" ;
        }else if("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            action = continueShareCount == 0 ? "share_C_click" : continueShareCount == 1 ? "share_C_second_click" : "share_C_third_click";
        }

        AppUtil.addUmentEventWatch(action + suffix);
    }
    /**
     * The current dialog, read by both click listeners and by shareAgain. It is null when none has
     * been built or after recycle.
     */
    protected ShareDialog mShareDialog;
    /**
     * Incremented only by shareAgain and reset to 0 only by recycle, so it counts successful
     * shares since the current dialog was built.
     */
    private int continueShareCount ;// 多次点击分享的次数统计
    /**
     * Passed to the share calls only when canMultipleShare is true. A reported success drives the
     * re-share flow, while an error or a cancel only shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if(PatchDispatcher.getPatch(6569,1) != null){
                PatchDispatcher.getPatch(6569,1).dispatch(1, new Object[]{share_media}, this);
                return;
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if(PatchDispatcher.getPatch(6569,2) != null){
                PatchDispatcher.getPatch(6569,2).dispatch(2, new Object[]{share_media}, this);
                return;
            }
            shareAgain();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if(PatchDispatcher.getPatch(6569,3) != null){
                PatchDispatcher.getPatch(6569,3).dispatch(3, new Object[]{share_media, throwable}, this);
                return;
            }
            // The toast text is the throwable serialized to JSON by JsonUtil.
            ToastView.showToast(JsonUtil.toJsonObject(throwable).toString(), MainApplication.getCurrentActivity());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if(PatchDispatcher.getPatch(6569,4) != null){
                PatchDispatcher.getPatch(6569,4).dispatch(4, new Object[]{share_media}, this);
                return;
            }
            ToastView.showToast("取消分享", MainApplication.getCurrentActivity());
        }
    };
    /**
     * Click listener for the fixed-channel dialog, holding the arguments of one showShareDialog
     * call. WeChat, WeChat circle and QQ log a click event and may attach shareListener; QQ zone,
     * SMS and QR code do neither.
     */
    private class ShareItemOnClickListener implements ShareDialog.OnShareDialogItemClickListener{
        private ShareInfoModel shareInfoModel;
        private String shareId;
        private String toStation;
        private boolean canMultipleShare;
        private String shareKey;

        ShareItemOnClickListener(ShareInfoModel shareInfoModel, String shareId, String toStation, boolean canMultipleShare, String shareKey){
            this.shareInfoModel = shareInfoModel;
            this.shareId = shareId;
            this.toStation = toStation;
            this.canMultipleShare = canMultipleShare;
            this.shareKey = shareKey;
        }

        @Override
        public void onWeiXinClick() {
            if(PatchDispatcher.getPatch(6571,1) != null){
                PatchDispatcher.getPatch(6571,1).dispatch(1, new Object[0], this);
                return;
            }
            // The share starts before the dialog is hidden. hide() keeps mShareDialog alive so
            // shareAgain can show it again after a success.
            DialogShareUtil.actionShareToWeiXin(MainApplication.getCurrentActivity(), shareInfoModel, true, (canMultipleShare ? shareListener : null));
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
            // In this listener, only the WeChat and WeChat circle clicks report the channel to
            // JsTrainApi.
            JsTrainApi.getInstance().recordShareMode("weixin", shareKey);
        }

        @Override
        public void onWeiXinCircleClick() {
            if(PatchDispatcher.getPatch(6571,2) != null){
                PatchDispatcher.getPatch(6571,2).dispatch(2, new Object[0], this);
                return;
            }
            DialogShareUtil.shareActionToWeiXinCircle(MainApplication.getCurrentActivity(), shareId, toStation, shareInfoModel, (canMultipleShare ? shareListener : null));
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
            JsTrainApi.getInstance().recordShareMode("pyq", shareKey);
        }

        @Override
        public void onQQClick() {
            if(PatchDispatcher.getPatch(6571,3) != null){
                PatchDispatcher.getPatch(6571,3).dispatch(3, new Object[0], this);
                return;
            }
            DialogShareUtil.shareH5ToQQ(MainApplication.getCurrentActivity(), shareInfoModel, true, (canMultipleShare ? shareListener : null));
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onQQZoneClick() {
            if(PatchDispatcher.getPatch(6571,4) != null){
                PatchDispatcher.getPatch(6571,4).dispatch(4, new Object[0], this);
                return;
            }
            DialogShareUtil.shareActionToQQZone(MainApplication.getCurrentActivity(), shareInfoModel);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onSMSClick() {
            if(PatchDispatcher.getPatch(6571,5) != null){
                PatchDispatcher.getPatch(6571,5).dispatch(5, new Object[0], this);
                return;
            }
            DialogShareUtil.shareActionToSMS(MainApplication.getCurrentActivity(), shareInfoModel);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onQRCodeClick() {
            if(PatchDispatcher.getPatch(6571,6) != null){
                PatchDispatcher.getPatch(6571,6).dispatch(6, new Object[0], this);
                return;
            }
            DialogShareUtil.shareActionByQRCode(MainApplication.getCurrentActivity(), shareId, shareInfoModel);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }
    }

    /**
     * Click listener for the server-driven dialog. Each channel logs its own hyjs_ event and hides
     * the dialog. Four channels copy the server model into a new ShareInfoModel, and only WeChat
     * and WeChat circle record the channel with shareKey.
     */
    private class ServerShareItemOnClickListener implements ShareDialog.OnServerShareDialogItemClickListener{
        private String shareKey;
        private int maxShareChannelCount;
        private boolean canMultipleShare;

        ServerShareItemOnClickListener(String shareKey, int maxShareChannelCount, boolean canMultipleShare){
            this.shareKey = shareKey;
            this.maxShareChannelCount = maxShareChannelCount;
            this.canMultipleShare = canMultipleShare;
        }

        @Override
        public void onWeiXinClick(final ServerShareInfoModel shareInfoModel) {
            if(PatchDispatcher.getPatch(6570,1) != null){
                PatchDispatcher.getPatch(6570,1).dispatch(1, new Object[]{shareInfoModel}, this);
                return;
            }
            // The channel is recorded before the share starts. A null server model still yields an
            // empty ShareInfoModel, and the share goes ahead with it.
            JsTrainApi.getInstance().recordShareMode("weixin", shareKey);
            // Only icon, content, URL, title and mini-program path are copied, and canShare is
            // forced to 1; the same copy is repeated for QQ zone, SMS and QR code.
            ShareInfoModel shareInfo = new ShareInfoModel();
            if(shareInfoModel != null){
                shareInfo.setIconUrl(shareInfoModel.getIconUrl());
                shareInfo.setCanShare(1);
                shareInfo.setContent(shareInfoModel.getContent());
                shareInfo.setShareUrl(shareInfoModel.getShareUrl());
                shareInfo.setTitle(shareInfoModel.getTitle());
                shareInfo.setWeChatMinPath(shareInfoModel.getWeChatMinPath());
            }
            DialogShareUtil.actionShareToWeiXin(MainApplication.getCurrentActivity(), shareInfo, true, (canMultipleShare ? shareListener : null));
            AppUtil.addUmentEventWatch("hyjs_weixin");
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onWeiXinCircleClick(ServerShareInfoModel shareInfoModel) {
            if(PatchDispatcher.getPatch(6570,2) != null){
                PatchDispatcher.getPatch(6570,2).dispatch(2, new Object[]{shareInfoModel}, this);
                return;
            }
            JsTrainApi.getInstance().recordShareMode("pyq", shareKey);
            // WeChat circle passes the server model and shareKey straight to DialogShareUtil
            // without copying it.
            DialogShareUtil.shareActionToWeixinByServerInfo(MainApplication.getCurrentActivity(), shareKey, shareInfoModel, (canMultipleShare ? shareListener : null));
            AppUtil.addUmentEventWatch("hyjs_weixinpyq");
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onQQClick(ServerShareInfoModel shareInfoModel) {
            if(PatchDispatcher.getPatch(6570,3) != null){
                PatchDispatcher.getPatch(6570,3).dispatch(3, new Object[]{shareInfoModel}, this);
                return;
            }
            // QQ receives only the text content and no shareListener, so a QQ share from this
            // dialog never reaches shareAgain.
            DialogShareUtil.shareActionToQQ(MainApplication.getCurrentActivity(), shareInfoModel.getContent());
            AppUtil.addUmentEventWatch("hyjs_QQ");
            addClickUmentEventByAB(canMultipleShare);
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onQQZoneClick(ServerShareInfoModel shareInfoModel) {
            if(PatchDispatcher.getPatch(6570,4) != null){
                PatchDispatcher.getPatch(6570,4).dispatch(4, new Object[]{shareInfoModel}, this);
                return;
            }
            ShareInfoModel shareInfo = new ShareInfoModel();
            if (shareInfoModel != null) {
                shareInfo.setIconUrl(shareInfoModel.getIconUrl());
                shareInfo.setCanShare(1);
                shareInfo.setContent(shareInfoModel.getContent());
                shareInfo.setShareUrl(shareInfoModel.getShareUrl());
                shareInfo.setTitle(shareInfoModel.getTitle());
                shareInfo.setWeChatMinPath(shareInfoModel.getWeChatMinPath());
            }
            DialogShareUtil.shareActionToQQZone(MainApplication.getCurrentActivity(), shareInfo);
            AppUtil.addUmentEventWatch("hyjs_QQZ");
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onSMSClick(ServerShareInfoModel shareInfoModel) {
            if (PatchDispatcher.getPatch(6570, 5) != null) {
                PatchDispatcher.getPatch(6570, 5).dispatch(5, new Object[]{shareInfoModel}, this);
                return;
            }
            ShareInfoModel shareInfoModel1 = new ShareInfoModel();
            if (shareInfoModel != null) {
                shareInfoModel1.setIconUrl(shareInfoModel.getIconUrl());
                shareInfoModel1.setCanShare(1);
                shareInfoModel1.setContent(shareInfoModel.getContent());
                shareInfoModel1.setShareUrl(shareInfoModel.getShareUrl());
                shareInfoModel1.setTitle(shareInfoModel.getTitle());
                shareInfoModel1.setWeChatMinPath(shareInfoModel.getWeChatMinPath());
            }
            DialogShareUtil.shareActionToSMS(MainApplication.getCurrentActivity(), shareInfoModel1);
            AppUtil.addUmentEventWatch("hyjs_duanxin");
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }

        @Override
        public void onQRCodeClick(ServerShareInfoModel shareInfoModel) {
            if(PatchDispatcher.getPatch(6570,6) != null){
                PatchDispatcher.getPatch(6570,6).dispatch(6, new Object[]{shareInfoModel}, this);
                return;
            }
            ShareInfoModel shareInfoModel1 = new ShareInfoModel();
            if(shareInfoModel != null){
                shareInfoModel1.setIconUrl(shareInfoModel.getIconUrl());
                shareInfoModel1.setCanShare(1);
                shareInfoModel1.setContent(shareInfoModel.getContent());
                shareInfoModel1.setShareUrl(shareInfoModel.getShareUrl());
                shareInfoModel1.setTitle(shareInfoModel.getTitle());
                shareInfoModel1.setWeChatMinPath(shareInfoModel.getWeChatMinPath());
            }
            // The QR code is built from shareKey, the same key used for recording channels.
            DialogShareUtil.shareActionByQRCode(MainApplication.getCurrentActivity(), shareKey, shareInfoModel1);
            AppUtil.addUmentEventWatch("hyjs_f2f");
            if (mShareDialog != null) {
                mShareDialog.hide();
            }
        }
    }

    private void shareAgain(){
        if(PatchDispatcher.getPatch(6566,7) != null){
            PatchDispatcher.getPatch(6566,7).dispatch(7, new Object[0], this);
            return;
        }
        continueShareCount ++;
        boolean isDismiss = true;
        if("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            if(continueShareCount != 2) {
                isDismiss = false;
                mShareDialog.setTitle("再次分享到群或朋友圈<br/>升级VIP抢票概率<font color=#fc6e51>翻倍</font>哦");
                mShareDialog.setBackgroundImg(R.drawable.bg_multiple_share_again);
                mShareDialog.show();
                AppUtil.addUmentEventWatch("share_B_second_show");
            }
        }else if("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())){
            if(continueShareCount != 3) {
                isDismiss = false;
                mShareDialog.setTitle("分享3个群<br/>升级VIP抢票概率高达<font color=#fc6e51>80%</font>");
                mShareDialog.setBackgroundImg(R.drawable.bg_multiple_share_again);
                // MessageFormat fills {0} with the current count, so the second success shows 2 of
                // 3.
                mShareDialog.setShareCount(MessageFormat.format("－ 已分享<font color=#fc6e51>{0}</font>/3次 －",continueShareCount));
                mShareDialog.show();
                if(continueShareCount == 1){
                    AppUtil.addUmentEventWatch("share_C_second_show");
                } else if(continueShareCount == 2){
                    AppUtil.addUmentEventWatch("share_C_third_show");
                }
            }
        }

        // dismiss fires the dismiss listener, which calls recycle and so resets the count for the
        // next dialog.
        if(isDismiss){
            if(mShareDialog != null){
                mShareDialog.dismiss();
            }
        }
    }

    /**
     * Dismisses a showing dialog, then drops it and resets the share count. With no dialog it does
     * nothing, so a repeat call finds the field null and returns.
     */
    public void recycle(){
        if(PatchDispatcher.getPatch(6566,8) != null){
            PatchDispatcher.getPatch(6566,8).dispatch(8, new Object[0], this);
            return;
        }
        if(mShareDialog != null){
            if(mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            mShareDialog = null;
            continueShareCount =0;
        }
    }

    /**
     * The old dismiss listener is removed before recycle dismisses the old dialog. Otherwise its
     * dismiss callback could later call recycle and null out the dialog the caller is about to
     * build.
     */
    private void discardShareDialog(){
        if(mShareDialog != null){
            mShareDialog.setOnDismissListener(null);
        }
        recycle();
    }
}
