/*
 * Holds an error code, a description and a domain. The two-argument constructor reuses the
 * description as the domain, and toString prints all three, passing the domain through a
 * null-formatting helper.
 */
package ctrip.android.pkg;

import com.ctrip.ubt.mobile.util.StringUtil;

public class Error {
    public int code;
    public String desc;
    public String domain;

    public Error(int code, String desc) {
        this.code = code;
        this.desc = desc;
        this.domain = desc;
    }

    public Error(int code, String domain, String desc) {
        this.code = code;
        this.domain = domain;
        this.desc = desc;
    }

    public String toString() {
        return "Ctrip Error:(" + code +
                "), domain:【" + StringUtil.formatNullString(domain) +
                "】, desc:【" + desc + "】";
    }
}
