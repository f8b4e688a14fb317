/*
 * Draws one row of a month calendar as a custom View: either a header row with the month name and
 * a top divider (type 0) or a row of up to seven day cells (type 1), each showing a date number or
 * 今天, a price, an optional label and a holiday or 班/休 marker. init supplies the day models, row
 * type and month text. onMeasure and onSizeChanged set the cell width to one seventh of the view
 * width, and the cell height to the shared line height plus, in four-line mode, two price-text
 * lines. onSizeChanged also builds scaled background and marker bitmaps and stores them on the
 * owning calendar view, so setCalendarViewBase must be called before the first size change. Each
 * method first asks PatchDispatcher for a handler registered under its own id; if one exists, the
 * call is handed to it and the body is skipped.
 */
package com.zt.base.ctcalendar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ctcalendar.CalendarSelectViewHelper.CalendarModel;

import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CtripWeekViewBase extends View {


	/** 本周的日期数据 */
	protected ArrayList<CalendarModel> mDayNumbers = new ArrayList();
	/** 月份数字的画笔  */
	protected Paint mDayNumPaint = new Paint();
	/** “今天”文字的画笔 */
	protected Paint mDayTextPaint = new Paint();
	/** 上部月份的画笔 */
	private Paint mMonthDrawPaint = new Paint();
	/** 分割线的画笔 */
	private Paint mLinePaint = new Paint();

	/** dp换算像素的比例 */
	protected float size;
	/** 分割线尺寸 */
	protected float lineSize;
	/**
	 * Two dp in pixels, fixed once at construction.
	 */
	protected final float mDp2;
	protected Paint noRoomTextPaint;
	protected Paint mSmallDisTextPaint;
	protected Paint mTravelDatePaint;
	protected Paint mTravelDisablePaint;
	protected Paint mTravelPricePaint;
	protected Paint mTravelDateSelectedPaint;
	protected Paint mPricePaint = new Paint();
	protected Paint mLabelPaint = new Paint();
	protected int labelMargin;
	protected Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mIntervalBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected CtripCalendarTheme mCalendarTheme;
	protected RectF mDayBgRectF = new RectF();

	/**
	 * Fixed ARGB colors; setUpPaints puts SELECT_BG and INTERVAL_SELECT_BG on mBgPaint and
	 * mIntervalBgPaint.
	 */
	public static final int LABEL_BLUE = 0xFF19A0F0;
	public static final int LABEL_RED = 0XFFFF3513;
	public static final int LABEL_GREEN = 0XFF2EB02C;
	public static final int LABEL_DEFAULT = 0XFF999999;

	public static final int PRICE_TYPE_LABEL_COLOR = 0XFF999999;
	public static final int PRICE_DEFAULT = 0XFFFF3513;

	public static final int SELECT_BG = 0XFF19A0F0;
	public static final int INTERVAL_SELECT_BG = 0XFFDDF1FD;

	public final int NO_ENABLE_DAY = 0XFFcccccc;
	/**
	 * Day-number color for a normal workday cell in drawSingleDay.
	 */
	public final int WORK_DAY = 0XFF333333;
	public final int REST_DAY = 0XFF52BCE8;
	public final int SELECT_COLOR = 0XFFFFFFFF;

	/**
	 * Text sizes in dp; setUpPaints multiplies them by size, e.g. 17 * 3.0 = 51 px for the day
	 * number on a 3x display.
	 */
	private final int TEXT_SIZE_10 = 10;
	private final int TEXT_SIZE_12 = 12;
	private final int TEXT_SIZE_14 = 14;
	private final int TEXT_SIZE_15 = 15;
	private final int TEXT_SIZE_17 = 17;
	private final int TEXT_SIZE_18 = 18;

	/**
	 * Owning calendar view: holds the shared scaled bitmaps and the vacation-icon switch;
	 * onSizeChanged and drawVacation dereference it.
	 */
	protected CtripCalendarViewBase calendarViewBase;
	protected int mWidth, mHeight;

	/**
	 * One seventh of the width, truncated: 1080 px gives 154 px cells with 2 px left over at the
	 * right.
	 */
	protected int itemWidth;

	/**
	 * Same formula as mHeight, recomputed during measure and size change.
	 */
	protected int itemHeight;
	private int workRestWidth;
	private int workRestHeight;
	private String month;

	/**
	 * When true, the row grows by two price-text lines minus 5 dp, and the label and price are
	 * stacked under the day.
	 */
	protected boolean mIsShowFourLines;
	/**
	 * Scale matrix reused for the backgrounds and then, after reset, for the markers.
	 */
	private Matrix normalMatrix;
	/**
	 * True only between the start and the end or cancel of the animateDate animator.
	 */
	private boolean drawAnimateBg;
	/**
	 * RGB with no alpha byte; the animator ORs the current alpha into the top byte.
	 */
	private int animateBgColor = 0x199FDE;
    private Calendar animateCalendar;
    private int cellBgColor = Color.WHITE;
	/**
	 * Row kind set by init: 0 draws the month header, 1 draws day cells, and any other value draws
	 * nothing in onDraw.
	 */
	private int type;

	/**
	 * size must be set before setUpPaints, and setUpPaints must run before mHeight, which reads
	 * the price text size. Without resources, the paints stay unstyled and the heights stay 0.
	 */
	protected CtripWeekViewBase(Context context ,CtripCalendarTheme theme,boolean mIsShowFourLines) {
		super(context);
		mCalendarTheme = theme;
		this.mIsShowFourLines = mIsShowFourLines;
		mDp2 = DeviceInfoUtil.dipToPixel(2);
		if (getResources()!=null) {
			size = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources()
							.getDisplayMetrics());
			// The cast applies to size before the multiply: size 2.75 gives 2 * 5 = 10, not 13.
			labelMargin = (int) size * 5;
			lineSize = 1f;
			setUpPaints();
			// With size 3, price text is 30 px, so mHeight = line height + 60 - 15 = line height +
			// 45.
			if (mIsShowFourLines) {
				mHeight = CalendarUtils.getLineHeight()
						+ (int)(Math.ceil(mPricePaint.getTextSize()))*2
						- DeviceInfoUtil.dipToPixel(5);
			} else {
				mHeight = CalendarUtils.getLineHeight()
						+ DeviceInfoUtil.dipToPixel(4);
			}
			workRestWidth = DeviceInfoUtil.dipToPixel(11);
			workRestHeight = DeviceInfoUtil.dipToPixel(11);
		}


	}

	/**
	 * onDraw calls this for type-1 rows after the highlight is painted; the body here draws
	 * nothing.
	 */
	protected void drawDays(Canvas canvas) {
		if (PatchDispatcher.getPatch(1731, 1) != null) { PatchDispatcher.getPatch(1731, 1).dispatch(1, new Object[]{canvas}, this); return; }
	}



	/**
	 * super.onMeasure is not called, so getMeasuredWidth returns the width from the previous pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchDispatcher.getPatch(1731, 2) != null) { PatchDispatcher.getPatch(1731, 2).dispatch(2, new Object[]{widthMeasureSpec,heightMeasureSpec}, this); return; }
		// First pass: nothing is measured yet, so take the spec width and the constructor's
		// mHeight.
		if (getMeasuredWidth() == 0) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeight);
		}else if (getMeasuredWidth() < DeviceUtil.getWindowWidth() * 2) {
			itemWidth = getMeasuredWidth() / 7;
			if (mIsShowFourLines) {
				itemHeight = CalendarUtils.getLineHeight()
						+ (int)(Math.ceil(mPricePaint.getTextSize()))*2
						- DeviceInfoUtil.dipToPixel(5);
			} else {
				itemHeight = CalendarUtils.getLineHeight()
						+ DeviceInfoUtil.dipToPixel(4);
			}
			// A zero height leaves the previous dimension in place.
			if (itemHeight != 0) {
				setMeasuredDimension(getMeasuredWidth(), itemHeight);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchDispatcher.getPatch(1731, 3) != null) { PatchDispatcher.getPatch(1731, 3).dispatch(3, new Object[]{w,h,oldw,oldh}, this); return; }
		super.onSizeChanged(w, h, oldw, oldh);


		// Same width guard as onMeasure; wider sizes leave every field unchanged.
		if (w < DeviceUtil.getWindowWidth() * 2) {
			mWidth = w;
			itemWidth = mWidth / 7;

			if (mIsShowFourLines) {
				itemHeight = CalendarUtils.getLineHeight()
						+ (int)(Math.ceil(mPricePaint.getTextSize())) * 2
						- DeviceInfoUtil.dipToPixel(5);

				mHeight = CalendarUtils.getLineHeight()
						+ (int)(Math.ceil(mPricePaint.getTextSize())) * 2
						- DeviceInfoUtil.dipToPixel(5);
			} else {
				itemHeight = CalendarUtils.getLineHeight()
						+ DeviceInfoUtil.dipToPixel(4);
				mHeight = CalendarUtils.getLineHeight()
						+ DeviceInfoUtil.dipToPixel(4);
			}

			// A changed height re-lays the view out at the same left and top, so its bounds match
			// the new row height, then repaints.
			if (mHeight != oldh) {
				this.layout(getLeft(), getTop(), getLeft() + mWidth, getTop() + mHeight);
				invalidate();
			}

			// The bitmaps are shared through the calendar view. They are rebuilt only when the
			// select or during bitmap is missing, and only once there is a cell width to scale to.
			if ((calendarViewBase.getSelectBitmap() == null
					|| calendarViewBase.getDuringBitmap() == null)
					&& itemWidth > 0
					&&getResources()!=null
					) {
				// Old bitmaps are recycled before replacement; any exception here is swallowed, so
				// the rebuild still proceeds.
				try {
					if (calendarViewBase.getSelectBitmap() != null && !calendarViewBase.getSelectBitmap().isRecycled()) {

						calendarViewBase.getSelectBitmap().recycle();

					}
					if (calendarViewBase.getDuringBitmap() != null && !calendarViewBase.getDuringBitmap().isRecycled()) {
						calendarViewBase.getDuringBitmap().recycle();


					}
					if (calendarViewBase.getNormalBitmap() != null && !calendarViewBase.getNormalBitmap().isRecycled()) {
						calendarViewBase.getNormalBitmap().recycle();

					}
					if (calendarViewBase.getSelectBackBitmap() != null && !calendarViewBase.getSelectBackBitmap().isRecycled()) {
						calendarViewBase.getSelectBackBitmap().recycle();

					}

				}catch (Exception e){}

				Bitmap selectBitmap ;
				Bitmap normalBitmap ;
				Bitmap duringBitmap ;
				Bitmap workBitmap;
				Bitmap restBitmap;

				selectBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.common_bg_dateblue);
				duringBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.common_bg_date_active);
				normalBitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.common_bg_dategreen);
				restBitmap = BitmapFactory.decodeResource(
						getResources(),R.drawable.ico_tag_rest);
				workBitmap = BitmapFactory.decodeResource(
						getResources(),R.drawable.ico_tag_work);
				// All three backgrounds are cut at the select drawable's size and scaled to an
				// itemWidth square: a 100x100 source with 154 px cells scales by 1.54 on both
				// axes.
				int width = selectBitmap.getWidth();
				int height = selectBitmap.getHeight();
				normalMatrix = new Matrix();
				normalMatrix.reset();
				normalMatrix.postScale((float) itemWidth / width, (float) itemWidth / height);
				calendarViewBase.setSelectBitmap(
						Bitmap.createBitmap(
								selectBitmap, 0, 0, width, height,
								normalMatrix, true)
				);
				calendarViewBase.setDuringBitmap(
						Bitmap.createBitmap(
								duringBitmap, 0, 0, width, height,
								normalMatrix, true)
				);
				calendarViewBase.setSelectBackBitmap(
						Bitmap.createBitmap(
								normalBitmap, 0, 0, width, height,
								normalMatrix, true)
				);
				// The work and rest markers are cut at the work drawable's size and scaled to an
				// 11 dp square.
				int workbitmapWidth = workBitmap.getWidth();
				int workbitmapHeight = workBitmap.getHeight();
				normalMatrix.reset();
				normalMatrix.postScale((workRestWidth / (float) workbitmapWidth), (workRestHeight / (float) workbitmapHeight));
				calendarViewBase.setWorkBitmap(
						Bitmap.createBitmap(
								workBitmap, 0, 0, workbitmapWidth, workbitmapHeight,
								normalMatrix, true)
				);

				calendarViewBase.setRestBitmap(
						Bitmap.createBitmap(
								restBitmap, 0, 0, workbitmapWidth, workbitmapHeight,
								normalMatrix,true)
				);
				// The decoded sources are no longer needed once the scaled copies are stored.
				selectBitmap.recycle();
				duringBitmap.recycle();
				normalBitmap.recycle();
				// Bitmap.createBitmap can return the source itself under an identity matrix, so
				// the marker sources are recycled only when a real scale was applied.
				if (!normalMatrix.isIdentity()) {
					workBitmap.recycle();
					restBitmap.recycle();
				}
			}

		}

	}




	@Override
	protected void onDraw(Canvas canvas) {
		if (PatchDispatcher.getPatch(1731, 4) != null) { PatchDispatcher.getPatch(1731, 4).dispatch(4, new Object[]{canvas}, this); return; }
		switch (type) {
			case 0: {
				// Header row: light gray fill, divider along the top edge, then the month
				// centered.
				canvas.drawARGB(255, 247, 247, 247);
				drawXLines(canvas);
				drawMonth(canvas);
				break;
			}
			case 1: {
				// Day row: white fill first, so the flashing highlight sits under the day content.
				canvas.drawARGB(255, 255, 255, 255);
				if (drawAnimateBg) {
                    drawAnimateBg(animateCalendar,canvas);
				}
				drawDays(canvas);
				break;
			}

		}
	}

	public CtripCalendarViewBase getCalendarViewBase() {
		if (PatchDispatcher.getPatch(1731, 5) != null) { return (CtripCalendarViewBase) PatchDispatcher.getPatch(1731, 5).dispatch(5, new Object[0], this); }
		return calendarViewBase;
	}

	public void setCalendarViewBase(CtripCalendarViewBase calendarViewBase) {
		if (PatchDispatcher.getPatch(1731, 6) != null) { PatchDispatcher.getPatch(1731, 6).dispatch(6, new Object[]{calendarViewBase}, this); } else {
			this.calendarViewBase = calendarViewBase;
		}
	}



	/**
	 * Column = x / itemWidth, truncated: x = 400 with 154 px cells gives 2, the third day.
	 */
	protected CalendarModel getDateFromOffset(float x) {
		if (PatchDispatcher.getPatch(1731, 7) != null) { return (CalendarModel) PatchDispatcher.getPatch(1731, 7).dispatch(7, new Object[]{x}, this); }
		int intvalue = (int) (x / itemWidth);
		CalendarModel model = null;
		// Columns outside the list, such as the 2 px slack right of the seventh cell (x = 1079
		// gives 7), return null.
		if (mDayNumbers != null && intvalue >= 0 && intvalue < mDayNumbers.size()) {
			model = mDayNumbers.get(intvalue);
		}
		return model;
	}

	/**
	 * Renders this row into a bitmap one cell wide, so the cell under x becomes a standalone
	 * ImageView.
	 */
	protected View getSelectDayPopView(float x) {
		if (PatchDispatcher.getPatch(1731, 8) != null) { return (View) PatchDispatcher.getPatch(1731, 8).dispatch(8, new Object[]{x}, this); }
		int intvalue = (int) (x / itemWidth);
		// RGB_565 has no alpha channel, so the snapshot is opaque.
		Bitmap bitmap = Bitmap.createBitmap(itemWidth, mHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Shifts the chosen cell to the origin: column 2 with 154 px cells translates by -308.
		canvas.translate(-intvalue * itemWidth, 0);
		this.draw(canvas);
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		return imageView;
	}

	/**
	 * Keeps a reference to the caller's list and sets the row type and month text; it does not
	 * invalidate.
	 */
	protected void init(int week, ArrayList<CalendarModel> weekDays, int type,String month) {
		if (PatchDispatcher.getPatch(1731, 9) != null) { PatchDispatcher.getPatch(1731, 9).dispatch(9, new Object[]{week,weekDays,type,month}, this); return; }
		mDayNumbers = weekDays;
		this.type = type;
		this.month = month;
	}

	protected ArrayList<CalendarModel> getmDayNumbers() {
		if (PatchDispatcher.getPatch(1731, 10) != null) { return (ArrayList<CalendarModel>) PatchDispatcher.getPatch(1731, 10).dispatch(10, new Object[0], this); }
		return mDayNumbers;
	}

	protected void setmDayNumbers(ArrayList<CalendarModel> mDayNumbers) {
		if (PatchDispatcher.getPatch(1731, 11) != null) { PatchDispatcher.getPatch(1731, 11).dispatch(11, new Object[]{mDayNumbers}, this); } else {
			this.mDayNumbers = mDayNumbers;
		}
	}

	protected int getType() {
		if (PatchDispatcher.getPatch(1731, 12) != null) { return (int) PatchDispatcher.getPatch(1731, 12).dispatch(12, new Object[0], this); }
		return type;
	}

	protected void setType(int type) {
		if (PatchDispatcher.getPatch(1731, 13) != null) { PatchDispatcher.getPatch(1731, 13).dispatch(13, new Object[]{type}, this); } else {
			this.type = type;
		}
	}



	private void drawMonth(Canvas canvas) {
		if (PatchDispatcher.getPatch(1731, 14) != null) { PatchDispatcher.getPatch(1731, 14).dispatch(14, new Object[]{canvas}, this); return; }
		float textHeight = mMonthDrawPaint.getTextSize();
		// Centers the baseline vertically: mHeight 100, ascent -40 and descent 10 give 50 + 15 =
		// 65.
		float py = mHeight / 2 - (mMonthDrawPaint.descent() + mMonthDrawPaint.ascent()) / 2;
		py = (int)(py);
		// mWidth * 7 / 14 is half the width in integer math (1080 gives 540); center alignment
		// centers the text there.
		int monthIndex = mWidth * 7 / 14;
		canvas.drawText(month, monthIndex, py, mMonthDrawPaint);
	}





	protected boolean isWeekend(int i) {
		if (PatchDispatcher.getPatch(1731, 15) != null) { return (boolean) PatchDispatcher.getPatch(1731, 15).dispatch(15, new Object[]{i}, this); }
		// The first and last columns count as the weekend.
		return i == 0 || i == 6;
	}



	/**
	 * Draws one cell's text. offsetY1 is the baseline for 今天 and offsetY2 for the date number;
	 * cellCenterX is the x for all center-aligned text.
	 */
	protected void drawSingleDay(CalendarModel cM, int dayPosition, Canvas g, int cellCenterX, int offsetY1, int offsetY2, int status){
		if (PatchDispatcher.getPatch(1731, 16) != null) { PatchDispatcher.getPatch(1731, 16).dispatch(16, new Object[]{cM,dayPosition,g,cellCenterX,offsetY1,offsetY2,status}, this); return; }
		String price = cM.getPrice();
		String label = cM.getLabel();
		int dayTextColor = 0X000000;
		int priceTextColor = 0X000000;

		if (status == STATUS_DISABLE) {//不可点击的日期
			dayTextColor = mCalendarTheme.getDisableTextColor();

		} else if (status == STATUS_NORMAL) {//可以点击的日期
			// && binds tighter than ||: type 2 always gets the primary color, and a weekend column
			// gets it unless its type is 1. A type-1 date in column 6 is drawn in WORK_DAY.
			if (cM.getDateType() == 2 || isWeekend(dayPosition) && !(cM.getDateType() == 1)) {
				dayTextColor = mCalendarTheme.getPrimaryColor();
			} else {
				dayTextColor = WORK_DAY;
			}
		} else if (status == STATUS_CHOOSE) {//已选中的日期
			dayTextColor = mCalendarTheme.getChooseTextColor();

		}else {
			// Any status other than the three constants fails here, before anything is drawn.
			throw new IllegalStateException("status not support");
		}



		float dayY;
		if (cM.isToday()) {
			mDayTextPaint.setColor(dayTextColor);
			dayY = offsetY1;
			g.drawText("今天", cellCenterX, dayY, mDayTextPaint);
		} else {
			mDayNumPaint.setColor(dayTextColor);
			dayY = offsetY2;
			g.drawText(String.valueOf(cM.getCalendar().get(Calendar.DATE)), cellCenterX, dayY, mDayNumPaint);
		}
		// Only a non-empty price draws the price line and, in four-line mode, the label.
		if (!StringUtil.emptyOrNull(price)) {

			// The holiday theme always uses the normal tip color; other themes use it only when
			// the model's price color equals it.
			if(cM.getPriceColor() == mCalendarTheme.getBottomTipNormalColor() ||
					mCalendarTheme instanceof CtripCalendarHolidayTheme){
				priceTextColor  = mCalendarTheme.getBottomTipNormalColor();
			}else {
				priceTextColor = mCalendarTheme.getBottomTipHightLightColor();
			}

			mPricePaint.setColor(filterTextColor(priceTextColor, status));

			// The default price baseline is 10 dp above the row bottom. In four-line mode, the
			// label takes that spot and the price moves 1.5 price-text heights below the day
			// baseline: a day at 60 with 30 px text puts the price at 105.
			float py = mHeight - DeviceInfoUtil.dipToPixel(10);
			if (mIsShowFourLines){
				if (!StringUtil.emptyOrNull(label)) {
					int color = cM.getLabelColor();
					mLabelPaint.setColor(filterTextColor(color, status));
					g.drawText(label, cellCenterX,  py, mLabelPaint);
				}
				py = dayY + mPricePaint.getTextSize() / 2 + mPricePaint.getTextSize();
			}
			g.drawText(price, cellCenterX, py, mPricePaint);

		}

		// A holiday shows its name; any other date may show a 班 or 休 marker instead.
		if (cM.isHoliday() ) {
			drawHoliday(g, status, dayPosition);
		} else {
			drawVacation(g, status, dayPosition);
		}

	}

	/**
	 * 描述：显示班、休标记
	 */
	public void drawVacation(Canvas g, int status, int dayPosition) {
		if (PatchDispatcher.getPatch(1731, 17) != null) { PatchDispatcher.getPatch(1731, 17).dispatch(17, new Object[]{g,status,dayPosition}, this); return; }
		// Returns early unless the owning calendar view enables vacation icons.
		boolean show = getCalendarViewBase().mShowVacationIcon;
		if (!show) {
			return;
		}

		String vacation = null;
		int vacationColor = 0;
		// Only date types 1 and 2 draw a marker; every other type returns.
		switch (mDayNumbers.get(dayPosition).getDateType()) {
			case 1:
				vacation = "班";
				vacationColor = mCalendarTheme.getTopTipNormalColor();
				break;
			case 2:
				vacation = "休";
				vacationColor = mCalendarTheme.getTopTipHighLightColor();
				break;
			default:
				return;
		}



		float vacationTextSize = mPaint.getTextSize() ;
		// The baseline is 10 raw pixels plus the text size from the row top (30 px text gives 40);
		// x is the cell center.
		float vacationY = 10 + vacationTextSize;
		float vacationX = dayPosition * itemWidth + itemWidth / 2;
		mPaint.setColor(filterTextColor(vacationColor, status));
		g.drawText(vacation, vacationX, vacationY, mPaint);
	}

	/**
	 * 描述： 绘制节日名称
	 */
	public void drawHoliday(Canvas g, int status, int dayPosition) {
		if (PatchDispatcher.getPatch(1731, 18) != null) { PatchDispatcher.getPatch(1731, 18).dispatch(18, new Object[]{g,status,dayPosition}, this); return; }
		String vacation = null;
		CalendarModel model = mDayNumbers.get(dayPosition);
		// Empty or null holiday text draws nothing.
		vacation = model.getColorlessText();
		if (TextUtils.isEmpty(vacation)) {
			return;
		}
		int vacationColor = mCalendarTheme.getTopTipNormalColor();
		// Type-2 dates use the highlight tip color.
		if (mDayNumbers.get(dayPosition).getDateType() == 2) {//如果是节假日，则显示高亮颜色
			vacationColor = mCalendarTheme.getTopTipHighLightColor();
		}
		float vacationTextSize = mPaint.getTextSize() ;
		float vacationY = 10 + vacationTextSize;
		float vacationX = dayPosition * itemWidth + itemWidth / 2;
		mPaint.setColor(filterTextColor(vacationColor, status));
		g.drawText(vacation, vacationX, vacationY, mPaint);

	}

	/**
	 * Selected and disabled states replace the given color with the theme's choose or disable
	 * color; normal status keeps it.
	 */
	protected int filterTextColor(int color,int status){
		if (PatchDispatcher.getPatch(1731, 19) != null) { return (int) PatchDispatcher.getPatch(1731, 19).dispatch(19, new Object[]{color,status}, this); }
		int resultColor = color;
        if (status == STATUS_CHOOSE) {
            resultColor = mCalendarTheme.getChooseTextColor();
        }else if (status == STATUS_DISABLE) {
            resultColor = mCalendarTheme.getDisableTextColor();
        }
		return resultColor;
	}
	
	

	

	private void drawXLines(Canvas g) {
		if (PatchDispatcher.getPatch(1731, 20) != null) { PatchDispatcher.getPatch(1731, 20).dispatch(20, new Object[]{g}, this); return; }


		// One horizontal line along y = 0 across the width.
		g.drawLine(0, 0, mWidth, 0, mLinePaint);
	}



	
	/**
	 * Cell states passed to drawSingleDay and filterTextColor.
	 */
	protected final static int STATUS_NORMAL = 0;
	protected final static int STATUS_CHOOSE = 1;
	protected final static int STATUS_DISABLE = 2;

	/**
	 * Every text paint is center-aligned, so the x passed to drawText is a cell center.
	 */
	private void setUpPaints() {
		if (PatchDispatcher.getPatch(1731, 21) != null) { PatchDispatcher.getPatch(1731, 21).dispatch(21, new Object[0], this); return; }
		mMonthDrawPaint.setAntiAlias(true);
		mMonthDrawPaint.setTextSize(size * TEXT_SIZE_15);
		mMonthDrawPaint.setStyle(Style.FILL);
		mMonthDrawPaint.setColor(getResources().getColor(R.color.gray_1));
		mMonthDrawPaint.setTextAlign(Paint.Align.CENTER);

		mDayNumPaint.setAntiAlias(true);
		mDayNumPaint.setTextSize(size * TEXT_SIZE_17);
		mDayNumPaint.setStyle(Style.FILL);
		mDayNumPaint.setTextAlign(Paint.Align.CENTER);

		mDayTextPaint.setAntiAlias(true);
		mDayTextPaint.setTextSize(size * TEXT_SIZE_14);
		mDayTextPaint.setStyle(Style.FILL);
		mDayTextPaint.setTextAlign(Paint.Align.CENTER);

		mLinePaint.setStyle(Style.STROKE);
		mLinePaint.setStrokeWidth(lineSize);
		mLinePaint.setColor(getResources().getColor(R.color.calendar_divider));
		mLinePaint.setAntiAlias(true);

		mBgPaint.setColor(SELECT_BG);
		mIntervalBgPaint.setColor(INTERVAL_SELECT_BG);

		mPricePaint.setTextSize(size * TEXT_SIZE_10);
		mPricePaint.setAntiAlias(true);
		mPricePaint.setStyle(Style.FILL);
		mPricePaint.setTextAlign(Paint.Align.CENTER);

		mPaint.setTextSize(size * 10 );
		mPaint.setTextAlign(Paint.Align.CENTER);

		mLabelPaint.setTextSize(size * TEXT_SIZE_10);
		mLabelPaint.setAntiAlias(true);
		mLabelPaint.setStyle(Style.FILL);
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
	}


    public void animateDate(final Calendar calendar) {
		if (PatchDispatcher.getPatch(1731, 22) != null) { PatchDispatcher.getPatch(1731, 22).dispatch(22, new Object[]{calendar}, this); return; }
        // A null date starts no animation and leaves the previous target.
        if (calendar == null) {
            return;
        }
        this.animateCalendar = calendar;
        // Alpha runs 0 to 255 in 350 ms, with 3 reversed repeats: four passes (up, down, up,
        // down), 1400 ms in total, ending transparent.
        ValueAnimator animator = ValueAnimator.ofInt(0, 0xFF);
        animator.setDuration(350);
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
				if (PatchDispatcher.getPatch(1732, 1) != null) { PatchDispatcher.getPatch(1732, 1).dispatch(1, new Object[]{animation}, this); return; }
                CtripWeekViewBase.this.drawAnimateBg = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
				// End and cancel both restore white and stop drawing the highlight.
				if (PatchDispatcher.getPatch(1732, 3) != null) { PatchDispatcher.getPatch(1732, 3).dispatch(3, new Object[]{animation}, this); return; }
                CtripWeekViewBase.this.cellBgColor = Color.WHITE;
                CtripWeekViewBase.this.drawAnimateBg = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
				if (PatchDispatcher.getPatch(1732, 4) != null) { PatchDispatcher.getPatch(1732, 4).dispatch(4, new Object[]{animation}, this); return; }
                CtripWeekViewBase.this.cellBgColor = Color.WHITE;
                CtripWeekViewBase.this.drawAnimateBg = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
				if (PatchDispatcher.getPatch(1732, 2) != null) { PatchDispatcher.getPatch(1732, 2).dispatch(2, new Object[]{animation}, this); return; }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
				if (PatchDispatcher.getPatch(1733, 1) != null) { PatchDispatcher.getPatch(1733, 1).dispatch(1, new Object[]{animation}, this); return; }
                // Alpha 128 (0x80) gives 0x80199FDE; each update repaints the row.
                int alpha = (int) animation.getAnimatedValue();
                CtripWeekViewBase.this.cellBgColor = (alpha << 24) | CtripWeekViewBase.this.animateBgColor;
                CtripWeekViewBase.this.invalidate();
            }
        });
        animator.start();

    }

    private void drawAnimateBg(Calendar calendar, Canvas canvas) {
		if (PatchDispatcher.getPatch(1731, 23) != null) { PatchDispatcher.getPatch(1731, 23).dispatch(23, new Object[]{calendar,canvas}, this); return; }
        if (calendar == null) {
            return;
        }
        // Matches by Calendar.equals, which needs the same instant and settings, not just the same
        // day. No match leaves -1, and nothing is drawn.
        int dayPosition = -1;
        for (CalendarModel cm : mDayNumbers) {
            if (cm.getCalendar().equals(calendar)) {
                dayPosition =  mDayNumbers.indexOf(cm);
            }
        }
		if (dayPosition>=0) {
			Rect rect = new Rect();
			Paint paint = new Paint();
			paint.setColor(cellBgColor);
			// The highlight covers the whole column from top to mHeight.
			rect.left = dayPosition * itemWidth;
			rect.right = dayPosition * itemWidth + itemWidth;
			rect.bottom = mHeight;
			rect.top = 0;
			canvas.drawRect(rect, paint);
		}

    }

    public int getItemWidth() {
		if (PatchDispatcher.getPatch(1731, 24) != null) { return (int) PatchDispatcher.getPatch(1731, 24).dispatch(24, new Object[0], this); }
        return itemWidth;
    }

    public int getItemHeight() {
		if (PatchDispatcher.getPatch(1731, 25) != null) { return (int) PatchDispatcher.getPatch(1731, 25).dispatch(25, new Object[0], this); }
        return itemHeight;
    }
}
