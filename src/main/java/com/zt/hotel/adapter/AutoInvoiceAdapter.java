/*
 * Backs a ListView of invoice-title choices with a private list of HotelAutoInvoiceModel, binding
 * each row's single text view to the model's company title. setItems replaces the list and
 * removeItem drops one entry, and both notify observers, while the count, item and view lookups
 * all read that same list. Every public method first asks PatchDispatcher for a patch under a
 * fixed pair of numbers. When one is returned, the method hands its boxed arguments and this to
 * that patch's dispatch instead of running the body below.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelAutoInvoiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自动开发票的抬头
 */

public class AutoInvoiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns this list: setItems copies entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<HotelAutoInvoiceModel> models = new ArrayList<>();

    public AutoInvoiceAdapter(Context ctx) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4332, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4332, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        // Delegates to getModel, so a patch on getModel also changes what getItem returns.
        return getModel(i);
    }

    public HotelAutoInvoiceModel getModel(int i) {
        if (PatchDispatcher.getPatch(4332, 2) != null) {
            return (HotelAutoInvoiceModel) PatchDispatcher.getPatch(4332, 2).dispatch(2, new Object[]{new Integer(i)}, this);
        }
        // Throws IndexOutOfBoundsException for an index outside 0..getCount()-1.
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(4332, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4332, 3).dispatch(3, new Object[]{new Integer(i)}, this)).longValue();
        }
        // The row id is just the position, so ids shift when removeItem removes an earlier row.
        return i;
    }

    public void clearItems() {
        if (PatchDispatcher.getPatch(4332, 4) != null) {
            PatchDispatcher.getPatch(4332, 4).dispatch(4, new Object[0], this);
        }
        else {
            // No notifyDataSetChanged here, so an attached list keeps showing the old rows until
            // something later notifies, such as setItems.
            models.clear();
        }
    }

    public void removeItem(int index) {
        if (PatchDispatcher.getPatch(4332, 5) != null) {
            PatchDispatcher.getPatch(4332, 5).dispatch(5, new Object[]{new Integer(index)}, this);
        }
        else {
            models.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<HotelAutoInvoiceModel> items) {
        if (PatchDispatcher.getPatch(4332, 6) != null) {
            PatchDispatcher.getPatch(4332, 6).dispatch(6, new Object[]{items}, this);
        }
        else {
            // Clearing first makes this a replace; setItems(null) leaves the list empty and
            // getCount() returns 0.
            models.clear();
            if (items != null) {
                models.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(4332, 7) != null) {
            return (View) PatchDispatcher.getPatch(4332, 7).dispatch(7, new Object[]{new Integer(i), view, viewGroup}, this);
        }
        HotelAutoInvoiceModel model = getModel(i);
        AutoInvoiceViewHolder holder;
        // A row is inflated only when no view is offered for reuse; otherwise the holder stored in
        // the view's tag is reused, which relies on every recycled view having been built in this
        // branch.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_auto_invoice,
                    null);
            holder = new AutoInvoiceViewHolder();
            holder.companyText = (TextView) view.findViewById(R.id.txt_company_name);
            view.setTag(holder);
        }
        else {
            holder = (AutoInvoiceViewHolder) view.getTag();
        }

        holder.companyText.setText(model.getCompanyTitle());
        return view;
    }

    /**
     * Caches the title view so that binding a recycled row skips findViewById.
     */
    public static class AutoInvoiceViewHolder {
        TextView companyText;
    }

}
