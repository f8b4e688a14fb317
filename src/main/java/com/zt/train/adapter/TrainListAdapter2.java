/*
 * Backs a list of trains for picking one or more of them: getView binds each Train into a recycled
 * row and attaches a click handler that edits the selection. The caller fills the list through
 * addTrains, which also hands over the selectedCodes set and the selectedTrains list. The adapter
 * keeps those same objects, changes them on clicks, and reports both, with the clicked position,
 * to the listener given to setListener. selectMode, fixed at construction, picks the click rule;
 * mode picks which text is highlighted; setLocked and setLockedCodes protect codes from removal.
 * Every method other than the constructor and getItem first asks PatchDispatcher for a patch under
 * its own id and, when one is returned, runs its dispatch instead of the body.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConstant;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TrainListAdapter2 extends BaseAdapter {
	private OnSelectionChangedListener listener;
	private ArrayList<Train> trains = new ArrayList<>();
	/**
	 * Codes currently selected, used both for the check icon in getView and as the key for adding
	 * or removing in the click handler; null until addTrains supplies it or the first click
	 * creates it.
	 */
	private HashSet<String> selectedCodes;
	/**
	 * Upper bound on the size of selectedCodes in ROB mode; with 0 no train can ever be added.
	 */
	private int maxSelect = 0;
	/**
	 * Train objects matching the selected codes, passed to the listener; only ROB mode adds to it
	 * or removes from it.
	 */
	private ArrayList<Train> selectedTrains = new ArrayList<>();
	private LayoutInflater inflater;
	private int selectMode;
	public Context context;
	private HashSet<String> lockedCodes;
	private boolean locked;
	/**
	 * 0 highlights the departure time and 2 highlights the duration; any other value leaves the
	 * row styling as it was.
	 */
	private int mode = 0;

	@Override
	public Object getItem(int i) {
		return getTrain(i);
	}

	/**
	 * maxSeleted caps how many codes may be selected in select mode SELECT_STATION_TYPE_ROB.
	 * selectMode picks which click rule each row gets in getView.
	 */
	public TrainListAdapter2(Context context, int selectMode, int maxSeleted) {
		this.context = context;
		this.maxSelect = maxSeleted;
		this.selectMode = selectMode;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(5496, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(5496, 1).dispatch(1, new Object[0], this)).intValue();
		}

		return trains.size();
	}

	public void setMode(int mode) {
		if (PatchDispatcher.getPatch(5496, 2) != null) {
			PatchDispatcher.getPatch(5496, 2).dispatch(2, new Object[]{new Integer(mode)}, this);
			return;
		}
		this.mode = mode;
	}

	public Train getTrain(int position){
		if (PatchDispatcher.getPatch(5496, 3) != null) {
			return (Train) PatchDispatcher.getPatch(5496, 3).dispatch(3, new Object[]{new Integer(position)}, this);
		}
		return trains.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(5496, 4) != null) {
			return ((Long) PatchDispatcher.getPatch(5496, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
		}
		// The row position doubles as its id, so ids shift after removeTrain or clear.
		return position;
	}
	
	public void clear() {
		if (PatchDispatcher.getPatch(5496, 5) != null) {
			PatchDispatcher.getPatch(5496, 5).dispatch(5, new Object[0], this);
			return;
		}
		// Does not call notifyDataSetChanged, so the caller must refresh, for example through
		// addTrains with notify true.
		trains.clear();
	}
	
	public void removeTrain(int position) {
		if (PatchDispatcher.getPatch(5496, 6) != null) {
			PatchDispatcher.getPatch(5496, 6).dispatch(6, new Object[]{new Integer(position)}, this);
			return;
		}
		// position must be in range or ArrayList.remove throws; unlike clear, the list is
		// refreshed at once.
		trains.remove(position);
		notifyDataSetChanged();
	}
	
	public void addTrains(List<Train> data, boolean notify, HashSet<String> selectedCodes, ArrayList<Train> selectedTrains) {
		if (PatchDispatcher.getPatch(5496, 7) != null) {
			PatchDispatcher.getPatch(5496, 7).dispatch(7, new Object[]{data, new Byte(notify ? (byte) 1 : (byte) 0), selectedCodes, selectedTrains}, this);
			return;
		}
		// Null or empty data returns before selectedCodes and selectedTrains are touched, so a
		// selection handed in with no trains is ignored.
		if (data == null || data.size() <=0) {
			return;
		}

		// Appends to the existing rows instead of replacing them; call clear first for a fresh
		// list.
		trains.addAll(data);
		// The set is kept by reference, so clicks change the caller's set; passing null replaces
		// any earlier set with null.
		this.selectedCodes = selectedCodes;
		
		// A null list keeps the previous selectedTrains instead of clearing it.
		if (selectedTrains != null) {
			this.selectedTrains = selectedTrains;
		}
		
		if (notify) {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Together with lockedCodes, this stops those codes from being unselected in select mode
	 * SELECT_STATION_TYPE_ROB.
	 */
	public void setLocked(boolean locked) {
		if (PatchDispatcher.getPatch(5496, 8) != null) {
			PatchDispatcher.getPatch(5496, 8).dispatch(8, new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.locked = locked;
	}
	
	public void setLockedCodes(HashSet<String> lockedCodes) {
		if (PatchDispatcher.getPatch(5496, 9) != null) {
			PatchDispatcher.getPatch(5496, 9).dispatch(9, new Object[]{lockedCodes}, this);
			return;
		}
		this.lockedCodes = lockedCodes;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (PatchDispatcher.getPatch(5496, 10) != null) {
			return (View) PatchDispatcher.getPatch(5496, 10).dispatch(10, new Object[]{new Integer(position), view, parent}, this);
		}
		final Train train = getTrain(position);
		TrainItemHolder holder;
		// Child views are looked up only for a newly inflated row; inflating with a null parent
		// means the layout root's own layout parameters are not applied.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_select_station, null);
			holder = new TrainItemHolder();
			holder.startTimeView = (TextView) view.findViewById(R.id.startTime);
			holder.arriveTimeView = (TextView) view.findViewById(R.id.arriveTime);
			holder.fromStationView = (TextView) view.findViewById(R.id.fromStationName);
			holder.toStationView = (TextView) view.findViewById(R.id.toStationName);
			holder.codeView = (TextView) view.findViewById(R.id.stationTrainCode);
			holder.lishiView = (TextView) view.findViewById(R.id.lishiDesc);
			holder.seatsView = (TextView) view.findViewById(R.id.txtSeats);
			holder.imageView = (ImageView) view.findViewById(R.id.stationImage);
			holder.checkView = (IcoView) view.findViewById(R.id.checkBox);
			holder.houbuView = (TextView) view.findViewById(R.id.houbu_tag);
			view.setTag(holder);
		} else {
			holder = (TrainItemHolder) view.getTag();
		}
		
		holder.fromStationView.setText(train.getFrom_name());
		holder.toStationView.setText(train.getTo_name());
		
		holder.startTimeView.setText(train.getDeparture_time());
		holder.arriveTimeView.setText(train.getArrival_time());
		holder.codeView.setText(train.getCode());
		holder.lishiView.setText(train.getLishi_desc());
		String from = train.getFrom();
		String to = train.getTo();

		int imageId = 0;
		// The route icon depends on whether the boarding station equals the train's start and the
		// alighting station equals its end, ignoring case; for example from equal to start but to
		// not equal to end gives q_g. The four branches cover every combination, so this first
		// assignment is always replaced.
		imageId = R.drawable.train_ic_v_from_to_g_g;
		if (from.equalsIgnoreCase(train.getStart()) && to.equalsIgnoreCase(train.getEnd())){
			imageId = R.drawable.train_ic_v_from_to_q_z;
		} else if (from.equalsIgnoreCase(train.getStart()) && !to.equalsIgnoreCase(train.getEnd())) {
			imageId = R.drawable.train_ic_v_from_to_q_g;
		} else if (!from.equalsIgnoreCase(train.getStart()) && to.equalsIgnoreCase(train.getEnd())) {
			imageId = R.drawable.train_ic_v_from_to_g_z;
		} else if (!from.equalsIgnoreCase(train.getStart()) && !to.equalsIgnoreCase(train.getEnd())) {
			imageId = R.drawable.train_ic_v_from_to_g_g;
		}

		holder.imageView.setBackgroundResource(imageId);
		
		// With no selection set the check icon is not touched.
		if (selectedCodes != null){
			if (selectedCodes.contains(train.getCode())) {
				holder.checkView.setSelect(true);
			}else {
				holder.checkView.setSelect(false);
			}
		}
		
		if (train.isHouBuTrain()) {
			holder.houbuView.setVisibility(View.VISIBLE);
		} else {
			holder.houbuView.setVisibility(View.GONE);
		}		

		List<Seat> seats = train.getSeats();
    	String seatDesc = "";
		// A non-empty bookable description takes precedence over any per-seat text.
		if (!TextUtils.isEmpty(train.getBookable_des())) {
			seatDesc = train.getBookable_des();
		} else if (seats != null && seats.size() > 0) {
			// On sale, each seat adds an HTML font span: with amount above 0 the name and count
			// are grey (#666666), with 0 only the count is orange (#fc6e51). For seat A with 3 and
			// seat B with 0, the string holds a grey span for A, then B followed by an orange
			// span. Not on sale, only the first seat's amount description is shown.
			if (train.isSale()) {
				for (Seat s : seats) {
					if(s.getAmount() > 0){
						//有票，黑色
						seatDesc += "<font color='#666666'>" + s.getName() + s.getAmount_txt() + "</font>\t    ";
					}else {
						//无票，橙色
						seatDesc += s.getName() + "<font color='#fc6e51'>"  + s.getAmount_txt() + "</font>\t    ";

					}
				}
			} else {
				seatDesc = train.getSeats().get(0).getAmount_desc();
			}
		}
    	
		// Html.fromHtml turns the font tags into coloured spans; an empty seatDesc clears the
		// text.
		holder.seatsView.setText(Html.fromHtml(seatDesc));

		// Each branch sets both views, so a recycled row does not keep the bold style from the
		// other mode.
		if (mode==0){
			holder.startTimeView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
			holder.startTimeView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.lishiView.setTextColor(context.getResources().getColor(R.color.gray_6));
			holder.lishiView.setTypeface(Typeface.DEFAULT);
		}else if (mode==2){
			holder.lishiView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
			holder.lishiView.setTypeface(Typeface.DEFAULT_BOLD);
			holder.startTimeView.setTextColor(context.getResources().getColor(R.color.gray_6));
			holder.startTimeView.setTypeface(Typeface.DEFAULT);
		}
		
		// A new listener is set on every bind, so a recycled view acts on the current train and
		// position, which it captures as finals.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(5497, 1) != null) {
					PatchDispatcher.getPatch(5497, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Created lazily so the first click works even if addTrains never supplied a set;
				// this new set is not shared with the caller.
				if (selectedCodes == null) {
					selectedCodes = new HashSet<>();
				}
				if (selectMode == ZTConstant.SELECT_STATION_TYPE_ROB){
					// A train can be toggled when it has a code and at least one seat, or when it
					// is already selected, so an unbookable train can still be deselected.
					if ((train != null && train.getCode() != null && train.getSeats() != null && !train.getSeats().isEmpty())
						|| (selectedCodes != null && selectedCodes.contains(train.getCode()))) {
						if (selectedCodes.contains(train.getCode())) {
							// Removal is refused only when locking is on and the code is in
							// lockedCodes.
							if(locked && lockedCodes != null && lockedCodes.contains(train.getCode())){
								if (context != null) {
									ToastView.showToast("无法删除已选车次哦", context);
								}
							} else {
								selectedCodes.remove(train.getCode());
								removeSelectedTrain(train);
								notifyDataSetChanged();
							}
						} else {
							// Adds while fewer than maxSelect codes are selected; for example
							// maxSelect 3 with 3 codes gives 0 and shows the limit toast instead.
							if ((maxSelect - selectedCodes.size()) > 0) {
								selectedCodes.add(train.getCode());
								selectedTrains.add(train);
								notifyDataSetChanged();
							} else {
								ToastView.showToast("最多只能选" + maxSelect + "个车次", context);
							}
						}
					} else {
						// Returns before the listener call, so a click on an unbookable train
						// reports nothing.
						ToastView.showToast("抱歉，该车次暂时无法预订。", context);
						return;
					}
				} else if(selectMode == ZTConstant.SELECT_STATION_TYPE_MONITOR) {
					// Monitor mode toggles only the code set and leaves selectedTrains as it is.
					if (selectedCodes.contains(train.getCode())) {
						selectedCodes.remove(train.getCode());
					} else {
						selectedCodes.add(train.getCode());
					}
					notifyDataSetChanged();
				}
				
				// Called without a null check, so setListener must be called before any row is
				// clicked; any other selectMode reaches here with no change to the selection.
				listener.onSelectionChanged(selectedTrains, selectedCodes, position);
			}
		});
		return view;
	}
	
	public void setListener(OnSelectionChangedListener listener) {
		if (PatchDispatcher.getPatch(5496, 11) != null) {
			PatchDispatcher.getPatch(5496, 11).dispatch(11, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	private void removeSelectedTrain(Train t){
		if (PatchDispatcher.getPatch(5496, 12) != null) {
			PatchDispatcher.getPatch(5496, 12).dispatch(12, new Object[]{t}, this);
			return;
		}
		// Removes the first selected train whose code equals t's code, matching by code rather
		// than by object; with no match the list is unchanged.
		int removePosition = -1;
		String delCode = t.getCode();
		for(int i = 0; i < selectedTrains.size(); i++){
			Train selected = selectedTrains.get(i);
			if(selected.getCode().equals(delCode)){
				removePosition = i;
				break;
			}
		}
		if(removePosition >= 0){
			selectedTrains.remove(removePosition);
		}
	}

	/**
	 * Receives the shared selectedTrains list and selectedCodes set after every click except one
	 * rejected as unbookable, including clicks refused by the limit or the lock.
	 */
	public interface OnSelectionChangedListener{
		void onSelectionChanged(ArrayList<Train> trains, HashSet<String> traincodes, int position);
	}

	/**
	 * Kept in the row's view tag so a recycled row skips the findViewById calls.
	 */
	public class TrainItemHolder{
		TextView startTimeView;
		TextView arriveTimeView;
		TextView fromStationView;
		TextView toStationView;
		TextView lishiView;
		TextView codeView;
		TextView seatsView;
		ImageView imageView;
		IcoView checkView;
		TextView houbuView;
	}

}
