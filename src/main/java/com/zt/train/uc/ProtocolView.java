/*
 * Shows a check icon next to a protocol name: tapping the icon flips its selection, and tapping
 * the name opens protocolUrl in a browse screen titled with protocolName. The icon starts
 * selected, so isProtocolAccepted returns true until the user unticks it. The name and URL are
 * plain fields read when the name is tapped. Each method except the constructors first hands the
 * call to a PatchDispatcher patch when one is returned.
 */
package com.zt.train.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

public class ProtocolView extends LinearLayout implements View.OnClickListener{

	private String protocolUrl;
	private String protocolName;

	public ProtocolView(Context context) {
		// Both shorter constructors chain to the three-argument one, so every instance is inflated
		// and wired the same way.
		this(context,null);
	}

	public ProtocolView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public ProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.merge_protocol_layout,this);
		AppViewUtil.setClickListener(this,R.id.protocol_agree_name,this);
		// setClickListener returns the view it wired, which is cast to IcoView and pre-selected.
		IcoView icoView = (IcoView) AppViewUtil.setClickListener(this, R.id.protocol_agree_check, this);
		icoView.setSelect(true);
		// Vertical centring applies to the children that the merge layout added directly to this
		// LinearLayout.
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setProtocolName(String protocolName){
		if (PatchDispatcher.getPatch(6480, 1) != null) {
			PatchDispatcher.getPatch(6480, 1).dispatch(1, new Object[]{protocolName}, this);
			return;
		}
		this.protocolName=protocolName;
		// The name is kept in a field as well as shown, because onClick uses it as the browse
		// screen's title.
		AppViewUtil.setText(this,R.id.protocol_agree_name,protocolName);
	}

	public String getProtocolName() {
		if (PatchDispatcher.getPatch(6480, 2) != null) {
			return (String) PatchDispatcher.getPatch(6480, 2).dispatch(2, new Object[0], this);
		}
		return protocolName;
	}

	public String getProtocolUrl() {
		if (PatchDispatcher.getPatch(6480, 3) != null) {
			return (String) PatchDispatcher.getPatch(6480, 3).dispatch(3, new Object[0], this);
		}
		return protocolUrl;
	}

	public void setProtocolUrl(String protocolUrl) {
		if (PatchDispatcher.getPatch(6480, 4) != null) {
			PatchDispatcher.getPatch(6480, 4).dispatch(4, new Object[]{protocolUrl}, this);
		} else {
			// Only stored; it takes effect on the next tap of the name.
			this.protocolUrl = protocolUrl;
		}
	}

	public boolean isProtocolAccepted() {
		if (PatchDispatcher.getPatch(6480, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(6480, 5).dispatch(5, new Object[0], this);
		}
		return ((IcoView)findViewById(R.id.protocol_agree_check)).isSelect();
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(6480, 6) != null) {
			PatchDispatcher.getPatch(6480, 6).dispatch(6, new Object[]{v}, this);
			return;
		}
		int i = v.getId();
		if (R.id.protocol_agree_name == i) {
			// A null or empty URL makes the tap on the name do nothing.
			if (!TextUtils.isEmpty(protocolUrl)) {
				BaseActivityHelper.ShowBrowseActivity(getContext(),protocolName, protocolUrl);
			}
		} else if (R.id.protocol_agree_check == i) {
			IcoView icoView=(IcoView)findViewById(R.id.protocol_agree_check);
			// The icon's own selection is the only acceptance state; isProtocolAccepted reads it
			// back.
			icoView.setSelect(!icoView.isSelect());
		}
	}
}
