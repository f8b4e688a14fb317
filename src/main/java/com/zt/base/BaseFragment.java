/*
 * Base fragment that restores its hidden/shown state across recreation, takes the host activity in
 * onAttach and parses a JSON "script_data" intent extra, and logs a page view each time it becomes
 * user-visible. Subclasses supply page ids, page info and hooks by overriding methods whose
 * defaults return empty values or do nothing. The activity and context fields set in onAttach are
 * shared by the status bar, dialog and toast helpers, which mostly do nothing while activity is
 * still null. pageviewIdentify is created in onActivityCreated and is sent with every page and
 * trace log. getInitScriptParams reads scriptData, so it only finds intent data after onAttach has
 * run.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.config.Config;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.ZTClickListener;
import com.zt.base.uc.InitExtParams;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Both interfaces are given empty bodies here, so a subclass overrides only the callbacks it
 * needs.
 */
public class BaseFragment extends Fragment implements ZTClickListener, InitExtParams {
    /**
     * Same key as the "script_data" literal read from the intent in onAttach; getInitScriptParams
     * also reads it from a saved bundle, though onSaveInstanceState in this class writes only the
     * hidden flag.
     */
    public static final String KEY_SCRIPT_DATA = "script_data";
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "stateSveIsHidden";

    /**
     * Stays 0 until onActivityCreated assigns it; getUBTOptionsMap sends it as the "PVSpecify"
     * string, for example "0" before that point.
     */
    protected int pageviewIdentify;

