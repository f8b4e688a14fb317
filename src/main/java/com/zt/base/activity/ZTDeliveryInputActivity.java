/*
 * Form activity for a delivery recipient, a city and a detail address. loadData fills the fields
 * from the launching intent's extras and builds a CityPickerDialog from a JSON file path given in
 * the extras. Tapping the address row opens that dialog, and a selection updates areaModel and the
 * city text. The title bar's right button checks that all three fields are non-empty; if they are,
 * setOk returns them together with the area and the delivery model as a RESULT_OK result and
 * finishes. setRemark, saveDeliveryInfo and validateData do nothing here beyond the patch check
 * and are called at fixed points of this flow.
 */
package com.zt.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.DeliverByAreaIdModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.citypicker.AreaModel;
import com.zt.base.widget.citypicker.CityPickerDialog;

public class ZTDeliveryInputActivity extends BaseActivity {

    // 关闭标志
    public static int RESULT_ClOSE = 0x1001;

    protected RelativeLayout rl_delivery_add;

    protected EditText receiver_name;

    protected TextView txt_delivery_desc;

    protected EditText edittxt_receiver_detail;

    protected TextView txt_deliver_city;

    protected TextView txt_delivery_info;

    protected String ticketTime;

    /**
     * Starts as the area passed in by the caller, is replaced by each picker selection, and is
     * returned in the result.
     */
    protected AreaModel areaModel;
    /**
     * The city name from the last picker selection; it is also written into txt_deliver_city,
     * which is what setOk actually returns.
     */
    protected String address;

    protected CityPickerDialog cityPickerDialog;

