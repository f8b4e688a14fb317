package ctrip.android.login.util;

public class CheckDoubleClick
{
  private static long lastClickTime = 0L;

  // A click within 500 ms of the last accepted one counts as a double click.
  public static boolean isFastDoubleClick()
  {
    long currentTime = System.currentTimeMillis();
    long interval = currentTime - lastClickTime;
    // Only accepted clicks move lastClickTime. An interval of zero or less counts as a new click.
    if ((0L < interval) && (interval < 500L))
      return true;
    lastClickTime = currentTime;
    return false;
  }
}
