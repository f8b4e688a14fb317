/*
 * Shows a dialog that lists the stored T6 user accounts, with a footer for adding an account and,
 * optionally, a button that switches to the short-app-name account flow. Although the class is a
 * View, its content is shown through a CommonDialog built once in initDialog. show() re-reads the
 * user list and opens the T6 login page instead of the dialog when the list is empty. Tapping a
 * row opens login for that user. The adapter's delete callback asks for confirmation, then
 * deleteUser removes the account locally, refreshes the list, calls delListener and asks the
 * server to log the user out. The context is cast to Activity in several handlers, so it must be
 * an Activity.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zt.train.activity.TBDGSelectPassengerActivity;
import com.zt.train.adapter.AccountAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class TBT6Dialog extends View implements View.OnClickListener,
        AdapterView.OnItemClickListener, AccountAdapter.AccountDeleteListener {

    /**
     * Cast to Activity in show, onItemClick, onDelClick and onClick, so callers must pass an
     * Activity.
     */
    private Context context;
    /**
     * Created once in initDialog, and every show and dismiss goes through it, so it must exist
     * before any of those methods is called.
     */
    private Dialog dialog;
    /**
     * Also receives this object as its delete listener; its data is reloaded from UserUtil in show
     * and after each delete.
     */
    private AccountAdapter adapter; // 列表项适配器
    /**
     * Null until setUmengEventWatchListener is called, so the report made in the constructor
     * reaches no listener.
     */
    private TextCallback umengEventWatchListener;  // 友盟监控
    /**
     * Called after every local delete without a null check, so it must be non-null if a delete can
     * happen.
     */
    private OnT6DeleteListener delListener;
    /**
     * Passed to openLoginWithType when a row is tapped; the constructor without this argument
     * leaves it at 0.
     */
    private int fromType;
    /**
     * When true, the footer shows the switch button and the adapter does not highlight the current
     * account.
     */
    private  boolean showDGBuy=false;

    public interface OnT6DeleteListener {
        void onT6Delete();
    }

    public TBT6Dialog(Context context, OnT6DeleteListener delListener, int fromType,boolean showDGBuy) {
        super(context);
        // umengEventWatchListener is still null here, so without a patch this call reports
        // nothing.
        reportUmengEvent("12306AL");
        this.context = context;
        this.delListener = delListener;
        this.showDGBuy=showDGBuy;
        this.fromType = fromType;
        initDialog();
    }
    /**
     * Same as the four-argument constructor, but fromType keeps its default of 0.
     */
    public TBT6Dialog(Context context, OnT6DeleteListener delListener,boolean showDGBuy) {
        super(context);
        reportUmengEvent("12306AL");
        this.context = context;
        this.delListener = delListener;
        this.showDGBuy=showDGBuy;
        initDialog();
    }

    private void initDialog() {
        // If PatchDispatcher returns a patch object for this method's key, its dispatch runs in
        // place of the body and the method returns at once. Every method below starts with the
        // same check under its own key.
        if (PatchDispatcher.getPatch(6506, 1) != null) {
            PatchDispatcher.getPatch(6506, 1).dispatch(1, new Object[0], this);
            return;
        }

        adapter = new AccountAdapter(context, UserUtil.getUserInfo().getT6UserList());
        adapter.setDeleteListener(this);
        // The current account is highlighted only when the switch button is hidden.
        if (!showDGBuy)
        {
            adapter.setHighlightCurrent(true);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ListView listView = new ListView(context);
        layout.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
        listView.setDividerHeight(1);
        listView.setFadingEdgeLength(0);
        // The footer is added before setAdapter, because older Android releases only allow footer
        // views to be added before the adapter is set.
        listView.addFooterView(createAddFooter());
        listView.setAdapter(adapter);

        // The single positive button is labelled cancel and only closes the dialog.
        dialog = new CommonDialog.Builder(context)
                .setTitle("12306账号管理")
                .setPositive("取消")
                .setContentView(layout)
                .setPositiveColor(getResources().getColor(R.color.main_color))
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The anonymous listener has its own patch key, 6507, and passes itself as
                        // the target.
                        if (PatchDispatcher.getPatch(6507, 1) != null) {
                            PatchDispatcher.getPatch(6507, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                            return;
                        }

                        dialog.dismiss();
                    }
                }).create();
    }

    public void setUmengEventWatchListener(TextCallback umengEventWatchListener) {
        if (PatchDispatcher.getPatch(6506, 2) != null) {
            PatchDispatcher.getPatch(6506, 2).dispatch(2, new Object[]{umengEventWatchListener}, this);
            return;
        }

        this.umengEventWatchListener = umengEventWatchListener;
        reportUmengEvent("12306AL");
    }

    /**
     * Builds the list footer: an add-account row, plus a switch button and divider that are shown
     * only when showDGBuy is true.
     */
    private View createAddFooter() {

        if (PatchDispatcher.getPatch(6506, 3) != null) {
            return (View) PatchDispatcher.getPatch(6506, 3).dispatch(3, new Object[0], this);
        }

        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.item_add_layout);
        // AbsListView.LayoutParams are used because this container becomes a direct child of the
        // ListView.
        container.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setBackgroundResource(R.drawable.selector_bg_white_gray_light);

        View view = LayoutInflater.from(context).inflate(R.layout.item_tb_add,
                container,false);
        container.addView(view);
        AppViewUtil.setText(view, R.id.item_add_text, "添加新账号");
        // The click handler is set on the inflated view that has the same id as the container, so
        // onClick routes it through the item_add_layout case.
        view.findViewById(R.id.item_add_layout).setOnClickListener(this);
        TextView tvBuy=(TextView)view.findViewById(R.id.txt_dg_buy);
        tvBuy.setText("切换到"+context.getString(R.string.short_app_name)+"账号");
        tvBuy.setOnClickListener(this);
        // Visibility is only ever set to VISIBLE; when showDGBuy is false, the button and divider
        // keep whatever visibility the layout gives them.
        if (showDGBuy){
            tvBuy.setVisibility(VISIBLE);
            view.findViewById(R.id.dg_line).setVisibility(VISIBLE);
        }
        return container;
    }

    public boolean isShowing() {
        if (PatchDispatcher.getPatch(6506, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(6506, 4).dispatch(4, new Object[0], this);
        }

        return dialog.isShowing();
    }

    /**
     * Reloads the list on every call, so accounts added after construction appear. A null or empty
     * list opens the login page instead of an empty dialog.
     */
    public void show() {
        if (PatchDispatcher.getPatch(6506, 5) != null) {
            PatchDispatcher.getPatch(6506, 5).dispatch(5, new Object[0], this);
            return;
        }

        ArrayList<User> userList =UserUtil.getUserInfo().getT6UserList();
        if (null == userList || 0 == userList.size()) {
            TrainPageNavigator.openT6Login((Activity) context);
        } else {
            if (null != adapter) {
                adapter.setListData(UserUtil.getUserInfo().getT6UserList());
            }
            dialog.show();
        }
    }

    public void dismiss() {
        if (PatchDispatcher.getPatch(6506, 6) != null) {
            PatchDispatcher.getPatch(6506, 6).dispatch(6, new Object[0], this);
            return;
        }

        dialog.dismiss();
    }

    /**
     * Closes the dialog before opening login for the tapped user. If the adapter returns null for
     * the position, login opens with a new blank User.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PatchDispatcher.getPatch(6506, 7) != null) {
            PatchDispatcher.getPatch(6506, 7).dispatch(7, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }

        dialog.dismiss();
        User user = (User) adapter.getItem(position);
        if (null != user) {
            TrainPageNavigator.openLoginWithType((Activity) context, user, fromType);
        } else {
            TrainPageNavigator.openLoginWithType((Activity) context, new User(), fromType);
        }
    }


    /**
     * Closes the list first, then shows a confirmation dialog; the account is deleted only when
     * the user confirms.
     */
    @Override
    public void onDelClick(final User user) {
        if (PatchDispatcher.getPatch(6506, 8) != null) {
            PatchDispatcher.getPatch(6506, 8).dispatch(8, new Object[]{user}, this);
            return;
        }

        dialog.dismiss();
        BaseBusinessUtil.selectDialog((Activity)context, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean yesOrNo) {

                if (PatchDispatcher.getPatch(6508, 1) != null) {
                    // The boolean answer is passed to the patch as a Byte, 1 for yes and 0 for no.
                    PatchDispatcher.getPatch(6508, 1).dispatch(1, new Object[]{new Byte(yesOrNo?(byte)1:(byte)0)}, this);
                    return;
                }

                if(yesOrNo){
                    deleteUser(user);
                }
            }
        }, "温馨提示", "确定删除账号 : " + user.getLogin(), "取消", "确定",false);
    }

    /**
     * Handles the two footer controls by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6506, 9) != null) {
            PatchDispatcher.getPatch(6506, 9).dispatch(9, new Object[]{v}, this);
            return;
        }

        switch (v.getId()) {
            case R.id.item_add_layout:
                dialog.dismiss();
                TrainPageNavigator.openLogin((Activity) context, new User());
                break;
            case R.id.txt_dg_buy:
                reportUmengEvent("12307AL_zhixing");
                dialog.dismiss();
                Intent intent=new Intent(context, TBDGSelectPassengerActivity.class);
                // FLAG_ACTIVITY_FORWARD_RESULT makes the new activity return its result to
                // whatever started the host activity, which is finished right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                context.startActivity(intent);
                ((Activity)context).finish();
                break;
            default:
                break;
        }
    }

    /**
     * When the deleted account is the current one, this first posts the "t6_logout" event, calls
     * logoutT6 and removes the saved "zl_last_book_passengers" preference. It then removes the
     * user from the store, reloads the adapter from the updated list, notifies delListener and
     * finally requests the server logout.
     */
    private void deleteUser(User user) {

        if (PatchDispatcher.getPatch(6506, 10) != null) {
            PatchDispatcher.getPatch(6506, 10).dispatch(10, new Object[]{user}, this);
            return;
        }

        if (user.isCurrentUser()){
            // Posts the value 1 under the tag "t6_logout", so only subscribers registered for that
            // tag receive it.
            EventBus.getDefault().post(1, "t6_logout");
            logoutT6();
            ZTSharePrefs.getInstance().remove("zl_last_book_passengers");
        }
        UserUtil.getUserInfo().deleteT6User(user);
        adapter.setListData(UserUtil.getUserInfo().getT6UserList());
        delListener.onT6Delete();
        deleteUserOnServer(user);
    }

    /**
     * Protected, so subclasses can replace it. The body only requests the server time with a
     * default callback and ignores the result.
     */
    protected void logoutT6() {
        if(PatchDispatcher.getPatch(6506, 11) != null){
            PatchDispatcher.getPatch(6506, 11).dispatch(11, new Object[0], this);
            return;
        }
        JsTrainApi.getInstance().getServerTime(new ZTCallbackBase<String>());
    }

    private void deleteUserOnServer(User user) {

        if (PatchDispatcher.getPatch(6506, 12) != null) {
            PatchDispatcher.getPatch(6506, 12).dispatch(12, new Object[]{user}, this);
            return;
        }

        // Uses a default ZTCallbackBase, so nothing here reacts to whether the server logout
        // succeeds.
        JsTrainApi.getInstance().logoutUser(user, new ZTCallbackBase<Object>());
    }

    /**
     * Forwards the event id to the watch listener when one is set; otherwise the id is dropped.
     */
    private void reportUmengEvent(String id) {

        if (PatchDispatcher.getPatch(6506, 13) != null) {
            PatchDispatcher.getPatch(6506, 13).dispatch(13, new Object[]{id}, this);
            return;
        }

        if (null != umengEventWatchListener) {
            umengEventWatchListener.onResult(id);
        }
    }
}
