/*
 * A pager adapter with one card per flight-change record. Each card shows the status, message,
 * original and new flights and a tip, and empty fields are left out. The action buttons depend on
 * the record's flags. Each button forwards the record to the matching OnChangeActionListener
 * method when a listener is set. setChangeInfoList replaces the data, and because getItemPosition
 * returns POSITION_NONE, a later notifyDataSetChanged rebuilds every page.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.flight.FlightChangeInfoModel;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 航变卡片，每页一张：航变说明、原航班与新航班，以及按航变类型给出的操作按钮
 */
public class FlightChangeAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Filled with the caller's elements by setChangeInfoList, so later changes to the caller's
     * list don't reach the pager.
     */
    private final List<FlightChangeInfoModel> changeInfoList = new ArrayList<FlightChangeInfoModel>();
    /**
     * While null, the buttons are drawn but clicks do nothing.
     */
    private OnChangeActionListener listener;

    public FlightChangeAdapter(Context context) {
        this.context = context;
    }

    public void setOnChangeActionListener(OnChangeActionListener listener) {
        this.listener = listener;
    }

    public void setChangeInfoList(List<FlightChangeInfoModel> list) {
        // This does not notify the pager, so the caller must call notifyDataSetChanged afterwards
        // for pages to update. A null list empties the pager.
        changeInfoList.clear();
        if (list != null) {
            changeInfoList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return changeInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object that instantiateItem returns is the card view itself.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on a data change, so cards are rebuilt rather than reused
        // with stale content.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FlightChangeInfoModel changeInfo = changeInfoList.get(position);
        int padding = AppUtil.dip2px(context, 16);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFFFFF);
        card.setPadding(padding, padding, padding, padding);
        addText(card, changeInfo.getFlightChangeStatus(), 18);
        addText(card, changeInfo.getChangeInfoMessage(), 14);
        addText(card, describe("原航班", changeInfo.getOriginalSegmentInfo()), 14);
        addText(card, describe("新航班", changeInfo.getAfterSegmentInfo()), 14);
        addText(card, changeInfo.getChangeTipRemark(), 12);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        // On an automatic or agreed change there is a single button. It is "确认退票" only when refund
        // is offered without rebook; refund plus rebook, or neither, gives "查看新行程". Otherwise
        // refund and rebook buttons appear when offered, and "同意新航班" is always added last. With
        // neither offered, that button is the only one.
        if (changeInfo.isAutomaticFlight() || changeInfo.isAgreeProtectFlight()) {
            if (changeInfo.isChangeOrderRefund() && !changeInfo.isChangeOrderRebook()) {
                addButton(buttons, "确认退票", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRefundConfirmedAction(changeInfo);
                        }
                    }
                });
            } else {
                addButton(buttons, "查看新行程", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirmed(changeInfo);
                        }
                    }
                });
            }
        } else {
            if (changeInfo.isChangeOrderRefund()) {
                // A label from the record replaces the default button text when present. The
                // rebook button below works the same way.
                addButton(buttons, TextUtils.isEmpty(changeInfo.getChangeRefundBtnRemark()) ? "退票" : changeInfo.getChangeRefundBtnRemark(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onRefund(changeInfo);
                                }
                            }
                        });
            }
            if (changeInfo.isChangeOrderRebook()) {
                addButton(buttons, TextUtils.isEmpty(changeInfo.getChangeRescheduleBtnRemark()) ? "改签" : changeInfo.getChangeRescheduleBtnRemark(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onEndorse(changeInfo);
                                }
                            }
                        });
            }
            addButton(buttons, "同意新航班", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAgree(changeInfo);
                    }
                }
            });
        }
        card.addView(buttons);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the card that instantiateItem added to the container.
        container.removeView((View) object);
    }

    /**
     * A missing segment gives null, which addText skips, so that flight line is left out of the
     * card.
     */
    private String describe(String label, FlightSegment segment) {
        if (segment == null) {
            return null;
        }
        return label + "：" + segment.getFlightNumber() + " " + segment.getDepartDateTime() + " "
                + segment.getDepartAirportName() + " - " + segment.getArriveAirportName();
    }

    private void addText(LinearLayout parent, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        parent.addView(view);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the row evenly: three buttons each take a third.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Receives the card's record from the button the user pressed. Only the methods matching the
     * buttons shown on a card are ever called for it.
     */
    public interface OnChangeActionListener {
        void onAgree(FlightChangeInfoModel changeInfo);

        void onEndorse(FlightChangeInfoModel changeInfo);

        void onRefund(FlightChangeInfoModel changeInfo);

        void onConfirmed(FlightChangeInfoModel changeInfo);

        void onRefundConfirmedAction(FlightChangeInfoModel changeInfo);
    }
}
