/*
 * Runs the flight order change-approval flow: it decides which segment changes still need a card,
 * shows them one per page in a full-screen pager dialog, and routes the user's choice on each card
 * to the matching server call or navigation. FlightChangeCardUtil keeps a persisted true flag per
 * change in ZTSharePrefs, keyed by the original and new flight numbers and departure times, so a
 * card marked shown is filtered out later. FlightChangeController builds its dialog, pager and
 * adapter in its constructor, fills the adapter from showChanges or showSegmentChange, and
 * receives card actions through ChangeActionListener. Agreeing or confirming marks the card and
 * calls goNextPage, which scrolls to the next card or dismisses the dialog after the last one.
 * Every method first checks PatchDispatcher and, when a patch is registered, dispatches to it
 * instead of its own body.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.flight.FlightChangeInfoModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightChangeAdapter;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.RebookModel;
import com.zt.flight.model.RefundSegmentModel;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 标题：机票订单改签审批
 */

public class FlightChangeDialog extends Dialog {
    /**
     * The three constructors only forward to Dialog; the outer class adds no behaviour, and the
     * working code lives in the two nested static classes.
     */
    public FlightChangeDialog(@NonNull Context context) {
        super(context);
    }

    public FlightChangeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FlightChangeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Static helpers that decide whether a change card is shown, using one persisted boolean per
     * change.
     */
    public static class FlightChangeCardUtil {
        /**
         * Dereferences changeInfo, so it must not be null; shouldShowCard and markCardShown check
         * for null before calling it.
         */
        public static String cardKey(FlightChangeInfoModel changeInfo) {
            String key;
            if (PatchDispatcher.getPatch(3857, 1) != null) {
                key = (String) PatchDispatcher.getPatch(3857, 1).dispatch(1, new Object[]{changeInfo}, null);
            } else {
                FlightSegment originalFlightSegment = changeInfo.getOriginalSegmentInfo();
                FlightSegment afterFlightSegment = changeInfo.getAfterSegmentInfo();
                StringBuilder cardKeyBuilder = new StringBuilder();
                // Each segment appends flight number then departure time, original first and new
                // second; a null segment adds nothing, so both null give an empty key. Example:
                // original "CA1234" departing "D1" and new "CA5678" departing "D2" give
                // "CA1234D1CA5678D2".
                if (originalFlightSegment != null) {
                    cardKeyBuilder.append(originalFlightSegment.getFlightNumber()).append(originalFlightSegment.getDepartDateTime());
                }
                if (afterFlightSegment != null) {
                    cardKeyBuilder.append(afterFlightSegment.getFlightNumber()).append(afterFlightSegment.getDepartDateTime());
                }
                key = cardKeyBuilder.toString();
            }
            return key;
        }

