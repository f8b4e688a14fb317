/*
 * Binds items to rows of list_item_check_text and sets each row's check_text_box from a selection
 * list shared with the caller. toggleSelection flips an item's membership in that list and redraws
 * the rows. Each non-constructor method first asks PatchDispatcher for a handler under group 5495;
 * when one exists, it delegates to it and skips its own body.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

public class CheckTextListAdapter<T> extends CommonAdapter<T> {
    /**
     * Held by reference, not copied, so toggles here change the caller's list, and changes made
     * elsewhere show up after the next redraw.
     */
    protected List<T> selectedItems;
    public final int grayColor;
    public final int mainColor;

    public CheckTextListAdapter(Context context, List<T> locations, List<T> selectedItems) {
        super(context, locations, R.layout.list_item_check_text);
        this.selectedItems = selectedItems;
        Resources resources = context.getResources();
        grayColor = ResourcesCompat.getColor(resources, R.color.gray_3, null);
        mainColor = AppViewUtil.getColorById(context, R.color.main_color);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, T item) {
        if (PatchDispatcher.getPatch(5495, 1) != null) {
            PatchDispatcher.getPatch(5495, 1).dispatch(1, new Object[]{viewHolder, item}, this);
            return;
        }
        // Membership is tested with equals through List.contains, so an equal but distinct item
        // also shows as checked.
        boolean isShowCheckIcon = isSelected(item);
        IcoView checkTextBox = (IcoView) viewHolder.getView(R.id.check_text_box);
        checkTextBox.setSelect(isShowCheckIcon);
    }

    public boolean isSelected(T item) {
        if (PatchDispatcher.getPatch(5495, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(5495, 2).dispatch(2, new Object[]{item}, this);
        }
        return selectedItems.contains(item);
    }

    public void toggleSelection(T item) {
        if (PatchDispatcher.getPatch(5495, 3) != null) {
            PatchDispatcher.getPatch(5495, 3).dispatch(3, new Object[]{item}, this);
            return;
        }
        // List.remove returns true only if the item was present, so one call either removes it or,
        // when absent, appends it; a list holding duplicates loses only one copy per toggle.
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        // Redraws every row so the toggled item's check box reflects its new state.
        super.notifyDataSetChanged();
    }
}
