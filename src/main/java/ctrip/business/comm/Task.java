/*
 * Carries one business request through a send cycle and records how it ended. The constructor
 * settles the request's encoding type and copies its service code and token. buildRequest then
 * serializes the entity into requestData, the transport code fills in connection, timing and
 * response fields through the setters, and buildResponse parses responseData only if no step has
 * failed and the token is not canceled. failType is the shared verdict: the build methods and
 * setFailType write it, and isSuccess, shouldRetry and getFailTypeCode read it. Between attempts,
 * resetResult logs the current failure into a trace list and clears the per-attempt result fields.
 */
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.ThreadStateManager;
import ctrip.business.util.CommEncodingType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class Task
{
    /**
     * One record per resetResult call, holding the fail code string, exception, IP and port as
     * they stood just before the reset; the port is kept as text.
     */
    public static class TaskExpTraceModel
    {
        public String ipForLog = "";
        public String portForLog = "";
        public String failTypeCode = "";
        public Exception exception = null;
    }

    /**
     * Grows by one entry on every resetResult and nothing in this class removes entries, so it
     * keeps the history of earlier attempts.
     */
    private ArrayList<TaskExpTraceModel> taskTraceList = new ArrayList<TaskExpTraceModel>();

    private String startTime = "";

    private String endTime = "";

    private long connectionTime = 0;

    private long serializationTime = 0;

    private long serviceTime = 0;

    private long sendTime = 0;

    private long receiveTime = 0;

    private long deserializationTime = 0;

    private String ipForLog = "";

    private int portForLog = 0;

    private String businessCode = "";

    private String token = "";

    private BusinessRequestEntity requestEntity;

    private RequestDataBean requestDataBean;

    private byte[] requestData = null;

    private int responseLength = 0;

    private byte[] responseData = null;

    private ResponseDataBean responseDataBean = null;

    private Exception exception = null;

    private AbstractConnection connection = null;

    private boolean isResponseFromShortConn = false;
    
    /**
     * Taken from the built request bean in buildRequest; stays 0 until then.
     */
    private long serialNumber = 0;

    private boolean needRetryDifferentHost = false;

    private int requestCount = 0;

	/**
	 * Starts as NO_FAIL, so isSuccess is true until a build step or a setFailType call records a
	 * failure.
	 */
	private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    
    private boolean retried = false;
	
    private boolean isOverseaSpeedUp = false;
    
    private String log = "";
    
    /**
     * The token is copied here, so isCanceled keeps checking the token of the entity given at
     * construction unless setToken changes it.
     */
    public Task(BusinessRequestEntity requestEntity)
    {
        // Assigned first because rebuildCommEncodingType writes the encoding type through this
        // field.
        this.requestEntity = requestEntity;
        rebuildCommEncodingType(requestEntity);
        this.businessCode = requestEntity.getRequestBean().getRealServiceCode();
        this.token = requestEntity.getToken();


    }

    /**
     * An encoding type other than None is kept. For None, the charset from CommConfig sets the
     * UTF-8 flag, compared case-insensitively, and the type is then set to Json, PB or UTF8. If it
     * is still None, Normal is set. Example: charset "utf-8" with neither the JSON nor the
     * protocol buffer flag gives UTF8; any other charset with no flags gives Normal.
     */
    private void rebuildCommEncodingType(BusinessRequestEntity requestEntity) {
        CommEncodingType commEncodingType=requestEntity.getCommEncodingType();
        if(commEncodingType!=CommEncodingType.None){
            this.requestEntity.setCommEncodingType(commEncodingType);
        }else{
            String charsetName = CommConfig.getCharsetByRequestEntity(requestEntity);
            if (charsetName.equalsIgnoreCase("UTF-8")) {
                requestEntity.setUTF8Encoded(true);
            } else {
                requestEntity.setUTF8Encoded(false);
            }
            // Only the first true flag is applied, so JSON wins over protocol buffers, which win
            // over UTF-8.
            if (requestEntity.isJsonFormatEncode()) {
                this.requestEntity.setCommEncodingType(CommEncodingType.Json);
            } else if (requestEntity.isProtocolBuffer()) {
                this.requestEntity.setCommEncodingType(CommEncodingType.PB);
            } else if (requestEntity.isUTF8Encoded()) {
                this.requestEntity.setCommEncodingType(CommEncodingType.UTF8);
            }
            if(this.requestEntity.getCommEncodingType()==CommEncodingType.None){
                this.requestEntity.setCommEncodingType(CommEncodingType.Normal);
            }
        }
    }

    /**
     * Builds a fresh Task from the same entity and shares the same requestData array, so the copy
     * can be sent without calling buildRequest. Fail state, timings, connection, trace list and
     * serial number start fresh.
     */
    public Task copy()
    {
        Task task = new Task(requestEntity);
        task.setRequestData(requestData);
        return task;
    }

    
	/**
	 * Asks ThreadStateManager on every call using the token, so a cancellation made elsewhere is
	 * seen without any flag in this class.
	 */
	public boolean isCanceled()
	{
	    return ThreadStateManager.isThreadStateCancel(token);
	}

	/**
	 * A keep-alive connection is handed back to the pool with the remove status instead of being
	 * closed directly; any other connection is closed. Nothing happens when no connection is set,
	 * errors are only printed, and the connection field keeps its reference afterwards.
	 */
	public synchronized void cancel()
	{
	    try
	    {
            if(connection!=null){
                if (connection instanceof KeepAliveConnection) {
                    KeepAliveManager.getInstance().getConnectionPool().returnConnection((KeepAliveConnection) connection, ConnectionStatus.remove);
                } else {
                    connection.close();
                }
            }
	    }
	    catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * Serializes the entity with the given rsa bytes, then copies the total data and serial number
	 * out of the bean. On any exception it records BUILD_REQUEST_DATA_FAIL and the exception.
	 * requestData and serialNumber then keep their earlier values, because they are assigned only
	 * after the call returns.
	 */
	public void buildRequest(byte[] rsa)
	{
        try
        {
            requestDataBean = ProcoltolHandle.buileRequest(rsa, requestEntity);
            requestData = requestDataBean.totelData;
            serialNumber = requestDataBean.serialNumber;
        }
        catch (Exception e)
        {
            setFailType(TaskFailEnum.BUILD_REQUEST_DATA_FAIL);
            exception = e;
        }
	}

	/**
	 * On a failed or canceled task, responseDataBean is left as it was, which is null after
	 * resetResult. A parse error becomes BUILD_RESPONSE_DATA_FAIL, and the exception is kept.
	 */
	public void buildResponse()
	{
        if (isSuccess() && !isCanceled())
        {
            try
            {
                responseDataBean = ProcoltolHandle.buileResponse(getResponseData());
            }
            catch (Exception e)
            {
                setFailType(TaskFailEnum.BUILD_RESPONSE_DATA_FAIL);
                exception = e;
            }
        }
	}
	
    /**
     * The trace record must be filled before the fields are cleared, because it reads them through
     * the getters. Only per-attempt results are cleared; requestData, connection, timings, IP,
     * port and retry flags stay, so the next attempt reuses the built request.
     */
    public void resetResult()
    {
        TaskExpTraceModel taskTrace = new TaskExpTraceModel();

        taskTrace.failTypeCode = getFailTypeCode();
        taskTrace.exception = getException();
        taskTrace.ipForLog = getIpForLog();
        taskTrace.portForLog = getPortString();

        taskTraceList.add(taskTrace);

	    failType = TaskFailEnum.NO_FAIL;
	    exception = null;
	    responseLength = 0;
	    responseData = null;
	    responseDataBean = null;
	    isResponseFromShortConn = false;
	}
	
    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public long getConnectionTime()
    {
        return connectionTime;
    }

    public void setConnectionTime(long connectionTime)
    {
        this.connectionTime = connectionTime;
    }

    public long getSerializationTime()
    {
        return serializationTime;
    }

    public void setSerializationTime(long serializationTime)
    {
        this.serializationTime = serializationTime;
    }

    public long getServiceTime()
    {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime)
    {
        this.serviceTime = serviceTime;
    }

    public long getSendTime()
    {
        return sendTime;
    }

    public void setSendTime(long sendTime)
    {
        this.sendTime = sendTime;
    }

    public long getReceiveTime()
    {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime)
    {
        this.receiveTime = receiveTime;
    }

    public long getDeserializationTime()
    {
        return deserializationTime;
    }

    public void setDeserializationTime(long deserializationTime)
    {
        this.deserializationTime = deserializationTime;
    }

    public ArrayList<TaskExpTraceModel> getTaskTraceList()
    {
        return taskTraceList;
    }

    public String getIpForLog()
    {
        // A null IP stored through setIpForLog comes back as an empty string.
        return ipForLog!=null?ipForLog:"";
    }

    public void setIpForLog(String ipForLog)
    {
        this.ipForLog = ipForLog;
    }

    public String getPortString()
    {
        // Example: port 0, the initial value, gives "0".
        return String.valueOf(portForLog);
    }

    public int getPortForLog()
    {
        return portForLog;
    }

    public void setPortForLog(int portForLog)
    {
        this.portForLog = portForLog;
    }

    public String getBusinessCode()
    {
        return businessCode;
    }

    public void setBusinessCode(String businessCode)
    {
        this.businessCode = businessCode;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public BusinessRequestEntity getRequestEntity()
    {
        return requestEntity;
    }

    public void setRequestEntity(BusinessRequestEntity requestEntity)
    {
        this.requestEntity = requestEntity;
    }

    public byte[] getRequestData()
    {
        return requestData;
    }

    public void setRequestData(byte[] requestData)
    {
        this.requestData = requestData;
    }

    public int getResponseLength()
    {
        return responseLength;
    }

    public void setResponseLength(int responseLength)
    {
        this.responseLength = responseLength;
    }
    
    public byte[] getResponseData()
    {
        return responseData;
    }

    public void setResponseData(byte[] responseData)
    {
        this.responseData = responseData;
    }

    public RequestDataBean getRequestDataBean()
    {
        return requestDataBean;
    }

    public ResponseDataBean getResponseDataBean()
    {
        return responseDataBean;
    }

    public Exception getException()
    {
        return exception;
    }

    public void setException(Exception exception)
    {
        this.exception = exception;
    }

    public AbstractConnection getConnection()
    {
        return connection;
    }

    public void setConnection(AbstractConnection conn)
    {
        this.connection = conn;
    }

    public boolean isResponseFromShortConn()
    {
        return isResponseFromShortConn;
    }

    public void setResponseFromShortConn(boolean isResponseFromShortConn)
    {
        this.isResponseFromShortConn = isResponseFromShortConn;
    }

    public String getSerialNumberString()
    {
        return String.valueOf(serialNumber);
    }

    public void setSerialNumber(String serialNumber)
    {
        // Leaves the serial number unchanged; it is taken from the built request in buildRequest.
    }

    public boolean isNeedRetryDifferentHost()
    {
        return needRetryDifferentHost;
    }

    public void setNeedRetryDifferentHost(boolean needRetryDifferentHost)
    {
        this.needRetryDifferentHost = needRetryDifferentHost;
    }

    public int getRequestCount()
    {
        return requestCount;
    }

    public void setRequestCount(int requestCount)
    {
        this.requestCount = requestCount;
    }

    public TaskFailEnum getFailType()
    {
        return failType;
    }

    public void setFailType(TaskFailEnum netFailType)
    {
        this.failType = netFailType;
    }

    public boolean isRetried()
    {
        return retried;
    }

    public void setRetried(boolean retried)
    {
        this.retried = retried;
    }

    public boolean isOverseaSpeedUp() {
        return isOverseaSpeedUp;
    }

    public void setIsOverseaSpeedUp(boolean isOverseaSpeedUp) {
        this.isOverseaSpeedUp = isOverseaSpeedUp;
    }

    public String getLog() {
        // A null log stored through setLog comes back as an empty string.
        return log!=null?log:"";
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * Only the fail type is checked, so a canceled task with no recorded failure still reports
     * success.
     */
    public boolean isSuccess()
	{
		return failType == TaskFailEnum.NO_FAIL;
	}
	
	/**
	 * Retries any recorded failure except a failed body receive, a failed response build and a
	 * failed response serialization, and only when the entity asks for retry. Example: with
	 * isNeedRetry true, SEND_DATA_FAIL and RECEIVE_LENGTH_FAIL give true, but RECEIVE_BODY_FAIL
	 * gives false.
	 */
	public boolean shouldRetry()
	{
        return failType != TaskFailEnum.NO_FAIL 
            && failType != TaskFailEnum.RECEIVE_BODY_FAIL
            && failType != TaskFailEnum.BUILD_RESPONSE_DATA_FAIL
            && failType != TaskFailEnum.SERIALIZE_RESPONSE_FAIL
            && requestEntity.isNeedRetry();
	}
	
    /**
     * True only when a response was parsed and its response code is 2. The null check runs first,
     * so a task without a parsed response gives false.
     */
    public boolean shouldRepeat()
    {
        return getResponseDataBean() != null && getResponseDataBean().getResponseCode() == 2;
    }
    
    /**
     * Needs a parsed response with response code 1 and error code 90005; with no parsed response
     * it gives false.
     */
    public boolean shouldAntiBot()
    {
        return getResponseDataBean() != null
            && getResponseDataBean().getResponseCode() == 1
            && getResponseDataBean().getErrorCode() == 90005;
    }
    
	/**
	 * Maps each fail type to a number from 200 to 211 and wraps it as "(-N)"; for example,
	 * CONNECTION_FAIL gives "(-203)" and NO_FAIL gives "(-200)". A fail type not in the switch
	 * leaves the code empty, so the empty check returns "" unwrapped.
	 */
	public String getFailTypeCode()
	{
        String failTypeCode = "";
        switch (failType)
        {
        case NO_FAIL:
            failTypeCode = "200";
            break;
        case GET_CONNECTION_FAIL:
            failTypeCode = "201";
            break;
        case GET_IP_FAIL:
            failTypeCode = "202";
            break;
        case CONNECTION_FAIL:
            failTypeCode = "203";
            break;
        case SEND_DATA_FAIL:
            failTypeCode = "204";
            break;
        case RECEIVE_LENGTH_FAIL:
            failTypeCode = "205";
            break;
        case RECEIVE_BODY_FAIL:
            failTypeCode = "206";
            break;
        case BUILD_REQUEST_DATA_FAIL:
            failTypeCode = "207";
            break;
        case BUILD_RESPONSE_DATA_FAIL:
            failTypeCode = "208";
            break;
        case SERIALIZE_REQUEST_FAIL:
            failTypeCode = "209";
            break;
        case SERIALIZE_RESPONSE_FAIL:
            failTypeCode = "210";
            break;
        case RESPONSE_REPEAT_FAIL:
            failTypeCode = "211";
            break;
        default:
            break;
        }

        if(!StringUtil.emptyOrNull(failTypeCode)){
            failTypeCode = "(-" + failTypeCode + ")";
        }
		return failTypeCode;
	}
}
