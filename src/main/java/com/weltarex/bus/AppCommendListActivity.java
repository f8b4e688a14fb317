/*
 * Shows recommended apps in a ListView backed by AppRecommendAdapter. onCreate builds the list and
 * its empty view, creates the AppRecommendApi and calls the inherited startLoadData. onLoadData
 * requests the list, appends any non-empty result to the adapter and then calls stopRefresh.
 * Tapping a row opens that item's url under its title through Bus.callData with
 * "trainbushost/openWebView".
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.AppRecommendAdapter;
import com.weltarex.bus.api2.AppRecommendApi;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.AppRecommendModel;

import ctrip.android.bus.Bus;

import java.util.ArrayList;

/**
 * 应用推荐列表
 */

public class AppCommendListActivity extends BaseBusActivity {
    private ListView listView;
    private AppRecommendAdapter adapter;
    private AppRecommendApi appRecommendApi;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(12, 1) != null) {
            PatchDispatcher.getPatch(12, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_commend_list);

        initTitle("应用推荐");

        // init ui
        listView = (ListView) findViewById(R.id.listCommend);
        adapter = new AppRecommendAdapter(this);
        listView.setAdapter(adapter);
        // The listener field is assigned when the object is constructed, before onCreate runs, so
        // it is already non-null here.
        listView.setOnItemClickListener(itemClickListener);

        // init empty view
        initEmptyView(listView);

        // init api
        appRecommendApi = new AppRecommendApi();
        handler = new Handler();

        // This call must stay after adapter and appRecommendApi are assigned, because onLoadData
        // and its callback use both.
        startLoadData();
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(12, 2) != null) {
            PatchDispatcher.getPatch(12, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onLoadData();
        appRecommendApi.loadAppRecommend(new BaseApiImpl.IPostListener<ArrayList<AppRecommendModel>>() {
            @Override
            public void post(ArrayList<AppRecommendModel> models) {
                if (PatchDispatcher.getPatch(13, 1) != null) {
                    PatchDispatcher.getPatch(13, 1).dispatch(1, new Object[]{models}, this);
                    return;
                }
                // A null or empty result adds nothing, and a non-empty one is passed to appendData
                // with true. stopRefresh receives the list in every case, including null.
                if (models != null && models.size() > 0) {
                    adapter.appendData(models, true);
                }
                stopRefresh(models);
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchDispatcher.getPatch(14, 1) != null) {
                PatchDispatcher.getPatch(14, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            // The model at the tapped position supplies both the title and the url for the web
            // view, and 0 is passed as the last argument.
            AppRecommendModel model = adapter.getModel(position);
            Bus.callData(context, "trainbushost/openWebView", model.getTitle(), model.getUrl(), 0);
        }
    };
}
