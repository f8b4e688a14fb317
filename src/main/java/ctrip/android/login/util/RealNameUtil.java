/*
 * Asks the server, through an SOA HTTP request, whether the user has passed real-name checks, and
 * reports the result through the login manager's callback. On success or failure, a fragment
 * tagged CheckRealName is first removed from the activity's fragment manager. The callback then
 * gets 0 for verified, 1 for not verified, and -1 for a failed request, an unparsable result or a
 * non-zero return code.
 */
package ctrip.android.login.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.CheckUserReakName;
import ctrip.foundation.util.JsonUtils;

public class RealNameUtil
{
  public static void checkRealName(Context context, final CtripLoginManager.CheckRealNameCallBack realNameCallBack)
  {
    // The context must be a CtripBaseActivity, or this cast throws ClassCastException; a null
    // context skips the request, and the callback is then never called.
    CtripBaseActivity activity = (CtripBaseActivity)context;
    if (activity != null)
    {
      final FragmentManager fragmentManager = activity.getSupportFragmentManager();
      SOAHTTPHelperV2.getInstance().sendRequest(new CheckUserReakName.CheckUerRealNameRequest(), CheckUserReakName.CheckUerRealNameResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckUserReakName.CheckUerRealNameResponse>()
      {
        public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e)
        {
          CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
          realNameCallBack.onCheckResult(-1, "请求失败");
        }

        public void onSuccess(CheckUserReakName.CheckUerRealNameResponse response)
        {
          CtripFragmentExchangeController.removeFragment(fragmentManager, "CheckRealName");
          CheckUserReakName.CheckResultModel model = JsonUtils.parse(response.Result, CheckUserReakName.CheckResultModel.class);
          if ((model != null) && (model.returnCode == 0))
          {
            if (model.isRealName)
            {
              realNameCallBack.onCheckResult(0, model.message);
              return;
            }
            realNameCallBack.onCheckResult(1, model.message);
            return;
          }
          realNameCallBack.onCheckResult(-1, model != null ? model.message : "请求失败");
        }
      });
    }
  }
}
