/*
 * Keeps one lazily created instance that refreshes the app configuration. updateConfig first makes
 * sure the config, train-station and bus-city databases exist. Unless it is throttled, it then
 * asks the server for the config list changed since the stored last update time. On success it
 * writes that list to the database and calls updateConfigNotify. Methods defer to a
 * PatchDispatcher patch under id 1859 when one is present; the anonymous callbacks use 1860 and
 * 1861.
 */
package com.zt.base.helper;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UpdateApiImpl;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.ConfigModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class ConfigManager {
	private static ConfigManager _instance = null ;
	private ConfigManager()
	{
	}
	public static ConfigManager getIntance()
	{
		if (PatchDispatcher.getPatch(1859, 1) != null) return (ConfigManager)PatchDispatcher.getPatch(1859, 1).dispatch(1, new Object[0], null);
		if(_instance == null)
			_instance  = new ConfigManager();
		return _instance;
	}
	
	public void updateConfig(Activity context)
	{
		if (PatchDispatcher.getPatch(1859, 2) != null) { PatchDispatcher.getPatch(1859, 2).dispatch(2, new Object[]{context}, this); return; }
		// Uses force true, so the 10-second throttle below never applies to this overload.
		updateConfig(context, true);
	}
	public void updateConfig(Activity activity,boolean force)
	{
		if (PatchDispatcher.getPatch(1859, 3) != null) { PatchDispatcher.getPatch(1859, 3).dispatch(3, new Object[]{activity,new Byte(force ? (byte) 1 : (byte) 0)}, this); return; }
		//初始化配置文件
		if(!TrainDBUtil.getInstance().hasConifgDatabase())
		{
			try {
				TrainDBUtil.getInstance().initConfigDatabase(activity);
			} catch (IOException e) {
				// A failed config init deletes the file at CONFIG_DATABASE_FILEPATH, while the
				// station and bus-city inits below only print their failures.
				new File(ZTConfig.CONFIG_DATABASE_FILEPATH).delete();
				e.printStackTrace();
			}
		}
		//初始化车站
		if(!TrainDBUtil.getInstance().hasTrainStationDatabase())
		{
			try {
				TrainDBUtil.getInstance().initTrainStationDatabase(activity);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//初始化汽车城市
		if(!TrainDBUtil.getInstance().hasBusCityDatabase())
		{
			try {
				TrainDBUtil.getInstance().initBusCityDatabase(activity);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String lastUpdateTime = TrainDBUtil.getInstance().getZTConfigLastUpdateTime();
		//如果配置文件请求信息没有过10秒
		if(!force && StringUtil.strIsNotEmpty(lastUpdateTime))
		{
			// The stored time is parsed as yyyyMMddHHmmss. With a last update at 12:00:00, a call
			// at 12:00:07 satisfies now < last + 10000 ms and returns without a request, while a
			// call at 12:00:10 goes on.
			Date last = DateUtil.StrToDate(lastUpdateTime, "yyyyMMddHHmmss");
			long now = DateUtil.getCurrentCalendar().getTime().getTime();
			if(now < last.getTime() + 10000)
				return;
		}
		//有网络
		if(AppUtil.isNetworkAvailable(activity))
		{
			UpdateApiImpl updateApi = new UpdateApiImpl();
			// lastUpdateTime is sent as read and may be empty when none was stored; with no
			// network nothing is requested and the databases above are still initialised.
			updateApi.GetAppConfigList(AppUtil.getUMChannel(activity),lastUpdateTime,new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<ConfigModel>>>() {
				@Override
				public void post(ApiReturnValue<ArrayList<ConfigModel>> result) {
					if (PatchDispatcher.getPatch(1860, 1) != null) { PatchDispatcher.getPatch(1860, 1).dispatch(1, new Object[]{result}, this); return; }
					// A null or not-ok result leaves the stored config unchanged and sends no
					// notification.
					if(result!=null&&result.isOk())
					{
						TrainDBUtil.getInstance().updateZTConfig(result.getReturnValue());
						//通知配置更新
						updateConfigNotify();
					}
				}
			});
		}
	}
	
	/** 
	 * updateConfigNotify(配置更新通知) 
	 */
	protected void updateConfigNotify()
	{
		if (PatchDispatcher.getPatch(1859, 4) != null) { PatchDispatcher.getPatch(1859, 4).dispatch(4, new Object[0], this); return; }
		// Hands the notification to BaseService; the callback only passes success on to the base
		// onSuccess.
		BaseService.getInstance().updateConfigNotify(new ZTCallbackBase<Object>() {
			@Override
			public void onSuccess(Object t) {
				if (PatchDispatcher.getPatch(1861, 1) != null) { PatchDispatcher.getPatch(1861, 1).dispatch(1, new Object[]{t}, this); return; }
				super.onSuccess(t);
			}
		});
	}

}
