/*
 * Shows the flagship page of one hotel group. The header shows the group name and the rows show
 * brand activity texts. The request uses the city and group id from the hotelQueryModel extra.
 * Tapping a row opens that activity's web page. The confirm button opens the hotel list and passes
 * on the query, keyword, star, list and location filters received in the intent.
 */
package com.zt.hotel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.BaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.hotel.R;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelGroupBrandActivityModel;
import com.zt.hotel.model.HotelGroupStoreHomeModel;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.NameValueModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团旗舰店首页：展示集团名称和品牌活动（点击打开活动网页），底部按钮进入该集团的酒店列表。
 */
public class HotelGroupStoreHomePageActivity extends BaseActivity {

    /**
     * Index-aligned with the rows; filled only when the request succeeds.
     */
    private final List<HotelGroupBrandActivityModel> brandActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_simple_list);
        initTitle("品牌旗舰店");
        final HotelQueryModel queryModel = (HotelQueryModel) getIntent().getSerializableExtra("hotelQueryModel");
        final HotelKeyWordModel keyWordModel = (HotelKeyWordModel) getIntent().getSerializableExtra("hotelKeyWordModel");
        final HotelLocationFilterKeepModel locationKeep = (HotelLocationFilterKeepModel) getIntent().getSerializableExtra("locationFilterKeepModel");
        final ArrayList<NameValueModel> stars = (ArrayList<NameValueModel>) getIntent().getSerializableExtra("selectedStarModels");
        final HotelListFilterKeepModel listKeep = (HotelListFilterKeepModel) getIntent().getSerializableExtra("listFilterKeepModel");
        final TextView header = findViewById(R.id.hotel_simple_list_header);
        final ListView listView = findViewById(R.id.hotel_simple_list);
        // Passes the activity's content text and its jump URL to the web page opener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotelGroupBrandActivityModel activity = brandActivities.get(position);
                HotelNavigator.openWebPage(HotelGroupStoreHomePageActivity.this, activity.getActivityContent(), activity.getActivityJumpUrl());
            }
        });
        // Reuses the shared layout's confirm button, which this page makes visible and relabels.
        View stores = findViewById(R.id.hotel_simple_list_confirm);
        stores.setVisibility(View.VISIBLE);
        ((TextView) stores).setText("查看全部门店");
        stores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth argument is always null here. The rest are the extras as received, so
                // a missing extra is passed on as null.
                HotelNavigator.startQueryResult(HotelGroupStoreHomePageActivity.this, queryModel, stars, keyWordModel, null, listKeep, locationKeep);
            }
        });
        // Without a query model there is no city or group to ask for, so the list stays empty
        // while the button still works.
        if (queryModel == null) {
            return;
        }
        HotelJsApi.getInstance().getGroupStoreHome(queryModel.getCityId(), queryModel.getGroupId(), new ZTCallbackBase<HotelGroupStoreHomeModel>() {
            @Override
            public void onSuccess(HotelGroupStoreHomeModel home) {
                if (home == null) {
                    return;
                }
                header.setVisibility(View.VISIBLE);
                header.setText(home.getGroupName());
                // Cleared before refilling so the list matches only the latest response.
                brandActivities.clear();
                if (home.getBrandActivityList() != null) {
                    brandActivities.addAll(home.getBrandActivityList());
                }
                List<String> contents = new ArrayList<>();
                for (HotelGroupBrandActivityModel item : brandActivities) {
                    contents.add(item.getActivityContent());
                }
                listView.setAdapter(new ArrayAdapter<String>(HotelGroupStoreHomePageActivity.this,
                        android.R.layout.simple_list_item_1, contents));
            }
        });
    }
}
