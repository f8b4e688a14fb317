/*
 * The message center lists notifications stored through TrainDBUtil. The user can open one, delete
 * one with a long press, or clear all of them from the title bar, and a login prompt covers the
 * list while no user is logged in. onCreate sets up the title bar, clears the message-hint
 * preference, builds the views, loads notifyList from the database and then binds the adapter. The
 * loading step must come after setupTitleBar and initViews, because it toggles those views.
 * notifyList is the shared state the adapter displays, reloaded after deletions. Two
 * config-labelled buttons open order enquiry in a web page and online chat through a configured
 * action.
 */
package com.zt.train.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.NotifyModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.NotifyAdapter;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 消息列表页
 */
public class NotifyListActivity extends BaseActivity implements
        NotifyAdapter.OnNotifyListener {

    private UITitleBarView titleBar;
    private ListView notifyListView;
    private RelativeLayout noDataLayout;
    private ArrayList<NotifyModel> notifyList = null;
    private NotifyAdapter notifyAdapter;
    private ViewGroup noLoginLayout;

    private LoginUserInfoViewModel loginUserModel;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5097, 1) != null) {
            PatchDispatcher.getPatch(5097, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt_notify_list);
        setupTitleBar();
        // Clearing "is_need_show_message_hint" on opening marks pending messages as seen for
        // whatever code reads that flag.
        clearMessageHint();
        loginUserModel = LoginManager.safeGetUserModel();
        initViews();
        // The list must be loaded before initAdapter, because the adapter is first constructed
        // with notifyList.
        refreshNotifyList();
        initAdapter();
    }

    private void setupTitleBar() {
        if (PatchDispatcher.getPatch(5097, 2) != null) {
            PatchDispatcher.getPatch(5097, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The right-hand title button clears all messages after a confirmation dialog.
        titleBar = initTitle("消息中心", "清空");
        titleBar.setButtonClickListener(new IButtonClickListener() {

            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(5098, 1) != null) {
                    PatchDispatcher.getPatch(5098, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                super.right(v);
                BaseBusinessUtil.selectDialog(NotifyListActivity.this,
                        new OnSelectDialogListener() {

                            @Override
                            public void onSelect(boolean isCancel) {
                                if (PatchDispatcher.getPatch(5099, 1) != null) {
                                    PatchDispatcher.getPatch(5099, 1).dispatch(1, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                // The code deletes when onSelect reports isCancel as true; when it
                                // is false, nothing happens.
                                if (isCancel) {
                                    TrainDBUtil.getInstance()
                                            .deleteAllNotify();
                                    // Reloads notifyList and switches the page to its empty state
                                    // when nothing remains.
                                    refreshNotifyList();
                                }
                            }

                        }, "温馨提示", "确定要清空所有消息吗?", "取消", "确定");
            }

        });
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5097, 3) != null) {
            PatchDispatcher.getPatch(5097, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.onResume();
        // The return value is ignored; it runs on every resume so that the login prompt hides as
        // soon as the user comes back logged in.
        isLoggedIn();
    }

    private void clearMessageHint(){
        if (PatchDispatcher.getPatch(5097, 4) != null) {
            PatchDispatcher.getPatch(5097, 4).dispatch(4, new Object[0], this);
            return;
        }
        ZTSharePrefs.getInstance().putBoolean("is_need_show_message_hint", false);
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(5097, 5) != null) {
            PatchDispatcher.getPatch(5097, 5).dispatch(5, new Object[0], this);
            return;
        }
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        notifyListView = (ListView) findViewById(R.id.listNotify);
        TextView rightButtonView = (TextView) findViewById(R.id.btnRightChat);
        TextView leftButtonView = (TextView) findViewById(R.id.btnLeftNotify);

        leftButtonView.setText(ZTConfig.getString("notify_list_left_button", "火车票订单咨询"));
        // Each button reads its label from config with a default; it is hidden only when config
        // returns an empty label, and otherwise shows that label or the default.
        leftButtonView.setVisibility(StringUtil.strIsEmpty(ZTConfig.getString("notify_list_left_button", "火车票订单咨询")) ? View.GONE : View.VISIBLE);
        rightButtonView.setText(ZTConfig.getString("notify_list_right_button", "在线客服"));
        rightButtonView.setVisibility(StringUtil.strIsEmpty(ZTConfig.getString(
                "notify_list_right_button", "在线客服")) ? View.GONE : View.VISIBLE);
        leftButtonView.setOnClickListener(this);
        rightButtonView.setOnClickListener(this);

        noLoginLayout = (ViewGroup) findViewById(R.id.layNoLogin);
        loginButton = (Button) findViewById(R.id.btnLoginTY);
        // Non-TY clients get a different login button label; TY keeps the label from the layout.
        if (Config.clientType != Config.ClientType.TY) {
            loginButton.setText("登录我的账号");
        }
        loginButton.setOnClickListener(this);
    }

    private boolean isLoggedIn() {
        if (PatchDispatcher.getPatch(5097, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(5097, 6).dispatch(6, new Object[0], this);
        }
        if (LoginManager.safeGetUserModel() == null) {
            noLoginLayout.setVisibility(View.VISIBLE);
            return false;
        } else {
            noLoginLayout.setVisibility(View.GONE);
            return true;
        }
    }

    private void refreshNotifyList() {
        if (PatchDispatcher.getPatch(5097, 7) != null) {
            PatchDispatcher.getPatch(5097, 7).dispatch(7, new Object[0], this);
            return;
        }
        notifyList = TrainDBUtil.getInstance().getNotifyList();
        // The list, the no-data layout and the clear button switch together, so clearing is not
        // offered when there is nothing to clear.
        if (notifyList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            notifyListView.setVisibility(View.GONE);
            titleBar.getRightLayout().setVisibility(View.GONE);
        } else {
            notifyListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            titleBar.getRightLayout().setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        if (PatchDispatcher.getPatch(5097, 8) != null) {
            PatchDispatcher.getPatch(5097, 8).dispatch(8, new Object[0], this);
            return;
        }
        bindAdapter();
    }

    private void bindAdapter() {
        if (PatchDispatcher.getPatch(5097, 9) != null) {
            PatchDispatcher.getPatch(5097, 9).dispatch(9, new Object[0], this);
            return;
        }
        // An existing adapter gets the new list; otherwise one is created. In both cases it is set
        // on the ListView and given this activity as listener.
        if (notifyAdapter != null) {
            notifyAdapter.setListData(notifyList);
        } else {
            notifyAdapter = new NotifyAdapter(this, notifyList,
                    R.layout.list_item_zt_notify);
        }
        notifyListView.setAdapter(notifyAdapter);
        notifyAdapter.setOnNotifyListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5097, 10) != null) {
            PatchDispatcher.getPatch(5097, 10).dispatch(10, new Object[]{v}, this);
            return;
        }
        // Each button opens its screen and records an event name with addUmentEventWatch.
        int id = v.getId();
        if (id == R.id.btnRightChat) {
            openOnlineChat(this);
            addUmentEventWatch("HOME_notice_tiexiaoer");
        } else if (id == R.id.btnLeftNotify) {
            openOrderCheck();
            addUmentEventWatch("HOME_notice_ordercheck");
        } else if (id == R.id.btnLoginTY) {
            BaseActivityHelper.switchToLoginTyActivity(this);
        }
    }

    private void openOrderCheck() {
        if (PatchDispatcher.getPatch(5097, 11) != null) {
            PatchDispatcher.getPatch(5097, 11).dispatch(11, new Object[0], this);
            return;
        }
        // The configured URL is a format string whose %s takes the user's authentication value;
        // with no user, "...auth=%s" becomes "...auth=".
        String url = ZTConfig.getString("online_chat_url_v2");
        LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
        TrainPageNavigator.openWebPage(this, "", String.format(url, userModel != null ? userModel.authentication : ""));
    }

    /**
     * Static, so other screens can open chat with any Context; the patch hook therefore passes a
     * null receiver.
     */
    public static void openOnlineChat(Context context) {
        if (PatchDispatcher.getPatch(5097, 12) != null) {
            PatchDispatcher.getPatch(5097, 12).dispatch(12, new Object[]{context}, (Object) null);
            return;
        }
        JSONObject action = ZTConfig.getJSONObject("online_chat_action");
        // The template is read from params "_url", falling back to params "url" when "_url" is
        // empty.
        String _url = action.optJSONObject("params").optString("_url");
        if (StringUtil.strIsEmpty(_url)) {
            _url = action.optJSONObject("params").optString("url");
        }
        String userID = "";
        LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
        if (userModel != null)
            userID = userModel.authentication;

        String url;
        // The second %s is one of four codes, chosen by whether this is the ZX app and whether a
        // T6 user exists; the first %s is the authentication value or "".
        if (AppUtil.isZXApp())
            url = UserUtil.getUserInfo().getT6User() != null ? String.format(_url, userID, "zxAZgrzx12306All")
                    : String.format(_url, userID, "zxAZgrzxdgAll");
        else
            url = UserUtil.getUserInfo().getT6User() != null ? String.format(_url, userID, "tieyouAZ12306All")
                    : String.format(_url, userID, "weltarexAZFAQAll");
        try {
            // The formatted URL, with its extra query flag, goes into "url" and the template is
            // written back to "_url". A JSONException is only printed, and the action still runs.
            url += "&supportUploadPhotoes=1";
            action.optJSONObject("params").put("url", url);
            action.optJSONObject("params").put("_url", _url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtil.runAction(context, action);
    }

    @Override
    public void onNotifyClick(final NotifyModel model) {
        if (PatchDispatcher.getPatch(5097, 13) != null) {
            PatchDispatcher.getPatch(5097, 13).dispatch(13, new Object[]{model}, this);
            return;
        }
        // The content field doubles as the destination. Values starting with "http" open a web
        // page, values starting with "{", "class:", "rule:" or "uri" run as an app action, and
        // anything else is shown as notice text. A null content does nothing.
        String url = model.getContent();
        if (url != null) {
            // The model is marked read in memory and in the database before navigating, and
            // notifyDataSetChanged redraws the row in its read state.
            model.setFlag("Y");
            TrainDBUtil.getInstance().readNotify(model.getId());
            if (url.startsWith("http")) {
                TrainPageNavigator.openWebPage(context, model.getTitle(), url);
            } else if (url.startsWith("{") || url.startsWith("class:") || url.startsWith("rule:") || url.startsWith("uri")) {
                AppUtil.runAction(context, url);
            } else {
                BaseActivityHelper.ShowPublicNoticeActivity(context, model.getTitle(), url);
            }
            notifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNotifyLongClick(final NotifyModel model) {
        if (PatchDispatcher.getPatch(5097, 14) != null) {
            PatchDispatcher.getPatch(5097, 14).dispatch(14, new Object[]{model}, this);
            return;
        }
        BaseBusinessUtil.selectDialog(NotifyListActivity.this,
                new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isCancel) {
                        if (PatchDispatcher.getPatch(5100, 1) != null) {
                            PatchDispatcher.getPatch(5100, 1).dispatch(1, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isCancel) {
                            // The list is reloaded only after a successful delete, and the no-data
                            // layout appears once it is empty.
                            if (TrainDBUtil.getInstance().deleteNotify(model.getId())) {
                                // 如果数据库删除成功，刷新数据库数据
                                notifyList = TrainDBUtil.getInstance().getNotifyList();
                                if (notifyList.size() == 0) noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                // 如果数据库删除未成功，提示删除失败
                                showToastMessage("删除失败");
                            }
                        }
                        // The adapter is reset on every outcome; after a failure or a cancel it
                        // simply receives the unchanged list.
                        notifyAdapter.setListData(notifyList);
                        notifyAdapter.notifyDataSetChanged();
                    }

                }, "温馨提示", "确定删除该条消息？", "取消", "确定");
    }

}
