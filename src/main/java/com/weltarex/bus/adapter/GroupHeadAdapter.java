/*
 * Binds a list of avatar image URLs to list rows, one rounded image per row. setItems swaps the
 * backing list and refreshes, getCount reports its size, and getView inflates or recycles a row
 * and hands the URL at that position to ImageLoader. The items, inflater and context fields come
 * from BaseListAdapter. Each public method first hands off to a dispatched patch when one is
 * registered for it.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.widget.RoundImageView;
import com.zt.base.utils.ImageLoader;

import java.util.List;

public class GroupHeadAdapter extends BaseListAdapter<String> {

    /**
     * Stored on each inflated row through setTag, so a recycled row reuses its image view without
     * another findViewById lookup.
     */
    private class HeadViewHolder {
        public RoundImageView avatar;

        private HeadViewHolder() {
        }
    }

    public GroupHeadAdapter(List<String> list, Context context) {
        super(list, context);
    }

    public GroupHeadAdapter(Context context) {
        super(context);
    }

    public void setItems(List<String> list) {
        // An installed hot-fix patch takes over the method when present
        if (PatchDispatcher.getPatch(425, 1) != null) {
            PatchDispatcher.getPatch(425, 1).dispatch(1, new Object[]{list}, this);
            return;
        }
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up on the next refresh. A null list makes getCount return 0.
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(425, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(425, 2).dispatch(2, new Object[0], this)).intValue();
        }
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder headViewHolder;
        if (PatchDispatcher.getPatch(425, 3) != null) {
            return (View) PatchDispatcher.getPatch(425, 3).dispatch(3, new Object[]{new Integer(position), convertView, parent}, this);
        }
        String item = getItem(position);
        if (convertView == null) {
            // Inflating with a null parent leaves the row without parent layout params. A recycled
            // row skips this step and reads its holder back from the tag.
            convertView = this.inflater.inflate(R.layout.im_group_user_headers_item, null);
            headViewHolder = new HeadViewHolder();
            headViewHolder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(headViewHolder);
        } else {
            headViewHolder = (HeadViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance(this.context).display(headViewHolder.avatar, item);
        return convertView;
    }
}
