/*
 * Lists IM groups, resolving the IM account first. An account loaded through IMAccountManager is
 * used directly; otherwise one is fetched from ImApi and handed to the manager. Both paths end in
 * loadGroups, which fills the adapter from the group request.
 */
package com.weltarex.bus.im;

import android.os.Bundle;
import android.widget.ListView;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.GroupListAdapter;
import com.weltarex.bus.api2.ImApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 群聊列表：先取本地保存的 IM 账号，没有则注册一个，再按账号拉取群组。
 */
public class BusConversationListActivity extends BaseBusIMActivity {

    private GroupListAdapter groupAdapter;
    private final ImApi imApi = new ImApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_conversation_list);
        initTitle("群聊");
        // The adapter is attached before any request, so loadGroups only has to hand it new data.
        groupAdapter = new GroupListAdapter(this);
        ((ListView) findViewById(R.id.bus_conversation_list)).setAdapter(groupAdapter);

        // loadAccount is called first so that getAccount can return an account stored earlier.
        IMAccountManager.getInstance().loadAccount();
        IMAccountModel account = IMAccountManager.getInstance().getAccount();
        if (account != null) {
            loadGroups(account);
        } else {
            showBusLoadingDialog();
            imApi.fetchAccount(new BaseApiImpl.IPostListener<ApiReturnValue<IMAccountModel>>() {
                @Override
                public void post(ApiReturnValue<IMAccountModel> result) {
                    dismissBusLoadingDialog();
                    if (result != null && result.isOk() && result.getReturnValue() != null) {
                        // The fetched account is handed to the manager before groups are loaded
                        // with it.
                        IMAccountManager.getInstance().setAccount(result.getReturnValue());
                        loadGroups(result.getReturnValue());
                    } else {
                        showToast(result == null ? "获取账号失败" : result.getMessage());
                    }
                }
            });
        }
    }

    private void loadGroups(IMAccountModel account) {
        showBusLoadingDialog();
        imApi.fetchGroups(account, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<IMGroupModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<IMGroupModel>> result) {
                dismissBusLoadingDialog();
                // Unlike the account step, an OK result with a null return value still goes to the
                // adapter.
                if (result != null && result.isOk()) {
                    groupAdapter.setGroups(result.getReturnValue());
                } else {
                    showToast(result == null ? "获取群组失败" : result.getMessage());
                }
            }
        });
    }
}
