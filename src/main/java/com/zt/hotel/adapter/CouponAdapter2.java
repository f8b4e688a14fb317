/*
 * Backs a list of hotel preferential activities with one row per HotelPreferentialActivityModel,
 * inflated from list_item_coupon and bound through a cached view holder. Callers fill the list
 * with setActivities, addActivities or clearActivities, and getView reads each row back through
 * getItem. Two constructor flags are fixed for the adapter's lifetime. One hides the check mark;
 * the other shows the use-now area with a shorter body and a different background. Each method
 * other than the constructors first asks PatchDispatcher for an object under 4406 (4407 for the
 * detail click) and its own index; when one exists, the call is handed to it and the local body is
 * skipped.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.model.HotelPreferentialActivityModel;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseAdapter {

	/**
	 * Starts empty so getCount is 0 before any data arrives. After setActivities this field is the
	 * caller's list object itself, so clearActivities and addActivities then change that same
	 * list.
	 */
	private List<HotelPreferentialActivityModel> activities = new ArrayList<HotelPreferentialActivityModel>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Both flags are final, so every recycled row gets the same treatment and getView never has to
	 * restore the check mark's visibility.
	 */
	private final boolean hideCheckBox;
	private final boolean showUseButton;

	/**
	 * Defaults to showing the check mark and hiding the use-now button.
	 */
	public CouponAdapter2(Context context) {
		this(context, false, false);
	}

	public CouponAdapter2(Context context, boolean hideCheckBox) {
		this(context, hideCheckBox, false);
	}

	public CouponAdapter2(Context context, boolean hideCheckBox,
			boolean showUseButton) {
		this.context = context;
		this.showUseButton = showUseButton;
		this.hideCheckBox = hideCheckBox;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps in the given list without calling notifyDataSetChanged, so the caller must trigger the
	 * redraw itself.
	 */
	public void setActivities(List<HotelPreferentialActivityModel> tickets) {
		if (PatchDispatcher.getPatch(4406, 1) != null) {
			PatchDispatcher.getPatch(4406, 1).dispatch(1,
					new Object[] { tickets }, this);
			return;
		}
		this.activities = tickets;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(4406, 2) != null) {
			return ((Integer) PatchDispatcher.getPatch(
					4406, 2).dispatch(2,
					new Object[] {}, this)).intValue();
		}
		return activities.size();
	}

	public List<HotelPreferentialActivityModel> getActivities() {
		if (PatchDispatcher.getPatch(4406, 3) != null) {
			return (List<HotelPreferentialActivityModel>) PatchDispatcher
					.getPatch(4406, 3).dispatch(3,
							new Object[] {}, this);
		}
		return activities;
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(4406, 4) != null) {
			return PatchDispatcher.getPatch(4406, 4)
					.dispatch(4, new Object[] { position }, this);
		}
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4406, 5) != null) {
			return ((Long) PatchDispatcher.getPatch(
					4406, 5).dispatch(5,
					new Object[] { position }, this)).longValue();
		}
		return position;
	}

	/**
	 * Empties the current list in place, then redraws.
	 */
	public void clearActivities() {
		if (PatchDispatcher.getPatch(4406, 6) != null) {
			PatchDispatcher.getPatch(4406, 6).dispatch(6,
					new Object[] {}, this);
			return;
		}
		activities.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends the given activities, first emptying the list when clear is true; a null list leaves
	 * both data and views untouched. For a dispatched patch the boolean travels as a Byte of 1 or
	 * 0.
	 */
	public void addActivities(List<HotelPreferentialActivityModel> tickets,
			boolean clear) {
		if (PatchDispatcher.getPatch(4406, 7) != null) {
			PatchDispatcher.getPatch(4406, 7).dispatch(7,
					new Object[] { tickets, new Byte(clear ? (byte) 1 : 0) },
					this);
			return;
		}
		if (tickets != null) {
			if (clear) {
				activities.clear();
			}
			activities.addAll(tickets);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4406, 8) != null) {
			return (View) PatchDispatcher.getPatch(
					4406, 8).dispatch(8,
					new Object[] { position, convertView, parent }, this);
		}
		// A null convertView is inflated once, and its child lookups are stored in a holder kept
		// as its tag; a recycled view gets that holder back from getTag.
		final HotelPreferentialActivityModel activity = (HotelPreferentialActivityModel) getItem(position);

		final CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();

			convertView = inflater.inflate(R.layout.list_item_coupon,
					null);

			holder.priceView = (TextView) convertView
					.findViewById(R.id.txt_coupun_price);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.txtUnknown);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_coupon_name);
			holder.periodView = (TextView) convertView
					.findViewById(R.id.txt_coupun_period);
			holder.checkBox = (IcoView) convertView
					.findViewById(R.id.chk_counpon);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.img_use_status);
			holder.useNowLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlay_btn_use_now);
			holder.bodyLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlay_coupon_body);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		if (hideCheckBox) {
			holder.checkBox.setVisibility(View.GONE);
		}

		// Rows without detail text hide the link. Otherwise a new listener is set on every bind,
		// so a recycled row opens the detail of the activity it now shows, not the earlier one.
		if (TextUtils.isEmpty(activity.getActivityDetail())) {
			holder.detailView.setVisibility(View.GONE);
		} else {
			holder.detailView.setVisibility(View.VISIBLE);
			holder.detailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(
							4407, 1) != null) {
						PatchDispatcher.getPatch(
								4407, 1).dispatch(1,
								new Object[] { v }, this);
						return;
					}
					// A detail starting with http goes with the activity name to Bus.callData
					// under the open-web-view key; any other text is shown as a notice page titled
					// with the name.
					if (activity.getActivityDetail().startsWith("http")) {
						Bus.callData(context, "trainbushostopenWebView", activity.getActivityName(), activity.getActivityDetail(), 0);

					} else {
						BaseActivityHelper.ShowPublicNoticeActivity(context, activity.getActivityName(), activity.getActivityDetail());
					}
				}
			});
		}
		holder.priceView.setText(PubFun.subZeroAndDot(activity
				.getActivityPrice()));
		// An empty remark falls back to a fixed default text.
		String period = TextUtils.isEmpty(activity.getActivityRemark()) ? "该活动不与其他优惠共同使用"
				: activity.getActivityRemark();
		holder.periodView.setText(period);
		holder.nameView.setText(activity.getActivityName());
		holder.checkBox.setSelect(activity.isSelected());
		// The check mark only mirrors isSelected here; its clicks are turned off, so selection
		// changes come from outside this adapter.
		holder.checkBox.setOnclickable(false);
		// With the use-now button the body is 70dp tall and the container gets the four-oval
		// white/gray background; without it the body is 90dp with the radius-3 white background.
		if (showUseButton) {
			holder.useNowLayout.setVisibility(View.VISIBLE);
			holder.bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 70)));
			convertView
					.findViewById(R.id.lay_container)
					.setBackgroundDrawable(
							AppViewUtil
									.getDrawableById(context,
											R.drawable.btn_white_gray_four_oval));
		} else {
			holder.useNowLayout.setVisibility(View.GONE);
			holder.bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2px(context, 90)));
			convertView
					.findViewById(R.id.lay_container)
					.setBackgroundDrawable(
							AppViewUtil.getDrawableById(context,
									R.drawable.bg_white_radius_3));
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private static class CouponViewHolder {
		TextView priceView;
		TextView detailView;
		TextView nameView;
		TextView periodView;
		IcoView checkBox;
		ImageView statusImage;
		RelativeLayout useNowLayout;
		RelativeLayout bodyLayout;
	}

}
