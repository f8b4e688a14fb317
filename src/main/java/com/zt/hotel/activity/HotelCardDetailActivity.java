/*
 * Shows the member-card detail for the vendorId extra. It requests the card info and, on success,
 * fills the header with the level tip and the current/max progress. The remark lines go into a
 * plain list.
 */
package com.zt.hotel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.hotel.R;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.HotelCardDetailModel;

import java.util.ArrayList;

/**
 * 会员卡详情：按 vendorId 查询会员等级进度和说明。
 */
public class HotelCardDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_simple_list);
        initTitle("会员卡详情");
        final TextView header = findViewById(R.id.hotel_simple_list_header);
        final ListView listView = findViewById(R.id.hotel_simple_list);
        // A missing extra reads as 0, and that value is still sent with the request.
        int vendorId = getIntent().getIntExtra("vendorId", 0);
        HotelJsApi.getInstance().getUserCardInfo(vendorId, new ZTCallbackBase<HotelCardDetailModel>() {
            @Override
            public void onSuccess(HotelCardDetailModel detail) {
                // A null result leaves the header and list as the layout set them.
                if (detail == null) {
                    return;
                }
                header.setVisibility(View.VISIBLE);
                // A null level tip drops the tip line. Otherwise the tip is followed by a line
                // break, e.g. tip Gold with 3 of 10 gives "Gold\n当前 3 / 10".
                header.setText((detail.getLevelTip() == null ? "" : detail.getLevelTip() + "\n")
                        + "当前 " + detail.getCurrentNum() + " / " + detail.getMaxNum());
                // A null remark list becomes an empty list, so the adapter still gets a list.
                listView.setAdapter(new ArrayAdapter<String>(HotelCardDetailActivity.this,
                        android.R.layout.simple_list_item_1,
                        detail.getRemarkList() == null ? new ArrayList<String>() : detail.getRemarkList()));
            }
        });
    }
}
