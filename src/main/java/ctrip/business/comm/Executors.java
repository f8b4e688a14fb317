/*
 * Runs one request from serialization to a filled response entity. doService builds a Task,
 * serializes the request bean by encoding type, sends it, deserializes the body into the given
 * bean class, logs timings, and maps the outcome to a state, error code and message. Sending
 * prefers an idle keep-alive connection from the KeepAliveManager pool and otherwise uses a fresh
 * short connection, with one short-connection retry on a different host when the task asks for it.
 * refreshClientIDIfNeed reuses doService to fetch and save a new client ID inside a class lock. An
 * optional static callback is told the outcome of each request.
 */
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ServerExceptionDefine;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.handle.Serialize;
import ctrip.business.model.ClientIDRequest;
import ctrip.business.model.ClientIDResponse;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网络层的任务执行类，负责生成Task,执行Task以及处理Task结果
 */
public class Executors {
    /**
     * Shared by all requests; when null, outcomes are not reported.
     */
    private static SOTPResponseCallback callback;
    /**
     * Set while a refresh runs and reset in the finally block even when the refresh throws.
     */
    private static boolean isRefreshingClientID = false;
    /**
     * A client ID that triggers a refresh, compared ignoring case, even when config reports the
     * current ID as new.
     */
    private static final String invalidClientIDOfAndroidM = "32001091610005461113";

    public static void setSOTPResponseCallback(SOTPResponseCallback callback) {
        Executors.callback = callback;
    }

    /**
     * 请求接口
     */
    public static BusinessResponseEntity doService(BusinessRequestEntity requestEntity, Class<?> resposneBeanClass) {
        // Wall-clock start used for totalTime and serviceTime; the task's start and end times come
        // from DateUtil separately.
        long startTime = System.currentTimeMillis();
        BusinessResponseEntity responseEntity = BusinessResponseEntity.getInstance();

        Task task = new Task(requestEntity);
        task.setStartTime(DateUtil.getCurrentTime());

        long serialRequestBeanStart = System.currentTimeMillis();

        // On a serialization error bodyData is null and the task gets a fail type and exception;
        // the send below runs only when the task reports success and is not cancelled.
        byte[] bodyData = serializeRequest(task);
        task.buildRequest(bodyData);

        task.setSerializationTime(System.currentTimeMillis() - serialRequestBeanStart);

        if (task.isSuccess() && !task.isCanceled()) {
            doServiceByKeepAliveConn(task);
        }
        task.setEndTime(DateUtil.getCurrentTime());
        // The trace ID is the client ID and the task serial number joined by a vertical bar, set
        // whether or not the request succeeded; logRequest reads it.
        requestEntity.setTraceID(CommConfig.getInstance().getCommConfigSource().getClientID() + "|" + task.getSerialNumberString());
        // The span from here to setDeserializationTime also covers callback.onResponse, so a slow
        // callback raises the deserialization time and lowers the service time.
        long parseResponseStart = System.currentTimeMillis();

        if (task.isSuccess() && !task.isCanceled()) {
            // Only response code 0 is deserialized and reported to the callback as success; other
            // codes and failed or cancelled tasks report false and set no response bean here.
            if (task.getResponseDataBean().getResponseCode() == 0) {
                CtripBusinessBean response = deserializeResponse(resposneBeanClass, task);
                responseEntity.setResponseBean(response);
                if (callback != null) {
                    callback.onResponse(task, true);
                }
            } else {
                if (callback != null) {
                    callback.onResponse(task, false);
                }
            }
        } else {
            if (callback != null) {
                callback.onResponse(task, false);
            }
        }

        task.setDeserializationTime(System.currentTimeMillis() - parseResponseStart);//反序列化时间
        // Example: total 500 ms, serialization 10, connection 40 and deserialization 20 give a
        // service time of 430 ms.
        task.setServiceTime(System.currentTimeMillis() - startTime - task.getSerializationTime() - task.getConnectionTime() - task.getDeserializationTime());//设置服务时间,即总时间减去序列化时间、连接时间、反序列化时间
        logRequest(requestEntity, task, startTime);
        CommLogUtil.writeCommLog(task);

        //以下是对外返回数据
        if (task.isCanceled()) {
            // Cancelled and anti-bot tasks both return state 2 and set no error code here; the
            // anti-bot case also calls the config source's antiBot. All other outcomes go through
            // handleReturnMsg.
            responseEntity.setResponseState("2");
        } else if (task.shouldAntiBot()) {
            CommConfig.getInstance().getCommConfigSource().antiBot();
            responseEntity.setResponseState("2");
        } else {
            handleReturnMsg(responseEntity, task);
        }

        return responseEntity;
    }

