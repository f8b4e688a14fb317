/*
 * Provides a strip item: a FrameLayout that holds a centered horizontal LinearLayout with a fixed
 * height of 45dp. The LinearLayout contains one single-line, centered, black TextView on a white
 * background. All three constructors build this view through initView. setText and getmText reach
 * the inner TextView, and dip2px converts the dp sizes to pixels.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TrainStationIndoorStripItem extends FrameLayout {
    /**
     * Returns the TextView that initView creates, so callers can style it beyond setText.
     */
    public TextView getmText() {
        if (PatchDispatcher.getPatch(6520, 1) != null) {
            return (TextView) PatchDispatcher.getPatch(6520, 1).dispatch(1, new Object[0], this);
        }

        return textView;
    }

    /**
     * Given in dp and converted with dip2px. The horizontal text padding below is converted the same way.
     */
    private static final int itemHeightDp = 45;
    private static final int textPaddingDp = 20;
    /**
     * Public opaque light-gray and white colors; the white one is used as the text background in
     * initView.
     */
    public static final int colorSelected = Color.argb(255, 190, 190, 190);
    public static final int color = Color.argb(255, 255, 255, 255);
    private TextView textView;

    public TrainStationIndoorStripItem(Context context) {
        super(context);

        initView();
    }

    public TrainStationIndoorStripItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public TrainStationIndoorStripItem(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        if (PatchDispatcher.getPatch(6520, 2) != null) {
            PatchDispatcher.getPatch(6520, 2).dispatch(2, new Object[0], this);
            return;
        }

        final LinearLayout linearLayout = new LinearLayout(getContext());
        // The LinearLayout fills the width, and its height is the 45dp item height converted to
        // pixels.
        final LayoutParams linearLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                dip2px(getContext(), itemHeightDp));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout, linearLayoutLayoutParams);

        textView = new TextView(getContext());
        // Long text stays on one line and is cut at the end with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        // Turning off the extra font padding keeps the single line vertically centered within the
        // fixed height.
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The 20dp horizontal padding is applied to both sides, for example 40px each at a density
        // of 2.0.
        final int textPaddingPx = dip2px(getContext(), textPaddingDp);
        textView.setPadding(textPaddingPx, 0, textPaddingPx, 0);
        textView.setBackgroundColor(color);
        final LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.addView(textView, textViewLayoutParams);
    }

    public void setText(CharSequence text) {

        if (PatchDispatcher.getPatch(6520, 3) != null) {
            PatchDispatcher.getPatch(6520, 3).dispatch(3, new Object[]{text}, this);
            return;
        }

        textView.setText(text);
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 45dp at 1.5 gives 67.5 + 0.5 = 68.0, or 68px, and 20dp at 2.0
     * gives 40px. The patch receives null as its target because the method is static.
     */
    public static int dip2px(Context context, float dipValue) {

        if (PatchDispatcher.getPatch(6520, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(6520, 4).dispatch(4, new Object[]{context, new Float(dipValue)}, null);
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
