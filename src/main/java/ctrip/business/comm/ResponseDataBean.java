/*
 * Holds one parsed TCP response: prefix fields, head fields, raw byte sections and, for failures,
 * error details. ProcoltolHandle.buileResponse fills it in order: handling type and version from
 * the prefix, then the head fields, then error fields only when the response code is
 * RESPONSE_CODE_FAIL. The encoding code set from the head decides the charset used for error text.
 */
package ctrip.business.comm;

/**
 * Tcp返回数据结构
 */
public class ResponseDataBean {
	
	public static final int RESPONSE_CODE_SUCCESS = 0;//返回code，成功
	public static final int RESPONSE_CODE_FAIL = 1;//返回code，失败
	public static final int RESPONSE_CODE_REPEAT = 2;//返回code，重复提交

	private int length = 0;//消息长度
	private int dataHandleType = 0;//数据处理方式
	private int version = 0;//版本号
	private int encodingCode = 0;//编码方式
	/**
	 * Defaults to the failure code, so a bean whose head was never parsed reads as failed.
	 */
	private int responseCode = RESPONSE_CODE_FAIL;//返回code
	private String token = "";//token
	private String serviceCode = "";//响应serviceCode
	/**
	 * Starts null, unlike the other string fields, until a parsed head sets it.
	 */
	private String messageNumber ;//请求消息号
	private String clientId = "";//客户端id
	private boolean isLast = false;//该响应后是否没有响应了，标识请求所有响应都响应完成
	private int errorCode = 0;//服务端处理异常code
	private String debugInfor = "";//debug信息
	private String errorInfor = "";//异常错误描述
	private String gatewayTime = "";//网关响应时间

	/**
	 * The parser stores the body after the head, the 6-wide prefix and the head bytes, the latter
	 * two after decompression and decoding.
	 */
	private byte[] bodyData = null;//报数据
	private byte[] headPrefixData = null;//报文头前缀
	private byte[] headData = null;//报文头
	
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public int getDataHandleType() {
		return dataHandleType;
	}
	public void setDataHandleType(int dataHandleType) {
		this.dataHandleType = dataHandleType;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public String getMessageNumber() {
		return messageNumber;
	}
	public void setMessageNumber(String messageNumber) {
		this.messageNumber = messageNumber;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public boolean isLast() {
		return isLast;
	}
	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getDebugInfor() {
		return debugInfor;
	}
	public void setDebugInfor(String debugInfor) {
		this.debugInfor = debugInfor;
	}
	public String getErrorInfor() {
		return errorInfor;
	}
	public void setErrorInfor(String errorInfor) {
		this.errorInfor = errorInfor;
	}
	public byte[] getBodyData() {
		return bodyData;
	}
	public void setBodyData(byte[] bodyData) {
		this.bodyData = bodyData;
	}
	public byte[] getHeadPrefixData() {
		return headPrefixData;
	}
	public void setHeadPrefixData(byte[] headPrefixData) {
		this.headPrefixData = headPrefixData;
	}
	public byte[] getHeadData() {
		return headData;
	}
	public void setHeadData(byte[] headData) {
		this.headData = headData;
	}
	public void setEncodingCode(int encodingCode) {
		this.encodingCode = encodingCode;
	}
	public String getGatewayTime(){
		return gatewayTime;
	}
	public void setGatewayTime(String gwTime){
		gatewayTime = gwTime;
	}
	/**
	 * Maps encoding code 1 to UTF-8 and any other value, including the default 0, to GBK;
	 * buileResponseErrorInfo relies on it, so the head must be parsed first.
	 */
	public String getCharsetName() {
		return encodingCode == 1 ? "UTF-8" : "GBK";
	}
}
