/*
 * Backs a single-choice list of hotel sort orders. setSorts fills the rows, setSelectedSort marks
 * one order, and getView shows a check image and a highlight colour on the row that matches it.
 * The selection is matched by order type and direction, not by object, so it can be set from a
 * model that is not one of the listed rows.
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
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelSortModel;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows in display order; setSorts clears this list and copies the given elements in.
     */
    private ArrayList<HotelSortModel> sorts = new ArrayList<>();
    /**
     * Null means no row is marked; getView compares it field by field with each row.
     */
    private HotelSortModel selectedSort;
    private LayoutInflater inflater;

    public SortAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // When getPatch returns a handler for this id, that handler runs in place of the body.
        // Every method below does the same with its own id.
        if (PatchDispatcher.getPatch(4435, 1) != null) {
            return (int) PatchDispatcher.getPatch(4435, 1).dispatch(1, new Object[0], this);
        }

        return sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return getSort(position);
    }

    public HotelSortModel getSort(int position) {
        if (PatchDispatcher.getPatch(4435, 2) != null) {
            return (HotelSortModel) PatchDispatcher.getPatch(4435, 2).dispatch(2, new Object[]{position}, this);
        }

        return sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4435, 3) != null) {
            return (long) PatchDispatcher.getPatch(4435, 3).dispatch(3, new Object[]{position}, this);
        }

        return position;
    }

    public void clearSorts() {
        if (PatchDispatcher.getPatch(4435, 4) != null) {
            PatchDispatcher.getPatch(4435, 4).dispatch(4, new Object[0], this);
            return;
        }

        sorts.clear();
    }

    public void removeSort(int position) {
        if (PatchDispatcher.getPatch(4435, 5) != null) {
            PatchDispatcher.getPatch(4435, 5).dispatch(5, new Object[]{position}, this);
            return;
        }

        // Removing shifts later rows up one position, and the refresh makes the list rebind them.
        sorts.remove(position);
        notifyDataSetChanged();
    }

    public void setSelectedSort(HotelSortModel selectedSort) {
        if (PatchDispatcher.getPatch(4435, 6) != null) {
            PatchDispatcher.getPatch(4435, 6).dispatch(6, new Object[]{selectedSort}, this);
            return;
        }

        this.selectedSort = selectedSort;
        // The refresh rebinds the visible rows, so the previously marked row loses its image and
        // colour.
        notifyDataSetChanged();
    }

    public void setSorts(List<HotelSortModel> sorts) {
        if (PatchDispatcher.getPatch(4435, 7) != null) {
            PatchDispatcher.getPatch(4435, 7).dispatch(7, new Object[]{sorts}, this);
            return;
        }

        this.sorts.clear();
        this.sorts.addAll(sorts);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4435, 8) != null) {
            return (View) PatchDispatcher.getPatch(4435, 8).dispatch(8, new Object[]{position, convertView, parent}, this);
        }

        SortViewHolder holder;
        HotelSortModel sort = getSort(position);
        // A recycled row already holds its SortViewHolder as the tag, so lookups run only for a
        // newly inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sort, null);
            holder = new SortViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.selected_image);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        holder.nameText.setText(sort.getOrderName());

        // Both order type and order direction must match. Two rows with the same type but opposite
        // direction are separate choices, and only the one matching selectedSort on both fields is
        // marked.
        if (selectedSort != null && selectedSort.getOrderType() == sort.getOrderType() && selectedSort.getOrderDesc() == sort.getOrderDesc()) {
            holder.selectedImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_green_zx_blue));
        } else {
            // GONE rather than INVISIBLE, so an unmarked row keeps no space for the image; the
            // text colour is reset as well because a recycled view may carry the marked colour.
            holder.selectedImage.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
        }

        return convertView;
    }

    /**
     * Caches the row's text and check image so rebinding skips findViewById.
     */
    public static class SortViewHolder {
        TextView nameText;
        ImageView selectedImage;
    }

}
