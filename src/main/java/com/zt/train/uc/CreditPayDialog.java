/*
 * Shows a themed modal dialog built from a CreditPayGuide: an HTML title, a confirm button, an
 * optional cancel button and a list of icon-and-text rows. onCreate inflates the layout, sets the
 * window width, then calls fillViews once, so setGuide has to be called before the dialog is first
 * created. A guide set later does not refresh the views. Either button first dismisses the dialog
 * and then notifies the CreditPayListener, if one is set. Each method first asks PatchDispatcher
 * for a patch under its id pair and, when one exists, hands the call to it and skips its own body.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.IconDesc;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.model.CreditPayGuide;

import java.util.List;

public class CreditPayDialog extends Dialog implements View.OnClickListener {

	/**
	 * Read only in fillViews, which runs during onCreate.
	 */
	private CreditPayGuide guide;
	private CreditPayListener listener;
	
	public CreditPayDialog(Context context) {
		super(context, R.style.Common_Dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(PatchDispatcher.getPatch(6422, 1) != null){
			PatchDispatcher.getPatch(6422, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_credit_pay);
		// The width comes from DisplayUtil with a 0.85 ratio of the display width. It is written
		// into the window's current layout attributes before the views are filled.
		getWindow().getAttributes().width = DisplayUtil.getDisplayWidthRadio(getContext(),0.85f);
		fillViews();
	}

	public CreditPayGuide getGuide() {
		if(PatchDispatcher.getPatch(6422, 2) != null){
			return (CreditPayGuide) PatchDispatcher.getPatch(6422, 2).dispatch(2, new Object[0], this);
		}
		return guide;
	}

	public void setGuide(CreditPayGuide guide) {
		if(PatchDispatcher.getPatch(6422, 3) != null){
			PatchDispatcher.getPatch(6422, 3).dispatch(3, new Object[]{guide}, this);
			return;
		}
		this.guide = guide;
	}
	
	protected void fillViews(){
		if(PatchDispatcher.getPatch(6422, 4) != null){
			PatchDispatcher.getPatch(6422, 4).dispatch(4, new Object[0], this);
			return;
		}
		// With a null guide, the views keep their layout defaults and the buttons get no click
		// listener, so they never dismiss the dialog or call back.
		if(guide!=null){
			TextView title = (TextView) findViewById(R.id.credit_pay_title);
			title.setText(Html.fromHtml(guide.getTitle()));
			
			TextView submit = (TextView) findViewById(R.id.credit_pay_submit);
			submit.setText(guide.getConfirm());
			submit.setOnClickListener(this);
			
			TextView cancle = (TextView) findViewById(R.id.credit_pay_cancel);
			// A null or empty cancel text hides the cancel button; the click listener is attached
			// either way.
			if(!TextUtils.isEmpty(guide.getCancel())){
				cancle.setText(guide.getCancel());
				cancle.setVisibility(View.VISIBLE);
			}
			else{
				cancle.setVisibility(View.GONE);
			}
			cancle.setOnClickListener(this);
			
			ListView listView = (ListView) findViewById(R.id.credit_pay_list_view);
			// The rights list goes to CommonAdapter unchanged; every element must be an IconDesc,
			// because convert casts each item.
			CreditRightsAdapter adapter = new CreditRightsAdapter(getContext(),guide.getRights(),R.layout.list_item_credit_pay);
			listView.setAdapter(adapter);
		}
	}

	public CreditPayListener getListener() {
		if(PatchDispatcher.getPatch(6422, 5) != null){
			return (CreditPayListener) PatchDispatcher.getPatch(6422, 5).dispatch(5, new Object[0], this);
		}
		return listener;
	}

	public void setListener(CreditPayListener listener) {
		if(PatchDispatcher.getPatch(6422, 6) != null){
			PatchDispatcher.getPatch(6422, 6).dispatch(6, new Object[]{listener}, this);
			return;
		}
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if(PatchDispatcher.getPatch(6422, 7) != null){
			PatchDispatcher.getPatch(6422, 7).dispatch(7, new Object[]{v}, this);
			return;
		}
		// The dialog is dismissed before the listener is called; with no listener, a click only
		// closes it.
		int id = v.getId();
		if(R.id.credit_pay_submit == id){
			this.dismiss();
			if(this.getListener() != null){
				this.getListener().onSubmit();
			}
		}
		else if(R.id.credit_pay_cancel == id){
			this.dismiss();
			if(this.getListener() != null){
				this.getListener().onCancel();
			}
		}
	}

	/**
	 * Receives exactly one of the two callbacks per button click.
	 */
	public static interface CreditPayListener{
		public void onSubmit();
		public void onCancel();
	}
	
	/**
	 * Binds each IconDesc to a row: its icon through AppViewUtil and its HTML description as the
	 * text.
	 */
	private static class CreditRightsAdapter extends CommonAdapter{
		public CreditRightsAdapter(Context context, List items, int resId) {
			super(context, items, resId);
		}

		@Override
		protected void convert(CommonViewHolder holder, Object item) {
			this.bindItem(holder, (IconDesc)item);
		}
		
		protected void bindItem(CommonViewHolder holder, IconDesc item){
			if(PatchDispatcher.getPatch(6423, 1) != null){
				PatchDispatcher.getPatch(6423, 1).dispatch(1, new Object[]{holder, item}, this);
				return;
			}
			ImageView imageView = (ImageView) holder.getView(R.id.item_icon);
			AppViewUtil.displayImage(imageView, item.getIcon());
			
			TextView textView = (TextView) holder.getView(R.id.item_text);
			// An empty description sets the text to "" so that a reused row view does not keep the
			// text of an earlier item.
			if(!TextUtils.isEmpty(item.getDesc())){
				textView.setText(Html.fromHtml(item.getDesc()));
			}
			else{
				textView.setText("");
			}
		}
	}
}
