/*
 * Starts the app's screens from one place: each static method builds an explicit Intent for a
 * target screen and puts the caller's values in as extras under fixed string keys. It then starts
 * the screen from an Activity, a support Fragment or a plain Context. Screens that send data back
 * are started for a result under one of the request codes declared here, so the caller's
 * onActivityResult must test the same constant; screens that send nothing back use startActivity.
 * Many overloads only fill in defaults and forward to a fuller overload, so each chain's real work
 * lives in its last method. Coupon lists open a CRN page through CRNUtil, and hotel screens are
 * reached by sending positional Object arrays to Bus under hotelbushost paths.
 */
package com.zt.base.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.activity.BankChooseActivity;
import com.zt.base.activity.ChooseCouponActivity;
import com.zt.base.activity.CountrySelectActivity;
import com.zt.base.activity.CtripBindMobileActivity;
import com.zt.base.activity.CtripBindMobileCodeActivity;
import com.zt.base.activity.CtripLoginActivity;
import com.zt.base.activity.CtripLoginCodeActivity;
import com.zt.base.activity.DatePickActivity;
import com.zt.base.activity.OrderPayByWeltarexActivity;
import com.zt.base.activity.PublicNoticeDetailActivity;
import com.zt.base.activity.WechatNotificationActivity;
import com.zt.base.activity.ZTDeliveryInputActivity;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.activity.ZTPayActivityV2;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.citypicker.AreaModel;

import ctrip.android.bus.Bus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用于跳转对应的Activity，所有跳转相应的Activity寻找此类
 */
public class BaseActivityHelper {

    /**
     * Request codes are how onActivityResult tells results apart, so each code here must differ
     * from the others; CHOOSE_COUPON is 0x1008 (4104), and both the Activity and the Fragment
     * coupon pickers send their result back under it.
     */
    public final static int CHOOSE_COUPON = 0x1008;//使用优惠流程请求码


    /**
     * Kept distinct from CHOOSE_COUPON (0x1008), so a coupon-picker result and this one cannot be
     * confused in the same onActivityResult.
     */
    public final static int CHOOSE_PREFERENTIAL = 0x1010;//选择优惠券页面

    /**
     * 跳转支付页面
     */
    public final static int PAY_WELTAREX_WAP_RESULT = 0x1004;
    /**
     * Default code for the login screen: the Context-only and phone-number overloads end in the
     * boolean overload, which uses this code when modifyLoginButtonContent is false.
     */
    public static final int LOGIN_TY_REQUEST_CODE = 0x1001;


    /**
     * Used instead of LOGIN_TY_REQUEST_CODE when the login screen is opened with
     * modifyLoginButtonContent true, so the caller can tell the two login outcomes apart by code
     * alone.
     */
    public static final int LOGIN_TY_TO_BIND_T6 = 0x1003;


    public static final int RECEIVE_COUPON_IN_WEB_PAGE = 0x1009;

    public static final int CLEAR_TOP_ACTIVITY=100001001;

    /**
     * Default code for every date-picker overload that takes no requestCode; the resign and
     * multi-date variants always use it.
     */
    public final static int DATE_PICK = 0x1013;
    /**
     * 选择银行支付
     */
    public final static int PAY_BANK_CHOOSE=0x1019;

    /**
     * Result code of switchToCtripLoginActivity; the next two belong to the two mobile-binding
     * steps and the last to both WeChat overloads, so these four values must stay distinct.
     */
    public final static int CTRIP_LOGIN_REQUEST = 0x1021;//switchToCtripLoginActivity
    public final static int CTRIP_BIND_MOBILE_REQUEST = 0x1022;
    public final static int CTRIP_BIND_MOBILE_CODE_REQUEST = 0x1023;
    public final static int WECHAT_BIND_REQUEST = 0x1024;//微信绑定

    /**
     * 跳转登录页
     */
    public static void switchToLoginTyActivity(Context context) {
        // Every method begins with this guard. When PatchDispatcher returns a handler for this
        // method's index, the handler gets the arguments as an Object array and the body below
        // does not run. Each method's index is also passed as the first argument of dispatch, so
        // the two numbers must stay equal and distinct per overload.
        if (PatchDispatcher.getPatch(1856, 1) != null) {
            PatchDispatcher.getPatch(1856, 1).dispatch(1, new Object[]{context}, null);
            return;
        }
        // Passes a null phone number, and the next overload then sets modifyLoginButtonContent to
        // false, so the screen opens without a phoneNumber extra and, when started from an
        // Activity, sends its result back under LOGIN_TY_REQUEST_CODE.
        switchToLoginTyActivity(context, null);
    }

    /**
     * 跳转登录页
     *
     * @param context
     * @param phoneNumber
     */
    public static void switchToLoginTyActivity(Context context, String phoneNumber) {
        if (PatchDispatcher.getPatch(1856, 2) != null) {
            PatchDispatcher.getPatch(1856, 2).dispatch(2, new Object[]{context, phoneNumber}, null);
            return;
        }
        // Fixes modifyLoginButtonContent to false; the boolean overload then picks
        // LOGIN_TY_REQUEST_CODE for the result.
        switchToLoginTyActivity(context, phoneNumber, false);
    }