    // refresh ClientID
    public static void refreshClientIDIfNeed() {
        String currentClientID = CommConfig.getInstance().getCommConfigSource().getClientID();
        // A refresh happens when config says the current ID is not new, or when it equals the
        // special value above.
        if (!CommConfig.getInstance().getCommConfigSource().isCurrentNewClientID() || currentClientID.equalsIgnoreCase(invalidClientIDOfAndroidM)) {
            boolean isSuccess = false;
            String newClientID = "";
            // A caller that sees the flag set returns without refreshing; the refresh, including
            // the network call, runs while holding the class lock, so other callers entering the
            // block wait.
            if (!isRefreshingClientID) {
                synchronized (Executors.class) {
                    if (!isRefreshingClientID) {
                        isRefreshingClientID = true;
                        long startTime = System.currentTimeMillis();
                        String deviceID = CommConfig.getInstance().getCommConfigSource().getDeviceID();
                        try {
                            // A time-based name serves both as the request token and as the key
                            // for the thread state marked active here.
                            String threadName = "refreshClientID" + System.currentTimeMillis();
                            ThreadStateManager.setThreadState(threadName, ThreadStateEnum.activite);
                            ClientIDRequest clientIDRequest = new ClientIDRequest();
                            clientIDRequest.deviceID = deviceID;
                            BusinessRequestEntity businessRequestEntity = BusinessRequestEntity.getInstance();
                            businessRequestEntity.setToken(threadName);
                            // The ID request is marked as protocol buffer and short connection.
                            businessRequestEntity.setProtocolBuffer(true);
                            businessRequestEntity.setRequestBean(clientIDRequest);
                            businessRequestEntity.setShortConn(true);
                            BusinessResponseEntity clientIDResponseEntity = doService(businessRequestEntity, ClientIDResponse.class);
                            ClientIDResponse clientIDResponse = (ClientIDResponse) clientIDResponseEntity.getResponseBean();
                            //如果成功，则覆盖之前的
                            if (clientIDResponseEntity.getResponseState().equals("0") && !StringUtil.emptyOrNull(clientIDResponse.clientID)) {
                                // Reached only for state 0 with a non-empty ID; newClientID also
                                // feeds the monitor log in finally.
                                newClientID = clientIDResponse.clientID;
                                CommConfig.getInstance().getCommConfigSource().saveClientID(newClientID);
                                isSuccess = true;
                            }
                            ThreadStateManager.setThreadState(threadName, ThreadStateEnum.finish);
                        } catch (Exception e) {
                            String exception = ExceptionUtil.getExceptionDetailInfor(e);
                            CommLogUtil.e("client_id_error_tag", exception);
                            CommLogUtil.logTrace("o_client_id_error", exception);
                        } finally {
                            // Cost is logged in seconds, e.g. 1500 ms becomes 1.5; the success or
                            // fail monitor is written on every path, including after an exception.
                            float costTime = (System.currentTimeMillis() - startTime) / 1000.0f;
                            HashMap<String, String> monitorLog = new HashMap<>();
                            monitorLog.put("currentClientID", currentClientID);
                            monitorLog.put("newClientID", newClientID);
                            monitorLog.put("deviceID", deviceID);
                            monitorLog.put("bundleId", "NEW_BUNDLE_ID");
                            monitorLog.put("originDeviceId", deviceID);
                            if (isSuccess) {
                                CommLogUtil.logMonitor("o_clientid_success", costTime, monitorLog);
                            } else {
                                CommLogUtil.logMonitor("o_clientid_fail", costTime, monitorLog);
                            }
                            // Reset in finally so an exception does not block every later refresh.
                            isRefreshingClientID = false;
                        }
                    }
                }
            }
        }
    }

