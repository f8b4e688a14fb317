/*
 * Shows one notification message, rendering its content as HTML with its title in the title bar.
 * The message model comes from the "message" object in the script params or, when notifyModel is
 * still null at initData, from intent extras, together with a flag saying whether the page was
 * opened from a system notification. onCreate runs setupTitleBar, initData, initView and bindView
 * in that order, because bindView needs the title bar, the content view and the model. The
 * title-bar back button and the back key both go through exitPage.
 */
package com.zt.train.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.NotifyModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonTools;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.bus.Bus;

import org.json.JSONObject;

/**
 * @description 查看消息详情
 */
public class NotifyDetailActivity extends ZTBaseActivity {

	private NotifyModel notifyModel;
	private TextView contentView;
	private UITitleBarView titleBar;
	private boolean fromNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(PatchDispatcher.getPatch(5095,1)!=null){PatchDispatcher.getPatch(5095,1).dispatch(1,new Object[]{savedInstanceState},this);return;}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_detail);
		setupTitleBar();
		initData();
		initView();
		bindView();
	}

	private void setupTitleBar(){
		if(PatchDispatcher.getPatch(5095,2)!=null){PatchDispatcher.getPatch(5095,2).dispatch(2,new Object[0],this);return;}
		titleBar = initTitle("消息详情");
		titleBar.setButtonClickListener(new IButtonClickListener() {
			@Override
			public boolean left(View v) {
				if(PatchDispatcher.getPatch(5096,1)!=null){return (Boolean)PatchDispatcher.getPatch(5096,1).dispatch(1,new Object[]{v},this);}
				exitPage();
				return true;
			}

		});
	}

	@Override
	protected void initScriptParams(JSONObject params) {
		if(PatchDispatcher.getPatch(5095,3)!=null){PatchDispatcher.getPatch(5095,3).dispatch(3,new Object[]{params},this);return;}
		super.initScriptParams(params);
		// Converts the "message" JSON object into a NotifyModel; when this has run, initData skips
		// the intent extras.
		notifyModel = JsonTools.getBean(params.optJSONObject("message").toString(), NotifyModel.class);
	}

	void initData(){
		if(PatchDispatcher.getPatch(5095,4)!=null){PatchDispatcher.getPatch(5095,4).dispatch(4,new Object[0],this);return;}
		if(notifyModel ==null) {
			notifyModel = (NotifyModel) getIntent().getSerializableExtra("MessageModel");
			// fromNotification is read only on this fallback path, so it stays false when the
			// model came from script params.
			fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
		}
		// Only ids above zero are marked as read in the database; an id of zero or below skips the
		// update.
		if(notifyModel.getId() > 0)
			TrainDBUtil.getInstance().readNotify(notifyModel.getId());
	}
	
	void initView(){
		if(PatchDispatcher.getPatch(5095,5)!=null){PatchDispatcher.getPatch(5095,5).dispatch(5,new Object[0],this);return;}
		contentView = (TextView) findViewById(R.id.txt_content);
	}
	
	void bindView(){
		if(PatchDispatcher.getPatch(5095,6)!=null){PatchDispatcher.getPatch(5095,6).dispatch(6,new Object[0],this);return;}
		// Html.fromHtml renders the stored content's markup, so tags show as formatting rather
		// than raw text.
		contentView.setText(Html.fromHtml(notifyModel.getContent()));
		// Replaces the fixed title set in setupTitleBar with the message's own title.
		titleBar.setTitleText(notifyModel.getTitle());
	}
	
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so exitPage alone decides where the user goes.
		if(PatchDispatcher.getPatch(5095,7)!=null){return (Boolean)PatchDispatcher.getPatch(5095,7).dispatch(7,new Object[]{new Integer(keyCode),event},this);}
		exitPage();
		return true;
	}

	private void exitPage(){
		if(PatchDispatcher.getPatch(5095,8)!=null){PatchDispatcher.getPatch(5095,8).dispatch(8,new Object[0],this);return;}
		// Both branches finish; a page opened from a notification first opens the home screen,
		// through a bus call in the bus app and through the main tab otherwise.
		if(fromNotification) {
			if (AppUtil.isBusApp()) {
				Bus.callData(context, "mainbushost/showHome", 0);
			} else {
				TrainPageNavigator.openMainTab((Context) this);
			}
			finish();
		}else{
			finish();
		}
	}

}
