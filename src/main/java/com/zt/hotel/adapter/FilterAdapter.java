/*
 * Backs a list of filter options where several can be picked at once. setOptions fills the rows
 * and setSelectedOptions seeds the selection. getView draws each row highlighted or plain,
 * depending on whether selectedOptions contains it. A row click rewrites selectedOptions and
 * reports it through the listener. The adapter keeps its own defaultOption, which stands in for an
 * empty selection: choosing any other option drops it, and emptying the selection puts it back.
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
import com.zt.hotel.model.NameValueModel;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Rows shown in the list, in display order; setOptions replaces them by copying the given
     * elements into this list.
     */
    private List<NameValueModel> options = new ArrayList<>();
    /**
     * Current selection; membership is tested with contains, so it relies on NameValueModel's
     * equals rather than on row positions.
     */
    private List<NameValueModel> selectedOptions = new ArrayList<>();

    private OnSelectionChangeListener listener;
    /**
     * Placeholder added when the selection becomes empty and removed when another option is
     * picked; built in the constructor with an empty value and the same name literal that the
     * click handler checks.
     */
    private NameValueModel defaultOption;

    public FilterAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        defaultOption = new NameValueModel();
        defaultOption.setValue("");
        defaultOption.setName("\u4e0d\u9650");
    }

    @Override
    public int getCount() {
        // When getPatch returns a handler for this id, that handler runs in place of the body.
        // Every method below does the same with its own id.
        if (PatchDispatcher.getPatch(4436, 1) != null) {
            return (int) PatchDispatcher.getPatch(4436, 1).dispatch(1, new Object[0], this);
        }

        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    public NameValueModel getOption(int position) {
        if (PatchDispatcher.getPatch(4436, 2) != null) {
            return (NameValueModel) PatchDispatcher.getPatch(4436, 2).dispatch(2, new Object[]{position}, this);
        }

        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4436, 3) != null) {
            return (long) PatchDispatcher.getPatch(4436, 3).dispatch(3, new Object[]{position}, this);
        }

        return position;
    }

    public void clearOptions() {
        if (PatchDispatcher.getPatch(4436, 4) != null) {
            PatchDispatcher.getPatch(4436, 4).dispatch(4, new Object[0], this);
            return;
        }

        options.clear();
    }

    public void removeOption(int position) {
        if (PatchDispatcher.getPatch(4436, 5) != null) {
            PatchDispatcher.getPatch(4436, 5).dispatch(5, new Object[]{position}, this);
            return;
        }

        // Removing shifts later positions down by one; the refresh makes the list rebind rows to
        // their new items.
        options.remove(position);
        notifyDataSetChanged();
    }

    public void setOptions(List<NameValueModel> options) {
        if (PatchDispatcher.getPatch(4436, 6) != null) {
            PatchDispatcher.getPatch(4436, 6).dispatch(6, new Object[]{options}, this);
            return;
        }

        // Clearing before addAll replaces the rows instead of appending, so repeated calls do not
        // duplicate options.
        this.options.clear();
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    public void setSelectedOptions(List<NameValueModel> selectedOptions) {
        if (PatchDispatcher.getPatch(4436, 7) != null) {
            PatchDispatcher.getPatch(4436, 7).dispatch(7, new Object[]{selectedOptions}, this);
            return;
        }

        this.selectedOptions.clear();
        this.selectedOptions.addAll(selectedOptions);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4436, 8) != null) {
            return (View) PatchDispatcher.getPatch(4436, 8).dispatch(8, new Object[]{position, convertView, parent}, this);
        }

        FilterViewHolder holder;
        // Captured as final so the click listener built below acts on this row's item, even though
        // the view itself may later be rebound to another position.
        final NameValueModel option = getOption(position);
        // A recycled view already carries its FilterViewHolder as its tag, so only a new view
        // needs inflating and lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_filter_star, null);
            holder = new FilterViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        holder.nameText.setText(option.getName());

        // Selected rows get white text on the main-colour shape, others gray text on the stroked
        // shape; both branches set colour and background because a recycled view may carry the
        // other state.
        if (selectedOptions.contains(option)) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            holder.nameText.setBackgroundResource(R.drawable.hotel_shape_main_color_four_oval);
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
            holder.nameText.setBackgroundResource(R.drawable.bg_white_stroke_linecolor_four_oval);
        }

        // A new listener is set on every bind, replacing the one from the view's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4437, 1) != null) {
                    PatchDispatcher.getPatch(4437, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The check is by name, so any option carrying the same name as defaultOption
                // clears the whole selection instead of being toggled.
                if ("\u4e0d\u9650".equals(option.getName())) {
                    selectedOptions.clear();
                } else {
                    // Other options toggle, and adding one also drops defaultOption. Example:
                    // selection [default], click A gives [A]; click B gives [A, B]; click A again
                    // gives [B].
                    if (selectedOptions.contains(option)) {
                        selectedOptions.remove(option);
                    } else {
                        selectedOptions.add(option);
                        selectedOptions.remove(defaultOption);
                    }
                }

                // An empty selection falls back to the default option
                if (selectedOptions.size() == 0) {
                    // Example: selection [B], clicking B leaves an empty list, so defaultOption is
                    // added and the result is [default].
                    selectedOptions.add(defaultOption);
                }

                notifyDataSetChanged();
                // The listener receives the adapter's own selectedOptions list, so later clicks
                // keep changing the list it was handed.
                listener.onSelectionChanged(selectedOptions);
            }
        });

        return convertView;
    }

    public void setListener(OnSelectionChangeListener listener) {
        if (PatchDispatcher.getPatch(4436, 9) != null) {
            PatchDispatcher.getPatch(4436, 9).dispatch(9, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Caches the name TextView so rebinding a recycled row skips findViewById.
     */
    public static class FilterViewHolder {
        TextView nameText;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<NameValueModel> selectedOptions);
    }
}
