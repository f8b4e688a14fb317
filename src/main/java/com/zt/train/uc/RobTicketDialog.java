/*
 * Builds a vertical list dialog whose rows come from a JSON array of SimpleItemModel, read from
 * remote config under configKey. The constructor creates a white container. onCreate sets that
 * container as the content and fills it, one inflated row per model. Each row is styled by its
 * position, tagged with its model and routed to the dialog's own onClick, which passes the tapped
 * view and model to the ItemClickListener. Each method defers to a patch registered under id 6458
 * when one exists.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.train.R;

import java.util.List;

public class RobTicketDialog extends Dialog implements View.OnClickListener {

	/**
	 * Rows are loaded only in onCreate, so the key must be set through the constructor or
	 * setConfigKey before the dialog is first shown.
	 */
	private String configKey;
	private LayoutInflater inflater;
	private ViewGroup container;
	private Context context;
	private ItemClickListener listener;
	
	public interface ItemClickListener {
		void onItemClick(View v, SimpleItemModel model);
	}
	
	public RobTicketDialog(Context context, String configKey) {
		this(context);
		this.configKey = configKey;
	}
	
	public RobTicketDialog(Context context) {
		super(context, R.style.Common_Dialog);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The container is built in the constructor, so it already exists when onCreate sets it as
		// the content view.
		LinearLayout containerView = new LinearLayout(context);
		containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		containerView.setOrientation(LinearLayout.VERTICAL);
		containerView.setBackgroundResource(R.drawable.bg_white);
		this.container = containerView;
	}
	
	public void setConfigKey(String configKey) {
		if (PatchDispatcher.getPatch(6458, 1) != null) {
			PatchDispatcher.getPatch(6458, 1).dispatch(1, new Object[]{configKey}, this);
			return;
		}
		this.configKey = configKey;
	}

	public ItemClickListener getListener() {
		return PatchDispatcher.getPatch(6458, 2) != null ? (ItemClickListener) PatchDispatcher.getPatch(6458, 2).dispatch(2, new Object[0], this) : listener;
	}

	public void setListener(ItemClickListener listener) {
		if (PatchDispatcher.getPatch(6458, 3) != null) {
			PatchDispatcher.getPatch(6458, 3).dispatch(3, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(6458, 4) != null) {
			PatchDispatcher.getPatch(6458, 4).dispatch(4, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(container);
		initItems();
	}
	
	private void initItems() {
		if (PatchDispatcher.getPatch(6458, 5) != null) {
			PatchDispatcher.getPatch(6458, 5).dispatch(5, new Object[0], this);
			return;
		}
		populateItems();
	}
	
	private List<SimpleItemModel> getItems() {
		// Parses the config value stored under configKey into models; a null result leaves the
		// dialog with no rows.
		return PatchDispatcher.getPatch(6458, 6) != null ? (List) PatchDispatcher.getPatch(6458, 6).dispatch(6, new Object[0], this) : JsonTools.getBeanList(ZTConfig.getString(configKey), SimpleItemModel.class);
	}
	
	private void populateItems() {
		if (PatchDispatcher.getPatch(6458, 7) != null) {
			PatchDispatcher.getPatch(6458, 7).dispatch(7, new Object[0], this);
			return;
		}
		List<SimpleItemModel> models = getItems();
		// The old rows are cleared first, so populating again never duplicates rows; this happens
		// even when the new list is null.
		container.removeAllViews();
		if (models == null) {
			return;
		}
		int count = models.size();
		for (int i = 0; i < count; i++) {
			SimpleItemModel model = models.get(i);
			View itemView = createItemView(container, model, i, count);
			// The tag carries the model to onClick, which reads it back from the clicked view.
			itemView.setTag(model);
			itemView.setOnClickListener(this);
			container.addView(itemView);
		}
	}
	
	private View createItemView(ViewGroup parent, SimpleItemModel model, int index, int count) {
		if (PatchDispatcher.getPatch(6458, 8) != null) {
			return (View) PatchDispatcher.getPatch(6458, 8).dispatch(8, new Object[]{parent, model, new Integer(index), new Integer(count)}, this);
		}
		View view = inflater.inflate(R.layout.dialog_item_rob_ticket, parent, false);
		RemoteImageView ivLogo = view.findViewById(R.id.ivLogo);
		TextView txtDesc = view.findViewById(R.id.txtDesc);
		// The model picks one of two background styles for the description button.
		if (model.isButtonBlueBg()) {
			PubFun.setViewBackground(txtDesc, context.getResources().getDrawable(R.drawable.bg_ty_green_zx_blue_four_oval));
		}else {
			txtDesc.setBackgroundResource(R.drawable.bg_orange_four_oval);
		}
		View line = view.findViewById(R.id.line);
		ivLogo.setImage(model.getImage());
		txtDesc.setText(model.getDescribe());
		// The row shape depends on position. With three rows, index 0 gets the rounded top with
		// the divider shown, index 1 the square middle with the divider shown, and index 2 the
		// rounded bottom with the divider hidden. A single row takes the first branch, so it gets
		// the top style with a visible divider.
		if(index == 0) {
			PubFun.setViewBackground(view, context.getResources().getDrawable(R.drawable.btn_white_top_four_oval));
			line.setVisibility(View.VISIBLE);
		}else if (index == count - 1) {
			PubFun.setViewBackground(view, context.getResources().getDrawable(R.drawable.btn_white_gray_bottom_oval));
			line.setVisibility(View.GONE);
		}else {
			PubFun.setViewBackground(view, context.getResources().getDrawable(R.drawable.btn_white_gray_no_oval));
			line.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(6458, 9) != null) {
			PatchDispatcher.getPatch(6458, 9).dispatch(9, new Object[]{v}, this);
			return;
		}
		int id = v.getId();
		// Only clicks on views whose id is R.id.lay reach the listener; the dialog is not
		// dismissed here.
		if (R.id.lay == id) {
			// Going through getListener, not the field, lets a patched getter supply the listener.
			if (getListener() != null) {
				SimpleItemModel model = (SimpleItemModel) v.getTag();
				getListener().onItemClick(v, model);
			}
		}
	}

}
