/*
 * Builds a data-log entry for one request or one response. The request and response builders
 * decode the head prefix, head and body bytes with the bean's charset. buildDataLogForServer then
 * adds task, thread, caller and client identity fields, and getJSONObject turns the entry into
 * JSON. A null bean or an unsupported charset makes the builders return null, which CommLogUtil
 * prints as "{}".
 */
package ctrip.business.comm;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommLogModel {

	private Integer platform_code; // 平台类型
	private String ip;
	private String port;
	private String token;
	private String service_code;
	private String thread_id;
	private String caller_info;
    private Integer log_type;                   //1 标示Request；2 标示Response
	private String data_head;
	private String data_body;
	
	private String client_id = "";
	private String client_id_createByClient = "";
	private String data_headPrefix ; 
	private long occur_time;
	
	public Integer getPlatform_code() {
		return platform_code;
	}

	public void setPlatform_code(Integer platform_code) {
		this.platform_code = platform_code;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getService_code() {
		return service_code;
	}

	public void setService_code(String service_code) {
		this.service_code = service_code;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getCaller_info() {
		return caller_info;
	}

	public void setCaller_info(String caller_info) {
		this.caller_info = caller_info;
	}

	public Integer getLog_type() {
		return log_type;
	}

	public void setLog_type(Integer log_type) {
		this.log_type = log_type;
	}

	public String getData_headPrefix() {
		return data_headPrefix;
	}

	public void setData_headPrefix(String data_headPrefix) {
		this.data_headPrefix = data_headPrefix;
	}
	

	public String getData_head() {
		return data_head;
	}

	public void setData_head(String data_head) {
		this.data_head = data_head;
	}

	public String getData_body() {
		return data_body;
	}

	public void setData_body(String data_body) {
		this.data_body = data_body;
	}

	public long getOccur_time() {
		return occur_time;
	}

	public void setOccur_time(long occur_time) {
		this.occur_time = occur_time;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getClient_id_createByClient() {
		return client_id_createByClient;
	}

	public void setClient_id_createByClient(String client_id_createByClient) {
		this.client_id_createByClient = client_id_createByClient;
	}

	/**
	 * JSONException is printed and any other Throwable is swallowed, so the returned object may be
	 * partly filled but is never null.
	 */
	public JSONObject getJSONObject(){
		JSONObject ctripLogJsonObj = new JSONObject();
		try {
			try {
				ctripLogJsonObj.put("client_id", this.getClient_id());
				ctripLogJsonObj.put("client_id_createByClient", this.getClient_id_createByClient());
				ctripLogJsonObj.put("platform_code", this.getPlatform_code());
				ctripLogJsonObj.put("ip", this.getIp());
				ctripLogJsonObj.put("port", this.getPort());
				ctripLogJsonObj.put("token", this.getToken());
				ctripLogJsonObj.put("service_code", this.getService_code());
				ctripLogJsonObj.put("thread_id", this.getThread_id());
				ctripLogJsonObj.put("caller_info", this.getCaller_info());
				ctripLogJsonObj.put("log_type", this.getLog_type());
				ctripLogJsonObj.put("data_headPrefix", this.getData_headPrefix());			
				ctripLogJsonObj.put("data_head", this.getData_head());					
				ctripLogJsonObj.put("data_body", this.getData_body());		
				ctripLogJsonObj.put("occur_time", this.getOccur_time());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}

		return ctripLogJsonObj;
	}
	
	private static final String data_log_tag="data_log";
	public static CommLogModel buildCommDataLogRequest(Task task, RequestDataBean requestDataBean) {

		CommLogModel comlog = null;
		// A null bean skips everything and returns null.
		if(requestDataBean != null){
			byte[] data_body = requestDataBean.body;
			byte[] data_head = requestDataBean.head;
			byte[] data_headPrefix = requestDataBean.headPrefix;
			String charsetName = requestDataBean.charsetName;
			try {
				// new String(bytes, charsetName) throws UnsupportedEncodingException for an
				// unknown charset name; that is logged through CommLogUtil.d and null is returned.
				comlog = buildDataLogForServer(task,new String(data_headPrefix,charsetName),new String(data_head,charsetName),new String(data_body,charsetName), 1);
			} catch (UnsupportedEncodingException e1) {
				CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:"+e1);
			}
			
		}
		return comlog;
	}
	
	public static CommLogModel buildCommDataLogResponse(Task task,
			ResponseDataBean responseDataBean) {
		CommLogModel comlog = null;
		if(responseDataBean != null){
			byte[] headPrefixData = responseDataBean.getHeadPrefixData();
			byte[] headData = responseDataBean.getHeadData();
			byte[] bodyData = responseDataBean.getBodyData();
			String charsetName = responseDataBean.getCharsetName();
			try {
				comlog = buildDataLogForServer(task,new String(headPrefixData,charsetName),new String(headData,charsetName),new String(bodyData,charsetName), 2);
			} catch (UnsupportedEncodingException e) {
				CommLogUtil.d(data_log_tag, "UnsupportedEncodingException:"+e);
			}

		}
		return comlog;
	}
	
	/**
	 * Shared by both directions despite its parameter names; log_type 1 or 2 tells them apart.
	 */
	private static CommLogModel buildDataLogForServer(Task task,String strRequestHeadPrefix,String strRequestHead, String requestData,int log_type) {
		CommLogModel log = new CommLogModel();
		log.setPlatform_code(1); //平台类型
		log.setToken(task.getToken());
		log.setService_code(task.getBusinessCode());
		// The current thread's numeric id, as a decimal string.
		log.setThread_id(Thread.currentThread().getId()+"");
		// Depth 2 skips getCallerInfor (frame 0) and this method (frame 1), so the recorded frame
		// is buildCommDataLogRequest or buildCommDataLogResponse.
		log.setCaller_info(getCallerInfor(2));

        log.setLog_type(log_type);
		log.setData_headPrefix(strRequestHeadPrefix);
		log.setData_head(strRequestHead);
		log.setData_body(requestData);
		log.setOccur_time(System.currentTimeMillis()/1000); 	//手机本机时间戳，精度到秒
		log.setIp(task.getIpForLog());
		log.setPort(task.getPortString());
		
		log.setClient_id(CommConfig.getInstance().getCommConfigSource().getClientID());
		log.setClient_id_createByClient(CommConfig.getInstance().getCommConfigSource().getClientIDCreateByClient());
		return log;
	}

	
	// 调用者位置信息
	private static String getCallerInfor(int depth) {
		// The frames come from a Throwable created here, so index 0 is always getCallerInfor
		// itself. Output looks like "#pkg.Cls.method()|:57".
		final StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();

		StackTraceElement stackElement = ste[depth];
		String parentClassName = stackElement.getClassName();
		String methodName = stackElement.getMethodName();
		int lineNumber = stackElement.getLineNumber();
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("#").append(parentClassName).append(".").append(methodName).append("()|:").append(lineNumber);
		String callerInforString = strBuilder.toString();
		return callerInforString;
	}
	
}
