/*
 * Passes a business-token lookup on to a single provider set through a static setter. With no
 * provider set, the lookup returns null and makes no call.
 */
package ctrip.android.login.provider;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public class CTLoginSOTPProvider
{
  private static CTLoginSOTPProvider.ICtripSOTPProvider iCtripSOTPProvider;

  public static ResponseModel getResponseModel(String businessToken)
  {
    if (iCtripSOTPProvider == null) {
      return null;
    }
    return iCtripSOTPProvider.getResponseModel(businessToken);
  }

  public static void setICtripSOTPProvider(CTLoginSOTPProvider.ICtripSOTPProvider provider)
  {
    iCtripSOTPProvider = provider;
  }

  public static abstract interface ICtripSOTPProvider
  {
    public abstract ResponseModel getResponseModel(String businessToken);
  }
}
