/*
 * Lists payment methods, each with a logo, a name, a description, an optional tag icon and a
 * selection mark. The selected method is tracked only by its code string: setSelectedCode swaps it
 * and redraws, and getView compares each row's code against it. The list passed to the constructor
 * is held as is and returned by getPayTypes.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.PayTypeModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

/**
 * 支付方式
 * 
 * */

public class PayTypeAdapter extends BaseAdapter
{
	private ArrayList<PayTypeModel> payTypes;
	private LayoutInflater inflater    = null;
	public Context context;
	
	/**
	 * A null or empty code means no row is marked as selected.
	 */
	private String selectedCode = "";
	
	public PayTypeAdapter(Context context, ArrayList<PayTypeModel> payTypes, String selectedCode) {
		this.context=context;
		this.payTypes = payTypes;
		this.selectedCode = selectedCode;
		inflater = LayoutInflater.from(context);
	}
	
	public void setSelectedCode(String selectedCode){
		this.selectedCode = selectedCode;
		notifyDataSetChanged();
	}
	
	public ArrayList<PayTypeModel> getPayTypes(){
		return payTypes;
	}
	
	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return getPayType(position);
	}

	public PayTypeModel getPayType(int i){
		return payTypes.get(i);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayTypeModel payTypeModel = getPayType(position);
		ViewHolder2 viewHolder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_ship_pay, null);		
			viewHolder = new ViewHolder2();
			viewHolder.logo = (ImageView)convertView.findViewById(R.id.ivPayLogo);
			viewHolder.payTypeName = (TextView)convertView.findViewById(R.id.txtPayType);
			viewHolder.payTypeIcon = (ImageView)convertView.findViewById(R.id.txtPayTypeIv);
			viewHolder.extras = (TextView)convertView.findViewById(R.id.txtPayExtras); 
			viewHolder.selectIcon = (IcoView) convertView.findViewById(R.id.paySelect);
			viewHolder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder2)convertView.getTag();
		}

		String icon = payTypeModel.getIcon();
		// An empty icon clears the logo view.
		if(StringUtil.strIsNotEmpty(icon)){
			AppViewUtil.displayImage(viewHolder.logo, icon);
		}else{
			// Clearing is needed because a recycled row would otherwise keep the logo of the
			// method it showed before.
			viewHolder.logo.setImageDrawable(null);
		}
		viewHolder.payTypeName.setText(payTypeModel.getPayType());
		viewHolder.extras.setText(payTypeModel.getPayTypeDesc());
		// Both branches set the visibility, so a recycled row does not carry over the tag state of
		// its previous method.
		if(payTypeModel.showUITag){
			viewHolder.payTypeIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.payTypeIcon.setVisibility(View.GONE);
		}
		// Any non-empty color string selects the app's main color, and its actual value is not
		// read; an empty one gives gray.
		if (StringUtil.strIsNotEmpty(payTypeModel.getPayTypeDescColor())) {
			viewHolder.extras.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		} else {
			viewHolder.extras.setTextColor(context.getResources().getColor(R.color.gray_9));
		}
		// Codes are compared with case, so a selected code "A" marks only rows whose code is
		// exactly "A".
		if(!TextUtils.isEmpty(selectedCode) && selectedCode.equals(payTypeModel.getPayTypeCode())){
			viewHolder.selectIcon.setSelect(true);
		}else{
			viewHolder.selectIcon.setSelect(false);
		}

		// Only the last row hides its divider; with three methods, the row at position 2 has none.
		if (position == getCount() - 1) {
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	public static class ViewHolder2{
		ImageView logo;
		TextView payTypeName;
		ImageView payTypeIcon;
		TextView extras;
		IcoView selectIcon;	
		View divider;
	}

}
