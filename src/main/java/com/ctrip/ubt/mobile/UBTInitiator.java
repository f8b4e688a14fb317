/*
 * Holds process-wide UBT settings and starts its services in a fixed order. initializeUBT records
 * the environment, picks the dispatch and config URLs for it, hands context and config URL to
 * DispatcherContext, starts config loading and dispatching, opens queue storage and starts the
 * dump and clean services, then installs the crash handler. Any Throwable is logged and the
 * remaining steps are skipped.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.service.CrashHandler;
import com.ctrip.ubt.mobile.service.QueueCleanService;
import com.ctrip.ubt.mobile.service.QueueDumpService;
import com.ctrip.ubt.mobile.service.QueueStorageService;
import com.ctrip.ubt.mobile.util.LogCatUtil;

/**
 * Description : UBT启动器
 */
public class UBTInitiator {
	private boolean needDebugLog = false;
	private long connectErrTime;
	private String defaultDispatchURL;
	private Environment environment;

	private UBTInitiator() {
		needDebugLog = false;
		connectErrTime = 0;
	}

	/**
	 * The enum constant builds the single instance when the enum class is first initialized, on
	 * the first getInstance call, and JVM class initialization makes that happen once.
	 */
	private enum InstanceEnum {
		Initiator(new UBTInitiator());

		private UBTInitiator instance;

		InstanceEnum(UBTInitiator instance) {
			this.instance = instance;
		}
	}

	public static UBTInitiator getInstance() {
		return InstanceEnum.Initiator.instance;
	}

	/**
	 * @param context ApplicationContext
	 * @param isMainProgress MainProgress or not -- 是否在主进程中
	 * @param environment PRD or UAT
	 */
	public void initializeUBT(Context context, boolean isMainProgress, Environment environment) {
		try {
			this.environment = environment;
			initDefaultDispatchURL(environment);
			String configUpdateURL = getConfigUpdateURL(environment);
			DispatcherContext.getInstance().initContextAndConfigURL(context, configUpdateURL);

			startConfigLoaderAndDispatcher();

			startQueueService(context);

			CrashHandler.getInstance().init(context);

		} catch (Throwable throwE) {
			LogCatUtil.e("UBTMobileAgent", throwE.getMessage(), throwE);
		}
	}

	private String getConfigUpdateURL(Environment environment) {
		String configUpdateURL ;
		// Only PRD picks the production address; UAT and any other value share the test address. A
		// null environment throws here, and initializeUBT catches it before any service starts.
		switch (environment) {
			case PRD:
				configUpdateURL = "https://m.travel.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
				break;
			case UAT:
				configUpdateURL = "http://gateway.m.uat.qa.nt.corp.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
				break;
			default:
				configUpdateURL = "http://gateway.m.uat.qa.nt.corp.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
				break;
		}
		return configUpdateURL;
	}

	private void initDefaultDispatchURL(Environment environment) {
		// Anything other than PRD, null included, gets the test dispatch address.
		if(environment == Environment.PRD) {
			defaultDispatchURL = "http://s.travel-cdn.example/bf.gif";
		} else {
			defaultDispatchURL = "http://s.uat.qa.nt.corp.example/bf.gif";
		}
	}

	private void startQueueService(Context context) {
		// Queue storage is initialized with the application context before the dump and clean
		// services start.
		QueueStorageService.initDBManage(context.getApplicationContext());
		QueueDumpService.getInstance().start();
		QueueCleanService.getInstance().start();
	}

	private void startConfigLoaderAndDispatcher() {
		/*加载配置信息*/
		DispatcherContext.getInstance().startLoadConfig();
		/*事件分发*/
		Dispatcher.getInstance().startDispatcher();

	}

	public String getDefaultDispatchURL() {
		return defaultDispatchURL;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public boolean getNeedDebugLog() {
		return needDebugLog;
	}

	public void setNeedDebugLog(boolean needDebugLog) {
		this.needDebugLog = needDebugLog;
	}

	public long getConnectErrTime() {
		return connectErrTime;
	}

	public void setConnectErrTime(long connectErrTime) {
		this.connectErrTime = connectErrTime;
	}

}
