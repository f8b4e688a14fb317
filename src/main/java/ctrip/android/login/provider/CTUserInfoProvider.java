/*
 * Routes user-identity queries (auth, ID, name and login state) to one statically registered
 * provider, so callers need not know which implementation answers. With no provider set, the
 * string queries return an empty string and the login checks return false.
 */
package ctrip.android.login.provider;

public class CTUserInfoProvider
{
  private static CTUserInfoProvider.ICTUserInfoProvider ictUserInfoProvider;

  public static String getUserAuth()
  {
    if (ictUserInfoProvider == null) {
      return "";
    }
    return ictUserInfoProvider.getUserAuth();
  }

  public static String getUserID()
  {
    if (ictUserInfoProvider == null) {
      return "";
    }
    return ictUserInfoProvider.getUserID();
  }

  public static String getUserName()
  {
    if (ictUserInfoProvider == null) {
      return "";
    }
    return ictUserInfoProvider.getUserName();
  }

  public static boolean isMemberLogin()
  {
    if (ictUserInfoProvider != null) {
      return ictUserInfoProvider.isMemberLogin();
    }
    return false;
  }

  public static boolean isNonMemberLogin()
  {
    if (ictUserInfoProvider != null) {
      return ictUserInfoProvider.isNonMemberLogin();
    }
    return false;
  }

  /**
   * Replaces any earlier provider; passing null brings back the empty-string and false defaults.
   */
  public static void setIctUserInfoProvider(CTUserInfoProvider.ICTUserInfoProvider provider)
  {
    ictUserInfoProvider = provider;
  }

  public static abstract interface ICTUserInfoProvider
  {
    public abstract String getUserAuth();

    public abstract String getUserID();

    public abstract String getUserName();

    public abstract boolean isMemberLogin();

    public abstract boolean isNonMemberLogin();
  }
}
