/*
 * Shows recommended repair-ticket solutions for a route and opens booking for the one the user
 * taps. onCreate reads the query and optional train from the intent, builds the refreshable list,
 * and starts a refresh only when a query exists. The list's load listener calls
 * loadRepairTicketData, whose response refills the repairSolutions list that the adapter renders.
 * Tapping a row builds a new query from that solution's stations and train number, looks the train
 * up, and then navigates to booking. Every method first asks PatchDispatcher for a replacement
 * under its id pair; if one exists, the arguments go to it and the body below is skipped.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.train.repair.RepairTicketData;
import com.zt.base.model.train.repair.RepairTicketFromPage;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppUtil;
import com.zt.train.R;
import com.zt.train.adapter.repair.RepairTicketSolutionAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐方案补票列表
 */
public class RepairTicketListActivityV1 extends ZTBaseActivity {

    /**
     * Comes from the intent; when it is null the title is left unset and autoRefresh does not
     * start the list.
     */
    private TrainQuery trainQuery;
    /**
     * Optional train from the intent; its code is sent as the train number, and whether it is null
     * decides the booking source tag.
     */
    private Train train;
    private JsTrainApi trainService = JsTrainApi.getInstance();

    private UIListRefreshView refreshView;
    /**
     * A single list instance shared with the adapter; it is refilled in place, so the adapter's
     * reference stays valid.
     */
    private List<RepairTicketSolution> repairSolutions = new ArrayList<>();
    private RepairTicketSolutionAdapter solutionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A non-null patch takes over the whole method: the saved state is passed to it, and the
        // return skips setup.
        if (PatchDispatcher.getPatch(5270, 1) != null) {
            PatchDispatcher.getPatch(5270, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        addUmentEventWatch("SCBP");
        setContentView(R.layout.activity_repair_ticket_list_v1);
        // The order matters: intent data must be read before initViews, which uses trainQuery for
        // the title, and initViews must run before autoRefresh, which uses refreshView.
        loadIntentData();
        initViews();
        autoRefresh();
    }

    /**
     * 加载 Intent 中的数据
     */
    private void loadIntentData() {
        if (PatchDispatcher.getPatch(5270, 2) != null) {
            PatchDispatcher.getPatch(5270, 2).dispatch(2, new Object[0], this);
        } else {
            trainQuery = (TrainQuery) getIntent().getSerializableExtra("trainQuery");
            if (trainQuery != null) {
                // The source is set once here, so every later request built from this query,
                // including its clones, carries it.
                trainQuery.setSource("TD_BPD");//KEY来源
            }
            train = (Train) getIntent().getSerializableExtra("train");
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5270, 3) != null) {
            PatchDispatcher.getPatch(5270, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (trainQuery != null) {
            // Title is the two station names joined by a dash, for example "A - B".
            initTitle(trainQuery.getFrom().getName() + " - " + trainQuery.getTo().getName());
        }
        refreshView = (UIListRefreshView) findViewById(R.id.rv_repair_ticket_list);

        solutionAdapter = new RepairTicketSolutionAdapter(this, repairSolutions);
        refreshView.setAdapter(solutionAdapter);
        refreshView.getRefreshListView().setDivider(null);
        // Default list dividers are replaced by a blank gap of 5 dp, converted to pixels for this
        // device.
        refreshView.getRefreshListView().setDividerHeight(AppUtil.dip2px(context, 5.0));

        refreshView.setOnLoadDataListener(new IOnLoadDataListener() {
            @Override
            public void onLoadData(boolean isRefresh) {
                // The boolean is boxed as a Byte, 1 or 0, for the dispatcher.
                if (PatchDispatcher.getPatch(5271, 1) != null) {
                    PatchDispatcher.getPatch(5271, 1).dispatch(1, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
                } else {

                    // isRefresh is ignored, so every load fetches and replaces the whole list
                    // rather than appending a page.
                    loadRepairTicketData();
                }
            }

        });
        refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(5272, 1) != null) {
                    PatchDispatcher.getPatch(5272, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                } else {
                    addUmentEventWatch("SCBP_select_train");

                    // The row position is used directly as the index into repairSolutions.
                    RepairTicketSolution solution = repairSolutions.get(position);
                    queryTrainForSolution(solution);
                }
            }
        });
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        if (PatchDispatcher.getPatch(5270, 4) != null) {
            PatchDispatcher.getPatch(5270, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Without a query nothing can be requested, so the list stays empty.
        if (trainQuery != null) {
            refreshView.startRefresh();
        }
    }


    /**
     * 加载推荐方案 数据
     */
    private void loadRepairTicketData() {
        if (PatchDispatcher.getPatch(5270, 5) != null) {
            PatchDispatcher.getPatch(5270, 5).dispatch(5, new Object[0], this);
            return;
        }
        // With no train passed in, a null train number is sent.
        String trainNo = train == null ? null : train.getCode();
        trainService.getRepairTicketRecommend(trainQuery, trainNo, RepairTicketFromPage.REPAIR_LIST, new ZTCallbackBase<RepairTicketData>() {
            @Override
            public void onSuccess(RepairTicketData repairTicketData) {
                bindSolutions(repairTicketData);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(5273, 1) != null) {
                    PatchDispatcher.getPatch(5273, 1).dispatch(1, new Object[]{tzError}, this);
                } else {

                    // On error the refresh indicator stops and the previously shown solutions are
                    // kept.
                    refreshView.stopRefresh(null);
                }
            }

            public void bindSolutions(RepairTicketData repairTicketData) {
                if (PatchDispatcher.getPatch(5273, 2) != null) {
                    PatchDispatcher.getPatch(5273, 2).dispatch(2, new Object[]{repairTicketData}, this);
                } else {
                    // Clearing before adding replaces old results instead of appending; the
                    // adapter is notified before the refresh view stops with the new list.
                    repairSolutions.clear();
                    repairSolutions.addAll(repairTicketData.getRepairTicketSoluList());
                    solutionAdapter.notifyDataSetChanged();
                    refreshView.stopRefresh(repairSolutions);
                }
            }
        });
    }

    /**
     * 查询方案中存在的车次
     */
    private void queryTrainForSolution(RepairTicketSolution solution) {

        if (PatchDispatcher.getPatch(5270, 6) != null) {
            PatchDispatcher.getPatch(5270, 6).dispatch(6, new Object[]{solution}, this);
            return;
        }
        String fromCode = solution.getRecommendFromStation();
        String toCode = solution.getRecommendToStation();
        // Solution station codes are resolved to Station objects through the local train database.
        Station fromStation = TrainDBUtil.getInstance().getTrainStation(fromCode);
        Station toStation = TrainDBUtil.getInstance().getTrainStation(toCode);
        // The new query keeps the settings of trainQuery but uses the solution's from and to
        // stations and its train number.
        final TrainQuery query = trainQuery.clone();
        query.setFrom(fromStation);
        query.setTo(toStation);
        query.setTrainNo(solution.getTrainNo());
        // The progress dialog is tied to the request returned by findTrainByQuery and is dismissed
        // in both the success and the error path.
        showProgressDialog("正在查询车次信息", JsTrainApi.getInstance().findTrainByQuery(query, true, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train train) {
                openTrain(train);
            }

            public void openTrain(final Train train) {
                if (PatchDispatcher.getPatch(5274, 1) != null) {
                    PatchDispatcher.getPatch(5274, 1).dispatch(1, new Object[]{train}, this);
                } else {
                    dissmissDialog();
                    String sourceTag;
                    // This reads the activity's train field, not the callback parameter: no train
                    // passed in gives "OffsetTicket_BP", otherwise "OffsetTicket_TD".
                    if (RepairTicketListActivityV1.this.train == null) {
                        sourceTag = "OffsetTicket_BP";
                    } else {
                        sourceTag = "OffsetTicket_TD";
                    }
                    TrainPageNavigator.openTrainBookFromSource(RepairTicketListActivityV1.this, train,
                            query, sourceTag, solution.getRemarkTips());
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(5274, 2) != null) {
                    PatchDispatcher.getPatch(5274, 2).dispatch(2, new Object[]{tzError}, this);
                } else {
                    dissmissDialog();
                    // After the dialog closes, error reporting is left to the base callback.
                    super.onError(tzError);
                }
            }
        }));
    }

    /**
     * zx 页面的统计编码
     */

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5270, 7) != null) {
            return (String) PatchDispatcher.getPatch(5270, 7).dispatch(7, new Object[0], this);
        }

        // Fixed page id returned when no patch overrides it.
        return "10650005670";
    }

    /**
     * ty 页面的统计编码
     */

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5270, 8) != null) {
            return (String) PatchDispatcher.getPatch(5270, 8).dispatch(8, new Object[0], this);
        }

        // Fixed page id for the second statistics channel, used when no patch overrides it.
        return "10650005671";
    }

}
