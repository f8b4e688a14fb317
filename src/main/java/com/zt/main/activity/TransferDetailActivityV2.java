/*
 * Shows one multi-leg transfer itinerary, refreshes seat availability for each train, plane or bus
 * leg, and sends bookings and order views to a presenter for each kind of leg. onCreate restores
 * or loads a TransferDataSource. It hands that source to the flight and train presenters, then
 * binds the resulting TransferModel to the traffic, seat and bottom book views. Tagged EventBus
 * events and onNewIntent only update the model and set needsRefresh. The pull-to-refresh layout
 * then reloads on the next onResume, via refreshHandler and onLoadData. User actions come back
 * through the listener fields, which choose between order detail, query results, single-leg
 * booking and a joint booking of two legs.
 */
package com.zt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TransferUtil;
import com.zt.train.R;
import com.zt.train.booking.TrafficBusPresenter;
import com.zt.train.booking.TrafficTransferPresenter;
import com.zt.train.booking.TrainBookingPresenter;
import com.zt.train.traffic.BusTrafficItem;
import com.zt.train.traffic.PlaneCabinItem;
import com.zt.train.traffic.TrafficItem;
import com.zt.train.traffic.TrafficSelectListener;
import com.zt.train.traffic.TrainSeatItem;
import com.zt.train.widget.TransferBottomBookView;
import com.zt.train.widget.TransferSeatViewGroup;
import com.zt.train.widget.TransferTrafficView;
import com.zt.train6.api.TransferRuleMethod;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Every method here first asks PatchDispatcher for a replacement under its own pair of ids. When
 * one exists, the call and its arguments (primitives boxed) go to it and the rest of the body is
 * skipped; methods with a return value return the patch's result instead.
 */
public class TransferDetailActivityV2 extends ZTMVPBaseActivity {

    /**
     * Log tag used by onNewIntent, onPause and onDestroy.
     */
    public static final String TAG = "Transfer-Detail_v2";

    private TextView remindView;
    private PtrZTFrameLayout refreshLayout;
    private TransferTrafficView trafficView;
    private TransferSeatViewGroup seatView;
    private TransferBottomBookView bookView;

    /**
     * Single holder of the transfer being shown. It is created in onCreate, and the presenters,
     * views and event handlers all read or change its TransferModel and its legs.
     */
    TransferDataSource mDataSource;

    /**
     * The three presenters are built with this activity at field initialisation and registered in
     * onCreate. Only the flight and train presenters receive mDataSource there.
     */
    TrainBookingPresenter mTrainPresenter = new TrainBookingPresenter(this);
    TrafficTransferPresenter mFlightPresenter = new TrafficTransferPresenter(this);
    TrafficBusPresenter mBusPresenter = new TrafficBusPresenter(this);

