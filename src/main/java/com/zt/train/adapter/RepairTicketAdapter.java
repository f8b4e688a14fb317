/*
 * Lists repair-ticket options for one train query. Each row draws a RepairTicketView from the
 * query's end stations and the row's halfway query. Once a row holds a train, it also shows that
 * train's seats as colored HTML plus a departure and duration line. The adapter's own train, given
 * at construction, supplies the departure time and duration, and the seat description for trains
 * not on sale. setSelectedPosition picks which train-less row shows its running layout. Methods
 * other than getItem and the constructor first delegate to a PatchDispatcher handler under group
 * 5491 when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.train.R;
import com.zt.train.uc.RepairTicketView;
import com.zt.train6.model.HalfwayTrainQuery;
import com.zt.train6.model.RepairTicketModel;

import java.util.ArrayList;
import java.util.List;

public class RepairTicketAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by setRepairTickets with the caller's list, so clearRepairTickets and
	 * removeRepairTicket then change that caller's list as well.
	 */
	private ArrayList<RepairTicketModel> repairModels = new ArrayList<>();

	public Context context;
	private LayoutInflater inflater;
	private TrainQuery trainQuery;
	private Train train;
	private Seat seat;

	public RepairTicketAdapter(Context context, TrainQuery trainQuery, Train train) {
		this.context = context;
		this.trainQuery = trainQuery;
		this.train=train;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(5491, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(5491, 1).dispatch(1, new Object[0], this);
		}
		return repairModels.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getRepairTicket(arg0);
	}

	public RepairTicketModel getRepairTicket(int arg0) {
		if (PatchDispatcher.getPatch(5491, 2) != null) {
			return (RepairTicketModel) PatchDispatcher.getPatch(5491, 2).dispatch(2, new Object[]{new Integer(arg0)}, this);
		}
		return repairModels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if (PatchDispatcher.getPatch(5491, 3) != null) {
			return (Long) PatchDispatcher.getPatch(5491, 3).dispatch(3, new Object[]{new Integer(arg0)}, this);
		}
		return arg0;
	}

	public void clearRepairTickets() {
		if (PatchDispatcher.getPatch(5491, 4) != null) {
			PatchDispatcher.getPatch(5491, 4).dispatch(4, new Object[0], this);
			return;
		}
		this.repairModels.clear();
		this.notifyDataSetChanged();
	}

	public void removeRepairTicket(int position) {
		if (PatchDispatcher.getPatch(5491, 5) != null) {
			PatchDispatcher.getPatch(5491, 5).dispatch(5, new Object[]{new Integer(position)}, this);
			return;
		}
		this.repairModels.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Starts at 0, so before any call the first row counts as selected.
	 */
	private int selectedPosition;

	public void setSelectedPosition(int selectedPosition) {
		if (PatchDispatcher.getPatch(5491, 6) != null) {
			PatchDispatcher.getPatch(5491, 6).dispatch(6, new Object[]{new Integer(selectedPosition)}, this);
			return;
		}
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public void setRepairTickets(List<RepairTicketModel> repairTickets,Seat seat) {
		if (PatchDispatcher.getPatch(5491, 7) != null) {
			PatchDispatcher.getPatch(5491, 7).dispatch(7, new Object[]{repairTickets, seat}, this);
			return;
		}
		// A null or empty list is ignored: the previous rows and seat remain, and nothing is
		// redrawn.
		if (repairTickets != null && repairTickets.size() > 0) {
			this.repairModels = (ArrayList<RepairTicketModel>) repairTickets;
			this.seat=seat;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (PatchDispatcher.getPatch(5491, 8) != null) {
			return (View) PatchDispatcher.getPatch(5491, 8).dispatch(8, new Object[]{new Integer(position), convertView, viewGroup}, this);
		}
		RepairTicketModel repairModel = getRepairTicket(position);

		RepairViewHolder holder;
		if (convertView == null) {
			// A recycled row instead reuses the RepairViewHolder stored as its tag.
			convertView = inflater.inflate(R.layout.list_item_repair_ticket, null);

			holder = new RepairViewHolder();
			holder.runLayout = (RelativeLayout) convertView.findViewById(R.id.rlayRepairRun);
			holder.rightIcon=(IcoView) convertView. findViewById(R.id.icRight);

			holder.repairView = (RepairTicketView) convertView.findViewById(R.id.repairView);
			holder.numText = (TextView) convertView.findViewById(R.id.txtRepairNum);
			holder.seatText = (TextView) convertView.findViewById(R.id.txtSeat);
			convertView.setTag(holder);
		} else {
			holder = (RepairViewHolder) convertView.getTag();
		}
		// This local train is the row's own train and differs from the adapter's train, which the
		// code below reaches through this.train.
		Train train=repairModel.getTrain();
		HalfwayTrainQuery repairQuery=repairModel.getHalfwayTrainQuery();

		holder.repairView.setEntity(trainQuery.getFrom().getName(),
				trainQuery.getTo().getName(), repairQuery.getFrom().getName(),
				repairQuery.getTo().getName(), repairQuery.getHalfwayType(), repairQuery.getStationNumber());

		// The running layout shows only on the selected row while that row has no train yet; every
		// other row gets INVISIBLE, which still reserves its space.
		if (position == selectedPosition && train==null) {
			holder.runLayout.setVisibility(View.VISIBLE);
		}else{
			holder.runLayout.setVisibility(View.INVISIBLE);

		}
		// Clearing the texts here matters because a recycled row may still show a previous train's
		// seats and times.
		if(train==null){
			holder.rightIcon.setVisibility(View.INVISIBLE);
			holder.seatText.setText("");
			holder.numText.setText("");
		}else{

		List<Seat> seatList = train.getSeats();
		String seatStr = "";
		if (seatList != null && seatList.size() > 0) {

			// On-sale trains list every seat: a seat with a positive amount shows its amount text
			// in #fc6e51, a seat with none is drawn wholly in #999999, and each entry ends with a
			// tab and spaces.
			if (train.isSale()) {
				for (Seat seat: seatList) {
					if (seat.getAmount() > 0) {
						seatStr += seat.getName() + "<font color='#fc6e51'> "
								+ seat.getAmount_txt() + "</font>\t    ";
					} else {
						seatStr += "<font color='#999999'>" + seat.getName() + " "
								+ seat.getAmount_txt() + "</font>\t    ";
					}
				}
			} else {
				// When the row's train is not on sale, the text is the amount description of the
				// first seat of the adapter's own train, not of the row's train.
				if (this.train.getSeats() != null && this.train.getSeats().size() > 0) {
					seatStr = this.train.getSeats().get(0)
							.getAmount_desc();
				}
			}
		}

		holder.rightIcon.setVisibility(View.VISIBLE);

		holder.seatText.setText(Html.fromHtml(seatStr));

		// Types 0 and 2 show the adapter train's departure time and its duration description as
		// given; type 1 shows the departure time with a computed interval.
		int halfwayType = repairQuery.getHalfwayType();
		if (halfwayType == 0 ||
				halfwayType == 2) {
			holder.numText.setText("发车时间" + this.train.getDeparture_time()
					+ "，历时约" + this.train.getLishi_desc());
		} else if (halfwayType == 1) {
			// The interval is the adapter train's duration value minus the row train's, split at
			// 60: 325 − 90 = 235 gives 03小时55分钟, while 45 gives only 45分钟 because a zero hour part
			// is left out and minutes are padded to two digits.
			int lishi = this.train.getLishi_value() - train
					.getLishi_value();
			int hour = lishi / 60;
			int minute = lishi % 60;

			holder.numText.setText("发车时间"
					+ this.train.getDeparture_time() + "，补票区间历时约"
					+ (hour > 0 ? String.format("%02d小时", hour) : "")
					+ String.format("%02d分钟", minute));
		}
		}

		return convertView;
	}

	/**
	 * Holds the row's child views so getView looks them up once per inflated row.
	 */
	public class RepairViewHolder {
		IcoView rightIcon;
		RepairTicketView repairView;
		RelativeLayout runLayout;
		TextView numText, seatText;
	}
}