    /**
     * Nothing in this class assigns it before setOk, which then fills it from the JSON stored in
     * SharedPreferences under "deliverByAreaIdModel".
     */
    protected DeliverByAreaIdModel deliverByAreaIdModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(1342, 1) != null){
            PatchDispatcher.getPatch(1342, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_ticket);
        // Order matters: initView must find the views before loadData writes into them and
        // bindView attaches the listener to the address row.
        initTitle();
        initView();
        loadData();
        bindView();
    }

    private void initTitle(){
        if(PatchDispatcher.getPatch(1342, 2) != null){
            PatchDispatcher.getPatch(1342, 2).dispatch(2, new Object[0], this);
            return;
        }
        initTitle("填写配送信息", "提交").setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View view) {
                if(PatchDispatcher.getPatch(1343, 1) != null){
                    PatchDispatcher.getPatch(1343, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
               // Validation runs first, and super.right runs afterwards whether or not the checks
               // passed.
               checkData();
                super.right(view);
            }
        });
    }


    private void initView(){

        if(PatchDispatcher.getPatch(1342, 3) != null){
            PatchDispatcher.getPatch(1342, 3).dispatch(3, new Object[0], this);
            return;
        }
        receiver_name = (EditText) findViewById(R.id.receiver_name);

        txt_deliver_city = (TextView) findViewById(R.id.txt_deliver_city);

        txt_delivery_desc = (TextView) findViewById(R.id.txt_delivery_desc);

        txt_delivery_info = (TextView) findViewById(R.id.txt_delivery_info);

        rl_delivery_add = (RelativeLayout) findViewById(R.id.rl_delivery_add);

        edittxt_receiver_detail = (EditText) findViewById(R.id.edittxt_receiver_detail);

        // Runs after every view has been found, so an override of setRemark can write into them.
        setRemark();
    }

    private void bindView(){
        if(PatchDispatcher.getPatch(1342, 4) != null){
            PatchDispatcher.getPatch(1342, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The activity itself handles the click; onClick picks the action by view id.
        rl_delivery_add.setOnClickListener(this);
    }

    public void loadData() {
        if(PatchDispatcher.getPatch(1342, 5) != null){
            PatchDispatcher.getPatch(1342, 5).dispatch(5, new Object[0], this);
            return;
        }
        Intent intent = ZTDeliveryInputActivity.this.getIntent();

        // getExtras() is used without a null check, so the launcher must attach extras; a missing
        // key only yields null and leaves the field empty.
        String name = intent.getExtras().getString("name");
        String address_city = intent.getExtras().getString("address_city");
        String address_detail = intent.getExtras().getString("address_detail");
        ticketTime = intent.getExtras().getString("ticket_time");

        areaModel = (AreaModel) intent.getExtras().getSerializable("areaModel");

        receiver_name.setText(name);
        txt_deliver_city.setText(address_city);
        edittxt_receiver_detail.setText(address_detail);

        // 弹出地址选择框
        String jsonFilePath=intent.getExtras().getString("jsonFilePath");
        // The picker is built once, with the file path from the extras. Its callback copies the
        // selection into areaModel and address, shows the city name, and then calls the
        // validateData hook.
        cityPickerDialog = new CityPickerDialog(ZTDeliveryInputActivity.this, jsonFilePath, new CityPickerDialog.ConfirmListener() {
            @Override
            public void refreshPriorityUI(AreaModel selectCityModel, String cityName) {
                if(PatchDispatcher.getPatch(1344, 1) != null){
                    PatchDispatcher.getPatch(1344, 1).dispatch(1, new Object[]{selectCityModel,cityName}, this);
                    return;
                }
                areaModel = selectCityModel;
                address = cityName;
                txt_deliver_city.setText(address);
                validateData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(PatchDispatcher.getPatch(1342, 6) != null){
            PatchDispatcher.getPatch(1342, 6).dispatch(6, new Object[]{view}, this);
            return;
        }
        super.onClick(view);
        //选择配送地址
        if (view.getId() == R.id.rl_delivery_add) {
            // The dialog built in loadData is reused, so each tap reopens the same picker.
            cityPickerDialog.show();
        }

    }


    private void checkData(){
        if(PatchDispatcher.getPatch(1342, 7) != null){
            PatchDispatcher.getPatch(1342, 7).dispatch(7, new Object[0], this);
            return;
        }
        String detail = edittxt_receiver_detail.getText().toString();
        String name = receiver_name.getText().toString();
        String city = txt_deliver_city.getText().toString();

        // Checks run in the order name, city, detail, and only the first failure is shown; only
        // the detail is trimmed before its check.
        if (StringUtil.strIsEmpty(name)) {
            showToastMessage("收件人不能为空！");
        } else if (StringUtil.strIsEmpty(city)) {
            showToastMessage("配送地址不能为空！");
        } else if(StringUtil.strIsEmpty(detail.trim())){
            showToastMessage("详细地址不能为空！");
        }else{
            setOk();
        }
    }

    private void setOk() {
        if(PatchDispatcher.getPatch(1342, 8) != null){
            PatchDispatcher.getPatch(1342, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The fields are read again rather than passed in from checkData. The saveDeliveryInfo
        // hook runs before the result intent is built and the activity finishes.
        String detail = edittxt_receiver_detail.getText().toString();
        String name = receiver_name.getText().toString();
        String city = txt_deliver_city.getText().toString();
        saveDeliveryInfo(name, city,detail);

        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("address_city", city);
        intent.putExtra("address_detail", detail);
        intent.putExtra("areaModel",areaModel);
        // Falls back to the stored JSON only while the field is null, with an empty default when
        // nothing is stored.
        if(deliverByAreaIdModel==null) {
            deliverByAreaIdModel=JsonTools.getBean(SharedPreferencesHelper.getString("deliverByAreaIdModel", ""), DeliverByAreaIdModel.class);
        }
        intent.putExtra("deliverByAreaIdModel",deliverByAreaIdModel);
        ZTDeliveryInputActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
    }


    // 由子类覆盖
    protected void setRemark() {
        // Called from initView after the views are found; it does nothing here unless a patch is
        // registered.
        if(PatchDispatcher.getPatch(1342, 9) != null){
            PatchDispatcher.getPatch(1342, 9).dispatch(9, new Object[0], this);
        }
    }


    // 由子类覆盖
    protected void saveDeliveryInfo(String name, String city, String detail){
        // Called from setOk with the same three strings that go into the result, before the
        // activity finishes.
        if(PatchDispatcher.getPatch(1342, 10) != null){
            PatchDispatcher.getPatch(1342, 10).dispatch(10, new Object[]{name,city,detail}, this);
        }
    }

    // 由子类覆盖
    protected void validateData() {
        // Called after each picker selection, once areaModel, address and the city text are
        // updated.
        if(PatchDispatcher.getPatch(1342, 11) != null){
            PatchDispatcher.getPatch(1342, 11).dispatch(11, new Object[0], this);
        }
    }

}
