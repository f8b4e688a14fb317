/*
 * Lists trains for a transfer query, one row per train. Each row shows stations, times, the train
 * code, duration, an optional note and up to three seat cells, and the row whose code matches the
 * selected train is highlighted. The train list is a private copy that setTrains refills and
 * clearTrains empties. setShowAmount and setSelectedTrain change only how rows look, and each
 * setter triggers a redraw. getView inflates a row once, caches its views in a TrainItemViewHolder
 * stored as the tag, and reuses it for recycled rows. Every method but getItem first defers to a
 * registered patch and skips its body when one is present.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class TrainResultAdapter2 extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Train> trains = new ArrayList<Train>();
	/**
	 * Matched against rows by train code, compared case-insensitively, not by identity.
	 */
	private Train selectedTrain;
	/**
	 * True shows each seat's remaining-count text; false shows its price.
	 */
	private boolean showAmount = true;
	private Context context;
	
	public TrainResultAdapter2(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	public void setShowAmount(boolean showAmount) {
		if(PatchDispatcher.getPatch(5562, 1) != null){
			// The flag is passed to the patch boxed as a byte, 1 for true and 0 for false.
			PatchDispatcher.getPatch(5562, 1).dispatch(1, new Object[]{new Byte(showAmount?(byte)1:(byte)0)}, this);
		}else{
			this.showAmount = showAmount;
			this.notifyDataSetChanged();
		}
	}

	public void setSelectedTrain(Train selectedTrain) {
		if(PatchDispatcher.getPatch(5562, 2) != null){
			PatchDispatcher.getPatch(5562, 2).dispatch(2, new Object[]{selectedTrain}, this);
		}else{
			this.selectedTrain = selectedTrain;
			this.notifyDataSetChanged();
		}
	}
	
	public void setTrains(List<Train> trains){
		if(PatchDispatcher.getPatch(5562, 3) != null){
			PatchDispatcher.getPatch(5562, 3).dispatch(3, new Object[]{trains}, this);
		}else{
			// Copies the elements into the adapter's own list, so later changes to the caller's
			// list are not shown until setTrains runs again. A null argument empties the list.
			this.trains.clear();
			if(trains!=null){
				this.trains.addAll(trains);
			}
			this.notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		if(PatchDispatcher.getPatch(5562, 4) != null){
			return (Integer)PatchDispatcher.getPatch(5562, 4).dispatch(4, new Object[0], this);
		}else{
			return trains.size();
		}
	}

	public Train getTrain(int position){
		if(PatchDispatcher.getPatch(5562, 5) != null){
			return (Train)PatchDispatcher.getPatch(5562, 5).dispatch(5, new Object[]{new Integer(position)}, this);
		}else{
			// ArrayList.get throws IndexOutOfBoundsException for positions outside 0 to
			// getCount()-1.
			return trains.get(position);
		}
	}
	
	public Train getSelectedTrain(){
		if(PatchDispatcher.getPatch(5562, 6) != null){
			return (Train)PatchDispatcher.getPatch(5562, 6).dispatch(6, new Object[0], this);
		}else{
			return selectedTrain;
		}
	}
	
	@Override
	public Object getItem(int arg0) {
		return getTrain(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		if(PatchDispatcher.getPatch(5562, 7) != null){
			return (Long)PatchDispatcher.getPatch(5562, 7).dispatch(7, new Object[]{new Integer(arg0)}, this);
		}else{
			// The position doubles as the id, so an id follows the row rather than the train.
			return arg0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(PatchDispatcher.getPatch(5562, 8) != null){
			return (View)PatchDispatcher.getPatch(5562, 8).dispatch(8, new Object[]{new Integer(position),convertView,parent}, this);
		}else{
			Train train = getTrain(position);
			
			TrainItemViewHolder holder = null;
			
			if(convertView == null){
				// The row is inflated with a null parent. Its child views are looked up once and
				// cached in the holder kept as the tag.
				convertView = inflater.inflate(R.layout.list_item_transfer_query_result, null);
				holder = new TrainItemViewHolder();
				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.lay_transfer_item);
				holder.fromStationName = (TextView) convertView.findViewById(R.id.txtFromStationName);
				holder.toStationName = (TextView) convertView.findViewById(R.id.txtToStationName);
				holder.startTime = (TextView) convertView.findViewById(R.id.txtStartTime);
				holder.arriveTime = (AcrossDaysTextView) convertView.findViewById(R.id.txtArriveTime);
				holder.trainNo = (TextView) convertView.findViewById(R.id.txtTrainNo);
				holder.seatsLayout = (LinearLayout) convertView.findViewById(R.id.laySeats);
				holder.bookableDesc = (TextView) convertView.findViewById(R.id.txtZanShou);
				holder.duration = (TextView) convertView.findViewById(R.id.txtLiShi);
				holder.stationImage = (ImageView) convertView.findViewById(R.id.ivStationImage);
				convertView.setTag(holder);
			}else{
				holder = (TrainItemViewHolder) convertView.getTag();
			}
			
			String fromStation = train.getFrom();
			String toStation = train.getTo();
			// The icon shows whether the query's from and to stations are the train's first and
			// last stations, compared case-insensitively. Example: from equals start but to
			// differs from end selects the q_g icon. getFrom and getTo must be non-null, because
			// equalsIgnoreCase is called on them.
			int imageSrc = R.drawable.train_ic_h_from_to_g_g;
			if(fromStation.equalsIgnoreCase(train.getStart()) && toStation.equalsIgnoreCase(train.getEnd())){
				imageSrc = R.drawable.train_ic_h_from_to_q_z;
			}else if(fromStation.equalsIgnoreCase(train.getStart()) && !toStation.equalsIgnoreCase(train.getEnd())){
				imageSrc = R.drawable.train_ic_h_from_to_q_g;
			}else if(!fromStation.equalsIgnoreCase(train.getStart()) && toStation.equalsIgnoreCase(train.getEnd())){
				imageSrc = R.drawable.train_ic_h_from_to_g_z;
			}else if(!fromStation.equalsIgnoreCase(train.getStart()) && !toStation.equalsIgnoreCase(train.getEnd())){
				imageSrc = R.drawable.train_ic_h_from_to_g_g;
			}
			holder.stationImage.setBackgroundResource(imageSrc);
			holder.fromStationName.setText(train.getFrom_name());
			holder.toStationName.setText(train.getTo_name());
			holder.startTime.setText(train.getDeparture_time());
			// The arrival value is built as date, a space, the time and ":00", which adds a
			// seconds field to the arrival time.
			holder.arriveTime.setTimeText(train.getDeparture_at(),(train.getArrival_date()+" "+train.getArrival_time()+":00"));
			holder.trainNo.setText(train.getCode());
			holder.duration.setText(train.getLishi_desc());
			// The note is rendered as HTML and hidden entirely when empty.
			if(TextUtils.isEmpty(train.getBookable_des())){
				holder.bookableDesc.setVisibility(View.GONE);
			}else{
				holder.bookableDesc.setVisibility(View.VISIBLE);
				holder.bookableDesc.setText(Html.fromHtml(train.getBookable_des()));
			}
			
			// The seat layout must have at least three TextView children. Only trains on sale with
			// seats fill them, up to three, and unused cells are blanked so a recycled row keeps
			// no old text. Example: 2 seats fill cells 0 and 1 and clear cell 2.
			int nSeats = train.getSeats() == null ? 0 : train.getSeats().size();
			if(train.getSeats() != null && nSeats > 0 && train.isSale()){
				if(nSeats >= 3){
					fillSeats(holder, train, 3);					
				}else{
					fillSeats(holder, train, nSeats);
					for(int i = nSeats; i < 3; i++){
						((TextView)holder.seatsLayout.getChildAt(i)).setText("");
					}
				}
			}else{
				for(int i = 0; i < 3; i++){
					((TextView)holder.seatsLayout.getChildAt(i)).setText("");
				}
			}
			
			// Both branches set a background, so a recycled row never keeps the previous row's
			// highlight.
			if(selectedTrain!=null && selectedTrain.getCode().equalsIgnoreCase(train.getCode())){
				PubFun.setViewBackground(holder.itemLayout, context.getResources().getDrawable(R.drawable.bg_white_stroke2dp_orange_four_oval));
			}else{
				holder.itemLayout.setBackgroundResource(R.drawable.btn_white_gray_four_oval);
			}
			return convertView;
		}
	}
	
	/**
	 * Seats with an amount above 0 show plainly. Others are wrapped in a gray font tag, which
	 * takes effect because the text goes through Html.fromHtml. The price form passes the price
	 * through PubFun.subZeroAndDot.
	 */
	private void fillSeats(TrainItemViewHolder holder, Train train, int nSeatCount){
		if(PatchDispatcher.getPatch(5562, 9) != null){
			PatchDispatcher.getPatch(5562, 9).dispatch(9, new Object[]{holder,train,new Integer(nSeatCount)}, this);
		}else{
			for (int index = 0; index < nSeatCount; index++) {
				// nSeatCount must not exceed the seat list size; getView never passes more than
				// that size.
				Seat seat = (Seat) train.getSeats().get(index);
				String seatStr = "";
				if (showAmount) {
					if (seat.getAmount() > 0) {
						seatStr = seat.getName() + ":" + seat.getAmount_txt();
					} else {
						seatStr = "<font color='#999999'>" + seat.getName() + ":" + seat.getAmount_txt() + "</font>";
					}
				} else {
					if (seat.getAmount() > 0) {
						seatStr = seat.getName() + ":¥" + PubFun.subZeroAndDot(seat.getPrice());
					} else {
						seatStr = "<font color='#999999'>" + seat.getName() + ":¥" + PubFun.subZeroAndDot(seat.getPrice()) + "</font>";
					}
				}
				
				((TextView)holder.seatsLayout.getChildAt(index)).setText(Html.fromHtml(seatStr));
			}
		}
	}
	
	
	public void clearTrains(){
		if(PatchDispatcher.getPatch(5562, 10) != null){
			PatchDispatcher.getPatch(5562, 10).dispatch(10, new Object[0], this);
		}else{
			this.trains.clear();
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds the row's views, looked up once when the row is inflated and reused on every later
	 * bind.
	 */
	public class TrainItemViewHolder{
		private LinearLayout itemLayout;
		private TextView fromStationName;
		private TextView toStationName;
		private TextView startTime;
		private AcrossDaysTextView arriveTime;
		private TextView trainNo;
		private TextView duration;
		private LinearLayout seatsLayout;
		private TextView bookableDesc;
		private ImageView stationImage;
	}

}
