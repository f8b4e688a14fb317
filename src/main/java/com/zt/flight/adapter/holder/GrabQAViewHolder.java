/*
 * Shows a list of question-and-answer rows, each of which expands or collapses its answer when
 * tapped, plus a button that asks the MonitorRecommendListener to retry. bindQA rebuilds the rows
 * from the FlightGrabQA on each call. pageSource, fixed at construction, picks which analytics
 * event a tap records.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengShareUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.MonitorRecommendListener;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightGrabQAItem;

public class GrabQAViewHolder extends RecyclerView.ViewHolder{

    private Context context;
    private View itemView;
    private ViewGroup container;
    private MonitorRecommendListener listener;
    private LayoutInflater inflater;
    private View moreButton;
    /**
     * Compared against jk_list and jk_xq when a question is tapped; any other value records no
     * event.
     */
    private String pageSource;

    public GrabQAViewHolder(Context context, View itemView, MonitorRecommendListener listener, String pageSource) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.itemView = itemView;
        this.pageSource = pageSource;
        inflater = LayoutInflater.from(context);
        moreButton = this.itemView.findViewById(R.id.btn_more_question);
        container = (ViewGroup) this.itemView.findViewById(R.id.lay_grab_qa);
    }

    public void bindQA(FlightGrabQA qa) {
        if (PatchDispatcher.getPatch(3309, 1) != null) {
            PatchDispatcher.getPatch(3309, 1).dispatch(1, new Object[]{qa}, this);
            return;
        }

        // Rows are rebuilt only when there is at least one item; with a null or empty qa the
        // container keeps the views it already holds.
        if (qa != null && !PubFun.isEmpty(qa.getQas())){
            // Clearing first keeps rows from piling up when the same holder is bound again.
            container.removeAllViews();
            for (FlightGrabQAItem item : qa.getQas()){
                // Passing the container with attachToRoot false gives the row the container's
                // layout params without attaching it; the row is added explicitly at the end of
                // the loop.
                final View qaView = inflater.inflate(R.layout.layout_flight_grab_qa_item, container, false);
                final IcoView arrowIcon = (IcoView) qaView.findViewById(R.id.iv_arrow);
                // The answer is parsed as HTML markup, while the question is set as plain text.
                AppViewUtil.setText(qaView, R.id.flight_grab_qa_answer, Html.fromHtml(item.getAnswer()));
                AppViewUtil.setText(qaView, R.id.flight_grab_qa_question, item.getQuestion());

                qaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3310, 1) != null) {
                            PatchDispatcher.getPatch(3310, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        // The arrow icon's selected state doubles as this row's expanded flag, so
                        // the icon and the content visibility flip together.
                        if (arrowIcon.isSelect()) {
                            arrowIcon.setSelect(false);
                            AppViewUtil.setVisibility(qaView, R.id.flight_grab_qa_content, View.GONE);
                        } else {
                            AppViewUtil.setVisibility(qaView, R.id.flight_grab_qa_content, View.VISIBLE);
                            arrowIcon.setSelect(true);
                        }
                        if ("jk_list".equals(pageSource)){
                            UmengShareUtil.addUmentEventWatch(context, "jk_list_question");
                        } else if ("jk_xq".equals(pageSource)){
                            UmengShareUtil.addUmentEventWatch(context, "jk_xq_question");
                        }

                    }
                });
                container.addView(qaView);
            }
        }
        // The more button is wired on every call, even when no rows were built, and it only
        // forwards to onRetry.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3311, 1) != null) {
                    PatchDispatcher.getPatch(3311, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onRetry();
                }
            }
        });
    }

}
