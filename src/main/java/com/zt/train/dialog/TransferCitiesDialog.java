/*
 * Shows a dialog at the bottom of the screen that lists candidate transfer cities and lets the
 * user toggle several of them, committing the choice only when OK is tapped. Two sets of names
 * hold the state: selectedNames is the committed result the caller reads, and pendingNames holds
 * the toggles made since the dialog was last shown. show copies the committed set into the pending
 * one and marks each city model to match; an item tap flips a model's flag and its name in the
 * pending set; OK copies pending into selected before notifying the close listener. Cancel or an
 * outside tap closes without committing, and the next show drops those pending edits.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.IDialogCloseListener;
import com.zt.base.model.tranfer.TransferCityModel;
import com.zt.base.utils.AppUtil;
import com.zt.train.R;
import com.zt.train.adapter.TransferCityAdapter;

import java.util.HashSet;
import java.util.List;

public class TransferCitiesDialog extends Dialog implements View.OnClickListener {
	/**
	 * The same model objects are handed to the adapter and have their selected flags changed here,
	 * so the caller's models carry the display state.
	 */
	private List<TransferCityModel> cities;//所有候选的站
	private HashSet<String> selectedNames=new HashSet<>();//用户选中的，返回值
	private HashSet<String> pendingNames= new HashSet<>();//用户操作中的选中值，还未进行提交

	private Context         context;
	private TextView cancelView, okView;
	private TransferCityAdapter adapter;
	private ListView          stationList;
	private IDialogCloseListener closeListener;

	/**
	 * @param stations 所有可选择的候选站
	 */
	public TransferCitiesDialog(@NonNull Context context, List<TransferCityModel> stations) {
		// All view setup runs in the constructor, so the views exist as soon as it returns, before
		// the dialog is shown.
		super(context, R.style.Base_Dialog);
		this.cities=stations;
		initialize(context);
	}

	private void initialize(Context context) {
		if (PatchDispatcher.getPatch(5631, 1) != null) {
			PatchDispatcher.getPatch(5631, 1).dispatch(1, new Object[]{context}, this);
			return;
		}
		this.context=context;
		setContentView(R.layout.dialog_transfer_cities);
		configureWindow();
		// bindViews creates the adapter, so it must run before bindAdapter and setCities, which
		// both use it.
		bindViews();
		bindAdapter();

		adapter.setCities(cities);
		adapter.notifyDataSetChanged( );
	}

	private void bindViews( ) {
		if (PatchDispatcher.getPatch(5631, 2) != null) {
			PatchDispatcher.getPatch(5631, 2).dispatch(2, new Object[0], this);
			return;
		}
		cancelView=(TextView) findViewById(R.id.txtCancel);
		okView=(TextView) findViewById(R.id.txtOk);
		stationList=(ListView) findViewById(R.id.stationList);
		adapter=new TransferCityAdapter(context);

		stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (PatchDispatcher.getPatch(5632, 1) != null) {
					PatchDispatcher.getPatch(5632, 1).dispatch(1, new Object[]{parent, view, new Integer(pos), new Long(id)}, this);
					return;
				}
				// Example: selected is {A}, so after show pending is {A}. Tapping B makes pending
				// {A, B}; tapping A then makes it {B}. The flag and the set are flipped together
				// so they stay in step.
				boolean selected = cities.get(pos).isSelected();
				cities.get(pos).setSelected(!selected);
				String name=cities.get(pos).getName();
				if(pendingNames.contains(name)){
					pendingNames.remove(name);
				}else {
					pendingNames.add(name);
				}
				adapter.notifyDataSetChanged();
			}
		});

		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}

	private void configureWindow( ) {
		if (PatchDispatcher.getPatch(5631, 3) != null) {
			PatchDispatcher.getPatch(5631, 3).dispatch(3, new Object[0], this);
			return;
		}
		// The width comes from AppUtil's window width, and the dialog sits at the bottom with the
		// upOrDownAn animation.
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params=getWindow().getAttributes( );
		params.width=AppUtil.getWindowWidth(context);
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.upOrDownAn);
	}

	private void bindAdapter( ) {
		if (PatchDispatcher.getPatch(5631, 4) != null) {
			PatchDispatcher.getPatch(5631, 4).dispatch(4, new Object[0], this);
			return;
		}
		stationList.setAdapter(adapter);
	}

	/**
	 * Returns the live set, not a copy; OK clears and refills it in place.
	 */
	public HashSet<String> getSelectedNames( ) {
		if (PatchDispatcher.getPatch(5631, 5) != null) {
			return (HashSet<String>) PatchDispatcher.getPatch(5631, 5).dispatch(5, new Object[0], this);
		}
		return selectedNames;
	}

	/**
	 * The passed set is kept by reference, so a later OK clears and refills the caller's own set.
	 * Call this before show, which seeds the pending set from it.
	 */
	public void setSelectedNames(HashSet<String> selectedNames) {
		if (PatchDispatcher.getPatch(5631, 6) != null) {
			PatchDispatcher.getPatch(5631, 6).dispatch(6, new Object[]{selectedNames}, this);
			return;
		}
		this.selectedNames=selectedNames;
	}

	@Override
	public void show( ) {
		if (PatchDispatcher.getPatch(5631, 7) != null) {
			PatchDispatcher.getPatch(5631, 7).dispatch(7, new Object[0], this);
			return;
		}
		// With no city list the dialog is not shown at all. Otherwise each model's flag is reset
		// from the committed names, which discards any toggles left from a cancelled session.
		if(cities!=null){
			pendingNames.clear();
			pendingNames.addAll(selectedNames);
			for (int i = 0; i < cities.size(); i++) {
				if(pendingNames.contains(cities.get(i).getName())){
					cities.get(i).setSelected(true);
				}else {
					cities.get(i).setSelected(false);
				}
			}
			adapter.notifyDataSetChanged();
			super.show();
		}
	}

	@Override
	public void dismiss( ) {
		if (PatchDispatcher.getPatch(5631, 8) != null) {
			PatchDispatcher.getPatch(5631, 8).dispatch(8, new Object[0], this);
			return;
		}
		super.dismiss( );
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(5631, 9) != null) {
			PatchDispatcher.getPatch(5631, 9).dispatch(9, new Object[]{v}, this);
			return;
		}
		int id=v.getId( );
		if (id==R.id.txtCancel) {
			dismiss( );
		} else if (id==R.id.txtOk) {
			// Commit step: selected becomes exactly pending, so pending {B} replaces selected {A}.
			// The listener runs after dismiss and can read the result through getSelectedNames.
			selectedNames.clear();
			selectedNames.addAll(pendingNames);
			pendingNames.clear();
			dismiss();
			if (closeListener!=null)
				closeListener.onDialogConfirm(this);
		}
	}

	public IDialogCloseListener getCloseListener( ) {
		if (PatchDispatcher.getPatch(5631, 10) != null) {
			return (IDialogCloseListener) PatchDispatcher.getPatch(5631, 10).dispatch(10, new Object[0], this);
		}
		return closeListener;
	}

	public void setCloseListener(IDialogCloseListener closeListener) {
		if (PatchDispatcher.getPatch(5631, 11) != null) {
			PatchDispatcher.getPatch(5631, 11).dispatch(11, new Object[]{closeListener}, this);
			return;
		}
		this.closeListener=closeListener;
	}
}
