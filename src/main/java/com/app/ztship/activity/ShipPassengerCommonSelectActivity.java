/*
 * Lets the user pick passengers from their saved common passengers for a ship order and hands the
 * choice back to the calling screen. In picker mode it picks one ticket collector instead.
 * onCreate wires the views, then the adapter listeners, then initData, which reads the intent
 * extras and ends by calling startLoadData. onLoadData fetches the saved list, and
 * refreshPassengerList sorts and filters it, then passes it to the adapter together with the
 * current selection. The selectedPassengers list is shared by the adapter's selection callback,
 * the confirm button, the delete flow and the edit-return flow. After an add, edit or delete, the
 * whole list is fetched again before the screen is refreshed.
 */
package com.app.ztship.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.PassengerSelectAdapter;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.UploadPassengerModel;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.sort.PassengerTypeComparator;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.simple.eventbus.Subcriber;

/**
 * 公用的选择乘客、儿童页面
 */
public class ShipPassengerCommonSelectActivity extends BaseShipActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView rightButton;
    private ListView passengerListView;
    private PassengerSelectAdapter passengerAdapter;
    private UIBottomPopupView bottomPopupView;
    private ArrayList<PassengerModel> passengerList;
    private PassengerModel selectedPassenger;
    private ArrayList<PassengerModel> selectedPassengers = new ArrayList<>();
    private TextView titleView;
    private boolean pickerMode;
    private TextView addPassengerButton;
    /**
     * Upper limit on passengers in normal mode. It stays 5 unless the orderTicketCount extra
     * parses as an integer.
     */
    private int maxSelectCount = 5;
    private ShipDetail shipDetail;
    private final String shipDetailExtraKey = "ship_detail_info";
    /**
     * Business type sent with every getCommonPassenger call in this class: the first load, after a
     * delete, and after an edit returns.
     */
    private final String businessType = "flight";
    /**
     * 0 means adult tickets. Any other value gives the child ticket label in initData, but the
     * child title and button text appear only when the value is exactly 1.
     */
    private int ticketChildType;
    private ArrayList<String> ticketTypeLabels = new ArrayList<>();
    /**
     * Identity document types the order accepts. Adults holding one of these types are moved to
     * the top of the list.
     */
    private ArrayList<String> supportPassengerTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ship_activity_select_passenger);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes the bottom popup if it is open, and only otherwise finishes.
        // Both branches return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bottomPopupView.isShow()) {
                bottomPopupView.hiden();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initListeners() {
        // A detail tap remembers the passenger and opens the delete/edit popup. A check tap skips
        // the popup and goes straight to the edit screen.
        passengerAdapter.setActionListener(new PassengerSelectAdapter.PassengerActionListener() {
            @Override
            public void onDetailClick(int position) {
                selectedPassenger = passengerList.get(position);
                if (!bottomPopupView.isShow()) {
                    bottomPopupView.show();
                }
            }

            @Override
            public void onCheckClick(int position) {
                selectedPassenger = passengerList.get(position);
                editSelectedPassenger();
            }
        });
    }

    private void initData() {
        // Every later step relies on the ship detail, so without it the screen shows a toast and
        // closes before any other extra is read.
        shipDetail = (ShipDetail) getIntent().getSerializableExtra(shipDetailExtraKey);
        if (shipDetail == null) {
            showToastMessage("参数错误");
            finish();
            return;
        }
        Intent intent = getIntent();
        // A preselected list replaces the empty default only when the caller supplied one.
        if (intent.getSerializableExtra("selectedPassengers") != null) {
            selectedPassengers = (ArrayList<PassengerModel>)
                    getIntent().getSerializableExtra("selectedPassengers");
        }
        pickerMode = intent.getBooleanExtra("isPicker", false);
        ticketChildType = intent.getIntExtra("ticketChild", 0);
        if (ticketChildType == 0) { // 成人票
            ticketTypeLabels.add("成人票");
        } else { // 儿童票
            ticketTypeLabels.add("儿童票");
        }
        // When the ship detail carries template passengers, their id_type values replace the
        // caller's list in place.
        supportPassengerTypes = intent.getExtras().getStringArrayList("supportPassengerTypes");
        if (shipDetail.local_template_passenger != null) {
            supportPassengerTypes.clear();
            for (UploadPassengerModel p: shipDetail.local_template_passenger) {
                supportPassengerTypes.add(p.id_type);
            }
        }

        // For example, "3" sets the limit to 3. A missing or non-numeric value keeps the default
        // of 5.
        String oticket = getIntent().getStringExtra("orderTicketCount");
        if (PubFun.isInteger(oticket)) {
            maxSelectCount = Integer.parseInt(oticket);
        }

        String labelTitle = "";
        // Picker mode takes precedence over the child flag when choosing the title and the
        // add-button text.
        if (pickerMode) {
            labelTitle = "选择取票人";
            addPassengerButton.setText("新增取票人");
        } else {
            if (ticketChildType == 1) { // 儿童票
                labelTitle = "选择儿童";
                addPassengerButton.setText("新增儿童");
            } else {
                labelTitle = "选择乘客";
                addPassengerButton.setText("新增乘客");
            }
        }
        titleView.setText(labelTitle);
        startLoadData();
    }

    /**
     * A null list becomes empty. The sort builds a new list object, so the blank-document filter
     * below runs on the sorted result. The adapter then gets the filtered list along with the
     * selection, mode, limit, supported types and child flag.
     */
    private void refreshPassengerList() {
        if (passengerList == null) {
            passengerList = new ArrayList<>();
        }
        // 支持证件类型的成人乘客放最前面
        if (passengerList != null && !passengerList.isEmpty()) {
            sortPassengersByType();
        }
        // 去除没有证件类型的乘客
        Iterator<PassengerModel> iterator = passengerList.iterator();
        while (iterator.hasNext()) {
            PassengerModel p = iterator.next();
            if (StringUtil.strIsEmpty(p.getPassportType())) {
                iterator.remove();
            }
        }
        passengerAdapter.updateData(passengerList, selectedPassengers, pickerMode, maxSelectCount,
                supportPassengerTypes, ticketChildType);
        stopRefresh(passengerList);
    }

    /**
     * A stable split into two groups. Adult passengers ("成人票") whose document type is in
     * supportPassengerTypes come first, and everyone else follows, each group in its original
     * order. For example, [child A, adult B with a supported type, adult C with an unsupported
     * type] becomes [B, A, C]. If the supported list is empty, every passenger lands in the second
     * group and the order is unchanged.
     */
    private void sortPassengersByType() {
        ArrayList<PassengerModel> supportedPassengerList = new ArrayList<>();
        ArrayList<PassengerModel> unsupportedPassengerList = new ArrayList<>();
        for (PassengerModel passenger: passengerList) {
            String idType = passenger.getPassportType();
            if (passenger.getPassengerType().equals("成人票") &&
                    !PubFun.isEmpty(supportPassengerTypes) && supportPassengerTypes.contains(idType)) {
                supportedPassengerList.add(passenger);
            } else {
                unsupportedPassengerList.add(passenger);
            }
        }
        // passengerList now points at a new list, so earlier references to the old list no longer
        // see later changes.
        passengerList = supportedPassengerList;
        passengerList.addAll(unsupportedPassengerList);
    }

    /**
     * Callers reach this only with a non-empty selection. Picker mode returns just the first
     * selected passenger under "pickerModel", while normal mode returns the whole list. The
     * ticketChild value is echoed back in both cases.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        if (pickerMode) {
            intent.putExtra("pickerModel", selectedPassengers.get(0));
        } else {
            intent.putExtra("selectedPassengers", selectedPassengers);
        }
        intent.putExtra("ticketChild", ticketChildType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ivNewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.tvNewTitle);
        rightButton = (TextView) findViewById(R.id.tvNewRight);
        rightButton.setVisibility(View.VISIBLE);
        // Confirm reads the adapter's current selection and rejects an empty one with a
        // mode-specific toast. Only normal mode enforces maxSelectCount and sorts with
        // PassengerTypeComparator before returning.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPassengers = passengerAdapter.getSelectedPassengers();
                if (selectedPassengers == null || selectedPassengers.size() == 0) {
                    if (pickerMode) {
                        showToastMessage("请选择取票人");
                    } else {
                        showToastMessage("请选择乘客");
                    }
                } else {
                    if (!pickerMode) {
                        if (selectedPassengers.size() > maxSelectCount) {
                            showToastMessage(String.format("最多只能选择%s位乘客", maxSelectCount));
                            return;
                        }
                        // 默认按乘客类型排序
                        Collections.sort(selectedPassengers, new PassengerTypeComparator());
                    }
                    returnSelectedResult();
                }
            }
        });

        addPassengerButton = (TextView) findViewById(R.id.txtAdd);

        // The popup's delete, edit and close items are all routed to this activity's onClick, and
        // they act on selectedPassenger.
        View pView = getLayoutInflater().inflate(R.layout.layout_passenger_list_more, null);
        LinearLayout layDelPassenger = (LinearLayout) pView.findViewById(R.id.layDelPassenger);
        IcoView txtClose = (IcoView) pView.findViewById(R.id.txtClose);
        LinearLayout layEditPassenger = (LinearLayout) pView.findViewById(R.id.layEditPassenger);
        layDelPassenger.setOnClickListener(this);
        layEditPassenger.setOnClickListener(this);
        txtClose.setOnClickListener(this);
        bottomPopupView = (UIBottomPopupView) findViewById(R.id.bottomView);
        bottomPopupView.setContentView(pView);
        // Makes the popup content fill its parent.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomPopupView.getContentLayout().setLayoutParams(layout);

        LinearLayout addLayout = (LinearLayout) findViewById(R.id.layAddPassenger);
        addLayout.setOnClickListener(this);
        passengerListView = (ListView) findViewById(R.id.listPassenge);
        initEmptyView(passengerListView);
        setEmptyMessage("\n您还没有添加过乘客");
        // Each tap in the list reports the adapter's full selection, which replaces
        // selectedPassengers.
        passengerAdapter = new PassengerSelectAdapter(context, this, new PassengerSelectAdapter.SelectionListener() {
            @Override
            public void onClick(ArrayList<PassengerModel> pList) {
               selectedPassengers = pList;
            }
        });
        passengerListView.setAdapter(passengerAdapter);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        UserApiImpl api = new UserApiImpl();
        api.getCommonPassenger(businessType, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<PassengerModel>>>() {
            @Override
            public void post(ApiReturnValue<ArrayList<PassengerModel>> value) {
                dissmissDialog();
                if (value.isOk()) {
                    passengerList = value.getReturnValue();
                    if (passengerList == null || passengerList.isEmpty()) {
                        passengerList = new ArrayList<>();
                    }
                    if (passengerList.size() == 0) {
                        stopRefresh(passengerList);
                    } else {
                        refreshPassengerList();
                    }
                } else {
                    showErrorView();
                    showToastMessage(value.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Adding a passenger opens the edit screen with the template passengers and the ticket
        // label ("成人票" or "儿童票") chosen in initData.
        if (v.getId() == R.id.layAddPassenger) {
            ShipActivityLauncher.openCommonPassengerEdit(this,
                    shipDetail.local_template_passenger,
                    ticketTypeLabels.get(0));
        } else if (v.getId() == R.id.layDelPassenger) {
            deleteSelectedPassenger();
        } else if (v.getId() == R.id.txtClose) {
            bottomPopupView.hiden();
        } else if (v.getId() == R.id.layEditPassenger) {
            editSelectedPassenger();
        }
    }

    /**
     * Hides the popup and opens the edit screen with the ship's local_passenger list. The
     * passenger passed is the result of PassengerInfoMerger.mergePassenger applied to that list
     * and the chosen passenger.
     */
    private void editSelectedPassenger() {
        bottomPopupView.hiden(false);
        ShipActivityLauncher.openCommonPassengerEdit(this,
                shipDetail.local_passenger,
                PassengerInfoMerger.mergePassenger(
                        shipDetail.local_passenger, selectedPassenger));
    }

    /**
     * Deletes by passenger ID and document type. Only after the server confirms is the list
     * fetched again. The deleted passenger is dropped from the selection only when that refetch
     * also succeeds. If the delete fails, the dialog closes and the message is shown with the list
     * unchanged.
     */
    private void deleteSelectedPassenger() {
        bottomPopupView.hiden(false);
        BaseBusinessUtil.showLoadingDialog(this, "正在删除乘客...");
        UserApiImpl api = new UserApiImpl();
        api.deleteCommonPassenger(selectedPassenger.getPassengerID(),
                selectedPassenger.getPassportType(),
                new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> value) {
                if (value.isOk()) {
                    dissmissDialog();
                    BaseBusinessUtil.showLoadingDialog(ShipPassengerCommonSelectActivity.this,
                            "正在获取乘客信息...");
                    UserApiImpl api = new UserApiImpl();
                    api.getCommonPassenger(businessType, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<PassengerModel>>>() {
                        @Override
                        public void post(ApiReturnValue<ArrayList<PassengerModel>> value) {
                            dissmissDialog();
                            if (value.isOk()) {
                                // List.remove matches by equals, so the selection must hold an
                                // entry equal to selectedPassenger for it to be dropped.
                                selectedPassengers.remove(selectedPassenger);
                                passengerList = value.getReturnValue();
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
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the common-passenger edit screen triggers a refetch.
        // Cancelled results and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == ShipActivityLauncher.REQUEST_CODE_COMMON_PASSENGER_EDIT) {
            BaseBusinessUtil.showLoadingDialog(this, "正在刷新乘客列表...");
            UserApiImpl api = new UserApiImpl();
            api.getCommonPassenger(businessType, new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<PassengerModel>>>() {
                @Override
                public void post(ApiReturnValue<ArrayList<PassengerModel>> value) {
                    dissmissDialog();
                    if (value.isOk()) {
                        passengerList = value.getReturnValue();
                        selectReturnedPassenger();
                    } else {
                        showErrorView();
                        showToastMessage(value.getMessage());
                    }
                }
                // Automatically selects the passenger whose ID came back from the edit screen.
                // This happens only when the ID is non-empty and the selection is below the limit.
                // Picker mode first clears the selection, and any stale entry with the same ID is
                // replaced by the freshly fetched object. For example, with a limit of 2 and
                // selection [X], returning Y gives [X, Y]. With [X, Y] already selected, nothing
                // is added. The list is refreshed in every case.
                private void selectReturnedPassenger() {
                    if (data != null && data.getStringExtra("passengerId") != null) {
                        String returnPassengerID = data.getStringExtra("passengerId");
                        if (StringUtil.strIsNotEmpty(returnPassengerID)) {
                            // This check runs before the same-ID removal, so when the selection is
                            // full, an edited passenger who is already selected keeps the old
                            // entry.
                            if (maxSelectCount > selectedPassengers.size()) {
                                // 默认勾选新增或是修改过的乘客
                                for (PassengerModel passenger: passengerList) {
                                    if (returnPassengerID.equals(passenger.getPassengerID())) {
                                        if (pickerMode) {
                                            selectedPassengers.clear();
                                        }
                                        Iterator<PassengerModel> selectedIterator = selectedPassengers.iterator();
                                        while (selectedIterator.hasNext()) {
                                            if (returnPassengerID.equals(selectedIterator.next().getPassengerID())) {
                                                selectedIterator.remove();
                                            }
                                        }
                                        selectedPassengers.add(passenger);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    refreshPassengerList();
                }
            });
        }
    }

    /**
     * Event-bus handler for the "STOP_REFRESH" tag. Only -1 shows the error view, and other values
     * are ignored.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int isError) {
        if (isError == -1) {
            showErrorView();
        }
    }
}
