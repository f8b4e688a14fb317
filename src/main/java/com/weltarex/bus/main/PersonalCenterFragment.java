/*
 * Runs the personal center tab: it inflates a menu of rows, sends every row tap to one click
 * handler, and refreshes the account label each time the fragment resumes. Each lifecycle and
 * helper method first asks PatchDispatcher for a patch under class id 765 and its own method
 * index; when one exists, the patch runs instead of the method's body. The click handler branches
 * on the tapped view id. Login-gated rows either open a CRN page or an in-app web page, or send
 * the user to the login screen. Other rows open web pages through Navigator, the feedback screen,
 * the app store, or the update check.
 */
package com.weltarex.bus.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.fragment.BaseBusFragment;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.main.navigation.Navigator;
import com.zt.base.business.BusinessUtil;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PersonalCenterFragment extends BaseBusFragment implements View.OnClickListener {

    /**
     * Shows the nickname or phone of the logged-in user, or a login prompt; it is rewritten on
     * every onResume.
     */
    private TextView userAccountText;

    /**
     * Label of the update-check row, set once in onCreateView with the current version name.
     */
    private TextView versionText;

    /**
     * The recommend-app row; it is hidden in onCreateView together with its divider recommendLine.
     */
    private LinearLayout recommendLayout;

    @Override
    public void onAttach(Activity activity) {
        // Same guard as every method here: if a patch is registered for class 765 and this method
        // index, it gets the arguments and this fragment, and the method returns without running
        // its own body.
        if (PatchDispatcher.getPatch(765, 1) != null) {
            PatchDispatcher.getPatch(765, 1).dispatch(1, new Object[]{activity}, this);
            return ;
        }
        super.onAttach(activity);
    }

    /**
     * 登录模型
     */
    private LoginUserInfoViewModel userModel;
    /**
     * Host activity cached in onCreate; onCreateView and every click branch use it as the context.
     */
    private Activity activity;
    private View recommendLine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(765, 2) != null) {
            PatchDispatcher.getPatch(765, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return ;
        }
        // Cached before super.onCreate so that it is set before onCreateView reads the version
        // name from it; when patch 2 takes over, this assignment does not run.
        activity = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(765, 3) != null) {
            return (View) PatchDispatcher.getPatch(765, 3).dispatch(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated with a null root, so the container's layout params are not applied; every row
        // registered below is routed to onClick.
        View view = inflater.inflate(R.layout.bus_fragment_personal_center, null);
        userAccountText = (TextView)view.findViewById(R.id.txtUserAccount);
        recommendLayout = (LinearLayout) view.findViewById(R.id.busLayRecommendApp);
        versionText = (TextView)view.findViewById(R.id.txtVersion);
        recommendLine = view.findViewById(R.id.lineRecomm);
        recommendLayout.setOnClickListener(this);
        AppViewUtil.setClickListener(view, R.id.layShare, this);
        AppViewUtil.setClickListener(view, R.id.layPassenger, this);
        AppViewUtil.setClickListener(view, R.id.layMyCoupon, this);
        AppViewUtil.setClickListener(view, R.id.layMyMileage, this);
        AppViewUtil.setClickListener(view, R.id.layInvitationCode, this);
        AppViewUtil.setClickListener(view, R.id.layNotice, this);
        AppViewUtil.setClickListener(view, R.id.layFeedBack, this);
        AppViewUtil.setClickListener(view, R.id.layAboutUs, this);
        AppViewUtil.setClickListener(view, R.id.layProblem, this);
        AppViewUtil.setClickListener(view, R.id.layCheckUpdate, this);
        AppViewUtil.setClickListener(view, R.id.layMark, this);
        AppViewUtil.setClickListener(view, R.id.layUserInfo, this);
        AppViewUtil.setClickListener(view, R.id.layMoney, this);
        // For a version name such as 2.3.0, the label reads 版本检测 (当前版本2.3.0).
        versionText.setText("版本检测 (当前版本"+ AppUtil.getVersionName(activity) + ")");
        // 推荐应用入口始终隐藏
        recommendLayout.setVisibility(View.GONE);
        recommendLine.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(765, 4) != null) {
            PatchDispatcher.getPatch(765, 4).dispatch(4, new Object[]{savedInstanceState}, this);
            return ;
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 根据渠道判断是否显示推荐
     */
    public boolean isDisplayRecommends(){
        if (PatchDispatcher.getPatch(765, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(765, 5).dispatch(5, new Object[0], this);
        }
        //是否显示推荐按钮
        boolean isDisPlayButton = true;
        // The channel comes from the UMENG_CHANNEL key; the result is false only when that value
        // is in BusinessUtil's undisplay list, and true for any other value.
        String channel = PubFun.readKeyStr(activity, "UMENG_CHANNEL");
        if(BusinessUtil.getUndisplayChannel().contains(channel)){
            isDisPlayButton = false;
        }
        return isDisPlayButton;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(765, 6) != null) {
            PatchDispatcher.getPatch(765, 6).dispatch(6, new Object[]{v}, this);
            return ;
        }
        // Exactly one branch runs for the tapped id, and an id with no branch does nothing.
        int id = v.getId();
        // Rows call either isLogin directly or isUserLoggedIn, which also ends in isLogin unless
        // patch 7 replaces it.
        if (id == R.id.layUserInfo) {
            if (isLogin()) {
                switchToAccountMgnt();
            } else {
                switchToLogin();
            }
        }
        // 意见反馈
        else if (id == R.id.layFeedBack) {
            FeedbackAPI.openFeedbackActivity();
        }
        // 通知中心
        else if (id == R.id.layNotice) {
        }
        // 常见问题
        else if (id == R.id.layProblem) {
            // Without a login model, both values stay empty strings; otherwise the phone falls
            // back to telephone when mobilephone is empty.
            LoginUserInfoViewModel model = LoginManager.getUserModel();
            String userID = "";
            String phone = "";
            if(model != null){
                userID = model.userID;
                phone = StringUtil.strIsNotEmpty(model.mobilephone) ? model.mobilephone : model.telephone;
            }
            String url = "" +
                    userID+"}&busphone={"+phone+"}";
            Navigator.openWebPage(activity, "", url);
        }
        // 关于我们
        else if (id == R.id.layAboutUs) {
            // The about-us address is read from ZTConfig at tap time, not cached.
            String url = ZTConfig.getString("about_us");
            Navigator.openWebPage(activity, "", url);
        }
        // 推荐给好友
        else if (id == R.id.busLayRecommendApp) {
            BusIntentHelper.openCommendList(activity);
        }
        // 检测更新
        else if (id == R.id.layCheckUpdate) {
            checkAppUpdate();
        }
        // 标记应用
        else if (id == R.id.layMark) {
            // Builds a store link for this app's own package; when no app can handle the market
            // scheme, startActivity throws ActivityNotFoundException, which the catch turns into a
            // toast.
            Uri uri = Uri.parse("market://details?id="
                    + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 无应用商店的处理
                ToastView.showToast("", activity);
            }
        }
        // 我的优惠券，crn跳转
        else if (id == R.id.layMyCoupon) {
            // The analytics event is recorded before the login check, so taps are counted for
            // logged-out users too.
            addUmentEventWatch("center_coupon");
            if (isUserLoggedIn()) {
                // The coupon, mileage and passenger rows open the same CRN bundle path, differing
                // only in initialPage (CouponList, Mileage, PassengerList).
                CRNUtil.openCRNPage(activity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CouponList");
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        }
        // 里程
        else if (id == R.id.layMyMileage) {
            addUmentEventWatch("My_Mileage");
            if (isUserLoggedIn()) {
                CRNUtil.openCRNPage(activity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=Mileage");
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        }
        else if(id == R.id.layInvitationCode){
            if (isUserLoggedIn()) {
                // Unlike the neighbouring rows, this one records no analytics event.
                BusIntentHelper.openInvitationCode(activity,true);
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        }
        // 常用乘客
        else if (id == R.id.layPassenger) {
            addUmentEventWatch("center_people");
            if (isUserLoggedIn()) {
                CRNUtil.openCRNPage(activity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=PassengerList");
            } else {
                BaseActivityHelper.switchToLoginTyActivity(activity);
            }
        }else if(id == R.id.layMoney){
            // Any exception from parsing or opening the page is caught and dropped, so the tap
            // then has no effect.
            try {
                if (isUserLoggedIn() ) {
                    JSONObject jsonInfo =new JSONObject("{\"title\":\"我的财富\",\"url\":\"http://pages.example/promote/account?type=bus\"}");
                    // The JSON has no requestCode key, so optInt returns 0, and 0 is passed as the
                    // request code.
                    int requestCode = jsonInfo.optInt("requestCode");
                    // Round-trips the JSON through JsonTools to build the WebDataModel that
                    // carries the title and url.
                    WebDataModel model = JsonTools.getBean(jsonInfo.toString(), WebDataModel.class);
                    BusIntentHelper.openWebPageForResult(activity, model, 0, requestCode);
                } else {
                    BaseActivityHelper.switchToLoginTyActivity(activity);
                }
            } catch (Exception e) {
            }
        }
    }

    private boolean isUserLoggedIn() {
        if (PatchDispatcher.getPatch(765, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(765, 7).dispatch(7, new Object[0], this);
        }
        // Delegates to the base fragment's isLogin, so patch 7 can change the login check for
        // these rows alone.
        return isLogin();
    }

    /**
     * fragment show时的的处理
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(765, 8) != null) {
            PatchDispatcher.getPatch(765, 8).dispatch(8, new Object[0], this);
            return ;
        }
        super.onResume();
        // Re-read on every resume, so the label reflects a login or logout that happened on
        // another screen.
        userModel = LoginManager.getUserModel();
        //设置用户的手机号 显示
        if (userModel != null) {
            String showSortPhoneOrNickname = "";// 要显示的昵称或者手机号
            // Precedence: nickName if non-empty, else mobilephone if non-empty, else
            // bindedMobilePhone.
            if (StringUtil.strIsEmpty(userModel.nickName)) {
                if (StringUtil.strIsEmpty(userModel.mobilephone)) {
                    showSortPhoneOrNickname = userModel.bindedMobilePhone;
                } else {
                    showSortPhoneOrNickname = userModel.mobilephone;
                }
            } else {
                showSortPhoneOrNickname = userModel.nickName;
            }
            if (showSortPhoneOrNickname.startsWith("")) {
                showSortPhoneOrNickname = "" + showSortPhoneOrNickname.substring(showSortPhoneOrNickname.length() - 2);// 显示后两位
            }

            userAccountText.setText(showSortPhoneOrNickname);

        } else {
            // Logged out: shows the login prompt and posts true under the CHECK_LOGIN tag on the
            // default EventBus.
            userAccountText.setText("我的账号(登录或注册)");
            userModel = null;
            EventBus.getDefault().post(true, "CHECK_LOGIN");
        }

    }

    /**
     * 检测更新
     */
    private void checkAppUpdate() {
        if (PatchDispatcher.getPatch(765, 9) != null) {
            PatchDispatcher.getPatch(765, 9).dispatch(9, new Object[0], this);
            return ;
        }
        // Without a network connection only a toast is shown; otherwise the dialog reporting the
        // version as already the latest is shown.
        if (!AppUtil.isNetworkAvailable(activity)) {
            ToastView.showToast("您的网络未连接，请您检查下网络！", activity);
            return;
        }
        BaseBusinessUtil.showWaringDialog(activity,"","您的版本已经是最新的！");
    }

}
