package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Passenger;
import com.zt.base.model.Station;
import com.zt.base.model.User;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.bus.Bus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.simple.eventbus.EventBus;

@Route(path = "/train/dgweb")
public class DGWebActivity extends ZTWebActivity {

    /**
     * Set by urlParse and cleared by a login12306 link or when onActivityResult consumes it. After
     * a successful login it decides between resuming the parsed booking and posting T6_TRAIN_BOOK.
     */
    private boolean pendingBooking;
    /**
     * Query parameters of the last decoded train_book link. queryTrainAndBook reads keys c1 to c6
     * from it, so urlParse must run first.
     */
    private Map<String,String> urlParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher holds a patch for this id, the call is handed to it and the body
        // below is skipped. Every method and callback in this class starts with the same check
        // under its own id pair.
        if (PatchDispatcher.getPatch(4969, 1) != null) {
            PatchDispatcher.getPatch(4969, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning true marks the link as handled natively, and only links matching no weltarex
     * branch fall through to super. login12306 must match exactly, while the other links are
     * prefix matches, so they may carry query strings. trainBook (camel case) only unwinds the
     * stack, whereas train_book starts a new booking flow.
     */
    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        if (PatchDispatcher.getPatch(4969, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4969, 2).dispatch(2, new Object[]{view, url}, this)).booleanValue();
        }
        if (url.equals("tieyouark://weltarex/login12306")) {
            // A login opened from a plain link must not resume a booking parsed earlier, so the
            // flag is cleared before login opens.
            pendingBooking = false;
            TrainPageNavigator.openT6Login(this);
            return true;
        } else if (url.startsWith("tieyouark://weltarex/trainBook")) {

            AppManager.getAppManager().finishActivityAfter(TrainBookActivity.class);
            return  true;
        } else if (url.startsWith("tieyouark://weltarex/train_book")) {
            urlParse(url);
            return true;
        }
        else if (url.startsWith("tieyouark://weltarex/creat_order")) {
            // RESULT_OK tells the activity that started this page that an order was created,
            // before the page closes.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        else if (url.startsWith("tieyouark://weltarex/oder_list")) {
            TrainPageNavigator.openOrderListDefault(this);
            return true;
        }
        else if (!url.startsWith("tieyouark://weltarex/oder_detail")) {// 订单详情链接直接拦截，不做处理
            if (url.startsWith("tieyouark://weltarex/rob_ticket")) {// 抢票：回到首页
                Bus.callData(context, "mainbushost/showHome", 1);
                finish();
            }
            else if (url.startsWith("tieyouark://weltarex/refresh_oder_detail")){
                EventBus.getDefault().post(0, "REFRESH_ORDER_DETATIL");
                finish();
            }
            else {
                return super.overrideUrlLoading(view, url);
            }
            // The rob_ticket and refresh branches both end here, so those links also count as
            // handled.
            return true;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4969, 3) != null) {
            PatchDispatcher.getPatch(4969, 3).dispatch(3, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // super runs first so the base class still sees every result. Only the login request code
        // is handled further, and only with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TrainPageNavigator.REQUEST_CODE_LOGIN:
                // Any other result code for this request is ignored.
                if (resultCode == RESULT_OK) {
                    // A booking parsed before login resumes here. Otherwise the login came from a
                    // plain login12306 link, so T6_TRAIN_BOOK is posted and the stack is unwound
                    // to TrainBookActivity.
                    if (pendingBooking) {
                        pendingBooking = false;
                        queryTrainAndBook();
                        return;
                    } else {
                        EventBus.getDefault().post(0, "T6_TRAIN_BOOK");
                        AppManager.getAppManager().finishActivityAfter(TrainBookActivity.class);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    protected void urlParse(String inUrl){
        if (PatchDispatcher.getPatch(4969, 4) != null) {
            PatchDispatcher.getPatch(4969, 4).dispatch(4, new Object[]{inUrl}, this);
            return;
        }
        // Set before the branch so that, when c6 is 2, onActivityResult books after the login
        // returns.
        pendingBooking = true;
        final String url = URLDecoder.decode(inUrl);
        //获取参数
        urlParams = PubFun.URLRequest(url);
        // c6 为 2 时先登录，登录成功后直接预订
        int c6Flag = Integer.parseInt(urlParams.get("c6"));
        // c6 must be present and numeric, because Integer.parseInt throws NumberFormatException on
        // null or non-digits. Any value other than 2 skips login and queries immediately.
        if (c6Flag == 2) {
            TrainPageNavigator.openT6Login(this);
        } else {
            queryTrainAndBook();
        }
    }

    /**
     * Requires urlParams from urlParse. c1 and c2 are station codes looked up in TrainDBUtil, c3
     * is a yyyyMMdd date reformatted to yyyy-MM-dd, c4 is the train number, c5 the seat name and
     * c6 the mode. The loading dialog shown here is dismissed on each outcome of the callbacks
     * below.
     */
    private void queryTrainAndBook() {
        if (PatchDispatcher.getPatch(4969, 5) != null) {
            PatchDispatcher.getPatch(4969, 5).dispatch(5, new Object[0], this);
            return;
        }
        // 获取查询参数
        BaseBusinessUtil.showLoadingDialog(this, "正在加载数据...");
        String fromStationCode = urlParams.get("c1");
        String toStationCode = urlParams.get("c2");
        String leaveDate = urlParams.get("c3");
        String trainNo = urlParams.get("c4");
        final String seatName = urlParams.get("c5");
        int c6Flag = Integer.parseInt(urlParams.get("c6"));
        final Station fromStation = TrainDBUtil.getInstance().getTrainStation(fromStationCode);
        final Station toStation = TrainDBUtil.getInstance().getTrainStation(toStationCode);
        final TrainQuery query = new TrainQuery(fromStation, toStation, DateUtil.formatDate(leaveDate, "yyyyMMdd", "yyyy-MM-dd"));
        query.setTrainNo(trainNo);
        // 查询车次信息
        final int i = c6Flag;
        // The anonymous callback reads the mode through the final copy i. queryTrain returns a
        // call id, which is kept in the inherited callbackIds list.
        long id = JsTrainApi.getInstance().queryTrain(query, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train train) {
                if (PatchDispatcher.getPatch(4970, 1) != null) {
                    PatchDispatcher.getPatch(4970, 1).dispatch(1, new Object[]{train}, this);
                    return;
                }

                // A missing or empty data string means no matching train, so the flow stops with a
                // toast.
                if (train.getData() == null || train.getData().length() == 0) {
                    dissmissDialog();
                    showToastMessage("未找到该车次");
                    return;
                }

                //直接预订
                if (i == 2) {

                    // Mode 2 submits the order at once, passing null as the third argument. The
                    // loading dialog stays up until submitOrder answers.
                    long callId = JsTrainApi.getInstance().submitOrder(query, train, null, new ZTCallbackBase<OrderRequestResult>() {

                        @Override
                        public void onSuccess(OrderRequestResult result) {
                            if (PatchDispatcher.getPatch(4971, 1) != null) {
                                PatchDispatcher.getPatch(4971, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }
                            super.onSuccess(result);
                            dissmissDialog();
                            // Returned passengers are saved under the T6 user's login only when
                            // that user exists and the list is non-null.
                            User tUser = UserUtil.getUserInfo().getT6User();
                            if (tUser != null && result.getPassengers() != null) {
                                TrainDBUtil.getInstance().saveT6Passenger(result.getPassengers(), tUser.getLogin());
                            }
                            Seat seat = null;
                            // Picks the first seat of the queried train whose name equals c5. seat
                            // stays null when none matches and is passed on as null.
                            for (Seat item : train.getSeats()) {
                                if (item.getName().equals(seatName)) {
                                    seat = item;
                                    break;
                                }
                            }

                            ArrayList<Passenger> lastBookPassengers = new ArrayList<Passenger>();

                            // Last booked passengers come from the encoded pref key
                            // zl_last_book_passengers, parsed as a Passenger JSON list. An empty
                            // value leaves the list empty.
                            String lastBookPassengersStr = ZTSharePrefs.getInstance().getEncodeString("zl_last_book_passengers");

                            if (StringUtil.strIsNotEmpty(lastBookPassengersStr)) {
                                lastBookPassengers = (ArrayList<Passenger>) JsonTools.getBeanList(lastBookPassengersStr,Passenger.class);
                            }
                            TrainPageNavigator.openOrderInput(DGWebActivity.this, train, query, seat, lastBookPassengers, result.isShow_captcha(), null);
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(4971, 2) != null) {
                                PatchDispatcher.getPatch(4971, 2).dispatch(2, new Object[]{error}, this);
                                return;
                            }
                            super.onError(error);
                            dissmissDialog();
                        }
                    });
                    // The nested call id is tracked alongside the outer query id.
                    callbackIds.add(callId);
                } else {
                    //查询
                    dissmissDialog();
                    // Any mode other than 2 sets query type 1 and opens the train booking page
                    // instead of submitting.
                    query.setQueryType(1);
                    TrainPageNavigator.openTrainBook(DGWebActivity.this, train, query);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4970, 2) != null) {
                    PatchDispatcher.getPatch(4970, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }
        });
        callbackIds.add(id);
    }

}
