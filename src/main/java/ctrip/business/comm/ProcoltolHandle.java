/*
 * Builds outgoing TCP request frames and parses incoming response frames in two head layouts: a
 * fixed-width ASCII head (version 5) and a length-prefixed serialized RequestHead/ResponseHead
 * (version 6). Outgoing, a head is built, gzip-compressed together with the body, optionally
 * passed through EncodeUtil.Encode, and preceded by a 14-wide prefix of envelope length, handling
 * type and version. Incoming, buileResponse reads the 6-wide prefix, reverses the handling type,
 * then branches on version to split head from body and fill a ResponseDataBean, reading error
 * details only for the failure code. All methods are static and read shared CommConfig and
 * CookieManager singletons.
 */
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.handle.Serialize;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.model.header.RequestHead;
import ctrip.business.model.header.ResponseHead;
import ctrip.business.model.header.SerializeCode;
import ctrip.business.util.ListUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.GzipUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ProcoltolHandle {

	/**
	 * Uses the version 6 layout only when the entity supports extensions and CookieManager reports
	 * the TCP head as enabled; every other combination falls back to the version 5 layout.
	 */
	public static RequestDataBean buileRequest(byte[] bodyByte, BusinessRequestEntity requestEntity) throws Exception {
		return !requestEntity.isSupportExtention() 
					? getRequestDataBean(bodyByte, requestEntity) 
					: (CookieManager.getInstance().getTcpHeadEnable() 
							? getRequestDataBeanV6(bodyByte, requestEntity)
							: getRequestDataBean(bodyByte, requestEntity));
	}
	
	private static RequestDataBean getRequestDataBean(byte[] bodyByte, BusinessRequestEntity requestEntity) throws IOException {
		
		String requestServiceCode = requestEntity.getRequestBean().getRealServiceCode();
		
		RequestDataBean requestDataBean = new RequestDataBean();
		
		// The current time in milliseconds serves as the message number and is written into the
		// head's 20-wide message number field.
		requestDataBean.serialNumber = System.currentTimeMillis();
		
		byte[] headByte = buileRequestHead(requestEntity, requestDataBean.serialNumber);
		
		byte[] headAndBodyByte;
		int dataHandleType;
		// Encryption is applied when CommConfig lists the service code or the entity asks for it;
		// compression always comes first, and buileResponse undoes the two steps in reverse order.
		if(CommConfig.isNeedCtripEnc(requestServiceCode) || requestEntity.isNeedEncrypted()){
			headAndBodyByte = EncodeUtil.Encode(GzipUtil.compress(headByte, bodyByte));
			// Handling type 2 marks compress-then-encode and 1 marks compress only; buileResponse
			// reads the same codes back from the response prefix.
			dataHandleType = 2;
		}else{
			headAndBodyByte = GzipUtil.compress(headByte, bodyByte);
			dataHandleType = 1;
		}
		// The envelope length counts everything after the 8-wide length field: the 4-wide type and
		// 2-wide version (the 6) plus the processed head and body, so 100 processed bytes give
		// 106.
		byte[] headOfPrefixByte = buileRequestHeadOfPrefix(headAndBodyByte.length+6, dataHandleType);
		
		// head and body keep the unprocessed bytes, while totelData is the full frame: prefix
		// followed by the processed head and body.
		requestDataBean.head = headByte;
		requestDataBean.body = bodyByte;
		requestDataBean.dataHandleType = dataHandleType;
		requestDataBean.headPrefix = headOfPrefixByte;
		requestDataBean.headAndBody = headAndBodyByte;
		requestDataBean.totelData = ListUtil.combineByteArr(headOfPrefixByte, headAndBodyByte);
		requestDataBean.charsetName = CommConfig.getCharsetByRequestEntity(requestEntity);
		
		return requestDataBean;
	}
	
	/**
	 * Same pipeline as getRequestDataBean, except that the head comes from buileRequestHeadV6 and
	 * the prefix carries version 6.
	 */
	private static RequestDataBean getRequestDataBeanV6(byte[] bodyByte, BusinessRequestEntity requestEntity) throws IOException {
		
		String requestServiceCode = requestEntity.getRequestBean().getRealServiceCode();
		
		RequestDataBean requestDataBean = new RequestDataBean();
		
		requestDataBean.serialNumber = System.currentTimeMillis();
		
		byte[] headByte = buileRequestHeadV6(requestEntity, requestDataBean.serialNumber);
		
		byte[] headAndBodyByte;
		int dataHandleType;
		if(CommConfig.isNeedCtripEnc(requestServiceCode) || requestEntity.isNeedEncrypted()){
			headAndBodyByte = EncodeUtil.Encode(GzipUtil.compress(headByte, bodyByte));
			dataHandleType = 2;
		}else{
			headAndBodyByte = GzipUtil.compress(headByte, bodyByte);
			dataHandleType = 1;
		}
		byte[] headOfPrefixByte = buileRequestHeadOfPrefixV6(headAndBodyByte.length+6, dataHandleType);
		
		requestDataBean.head = headByte;
		requestDataBean.body = bodyByte;
		requestDataBean.dataHandleType = dataHandleType;
		requestDataBean.headPrefix = headOfPrefixByte;
		requestDataBean.headAndBody = headAndBodyByte;
		requestDataBean.totelData = ListUtil.combineByteArr(headOfPrefixByte, headAndBodyByte);
		requestDataBean.charsetName = CommConfig.getCharsetByRequestEntity(requestEntity);
		
		return requestDataBean;
	}
	
	/**
	 * Writes the version 5 prefix: 8-wide envelope length, 4-wide handling type and 2-wide version
	 * 5, in that order, 14 wide in all.
	 */
	private static byte[] buileRequestHeadOfPrefix(int enveLopeLength, int dataHandleType) throws UnsupportedEncodingException {
		SerializeWriter SerializeWriter = new SerializeWriter(14, "ASCII");
		SerializeWriter.writeInt(enveLopeLength, 8);
		SerializeWriter.writeInt(dataHandleType, 4);
		SerializeWriter.writeInt(5, 2);
		return SerializeWriter.toByteArr();
	}

	/**
	 * Fixed-width ASCII head whose field order and widths form the version 5 layout; values are
	 * read from the CommConfig source at call time.
	 */
	private static byte[] buileRequestHead(BusinessRequestEntity requestEntity, long serialNumber) throws UnsupportedEncodingException {
		
		String requestServiceCode = requestEntity.getRequestBean().getRealServiceCode();
		
		SerializeWriter SerializeWriter = new SerializeWriter(118, "ASCII");
		// The encoding code is the enum ordinal minus one, so the enum's second constant is sent
		// as 0.
		SerializeWriter.writeString("" + (requestEntity.getCommEncodingType().ordinal()-1), 2);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getSystemCode(), 2);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getLanguage(), 2);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getUserID(), 20);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getClientID(), 20);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getClientIDCreateByClient(), 20);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getVersion(), 8);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getSourceID(), 8);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getValidExtSourceStr(), 8);
		SerializeWriter.writeString(requestServiceCode, 8);
		SerializeWriter.writeString(serialNumber+"", 20);
		SerializeWriter.writeString(CommConfig.getInstance().getCommConfigSource().getLoginTikcet()+"", 64);
		return SerializeWriter.toByteArr();
	}
	
	/**
	 * The argument starts directly with the 4-wide handling type: its first 6 bytes are the
	 * type/version prefix and the rest is the processed head and body.
	 */
	public static ResponseDataBean buileResponse(byte[] byteArrArg) throws Exception {

		ResponseDataBean retBean = new ResponseDataBean();
		
		byte[] headPrefix = ListUtil.subByteArr(byteArrArg, 0, 6);
		byte[] headAndBody = ListUtil.subByteArr(byteArrArg, 6);
		buileResponseHeadOfPrefix(headPrefix, retBean);
		// Type 2 is decoded and then decompressed, type 1 is only decompressed, and any other type
		// leaves the bytes untouched.
		if(retBean.getDataHandleType() == 2) {
			headAndBody = GzipUtil.uncompress(EncodeUtil.Decode(headAndBody));
		} else if(retBean.getDataHandleType() == 1) {
			headAndBody = GzipUtil.uncompress(headAndBody);
		}
		
		// Version 6 heads carry their own length; every other version is parsed with the fixed
		// 73-byte head.
		if(retBean.getVersion() == 6) {
			return getResponseDataBeanV6(retBean, headPrefix, headAndBody);
		}
		else {
			return getResponseDataBean(retBean, headPrefix, headAndBody);
		}
	}
	
	private static ResponseDataBean getResponseDataBean(ResponseDataBean retBean, byte[] headPrefix, byte[] headAndBody) {
		
		// 73 is the sum of the version 5 response head widths read by buileResponseHead:
		// 2+2+20+8+20+20+1.
		byte[] head = ListUtil.subByteArr(headAndBody, 0, 73);
		byte[] body = ListUtil.subByteArr(headAndBody, 73);
		
		retBean.setHeadPrefixData(headPrefix);
		retBean.setHeadData(head);
		retBean.setBodyData(body);
		
		// Must run before buileResponseErrorInfo, since it sets the response code checked next and
		// the encoding code that selects the error text's charset.
		buileResponseHead(head, retBean);
		
		if(retBean.getResponseCode() == ResponseDataBean.RESPONSE_CODE_FAIL) {
			buileResponseErrorInfo(retBean, body);
		}
		
		return retBean;
	}
	
	private static ResponseDataBean getResponseDataBeanV6(ResponseDataBean retBean, byte[] headPrefix, byte[] headAndBody) {
		
		// The processed payload starts with a 4-wide head length, then the serialized head, with
		// the body beginning at offset length+4.
		SerializeReader reader = new SerializeReader(headAndBody, "ASCII");
		
		int length = reader.readInt(4);
		
		byte[] head = ListUtil.subByteArr(headAndBody, 4, length);
		byte[] body = ListUtil.subByteArr(headAndBody, length+4);
		
		retBean.setHeadPrefixData(headPrefix);
		retBean.setHeadData(head);
		retBean.setBodyData(body);
		
		buileResponseHeadV6(head, retBean);
		
		if(retBean.getResponseCode() == ResponseDataBean.RESPONSE_CODE_FAIL) {
			buileResponseErrorInfo(retBean, body);
		}
		
		return retBean;
	}

	/**
	 * Failure body layout: 10-wide error code, 4-wide debug length, debug text, 4-wide error
	 * length, error text; text is decoded as UTF-8 when the encoding code is 1 and GBK otherwise.
	 */
	private static void buileResponseErrorInfo(ResponseDataBean retBean, byte[] body) {
		
		String charsetName = retBean.getCharsetName();
		SerializeReader SerializeReader = new SerializeReader(body, charsetName);
		int errorCode = SerializeReader.readInt(10);
		int debugInforLength = SerializeReader.readInt(4);
		String debugInfor = SerializeReader.readString(debugInforLength);
		int errorInforLength = SerializeReader.readInt(4);
		String errorInfor = SerializeReader.readString(errorInforLength);
		
		retBean.setErrorCode(errorCode);
		retBean.setDebugInfor(debugInfor);
		retBean.setErrorInfor(errorInfor);
	}
	
	/**
	 * Reads the 6-wide prefix: 4-wide handling type, then 2-wide version.
	 */
	private static void buileResponseHeadOfPrefix(byte[] headAndBody, ResponseDataBean retBean){
		SerializeReader SerializeReader = new SerializeReader(headAndBody, "ASCII");
		int dataHandleType = SerializeReader.readInt(4);
		int version = SerializeReader.readInt(2);
		retBean.setDataHandleType(dataHandleType);
		retBean.setVersion(version);
	}

	private static void buileResponseHead(byte[] head, ResponseDataBean retBean) {
		SerializeReader SerializeReader = new SerializeReader(head, "ASCII");
		int encodingCode = SerializeReader.readInt(2);
		int responseCode = SerializeReader.readInt(2);
		String token = SerializeReader.readString(20);
		String serviceCode = SerializeReader.readString(8);
		String messageNumber = SerializeReader.readString(20);
		String clientId = SerializeReader.readString(20);
		int isLast = SerializeReader.readInt(1);
		
		retBean.setEncodingCode(encodingCode);
		retBean.setResponseCode(responseCode);
		retBean.setToken(token);
		retBean.setServiceCode(serviceCode);
		retBean.setMessageNumber(messageNumber);
		retBean.setClientId(clientId);
		// Only the value 1 marks the last response; any other digit reads as false.
		retBean.setIsLast(isLast == 1 ? true : false);
	}
	
	/**
	 * Identical to buileRequestHeadOfPrefix except that the version written is 6.
	 */
	private static byte[] buileRequestHeadOfPrefixV6(int enveLopeLength, int dataHandleType) throws UnsupportedEncodingException {
		SerializeWriter SerializeWriter = new SerializeWriter(14, "ASCII");
		SerializeWriter.writeInt(enveLopeLength, 8);
		SerializeWriter.writeInt(dataHandleType, 4);
		SerializeWriter.writeInt(6, 2);
		return SerializeWriter.toByteArr();
	}
	
	/**
	 * Fills a RequestHead from CommConfig and CookieManager values, serializes it, and prepends a
	 * 4-wide length so the parser can find where the head ends.
	 */
	private static byte[] buileRequestHeadV6(BusinessRequestEntity requestEntity, long serialNumber) throws IOException {
		
		String requestServiceCode = requestEntity.getRequestBean().getRealServiceCode();
		
		int enc = requestEntity.getCommEncodingType().ordinal()-1;
		
		// An encoding value with no matching SerializeCode stops the request with an IOException
		// that names the value.
		SerializeCode serializeCode = SerializeCode.fromInt(enc);
		if(serializeCode == null) {
			throw new IOException("Encoding" + enc + "编码方式不支持");
		}
		
		RequestHead head = new RequestHead(); 
		
		head.serializeCode = serializeCode;
		head.systemCode = CommConfig.getInstance().getCommConfigSource().getSystemCode();
		head.language = CommConfig.getInstance().getCommConfigSource().getLanguage();
		head.userId = CommConfig.getInstance().getCommConfigSource().getUserID();
		head.clientId = CommConfig.getInstance().getCommConfigSource().getClientID();
		head.clientToken = CommConfig.getInstance().getCommConfigSource().getClientIDCreateByClient();
		head.clientVersion = CommConfig.getInstance().getCommConfigSource().getVersion();
		head.sourceId = CommConfig.getInstance().getCommConfigSource().getSourceID();
		head.exSourceId = CommConfig.getInstance().getCommConfigSource().getValidExtSourceStr();
		head.serviceCode = requestServiceCode;
		head.messageNumber = serialNumber + "";
		
		head.authToken = CommConfig.getInstance().getCommConfigSource().getLoginTikcet();
		// Cookies travel as head extensions, for which the version 5 layout has no field.
		head.extentionList = CookieManager.getInstance().getCookieToExtentions();
		
		head.appId = CommConfig.getInstance().getCommConfigSource().getAppId();
		
		byte[] headBytes = Serialize.writeMessage(head);
		
		int headLength = headBytes.length;
		
		SerializeWriter SerializeWriter = new SerializeWriter(4, "ASCII");
		SerializeWriter.writeInt(headLength, 4);
		headBytes = ListUtil.combineByteArr(SerializeWriter.toByteArr(), headBytes);
		
		return headBytes;
	}
	
	/**
	 * Maps the deserialized ResponseHead onto the same bean fields as the version 5 parser, then
	 * reads the gateway time from the head's extensions and passes those extensions to
	 * CookieManager for cookie updates.
	 */
	private static void buileResponseHeadV6(byte[] head, ResponseDataBean retBean) {
		ResponseHead responseHead =  (ResponseHead) Serialize.readMessage(head, ResponseHead.class);
		
		retBean.setEncodingCode(responseHead.serializeCode.getValue());
		retBean.setResponseCode(responseHead.responseCode);
		// The bean's token is taken from the head's clientToken.
		retBean.setToken(responseHead.clientToken);
		retBean.setServiceCode(responseHead.serviceCode);
		retBean.setMessageNumber(responseHead.messageNumber);
		retBean.setClientId(responseHead.clientId);
		retBean.setIsLast(responseHead.isLast);
		
		retBean.setGatewayTime(CookieManager.getInstance().getGatewayTime(responseHead.extentionList));
		CookieManager.getInstance().UpdateCookiesOrNot(responseHead.extentionList);
	}
}
