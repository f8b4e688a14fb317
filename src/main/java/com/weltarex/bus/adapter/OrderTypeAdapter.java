/*
 * Renders order-type entries as an icon and a label. The image and the text color come from the
 * model's selected or normal variants, and a NONE type keeps its slot but hides both views.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.OrderTypeModel;

import java.util.List;

public class OrderTypeAdapter extends BaseListAdapter<OrderTypeModel> {

	public OrderTypeAdapter(List<OrderTypeModel> mList, Context context) {
		super(mList, context);
	}

	/**
	 * Colors are applied before the NONE check, so NONE items also get them on their hidden views.
	 * INVISIBLE rather than GONE keeps the slot's size in the layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if (PatchDispatcher.getPatch(434, 1) != null) { return (View)
		 PatchDispatcher.getPatch(434, 1).dispatch(1, new Object[] { new Integer(position), convertView,
		 parent }, this); }

		OrderTypeViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderTypeViewHolder();
			convertView = inflater.inflate(R.layout.item_order_type, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
			holder.label = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		} else {
			holder = (OrderTypeViewHolder) convertView.getTag();
		}
		OrderTypeModel orderTypeModel = getItem(position);
		if (orderTypeModel.isSelected()) {
			holder.icon.setImageResource(orderTypeModel.getSelImg());
			holder.label.setTextColor(orderTypeModel.getSelColor());
		} else {
			holder.icon.setImageResource(orderTypeModel.getNormalImg());
			holder.label.setTextColor(orderTypeModel.getNormalColor());
		}
		if (orderTypeModel.getType() == OrderTypeModel.OrderType.NONE) {
			holder.label.setText("");
			holder.icon.setVisibility(View.INVISIBLE);
			holder.label.setVisibility(View.INVISIBLE);
		} else {
			holder.label.setText(orderTypeModel.getName());
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * mList appear on the next notify.
     */
    public void replaceList(List<OrderTypeModel> mList) {
        if (PatchDispatcher.getPatch(434, 2) != null) {
            PatchDispatcher.getPatch(434, 2).dispatch(2, new Object[] { mList }, this); return;
        }
        this.items = mList;
        notifyDataSetChanged();
    }
	/**
	 * Filled once when a row is inflated and reused through the view's tag.
	 */
	public class OrderTypeViewHolder {
		public ImageView icon;
		public TextView label;
	}

}
