/*
 * Supplies a user-info provider that reports no user: every ID, name and auth getter returns null,
 * and both login checks return false. One shared instance is created lazily under a class lock by
 * getInstance.
 */
package ctrip.common.user;

import ctrip.android.basebusiness.login.CTUserInfoProvider;

public class NullUserInfoProvider implements CTUserInfoProvider.ICTUserInfoProvider {
    private static NullUserInfoProvider instance = null;

    public static synchronized NullUserInfoProvider getInstance() {
        if (instance == null) {
            instance = new NullUserInfoProvider();
        }
        return instance;
    }

    @Override
    public String getUserID() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserAuth() {
        return null;
    }

    @Override
    public boolean isMemberLogin() {
        return false;
    }

    @Override
    public boolean isNonMemberLogin() {
        return false;
    }
}
