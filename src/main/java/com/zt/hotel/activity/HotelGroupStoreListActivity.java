/*
 * Lists hotel groups for the queryModel extra in a RecyclerView through HotelGroupAdapter. Tapping
 * a group writes its id into the shared query model and opens that group's flagship home page.
 */
package com.zt.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zt.base.BaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelGroupAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelGroupInfo;
import com.zt.hotel.model.HotelGroupInfoResult;
import com.zt.hotel.model.HotelQueryModel;

/**
 * 集团旗舰店列表：按 "queryModel" 查询集团，点击进入该集团的旗舰店首页。
 */
public class HotelGroupStoreListActivity extends BaseActivity {

    /**
     * The same object is sent with the request and, after its group id is set, to the next page. A
     * later tap overwrites the id on that same object.
     */
    private HotelQueryModel queryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_group_store_list);
        initTitle("品牌旗舰店");
        queryModel = (HotelQueryModel) getIntent().getSerializableExtra("queryModel");
        RecyclerView listView = findViewById(R.id.hotel_group_store_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        final HotelGroupAdapter adapter = new HotelGroupAdapter(this);
        adapter.setOnItemClickListener(new HotelGroupAdapter.OnGroupItemClickListener() {
            @Override
            public void onItemClick(int position, HotelGroupInfo group) {
                // With no query model the group id is dropped and the next page gets null.
                if (queryModel != null) {
                    queryModel.setGroupId(group.getGroupId());
                }
                // Only the query model is passed; the other four arguments are null.
                HotelNavigator.startGroupStoreHomePage(HotelGroupStoreListActivity.this, queryModel, null, null, null, null);
            }
        });
        listView.setAdapter(adapter);
        HotelJsApi.getInstance().getGroupInfoList(queryModel, new ZTCallbackBase<HotelGroupInfoResult>() {
            @Override
            public void onSuccess(HotelGroupInfoResult result) {
                // A null result leaves the adapter as it was.
                if (result != null) {
                    adapter.setGroups(result.getGroupInfoList());
                }
            }
        });
    }
}
