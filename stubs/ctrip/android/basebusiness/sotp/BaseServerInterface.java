// Stand-in for the SOTP framework's listener of a request's life (start, success, failure, cancel).
package ctrip.android.basebusiness.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public interface BaseServerInterface {
    void bussinessStar(SenderResultModel senderResultModel);

    void bussinessSuccess(String token, ResponseModel responseModel, boolean isGoBack);

    void bussinessFail(String token, ResponseModel responseModel, boolean isGoBack);

    void bussinessCancel(String token, ResponseModel responseModel);
}
