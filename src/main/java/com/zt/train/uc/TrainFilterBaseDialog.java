/*
 * TrainFilterBaseDialog only forwards its constructors and onCreate to Dialog; the filtering work
 * lives in the nested TrainFilterController. The controller builds a bottom-anchored
 * CustomerDialog that filters a train list by seven on/off options, by sets of departure and
 * arrival stations, and by a departure time range in half-hour steps. createDialog must run first,
 * because it inflates the layout and assigns the icons, station columns, timeText and timeRangeBar
 * that setFilterStates, setStations, setSortTime, showDialog and the other dialog methods then
 * use. Station clicks and the range bar update the selected sets and the start and end times as
 * they happen. OK copies the icon states into filterStates and passes all of it to
 * FilterConfirmListener.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.RangeSeekBar;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;

import java.util.Date;
import java.util.HashSet;

/**
 * 列表筛选公共类
 */
public class TrainFilterBaseDialog extends Dialog {

	public TrainFilterBaseDialog(Context context) {
		super(context);
	}

	public TrainFilterBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	protected TrainFilterBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		if (PatchDispatcher.getPatch(6437, 1) != null) {
			PatchDispatcher.getPatch(6437, 1).dispatch(1, new Object[] { savedInstanceState }, this);
			return;
		}

		super.onCreate(savedInstanceState);

	}

	/**
	 * Holds the filter state between showings; one controller is meant to own one dialog, created
	 * by createDialog.
	 */
	public static class TrainFilterController implements View.OnClickListener{

		private Context context = null;
		private CustomerDialog dialog = null;
		private View contentView = null;

		private FilterConfirmListener listener = null;
		private IcoView gaotieIco, dongcheIco, putongIco, otherIco, exchangeIco, ticketIco, repairIco;

		private LinearLayout fromLayout1, fromLayout2, toLayout1, toLayout2;

		private TextView timeText;
		private RangeSeekBar<Integer> timeRangeBar;

		// umeng统计
		private UmengFillerListener umengListener = null;

		/**
		 * Index order: 0 gaotie, 1 dongche, 2 putong, 3 other, 4 ticket, 5 repair, 6 exchange. The
		 * same array object is passed to the listener on every OK.
		 */
		private final boolean[] filterStates = new boolean[] { false, false, false, false, false, false, false };

		/**
		 * setStations replaces these with the caller's sets by reference. The two selected sets
		 * below are owned here, are refilled by copying, and are handed to the listener as they
		 * are.
		 */
		private HashSet<String> fromStations = new HashSet<String>();
		private HashSet<String> toStations = new HashSet<String>();
		private HashSet<String> selectedFromStations = new HashSet<String>();
		private HashSet<String> selectedToStations = new HashSet<String>();
		/**
		 * The defaults cover the whole day. "24:00" is only produced from the range bar when its
		 * maximum reaches 48.
		 */
		private String startTime = "00:00";
		private String endTime = "24:00";

		// 展示购票行程
		private boolean showRoute = false;

		/**
		 * umengListener is called on several clicks and on every range change with no null check,
		 * so it must be non-null once the dialog is in use.
		 */
		public TrainFilterController(Context context, FilterConfirmListener listener,
				UmengFillerListener umengListener) {
			this.context = context;
			this.listener = listener;
			this.umengListener = umengListener;
		}

		public FilterConfirmListener getListener() {
			if(PatchDispatcher.getPatch(6438, 1) != null){
				return (FilterConfirmListener) PatchDispatcher.getPatch(6438, 1).dispatch(1, new Object[0], this);
			}
			return listener;
		}

		/**
		 * 是否显示  添加购票  入口
		 * */
		public void setShowRoute(boolean showRoute) {
			if(PatchDispatcher.getPatch(6438, 2) != null){
				PatchDispatcher.getPatch(6438, 2).dispatch(2, new Object[]{(byte) (showRoute ? 1 : 0)}, this);
				return;
			}
			this.showRoute = showRoute;
		}
		
		public void setListener(FilterConfirmListener listener) {
			if(PatchDispatcher.getPatch(6438, 3) != null){
				PatchDispatcher.getPatch(6438, 3).dispatch(3, new Object[]{listener}, this);
				return;
			}
			this.listener = listener;
		}

		/**
		 * 设置筛选项状态
		 * 
		 * @param stateList
		 *            长度7，依次对应高铁、动车、普通、其他、购票、补票及exchange项
		 * 
		 */
		public void setFilterStates(boolean[] stateList) {
			if(PatchDispatcher.getPatch(6438, 4) != null){
				PatchDispatcher.getPatch(6438, 4).dispatch(4, new Object[]{stateList}, this);
				return;
			}
			// A null array, or one shorter than seven, clears the missing positions to false; for
			// example {true,false,true} leaves indexes 3 to 6 false. Entries beyond seven are
			// ignored.
			int length = 0;
			if (stateList != null) {
				length = stateList.length;
			}

			for (int i = 0; i < filterStates.length; i++) {
				if (i < length) {
					filterStates[i] = stateList[i];
				} else {
					filterStates[i] = false;
				}
			}

			// The icon fields are assigned in createDialog, so this method fails if it is called
			// before createDialog.
			gaotieIco.setSelect(filterStates[0]);
			dongcheIco.setSelect(filterStates[1]);
			putongIco.setSelect(filterStates[2]);
			otherIco.setSelect(filterStates[3]);
			ticketIco.setSelect(filterStates[4]);
			repairIco.setSelect(filterStates[5]);
			exchangeIco.setSelect(filterStates[6]);
		}

		/**
		 * 初始化站站排序列表
		 * 
		 * @param fromStationList
		 *            出发站列表
		 * @param toStationList
		 *            到达站列表
		 * @param prefFromStations
		 *            已选的出发站列表
		 * @param prefToStations
		 *            已选的到达站列表
		 */
		public void setStations(HashSet<String> fromStationList, HashSet<String> toStationList, HashSet<String> prefFromStations, HashSet<String> prefToStations) {
			if(PatchDispatcher.getPatch(6438, 5) != null){
				PatchDispatcher.getPatch(6438, 5).dispatch(5, new Object[]{fromStationList,toStationList,prefFromStations,prefToStations}, this);
				return;
			}
			// The station lists are not copied, while the preferred sets are copied into the owned
			// selections; both preferred sets must be non-null for addAll.
			this.fromStations = fromStationList;
			this.toStations = toStationList;

			this.selectedFromStations.clear();
			this.selectedFromStations.addAll(prefFromStations);
			this.selectedToStations.clear();
			this.selectedToStations.addAll(prefToStations);

			// Clearing both columns first keeps repeated calls from adding duplicate rows.
			fromLayout1.removeAllViews();
			fromLayout2.removeAllViews();
			toLayout1.removeAllViews();
			toLayout2.removeAllViews();

			LayoutInflater servive = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Rows alternate between two columns: row 0 goes to the first layout, row 1 to the
			// second, row 2 to the first again. The order follows HashSet iteration, not
			// alphabetical order.
			int row = 0;
			for (String station : fromStationList) {
				final View view = servive.inflate(R.layout.list_item_train_sort, null);

				final IcoView checkBox = (IcoView) view.findViewById(R.id.icStationCheckBox);
				final TextView stationName = (TextView) view.findViewById(R.id.txtStationName);
				stationName.setText(station);

				if (selectedFromStations.contains(station)) {
					checkBox.setSelect(true);
				} else {
					checkBox.setSelect(false);
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if(PatchDispatcher.getPatch(6439, 1) != null){
							PatchDispatcher.getPatch(6439, 1).dispatch(1, new Object[]{v}, this);
							return;
						}

						// Each click toggles the station shown in this row: it removes the station
						// from the selected set and clears the box, or adds it and checks the box.
						// The change takes effect immediately, before OK is pressed.
						if (selectedFromStations.contains(AppViewUtil.getText(stationName))) {
							checkBox.setSelect(false);
							selectedFromStations.remove(AppViewUtil.getText(stationName));

						} else {
							checkBox.setSelect(true);
							selectedFromStations.add(AppViewUtil.getText(stationName).toString());
						}

					}
				});

				if (row % 2 == 1) {
					fromLayout2.addView(view);
				} else {
					fromLayout1.addView(view);
				}
				row++;
			}

			row = 0;
			// Same two-column build and toggle logic for arrival stations, using the arrival
			// selection set.
			for (String station : toStationList) {
				final View view = servive.inflate(R.layout.list_item_train_sort, null);

				final IcoView checkBox = (IcoView) view.findViewById(R.id.icStationCheckBox);
				final TextView stationName = (TextView) view.findViewById(R.id.txtStationName);
				stationName.setText(station);

				if (selectedToStations.contains(station)) {
					checkBox.setSelect(true);
				} else {
					checkBox.setSelect(false);
				}

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if(PatchDispatcher.getPatch(6440, 1) != null){
							PatchDispatcher.getPatch(6440, 1).dispatch(1, new Object[]{v}, this);
							return;
						}

						if (selectedToStations.contains(AppViewUtil.getText(stationName))) {
							checkBox.setSelect(false);
							selectedToStations.remove(AppViewUtil.getText(stationName));

						} else {
							checkBox.setSelect(true);
							selectedToStations.add(AppViewUtil.getText(stationName).toString());
						}

					}
				});

				if (row % 2 == 1) {
					toLayout2.addView(view);
				} else {
					toLayout1.addView(view);
				}
				row++;
			}

		}
		/**
		 * 设置时间排序的初始时间
		 * 
		 * @param startTime
		 *            开始时间，格式HH:mm
		 * @param endTime
		 *            结束时间，格式HH:mm
		 */
		public void setSortTime(String startTime, String endTime) {
			if(PatchDispatcher.getPatch(6438, 6) != null){
				PatchDispatcher.getPatch(6438, 6).dispatch(6, new Object[]{startTime,endTime}, this);
				return;
			}
			// Needs timeText and timeRangeBar, so it has to be called after createDialog. The
			// minutes from each HH:mm string are divided by 1440, the number of minutes in a day;
			// 360 minutes gives 0.25, which is bar step 12 of 48.
			this.startTime = startTime;
			this.endTime = endTime;
			timeText.setText(startTime + "--" + endTime);

			double normalizedMin = DateUtil.getMinsByStr(startTime) / 1440.0d;
			double normalizedMax = DateUtil.getMinsByStr(endTime) / 1440.0d;

			timeRangeBar.setNormalizedMinValue(normalizedMin);
			timeRangeBar.setNormalizedMaxValue(normalizedMax);
		}

		/**
		 * Stores the inflated view as contentView, which createDialog later sets as the dialog
		 * content; inflateLayoutWithParent overwrites the same field.
		 */
		public View inflateLayout(int layoutId) {
			if(PatchDispatcher.getPatch(6438, 7) != null){
				return (View) PatchDispatcher.getPatch(6438, 7).dispatch(7, new Object[]{layoutId}, this);
			}
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
			return contentView;
		}

		public View inflateLayoutWithParent(int layoutId, ViewGroup viewGroup) {
			if(PatchDispatcher.getPatch(6438, 8) != null){
				return (View) PatchDispatcher.getPatch(6438, 8).dispatch(8, new Object[]{layoutId,viewGroup}, this);
			}
			contentView = LayoutInflater.from(context).inflate(layoutId, viewGroup);
			return contentView;
		}

		/**
		 * 创建列表筛选Dialog
		 */
		public CustomerDialog createDialog() {

			if(PatchDispatcher.getPatch(6438, 9) != null){
				return (CustomerDialog) PatchDispatcher.getPatch(6438, 9).dispatch(9, new Object[0], this);
			}

			// 初始化界面
			View view = inflateLayout(R.layout.filler_dialog_layout);

			// Each call builds a new dialog and reassigns every view field, replacing the previous
			// dialog's references.
			dialog = new CustomerDialog(context, R.style.Base_Dialog);

			TextView cancelView = (TextView) view.findViewById(R.id.txtCancel);
			TextView okView = (TextView) view.findViewById(R.id.txtOk);
			timeText = (TextView) view.findViewById(R.id.txtSortTime);

			View gaotieLayout = view.findViewById(R.id.layGaoTie);
			View dongcheLayout = view.findViewById(R.id.layDongChe);
			View putongLayout = view.findViewById(R.id.layPuTong);
			View otherLayout = view.findViewById(R.id.layOther);
			View exchangeLayout = view.findViewById(R.id.lay_exchange);
			View ticketLayout = view.findViewById(R.id.filter_ticket_layout);
			View repairLayout = view.findViewById(R.id.filter_repair_layout);
			
			gaotieIco = (IcoView) view.findViewById(R.id.icGaotie);
			dongcheIco = (IcoView) view.findViewById(R.id.icDongche);
			putongIco = (IcoView) view.findViewById(R.id.icPuTong);
			otherIco = (IcoView) view.findViewById(R.id.icOther);
			// These three icons are looked up inside their own row layouts rather than from the
			// root view.
			ticketIco = (IcoView) ticketLayout.findViewById(R.id.filter_ticket_ico);
			repairIco = (IcoView) repairLayout.findViewById(R.id.filter_repair_ico);
			exchangeIco = (IcoView) exchangeLayout.findViewById(R.id.ic_exchange);

			fromLayout1 = (LinearLayout) view.findViewById(R.id.layFromSortStation1);
			fromLayout2 = (LinearLayout) view.findViewById(R.id.layFromSortStation2);

			toLayout1 = (LinearLayout) view.findViewById(R.id.layToSortStation1);
			toLayout2 = (LinearLayout) view.findViewById(R.id.layToSortStation2);

			LinearLayout rangeLayout = (LinearLayout) view.findViewById(R.id.laySortTime);

			// 以半小时为单位，共48格
			timeRangeBar = new RangeSeekBar<Integer>(Integer.valueOf(0), Integer.valueOf(48), context, 1);

			// The initial bar position comes from the current startTime and endTime, so values
			// kept from an earlier showing are restored here.
			double normalizedMin = DateUtil.getMinsByStr(startTime) / 1440.0d;
			double normalizedMax = DateUtil.getMinsByStr(endTime) / 1440.0d;

			timeRangeBar.setNormalizedMinValue(normalizedMin);
			timeRangeBar.setNormalizedMaxValue(normalizedMax);

			timeRangeBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
					updateTimeRange(bar, (Integer) minValue, (Integer) maxValue);
				}

				public void updateTimeRange(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
					
					if(PatchDispatcher.getPatch(6441, 1) != null){
						PatchDispatcher.getPatch(6441, 1).dispatch(1, new Object[]{bar, minValue, maxValue}, this);
						return;
					}
					
					//友盟统计
					umengListener.onUmengFiller("TL_filter_aboardtime");

					// minValue times 30 gives minutes; step 13 is 390 minutes, formatted as HH:mm.
					// A maximum of 48 (1440 minutes) is spelled out as "24:00" because the HH
					// pattern only yields hours 00 to 23.
					startTime = DateUtil.DateToStr(DateUtil.roundDate(new Date(), minValue * 30), "HH:mm");
					endTime = maxValue == 48 ? "24:00" : DateUtil.DateToStr(DateUtil.roundDate(new Date(), maxValue * 30), "HH:mm");
					timeText.setText(startTime + "--" + endTime);
				}
			});

			// Emptying the container first leaves the seek bar as its only child.
			rangeLayout.removeAllViews();
			rangeLayout.addView(timeRangeBar);

			// The seven option rows and the two buttons all go to this controller's onClick;
			// station rows have their own listeners.
			gaotieLayout.setOnClickListener(this);
			dongcheLayout.setOnClickListener(this);
			putongLayout.setOnClickListener(this);
			otherLayout.setOnClickListener(this);
			exchangeLayout.setOnClickListener(this);

			cancelView.setOnClickListener(this);
			okView.setOnClickListener(this);
			ticketLayout.setOnClickListener(this);
			repairLayout.setOnClickListener(this);

			// contentView is the view inflated at the start of this method.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(contentView);

			Window window = dialog.getWindow();

			// Anchors the dialog to the bottom of the screen and applies the slide animation
			// style.
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.upOrDownAn);
			
			//展示购票行程
			view.findViewById(R.id.filter_ticket_route_layout).setVisibility(showRoute ? View.VISIBLE : View.GONE);

			return dialog;
		}

		/**
		 * 关闭dialog
		 */
		public void dismissDialog() {
			if(PatchDispatcher.getPatch(6438, 10) != null){
				PatchDispatcher.getPatch(6438, 10).dispatch(10, new Object[0], this);
				return;
			}
			// Needs a dialog from createDialog; before that the dialog field is null.
			dialog.dismiss();
		}

		/**
		 * 获取dialog对象
		 * 
		 * 在{@link #createDialog()}之后才能取到
		 */
		public CustomerDialog getDialog() {
			if(PatchDispatcher.getPatch(6438, 11) != null){
				return (CustomerDialog) PatchDispatcher.getPatch(6438, 11).dispatch(11, new Object[0], this);
			}
			return dialog;
		}

		/**
		 * 模拟宽度适应手机屏幕
		 * 
		 */
		public void fitWidthToScreen() {
			if(PatchDispatcher.getPatch(6438, 12) != null){
				PatchDispatcher.getPatch(6438, 12).dispatch(12, new Object[0], this);
				return;
			}
			// Sets the dialog window width to the full width of the default display; it must run
			// after createDialog.
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			WindowManager.LayoutParams ps = dialog.getWindow().getAttributes();
			ps.width = display.getWidth();
			dialog.getWindow().setAttributes(ps);
		}

		/**
		 * 显示列表筛选dialog
		 */
		public void showDialog() {
			if(PatchDispatcher.getPatch(6438, 13) != null){
				PatchDispatcher.getPatch(6438, 13).dispatch(13, new Object[0], this);
				return;
			}
			dialog.show();
		}
		
		/**
		 * 隐藏dialog
		 */
		public void hideDialog(){
			if(PatchDispatcher.getPatch(6438, 14) != null){
				PatchDispatcher.getPatch(6438, 14).dispatch(14, new Object[0], this);
				return;
			}
			// Dialog.hide keeps the window so that showDialog can show it again, unlike dismiss.
			dialog.hide();
		}

		@Override
		public void onClick(View v) {

			if(PatchDispatcher.getPatch(6438, 15) != null){
				PatchDispatcher.getPatch(6438, 15).dispatch(15, new Object[]{v}, this);
				return;
			}

			// Cancel only dismisses the dialog. It does not roll back station selections or time
			// changes, which were already written to the fields, and icon toggles stay on screen
			// while filterStates keeps its old values.
			int i = v.getId();
			if (i == R.id.txtCancel) {
				dismissDialog();
			} else if (i == R.id.txtOk) {
				// OK copies the icons into filterStates in index order and then calls the
				// listener, which must be non-null.
				filterStates[0] = gaotieIco.isSelect();
				filterStates[1] = dongcheIco.isSelect();
				filterStates[2] = putongIco.isSelect();
				filterStates[3] = otherIco.isSelect();
				filterStates[4] = ticketIco.isSelect();
				filterStates[5] = repairIco.isSelect();
				filterStates[6] = exchangeIco.isSelect();

				listener.onFiller(filterStates, selectedFromStations, selectedToStations, startTime, endTime);
				dismissDialog();
			} else {
				// Option rows only flip their own icon; filterStates changes on OK. Three of the
				// toggles also report an event id.
				if (i == R.id.layGaoTie) {
					// 友盟统计
					umengListener.onUmengFiller("TL_filter_gdc");
					gaotieIco.setSelect(!gaotieIco.isSelect());
				} else if (i == R.id.layDongChe) {
					dongcheIco.setSelect(!dongcheIco.isSelect());
				} else if (i == R.id.layPuTong) {
					// 友盟统计
					umengListener.onUmengFiller("TL_filter_ordinary");
					putongIco.setSelect(!putongIco.isSelect());
				} else if (i == R.id.layOther) {
					otherIco.setSelect(!otherIco.isSelect());
				} else if (i == R.id.lay_exchange) {
					exchangeIco.setSelect(!exchangeIco.isSelect());
				} else if (i == R.id.filter_ticket_layout) {
					ticketIco.setSelect(!ticketIco.isSelect());
				} else if (i == R.id.filter_repair_layout) {
					// 友盟统计
					umengListener.onUmengFiller("TL_filter_shangchebu");
					repairIco.setSelect(!repairIco.isSelect());
				}
			}

		}

		/**
		 * Receives the shared filterStates array, the live selection sets and the HH:mm start and
		 * end strings.
		 */
		public interface FilterConfirmListener {

			/**
			 * 筛选确认
			 * 
			 * @param filterStates
			 *            筛选项选择状态
			 * @param fromStations
			 *            已选的出发站
			 * @param toStations
			 *            已选的到达站
			 * @param timeRangeMin
			 *            时间范围
			 * @param timeRangeMax
			 *            时间范围
			 */
			public void onFiller(boolean[] filterStates, HashSet<String> fromStations, HashSet<String> toStations,
					String timeRangeMin, String timeRangeMax);
		}

		/**
		 * Called with event id strings such as "TL_filter_gdc" when some options or the time range
		 * change.
		 */
		public static interface UmengFillerListener {

			public void onUmengFiller(String eventId);
		}

	}

}
