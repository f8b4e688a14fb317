/*
 * Process-wide holder for the IM account, cached in memory and persisted as JSON in shared
 * preferences under one key. setAccount writes both, while loadAccount refills the cache from
 * storage, so getAccount returns null until one of them has run. Each method defers to a
 * PatchDispatcher patch under id 751 when one exists.
 */
package com.weltarex.bus.im;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

public class IMAccountManager {
    private IMAccountModel account;

    private static final String ACCOUNT_KEY = "ky20180606_im_account";
    private static volatile IMAccountManager instance;

    public static IMAccountManager getInstance() {
        if (PatchDispatcher.getPatch(751, 1) != null) {
            return (IMAccountManager) PatchDispatcher.getPatch(751, 1).dispatch(1, new Object[0], null);
        }
        // Double-checked locking; the volatile field lets the unlocked first read see a fully
        // constructed instance.
        if (instance == null) {
            synchronized (IMAccountManager.class) {
                if (instance == null) {
                    instance = new IMAccountManager();
                }
            }
        }
        return instance;
    }

    public void loadAccount() {
        if (PatchDispatcher.getPatch(751, 2) != null) {
            PatchDispatcher.getPatch(751, 2).dispatch(2, new Object[0], this);
        } else {
            String jsonAccount = SharedPreferencesHelper.getString(ACCOUNT_KEY, "");
            // An empty or absent stored value, or JSON that fails to parse, leaves the cached
            // account as it was.
            if (StringUtil.strIsNotEmpty(jsonAccount)) {
                try {
                    account = JsonTools.getBean(jsonAccount, IMAccountModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public IMAccountModel getAccount() {
        if (PatchDispatcher.getPatch(751, 3) != null) {
            return (IMAccountModel) PatchDispatcher.getPatch(751, 3).dispatch(3, new Object[0], this);
        }
        return account;
    }

    public void setAccount(IMAccountModel accountModel) {
        if (PatchDispatcher.getPatch(751, 4) != null) {
            PatchDispatcher.getPatch(751, 4).dispatch(4, new Object[]{accountModel}, this);
        } else {
            this.account = accountModel;
            // Serializes the new value under the same key that loadAccount reads back.
            SharedPreferencesHelper.commitData(ACCOUNT_KEY, JsonTools.getJsonString(this.account));
        }
    }

}
