// Stand-in for the SOTP framework's ResponseModel: the outcome of a request chain.
package ctrip.android.basebusiness.sotp.models;

public class ResponseModel {
    private String token = "";
    private String responseState = "0";
    private int errorCode;
    private String errorInfo = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
