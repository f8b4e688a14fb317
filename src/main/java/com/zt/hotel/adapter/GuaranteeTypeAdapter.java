/*
 * Feeds a list or grid of guarantee options. setGuaranteeTypes copies the caller's list into an
 * owned ArrayList. getView inflates or reuses one cell per option, shows its title plus a price
 * tag when the price is above zero, and draws the cell whose model equals selectedModel with a
 * filled background and white text. Tapping a cell makes its model the selection, tells the
 * registered listener and redraws so only that cell stays highlighted. Most methods first ask
 * PatchDispatcher for a patch under class id 4395 and their own index; if one exists it runs
 * instead and the body below is skipped.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelGuaranteeTypeModel;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeTypeAdapter extends BaseAdapter {


    /**
     * Owned copy of the options and never null, so getCount is 0 until setGuaranteeTypes supplies
     * data.
     */
    private List<HotelGuaranteeTypeModel> guaranteeTypes = new ArrayList<>();
    /**
     * May stay null, in which case a tap only moves the highlight.
     */
    private OnGuaranteeSelectListener listener;
    /**
     * Compared with equals against each row's model in getView; null means no cell is highlighted.
     */
    private HotelGuaranteeTypeModel selectedModel;

    private Context context;
    private LayoutInflater inflater;

    /**
     * The context is kept for resource colours in getView, and the inflater is fetched once here
     * rather than per cell.
     */
    public GuaranteeTypeAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // When a patch is registered for id 4395 index 1, its boxed Integer result replaces the
        // list size; the methods below use the same check-then-dispatch shape, each with its own
        // index.
        if (PatchDispatcher.getPatch(4395, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4395, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return guaranteeTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates so both accessors share one path; getGuaranteeType throws
        // IndexOutOfBoundsException for positions outside 0 to getCount()-1.
        return getGuaranteeType(position);
    }

    public  HotelGuaranteeTypeModel getGuaranteeType(int position) {
        if (PatchDispatcher.getPatch(4395, 2) != null) {
            return (HotelGuaranteeTypeModel) PatchDispatcher.getPatch(4395, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return guaranteeTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4395, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4395, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The position doubles as the id, so ids are not stable across setGuaranteeTypes calls.
        return position;
    }

    /**
     * Empties the list but does not call notifyDataSetChanged, so the grid only redraws when
     * something else triggers it, such as setGuaranteeTypes or setSelectedModel.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(4395, 4) != null) {
            PatchDispatcher.getPatch(4395, 4).dispatch(4, new Object[0], this);
        } else {
            guaranteeTypes.clear();
        }
    }

    public void setOnGuaranteeSelectListener(OnGuaranteeSelectListener listener) {
        if (PatchDispatcher.getPatch(4395, 5) != null) {
            PatchDispatcher.getPatch(4395, 5).dispatch(5, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * Redraws at once so the highlight moves to the cell whose model equals the new value; unlike
     * a tap, this does not notify the listener.
     */
    public void setSelectedModel(HotelGuaranteeTypeModel selectedModel) {
        if (PatchDispatcher.getPatch(4395, 6) != null) {
            PatchDispatcher.getPatch(4395, 6).dispatch(6, new Object[]{selectedModel}, this);
        } else {
            this.selectedModel = selectedModel;
            this.notifyDataSetChanged();
        }
    }

    public void setGuaranteeTypes(List<HotelGuaranteeTypeModel> guaranteeTypes) {
        if (PatchDispatcher.getPatch(4395, 7) != null) {
            PatchDispatcher.getPatch(4395, 7).dispatch(7, new Object[]{guaranteeTypes}, this);
            return;
        }
        // Clears first and then copies, so the adapter never shares the caller's list; a null
        // argument leaves an empty grid.
        this.guaranteeTypes.clear();
        if (guaranteeTypes != null) {
            this.guaranteeTypes.addAll(guaranteeTypes);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4395, 8) != null) {
            return (View) PatchDispatcher.getPatch(4395, 8).dispatch(8, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // The model is fetched first because the click listener created below captures it, so each
        // listener selects the model for the position it was bound with.
        final HotelGuaranteeTypeModel guaranteeType = getGuaranteeType(position);
        GuaranteeViewHolder guaranteeViewHolder = null;
        // A new cell has its three views looked up once and stored in its tag; a recycled cell
        // reads them back instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_latest_time_to_hotel, null);
            guaranteeViewHolder = new GuaranteeViewHolder();
            guaranteeViewHolder.titleView = convertView.findViewById(R.id.txt_title);
            guaranteeViewHolder.guaranteeView = convertView.findViewById(R.id.txt_guarantee);
            guaranteeViewHolder.container = convertView.findViewById(R.id.lay_latest_time_item);
            convertView.setTag(guaranteeViewHolder);
        } else {
            guaranteeViewHolder = (GuaranteeViewHolder) convertView.getTag();
        }
        guaranteeViewHolder.titleView.setText(guaranteeType.getTitle());
        // Only a positive price shows the tag; for 0 or less it is hidden with GONE, which also
        // clears the tag on a recycled cell that showed one before.
        if (guaranteeType.getPrice() > 0) {
            guaranteeViewHolder.guaranteeView.setVisibility(View.VISIBLE);
            guaranteeViewHolder.guaranteeView.setText("担保¥" + PubFun.subZeroAndDot(guaranteeType.getPrice()));
        } else {
            guaranteeViewHolder.guaranteeView.setVisibility(View.GONE);
        }

        // Both branches set the background and both text colours, so a recycled cell never keeps
        // the selected look from another position.
        if (selectedModel != null && selectedModel.equals(guaranteeType)) {
            guaranteeViewHolder.container.setBackgroundResource(R.drawable.bg_main_color_four_oval);
            guaranteeViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            guaranteeViewHolder.guaranteeView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            guaranteeViewHolder.container.setBackgroundResource(R.drawable.bg_white_stroke_linecolor_four_oval);
            guaranteeViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray_2));
            guaranteeViewHolder.guaranteeView.setTextColor(context.getResources().getColor(R.color.gray_6));
        }
        // A fresh listener is set on every bind and replaces the one left from the cell's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tap handling is routed to a patch under class id 4396 when one is registered.
                if (PatchDispatcher.getPatch(4396, 1) != null) {
                    PatchDispatcher.getPatch(4396, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The selection is stored before the callback, so the listener and the redraw that
                // follows both see the tapped model; notifyDataSetChanged then repaints every
                // visible cell and moves the highlight.
                selectedModel = guaranteeType;
                if (listener != null) {
                    listener.onClick(selectedModel);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds a cell's views; an instance lives in the cell's tag.
     */
    public static class GuaranteeViewHolder {
        TextView titleView;
        TextView guaranteeView;
        LinearLayout container;
    }

    /**
     * Receives the model the user tapped; setSelectedModel does not call it.
     */
    public interface OnGuaranteeSelectListener {

        public void onClick(HotelGuaranteeTypeModel model);
    }
}
