/*
 * Fills the sailing list. Each row shows departure and arrival times and stations, the travel
 * time, the ship name and the price, plus a day offset when arrival falls on a later day.
 * setShipList copies the given sailings into the adapter's own list and redraws. getView picks a
 * color scheme from is_bookable and then writes the texts. Every styled property is set in both
 * branches, so a recycled row never keeps the look of the sailing it showed before.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipList.ShipBaseInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;

import java.util.ArrayList;

/**
 * 航线列表
 * 
 * */

public class ShipListAdapter extends BaseAdapter
{
	private LayoutInflater inflater    = null;
	private Context context = null;
	/**
	 * Never null; setShipList refills it in place instead of replacing it.
	 */
	private ArrayList<ShipBaseInfo> shipList = new ArrayList<>();
	
	
	public ShipListAdapter(Context context)
	{
		this.context = context;
		inflater  = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		return shipList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return getShipInfo(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	public ShipBaseInfo getShipInfo(int i)
	{
		return shipList.get(i);
	}

	public void setShipList(ArrayList<ShipBaseInfo> shipList) {
		// A null list clears all rows.
		if (shipList == null) shipList = new ArrayList<>();
		this.shipList.clear();
		this.shipList.addAll(shipList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) 
	{
		final ShipBaseInfo shipInfo = getShipInfo(position);

		ViewHolder2 viewHolder = null;
		if(null == itemView)
		{
			itemView = inflater.inflate(R.layout.ship_list_item,null);
			viewHolder = new ViewHolder2();
			viewHolder.container = (LinearLayout) itemView.findViewById(R.id.query_item_con);
			viewHolder.fromTime = (TextView)itemView.findViewById(R.id.from_time_tv);
			viewHolder.fromStation = (TextView)itemView.findViewById(R.id.from_station_tv);
			viewHolder.timeUsed = (TextView)itemView.findViewById(R.id.time_used_tv);
			viewHolder.toTime = (TextView)itemView.findViewById(R.id.to_time_tv);
			viewHolder.extraDay = (TextView) itemView.findViewById(R.id.extra_day_tv);
			viewHolder.toStation = (TextView)itemView.findViewById(R.id.to_station_tv);
			viewHolder.price = (TextView)itemView.findViewById(R.id.price_tv);
			viewHolder.priceIndicator = (TextView)itemView.findViewById(R.id.price_indicator_tv);
			viewHolder.shipName = (TextView) itemView.findViewById(R.id.ship_name_tv);
			viewHolder.shipStatus = (TextView) itemView.findViewById(R.id.ship_status_tv);
			itemView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder2)itemView.getTag();
		}

		int color;
		Drawable drawable;
		// Only the exact string "1" counts as bookable; any other value, including null, takes the
		// greyed branch and shows button_name as the status.
		if ("1".equals(shipInfo.is_bookable))
		{
			// In the bookable branch the times are near-black and the price uses the main color,
			// while the other texts get this mid-grey.
			color = Color.parseColor("#999999");
			viewHolder.fromTime.setTextColor(Color.parseColor("#111111"));
			viewHolder.toTime.setTextColor(Color.parseColor("#111111"));
			viewHolder.priceIndicator.setTextColor(AppViewUtil.getColorById(context,R.color.main_color));
			viewHolder.price.setTextColor(AppViewUtil.getColorById(context,R.color.main_color));
			viewHolder.shipStatus.setVisibility(View.GONE);
			drawable = context.getResources().getDrawable(R.drawable.bg_white_solid_3_corner);
		}
		else
		{
			// Not bookable: one light grey is used for every text, including the times and the
			// price.
			color = Color.parseColor("#cdcdcd");
			viewHolder.fromTime.setTextColor(color);
			viewHolder.toTime.setTextColor(color);
			viewHolder.priceIndicator.setTextColor(color);
			viewHolder.price.setTextColor(color);
			viewHolder.shipStatus.setText(shipInfo.button_name);
			viewHolder.shipStatus.setVisibility(View.VISIBLE);
			drawable = context.getResources().getDrawable(R.drawable.bg_white_solid_3_corner);
		}
		// View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use
		// setBackgroundDrawable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			viewHolder.container.setBackground(drawable);
		} else {
			viewHolder.container.setBackgroundDrawable(drawable);
		}
		// These four texts use the branch color in both cases, so they are set once after the
		// branch.
		viewHolder.fromStation.setTextColor(color);
		viewHolder.timeUsed.setTextColor(color);
		viewHolder.toStation.setTextColor(color);
		viewHolder.shipName.setTextColor(color);

		viewHolder.fromTime.setText(shipInfo.from_time); //出发时间
		viewHolder.fromStation.setText(shipInfo.from_station_name); //出发站
		viewHolder.timeUsed.setText("约" + shipInfo.use_time_fmt);
		viewHolder.toStation.setText(shipInfo.to_station_name); //到达站
		viewHolder.price.setText(shipInfo.firstSeatPrice); //价格
		viewHolder.shipName.setText(shipInfo.ship_name); //船舶名称

		// Seconds are appended so both sides carry a full date and time, for example "08:30"
		// becomes "08:30:00". A result of 1 shows "(+1)" next to the arrival time, and zero or
		// less hides it.
		int diff = DateUtil.compareDay(shipInfo.from_date + " " + shipInfo.from_time + ":00", shipInfo.to_date + " " + shipInfo.to_time + ":00");
		if (diff > 0) {
			viewHolder.extraDay.setText("(+" + diff + ")");
			viewHolder.extraDay.setVisibility(View.VISIBLE);
		} else {
			viewHolder.extraDay.setVisibility(View.GONE);
		}
		viewHolder.toTime.setText(shipInfo.to_time);
		return itemView;
	}

	public static class ViewHolder2 {
        public LinearLayout container; //view item
		public TextView fromTime;
        public TextView fromStation; //出发地
        public TextView toStation; //目的地
        public TextView timeUsed; //所用时间
        public TextView toTime; //到达时间
        public TextView extraDay;
        public TextView price; //价格
        public TextView priceIndicator; //"￥"
        public TextView shipName; //船舶名称
        public TextView shipStatus; //是否可预定
    }


}
