// Stand-in for the login SDK's KeyValueStringItemModel bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class KeyValueStringItemModel extends CtripBusinessBean {
    public String key = "";
    public String value = "";
}
