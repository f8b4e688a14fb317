/*
 * Renders a flight order as a vertical stack: a state line, a payment countdown, one tappable row
 * per segment, a row of equal-width action buttons, and four optional info lines for online help,
 * hotel recommendation, membership benefit and bargain sharing. setFlightOrderDetail rebuilds the
 * segment and action rows on each call. The countdown and the info lines are driven by their own
 * setters, so after construction they can be called in any order. Taps go to the
 * OrderClickListener held in a field, except the progress actions and the help line, which open
 * pages through FlightNavigator. The view owns its CountDownTimer, and onDestroy cancels it.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.utils.AppUtil;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.FlightHotelRecommend;
import com.zt.flight.model.FlightScene;

/**
 * 机票订单详情主体：订单状态与支付倒计时、各航段、操作入口（退票、改签、退改规则、报销凭证、价格明细、取消），
 * 以及客服、酒店推荐、会员权益与砍价分享等附加信息
 */
public class FlightOrderDetailView extends LinearLayout {
    /**
     * Created once in the constructor in display order. All start hidden and become visible
     * through show when they are given non-empty text.
     */
    private final TextView stateView, countdownView, helpView, hotelView, expView, bargainView;
    private final LinearLayout segmentLayout, actionLayout;
    /**
     * May be null or replaced at any time. Every click path reads it when the tap happens, so
     * setting it after the order is bound still takes effect.
     */
    private OrderClickListener listener;
    /**
     * At most one timer exists at a time. setCountdownLeftSeconds replaces or clears it, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    public FlightOrderDetailView(Context context) {
        this(context, null);
    }

    /**
     * The order in which children are added here is the on-screen order: state, countdown,
     * segments, actions, then the help, hotel, benefit and bargain lines.
     */
    public FlightOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stateView = addText();
        countdownView = addText();
        segmentLayout = new LinearLayout(context);
        segmentLayout.setOrientation(VERTICAL);
        addView(segmentLayout);
        actionLayout = new LinearLayout(context);
        addView(actionLayout);
        helpView = addText();
        hotelView = addText();
        expView = addText();
        bargainView = addText();
    }

    /**
     * Each info line gets 8dp padding and starts GONE, so nothing shows until a bind method
     * supplies text.
     */
    private TextView addText() {
        TextView view = new TextView(getContext());
        int padding = AppUtil.dip2px(getContext(), 8);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    /**
     * Null or empty text hides the view. This is how each bind method hides its line when it is
     * passed a null response.
     */
    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOrderClickListener(OrderClickListener listener) {
        this.listener = listener;
    }

    public void setFlightOrderDetail(final FlightOrderDetailModel orderDetail) {
        // Example: order number 123, price 560 and state 已出票 give 订单号 123   ¥560   已出票. An empty
        // state drops the trailing part.
        show(stateView, "订单号 " + orderDetail.getOrderNumber() + "   ¥" + orderDetail.getOrderPrice()
                + (TextUtils.isEmpty(orderDetail.getOrderStateDesc()) ? "" : "   " + orderDetail.getOrderStateDesc()));
        // When isPayFlag is false, any running countdown is stopped and hidden. When it is true,
        // the current countdown is kept, and starting one is left to setCountdownLeftSeconds.
        if (!orderDetail.isPayFlag()) {
            setCountdownLeftSeconds(0);
        }
        // Rows are rebuilt rather than reused, so binding the same order twice does not duplicate
        // segments.
        segmentLayout.removeAllViews();
        if (orderDetail.getFlightSegments() != null) {
            for (final FlightOrderSegmentModel segmentModel : orderDetail.getFlightSegments()) {
                FlightSegment segment = segmentModel.getFlightSegmentInfo();
                // A segment model without flight info gets no row at all.
                if (segment == null) {
                    continue;
                }
                // 已改签的航段展示改签后的航班
                boolean rebooked = !segmentModel.getRebookInfos().isEmpty();
                if (rebooked) {
                    // Only the first rebook entry is shown. The row then describes the rebooked
                    // flight, while a tap still passes the original segment model.
                    segment = segmentModel.getRebookInfos().get(0).getFlightSegmentInfo().getFlightSegmentInfo();
                }
                // The row text has two lines: an optional 已改签 prefix with departure time and
                // flight number, then departure city and airport, a dash, and arrival city and
                // airport.
                TextView segmentView = new TextView(getContext());
                segmentView.setText((rebooked ? "已改签 " : "") + segment.getDepartDateTime() + " " + segment.getFlightNumber() + "\n"
                        + segment.getDepartCityName() + " " + segment.getDepartAirportName() + " - "
                        + segment.getArriveCityName() + " " + segment.getArriveAirportName());
                // Each row's listener captures its own final segmentModel, so a tap reports the
                // segment of that row.
                segmentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSegmentClick(segmentModel);
                        }
                    }
                });
                segmentLayout.addView(segmentView);
            }
        }
        // The five fixed actions always appear. The progress and cancel actions are added only
        // when the order calls for them.
        actionLayout.removeAllViews();
        addAction("退票", new Runnable() {
            @Override
            public void run() {
                // listener is not checked here because addAction runs the action only when
                // listener is non-null.
                listener.onApplyRefund();
            }
        });
        addAction("改签", new Runnable() {
            @Override
            public void run() {
                listener.onApplyRebook();
            }
        });
        addAction("退改规则", new Runnable() {
            @Override
            public void run() {
                listener.onShowRules();
            }
        });
        addAction("报销凭证", new Runnable() {
            @Override
            public void run() {
                listener.onShowDelivery();
            }
        });
        addAction("价格明细", new Runnable() {
            @Override
            public void run() {
                listener.onShowPriceDetail();
            }
        });
        // One refunded segment or one rebooked segment is enough to show the matching progress
        // action, since the flags are OR-ed across all segments.
        boolean refunded = false, rebooked = false;
        if (orderDetail.getFlightSegments() != null) {
            for (FlightOrderSegmentModel segmentModel : orderDetail.getFlightSegments()) {
                refunded |= segmentModel.getRefundInfo() != null;
                rebooked |= !segmentModel.getRebookInfos().isEmpty();
            }
        }
        if (refunded) {
            addAction("退票进度", new Runnable() {
                @Override
                public void run() {
                    // Progress pages receive the whole order, not a single segment.
                    FlightNavigator.openRefundProgress(getContext(), orderDetail);
                }
            });
        }
        if (rebooked) {
            addAction("改签进度", new Runnable() {
                @Override
                public void run() {
                    FlightNavigator.openRebookProgress(getContext(), orderDetail);
                }
            });
        }
        // The cancel action depends only on the order's cancel flag, not on segment state.
        if (orderDetail.isCancelFlag()) {
            addAction("取消订单", new Runnable() {
                @Override
                public void run() {
                    listener.onCancelClick();
                }
            });
        }
    }

    /**
     * Zero width with weight 1 makes the buttons split the row evenly, so six actions take one
     * sixth each. Taps are ignored while no listener is set, even for the progress actions, which
     * do not use the listener themselves.
     */
    private void addAction(String text, final Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    action.run();
                }
            }
        });
        actionLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 支付倒计时；归零时通知刷新订单
     */
    public void setCountdownLeftSeconds(long seconds) {
        // Any earlier timer is cancelled first, so repeated calls never leave two timers writing
        // to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Zero or negative seconds only hide the line. onRefreshOrder is not called on this path.
        if (seconds <= 0) {
            countdownView.setVisibility(GONE);
            return;
        }
        countdownView.setVisibility(VISIBLE);
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are floored: 125400 ms gives 125 s, shown as 02:05. A value of 100
                // minutes or more shows three-digit minutes.
                long left = millisUntilFinished / 1000;
                countdownView.setText(String.format("请在 %02d:%02d 内完成支付", left / 60, left % 60));
            }

            @Override
            public void onFinish() {
                // When time runs out, the line hides and the host is asked through onRefreshOrder
                // to reload the order.
                countdownView.setVisibility(GONE);
                if (listener != null) {
                    listener.onRefreshOrder();
                }
            }
        }.start();
    }

    public void showOnlineHelp(final FlightScene scene) {
        // A null scene hides the line and removes the click listener, so a hidden line holds no
        // old scene.
        show(helpView, scene == null ? null : "遇到问题？联系在线客服");
        helpView.setOnClickListener(scene == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the scene captured when the line was bound, not a later one.
                FlightNavigator.openWebPage(getContext(), "", scene.getChatUrl());
            }
        });
    }

    public void showHotelRecommendView(FlightHotelRecommend hotelRecommend) {
        // Only presence matters here. Any non-null recommendation shows fixed text, and no click
        // handler is attached.
        show(hotelView, hotelRecommend == null ? null : "目的地酒店推荐");
    }

    /**
     * Hides the line without clearing its text. A later bind call sets the text again.
     */
    public void dismissHotelRecommendView() {
        hotelView.setVisibility(GONE);
    }

    public void bindExpInfoSuccess(UserPaySucExpValueInfoResponse response) {
        // A null response or an empty title hides the line.
        show(expView, response == null ? null : response.getTitle());
    }

    public void dismissExpInfoSuccess() {
        expView.setVisibility(GONE);
    }

    public void bindBargainShareView(FlightBargainShareResponse response) {
        // Example: a max amount of 20 shows 邀请好友砍价，最高可砍 ¥20.
        show(bargainView, response == null ? null : "邀请好友砍价，最高可砍 ¥" + response.getMaxMoney());
    }

    /**
     * Call this when the host is destroyed. Otherwise the timer keeps ticking and can still call
     * onRefreshOrder after the page is gone.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Implemented by the host. onRefreshOrder is the only callback not caused by a tap: it comes
     * from the countdown finishing.
     */
    public interface OrderClickListener {
        void onApplyRefund();

        void onApplyRebook();

        void onShowRules();

        void onShowDelivery();

        void onShowPriceDetail();

        void onSegmentClick(FlightOrderSegmentModel segmentModel);

        void onCancelClick();

        void onRefreshOrder();
    }
}
