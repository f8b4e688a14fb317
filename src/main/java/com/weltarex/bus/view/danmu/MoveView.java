/*
 * Builds one scrolling item. The constructor inflates the item layout, adds it as the only child
 * and binds the text. Binding picks one of three colours and measures the text's natural width
 * into mPreWidth. DanmuView reads mPreWidth to space items, keeps the running animator in
 * objectAnimator, and calls updateRandomColor before each showing.
 */
package com.weltarex.bus.view.danmu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.Random;

public class MoveView extends LinearLayout {

    private TextView contentView;
    public int mPreWidth;
    private int screenWidth;

    public ObjectAnimator objectAnimator;

    private final int colorSlate = Color.parseColor("#597BA6");//石板灰 --- （89，123，166）

    private final int colorSand = Color.parseColor("#C4A485");//沙 --- （196，164，133）

    private final int colorLavender = Color.parseColor("#8E87E1");//薰衣草 ----（142，135，225）

    private String content;

    private View itemView;

    public MoveView(Context context, final String content) {
        super(context);
        this.content = content;
        // Must be set before bindText, which caps mPreWidth at this width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemView = inflate(context, R.layout.layout_danmu_item_view, null);
        addView(itemView);

        bindText(content);
    }

    private void bindText(String text) {
        if (PatchDispatcher.getPatch(939, 1) != null) {
            PatchDispatcher.getPatch(939, 1).dispatch(1, new Object[]{text}, this);
        } else {
            // A spec of UNSPECIFIED with size 0 puts no limit on the text, so the measured width
            // is its full natural width. The same spec is used for height.
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            contentView = (TextView) itemView.findViewById(R.id.template_tv);
            // getRandomIndex returns 1, 2 or 3 with equal chance, so each of the three colours is
            // picked about a third of the time.
            int randomIndex = getRandomIndex();
            if (randomIndex == 1) {
                contentView.setTextColor(colorSlate);
            } else if (randomIndex == 2) {
                contentView.setTextColor(colorSand);
            } else {
                contentView.setTextColor(colorLavender);
            }

            contentView.setText(text);

            contentView.measure(widthMeasureSpec, widthMeasureSpec);
            mPreWidth = contentView.getMeasuredWidth();
            // Capped so that a very long text counts as at most one screen width when DanmuView
            // computes the gap to the next item.
            if (mPreWidth > screenWidth) {
                mPreWidth = screenWidth;
            }
        }
    }

    public void updateRandomColor() {
        if (PatchDispatcher.getPatch(939, 2) != null) {
            PatchDispatcher.getPatch(939, 2).dispatch(2, new Object[0], this);
        } else if (contentView != null) {
            contentView.setTextColor(pickRandomColor());
            contentView.setText(content);
            contentView.requestLayout();
            contentView.invalidate();
        }
    }

    private int pickRandomColor() {
        if (PatchDispatcher.getPatch(939, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(939, 3).dispatch(3, new Object[0], this)).intValue();
        }
        int randomIndex = getRandomIndex();
        // Uses the same mapping as bindText: 1 gives slate, 2 gives sand, and anything else gives
        // lavender.
        return randomIndex == 1 ? colorSlate : randomIndex == 2 ? colorSand : colorLavender;
    }

    private int getRandomIndex() {
        if (PatchDispatcher.getPatch(939, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(939, 4).dispatch(4, new Object[0], this)).intValue();
        }
        // nextInt(3) gives 0 to 2, so the result is 1 to 3.
        return new Random().nextInt(3) + 1;
    }

    public void randomVerticalPos(int screenHeight) {
        // 目前不调整弹幕的垂直位置
        if (PatchDispatcher.getPatch(939, 5) != null) {
            PatchDispatcher.getPatch(939, 5).dispatch(5, new Object[]{new Integer(screenHeight)}, this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchDispatcher.getPatch(939, 6) != null) {
            PatchDispatcher.getPatch(939, 6).dispatch(6, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this);
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    public TextView getTvContent() {
        return PatchDispatcher.getPatch(939, 7) != null ? (TextView) PatchDispatcher.getPatch(939, 7).dispatch(7, new Object[0], this) : contentView;
    }

    public void setTvContent(TextView tvContent) {
        if (PatchDispatcher.getPatch(939, 8) != null) {
            PatchDispatcher.getPatch(939, 8).dispatch(8, new Object[]{tvContent}, this);
        } else {
            // Replaces the view that updateRandomColor and getTvContent use. mPreWidth keeps the
            // width measured from the inflated text view.
            this.contentView = tvContent;
        }
    }
}
