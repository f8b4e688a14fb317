// Stand-in for the SOTP framework's business hook: the app supplies how a request is executed and where responses go.
package ctrip.android.basebusiness.sotp;

import java.util.List;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

public interface ISOTPBusiness {
    BusinessResponseEntity excuteData(BusinessRequestEntity requestEntity);

    void putResponseModel(String businessCode, ResponseModel responseModel);

    boolean isHttpToTcpEnabled();

    List<String> getHttpToTcpBlackList();

    List<String> getHttpToTcpWhiteList();
}
