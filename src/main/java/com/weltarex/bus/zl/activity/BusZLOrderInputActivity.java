/*
 * Puts a third-party account gate in front of the booking check inherited from the order input
 * page. onCreate copies the bus and the departure date from the intent into an InitialBusInfoModel
 * and a ZLBaseInfo, and every account dialog receives both. checkCanBook runs the parent check
 * only once an account with a username is held; otherwise it opens a login dialog. The login,
 * register and password dialogs all report back through onAccountReady, which stores the account
 * and resumes the parent check. The account is kept in a field of this activity, so once it is
 * set, later booking attempts skip the dialog.
 */
package com.weltarex.bus.zl.activity;

import android.os.Bundle;

import com.weltarex.bus.BusOrderInputActivity;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.zl.dialog.LoginDialog;
import com.weltarex.bus.zl.dialog.ModifyPasswordDialog;
import com.weltarex.bus.zl.dialog.RegisterCodeDialog;
import com.weltarex.bus.zl.listener.LoginActionListener;
import com.weltarex.bus.zl.model.AccountModel;
import com.weltarex.bus.zl.model.InitialBusInfoModel;
import com.weltarex.bus.zl.model.ZLBaseInfo;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;

/**
 * 订单填写-个性化：班次由第三方售票网站出票，下单前需先登录该网站的账号，其余与普通订单填写相同。
 */
public class BusZLOrderInputActivity extends BusOrderInputActivity implements LoginActionListener {

    /**
     * Read from the BusModel extra and may be null. In that case the info models keep null fields,
     * apart from the date.
     */
    private BusModel zlBus;
    private InitialBusInfoModel initialBusInfo;
    private ZLBaseInfo baseInfo;
    /**
     * Null until a dialog reports an account with a non-empty username. Whether it is set decides
     * if checkCanBook shows the login dialog.
     */
    private AccountModel account;

    @Override
    protected void onCreate(Bundle bundle) {
        // The fields are filled only after super.onCreate returns, so nothing the parent runs
        // during its own onCreate may rely on them.
        super.onCreate(bundle);
        zlBus = (BusModel) getIntent().getSerializableExtra("BusModel");
        Calendar fromDate = (Calendar) getIntent().getSerializableExtra("fromCalendar");
        initialBusInfo = new InitialBusInfoModel();
        baseInfo = new ZLBaseInfo();
        if (zlBus != null) {
            // The website is copied into both models, so the dialog title and the base info name
            // the same site.
            initialBusInfo.setBookingWebsite(zlBus.getBooking_website());
            initialBusInfo.setFromCity(zlBus.getFromCityName());
            initialBusInfo.setToCity(zlBus.getToCityName());
            initialBusInfo.setFromStation(zlBus.getFromStationName());
            initialBusInfo.setToStation(zlBus.getToStationName());
            initialBusInfo.setFromTime(zlBus.getFromTime());
            initialBusInfo.setBusNumber(zlBus.getBusNumber());
            initialBusInfo.setPrice(zlBus.getFullPrice());
            baseInfo.setWebsite(zlBus.getBooking_website());
        }
        if (fromDate != null) {
            // Only the date part is stored here; the time of day comes separately from the bus's
            // fromTime.
            initialBusInfo.setFromDate(DateUtil.formatDate(fromDate));
        }
    }

    /**
     * 未登录第三方账号时先弹出登录框，登录成功后再走普通的余票校验和下单。
     */
    @Override
    protected void checkCanBook() {
        // A null account and an empty username both count as not logged in.
        if (account != null && StringUtil.strIsNotEmpty(account.getUsername())) {
            super.checkCanBook();
            return;
        }
        // Closes any loading dialog before the login dialog appears; onAccountReady shows it again
        // when booking resumes.
        dismissBusLoadingDialog();
        // The title is 登录 followed by the website name, or 登录 alone when the website is null.
        new LoginDialog.LoginDialogBuilder(this)
                .setTitle("登录" + (initialBusInfo.getBookingWebsite() == null ? "" : initialBusInfo.getBookingWebsite()))
                .setListener(this)
                .setInitialBusInfo(initialBusInfo)
                .setAccount(account)
                .setBaseInfo(baseInfo)
                .setBusModel(zlBus)
                .setCallback(new LoginDialog.LoginResultCallback() {
                    @Override
                    public void onFinish(AccountModel loginAccount, boolean forceClosed) {
                        onAccountReady(loginAccount, forceClosed);
                    }
                })
                .create();
    }

    /**
     * Shared end point of the login, register and password dialogs. A forced close finishes the
     * whole activity. An account with a username is stored, and the parent check resumes with the
     * loading dialog shown. Anything else, such as null or a blank username, leaves the user on
     * the page with nothing booked.
     */
    private void onAccountReady(AccountModel loginAccount, boolean forceClosed) {
        if (forceClosed) {
            finish();
        } else if (loginAccount != null && StringUtil.strIsNotEmpty(loginAccount.getUsername())) {
            account = loginAccount;
            showBusLoadingDialog();
            // Calls the parent directly instead of re-entering checkCanBook; the account test was
            // just passed above, so it is not repeated.
            super.checkCanBook();
        }
    }

    @Override
    public void OnLoginClick() {
        // Re-enters checkCanBook, which opens a new login dialog while no account is held and
        // otherwise goes straight to the parent check.
        checkCanBook();
    }

    @Override
    public void OnRegisterClick() {
        // Receives the same info models, account and bus as the login dialog. A registered account
        // goes through onAccountReady as a normal, not force-closed result, and a failure only
        // shows the error text.
        new RegisterCodeDialog.Builder(this)
                .setTitle("注册")
                .setInitialInfo(initialBusInfo)
                .setAccount(account)
                .setBaseInfo(baseInfo)
                .setBusModel(zlBus)
                .setLoginListener(this)
                .setCallback(new RegisterCodeDialog.ResultCallback() {
                    @Override
                    public void onSuccess(AccountModel registered, boolean finished) {
                        onAccountReady(registered, false);
                    }

                    @Override
                    public void onFailure(String err) {
                        showToast(err);
                    }
                })
                .build();
    }

    @Override
    public void OnModifyPasswordClick() {
        // Any account this dialog returns goes through onAccountReady with forceClosed false, so
        // booking resumes only when that account has a non-empty username.
        new ModifyPasswordDialog.Builder(this)
                .setTitle("找回密码")
                .setInitialBusInfo(initialBusInfo)
                .setAccount(account)
                .setBaseInfo(baseInfo)
                .setBusModel(zlBus)
                .setLoginListener(this)
                .setResultListener(new ModifyPasswordDialog.ResultListener() {
                    @Override
                    public void onResult(AccountModel accountModel, boolean isFront) {
                        onAccountReady(accountModel, false);
                    }
                })
                .build();
    }
}