    /**
     * Stays null unless the intent extra or a saved bundle holds a string that parses as JSON.
     */
    protected JSONObject scriptData;
    protected Context context = null;
    protected Activity activity = null;
    /**
     * Read and cleared only by isFirstDisplay(), which gates onPageFirstDisplay.
     */
    private boolean isFirstDisplay = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every method in this class starts with the same check. When PatchDispatcher.getPatch
        // returns a handler for the method's id, that handler gets the arguments and this instance,
        // and the whole body below, super call included, is skipped.
        if (PatchDispatcher.getPatch(1196, 1) != null) {
            PatchDispatcher.getPatch(1196, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            // A first creation has a null bundle and skips this block. On recreation the flag
            // saved by onSaveInstanceState decides between hide and show; a bundle without the key
            // yields false, so the fragment is shown.
            if (savedInstanceState != null) {
                boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
                // This uses the fragment's own manager, and the transaction is committed at once
                // from inside onCreate.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (isSupportHidden) {
                    ft.hide(this);
                } else {
                    ft.show(this);
                }
                ft.commit();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(1196, 2) != null) {
            PatchDispatcher.getPatch(1196, 2).dispatch(2, new Object[]{outState}, this);
        } else {
            super.onSaveInstanceState(outState);
            // isHidden() is captured here so that onCreate can reapply it after the fragment is
            // rebuilt.
            outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        }

    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchDispatcher.getPatch(1196, 3) != null) {
            PatchDispatcher.getPatch(1196, 3).dispatch(3, new Object[]{activity}, this);
        } else {
            super.onAttach(activity);
            // Both fields point to the same host, and the helpers below test activity for null
            // before they use it.
            this.activity = activity;
            this.context = activity;
            // If the extra is missing or empty, scriptData keeps its current value. Malformed JSON
            // only prints a stack trace, so scriptData stays null on the first attach.
            String scriptDataStr = this.activity.getIntent().getStringExtra("script_data");
            if (StringUtil.strIsNotEmpty(scriptDataStr)) {
                try {
                    this.scriptData = new JSONObject(scriptDataStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1196, 4) != null) {
            PatchDispatcher.getPatch(1196, 4).dispatch(4, new Object[]{savedInstanceState}, this);
        } else {
            super.onActivityCreated(savedInstanceState);

            // Registration here is paired with unregister in onDestroy, so an override of either
            // method that skips the super call leaves the two unbalanced.
            EventBus.getDefault().register(this);

            // A new identifier is made each time the host activity is created; getUBTOptionsMap
            // attaches it to page and trace logs.
            pageviewIdentify = UBTMobileAgent.getInstance().createPageviewIdentify();
        }

    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(1196, 5) != null) {
            PatchDispatcher.getPatch(1196, 5).dispatch(5, new Object[0], this);
        } else {
            super.onResume();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(1196, 6) != null) {
            PatchDispatcher.getPatch(1196, 6).dispatch(6, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            // Only a true hint triggers logging. The first true also calls onPageFirstDisplay
            // before the page log, so the sequence true, false, true fires the hook once and logs
            // the page twice.
            if (isVisibleToUser) {
                if (isFirstDisplay()) {
                    onPageFirstDisplay();
                }
                actionLogPage();
            }
        }

    }

    private void actionLogPage() {
        if (PatchDispatcher.getPatch(1196, 7) != null) {
            PatchDispatcher.getPatch(1196, 7).dispatch(7, new Object[0], this);
        } else {
            // generatePageId picks an id by app type, and generatePageInfo returns null unless a
            // subclass overrides it. A null or empty page id skips logging, which is the default
            // when no subclass supplies an id.
            String pageId = generatePageId();
            Map<String, Object> pageInfo = generatePageInfo();
            if (!StringUtil.strIsEmpty(pageId)) {
                LogUtil.logPage(pageId, pageInfo, getUBTOptionsMap());
            }
        }

    }

    /**
     * 埋点 pageId
     *
     * @param zxPageId zx下的pageId
     * @param tyPageId ty下的pageId
     */
    public void actionZTLogPage(String zxPageId, String tyPageId) {
        if (PatchDispatcher.getPatch(1196, 8) != null) {
            PatchDispatcher.getPatch(1196, 8).dispatch(8, new Object[]{zxPageId, tyPageId}, this);
        } else if (AppUtil.isZXApp()) {
            LogUtil.logPage(zxPageId, null, getUBTOptionsMap());
        } else {
            LogUtil.logPage(tyPageId, null, getUBTOptionsMap());
        }
    }

    /**
     * logOrder
     *
     * @param orderType 订单类型
     * @param zxOrderId ZX对应订单Id
     * @param tyOrderId TY对应订单Id
     */
    public void logOrder(String orderType, String zxOrderId, String tyOrderId) {
        if (PatchDispatcher.getPatch(1196, 9) != null) {
            PatchDispatcher.getPatch(1196, 9).dispatch(9, new Object[]{orderType, zxOrderId, tyOrderId}, this);
        } else if (AppUtil.isZXApp()) {
            LogUtil.logOrder(orderType, zxOrderId, null);
        } else {
            LogUtil.logOrder(orderType, tyOrderId, null);
        }
    }

    protected void logTrace(String key, Object value) {
        if (PatchDispatcher.getPatch(1196, 10) != null) {
            PatchDispatcher.getPatch(1196, 10).dispatch(10, new Object[]{key, value}, this);
        } else {
            // Unlike logCode, trace events carry the PVSpecify option so that they tie to the
            // current page view.
            LogUtil.logTrace(key, value, getUBTOptionsMap());
        }
    }

    protected void logCode(String eventId) {
        if (PatchDispatcher.getPatch(1196, 11) != null) {
            PatchDispatcher.getPatch(1196, 11).dispatch(11, new Object[]{eventId}, this);
        } else {
            // Forwards with null data, so both overloads end in the same LogUtil.logCode call.
            logCode(eventId, null);
        }
    }

    protected void logCode(String eventName, Map<String, Object> data) {
        if (PatchDispatcher.getPatch(1196, 12) != null) {
            PatchDispatcher.getPatch(1196, 12).dispatch(12, new Object[]{eventName, data}, this);
        } else {
            LogUtil.logCode(eventName, data);
        }
    }

    protected Map<String, Object> generatePageInfo() {
        // The default page info is null; LogUtil.logPage receives it unchanged.
        return PatchDispatcher.getPatch(1196, 13) != null ? (Map) PatchDispatcher.getPatch(1196, 13).dispatch(13, new Object[0], this) : null;
    }

    private Map<String, String> getUBTOptionsMap() {
        Map<String, String> optionsMap;
        if (PatchDispatcher.getPatch(1196, 14) != null) {
            optionsMap = (Map) PatchDispatcher.getPatch(1196, 14).dispatch(14, new Object[0], this);
        } else {
            optionsMap = new HashMap<>();
            // String concatenation turns the int into its decimal text, for example 42 becomes
            // "42".
            optionsMap.put("PVSpecify", "" + pageviewIdentify);
        }
        return optionsMap;
    }

    private String generatePageId() {
        // The zx check comes first, so an app for which both checks are true uses
        // zxGeneratePageId. Only when neither holds does tyGeneratePageId answer.
        return PatchDispatcher.getPatch(1196, 15) != null ? (String) PatchDispatcher.getPatch(1196, 15).dispatch(15, new Object[0], this) : AppUtil.isZXApp() ? zxGeneratePageId() : AppUtil.isBusApp() ? generateBusPageId() : tyGeneratePageId();
    }

    protected String zxGeneratePageId() {
        // The default "" makes actionLogPage skip logging until a subclass returns a real id.
        return PatchDispatcher.getPatch(1196, 16) != null ? (String) PatchDispatcher.getPatch(1196, 16).dispatch(16, new Object[0], this) : "";
    }

    protected String tyGeneratePageId() {
        return PatchDispatcher.getPatch(1196, 17) != null ? (String) PatchDispatcher.getPatch(1196, 17).dispatch(17, new Object[0], this) : "";
    }

    protected String generateBusPageId() {
        return PatchDispatcher.getPatch(1196, 18) != null ? (String) PatchDispatcher.getPatch(1196, 18).dispatch(18, new Object[0], this) : "";
    }

    public void setStatusBarColor(int color) {
        if (PatchDispatcher.getPatch(1196, 19) != null) {
            PatchDispatcher.getPatch(1196, 19).dispatch(19, new Object[]{new Integer(color)}, this);
        } else if (activity != null) {
            StatusBarUtil.setColor(activity, color);
        }

    }

    public void setStatusBarColor(int color, int alpha) {
        if (PatchDispatcher.getPatch(1196, 20) != null) {
            PatchDispatcher.getPatch(1196, 20).dispatch(20, new Object[]{new Integer(color), new Integer(alpha)}, this);
        } else if (activity != null) {
            StatusBarUtil.setColor(activity, color, alpha);
        }

    }

    public void setStatusBarForImageView(View imageView) {
        if (PatchDispatcher.getPatch(1196, 21) != null) {
            PatchDispatcher.getPatch(1196, 21).dispatch(21, new Object[]{imageView}, this);
        } else if (activity != null) {
            StatusBarUtil.setTranslucentForImageView(activity, imageView);
        }

    }

    public void setStatusBarForImageView(int statusBarAlpha, View imageView) {
        if (PatchDispatcher.getPatch(1196, 22) != null) {
            PatchDispatcher.getPatch(1196, 22).dispatch(22, new Object[]{new Integer(statusBarAlpha), imageView}, this);
        } else if (activity != null) {
            StatusBarUtil.setTranslucentForImageView(activity, statusBarAlpha, imageView);
        }

    }

    public void setStatusBarTransparent() {
        if (PatchDispatcher.getPatch(1196, 23) != null) {
            PatchDispatcher.getPatch(1196, 23).dispatch(23, new Object[0], this);
        } else if (activity != null) {
            StatusBarUtil.setTransparent(activity);
        }

    }

    public void setStatusBarTranslucent(int statusBarAlpha) {
        if (PatchDispatcher.getPatch(1196, 24) != null) {
            PatchDispatcher.getPatch(1196, 24).dispatch(24, new Object[]{new Integer(statusBarAlpha)}, this);
        } else if (activity != null) {
            StatusBarUtil.setTranslucent(activity, statusBarAlpha);
        }

    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(1196, 25) != null) {
            PatchDispatcher.getPatch(1196, 25).dispatch(25, new Object[0], this);
        } else {
            super.onDestroy();
            // Pairs with the register call in onActivityCreated.
            EventBus.getDefault().unregister(this);
        }

    }