    /**
     * 跳转登录页
     *
     * @param context
     */
    public static void switchToLoginTyActivity(Context context, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 3) != null) {
            PatchDispatcher.getPatch(1856, 3).dispatch(3, new Object[]{context, requestCode}, null);
            return;
        }
        // The empty phone number is dropped by the emptiness check in the next overload, so only
        // the caller's requestCode reaches the screen.
        switchToLoginTyActivity(context, "", requestCode);
    }

    /**
     * 跳转登录页
     *
     * @param context
     * @param phoneNumber
     */
    public static void switchToLoginTyActivity(Context context, String phoneNumber, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 4) != null) {
            PatchDispatcher.getPatch(1856, 4).dispatch(4, new Object[]{context, phoneNumber, requestCode}, null);
            return;
        }
        Intent intent = new Intent();
        // The extra is set only for a non-empty number, so the login screen sees no phoneNumber
        // key at all for null or empty input.
        if (StringUtil.strIsNotEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        intent.setClass(context, CtripLoginCodeActivity.class);
        // Only an Activity can receive a result; any other Context, such as an application
        // context, starts the screen with startActivity and the requestCode is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转登录页
     *
     * @param fragment
     */
    public static void switchToLoginTyActivity(Fragment fragment, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 5) != null) {
            PatchDispatcher.getPatch(1856, 5).dispatch(5, new Object[]{fragment, requestCode}, null);
            return;
        }
        // Delegates with an empty phone number; the String, Fragment, int overload and the
        // Fragment, String, int overload take their arguments in a different order but build the
        // same Intent.
        switchToLoginTyActivity("", fragment, requestCode);
    }

    /**
     * 跳转登录页
     *
     * @param phoneNumber
     * @param fragment
     */
    public static void switchToLoginTyActivity(String phoneNumber, Fragment fragment, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 6) != null) {
            PatchDispatcher.getPatch(1856, 6).dispatch(6, new Object[]{phoneNumber, fragment, requestCode}, null);
            return;
        }
        Intent intent = new Intent();
        if (StringUtil.strIsNotEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        // fragment.getContext() is the Intent's context, so the fragment must be attached.
        // Starting through the fragment sends the result to the fragment's own onActivityResult,
        // not to the host activity's, and the support library accepts only request codes that fit
        // in the lower 16 bits here.
        intent.setClass(fragment.getContext(), CtripLoginCodeActivity.class);
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * 跳转登录页
     *
     * @param context
     * @param phoneNumber
     * @param modifyLoginButtonContent
     */
    public static void switchToLoginTyActivity(Context context, String phoneNumber, boolean modifyLoginButtonContent) {
        if (PatchDispatcher.getPatch(1856, 7) != null) {
            // The boolean is boxed as a Byte holding 1 or 0 before it goes to the patch handler,
            // as in every overload that has a boolean parameter.
            PatchDispatcher.getPatch(1856, 7).dispatch(7, new Object[]{context, phoneNumber, new Byte(modifyLoginButtonContent ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent();
        if (StringUtil.strIsNotEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        // The flag is always put, unlike phoneNumber, so the login screen never has to fall back
        // on a default for it.
        intent.putExtra("modifyLoginButtonContent", modifyLoginButtonContent);
        intent.setClass(context, CtripLoginCodeActivity.class);
        // Example: true from an Activity sends the result back under LOGIN_TY_TO_BIND_T6 (0x1003),
        // while false sends it back under LOGIN_TY_REQUEST_CODE (0x1001); from a non-Activity
        // context both cases start without a result.
        if (modifyLoginButtonContent) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, BaseActivityHelper.LOGIN_TY_TO_BIND_T6);
            } else {
                context.startActivity(intent);
            }
        } else {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
            } else {
                context.startActivity(intent);
            }
        }

    }


    /**
     * 跳转登录页
     *
     * @param activity
     */
    public static void switchToLoginTyActivity(Activity activity, boolean modifyLoginButtonContent, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 8) != null) {
            PatchDispatcher.getPatch(1856, 8).dispatch(8, new Object[]{activity, new Byte(modifyLoginButtonContent ? (byte) 1 : (byte) 0), requestCode}, null);
            return;
        }
        Intent intent = new Intent();
        // No phone number is passed on this path, and the caller picks the requestCode, so the
        // flag does not choose between the two login codes here.
        intent.putExtra("modifyLoginButtonContent", modifyLoginButtonContent);
        intent.setClass(activity, CtripLoginCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转登录页
     *
     * @param phoneNumber
     * @param fragment
     */
    public static void switchToLoginTyActivity(Fragment fragment, String phoneNumber, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 9) != null) {
            PatchDispatcher.getPatch(1856, 9).dispatch(9, new Object[]{fragment, phoneNumber, requestCode}, null);
            return;
        }
        Intent intent = new Intent();

        intent.setClass(fragment.getContext(), CtripLoginCodeActivity.class);
        // TextUtils.isEmpty does the emptiness check here, with the same effect as in the other
        // overloads: a null or empty number leaves the extra out.
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phoneNumber", phoneNumber);
        }
        fragment.startActivityForResult(intent, requestCode);

    }


    public static void switchToCtripBindMobileActivity(Activity activity) {
        if (PatchDispatcher.getPatch(1856, 10) != null) {
            PatchDispatcher.getPatch(1856, 10).dispatch(10, new Object[]{activity}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CtripBindMobileActivity.class);
        // The result comes back under CTRIP_BIND_MOBILE_REQUEST; the next step,
        // switchToCtripBindMobileCodeActivity, uses its own code so the caller can tell the two
        // steps apart.
        activity.startActivityForResult(intent, CTRIP_BIND_MOBILE_REQUEST);
    }

    public static void switchToCtripBindMobileCodeActivity(Activity activity, String mobile) {
        if (PatchDispatcher.getPatch(1856, 11) != null) {
            PatchDispatcher.getPatch(1856, 11).dispatch(11, new Object[]{activity, mobile}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CtripBindMobileCodeActivity.class);
        // The mobile extra is put even when it is null or empty, unlike the login screens'
        // phoneNumber.
        intent.putExtra("mobile", mobile);
        activity.startActivityForResult(intent, CTRIP_BIND_MOBILE_CODE_REQUEST);
    }

    /**
     * 日期选择跳转
     *
     * @param activity
     * @param selectedDate 已选择的日字符串
     * @param type         日期选择之后的参数
     */
    public static void SwitchDatePickActivity(Activity activity, String selectedDate, int type) {
        if (PatchDispatcher.getPatch(1856, 12) != null) {
            PatchDispatcher.getPatch(1856, 12).dispatch(12, new Object[]{activity, selectedDate, type}, null);
            return;
        }
        // Forwards with DATE_PICK as the request code; the next overload in the chain adds
        // needCheckStudentTicketDate false.
        SwitchDatePickActivity(activity, selectedDate, type, DATE_PICK);
    }

    public static void SwitchDatePickActivity(Activity activity, String selectedDate) {
        if (PatchDispatcher.getPatch(1856, 13) != null) {
            PatchDispatcher.getPatch(1856, 13).dispatch(13, new Object[]{activity, selectedDate}, null);
            return;
        }
        // Uses type 0 and DATE_PICK, the same defaults as the Fragment, String overload.
        SwitchDatePickActivity(activity, selectedDate, 0, DATE_PICK);
    }
    /**
     * 获取改签日期有窗口期的改签时间
     */
    public static void SwitchDatePickActivityFromResign(Activity activity, String selectedDate,
                                                        boolean needCheckStudentTicketDate, boolean needCheckDateBeforeFromDate, String ticketFromDate, int timeLimit) {
        if (PatchDispatcher.getPatch(1856, 14) != null) {
            PatchDispatcher.getPatch(1856, 14).dispatch(14, new Object[]{activity, selectedDate, new Byte(needCheckStudentTicketDate ? (byte) 1 : (byte) 0), new Byte(needCheckDateBeforeFromDate ? (byte) 1 : (byte) 0), ticketFromDate, timeLimit}, null);
            return;
        }
        // type is fixed to 0 and the result always comes back under DATE_PICK; the two check
        // flags, ticketFromDate and timeLimit go straight through as extras.
        Intent intent = new Intent(activity, DatePickActivity.class);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("type", 0);
        intent.putExtra("needCheckStudentTicketDate", needCheckStudentTicketDate);
        intent.putExtra("needCheckDateBeforeFromDate", needCheckDateBeforeFromDate);
        intent.putExtra("ticketFromDate", ticketFromDate);
        intent.putExtra("timeLimit", timeLimit);
        activity.startActivityForResult(intent, DATE_PICK);
    }
    public static void SwitchDatePickActivity(Activity activity, ArrayList<Calendar> selectedDate, int multsCount, int dateDistance) {
        if (PatchDispatcher.getPatch(1856, 15) != null) {
            PatchDispatcher.getPatch(1856, 15).dispatch(15, new Object[]{activity, selectedDate, multsCount, dateDistance}, null);
            return;
        }
        Intent intent = new Intent(activity, DatePickActivity.class);
        // Multi-date variants use the plural key selectedDates, while single-date variants use
        // selectedDate, so the picker must read the key that matches the call; the ArrayList of
        // Calendar is put as a Serializable extra.
        intent.putExtra("selectedDates", selectedDate);
        intent.putExtra("type", 0);
        intent.putExtra("multsCount", multsCount);
        intent.putExtra("dateDistance", dateDistance);
        activity.startActivityForResult(intent, DATE_PICK);
    }

    public static void SwitchDatePickActivity(Activity activity, String selectedDate, int type, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 16) != null) {
            PatchDispatcher.getPatch(1856, 16).dispatch(16, new Object[]{activity, selectedDate, type, requestCode}, null);
            return;
        }
        // Adds needCheckStudentTicketDate false; every Activity single-date overload except the
        // resign one ends in the next method.
        SwitchDatePickActivity(activity,selectedDate,type,requestCode,false);
    }

    public static void SwitchDatePickActivity(Activity activity, String selectedDate, int type, int requestCode, boolean needCheckStudentTicketDate) {
        if (PatchDispatcher.getPatch(1856, 17) != null) {
            PatchDispatcher.getPatch(1856, 17).dispatch(17, new Object[]{activity, selectedDate, type, requestCode, new Byte(needCheckStudentTicketDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Builds the Intent for the whole Activity single-date chain: selectedDate, type and the
        // student-ticket flag, with the result coming back under the caller's requestCode.
        Intent intent = new Intent(activity, DatePickActivity.class);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("type", type);
        intent.putExtra("needCheckStudentTicketDate",needCheckStudentTicketDate);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void SwitchDatePickActivity(Fragment fragment, String selectedDate) {
        if (PatchDispatcher.getPatch(1856, 18) != null) {
            PatchDispatcher.getPatch(1856, 18).dispatch(18, new Object[]{fragment, selectedDate}, null);
            return;
        }
        // Fragment form of the two-argument overload, with the same defaults of type 0 and
        // DATE_PICK.
        SwitchDatePickActivity(fragment, selectedDate, 0, DATE_PICK);
    }

    public static void SwitchDatePickActivity(Fragment fragment, String selectedDate, int type) {
        if (PatchDispatcher.getPatch(1856, 19) != null) {
            PatchDispatcher.getPatch(1856, 19).dispatch(19, new Object[]{fragment, selectedDate, type}, null);
            return;
        }
        SwitchDatePickActivity(fragment, selectedDate, type, DATE_PICK);
    }

    public static void SwitchDatePickActivity(Fragment fragment, String selectedDate, int type, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 20) != null) {
            PatchDispatcher.getPatch(1856, 20).dispatch(20, new Object[]{fragment, selectedDate, type, requestCode}, null);
            return;
        }
        // fragment.getActivity() supplies the Intent's context, so the fragment must be attached;
        // unlike the Activity chain, no needCheckStudentTicketDate extra is set, and the result
        // goes to the fragment.
        Intent intent = new Intent(fragment.getActivity(), DatePickActivity.class);
        intent.putExtra("selectedDate", selectedDate);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void SwitchDatePickActivity(Fragment fragment, ArrayList<Calendar> selectedDate, int multsCount, int dateDistance) {
        if (PatchDispatcher.getPatch(1856, 21) != null) {
            PatchDispatcher.getPatch(1856, 21).dispatch(21, new Object[]{fragment, selectedDate, multsCount, dateDistance}, null);
            return;
        }
        // Same extras as the Activity multi-date overload; the result comes back to the fragment
        // under DATE_PICK.
        Intent intent = new Intent(fragment.getActivity(), DatePickActivity.class);
        intent.putExtra("selectedDates", selectedDate);
        intent.putExtra("type", 0);
        intent.putExtra("multsCount", multsCount);
        intent.putExtra("dateDistance", dateDistance);
        fragment.startActivityForResult(intent, DATE_PICK);
    }

    public static void SwitchDatePickActivity(Fragment fragment, ArrayList<Calendar> selectedDate, int multsCount, int dateDistance, boolean needCheckStudentTicketDate) {
        if (PatchDispatcher.getPatch(1856, 22) != null) {
            PatchDispatcher.getPatch(1856, 22).dispatch(22, new Object[]{fragment, selectedDate, multsCount, dateDistance, new Byte(needCheckStudentTicketDate ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Same as the previous overload apart from the added needCheckStudentTicketDate extra.
        Intent intent = new Intent(fragment.getActivity(), DatePickActivity.class);
        intent.putExtra("selectedDates", selectedDate);
        intent.putExtra("type", 0);
        intent.putExtra("multsCount", multsCount);
        intent.putExtra("dateDistance", dateDistance);
        intent.putExtra("needCheckStudentTicketDate",needCheckStudentTicketDate);
        fragment.startActivityForResult(intent, DATE_PICK);
    }

    /**
     * 跳转到本地的PC支付页面
     * @param activity
     * @param title
     * @param url
     */
    public static void ShowOrderPayByWeltarexActivity(Activity activity, String title, String url) {
        if (PatchDispatcher.getPatch(1856, 23) != null) {
            PatchDispatcher.getPatch(1856, 23).dispatch(23, new Object[]{activity, title, url}, null);
            return;
        }
        Intent intent = new Intent(activity, OrderPayByWeltarexActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The result arrives under PAY_WELTAREX_WAP_RESULT (0x1004).
        activity.startActivityForResult(intent, PAY_WELTAREX_WAP_RESULT);
    }

    /**
     * 跳转到系统公告详情页
     * @param context
     * @param title
     * @param noticeDetail
     */
    public static void ShowPublicNoticeActivity(Context context, String title, String noticeDetail) {
        if (PatchDispatcher.getPatch(1856, 24) != null) {
            PatchDispatcher.getPatch(1856, 24).dispatch(24, new Object[]{context, title, noticeDetail}, null);
            return;
        }
        // Started with startActivity and no request code, so nothing comes back to the caller.
        Intent intent = new Intent(context, PublicNoticeDetailActivity.class);
        intent.putExtra("noticeDetail", noticeDetail);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 显示网银支付选择页面
     * @param activity
     * @param payModel
     */
    public static void showBankChooseActivity(Activity activity, CommonPayType payModel) {
        if (PatchDispatcher.getPatch(1856, 25) != null) {
            PatchDispatcher.getPatch(1856, 25).dispatch(25, new Object[]{activity, payModel}, null);
            return;
        }
        // The chosen CommonPayType goes under selectPayModel; the picker's result comes back under
        // PAY_BANK_CHOOSE, to the activity here and to the fragment in the next overload.
        Intent intent = new Intent(activity, BankChooseActivity.class);
        intent.putExtra("selectPayModel", payModel);
        activity.startActivityForResult(intent, BaseActivityHelper.PAY_BANK_CHOOSE);
    }

    /**
     * 显示网银支付选择页面
     * @param fragment
     * @param payModel
     */
    public static void showBankChooseActivity(Fragment fragment, CommonPayType payModel) {
        if (PatchDispatcher.getPatch(1856, 26) != null) {
            PatchDispatcher.getPatch(1856, 26).dispatch(26, new Object[]{fragment, payModel}, null);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), BankChooseActivity.class);
        intent.putExtra("selectPayModel", payModel);
        fragment.startActivityForResult(intent, BaseActivityHelper.PAY_BANK_CHOOSE);
    }



    /**
     * 显示优惠券选择页面
     *
     * @param activity
     * @param selectedCoupon
     */
    public static void ShowChooseCouponActivity(Activity activity, CouponModelV2 selectedCoupon, int orderType) {
        if (PatchDispatcher.getPatch(1856, 27) != null) {
            PatchDispatcher.getPatch(1856, 27).dispatch(27, new Object[]{activity, selectedCoupon, orderType}, null);
            return;
        }
        // Fills in a null eventBody; the next overload adds a null couponModels, so both extras
        // are present but null.
        ShowChooseCouponActivity(activity, selectedCoupon, null, orderType);
    }

    public static void ShowChooseCouponActivity(Activity activity, CouponModelV2 couponModel,
                                                @Nullable List<KeyValueModel> eventBody, int orderType) {
        if (PatchDispatcher.getPatch(1856, 28) != null) {
            PatchDispatcher.getPatch(1856, 28).dispatch(28, new Object[]{activity, couponModel, eventBody, orderType}, null);
            return;
        }
        ShowChooseCouponActivity(activity, couponModel, eventBody, orderType, null);
    }

    public static void ShowChooseCouponActivity(Activity activity, CouponModelV2 couponModel,
                                                @Nullable List<KeyValueModel> eventBody, int orderType,@Nullable ArrayList<CouponModelV2> couponModels) {
        if (PatchDispatcher.getPatch(1856, 29) != null) {
            PatchDispatcher.getPatch(1856, 29).dispatch(29, new Object[]{activity, couponModel, eventBody, orderType, couponModels}, null);
            return;
        }
        Intent intent = new Intent(activity, ChooseCouponActivity.class);
        intent.putExtra("selectedCoupon", couponModel);
        intent.putExtra("orderType", orderType);
        // eventBody must be an ArrayList or null for this cast to succeed; null passes the cast.
        intent.putExtra("eventBody", (ArrayList<KeyValueModel>) eventBody);
        // couponModels is put only on this Activity path; the Fragment overloads never set it.
        intent.putExtra("couponModels",couponModels);
        activity.startActivityForResult(intent, CHOOSE_COUPON);
    }

    public static void ShowChooseCouponActivity(Fragment fragment, CouponModelV2 selectedCoupon, int orderType) {
        if (PatchDispatcher.getPatch(1856, 30) != null) {
            PatchDispatcher.getPatch(1856, 30).dispatch(30, new Object[]{fragment, selectedCoupon, orderType}, null);
            return;
        }
        // Fills in a null eventBody before the Fragment overload builds the Intent.
        ShowChooseCouponActivity(fragment, selectedCoupon, null, orderType);
    }

    /**
     * 显示优惠券选择页面 Fragment调用
     *
     * @param fragment
     * @param selectedCoupon
     */
    public static void ShowChooseCouponActivity(Fragment fragment, CouponModelV2 selectedCoupon,
                                                @Nullable List<KeyValueModel> eventBody, int orderType) {
        if (PatchDispatcher.getPatch(1856, 31) != null) {
            PatchDispatcher.getPatch(1856, 31).dispatch(31, new Object[]{fragment, selectedCoupon, eventBody, orderType}, null);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), ChooseCouponActivity.class);
        intent.putExtra("selectedCoupon", selectedCoupon);
        intent.putExtra("orderType", orderType);
        // eventBody must again be an ArrayList or null; the result comes back to the fragment
        // under CHOOSE_COUPON.
        intent.putExtra("eventBody", (ArrayList<KeyValueModel>) eventBody);
        fragment.startActivityForResult(intent, CHOOSE_COUPON);
    }

    /**
     * 显示优惠券列表页面
     * @param context
     */
    public static void ShowCouponListActivity(Context context) {
        if (PatchDispatcher.getPatch(1856, 32) != null) {
            PatchDispatcher.getPatch(1856, 32).dispatch(32, new Object[]{context}, null);
            return;
        }
        // Defaults showBtn to false.
        ShowCouponListActivity(context,false);
    }

    public static void ShowCouponListActivity(Context context,boolean showBtn) {
        if (PatchDispatcher.getPatch(1856, 33) != null) {
            PatchDispatcher.getPatch(1856, 33).dispatch(33, new Object[]{context, new Byte(showBtn ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The parameters go as a fastjson object to CRNUtil.switchCRNPage, together with a page
        // path whose initialPage is myCoupon.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("showBtn", showBtn);
        CRNUtil.switchCRNPage(context, "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon", jsonObject);
    }

    public static void ShowCouponListByType(Context context, int index){
        if (PatchDispatcher.getPatch(1856, 34) != null) {
            PatchDispatcher.getPatch(1856, 34).dispatch(34, new Object[]{context, index}, null);
            return;
        }
        // Opens the same myCoupon page path as ShowCouponListActivity but sends index under
        // couponType instead of showBtn.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("couponType", index);
        CRNUtil.switchCRNPage(context, "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon", jsonObject);
    }
    public static void ShowBrowseActivity(Context context, String title, String url, int requestCode) {
        if (PatchDispatcher.getPatch(1856, 35) != null) {
            PatchDispatcher.getPatch(1856, 35).dispatch(35, new Object[]{context, title, url, requestCode}, null);
            return;
        }
        // Wraps title and url in a WebDataModel; the caller's requestCode is passed on, and a
        // value of 0 or less later means no result is asked for.
        ShowBrowseActivity(context, new WebDataModel(title, url), requestCode, false);

    }

    public static void ShowBrowseActivity(Context context, String title, String url) {
        if (PatchDispatcher.getPatch(1856, 36) != null) {
            PatchDispatcher.getPatch(1856, 36).dispatch(36, new Object[]{context, title, url}, null);
            return;
        }
        // Passes requestCode 0, so the page opens with AppUtil.startActivity and sends no result
        // back.
        ShowBrowseActivity(context, new WebDataModel(title, url), 0, false);

    }

    public static void ShowBrowseActivity(Context context, WebDataModel dataModel, int requestCode, boolean isUseNativeStyle) {
        if (PatchDispatcher.getPatch(1856, 37) != null) {
            PatchDispatcher.getPatch(1856, 37).dispatch(37, new Object[]{context, dataModel, requestCode, new Byte(isUseNativeStyle ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A null model opens nothing and reports nothing to the caller.
        if (dataModel != null) {
            Intent intent = new Intent(context, ZTWebActivity.class);
            intent.putExtra("dataModel", dataModel);
            intent.putExtra("isUseNativeStyle", isUseNativeStyle);
            // Only a positive code asks for a result. For example, 0 from the three-argument
            // overload takes the startActivity branch, while 5 goes to
            // AppUtil.startActivityForResult with 5.
            if (requestCode > 0) {
                AppUtil.startActivityForResult(context, intent, requestCode);
            } else {
                AppUtil.startActivity(context, intent);
            }
        }
    }

    public static void ShowBrowseActivity(Context context, String title, String url, boolean isUseNativeStyle) {
        if (PatchDispatcher.getPatch(1856, 38) != null) {
            PatchDispatcher.getPatch(1856, 38).dispatch(38, new Object[]{context, title, url, new Byte(isUseNativeStyle ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Same as the three-argument form but passes the native-style flag through.
        ShowBrowseActivity(context, new WebDataModel(title, url), 0, isUseNativeStyle);

    }

    public static void ShowInvoiceInputActivity(Activity activity, String name, String city, String address, AreaModel areaModel, String jsonFilePath,  int requestCode) {
        if (PatchDispatcher.getPatch(1856, 39) != null) {
            PatchDispatcher.getPatch(1856, 39).dispatch(39, new Object[]{activity, name, city, address, areaModel, jsonFilePath, requestCode}, null);
            return;
        }
        // Keys differ from the parameter names: city goes under address_city and address under
        // address_detail, so the input screen must read those keys.
        Intent intent = new Intent(activity, ZTDeliveryInputActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("address_city", city);
        intent.putExtra("address_detail", address);
        intent.putExtra("areaModel", areaModel);
        intent.putExtra("jsonFilePath", jsonFilePath);
        activity.startActivityForResult(intent,requestCode);

    }

    /**
     * 跳转到ZTCommonPay生成的支付界面
     *
     * @param context
     * @param orderNumber
     * @param ztPayInfo
     * @param payTypes    可传入的支付方式列表
     */
    public static void switchZTCommonPayActivity(Activity context, String orderNumber, ZTOrderPayInfo ztPayInfo, List<CommonPayType> payTypes) {
        if (PatchDispatcher.getPatch(1856, 40) != null) {
            PatchDispatcher.getPatch(1856, 40).dispatch(40, new Object[]{context, orderNumber, ztPayInfo, payTypes}, null);
            return;
        }
        // Forwards with an empty fromPage.
        switchZTCommonPayActivity(context, orderNumber, ztPayInfo, payTypes, "");
    }

    /**
     * 跳转到ZTCommonPay生成的支付界面
     *
     * @param context
     * @param orderNumber
     * @param ztPayInfo
     * @param payTypes    可传入的支付方式列表
     * @param fromPage    来源页
     */
    public static void switchZTCommonPayActivity(Activity context, String orderNumber, ZTOrderPayInfo ztPayInfo, List<CommonPayType> payTypes, String fromPage) {
        if (PatchDispatcher.getPatch(1856, 41) != null) {
            PatchDispatcher.getPatch(1856, 41).dispatch(41, new Object[]{context, orderNumber, ztPayInfo, payTypes, fromPage}, null);
            return;
        }
        Intent intent = new Intent(context, ZTPayActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("ztPayInfo", ztPayInfo);
        // Copies payTypes into a new ArrayList so any List can be put as an ArrayList extra; a
        // null list arrives as an empty one.
        ArrayList<CommonPayType> commonPayTypeList = new ArrayList<>();
        if (payTypes != null) {
            commonPayTypeList.addAll(payTypes);
        }
        intent.putExtra("payTypes", commonPayTypeList);
        intent.putExtra("from_page", fromPage);
        // startActivity is used even though context is an Activity, so the pay screen sends no
        // result back to the caller.
        context.startActivity(intent);
    }

    public static void switchWeexPageActivity(Context context, String pageName, JSONObject args) {
        if (PatchDispatcher.getPatch(1856, 42) != null) {
            PatchDispatcher.getPatch(1856, 42).dispatch(42, new Object[]{context, pageName, args}, null);
            return;
        }
        if (TextUtils.isEmpty(pageName))
            return;
    }


    public static void switchHotelQueryResultFromRecommend(Context mContext, String queryType, String cityName, String checkInDate, String checkoutDate, String fromPage) {
        if (PatchDispatcher.getPatch(1856, 43) != null) {
            PatchDispatcher.getPatch(1856, 43).dispatch(43, new Object[]{mContext, queryType, cityName, checkInDate, checkoutDate, fromPage}, null);
            return;
        }
        // Passes an empty cityId and a null queryParams, so the next method always looks the city
        // up by name before opening the results.
        switchHotelQueryResultFromRecommendWithQueryType(mContext, queryType, "", cityName, checkInDate, checkoutDate, fromPage, null);
    }


    public static void switchHotelQueryResultFromRecommendWithQueryType(Context mContext, String queryType, String cityId, String cityName, String checkInDate, String checkoutDate, String fromPage, String queryParams) {
        if (PatchDispatcher.getPatch(1856, 44) != null) {
            PatchDispatcher.getPatch(1856, 44).dispatch(44, new Object[]{mContext, queryType, cityId, cityName, checkInDate, checkoutDate, fromPage, queryParams}, null);
            return;
        }
        // Each of these is assigned exactly once in either branch, which keeps them effectively
        // final so the anonymous callback below can capture them.
        String finalCheckInDate;
        String finalCheckoutDate;
        // 入住日期已过时改为今天入住、明天离店
        String today = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "yyyy-MM-dd");
        // after() is strict, so a check-in of today is kept. A check-in of yesterday becomes
        // today, and checkout becomes the value DateUtil.addDay(1, today) returns, replacing the
        // caller's checkout even when that was later.
        if (DateUtil.StrToDate(today, "yyyy-MM-dd").after(DateUtil.StrToDate(checkInDate, "yyyy-MM-dd"))) {
            finalCheckInDate = today;
            finalCheckoutDate = DateUtil.addDay(1, finalCheckInDate);
        } else {
            finalCheckoutDate = checkoutDate;
            finalCheckInDate = checkInDate;
        }
        if (TextUtils.isEmpty(cityId)) {
            // With no id, the city is looked up asynchronously by queryType and name; the results
            // screen opens only from onSuccess with a non-null model, and onError opens nothing.
            BaseService.getInstance().queryCityByName(queryType, cityName, new ZTCallbackBase<HotelCityModel>() {
                @Override
                public void onSuccess(HotelCityModel cityModel) {
                    // The anonymous callback checks its own patch group, 1857, with indexes 1 and
                    // 2, and passes itself rather than null as the dispatch target.
                    if (PatchDispatcher.getPatch(1857, 1) != null) {
                        PatchDispatcher.getPatch(1857, 1).dispatch(1, new Object[]{cityModel}, this);
                        return;
                    }
                    super.onSuccess(cityModel);
                    if (cityModel != null) {
                        String c = cityModel.getCityId();
                        String n = cityModel.getCityName();
                        // The array order (id, name, check-in, checkout, fromPage, queryParams)
                        // must match the direct call below, since the Bus receiver reads the
                        // values by position.
                        Bus.callData(mContext, "hotelbushost/showHotelQueryResult", new Object[]{c, n, finalCheckInDate, finalCheckoutDate, fromPage, queryParams});
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(1857, 2) != null) {
                        PatchDispatcher.getPatch(1857, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    super.onError(error);
                }
            });
            // Returning here keeps the direct Bus call from running with an empty id while the
            // lookup is still pending.
            return;
        }
        Bus.callData(mContext, "hotelbushost/showHotelQueryResult", new Object[]{cityId, cityName, finalCheckInDate, finalCheckoutDate, fromPage, queryParams});
    }

    public static void switchToHotelDetailActivity(Activity context, JSONObject hotelInfo) {
        if (PatchDispatcher.getPatch(1856, 45) != null) {
            PatchDispatcher.getPatch(1856, 45).dispatch(45, new Object[]{context, hotelInfo}, null);
            return;
        }
        // hotelInfo goes to the Bus receiver as the only element of the array.
        Bus.callData(context, "hotelbushost/switchHotelDetail", new Object[]{hotelInfo});
    }

    public static void switchToHotelCardDetailActivity(Activity context, int index) {
        if (PatchDispatcher.getPatch(1856, 46) != null) {
            PatchDispatcher.getPatch(1856, 46).dispatch(46, new Object[]{context, index}, null);
            return;
        }
        // index goes in the Object array as a boxed Integer.
        Bus.callData(context, "hotelbushost/switchHotelCardDetail", new Object[]{index});
    }

    public static void switchToHotelPassengerSelectorActivity(Activity context, List<String> passengerList, int adultCount, int childCount) {
        if (PatchDispatcher.getPatch(1856, 47) != null) {
            PatchDispatcher.getPatch(1856, 47).dispatch(47, new Object[]{context, passengerList, adultCount, childCount}, null);
            return;
        }
        // The order passengerList, adultCount, childCount must match what the
        // switchHotelPassengerList receiver reads by position.
        Bus.callData(context, "hotelbushost/switchHotelPassengerList", new Object[]{passengerList, adultCount, childCount});
    }


    /**
     * 跳转到共通酒店地图页
     * @param context
     * @param hotel 从Detail页需要
     */
    public static void switchToHotelMapActivity(Activity context, JSONObject hotel) {
        if (PatchDispatcher.getPatch(1856, 48) != null) {
            PatchDispatcher.getPatch(1856, 48).dispatch(48, new Object[]{context, hotel}, null);
            return;
        }
        // hotel is the single positional argument for the map receiver.
        Bus.callData(context, "hotelbushost/switchHotelMap", new Object[]{hotel});
    }

    /**
     * 跳转到国家选择页面
     * @param context
     * @param requestCode
     */
    public static void switchToCountrySelectActivity(Activity context,int requestCode) {
        if (PatchDispatcher.getPatch(1856, 49) != null) {
            PatchDispatcher.getPatch(1856, 49).dispatch(49, new Object[]{context, requestCode}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CountrySelectActivity.class);
        // The caller picks the request code, so its onActivityResult must compare against the same
        // value.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 简版订单支付
     * @param context
     * @param orderPay {@link BriefOrderPay}
     * @param backAction 返回操作
     * @param paySuccessAction 支付成功操作
     */
    public static void switchToZTPayIntent(Context context, BriefOrderPay orderPay,
                                          @Nullable OnActivityFinish backAction,
                                          @Nullable OnActivityFinish paySuccessAction) {
        if (PatchDispatcher.getPatch(1856, 50) != null) {
            PatchDispatcher.getPatch(1856, 50).dispatch(50, new Object[]{context, orderPay, backAction, paySuccessAction}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ZTPayActivityV2.class);
        // Both OnActivityFinish actions may be null; since no result is asked for, the caller gets
        // no onActivityResult from this screen.
        intent.putExtra("backAction", backAction);
        intent.putExtra("paySuccessAction", paySuccessAction);
        intent.putExtra("orderPay", orderPay);
        context.startActivity(intent);
    }

    /**
     * 跳转到账户登录页
     * @param context
     */
    public static void switchToCtripLoginActivity(Activity context) {
        if (PatchDispatcher.getPatch(1856, 51) != null) {
            PatchDispatcher.getPatch(1856, 51).dispatch(51, new Object[]{context}, null);
            return;
        }
        Intent intent = new Intent(context, CtripLoginActivity.class);
        // Comes back under CTRIP_LOGIN_REQUEST, which is distinct from the codes the code-login
        // screen uses.
        context.startActivityForResult(intent, CTRIP_LOGIN_REQUEST);
    }

    /**
     * 跳转到微信绑定页
     * @param target
     * @param isBind 是否已绑定微信账号
     */
    public static void switchWechatBindActivity(Fragment target, boolean isBind) {
        if (PatchDispatcher.getPatch(1856, 52) != null) {
            PatchDispatcher.getPatch(1856, 52).dispatch(52, new Object[]{target, new Byte(isBind ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // target.getContext() is the Intent's context, so the fragment must be attached; the
        // result comes back to the fragment under WECHAT_BIND_REQUEST.
        Intent intent = new Intent(target.getContext(), WechatNotificationActivity.class);
        intent.putExtra("isBind", isBind);
        target.startActivityForResult(intent, WECHAT_BIND_REQUEST);
    }

    public static void switchWechatBindActivity(Activity target, boolean isBind) {
        if (PatchDispatcher.getPatch(1856, 53) != null) {
            PatchDispatcher.getPatch(1856, 53).dispatch(53, new Object[]{target, new Byte(isBind ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Intent intent = new Intent(target, WechatNotificationActivity.class);
        intent.putExtra("isBind", isBind);
        // Activity form of the Fragment overload, with the same isBind extra and request code.
        target.startActivityForResult(intent, WECHAT_BIND_REQUEST);
    }
}
