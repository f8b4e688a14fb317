// Stand-in for the maker's business SDK response entity: the answer bean and how the request went.
package ctrip.business;

import ctrip.business.comm.TaskFailEnum;

public class BusinessResponseEntity {

    private CtripBusinessBean responseBean;
    /** "0" success, "1" failed, "2" cancelled. */
    private String responseState = "";
    private int errorCode;
    private String errorInfo = "";
    private TaskFailEnum failType = TaskFailEnum.NO_FAIL;
    public ErrorCodeFromServerEnum errorCodeFromServer;

    public static BusinessResponseEntity getInstance() {
        return new BusinessResponseEntity();
    }

    public CtripBusinessBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(CtripBusinessBean responseBean) {
        this.responseBean = responseBean;
    }

    public String getResponseState() {
        return responseState;
    }

    public void setResponseState(String responseState) {
        this.responseState = responseState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public TaskFailEnum getFailType() {
        return failType;
    }

    public void setFailType(TaskFailEnum failType) {
        this.failType = failType;
    }
}
