/*
 * A calendar day cell that keeps five pieces of display state (selectable, current month, today,
 * highlighted and a range position) and exposes them as custom drawable states, so state-list
 * drawables in its background can style the cell. Each setter stores a new value only when it
 * differs from the old one, then calls refreshDrawableState, which makes Android call
 * onCreateDrawableState to rebuild the state array. The cell also holds references to day, holiday
 * and check-in text views that are assigned from outside rather than looked up in its own layout.
 * Every method first asks PatchDispatcher for a patch under class id 1236 and the method's own
 * index, and when one exists, that patch's dispatch runs instead of the method body.
 */
package com.zt.base.Calender2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class CalendarCellView extends FrameLayout {

	/**
	 * Single-attribute arrays in the form mergeDrawableStates takes; each one is added to the
	 * drawable state only while its matching flag or range value is set.
	 */
	private static final int[] STATE_SELECTABLE = { R.attr.state_selectable };
	private static final int[] STATE_CURRENT_MONTH = { R.attr.state_current_month };
	private static final int[] STATE_TODAY = { R.attr.state_today };
	private static final int[] STATE_HIGHLIGHTED = { R.attr.state_highlighted };
	private static final int[] STATE_RANGE_FIRST = { R.attr.state_range_first };
	private static final int[] STATE_RANGE_MIDDLE = { R.attr.state_range_middle };
	private static final int[] STATE_RANGE_LAST = { R.attr.state_range_last };
	private TextView dayOfMonthTextView;

	private TextView holidayOfMonthTextView;
	private TextView checkInTextView;

	private boolean isSelectable = false;
	private boolean isCurrentMonth = false;
	private boolean isToday = false;
	private boolean isHighlighted = false;
	/**
	 * NONE means the cell is in no selected range, so onCreateDrawableState adds no range
	 * attribute for it.
	 */
	private RangeState rangeState = RangeState.NONE;

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSelectable(boolean isSelectable) {
		if (PatchDispatcher.getPatch(1236, 1) != null) {
			// Boolean arguments reach the patch boxed as a Byte, 1 for true and 0 for false; the
			// same encoding is used by every boolean setter below.
			PatchDispatcher.getPatch(1236, 1).dispatch(1, new Object[]{new Byte(isSelectable ? (byte) 1 : (byte) 0)}, this);
		}else if (this.isSelectable != isSelectable) {
			this.isSelectable = isSelectable;
			refreshDrawableState();
		}
	}

	public void setCurrentMonth(boolean isCurrentMonth) {
		if (PatchDispatcher.getPatch(1236, 2) != null) {
			PatchDispatcher.getPatch(1236, 2).dispatch(2, new Object[]{new Byte(isCurrentMonth ? (byte) 1 : (byte) 0)}, this);
		}else if (this.isCurrentMonth != isCurrentMonth) {
			this.isCurrentMonth = isCurrentMonth;
			refreshDrawableState();
		}
	}

	public void setToday(boolean isToday) {
		if (PatchDispatcher.getPatch(1236, 3) != null) {
			PatchDispatcher.getPatch(1236, 3).dispatch(3, new Object[]{new Byte(isToday ? (byte) 1 : (byte) 0)}, this);
		}else if (this.isToday != isToday) {
			this.isToday = isToday;
			refreshDrawableState();
		}
	}

	/**
	 * Only FIRST, MIDDLE and LAST map to drawable states; any other value, NONE included, leaves
	 * every range attribute off after the refresh.
	 */
	public void setRangeState(RangeState rangeState) {
		if (PatchDispatcher.getPatch(1236, 4) != null) {
			PatchDispatcher.getPatch(1236, 4).dispatch(4, new Object[]{rangeState}, this);
		}else if (this.rangeState != rangeState) {
			this.rangeState = rangeState;
			refreshDrawableState();
		}
	}

	public void setHighlighted(boolean isHighlighted) {
		if (PatchDispatcher.getPatch(1236, 5) != null) {
			PatchDispatcher.getPatch(1236, 5).dispatch(5, new Object[]{new Byte(isHighlighted ? (byte) 1 : (byte) 0)}, this);
		}else if (this.isHighlighted != isHighlighted) {
			this.isHighlighted = isHighlighted;
			refreshDrawableState();
		}
	}

	public boolean isCurrentMonth() {
		if (PatchDispatcher.getPatch(1236, 6) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1236, 6).dispatch(6, new Object[0], this)).booleanValue();
		}
		return isCurrentMonth;
	}

	public boolean isToday() {
		if (PatchDispatcher.getPatch(1236, 7) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1236, 7).dispatch(7, new Object[0], this)).booleanValue();
		}
		return isToday;
	}

	public boolean isSelectable() {
		if (PatchDispatcher.getPatch(1236, 8) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1236, 8).dispatch(8, new Object[0], this)).booleanValue();
		}
		return isSelectable;
	}

	public boolean isHighlighted() {
		if (PatchDispatcher.getPatch(1236, 9) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1236, 9).dispatch(9, new Object[0], this)).booleanValue();
		}
		return isHighlighted;
	}

	public RangeState getRangeState() {
		if (PatchDispatcher.getPatch(1236, 10) != null) {
			return (RangeState) PatchDispatcher.getPatch(1236, 10).dispatch(10, new Object[0], this);
		}
		return rangeState;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		if (PatchDispatcher.getPatch(1236, 11) != null) {
			return (int[]) PatchDispatcher.getPatch(1236, 11).dispatch(11, new Object[]{new Integer(extraSpace)}, this);
		}
		// Asks for five spare slots beyond the caller's because at most five attributes can be
		// merged below: the four flags plus one range state, since the range branches exclude each
		// other. For example, a selectable current-month day that starts a range merges three
		// attributes and leaves two slots empty.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
		if (isSelectable) {
			mergeDrawableStates(drawableState, STATE_SELECTABLE);
		}
		if (isCurrentMonth) {
			mergeDrawableStates(drawableState, STATE_CURRENT_MONTH);
		}
		if (isToday) {
			mergeDrawableStates(drawableState, STATE_TODAY);
		}
		if (isHighlighted) {
			mergeDrawableStates(drawableState, STATE_HIGHLIGHTED);
		}
		if (rangeState == RangeState.FIRST) {
			mergeDrawableStates(drawableState, STATE_RANGE_FIRST);
		} else if (rangeState == RangeState.MIDDLE) {
			mergeDrawableStates(drawableState, STATE_RANGE_MIDDLE);
		} else if (rangeState == RangeState.LAST) {
			mergeDrawableStates(drawableState, STATE_RANGE_LAST);
		}
		return drawableState;
	}

	public TextView getHolidayOfMonthTextView() {
		if (PatchDispatcher.getPatch(1236, 12) != null) {
			return (TextView) PatchDispatcher.getPatch(1236, 12).dispatch(12, new Object[0], this);
		}
		return holidayOfMonthTextView;
	}

	public void setHolidayOfMonthTextView(TextView holidayOfMonthTextView) {
		if (PatchDispatcher.getPatch(1236, 13) != null) {
			PatchDispatcher.getPatch(1236, 13).dispatch(13, new Object[]{holidayOfMonthTextView}, this);
			return;
		}
		this.holidayOfMonthTextView = holidayOfMonthTextView;
	}

	public TextView getCheckInTextView() {
		if (PatchDispatcher.getPatch(1236, 14) != null) {
			return (TextView) PatchDispatcher.getPatch(1236, 14).dispatch(14, new Object[0], this);
		}
		return checkInTextView;
	}

	public void setCheckInTextView(TextView checkInTextView) {
		if (PatchDispatcher.getPatch(1236, 15) != null) {
			PatchDispatcher.getPatch(1236, 15).dispatch(15, new Object[]{checkInTextView}, this);
			return;
		}
		this.checkInTextView = checkInTextView;
	}

	/**
	 * Must be called before getDayOfMonthTextView is used, since that getter throws while this
	 * reference is null.
	 */
	public void setDayOfMonthTextView(TextView dayOfMonthTextView) {
		if (PatchDispatcher.getPatch(1236, 16) != null) {
			PatchDispatcher.getPatch(1236, 16).dispatch(16, new Object[]{dayOfMonthTextView}, this);
			return;
		}
		this.dayOfMonthTextView = dayOfMonthTextView;
	}

	public TextView getDayOfMonthTextView() {
		if (PatchDispatcher.getPatch(1236, 17) != null) {
			return (TextView) PatchDispatcher.getPatch(1236, 17).dispatch(17, new Object[0], this);
		}
		// Unlike the holiday and check-in getters, which simply return whatever was set (possibly
		// null), this getter fails fast with an IllegalStateException when no view was assigned.
		if (dayOfMonthTextView == null) {
			throw new IllegalStateException("You have to setDayOfMonthTextView in your custom DayViewAdapter.");
		}
		return dayOfMonthTextView;
	}
}
