/*
 * Lets the user pick passengers for a train order, optionally under a logged-in 12306 account, and
 * hands them back to the caller through setResult. initParams reads the intent extras first.
 * initView and initViewPager then build one or two fragment pages that both receive the
 * selectedPassengers and allPassengers lists; the second page lists assignees and is added only
 * while isSHowAssignee holds. onResume and onT6Delete run refreshAccountView, which compares the
 * current 12306 login with currentAccount and, on a change, rebuilds the tabs and posts a clear
 * event on EventBus. Tapping the right title button runs onConfirmSelection, which validates the
 * selection, adjusts ticket and ID fields, picks a "DG" or "ZL" type and finishes. Every method
 * with a body, apart from the adapter constructor, first asks PatchDispatcher for a handler under
 * its id pair and, if one exists, forwards the call there and skips its own body.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.model.Passenger;
import com.zt.base.model.User;
import com.zt.base.uc.SlideViewPager;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.utils.function.Function;
import com.zt.base.utils.function.Predicate;
import com.zt.base.utils.listfuntion.ListFunctionUtil;
import com.zt.train.R;
import com.zt.train.fragment.AcceptedPassengerFragment;
import com.zt.train.fragment.PassengerListFragment;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.uc.TBT6Dialog;
import com.zt.train.uc.TextCallback;
import com.zt.train.widget.IndicatorView;
import com.zt.train6.model.BookTypeX;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 12306乘车人选择页面
 */
public class TBSelectablePassengerListActivity extends ZTBaseActivity implements TBT6Dialog.OnT6DeleteListener {
    /**
     * Its label is "登录" when no 12306 accounts are saved and "切换" otherwise; refreshAccountView
     * sets it on each call.
     */
    private TextView t6UserButton;
    private IndicatorView indicatorView;
    /**
     * initView turns swiping off, so this class changes pages only through setCurrentItem.
     */
    private SlideViewPager viewPager;

    private ArrayList<Passenger> selectedPassengers = new ArrayList<Passenger>(5);  //用于存储已经选择的乘客
    /**
     * Passed to each fragment's newInstance; this class reads and writes it nowhere else.
     */
    private ArrayList<Passenger> allPassengers = new ArrayList<>(); // 所有乘客

    /**
     * Backs PassengerPagerAdapter: index 0 is always the PassengerListFragment, and index 1, when
     * present, is the AcceptedPassengerFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PassengerPagerAdapter pagerAdapter;

    private BookTypeX bookType; // 订单类型
    /**
     * The raw "type" extra, passed on to the passenger page; it is separate from the local result
     * type computed in onConfirmSelection.
     */
    private String type;

    /**
     * Null when no 12306 user was seen on the last check; refreshAccountView compares against it
     * to detect a login change or a logout.
     */
    private String currentAccount; // 当前显示的12306账号
    //是否显示铁勾购买
    protected boolean showDGBuy = true;
    /**
     * Created on the first tap of the account row and reused afterwards.
     */
    private TBT6Dialog t6Dialog;
    protected UIBottomPopupView popView;
    private int assigneeFlag; // 0：不显示受让人；大于0：可选受让人；2：默认展示受让人tab
    private boolean dateEnableForStudent; // 学生票日期是否可用
    private boolean seatEnableForStudent; // 学生票坐席是否可用
    private boolean rob = false; // 是否是抢票

    // 乘客类型
    private final String ADULT_TYPE = "1";
    private final String CHILD_TYPE = "2";
    private final String STUDENT_TYPE = "3";
    private final String SOLDIER_TYPE = "4";

