/*
 * Shows a flight recommendation in one of two layouts held inside the same inflated view: a normal
 * one filled by setRecommendFlightInfo and a policy-triggered one filled by
 * setPolicyRecommendFlightInfo. Each setter shows its own container, hides the other, and then
 * binds its data. The normal layout uses view references cached in bindViews, while the policy
 * layout looks its views up by id on every bind. The click listener is reached through the policy
 * layout's button.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.ZTHorizontalLabelView;
import com.zt.train.R;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;

public class OrderDetailRecommendFlightView extends FrameLayout {

	/**
	 * Read at click time, so it may be set before or after the data is bound.
	 */
	private RecommendFlightClickListener clickListener; // 推荐机票点击监听器

	private RemoteImageView iconImage; // 推荐机票图标
	private TextView titleText; // 推荐机票标题
	private TextView buttonText; // 推荐机票按钮
	private TextView descText; // 推荐机票描述信息
	
	private LinearLayout memberTagLayout; // 会员标签
	
	/**
	 * 设置推荐机票点击监听器
	 */
	public void setOnRecommendFlightClickListener(RecommendFlightClickListener clickListener) {
		if(PatchDispatcher.getPatch(6366, 1) != null) {
			PatchDispatcher.getPatch(6366, 1).dispatch(1, new Object[] { clickListener }, this);
			return;
		}
		this.clickListener = clickListener;
	}

	public OrderDetailRecommendFlightView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderDetailRecommendFlightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailRecommendFlightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
    	if(PatchDispatcher.getPatch(6366, 2) != null) {
    		PatchDispatcher.getPatch(6366, 2).dispatch(2, new Object[] { context }, this);
    		return;
    	}
        inflate(context, R.layout.view_order_detail_recommend_flight, this);
        bindViews();
    }

    private void bindViews(){
        if(PatchDispatcher.getPatch(6366, 3) != null) {
        	PatchDispatcher.getPatch(6366, 3).dispatch(3, new Object[0], this);
        	return;
        }
        memberTagLayout = (LinearLayout) findViewById(R.id.flight_reco_member_tag);//会员标签
        iconImage = (RemoteImageView) findViewById(R.id.reco_flight_iv);
        titleText = (TextView) findViewById(R.id.reco_flight_title);
        buttonText = (TextView) findViewById(R.id.reco_flight_btn);
        descText = (TextView) findViewById(R.id.reco_flight_desc_tv);
    }
    
    /**
     * 设置推荐机票信息
     */
    public void setRecommendFlightInfo(FlightRecommendForDetail data) {
    	if(PatchDispatcher.getPatch(6366, 4) != null) {
    		PatchDispatcher.getPatch(6366, 4).dispatch(4, new Object[] { data }, this);
    		return;
    	}
		// Toggling both containers before binding means a view reused between the two modes shows
		// only the latest one.
		AppViewUtil.setVisibility(this, R.id.lay_flight_recommend_normal, View.VISIBLE);
		AppViewUtil.setVisibility(this, R.id.lay_flight_recommend_policy, View.GONE);
		bindFlightInfo(data);
	}
    
    /**
	 * 设置触发差标推荐机票view
	 */
	public void setPolicyRecommendFlightInfo(PolicyFlightRecommendForTrainDetail data) {
		if(PatchDispatcher.getPatch(6366, 5) != null) {
			PatchDispatcher.getPatch(6366, 5).dispatch(5, new Object[] { data }, this);
			return;
		}
		AppViewUtil.setVisibility(this, R.id.lay_flight_recommend_normal, View.GONE);
		AppViewUtil.setVisibility(this, R.id.lay_flight_recommend_policy, View.VISIBLE);
		bindPolicyInfo(data);
	}
    
    /**
	 * 绑定触发差标推荐机票view数据
	 */
    private void bindPolicyInfo(final PolicyFlightRecommendForTrainDetail data) {
    	if(PatchDispatcher.getPatch(6366, 6) != null) {
    		PatchDispatcher.getPatch(6366, 6).dispatch(6, new Object[] { data }, this);
    		return;
    	}
    	// Views are looked up by id on every call and data is dereferenced without a check, so
    	// data must not be null; each call replaces the button's click listener rather than adding
    	// another.
    	AppViewUtil.displayImage(this, R.id.iv_recommend_icon, data.getFlightImageUrl());
		AppViewUtil.setText(this, R.id.tv_recommend_title, data.getRecommendTitle());
		ZTHorizontalLabelView labels = (ZTHorizontalLabelView) findViewById(R.id.view_labels);
		labels.bindInfo(data.getRecommendLabelInfo());
		AppViewUtil.setText(this, R.id.tv_btn, data.getButtonText());
		findViewById(R.id.tv_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(PatchDispatcher.getPatch(6367, 1) != null) {
					PatchDispatcher.getPatch(6367, 1).dispatch(1, new Object[] { view }, this);
					return;
				}
				if (clickListener != null) {
					clickListener.onRecommendClick();
				}
			}
		});
	}
    /**
     * 绑定正常推荐机票view数据
     */
    private void bindFlightInfo(final FlightRecommendForDetail data){
		if(PatchDispatcher.getPatch(6366, 7) != null) {
			PatchDispatcher.getPatch(6366, 7).dispatch(7, new Object[] { data }, this);
			return;
		}
		
		// The member tag row is shown only when ZTConfig reports membership version B and is
		// hidden otherwise, so rebinding follows the current config.
		if (ZTConfig.isMembershipVersionB()) {
			memberTagLayout.setVisibility(View.VISIBLE);
		}else {
			memberTagLayout.setVisibility(View.GONE);
		}
		
		// Each optional field is hidden when its string is empty and shown again when it is not,
		// so a view rebound with fuller data gets its rows back.
		if(StringUtil.strIsNotEmpty(data.getFlightIcon())) {
			iconImage.setVisibility(View.VISIBLE);
			iconImage.setImage(data.getFlightIcon());
		} else {
			iconImage.setVisibility(View.GONE);
		}
		// Title and description are parsed as HTML, while the button name is set as plain text.
		AppViewUtil.setTextBold(titleText);
		if(StringUtil.strIsNotEmpty(data.getTitle())) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(Html.fromHtml(data.getTitle()));
		} else {
			titleText.setVisibility(View.GONE);
		}
		if(StringUtil.strIsNotEmpty(data.getContent())){
			descText.setVisibility(View.VISIBLE);
			descText.setText(Html.fromHtml(data.getContent()));
		}else{
			descText.setVisibility(View.GONE);
		}
		if(StringUtil.strIsNotEmpty(data.getButtonName())){
			buttonText.setVisibility(View.VISIBLE);
			buttonText.setText(data.getButtonName());
		}else{
			buttonText.setVisibility(View.GONE);
		}
    }

    public interface RecommendFlightClickListener {

        public void onRecommendClick();
    }
}
