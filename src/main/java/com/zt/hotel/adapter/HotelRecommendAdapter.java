/*
 * Binds hotel recommendation rows: the adapter creates one view holder per row and hands it the
 * mode and item-action listener it holds at that moment. Each holder's updateData fills the name,
 * score, logo remark, price and photo from a HotelModel. The mode picks the location line: 1 shows
 * the city name and zone with a divider, and any other value shows a distance remark with a
 * location icon. The overriding and setter methods first check for a hotfix patch and delegate to
 * it when one is found.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.uc.CircleProgressBar;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelModel;

/**
 * Row adapter for HotelModel items; set mode and actionListener before rows are created, because
 * each holder copies both at construction.
 */
public class HotelRecommendAdapter extends ZTBaseAdapter<HotelModel>
{

	private int mode; // 1: zone, otherwise: distance
	private OnItemActionListener actionListener;
	
	public HotelRecommendAdapter(Context context)
	{
		
		super(context);
	}
	
	@Override
	protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent,int position)
	{
		// hotfix hook: a loaded patch takes over the method when present
		if (PatchDispatcher.getPatch(4427, 1) != null) {
			// Arguments are boxed into an Object array and the patch result is cast to
			// ZTBaseViewHolder, so a patch must return a holder of that type.
			return (ZTBaseViewHolder) PatchDispatcher.getPatch(4427, 1).dispatch(1, new Object[]{new Integer(viewType), parent, new Integer(position)}, this);
		}

		// mode and actionListener are read here, so a holder built before a later setMode or
		// setActionListener keeps the old values.
		return new HotelRecommendViewHolder(mContext, parent, mode,actionListener);
	}
	
	/**
	 * Looks up every row view once in its constructor, so updateData only changes text, visibility
	 * and the image.
	 */
	private static class HotelRecommendViewHolder extends ZTBaseViewHolder
	{
		int mode;
		TextView zoneView;
		TextView distanceView;
		TextView logoRemarkView;
		TextView cityNameView,fenView,hotelNameView,scoreView,priceView;
		ImageView photoView,deleteIcon;
		View dividerView,locationIcon;
		CircleProgressBar progressBar;
		OnItemActionListener actionListener;
		
		public HotelRecommendViewHolder(Context context, ViewGroup parent, final int mode, OnItemActionListener listener)
		{
			// The view lookups below search the row layout inflated by this call.
			super(context, parent, R.layout.item_hotel_recommend_new);
			this.mode = mode;
			zoneView = $(R.id.tv_zone);
			distanceView = $(R.id.tv_distance);
			logoRemarkView = $(R.id.tv_logo_remark);
			dividerView = $(R.id.divider_city_name);
			locationIcon = $(R.id.iv_location);
			deleteIcon = $(R.id.iv_hotel_recommend_delete);
			cityNameView = $(R.id.tv_hotel_recommend_user_city_name);
			fenView = $(R.id.tv_hotel_recommend_user_fen);
			hotelNameView = $(R.id.tv_hotel_recommend_user_hotel_name);
			scoreView = $(R.id.tv_hotel_recommend_user_score);
			priceView = $(R.id.tv_hotel_recommend_user_price);
			photoView = $(R.id.iv_hotel_recommend_user_photo);
			progressBar = $(R.id.progress);
			actionListener = listener;


		}
		
		@Override
		public void updateData(int position, Object model)
		{

			if (PatchDispatcher.getPatch(4428, 1) != null) {
				PatchDispatcher.getPatch(4428, 1).dispatch(1, new Object[]{new Integer(position), model}, this);
				return;
			}

			// Any model that is not a HotelModel, null included, leaves the row as it was last
			// bound.
			if(model instanceof HotelModel){
				
				final HotelModel hotel = (HotelModel)model;
				
				//距离\位置
				if(mode == 1){  //城市区域
					distanceView.setVisibility(View.GONE);
					zoneView.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					cityNameView.setVisibility(View.VISIBLE);
					zoneView.setText(hotel.getZone());
					cityNameView.setText(hotel.getCityName());
				
					// The divider shows only when both parts are non-empty; city "X" with an empty
					// zone hides it, overriding the VISIBLE set above.
					if(!TextUtils.isEmpty(hotel.getCityName()) && !TextUtils.isEmpty(hotel.getZone()) ){
						dividerView.setVisibility(View.VISIBLE);
					}else{
						dividerView.setVisibility(View.GONE);
					}
					
				}else{  //附近
					// Distance mode hides all the zone widgets, and the location icon and distance
					// text appear together only when the distance remark is non-empty.
					zoneView.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
					cityNameView.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(hotel.getDistanceRemak())){
						locationIcon.setVisibility(View.VISIBLE);
						distanceView.setVisibility(View.VISIBLE);
						distanceView.setText(hotel.getDistanceRemak());
					}else{
						locationIcon.setVisibility(View.GONE);
						distanceView.setVisibility(View.GONE);
					}
				}
				
				//酒店名称
				hotelNameView.setText(hotel.getName());
				//点评分数
				if("0".equals(hotel.getCommonScore()) || "0.0".equals(hotel.getCommonScore())){
					// A score of "0" or "0.0" is replaced by fixed placeholder text; any other
					// value, e.g. "4.6", is shown as given.
					scoreView.setText("暂无评");
				}else{
					scoreView.setText(hotel.getCommonScore());
				}
				//logo备注
				if (TextUtils.isEmpty(hotel.getLogoRemark())) {
					logoRemarkView.setVisibility(View.GONE);
				} else {
					logoRemarkView.setVisibility(View.VISIBLE);
					logoRemarkView.setText(hotel.getLogoRemark());
				}
				//价格
				double price = 0.0D;
				// With no price info, price stays 0.0 and is still passed to subZeroAndDot and
				// shown.
				if (hotel.getPriceInfo() != null)
				{
					price = hotel.getPriceInfo().getSalePrice();
				}
				priceView.setText(PubFun.subZeroAndDot(price));

			
				// Hides the progress bar, then hands the photo view, the logo address and the
				// default drawable id to the shared ImageLoader instance.
				progressBar.setVisibility(View.GONE);
				ImageLoader.getInstance(mContext).display(photoView, hotel.getLogo(), R.drawable.hotel_bg_detail_default_image);
			}
				

			
		}
		
		
	}


	
	/**
	 * Does not rebind any rows itself; only holders created after this call see the new mode.
	 */
	public void setMode(int mode){

		if (PatchDispatcher.getPatch(4427, 2) != null) {
			PatchDispatcher.getPatch(4427, 2).dispatch(2, new Object[]{new Integer(mode)}, this);
			return;
		}

		this.mode = mode;
	}
	
	public void setActionListener(OnItemActionListener listener){

		if (PatchDispatcher.getPatch(4427, 3) != null) {
			PatchDispatcher.getPatch(4427, 3).dispatch(3, new Object[]{listener}, this);
			return;
		}

		this.actionListener = listener;
	}
	
	/**
	 * Takes an action code and a row position; the adapter passes its current listener to each
	 * holder when the holder is created.
	 */
	public interface OnItemActionListener{
		public void onItemAction(int action,int position);
	}
	

	
}
