/*
 * Draws one week row of a calendar where a single date is picked, styling each in-month day as
 * disabled, picked or normal. initValue stores the date bounds and the pick, then invalidates the
 * view so drawDays redraws. Each method first asks PatchDispatcher for a replacement and returns
 * after dispatching to one if present.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.Canvas;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ctcalendar.CalendarSelectViewHelper.CalendarModel;

import ctrip.common.util.DeviceInfoUtil;

import java.util.Calendar;

public class CtripWeekViewForSingle extends CtripWeekViewBase {

	/**
	 * If either bound is null, every in-month day is drawn as disabled (status 2).
	 */
	protected Calendar mMinDate;
	protected Calendar mMaxDate;
	protected Calendar mSelectedDate;

	private String mText;

	protected CtripWeekViewForSingle(Context context, CtripCalendarTheme calendarTheme, boolean isShowFourLines) {
		super(context, calendarTheme, isShowFourLines);
	}

	@Override
	protected void drawDays(Canvas canvas) {
		// A patch replaces the whole draw, including super.drawDays.
		if (PatchDispatcher.getPatch(1736, 1) != null) {
			PatchDispatcher.getPatch(1736, 1).dispatch(1, new Object[]{canvas}, this);
			return;
		}
		super.drawDays(canvas);

		float textSize1 = mDayNumPaint.getTextSize();
		float textSize2 = mDayTextPaint.getTextSize();
		int dateY1, dateY2;

		// Same baselines as the interval view: with mHeight 100 and a text size of 30 without four
		// lines, the baseline is (100 + 30) / 2 - 10 = 55.
		if (mIsShowFourLines) {
			dateY1 = (int)((mHeight + textSize1) / 2) - DeviceInfoUtil.dipToPixel(2) - (int) Math.ceil(mLabelPaint.getTextSize());
			dateY2 = (int)((mHeight + textSize2) / 2) - DeviceInfoUtil.dipToPixel(2) - (int) Math.ceil(mLabelPaint.getTextSize());
		} else {
			dateY1 = (int)((mHeight + textSize1) / 2) - 10;
			dateY2 = (int)((mHeight + textSize2) / 2) - 10;
		}

		int modelCount = 7; //一周七天
		for (int i = 0; i < modelCount && i < mDayNumbers.size(); i++) {
			if (mDayNumbers.get(i) == null) continue;
			// Column centre; with mWidth 700, column 3 is at 7 * 700 / 14 = 350.
			int x = (2 * i + 1) * mWidth / 14;

			CalendarModel model = mDayNumbers.get(i);
			if (!model.isWithinCurrentMonth()) continue;

			/** 日期不在最大最小时间之内 */
			if (mMinDate == null || mMaxDate == null || model.getCalendar().before(mMinDate) || model.getCalendar().after(mMaxDate)) {
				drawSingleDay(model, i, canvas, x, dateY2, dateY1, 2);
				continue;
			}

			/** 日期为 "不可用" */
			if (model.isDisable()) {
				drawSingleDay(model, i, canvas, x, dateY2, dateY1, 2);
				continue;
			}

			/** 日期为选中日期 */
			if (mSelectedDate != null && mSelectedDate.get(Calendar.YEAR) == model.getCalendar().get(Calendar.YEAR) && mSelectedDate.get(Calendar.DAY_OF_YEAR) == model.getCalendar().get(Calendar.DAY_OF_YEAR)) {
				mDayBgRectF.left = itemWidth * i;
				mDayBgRectF.right = itemWidth * i + itemWidth;
				mDayBgRectF.bottom = mHeight;
				mDayBgRectF.top = 0;
				canvas.drawRoundRect(mDayBgRectF, mDp2, mDp2, mBgPaint);
				drawSingleDay(model, i, canvas, x, dateY2, dateY1, 1);
				continue;
			}
			/** 一般日期 */
			drawSingleDay(model, i, canvas, x, dateY2, dateY1, 0);
		}
	}

	/**
	 * Without a patch this draws nothing; drawPrice and drawLabel behave the same way.
	 */
	protected void drawDate(Canvas canvas, CalendarModel model, int posX, int posY, int dateY1, int dateY2) {
		if (PatchDispatcher.getPatch(1736, 2) != null) {
			PatchDispatcher.getPatch(1736, 2).dispatch(2, new Object[]{canvas, model, posX, posY, dateY1, dateY2}, this);
			return;
		}

	}

	protected void drawPrice(Canvas canvas, CalendarModel model) {
		if (PatchDispatcher.getPatch(1736, 3) != null) {
			PatchDispatcher.getPatch(1736, 3).dispatch(3, new Object[]{canvas, model}, this);
			return;
		}
	}

	protected void drawLabel(Canvas canvas, CalendarModel model) {
		if (PatchDispatcher.getPatch(1736, 4) != null) {
			PatchDispatcher.getPatch(1736, 4).dispatch(4, new Object[]{canvas, model}, this);
			return;
		}

	}

	/**
	 * Assigns the given references, then calls invalidate so the new range and pick are shown on
	 * the next draw.
	 */
	protected void initValue(Calendar mMinDate, Calendar mMaxDate, Calendar mSelectedDate,
							 String text) {
		if (PatchDispatcher.getPatch(1736, 5) != null) {
			PatchDispatcher.getPatch(1736, 5).dispatch(5, new Object[]{mMinDate, mMaxDate, mSelectedDate, text}, this);
			return;
		}
		this.mMinDate = mMinDate;
		this.mMaxDate = mMaxDate;
		this.mSelectedDate = mSelectedDate;
		this.mText = text;

		invalidate();
	}

}
