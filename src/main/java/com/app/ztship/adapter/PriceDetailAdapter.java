/*
 * Shows the price lines of an order, each with its statement and a unit price times a count. The
 * list given to the constructor or to setPriceDetails is held by reference, and getView reads it
 * by position.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.app.ztship.util.ViewStyleUtil;

import java.util.ArrayList;

/**
 * 价格明细列表
 * */

public class PriceDetailAdapter extends BaseAdapter {

	private ArrayList<ShipOrderDetailInfo.PriceDetail> priceDetails = new ArrayList<>();

	private LayoutInflater inflater = null;

	public PriceDetailAdapter(Context context, ArrayList<ShipOrderDetailInfo.PriceDetail> priceDetails) {
		inflater = LayoutInflater.from(context);
		this.priceDetails = priceDetails;
	}
	
	/**
	 * Clears the held list, which is the caller's object, and does not ask the view to redraw.
	 */
	public void clearPrices(){
		priceDetails.clear();
	}
	
	public void setPriceDetails(ArrayList<ShipOrderDetailInfo.PriceDetail> priceDetails){
		this.priceDetails = priceDetails;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return priceDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return getPriceDetail(position);
	}

	public ShipOrderDetailInfo.PriceDetail getPriceDetail(int i){
		return priceDetails.get(i);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 viewHodler = null;
		if(null == convertView){
			viewHodler =  new ViewHolder2();
			convertView = inflater.inflate(R.layout.item_ship_order_detail_price, null);
			viewHodler.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			viewHodler.itemPrice = (TextView) convertView.findViewById(R.id.tv_item_price);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHolder2) convertView.getTag();
		}

        ShipOrderDetailInfo.PriceDetail priceDetail = priceDetails.get(position);
		viewHodler.itemName.setText(priceDetail.statement);
		// The unit price is the parsed subtotal divided by the count; a subtotal of "100" with a
		// count of 2 gives 50 per unit, shown after "¥" and followed by " x 2".
		viewHodler.itemPrice.setText("¥" + String.valueOf(ViewStyleUtil.parseFloatOrZero(priceDetail.subtotal) / priceDetail.count) + " x " + priceDetail.count);

		return convertView;
	}

	/**
	 * Keeps the row's two text views so a recycled row skips findViewById.
	 */
	static class ViewHolder2 {
		private TextView itemName;
		private TextView itemPrice;
	}
}
