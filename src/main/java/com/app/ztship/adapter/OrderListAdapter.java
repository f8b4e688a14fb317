/*
 * Fills a list view with order rows, each showing the route cities, a departure line, the price,
 * the status and a row of operation labels. setOrders copies the given entries into the adapter's
 * own list and asks the view to redraw. getView then reads that list by position and fills either
 * a recycled row or a newly inflated one through its view holder. One text buffer is shared by
 * every bind, so rows are built one after another on the calling thread.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiOrderList.APIOrderList;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 订单列表adapter
 *
 * */

public class OrderListAdapter extends BaseAdapter
{
	/**
	 * Owned by the adapter and refilled in place by setOrders, so later edits to the caller's list
	 * appear only after another setOrders call.
	 */
	private ArrayList<APIOrderList.OrderItem> orders = new ArrayList<APIOrderList.OrderItem>();

	// 字符串缓存
	private StringBuilder infoBuilder = new StringBuilder();

	private LayoutInflater inflater = null;
	private Context context;
	
	public OrderListAdapter(Context context)
	{
		this.context = context;
		inflater  = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{
		return orders.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getOrder(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	public APIOrderList.OrderItem getOrder(int i){
		return orders.get(i);
	}

	/**
	 * A null argument is treated as an empty list, which clears every row; otherwise the old
	 * entries are replaced by the new ones in the same order.
	 */
	public void setOrders(final ArrayList<APIOrderList.OrderItem> orderList){
		ArrayList<APIOrderList.OrderItem> tempList = orderList;
		if (orderList == null) {
			tempList = new ArrayList<>();
		}
		this.orders.clear();
		this.orders.addAll(tempList);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent)
	{
		final APIOrderList.OrderItem orderItem = getOrder(position);

		// A row is inflated only when no recycled view is passed in; a recycled view carries its
		// holder as its tag, so the lookups below are skipped.
		ViewHolder2 viewHolder = null;
		if(null == itemView)
		{
			itemView = inflater.inflate(R.layout.ship_order_list_item, null);
			viewHolder = new ViewHolder2();
			viewHolder.container = (LinearLayout) itemView.findViewById(R.id.order_item_con);
			viewHolder.fromCity = (TextView)itemView.findViewById(R.id.from_city);
			viewHolder.toCity = (TextView)itemView.findViewById(R.id.to_city);
			viewHolder.fromInfo = (TextView)itemView.findViewById(R.id.from_info);
			viewHolder.price = (TextView)itemView.findViewById(R.id.price_tv);
			viewHolder.status = (TextView)itemView.findViewById(R.id.status_tv);
			viewHolder.operateContainer = (LinearLayout)itemView.findViewById(R.id.operate_container);
			itemView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder2)itemView.getTag();
		}

		viewHolder.fromCity.setText(orderItem.from_city_name); //填充出发城市
		viewHolder.toCity.setText(orderItem.to_city_name);
		// The shared buffer is emptied before each row so text from the previous bind never leaks
		// in; a time "08:30" and a station "S" end the line as "08:30 S 出发".
		if (infoBuilder.length() > 0)
			infoBuilder.delete(0, infoBuilder.length());
		infoBuilder.append(orderItem.from_date).append(" ")
				.append(orderItem.from_time).append(" ").append(orderItem.from_station_name).append(" 出发");
		viewHolder.fromInfo.setText(infoBuilder.toString());
		viewHolder.price.setText(orderItem.price);
		viewHolder.status.setText(orderItem.status_name); //订单状态

		// The container stays visible whenever the list has entries, even if every entry has an
		// empty name and no label gets added.
		if (orderItem.order_operate.size() > 0) {
			viewHolder.operateContainer.setVisibility(View.VISIBLE);

			// A row view that is bound again drops its old buttons first, so each bind adds them
			// afresh.
			viewHolder.operateContainer.removeAllViews();
			View childView;
			TextView operateTv;
			for (APIOrderList.OrderOperate orderOperate : orderItem.order_operate) {
				if (!StringUtil.strIsEmpty(orderOperate.name)) {
					childView = inflater.inflate(R.layout.item_order_list_operate, null);
					operateTv = (TextView) childView.findViewById(R.id.operate_tv);
					operateTv.setText(orderOperate.name);
					viewHolder.operateContainer.addView(childView);
				}
			}
			// The width is set to fill the row with right gravity on each bind, so the labels line
			// up at the right edge.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.RIGHT;
			viewHolder.operateContainer.setLayoutParams(layoutParams);
		} else {
			// The container is only hidden; its old labels stay until the next bind that has
			// operations removes them.
			viewHolder.operateContainer.setVisibility(View.GONE);
		}

		return itemView;
	}

    public static class ViewHolder2
    {
        public LinearLayout container; //view item
        public TextView fromCity; //出发城市
        public TextView toCity; //目的城市
        public TextView fromInfo; //出发信息
        public TextView price; //价格
        public TextView status; //状态
        public LinearLayout operateContainer; //按钮操作
    }


}
