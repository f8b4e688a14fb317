/*
 * Holds one process-wide device-info provider, set through a static setter, and passes both
 * device-info reads on to it. Until a provider is set, or after null is set, both reads return
 * null.
 */
package ctrip.android.login.provider;

import java.util.Map;

import org.json.JSONObject;

public class CTDeviceInfoProvider
{
  private static CTDeviceInfoProvider.IDeviceInfoProvider iDeviceInfoProvider;

  public static JSONObject getDeviceInfo()
  {
    if (iDeviceInfoProvider == null) {
      return null;
    }
    return iDeviceInfoProvider.getDeviceInfo();
  }

  public static Map<String, String> getDeviceInfoMap()
  {
    if (iDeviceInfoProvider == null) {
      return null;
    }
    return iDeviceInfoProvider.getDeviceInfoMap();
  }

  public static void setIDeviceInfoProvider(CTDeviceInfoProvider.IDeviceInfoProvider provider)
  {
    iDeviceInfoProvider = provider;
  }

  public static abstract interface IDeviceInfoProvider
  {
    public abstract JSONObject getDeviceInfo();

    public abstract Map<String, String> getDeviceInfoMap();
  }
}
