/*
 * Wraps a CommonDialog that lists the saved T6 accounts from UserUtil and routes each choice to a
 * login screen. Tapping a row opens login for that account, and the footer row opens login with a
 * blank User. A row's delete action asks for confirmation before removing the account locally,
 * notifying the OnT6DeleteListener and logging the account out through JsTrainApi. Navigation goes
 * through the Fragment when one was given; otherwise, navigation and the delete prompt cast the
 * Context to Activity. Every method other than the constructors first hands its call to a
 * PatchDispatcher patch if one is registered under its id, then skips its own body.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.User;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.AccountAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;

public class T6Dialog extends View implements View.OnClickListener,
        AdapterView.OnItemClickListener, AccountAdapter.AccountDeleteListener {

    private Context context;
    private Fragment fragment;
    private Dialog dialog;
    private AccountAdapter adapter;

    /**
     * Used for the positive button; it only closes the dialog it is called for.
     */
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick (DialogInterface dialog, int which) {
            if (PatchDispatcher.getPatch(6504, 1) != null)
            {
                PatchDispatcher.getPatch(6504, 1).dispatch(1, new Object[]{dialog, which}, this);
                return;
            }

            dialog.dismiss();
        }
    };

    /**
     * Called after an account has been removed locally and the list refreshed, and before the
     * remote logout is sent.
     */
    public interface OnT6DeleteListener {
        void onT6Delete ();
    }

    /**
     * Called without a null check in deleteAccount, so deleting an account needs a non-null
     * listener.
     */
    private OnT6DeleteListener listener;

    /**
     * The dialog is built at once, so UserUtil's user info must be available at construction.
     */
    public T6Dialog (Fragment fragment, OnT6DeleteListener listener) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.listener = listener;
        initDialog();
    }

    public T6Dialog (Context context, OnT6DeleteListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    private void initDialog () {
        if (PatchDispatcher.getPatch(6503, 1) != null)
        {
            PatchDispatcher.getPatch(6503, 1).dispatch(1, new Object[0], this);
            return;
        }

        // The adapter starts with the account list as of construction; show() reloads it before
        // each display.
        adapter = new AccountAdapter(context, UserUtil.getUserInfo().getT6UserList());
        adapter.setDeleteListener(this);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));

        ListView listView = new ListView(context);
        linearLayout.addView(listView, new LinearLayout.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
        listView.setDividerHeight(1);
        listView.setFadingEdgeLength(0);
        // The add row sits below all account rows as a list footer and has its own click handler.
        listView.addFooterView(createFooterView());
        listView.setAdapter(adapter);

        dialog = new CommonDialog.Builder(context).setTitle("12306账号")
                .setPositive("取消")
                .setContentView(linearLayout)
                .setPositiveColor(getResources().getColor(R.color.main_color))
                .setOnPositiveClickListener(onClickListener)
                .create();
    }

    private View createFooterView () {
        if (PatchDispatcher.getPatch(6503, 2) != null)
        {
            return (View) PatchDispatcher.getPatch(6503, 2).dispatch(2, new Object[0], this);
        }

        LinearLayout footer = new LinearLayout(context);
        footer.setId(R.id.item_add_layout);
        footer.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        footer.setBackgroundResource(R.drawable.selector_bg_white_gray_light);

        View addView = LayoutInflater.from(context).inflate(R.layout.item_add, footer, false);
        footer.addView(addView);

        AppViewUtil.setText(addView, R.id.item_add_text, "添加新账号");
        // Footer taps go to onClick, which opens login with a blank User.
        footer.setOnClickListener(this);
        return footer;
    }

    public boolean isShowing () {
        if (PatchDispatcher.getPatch(6503, 3) != null)
        {
            return (boolean) PatchDispatcher.getPatch(6503, 3).dispatch(3, new Object[0], this);
        }

        return dialog.isShowing();
    }

    public void show () {
        if (PatchDispatcher.getPatch(6503, 4) != null)
        {
            PatchDispatcher.getPatch(6503, 4).dispatch(4, new Object[0], this);
            return;
        }

        ArrayList<User> userList = UserUtil.getUserInfo().getT6UserList();
        // With no saved accounts the dialog is not shown; the user goes straight to login instead.
        if (userList == null || userList.size() == 0) {
            if (fragment != null) {
                TrainPageNavigator.openLoginFromFragment(fragment);
            } else {
                TrainPageNavigator.openT6Login((Activity) context);
            }
        } else {
            if (adapter != null) {
                // Reloads the list so that accounts added or removed since construction appear.
                adapter.setListData(UserUtil.getUserInfo().getT6UserList());
            }
            dialog.show();
        }
    }

    public void dismiss () {
        if (PatchDispatcher.getPatch(6503, 5) != null)
        {
            PatchDispatcher.getPatch(6503, 5).dispatch(5, new Object[0], this);
            return;
        }

        dialog.dismiss();
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(6503, 6) != null)
        {
            PatchDispatcher.getPatch(6503, 6).dispatch(6, new Object[]{parent, view, position, id}, this);
            return;
        }

        // The list closes before navigating, so it is not left open behind the login screen.
        dialog.dismiss();
        User user = (User) adapter.getItem(position);
        // A null item for this position falls back to a blank User, so login opens with no account
        // filled in.
        if (user == null) user = new User();

        if (fragment != null) {
            TrainPageNavigator.openLoginFragmentWithUser(fragment, user);
        } else {
            TrainPageNavigator.openLogin((Activity) context, user);
        }
    }

    @Override
    public void onDelClick (final User user) {
        if (PatchDispatcher.getPatch(6503, 7) != null)
        {
            PatchDispatcher.getPatch(6503, 7).dispatch(7, new Object[]{user}, this);
            return;
        }

        // The list dialog closes before the confirmation prompt opens, and nothing here reopens it
        // afterwards.
        dialog.dismiss();
        BaseBusinessUtil.selectDialog((Activity) context, new OnSelectDialogListener() {
            @Override
            public void onSelect (boolean isConfirm) {
                if (PatchDispatcher.getPatch(6505, 1) != null)
                {
                    PatchDispatcher.getPatch(6505, 1).dispatch(1, new Object[]{isConfirm ? (byte) 1 : (byte) 0}, this);
                    return;
                }

                // Only a confirm answer deletes. A cancel answer leaves the account and the list
                // untouched. The prompt text includes the account's login.
                if (isConfirm) {
                    deleteAccount(user);
                }
            }
        }, "温馨提示", "确定删除账号 : " + user.getLogin(), "取消", "确定", false);
    }

    @Override
    public void onClick (View v) {
        if (PatchDispatcher.getPatch(6503, 8) != null)
        {
            PatchDispatcher.getPatch(6503, 8).dispatch(8, new Object[]{v}, this);
            return;
        }

        dialog.dismiss();
        if (fragment != null) {
            TrainPageNavigator.openLoginFragmentWithUser(fragment, new User());
        } else {
            TrainPageNavigator.openLogin((Activity) context, new User());
        }
    }

    private void deleteAccount(User user) {
        if (PatchDispatcher.getPatch(6503, 9) != null)
        {
            PatchDispatcher.getPatch(6503, 9).dispatch(9, new Object[]{user}, this);
            return;
        }

        // For the current account, logoutT6 runs and the stored last-booked-passengers preference
        // is removed before the local delete.
        if (user.isCurrentUser()) {
            logoutT6();
            ZTSharePrefs.getInstance().remove("zl_last_book_passengers");
        }
        // Order is local removal, then adapter refresh, then listener callback, then the remote
        // logout request.
        UserUtil.getUserInfo().deleteT6User(user);
        adapter.setListData(UserUtil.getUserInfo().getT6UserList());
        listener.onT6Delete();
        deleteT6UserRemotely(user);
    }

    protected void logoutT6() {
        if (PatchDispatcher.getPatch(6503, 10) != null)
        {
            PatchDispatcher.getPatch(6503, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Sends a server-time request through JsTrainApi with a plain ZTCallbackBase. It is
        // protected, so a subclass can replace this step.
        JsTrainApi.getInstance().getServerTime(new ZTCallbackBase<String>());
    }

    private void deleteT6UserRemotely(User user) {
        if (PatchDispatcher.getPatch(6503, 11) != null)
        {
            PatchDispatcher.getPatch(6503, 11).dispatch(11, new Object[]{user}, this);
            return;
        }

        // Asks JsTrainApi to log out the removed account, passing a plain ZTCallbackBase.
        JsTrainApi.getInstance().logoutUser(user, new ZTCallbackBase<Object>());
    }
}
