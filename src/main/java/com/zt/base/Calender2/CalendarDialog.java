/*
 * Shows a date picker in a bottom-anchored dialog and reports the chosen dates to a listener.
 * CalendarDialog itself only forwards onCreate; the nested Builder inflates the layout, wires a
 * CalendarPickerView with the default day view adapter and a cell decorator, and keeps the commit
 * button enabled only while enough dates are picked. create() must run before show, setdismiss,
 * setALLWidth, setWaringTips, setCalendarViewTitle and getCalendarView, because those rely on the
 * layout, dialog and picker that create() assigns. Tapping commit hands the current selection to
 * the listener and dismisses; tapping the close area only dismisses. Each method first defers to a
 * PatchDispatcher patch when one is registered for it.
 */
package com.zt.base.Calender2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CalendarDialog extends Dialog {
	public CalendarDialog(Context context) {
        super(context);
    }

	public CalendarDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1237, 1) != null) {
			PatchDispatcher.getPatch(1237, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
	}
	
	public static class Builder implements View.OnClickListener {
		private Context context = null;
		/**
		 * Dates reported on commit; holds whatever setSelectedDates gave until a date is tapped,
		 * after which it is replaced by the picker's selection.
		 */
		private List<Date> selectedDates;
		private CustomerDialog dialog = null;
		private View layout = null;
		private TextView btnCommit;
		private TextView titleView;
		private CalendarPickerView calendarView;
		/**
		 * Read once, inside create(), so it must be set before that call to take effect.
		 */
		private CalendarCellDecorator calendarCellDecorator;
		public interface OnCalendarSelectedListener {
			public void onSelected(List<Date> dates);
		}
		private OnCalendarSelectedListener onCalendarSelectedListener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public void setCalendarCellDecorator(
				CalendarCellDecorator calendarCellDecorator) {
			if (PatchDispatcher.getPatch(1238, 1) != null) {
				PatchDispatcher.getPatch(1238, 1).dispatch(1, new Object[]{calendarCellDecorator}, this);
				return;
			}
			this.calendarCellDecorator = calendarCellDecorator;
		}

		public View getLayout(int layoutId) {
			if (PatchDispatcher.getPatch(1238, 2) != null) {
				return (View) PatchDispatcher.getPatch(1238, 2).dispatch(2, new Object[]{new Integer(layoutId)}, this);
			}
			return LayoutInflater.from(context).inflate(layoutId, null);
	    }
		
		public void setSelectedDates(List<Date> selectedDates) {
			if (PatchDispatcher.getPatch(1238, 3) != null) {
				PatchDispatcher.getPatch(1238, 3).dispatch(3, new Object[]{selectedDates}, this);
				return;
			}
			// Only influences the commit button's initial enabled state and what onClick reports
			// before any tap; this builder does not pass these dates to the picker.
			this.selectedDates = selectedDates;
		}
		
		public CustomerDialog create() {
			if (PatchDispatcher.getPatch(1238, 4) != null) {
				return (CustomerDialog) PatchDispatcher.getPatch(1238, 4).dispatch(4, new Object[0], this);
			}
			// Each call inflates a fresh layout and builds a new dialog, replacing the references
			// this builder holds.
			layout = getLayout(R.layout.dialog_calendar);
			dialog = new CustomerDialog(context, R.style.Base_Dialog);
			layout.findViewById(R.id.flay_close).setOnClickListener(this);
			calendarView = (CalendarPickerView) layout.findViewById(R.id.calendar_view);
			calendarView.setCustomDayView(new DefaultDayViewAdapter());
			calendarView.setDecorators(Arrays.asList(calendarCellDecorator));
			btnCommit = (TextView) layout.findViewById(R.id.btn_commit);
			// With null or empty preset dates commit starts disabled; one preset date enables it
			// even in range mode, because this initial check does not consult the selection mode.
			btnCommit.setEnabled(selectedDates != null && selectedDates.size() > 0);
			btnCommit.setOnClickListener(this);
			titleView = (TextView) layout.findViewById(R.id.txt_calendar_title);
			
            calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
				
				@Override
				public void onDateSelected(Date date) {
					// This listener dispatches under class id 1239 and passes itself, the
					// anonymous listener, as the target rather than the builder.
					if (PatchDispatcher.getPatch(1239, 1) != null) {
						PatchDispatcher.getPatch(1239, 1).dispatch(1, new Object[]{date}, this);
						return;
					}
					// Reads the picker's whole current selection rather than just the tapped date,
					// so both the button state and onClick see the same list.
					selectedDates = calendarView.getSelectedDates();
					// a range needs both its start and end date before it can be committed
					int minSize = 1;
					if(calendarView.getSelectionMode() == SelectionMode.RANGE){
						minSize = 2;
					}
					// Example: in RANGE mode with one date in the list, 1 < 2 keeps commit
					// disabled until a second date is present.
					btnCommit.setEnabled(selectedDates.size() >= minSize);
				}
			});
			
			// Touching outside closes the dialog without calling the listener, since onSelected is
			// only invoked from the commit click.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setWindowAnimations(R.style.upOrDownAn);
			return dialog;
		}
		
		/**
		 * 设置底部警告提示
		 */
		public void setWaringTips(String waringTips){
			if (PatchDispatcher.getPatch(1238, 5) != null) {
				PatchDispatcher.getPatch(1238, 5).dispatch(5, new Object[]{waringTips}, this);
				return;
			}
			// A tip that StringUtil.strIsEmpty treats as empty hides the tips row, otherwise the
			// row is shown; the text is assigned in both cases.
			AppViewUtil.setVisibility(layout, R.id.lay_calendar_tips, StringUtil.strIsEmpty(waringTips)?View.GONE : View.VISIBLE);
			AppViewUtil.setText(layout, R.id.text_waring_tips, waringTips);
		}
		
		public CalendarPickerView getCalendarView() {
			if (PatchDispatcher.getPatch(1238, 6) != null) {
				return (CalendarPickerView) PatchDispatcher.getPatch(1238, 6).dispatch(6, new Object[0], this);
			}
			return calendarView;
		}
		
		public void setdismiss(){
			if (PatchDispatcher.getPatch(1238, 7) != null) {
				PatchDispatcher.getPatch(1238, 7).dispatch(7, new Object[0], this);
				return;
			}
			dialog.dismiss();
		}
		
		public CustomerDialog getDialog(){
			if (PatchDispatcher.getPatch(1238, 8) != null) {
				return (CustomerDialog) PatchDispatcher.getPatch(1238, 8).dispatch(8, new Object[0], this);
			}
			return dialog;
		}
		
		public void setALLWidth(){
			if (PatchDispatcher.getPatch(1238, 9) != null) {
				PatchDispatcher.getPatch(1238, 9).dispatch(9, new Object[0], this);
				return;
			}
			// Example: on a 1080 by 1920 display the window becomes 1080 wide and 1536 tall, since
			// 1920 × 0.8 is truncated to an int.
			Display d =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

	        p.width = d.getWidth();    //宽度设置为屏幕
		        
		        p.height = (int)(d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        
	        dialog.getWindow().setAttributes(p);     //设置生效
		}
		
		public void show() {
			if (PatchDispatcher.getPatch(1238, 10) != null) {
				PatchDispatcher.getPatch(1238, 10).dispatch(10, new Object[0], this);
				return;
			}
			dialog.show();
		}
		
		public void setOnCalendarSelectedListener(
				OnCalendarSelectedListener onCalendarSelectedListener) {
			if (PatchDispatcher.getPatch(1238, 11) != null) {
				PatchDispatcher.getPatch(1238, 11).dispatch(11, new Object[]{onCalendarSelectedListener}, this);
				return;
			}
			this.onCalendarSelectedListener = onCalendarSelectedListener;
		}
		
		public void setCalendarViewTitle(String title){
			if (PatchDispatcher.getPatch(1238, 12) != null) {
				PatchDispatcher.getPatch(1238, 12).dispatch(12, new Object[]{title}, this);
				return;
			}
			AppViewUtil.setText(layout, R.id.txt_calendar_title, title);
		}

		@Override
		public void onClick(View v) {
			if (PatchDispatcher.getPatch(1238, 13) != null) {
				PatchDispatcher.getPatch(1238, 13).dispatch(13, new Object[]{v}, this);
				return;
			}
			int viewId = v.getId();
			// Commit passes selectedDates as it stands, which is the preset list if no date was
			// tapped, and dismisses even when no listener is set.
			if(viewId == R.id.btn_commit){
				if(onCalendarSelectedListener != null){
					onCalendarSelectedListener.onSelected(selectedDates);
				}
				setdismiss();
			}else if(viewId == R.id.flay_close){
				setdismiss();
			}
		}
	}
}
