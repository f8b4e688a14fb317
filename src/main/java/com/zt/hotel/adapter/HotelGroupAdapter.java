/*
 * Shows a list of hotel groups: each row has a home image, optional logo and tag images, a name,
 * rate-plan text rendered from HTML and the lowest price. setGroups replaces the backing list and
 * refreshes it, and clearGroups empties it. A tapped row is reported to OnGroupItemClickListener
 * with its position and group. Each method first asks PatchDispatcher for a replacement keyed by a
 * number pair and, if one is found, hands its arguments there and returns.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class HotelGroupAdapter extends RecyclerView.Adapter {

	/**
	 * Starts empty so the adapter can be attached before setGroups is called.
	 */
	private List<HotelGroupInfo> groups = new ArrayList<>();
	private ImageLoader imageLoader;
	private final Context context;
	private OnGroupItemClickListener listener;

	public HotelGroupAdapter(Context context) {
		this.imageLoader = ImageLoader.getInstance(context);
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (PatchDispatcher.getPatch(4382, 1) != null)
			return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(4382, 1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
		View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_group_store_list,
				parent, false);
		return new GroupStoreHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (PatchDispatcher.getPatch(4382, 2) != null) { PatchDispatcher.getPatch(4382, 2).dispatch(2, new Object[]{holder, new Integer(position)}, this); return;}
		final HotelGroupInfo group = groups.get(position);

		GroupStoreHolder storeHolder = (GroupStoreHolder) holder;
		// Each image view's visibility is set in both branches, so a recycled row never keeps an
		// image from a group that had one.
		if (TextUtils.isEmpty(group.getGroupIconUrl())) {
			((GroupStoreHolder) holder).logoImage.setVisibility(View.GONE);
		} else {
			((GroupStoreHolder) holder).logoImage.setVisibility(View.VISIBLE);
			imageLoader.display(storeHolder.logoImage, group.getGroupIconUrl(), R.drawable.hotel_bg_room_default_image);
		}
		storeHolder.nameText.setText(group.getGroupName());
		if (TextUtils.isEmpty(group.getGroupTagUrl())) {
			storeHolder.tagImage.setVisibility(View.GONE);
		} else {
			storeHolder.tagImage.setVisibility(View.VISIBLE);
			imageLoader.display(storeHolder.tagImage, group.getGroupTagUrl());
		}
		// The home image is loaded for every row and falls back to the detail placeholder
		// drawable.
		imageLoader.display(storeHolder.groupImage, group.getHomeImageUrl(), R.drawable.hotel_bg_detail_default_image);
		if (!TextUtils.isEmpty(group.getGroupRateplan())) {
			// The rate plan is parsed as HTML so its markup is rendered; an empty plan clears any
			// text left by a recycled row.
			storeHolder.descText.setText(Html.fromHtml(group.getGroupRateplan()));
		} else {
			storeHolder.descText.setText("");
		}
		storeHolder.priceText.setText(PubFun.subZeroAndDot(group.getLowestPrice()));
		storeHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(4383, 1) != null) { PatchDispatcher.getPatch(4383, 1).dispatch(1, new Object[]{v}, this); return;}
				// position and group are captured when the row is bound, and the listener has to
				// be set before any row is tapped.
				listener.onItemClick(position, group);
			}
		});
	}

	@Override
	public int getItemCount() {
		if (PatchDispatcher.getPatch(4382, 3) != null)
			return (Integer)PatchDispatcher.getPatch(4382, 3).dispatch(3, new Object[0], this);
		return groups.size();
	}

	public void setGroups(List<HotelGroupInfo> groups) {
		if (PatchDispatcher.getPatch(4382, 4) != null) { PatchDispatcher.getPatch(4382, 4).dispatch(4, new Object[]{groups}, this); return;}
		// Keeps the caller's list object itself, so getGroups returns it and clearGroups empties
		// that same list.
		this.groups = groups;
		notifyDataSetChanged();
	}

	public List<HotelGroupInfo> getGroups() {
		if (PatchDispatcher.getPatch(4382, 5) != null)
			return (List<HotelGroupInfo>) PatchDispatcher.getPatch(4382, 5).dispatch(5, new Object[0], this);
		// Returns the live backing list; edits made through it appear only once the adapter is
		// notified.
		return groups;
	}

	/**
	 * 清除列表数据
	 */
	public void clearGroups() {
		if (PatchDispatcher.getPatch(4382, 6) != null) { PatchDispatcher.getPatch(4382, 6).dispatch(6, new Object[0], this); return;}
		groups.clear();
		notifyDataSetChanged();
	}

	/**
	 * Holds the image and text views of one group row, found once when the row is created.
	 */
	private static class GroupStoreHolder extends RecyclerView.ViewHolder {
		private ImageView groupImage;
		private final ImageView tagImage;
		private final TextView nameText;
		private final TextView descText;
		private ImageView logoImage;
		private final TextView priceText;

		public GroupStoreHolder(View itemView) {
			super(itemView);
			groupImage = itemView.findViewById(R.id.iv_hotel_group_list_item_img);
			tagImage = itemView.findViewById(R.id.ic_hotel_group_list_item_tag);
			nameText = itemView.findViewById(R.id.tv_hotel_group_list_item_name);
			descText = itemView.findViewById(R.id.tv_hotel_group_list_item_desc);
			logoImage = itemView.findViewById(R.id.iv_hotel_group_list_item_logo);
			priceText = itemView.findViewById(R.id.tv_hotel_group_list_item_money);
		}
	}

	/**
	 * Receives the tapped row's adapter position and its HotelGroupInfo.
	 */
	public interface OnGroupItemClickListener {
		void onItemClick(int position, HotelGroupInfo group);
	}

	public void setOnItemClickListener(OnGroupItemClickListener listener) {
		if (PatchDispatcher.getPatch(4382, 7) != null) { PatchDispatcher.getPatch(4382, 7).dispatch(7, new Object[]{listener}, this); return;}
		this.listener = listener;
	}
}
