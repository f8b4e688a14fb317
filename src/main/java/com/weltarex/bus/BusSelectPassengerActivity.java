/*
 * Shows the user's saved common passengers so they can pick travellers for a bus order, or one
 * ticket collector when the "isPicker" extra is true, and returns the choice to the caller as an
 * activity result. onCreate builds the views, wires the adapter callbacks and then reads the
 * intent, which sets the title, the notice about supported passenger types and the selection limit
 * before loading starts. Each load, delete or edit round trip re-fetches the list through
 * UserApiImpl.getCommonPassenger and runs it through refreshPassengerList. The fields passengers,
 * selectedPassengers and currentPassenger are shared by the adapter callbacks, the popup actions
 * and the network callbacks.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.PassengerSelectAdapter2;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.widget.PassengerTypeComparator;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.Subcriber;

/**
 * Every method and callback first asks PatchDispatcher for a patch under its own pair of numbers;
 * when one exists, the call is handed to it and the body below is skipped entirely.
 */
public class BusSelectPassengerActivity extends BaseBusActivity implements View.OnClickListener {

    private TextView addPassengerText;
    private TextView supportsText;
    private RelativeLayout supportLayout;
    private ListView passengerListView;
    private PassengerSelectAdapter2 passengerAdapter;
    /**
     * Holds the last list fetched from the server; sortSupportedFirst replaces it with a reordered
     * copy rather than sorting it in place.
     */
    private ArrayList<PassengerModel> passengers;
    /**
     * Set by a tap or delete on a list row, then read by the popup's edit and delete actions, so
     * it always refers to the most recently touched row.
     */
    private PassengerModel currentPassenger;
    //是否为选择取票人
    private boolean isPicker;
    /**
     * Seeded from the caller's "selectedPassengers" extra and later replaced by the adapter's own
     * list whenever the user ticks a row.
     */
    private ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();
    /**
     * Stays null when the caller sends no such list; a null value hides the notice and disables
     * the supported-first ordering.
     */
    private ArrayList<String> supportPassengerTypes;

    //儿童票政策
    private int ticketChild;

    /**
     * Popup holding the delete, edit and close actions for one passenger; the back key closes it
     * before it finishes the activity.
     */
    private UIBottomPopupView bottomPopupView;
    //可选人数
    private int maxSelectCount = 5;

