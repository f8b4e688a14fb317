/*
 * Draws one week row of a calendar in which a start date and a return date can be picked, styling
 * each in-month day as disabled, start, return, inside the range or normal. initValue stores the
 * date bounds, both picks and the side labels, then invalidates the view so drawDays runs again.
 * drawDays classifies up to seven day models and passes a status code to drawSingleDay, which
 * chooses colours and draws the day number or today text, the price, the label and a holiday or
 * vacation marker. Each method first asks PatchDispatcher for a replacement, and when one exists
 * it hands over its arguments and returns without running its own body.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ctcalendar.CalendarSelectViewHelper.CalendarModel;

import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;

public class CtripWeekViewForInterval extends CtripWeekViewBase {

	/**
	 * Bounds of the selectable range; if either bound is null, every in-month day draws as
	 * disabled.
	 */
	protected Calendar mMinDate;
	protected Calendar mMaxDate;
	/**
	 * The start pick and the return pick; days strictly between them get the interval background.
	 */
	protected Calendar mSelectedDate;
	protected Calendar mReturnSelectedDate;

	private String mText;
	/**
	 * When non-empty, replaces the price text of the start day (left) or of the return day
	 * (right).
	 */
	protected String mLeftLable;
	protected String mLeftToast;
	protected String mRightLable;
	protected String mRightToast;

	protected CtripWeekViewForInterval(Context context, CtripCalendarTheme calendarTheme, boolean isShowFourLines) {
		super(context, calendarTheme, isShowFourLines);
	}

	@Override
	protected void drawDays(Canvas canvas) {
		// A patch takes over the whole draw, including the base class drawing done by
		// super.drawDays.
		if (PatchDispatcher.getPatch(1735, 1) != null) {
			PatchDispatcher.getPatch(1735, 1).dispatch(1, new Object[]{canvas}, this);
			return;
		}
		super.drawDays(canvas);

		float textSize1 = mDayNumPaint.getTextSize();
		float textSize2 = mDayTextPaint.getTextSize();
		int dateY1, dateY2;

		// Baselines for the day number (dateY1) and the today text (dateY2) are centred on the row
		// height, then raised. For example, with mHeight 100 and a text size of 30 without four
		// lines, the baseline is 130 / 2 - 10 = 55.
		if (mIsShowFourLines) {
			dateY1 = (int)((mHeight + textSize1) / 2) - DeviceInfoUtil.dipToPixel(2) - (int) Math.ceil(mLabelPaint.getTextSize());
			dateY2 = (int)((mHeight + textSize2) / 2) - DeviceInfoUtil.dipToPixel(2) - (int) Math.ceil(mLabelPaint.getTextSize());
		} else {
			dateY1 = (int)((mHeight + textSize1) / 2) - 10;
			dateY2 = (int)((mHeight + textSize2) / 2) - 10;
		}

		int modelCount = 7; //一周七天
		// Stops at seven columns even if mDayNumbers holds more, and at the list size if it holds
		// fewer.
		for (int i = 0; i < modelCount && i < mDayNumbers.size(); i++) {
			if (mDayNumbers.get(i) == null) continue;
			// Centre of column i when the width is split into seven equal columns; with mWidth
			// 700, i = 0 gives 50 and i = 6 gives 650.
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
				drawSingleDay(model, i, canvas, x, dateY2, dateY1, 1, true);
				continue;
			}

			/** 日期为返回选中日期 */
			if (mReturnSelectedDate != null && mReturnSelectedDate.get(Calendar.YEAR) == model.getCalendar().get(Calendar.YEAR) && mReturnSelectedDate.get(Calendar.DAY_OF_YEAR) == model.getCalendar().get(Calendar.DAY_OF_YEAR)) {
				mDayBgRectF.left = itemWidth * i;
				mDayBgRectF.right = itemWidth * i + itemWidth;
				mDayBgRectF.bottom = mHeight;
				mDayBgRectF.top = 0;
				canvas.drawRoundRect(mDayBgRectF, mDp2, mDp2, mBgPaint);
				drawSingleDay(model, i, canvas, x, dateY2, dateY1, 1, false);
				continue;
			}

			/** 日期处于两个选中日期之间 */
			if (mSelectedDate != null && mReturnSelectedDate != null && mSelectedDate.before(model.getCalendar()) && mReturnSelectedDate.after(model.getCalendar())) {
				mDayBgRectF.left = itemWidth * i;
				mDayBgRectF.right = itemWidth * i + itemWidth;
				mDayBgRectF.bottom = mHeight;
				mDayBgRectF.top = 0;
				canvas.drawRoundRect(mDayBgRectF, mDp2, mDp2, mIntervalBgPaint);
			}

			/** 一般日期 */
			drawSingleDay(model, i, canvas, x, dateY2, dateY1, 0);
		}
	}

	/**
	 * status selects the colour: 0 normal, 1 picked, 2 disabled. isLeft chooses which side label
	 * may replace the price.
	 */
	protected void drawSingleDay(CalendarModel model, int index, Canvas canvas, int posX, int dateY2, int dateY1, int status, boolean isLeft) {
		if (PatchDispatcher.getPatch(1735, 2) != null) {
			PatchDispatcher.getPatch(1735, 2).dispatch(2, new Object[]{model, index, canvas, posX, dateY2, dateY1, status, (byte) (isLeft ? 1 : 0)}, this);
			return;
		}
		String price = model.getPrice();
		String label = model.getLabel();
		// An empty or null side label keeps the model's own price.
		if (isLeft) {
			if (!TextUtils.isEmpty(mLeftLable)) {
				price = mLeftLable;
			}
		} else {
			if (!TextUtils.isEmpty(mRightLable)) {
				price = mRightLable;
			}
		}
		int dateColor;
		int dateY;
		/** 不可用日期 */
		if (status == 2) {
			dateColor = mCalendarTheme.getDisableTextColor();
		}
		/** 如果是普通日 */
		else if (status == 0) {
			// Date type 2 always uses the primary colour, and weekends do too unless their date
			// type is 1; every other normal day is dark grey.
			if (model.getDateType() == 2 || (isWeekend(index) && !(model.getDateType() == 1))) {
				dateColor = mCalendarTheme.getPrimaryColor();
			} else {
				dateColor = 0xFF333333;
			}
		}
		/** 如果是被选择的日期 */
		else if (status == 1) {
			dateColor = mCalendarTheme.getChooseTextColor();
		} else {
			// Any other status code is rejected with an exception.
			throw new IllegalStateException("status not support");
		}

		// Today shows the text 今天 on its own baseline instead of the number, and dateY records
		// which baseline was used so the price can be placed under it.
		if (model.isToday()) {
			mDayTextPaint.setColor(dateColor);
			dateY = dateY2;
			canvas.drawText("今天", posX, dateY2, mDayTextPaint);
		} else {
			mDayNumPaint.setColor(dateColor);
			dateY = dateY1;
			canvas.drawText(String.valueOf(model.getCalendar().get(Calendar.DAY_OF_MONTH)), posX, dateY1, mDayNumPaint);
		}

		if (!StringUtil.emptyOrNull(price)) {
			int hightLightColor;
			// The holiday theme always uses the normal tip colour; other themes highlight any
			// price whose colour differs from the normal tip colour.
			if (model.getPriceColor() == mCalendarTheme.getBottomTipNormalColor() || mCalendarTheme instanceof CtripCalendarHolidayTheme) {
				hightLightColor = mCalendarTheme.getBottomTipNormalColor();
			} else {
				hightLightColor = mCalendarTheme.getBottomTipHightLightColor();
			}
			mPricePaint.setColor(filterTextColor(hightLightColor, status));
			float posY;
			if (mIsShowFourLines) {
				if (!StringUtil.emptyOrNull(label)) {
					int lableColor = model.getLabelColor();
					mLabelPaint.setColor(filterTextColor(lableColor, status));
					canvas.drawText(label, posX, mHeight - DeviceInfoUtil.dipToPixel(10), mLabelPaint);
				}
				// Puts the price one and a half text heights below the date baseline; with dateY
				// 55 and a text size of 20 that gives 85.
				posY = dateY + mPricePaint.getTextSize() / 2 + mPricePaint.getTextSize();
			} else {
				posY = mHeight - DeviceInfoUtil.dipToPixel(10);
			}

			canvas.drawText(price, posX, posY, mPricePaint);
		}
		// Holiday takes precedence, and every drawn day gets either a holiday or a vacation
		// marker.
		if (model.isHoliday()) {
			drawHoliday(canvas, status, index);
		} else {
			drawVacation(canvas, status, index);
		}
	}

	/**
	 * Without a patch this draws nothing; the same holds for drawPrice and drawLabel.
	 */
	protected void drawDate(Canvas canvas, CalendarModel model, int posX, int posY, int dateY1, int dateY2) {
		if (PatchDispatcher.getPatch(1735, 3) != null) {
			PatchDispatcher.getPatch(1735, 3).dispatch(3, new Object[]{canvas, model, posX, posY, dateY1, dateY2}, this);
			return;
		}

	}

	protected void drawPrice(Canvas canvas, CalendarModel model) {
		if (PatchDispatcher.getPatch(1735, 4) != null) {
			PatchDispatcher.getPatch(1735, 4).dispatch(4, new Object[]{canvas, model}, this);
			return;
		}
	}

	protected void drawLabel(Canvas canvas, CalendarModel model) {
		if (PatchDispatcher.getPatch(1735, 5) != null) {
			PatchDispatcher.getPatch(1735, 5).dispatch(5, new Object[]{canvas, model}, this);
			return;
		}

	}

	/**
	 * Stores the references as given and calls invalidate, which schedules a redraw so drawDays
	 * uses the new values.
	 */
	protected void initValue(Calendar mMinDate, Calendar mMaxDate, Calendar mSelectedDate, Calendar mReturnSelectedDate,
							 String text, String leftLable, String leftToast, String rightLable, String rightToast) {
		if (PatchDispatcher.getPatch(1735, 6) != null) {
			PatchDispatcher.getPatch(1735, 6).dispatch(6, new Object[]{mMinDate, mMaxDate, mSelectedDate, mReturnSelectedDate, text, leftLable, leftToast, rightLable, rightToast}, this);
			return;
		}
		this.mMinDate = mMinDate;
		this.mMaxDate = mMaxDate;
		this.mSelectedDate = mSelectedDate;
		this.mReturnSelectedDate = mReturnSelectedDate;
		this.mText = text;
		this.mLeftLable = leftLable;
		this.mLeftToast = leftToast;
		this.mRightLable = rightLable;
		this.mRightToast = rightToast;
		invalidate();
	}

}
