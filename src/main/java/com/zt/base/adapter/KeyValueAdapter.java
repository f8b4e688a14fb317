/*
 * Binds KeyValueModel items into rows through CommonAdapter, writing each key to item_name and
 * each value to item_value.
 */
package com.zt.base.adapter;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.KeyValueModel;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;

import java.util.List;

public class KeyValueAdapter extends CommonAdapter<KeyValueModel> {

    public KeyValueAdapter(Context context, List<KeyValueModel> listData, int itemLayoutId) {
        super(context, listData, itemLayoutId);
    }

    /**
     * Uses layout_item_horizontal_name_value and passes a null list to CommonAdapter.
     */
    public KeyValueAdapter(Context context) {
        super(context, null, R.layout.layout_item_horizontal_name_value);
    }

    @Override
    protected void convert(CommonViewHolder holder, KeyValueModel model) {
        // Defers to a PatchDispatcher handler under id 1400 when one is registered; otherwise both
        // texts are set from the model.
        if (PatchDispatcher.getPatch(1400, 1) != null) {
            PatchDispatcher.getPatch(1400, 1).dispatch(1, new Object[]{holder, model}, this);
            return;
        }

        holder.setText(R.id.item_name, model.getKey());
        holder.setText(R.id.item_value, model.getValue());
    }
}
