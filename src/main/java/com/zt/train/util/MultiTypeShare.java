/*
 * Picks and shows one dialog after a grab order detail loads: a membership congratulation, a
 * server-provided share dialog, a gold-grab share dialog or a student share dialog.
 * showShareDialogByType branches on the response's toast flag. Flags 2 and 3 go through
 * asynchronous JsTrainApi requests, and their success callbacks open the dialog on whatever
 * activity is current at that moment. The congratulation and student dialogs are kept in fields so
 * that the touch handler and the share listeners can dismiss them later. Most methods and
 * callbacks first ask PatchDispatcher for a patch and, when one exists, hand the call to it and
 * skip their own body.
 */
package com.zt.train.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.train.CommonToast;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.commonnotice.CommonNoticeManager;
import com.zt.train.R;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.common.MainApplication;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MultiTypeShare {
    /**
     * Rebuilt on each showShareDialogByType call and only used as the inflation parent in
     * showCongratulationDialog, so that method depends on showShareDialogByType having run first.
     */
    private LinearLayout container;
    //分享给个人类型
    private MultiShareForAKindUser multiShareForAKindUser = new MultiShareForAKindUser();
    //分享给群
    private MultipleShare multipleShare = new MultipleShare();
    //恭喜成为vip的弹框
    private Dialog congratuationDialog;
    //学生卡拉新弹框
    private ShareDialog mStudentShareDialog;

    /**
     * 根据从订单详情拿到的数据，控制是否出各种各样类型的弹框
     * 需要展示的包括：
     * 1、成为会员的恭喜弹框
     * 2、需要分享给好友的弹框
     * 3、需要分享到群里的弹框
     *
     * @param response
     */
    public void showShareDialogByType(GrabOrderDetailResponse response) {
        // When a patch is registered, the response goes to it and none of the branching below
        // runs.
        if (PatchDispatcher.getPatch(6560, 1) != null) {
            PatchDispatcher.getPatch(6560, 1).dispatch(1, new Object[]{response}, this);
            return;
        }
        // Built from the current activity before any branch, so it exists even on the paths that
        // never inflate a view.
        container = new LinearLayout(MainApplication.getCurrentActivity());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        // Flag 1 leads to the membership branch, flags 2 and 3 lead to sharing, and any other
        // value shows nothing.
        if (response.getToastFlag() == 1) {
            // In membership version B, no dialog is shown; instead the home page notice is
            // refreshed and the home recommendation event is posted.
            if (ZTConfig.isMembershipVersionB()) {
                CommonNoticeManager.getInstance().updateCommonNoticeInfo("homePage", MainApplication.getCurrentActivity(), false);
                EventBus.getDefault().post(0, "event_get_home_recommend");
            } else {
                showCongratulationDialog(response);
            }
        } else if (response.getToastFlag() == 2 || response.getToastFlag() == 3) {
            if (response.getGrabSpeedInfo() == null) {
                return;
            }

            if (response.getGrabSpeedInfo().getGoldGrabFlag() == 1) {
                getGoldGrabConfig(response, response.getToastFlag() == 3);
            } else {
                getShareInfos(response);
            }
        }
    }

    private void getShareInfos(final GrabOrderDetailResponse grabOrderDetail) {
        if (PatchDispatcher.getPatch(6560, 2) != null) {
            PatchDispatcher.getPatch(6560, 2).dispatch(2, new Object[]{grabOrderDetail}, this);
            return;
        }


        // The share key comes from the help monitor info, so without it no request is sent.
        if (grabOrderDetail.getHelpMonitorInfo() == null) {
            return;
        }
        // The request is keyed by the order's destination station name and the share key, and the
        // result arrives later on the callback.
        JsTrainApi.getInstance().getMergeRobOrderShareByServer(grabOrderDetail.getOrderInfo().getToStation().getName(),
                grabOrderDetail.getHelpMonitorInfo().getShareKey(),
                new ZTCallbackBase<List<ServerShareInfoModel>>() {
                    @Override
                    public void onSuccess(List<ServerShareInfoModel> shareInfoModels) {

                        if (PatchDispatcher.getPatch(6561, 1) != null) {
                            PatchDispatcher.getPatch(6561, 1).dispatch(1, new Object[]{shareInfoModels}, this);
                            return;
                        }


                        // The activity may have changed or gone by the time the response arrives,
                        // so nothing is shown without one. An empty or null list also shows
                        // nothing.
                        if (MainApplication.getCurrentActivity() != null) {
                            if (shareInfoModels != null && shareInfoModels.size() > 0) {
                                // A toast named "speedPackageGift" in the order selects the
                                // per-user share with type 3, the toast and the order number.
                                // Without that toast, the group share is used.
                                CommonToast commonToast = getCommonToast(grabOrderDetail, "speedPackageGift");
                                if (commonToast != null) {
                                    multiShareForAKindUser.showShareDialogFromServer(shareInfoModels, grabOrderDetail.getHelpMonitorInfo().getShareKey(), 3, commonToast, grabOrderDetail.getOrderNumber());
                                } else {
                                    multipleShare.showShareDialogByABFromServer(shareInfoModels, grabOrderDetail.getHelpMonitorInfo().getShareKey());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(TZError error) {

                        // Apart from the patch hook, a failed request is silently ignored and no
                        // dialog appears.
                        if (PatchDispatcher.getPatch(6561, 2) != null) {
                            PatchDispatcher.getPatch(6561, 2).dispatch(2, new Object[]{error}, this);
                        }

                    }
                });

    }

    /**
     * Scans the order's common toasts in order and returns the first one whose name equals link.
     * Returns null when the response or its list is null, or when no name matches.
     */
    private CommonToast getCommonToast(GrabOrderDetailResponse grabOrderDetail, String link) {
        if (PatchDispatcher.getPatch(6560, 3) != null) {
            return (CommonToast) PatchDispatcher.getPatch(6560, 3).dispatch(3, new Object[]{grabOrderDetail, link}, this);
        }

        if (grabOrderDetail == null) {
            return null;
        }
        List<CommonToast> commonToasts = grabOrderDetail.getCommonToasts();
        CommonToast commonToast;
        if (commonToasts != null) {
            for (int i = 0; i < commonToasts.size(); i++) {
                commonToast = commonToasts.get(i);
                if (commonToast.getName().equals(link)) {
                    return commonToast;
                }
            }
        }

        return null;
    }

    //显示学生卡拉新的分享弹框
    private void showStudentVipGrabShareDialog(ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6560, 4) != null) {
            PatchDispatcher.getPatch(6560, 4).dispatch(4, new Object[]{shareInfoModel}, this);
            return;
        }

        // The dialog is built on every call for the current activity, so its listener keeps the
        // share model passed this time.
        mStudentShareDialog = new ShareDialog(MainApplication.getCurrentActivity());
        mStudentShareDialog.setItems(new int[]{0, 1, 2, 3});

        mStudentShareDialog.setBackgroundImg(R.drawable.bg_student_vip_ticket);
        mStudentShareDialog.setStyle(2);
        mStudentShareDialog.isNeedTitleSideIcon(false);

        // Each text comes from remote config, with the bundled string resource as the default.
        String title = ZTConfig.getString("student_vip_ticket_dialog_title", ResoucesUtils.getString(R.string.student_vip_ticket_dialog_title));
        mStudentShareDialog.setTitle(title);
        String desc = ZTConfig.getString("student_vip_ticket_dialog_desc", ResoucesUtils.getString(R.string.student_vip_ticket_dialog_desc));
        mStudentShareDialog.setmDesc(desc);
        // The listener captures this call's share model, so each channel shares exactly the
        // content that was fetched.
        mStudentShareDialog.setShareChannelClickListner(new StudentShareItemOnClickListener(shareInfoModel));
        mStudentShareDialog.show();
    }

    /**
     * Every channel reads mStudentShareDialog at click time to dismiss it, so the dialog that gets
     * dismissed is the one most recently built by showStudentVipGrabShareDialog.
     */
    private class StudentShareItemOnClickListener implements ShareDialog.OnShareDialogItemClickListener {
        private ShareInfoModel shareInfoModel;

        public StudentShareItemOnClickListener(ShareInfoModel shareInfoModel) {
            this.shareInfoModel = shareInfoModel;
        }

        @Override
        public void onWeiXinClick() {
            if (PatchDispatcher.getPatch(6565, 1) != null) {
                PatchDispatcher.getPatch(6565, 1).dispatch(1, new Object[0], this);
                return;
            }

            // With no current activity, the click neither shares nor dismisses, and the dialog
            // stays open.
            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                DialogShareUtil.actionShareToWeiXin(currentActivity, shareInfoModel, false, null);
                if (mStudentShareDialog != null) {
                    mStudentShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onWeiXinCircleClick() {
            if (PatchDispatcher.getPatch(6565, 2) != null) {
                PatchDispatcher.getPatch(6565, 2).dispatch(2, new Object[0], this);
                return;
            }

            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                DialogShareUtil.shareH5ToWeixinCircle(currentActivity, shareInfoModel, true);
                if (mStudentShareDialog != null) {
                    mStudentShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQClick() {
            if (PatchDispatcher.getPatch(6565, 3) != null) {
                PatchDispatcher.getPatch(6565, 3).dispatch(3, new Object[0], this);
                return;
            }

            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                DialogShareUtil.shareH5ToQQ(currentActivity, shareInfoModel, true, null);
                if (mStudentShareDialog != null) {
                    mStudentShareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQZoneClick() {
            if (PatchDispatcher.getPatch(6565, 4) != null) {
                PatchDispatcher.getPatch(6565, 4).dispatch(4, new Object[0], this);
                return;
            }

            Activity currentActivity = MainApplication.getCurrentActivity();
            if (currentActivity != null) {
                DialogShareUtil.shareH5ToQZone(currentActivity, shareInfoModel, true);
                if (mStudentShareDialog != null) {
                    mStudentShareDialog.dismiss();
                }
            }
        }

        /**
         * The SMS channel shares nothing here; it only closes the dialog.
         */
        @Override
        public void onSMSClick() {
            if (PatchDispatcher.getPatch(6565, 5) != null) {
                PatchDispatcher.getPatch(6565, 5).dispatch(5, new Object[0], this);
                return;
            }

            if (mStudentShareDialog != null) {
                mStudentShareDialog.dismiss();
            }
        }

        /**
         * The QR code channel likewise only closes the dialog.
         */
        @Override
        public void onQRCodeClick() {
            if (PatchDispatcher.getPatch(6565, 6) != null) {
                PatchDispatcher.getPatch(6565, 6).dispatch(6, new Object[0], this);
                return;
            }

            if (mStudentShareDialog != null) {
                mStudentShareDialog.dismiss();
            }
        }
    }


    private void getGoldGrabConfig(GrabOrderDetailResponse orderDetailResponse, final boolean isStudent) {
        if (PatchDispatcher.getPatch(6560, 5) != null) {
            // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(6560, 5).dispatch(5, new Object[]{orderDetailResponse, new Byte(isStudent ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A missing response, a missing help monitor info or an empty share key ends the flow
        // before any request is made.
        if (orderDetailResponse == null || orderDetailResponse.getHelpMonitorInfo() == null
                || !StringUtil.strIsNotEmpty(orderDetailResponse.getHelpMonitorInfo().getShareKey())) {
            return;
        }

        // The request type is 0 for the regular gold-grab share and 1 for the student share.
        int type = 0;
        if (isStudent) {
            type = 1;
        }

        JsTrainApi.getInstance().getGoldGrabShare(orderDetailResponse.getHelpMonitorInfo().getShareKey(),
                type, false, new ZTCallbackBase<ShareInfoModel>() {
                    @Override
                    public void onSuccess(ShareInfoModel detialResponse) {
                        if (PatchDispatcher.getPatch(6562, 1) != null) {
                            PatchDispatcher.getPatch(6562, 1).dispatch(1, new Object[]{detialResponse}, this);
                            return;
                        }

                        // The same isStudent value picks the dialog, so a type 1 result always
                        // opens the student dialog.
                        if (isStudent) {
                            showStudentVipGrabShareDialog(detialResponse);
                        } else {
                            // Regular gold-grab content is shown with a fixed title on the current
                            // activity.
                            DialogShareUtil.showGoldGrabDialog(MainApplication.getCurrentActivity(), detialResponse, "黄金抢票神器", null);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        // Errors are dropped after the patch hook, so nothing is shown on failure.
                        if (PatchDispatcher.getPatch(6562, 2) != null) {
                            PatchDispatcher.getPatch(6562, 2).dispatch(2, new Object[]{error}, this);
                        }
                    }
                });
    }

    //用来显示成为vip的时刻的动画，搞个友好的交互
    private void showCongratulationDialog(final GrabOrderDetailResponse grabOrderDetail) {
        if (PatchDispatcher.getPatch(6560, 6) != null) {
            PatchDispatcher.getPatch(6560, 6).dispatch(6, new Object[]{grabOrderDetail}, this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(MainApplication.getCurrentActivity());
        // Passing container with attachToRoot false gives the inflated view layout params from the
        // parent without adding it to the parent.
        View contentView = inflater
                .inflate(R.layout.dialog_congratulate_be_vip, container, false);
        contentView.findViewById(R.id.see_vip_detail_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(6563, 1) != null) {
                    PatchDispatcher.getPatch(6563, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                switchToVipDetailPage(grabOrderDetail);
            }
        });

        // Dialog.onTouchEvent only receives touches that no view inside the dialog handled, so a
        // tap released outside the content closes the dialog, while the button keeps its own
        // click.
        Dialog ztSelectDateDialog = new Dialog(MainApplication.getCurrentActivity(), R.style.Common_Dialog) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                if (PatchDispatcher.getPatch(6564, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(6564, 1).dispatch(1, new Object[]{event}, this);
                }

                if (congratuationDialog != null && MotionEvent.ACTION_UP == event.getAction()) {
                    congratuationDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        };
        ztSelectDateDialog.setContentView(contentView);
        // Being cancelable also lets the back key close the dialog.
        ztSelectDateDialog.setCancelable(true);
        ztSelectDateDialog.getWindow().setWindowAnimations(R.style.pop_anim);
        // Stored before show so that the touch handler can dismiss it and later calls replace it.
        congratuationDialog = ztSelectDateDialog;
        ztSelectDateDialog.show();
    }

    /**
     * 跳转到vip详情页面
     */
    public void switchToVipDetailPage(GrabOrderDetailResponse orderDetailResponse) {
        if (PatchDispatcher.getPatch(6560, 7) != null) {
            PatchDispatcher.getPatch(6560, 7).dispatch(7, new Object[]{orderDetailResponse}, this);
            return;
        }

        // A vip flag of 1 opens the member page in its opened state. Any other flag, or a null
        // response, opens the unopened state. Both calls pass an empty JSONObject as the page
        // parameters.
        if (orderDetailResponse != null && orderDetailResponse.getVipFlag() == 1) {
            CRNUtil.switchCRNPage(MainApplication.getCurrentActivity(), "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", new JSONObject());
        } else {
            CRNUtil.switchCRNPage(MainApplication.getCurrentActivity(), "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberUnOpened", new JSONObject());
        }
    }


}
