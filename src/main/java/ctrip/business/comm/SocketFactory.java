/*
 * Opens configured TCP sockets and chooses a server IP and port for a task by environment. In the
 * product environment, IPs are ranked by weights in a singleton map guarded by socketFactoryLock:
 * ping results set a weight, downIPWeight lowers one, and getIPForTask picks the highest. Test and
 * other environments take IP and port from per-business-code config instead. The map holds only
 * IPs from the configured server list: reportIP ignores others, and initServerIPWeights adds new
 * ones at weight 0.
 */
package ctrip.business.comm;

import ctrip.foundation.ping.HostPinger;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;

/**
 * socket工厂类
 */
public class SocketFactory
{
	/**
	 * Pings run at most once per 30 seconds (30*1000 ms).
	 */
	final static private int MIN_REFRESH_IP_INTERVERL = 30*1000;
	/**
	 * Weight for a failed or non-positive ping and for an IP lowered from weight 0.
	 */
	final static private int MIN_IP_WIGHT = -100;
	/**
	 * The best possible weight; reaching it ends the search in getIPForTask early.
	 */
	final static private int MAX_IP_WIGHT = 10000;
	final static private String socket_factory_log_tag = "socket_factory";
	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance.
	 */
	private volatile static SocketFactory socketFactory = null;
	private long lastRefreshIPTimestamp = 0;
	/**
	 * Maps IP to weight, higher preferred; read and written only while holding socketFactoryLock.
	 */
	private HashMap<String, Integer> serverIPWeights;
	private final Object socketFactoryLock = new Object();
	
	private SocketFactory(){
		serverIPWeights = new HashMap<String, Integer>();
		initServerIPWeights();
	}
	
	public static SocketFactory getInstance(){
		if(socketFactory==null){
			synchronized(KeepAliveManager .class){
				if(socketFactory == null){
					socketFactory = new SocketFactory();
				}
			}
		}
		
		return socketFactory;
	}
	
	/**
	 * Adds newly configured IPs at weight 0 and keeps the weights of IPs already present.
	 */
	private void initServerIPWeights(){
		synchronized (socketFactoryLock) {
			List<String> allServerIPList = CommConfig.getInstance().getCommConfigSource().getAllServerIPList();
			for (String serverIP : allServerIPList) {
				if (!serverIPWeights.containsKey(serverIP)) {
					serverIPWeights.put(serverIP, 0);
				}
			}
		}
	}
	
