// Stand-in for the card-scan SDK's DoOCR service: sends an ID card picture for recognition of the name (and number).
package ctrip.android.view.scan.network;

import java.util.ArrayList;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;

public class DoOCR {

    public static class ParameterItem {
        public String key;
        public String value;
    }

    public static class RequestParamModel {
        public String uuid;
        public String image;
        public String cardNo;
        public int cardX;
        public int cardY;
        public int cardWidth;
        public int cardHeight;
        public int width;
        public int height;
        public float positionIdX;
        public float positionIdY;
        public float positionIdWidth;
        public float positionIdHeight;
        public ArrayList<ParameterItem> parameterList;
    }

    public static class DoOCRRequest extends BaseHTTPRequest {
        public RequestParamModel requestParam;

        public DoOCRRequest(RequestParamModel requestParam) {
            this.requestParam = requestParam;
            setHttps(true);
        }

        @Override
        public String getPath() {
            return "13060/doOCR.json";
        }
    }

    public static class DoOCRResponse extends BaseHTTPResponse {
        public String name;
        public String idCardNo;
        /** The name's box on the original picture: "left,top,width,height". */
        public String namePosition;
    }
}
