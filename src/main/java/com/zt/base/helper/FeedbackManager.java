/*
 * Sets up a feedback SDK with extra app and user info and opens its feedback screen. getInstance
 * builds one shared instance on the first call, and the constructor gathers the mobile number,
 * script version, device, client and visitor ids, channel and T6 users into JSON for
 * setAppExtInfo. Each method defers to a PatchDispatcher patch under id 1864 when one is present.
 */
package com.zt.base.helper;

import android.content.Context;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.User;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.android.service.clientinfo.ClientID;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class FeedbackManager {
	private static FeedbackManager INSTANCE;

	public static FeedbackManager getInstance(Context context) {
		if (PatchDispatcher.getPatch(1864, 1) != null) return (FeedbackManager)PatchDispatcher.getPatch(1864, 1).dispatch(1, new Object[]{context}, null);
		// Only the first context is used. Info captured then is not refreshed by later getInstance
		// calls, such as ones made after a login.
		if (INSTANCE == null) {
			INSTANCE = new FeedbackManager(context);
		}
		return INSTANCE;
	}

	/** 
	 * 构造方法(创建对象时，初始化)
	 */
	public FeedbackManager(Context context) {
		// The constructor is public, so creating an instance directly also builds and sends the
		// info again.
		initFeedBackInfo(context);
	}

	/** 
	 * openFeedbackActivity(打开反馈界面) 
	 */
	public void openFeedbackActivity() {
		if (PatchDispatcher.getPatch(1864, 2) != null) { PatchDispatcher.getPatch(1864, 2).dispatch(2, new Object[0], this); return; }
		FeedbackAPI.openFeedbackActivity();
	}

	/** 
	 * initFeedBackInfo(初始化反馈界面填写的信息) 
	 */
	private void initFeedBackInfo(Context context) {
		if (PatchDispatcher.getPatch(1864, 3) != null) { PatchDispatcher.getPatch(1864, 3).dispatch(3, new Object[]{context}, this); return; }
		try {
			JSONObject jsonObj = new JSONObject();
			//手机号(绑定手机号为空时使用登录手机号，否则使用绑定手机号)
			LoginUserInfoViewModel loginUserInfoViewModel = LoginManager.safeGetUserModel();
			if ( null != loginUserInfoViewModel) {
				// Uses bindedMobilePhone when it is non-empty, else mobilephone; with no user
				// model, no mobile key is added.
				jsonObj.put("mobile", StringUtil.strIsEmpty(loginUserInfoViewModel.bindedMobilePhone)?loginUserInfoViewModel.mobilephone:loginUserInfoViewModel.bindedMobilePhone);
			}
			jsonObj.put("scriptVersion", ZTConfig.LOCAL_SCRIPT_VERSION_VALUE);//本地离线包版本号
			jsonObj.put("deviceId", ZTConfig.getDeviceUUID());//设备id
			jsonObj.put("clientId", ClientID.getClientID());//公共库client id
			jsonObj.put("vid", UBTMobileAgent.getInstance().getVid());
			jsonObj.put("channel", AppUtil.getUMChannel(context));//市场渠道名称
			
			ArrayList<User> userList = UserUtil.getUserInfo().getT6UserList(false);
			// userInfo is added only for a non-empty list, with one object per user holding name,
			// mobile and loginName.
			if (null != userList && userList.size() > 0) {
				JSONArray jsonArray=new JSONArray();
			    JSONObject jsonObj_user = null;
				for (User user : userList) {
					jsonObj_user = new JSONObject();
					jsonObj_user.put("name", user.getName());//姓名
			    	jsonObj_user.put("mobile", user.getMobile());//手机
		    		jsonObj_user.put("loginName", user.getLogin());//登录名
			    	jsonArray.put(jsonObj_user);
				}
		    	jsonObj.put("userInfo", jsonArray);
			}
			FeedbackAPI.setAppExtInfo(jsonObj);
		} catch (Exception e) {
			// Any exception while building the JSON is printed and setAppExtInfo is skipped, so
			// the SDK receives no extra info.
			e.printStackTrace();
		}
	}

}
