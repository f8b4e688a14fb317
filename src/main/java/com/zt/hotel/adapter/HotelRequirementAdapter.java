/*
 * Lays out groups of requirement items as one flat list, in which each group contributes a header
 * row from its name followed by one checkable row per item in its special list. setModels rebuilds
 * that flat list and setSelectedItems seeds the selection. Both then prune selected items that no
 * longer appear in the list. getView uses a plain TextView for header rows and an inflated check
 * row for items. Clicking an unchecked item makes it the only selected item of its group, while
 * selections in other groups stay.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.model.HotelInputRequirementItemModel;
import com.zt.hotel.model.HotelInputRequirementModel;

import java.util.ArrayList;
import java.util.List;

public class HotelRequirementAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Groups as last set; the constructor goes through setModels, so this copy and displayItems
     * are built together.
     */
    private List<HotelInputRequirementModel> models = new ArrayList<>(2);
    /**
     * Flat mix of group names and HotelInputRequirementItemModel objects in display order.
     * Example: groups A with items a1, a2 and B with b1 give [A's name, a1, a2, B's name, b1],
     * five rows.
     */
    private final List<Object> displayItems = new ArrayList<>();
    /**
     * Checked items across all groups, kept by removeStaleSelections to entries present in
     * displayItems.
     */
    private final List<HotelInputRequirementItemModel> selectedItems = new ArrayList<>(2);
    private Context context;

    public HotelRequirementAdapter(Context context, List<HotelInputRequirementModel> models) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setModels(models);
    }

    public List<HotelInputRequirementModel> getModels() {
        // When getPatch returns a handler for this id, that handler runs and its result is
        // returned in place of the body. Every method below follows the same pattern with its own
        // id.
        if (PatchDispatcher.getPatch(4431, 1) != null) {
            return (List<HotelInputRequirementModel>) PatchDispatcher.getPatch(4431, 1).dispatch(1, new Object[0], this);
        }

        return models;
    }

    public void setModels(List<HotelInputRequirementModel> models) {
        if (PatchDispatcher.getPatch(4431, 2) != null) {
            PatchDispatcher.getPatch(4431, 2).dispatch(2, new Object[]{models}, this);
            return;
        }

        this.models.clear();
        // A null argument leaves the adapter with no groups and therefore no rows.
        if (models != null)
            this.models.addAll(models);

        displayItems.clear();
        for (HotelInputRequirementModel m : this.models) {
            displayItems.add(m.getName());
            displayItems.addAll(m.getSpecialList());
        }
        // Runs after displayItems is rebuilt, so a selection whose item is no longer displayed is
        // dropped.
        removeStaleSelections();
    }

    public void setSelectedItems(List<HotelInputRequirementItemModel> items) {
        if (PatchDispatcher.getPatch(4431, 3) != null) {
            PatchDispatcher.getPatch(4431, 3).dispatch(3, new Object[]{items}, this);
            return;
        }

        selectedItems.clear();
        if (items != null)
            selectedItems.addAll(items);
        // Pruning here means that any passed item that is not displayed is discarded without
        // notice.
        removeStaleSelections();
    }

    public List<HotelInputRequirementItemModel> getSelectedItems() {
        if (PatchDispatcher.getPatch(4431, 4) != null) {
            return (List<HotelInputRequirementItemModel>) PatchDispatcher.getPatch(4431, 4).dispatch(4, new Object[0], this);
        }

        // Returns the live list, so callers see later clicks, and a caller's edits change which
        // rows are drawn as checked.
        return selectedItems;
    }

    // Drops selections that are no longer among the displayed items
    private void removeStaleSelections() {
        if (PatchDispatcher.getPatch(4431, 5) != null) {
            PatchDispatcher.getPatch(4431, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Walks from the end so that remove(i) shifts only entries already visited; a forward loop
        // would skip the entry after each removal. Matching uses contains, so it depends on the
        // item model's equals.
        for (int i = selectedItems.size() - 1; i >= 0; --i) {
            HotelInputRequirementItemModel item = selectedItems.get(i);
            if (!displayItems.contains(item)) {
                selectedItems.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4431, 6) != null) {
            return (int) PatchDispatcher.getPatch(4431, 6).dispatch(6, new Object[0], this);
        }

        return displayItems.size();
    }

    @Override
    public Object getItem(int i) {
        if (PatchDispatcher.getPatch(4431, 7) != null) {
            return (Object) PatchDispatcher.getPatch(4431, 7).dispatch(7, new Object[]{i}, this);
        }

        return displayItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(4431, 8) != null) {
            return (long) PatchDispatcher.getPatch(4431, 8).dispatch(8, new Object[]{i}, this);
        }

        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(4431, 9) != null) {
            return (int) PatchDispatcher.getPatch(4431, 9).dispatch(9, new Object[]{position}, this);
        }

        // Items are type 1 and everything else, the group names, is type 0; getViewTypeCount must
        // stay at 2 to cover both values, so recycled views come back only for rows of the same
        // type.
        return getItem(position) instanceof HotelInputRequirementItemModel ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        if (PatchDispatcher.getPatch(4431, 10) != null) {
            return (int) PatchDispatcher.getPatch(4431, 10).dispatch(10, new Object[0], this);
        }

        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(4431, 11) != null) {
            return (View) PatchDispatcher.getPatch(4431, 11).dispatch(11, new Object[]{position, view, viewGroup}, this);
        }

        // Dispatching by type means getTextRow only receives views it created and getCheckRow only
        // views it inflated.
        int viewType = getItemViewType(position);
        if (viewType == 0)
            return getTextRow(position, view, viewGroup);
        if (viewType == 1)
            return getCheckRow(position, view, viewGroup);
        return null;
    }


    private View getTextRow(int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4431, 12) != null) {
            return (View) PatchDispatcher.getPatch(4431, 12).dispatch(12, new Object[]{position, view, parent}, this);
        }

        // For a header row getItem returns the group name, and toString gives its text.
        String name = getItem(position).toString();
        // A recycled header view is a TextView made by createTextView, so it needs only new text.
        if (view == null) {
            view = createTextView(name);
        } else {
            ((TextView) view).setText(name);
        }
        return view;
    }

    private View createTextView(String name) {
        if (PatchDispatcher.getPatch(4431, 13) != null) {
            return (View) PatchDispatcher.getPatch(4431, 13).dispatch(13, new Object[]{name}, this);
        }

        // Header rows are built in code rather than inflated: 14sp text, with left padding and
        // fixed height taken from dimension resources and colours from the base resource set.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColor(R.color.gray_6));
        textView.setText(name);
        textView.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(context.getResources().getDimensionPixelOffset(com.zt.hotel.R.dimen.margin_12), 0, 0, 0);
        textView.setHeight(context.getResources().getDimensionPixelOffset(R.dimen.height_45));
        textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        return textView;
    }


    private View getCheckRow(int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4431, 14) != null) {
            return (View) PatchDispatcher.getPatch(4431, 14).dispatch(14, new Object[]{position, view, parent}, this);
        }

        if (view == null) {
            // Inflated against parent without attaching, so the parent's layout params apply and
            // the list adds the view itself.
            view = inflater.inflate(com.zt.hotel.R.layout.layout_item_title_check, parent, false);
        }
        HotelInputRequirementItemModel item = (HotelInputRequirementItemModel) getItem(position);
        AppViewUtil.setText(view, com.zt.hotel.R.id.item_check_title, item.getContext())
                .setTextSize(TypedValue.COMPLEX_UNIT_SP,17);

        IcoView image = view.findViewById(com.zt.hotel.R.id.item_check_box);
        // One checked flag drives the icon and the title's selected state together, so both show
        // the same state.
        boolean checked = selectedItems.contains(item);
        image.setIconText("");
        image.setSelected(checked);
        image.setSelect(checked);
        image.setOnclickable(false);
        ((TextView) view.findViewById(com.zt.hotel.R.id.item_check_title)).setSelected(checked);
        // A fresh listener bound to this row's item replaces any left from the view's earlier
        // position.
        view.setOnClickListener(new ItemClickListener(item));
        return view;
    }

    /**
     * Click handler tied to one item; getCheckRow creates one on each bind.
     */
    private class ItemClickListener implements View.OnClickListener {
        HotelInputRequirementItemModel item;

        public ItemClickListener(HotelInputRequirementItemModel item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (PatchDispatcher.getPatch(4432, 3) != null) {
                PatchDispatcher.getPatch(4432, 3).dispatch(3, new Object[]{view}, this);
                return;
            }

            // Clicking an already selected item does nothing, so an item is unchecked only by
            // choosing another in its group. Example: with [a1, b1] selected, clicking a2 removes
            // a1, which is in group A's list, and yields [b1, a2].
            if (!selectedItems.contains(item)) {
                removeAlreadyChecked(findSpecialGroup(item), selectedItems);
                selectedItems.add(item);
                notifyDataSetChanged();
            }
        }


        private void removeAlreadyChecked(List<HotelInputRequirementItemModel> specials,
                                          List<HotelInputRequirementItemModel> contents) {
            if (PatchDispatcher.getPatch(4432, 1) != null) {
                PatchDispatcher.getPatch(4432, 1).dispatch(1, new Object[]{specials, contents}, this);
                return;
            }

            // Filters only when PubFun.isEmpty reports neither list as empty.
            if (!PubFun.isEmpty(specials) && !PubFun.isEmpty(contents)) {
                // Iterates over an array copy so removing from contents does not disturb the loop;
                // a for-each over contents itself would throw ConcurrentModificationException.
                for (HotelInputRequirementItemModel stringModel : contents.toArray(new HotelInputRequirementItemModel[0])) {
                    if (specials.contains(stringModel)) {
                        contents.remove(stringModel);
                    }
                }
            }
        }

        private List<HotelInputRequirementItemModel> findSpecialGroup(HotelInputRequirementItemModel item) {
            if (PatchDispatcher.getPatch(4432, 2) != null) {
                return (List<HotelInputRequirementItemModel>) PatchDispatcher.getPatch(4432, 2).dispatch(2, new Object[]{item}, this);
            }

            // Returns the special list of the first group containing the item; if none does, the
            // new empty list makes removeAlreadyChecked remove nothing.
            for (HotelInputRequirementModel model : models) {
                if (model.getSpecialList().contains(item)) {
                    return model.getSpecialList();
                }
            }

            return new ArrayList<>();
        }
    }
}