	/**
	 * 创建socket
	 * */
	public static Socket createSocket(String serverIP, int serverPort) throws IOException {

		// Elapsed time is measured from here, so name resolution and connect both count toward the
		// logged seconds.
		long logTime = System.currentTimeMillis();
		String networkInfo = NetworkStateUtil.getNetworkTypeInfo();
		HashMap<String, String> tags = new HashMap<String, String>();
		tags.put("networkInfo", networkInfo);
		tags.put("serverIP", serverIP);
		tags.put("serverPort", String.valueOf(serverPort));

		Socket socket = null;
		try {
			socket = new Socket();
			InetAddress ip = InetAddress.getByName(serverIP);
			// Connect and read timeouts come from CommConfig; Nagle's algorithm is disabled,
			// linger is off and keep-alive is on.
			socket.connect(new InetSocketAddress(ip, serverPort), CommConfig.getConnectTimeOut());
			socket.setSoTimeout(CommConfig.getReadTimeoutInterval());
			socket.setTcpNoDelay(true);
			socket.setSoLinger(false, 0);
			socket.setKeepAlive(true);
			logTime = System.currentTimeMillis() - logTime;
			float logTimeFloat = (float) logTime / 1000;
			tags.put("exception", "");
			CommLogUtil.logMonitor("o_connection_success", logTimeFloat, tags);
		} catch (IOException e) {
			logTime = System.currentTimeMillis() - logTime;
			float logTimeFloat = (float) logTime / 1000;
			tags.put("exception", ExceptionUtil.getExceptionDetailInfor(e));
			CommLogUtil.logMonitor("o_connection_fail", logTimeFloat, tags);
			CommLogUtil.e(socket_factory_log_tag, "获取连接失败：" + e);
			// Closes the half-opened socket before rethrowing, so a failed connect does not leave
			// it open.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ioException) {
					CommLogUtil.e(socket_factory_log_tag, "关闭连接失败：" + ioException);
				}
			}
			throw e;
		}

		return socket;
	}
	
	/**
	 * 根据权重获取ip
	 * */
	public static String  getIPForTask(Task task, String differentIP){
		String retIP;
		
		CommConfig.EnvTypeEnum envType = CommConfig.getInstance().getCommConfigSource().getCurrentEnvType();
		if(envType == CommConfig.EnvTypeEnum.ENV_TYPE_PRODUCT)
		{
			// Kept when no task IP qualifies, for example when all are missing from the map or
			// equal differentIP.
			String firstIP = CommConfig.getInstance().getCommConfigSource().getDefaultServerIP();
			synchronized (getInstance().socketFactoryLock) {
				// Starts below every int so any mapped IP, even a negative one, can be chosen;
				// only a strictly higher weight replaces the pick, so ties keep the earlier IP.
				int firstWeight = Integer.MIN_VALUE;
				List<String> taskIPList = CommConfig.getInstance().getCommConfigSource().getServerIPList(task.getBusinessCode());
				for (String ip : taskIPList) {
					// Lets a retry avoid a given IP; the match ignores case.
					if (differentIP != null && differentIP.equalsIgnoreCase(ip)) {
						continue;
					}

					if (!getInstance().serverIPWeights.containsKey(ip)) {
						continue;
					}
					
					int weight = getInstance().serverIPWeights.get(ip);
					if (weight <= firstWeight) {
						continue;
					}
					
					firstIP = ip;
					firstWeight = weight;

					if (firstWeight == MAX_IP_WIGHT) {
						break;
					}
				}
			}
			
			retIP = firstIP;
		}
		else if (envType == CommConfig.EnvTypeEnum.ENV_TYPE_TEST)
		{
			retIP = CommConfig.getInstance().getCommConfigSource().getTestIP(task.getBusinessCode());
		}
		else
		{
			retIP = CommConfig.getInstance().getCommConfigSource().getSpecialIP(task.getBusinessCode());
		}
		
		return retIP;
	}
	
	/**
	 * 根据任务的类型选出端口号
	 * 
	 * @return 端口号
	 * */
	public static int getPortForTask(Task task, int lastPort, boolean isLongConn){
		int port;
		
		CommConfig.EnvTypeEnum envType = CommConfig.getInstance().getCommConfigSource().getCurrentEnvType();
		if(envType == CommConfig.EnvTypeEnum.ENV_TYPE_PRODUCT)
		{
			if(isLongConn)
			{
				port = CommConfig.getInstance().getCommConfigSource().getLongPort();
			}
			else
			{
				port =  CommConfig.getInstance().getCommConfigSource().getHotShortPort();
				
				// A first attempt (lastPort 0) uses the hot short port; a retry takes the first
				// short port that differs from lastPort, and keeps the hot port if every listed
				// port equals lastPort.
				if(lastPort == 0)
				{
					return port;
				}
				
				List<Integer> shortPortList = CommConfig.getInstance().getCommConfigSource().getShortPorts();
				for(int tempPort : shortPortList)
				{
					if(lastPort != tempPort)
					{
						port = tempPort;
						break;
					}
				}
			}
		}
		else if (envType == CommConfig.EnvTypeEnum.ENV_TYPE_TEST)
		{
			port = CommConfig.getInstance().getCommConfigSource().getTestPort(task.getBusinessCode());
		}
		else
		{
			port = CommConfig.getInstance().getCommConfigSource().getSpecialPort(task.getBusinessCode());
		}
		
		return port;
	}
	
	/**
	 * 上报数据
	 * @param ip ip
	 * @param delayInterval 权重
	 * */
	public static void reportIP(String ip, int delayInterval){
		SocketFactory instance = getInstance();
		synchronized (instance.socketFactoryLock) {
			if (instance.serverIPWeights.containsKey(ip)) {
				instance.serverIPWeights.put(ip, delayInterval);
			}
		}
	}

	/**
	 * 降低对应ip的权重
	 * */
	public static void downIPWeight(String ip) {
		if (null == ip || ip.length() == 0) {
			return;
		}

		SocketFactory instance = getInstance();
		synchronized (instance.socketFactoryLock) {
			if (instance.serverIPWeights.containsKey(ip)) {
				// Positive weights halve (9965 becomes 4982), negative ones double (-100 becomes
				// -200) and 0 drops to -100, so repeated calls push an IP steadily lower.
				int delayInterval = instance.serverIPWeights.get(ip);
				if (delayInterval > 0) {
					delayInterval /= 2;
				} else if (delayInterval < 0) {
					delayInterval *= 2;
				} else {
					delayInterval = MIN_IP_WIGHT;
				}
				// reportIP takes the same lock again; Java monitors are reentrant, so the nested
				// synchronized block does not wait on itself.
				reportIP(ip, delayInterval);
			}
		}
	}

	/**
	 * Re-syncs the map with config first, then, at most every 30 seconds, pings every configured
	 * IP on a new thread whose listener callbacks update weights through reportIP.
	 */
	public void refreshIPWeightByPing() {
		initServerIPWeights();
		if (System.currentTimeMillis() - lastRefreshIPTimestamp < MIN_REFRESH_IP_INTERVERL) {
			return;
		}
		lastRefreshIPTimestamp = System.currentTimeMillis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> ipArray = CommConfig.getInstance().getCommConfigSource().getAllServerIPList();
				for (final String ip : ipArray) {
					HostPinger hostPinger = new HostPinger(new HostPinger.HostPingFinishedListener() {
						@Override
						public void onHostPingFinished(String HostName, float TimeInterval) {
							int weightValue = MIN_IP_WIGHT;
							// A positive interval maps to 10000 minus the interval, rounded and
							// floored at 0: 35.4 gives 9965 and anything from 10000 up gives 0; a
							// non-positive interval keeps -100.
							if (TimeInterval > 0) {
								weightValue = Math.max(0, Math.round(MAX_IP_WIGHT - TimeInterval));
							}
							reportIP(HostName, weightValue);
						}
					});
					hostPinger.pingHost(ip);
				}
			}
		}).start();
	}
}
