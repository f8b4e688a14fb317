/*
 * Lists the available payment methods and marks as selected the one whose code matches the stored
 * payTypeCode. The constructor takes the list and the currently chosen model, and setPayTypeCode
 * later moves the mark and redraws. getView reuses row views through a PayTypeHolder stored as the
 * view's tag. On each call it refills the logo, tag icon, description colour, check mark and
 * divider, so recycled rows carry nothing over. Most methods first consult PatchDispatcher under
 * number 441 and, when a patch exists, return its result instead of running the body.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.PayTypeModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 支付方式Adapter
 */
public class PayTypeAdapter extends BaseAdapter {
	private ArrayList<PayTypeModel> payTypes;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so no row is marked when the constructor gets no current payment method.
	 */
	private String payTypeCode = "";
	private ImageLoader imageLoader;


    public Context context;

	/**
	 * payTypes must be non-null, since getCount calls size on it; the list is stored as given, not
	 * copied.
	 */
	public PayTypeAdapter(Context context, ArrayList<PayTypeModel> payTypes,PayTypeModel currentPayType) {
		this.payTypes = payTypes;
		this.context = context;
		if(currentPayType != null){
			this.payTypeCode = currentPayType.getPayTypeCode();
		}
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance(context);
	}
	
	public void setPayTypeCode(String payTypeCode){
		if (PatchDispatcher.getPatch(441, 1) != null) {
			PatchDispatcher.getPatch(441, 1).dispatch(1, new Object[]{payTypeCode}, this);
			return;
		}
		this.payTypeCode = payTypeCode;
		this.notifyDataSetChanged();
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<PayTypeModel> getPayTypes(){
		if (PatchDispatcher.getPatch(441, 2) != null) {
			return (ArrayList<PayTypeModel>) PatchDispatcher.getPatch(441, 2).dispatch(2, new Object[0], this);
		}
		// This is the same list the adapter reads, so changes made through it show up after the
		// next notifyDataSetChanged.
		return this.payTypes;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(441, 3) != null) {
			return ((Integer) PatchDispatcher.getPatch(441, 3).dispatch(3, new Object[0], this)).intValue();
		}
		return payTypes.size();
	}

	public PayTypeModel getPayTypeModel(int position){
		if (PatchDispatcher.getPatch(441, 4) != null) {
			return (PayTypeModel) PatchDispatcher.getPatch(441, 4).dispatch(4, new Object[]{new Integer(position)}, this);
		}
		return payTypes.get(position);
	}
	
	@Override
	public Object getItem(int position) {
		return getPayTypeModel(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(441, 5) != null) {
			return ((Long) PatchDispatcher.getPatch(441, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(441, 6) != null) {
			return (View) PatchDispatcher.getPatch(441, 6).dispatch(6, new Object[]{new Integer(position), convertView, parent}, this);
		}
		PayTypeModel m = getPayTypeModel(position);
		PayTypeHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_item_pay,null);
			holder = new PayTypeHolder();
			holder.logoView = (ImageView)convertView.findViewById(R.id.ivPayLogo);
			holder.payTypeView = (TextView)convertView.findViewById(R.id.txtPayType);
			holder.uiTagView = (ImageView)convertView.findViewById(R.id.txtPayTypeIv);
			holder.descView = (TextView)convertView.findViewById(R.id.txtPayExtras);
			holder.selectView = (IcoView)convertView.findViewById(R.id.select);
			holder.lineView = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (PayTypeHolder)convertView.getTag();
		}
		
		String logo = m.getIcon();
		if(StringUtil.strIsNotEmpty(logo)){
			AppViewUtil.displayImage(holder.logoView, logo);
		} else{
			// Clearing the image stops a recycled row from showing the logo of the payment method
			// it displayed before.
			holder.logoView.setImageDrawable(null);
		}
		
		holder.payTypeView.setText(m.getPayType());
		
		if(m.showUITag){
			holder.uiTagView.setVisibility(View.VISIBLE);
		} else{
			holder.uiTagView.setVisibility(View.GONE);
		}
		holder.descView.setText(m.getPayTypeDesc());
		// A non-empty colour string selects main_color for the description; an empty or missing
		// one gives gray_9.
		if(StringUtil.strIsNotEmpty(m.getPayTypeDescColor())){
			holder.descView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		} else{
			holder.descView.setTextColor(context.getResources().getColor(R.color.gray_9));
		}
		// An empty stored code never matches, not even a model whose own code is empty; with a
		// stored code "x", only the row whose code is "x" is checked.
		if(!TextUtils.isEmpty(this.payTypeCode) && this.payTypeCode.equals(m.getPayTypeCode())){
			holder.selectView.setSelect(true);
		} else{
			holder.selectView.setSelect(false);
		}
		
		// The divider under the last row is hidden: with 4 methods, row 3 has no line while rows 0
		// to 2 keep theirs.
		if(position == getCount()-1){
			holder.lineView.setVisibility(View.GONE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	public static class PayTypeHolder{
		ImageView logoView;
		TextView payTypeView;
		ImageView uiTagView;
		TextView descView;
		IcoView selectView;
		View lineView;
	}
}