    private final String NIGHT_TIP_KEY = "dg_passenger_night_tip";
    private final String NIGHT_TIP = "23:00-6:00为12306休息时间，仅可使用手机号购票";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5367, 1) != null) {
            PatchDispatcher.getPatch(5367, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tb_passenger_list);
            addUmentEventWatch("12306PL");
            // Order matters: initParams fills bookType, assigneeFlag and the flags that
            // initViewPager uses, and initView assigns viewPager and indicatorView before
            // initViewPager touches them.
            initParams();
            initTitle();
            initView();
            initViewPager();
        }

    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5367, 2) != null) {
            PatchDispatcher.getPatch(5367, 2).dispatch(2, new Object[0], this);
        } else {
            super.onResume();
            // Runs on every resume, so a login or account switch made on another screen is picked
            // up here; onActivityResult does no refresh of its own.
            refreshAccountView();
        }
    }

    /**
     * 在12306的账号或显示变化时，更新相关的视图和数据，如不是当前账号出票乘客，应清空当前选择的乘客
     */
    private void refreshAccountView() {
        if (PatchDispatcher.getPatch(5367, 3) != null) {
            PatchDispatcher.getPatch(5367, 3).dispatch(3, new Object[0], this);
        } else {
            // Null while no 12306 user is logged in.
            User user = UserUtil.getUserInfo().getT6User();

            List<User> userList = UserUtil.getUserInfo().getT6UserList();
            if (userList == null || userList.size() == 0) {
                t6UserButton.setText("登录");
            } else {
                t6UserButton.setText("切换");
            }

            // Three display cases: no user and not in work shows the app phone number, no user but
            // in work shows the 12306 prompt, and a logged-in user shows their login.
            if (user == null) {
                if (!isBookTypeInWork()) {
                    LoginUserInfoViewModel uservo = LoginManager.safeGetUserModel();
                    // Prefers bindedMobilePhone and falls back to mobilephone when the bound
                    // number is empty.
                    String mobile = StringUtil.strIsEmpty(uservo.bindedMobilePhone) ? uservo.mobilephone : uservo.bindedMobilePhone;

                    AppViewUtil.setText(this, R.id.t6_account_name, "当前使用" + mobile + "为您购票");
                    AppViewUtil.setVisibility(this, R.id.t6_account_des, View.GONE);
                } else {
                    AppViewUtil.setText(this, R.id.t6_account_name, "使用12306账号出票，出票更快");
                    AppViewUtil.setVisibility(this, R.id.t6_account_des, View.GONE);

                    // A non-empty currentAccount with no current user means the account was logged
                    // out since the last check, so the selection is reset.
                    if (!TextUtils.isEmpty(currentAccount)) { // 也用currentAccount当做是否登录过账号的判断
                        //清空已选乘客，并更新相关视图
                        resetOnAccountChange();
                    }
                }
            } else {
                AppViewUtil.setText(this, R.id.t6_account_name, user.getLogin());
                AppViewUtil.setText(this, R.id.t6_account_des, "您已登录,将用此账号为您出票");
                AppViewUtil.setVisibility(this, R.id.t6_account_des, View.VISIBLE);
                // Example: currentAccount "a", the user switches to "b"; "b".equals("a") is false
                // and the selection is reset. On the first resume initViewPager has already stored
                // the login, so no reset happens.
                if (!user.getLogin().equals(currentAccount)) {
                    //清空已选乘客，并更新相关视图
                    resetOnAccountChange();
                }
            }
            // The account button and arrow appear only when the booking type is in work, which
            // matches the only case in which onClick acts on the account row.
            if (isBookTypeInWork()) {
                AppViewUtil.setVisibility(this, R.id.t6user_btn, View.VISIBLE);
                AppViewUtil.setVisibility(this, R.id.t6_account_arr, View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(this, R.id.t6user_btn, View.GONE);
                AppViewUtil.setVisibility(this, R.id.t6_account_arr, View.GONE);
            }

            // Must stay after the comparisons above so that they see the previous account; the
            // next call compares against this value.
            currentAccount = user != null ? user.getLogin() : null;
        }
    }

    private void resetOnAccountChange() {
        if (PatchDispatcher.getPatch(5367, 4) != null) {
            PatchDispatcher.getPatch(5367, 4).dispatch(4, new Object[0], this);
        } else {
            // Skips the tab rebuild if the adapter has not been created yet.
            if (pagerAdapter != null) {
                updateAssigneeTabs();
                // Notifying after updateAssigneeTabs lets the ViewPager re-read getCount once a
                // second page has been added.
                pagerAdapter.notifyDataSetChanged();
                if (!isSHowAssignee()) {
                    // Returns to the passenger page when assignees are no longer shown.
                    viewPager.setCurrentItem(0);
                }
            }

            // The tag, spelled as it stands, must match the subscriber's tag exactly, or the event
            // is not delivered.
            EventBus.getDefault().post(1, "passegner_clear_on_account_change");
        }
    }

    protected void initTitle() {
        if (PatchDispatcher.getPatch(5367, 5) != null) {
            PatchDispatcher.getPatch(5367, 5).dispatch(5, new Object[0], this);
        } else {
            //添加右边文字按钮
            initTitle(getString(R.string.title_select_passenger), "确定").getButtonRight().setOnClickListener(this);
        }
    }

    protected void initView() {
        if (PatchDispatcher.getPatch(5367, 6) != null) {
            PatchDispatcher.getPatch(5367, 6).dispatch(6, new Object[0], this);
        } else {
            t6UserButton = (TextView) findViewById(R.id.t6user_btn);
            popView = (UIBottomPopupView) findViewById(R.id.bottomView);

            AppViewUtil.setClickListener(this, R.id.t6_account_layout_inside, this);


            //        设置快捷编辑view
            View moreView = getLayoutInflater().inflate(R.layout.layout_passenger_list_more, popView, false);
            // These ids are not handled in this class's onClick, so their clicks fall through to
            // super.onClick.
            AppViewUtil.setClickListener(moreView, R.id.layDelPassenger, this);
            AppViewUtil.setClickListener(moreView, R.id.txtClose, this);
            AppViewUtil.setClickListener(moreView, R.id.layEditPassenger, this);

            AppViewUtil.setClickListener(this, R.id.passenger_list_add_passenger, this);
            popView.setContentView(moreView);
            // Forces the popup content to fill its parent.
            popView.getContentLayout().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            viewPager = (SlideViewPager) findViewById(R.id.passenger_view_pager);
            viewPager.setSlide(false);
            indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        }
    }

    private boolean isBookTypeInWork() {
        if (PatchDispatcher.getPatch(5367, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(5367, 7).dispatch(7, new Object[0], this);
        }
        // A missing bookType extra counts as in work, which keeps the 12306 account features on.
        if (bookType == null) {
            return true;
        }
        return bookType.isInWork();
    }

    private void updateAssigneeTabs() {
        if (PatchDispatcher.getPatch(5367, 8) != null) {
            PatchDispatcher.getPatch(5367, 8).dispatch(8, new Object[0], this);
        } else {
            if (isSHowAssignee()) {
                // A size of 1 means the assignee page has not been added yet; the guard stops
                // repeated account changes from appending another copy.
                if (fragments.size() == 1) {
                    CharSequence[] mIndicatorTextArray = {"乘车人", "受让人"};
                    fragments.add(AcceptedPassengerFragment.newInstance(selectedPassengers, allPassengers));

                    indicatorView.setmIndicatorTextArray(mIndicatorTextArray);
                    indicatorView.setViewPager(viewPager);
                }
                indicatorView.setVisibility(View.VISIBLE);
            } else {
                if (fragments.size() > 1) {
                    // The assignee fragment stops receiving EventBus events while assignees are
                    // hidden.
                    EventBus.getDefault().unregister(fragments.get(1));
                }
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    private void initViewPager() {
        if (PatchDispatcher.getPatch(5367, 9) != null) {
            PatchDispatcher.getPatch(5367, 9).dispatch(9, new Object[0], this);
        } else {
            //初始化 ViewPager数据
            if (pagerAdapter == null) {
                fragments.add(PassengerListFragment.newInstance(selectedPassengers, allPassengers, bookType, dateEnableForStudent, seatEnableForStudent, rob, type));

                // Example: assigneeFlag 1 with a logged-in user whose member_status is 0 gives two
                // pages and a visible indicator; assigneeFlag 0 gives a single page and no
                // indicator.
                if (isSHowAssignee()) {
                    fragments.add(AcceptedPassengerFragment.newInstance(selectedPassengers, allPassengers));

                    AppViewUtil.setVisibility(this, R.id.passenger_list_add_passenger, View.GONE);
                    CharSequence[] mIndicatorTextArray = {"乘车人", "受让人"};
                    indicatorView.setmIndicatorTextArray(mIndicatorTextArray);
                    indicatorView.setViewPager(viewPager);
                    indicatorView.setVisibility(View.VISIBLE);
                } else {
                    indicatorView.setVisibility(View.GONE);
                    AppViewUtil.setVisibility(this, R.id.passenger_list_add_passenger, View.GONE);
                }
                // Created only after the fragments list is filled, because the adapter reads its
                // pages and count from that list.
                pagerAdapter = new PassengerPagerAdapter(getSupportFragmentManager());
            }
            viewPager.setAdapter(pagerAdapter);

            // Only a flag of exactly 2 opens the assignee tab at start; 1 still shows the tab but
            // stays on the passenger page.
            if (assigneeFlag == 2) { // 直接展示受让人tab
                viewPager.setCurrentItem(1, true);
            }

            // Seeds currentAccount so that the first refreshAccountView from onResume does not
            // treat an existing login as a change.
            User user = UserUtil.getUserInfo().getT6User();
            if (user != null) {
                currentAccount = user.getLogin();
            }
        }
    }

    public boolean isSHowAssignee() {
        if (PatchDispatcher.getPatch(5367, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(5367, 10).dispatch(10, new Object[0], this);
        }
        // All three must hold: a 12306 user is logged in, assigneeFlag is positive, and that
        // user's member_status is 0.
        return UserUtil.getUserInfo().getT6User() != null &&
                assigneeFlag > 0
                && UserUtil.getUserInfo().getT6User().getMember_status() == 0; // 已登录12306账号且member_status为0时，才显示受让人
    }

    protected void initParams() {
        if (PatchDispatcher.getPatch(5367, 11) != null) {
            PatchDispatcher.getPatch(5367, 11).dispatch(11, new Object[0], this);
        } else {
            Intent intent = getIntent();
            // Defaults to 0, so the assignee tab is off unless the caller asks for it.
            assigneeFlag = intent.getIntExtra("assigneeFlag", 0);
            ArrayList<Passenger> list = (ArrayList<Passenger>) intent.getSerializableExtra("selected");
            // When the extra is absent this sets false, replacing the field's initial true.
            showDGBuy = intent.getBooleanExtra("showDGBuy", false);
            bookType = (BookTypeX) intent.getSerializableExtra("bookType");
            type = intent.getStringExtra("type");
            // Both student flags default to true when the caller omits them.
            dateEnableForStudent = intent.getBooleanExtra("isDateEnableForStudent", true);
            seatEnableForStudent = intent.getBooleanExtra("isSeatEnableForStudent", true);
            rob = intent.getBooleanExtra("isRob", false);
            if (list != null) {
                // Filled before the fragments are created, so the passenger page starts with the
                // caller's previous selection.
                selectedPassengers.addAll(list);
            }
        }
    }

    private void onConfirmSelection() {
        if (PatchDispatcher.getPatch(5367, 12) != null) {
            PatchDispatcher.getPatch(5367, 12).dispatch(12, new Object[0], this);
        } else {
            // Selection from the passenger page.
            List<Passenger> list = ((PassengerListFragment) fragments.get(0)).getSelecetedData();
            List<Passenger> accepedList = null;
            // The assignee selection is read only while that page is shown; otherwise it stays
            // null.
            if (isSHowAssignee()) {
                accepedList = ((PassengerListFragment) fragments.get(1)).getSelecetedData();
            }
            if ((list != null && !list.isEmpty()) || (accepedList != null && !accepedList.isEmpty())) {
                //受让人和乘车人选择其中之一
                if (list != null && list.size() > 0 && accepedList != null && accepedList.size() > 0) {
                    showToastMessage("同一订单无法同时包含乘车人与受让人，请重新选择");
                } else {
                    // Replaced with whichever of the two lists is non-empty; this same list object
                    // is returned in the result.
                    selectedPassengers.clear();
                    if (list != null && !list.isEmpty()) {
                        selectedPassengers.addAll(list);
                    } else {
                        selectedPassengers.addAll(accepedList);
                    }
                    // Groups by passenger type, so the map's keys are exactly the types present.
                    // Example: one adult and two children give {"1":[A], "2":[C1, C2]}.
                    Map<String, List<Passenger>> typeGrouping = ListFunctionUtil.groupBy(selectedPassengers, new Function<Passenger, String>() {
                        @Override
                        public String apply(Passenger passenger) {
                            if (PatchDispatcher.getPatch(5368, 1) != null) {
                                return (String) PatchDispatcher.getPatch(5368, 1).dispatch(1, new Object[]{passenger}, this);
                            }
                            return passenger.getType();
                        }
                    });

                    if (isChildOnly(typeGrouping)) {
                        showToastMessage("儿童不能单独出行，请添加同行成人");
                        return;
                    }

                    if (hasChildWithStudentOnly(typeGrouping)) {
                        showToastMessage("儿童不能和学生单独出行，请添加同行成人");
                        return;
                    }

                    // 学生和军人按成人票处理
                    for (Passenger p : this.selectedPassengers) {
                        if (p.isStudentTypeToAdult() || p.isSolderTypeToAdult()) {
                            p.setTicket_type(ADULT_TYPE);
                        }
                    }

                    // 携程常旅的儿童需要设置默认证件信息（以成人的常旅信息设置）
                    // 多个成年乘客时以第一个发现的成人乘客信息为准
                    Map<Boolean, List<Passenger>> partitioning = ListFunctionUtil.partitioningBy(typeGrouping.get(CHILD_TYPE), new Predicate<Passenger>() {
                        /**
                         * Evaluates this predicate on the given argument.
                         *
                         * @param passenger the input argument
                         * @return {@code true} if the input argument matches the predicate,
                         * otherwise {@code false}
                         */
                        @Override
                        public boolean test(Passenger passenger) {
                            if (PatchDispatcher.getPatch(5369, 1) != null) {
                                return (boolean) PatchDispatcher.getPatch(5369, 1).dispatch(1, new Object[]{passenger}, this);
                            }
                            return passenger.isCtripPassenger() && TextUtils.isEmpty(passenger.getPassportCode());
                        }
                    });

                    Passenger representative = this.findRepresentative(typeGrouping);
                    // Example: adult A with children C1 (no passport code) and C2 (with one) gives
                    // C1 A's id_type, id_no and id_type_name, while C2 is left alone.
                    if (representative != null && partitioning.get(true) != null) {
                        for (Passenger p : partitioning.get(true)) {
                            p.setId_type(representative.getId_type());
                            p.setId_no(representative.getId_no());
                            p.setId_type_name(representative.getId_type_name());
                        }
                    }

                    // 含携程常旅乘客时为DG，否则为ZL
                    String type = "DG";
                    if (isBookTypeInWork() && (bookType == null || bookType.getType() != 4) ) {
                        type = "ZL";
                        for (Passenger ps : selectedPassengers) {
                            if (ps.isCtripPassenger()) {
                                type = "DG";
                                break;
                            }
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("result", selectedPassengers);
                    intent.putExtra("type", type);
                    // True only when the selection came from the assignee page.
                    intent.putExtra("isAssignee", (accepedList != null && accepedList.size() > 0));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                showToastMessage("请选择乘客");
            }
        }
    }

    private Passenger findRepresentative(Map<String, List<Passenger>> typeGrouping) {
        if (PatchDispatcher.getPatch(5367, 13) != null) {
            return (Passenger) PatchDispatcher.getPatch(5367, 13).dispatch(13, new Object[]{typeGrouping}, this);
        }
        // Priority is adult, then soldier, then student, and a student counts only when
        // isStudentTypeToAdult holds. The result is null when none of these match, and then no
        // child is changed.
        List<Passenger> adults = typeGrouping.get(ADULT_TYPE);
        List<Passenger> students = typeGrouping.get(STUDENT_TYPE);
        List<Passenger> soliders = typeGrouping.get(SOLDIER_TYPE);

        // 成年乘客
        if (!PubFun.isEmpty(adults)) {
            return adults.get(0);
        }

        // 军人乘客
        if (!PubFun.isEmpty(soliders)) {
            return soliders.get(0);
        }

        // 学生乘客
        if (!PubFun.isEmpty(students)) {
            Passenger student = findFirstStudent(students);
            if (student != null) return student;
        }

        return null;
    }

    private boolean hasChildWithStudentOnly(Map<String, List<Passenger>> typeGrouping) {
        if (PatchDispatcher.getPatch(5367, 14) != null) {
            return (boolean) PatchDispatcher.getPatch(5367, 14).dispatch(14, new Object[]{typeGrouping}, this);
        }
        // Applies only when exactly two type groups are present.
        if (typeGrouping.keySet().size() == 2) {
            List<Passenger> children = typeGrouping.get(CHILD_TYPE);
            List<Passenger> students = typeGrouping.get(STUDENT_TYPE);

            // <= 儿童 + 学生 >
            return !PubFun.isEmpty(children) && !PubFun.isEmpty(students) && findFirstStudent(students) == null;

        }
        return false;
    }

    private Passenger findFirstStudent(List<Passenger> students) {
        if (PatchDispatcher.getPatch(5367, 15) != null) {
            return (Passenger) PatchDispatcher.getPatch(5367, 15).dispatch(15, new Object[]{students}, this);
        }
        // A null list yields null; otherwise the first student for which isStudentTypeToAdult
        // holds is returned.
        if (students != null) {
            for (Passenger p : students) {
                // 学生乘客
                if (p.isStudentTypeToAdult()) {
                    return p;
                }
            }
        }
        return null;
    }

    private boolean isChildOnly(Map<String, List<Passenger>> typeGrouping) {
        if (PatchDispatcher.getPatch(5367, 16) != null) {
            return (boolean) PatchDispatcher.getPatch(5367, 16).dispatch(16, new Object[]{typeGrouping}, this);
        }
        // True only when children are the sole type group; an empty selection cannot reach this
        // check because onConfirmSelection rejects it first.
        return typeGrouping.keySet().contains(CHILD_TYPE) && typeGrouping.keySet().size() == 1;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5367, 17) != null) {
            PatchDispatcher.getPatch(5367, 17).dispatch(17, new Object[]{view}, this);
        } else {
            int id = view.getId();
            if (id == R.id.btnTitleRight) {
                onConfirmSelection();
            } else if (id == R.id.t6_account_layout_inside) {
                // Acts only while the booking type is in work: without a login it opens the login
                // page, and with one it toggles the account dialog.
                if (isBookTypeInWork()) {
                    if (UserUtil.getUserInfo().getT6User() == null) {
                        TrainPageNavigator.openLoginWithType((Activity) this, (User) null, 2);
                    } else {

                        if (t6Dialog == null) {
                            // This activity is passed as the delete listener, so removing an
                            // account in the dialog calls onT6Delete and refreshes the header.
                            t6Dialog = new TBT6Dialog(this, this, 2, showDGBuy);
                            // Forwards the dialog's event names to this activity's
                            // addUmentEventWatch.
                            t6Dialog.setUmengEventWatchListener(new TextCallback() {
                                @Override
                                public void onResult(String s) {
                                    if (PatchDispatcher.getPatch(5370, 1) != null) {
                                        PatchDispatcher.getPatch(5370, 1).dispatch(1, new Object[]{s}, this);
                                    } else {
                                        TBSelectablePassengerListActivity.this.addUmentEventWatch(s);
                                    }
                                }
                            });
                        }
                        if (t6Dialog.isShowing()) {
                            t6Dialog.dismiss();
                        } else {
                            t6Dialog.show();
                        }
                    }
                }
                // Recorded on every tap of the account row, including taps that do nothing else.
                addUmentEventWatch("12307PL_12306");
            } else {
                // Other ids, such as the quick-edit popup views, go to the base class.
                super.onClick(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5367, 18) != null) {
            PatchDispatcher.getPatch(5367, 18).dispatch(18, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            // Only delegates; the account header is refreshed in onResume after the login page
            // returns.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onT6Delete() {
        if (PatchDispatcher.getPatch(5367, 19) != null) {
            PatchDispatcher.getPatch(5367, 19).dispatch(19, new Object[0], this);
        } else {
            // Re-reads the 12306 account after one is deleted, resetting the selection if the
            // login changed.
            refreshAccountView();
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5367, 20) != null) {
            return (String) PatchDispatcher.getPatch(5367, 20).dispatch(20, new Object[0], this);
        }
        return "10320669253";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5367, 21) != null) {
            return (String) PatchDispatcher.getPatch(5367, 21).dispatch(21, new Object[0], this);
        }
        return "10320669283";
    }

    /**
     * 提供得到乘车人数据的接口
     */
    public interface SelectedPassengersProvider {
        /**
         * Matches the getSelecetedData call onConfirmSelection makes on each page; null or empty
         * means nothing was chosen on that page.
         */
        List<Passenger> getSelecetedData();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
     * position yet, so each entry must already be in fragments before its page is first shown.
     */
    class PassengerPagerAdapter extends FragmentPagerAdapter {

        public PassengerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchDispatcher.getPatch(5371, 1) != null) {
                return (Fragment) PatchDispatcher.getPatch(5371, 1).dispatch(1, new Object[]{new Integer(position)}, this);
            }
            // Returns the prebuilt fragment for that index rather than creating one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(5371, 2) != null) {
                return ((Integer) PatchDispatcher.getPatch(5371, 2).dispatch(2, new Object[0], this)).intValue();
            }
            // Page count follows the list size, so adding the assignee fragment and calling
            // notifyDataSetChanged makes the second page appear.
            return fragments.size();
        }

    }
}
