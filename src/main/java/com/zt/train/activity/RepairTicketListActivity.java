/*
 * Receives a query, a train and its stop stations through intent extras, asks JsTrainApi for
 * halfway schemes, lists them, and then checks the schemes for tickets while the list updates.
 * queryAllSchemes builds one RepairTicketModel per scheme in repairModels and gives that list to
 * the adapter. Only after that does queryHalfwaySeats start a check, whose callback moves the
 * selected position and attaches found trains to the models. Tapping a row that has a train opens
 * either booking or the no-ticket page. Both request ids are kept so onDestroy can pass them to
 * breakCallback, and every method first defers to a PatchDispatcher replacement when one exists.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.train.R;
import com.zt.train.adapter.RepairTicketAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.HalfwayTrainQuery;
import com.zt.train6.model.RepairTicketModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 补票
 */
public class RepairTicketListActivity extends ZTBaseActivity {

    private TrainQuery trainQuery;
    private Train train;
    private ArrayList<StopStation> stopStations;
    /**
     * A seat meaning any seat, with an empty code; the same object is passed to every API call,
     * the adapter and the no-ticket page.
     */
    private Seat seat;
    private JsTrainApi trainApiClient;
    private ListView ticketListView;
    private RepairTicketAdapter adapter;
    private UIBottomPopupView seatPopup;
    /**
     * Row models in the same order as the schemes returned, so an index from a check reply
     * addresses the matching model; the adapter is given this same list.
     */
    private ArrayList<RepairTicketModel> repairModels = new ArrayList<>();
    /**
     * Index of the scheme currently being checked, set by runQuery replies and set to -1 after a
     * check error.
     */
    private int currentPosition = 0;
    /**
     * Request ids start at -1, meaning nothing was started; onDestroy only breaks ids above zero.
     */
    private long queryId = -1;
    private long schemeQueryId =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5265,1)!=null) {
            PatchDispatcher.getPatch(5265,1).dispatch(1,new Object[]{savedInstanceState},this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_ticket_list);
        // Order matters: initData supplies train for the title and trainQuery and train for the
        // adapter, and initViews sets trainApiClient before queryAllSchemes uses it.
        initData();
        initTitleBar();
        initViews();
        queryAllSchemes();
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5265,10)!=null) {
            return (String) PatchDispatcher.getPatch(5265,10).dispatch(10,new Object[0],this);
        }
        return "10320669249";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(5265,11)!=null) {
            return (String) PatchDispatcher.getPatch(5265,11).dispatch(11,new Object[0],this);
        }
        return "10320669279";
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchDispatcher.getPatch(5265,2)!=null) {
            PatchDispatcher.getPatch(5265,2).dispatch(2,new Object[0],this);
            return;
        }
        seat = new Seat();
        seat.setName("任意座席");
        seat.setZtcode("");
        trainQuery = (TrainQuery) getIntent().getSerializableExtra("trainQuery");
        // The intent must carry trainQuery, since setSource is called on it without a null check;
        // the tag then travels with every query sent from here.
        trainQuery.setSource("TD_BPD");
        train = (Train) getIntent().getSerializableExtra("train");
        stopStations = (ArrayList<StopStation>) getIntent().getSerializableExtra("stopStations");
    }

    /**
     * 定制标题栏
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(5265,3)!=null) {
            PatchDispatcher.getPatch(5265,3).dispatch(3,new Object[0],this);
            return;
        }
        // The title is the train's departure date formatted as month and day.
        initTitle(DateUtil.formatDate(train.getDeparture_at(), "MM月dd日"));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5265,4)!=null) {
            PatchDispatcher.getPatch(5265,4).dispatch(4,new Object[0],this);
            return;
        }
        trainApiClient = JsTrainApi.getInstance();
        ticketListView = (ListView) findViewById(R.id.listOtherPepairTicket);
        seatPopup = (UIBottomPopupView) findViewById(R.id.selectSeatPop);
        adapter = new RepairTicketAdapter(this, trainQuery, train);
        ticketListView.setAdapter(adapter);
        ticketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(5266,1)!=null) {
                    PatchDispatcher.getPatch(5266,1).dispatch(1,new Object[]{parent, view, new Integer(position), new Long(id)},this);
                    return;
                }
                RepairTicketModel repairTicket = adapter.getRepairTicket(position);
                // Rows whose scheme has not received a train yet ignore taps.
                Train train = repairTicket.getTrain();
                if (train != null) {
                    // When the row's train reports isLast, its own scheme query is tagged
                    // OffsetTicket and opened for booking; otherwise the no-ticket page opens with
                    // this activity's original query, train and seat rather than the row's.
                    if (train.isLast()) {
                        HalfwayTrainQuery halfwayTrainQuery = repairTicket.getHalfwayTrainQuery();
                        halfwayTrainQuery.setSource("OffsetTicket");
                        TrainPageNavigator.openTrainBook(RepairTicketListActivity.this, train, halfwayTrainQuery);
                    } else {
                        TrainPageNavigator.openRepairTicketNoTicket(RepairTicketListActivity.this, trainQuery, RepairTicketListActivity.this.train, seat);
                    }
                }
            }
        });
    }

    /**
     * 查询所有补票方案
     */
    private void queryAllSchemes() {
        if (PatchDispatcher.getPatch(5265,5)!=null) {
            PatchDispatcher.getPatch(5265,5).dispatch(5,new Object[0],this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, "正在查询全部方案");
        TrainQuery query = trainQuery;
        schemeQueryId=trainApiClient.queryHalfwayTrains(query, train, seat, stopStations, new ZTCallbackBase<List<HalfwayTrainQuery>>() {
            @Override
            public void onSuccess(List<HalfwayTrainQuery> response) {
                if (PatchDispatcher.getPatch(5267,1)!=null) {
                    PatchDispatcher.getPatch(5267,1).dispatch(1,new Object[]{response},this);
                    return;
                }
                super.onSuccess(response);
                int size = response.size();
                // Clearing first keeps a repeated reply from duplicating rows; an empty response
                // leaves an empty list and still starts the check with no schemes.
                repairModels.clear();
                for (int i = 0; i < size; i++) {
                    RepairTicketModel model = new RepairTicketModel();
                    model.setHalfwayTrainQuery(response.get(i));
                    repairModels.add(model);
                }
                adapter.setRepairTickets(repairModels, seat);
                dissmissDialog();
                // The check starts only once the rows exist, so positions in its replies can index
                // repairModels.
                queryHalfwaySeats(response);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5267,2)!=null) {
                    PatchDispatcher.getPatch(5267,2).dispatch(2,new Object[]{error},this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }
        });
    }

    private void queryHalfwaySeats(List<HalfwayTrainQuery> schemes) {
        if (PatchDispatcher.getPatch(5265,6)!=null) {
            PatchDispatcher.getPatch(5265,6).dispatch(6,new Object[]{schemes},this);
            return;
        }
        queryId = trainApiClient.checkHalfwayTrains(trainQuery, train, seat, schemes, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (PatchDispatcher.getPatch(5268,1)!=null) {
                    PatchDispatcher.getPatch(5268,1).dispatch(1,new Object[]{response},this);
                    return;
                }
                // Reply types are handled in sequence: "runQuery" names the scheme now being
                // checked, and a later "queryResult" carries a train for that scheme. For example,
                // a runQuery at position 2 selects row 2, then a queryResult builds a Train from
                // its data, stores it in repairModels[2] and refreshes the list. Any other
                // returnType is ignored.
                if (response != null) {
                    String returnType = response.optString("returnType");
                    JSONObject data = response.optJSONObject("data");
                    if ("runQuery".equals(returnType)) {
                        HalfwayTrainQuery halfwayTrainQuery = JsonTools.getBean(data.toString(), HalfwayTrainQuery.class);
                        currentPosition = halfwayTrainQuery.getCurrentPosition();
                        adapter.setSelectedPosition(currentPosition);
                    } else if ("queryResult".equals(returnType)) {
                        if (data != null) {
                            Train train = new Train();
                            train.setData(data);
                            repairModels.get(currentPosition).setTrain(train);
                            adapter.setRepairTickets(repairModels, seat);
                        }
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5268,2)!=null) {
                    PatchDispatcher.getPatch(5268,2).dispatch(2,new Object[]{error},this);
                    return;
                }
                super.onError(error);
                // After an error the adapter is given -1 as its selected position.
                currentPosition = -1;
                adapter.setSelectedPosition(currentPosition);
            }
        });
    }

    private void cancelPendingRequests() {
        if (PatchDispatcher.getPatch(5265,7)!=null) {
            PatchDispatcher.getPatch(5265,7).dispatch(7,new Object[0],this);
            return;
        }
        // Calls the API client's logout with a callback that adds nothing beyond the base
        // handling.
        trainApiClient.logout(new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (PatchDispatcher.getPatch(5269,1)!=null) {
                    PatchDispatcher.getPatch(5269,1).dispatch(1,new Object[]{response},this);
                    return;
                }
                super.onSuccess(response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5265,8)!=null) {
            PatchDispatcher.getPatch(5265,8).dispatch(8,new Object[0],this);
            return;
        }
        super.onDestroy();
        // After the parent's teardown, logout is sent and each request that was started has its id
        // passed to breakCallback.
        cancelPendingRequests();
        if(queryId>0){
            trainApiClient.breakCallback(queryId);
        }

        if(schemeQueryId >0){
            trainApiClient.breakCallback(schemeQueryId);
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5265,9)!=null) {
            return (Boolean) PatchDispatcher.getPatch(5265,9).dispatch(9,new Object[]{new Integer(keyCode), event},this);
        }
        // Back first closes the seat popup if it is showing and consumes the key; otherwise the
        // parent handles it.
        if (seatPopup != null && seatPopup.isShow()) {
            seatPopup.hiden();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }
}
