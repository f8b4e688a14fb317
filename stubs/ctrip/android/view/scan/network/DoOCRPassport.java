// Stand-in for the card-scan SDK's DoOCRPassport service: sends a passport picture for recognition of the Chinese name.
package ctrip.android.view.scan.network;

import java.util.ArrayList;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;

public class DoOCRPassport {

    public static class ParameterItem {
        public String key;
        public String value;
    }

    public static class RequestParamModel {
        public String uuid;
        public String image;
        public String fullCardNo;
        public int cardX;
        public int cardY;
        public int cardWidth;
        public int cardHeight;
        public int width;
        public int height;
        public String letterPosition;
        public ArrayList<ParameterItem> parameterList;
    }

    public static class DoOCRPassportRequest extends BaseHTTPRequest {
        public RequestParamModel requestParam;

        public DoOCRPassportRequest(RequestParamModel requestParam) {
            this.requestParam = requestParam;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "13060/doOCRPassport.json";
        }
    }

    public static class DoOCRPassportResponse extends BaseHTTPResponse {
        public String cnFirstName;
        public String cnLastName;
    }
}
