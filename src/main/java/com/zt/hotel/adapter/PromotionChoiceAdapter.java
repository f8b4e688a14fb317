/*
 * Backs a multi-select list of hotel promotions. setData fills the rows, setSelectedItems seeds
 * the selection, and getView binds each row with a check state taken from whether its model is in
 * the selection list. Clicking a row logs an analytics event for certain promotion types, toggles
 * that model in the selection, reports the whole selection to the listener and redraws. Selection
 * uses List.contains and so the models' equals; because setData never touches the selection, it
 * carries over when equal objects are supplied again. The methods first defer to a hotfix patch
 * when one is registered.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelPromotionDataModel;

import java.util.ArrayList;
import java.util.List;

public class PromotionChoiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows in display order; never null, and its contents are replaced by setData.
     */
    private List<HotelPromotionDataModel> models = new ArrayList<>();
    /**
     * The chosen promotions, kept apart from models, so removing or replacing rows does not drop
     * them from here.
     */
    private ArrayList<HotelPromotionDataModel> selectedList = new ArrayList<>();

    private OnSelectionChangedListener listener;

    @Override
    public Object getItem(int i) {
        // Goes through getModel, so a patch on getModel also affects getItem.
        return getModel(i);
    }

    /**
     * Caches the three row views in the row's tag, so recycled rows skip findViewById.
     */
    public static class ChoiceViewHolder {
        TextView nameView;
        TextView descView;
        IcoView checkBox;
    }

    public PromotionChoiceAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // hotfix hook: a loaded patch takes over the method when present
        if (PatchDispatcher.getPatch(4410, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4410, 1).dispatch(1, new Object[0], this)).intValue();
        }

        return models.size();
    }

    public HotelPromotionDataModel getModel(int i) {
        if (PatchDispatcher.getPatch(4410, 2) != null) {
            return (HotelPromotionDataModel) PatchDispatcher.getPatch(4410, 2).dispatch(2, new Object[]{new Integer(i)}, this);
        }

        return models.get(i);
    }

    @Override
    public long getItemId(int id) {
        if (PatchDispatcher.getPatch(4410, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4410, 3).dispatch(3, new Object[]{new Integer(id)}, this)).longValue();
        }

        // The row position doubles as its id, so ids shift after removeAt.
        return id;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(4410, 4) != null) {
            PatchDispatcher.getPatch(4410, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Empties the rows without calling notifyDataSetChanged; the caller triggers the redraw.
        models.clear();
    }

    public void removeAt(int position) {
        if (PatchDispatcher.getPatch(4410, 5) != null) {
            PatchDispatcher.getPatch(4410, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }

        // Removes by index through the int overload, which throws IndexOutOfBoundsException
        // outside 0..size-1; the selection is left as it is.
        models.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<HotelPromotionDataModel> dataList) {
        if (PatchDispatcher.getPatch(4410, 6) != null) {
            PatchDispatcher.getPatch(4410, 6).dispatch(6, new Object[]{dataList}, this);
            return;
        }

        // Copies the entries, so later changes to the caller's list don't alter the rows; a null
        // list gives no rows.
        models.clear();
        if (dataList != null) {
            models.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    public void setSelectedItems(List<HotelPromotionDataModel> list) {
        if (PatchDispatcher.getPatch(4410, 7) != null) {
            PatchDispatcher.getPatch(4410, 7).dispatch(7, new Object[]{list}, this);
            return;
        }

        // Refills the same list instance rather than replacing it; a null list clears the
        // selection.
        selectedList.clear();
        if (list != null) {
            selectedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(4410, 8) != null) {
            return (View) PatchDispatcher.getPatch(4410, 8).dispatch(8, new Object[]{new Integer(position), convertView, viewGroup}, this);
        }

        final HotelPromotionDataModel model = getModel(position);
        ChoiceViewHolder viewHolder;

        if (convertView == null) {
            // Inflated with a null parent, so the list supplies no layout params at inflate time.
            convertView = inflater.inflate(R.layout.list_item_promotion_choice, null);
            viewHolder = new ChoiceViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.txt_desc);
            viewHolder.checkBox = (IcoView) convertView.findViewById(R.id.checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoiceViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(model.getName());
        viewHolder.descView.setText(model.getDescription());


        // The check state is set on every bind, in both directions, because a recycled row may
        // still show the previous model's state.
        if (selectedList.contains(model)) {
            viewHolder.checkBox.setSelect(true);
        } else {
            viewHolder.checkBox.setSelect(false);
        }

        // A new listener is attached on each bind, so a click acts on the model now at this row's
        // position, not the one the view was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (PatchDispatcher.getPatch(4411, 1) != null) {
                    // The patch gets the clicked view, and this refers to the anonymous click
                    // listener, not the adapter.
                    PatchDispatcher.getPatch(4411, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }

                // Five specific type values each log their own analytics event name; any other
                // type logs nothing, and the toggle below runs either way.
                if (model.getType() == 0X04000000)
                    UmengEventUtil.addUmentEventWatch(context, "JDL_promotion_memberonly");
                else if (model.getType() == 0x08000000)
                    UmengEventUtil.addUmentEventWatch(context, "JDL_promotion_dailyspecial");
                else if (model.getType() == 0x10000000)
                    UmengEventUtil.addUmentEventWatch(context, "JDL_promotion_newguest");
                else if (model.getType() == 0x20000000)
                    UmengEventUtil.addUmentEventWatch(context, "JDL_promotion_salestonight");
                else if (model.getType() == 0x40000000)
                    UmengEventUtil.addUmentEventWatch(context, "JDL_doublesales");

                // A selected model is removed, otherwise appended, so the selection order follows
                // the click order.
                if (selectedList.contains(model)) {
                    selectedList.remove(model);
                } else {
                    selectedList.add(model);
                }

                if (listener != null) {
                    // The listener gets the adapter's own selection list, not a copy, so later
                    // toggles change what it holds.
                    listener.onSelectionChanged(selectedList);
                }

                // Redraws every row so the clicked row's check box shows the new state.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setListener(OnSelectionChangedListener listener) {
        if (PatchDispatcher.getPatch(4410, 9) != null) {
            PatchDispatcher.getPatch(4410, 9).dispatch(9, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }


    /**
     * Called after each click toggle with the full current selection.
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(ArrayList<HotelPromotionDataModel> models);
    }
}
