/*
 * Lists recommended hotel zones as rows, reusing each row's views through a ViewHolder2 kept in
 * the view tag, and turns a tap on a row into a hotel query for that zone. setData supplies the
 * zone list plus the city and two dates that the click handler passes on. Until setData runs, the
 * list is empty, the city is null and both dates are empty strings. setData, getCount, getItem,
 * getItemId and getView first ask PatchDispatcher for a patch under 1163 and their own index; when
 * one exists, they hand the call to it and skip the local body.
 */
package com.weltarex.bus.hotelrecommend;

import android.app.Activity;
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
import com.weltarex.bus.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.hotel.BusinessZone;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 酒店推荐列表adapter
 */
public class HotelRecommendAdapter extends BaseAdapter {

	private Context appContext;
	private List<BusinessZone> zones;
	private Activity activity;

	public HotelRecommendAdapter(Activity activity) {
		super();
		this.activity = activity;
		// The application context is used for inflating and image loading, while the activity
		// itself is kept to start the hotel query.
		appContext = activity.getApplicationContext();
		zones = new ArrayList<BusinessZone>();
	}

	public void setData(List<BusinessZone> zones, String cityName, String depatureDate, String startFlyTime) {
		if (PatchDispatcher.getPatch(1163, 1) != null) {
			PatchDispatcher.getPatch(1163, 1).dispatch(1, new Object[] {
					zones, cityName, depatureDate, startFlyTime}, this);
			return ;
		}

		// The caller's list itself is stored rather than a copy, and nothing here notifies
		// observers of the change.
		this.zones = zones;
		// Parameter order matters: depatureDate goes into departure and startFlyTime into date,
		// and date is also the base for the second date on click.
		departure = depatureDate;
		date = startFlyTime;
		this.cityName = cityName;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(1163, 2) != null) {
			return ((Integer) PatchDispatcher.getPatch(1163, 2).dispatch(2,
					new Object[] { }, this)).intValue();
		}
		return zones.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(1163, 3) != null) {
			return (Object) PatchDispatcher.getPatch(1163, 3).dispatch(3,
					new Object[] { position }, this);
		}
		return zones.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(1163, 4) != null) {
			return ((Long) PatchDispatcher.getPatch(1163, 4).dispatch(4,
					new Object[] { position }, this)).longValue();
		}

		return position;
	}

	// 对应的视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(1163, 5) != null) {
			return (View) PatchDispatcher.getPatch(1163, 5).dispatch(5,
					new Object[] { position, convertView, parent }, this);
		}

		// 优化显示效果
		ViewHolder2 viewHolder2;
		if (convertView == null) {
			// Inflated with a null parent. A holder is created only for a fresh row and read back
			// from the tag for a recycled one.
			convertView = LayoutInflater.from(appContext).inflate(
					R.layout.layout_order_hotel_recommend_content, null);

			viewHolder2 = new ViewHolder2(convertView);
			convertView.setTag(viewHolder2);
		} else {
			viewHolder2 = (ViewHolder2) convertView.getTag();
		}

		final BusinessZone zone = zones.get(position);
		// Each text field is hidden when empty and shown otherwise, so a recycled row never keeps
		// the previous zone's visibility. User selection, hotel count and price are parsed as
		// HTML, and the count gets a fixed suffix.
		if (!TextUtils.isEmpty(zone.getUserSelection())) {
			viewHolder2.userSelectionLayout.setVisibility(View.VISIBLE);
			viewHolder2.userSelectionView.setText(Html.fromHtml(zone
					.getUserSelection()));
		} else {
			viewHolder2.userSelectionLayout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(zone.getZoneName())) {
			viewHolder2.zoneNameView.setVisibility(View.VISIBLE);
			viewHolder2.zoneNameView.setText(zone.getZoneName());
		} else {
			viewHolder2.zoneNameView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(zone.getHotelNum())) {
			viewHolder2.hotelNumView.setVisibility(View.VISIBLE);
			viewHolder2.hotelNumView.setText(Html.fromHtml(zone.getHotelNum()
					+ "家品质酒店 "));
		} else {
			viewHolder2.hotelNumView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(zone.getPrice())) {
			viewHolder2.priceView.setVisibility(View.VISIBLE);
			viewHolder2.priceView.setText(Html.fromHtml(zone.getPrice()));
		} else {
			viewHolder2.priceView.setVisibility(View.GONE);
		}
		/* 加载图片资源 */
		int defaultImgRes = AppUtil.isZXApp() ? R.drawable.bg_default_image_zx
				: R.drawable.bg_default_image_ty;
		ImageLoader.getInstance(appContext).display(viewHolder2.photoView,
				zones.get(position).getPicUrl(), defaultImgRes);

		// A new listener is set on every bind, replacing the one from the view's previous
		// position, and it captures this position's zone.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Here, this is the listener rather than the adapter, and the patch lookup uses
				// 1164.
				if (PatchDispatcher.getPatch(1164, 1) != null) {
					PatchDispatcher.getPatch(1164, 1).dispatch(1, new Object[] { v }, this);
					return ;
				}

				JSONObject keyFilters = JsonUtil.packToJsonObject(
						"keyType", zone.getKeyType(),
						"keyId", zone.getKeyId(), "keyValue",
						zone.getKeyValue(), "displayName", zone.getZoneName());
				// Passes the literal "train", the city, departure, date and DateUtil.addDay(1,
				// date), then the BUS_ORDER_DETAIL page key and the zone's key fields as a JSON
				// string.
				BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(
										activity,
										"train",
										cityName, 
										departure,
										date, 
										DateUtil.addDay(1, date),
										BusPageKeys.BUS_ORDER_DETAIL, 
										keyFilters.toString());
			}
		});
		return convertView;
	}

	/* 文本和图片显示效果 */
	private class ViewHolder2 {
		ImageView photoView;
		TextView userSelectionView;
		TextView zoneNameView;
		TextView hotelNumView;
		TextView priceView;
		LinearLayout userSelectionLayout;

		public ViewHolder2(View view) {
			photoView = (ImageView) view
					.findViewById(R.id.img_hotel_recommend_photo);
			userSelectionView = (TextView) view
					.findViewById(R.id.txt_user_selection);
			zoneNameView = (TextView) view.findViewById(R.id.txt_zone_name);
			hotelNumView = (TextView) view
					.findViewById(R.id.txt_zone_hotel_num);
			priceView = (TextView) view
					.findViewById(R.id.txt_zone_hotel_price);
			userSelectionLayout = (LinearLayout) view
					.findViewById(R.id.lay_user_selection);
		}
	}

	private String		cityName;
	private String		departure	= "";
	private String		date		= "";
}
