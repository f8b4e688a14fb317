/*
 * Fills a container with one row per FlightSceneInfoModel, each showing its scene content text.
 * renderSceneInfo clears the parent, builds a SceneInfoAdapter on the item_sencen_info layout with
 * the click listener and passes it to ListLinearLayoutAdapter.bindLayout. The static entry and the
 * adapter's row, setter and getter methods defer to PatchDispatcher entries under ids 3598 and
 * 3599 when one exists.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.adapter.ListLinearLayoutAdapter;
import com.zt.flight.R;
import com.zt.flight.model.FlightSceneInfoModel;

import java.util.List;

public class SceneInfoViewBinder {

    public static void renderSceneInfo(ViewGroup parent,
                                       List<FlightSceneInfoModel> items,
                                       View.OnClickListener clickListener) {
        if (PatchDispatcher.getPatch(3598, 1) != null) {
            PatchDispatcher.getPatch(3598, 1)
                    .dispatch(1, new Object[]{parent, items, clickListener}, null);
            return;
        }
        // Clearing first means each call shows only the given items, without rows left from
        // earlier calls.
        parent.removeAllViews();
        SceneInfoAdapter adapter = new SceneInfoAdapter(parent.getContext(), items, R.layout.item_sencen_info);
        // The listener is set before binding because createItemView reads it when each row is
        // built.
        adapter.setClickListener(clickListener);
        SceneInfoAdapter.bindLayout(parent, adapter);
    }

    public static class SceneInfoAdapter extends ListLinearLayoutAdapter {

        private View.OnClickListener clickListener;

        public SceneInfoAdapter(Context context, List items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public View getView(Object item, ViewGroup parent, int position) {
            // Items must be FlightSceneInfoModel; any other type fails the cast.
            return createItemView((FlightSceneInfoModel) item, parent, position);
        }

        public View createItemView(FlightSceneInfoModel item, ViewGroup parent, int position) {
            if (PatchDispatcher.getPatch(3599, 3) != null) {
                return (View) PatchDispatcher.getPatch(3599, 3)
                        .dispatch(3, new Object[]{item, parent, new Integer(position)}, this);
            }
            // Inflated with attachToRoot false, so the row gets the parent's layout params without
            // being attached here.
            View view = mLayoutInflater.inflate(getLayoutResId(), parent, false);
            AppViewUtil.setText(view, R.id.txtContent, item.getScenceContent());
            // Unlike the insurance rows, the whole row carries the item as its tag and receives
            // the click, so one listener can find the tapped scene through getTag.
            view.setTag(item);
            // Without a listener, rows are still shown but no click handler is attached.
            if (getClickListener() != null) {
                view.setOnClickListener(getClickListener());
            }
            return view;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            if (PatchDispatcher.getPatch(3599, 1) != null) {
                PatchDispatcher.getPatch(3599, 1).dispatch(1, new Object[]{clickListener}, this);
                return;
            }
            this.clickListener = clickListener;
        }

        private View.OnClickListener getClickListener() {
            if (PatchDispatcher.getPatch(3599, 2) != null) {
                return (View.OnClickListener) PatchDispatcher.getPatch(3599, 2).dispatch(2, new Object[0], this);
            }
            return clickListener;
        }
    }
}
