/*
 * Shows a selectable list of PassengerModel rows and keeps the user's choice as a set of passenger
 * IDs. setData or setDataWithMode replace the rows and the starting selection. getView then greys
 * out passengers who may not be chosen, and doing so also drops them from the selection. A tap on
 * a row checks that the passenger data is complete, then toggles the selection under the
 * single-select flag and the ticket limit. After that it passes getSelectedPassengers to the
 * PassengerSelectListener. Each patched method first asks PatchDispatcher for a patch and hands
 * the call over when one exists.
 */
package com.weltarex.bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Select Passenger Adapter
 */
public class PassengerSelectAdapter2 extends BaseListAdapter<PassengerModel> {
	
	/**
	 * Selection is kept as passenger IDs turned into strings rather than as positions, so it
	 * follows a passenger when the list is reordered.
	 */
	private ArrayList<String> selectedIds = new ArrayList<>();
	/**
	 * Maps a row position to the checked state shown at its last getView; the row click reads it
	 * to choose between deselecting and selecting.
	 */
	private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
	private boolean singleSelect = false;
	/**
	 * Upper bound on the size of selectedIds in multi-select mode; with 0, no passenger can be
	 * added.
	 */
	private int ticketLimit;
	/**
	 * When PubFun.isEmpty reports this list empty, every passport type is allowed.
	 */
	private ArrayList<String> passportTypes;
	/**
	 * With 0, 儿童票 (child ticket) passengers are greyed out; any other value shows them enabled
	 * without checking passportTypes.
	 */
	private int mode = 0;
	public PassengerSelectListener selectListener;
	
	public PassengerSelectAdapter2(Context ctx, PassengerSelectListener selectListener) {
		super(ctx);
		this.selectListener = selectListener;
	}

	/**
	 * The result follows the order of items rather than the order of selection, and IDs with no
	 * matching item are left out.
	 */
	public ArrayList<PassengerModel> getSelectedPassengers() {
		if (PatchDispatcher.getPatch(372, 1) != null) {
			return (ArrayList) PatchDispatcher.getPatch(372, 1).dispatch(1, new Object[0], this);
		}
		ArrayList<PassengerModel> passengerModels = new ArrayList<>();
		for (PassengerModel p : items) {
			if (selectedIds.contains(String.valueOf(p.getPassengerID())))
				passengerModels.add(p);
		}
		return passengerModels;
	}
	
	/**
	 * Keeps raw itself as items; selected is only read to seed selectedIds, replacing any earlier
	 * selection, and mode is left as it was.
	 */
	public void setData(ArrayList<PassengerModel> raw, final ArrayList<PassengerModel> selected,
									 boolean singleSelect, int ticketLimit, ArrayList<String> passportTypes) {
		if (PatchDispatcher.getPatch(372, 2) != null) {
			PatchDispatcher.getPatch(372, 2).dispatch(2, new Object[]{raw, selected, new Byte(singleSelect ? (byte) 1 : 0), new Integer(ticketLimit), passportTypes}, this);
			return;
		}
		items = raw;
		this.ticketLimit = ticketLimit;
		this.singleSelect = singleSelect;
		this.passportTypes = passportTypes;
		selectedIds.clear();
		for (PassengerModel p : selected)
			selectedIds.add(String.valueOf(p.getPassengerID()));
		notifyDataSetChanged();
	}

	/**
	 * Same as setData, but it also sets mode before the redraw.
	 */
	public void setDataWithMode(ArrayList<PassengerModel> raw, final ArrayList<PassengerModel> selected,
								boolean singleSelect, int ticketLimit, ArrayList<String> passportTypes, int mode) {
		if (PatchDispatcher.getPatch(372, 3) != null) {
			PatchDispatcher.getPatch(372, 3).dispatch(3, new Object[]{raw, selected, new Byte(singleSelect ? (byte) 1 : 0), new Integer(ticketLimit), passportTypes, new Integer(mode)}, this);
			return;
		}
		items = raw;
		this.ticketLimit = ticketLimit;
		this.singleSelect = singleSelect;
		this.mode = mode;
		this.passportTypes = passportTypes;
		selectedIds.clear();
		for (PassengerModel p : selected)
			selectedIds.add(String.valueOf(p.getPassengerID()));
		notifyDataSetChanged();
	}
	
