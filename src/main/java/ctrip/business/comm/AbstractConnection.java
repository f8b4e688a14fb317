/*
 * Runs one request and response exchange over a socket for a Task. doServiceWithTask calls
 * connect, send, read length and read body in that order, and adds each phase's elapsed time onto
 * the task's existing totals. Each phase after connect returns at once when the task is canceled,
 * the task is not successful, or there is no socket. connectWithTask is empty in this class, so
 * unless an override assigns socket, every later phase skips. The socket, status and usage
 * counters are per-connection state shared by all these calls.
 */
package ctrip.business.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class AbstractConnection {

	protected static final int READ_BUFFER_LENGTH = 1024;
	protected Socket socket = null;
	protected volatile ConnectionStatus status = ConnectionStatus.idle;
	protected String ip = "";
	protected int port = 0;
	protected long lastUseTime = 0;
	protected long requestCount = 0;

	/**
	 * Also records this connection on the task. After the phases it appends the fail code to the
	 * task log. A failed task may lower the IP's weight and start a network diagnosis.
	 */
	public void doServiceWithTask(Task task) {

		// The count is incremented on every call, so a task served again after a failure counts
		// each attempt.
		task.setRequestCount(task.getRequestCount() + 1);
		task.setConnection(this);

		// connect
		long step1 = System.currentTimeMillis();
		this.connectWithTask(task);
		long step2 = System.currentTimeMillis();
		// Times are summed with earlier values, so retries accumulate: a previous 120 ms plus 30
		// ms now stores 150.
		task.setConnectionTime((step2 - step1) + task.getConnectionTime());

		// send
		this.sendWithTask(task);
		long step3 = System.currentTimeMillis();
		task.setSendTime((step3 - step2) + task.getSendTime());

		// receive
		this.receiveLengthWithTask(task);
		this.receiveBodyWithTask(task);
		long step4 = System.currentTimeMillis();
		task.setReceiveTime((step4 - step3) + task.getReceiveTime());
		
		String currentLog = task.getLog();
		String failCode = task.getFailTypeCode();
		// A log "L" with fail code "C" becomes "L|code:C".
		String resultLog = String.format("%s|code:%s", currentLog,failCode);
		task.setLog(resultLog);

		if (!task.isSuccess()) {
			// Only connect and length-read failures lower the IP weight; send and body failures do
			// not.
			if (task.getFailType() == TaskFailEnum.CONNECTION_FAIL
					|| task.getFailType() == TaskFailEnum.RECEIVE_LENGTH_FAIL) {
				// 降低该IP的权重
				SocketFactory.downIPWeight(task.getIpForLog());
			}
			// Diagnosis needs both a non-null IP and a positive port, passed as "ip:port".
			if(null != task.getIpForLog() && task.getPortForLog() > 0)
			{
				String address = String.format("%s:%d", task.getIpForLog(),task.getPortForLog());
				CommConfig.getInstance().getCommConfigSource().startNetDiagnose(address);
			}
		}

	}

	/**
	 * The field is set to null only after close returns normally; if close throws IOException, the
	 * exception is swallowed and the reference is kept.
	 */
	public synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
			}
		}
	}

	public void connectWithTask(Task task) {
	}

	/**
	 * Opens the socket to ip and port for the task; records a missing address or a failed
	 * connection on the task.
	 */
	protected void connectSocket(Task task) {
		if (ip == null || ip.length() == 0) {
			task.setFailType(TaskFailEnum.GET_IP_FAIL);
			return;
		}
		try {
			socket = SocketFactory.createSocket(ip, port);
		} catch (IOException e) {
			task.setFailType(TaskFailEnum.CONNECTION_FAIL);
			task.setException(e);
		}
	}

	public void sendWithTask(Task task) {
		if (task.isCanceled() == true || task.isSuccess() == false
				|| socket == null) {
			return;
		}
		// Incremented before the write, so failed writes are counted too; lastUseTime is refreshed
		// even when the write fails.
		requestCount++;
		try {
			byte[] data = task.getRequestData();
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
		} catch (IOException e) {
			task.setFailType(TaskFailEnum.SEND_DATA_FAIL);
			task.setException(e);
		}
		lastUseTime = System.currentTimeMillis();
	}

	public void receiveLengthWithTask(Task task) {
		if (task.isCanceled() == true || task.isSuccess() == false
				|| socket == null) {
			return;
		}
		// Stays -1 when the read throws, and that -1 is still stored as the response length.
		int length = -1;
		try {
			// The timeout stays set on the socket, so it also bounds the body read that follows.
			socket.setSoTimeout(task.getRequestEntity().getTimeoutInterval());
			InputStream in = socket.getInputStream();
			length = CommUtil.readLength(in);

		} catch (Exception e) {
			task.setFailType(TaskFailEnum.RECEIVE_LENGTH_FAIL);
			task.setException(e);
		}
		task.setResponseLength(length);
		lastUseTime = System.currentTimeMillis();
	}

	public void receiveBodyWithTask(Task task) {
		if (task.isCanceled() == true || task.isSuccess() == false
				|| socket == null) {
			return;
		}
		byte[] data = null;
		try {
			InputStream in = socket.getInputStream();
			// Reads exactly the length stored by receiveLengthWithTask, in chunks of
			// READ_BUFFER_LENGTH; on failure null is stored as the response data.
			data = CommUtil.readData(in, task.getResponseLength(),
					READ_BUFFER_LENGTH);
		} catch (Exception e) {
			task.setFailType(TaskFailEnum.RECEIVE_BODY_FAIL);
			task.setException(e);
		}
		task.setResponseData(data);
		lastUseTime = System.currentTimeMillis();
	}

	/**
	 * status is volatile and also guarded by synchronized accessors, so readers on other threads
	 * see the latest value.
	 */
	public synchronized ConnectionStatus getStatus() {
		return status;
	}

	public synchronized void setStatus(ConnectionStatus status) {
		this.status = status;
	}

	public long getLastUseTime() {
		return lastUseTime;
	}

	public String getIP() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public long getRequestCount() {
		return requestCount;
	}

	public boolean isConnected() {
		if (socket != null && socket.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
