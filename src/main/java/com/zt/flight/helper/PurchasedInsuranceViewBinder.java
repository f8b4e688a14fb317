/*
 * Fills a container with one row per purchased add-on product, replacing whatever it held before.
 * renderInsuranceList builds a PurchasedInsuranceAdapter on the list_item_purchased_insurance_view
 * layout, gives it the click listener and passes it to ListLinearLayoutAdapter.bindLayout. Each
 * row view comes from getView, which hands the item to createItemView. The static entry and the
 * adapter's row, setter and getter methods defer to PatchDispatcher entries under ids 3603 and
 * 3604 when present.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.AppendProduct;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.adapter.ListLinearLayoutAdapter;
import com.zt.flight.R;

import java.util.List;

public class PurchasedInsuranceViewBinder {

    public static void renderInsuranceList(ViewGroup parent,
                                           List<AppendProduct> items,
                                           View.OnClickListener clickListener) {
        if (PatchDispatcher.getPatch(3603, 1) != null) {
            PatchDispatcher.getPatch(3603, 1)
                    .dispatch(1, new Object[]{parent, items, clickListener}, null);
            return;
        }
        // Existing children are removed first, so repeated calls replace the rows instead of
        // adding to them.
        parent.removeAllViews();
        PurchasedInsuranceAdapter adapter = new PurchasedInsuranceAdapter(parent.getContext(), items, R.layout.list_item_purchased_insurance_view);
        // The listener is set before binding because createItemView reads it when each row is
        // built.
        adapter.setClickListener(clickListener);
        PurchasedInsuranceAdapter.bindLayout(parent, adapter);
    }

    public static class PurchasedInsuranceAdapter extends ListLinearLayoutAdapter {

        private View.OnClickListener clickListener;

        public PurchasedInsuranceAdapter(Context context, List items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public View getView(Object item, ViewGroup parent, int position) {
            // Items must be AppendProduct; any other type fails the cast.
            return createItemView((AppendProduct) item, parent, position);
        }

        public View createItemView(AppendProduct item, ViewGroup parent, int position) {
            if (PatchDispatcher.getPatch(3604, 3) != null) {
                return (View) PatchDispatcher.getPatch(3604, 3)
                        .dispatch(3, new Object[]{item, parent, new Integer(position)}, this);
            }
            // Inflated with attachToRoot false, so the row gets the parent's layout params without
            // being added to it here.
            View view = mLayoutInflater.inflate(getLayoutResId(), parent, false);
            AppViewUtil.setText(view, R.id.flight_purchased_insurance_text,
                    String.format("", item.getProductTitle(),
                            item.getProductNum(), item.getProductUnit()));
            // The product is stored as the icon's tag so a shared listener can tell which product
            // was tapped; only the icon, not the whole row, gets the listener.
            IcoView icoView = (IcoView) AppViewUtil.findViewById(view, R.id.flight_purchased_insurance_ico);
            icoView.setTag(item);
            // With a null listener, the icon gets no click handler.
            if (getClickListener() != null) {
                icoView.setOnClickListener(getClickListener());
            }
            return view;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            if (PatchDispatcher.getPatch(3604, 1) != null) {
                PatchDispatcher.getPatch(3604, 1)
                        .dispatch(1, new Object[]{clickListener}, this);
                return;
            }
            this.clickListener = clickListener;
        }

        private View.OnClickListener getClickListener() {
            if (PatchDispatcher.getPatch(3604, 2) != null) {
                return (View.OnClickListener) PatchDispatcher.getPatch(3604, 2)
                        .dispatch(2, new Object[0], this);
            }
            return clickListener;
        }
    }
}
