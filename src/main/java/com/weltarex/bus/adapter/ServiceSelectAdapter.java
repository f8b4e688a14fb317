/*
 * Shows optional services as a single-choice list with a per-unit price, an optional description
 * and an info icon. Tapping a row first reports the model to the ServiceClickListener, then
 * markSelected flags only the matching service and redraws, so the selection lives in the models
 * rather than in the adapter. Tapping the info icon opens the service's description URL as a web
 * page through BusIntentHelper. getView binds new listeners on every call, so a recycled row
 * always acts on the model it currently shows. Most methods defer to a PatchDispatcher patch under
 * number 446, 447 or 448 when one exists.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 服务Adapter
 */
public class ServiceSelectAdapter extends BaseAdapter {
	/**
	 * The empty initial list is replaced by the constructor's argument.
	 */
	private ArrayList<ServiceModel> services = new ArrayList<ServiceModel>();
	private LayoutInflater inflater;
	/**
	 * Must be non-null, because row taps call it without a check.
	 */
	public ServiceClickListener listener;
	private Context context;
	
	public interface ServiceClickListener{
		void onClick(ServiceModel model);
	}
	
	public ServiceSelectAdapter(Context context,ArrayList<ServiceModel> services,ServiceClickListener listener) {
		this.listener = listener;
		this.context = context;
		this.services = services;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<ServiceModel> getServices(){
		if (PatchDispatcher.getPatch(446, 1) != null) {
			return (ArrayList<ServiceModel>) PatchDispatcher.getPatch(446, 1).dispatch(1, new Object[0], this);
		}
		return this.services;
	}
	
	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(446, 2) != null) {
			return ((Integer) PatchDispatcher.getPatch(446, 2).dispatch(2, new Object[0], this)).intValue();
		}
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(446, 3) != null) {
			return PatchDispatcher.getPatch(446, 3).dispatch(3, new Object[]{new Integer(position)}, this);
		}
		return services.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(446, 4) != null) {
			return ((Long) PatchDispatcher.getPatch(446, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(446, 5) != null) {
			return (View) PatchDispatcher.getPatch(446, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
		}
		final ServiceModel model = (ServiceModel) getItem(position);
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_bus_select_service, null);
		}
		
		IcoView selectView = (IcoView) ViewHolder.get(convertView, R.id.chk_service);
		TextView nameView = (TextView) ViewHolder.get(convertView, R.id.txt_service_name);
		TextView priceView = (TextView) ViewHolder.get(convertView, R.id.txt_service_price);
		ImageView descIcon = (ImageView) ViewHolder.get(convertView, R.id.img_desc);
		View lineView = ViewHolder.get(convertView, R.id.line);
		TextView descView = (TextView) ViewHolder.get(convertView, R.id.txt_desc);
		final String descUrl = model.getServiceDescUrl();
		// The icon is made visible first, so a recycled row that hid it earlier is restored before
		// the checks below.
		descIcon.setVisibility(View.VISIBLE);
		// The info icon is hidden when the service ID is empty or exactly "100"; && binds tighter
		// than ||, so these are two separate cases.
		if(StringUtil.strIsNotEmpty(model.getServiceID()) && model.getServiceID().equals("100") || StringUtil.strIsEmpty(model.getServiceID())){
			descIcon.setVisibility(View.GONE);
		}
		String desc = model.getServiceDesc();
		// An empty description hides both the text and the divider line above it.
		if(StringUtil.strIsEmpty(desc)){
			lineView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
		} else{
			lineView.setVisibility(View.VISIBLE);
			descView.setVisibility(View.VISIBLE);
			descView.setText(desc);
		}
		
		selectView.setOnclickable(false);
		
		nameView.setText(model.getName());
		
		//显示每份价格
		int amount = model.getAmount();

		// A zero or negative amount shows no price; a positive amount shows "¥", then the value
		// from PubFun.subZeroAndDot, then "/份".
		if (amount > 0) {
			priceView.setText(String.format("¥%s/份",
					PubFun.subZeroAndDot(amount)));
		} else {
			priceView.setText("");
		}
		
		if(model.isSelected()){
			selectView.setSelect(true);
		} else{
			selectView.setSelect(false);
		}
		
		descIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(447, 1) != null) {
					PatchDispatcher.getPatch(447, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The page title falls back in order: the description title, then the service
				// name, then "说明".
				String title = "说明";
				if(StringUtil.strIsNotEmpty(model.getServiceDescTitle())){
					title = model.getServiceDescTitle();
				} else if(StringUtil.strIsNotEmpty(model.getName())){
					title = model.getName();
				}
				WebDataModel web = new WebDataModel(title,descUrl);
				BusIntentHelper.openWebModel(context, web);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(448, 1) != null) {
					PatchDispatcher.getPatch(448, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The listener runs before markSelected, so it sees the selection flags as they
				// were before this tap.
				listener.onClick(model);
				markSelected(model);
			}
		});
		
		return convertView;
	}
	
	protected void markSelected(ServiceModel model){
		if (PatchDispatcher.getPatch(446, 6) != null) {
			PatchDispatcher.getPatch(446, 6).dispatch(6, new Object[]{model}, this);
			return;
		}
		// Matching is by service ID: with IDs A, B and C and a tap on B, only B ends up selected,
		// and any services sharing the tapped ID are all selected. Every service's ID must be
		// non-null, since equals is called on it.
		for(ServiceModel service: this.services){
			if(service.getServiceID().equals(model.getServiceID())){
				service.setSelected(true);
			} else{
				service.setSelected(false);
			}
		}
		this.notifyDataSetChanged();
	}
}
