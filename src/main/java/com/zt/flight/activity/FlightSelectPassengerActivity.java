/*
 * Lets the user pick flight passengers from their saved common-passenger list plus imported ones,
 * and hands the picks back to the caller as an activity result. onCreate reads the launch
 * arguments (script JSON or intent extras), builds the popup and list, then starts a load whose
 * result is merged with t6Passengers, filtered by departure date and bound to the adapter together
 * with selectedPassengers. Row taps either toggle selection after checks or open the bottom popup
 * for the tapped passenger, kept in selectedPassenger, which the delete and edit actions then act
 * on. Deleting, editing and importing all end by fetching the list again; the title bar's right
 * button validates the selection before returning it.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.PassengerSelectAdapter;
import com.zt.flight.adapter.callback.ToggleListener;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.PassengerListHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.EventBus;

@Route(path = "/flight/flight_select_passenger")
public class FlightSelectPassengerActivity extends ZTBaseActivity {
    /**
     * Replaced by every fetch and again by filterPassengers, so code must read it through the
     * field rather than keep an old reference.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<PassengerModel>();// 常用旅客列表
    /**
     * Shared with the adapter by reference, so in-place add and remove followed by
     * notifyDataSetChanged updates the rows. Membership uses contains and remove, so
     * PassengerModel equality decides what counts as the same passenger.
     */
    private ArrayList<PassengerModel> selectedPassengers = new ArrayList<PassengerModel>(); // 已经选择的旅客列表

    /**
     * Filled once in readArguments from UserUtil and merged into every fetched list. Entries whose
     * id contains "zt_pre" are deleted only from this list and the screen lists, with no server
     * call.
     */
    private ArrayList<PassengerModel> t6Passengers = new ArrayList<PassengerModel>(15);

    private UIBottomPopupView popupView;

    private PassengerSelectAdapter adapter;

    /**
     * Stays null when neither argument source supplies it; it is passed as is to
     * PassengerListHelper.checkPassenger.
     */
    private ArrayList<Integer> supportIdentities;// 成人/儿童/婴儿票 售卖申请配置

    private PassengerModel selectedPassenger;// 选中的乘客

    /**
     * Selection cap checked in onItemAdded and validateSelection. With the default 0, every add is
     * refused with the seat toast. Only the intent path clamps it to 9.
     */
    private int maxSelectable = 0;

    private static final int MAX_PASSENGER_COUNT = 9;// 乘机人数上限

    private String departDate;// 出发日期

    private String ageLimit;// 儿童年限

    private boolean hasChildSeat; // 当前选择的航班是否支持儿童票

    private boolean hasBabySeat;  // 当前选择的航班是否支持婴儿票

    private boolean childOnlyAllowed; // 可以单独出票（不带成人选儿童）

    private boolean needContactDetail; //是否需要输入联系方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a non-null object for this key, the call goes to its
        // dispatch and the body below is skipped; every method in this class opens this way.
        if (PatchDispatcher.getPatch(3187, 1) != null) {
            PatchDispatcher.getPatch(3187, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // Order matters: arguments such as departDate must be read, and the adapter created,
        // before startLoadData, because the load callback filters by departDate and calls
        // adapter.setPassengers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_order_select_passenger);
        initTitleBar();
        readArguments();
        initPopupView();
        initListView();
        startLoadData();
    }

    @SuppressWarnings("deprecation")
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(3187, 2) != null) {
            PatchDispatcher.getPatch(3187, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The right title button goes to buttonClickListener, which validates and returns the
        // selection.
        initTitle("选择乘机人", "确定").setButtonClickListener(buttonClickListener);
    }

    /*
     * 初始化底部弹出菜单
     */
    private void initPopupView() {
        if (PatchDispatcher.getPatch(3187, 3) != null) {
            PatchDispatcher.getPatch(3187, 3).dispatch(3, new Object[0], this);
            return;
        }
        // headView is inflated with no parent, so its own buttons are wired on it directly, while
        // the import and add buttons are looked up in the activity layout; every click lands in
        // onClick.
        View headView = getLayoutInflater().inflate(R.layout.layout_passenger_list_more, null);

        AppViewUtil.setClickListener(this, R.id.txtLeadInT6Passenger, this);

        AppViewUtil.setClickListener(this, R.id.layFlyAddPassenger, this);

        AppViewUtil.setClickListener(headView, R.id.txtClose, this);
        AppViewUtil.setClickListener(headView, R.id.layDelPassenger, this);
        AppViewUtil.setClickListener(headView, R.id.layEditPassenger, this);

        popupView = (UIBottomPopupView) findViewById(R.id.bottomFlyView);
        popupView.setContentView(headView);
        // Makes the popup's content fill the whole popup area.
        popupView.getContentLayout().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        if (PatchDispatcher.getPatch(3187, 4) != null) {
            PatchDispatcher.getPatch(3187, 4).dispatch(4, new Object[0], this);
            return;
        }
        // onPassengerClickListener is a field initializer, so it already exists when onCreate
        // reaches here.
        adapter = new PassengerSelectAdapter(context, onPassengerClickListener);
        ListView sortListView = (ListView) findViewById(R.id.listFlyPassenge);
        initEmptyView(sortListView);
        // Text shown by the empty view when the bound list has no rows.
        setEmptyMessage("\n" + "您还没有乘客哦");
        sortListView.setAdapter(adapter);
    }

    @Override
    public void setOnErrorClickListener(View.OnClickListener clickListener) {
        if (PatchDispatcher.getPatch(3187, 5) != null) {
            PatchDispatcher.getPatch(3187, 5).dispatch(5, new Object[]{clickListener}, this);
            return;
        }
        super.setOnErrorClickListener(clickListener);
    }

    /*
     * 读取参数
     */
    private void readArguments() {
        if (PatchDispatcher.getPatch(3187, 6) != null) {
            PatchDispatcher.getPatch(3187, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Script data takes priority over intent extras; on this path missing keys fall back to
        // the optXxx defaults and orderTicketCount is not clamped.
        if (StringUtil.strIsNotEmpty(scriptData)) {
            JSONArray selectPsJson = scriptData.optJSONArray("PassengerList");
            if (null != selectPsJson) {
                this.selectedPassengers = (ArrayList<PassengerModel>) JsonTools.getBeanList(selectPsJson.toString(), PassengerModel.class);
            }
            JSONArray array = scriptData.optJSONArray("supportIdentities");
            if (array != null) {
                supportIdentities = (ArrayList<Integer>) JsonTools.getBeanList(array.toString(), Integer.class);
            }
            maxSelectable = scriptData.optInt("orderTicketCount", 0);
            departDate = scriptData.optString("departDate");
            ageLimit = scriptData.optString("ageLimit");
            hasChildSeat = scriptData.optBoolean("hasChildSeat", true);
            hasBabySeat = scriptData.optBoolean("hasBabySeat", true);
            childOnlyAllowed = scriptData.optBoolean("childOnlyAllowed", true);
            needContactDetail = scriptData.optBoolean("isNeedContactDetail", false);
        } else {
            // 已经选择的乘客列表
            if (getIntent().getSerializableExtra("PassengerList") != null) {
                this.selectedPassengers = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("PassengerList");
            }// 支持的旅客类型
            if (getIntent().getSerializableExtra("supportIdentities") != null) {
                this.supportIdentities = (ArrayList<Integer>) getIntent().getSerializableExtra("supportIdentities");
            }
            this.ageLimit = getIntent().getStringExtra("ageLimit");
            // 最大乘机人数
            this.maxSelectable = getIntent().getIntExtra("orderTicketCount", 0);
            // Caps the count at 9: an extra of 12 becomes 9, while 3 stays 3.
            this.maxSelectable = this.maxSelectable > 9 ? 9 : this.maxSelectable;
            // 出发日期
            this.departDate = getIntent().getStringExtra("departDate");
            // 是否支持儿童
            this.hasChildSeat = getIntent().getBooleanExtra("hasChildSeat", true);
            // 是否支持婴儿
            this.hasBabySeat = getIntent().getBooleanExtra("hasBabySeat", true);
            //是否可以只选儿童
            this.childOnlyAllowed = getIntent().getBooleanExtra("childOnlyAllowed", true);
            //是否需要填联系方式
            this.needContactDetail = getIntent().getBooleanExtra("isNeedContactDetail", false);
        }
        //添加T6的乘客
        List<PassengerModel> t6Ps = UserUtil.getUserInfo().getConveredT6Passenger();
        // t6Passengers is only replaced when UserUtil returns a non-empty list; otherwise it keeps
        // its current content.
        if (t6Ps != null && !t6Ps.isEmpty()) {
            t6Passengers.clear();
            t6Passengers.addAll(t6Ps);
        }

    }

    /*
     * 刷新乘机人
     */
    private void refreshPassengers() {
        if (PatchDispatcher.getPatch(3187, 7) != null) {
            PatchDispatcher.getPatch(3187, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Filtering happens before binding, so the adapter and stopRefresh both see only
        // passengers kept for departDate.
        filterPassengers();
        adapter.setPassengers(passengers, selectedPassengers);
        stopRefresh(passengers);
    }

    //过滤乘客列表
    private void filterPassengers() {
        if (PatchDispatcher.getPatch(3187, 8) != null) {
            PatchDispatcher.getPatch(3187, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Replaces the field with the helper's result, cast to ArrayList.
        passengers = (ArrayList<PassengerModel>) PassengerListHelper.filterByDepartDate(passengers, departDate);
    }

    /*
     * 返回列表界面
     */
    private void returnSelectedPassengers() {
        if (PatchDispatcher.getPatch(3187, 9) != null) {
            PatchDispatcher.getPatch(3187, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The caller reads the selection from the "selectedPassengers" extra.
        Intent data = new Intent();
        data.putExtra("selectedPassengers", selectedPassengers);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(3187, 10) != null) {
            PatchDispatcher.getPatch(3187, 10).dispatch(10, new Object[0], this);
            return;
        }
        // The base load runs first, then the common-passenger list is fetched.
        super.onLoadData();

        UserApiImpl userApi = new UserApiImpl();
        userApi.getFlightCommonPassenger(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleResult((ApiReturnValue<ArrayList<PassengerModel>>) o);
            }

            public void handleResult(ApiReturnValue<ArrayList<PassengerModel>> result) {
                if (PatchDispatcher.getPatch(3193, 1) != null) {
                    PatchDispatcher.getPatch(3193, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                dissmissDialog();
                // A null or empty answer becomes a new list so mergeT6Passengers gets a non-null
                // target. The size is checked after the merge: if imported passengers were added
                // the list is filtered and bound, otherwise stopRefresh gets the empty list and
                // nothing is bound.
                if (result.isOk()) {
                    passengers = result.getReturnValue();
                    if (passengers == null || passengers.isEmpty()) {
                        passengers = new ArrayList<>();
                    }
                    UserUtil.getUserInfo().mergeT6Passengers(passengers, t6Passengers);
                    if (passengers.size() == 0) {
                        stopRefresh(passengers);
                    } else {
                        refreshPassengers();
                    }
                } else {
                    // On failure the error view replaces the list and the server message is shown.
                    showErrorView();
                    showToastMessage(result.getMessage());
                }
            }
        });
    }

    /**
     * Row callbacks from the adapter: onItemRemoved opens the popup for a row, and onItemAdded
     * runs the select or deselect flow.
     */
    ToggleListener onPassengerClickListener = new ToggleListener() {

        @Override
        public void onItemRemoved(int position) {
            if (PatchDispatcher.getPatch(3188, 2) != null) {
                PatchDispatcher.getPatch(3188, 2).dispatch(2, new Object[]{position}, this);
                return;
            }
            // Read from passengers by position, while onItemAdded reads from adapter.getPassenger.
            // The stored passenger is what editSelectedPassenger and deleteSelectedPassenger act
            // on.
            selectedPassenger = passengers.get(position);
            if (!popupView.isShow()) {
                popupView.show();
            }
        }

        @Override
        public void onItemAdded(final int position) {
            if (PatchDispatcher.getPatch(3188, 1) != null) {
                PatchDispatcher.getPatch(3188, 1).dispatch(1, new Object[]{position}, this);
                return;
            }
            final PassengerModel passenger = adapter.getPassenger(position);
            // 如果旅客类型不满足：此类型不可选择，点击为修改资料
            if (!PassengerListHelper.isSelectablePassenger(passenger)) {
                FlightNavigator.openPassengerEdit(context, passenger, departDate, false);
                return;
            }
            // A tap on an already selected passenger deselects it. This runs before the cap check,
            // so a full selection can still be reduced.
            if (selectedPassengers.contains(passenger)) {
                selectedPassengers.remove(passenger);
                adapter.notifyDataSetChanged();
                return;
            }
            // 已选乘客达到上限
            if (selectedPassengers.size() >= maxSelectable) {
                String msg = String.format("座席不足，最多只能选择%s位乘客", maxSelectable);
                showToastMessage(msg);
                return;
            }
            // The result code decides the outcome: 0 shows a warning and does not add; -3 shows a
            // dialog whose button opens the editor for this passenger; any other code adds the
            // passenger.
            TZError error = PassengerListHelper.checkPassenger(passenger, ageLimit, departDate, supportIdentities, needContactDetail);
            if (error.getCode() == 0) {
                BaseBusinessUtil.showWaringDialog(FlightSelectPassengerActivity.this, error.getMessage());
            } else if (error.getCode() == -3) {
                BaseBusinessUtil.showWaringDialog(FlightSelectPassengerActivity.this, "温馨提示", error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3189, 1) != null) {
                            PatchDispatcher.getPatch(3189, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        selectedPassenger = passenger;
                        editSelectedPassenger();
                    }
                });
            } else {
                selectedPassengers.add(passenger);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View clickView) {
        if (PatchDispatcher.getPatch(3187, 11) != null) {
            PatchDispatcher.getPatch(3187, 11).dispatch(11, new Object[]{clickView}, this);
            return;
        }
        // Routes clicks from both the activity layout and the popup header by view id.
        int id = clickView.getId();
        if (id == R.id.layFlyAddPassenger) { // 新增乘机人
            FlightNavigator.openEmptyPassengerEdit(context, departDate, false);
        } else if (id == R.id.layDelPassenger) { // 删除乘机人
            deleteSelectedPassenger();
        } else if (id == R.id.txtClose) { // 关闭
            popupView.hiden();
        } else if (id == R.id.layEditPassenger) { // 编辑乘机人
            editSelectedPassenger();
        } else if (id == R.id.txtLeadInT6Passenger) { // 导入12306常使用联系人
            // When PubFun.get12Night() returns true, a confirm dialog is shown and a left choice
            // (isLeft) starts importT6Passengers; otherwise only a warning dialog is shown.
            if (PubFun.get12Night()) {
                BaseBusinessUtil.selectDialog(FlightSelectPassengerActivity.this, new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isLeft) {
                        if (PatchDispatcher.getPatch(3194, 1) != null) {
                            PatchDispatcher.getPatch(3194, 1).dispatch(1, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isLeft) {
                            importT6Passengers();
                        }
                    }
                }, "温馨提示", "亲，是否需要导入所有的12306乘客", "取消", "全部导入");
            } else {
                BaseBusinessUtil.showWaringDialog(FlightSelectPassengerActivity.this, "温馨提示", "12306系统休息了，请6:00后再来");
            }
        }
    }

    /*
     * 导入12306联系人
     */
    private void importT6Passengers() {
        if (PatchDispatcher.getPatch(3187, 12) != null) {
            PatchDispatcher.getPatch(3187, 12).dispatch(12, new Object[0], this);
            return;
        }
        // The progress dialog is dismissed here on error or an empty answer; otherwise it stays
        // until the delayed reload shows its own progress and the load result dismisses it.
        showProgressDialog("正在同步中,请稍后...");
        // Fetches the passengers to import; a non-empty answer is saved one by one, which also
        // schedules the reload.
        FlightApiManager.getInstance().getPassengers(new ZTCallbackBase<List<Passenger>>() {

            @Override
            public void onSuccess(List<Passenger> t) {
                if (PatchDispatcher.getPatch(3195, 1) != null) {
                    PatchDispatcher.getPatch(3195, 1).dispatch(1, new Object[]{t}, this);
                    return;
                }
                super.onSuccess(t);
                if (t == null || t.isEmpty()) {
                    dissmissDialog();
                    return;
                }
                saveImportedPassengers(t);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3195, 2) != null) {
                    PatchDispatcher.getPatch(3195, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }
        });
    }

    /**
     * Message 0 shows a progress dialog and reruns onLoadData; any other what value is ignored.
     * saveImportedPassengers posts 0 with a delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(3197, 1) != null) {
                PatchDispatcher.getPatch(3197, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            switch (msg.what) {
                case 0:
                    showProgressDialog("正在刷新乘客...");
                    onLoadData();
                    break;
            }
        }


    };

    /*
     * 保存导入的乘机人
     */
    private void saveImportedPassengers(List<Passenger> t) {
        if (PatchDispatcher.getPatch(3187, 13) != null) {
            PatchDispatcher.getPatch(3187, 13).dispatch(13, new Object[]{t}, this);
            return;
        }
        // Each imported Passenger is copied into a new PassengerModel with an empty id and saved
        // with its own request; the save answers are not used.
        UserApiImpl api = new UserApiImpl();
        PassengerModel model;
        for (Passenger passenger : t) {
            model = new PassengerModel();
            model.setPassengerID("");
            model.setPassengerType(passenger.getType_name());
            model.setPassengerName(passenger.getName());
            model.setPassportType(passenger.getId_type_name());
            model.setPassportCode(passenger.getId_no());
            model.setPassengerBirth(passenger.getBirthday());
            api.saveCommonPassenger(model, new BaseApiImpl.IPostListener() {

                @Override
                public void post(Object o) {
                    handleResult((ApiReturnValue<String>) o);
                }

                public void handleResult(ApiReturnValue<String> resultValue) {
                    if (PatchDispatcher.getPatch(3196, 1) != null) {
                        PatchDispatcher.getPatch(3196, 1).dispatch(1, new Object[]{resultValue}, this);
                        return;
                    }
                }
            });
        }
        // The reload runs 1500 ms after the save requests are sent and does not wait for their
        // answers.
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    /*
     * 编辑被选择的Passenger
     */
    private void editSelectedPassenger() {
        if (PatchDispatcher.getPatch(3187, 14) != null) {
            PatchDispatcher.getPatch(3187, 14).dispatch(14, new Object[0], this);
            return;
        }
        // The popup closes before the editor opens; the editor's result comes back through
        // onActivityResult, which reloads the list.
        popupView.hiden(false);
        FlightNavigator.openPassengerEdit(context, selectedPassenger, departDate, false);
    }

    /*
     * 删除被选择的Passenger
     */
    private void deleteSelectedPassenger() {
        if (PatchDispatcher.getPatch(3187, 15) != null) {
            PatchDispatcher.getPatch(3187, 15).dispatch(15, new Object[0], this);
            return;
        }
        // Nothing happens when no row has been opened in the popup.
        if (selectedPassenger == null) {
            return;
        }
        String id = selectedPassenger.getPassengerID();
        // An id containing "zt_pre" means the passenger is removed only from the three local
        // lists, without a server request or a reload.
        if (!TextUtils.isEmpty(id) && id.contains("zt_pre")) {
            t6Passengers.remove(selectedPassenger);
            passengers.remove(selectedPassenger);
            selectedPassengers.remove(selectedPassenger);
            adapter.notifyDataSetChanged();
            popupView.hiden(false);
            return;
        }
        popupView.hiden(false);
        // Other passengers are deleted on the server; a successful answer leads to a full reload.
        BaseBusinessUtil.showLoadingDialog(this, "正在删除乘客...");
        UserApiImpl userApi = new UserApiImpl();
        userApi.deleteCommonPassenger(selectedPassenger.getPassengerID(), selectedPassenger.getPassportType(),
                new BaseApiImpl.IPostListener() {

                    @Override
                    public void post(Object o) {
                        handleResult((ApiReturnValue<String>) o);
                    }

                    public void handleResult(ApiReturnValue<String> result) {
                        if (PatchDispatcher.getPatch(3198, 1) != null) {
                            PatchDispatcher.getPatch(3198, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        // On success a second loading dialog is shown and reloadPassengerList's
                        // result dismisses it; on failure the dialog is dismissed and the server
                        // message is shown.
                        if (result.isOk()) {
                            BaseBusinessUtil.showLoadingDialog(FlightSelectPassengerActivity.this, "正在获取乘客信息...");
                            reloadPassengerList();
                        } else {
                            dissmissDialog();
                            showToastMessage(result.getMessage());
                        }
                    }
                });
    }

    /*
     * 重新载入乘机人列表
     */
    private void reloadPassengerList() {
        if (PatchDispatcher.getPatch(3187, 16) != null) {
            PatchDispatcher.getPatch(3187, 16).dispatch(16, new Object[0], this);
            return;
        }
        // Unlike onLoadData, this callback does not replace a null answer with an empty list
        // before merging and refreshing.
        UserApiImpl userApi = new UserApiImpl();
        userApi.getFlightCommonPassenger(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                handleResult((ApiReturnValue<ArrayList<PassengerModel>>) o);
            }

            public void handleResult(ApiReturnValue<ArrayList<PassengerModel>> result) {
                if (PatchDispatcher.getPatch(3199, 1) != null) {
                    PatchDispatcher.getPatch(3199, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                dissmissDialog();
                if (result.isOk()) {
                    // Drops the just deleted or edited passenger from the selection, so an edited
                    // passenger has to be chosen again.
                    if (selectedPassenger != null) {
                        selectedPassengers.remove(selectedPassenger);
                    }
                    passengers = result.getReturnValue();
                    UserUtil.getUserInfo().mergeT6Passengers(passengers, t6Passengers);
                    refreshPassengers();
                } else {
                    showErrorView();
                    showToastMessage(result.getMessage());
                }
            }
        });

        // 重新取乘机人列表
        EventBus.getDefault().post(true, "REGET_PASSENGER_ON_EDIT");
    }

    // 保存结果
    IButtonClickListener buttonClickListener = new IButtonClickListener() {
        @Override
        public void right(View v) {// 保存
            if (PatchDispatcher.getPatch(3190, 1) != null) {
                PatchDispatcher.getPatch(3190, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            super.right(v);
            // 校验已选乘客
            String errorMsg = PassengerListHelper.validateSelection(selectedPassengers, maxSelectable, childOnlyAllowed);
            if (StringUtil.strIsNotEmpty(errorMsg)) {
                showToastMessage(errorMsg);
            } else if (!hasChildSeat && countPassengersOfType("儿童票") > 0) {
                BaseBusinessUtil.selectDialog(FlightSelectPassengerActivity.this, new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isLeft) {
                        if (PatchDispatcher.getPatch(3191, 1) != null) {
                            PatchDispatcher.getPatch(3191, 1).dispatch(1, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        // A left choice posts 1 on the event bus and still returns the selection;
                        // the other button just closes the dialog, leaving the screen open for
                        // changes.
                        if (isLeft) {
                            EventBus.getDefault().post(1, "FLIGHT_ORDER_INPUT_CHANGE_CABIN_WITH_CHILD_BABY");
                            returnSelectedPassengers();
                        }
                    }
                },
                        "温馨提示",
                        "当前价格不支持购买儿童票，可切换其他价格",
                        "修改乘客",
                        "切换价格,#24bc53");
            } else if (!hasBabySeat && countPassengersOfType("婴儿票") > 0) {
                BaseBusinessUtil.selectDialog(FlightSelectPassengerActivity.this, new OnSelectDialogListener() {

                    @Override
                    public void onSelect(boolean isLeft) {
                        if (PatchDispatcher.getPatch(3192, 1) != null) {
                            PatchDispatcher.getPatch(3192, 1).dispatch(1, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isLeft) {
                            // Same as the child case, but posts 2 to mark the baby-fare case.
                            EventBus.getDefault().post(2, "FLIGHT_ORDER_INPUT_CHANGE_CABIN_WITH_CHILD_BABY");
                            returnSelectedPassengers();
                        }
                    }
                },
                        "温馨提示",
                        "当前价格不支持购买婴儿票，可切换其他价格",
                        "修改乘客",
                        "切换价格,#24bc53");
            } else {
                returnSelectedPassengers();
            }

        }
    };

    /*
     * 获取指定类型旅客的数目
     */
    private int countPassengersOfType(String passengerType) {
        if (PatchDispatcher.getPatch(3187, 18) != null) {
            return (Integer) PatchDispatcher.getPatch(3187, 18).dispatch(18, new Object[]{passengerType}, this);
        }
        int result = 0;
        PassengerModel pm;
        // Counts selected passengers whose type string equals the argument exactly; for example,
        // two "儿童票" among three selected gives 2.
        for (int i = 0; i < this.selectedPassengers.size(); i++) {
            pm = this.selectedPassengers.get(i);
            if (pm.getPassengerType().equals(passengerType)) {
                result++;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(3187, 17) != null) {
            PatchDispatcher.getPatch(3187, 17).dispatch(17, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 返回刷新乘客列表
        if (resultCode == RESULT_OK && requestCode == FlightNavigator.REQUEST_CODE_PASSENGER_EDIT) {
            BaseBusinessUtil.showLoadingDialog(this, "正在刷新乘客列表...");
            reloadPassengerList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(3187, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(3187, 19).dispatch(19, new Object[]{keyCode, event}, this);
        }
        // Back first closes an open popup, otherwise finishes the screen; after handling Back the
        // method returns false, and any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先隐藏弹出菜单
            if (popupView.isShow()) {
                popupView.hiden();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