    /**
     * Set to true by onNewIntent and by the order event handlers so the next onResume starts a
     * pull-to-refresh. It is set back to false when a refresh actually runs, either in
     * refreshTrafficAt or on the whole-train path of refreshTransfer.
     */
    private boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4760, 1) != null) {
            PatchDispatcher.getPatch(4760, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail_v2);
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        // Registration lets the @Subcriber methods below receive tagged events. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        registerPresenter(mFlightPresenter);
        registerPresenter(mTrainPresenter);
        registerPresenter(mBusPresenter);

        mDataSource = new TransferDataSource(this);
        // When the activity is recreated, this can restore the data saved in onSaveInstanceState.
        // getData() is then non-null and onLoadData refreshes directly instead of calling
        // initData.
        mDataSource.onRestoreInstanceState(savedInstanceState);
        //赋值给flightPresenter
        mFlightPresenter.setDataSource(mDataSource);
        //赋值给trainPresent
        mTrainPresenter.setDataSource(mDataSource);

        // Views must be bound before onLoadData, because onLoadData calls
        // refreshLayout.refreshComplete and its refresh paths call notifyDataSetChanged, which
        // writes to remindView and the three transfer views.
        bindViews();
        bindClickListeners();
        onLoadData();
        // May pass null while initData is still pending. The views receive null, and the page
        // title is only written when a model exists.
        bindTransferModel(mDataSource.getData());

        // Drops any second train leg queued by a previous split booking (see
        // allTrainBookListener), so a fresh screen starts with nothing queued.
        TransferUtil.clearMergeBook();
        // Chooses one analytics event by transfer kind, checked in this order: T6 first, then the
        // whole-train kind, then the default. A missing model logs a separate event.
        if (mDataSource.getData() != null) {
            if (mDataSource.getData().isT6Transfer())
                addUmentEventWatch("ZZD_T6");//T6中转方案
            else if (mDataSource.getData().isZLTrainTransfer()) {
                addUmentEventWatch("ZZD_ZL_DS");//整零方案
            } else {
                addUmentEventWatch("ZZD_DG");//独购方案
            }
        } else {
            addUmentEventWatch("ZZD_0415");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (PatchDispatcher.getPatch(4760, 2) != null) {
            PatchDispatcher.getPatch(4760, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        // Only marks the screen stale. The refresh itself happens in the onResume that follows the
        // new intent.
        needsRefresh = true;
        SYLog.info(TAG, ("onNewIntent----------------"));
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(4760, 3) != null) {
            PatchDispatcher.getPatch(4760, 3).dispatch(3, new Object[0], this);
            return;
        }
        remindView = (TextView) findViewById(R.id.remind);
        refreshLayout = (PtrZTFrameLayout) findViewById(R.id.transfer_detail_fresh_layout);
        trafficView = (TransferTrafficView) findViewById(R.id.transfer_detail_traffic_title);
        seatView = (TransferSeatViewGroup) findViewById(R.id.transfer_detail_traffic_seat);
        bookView = (TransferBottomBookView) findViewById(R.id.transfer_detail_traffic_bottom_layout);

        // A pull gesture on this layout calls refreshHandler, which reloads through onLoadData.
        refreshLayout.setPtrHandler(refreshHandler);
        trafficView.setOnTrafficChangeClickListener(trafficChangeListener);
        seatView.setOnCheckedListener(seatCheckedListener);
        seatView.setOnReloadListener(seatReloadListener);
        seatView.setOnBookClickListener(bookClickListener);

        // The seat list and the bottom bar share bookClickListener, so booking from either view
        // follows the same order-or-book decision.
        bookView.setOnBookClickListener(bookClickListener);
        bookView.setOnAllTrainBookClickListener(allTrainBookListener);
    }

    private void bindClickListeners() {
        if (PatchDispatcher.getPatch(4760, 4) != null) {
            PatchDispatcher.getPatch(4760, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The activity is the click listener for the header's right text and back area; onClick
        // tells them apart by view id.
        AppViewUtil.setClickListener(this, R.id.right_text, this);
        AppViewUtil.setClickListener(this, R.id.backLayout, this);
    }

    @Override
    public void onLoadData() {
        if (PatchDispatcher.getPatch(4760, 5) != null) {
            PatchDispatcher.getPatch(4760, 5).dispatch(5, new Object[0], this);
            return;
        }
        // With data already present, the seat queries start at once. Otherwise initData fills the
        // source and the callback below continues asynchronously.
        if (mDataSource.getData() != null) {
            refreshTransfer();
        } else {
            mDataSource.initData(
                    new TransferDataSource.Callback() {
                        @Override
                        public void call(Object o) {
                            onDataInitialized((Void) o);
                        }

                        public void onDataInitialized(Void result) {
                            if (PatchDispatcher.getPatch(4761, 1) != null) {
                                PatchDispatcher.getPatch(4761, 1).dispatch(1, new Object[]{result}, this);
                                return;
                            }
                            // A data source that is still empty after initialisation cannot be
                            // shown, so the activity shows a toast and closes.
                            if (mDataSource.isEmpty()) {
                                showToastMessage("参数不能为空!");
                                finish();
                            } else {
                                StringBuilder builder = new StringBuilder("ZZD_");
                                int transSize = mDataSource.getTransferSize();
                                for (int j = 0; j < transSize; j++) {
                                    builder.append(mDataSource.getLines().get(j).isTrain() ? "H" : "J");
                                }
                                // Seat queries are started first, then the views are rebound with
                                // the loaded model so the title and legs appear.
                                refreshTransfer();
                                notifyDataSetChanged();
                            }
                        }
                    }
            );
        }
        // Runs right after the loads are started (or initData is begun), so the pull indicator
        // closes without waiting for presenter results.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4760, 6) != null) {
            PatchDispatcher.getPatch(4760, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The right header text opens an explanation page in the in-app browser and records an
        // analytics event.
        if (R.id.right_text == id) {
            BaseActivityHelper.ShowBrowseActivity(this, "中转说明", "https://docs.app.example/document/zghc.html");
            addUmentEventWatch("ZZD_SHARE");
        } else if (R.id.backLayout == id) {
            finish();
        }

        // The base class's onClick runs after the local handling for every id, including after
        // finish().
        super.onClick(v);
    }

    /**
     * Asks TransferRuleMethod for share data about the current transfer. On success it opens a
     * share board offering WeChat, WeChat Moments and QQ, and shareBoardListener records which one
     * was chosen.
     */
    private void shareTransfer() {
        if (PatchDispatcher.getPatch(4760, 7) != null) {
            PatchDispatcher.getPatch(4760, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Without a transfer there is nothing to share.
        if (mDataSource.getData() == null) {
            return;
        }
        TransferRuleMethod.getInstance().getTransferShare(mDataSource.getData(), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object o) {
                shareContent((ShareInfoModel) o);
            }

            public void shareContent(ShareInfoModel shareInfoModel) {
                if (PatchDispatcher.getPatch(4762, 1) != null) {
                    PatchDispatcher.getPatch(4762, 1).dispatch(1, new Object[]{shareInfoModel}, this);
                    return;
                }
                ShareUtil shareUtil = new ShareUtil(getActivity(), SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);

                shareUtil.shareContainMin(shareInfoModel.getTitle(), shareInfoModel.getContent(), shareInfoModel.getContent(),
                        shareInfoModel.getShareUrl(), shareInfoModel.getWeChatMinPath(), shareInfoModel.getIconUrl(), "邀请好友为我加速", shareBoardListener);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4762, 2) != null) {
                    PatchDispatcher.getPatch(4762, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

            }
        });
    }

    /**
     * True as soon as any leg reports an order. A null model or one without legs gives false.
     */
    private boolean hasOrder(TransferModel transferModel) {
        if (PatchDispatcher.getPatch(4760, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(4760, 8).dispatch(8, new Object[]{transferModel}, this);
        }
        if (transferModel == null || PubFun.isEmpty(transferModel.getLines()))
            return false;
        for (TrafficModel traffic : transferModel.getLines()) {
            if (traffic.isHaveOrder())
                return true;
        }
        return false;
    }

    private void refreshRemindText() {
        if (PatchDispatcher.getPatch(4760, 9) != null) {
            PatchDispatcher.getPatch(4760, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Picks the conflict hint when the model reports a time conflict between legs, otherwise
        // the normal hint; a null model also gets the normal hint.
        if (mDataSource.getData() != null && mDataSource.getData().isTimeConflict()) {
            remindView.setText(R.string.tranfer_detail_remind_conflict);
        } else {
            remindView.setText(R.string.tranfer_detail_remind);
        }
    }

    /**
     * Pushes the same model to the title, seat and bottom views so they stay consistent. It is
     * called both at startup and from notifyDataSetChanged.
     */
    private void bindTransferModel(TransferModel transferModel) {
        if (PatchDispatcher.getPatch(4760, 10) != null) {
            PatchDispatcher.getPatch(4760, 10).dispatch(10, new Object[]{transferModel}, this);
            return;
        }
        trafficView.setTransferModel(transferModel);
        seatView.setTransferModel(transferModel);
        bookView.setTransferModel(transferModel);
        // The bottom book bar is hidden once any leg has an order.
        if (hasOrder(transferModel))
            bookView.setVisibility(View.GONE);
        // The title joins the first departure and the final arrival with a dash; for example "A"
        // and "C" give "A—C".
        if (transferModel != null)
            AppViewUtil.setText(this, R.id.pagetitle, String.format("%s—%s", transferModel.getFirstFromName(), transferModel.getSecondToName()));
    }

    @Subcriber(tag = "TRANSFER_UNBIND_ORDER")
    public void unBindOrder(String orderKey) {
        if (PatchDispatcher.getPatch(4760, 11) != null) {
            PatchDispatcher.getPatch(4760, 11).dispatch(11, new Object[]{orderKey}, this);
            return;
        }
        // Marks the screen stale even when no model exists, so the next onResume still refreshes.
        needsRefresh = true;
        if (mDataSource != null && mDataSource.getData() != null)
            mDataSource.getData().cancelOrder(orderKey);
    }

    @Subcriber(tag = "TRANSFER_BIND_ORDER")
    public void bindOrder(Object object) {
        if (PatchDispatcher.getPatch(4760, 12) != null) {
            PatchDispatcher.getPatch(4760, 12).dispatch(12, new Object[]{object}, this);
            return;
        }
        if (mDataSource != null && mDataSource.getData() != null) {
            // An Order event carries its leg index in getExtrasData. For a valid index, the leg
            // gets the order's sequence number, the order itself and order type 1. An index
            // outside 0..transferSize-1 is ignored.
            if (object instanceof Order) {
                Order order = (Order) object;
                int index = (int) order.getExtrasData();
                if (index >= 0 && index < mDataSource.getTransferSize()) {
                    mDataSource.getLines().get(index).setOrderNo(order.getSequence_no());
                    mDataSource.getLines().get(index).setTrainOrder(order);
                    mDataSource.getLines().get(index).setTrainOrderType(1);
                }
            } else if (object instanceof String) {
                String orderSequence = (String) object;
                if (!StringUtil.strIsEmpty(orderSequence)) {
                    String[] orderIndexArray = orderSequence.split("_");
                    if (orderIndexArray != null && orderIndexArray.length == 2) {
                        int index = Integer.parseInt(orderIndexArray[0]);
                        if (index >= 0 && index < mDataSource.getTransferSize()) {
                            String sequence = orderIndexArray[1];
                            mDataSource.getLines().get(index).setOrderNo(sequence);
                            mDataSource.getLines().get(index).setTrainOrderType(2);
                        }
                    }
                }

            }

        }
        // Runs whether or not the event matched a leg, so any bind event leads to a refresh on the
        // next onResume.
        needsRefresh = true;
    }

    @Subcriber(tag = "TRANSFER_UPDATE_ORDER")
    public void updateOrder(Object obj) {
        if (PatchDispatcher.getPatch(4760, 13) != null) {
            PatchDispatcher.getPatch(4760, 13).dispatch(13, new Object[]{obj}, this);
            return;
        }
        // The model itself decides which leg the object applies to.
        if (mDataSource != null && mDataSource.getData() != null)
            mDataSource.getData().updateOrder(obj);
        needsRefresh = true;
    }

    @Subcriber(tag = "UPDATE_ORDER_LIST")
    private void onOrderListUpdated(boolean needNotify) {
        if (PatchDispatcher.getPatch(4760, 14) != null) {
            // The boolean argument is passed to the patch boxed as a Byte, 1 for true and 0 for
            // false.
            PatchDispatcher.getPatch(4760, 14).dispatch(14, new Object[]{new Byte(needNotify ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        needsRefresh = true;
    }

    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(4760, 15) != null) {
            PatchDispatcher.getPatch(4760, 15).dispatch(15, new Object[0], this);
            return;
        }
        // autoRefresh shows the pull indicator and goes through refreshHandler to onLoadData, so
        // an external refresh request reloads the same way as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4760, 16) != null) {
            PatchDispatcher.getPatch(4760, 16).dispatch(16, new Object[0], this);
            return;
        }
        super.onResume();
        // Returning to the screen after an order change or a new intent reloads the data.
        // Otherwise the screen keeps its current state.
        if (needsRefresh) {
            refreshLayout.autoRefresh();
        }
    }

    private void refreshTransfer() {
        if (PatchDispatcher.getPatch(4760, 17) != null) {
            PatchDispatcher.getPatch(4760, 17).dispatch(17, new Object[0], this);
            return;
        }
        // A whole-train transfer is refreshed as a unit by the train presenter. Every other kind
        // goes through refreshTrafficAt(-1), whose out-of-range index means "all legs".
        TransferModel transferModel = mDataSource.getData();
        if (mDataSource.getData().isZLTrainTransfer()) {
            needsRefresh = false;
            mTrainPresenter.refreshTransferLines(transferModel);
        } else {
            refreshTrafficAt(-1);
        }
    }

    /**
     * 刷新指定段的座位信息，index 越界时刷新全部段
     */
    private void refreshTrafficAt(final int index) {
        if (PatchDispatcher.getPatch(4760, 18) != null) {
            PatchDispatcher.getPatch(4760, 18).dispatch(18, new Object[]{new Integer(index)}, this);
            return;
        }
        // needsRefresh returns to false here and on the all-legs path in refreshTransfer.
        needsRefresh = false;
        // With two legs, for example, indexes -1 and 2 take the all-legs branch, while 0 and 1
        // refresh only that leg. The loop itself walks getLines().size() entries and skips null
        // legs.
        if (index < 0 || index > mDataSource.getTransferSize() - 1) {
            for (int i = 0, len = mDataSource.getLines().size(); i < len; i++) {
                TrafficModel trafficModel = mDataSource.getLines().get(i);
                if (trafficModel == null)
                    continue;
                // Each leg's seat status is reset to 0 before its presenter query starts. A bus
                // leg has no query and is set to 1 directly.
                trafficModel.setSeatStatus(0);
                if (trafficModel.isTrain()) {
                    mTrainPresenter.onModelClicked(trafficModel);
                } else if (trafficModel.isPlane()) {
                    mFlightPresenter.handleTransferClick(trafficModel);
                } else if (trafficModel.isBus()) {
                    trafficModel.setSeatStatus(1);
                }
            }
            // Rebinds the views right after the queries start; the presenters' results arrive
            // later.
            notifyDataSetChanged();
        } else {
            final TrafficModel trafficModel = mDataSource.getTrafficModelByIndex(index);
            if (trafficModel != null) {
                trafficModel.setSeatStatus(0);
                // On a whole-train transfer even a single-leg reload refreshes all lines through
                // the train presenter, matching refreshTransfer.
                if (mDataSource.getData().isZLTrainTransfer()) {
                    mTrainPresenter.refreshTransferLines(mDataSource.getData());
                } else if (trafficModel.isTrain()) {
                    mTrainPresenter.onModelClicked(trafficModel);
                } else if (trafficModel.isPlane()) {
                    mFlightPresenter.handleTransferClick(trafficModel);
                } else if (trafficModel.isBus()) {
                    trafficModel.setSeatStatus(1);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(4760, 19) != null) {
            PatchDispatcher.getPatch(4760, 19).dispatch(19, new Object[]{outState}, this);
            return;
        }
        super.onSaveInstanceState(outState);
        // Stores the data source state so onCreate can restore it through onRestoreInstanceState
        // after recreation.
        mDataSource.onSaveInstanceState(outState);
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchDispatcher.getPatch(4760, 20) != null) {
            PatchDispatcher.getPatch(4760, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Updates the hint first, then rebinds the views with the current model.
        refreshRemindText();
        bindTransferModel(mDataSource.getData());
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4760, 21) != null) {
            PatchDispatcher.getPatch(4760, 21).dispatch(21, new Object[0], this);
            return;
        }
        super.onPause();
        // The data source is saved on every pause, so changes made by events and bookings outlive
        // the activity.
        mDataSource.saveData();
        SYLog.info(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(4760, 22) != null) {
            PatchDispatcher.getPatch(4760, 22).dispatch(22, new Object[0], this);
            return;
        }
        super.onDestroy();
        // An event is posted while the activity is still registered, and unregistering follows.
        EventBus.getDefault().post(1, "FIRST_TO_TRAIN_FROM_TRANSFER_DETAIL");
        EventBus.getDefault().unregister(this);
        SYLog.info(TAG, "onDestroy");
    }

    /**
     * Dispatches on the item's type code: 1 is cast to TrainSeatItem, 2 to PlaneCabinItem and 3 to
     * BusTrafficItem, each sent to its presenter's booking call. Any other type does nothing, and
     * the casts rely on the type code matching the item class.
     */
    void book(TrafficItem trafficItem) {
        if (PatchDispatcher.getPatch(4760, 23) != null) {
            PatchDispatcher.getPatch(4760, 23).dispatch(23, new Object[]{trafficItem}, this);
            return;
        }
        if (trafficItem.getType() == 1) {
            TrainSeatItem seatItem = (TrainSeatItem) trafficItem;
            mTrainPresenter.onBookClick(seatItem.trafficModel, seatItem.seat);
        } else if (trafficItem.getType() == 2) {
            PlaneCabinItem cabinItem = (PlaneCabinItem) trafficItem;
            mFlightPresenter.bookTransferFlight(cabinItem.trafficModel, cabinItem.cabin);
        } else if (trafficItem.getType() == 3) {
            BusTrafficItem busTrafficItem = (BusTrafficItem) trafficItem;
            mBusPresenter.bookBus(busTrafficItem.trafficModel);
        }
    }

    /**
     * Opens order detail only for a leg whose order is enabled, routed by leg kind. A null leg, or
     * one with no enabled order, does nothing.
     */
    void toOrderDetailActivity(TrafficModel trafficModel) {
        if (PatchDispatcher.getPatch(4760, 24) != null) {
            PatchDispatcher.getPatch(4760, 24).dispatch(24, new Object[]{trafficModel}, this);
            return;
        }
        if (trafficModel == null || !trafficModel.isOrderEnable())
            return;
        if (trafficModel.isTrain()) {
            mTrainPresenter.openOrderDetail(trafficModel);
        } else if (trafficModel.isPlane()) {
            mFlightPresenter.showOrderDetail(trafficModel);
        } else if (trafficModel.isBus()) {
            mBusPresenter.showOrderDetail(trafficModel);
        }
    }

    /**
     * The leg's position is passed on so the result screen can report which leg was replaced.
     */
    void toQueryResultListActivity(TrafficModel trafficModel, int index) {
        if (PatchDispatcher.getPatch(4760, 25) != null) {
            PatchDispatcher.getPatch(4760, 25).dispatch(25, new Object[]{trafficModel, new Integer(index)}, this);
            return;
        }
        if (trafficModel == null)
            return;
        if (trafficModel.isTrain()) {
            mTrainPresenter.jumpToNeighbour(trafficModel, index);
        } else if (trafficModel.isPlane()) {
            mFlightPresenter.showTransferResults(trafficModel, index);
        } else if (trafficModel.isBus()) {
            mBusPresenter.showBusSelect(trafficModel, index);
        }
    }

    /**
     * Joint booking needs a non-empty leg list, a T6 transfer, every leg being a train and tickets
     * left on both selections. For example, two train legs with 3 and 0 tickets left give false.
     * Once canMerge is false, the && short-circuit skips the remaining checks.
     */
    private boolean canMergeBook(TransferModel transferModel, SparseArray<TrafficItem> seats) {
        if (PatchDispatcher.getPatch(4760, 27) != null) {
            return (Boolean) PatchDispatcher.getPatch(4760, 27).dispatch(27, new Object[]{transferModel, seats}, this);
        }
        if (PubFun.isEmpty(transferModel.getLines()))
            return false;
        if (!transferModel.isT6Transfer())
            return false;
        boolean canMerge = true;
        for (TrafficModel trafficModel : transferModel.getLines()) {
            canMerge = canMerge && trafficModel.isTrain() && hasSeatsForBoth(seats);
        }
        return canMerge;
    }

    /**
     * Reads the selections stored under keys 0 and 1 as train seats and builds parallel leg and
     * seat lists in that order. Both lists go to bookTransferLines.
     */
    private void bookMergedTrains(TransferModel transferModel, SparseArray<TrafficItem> selected) {
        if (PatchDispatcher.getPatch(4760, 26) != null) {
            PatchDispatcher.getPatch(4760, 26).dispatch(26, new Object[]{transferModel, selected}, this);
            return;
        }
        TrainSeatItem firstSeat = (TrainSeatItem) selected.get(0);
        TrainSeatItem secondSeat = (TrainSeatItem) selected.get(1);
        List<TrafficModel> trafficList = new ArrayList<>(2);
        trafficList.add(firstSeat.trafficModel);
        trafficList.add(secondSeat.trafficModel);
        List<Seat> seatList = new ArrayList<>(2);
        seatList.add(firstSeat.seat);
        seatList.add(secondSeat.seat);
        mTrainPresenter.bookTransferLines(transferModel, trafficList, (ArrayList<Seat>) seatList);
    }

    /**
     * Fewer than two entries gives false. Otherwise the items under keys 0 and 1 must both have a
     * left-ticket count above zero; for example, 5 and 1 give true.
     */
    private boolean hasSeatsForBoth(SparseArray<TrafficItem> containers) {
        if (PatchDispatcher.getPatch(4760, 28) != null) {
            return (Boolean) PatchDispatcher.getPatch(4760, 28).dispatch(28, new Object[]{containers}, this);
        }
        if (containers.size() < 2) {
            return false;
        }

        TrafficItem firstSeat = containers.get(0);
        TrafficItem secondSeat = containers.get(1);
        return firstSeat.getLeftTicketCount() > 0 && secondSeat.getLeftTicketCount() > 0;
    }

    /**
     * Pull-to-refresh callback; both manual pulls and autoRefresh end in onLoadData.
     */
    final private PtrHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (PatchDispatcher.getPatch(4763, 1) != null) {
                PatchDispatcher.getPatch(4763, 1).dispatch(1, new Object[]{frame}, this);
                return;
            }
            onLoadData();
        }
    };

    /**
     * Mirrors each seat choice from the seat list into the bottom bar, keyed by leg index, so the
     * bar knows which legs are selected.
     */
    private TransferSeatViewGroup.OnCheckedListener seatCheckedListener = new TransferSeatViewGroup.OnCheckedListener() {
        @Override
        public void onChecked(TrafficItem item, int index) {
            if (PatchDispatcher.getPatch(4764, 1) != null) {
                PatchDispatcher.getPatch(4764, 1).dispatch(1, new Object[]{item, new Integer(index)}, this);
                return;
            }
            bookView.setTripChecked(item, index);
        }
    };

    /**
     * A leg that already has an order opens its detail instead of booking again. A new single
     * booking also clears any queued second leg.
     */
    private TrafficSelectListener bookClickListener = new TrafficSelectListener() {
        @Override
        public void onItemSelected(TransferModel transferModel, TrafficItem trafficItem) {
            if (PatchDispatcher.getPatch(4765, 1) != null) {
                PatchDispatcher.getPatch(4765, 1).dispatch(1, new Object[]{transferModel, trafficItem}, this);
                return;
            }
            if (trafficItem != null && trafficItem.getTrafficModel() != null) {
                if (trafficItem.getTrafficModel().isHaveOrder()) {
                    toOrderDetailActivity(trafficItem.getTrafficModel());
                } else {
                    book(trafficItem);
                    TransferUtil.clearMergeBook();
                }
            }
        }

        @Override
        public void onTrafficSelected(TransferModel transfer, TrafficModel traffic) {
            if (PatchDispatcher.getPatch(4765, 2) != null) {
                PatchDispatcher.getPatch(4765, 2).dispatch(2, new Object[]{transfer, traffic}, this);
                return;
            }
            if (traffic != null && traffic.isHaveOrder()) {
                toOrderDetailActivity(traffic);
            }
        }
    };

    private TransferBottomBookView.OnAllTrainBookClickListener allTrainBookListener = new TransferBottomBookView.OnAllTrainBookClickListener() {

        @Override
        public void onAllTrainBookClick(TransferModel transferModel, SparseArray<TrafficItem> selected) {
            if (PatchDispatcher.getPatch(4766, 1) != null) {
                PatchDispatcher.getPatch(4766, 1).dispatch(1, new Object[]{transferModel, selected}, this);
                return;
            }
            // A combined booking needs at least two selected legs. Null or single selections are
            // ignored.
            if (selected == null || selected.size() <= 1) {
                return;
            }

            // There are three paths. A T6 all-train transfer with tickets on both legs goes to
            // bookTransfer. If merging is disabled, the first leg is booked now and the second train
            // seat is queued in TransferUtil. Otherwise both legs go to bookTransferLines.
            if (canMergeBook(transferModel, selected)) {
                mTrainPresenter.bookTransfer(transferModel, selected);
            } else if (transferModel.disableMergeTransfer()) {
                // Here the legs are read by position with valueAt, while canMergeBook and
                // bookMergedTrains read them by key.
                book(selected.valueAt(0));
                TrafficItem item = selected.valueAt(1);
                if (item instanceof TrainSeatItem) {
                    TrainSeatItem trainSeatItem = (TrainSeatItem) item;
                    // Only a train seat for the second leg is queued; a plane or bus second leg is
                    // not queued here.
                    TransferUtil.putMergeBook(trainSeatItem.trafficModel, trainSeatItem.seat);
                }
            } else {
                bookMergedTrains(transferModel, selected);
            }
        }
    };

    /**
     * Tapping a leg's change button opens its order when one exists. Otherwise it opens the result
     * list for that leg so the user can pick another one.
     */
    private TransferTrafficView.TrafficChangeListener trafficChangeListener = new TransferTrafficView.TrafficChangeListener() {

        @Override
        public void onChangeClick(TrafficModel trafficModel, int index) {
            if (PatchDispatcher.getPatch(4767, 1) != null) {
                PatchDispatcher.getPatch(4767, 1).dispatch(1, new Object[]{trafficModel, new Integer(index)}, this);
                return;
            }
            if (trafficModel == null)
                return;
            if (trafficModel.isHaveOrder()) {
                toOrderDetailActivity(trafficModel);
            } else {
                toQueryResultListActivity(trafficModel, index);
            }
        }
    };

    /**
     * Reloads only the failed leg by its own index; an out-of-range index from getIndex falls back
     * to reloading all legs.
     */
    private TransferSeatViewGroup.OnReloadListener seatReloadListener = new TransferSeatViewGroup.OnReloadListener() {

        @Override
        public void onReload(TrafficModel trafficModel) {
            if (PatchDispatcher.getPatch(4768, 1) != null) {
                PatchDispatcher.getPatch(4768, 1).dispatch(1, new Object[]{trafficModel}, this);
                return;
            }
            if (trafficModel != null)
                refreshTrafficAt(trafficModel.getIndex());
        }
    };

    /**
     * Records which platform the user picked on the share board. Other platforms are not recorded.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(4769, 1) != null) {
                PatchDispatcher.getPatch(4769, 1).dispatch(1, new Object[]{snsPlatform, share_media}, this);
                return;
            }
            if (share_media == share_media.WEIXIN) {
                addUmentEventWatch("ZZD_SHARE_wx");//分享方案到微信
            } else if (share_media == share_media.WEIXIN_CIRCLE) {
                addUmentEventWatch("ZZD_SHARE_wxp");//分享方案到朋友圈
            } else if (share_media == share_media.QQ) {
                addUmentEventWatch("ZZD_SHARE_qq");//分享方案到qq
            }

        }
    };

    /**
     * Both page id overrides return fixed id strings unless a patch replaces them.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4760, 29) != null) {
            return (String) PatchDispatcher.getPatch(4760, 29).dispatch(29, new Object[0], this);
        }
        return "10320669250";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4760, 30) != null) {
            return (String) PatchDispatcher.getPatch(4760, 30).dispatch(30, new Object[0], this);
        }
        return "10320669280";
    }
}