    /**
     * Handles the title bar's confirm button by validating the adapter's current selection before
     * returning it.
     */
    IButtonClickListener buttonClickListener = new IButtonClickListener() {
        @Override
        public void right(View v) {
            if (PatchDispatcher.getPatch(226, 1) != null) {
                PatchDispatcher.getPatch(226, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            super.right(v);
            // Read from the adapter at confirm time, so the result reflects the ticks on screen,
            // not only the value kept by the select callback.
            selectedPassengers = passengerAdapter.getSelectedPassengers();
            if (selectedPassengers == null || selectedPassengers.size() == 0) {
                if (isPicker) {
                    showToastMessage("请选择取票人");
                } else {
                    showToastMessage("请选择乘客");
                }
            } else if (isPicker) {
                returnResult();
            } else if (selectedPassengers.size() > maxSelectCount) {
                showToastMessage(String.format("最多只能选择%s位乘客", maxSelectCount));
            } else {
                // Orders travellers with PassengerTypeComparator before returning them.
                Collections.sort(selectedPassengers, new PassengerTypeComparator());
                returnResult();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(224, 1) != null) {
            PatchDispatcher.getPatch(224, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_passenger);

        // initViews must run first: it creates passengerAdapter, which initListeners uses, and
        // addPassengerText, which loadIntentData writes to.
        initViews();

        initListeners();

        loadIntentData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(224, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(224, 2).dispatch(2, new Object[]{new Integer(keyCode), event}, this);
        }
        // Back closes the popup if it is showing, otherwise it closes the screen; in both cases
        // the method returns false instead of calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomPopupView.isShow()) {
                bottomPopupView.hiden();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListeners() {
        if (PatchDispatcher.getPatch(224, 3) != null) {
            PatchDispatcher.getPatch(224, 3).dispatch(3, new Object[0], this);
            return;
        }
        // A row tap opens the action popup and a row delete goes straight to the edit screen; in
        // both cases the row index is resolved against the current passengers list.
        this.passengerAdapter.setPassengerListener(new PassengerSelectAdapter2.PassengerItemListener() {

            @Override
            public void onPassengerClick(int position) {
                if (PatchDispatcher.getPatch(225, 1) != null) {
                    PatchDispatcher.getPatch(225, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                    return;
                }
                currentPassenger = passengers.get(position);
                if (!bottomPopupView.isShow()) {
                    bottomPopupView.show();
                }
            }

            @Override
            public void onPassengerDelete(int position) {
                if (PatchDispatcher.getPatch(225, 2) != null) {
                    PatchDispatcher.getPatch(225, 2).dispatch(2, new Object[]{new Integer(position)}, this);
                    return;
                }
                currentPassenger = passengers.get(position);
                editPassenger();
            }
        });
    }

    private void loadIntentData() {
        if (PatchDispatcher.getPatch(224, 4) != null) {
            PatchDispatcher.getPatch(224, 4).dispatch(4, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        // The cast assumes the caller stored an ArrayList of PassengerModel under this key; a
        // missing extra leaves the empty list from the field initializer.
        if (getIntent().getSerializableExtra("selectedPassengers") != null) {
            selectedPassengers = (ArrayList<PassengerModel>) getIntent().getSerializableExtra("selectedPassengers");
        }
        isPicker = intent.getBooleanExtra("isPicker", false);
        ticketChild = intent.getIntExtra("ticketChild", 0);
        String title;
        Bundle bundle = getIntent().getExtras();
        // getExtras() is called without a null check, so this step assumes the launching intent
        // carries extras.
        supportPassengerTypes = bundle.getStringArrayList("supportPassengerTypes");
        String ticketCount = getIntent().getStringExtra("orderTicketCount");
        // The limit only changes when the extra parses as an integer; otherwise the default of 5
        // stays.
        if (PubFun.isInteger(ticketCount)) {
            maxSelectCount = Integer.parseInt(ticketCount);
        }
        if (isPicker) {
            title = "选择取票人";
            addPassengerText.setText("新增取票人");
        } else {
            title = "选择乘客";
            addPassengerText.setText("新增乘客");
        }
        initTitleBar(title);

        // The notice is shown before loading starts, so it appears even while the passenger list
        // is still empty.
        showSupportInfo();

        startLoadData();
    }

    private void showSupportInfo() {
        if (PatchDispatcher.getPatch(224, 5) != null) {
            PatchDispatcher.getPatch(224, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Builds the notice in two parts: the supported types joined with "、", then a child-ticket
        // line chosen by ticketChild.
        if (supportPassengerTypes != null) {
            supportLayout.setVisibility(View.VISIBLE);

            String passportTypeStr = "";
            String separator = "";
            // The separator is empty for the first item, so ["A", "B", "C"] becomes "A、B、C"
            // without a leading separator.
            for (String passportType : supportPassengerTypes) {
                passportTypeStr = passportTypeStr + separator + passportType;
                separator = "、";
            }

            String message;
            // Only a value of exactly 1 picks the first child-ticket message; 0, the default, and
            // any other value fall through to the second.
            if (1 == ticketChild) {
                message = "身高1.2至1.5米儿童可购买半价儿童票，超过1.5米的儿童必须购买全票";
            } else {
                message = "儿童票、携童票、学生票、优待票需在车站购买";
            }
            String fullMessage = String.format("＊该车次仅支持%s\n＊%s", passportTypeStr, message);
            supportsText.setText(fullMessage);
        }
    }

    private void refreshPassengerList() {
        if (PatchDispatcher.getPatch(224, 6) != null) {
            PatchDispatcher.getPatch(224, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Sorting is skipped for null or empty lists, but the adapter is still given whatever list
        // exists so it can clear its rows.
        if (passengers != null && !passengers.isEmpty()) {
            sortSupportedFirst();
        }
        // Hands the adapter everything it needs to draw and limit the ticks: current selection,
        // picker mode, the maximum count, supported types and the child-ticket flag.
        this.passengerAdapter.setDataWithMode(passengers, selectedPassengers, isPicker, maxSelectCount, supportPassengerTypes, ticketChild);
        stopRefresh(passengers);
    }

    private void sortSupportedFirst() {
        if (PatchDispatcher.getPatch(224, 7) != null) {
            PatchDispatcher.getPatch(224, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Splits passengers into two buckets, keeping the original order inside each, instead of
        // sorting with a comparator.
        ArrayList<PassengerModel> temps = new ArrayList<>();
        ArrayList<PassengerModel> others = new ArrayList<>();
        for (PassengerModel passenger : passengers) {
            String passportType = passenger.getPassportType();
            // A passenger goes first only if its passenger type equals the adult-ticket label and
            // its passport type is in the supported list. Example: supported ["ID card"],
            // passengers [child-ID, adult-passport, adult-ID] become [adult-ID, child-ID,
            // adult-passport].
            if (passenger.getPassengerType().equals("成人票") && !PubFun.isEmpty(supportPassengerTypes) && supportPassengerTypes.contains(passportType)) {
                temps.add(passenger);
            } else {
                others.add(passenger);
            }
        }
        // Points the field at the new list and appends the rest, so the adapter then receives a
        // new list object.
        passengers = temps;
        passengers.addAll(others);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(String title) {
        if (PatchDispatcher.getPatch(224, 8) != null) {
            PatchDispatcher.getPatch(224, 8).dispatch(8, new Object[]{title}, this);
            return;
        }
        // Wires the title bar's right-hand confirm button to buttonClickListener.
        initTitle(title, "确定")
                .setButtonClickListener(buttonClickListener);
    }

    /**
     * 返回已选中乘车人列表
     */
    private void returnResult() {
        if (PatchDispatcher.getPatch(224, 9) != null) {
            PatchDispatcher.getPatch(224, 9).dispatch(9, new Object[0], this);
            return;
        }
        Intent intent = new Intent();
        // Picker mode returns a single model under "pickerModel"; otherwise the whole list goes
        // under "selectedPassengers", so callers must read the key that matches the mode they
        // asked for.
        if (isPicker) {
            intent.putExtra("pickerModel", selectedPassengers.get(0));
        } else {
            intent.putExtra("selectedPassengers", selectedPassengers);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(224, 10) != null) {
            PatchDispatcher.getPatch(224, 10).dispatch(10, new Object[0], this);
            return;
        }
        addPassengerText = (TextView) findViewById(R.id.txtAdd);
        supportLayout = (RelativeLayout) findViewById(R.id.rl_support);
        supportsText = (TextView) findViewById(R.id.txt_supports);

        // Inflates the popup's content separately and routes its delete, edit and close buttons to
        // this activity's onClick.
        View contentView = getLayoutInflater().inflate(R.layout.layout_passenger_list_more, null);
        LinearLayout delPassengerLayout = (LinearLayout) contentView.findViewById(R.id.layDelPassenger);
        IcoView closeView = (IcoView) contentView.findViewById(R.id.txtClose);
        LinearLayout editPassengerLayout = (LinearLayout) contentView.findViewById(R.id.layEditPassenger);
        delPassengerLayout.setOnClickListener(this);
        editPassengerLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);

        bottomPopupView = (UIBottomPopupView) findViewById(R.id.bottomView);
        bottomPopupView.setContentView(contentView);

        // The popup content fills the popup in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomPopupView.getContentLayout().setLayoutParams(params);

        LinearLayout addPassengerLayout = (LinearLayout) findViewById(R.id.layAddPassenger);
        addPassengerLayout.setOnClickListener(this);

        passengerListView = (ListView) findViewById(R.id.listPassenge);

        initEmptyView(passengerListView);
        setEmptyMessage("\n您还没有添加过乘客");

        // The adapter reports each change of selection through this callback, which keeps
        // selectedPassengers in step with the list's ticks.
        passengerAdapter = new PassengerSelectAdapter2(context, new PassengerSelectAdapter2.PassengerSelectListener() {

            @Override
            public void onClick(ArrayList<PassengerModel> selectedPassengers) {
                if (PatchDispatcher.getPatch(227, 1) != null) {
                    PatchDispatcher.getPatch(227, 1).dispatch(1, new Object[]{selectedPassengers}, this);
                    return;
                }
                BusSelectPassengerActivity.this.selectedPassengers = selectedPassengers;
            }
        });
        passengerListView.setAdapter(passengerAdapter);
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(224, 11) != null) {
            PatchDispatcher.getPatch(224, 11).dispatch(11, new Object[0], this);
            return;
        }
        super.onLoadData();
        UserApiImpl impl = new UserApiImpl();
        impl.getCommonPassenger("", new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object object) {
                handleLoadResult((ApiReturnValue<ArrayList<PassengerModel>>) object);
            }

            public void handleLoadResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
                if (PatchDispatcher.getPatch(228, 1) != null) {
                    PatchDispatcher.getPatch(228, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                dissmissDialog();
                if (value.isOk()) {
                    passengers = value.getReturnValue();
                    // A null result is turned into an empty list so later code can call size() and
                    // iterate without null checks.
                    if (passengers == null || passengers.isEmpty()) {
                        passengers = new ArrayList<>();
                    }
                    // An empty result stops the refresh state without handing the list to the
                    // adapter; a non-empty one goes through sorting and adapter binding.
                    if (passengers.size() == 0) {
                        stopRefresh(passengers);
                    } else {
                        refreshPassengerList();
                    }
                } else {
                    // On a failed call the error view is shown and the server message is shown as
                    // a toast; the old list is left as it was.
                    showErrorView();
                    showToastMessage(value.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(224, 12) != null) {
            PatchDispatcher.getPatch(224, 12).dispatch(12, new Object[]{v}, this);
            return;
        }
        // Dispatches by view id: add opens the edit screen with no passenger, while delete, close
        // and edit act on the popup's currentPassenger.
        if (v.getId() == R.id.layAddPassenger) {
            addUmentEventWatch("bus_passenger_add");
            BusIntentHelper.openPassengerEdit(this, supportPassengerTypes, null, isPicker);
        } else if (v.getId() == R.id.layDelPassenger) {
            deletePassenger();
        } else if (v.getId() == R.id.txtClose) {
            bottomPopupView.hiden();
        } else if (v.getId() == R.id.layEditPassenger) {
            editPassenger();
        }
    }

    /**
     * 编辑乘车人
     */
    private void editPassenger() {
        if (PatchDispatcher.getPatch(224, 13) != null) {
            PatchDispatcher.getPatch(224, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Closes the popup before opening the edit screen for the passenger last chosen from a
        // row.
        bottomPopupView.hiden(false);
        BusIntentHelper.openPassengerEdit(this, supportPassengerTypes, currentPassenger, isPicker);
    }

    /**
     * 删除乘车人
     */
    private void deletePassenger() {
        if (PatchDispatcher.getPatch(224, 14) != null) {
            PatchDispatcher.getPatch(224, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Delete is a chain of two calls: the delete request, then, only if it succeeds, a full
        // re-fetch of the passenger list.
        bottomPopupView.hiden(false);
        BaseBusinessUtil.showLoadingDialog(this, "正在删除乘客...");
        UserApiImpl impl = new UserApiImpl();
        // The server identifies the entry by both passenger id and passport type, so both are
        // sent.
        impl.deleteCommonPassenger(currentPassenger.getPassengerID(), currentPassenger.getPassportType(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object object) {
                handleDeleteResult((ApiReturnValue<String>) object);
            }

            public void handleDeleteResult(ApiReturnValue<String> value) {
                if (PatchDispatcher.getPatch(229, 1) != null) {
                    PatchDispatcher.getPatch(229, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                if (value.isOk()) {
                    dissmissDialog();
                    BaseBusinessUtil.showLoadingDialog(BusSelectPassengerActivity.this, "正在获取乘客信息...");
                    UserApiImpl impl = new UserApiImpl();
                    impl.getCommonPassenger("", new BaseApiImpl.IPostListener() {
                        @Override
                        public void post(Object object) {
                            handleLoadResult((ApiReturnValue<ArrayList<PassengerModel>>) object);
                        }

                        public void handleLoadResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
                            if (PatchDispatcher.getPatch(230, 1) != null) {
                                PatchDispatcher.getPatch(230, 1).dispatch(1, new Object[]{value}, this);
                                return;
                            }
                            dissmissDialog();
                            if (value.isOk()) {
                                // Drops the deleted passenger from the selection only once the
                                // re-fetch succeeds, and before the list is rebuilt, so the
                                // adapter never shows a tick for a passenger that no longer
                                // exists.
                                selectedPassengers.remove(currentPassenger);
                                // Unlike the first load, a null result here is passed to
                                // refreshPassengerList as is, which skips sorting but still binds
                                // it.
                                passengers = value.getReturnValue();
                                refreshPassengerList();
                            } else {
                                showErrorView();
                                showToastMessage(value.getMessage());
                            }
                        }
                    });
                } else {
                    dissmissDialog();
                    showToastMessage(value.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(224, 15) != null) {
            PatchDispatcher.getPatch(224, 15).dispatch(15, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the passenger edit screen triggers a refresh; a cancel
        // leaves the list and the selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == BusIntentHelper.REQUEST_PASSENGER_EDIT) {
            BaseBusinessUtil.showLoadingDialog(this, "正在刷新乘客列表...");
            UserApiImpl impl = new UserApiImpl();
            impl.getCommonPassenger("", new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleLoadResult((ApiReturnValue<ArrayList<PassengerModel>>) object);
                }

                public void handleLoadResult(ApiReturnValue<ArrayList<PassengerModel>> value) {
                    if (PatchDispatcher.getPatch(231, 1) != null) {
                        PatchDispatcher.getPatch(231, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    dissmissDialog();
                    if (value.isOk()) {
                        // Stores the new list before selectPassengerById, because that method
                        // searches this list for the returned id.
                        passengers = value.getReturnValue();

                        selectPassengerById();

                    } else {
                        showErrorView();
                        showToastMessage(value.getMessage());
                    }
                }

                private void selectPassengerById() {
                    if (PatchDispatcher.getPatch(231, 2) != null) {
                        PatchDispatcher.getPatch(231, 2).dispatch(2, new Object[0], this);
                        return;
                    }

                    // The edit screen may send back the id of the passenger it saved under
                    // "passengerId"; without it the list is refreshed but nothing new is selected.
                    if (data != null && data.getStringExtra("passengerId") != null) {
                        String passengerId = data.getStringExtra("passengerId");
                        // The new passenger is only added while there is room: with a limit of 5
                        // and five already selected, the returned passenger stays unticked.
                        if (StringUtil.strIsNotEmpty(passengerId) && maxSelectCount > selectedPassengers.size()) {
                            for (PassengerModel passenger : passengers) {
                                if (passengerId.equals(passenger.getPassengerID())) {
                                    if (isPicker) {
                                        // In picker mode the new passenger replaces any earlier
                                        // choice, so at most one collector stays selected.
                                        selectedPassengers.clear();
                                    }
                                    selectedPassengers.add(passenger);
                                    break;
                                }
                            }
                        }
                    }

                    // Runs whether or not a passenger was matched, so the refreshed list is always
                    // bound to the adapter.
                    refreshPassengerList();
                }
            });
        }
    }

    /**
     * Receives "STOP_REFRESH" events from the event bus; only a value of -1 switches the screen to
     * its error view, and every other value is ignored.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int date) {
        if (PatchDispatcher.getPatch(224, 16) != null) {
            PatchDispatcher.getPatch(224, 16).dispatch(16, new Object[]{new Integer(date)}, this);
            return;
        }
        if (date == -1) {
            showErrorView();
        }
    }
}