        /**
         * True only when changeInfo is non-null, the model's isShowCard flag is set, and no true
         * value is stored under its key; an absent key reads as false, so a change never marked is
         * shown.
         */
        public static boolean shouldShowCard(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3857, 2) != null) {
                return ((Boolean) PatchDispatcher.getPatch(3857, 2).dispatch(2, new Object[]{changeInfo}, null)).booleanValue();
            }
            //判断本次改签是否重复弹出
            return changeInfo != null && changeInfo.isShowCard()
                    && !ZTSharePrefs.getInstance().getBoolean(cardKey(changeInfo), false);
        }

        /**
         * Stores true under the change's key, after which shouldShowCard returns false for any
         * change with the same flight numbers and departure times.
         */
        public static void markCardShown(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3857, 3) != null) {
                PatchDispatcher.getPatch(3857, 3).dispatch(3, new Object[]{changeInfo}, null);
            } else if (changeInfo != null) {
                //标识该卡片弹出
                ZTSharePrefs.getInstance().commitData(cardKey(changeInfo), true);
            }
        }

        /**
         * In the unpatched path this adds its own null check before delegating to markCardShown;
         * onRefundConfirmed uses it.
         */
        public static void markCardShownSafely(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3857, 4) != null) {
                PatchDispatcher.getPatch(3857, 4).dispatch(4, new Object[]{changeInfo}, null);
            } else if (changeInfo != null) {
                markCardShown(changeInfo);
            }
        }
    }

    /**
     * The constructor builds the whole dialog at once, so show, dismiss and goNextPage can use
     * pager, adapter and dialog without null checks from then on.
     */
    public static class FlightChangeController {
        /**
         * Holds one page per FlightChangeInfoModel; goNextPage reads its count to find the last
         * page.
         */
        private FlightChangeAdapter adapter;

        private ZTBaseActivity activity;
        /**
         * Order id string sent with the rebook and refund queries and passed on to the next
         * screens; it differs from the long change-order id read from each change info.
         */
        private String orderId;


        public FlightChangeController(ZTBaseActivity activity, FlightOrderDetailModel checkOrderResponse, String orderId) {
            this.activity = activity;
            this.orderId = orderId;
            // Kept for refundChange, which copies missing refund rules from these segments.
            this.orderDetail = checkOrderResponse;
            // Must run here, because every other method assumes the dialog, pager and adapter
            // already exist.
            initPager();
        }

        private void initPager() {
            if (PatchDispatcher.getPatch(3851, 1) != null) {
                PatchDispatcher.getPatch(3851, 1).dispatch(1, new Object[0], this);
            } else {
                pager = new ViewPager(activity);
                adapter = new FlightChangeAdapter(activity);
                // Card buttons reach the controller only through this listener, which forwards to
                // the private handlers below.
                FlightChangeAdapter.OnChangeActionListener changeListener = new ChangeActionListener();
                adapter.setOnChangeActionListener(changeListener);
                pager.setAdapter(adapter);
                dialog = new CustomerDialog(activity, R.style.Base_Dialog);
                // Touch-outside and back-key cancel are both off, so the dialog closes only
                // through dismiss, either directly or when goNextPage passes the last card.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setContentView(pager);
                // Centred here; resizeToScreen later stretches the window to the display size.
                dialog.getWindow().setGravity(Gravity.CENTER);
            }
        }

        /**
         * Filters the order's segments, and only when at least one card qualifies does it record
         * events, load the adapter and show the dialog; a null response or no qualifying change
         * shows nothing.
         */
        public void showChanges(FlightOrderDetailModel checkOrderResponse) {
            if (PatchDispatcher.getPatch(3851, 2) != null) {
                PatchDispatcher.getPatch(3851, 2).dispatch(2, new Object[]{checkOrderResponse}, this);
            } else if (checkOrderResponse != null) {
                List<FlightChangeInfoModel> changeInfoList = collectChangeInfos(checkOrderResponse);
                if (!changeInfoList.isEmpty()) {
                    // Events are recorded once per card about to be shown, before the dialog
                    // opens.
                    trackChangeEvents(changeInfoList);
                    adapter.setChangeInfoList(changeInfoList);
                    adapter.notifyDataSetChanged();
                    show();
                }
            }
        }

        /**
         * Records one event per change depending on isAutomaticFlight. Example: two changes, one
         * automatic and one not, record "Fdetial_autochange" once and "Fdetial_nonautochange"
         * once.
         */
        private void trackChangeEvents(List<FlightChangeInfoModel> changes) {
            if (PatchDispatcher.getPatch(3851, 3) != null) {
                PatchDispatcher.getPatch(3851, 3).dispatch(3, new Object[]{changes}, this);
            } else if (changes != null) {
                for (FlightChangeInfoModel changeInfo : changes) {
                    if (changeInfo.isAutomaticFlight()) {
                        trackEvent("Fdetial_autochange");
                    } else {
                        trackEvent("Fdetial_nonautochange");
                    }
                }
            }
        }

        /**
         * Single point through which all analytics events go to the activity's addUmentEventWatch.
         */
        private void trackEvent(String event) {
            if (PatchDispatcher.getPatch(3851, 4) != null) {
                PatchDispatcher.getPatch(3851, 4).dispatch(4, new Object[]{event}, this);
            } else {
                activity.addUmentEventWatch(event);
            }
        }

        /**
         * Unlike showChanges this skips the shouldShowCard filter and the empty check, so the
         * segment's card is shown even if it was marked before.
         */
        public void showSegmentChange(FlightOrderSegmentModel segment) {
            if (PatchDispatcher.getPatch(3851, 5) != null) {
                PatchDispatcher.getPatch(3851, 5).dispatch(5, new Object[]{segment}, this);
            } else if (segment != null) {
                List<FlightChangeInfoModel> changeInfoList = collectSegmentChanges(segment);
                adapter.setChangeInfoList(changeInfoList);
                adapter.notifyDataSetChanged();
                show();
            }
        }

        /**
         * Returns a one-element list holding whatever getFlightChangeInfo returns for the segment.
         */
        private List<FlightChangeInfoModel> collectSegmentChanges(FlightOrderSegmentModel segment) {
            List<FlightChangeInfoModel> changeList;
            if (PatchDispatcher.getPatch(3851, 6) != null) {
                changeList = (List<FlightChangeInfoModel>) PatchDispatcher.getPatch(3851, 6).dispatch(6, new Object[]{segment}, this);
            } else {
                changeList = new ArrayList<>(1);
                changeList.add(segment.getFlightChangeInfo());
            }
            return changeList;
        }

        /**
         * Walks every segment in order and keeps only changes that pass shouldShowCard; the list
         * order sets the page order. getFlightSegments must not return null, as the loop iterates
         * it directly.
         */
        private List<FlightChangeInfoModel> collectChangeInfos(FlightOrderDetailModel checkOrderResponse) {
            List<FlightChangeInfoModel> changeInfoList;
            if (PatchDispatcher.getPatch(3851, 7) != null) {
                changeInfoList = (List<FlightChangeInfoModel>) PatchDispatcher.getPatch(3851, 7).dispatch(7, new Object[]{checkOrderResponse}, this);
            } else {
                changeInfoList = new ArrayList<>(2);
                //获取所有航段的改签信息，判断弹卡
                List<FlightOrderSegmentModel> flightOrderSegmentModels = checkOrderResponse.getFlightSegments();
                for (FlightOrderSegmentModel flightOrderSegment : flightOrderSegmentModels) {
                    //若非改签航段，筛选掉
                    FlightChangeInfoModel changeInfo = flightOrderSegment.getFlightChangeInfo();
                    // A segment with no change info yields null here, and shouldShowCard returns
                    // false for null, so such segments are dropped.
                    boolean showCard = FlightChangeCardUtil.shouldShowCard(changeInfo);
                    if (showCard) {
                        changeInfoList.add(changeInfo);
                    }
                }
            }
            return changeInfoList;
        }

        /**
         * Handles agreeing to a non-automatic change: records "nonauto_agree", sends cancelRequest
         * with the change's long order id, and shows a progress dialog while it runs.
         */
        private void confirmNonAutoChange(final FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3851, 8) != null) {
                PatchDispatcher.getPatch(3851, 8).dispatch(8, new Object[]{changeInfo}, this);
            } else {
                trackEvent("nonauto_agree");
                long orderId = changeInfo.getFlightChangeOrderId();
                String progressDes = "正在调整航班...";
                activity.showProgressDialog(progressDes, FlightApiManager.getInstance().cancelRequest(orderId, new ZTCallbackBase<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        if (PatchDispatcher.getPatch(3852, 1) != null) {
                            PatchDispatcher.getPatch(3852, 1).dispatch(1, new Object[]{t}, this);
                        } else {
                            // Marked before the refresh event is posted, so a later shouldShowCard
                            // check for this change returns false.
                            FlightChangeCardUtil.markCardShown(changeInfo);
                            //改签确认成功后，通知订单详情刷新
                            EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_DETAIL");
                            activity.dissmissDialog();
                            // Moves to the next card, or closes the dialog if this was the last
                            // one.
                            goNextPage();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3852, 2) != null) {
                            PatchDispatcher.getPatch(3852, 2).dispatch(2, new Object[]{error}, this);
                        } else {
                            // Keeps the base callback's error handling and closes the progress
                            // dialog; the card is not marked and the page does not move, so the
                            // user can retry.
                            super.onError(error);
                            activity.dissmissDialog();
                        }
                    }
                }));
            }
        }

        /**
         * Records "nonauto_endorse"; the "flight_rebook_use_phone" config switch, true when
         * absent, chooses between the service-phone prompt and a rebook query. Neither branch
         * marks the card or moves the page.
         */
        private void endorseChange(final FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3851, 9) != null) {
                PatchDispatcher.getPatch(3851, 9).dispatch(9, new Object[]{changeInfo}, this);
            } else {
                trackEvent("nonauto_endorse");
                boolean usePhone = ZTConfig.getBoolean("flight_rebook_use_phone", true);
                if (usePhone) {
                    callServicePhone();
                } else {
                    activity.showProgressDialog("正在获取改签信息...", FlightApiManager.getInstance().queryRebook(orderId, 2, new ZTCallbackBase<RebookModel>() {
                        @Override
                        public void onSuccess(RebookModel t) {
                            handleRebook(t);
                        }

                        // The progress dialog is closed first in both outcomes; a non-null model
                        // opens the rebook application with the change order id and order id, and
                        // null shows a failure toast.
                        public void handleRebook(RebookModel t) {
                            if (PatchDispatcher.getPatch(3853, 1) != null) {
                                PatchDispatcher.getPatch(3853, 1).dispatch(1, new Object[]{t}, this);
                            } else {
                                activity.dissmissDialog();
                                if (t != null) {
                                    FlightNavigator.openRebookApply(activity, t, changeInfo.getFlightChangeOrderId(), orderId);
                                } else {
                                    activity.showToastMessage("获取改签信息失败，请稍候再试");
                                }
                            }
                        }
                    }));
                }
            }
        }

        /**
         * Records "nonauto_refund" and queries refund data for the whole order; like endorseChange
         * it leaves the card unmarked and the page unchanged.
         */
        private void refundChange(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3851, 10) != null) {
                PatchDispatcher.getPatch(3851, 10).dispatch(10, new Object[]{changeInfo}, this);
            } else {
                trackEvent("nonauto_refund");
                activity.showProgressDialog("正在获取退票信息...", FlightApiManager.getInstance().queryRefund(orderId, 2, new ZTCallbackBase<FlightRefundModel>() {
                    @Override
                    public void onSuccess(FlightRefundModel t) {
                        handleRefund(t);

                    }

                    public void handleRefund(FlightRefundModel t) {
                        if (PatchDispatcher.getPatch(3854, 1) != null) {
                            PatchDispatcher.getPatch(3854, 1).dispatch(1, new Object[]{t}, this);
                        } else {
                            // Closed before either outcome, so the progress dialog never stays
                            // open after a response.
                            activity.dissmissDialog();
                            if (t != null) {
                                //补充退规
                                if (t.getSegmentList() != null) {
                                    for (int i = 0; i < t.getSegmentList().size(); i++) {
                                        RefundSegmentModel model = t.getSegmentList().get(i);
                                        if (TextUtils.isEmpty(model.getRefundPolicy()) && null != orderDetail
                                                && null != orderDetail.getFlightSegments()
                                                && orderDetail.getFlightSegments().size() > i) {
                                            model.setRefundPolicy(orderDetail.getFlightSegments().get(i).getFlightSegmentInfo().getRetAndResRules());
                                        }
                                    }
                                }
                                // Opens passenger selection with the filled-in model; the policies
                                // set above are changed in place on that same object.
                                FlightNavigator.openRefundSelectPassenger(activity, t, orderId);
                            } else {
                                activity.showToastMessage("获取退票信息失败，请稍候再试");
                            }
                        }
                    }
                }));
            }
        }

        /**
         * Reads the "service_phone" config value and asks the user whether to call it; only a
         * confirm dials, and "返回" does nothing.
         */
        private void callServicePhone() {
            if (PatchDispatcher.getPatch(3851, 11) != null) {
                PatchDispatcher.getPatch(3851, 11).dispatch(11, new Object[0], this);
            } else {
                final String servicePhone = ZTConfig.getString("service_phone");
                String title = "改签申请";
                String content = "暂不支持自动改签，请拨打客服热线（ " + servicePhone + " ）为您进行改签操作";
                String cancelText = "返回";
                String okText = "拨打电话";
                BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean confirmed) {
                        if (PatchDispatcher.getPatch(3855, 1) != null) {
                            // The boolean is passed to the patch as a Byte of 1 or 0.
                            PatchDispatcher.getPatch(3855, 1).dispatch(1, new Object[]{new Byte(confirmed ? (byte) 1 : (byte) 0)}, this);
                        } else {
                            if (confirmed) {
                                AppUtil.dialPhone(activity, servicePhone);
                            }
                        }
                    }
                }, title, content, cancelText, okText);
            }
        }
        /**
         * Created in initPager, opened by show and closed by dismiss; goNextPage can close it
         * indirectly.
         */
        private CustomerDialog dialog;
        /**
         * A non-static inner class, so each callback can reach the controller's private handlers;
         * each one checks for a patch and otherwise delegates.
         */
        private class ChangeActionListener implements FlightChangeAdapter.OnChangeActionListener {
            @Override
            public void onAgree(FlightChangeInfoModel changeInfo) {
                if (PatchDispatcher.getPatch(3856, 1) != null) {
                    PatchDispatcher.getPatch(3856, 1).dispatch(1, new Object[]{changeInfo}, this);
                } else {
                    confirmNonAutoChange(changeInfo);
                }
            }

            @Override
            public void onEndorse(FlightChangeInfoModel changeInfo) {
                if (PatchDispatcher.getPatch(3856, 2) != null) {
                    PatchDispatcher.getPatch(3856, 2).dispatch(2, new Object[]{changeInfo}, this);
                } else {
                    endorseChange(changeInfo);
                    // Recorded in addition to the "nonauto_endorse" event that endorseChange
                    // records.
                    trackEvent("Flight_changes_changes");
                }
            }

            @Override
            public void onRefund(FlightChangeInfoModel changeInfo) {
                if (PatchDispatcher.getPatch(3856, 3) != null) {
                    PatchDispatcher.getPatch(3856, 3).dispatch(3, new Object[]{changeInfo}, this);
                } else {
                    refundChange(changeInfo);
                    // Recorded in addition to the "nonauto_refund" event that refundChange
                    // records.
                    trackEvent("Flight_changes_refund");
                }
            }

            @Override
            public void onConfirmed(FlightChangeInfoModel changeInfo) {
                if (PatchDispatcher.getPatch(3856, 4) != null) {
                    PatchDispatcher.getPatch(3856, 4).dispatch(4, new Object[]{changeInfo}, this);
                } else {
                    onChangeConfirmed(changeInfo);
                }
            }

            @Override
            public void onRefundConfirmedAction(FlightChangeInfoModel changeInfo) {
                if (PatchDispatcher.getPatch(3856, 5) != null) {
                    PatchDispatcher.getPatch(3856, 5).dispatch(5, new Object[]{changeInfo}, this);
                } else {
                    onRefundConfirmed(changeInfo);
                }
            }

        }

        /**
         * Used when the user views the new itinerary: the pager moves on first, then the change is
         * marked so its card is not shown again.
         */
        private void onChangeConfirmed(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3851, 12) != null) {
                PatchDispatcher.getPatch(3851, 12).dispatch(12, new Object[]{changeInfo}, this);
            } else {
                //点击查看新行程，下一航班改签信息弹出
                goNextPage();
                FlightChangeCardUtil.markCardShown(changeInfo);
            }
        }

        /**
         * Same as onChangeConfirmed except that the card is marked through markCardShownSafely.
         */
        private void onRefundConfirmed(FlightChangeInfoModel changeInfo) {
            if (PatchDispatcher.getPatch(3851, 13) != null) {
                PatchDispatcher.getPatch(3851, 13).dispatch(13, new Object[]{changeInfo}, this);
            } else {
                goNextPage();
                FlightChangeCardUtil.markCardShownSafely(changeInfo);
            }
        }

        /**
         * Scrolls to the next page, or dismisses on the last one. Example: with three cards, page
         * 1 moves to page 2 and page 2 dismisses; with zero or one card, 0 is not less than count
         * minus 1, so it dismisses at once.
         */
        private void goNextPage() {
            if (PatchDispatcher.getPatch(3851, 14) != null) {
                PatchDispatcher.getPatch(3851, 14).dispatch(14, new Object[0], this);
            } else {
                int currentItem = pager.getCurrentItem();
                if (currentItem < adapter.getCount() - 1) {
                    pager.setCurrentItem(currentItem + 1, true);
                } else {
                    dismiss();
                }
            }
        }

        public void show() {
            if (PatchDispatcher.getPatch(3851, 15) != null) {
                PatchDispatcher.getPatch(3851, 15).dispatch(15, new Object[0], this);
            } else {
                // Resized before showing, so the window opens full screen.
                resizeToScreen();
                dialog.show();
            }
        }

        public void dismiss() {
            if (PatchDispatcher.getPatch(3851, 16) != null) {
                PatchDispatcher.getPatch(3851, 16).dispatch(16, new Object[0], this);
            } else {
                dialog.dismiss();
            }
        }

        /**
         * ViewPager built in initPager with the adapter attached; its current item drives
         * goNextPage.
         */
        private ViewPager pager;


        /**
         * Set only by the constructor; showChanges does not replace it, so refund-policy filling
         * uses the constructor's order detail.
         */
        private FlightOrderDetailModel orderDetail;

        /**
         * Sets the dialog window's width and height to the default display's pixel size, so the
         * pager fills the screen while the window stays centred.
         */
        private void resizeToScreen() {
            if (PatchDispatcher.getPatch(3851, 17) != null) {
                PatchDispatcher.getPatch(3851, 17).dispatch(17, new Object[0], this);
            } else {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = display.getWidth();
                layoutParams.height = display.getHeight();
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    }
}