    //优先使用空闲的长连接执行任务，没有可用长连接时使用短连接
    private static void doServiceByKeepAliveConn(Task task) {
        if (task.isSuccess()) {
            // The task is registered before a connection is picked; the removeTask at the end
            // pairs with this call.
            KeepAliveManager.getInstance().addTask(task);

            ConnectionPool connectionPool = KeepAliveManager.getInstance().getConnectionPool();
            KeepAliveConnection keepAliveConnection = connectionPool.getIdleConnectionByTask(task);
            if (keepAliveConnection != null && keepAliveConnection.isConnected()) {
                String ip = keepAliveConnection.getIP();
                ArrayList<String> ips = CommConfig.getInstance().getCommConfigSource().getServerIPList(task.getBusinessCode());
                if (ip != null && !ip.equalsIgnoreCase("") && !ips.contains(ip)) {//连接的IP不在该业务的服务IP列表中时不使用该连接
                    // The connection is returned as idle rather than removed, so other tasks can
                    // still use it.
                    connectionPool.returnConnection(keepAliveConnection, ConnectionStatus.idle);
                    keepAliveConnection = null;
                }
            }

            if (keepAliveConnection != null) {//长连接服务
                // After the connection runs the task, buildResponse parses the result; on failure
                // or cancel the connection is returned with remove status instead of idle.
                keepAliveConnection.doServiceWithTask(task);
                task.buildResponse();
                if (task.isSuccess() && !task.isCanceled()) {
                    connectionPool.returnConnection(keepAliveConnection, ConnectionStatus.idle);
                } else {
                    connectionPool.returnConnection(keepAliveConnection, ConnectionStatus.remove);
                }
                CommLogUtil.d("task_long_connect", task.getIpForLog() + ":" + String.valueOf(task.getPortForLog()));
            } else {
                // A new short connection is made for each task and is never returned to the pool.
                ShortConnection shortConnection = new ShortConnection();
                shortConnection.doServiceWithTask(task);
                task.setResponseFromShortConn(true);
                task.buildResponse();
                CommLogUtil.d("task_short_connect", task.getIpForLog() + ":" + String.valueOf(task.getPortForLog()));
            }
            // At most one retry: resendByShortConn resets the task and resends it on a fresh short
            // connection, buildResponse parses the new result, and shouldRetry is not checked
            // again.
            if (task.shouldRetry()) {
                task.setNeedRetryDifferentHost(true);//重试时使用不同的host
                resendByShortConn(task);
                task.buildResponse();
                CommLogUtil.d("task_short_connect_retry", task.getIpForLog() + ":" + String.valueOf(task.getPortForLog()));
            }
            KeepAliveManager.getInstance().removeTask(task);//确保任务执行结束后一定从任务队列中删除
        }
    }

    //强制使用短连接,该task重置为初始状态
    private static void resendByShortConn(Task task) {
        // The earlier result is cleared first so it does not mix with the retry's response;
        // setRetried makes logRequest record retried as 1.
        task.resetResult();
        ShortConnection shortConnection = new ShortConnection();
        shortConnection.doServiceWithTask(task);
        task.setResponseFromShortConn(true);
        task.setRetried(true);
    }

    /**
     * 序列化RequestData
     */
    private static byte[] serializeRequest(Task task) {
        byte[] requestDataData = null;
        try {
            BusinessRequestEntity entity = task.getRequestEntity();
            // The Json family sends the bean's JSON body as UTF-8 bytes and the PB family writes a
            // protocol message. All other types, including unlisted ones, use Serialize.serialize
            // with the entity's charset. Any exception returns null and marks
            // SERIALIZE_REQUEST_FAIL.
            switch (entity.getCommEncodingType()) {
                case Json:
                case JsonPB:
                case JsonSotp:
                    requestDataData = entity.getRequestBean().getJsonBody().getBytes("UTF-8");
                    break;
                case PB:
                case PBJson:
                case PBSotp:
                    requestDataData = Serialize.writeMessage(entity.getRequestBean());
                    break;
                case SotpPB:
                case Normal:
                case UTF8:
                default:
                    String charset = CommConfig.getCharsetByRequestEntity(entity);
                    requestDataData = Serialize.serialize(entity.getRequestBean(), charset);
                    break;
            }
        } catch (Exception e) {
            task.setFailType(TaskFailEnum.SERIALIZE_REQUEST_FAIL);
            task.setException(e);
        }

        return requestDataData;
    }

