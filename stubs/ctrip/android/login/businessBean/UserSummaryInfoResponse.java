// Stand-in for the login SDK's UserSummaryInfoResponse bean: the fields the app reads and writes, marked (SerializeField) for the socket serializer.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class UserSummaryInfoResponse extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Int4)
    public int result;
    @SerializeField(index = 1, type = SerializeType.Dynamic)
    public String resultMessage = "";
    @SerializeField(index = 2, type = SerializeType.NullableClass)
    public UserSummaryInfoModel userModel;
}
