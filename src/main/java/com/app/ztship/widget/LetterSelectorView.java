/*
 * Draws a vertical letter index bar on a TextView and reports which letter the finger is over.
 * setLetterMap stores the letters and the listener, builds one LetterItem per letter and sets the
 * view's width. onDraw splits the height into 29 equal cells, paints each letter in its cell and
 * records that cell's top and bottom on its LetterItem. onTouch matches the finger's y against
 * those stored bounds to highlight a cell and fire the listener. letterItems is created only in
 * setLetterMap, so that call must come before any move event.
 */
package com.app.ztship.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;

import java.util.ArrayList;
import java.util.List;

public class LetterSelectorView extends TextView implements View.OnTouchListener {

	public interface LetterChangeListener {
		void onLetterChanged(String pLetter);
	}

	private List<LetterItem> letterItems;
	private String[] letters;
	private float density;
	private Paint paint;

	/**
	 * ACTION_UP does not clear this, so touching the same letter again in a later gesture does not
	 * fire the listener a second time.
	 */
	private String lastLetter = "";// 上一次选择的字母

	private LetterChangeListener listener;

	/**
	 * Both values are recomputed on every onDraw from the current height.
	 */
	private float topOffset = 0;// 第一个字母到离容器顶部的偏移像素
	private float cellHeight = 0f;// 字母单元格高度;

	private int selectedIndex = -1;// 当前按住的字母下标，-1 表示没有

	public LetterSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;

		paint = getPaint();
		paint.setAntiAlias(true);
		// Text is 12dp, converted to pixels with the screen density.
		paint.setTextSize(12 * density);
		paint.setTypeface(Typeface.DEFAULT); // 设置字体
		// onTouch always returns true, so the view takes every touch event aimed at it.
		this.setOnTouchListener(this);
	}

	/**
	 * 设置字母列表
	 * 
	 * @param pLetters
	 * @param pListener
	 */
	public void setLetterMap(String[] pLetters, LetterChangeListener pListener) {
		// A null array is ignored, and the previous letters and listener stay in place.
		if (pLetters == null) {
			return;
		}
		letters = pLetters;
		listener = pListener;
		letterItems = new ArrayList<>();
		for (String str : letters) {
			LetterItem item = new LetterItem();
			item.setLetter(str);
			letterItems.add(item);
		}

		// The cast requires that the parent give this view RelativeLayout.LayoutParams. Width is
		// set to the width of "热门" plus 5dp.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) this.getLayoutParams();
		p.width = (int) (measureTextWidth("热门") + 5 * density);
		this.setLayoutParams(p);

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (letters == null || letters.length <= 0) {
			return;
		}

		// 按容器高度计算单元格高度，上下共留 40dp
		cellHeight = (this.getHeight() - 40 * density) / 29;
		// There are always 29 cells, whatever the number of letters. For example, with a height of
		// 1200px and a density of 2, cellHeight is (1200 - 80) / 29 ≈ 38.6 and topOffset is 40px,
		// which is 20dp above and below.
		topOffset = (this.getHeight() - (cellHeight * 29)) / 2;

		for (int i = 0; i < letterItems.size(); i++) {
			LetterItem item = letterItems.get(i);

			if (selectedIndex == i) {
				paint.setColor(getResources().getColor(R.color.orange_common));
				paint.setFakeBoldText(true);
			}
			else {
				paint.setColor(getResources().getColor(R.color.letter_unchoosed_color));
				paint.setFakeBoldText(false);
			}

			String letter = item.getLetter();
			float startX = this.getWidth() / 2 - measureTextWidth(letter) / 2;
			// The baseline sits on the bottom edge of cell i. A null letter is drawn as an empty
			// string.
			canvas.drawText(letter == null ? "" : letter, startX, topOffset + (i + 1) * cellHeight, paint);

			// 保存字母的上下边界
			item.setTop(topOffset + i * cellHeight);
			item.setBottom(topOffset + (i + 1) * cellHeight);
		}
	}

	/**
	 * 计算字符串绘制时的宽度
	 * 
	 * @param text
	 * @return
	 */
	private float measureTextWidth(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}

		return paint.measureText(text);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent me) {
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Pressing down only shades the background; a letter is selected on the first move
			// event.
			this.setBackgroundColor(this.getContext().getResources().getColor(R.color.gray_e));
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float posY = me.getY();

			for (int i = 0; i < letterItems.size(); i++) {
				LetterItem item = letterItems.get(i);
				// Both comparisons are strict, so a y that falls exactly on a cell edge matches no
				// cell and selectedIndex keeps its previous value.
				if (item.getBottom() > posY && item.getTop() < posY) {
					selectedIndex = i;
					if (!item.getLetter().equals(lastLetter)) {
						lastLetter = item.getLetter();
						if (listener != null) {
							listener.onLetterChanged(lastLetter);
						}
					}
					break;
				}
			}

			invalidate();

			break;
		case MotionEvent.ACTION_UP:
			// Lifting the finger clears the highlight and the background, but not lastLetter.
			selectedIndex = -1;
			this.setBackgroundColor(this.getContext().getResources().getColor(android.R.color.transparent));
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Holds a letter together with the vertical bounds of its cell from the last onDraw.
	 */
	class LetterItem {
		private String letter;
		private float top, bottom;

		public String getLetter() {
			return letter;
		}

		public void setLetter(String letter) {
			this.letter = letter;
		}

		public float getTop() {
			return top;
		}

		public void setTop(float top) {
			this.top = top;
		}

		public float getBottom() {
			return bottom;
		}

		public void setBottom(float bottom) {
			this.bottom = bottom;
		}
	}

}
