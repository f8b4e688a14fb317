/*
 * Builds a centred row of a spinner and a hint inside an inner content layout, all in code.
 * setState uses the state number to choose the hint text and whether the spinner shows. Each hint
 * setter stores its text and then re-runs setState with the current state, so a hint that is on
 * screen updates at once. hide and show collapse or restore the inner layout rather than this
 * view, and isShown reports that inner visibility.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of PullListView. States: 0 normal, 1 release to load, 2 loading, 3 and 4 no
 * more data.
 */
public class PullListViewFooter extends LinearLayout {

    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private String hintNormal = "查看更多";
    private String hintReady = "松开载入更多";
    private String hintLoading = "正在加载…";
    private int state = 0;

    public PullListViewFooter(Context context) {
        super(context);
        // 10dp in pixels. It pads all four sides of the content, and the spinner is sized to twice
        // this, 20dp square.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        hintView = new TextView(context);
        content.addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        content.addView(hintView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // State 0 sets the first normal hint and hides the spinner.
        setState(0);
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == 2 ? VISIBLE : GONE);
        // Any state of 3 or more shows the fixed no-more-data text, which has no setter; a
        // negative state falls through to the normal hint.
        hintView.setText(state == 1 ? hintReady : state == 2 ? hintLoading : state >= 3 ? "没有更多数据了" : hintNormal);
    }

    public void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // A negative height clamps to 0, so the bottom margin is never negative.
        lp.bottomMargin = Math.max(0, height);
        content.setLayoutParams(lp);
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(VISIBLE);
    }

    @Override
    public boolean isShown() {
        // Returns false after hide, even though the footer view itself stays visible.
        return super.isShown() && content.getVisibility() == VISIBLE;
    }

    public void setProgressDrawable(int id) {
        progressBar.setIndeterminateDrawable(getResources().getDrawable(id));
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    public void setFooter_hint_normal(String text) {
        hintNormal = text;
        // Re-applies the current state so the new text shows at once when this hint is the active
        // one.
        setState(state);
    }

    public void setFooter_hint_ready(String text) {
        hintReady = text;
        setState(state);
    }

    public void setFooter_hint_loading(String text) {
        hintLoading = text;
        setState(state);
    }
}
