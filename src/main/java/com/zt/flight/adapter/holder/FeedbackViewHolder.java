/*
 * Holds the two clickable areas of a feedback row, looked up once by id; the holder adds no
 * behavior, so whoever binds it must attach the listeners.
 */
package com.zt.flight.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.adapter.viewholder.ViewHolder;
import com.zt.flight.R;

/******
 *
 * 反馈
 *
 */
public class FeedbackViewHolder extends ViewHolder {

    public LinearLayout feedbackLayout, openMessageLayout;

    public FeedbackViewHolder(View itemView) {
        super(itemView);
        feedbackLayout = (LinearLayout) itemView.findViewById(R.id.ll_feedback);
        openMessageLayout = (LinearLayout) itemView.findViewById(R.id.ll_open_message);
    }
}
