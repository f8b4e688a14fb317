// Stand-in for the maker's SOA HTTP SDK parameter policy: the common head and headers of every request.
package ctrip.android.soa;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface ICTHTTPParamsPolicy {

    JSONObject getSOAHead();

    Map<String, String> getHTTPHeaders();
}
