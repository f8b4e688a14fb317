/*
 * Backs the hotel order list. setOrders either appends to or replaces the data, and getView binds
 * each HotelOrderListModel to a recycled row, colouring it by validity and order state and showing
 * the delete, comment and book-again buttons only when the model's flags allow. A delete tap
 * passes the row position to an OnDeleteListener and leaves removal to the caller, who can then
 * use removeOrder. A comment tap opens a CRN page and posts a list-update event, and a book-again
 * tap opens hotel details with today and tomorrow as the stay dates. Methods check PatchDispatcher
 * under class id 4398 (button handlers 4399 to 4401) and run a registered patch instead of their
 * bodies.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelOrderListModel;
import com.zt.hotel.model.HotelOrderModel;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

public class HotelOrderListAdapter extends BaseAdapter {

	/**
	 * Owned list; getOrders returns this same instance, so changes made through it skip
	 * notifyDataSetChanged.
	 */
	private ArrayList<HotelOrderListModel> orders = new ArrayList<HotelOrderListModel>();
	private Context context;
	private LayoutInflater inflater;
	private OnDeleteListener deleteListener;

	/**
	 * Colours are resolved once in the constructor so getView does not look them up for every row.
	 */
	private int colorDark;
	private int colorMedium;
	private int colorLight;
	private int colorOrange;
	private int colorGreen;

    public HotelOrderListAdapter(Context context) {
           this.context=context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		colorDark = context.getResources().getColor(R.color.gray_2);
		colorMedium = context.getResources().getColor(R.color.gray_6);
		colorLight = context.getResources().getColor(R.color.gray_9);
		colorOrange = context.getResources().getColor(R.color.orange);
		colorGreen = context.getResources().getColor(R.color.green);
    }

	@Override
	public int getCount() {
		// A registered patch for id 4398 index 1 supplies the count instead of the list size;
		// later methods use their own indexes the same way.
		if (PatchDispatcher.getPatch(4398, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(4398, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}
	
	public HotelOrderListModel getOrder(int position) {
		if (PatchDispatcher.getPatch(4398, 2) != null) {
			return (HotelOrderListModel) PatchDispatcher.getPatch(4398, 2).dispatch(2, new Object[]{new Integer(position)}, this);
		}
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4398, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(4398, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
		}
		// The position is used as the id, so ids shift after removeOrder.
		return position;
	}

	public void clear() {
		if (PatchDispatcher.getPatch(4398, 4) != null) {
			PatchDispatcher.getPatch(4398, 4).dispatch(4, new Object[0], this);
			return;
		}
		orders.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Removing by index shifts every later order down one place; the redraw rebinds the visible
	 * rows, so their delete listeners capture the new positions.
	 */
	public void removeOrder(int position) {
		if (PatchDispatcher.getPatch(4398, 5) != null) {
			PatchDispatcher.getPatch(4398, 5).dispatch(5, new Object[]{new Integer(position)}, this);
			return;
		}
		orders.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * isClear true replaces the data and false appends to the end; a null list still redraws, so
	 * with isClear true the list shows empty.
	 */
	public void setOrders(boolean isClear, List<HotelOrderListModel> list) {
		if (PatchDispatcher.getPatch(4398, 6) != null) {
			// The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
			PatchDispatcher.getPatch(4398, 6).dispatch(6, new Object[]{new Byte(isClear ? (byte) 1 : (byte) 0), list}, this);
			return;
		}
		if (isClear) {
			orders.clear();
		}
		if (list != null) {
			this.orders.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	public ArrayList<HotelOrderListModel> getOrders() {
		if (PatchDispatcher.getPatch(4398, 7) != null) {
			return (ArrayList) PatchDispatcher.getPatch(4398, 7).dispatch(7, new Object[0], this);
		}
		return orders;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4398, 8) != null) {
			return (View) PatchDispatcher.getPatch(4398, 8).dispatch(8, new Object[]{new Integer(position), convertView, parent}, this);
		}
		// Final because the button listeners below capture the model along with the position.
		final HotelOrderListModel model=getOrder(position);
		OrderViewHolder holder = null;
		
		// A new row has its views looked up once and stored in its tag; a recycled row reads them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_hotel_order,
					null);
			holder = new OrderViewHolder();
			holder.priceView = (TextView) convertView
					.findViewById(R.id.txt_price);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.txt_state);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.numView = (TextView) convertView.findViewById(R.id.txt_num);
			holder.roomView = (TextView) convertView
					.findViewById(R.id.txt_room_name);
			holder.deleteButton = convertView
					.findViewById(R.id.btnDelete);
			holder.commentButton = convertView
					.findViewById(R.id.btn_common);
			holder.bookAgainButton = convertView
					.findViewById(R.id.btn_book_again);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		// Valid orders get a dark name and price, with the state coloured by code (1 orange, 2 or
		// 4 green, any other dark); invalid orders use the light grey for every text.
		if(model.isValidFlag()){
			holder.priceView.setTextColor(colorDark);
			holder.nameView.setTextColor(colorDark);
			
			if(model.getOrderState()==1){
				holder.stateView.setTextColor(colorOrange);
			}else if(model.getOrderState()==2||model.getOrderState()==4){
				holder.stateView.setTextColor(colorGreen);
			}else{
				holder.stateView.setTextColor(colorDark);
			}
			
			holder.dateView.setTextColor(colorMedium);
			holder.numView.setTextColor(colorMedium);
			holder.roomView.setTextColor(colorMedium);
		}else{
			holder.priceView.setTextColor(colorLight);
			holder.nameView.setTextColor(colorLight);
			holder.stateView.setTextColor(colorLight);
			holder.dateView.setTextColor(colorLight);
			holder.numView.setTextColor(colorLight);
			holder.roomView.setTextColor(colorLight);
		}
		
		//是否显示删除按钮 
		if(model.isDeleteFlag()){
			// Each button branch either sets a new listener or clears it to null, so a recycled
			// row never keeps a handler bound to another order.
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(4399, 1) != null) {
						PatchDispatcher.getPatch(4399, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					// Only the position is reported and the adapter does not remove the row
					// itself; the tracking event is sent only when a listener is set.
					if(deleteListener!=null){
						deleteListener.onDelete(position);
						UmengEventUtil.addUmentEventWatch(context, "JDDL_delete");
					}
					
				}
			});
		}else{
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteButton.setOnClickListener(null);
		}
		
		
		//是否显示点评按钮 
		if(model.isCommentFlag()){
			holder.commentButton.setVisibility(View.VISIBLE);
			holder.commentButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(4400, 1) != null) {
						PatchDispatcher.getPatch(4400, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					// Opens the comment page first, then records the tap event.
					goToComment(model);
					UmengEventUtil.addUmentEventWatch(context, "JDDL_comment");
					
				}
			});
		}else{
			holder.commentButton.setVisibility(View.GONE);
			holder.commentButton.setOnClickListener(null);
		}
		
		//是否显示再次预定 
		if(model.isBookAgainFlag()){
			holder.bookAgainButton.setVisibility(View.VISIBLE);
			holder.bookAgainButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(4401, 1) != null) {
						PatchDispatcher.getPatch(4401, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					bookAgain(model);
					UmengEventUtil.addUmentEventWatch(context, "JDDL_bookagain");
					
				}
			});
		}else{
			holder.bookAgainButton.setVisibility(View.GONE);
			holder.bookAgainButton.setOnClickListener(null);
		}
		
		
		// The price shows as ¥ followed by subZeroAndDot's formatting of the order price.
		holder.priceView.setText("¥"+PubFun.subZeroAndDot(model.getOrderPrice()));
		holder.nameView.setText(model.getHotelName());
		holder.stateView.setText(model.getOrderStateDesc());
		holder.roomView.setText(model.getRoomName());
		String checkStr="";
		// The nights prefix is added only when it is nonzero: checkDate 2 with checkNum 1 gives
		// "2晚/1间", while checkDate 0 gives "1间".
		if(model.getCheckDate()!=0){
			checkStr+=model.getCheckDate()+"晚/";
		}
		holder.numView.setText(checkStr+model.getCheckNum()+"间");
		
		//2015-04-21 至 2015-04-23

		String dateStr="";
		// Without a check-out date only the check-in date is shown; otherwise both are joined by
		// 至.
		if(TextUtils.isEmpty(model.getCheckOutDate())){
			dateStr=model.getCheckInDate();
		}else{
			dateStr=model.getCheckInDate()+" 至 "+model.getCheckOutDate();
		}
		holder.dateView.setText(dateStr);
		
		
		return convertView;
	}
	
	
	
	/**
	 * Receives the position of the row whose delete button was tapped.
	 */
	public interface  OnDeleteListener{
		
		public void onDelete(int position);
	}
	
	private void goToComment(HotelOrderListModel orderModel){
		if (PatchDispatcher.getPatch(4398, 9) != null) {
			PatchDispatcher.getPatch(4398, 9).dispatch(9, new Object[]{orderModel}, this);
			return;
		}
		// A null model does nothing.
		if(orderModel==null)return ;
		JSONObject intentObj=new JSONObject();
		// The uid is added only when a logged-in user model exists; the hotel id, order number and
		// hotel name are always sent.
		if (LoginManager.safeGetUserModel() != null) {
			intentObj.put("uid", LoginManager.safeGetUserModel().userID);
		}
		intentObj.put("hotelid", orderModel.getHotelId());
		intentObj.put("orderid", orderModel.getOrderNumber());
		intentObj.put("hotelName", orderModel.getHotelName());

		// Opens the comment screen of the hotel CRN module with these values, then posts true
		// under the UPDATE_HOTEL_ORDER_LIST tag so subscribers can reload the list.
		CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=comment", intentObj);
		EventBus.getDefault().post(true, "UPDATE_HOTEL_ORDER_LIST");

	}
    
	/**
	 * 再次预订：默认今天入住、明天离店
	 */
	private void bookAgain(HotelOrderListModel orderModel){
		if (PatchDispatcher.getPatch(4398, 10) != null) {
			PatchDispatcher.getPatch(4398, 10).dispatch(10, new Object[]{orderModel}, this);
			return;
		}
		if(orderModel==null)return ;
		HotelOrderModel model=new HotelOrderModel();
		Calendar curDate = DateUtil.getCurrentCalendar();
		// Cloning lets the check-out calendar move forward a day while today's calendar stays
		// unchanged; DAY_OF_YEAR rolls over month and year ends, so the last day of a month yields
		// the first of the next.
		java.util.Calendar tommrolwCal = (Calendar) curDate.clone();
		tommrolwCal.add(java.util.Calendar.DAY_OF_YEAR, 1);
		String ci = DateUtil.formatDate(curDate, "yyyy-MM-dd");
		String co = DateUtil.formatDate(tommrolwCal, "yyyy-MM-dd");
		model.setCheckInDate(ci);
		model.setCheckOutDate(co);
		// Only the city, hotel id, name and address carry over from the old order; the new stay
		// dates come from the two calendars above.
		model.setCityId(orderModel.getCityId());
		model.setHotelId(orderModel.getHotelId());
		model.setHotelName(orderModel.getHotelName());
		model.setAddress(orderModel.getAddress());
		HotelNavigator.startHotelDetailFromOrder(context,model);
       
	}



	
	public void setOnDeleteListener(OnDeleteListener listener){
		if (PatchDispatcher.getPatch(4398, 11) != null) {
			PatchDispatcher.getPatch(4398, 11).dispatch(11, new Object[]{listener}, this);
			return;
		}
		// Replaces any earlier listener; null stops delete taps from being reported.
		this.deleteListener=listener;
	}
	

	 /**
	  * Inner class holding a row's views; the three buttons are looked up as TextViews.
	  */
	 public class OrderViewHolder {
		TextView priceView;
		TextView nameView;
		TextView stateView;
		TextView dateView;
		TextView numView;
		TextView roomView;
		TextView deleteButton;
		TextView commentButton;
		TextView bookAgainButton;// "再次预订"
	}

}
