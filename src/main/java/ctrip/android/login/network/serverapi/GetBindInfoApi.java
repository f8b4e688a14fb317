package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPResponse;

/**
 * The third-party (Qunar) accounts bound to the logged-in member.
 */
public class GetBindInfoApi {

    public static class GetQunarBindResponse extends BaseHTTPResponse {
        public int ReturnCode;
        public String message;
        public boolean isBind;
    }
}
