// Stand-in for the base-business SDK's CtripTitleView: a vertical layout led by a title bar (back/logo, title text, right button) above its own children.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripTitleView extends LinearLayout {

    public interface OnTitleClickListener {
        void onLogoClick(View v);

        void onTitleClick(View v);

        void onButtonClick(View v);
    }

    /**
     * A listener that ignores every click it does not override.
     */
    public static class SimpleTitleClickListener implements OnTitleClickListener {
        @Override
        public void onLogoClick(View v) {
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onButtonClick(View v) {
        }
    }

    private final ImageView logoView;
    private final TextView titleText;
    private final TextView subTitleText;
    private final FrameLayout buttonHolder;
    private OnTitleClickListener titleClickListener;

    public CtripTitleView(Context context) {
        this(context, null);
    }

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int barHeight = dip(48);
        FrameLayout bar = new FrameLayout(context);
        logoView = new ImageView(context);
        logoView.setImageResource(android.R.drawable.ic_media_previous);
        logoView.setScaleType(ImageView.ScaleType.CENTER);
        bar.addView(logoView, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        subTitleText = new TextView(context);
        subTitleText.setTextColor(Color.parseColor("#999999"));
        subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleText.setSingleLine(true);
        subTitleText.setVisibility(GONE);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        titles.setGravity(Gravity.CENTER_HORIZONTAL);
        titles.addView(titleText);
        titles.addView(subTitleText);
        bar.addView(titles, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        buttonHolder = new FrameLayout(context);
        bar.addView(buttonHolder, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onLogoClick(v);
                }
            }
        });
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
        buttonHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onButtonClick(v);
                }
            }
        });
    }

    private int dip(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    /**
     * A second, smaller line under the title; hidden while empty.
     */
    public void setSubTitleText(CharSequence text) {
        subTitleText.setText(text);
        subTitleText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitleButtonEnable(boolean enable) {
        buttonHolder.setEnabled(enable);
        for (int i = 0; i < buttonHolder.getChildCount(); i++) {
            buttonHolder.getChildAt(i).setEnabled(enable);
        }
    }

    public void setLeftButtonVisible(int visibility) {
        logoView.setVisibility(visibility);
    }

    public void setTitleButtonVisibility(int visibility) {
        buttonHolder.setVisibility(visibility);
    }

    /**
     * Puts view in the right button area, widthDp by heightDp.
     */
    public void setTitleBtnView(View view, float widthDp, float heightDp) {
        buttonHolder.removeAllViews();
        buttonHolder.addView(view, new FrameLayout.LayoutParams(dip(widthDp), dip(heightDp), Gravity.CENTER));
    }
}
