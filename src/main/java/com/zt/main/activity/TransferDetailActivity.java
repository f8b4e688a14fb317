/*
 * Shows a transfer itinerary as a list of legs, each a train or flight TrafficModel, and
 * re-queries every leg through one of two presenters. onCreate registers the presenters, restores
 * a TransferDataSource from saved state, shares it with both presenters and starts a list refresh.
 * onLoadData either reuses loaded data or asks the data source to load it, then builds the adapter
 * and calls reloadAll, which hands each leg to the train or the flight presenter. EventBus
 * subscribers bind, unbind or update orders on legs and set needsRefresh, which onResume turns
 * into a new refresh. Each activity method, and the back-button and data-ready callbacks, first
 * checks PatchDispatcher and, when an entry exists, dispatches to it and returns.
 */
package com.zt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.TransferLineAdapter;
import com.zt.train.booking.TrafficTransferPresenter;
import com.zt.train.booking.TrainBookingPresenter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class TransferDetailActivity extends ZTMVPBaseActivity implements ZTBaseAdapter.OnZTItemClickListener, IOnLoadDataListener {

    private UIListRefreshView listView;
    private TransferLineAdapter adapter;
    private View backLayout;
    private TextView remindView;

    /**
     * Created in onCreate and passed to both presenters, so the activity and the two presenters
     * read and change the same lines and orders.
     */
    TransferDataSource mDataSource;

    /**
     * Both presenters are built during field initialisation, before onCreate, and onCreate
     * registers them before calling super.onCreate().
     */
    TrainBookingPresenter mTrainPresenter = new TrainBookingPresenter(this);
    TrafficTransferPresenter mFlightPresenter = new TrafficTransferPresenter(this);

    /**
     * Set by onNewIntent and by all four order event subscribers, cleared at the start of
     * reloadTransfer; onResume starts a refresh while it is true.
     */
    private boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4757, 1) != null) {
            PatchDispatcher.getPatch(4757, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        registerPresenter(mFlightPresenter);
        registerPresenter(mTrainPresenter);

        super.onCreate(savedInstanceState);
        addUmentEventWatch("ZZD_0415");
        EventBus.getDefault().register(this);


        setContentView(R.layout.activity_transfer_detail);
        setStatusBarColor(AppViewUtil.getColorById(context,R.color.ty_night_blue_zx_blue), 0);

        mDataSource = new TransferDataSource(this);
        // On a first launch savedInstanceState is null, and that null is passed straight to
        // onRestoreInstanceState.
        mDataSource.onRestoreInstanceState(savedInstanceState);
        mFlightPresenter.setDataSource(mDataSource);
        mTrainPresenter.setDataSource(mDataSource);

        // initViews must come first because bindListeners uses the backLayout and listView it
        // looks up.
        initViews();
        bindListeners();

        // Starts the first refresh of the list view, whose load-data listener was set to this
        // activity in bindListeners.
        listView.startRefresh();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchDispatcher.getPatch(4757, 2) != null) {
            PatchDispatcher.getPatch(4757, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // A new intent does not reload at once; it only sets the flag so that the onResume that
        // follows starts a refresh.
        needsRefresh = true;
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(4757, 3) != null) {
            PatchDispatcher.getPatch(4757, 3).dispatch(3, new Object[0], this);
            return;
        }
        remindView = (TextView) findViewById(R.id.remind);
        listView = (UIListRefreshView) findViewById(R.id.refreshListView);
        // Load-more is turned off, and onLoadData ignores its isLoadMore argument anyway.
        listView.setEnableLoadMore(false);
        backLayout = findViewById(R.id.backLayout);
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(4757, 4) != null) {
            PatchDispatcher.getPatch(4757, 4).dispatch(4, new Object[0], this);
            return;
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4758, 1) != null) {
                    PatchDispatcher.getPatch(4758, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                finish();
            }
        });
        // Routes the list view's load requests to onLoadData.
        listView.setOnLoadDataListener(this);
    }

    @Override
    public void onLoadData(boolean isLoadMore) {
        if (PatchDispatcher.getPatch(4757, 5) != null) {
            PatchDispatcher.getPatch(4757, 5).dispatch(5, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // When the data source already holds data, from restored state or an earlier load, the
        // adapter is built only once and all legs are re-queried; otherwise initData is called
        // with a callback that finishes setup.
        if (mDataSource.getData() != null) {
            if (adapter == null) {
                adapter = new TransferLineAdapter(TransferDetailActivity.this, mDataSource.getData());
                adapter.setOnZTItemClickListener(TransferDetailActivity.this);
                listView.setAdapter(adapter);
            }
            reloadAll();
        } else {
            mDataSource.initData(new TransferDataSource.Callback() {
                @Override
                public void call(Object o) {
                    // The callback value is cast to Void, so only null can be passed here; a value
                    // of any other type would fail the cast.
                    onDataReady((Void) o);
                }

                public void onDataReady(Void data) {
                    if (PatchDispatcher.getPatch(4759, 1) != null) {
                        PatchDispatcher.getPatch(4759, 1).dispatch(1, new Object[]{data}, this);
                        return;
                    }
                    // A data source that is still empty after loading gets a toast and closes the
                    // activity before any list is built.
                    if (mDataSource.isEmpty()) {
                        showToastMessage("参数不能为空!");
                        finish();
                        return;
                    }
                    // Builds an event name with one letter per leg, H for a train leg and J for
                    // any other; a train leg followed by a flight leg gives "ZZD_HJ".
                    StringBuilder umengPV = new StringBuilder("ZZD_");
                    int size = mDataSource.getTransferSize();
                    for (int i = 0; i < size; i++) {
                        umengPV.append(mDataSource.getLines().get(i).isTrain() ? "H" : "J");
                    }
                    addUmentEventWatch(umengPV.toString());

                    // The adapter is created here, or above when data was restored. reloadTransfer
                    // and notifyDataSetChanged rely on this having run first.
                    adapter = new TransferLineAdapter(TransferDetailActivity.this, mDataSource.getData());
                    adapter.setOnZTItemClickListener(TransferDetailActivity.this);
                    listView.setAdapter(adapter);
                    reloadAll();

                    // The reminder only becomes visible after the first successful load through
                    // this path.
                    remindView.setVisibility(View.VISIBLE);
                    updateRemindText();
                }
            });
        }
    }

    private void updateRemindText() {
        if (PatchDispatcher.getPatch(4757, 6) != null) {
            PatchDispatcher.getPatch(4757, 6).dispatch(6, new Object[0], this);
            return;
        }
        // With no data the normal reminder is shown; the conflict wording is chosen only when the
        // loaded data reports a time conflict.
        if (mDataSource.getData() != null && mDataSource.getData().isTimeConflict()) {
            remindView.setText(R.string.tranfer_detail_remind_conflict);
        } else {
            remindView.setText(R.string.tranfer_detail_remind);
        }
    }


    @Subcriber(tag = "TRANSFER_UNBIND_ORDER")
    public void unBindOrder(String orderNo) {
        if (PatchDispatcher.getPatch(4757, 7) != null) {
            PatchDispatcher.getPatch(4757, 7).dispatch(7, new Object[]{orderNo}, this);
            return;
        }
        // The flag is set even when no data is loaded yet; only then is cancelling the order by
        // its number skipped.
        needsRefresh = true;
        if (mDataSource != null && mDataSource.getData() != null) {
            mDataSource.getData().cancelOrder(orderNo);
        }
    }

    @Subcriber(tag = "TRANSFER_BIND_ORDER")
    public void bindOrder(Object object) {
        if (PatchDispatcher.getPatch(4757, 8) != null) {
            PatchDispatcher.getPatch(4757, 8).dispatch(8, new Object[]{object}, this);
            return;
        }
        // Takes two payloads. An Order carries the leg index as an Integer in its extras and is
        // bound as a transfer train order, type 1. A String "index_orderNo" is bound as a plain
        // train order, type 2. Indexes outside 0 to transferSize-1 are ignored.
        if (mDataSource != null && mDataSource.getData() != null) {
            if (object instanceof Order) {
                Order order = (Order) object;
                int index = (Integer) order.getExtrasData();
                if (index >= 0 && index < mDataSource.getTransferSize()) {
                    mDataSource.getLines().get(index).setOrderNo(order.getSequence_no());
                    mDataSource.getLines().get(index).setTrainOrder(order);
                    mDataSource.getLines().get(index).setTrainOrderType(1);//火车票转乘订单
                }
            } else if (object instanceof String) {
                String data = (String) object;
                if (!StringUtil.strIsEmpty(data)) {
                    // Example: "1_ABC" with three legs splits into "1" and "ABC" and sets leg 1's
                    // order number to ABC; "1_A_B" gives three parts and is ignored.
                    String array[] = data.split("_");
                    if (array != null && array.length == 2) {
                        int index = Integer.parseInt(array[0]);
                        if (index >= 0 && index < mDataSource.getTransferSize()) {
                            String orderNo = array[1];
                            mDataSource.getLines().get(index).setOrderNo(orderNo);
                            mDataSource.getLines().get(index).setTrainOrderType(2);//火车票订单
                        }
                    }
                }
            }
        }
        // The flag is set for every payload, even one that was ignored above.
        needsRefresh = true;
    }

    @Subcriber(tag = "TRANSFER_UPDATE_ORDER")
    public void updateOrder(Object object) {
        if (PatchDispatcher.getPatch(4757, 9) != null) {
            PatchDispatcher.getPatch(4757, 9).dispatch(9, new Object[]{object}, this);
            return;
        }
        if (mDataSource != null && mDataSource.getData() != null) {
            // Hands the payload unchanged to the data model's updateOrder, which decides what it
            // accepts.
            mDataSource.getData().updateOrder(object);
        }
        needsRefresh = true;
    }


    @Subcriber(tag = "UPDATE_ORDER_LIST")
    private void onOrderListUpdated(boolean isAlert) {
        if (PatchDispatcher.getPatch(4757, 10) != null) {
            PatchDispatcher.getPatch(4757, 10).dispatch(10, new Object[]{new Byte(isAlert ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Any order list update only marks a refresh; isAlert is not used.
        needsRefresh = true;
    }

    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(4757, 11) != null) {
            PatchDispatcher.getPatch(4757, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Restarts loading through the inner refresh list view instead of reloading the legs
        // directly.
        listView.getRefreshListView().startRefresh();
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4757, 12) != null) {
            PatchDispatcher.getPatch(4757, 12).dispatch(12, new Object[0], this);
            return;
        }
        super.onResume();

        // Turns a pending refresh into a list refresh; reloadTransfer clears the flag once the
        // legs are re-queried.
        if (needsRefresh) {
            listView.getRefreshListView().startRefresh();
        }
    }

    /**
     * 将所有转乘线路重新查询一次
     */
    private void reloadAll() {
        if (PatchDispatcher.getPatch(4757, 13) != null) {
            PatchDispatcher.getPatch(4757, 13).dispatch(13, new Object[0], this);
            return;
        }
        // -1 matches no index, so reloadTransfer takes the branch that reloads every line.
        reloadTransfer(-1);
    }

    /**
     * 重新加载single的转乘信息
     *
     * @param single
     */
    private void reloadTransfer(int single) {
        if (PatchDispatcher.getPatch(4757, 14) != null) {
            PatchDispatcher.getPatch(4757, 14).dispatch(14, new Object[]{single}, this);
            return;
        }
        // The flag is cleared before the presenters are called, so events that arrive during the
        // reload set it again for the next resume.
        needsRefresh = false;

        // An index from 0 to size-1 reloads just that leg and only redraws the adapter; any other
        // value, such as -1, walks every line and also ends the list refresh. With three legs, 2
        // reloads one leg and 3 reloads them all.
        if (single >= 0 && single <= mDataSource.getTransferSize() - 1) {
            TrafficModel data = mDataSource.getTrafficModelByIndex(single);
            if (data != null) {
                // Seat status is reset to 0 and the rows are redrawn before the presenter is asked
                // to query this leg.
                data.setSeatStatus(0);

                adapter.notifyDataSetChanged();

                if (data.isTrain()) {
                    mTrainPresenter.onModelClicked(data);
                } else {
                    mFlightPresenter.handleTransferClick(data);
                }
            }
        } else {
            int size = mDataSource.getLines().size();
            for (int i = 0; i < size; i++) {
                TrafficModel data = mDataSource.getLines().get(i);
                if (data != null) {
                    data.setSeatStatus(0);
                    if (data.isTrain()) {
                        mTrainPresenter.onModelClicked(data);
                    } else {
                        mFlightPresenter.handleTransferClick(data);
                    }
                }
            }
            // stopRefresh gets the whole line list, and the adapter is redrawn once, after every
            // presenter has been called.
            listView.stopRefresh(mDataSource.getLines());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onZTItemClick(View view, int position, Object data, String tag) {
        if (PatchDispatcher.getPatch(4757, 15) != null) {
            PatchDispatcher.getPatch(4757, 15).dispatch(15, new Object[]{view, position, data, tag}, this);
            return;
        }
        // Picks the action by payload type. A Seat books a train seat and a CabinSimpleModel books
        // a flight cabin, both for the leg at position. A TrafficModel uses its tag to open an
        // order, pick a neighbouring train or other flight results, or re-query that leg. Other
        // types and tags do nothing.
        if (data instanceof Seat) {
            // A null leg for this position means the click is ignored.
            TrafficModel item = mDataSource.getTrafficModelByIndex(position);
            if (item != null) {
                mTrainPresenter.handleBookAction(item, (Seat) data, tag);
            }
        } else if (data instanceof CabinSimpleModel) {
            TrafficModel item = mDataSource.getTrafficModelByIndex(position);
            if (item != null) {
                mFlightPresenter.bookTransferFlight(item, (CabinSimpleModel) data);
            }
        } else if (data instanceof TrafficModel) {
            if ("TO_TRAIN_ORDER".equals(tag)) {
                addUmentEventWatch("ZZD_order_0415");
                mTrainPresenter.openOrderDetail((TrafficModel) data);
            } else if ("TO_FLIGHT_ORDER".equals(tag)) {
                addUmentEventWatch("ZZD_order_0415");
                mFlightPresenter.showOrderDetail((TrafficModel) data);
            } else if ("BOOK_CHANGE_TRAIN".equals(tag)) {
                mTrainPresenter.jumpToNeighbour((TrafficModel) data, position);
            } else if ("BOOK_CHANGE_FLIGHT".equals(tag)) {
                mFlightPresenter.showTransferResults((TrafficModel) data, position);
            } else if ("BOOK_REPAIR_REQ".equals(tag)) {
                reloadTransfer(position);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(4757, 16) != null) {
            PatchDispatcher.getPatch(4757, 16).dispatch(16, new Object[]{outState}, this);
            return;
        }
        super.onSaveInstanceState(outState);
        // The data source writes into the same bundle that onCreate later passes to
        // onRestoreInstanceState.
        mDataSource.onSaveInstanceState(outState);
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchDispatcher.getPatch(4757, 17) != null) {
            PatchDispatcher.getPatch(4757, 17).dispatch(17, new Object[0], this);
            return;
        }
        // The reminder text is updated before the rows are redrawn, so a change in time conflict
        // shows along with them.
        updateRemindText();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4757, 18) != null) {
            PatchDispatcher.getPatch(4757, 18).dispatch(18, new Object[0], this);
            return;
        }
        super.onPause();
        // The data source saves its data on every pause, not only when the activity is destroyed.
        mDataSource.saveData();
    }


    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(4757, 19) != null) {
            PatchDispatcher.getPatch(4757, 19).dispatch(19, new Object[0], this);
            return;
        }
        super.onDestroy();

        // Posts 1 under this tag before unregistering; this class has no subscriber for the tag,
        // so only other subscribers receive it.
        EventBus.getDefault().post(1, "FIRST_TO_TRAIN_FROM_TRANSFER_DETAIL");
        EventBus.getDefault().unregister(this);
    }
}
