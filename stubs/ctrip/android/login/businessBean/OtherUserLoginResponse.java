// Stand-in for the login SDK's OtherUserLoginResponse bean: the fields the app reads and writes, marked (SerializeField) for the socket serializer.
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class OtherUserLoginResponse extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Int4)
    public int result;
    @SerializeField(index = 1, type = SerializeType.Dynamic)
    public String resultMessage = "";
    @SerializeField(index = 2, type = SerializeType.NullableClass)
    public OtherUserInformationModel userModel;
    @SerializeField(index = 3, type = SerializeType.List)
    public ArrayList<KeyValueStringItemModel> extend = new ArrayList<KeyValueStringItemModel>();
    @SerializeField(index = 4, type = SerializeType.Dynamic)
    public String passwordPolicyModel = "";
}
