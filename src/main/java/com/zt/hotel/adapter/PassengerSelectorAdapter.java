/*
 * Shows a checkable list of unique passenger names, keeps chosen names at the top, and limits how
 * many can be checked. setPassengers and setSelectedNames both end in refreshSelection, which
 * reorders the inherited mListData. The one shared click listener toggles names in selectedNames,
 * reading each row's name from the view tag that convert sets. Each method first checks
 * PatchDispatcher for a patch under 4404 (4405 for the listener) and hands the call over when one
 * exists.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.hotel.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PassengerSelectorAdapter extends CommonAdapter<String> {

    /**
     * Chosen names in choice order; getSelectedNames returns this list itself, so callers see
     * later clicks.
     */
    private final List<String> selectedNames = new ArrayList<>();
    private String tipMessage = "每间房只需选择一位入住人";
    /**
     * Limit of one by default, matching the default tip shown when the limit is hit.
     */
    private int maxSelectCount = 1;

    public PassengerSelectorAdapter(Context context) {
        super(context, null, R.layout.list_item_passenger_selector);
    }

    /**
     * Null or empty input keeps the current rows. Names pass through a HashSet, so two passengers
     * with one name give one row, and unselected rows follow the set's order, not the input's.
     */
    public void setPassengers(List<PassengerModel> models) {
        if (PatchDispatcher.getPatch(4404, 1) != null) {
            PatchDispatcher.getPatch(4404, 1).dispatch(1, new Object[]{models}, this);
            return;
        }
        if (PubFun.isEmpty(models)) {
            return;
        }
        List<String> data = new ArrayList<>();
        Set<String> nameSet = new HashSet<>();
        for (PassengerModel p : models) {
            nameSet.add(p.getPassengerName());
        }
        data.addAll(nameSet);
        super.setListData(data);
        refreshSelection();

    }

    public void setSelectedNames(List<String> selectedNames) {
        if (PatchDispatcher.getPatch(4404, 2) != null) {
            PatchDispatcher.getPatch(4404, 2).dispatch(2, new Object[]{selectedNames}, this);
            return;
        }
        this.selectedNames.clear();
        if (!PubFun.isEmpty(selectedNames)) {
            this.selectedNames.addAll(selectedNames);
        }
        refreshSelection();
        notifyDataSetChanged();
    }

    /**
     * Moves selected names to the front in selection order, then deletes their later copies.
     * Example: rows [A, B, C] with selection [C, A] become [C, A, A, B, C] after insertion;
     * removing C and A from index 2 onward leaves [C, A, B]. A selected name missing from the rows
     * is still inserted.
     */
    private void refreshSelection() {
        if (PatchDispatcher.getPatch(4404, 3) != null) {
            PatchDispatcher.getPatch(4404, 3).dispatch(3, new Object[0], this);
            return;
        }
        int selectedCount = selectedNames.size();
        // Walking the selection backwards while inserting at index 0 keeps it in its original
        // order.
        for (int i = selectedCount - 1; i >= 0; --i) {
            mListData.add(0, selectedNames.get(i));
        }

        // Runs from the end so removals don't shift indexes still to be visited, and stops at
        // selectedCount so the fronted copies stay.
        for (int i = mListData.size() - 1; i >= selectedCount; --i) {
            String name = mListData.get(i);
            if (selectedNames.contains(name)) {
                mListData.remove(i);
            }
        }
    }

    public List<String> getSelectedNames() {
        if (PatchDispatcher.getPatch(4404, 4) != null) {
            return (List<String>) PatchDispatcher.getPatch(4404, 4).dispatch(4, new Object[0], this);
        }
        return selectedNames;
    }

    /**
     * The value is not checked; with 0 or less every new pick is refused with the tip.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        if (PatchDispatcher.getPatch(4404, 5) != null) {
            PatchDispatcher.getPatch(4404, 5).dispatch(5, new Object[]{maxSelectCount}, this);
            return;
        }
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Empty text is ignored so the current tip stays.
     */
    public void setTipMessage(String tipMessage) {
        if (PatchDispatcher.getPatch(4404, 6) != null) {
            PatchDispatcher.getPatch(4404, 6).dispatch(6, new Object[]{tipMessage}, this);
            return;
        }
        if (TextUtils.isEmpty(tipMessage)) {
            return;
        }
        this.tipMessage = tipMessage;
    }

    @Override
    protected void convert(CommonViewHolder holder, String item) {
        if (PatchDispatcher.getPatch(4404, 7) != null) {
            PatchDispatcher.getPatch(4404, 7).dispatch(7, new Object[]{holder, item}, this);
            return;
        }
        holder.setText(R.id.selector_name, item);
        IcoView checkBox = (IcoView) holder.getView(R.id.selector_check_box);
        checkBox.setSelect(selectedNames.contains(item));

        // The name is stored on the row so the single shared listener can tell which row was
        // tapped.
        View view = holder.getmConvertView();
        view.setOnClickListener(clickListener);
        view.setTag(tagKey, item);
    }

    // key under which the passenger name is stored on each item view
    final int tagKey = 538379288;
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4405, 1) != null) {
                PatchDispatcher.getPatch(4405, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            String name = (String) v.getTag(tagKey);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Tapping a checked name always unchecks it. An unchecked name is added only while
            // fewer than maxSelectCount are chosen; otherwise the tip is shown. The rows are not
            // reordered here, so a newly checked name stays where it is until the next
            // refreshSelection.
            boolean selected = selectedNames.contains(name);
            if (selected) {
                selectedNames.remove(name);
            } else {
                if (selectedNames.size() >= maxSelectCount) {
                    ToastView.showToast(tipMessage, v.getContext());
                } else {
                    selectedNames.add(name);
                }
            }
            notifyDataSetChanged();
        }
    };

}
