/*
 * Holds one static user-info delegate that is set at runtime and forwards each query to it. Before
 * a delegate is set, string queries return an empty string and login checks return false, so
 * callers need no null check.
 */
package ctrip.android.basebusiness.login;

/**
 * 用于获取loginbase的数据
 *
 */
public class CTUserInfoProvider {
    public interface ICTUserInfoProvider{
        String getUserID();
        String getUserName();
        String getUserAuth();
        boolean isMemberLogin();
        boolean isNonMemberLogin();
    }
    private static ICTUserInfoProvider ictUserInfoProvider;

    /**
     * 获取用户ID
     */
    public static String getUserID(){
        if (ictUserInfoProvider == null)
            return "";
        return ictUserInfoProvider.getUserID();
    }

    /**
     * 获取用户名
     */
    public static String getUserName(){
        if (ictUserInfoProvider == null)
            return "";
        return ictUserInfoProvider.getUserName();
    }

    /**
     * 获取用户的Auth
     */
    public static String getUserAuth(){
        if (ictUserInfoProvider == null)
            return "";
        return ictUserInfoProvider.getUserAuth();
    }

    /**
     * 是否处于MemberLogin状态
     */
    public static boolean isMemberLogin(){
        if (ictUserInfoProvider == null)
            return false;
        return ictUserInfoProvider.isMemberLogin();
    }

    /**
     * 是否处于NonMemberLogin状态
     */
    public static boolean isNonMemberLogin(){
        if (ictUserInfoProvider == null)
            return false;
        return ictUserInfoProvider.isNonMemberLogin();
    }

    /**
     * Replaces any earlier delegate. Passing null returns every query to those defaults.
     */
    public static void setIctUserInfoProvider(ICTUserInfoProvider ictUserInfoProvider) {
        CTUserInfoProvider.ictUserInfoProvider = ictUserInfoProvider;
    }
}