    /**
     * 反序列化ResponseData
     */
    private static CtripBusinessBean deserializeResponse(Class<?> resposneBeanClass, Task task) {
        CtripBusinessBean response = null;
        try {
            BusinessRequestEntity entity = task.getRequestEntity();
            ResponseDataBean responseDataBean = task.getResponseDataBean();
            // Normal, UTF8 and unlisted types decode with the response's own charset. SotpPB, PB
            // and JsonPB read a protocol message, and JsonSotp decodes with UTF-8. Json, SotpJson
            // and PBJson skip parsing and wrap the raw body as a UTF-8 JSON string in a plain base
            // bean that carries the request's real service code. Request and response handling
            // differ per type; SotpPB, for example, is written with Serialize.serialize but read
            // with readMessage.
            switch (entity.getCommEncodingType()) {
                case Normal:
                case UTF8:
                    String charsetName = responseDataBean.getCharsetName();
                    response = (CtripBusinessBean) Serialize.deserialize(responseDataBean.getBodyData(), resposneBeanClass, charsetName);
                    break;
                case SotpPB:
                case PB:
                case JsonPB:
                    response = Serialize.readMessage(responseDataBean.getBodyData(), resposneBeanClass);
                    break;
                case JsonSotp:
                    response = (CtripBusinessBean) Serialize.deserialize(responseDataBean.getBodyData(), resposneBeanClass, "UTF-8");
                    break;
                case Json:
                case SotpJson:
                case PBJson:
                    response = new CtripBusinessBean();
                    response.setRealServiceCode(entity.getRequestBean().getRealServiceCode());
                    response.setCharsetName("UTF-8");
                    response.setJsonBody(new String(responseDataBean.getBodyData(), "UTF-8"));
                    break;
                default:
                    charsetName = responseDataBean.getCharsetName();
                    response = (CtripBusinessBean) Serialize.deserialize(responseDataBean.getBodyData(), resposneBeanClass, charsetName);
                    break;
            }
        } catch (Exception e) {
            task.setFailType(TaskFailEnum.SERIALIZE_RESPONSE_FAIL);
            task.setException(e);
        }

        return response;
    }