    public UITitleBarView initTitle(View fragmentView, String title, int rightImage) {
        // A colour of 0 selects the default white title bar; the right side shows an image with
        // the given resource id.
        return PatchDispatcher.getPatch(1196, 26) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 26).dispatch(26, new Object[]{fragmentView, title, new Integer(rightImage)}, this) : setRightTitle(fragmentView, title, rightImage, 0);
    }

    public UITitleBarView initTitleSetColor(View fragmentView, String title, int rightImage, int colorInt) {
        return PatchDispatcher.getPatch(1196, 27) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 27).dispatch(27, new Object[]{fragmentView, title, new Integer(rightImage), new Integer(colorInt)}, this) : setRightTitle(fragmentView, title, rightImage, colorInt);
    }

    public UITitleBarView initTitle(View fragmentView, String title, String right) {
        return PatchDispatcher.getPatch(1196, 28) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 28).dispatch(28, new Object[]{fragmentView, title, right}, this) : setRightTitle(fragmentView, title, right, 0);
    }

    public UITitleBarView initTitleSetColor(View fragmentView, String title, String right, int colorInt) {
        return PatchDispatcher.getPatch(1196, 29) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 29).dispatch(29, new Object[]{fragmentView, title, right, new Integer(colorInt)}, this) : setRightTitle(fragmentView, title, right, colorInt);
    }

    public static UITitleBarView initTitle(View rootView, String title) {
        // Static, so the patch receives null in place of an instance. This builds the title bar
        // with a back button on the left.
        return PatchDispatcher.getPatch(1196, 30) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 30).dispatch(30, new Object[]{rootView, title}, null) : setTitle(rootView, title, 0);
    }

    public static UITitleBarView initTitleSetColor(View rootView, String title, int colorInt) {
        return PatchDispatcher.getPatch(1196, 31) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 31).dispatch(31, new Object[]{rootView, title, new Integer(colorInt)}, null) : setTitle(rootView, title, colorInt);
    }

    public UITitleBarView initCenterTitle(View rootView, String title) {
        // Passes colour 0, which means white background with black title text.
        return PatchDispatcher.getPatch(1196, 32) != null ? (UITitleBarView) PatchDispatcher.getPatch(1196, 32).dispatch(32, new Object[]{rootView, title}, this) : initCenterTitle(rootView, title, 0);
    }

    public UITitleBarView initCenterTitle(View rootView, String title, int colorInt) {
        if (PatchDispatcher.getPatch(1196, 33) != null) {
            return (UITitleBarView) PatchDispatcher.getPatch(1196, 33).dispatch(33, new Object[]{rootView, title, new Integer(colorInt)}, this);
        } else {
            // The root view must contain R.id.titleBarView; if it does not, findViewById returns
            // null and the next line throws a NullPointerException.
            UITitleBarView titleBar = (UITitleBarView) rootView.findViewById(R.id.titleBarView);
            // The white background is set before the branch below, which then sets the background
            // again for both cases.
            titleBar.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
            titleBar.setTitleTextSize(20);
            titleBar.setTitleText(title);

            // 0 works as the "no colour" marker, so a colour int equal to 0 cannot be chosen as a
            // background. Any other value gives that background with white title and right text.
            if (colorInt == 0) {
                titleBar.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
                titleBar.setTitleTextColor("#000000");
            } else {
                titleBar.setTitleBackgroundByColor(colorInt);
                titleBar.setTitleTextColor("#FFFFFF");
                titleBar.setRightTextColor("#FFFFFF");
            }
            return titleBar;
        }
    }

    private static UITitleBarView setTitle(View rootView, String title, int colorInt) {
        if (PatchDispatcher.getPatch(1196, 34) != null) {
            return (UITitleBarView) PatchDispatcher.getPatch(1196, 34).dispatch(34, new Object[]{rootView, title, new Integer(colorInt)}, null);
        } else {
            UITitleBarView titleBar = (UITitleBarView) rootView.findViewById(R.id.titleBarView);
            titleBar.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
            titleBar.setTitleTextSize(20);
            titleBar.setTitleText(title);

            // The inflater comes from the title bar's own context, so this static method needs no
            // fragment instance.
            LayoutInflater inflater = (LayoutInflater) titleBar.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            // Inflated with no parent; setLeftView below attaches it to the title bar.
            View leftView = inflater.inflate(R.layout.layout_title_back, null);

            // Default scheme: white background, black title, right text in Config.MAIN_COLOR, and
            // the back icon as set in the layout. With a colour, the text turns white and the back
            // icon is swapped for the white variant.
            if (colorInt == 0) {
                titleBar.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
                titleBar.setTitleTextColor("#000000");
                titleBar.setRightTextColor(Config.MAIN_COLOR);
            } else {
                titleBar.setTitleBackgroundByColor(colorInt);
                titleBar.setTitleTextColor("#FFFFFF");
                titleBar.setRightTextColor("#FFFFFF");

                ImageView imgView = (ImageView) leftView.findViewById(R.id.iv);
                imgView.setImageResource(R.drawable.btn_back_left_white);
            }

            // The second argument is the inner back layout, passed along with the whole left view.
            titleBar.setLeftView(leftView, leftView.findViewById(R.id.flayBackLayout));
            return titleBar;
        }
    }

    private static UITitleBarView setRightTitle(View rootView, String title,
                                               int imageResId, int colorInt) {
        if (PatchDispatcher.getPatch(1196, 35) != null) {
            return (UITitleBarView) PatchDispatcher.getPatch(1196, 35).dispatch(35, new Object[]{rootView, title, new Integer(imageResId), new Integer(colorInt)}, null);
        } else {
            // Starts from the static builder, so the bar has the back button and colour scheme,
            // then adds a right image view.
            UITitleBarView ctripTitleBarView = initTitleSetColor(rootView, title, colorInt);
            LayoutInflater inflater = (LayoutInflater) ctripTitleBarView.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_title_right, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.ivRight);
            // The resource id is applied as given, with no check.
            imgView.setImageResource(imageResId);
            ctripTitleBarView.setRightView(view, view.findViewById(R.id.flayRightLayout));
            return ctripTitleBarView;
        }
    }

    private static UITitleBarView setRightTitle(View rootView, String title, String rightText, int colorInt) {
        if (PatchDispatcher.getPatch(1196, 36) != null) {
            return (UITitleBarView) PatchDispatcher.getPatch(1196, 36).dispatch(36, new Object[]{rootView, title, rightText, new Integer(colorInt)}, null);
        } else {
            UITitleBarView ctripTitleBarView = initTitleSetColor(rootView, title, colorInt);
            // The text variant sets only right text; its colour was already chosen by
            // initTitleSetColor.
            ctripTitleBarView.setRightText(rightText);
            return ctripTitleBarView;
        }
    }


    public void showProgressDialog(String content) {
        if (PatchDispatcher.getPatch(1196, 37) != null) {
            PatchDispatcher.getPatch(1196, 37).dispatch(37, new Object[]{content}, this);
        } else {
            // activity is passed even when it is still null, unlike the status bar helpers.
            BaseBusinessUtil.showLoadingDialog(activity, content);
        }

    }

    public void showProgressDialog(String content, long cb_id) {
        if (PatchDispatcher.getPatch(1196, 38) != null) {
            PatchDispatcher.getPatch(1196, 38).dispatch(38, new Object[]{content, new Long(cb_id)}, this);
        } else {
            // Cancelling the loading dialog cancels the pending rule-server callback with the id
            // cb_id; closing it through dissmissDialog does not go through this listener.
            BaseBusinessUtil.showLoadingDialog(activity, content, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (PatchDispatcher.getPatch(1197, 1) != null) {
                        // Inside the listener, this is the anonymous listener, not the fragment,
                        // which is why its patch uses a separate id group.
                        PatchDispatcher.getPatch(1197, 1).dispatch(1, new Object[]{dialog}, this);
                    } else {
                        BaseApplication.getApp().getRuleServer().breakCallback(cb_id);
                    }
                }
            });
        }
    }

    public void dissmissDialog() {
        if (PatchDispatcher.getPatch(1196, 39) != null) {
            PatchDispatcher.getPatch(1196, 39).dispatch(39, new Object[0], this);
        } else {
            BaseBusinessUtil.dissmissDialog(activity);
        }

    }

    public void showToast(String msg) {
        if (PatchDispatcher.getPatch(1196, 40) != null) {
            PatchDispatcher.getPatch(1196, 40).dispatch(40, new Object[]{msg}, this);
        } else if (StringUtil.strIsNotEmpty(msg) && activity != null) {
            // Messages longer than 15 characters open a warning dialog and shorter ones a toast: a
            // 16-character text gets the dialog and a 15-character text the toast. A null or empty
            // message or a missing activity shows nothing.
            if (msg.length() > 15) {
                BaseBusinessUtil.showWaringDialog(activity, msg);
            } else {
                ToastView.showToast(msg, activity);
            }
        }

    }

    public void showToast(int strId) {
        if (PatchDispatcher.getPatch(1196, 41) != null) {
            PatchDispatcher.getPatch(1196, 41).dispatch(41, new Object[]{new Integer(strId)}, this);
        } else if (this.getActivity() != null) {
            ToastView.showToast(this.getResources().getString(strId), this.getActivity());
        }

    }

    public boolean hasNetwork() {
        // Returns false while the fragment is detached, whatever the network state.
        return PatchDispatcher.getPatch(1196, 42) != null ? ((Boolean) PatchDispatcher.getPatch(1196, 42).dispatch(42, new Object[0], this)).booleanValue() : this.getActivity() != null && AppUtil.isNetworkAvailable(this.getActivity());
    }

    /**
     * Like hasNetwork, but hands AppUtil the R.string.simple_network_error resource along with the
     * activity.
     */
    public boolean hasNetworkMsg() {
        return PatchDispatcher.getPatch(1196, 43) != null ? ((Boolean) PatchDispatcher.getPatch(1196, 43).dispatch(43, new Object[0], this)).booleanValue() : this.getActivity() != null && AppUtil.isNetworkAvailableMsg(this.getActivity(), R.string.simple_network_error);
    }


    public void showWaringMessage(String msg) {
        if (PatchDispatcher.getPatch(1196, 44) != null) {
            PatchDispatcher.getPatch(1196, 44).dispatch(44, new Object[]{msg}, this);
        } else {
            // Any loading dialog is closed first so that the warning is not shown under it.
            this.dissmissDialog();
            BaseBusinessUtil.showWaringDialog(this.getActivity(), msg);
        }

    }


    public void addUmentEventWatch(String key, String label) {
        if (PatchDispatcher.getPatch(1196, 45) != null) {
            PatchDispatcher.getPatch(1196, 45).dispatch(45, new Object[]{key, label}, this);
        } else {
            try {
                // A null or empty label sends a plain Umeng event and the code "c_" + key.
                // Otherwise, for example key "pay" with label "ok", both the Umeng event and the
                // "c_pay" code carry the map {value: ok}. Any exception is caught and dropped.
                if (label == null || label.equals("")) {
                    MobclickAgent.onEvent(this.getActivity(), key);
                    this.logCode("c_" + key);
                } else {
                    HashMap<String, String> eventMap = new HashMap<>();
                    eventMap.put("value", label);
                    MobclickAgent.onEvent(this.getActivity(), key, eventMap);
                    HashMap<String, Object> codeMap = new HashMap<>();
                    codeMap.put("value", label);
                    this.logCode("c_" + key, codeMap);
                }
            } catch (Exception e) {
            }

        }


    }

    public void addUmentEventWatch(String key) {
        if (PatchDispatcher.getPatch(1196, 46) != null) {
            PatchDispatcher.getPatch(1196, 46).dispatch(46, new Object[]{key}, this);
        } else {
            // An empty label takes the branch without a value map.
            this.addUmentEventWatch(key, "");
        }

    }


    @Override
    public void onZTViewClick(BaseView baseView) {
        // Default does nothing; subclasses override it to handle JSON-view clicks.
        if (PatchDispatcher.getPatch(1196, 47) != null) {
            PatchDispatcher.getPatch(1196, 47).dispatch(47, new Object[]{baseView}, this);
        }

    }

    protected String getFragmentName() {
        if (PatchDispatcher.getPatch(1196, 48) != null) {
            return (String) PatchDispatcher.getPatch(1196, 48).dispatch(48, new Object[0], this);
        }
        // Lowercases the first character of the simple class name and adds "Fragment" when the
        // name lacks it: "OrderListFragment" becomes "orderListFragment" and "OrderList" also
        // becomes "orderListFragment".
        String fragmentName = getClass().getSimpleName();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fragmentName.substring(0, 1).toLowerCase(Locale.CHINA)).append(fragmentName.substring(1));
        if (!fragmentName.endsWith("Fragment")) {
            stringBuilder.append("Fragment");
        }
        return stringBuilder.toString();
    }

    protected void loadRemark(View rootView) {
        if (PatchDispatcher.getPatch(1196, 49) != null) {
            PatchDispatcher.getPatch(1196, 49).dispatch(49, new Object[]{rootView}, this);
        } else {
            // The remark key is derived from the fragment name, for example
            // "orderListFragmentConfigRemark".
            AppViewUtil.loadRemark(rootView, getFragmentName() + "ConfigRemark");
        }

    }

    private boolean isFirstDisplay() {
        if (PatchDispatcher.getPatch(1196, 50) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1196, 50).dispatch(50, new Object[0], this)).booleanValue();
        }
        // Returns true only on the first call
        if (isFirstDisplay) {
            // Nothing in this class sets the flag back to true, so onPageFirstDisplay runs at most
            // once per instance.
            isFirstDisplay = false;
            return true;
        }
        return false;
    }

    protected void onPageFirstDisplay() {
        // Empty hook that setUserVisibleHint calls just before the first page log.
        if (PatchDispatcher.getPatch(1196, 51) != null) {
            PatchDispatcher.getPatch(1196, 51).dispatch(51, new Object[0], this);
        }

    }

    @Override
    public void initExt(String extData) {
        // Empty default; subclasses that accept extra data override this and initExtraBundle.
        if (PatchDispatcher.getPatch(1196, 52) != null) {
            PatchDispatcher.getPatch(1196, 52).dispatch(52, new Object[]{extData}, this);
        }

    }

    @Override
    public void initExtraBundle(Bundle bundle) {
        if (PatchDispatcher.getPatch(1196, 53) != null) {
            PatchDispatcher.getPatch(1196, 53).dispatch(53, new Object[]{bundle}, this);
        }

    }

    /**
     * 实例化传递过来的json
     */
    protected <T> T getInitScriptParams(Class<T> clazz) {
        // Passes a null bundle, so only scriptData from onAttach is used.
        return PatchDispatcher.getPatch(1196, 54) != null ? (T) PatchDispatcher.getPatch(1196, 54).dispatch(54, new Object[]{clazz}, this) : getInitScriptParams(clazz, null);
    }

    /**
     * 实例化传递过来的json
     */
    protected <T> T getInitScriptParams(Class<T> clazz, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1196, 55) != null) {
            return (T) PatchDispatcher.getPatch(1196, 55).dispatch(55, new Object[]{clazz, savedInstanceState}, this);
        } else {
            T t = null;
            // A non-empty string in the saved bundle replaces scriptData when it parses. A parse
            // failure keeps the earlier value, so intent data set in onAttach still applies.
            if (savedInstanceState != null) {
                String scriptDataStr = savedInstanceState.getString(KEY_SCRIPT_DATA);
                if (StringUtil.strIsNotEmpty(scriptDataStr)) {
                    try {
                        this.scriptData = new JSONObject(scriptDataStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Returns null when no script data exists or JsonUtil.toObject throws, so callers must
            // handle null.
            if (scriptData != null) {
                SYLog.d("getInitScriptParams -> script_data is " + this.scriptData.toString());
                try {
                    t = JsonUtil.toObject(this.scriptData, clazz);
                } catch (Exception e) {
                    t = null;
                }

            }
            return t;
        }
    }
}
