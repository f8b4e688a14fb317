/*
 * Feeds HotelCardRightDetailInfo rows to an Android list: setData copies the caller's items into
 * the adapter's own list, and getCount, getRightDetail and getView read that copy. getView
 * inflates list_item_card_right only when no row is recycled. It keeps the row's three child views
 * in a CardRightViewHolder set as the row tag, then fills the title as HTML, the description as
 * plain text and the picture through ImageLoader. Where a method begins with a
 * PatchDispatcher.getPatch check, a non-null result takes the call through its dispatch and the
 * rest of the body is skipped.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImageLoader;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelCardRightDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class CardRightAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Created once and never replaced; setData and clear change only its contents, so the adapter
	 * never holds the caller's list.
	 */
	private List<HotelCardRightDetailInfo> rightDetails = new ArrayList<>();
	private Context context;
	private ImageLoader imageLoader;

	public CardRightAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(4334, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(4334, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return rightDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return getRightDetail(position);
	}

	/**
	 * Reads straight from the list, so a position outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public HotelCardRightDetailInfo getRightDetail(int position) {
		if (PatchDispatcher.getPatch(4334, 2) != null) {
			return (HotelCardRightDetailInfo) PatchDispatcher.getPatch(4334, 2).dispatch(2,
					new Object[]{new Integer(position)}, this);
		}
		return rightDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4334, 3) != null) {
			return ((Long) PatchDispatcher.getPatch(4334, 3).dispatch(3, new Object[]{new Integer(position)},
					this)).longValue();
		}
		// The id is the position, so after removeItem(1) the row that was at 2 reports id 1.
		return (long) position;
	}

	/**
	 * Unlike removeItem and setData, this does not call notifyDataSetChanged, so the list redraws
	 * only on the next notify.
	 */
	public void clear() {
		if (PatchDispatcher.getPatch(4334, 4) != null) {
			PatchDispatcher.getPatch(4334, 4).dispatch(4, new Object[0], this);
			return;
		}
		this.rightDetails.clear();
	}

	public void removeItem(int index) {
		if (PatchDispatcher.getPatch(4334, 5) != null) {
			PatchDispatcher.getPatch(4334, 5).dispatch(5, new Object[]{new Integer(index)}, this);
			return;
		}
		this.rightDetails.remove(index);
		notifyDataSetChanged();
	}

	/**
	 * Clearing first makes this a replace rather than an append; null leaves the adapter empty but
	 * still notifies.
	 */
	public void setData(List<HotelCardRightDetailInfo> rightDetails) {
		if (PatchDispatcher.getPatch(4334, 6) != null) {
			PatchDispatcher.getPatch(4334, 6).dispatch(6, new Object[]{rightDetails}, this);
			return;
		}
		this.rightDetails.clear();
		if (rightDetails != null) {
			this.rightDetails.addAll(rightDetails);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4334, 7) != null) {
			return (View) PatchDispatcher.getPatch(4334, 7).dispatch(7,
					new Object[]{new Integer(position), convertView, parent}, this);
		}
		CardRightViewHolder viewHolder;
		HotelCardRightDetailInfo rightDetail = getRightDetail(position);
		// Inflates with a null parent; the holder is stored as the tag so a recycled row skips the
		// findViewById lookups.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_card_right, null);
			viewHolder = new CardRightViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_card_right_name);
			viewHolder.descView = (TextView) convertView.findViewById(R.id.txt_card_right_desc);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.img_card_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CardRightViewHolder) convertView.getTag();
		}
		// An empty title clears nameView, so a reused row does not keep the text it last had.
		if (rightDetail != null) {
			if (!TextUtils.isEmpty(rightDetail.getTitle())) {
				viewHolder.nameView.setText(Html.fromHtml(rightDetail.getTitle()));
			} else {
				viewHolder.nameView.setText("");
			}
			viewHolder.descView.setText(rightDetail.getDesc());
			this.imageLoader.display(viewHolder.picView, rightDetail.getPicUrl());
		}
		return convertView;
	}

	public static class CardRightViewHolder {
		TextView descView;
		TextView nameView;
		ImageView picView;
	}
}
