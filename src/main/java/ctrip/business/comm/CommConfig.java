/*
 * Holds process-wide communication settings: fixed timeout values, business-code lists that choose
 * the text charset and extra encryption, and a lazily created singleton that carries the
 * ICommConfigSource supplied by the host. Most callers reach host data through
 * getInstance().getCommConfigSource(), as this class, logging and connections do. So
 * setCommConfigSource must run before them, or those calls throw NullPointerException. The code
 * lists are public mutable statics, and changes to them affect every later lookup.
 */
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;
import java.util.Arrays;

public class CommConfig {
	private static CommConfig commConfig;
	private ICommConfigSource commConfigSource;

	/**
	 * The getters return these three constants unchanged. The read timeout used for sockets comes
	 * from the request entity, not from here.
	 */
	private static final int unusedKeepAliveTime = 45000;
	private static final int readTimeout = 15000;
	private static final int connectTimeout = 10000;
	
	/**
	 * Codes checked by isNeedUtf8Encode in addition to its prefix rules; contains() ignores
	 * repeated entries.
	 */
	public static ArrayList<String> utf8EncodeBusinessCodeArr = new ArrayList<String>(Arrays.asList(new String[] { 
			"17000701",
			"15100201", 
			"17000101",
			"15102001",
			"15100001",
			"15101301",
			"15101801",
			"15002701",
			"90300101",
			"15101401",
			"17300301",
			"15101301",
			"15100102",
			"15100202",
			"30300101",
			"30300201",
			"30300302",
			"30300401",
			"30300402",
			"30300403",
			"22004701",
			"30301501",
			"30300601",
			"17100101",
			"17101201",
			"15101201",
			"17101001",
			"15101001",
			"17100201",
			"15002101",
			"15002103",
			"17100202",
			"15003201",
			"17003201",
			"15002201",
			"17002201",
			"17300301",
			"15000301", 
			"17000301",
			"95007401",
			"90000801",
			"90000601"
			
		}));
	
	/**
	 * A code in this list makes isNeedCtripEnc true without consulting the config source.
	 */
	public static ArrayList<String> ctripEncArr = new ArrayList<String>(Arrays.asList(new String[] { 
			"11000102",
			"11000801",
			"10400103",
			"10400202",
			"15100102", 
			"15100202",
			"15002902",
			"17000101",
			"24000101", 
			"24000301", 
			"24000501", 
			"31000301", 
			"90101102", 
			"31000701", 
			"31000702",
			"95007701",
			"17100101",
			"17102601",
			"15102601",
			"17101201",
			"15101201",
			"17101001",
			"15101001",
			"17100201",
			"15002101",
			"95007801",
			"95007901",
			"95009201",
			"95008101",
			"95008201",
			"95008301",
			"95008401",
			"95008501",
			"95008601",
			"95008901",
			"95009101",
			"95009501",
			"95009601",
			"17000301",
			"15000301",
			"15020104",
			"17020104",
			"15030101",
			"17030101",
			"15101401",
			"17300301",
			"15101701",
			"15002103",
			"17100202",
			"15003201",
			"17003201",
			"15002201",
			"17002201",
			"17300301"
	
	}));
	/**
	 * A second list consulted by isNeedUtf8Encode; any code found here also selects UTF-8.
	 */
	public static ArrayList<String> utf8_flightServices = new ArrayList<String>(
			Arrays.asList(new String[] { "10001501", "10001601", "10001701",
					"10001801", "10001901", "10200101", "10200301",
					"10200602", "10200701", "10400101", "10400202", "10400702",
					"10400801", "10400902", "10401002", "11000102", "11000302",
					"11000502", "11000102", "11000601", "11000802", "11000901",
					"11000902", "11001101", "12200101", "13001201", "13001301",
					"13001401", "13001502", "13001701","10002102","10400103","13006701","13009301" }));
	

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance.
	 */
	public static synchronized CommConfig getInstance() {
		if (commConfig == null) {
			commConfig = new CommConfig();
		}
		return commConfig;
	}
	
	public void setCommConfigSource(ICommConfigSource aCommConfigSource)
	{
		commConfigSource = aCommConfigSource;
	}
	public ICommConfigSource getCommConfigSource()
	{
		return commConfigSource;
	}
	
	public static int getUnusedKeepAliveTime() {
		return unusedKeepAliveTime;
	}

	public static int getReadTimeoutInterval() {
		return readTimeout;
	}
	public static int getConnectTimeOut()
	{
		return connectTimeout;
	}

	/**
	 * GBK is the default. "22004701" starts with "22", so it gets UTF-8. "10001501" is in the
	 * flight list, so it also gets UTF-8. "40000000" matches no rule and stays GBK.
	 */
	public static String getCharsetByRequestEntity(BusinessRequestEntity entity) {
		String chartStr = "GBK";
		if (isNeedUtf8Encode(entity.getRequestBean().getRealServiceCode())) {
			chartStr = "UTF-8";
		}
		return chartStr;
	}

	/**
	 * The checks run in order, and the first match wins: prefixes "21", "22" and "3030", then the
	 * exact code "95000000", then the two lists. A null code throws NullPointerException.
	 */
	public static boolean isNeedUtf8Encode(String businessCode) {
		if (businessCode.startsWith("21") || businessCode.startsWith("22")
				|| businessCode.startsWith("3030")
				|| businessCode.equals("95000000")
				|| utf8EncodeBusinessCodeArr.contains(businessCode)
				|| utf8_flightServices.contains(businessCode)) {
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Short-circuits, so the config source is asked only for codes missing from ctripEncArr.
	 */
	public static boolean isNeedCtripEnc(String businessCode) {
		return ctripEncArr.contains(businessCode)
				|| getInstance().getCommConfigSource().isPaymentService(businessCode);
	}
	
	/**
	 * Everything host-specific is supplied through this interface: identities, ports, server IPs,
	 * cookies, environment and diagnostics hooks.
	 */
	public static interface ICommConfigSource
	{
		boolean isTcpHeadV6Enable();
		
		CtripBusinessBean excuteSpecialPBSerialize(byte[] originalData);
		
		void antiBot();
		
		int getLongPort();
		
		ArrayList<Integer> getShortPorts();
		
		int getHotShortPort();
		
		boolean isPaymentService(String businessCode);
		
		String getSystemCode();
		
		String getSourceID();
		
		boolean isCurrentNewClientID();
		
		String getClientID();
		
		void saveClientID(String clientID);
		
		String getClientIDCreateByClient();
		
		String getAppId();
		
		String getSubEnv();

		String getDeviceID();
		
		String getUserID();
		
		String getLoginTikcet();
		
		String getLanguage();
		
		String getVersion();
		
		String getDefaultServerIP();

		String getServerIPSource(String businessCode);

		String getTestIP(String businessCode);

		int getTestPort(String businessCode);

		String getSpecialIP(String businessCode);

		int getSpecialPort(String businessCode);

		ArrayList<String> getAllServerIPList();

		ArrayList<String> getServerIPList(String businessCode);

		void saveCookie(String cookieStr);

		String loadCookie();

		String getValidExtSourceStr();
		
		void startNetDiagnose(String address);
		
		public EnvTypeEnum getCurrentEnvType();
		
	}

	/**
	 * ENV_TYPE_PRODUCT is the value CommLogUtil checks to turn off its debug logging.
	 */
	public static enum EnvTypeEnum{
        /**
         * 测试环境
         */
        ENV_TYPE_TEST,

        /**
         * 特殊环境
         */
        ENV_TYPE_SPESCIAL,
        
        /**
         * 生产环境
         */
        ENV_TYPE_PRODUCT
    }
}