	public PassengerItemListener passengerListener;
	public void setPassengerListener(PassengerItemListener listener) {
		if (PatchDispatcher.getPatch(372, 4) != null) {
			PatchDispatcher.getPatch(372, 4).dispatch(4, new Object[]{listener}, this);
			return;
		}
		passengerListener = listener;
	}

	public interface PassengerSelectListener {	
		void onClick(ArrayList<PassengerModel> models);
	}

	public interface PassengerItemListener {
		void onPassengerDelete(int position);
		void onPassengerClick(int position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(372, 5) != null) {
			return (View) PatchDispatcher.getPatch(372, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final PassengerModel item = getItem(position);
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.list_item_select_passenger, null);			
		}
		
		final View rootView = convertView;
		final IcoView checkBox = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);
		TextView txtName = (TextView) ViewHolder.get(convertView, R.id.txtName);
		TextView txtType = (TextView) ViewHolder.get(convertView, R.id.txtType);
		TextView txtPassportId = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);
		LinearLayout lyMore = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
		View line = ViewHolder.get(convertView, R.id.line);

		checkBox.setOnclickable(false);

		txtName.setText(item.getPassengerName());
		txtType.setText(item.getPassengerType());
		// A 儿童票 row shows the passport code, or the birth date when the code is empty.
		if (item.getPassengerType().equals("儿童票")) {
			String txPid = StringUtil.strIsNotEmpty(item.getPassportCode()) ? item.getPassportCode() : item.getPassengerBirth();
			txtPassportId.setText(txPid);
		}else{
			txtPassportId.setText(item.getPassportCode());
		}
		// Styling runs before the checkbox is set because applyDisabledStyle removes the passenger
		// from selectedIds, so a greyed-out passenger shows unchecked and drops out of
		// getSelectedPassengers.
		if (mode == 0) {
			if ("儿童票".equals(item.getPassengerType())) {
				applyDisabledStyle(checkBox, txtName, txtType, txtPassportId, convertView, lyMore, item);
			} else {
				bindPassenger(checkBox, txtName, txtType, txtPassportId, convertView, lyMore, item);
			}
		} else {
			if ("儿童票".equals(item.getPassengerType())) {
				applyEnabledStyle(checkBox, txtName, txtType, txtPassportId, convertView, lyMore);
			} else {
				bindPassenger(checkBox, txtName, txtType, txtPassportId, convertView, lyMore, item);
			}
		}
		if (selectedIds != null && selectedIds.contains(String.valueOf(item.getPassengerID())))
			checkBox.setSelect(true);
		else
			checkBox.setSelect(false);
		
		// Hides the divider under the last row only.
		if (position == items.size() - 1)
			line.setVisibility(View.GONE);
		else
			line.setVisibility(View.VISIBLE);

		// 记录乘客选中状态
		checkedStates.put(position, checkBox.isSelect());

		// passengerListener is called without a null check, so it must be set before the user can
		// tap lyMore.
		lyMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(373, 1) != null) {
					PatchDispatcher.getPatch(373, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				passengerListener.onPassengerClick(position);
			}
		});

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(374, 1) != null) {
					PatchDispatcher.getPatch(374, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Data counts as incomplete when name or type is empty, when a 儿童票 passenger or
				// one whose passport type is not 身份证 has no birth date, or when a non-child lacks
				// passport type or code. For example, an adult with a 身份证 and a code but no birth
				// date passes, while the same adult with another passport type fails.
				if (StringUtil.strIsEmpty(item.getPassengerName())
						|| StringUtil.strIsEmpty(item.getPassengerType())
						|| ((item.getPassengerType().equals("儿童票")
						|| !"身份证".equals(item.getPassportType()))
						&& StringUtil.strIsEmpty(item.getPassengerBirth()))
						|| (!item.getPassengerType().equals("儿童票")
						&& (StringUtil.strIsEmpty(item.getPassportType()) || StringUtil.strIsEmpty(item.getPassportCode())))){
					Toast.makeText(context, "乘客信息不全，请重新编辑。", Toast.LENGTH_LONG).show();
				} else if (item.getPassengerType().equals("儿童票") && StringUtil.strIsEmpty(item.getPassportCode())) {
					if(ViewHolder.get(rootView, R.id.lyMore).getVisibility()==View.VISIBLE){
						Toast.makeText(context, "因实名制要求，请补充乘客信息", Toast.LENGTH_LONG).show();
						passengerListener.onPassengerDelete(position);
					}
				}else if(StringUtil.strIsEmpty(item.getPassengerType())){
					Toast.makeText(context, "乘客信息不全，请重新编辑。", Toast.LENGTH_LONG).show();
				} else {
					// A row shown as checked is deselected, and the rows are redrawn.
					if (checkedStates.get(position)) {
						selectedIds.remove(String.valueOf(item.getPassengerID()));
						// 取消保存状态
						checkedStates.put(position, false);
						notifyDataSetChanged();
					}
					else {
						// Single-select replaces the whole selection with this passenger.
						if (singleSelect) {
							selectedIds.clear();
							selectedIds.add(String.valueOf(item.getPassengerID()));
							// 记录状态
							checkedStates.put(position, true);
							notifyDataSetChanged();
						}
						else {
							// Multi-select adds only while the selection is below ticketLimit;
							// with a limit of 5 and 5 already chosen, the dialog shows both
							// numbers and nothing changes.
							if (!selectedIds.contains(String.valueOf(item.getPassengerID()))) {
								if (selectedIds.size() < ticketLimit) {
									selectedIds.add(String.valueOf(item.getPassengerID()));
									// 记录状态
									checkedStates.put(position, true);
									notifyDataSetChanged();
								}
								else {
									String msg = String.format("该车次最多代购%s张票，您已有%s位乘客，请分多次下单",
											ticketLimit, selectedIds.size());
									// The cast requires the adapter to have been built with an
									// Activity as its context.
									BaseBusinessUtil.showWaringDialog((Activity) context, msg);
								}
							}
						}
					}
				}
				
				// Runs after every tap, including rejected ones, so the listener receives the
				// current selection each time.
				selectListener.onClick(getSelectedPassengers());
			}
		});
		return convertView;
	}

	/**
	 * Greys out a passenger whose passport type is missing from a non-empty passportTypes list;
	 * any other passenger is enabled.
	 */
	private void bindPassenger(IcoView checkBox,
			TextView txtName, TextView txtType, TextView txtPassportId,
			View rootView, LinearLayout lyMore, PassengerModel item) {
		if (PatchDispatcher.getPatch(372, 6) != null) {
			PatchDispatcher.getPatch(372, 6).dispatch(6, new Object[]{checkBox, txtName, txtType, txtPassportId, rootView, lyMore, item}, this);
			return;
		}
		if (!PubFun.isEmpty(passportTypes) && !passportTypes.contains(item.getPassportType())) {
			applyDisabledStyle(checkBox, txtName, txtType, txtPassportId, rootView, lyMore, item);
		} else {
			applyEnabledStyle(checkBox, txtName, txtType, txtPassportId, rootView, lyMore);
		}
	}

	/**
	 * Restores colours, clickability and lyMore explicitly, because a recycled row may still carry
	 * the disabled style from another passenger.
	 */
	private void applyEnabledStyle(IcoView checkBox, TextView txtName, TextView txtType, TextView txtPassportId,
			View rootView, LinearLayout lyMore) {
		if (PatchDispatcher.getPatch(372, 7) != null) {
			PatchDispatcher.getPatch(372, 7).dispatch(7, new Object[]{checkBox, txtName, txtType, txtPassportId, rootView, lyMore}, this);
			return;
		}
		checkBox.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		txtName.setTextColor(context.getResources().getColor(R.color.gray_6));
		txtType.setTextColor(context.getResources().getColor(R.color.gray_6));
		txtPassportId.setTextColor(context.getResources().getColor(R.color.gray_6));
		rootView.setClickable(true);
		lyMore.setVisibility(View.VISIBLE);
	}

	/**
	 * Besides greying the row and hiding lyMore, it removes the passenger from selectedIds, so
	 * binding a row can shrink the selection.
	 */
	private void applyDisabledStyle(IcoView checkBox, TextView txtName, TextView txtType, TextView txtPassportId,
			View rootView, LinearLayout lyMore, PassengerModel item) {
		if (PatchDispatcher.getPatch(372, 8) != null) {
			PatchDispatcher.getPatch(372, 8).dispatch(8, new Object[]{checkBox, txtName, txtType, txtPassportId, rootView, lyMore, item}, this);
			return;
		}
		txtName.setTextColor(Color.parseColor("#999999"));
		txtType.setTextColor(Color.parseColor("#999999"));
		txtPassportId.setTextColor(Color.parseColor("#999999"));
		rootView.setClickable(false);
		lyMore.setVisibility(View.GONE);
		checkBox.setTextColor(Color.parseColor("#999999"));
		selectedIds.remove(String.valueOf(item.getPassengerID()));
	}
}
