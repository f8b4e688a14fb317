/*
 * Manages saved 12306 accounts: a header row shows the current login, and tapping it opens a
 * dialog listing saved accounts with an "add" footer, or the login page when none are saved. The
 * dialog and its adapter are built lazily on first use and kept in fields. The header, the footer
 * and img_debug share this activity's onClick. Deleting an account asks for confirmation, then
 * removes it locally, refreshes the list and header, and unbinds it through JsTrainApi. onResume
 * reloads the list and header so changes made on the login page appear on return.
 */
package com.zt.train.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.SimpleActionView;
import com.zt.base.model.User;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.AccountAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

/**
 * Reached by router path "/train/manage12306Accounts" as well as by direct intent.
 */
@Route(path = "/train/manage12306Accounts")
public class T6AccountSettingActivity extends ZTBaseActivity implements AdapterView.OnItemClickListener,
        AccountAdapter.AccountDeleteListener {

    private SimpleActionView t6AccountView;
    /**
     * Built together with accountDialog in createAccountDialog, so both are null until the header
     * is first tapped with saved accounts present.
     */
    private AccountAdapter accountAdapter;
    private Dialog accountDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5347, 1) != null) {
            PatchDispatcher.getPatch(5347, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t6_account_setting);
        initTitle();
        initView();
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(5347, 2) != null) {
            PatchDispatcher.getPatch(5347, 2).dispatch(2, new Object[0], this);
            return;
        }

        initTitle("12306账号管理");
    }

    /**
     * Clicks on the "T6Account" row go to this activity's onClick, where it is matched by
     * reference, not by id.
     */
    protected void initView() {
        if (PatchDispatcher.getPatch(5347, 3) != null) {
            PatchDispatcher.getPatch(5347, 3).dispatch(3, new Object[0], this);
            return;
        }

        CollectionView collectionView = (CollectionView) findViewById(R.id.account_setting_collection);
        t6AccountView = (SimpleActionView) collectionView.findViewByName("T6Account");
        if (t6AccountView != null) {
            t6AccountView.setOnClickListener(this);
        }
    }

    /**
     * Shows the current 12306 user's login or "未登录" when there is none or its login is empty; the
     * text is always main colour. Called on resume and after a deletion.
     */
    protected void inflaterT6Account() {
        if (PatchDispatcher.getPatch(5347, 4) != null) {
            PatchDispatcher.getPatch(5347, 4).dispatch(4, new Object[0], this);
            return;
        }

        if (t6AccountView == null) {
            return;
        }
        User t6User = UserUtil.getUserInfo().getT6User();
        if (t6User != null && !TextUtils.isEmpty(t6User.getLogin())) {
            t6AccountView.setDescription(t6User.getLogin());
        } else {
            t6AccountView.setDescription("未登录");
        }
        t6AccountView.getTxtDescription().setTextColor(AppViewUtil.getColorById(this, R.color.main_color));
    }

    /**
     * The adapter gets this activity as delete listener, so its delete buttons reach onDelClick;
     * item taps go to onItemClick. The only button, "取消", just dismisses.
     */
    private void createAccountDialog() {
        if (PatchDispatcher.getPatch(5347, 5) != null) {
            PatchDispatcher.getPatch(5347, 5).dispatch(5, new Object[0], this);
            return;
        }

        accountAdapter = new AccountAdapter(this, UserUtil.getUserInfo().getT6UserList());
        accountAdapter.setDeleteListener(this);
        LinearLayout parentLayout = new LinearLayout(T6AccountSettingActivity.this);
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ListView listView = new ListView(this);
        parentLayout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.line_color)));
        listView.setDividerHeight(1);
        listView.setFadingEdgeLength(0);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(createAddAccountFooter());
        listView.setAdapter(accountAdapter);

        accountDialog = new CommonDialog.Builder(this).setTitle("12306账号").setPositive("取消").setContentView(parentLayout)
                .setPositiveColor(getResources().getColor(R.color.main_color))
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchDispatcher.getPatch(5348, 1) != null) {
                            PatchDispatcher.getPatch(5348, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }

                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * The footer's id item_add_layout is how onClick recognises taps on it.
     */
    private View createAddAccountFooter() {
        if (PatchDispatcher.getPatch(5347, 6) != null) {
            return (View) PatchDispatcher.getPatch(5347, 6).dispatch(6, new Object[0], this);
        }

        LinearLayout footerLayout = new LinearLayout(this);
        footerLayout.setId(R.id.item_add_layout);
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout.setBackgroundResource(R.drawable.selector_bg_white_gray_light);
        View addLayout = LayoutInflater.from(this).inflate(R.layout.item_add, footerLayout, false);
        footerLayout.addView(addLayout);
        AppViewUtil.setText(addLayout, R.id.item_add_text, "添加新账号");

        footerLayout.setOnClickListener(this);
        return footerLayout;
    }

    /**
     * Creates the dialog on first use; later calls alternate between showing and dismissing the
     * same instance.
     */
    private void toggleAccountDialog() {
        if (PatchDispatcher.getPatch(5347, 7) != null) {
            PatchDispatcher.getPatch(5347, 7).dispatch(7, new Object[0], this);
            return;
        }

        if (accountDialog == null) {
            createAccountDialog();
        }
        if (accountDialog.isShowing()) {
            accountDialog.dismiss();
        } else {
            accountDialog.show();
        }
    }

    /**
     * Deleting the current account also runs logoutT6 and clears the "zl_last_book_passengers"
     * preference. The user is removed from stored data before the adapter and header are
     * refreshed, so both show the reduced list. The server-side unbind comes last.
     */
    private void removeT6Account(User removeUser) {
        if (PatchDispatcher.getPatch(5347, 8) != null) {
            PatchDispatcher.getPatch(5347, 8).dispatch(8, new Object[]{removeUser}, this);
            return;
        }

        if (removeUser.isCurrentUser()) {
            logoutT6();
            ZTSharePrefs.getInstance().remove("zl_last_book_passengers");
        }
        UserUtil.getUserInfo().deleteT6User(removeUser);
        accountAdapter.setListData(UserUtil.getUserInfo().getT6UserList());
        inflaterT6Account();

        unbindT6Account(removeUser);
    }

    private void unbindT6Account(User removeUser) {
        if (PatchDispatcher.getPatch(5347, 9) != null) {
            PatchDispatcher.getPatch(5347, 9).dispatch(9, new Object[]{removeUser}, this);
            return;
        }

        // The empty ZTCallbackBase ignores the result; local removal has already happened whether
        // or not this succeeds.
        JsTrainApi.getInstance().logoutUser(removeUser, new ZTCallbackBase<Object>());
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5347, 10) != null) {
            PatchDispatcher.getPatch(5347, 10).dispatch(10, new Object[0], this);
            return;
        }

        super.onResume();

        // Skipped until the dialog exists; the dialog loads a fresh list when it is created.
        if (accountAdapter != null) {
            accountAdapter.setListData(UserUtil.getUserInfo().getT6UserList());
        }
        inflaterT6Account();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5347, 11) != null) {
            PatchDispatcher.getPatch(5347, 11).dispatch(11, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // With one or more saved accounts the tap toggles the account dialog; with a null or empty
        // list it opens 12306 login.
        if (v == t6AccountView) {
            if (UserUtil.getUserInfo().getT6UserList() != null && UserUtil.getUserInfo().getT6UserList().size() > 0) {
                toggleAccountDialog();
            } else {
                TrainPageNavigator.openT6Login(this);
            }
        } else if (id == R.id.item_add_layout) {
            // This branch only runs from the footer, which exists only inside the created dialog,
            // so accountDialog is set here.
            accountDialog.dismiss();
            TrainPageNavigator.openLogin(this, new User());
        } else if (id == R.id.img_debug) {
            startActivity(new Intent(this, DebugSettingActivity.class));
        }
        // The base class handles the click after this class's branches have run.
        super.onClick(v);
    }

    /**
     * Closes the account dialog before the confirmation dialog appears; removal happens only on
     * confirm, and the account dialog is not reopened.
     */
    @Override
    public void onDelClick(final User user) {
        if (PatchDispatcher.getPatch(5347, 12) != null) {
            PatchDispatcher.getPatch(5347, 12).dispatch(12, new Object[]{user}, this);
            return;
        }

        accountDialog.dismiss();
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {

            @Override
            public void onSelect(boolean confirm) {
                if (PatchDispatcher.getPatch(5349, 1) != null) {
                    PatchDispatcher.getPatch(5349, 1).dispatch(1, new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (confirm) {
                    removeT6Account(user);
                }
            }
        }, "温馨提示", "确定删除账号 : " + user.getLogin(), "取消", "确定", false);
    }

    /**
     * A saved account opens login prefilled with that User; a null item opens login with a blank
     * User.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(5347, 13) != null) {
            PatchDispatcher.getPatch(5347, 13).dispatch(13, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }

        accountDialog.dismiss();
        User data = (User) accountAdapter.getItem(position);
        if (data != null) {
            TrainPageNavigator.openLogin(this, data);
        } else {
            TrainPageNavigator.openLogin(this, new User());
        }
    }

    protected void logoutT6() {
        if (PatchDispatcher.getPatch(5347, 14) != null) {
            PatchDispatcher.getPatch(5347, 14).dispatch(14, new Object[0], this);
            return;
        }

        JsTrainApi.getInstance().getServerTime(new ZTCallbackBase<String>());
    }
}
