/*
 * Answers user-identity questions by calling the login module through the Bus with string action
 * keys. The static getters pass through a lazily created provider that implements the shared
 * user-info interface. The model getters return a fresh LoginUserInfoViewModel when the Bus
 * returns null, so reading fields on the result does not throw.
 */
package ctrip.android.login.provider;

import ctrip.android.bus.Bus;

public class User
{
  private static User.UserInfoPrivder instance;

  /**
   * Synchronized so that concurrent first calls create only one provider instance.
   */
  public static synchronized User.UserInfoPrivder get()
  {
    if (instance == null)
      instance = new User.UserInfoPrivder();
    return instance;
  }

  public static String getCachedUserID()
  {
    LoginUserInfoViewModel cachedUserModel = getCachedUserModel();
    if (cachedUserModel == null)
      return "";
    return cachedUserModel.userID;
  }

  public static LoginUserInfoViewModel getCachedUserModel()
  {
    // Asks the login module over the Bus for its cached model; a null answer becomes a new empty
    // model rather than null.
    LoginUserInfoViewModel cachedUserModel = (LoginUserInfoViewModel)Bus.callData(null, "login/getCachedUserModel");
    if (cachedUserModel != null)
      return cachedUserModel;
    return new LoginUserInfoViewModel();
  }

  public static String getUserAuth()
  {
    return get().getUserAuth();
  }

  public static String getUserID()
  {
    return get().getUserID();
  }

  public static String getUserName()
  {
    return get().getUserName();
  }

  public static LoginUserInfoViewModel getUserModel()
  {
    LoginUserInfoViewModel userModel = (LoginUserInfoViewModel)Bus.callData(null, "login/safeGetUserModel");
    if (userModel != null)
      return userModel;
    return new LoginUserInfoViewModel();
  }

  public static boolean isMemberLogin()
  {
    return get().isMemberLogin();
  }

  public static boolean isNonMemberLogin()
  {
    return get().isNonMemberLogin();
  }

  private static class UserInfoPrivder
    implements CTUserInfoProvider.ICTUserInfoProvider
  {
    public String getUserAuth()
    {
      LoginUserInfoViewModel userModel = User.getUserModel();
      if (userModel == null)
        return "";
      return userModel.authentication;
    }

    public String getUserID()
    {
      LoginUserInfoViewModel userModel = User.getUserModel();
      if (userModel == null)
        return "";
      return userModel.userID;
    }

    public String getUserName()
    {
      LoginUserInfoViewModel userModel = User.getUserModel();
      if (userModel == null)
        return "";
      return userModel.userName;
    }

    public boolean isMemberLogin()
    {
      // The Bus returns a plain Object; a non-null result is cast to Boolean, and no answer counts
      // as not logged in.
      Object result = Bus.callData(null, "login/isMemberLogin");
      if (result != null)
        return ((Boolean)result).booleanValue();
      return false;
    }

    public boolean isNonMemberLogin()
    {
      Object result = Bus.callData(null, "login/isNonMemberLogin");
      if (result != null)
        return ((Boolean)result).booleanValue();
      return false;
    }
  }
}
