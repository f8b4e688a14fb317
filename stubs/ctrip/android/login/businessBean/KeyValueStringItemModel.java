// Stand-in for the login SDK's KeyValueStringItemModel bean: the fields the app reads and writes, marked (SerializeField) for the socket serializer.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class KeyValueStringItemModel extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Dynamic)
    public String key = "";
    @SerializeField(index = 1, type = SerializeType.Dynamic)
    public String value = "";
}
