/*
 * Debug and metrics logging for communication. writeCommLog dumps a task's request, response and
 * exception records. d and e forward to Android Log, and both do so only outside the production
 * environment. logTrace, logMetrics and logMonitor look up an agent class by name through
 * reflection, call its static getInstance, then invoke trace, sendMetric or trackMonitor, so
 * nothing here links to that class at compile time. If the lookup or call fails, the stack trace
 * is printed and nothing else happens.
 */
package ctrip.business.comm;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommLogUtil {

	private static final String comm_log_file_name="comm_log";
	public static void writeCommLog(Task task){
		// Each record falls back to "{}" when its builder returns null.
		if(!isProductEnv()){
			CommLogModel requestLog=CommLogModel.buildCommDataLogRequest(task, task.getRequestDataBean());
			d(comm_log_file_name, "requestLog: "+(requestLog==null?"{}":requestLog.getJSONObject().toString()));
			CommLogModel responseLog=CommLogModel.buildCommDataLogResponse(task, task.getResponseDataBean());
			d(comm_log_file_name, "responseLog: "+(responseLog==null?"{}":responseLog.getJSONObject().toString()));
			CommExpLogModel commExpLog=CommExpLogModel.buildCommExpLog(task);
			d(comm_log_file_name, "commExpLog: "+(commExpLog==null?"{}":commExpLog.toString()));
		}
	}
	
	public static void logTrace(String path,Object jsonObj){
		Class<?> clazz=null;
		try {
			clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
			Method methodInstance=clazz.getMethod("getInstance");
			// invoke ignores the target argument for a static method, so passing clazz works.
			Object agent=methodInstance.invoke(clazz);
			// getMethod needs exactly the declared parameter types, here String and Object.
			Method methodTrace=clazz.getMethod("trace", new Class[]{String.class, Object.class});
			methodTrace.invoke(agent, path,jsonObj);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logMetrics(String path, Number value, Map<String, String> spanTags) {
		Class<?> clazz = null;
		try {
			clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
			Method methodInstance = clazz.getMethod("getInstance");
			Object agent = methodInstance.invoke(clazz);
			// Declared as Map.class, so the lookup matches a method taking Map; logMonitor's
			// HashMap argument fits the same signature.
			Method methodTrace = clazz.getMethod("sendMetric", new Class[] { String.class, Number.class, Map.class });
			methodTrace.invoke(agent, path, value, spanTags);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logMonitor(String metricsName, Number value, HashMap<String, String> tags) {
		Class<?> clazz=null;
		try {
			clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
			Method methodInstance=clazz.getMethod("getInstance");
			Object agent=methodInstance.invoke(clazz);
			Method methodTrace=clazz.getMethod("trackMonitor", new Class[]{String.class, Number.class, Map.class});
			methodTrace.invoke(agent, metricsName, value, tags);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void d(String tag, String message){
		if(!isProductEnv()){
			Log.d(tag, message);
		}
	}
	
	public static void e(String tag, String message){
		if(!isProductEnv()){
			Log.e(tag, message);
		}
	}
	
	/**
	 * Reads the config source on every call, so changing the environment takes effect at once; a
	 * null source throws.
	 */
	public static boolean isProductEnv(){
		return CommConfig.getInstance().getCommConfigSource().getCurrentEnvType() == CommConfig.EnvTypeEnum.ENV_TYPE_PRODUCT;
	}

}
