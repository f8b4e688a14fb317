/*
 * Keeps static state recording whether the app was entered from WeChat and when, and lets callers
 * ask whether that mark is still fresh for a login or pay flow. Setting or clearing the mark also
 * asks the common module over the Bus to reinitialise the action-log environment when an
 * application exists, printing any exception this throws.
 */
package ctrip.android.login.util;

import ctrip.android.bus.Bus;
import ctrip.foundation.FoundationContextHolder;

public class WeChatUtil
{
  private static boolean fromWeChat = false;
  private static long markDate = System.currentTimeMillis();

  public static void clearWeChatParam()
  {
    fromWeChat = false;
    try
    {
      if (FoundationContextHolder.getApplication() != null)
        Bus.callData(FoundationContextHolder.getApplication(), "common/CtripActionLogUtil_initAppEnvironment");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  // The WeChat mark is valid for 10 minutes for login and 30 minutes for pay.
  public static boolean hasWeChatMark(WeChatBussinessType bussinessType)
  {
    if (!fromWeChat)
      return false;
    if (bussinessType == WeChatBussinessType.Login)
    {
      // The bound is inclusive: with the mark set at time T, a call at exactly T+600000 still
      // returns true, and one millisecond later it returns false.
      if (System.currentTimeMillis() - markDate <= 600000L)
        return true;
    }
    else if ((bussinessType == WeChatBussinessType.Pay) && 
      System.currentTimeMillis() - markDate <= 1800000L)
      return true;

    return false;
  }

  public static void setWeChatParam()
  {
    fromWeChat = true;
    markDate = System.currentTimeMillis();
    try
    {
      if (FoundationContextHolder.getApplication() != null)
        Bus.callData(FoundationContextHolder.getApplication(), "common/CtripActionLogUtil_initAppEnvironment");
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static enum WeChatBussinessType
  {
    Login,
    Pay
  }
}
