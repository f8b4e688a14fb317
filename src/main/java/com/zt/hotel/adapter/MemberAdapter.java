/*
 * Lists membership card benefits, with each row showing an image loaded from its big picture URL
 * and a title. setData replaces the contents of the owned items list and notifies the view.
 * getView reads rows from that list through a cached view holder. Each method defers to a
 * PatchDispatcher patch under class id 4356 when one is present.
 */
package com.zt.hotel.adapter;

import android.content.Context;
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

public class MemberAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Owned list that is never replaced, only cleared and refilled by setData.
     */
    private List<HotelCardRightDetailInfo> items = new ArrayList<>();

    public MemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelCardRightDetailInfo> datas) {
        if (PatchDispatcher.getPatch(4356, 1) != null) {
            PatchDispatcher.getPatch(4356, 1).dispatch(1, new Object[]{datas}, this);
            return;
        }
        // Clearing first and then copying means a null datas leaves the list empty, and later
        // changes to the caller's list do not reach the adapter.
        items.clear();
        if (datas != null) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (PatchDispatcher.getPatch(4356, 2) != null) ? ((Integer) PatchDispatcher.getPatch(4356, 2).dispatch(2, new Object[0], this)).intValue() : items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (PatchDispatcher.getPatch(4356, 3) != null) ? (Object) PatchDispatcher.getPatch(4356, 3).dispatch(3, new Object[]{new Integer(position)}, this) : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (PatchDispatcher.getPatch(4356, 4) != null) ? ((Long) PatchDispatcher.getPatch(4356, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4356, 5) != null) {
            return (View) PatchDispatcher.getPatch(4356, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        MemberViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false takes layout params from the parent without
            // attaching the row, since the list attaches it itself.
            convertView = inflater.inflate(R.layout.item_hotel_detail_member_dialog, parent, false);
            holder = new MemberViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_member_txt);
            holder.image = (ImageView) convertView.findViewById(R.id.item_member_img);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Images load through the ImageLoader instance obtained for this context, and null entries
        // are not bound.
        HotelCardRightDetailInfo info = items.get(position);
        if (info != null) {
            ImageLoader.getInstance(context).display(holder.image, info.getBigPicUrl());
            holder.title.setText(info.getTitle());
        }
        return convertView;
    }

    /**
     * Caches the two child views in the row's tag, so recycled rows skip findViewById.
     */
    class MemberViewHolder {
        public TextView title;
        public ImageView image;
    }

}