    /**
     * Copies the fail type, then sets state 0 or 1 and an error code. For a successful task it
     * branches on response code 0, 1, 2 or any other value. For a failed task, timeouts give
     * 90003, build, repeat and serialize failures give 90004, and everything else gives 90002.
     */
    private static void handleReturnMsg(BusinessResponseEntity responseEntity, Task task) {
        responseEntity.setFailType(task.getFailType());
        if (task.isSuccess()) {
            ResponseDataBean responseDataBean = task.getResponseDataBean();
            if (responseDataBean.getResponseCode() == 2) {//网关错误
                responseEntity.setResponseState("1");
                responseEntity.setErrorCode(90003);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90003, task));
            } else if (responseDataBean.getResponseCode() == 1) {//服务器返回异常
                responseEntity.setResponseState("1");
                responseEntity.errorCodeFromServer = ErrorCodeFromServerEnum.getEnumByValue(responseDataBean.getErrorCode());
                String errorInfor = responseDataBean.getErrorInfor();
                // An empty server message falls back to 90004 with a generic message.
                if (StringUtil.emptyOrNull(errorInfor)) {
                    responseEntity.setErrorCode(90004);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));

                } else {
                    // For service code 95000000 the server's own error code is passed through;
                    // other server errors become 10001 with the server's message.
                    if (responseDataBean.getServiceCode().equals("95000000")) {//URL校验错误
                        responseEntity.setErrorCode(responseDataBean.getErrorCode());
                        responseEntity.setErrorInfo(errorInfor);
                    } else {
                        responseEntity.setErrorCode(10001);
                        responseEntity.setErrorInfo(errorInfor);
                    }
                }
            } else if (responseDataBean.getResponseCode() == 0) {//业务接口调用成功
                responseEntity.setResponseState("0");
                responseEntity.setErrorCode(0);
                responseEntity.setErrorInfo("");
            } else {//总线未能识别消息类型,未能正确获取消息内容
                responseEntity.setResponseState("1");
                responseEntity.setErrorCode(90004);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
            }
        } else {
            responseEntity.setResponseState("1");
            if (task.getException() instanceof SocketTimeoutException) {
                responseEntity.setErrorCode(90003);
                responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90003, task));
            } else {
                if (task.getFailType() == TaskFailEnum.BUILD_REQUEST_DATA_FAIL
                        || task.getFailType() == TaskFailEnum.BUILD_RESPONSE_DATA_FAIL
                        || task.getFailType() == TaskFailEnum.RESPONSE_REPEAT_FAIL
                        || task.getFailType() == TaskFailEnum.SERIALIZE_REQUEST_FAIL
                        || task.getFailType() == TaskFailEnum.SERIALIZE_RESPONSE_FAIL) {
                    responseEntity.setErrorCode(90004);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90004, task));
                } else {
                    responseEntity.setErrorCode(90002);
                    responseEntity.setErrorInfo(ServerExceptionDefine.getErrorMessageWithFailTask(90002, task));
                }
            }
        }
    }

    /**
     * Called on the thread running doService, before logging; isSuccess is true only when the task
     * succeeded, was not cancelled and the response code was 0.
     */
    public interface SOTPResponseCallback {
        void onResponse(Task task, boolean isSuccess);
    }

    private static void printTaskLog(String tag, HashMap<String, String> param) {
        // Prints only outside the production environment; entries come out in HashMap order, and
        // the line ends with success when failTypeCode is (-200), otherwise fail.
        if (!CommLogUtil.isProductEnv()) {
            StringBuilder builder = new StringBuilder();
            for (String key : param.keySet()) {
                builder.append(key).append(":").append(param.get(key)).append(" | ");
            }
            if (param.get("failTypeCode").equalsIgnoreCase("(-200)")) {
                builder.append("success");
            } else {
                builder.append("fail");
            }
            CommLogUtil.d(tag, builder.toString());
        }
    }


    //通用网络请求日志记录
    private static void logRequest(BusinessRequestEntity requestEntity, Task task, long taskStartTime) {
        // Durations are logged in seconds by dividing milliseconds by 1000, e.g. 2350 ms becomes
        // 2.35.
        long totalTime = System.currentTimeMillis() - taskStartTime;
        String networkTypeInfo = NetworkStateUtil.getNetworkTypeInfo();
        String isShortConn = requestEntity.isShortConn() || task.isResponseFromShortConn() ? "1" : "0";//KEEP ALIVE 失败后fallback到短连接时也记为1
        String exception = task.getException() != null ? ExceptionUtil.getExceptionDetailInfor(task.getException()) : "";
        String isUTF8 = CommConfig.getCharsetByRequestEntity(requestEntity).equalsIgnoreCase("UTF-8") ? "1" : "0";
        String retried = task.isRetried() ? "1" : "0";
        // Gateway time is empty when the task has no response data bean.
        String xServiceCallTime = task.getResponseDataBean() != null ? task.getResponseDataBean().getGatewayTime() : "";
        HashMap<String, String> map = new HashMap<>();
        map.put("businessCode", task.getBusinessCode());
        map.put("failTypeCode", task.getFailTypeCode());
        map.put("exception", exception);
        map.put("serverIP", task.getIpForLog());
        map.put("serverIPSource", CommConfig.getInstance().getCommConfigSource().getServerIPSource(task.getIpForLog()));
        map.put("serverPort", task.getPortString());
        map.put("serialNumber", task.getSerialNumberString());
        map.put("networkInfo", networkTypeInfo);
        map.put("taskRequestCount", String.valueOf(task.getRequestCount()));//task执行次数
        map.put("connRequestCount", String.valueOf(task.getConnection().getRequestCount()));//连接执行次数
        map.put("totalTime", String.valueOf(totalTime / 1000.0F));
        map.put("connTime", String.valueOf(task.getConnectionTime() / 1000.0F));
        map.put("serialTime", String.valueOf(task.getSerializationTime() / 1000.0F));
        map.put("serviceTime", String.valueOf(task.getServiceTime() / 1000.0F));//网络请求时间
        map.put("sendTime", String.valueOf(task.getSendTime() / 1000.0F));
        map.put("receiveTime", String.valueOf(task.getReceiveTime() / 1000.0F));
        map.put("deserialTime", String.valueOf(task.getDeserializationTime() / 1000.0F));
        // Sizes count the raw request and response bytes, or 0 when the array is absent.
        map.put("requestSize", String.valueOf(task.getRequestData() == null ? 0 : task.getRequestData().length));
        map.put("responseSize", String.valueOf(task.getResponseData() == null ? 0 : task.getResponseData().length));
        map.put("isShortConn", isShortConn);
        map.put("isUTF8", isUTF8);
        map.put("retried", retried);
        map.put("oversea", task.isOverseaSpeedUp() ? "1" : "0");
        map.put("isCancelled", task.isCanceled() ? "1" : "0");
        map.put("antiBot", task.shouldAntiBot() ? "1" : "0");
        map.put("traceID", requestEntity.getTraceID());
        map.put("log", task.getLog());
        // The whole cookie map, as JSON, goes into each log entry.
        map.put("extention", CookieManager.getInstance().getJsonExtentions());
        map.put("gatewayTime", xServiceCallTime);

        printTaskLog("task_finish_tag", map);


        // Cancel is checked before success, so a cancelled task is logged as cancel even if it
        // also succeeded.
        if (task.isCanceled()) {
            CommLogUtil.logMonitor("o_task_cancel", totalTime / 1000.0F, map);
        } else if (task.isSuccess()) {
            CommLogUtil.logMonitor("o_task_success", totalTime / 1000.0F, map);
        } else {
            CommLogUtil.logMonitor("o_task_fail", totalTime / 1000.0F, map);
        }
    }

}
