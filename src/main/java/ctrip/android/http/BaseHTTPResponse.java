package ctrip.android.http;

import java.util.List;

/**
 * Base of the answers of the SOA services: each carries the service's ResponseStatus.
 */
public class BaseHTTPResponse {

    public ResponseStatusModel ResponseStatus;

    public static class ResponseStatusModel {
        /** "Success" or "Failure". */
        public String Ack;
        public String Timestamp;
        public List<ErrorModel> Errors;
    }

    public static class ErrorModel {
        public String Message;
        public String ErrorCode;
    }
}
