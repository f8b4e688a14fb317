// Stand-in for the login SDK's OtherUserInformationModel bean: the fields the app reads and writes, marked (SerializeField) for the socket serializer.
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class OtherUserInformationModel extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Dynamic)
    public String address = "";
    @SerializeField(index = 1, type = SerializeType.Dynamic)
    public String authentication = "";
    @SerializeField(index = 2, type = SerializeType.Dynamic)
    public String bindedMobilePhone = "";
    @SerializeField(index = 3, type = SerializeType.Dynamic)
    public String birthday = "";
    @SerializeField(index = 4, type = SerializeType.Dynamic)
    public String email = "";
    @SerializeField(index = 5, type = SerializeType.Int10)
    public int experience;
    @SerializeField(index = 6, type = SerializeType.Dynamic)
    public String gender = "";
    @SerializeField(index = 7, type = SerializeType.Dynamic)
    public String mobilephone = "";
    @SerializeField(index = 8, type = SerializeType.Dynamic)
    public String postCode = "";
    @SerializeField(index = 9, type = SerializeType.Boolean)
    public boolean signUpdate;
    @SerializeField(index = 10, type = SerializeType.Dynamic)
    public String telephone = "";
    @SerializeField(index = 11, type = SerializeType.Dynamic)
    public String userName = "";
    @SerializeField(index = 12, type = SerializeType.Int10)
    public int vipGrade;
    @SerializeField(index = 13, type = SerializeType.Dynamic)
    public String userID = "";
    @SerializeField(index = 14, type = SerializeType.Dynamic)
    public String vipGradeRemark = "";
    public ArrayList<String> userIconList = new ArrayList<String>();
    @SerializeField(index = 15, type = SerializeType.Dynamic)
    public String nickname = "";
}
