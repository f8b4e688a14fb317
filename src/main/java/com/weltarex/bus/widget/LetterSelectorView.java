/*
 * Draws a vertical column of index letters and reports which letter the finger is sliding over.
 * setLetterMap must be called first: it stores the letters and listener, builds one LetterItem per
 * letter and sets the view's width. onDraw spaces the letters over the view height and records
 * each item's top and bottom. onTouch compares the finger's y position with those recorded bounds
 * to pick the highlighted letter.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own touch events (registered in the constructor) and returns true for each one, so
 * after a press it keeps receiving move and up events.
 */
public class LetterSelectorView extends TextView implements View.OnTouchListener {
    /**
     * 索引标签列表
     */
    private List<LetterItem> items;

    /**
     * 索引标签
     */
    private String[] letters;

    /**
     * Holds the last letter sent to the listener, so sliding within one letter's row does not
     * repeat the callback. It is not reset when the finger lifts, so touching the same letter
     * again does not report it.
     */
    private String selectedLetter = "";

    /**
     * 每个item高度
     */
    private float itemHeight = 0;
    /**
     * 竖直方向偏移量
     */
    private float offsetY = 0;

    private Paint paint;

    /**
     * 屏幕密度
     */
    private float density;

    /**
     * 选中索引
     */
    private int selectedIndex = -1;

    /**
     * 选择事件
     */
    private LetterSelectListener listener;

    public LetterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        paint = this.getPaint();
        paint.setAntiAlias(true);
        // A text size of 12 is scaled by screen density to get pixels.
        paint.setTextSize(12 * density);
        paint.setTypeface(Typeface.DEFAULT);
        this.setOnTouchListener(this);
    }

    /**
     * 设置索引显示匹配器
     */
    public void setLetterMap(String[] letters, LetterSelectListener listener) {
        if (PatchDispatcher.getPatch(1009, 1) != null) {
            PatchDispatcher.getPatch(1009, 1).dispatch(1, new Object[]{letters, listener}, this);
            return;
        }
        if (letters == null) {
            return;
        }
        this.letters = letters;
        this.listener = listener;
        this.items = new ArrayList<LetterItem>();
        for (String str : letters) {
            LetterItem item = new LetterItem();
            item.setText(str);
            items.add(item);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        // Width is the measured width of the fixed label text plus 5 density-scaled pixels, which
        // leaves room for a two-character label.
        params.width = (int) (measureText("热门") + (5 * density));
        setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(1009, 2) != null) {
            PatchDispatcher.getPatch(1009, 2).dispatch(2, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        if (letters == null || letters.length <= 0) {
            return;
        }
        // 固定按 29 行划分高度
        itemHeight = (getHeight() - 20 * 2 * density) / 29;
        offsetY = (getHeight() - itemHeight * 29) / 2;

        for (int i = 0; i < items.size(); i++) {
            LetterItem item = items.get(i);
            // Only the row being touched is drawn in the accent colour with fake bold; the paint
            // is reset for the other rows.
            if (selectedIndex == i) {
                paint.setColor(getResources().getColor(R.color.orange_common));
                paint.setFakeBoldText(true);
            } else {
                paint.setColor(getResources().getColor(R.color.letter_unchoosed_color));
                paint.setFakeBoldText(false);
            }

            String text = item.getText();
            // Centers each letter horizontally using its measured width.
            float x = this.getWidth() / 2 - measureText(text) / 2;
            canvas.drawText(text == null ? "" : text,
                    x, offsetY + itemHeight * (i + 1), paint);
            // These bounds are what onTouch hit-tests against, so touches match the layout from
            // the most recent draw.
            item.setTop(offsetY + itemHeight * i);
            item.setBottom(offsetY + itemHeight * (i + 1));
        }
    }

    private float measureText(String str) {
        if (PatchDispatcher.getPatch(1009, 3) != null) {
            return (Float) PatchDispatcher.getPatch(1009, 3).dispatch(3, new Object[]{str}, this);
        }
        // Null or empty text measures as 0 width.
        return !TextUtils.isEmpty(str) ? paint.measureText(str) : 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchDispatcher.getPatch(1009, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(1009, 4).dispatch(4, new Object[]{view, event}, this);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press only shades the background; no letter is selected until the finger
                // moves.
                this.setBackgroundColor(getContext().getResources().getColor(R.color.gray_e));
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                for (int i = 0; i < items.size(); i++) {
                    LetterItem item = items.get(i);
                    // The bounds are strict, so a y value exactly on the line between two rows
                    // matches no letter on that event.
                    if (item.getBottom() > y &&
                            item.getTop() < y) {
                        selectedIndex = i;
                        if (!item.getText().equals(selectedLetter)) {
                            selectedLetter = item.getText();
                            if (listener != null) {
                                listener.onLetterSelected(selectedLetter);
                            }
                        }
                        break;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling removes the highlight and background, but selectedLetter
                // is kept.
                selectedIndex = -1;
                this.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter);
    }

    /**
     * Holds one letter and the vertical bounds that onDraw assigns to it.
     */
    class LetterItem {
        private String text;
        private float top;
        private float bottom;

        public String getText() {
            if (PatchDispatcher.getPatch(1010, 1) != null) {
                return (String) PatchDispatcher.getPatch(1010, 1).dispatch(1, new Object[0], this);
            }
            return text;
        }

        public void setText(String text) {
            if (PatchDispatcher.getPatch(1010, 2) != null) {
                PatchDispatcher.getPatch(1010, 2).dispatch(2, new Object[]{text}, this);
                return;
            }
            this.text = text;
        }

        public float getTop() {
            if (PatchDispatcher.getPatch(1010, 3) != null) {
                return (Float) PatchDispatcher.getPatch(1010, 3).dispatch(3, new Object[0], this);
            }
            return top;
        }

        public void setTop(float top) {
            if (PatchDispatcher.getPatch(1010, 4) != null) {
                PatchDispatcher.getPatch(1010, 4).dispatch(4, new Object[]{top}, this);
                return;
            }
            this.top = top;
        }

        public float getBottom() {
            if (PatchDispatcher.getPatch(1010, 5) != null) {
                return (Float) PatchDispatcher.getPatch(1010, 5).dispatch(5, new Object[0], this);
            }
            return bottom;
        }

        public void setBottom(float bottom) {
            if (PatchDispatcher.getPatch(1010, 6) != null) {
                PatchDispatcher.getPatch(1010, 6).dispatch(6, new Object[]{bottom}, this);
                return;
            }
            this.bottom = bottom;
        }
    }
}
