/*
 * Builds the order form in code: route of the current segment, the price of the policy from the
 * cabinResponse extra, a passenger picker, contact name and phone fields, a total and a submit
 * button. Passengers come back through onActivityResult, which replaces the list and recomputes
 * the total; submit checks the form, builds a GlobalCreateOrderRequest from the query's tokens,
 * the passengers and the contact, and sends it with GlobalFlightJsApi.createOrder. On result code
 * 1 with a return value it opens the new order's detail and finishes; otherwise it shows a warning
 * dialog.
 */
package global.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.helper.FlightNavigator;

import java.util.ArrayList;

import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.FlightPolicy;
import global.zt.flight.model.GlobalCabinDetailResponse;
import global.zt.flight.model.GlobalCreateOrderRequest;

/**
 * 国际机票填写页：展示航程、舱位与含税价格（以舱位校验结果 cabinResponse 为准），选择乘客、填写联系人后提交订单，
 * 成功后进入订单详情
 */
public class GlobalOrderInputActivity extends ZTBaseActivity {
    private GlobalFlightQuery globalQuery;
    private FlightPolicy policy;
    /**
     * Starts empty and is replaced as a whole by each selection result; it is also handed to the
     * picker with the current choice.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<PassengerModel>();
    private TextView passengerView;
    private TextView totalView;
    private EditText contactNameInput, contactPhoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalQuery = (GlobalFlightQuery) getIntent().getSerializableExtra("globalQuery");
        int padding = AppUtil.dip2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("填写订单");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        GlobalCabinDetailResponse cabinResponse = (GlobalCabinDetailResponse) getIntent().getSerializableExtra("cabinResponse");
        // Only the policy is kept from cabinResponse; without it the price line, the total and the
        // quantity check are all skipped.
        policy = cabinResponse == null ? null : cabinResponse.getPolicyInfo();
        if (globalQuery != null && globalQuery.getCurrentSegment() != null) {
            TextView route = new TextView(this);
            route.setText(globalQuery.getCurrentSegment().getDepartCity().getCityName() + " - "
                    + globalQuery.getCurrentSegment().getArriveCity().getCityName() + "   " + globalQuery.getCurrentSegment().getDepartDate());
            content.addView(route);
        }
        if (policy != null) {
            TextView price = new TextView(this);
            // Per-person price includes tax: sale 1000 and tax 200 give a per-person amount of
            // 1200 and a tax of 200, each formatted by PubFun.subZeroAndDot.
            price.setText(policy.getDisplayName() + "   ¥" + PubFun.subZeroAndDot(policy.getAvgSalePrice() + policy.getAvgTax())
                    + "/人（含税费¥" + PubFun.subZeroAndDot(policy.getAvgTax()) + "）");
            content.addView(price);
        }
        passengerView = new TextView(this);
        passengerView.setText("请选择乘客");
        passengerView.setPadding(0, padding, 0, padding);
        passengerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count passed to the picker is the query's adults plus children, e.g. 2
                // adults and 1 child give 3, or 1 when there is no query.
                int count = globalQuery == null ? 1 : globalQuery.getAdultCount() + globalQuery.getChildCount();
                FlightNavigator.openGlobalSelectPassenger(GlobalOrderInputActivity.this, passengers, count,
                        globalQuery == null || globalQuery.getCurrentSegment() == null ? "" : globalQuery.getCurrentSegment().getDepartDate(),
                        globalQuery, null);
            }
        });
        content.addView(passengerView);
        contactNameInput = new EditText(this);
        contactNameInput.setHint("联系人姓名");
        contactPhoneInput = new EditText(this);
        contactPhoneInput.setHint("联系人手机号");
        contactPhoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        content.addView(contactNameInput);
        content.addView(contactPhoneInput);
        totalView = new TextView(this);
        content.addView(totalView);
        Button submit = new Button(this);
        submit.setText("提交订单");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the passenger request with data changes the list; a cancelled
        // picker keeps the earlier choice.
        if (requestCode == FlightNavigator.REQUEST_CODE_SELECT_GLOBAL_PASSENGER && resultCode == RESULT_OK && data != null) {
            ArrayList<PassengerModel> selected = (ArrayList<PassengerModel>) data.getSerializableExtra("selectedPassengers");
            // A result without a list clears the selection instead of keeping the old one.
            passengers = selected == null ? new ArrayList<PassengerModel>() : selected;
            StringBuilder names = new StringBuilder();
            for (PassengerModel passenger : passengers) {
                // Each passenger shows by name, or by English name when the name is empty,
                // followed by two spaces.
                names.append(TextUtils.isEmpty(passenger.getPassengerName()) ? passenger.getEnglishName() : passenger.getPassengerName()).append("  ");
            }
            passengerView.setText(passengers.isEmpty() ? "请选择乘客" : names.toString());
            if (policy != null) {
                // Total is taxed per-person price times passenger count: 2 passengers at 1000 plus
                // 200 tax give 2400; no passengers clears it.
                totalView.setText(passengers.isEmpty() ? "" : "订单总额 ¥" + PubFun.subZeroAndDot((policy.getAvgSalePrice() + policy.getAvgTax()) * passengers.size()));
            }
        }
    }

    private void submit() {
        String contactName = contactNameInput.getText().toString().trim();
        String contactPhone = contactPhoneInput.getText().toString().trim();
        // Checks stop at the first failure: passengers, then contact fields, then remaining
        // quantity.
        if (passengers.isEmpty()) {
            showToastMessage("请选择乘客");
            return;
        }
        if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactPhone)) {
            showToastMessage("请填写联系人姓名与手机号");
            return;
        }
        // A quantity of 0 or less skips this check; quantity 2 with 3 passengers is refused.
        if (policy != null && policy.getQuantity() > 0 && passengers.size() > policy.getQuantity()) {
            showToastMessage("该舱位仅剩" + policy.getQuantity() + "张，请减少乘客");
            return;
        }
        GlobalCreateOrderRequest request = new GlobalCreateOrderRequest();
        // Without a query the tokens stay unset and the request is still sent.
        if (globalQuery != null) {
            request.setSearchCriteriaToken(globalQuery.getSearchCriteriaToken());
            request.setRouteSearchToken(globalQuery.getRouteSearchToken());
        }
        request.setPassengerList(passengers);
        request.setContactName(contactName);
        request.setContactPhone(contactPhone);
        // The dialog is dismissed in both onSuccess and onError.
        BaseBusinessUtil.showLoadingDialog(this, "正在提交订单...");
        GlobalFlightJsApi.getInstance().createOrder(request, new ZTCallbackBase<ApiReturnValue<SubResult>>() {
            @Override
            public void onSuccess(ApiReturnValue<SubResult> result) {
                BaseBusinessUtil.dissmissDialog(GlobalOrderInputActivity.this);
                // Both code 1 and a return value are needed; otherwise the response message is
                // shown, or a generic retry text when the result is null.
                if (result != null && result.getCode() == 1 && result.getReturnValue() != null) {
                    FlightNavigator.openGlobalOrderDetail(GlobalOrderInputActivity.this, result.getReturnValue().getOrderNumber(), 1);
                    // Finishing removes this form, so going back does not reopen the submitted
                    // order.
                    finish();
                } else {
                    BaseBusinessUtil.showWaringDialog(GlobalOrderInputActivity.this, result == null ? "提交失败，请稍后再试" : result.getMessage());
                }
            }

            @Override
            public void onError(TZError error) {
                BaseBusinessUtil.dissmissDialog(GlobalOrderInputActivity.this);
                // After closing the dialog, ZTCallbackBase's own onError handles the error.
                super.onError(error);
            }
        });
    }
}
