/*
 * Flat record of one communication attempt's outcome. buildCommExpLog fills it from a Task,
 * network state and the config source, and toString turns it into a single pipe-delimited line.
 * Every field starts as "", so an unset field prints as an empty slot.
 */
package ctrip.business.comm;

import ctrip.foundation.util.NetworkStateUtil;

public class CommExpLogModel {

	public String startDate = "";
	public String endDate = "";
	public String netType = "";
	public String hasNet = "";
	public String businessCode = "";
	public String messageNumber = "";
	public String sendertoken = "";
	public String ip = "";
	public String port = "";
	public String version = "";
	public String isCanceled = "";// 是否取消
	public String commResult = "";// 通信成功与否：成功1-否则0
	public String failType = "";
	public String expInfo = "";
	public String commVersion = "";
	public String reSendStr = "";
	public String clientid = "";
	public String clientToken = "";
	public String userid = "";

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The output is a constant 1 followed by the 19 fields, each followed by "|", including a
		// trailing one after userid: 20 terminated slots in fixed order.
		sb.append(1).append("|");
		sb.append(startDate).append("|");
		sb.append(endDate).append("|");
		sb.append(netType).append("|");
		sb.append(hasNet).append("|");
		sb.append(businessCode).append("|");
		sb.append(messageNumber).append("|");
		sb.append(sendertoken).append("|");
		sb.append(ip).append("|");
		sb.append(port).append("|");
		sb.append(version).append("|");
		sb.append(isCanceled).append("|");
		sb.append(commResult).append("|");
		sb.append(failType).append("|");
		sb.append(expInfo).append("|");
		sb.append(commVersion).append("|");
		sb.append(reSendStr).append("|");
		sb.append(clientid).append("|");
		sb.append(clientToken).append("|");
		sb.append(userid).append("|");
		return sb.toString();
	}

	/**
	 * Needs a config source to be set; version and the three identity fields are read from it.
	 */
	public static CommExpLogModel buildCommExpLog(Task task) {
		CommExpLogModel log = new CommExpLogModel();
		log.startDate = task.getStartTime();
		log.endDate = task.getEndTime();
		log.netType = NetworkStateUtil.getNetworkTypeInfo();
		// Booleans are encoded as "1" for true and "0" for false.
		log.hasNet = NetworkStateUtil.checkNetworkState() ? "1" : "0";
		log.businessCode = task.getBusinessCode();
		log.messageNumber = task.getSerialNumberString();
		log.sendertoken = task.getToken();
		log.ip = task.getIpForLog();
		log.port = task.getPortString();
		log.version = CommConfig.getInstance().getCommConfigSource().getVersion();
		log.isCanceled = task.isCanceled() ? "1" : "0";
		log.commResult = task.isSuccess() ? "1" : "0";
		log.failType = task.getFailTypeCode();
		Exception exception = task.getException();
		// Without an exception, expInfo keeps its "" default.
		if (exception != null) {
			log.expInfo = exception.toString();
		}
		log.commVersion = "1";

		StringBuilder sb = new StringBuilder();
		// Traces (443, A) and (80, B) give "[443,A];[80,B];", and the trailing ";" is then
		// removed.
		for (Task.TaskExpTraceModel item : task.getTaskTraceList()) {
			sb.append("[");
			sb.append(item.portForLog);
			sb.append(",");
			sb.append(item.failTypeCode);
			sb.append("]");
			sb.append(";");
		}
		// An empty trace list leaves reSendStr as "".
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		log.reSendStr = sb.toString();

		log.clientid = CommConfig.getInstance().getCommConfigSource().getClientID();

		log.clientToken = CommConfig.getInstance().getCommConfigSource().getClientIDCreateByClient();

		log.userid = CommConfig.getInstance().getCommConfigSource().getUserID();

		return log;
	}

}
