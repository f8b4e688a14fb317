/*
 * Static helpers for the shared steps after login, for phone binding, for clearing per-user
 * booking data and for logout. They act by posting EventBus tags, writing SharedPreferences keys
 * and calling the user, push and analytics services. loginSuccess and loginout both call
 * delUserBookInfo, and loginSuccess also calls accountBind. Each method defers to a
 * PatchDispatcher patch under id 1862 when one is present.
 */
package com.zt.base.helper;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.push.UmengPushUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CtripLoginHelper {

	/** 登录后的共有处理 */
	public static void loginSuccess(String phone,String old_userid)
	{
		    if (PatchDispatcher.getPatch(1862, 1) != null) { PatchDispatcher.getPatch(1862, 1).dispatch(1, new Object[]{phone,old_userid}, null); return; }
		//更新用户信息
		UserUtil.getUserInfo().notifyUserChanged();
		EventBus.getDefault().post("", "user_changed");
		String new_userid = UserUtil.getUserInfo().getUserId();
		//用户切换
		if(StringUtil.strIsNotEmpty(old_userid) && !old_userid.equals(new_userid))
		{
			//在切换时要删除这一块的信息
			CtripLoginHelper.delUserBookInfo();
			EventBus.getDefault().post(0, "H5_UPDATE_USERINFO");
			//清空抢票记录
			SharedPreferencesHelper.setString("CLOUD_ROB_LIST", "");
		}
		EventBus.getDefault().post(1, "H5_UPDATE_USERINFO");
		EventBus.getDefault().post(true, "CHECK_LOGIN");
		//设置Push别名
		UmengPushUtil.setCtripAlias(BaseApplication.getContext(), new_userid);
		//登录后设置绑定
		CtripLoginHelper.accountBind(phone);
		//登录后，保存手机号
		SharedPreferencesHelper.setString("userphone", phone);
		EventBus.getDefault().post(2, "flight_monitor_date_change");
		//登录成功后，通知公共库相关业务
    	CtripEventCenter.getInstance().sendMessage("ZTLoginEventNotification", new JSONObject());
	}
	/** 填写手机号的绑定 */
	public static void accountBind(String phone)
	{
		if (PatchDispatcher.getPatch(1862, 2) != null) { PatchDispatcher.getPatch(1862, 2).dispatch(2, new Object[]{phone}, null); return; }
		// Binds without cross binding.
		accountBind(phone,false);
	}
	/** 手机号绑定，isCross为true时交叉绑定 */
	public static void accountBind(String phone,boolean isCross)
	{
		if (PatchDispatcher.getPatch(1862, 3) != null) { PatchDispatcher.getPatch(1862, 3).dispatch(3, new Object[]{phone,new Byte(isCross ? (byte) 1 : (byte) 0)}, null); return; }
		// The listener ignores the bind result unless a patch handles it. The bind_all_account
		// rule is called whatever that result is.
		new UserApiImpl().accountBind(phone, isCross, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
			@Override
			public void post(ApiReturnValue<String> result) {
				if (PatchDispatcher.getPatch(1863, 1) != null) { PatchDispatcher.getPatch(1863, 1).dispatch(1, new Object[]{result}, this); return; }
			}
		});
		BaseService.getInstance().callRuleMethod("bind_all_account", null, new ZTCallbackBase<Object>() {});
	}
	
	/** 
	 * 在切换时要删除这一块的信息
	 */
	public static void delUserBookInfo()
	{
		if (PatchDispatcher.getPatch(1862, 4) != null) { PatchDispatcher.getPatch(1862, 4).dispatch(4, new Object[0], null); return; }
		// Blanks the last booked passengers and phones and the train, flight and bus delivery
		// details, then deletes the cloud ticket records, so a different account does not see
		// them.
		ZTSharePrefs.getInstance().remove("zl_last_book_passengers");
		SharedPreferencesHelper.setString("lastBookPassenger", "");
		SharedPreferencesHelper.setString("lastBookPhone", "");
		SharedPreferencesHelper.setString("buslastBookPassenger", "");
		SharedPreferencesHelper.setString("buslastBookPhone", "");
		SharedPreferencesHelper.setString("buslastBookPicker","");

		SharedPreferencesHelper.setString("delivery_receiver_name_train", "");
		SharedPreferencesHelper.setString("delivery_receiver_phoneNumber_train", "");
		SharedPreferencesHelper.setString("delivery_receiver_city_train", "");
		SharedPreferencesHelper.setString("delivery_receiver_detail_train", "");
		SharedPreferencesHelper.setString("delivery_receiver_name_flight", "");
		SharedPreferencesHelper.setString("delivery_receiver_phoneNumber_flight", "");
		SharedPreferencesHelper.setString("delivery_receiver_city_flight", "");
		SharedPreferencesHelper.setString("delivery_receiver_detail_flight", "");
		SharedPreferencesHelper.setString("delivery_receiver_name_bus", "");
		SharedPreferencesHelper.setString("delivery_receiver_phoneNumber_bus", "");
		SharedPreferencesHelper.setString("delivery_receiver_city_bus", "");
		SharedPreferencesHelper.setString("delivery_receiver_detaile_bus", "");
		
		//删除云端记录
		 TrainDBUtil.getInstance().deleteCloundTickets();
		
	}
	//退出登录
	public static void loginout()
	{
		if (PatchDispatcher.getPatch(1862, 5) != null) { PatchDispatcher.getPatch(1862, 5).dispatch(5, new Object[0], null); return; }
		// getZTUser() must return non-null here; only a null user model is tolerated, and in that
		// case no push alias is removed.
		LoginUserInfoViewModel tourist =UserUtil.getUserInfo().getZTUser().getUserModel();
		if (tourist != null) {
			UmengPushUtil.delCtripAlias(BaseApplication.getContext(), tourist.userID);
		}
		EventBus.getDefault().post(0, "H5_UPDATE_USERINFO");
		EventBus.getDefault().post(0, "zt_app_home_update_now");
		EventBus.getDefault().post(0, "flight_monitor_date_change");
		GlobalInfoManager.getGlobalConfig(BaseApplication.getContext());
		LoginUtil.logOut();
		// Runs after LoginUtil.logOut, so UBT receives whatever getUserId returns once the user is
		// logged out.
		setEnvironmentUid();
		
		// The booking data and T6 users are cleared after logout, and only then is the common
		// library notified.
		CtripLoginHelper.delUserBookInfo();
		UserUtil.getUserInfo().clearAllT6User();
		CtripEventCenter.getInstance().sendMessage("ZTCommonLogOutNotification", new JSONObject());
	}
	/**
	 * 用户uid设置
	 */
	public static void setEnvironmentUid() {
		if (PatchDispatcher.getPatch(1862, 6) != null) { PatchDispatcher.getPatch(1862, 6).dispatch(6, new Object[0], null); return; }
		Map<String, Object> mapData = new HashMap<>();//传入用户uid
		// The map holds a single UID entry, taken from the current user id.
		mapData.put("UID", UserUtil.getUserInfo().getUserId());
		UBTMobileAgent.getInstance().setGlobalVars(mapData);
	}
}
