/*
 * Builds the header in code: a RelativeLayout with the hint and time texts centred, and the arrow
 * and spinner in one slot to their left. That layout sits in a bottom-gravity container whose
 * height decides how much of the header shows. The container starts at height 0, setVisiableHeight
 * follows the pull, and getInitHeight measures the content for its full height. setState swaps
 * arrow and spinner and rotates the arrow, but skips a repeated state, so the hint setters go
 * through refreshHint to force the current state to be redrawn.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Pull-to-refresh header of PullListView: an arrow, a hint and the last refresh time, shown to
 * the height the list was pulled. States: 0 pull to refresh, 1 release to refresh, 2 refreshing.
 */
public class PullListViewHeader extends LinearLayout {

    protected final LinearLayout container;
    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private String hintNormal, hintReady, hintLoading;
    /**
     * Starts at -1 so the constructor's setState(0) is not skipped as a repeat.
     */
    private int state = -1;

    public PullListViewHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        hintNormal = context.getString(R.string.xlistview_header_hint_normal);
        hintReady = context.getString(R.string.xlistview_header_hint_ready);
        hintLoading = context.getString(R.string.xlistview_header_hint_loading);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

        RelativeLayout content = new RelativeLayout(context);
        // Fixed resource ids on the content and time views; this class sets no text on the time
        // view.
        content.setId(R.id.xlistview_header_content);
        content.setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        // A generated id is needed because the arrow and spinner are placed LEFT_OF this text
        // block.
        texts.setId(View.generateViewId());
        hintView = new TextView(context);
        TextView timeView = new TextView(context);
        timeView.setId(R.id.xlistview_header_time);
        texts.addView(hintView);
        texts.addView(timeView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(texts, textParams);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.pull_arrow);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        int size = pad * 3;
        // Both views share one 30dp slot left of the texts; setState keeps exactly one of them
        // visible (the spinner in state 2, the arrow otherwise).
        for (View v : new View[]{arrowView, progressBar}) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(size, size);
            p.addRule(RelativeLayout.LEFT_OF, texts.getId());
            p.addRule(RelativeLayout.CENTER_VERTICAL);
            p.rightMargin = pad;
            content.addView(v, p);
        }

        container = new LinearLayout(context);
        // Bottom gravity anchors the content to the container's bottom edge, so a partly pulled
        // header shows the lower part of the content.
        container.setGravity(Gravity.BOTTOM);
        container.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 keeps the header hidden until a pull sets a visible height.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setState(0);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        this.state = state;
        arrowView.setVisibility(state == 2 ? GONE : VISIBLE);
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        // State 1 turns the arrow 180 degrees; states 0 and 2 set it back to 0.
        arrowView.setRotation(state == 1 ? 180 : 0);
        hintView.setText(state == 1 ? hintReady : state == 2 ? hintLoading : hintNormal);
    }

    /** Height of the header when fully shown. */
    public int getInitHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the content's natural height
        // whatever the container's current height is.
        container.getChildAt(0).measure(0, 0);
        return container.getChildAt(0).getMeasuredHeight();
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // A negative pull distance clamps to 0 rather than reaching the layout as a special height
        // value.
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the last height set. Before any pull it is the 0 from the constructor, and in a
        // subclass that sets WRAP_CONTENT it is that negative constant, not a pixel height.
        return container.getLayoutParams().height;
    }

    public void setArrowDrawable(int id) {
        arrowView.setImageResource(id);
    }

    public void setArrowDrawable(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setProgressDrawable(int id) {
        progressBar.setIndeterminateDrawable(getResources().getDrawable(id));
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    public void setHeader_hint_normal(String text) {
        hintNormal = text;
        refreshHint();
    }

    public void setHeader_hint_ready(String text) {
        hintReady = text;
        refreshHint();
    }

    public void setHeader_hint_loading(String text) {
        hintLoading = text;
        refreshHint();
    }

    private void refreshHint() {
        int s = state;
        // Clearing the stored state defeats the repeat check in setState, so the new hint text is
        // applied for the same state.
        this.state = -1;
        setState(s);
    }
}
