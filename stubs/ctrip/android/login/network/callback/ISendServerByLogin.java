// Stand-in for the login SDK's ISendServerByLogin: the app's way of sending a login request and reading it as the given bean class.
package ctrip.android.login.network.callback;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

public interface ISendServerByLogin {
    BusinessResponseEntity sendServer(BusinessRequestEntity entity, Class<?> responseEntityClass);
}
