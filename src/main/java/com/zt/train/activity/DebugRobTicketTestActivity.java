/*
 * Builds a debug screen where a tester picks a route, a travel date, trains, seat types,
 * passengers and a sale-time offset in seconds, then opens a CRN page with an order detail built
 * from those choices. Each choice is restored from ZTSharePrefs under debug_robticket_* keys in
 * initData and written back whenever it changes, so the form survives restarts. Picker pages
 * return their results through onActivityResult, and the train list they need is fetched lazily by
 * queryTrains into availableTrains, which is cleared whenever the route or date changes. An empty
 * train or seat selection set stands for "all". Every method body first asks PatchDispatcher for a
 * patch under its id pair and, when one exists, runs it instead and returns.
 */
package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.CodeNameModel;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.TrainCitySelectTitleView;
import com.zt.train.R;
import com.zt.train.adapter.PassengerAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.OrderInfo;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subcriber;

/**
 * Registers the screen under an ARouter path so it can be opened by route string rather than by
 * class.
 */
@Route(
        path = "/train/debug_robticket"
)
public class DebugRobTicketTestActivity extends ZTBaseActivity {
    private TrainCitySelectTitleView stationSelectView;
    private UIScrollViewNestListView passengerListView;
    private View passengerDivider;
    private TextView monitorButton;
    private TextView dateText;
    private TextView trainNameText;
    private TextView seatNameText;
    private TextView addPassengerText;
    private TextView addChildText;
    private LinearLayout dateLayout;
    private LinearLayout trainNameLayout;
    private LinearLayout seatNameLayout;
    private LinearLayout addPassengerLayout;
    private Station fromStation;
    private Station toStation;
    private PassengerAdapter passengerAdapter;
    /**
     * Travel date as a "yyyy-MM-dd" string; loadTravelDate fills it, and refreshDateView persists
     * it each time the label is redrawn.
     */
    private String travelDate = "";
    /**
     * Chosen train codes; empty means all trains, and updateSelectedTrainCodes collapses a full
     * selection back to empty.
     */
    private HashSet<String> selectedTrainCodes = new HashSet();
    /**
     * Chosen seat codes (not names); empty means all seats, and names are looked up through
     * seatNameMap only for display and for the order detail.
     */
    private HashSet<String> selectedSeatCodes = new HashSet();
    /**
     * Seat code to display name map, replaced from ZTConfig before any view reads it; its size
     * minus one is the count treated as "all seats".
     */
    private HashMap<String, String> seatNameMap = new HashMap();
    /**
     * Trains returned by the last query for the current route and date; final, so it is refilled
     * in place through replaceContents and emptied when route or date changes.
     */
    private final ArrayList<Train> availableTrains = new ArrayList();
    private ArrayList<Train> selectedTrains = new ArrayList();
    private ArrayList<Passenger> passengers = new ArrayList();
    /**
     * Id returned by the train query call, shared by the progress dialog and breakCallback; each
     * new query overwrites it.
     */
    private long queryCallbackId = 0L;
    /**
     * Distinct sale_at strings of forwardable selected trains, rebuilt after each train pick and
     * read by saveMonitorClockTimes.
     */
    private final List<String> saleTimes = new ArrayList();
    private TrainQuery trainQuery;
    /**
     * Assigned in setListeners, so queryTrains can only run after that step.
     */
    private JsTrainApi trainQueryManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher holds a patch for this id pair the patch runs in place of the body;
        // the same guard opens every method below.
        if (PatchDispatcher.getPatch(4972, 1) != null) {
            PatchDispatcher.getPatch(4972, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(com.zt.train.R.layout.activity_robticket_test);
        this.loadSeatNameMap();
        this.bindViews();
        this.setListeners();
        this.initData();
        this.addUmentEventWatch("jk_orderedit");
        this.initTitle2();

    }

    private void initTitle2() {
        if (PatchDispatcher.getPatch(4972, 2) != null) {
            PatchDispatcher.getPatch(4972, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Sets the title text with the blue color resource; the second argument is a single space.
        this.initTitleSetColor("秒杀测试页面", " ", AppViewUtil.getColorById(this.context, com.zt.train.R.color.ty_night_blue_zx_blue));
    }

    private void loadSeatNameMap() {
        if (PatchDispatcher.getPatch(4972, 3) != null) {
            PatchDispatcher.getPatch(4972, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Replaces the empty initial map; the cast requires ZTConfig to return a HashMap.
        this.seatNameMap = (HashMap) ZTConfig.getSeatMap(true);
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(4972, 4) != null) {
            PatchDispatcher.getPatch(4972, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Every later method dereferences these fields, so this must run before setListeners and
        // initData.
        this.stationSelectView = (TrainCitySelectTitleView) this.findViewById(com.zt.train.R.id.selectStation);
        this.passengerListView = (UIScrollViewNestListView) this.findViewById(com.zt.train.R.id.listPassenger);
        this.passengerDivider = this.findViewById(com.zt.train.R.id.linePassenger);
        this.monitorButton = (TextView) this.findViewById(com.zt.train.R.id.btnMonitor);
        this.dateText = (TextView) this.findViewById(com.zt.train.R.id.txtDateName);
        this.trainNameText = (TextView) this.findViewById(com.zt.train.R.id.txtTrainName);
        this.seatNameText = (TextView) this.findViewById(com.zt.train.R.id.txtSeatName);
        this.addPassengerText = (TextView) this.findViewById(com.zt.train.R.id.txtAddPassenger);
        this.addChildText = (TextView) this.findViewById(com.zt.train.R.id.txtAddChild);
        this.dateLayout = (LinearLayout) this.findViewById(com.zt.train.R.id.layDate);
        this.trainNameLayout = (LinearLayout) this.findViewById(com.zt.train.R.id.layTrainName);
        this.seatNameLayout = (LinearLayout) this.findViewById(com.zt.train.R.id.laySeatName);
        this.addPassengerLayout = (LinearLayout) this.findViewById(com.zt.train.R.id.layAddPassenger);
    }

    private void setListeners() {
        if (PatchDispatcher.getPatch(4972, 5) != null) {
            PatchDispatcher.getPatch(4972, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The activity itself is the click listener for the button, text and layout views, and
        // onClick routes by view id.
        this.trainQueryManager = JsTrainApi.getInstance();
        this.monitorButton.setOnClickListener(this);
        this.addPassengerText.setOnClickListener(this);
        this.addChildText.setOnClickListener(this);
        this.dateLayout.setOnClickListener(this);
        this.trainNameLayout.setOnClickListener(this);
        this.seatNameLayout.setOnClickListener(this);
        // Both station sides open the same picker with the current pair; the depart listener
        // passes true and the arrive listener passes false.
        this.stationSelectView.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4973, 1) != null) {
                    PatchDispatcher.getPatch(4973, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Requires fromStation and toStation to be set, which loadStations guarantees
                // before any tap can occur.
                TrainPageNavigator.openStationSelectDefault(DebugRobTicketTestActivity.this, DebugRobTicketTestActivity.this.fromStation.getName(), DebugRobTicketTestActivity.this.toStation.getName(), true);
            }
        });
        this.stationSelectView.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4974, 1) != null) {
                    PatchDispatcher.getPatch(4974, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                TrainPageNavigator.openStationSelectDefault(DebugRobTicketTestActivity.this, DebugRobTicketTestActivity.this.fromStation.getName(), DebugRobTicketTestActivity.this.toStation.getName(), false);
            }
        });
        this.stationSelectView.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(4975, 1) != null) {
                    PatchDispatcher.getPatch(4975, 1).dispatch(1, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(4975, 2) != null) {
                    PatchDispatcher.getPatch(4975, 2).dispatch(2, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(4975, 3) != null) {
                    PatchDispatcher.getPatch(4975, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
                DebugRobTicketTestActivity.this.swapStations();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(4976, 1) != null) {
                            PatchDispatcher.getPatch(4976, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        DebugRobTicketTestActivity.this.stationSelectView.resetView(DebugRobTicketTestActivity.this.fromStation.getName(), DebugRobTicketTestActivity.this.toStation.getName());
                        // Cached trains and train and seat picks belong to the old route, so they
                        // are dropped after a swap.
                        DebugRobTicketTestActivity.this.resetSelection();
                    }
                }, 0L);
            }
        });
        this.stationSelectView.setClickable(true);
        this.stationSelectView.buildListener();
        this.addPassengerLayout.setVisibility(View.VISIBLE);
        this.passengerAdapter = new PassengerAdapter(this);
        this.passengerListView.setAdapter(this.passengerAdapter);
        // Deleting a passenger with ticket type "2" removes only that row; any other passenger is
        // removed everywhere it appears.
        this.passengerAdapter.setListener(new PassengerAdapter.OnPassengerDeleteListener() {
            @Override
            public void onDelete(int pos) {
                if (PatchDispatcher.getPatch(4977, 1) != null) {
                    PatchDispatcher.getPatch(4977, 1).dispatch(1, new Object[]{pos}, this);
                    return;
                }
                // Reads the item from the adapter but removes by the same index from passengers,
                // so adapter positions must match list indices.
                Passenger passenger = (Passenger) DebugRobTicketTestActivity.this.passengerAdapter.getItem(pos);
                if ("2".equals(passenger.getTicket_type())) {
                    DebugRobTicketTestActivity.this.passengers.remove(pos);
                } else {
                    // remove returns true while an equal element is still present, so the empty
                    // loop drops every entry equal to passenger under Passenger.equals.
                    while (DebugRobTicketTestActivity.this.passengers.remove(passenger)) {
                        ;
                    }

                    // If only type "2" entries remain (or none), the list is emptied; for example
                    // deleting A from [A, child of A] leaves [child], which is then cleared,
                    // provided the child does not equal A.
                    if (DebugRobTicketTestActivity.this.isAllAdults()) {
                        DebugRobTicketTestActivity.this.passengers.clear();
                    }
                }

                // The adapter, the add-child button and the stored list are all updated after each
                // deletion.
                DebugRobTicketTestActivity.this.passengerAdapter.add(DebugRobTicketTestActivity.this.passengers);
                DebugRobTicketTestActivity.this.updateChildButtonVisibility();
                ZTSharePrefs.getInstance().commitData("debug_robticket_passengers", DebugRobTicketTestActivity.this.passengers);
            }
        });
    }

    // true when every remaining passenger has ticket type "2"
    private boolean isAllAdults() {
        if (PatchDispatcher.getPatch(4972, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(4972, 6).dispatch(6, new Object[0], this);
        } else {
            // An empty list yields true, so the delete handler then clears an already empty list
            // without effect.
            Iterator<Passenger> iterator = this.passengers.iterator();

            Passenger passenger;
            // The loop returns false at the first passenger whose ticket type is not "2".
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                passenger = iterator.next();
            } while ("2".equals(passenger.getTicket_type()));

            return false;
        }
    }

    private void updateChildButtonVisibility() {
        if (PatchDispatcher.getPatch(4972, 7) != null) {
            PatchDispatcher.getPatch(4972, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The add-child text is shown only while the adapter reports a default passenger, because
        // addChildPassenger clones that passenger.
        if (this.passengerAdapter.findDefaultPassenger() != null) {
            this.addChildText.setVisibility(View.VISIBLE);
        } else {
            this.addChildText.setVisibility(View.GONE);
        }

        // The divider is shown only when at least one passenger is listed.
        if (this.passengers.size() > 0) {
            this.passengerDivider.setVisibility(View.VISIBLE);
        } else {
            this.passengerDivider.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (PatchDispatcher.getPatch(4972, 8) != null) {
            PatchDispatcher.getPatch(4972, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Stations and date are restored first; each load also redraws its own view and, for the
        // date, persists the adjusted value.
        this.loadStations();
        this.loadTravelDate();
        String passengersJson = ZTSharePrefs.getInstance().getString("debug_robticket_passengers");
        if (!TextUtils.isEmpty(passengersJson)) {
            // A stored list replaces the initial empty list; if parsing yields null the branch
            // below installs a fresh empty list so later code can rely on a non-null field.
            this.passengers = (ArrayList) JsonTools.getBeanList(passengersJson, Passenger.class);
        }

        if (this.passengers != null) {
            this.passengerAdapter.add(this.passengers);
        } else {
            this.passengers = new ArrayList();
        }

        this.updateChildButtonVisibility();
        // Restores train codes into the existing set rather than replacing it, so the field stays
        // the same object.
        String trainCodesJson = ZTSharePrefs.getInstance().getString("debug_robticket_trainCode");
        if (!TextUtils.isEmpty(trainCodesJson)) {
            List<String> trainCodesList = JsonTools.getBeanList(trainCodesJson, String.class);
            Iterator<String> trainCodeIterator = trainCodesList.iterator();

            while (trainCodeIterator.hasNext()) {
                String trainCode = trainCodeIterator.next();
                this.selectedTrainCodes.add(trainCode);
            }
        }

        // Restores the full Train objects saved by the train-picker branch of onActivityResult.
        String trains = ZTSharePrefs.getInstance().getString("debug_robticket_trains");
        if (!TextUtils.isEmpty(trains)) {
            this.selectedTrains = (ArrayList) JsonTools.getBeanList(trains, Train.class);
        }

        this.refreshTrainNameText();
        // Restores seat codes the same way; refreshSeatNameText then writes them straight back
        // under the same key.
        String seatNamesJson = ZTSharePrefs.getInstance().getString("debug_robticket_seats");
        if (!TextUtils.isEmpty(seatNamesJson)) {
            List<String> seatNamesList = JsonTools.getBeanList(seatNamesJson, String.class);
            Iterator<String> seatIterator = seatNamesList.iterator();

            while (seatIterator.hasNext()) {
                String s = seatIterator.next();
                this.selectedSeatCodes.add(s);
            }
        }

        this.refreshSeatNameText();
        // Defaults to "30" when nothing is saved; buildOrderDetail reads this field as seconds
        // added to the server time.
        String saletime = ZTSharePrefs.getInstance().getString("debug_robticket_saletime", String.valueOf(30));
        AppViewUtil.setText(this, com.zt.train.R.id.edit_saletime, saletime);
    }

    /**
     * Stores the picker's codes, then treats a count equal to availableTrains as "all": with 3
     * available trains and 3 codes returned, the set is cleared to empty.
     */
    private void updateSelectedTrainCodes(Collection<String> sel) {
        if (PatchDispatcher.getPatch(4972, 9) != null) {
            PatchDispatcher.getPatch(4972, 9).dispatch(9, new Object[]{sel}, this);
            return;
        }
        this.replaceContents(this.selectedTrainCodes, sel);
        // Only sizes are compared, so with no cached trains an empty selection also stays empty.
        if (this.selectedTrainCodes.size() == this.availableTrains.size()) {
            this.selectedTrainCodes.clear();
        }

    }

    /**
     * Stores the picker's seat codes; a count equal to seatNameMap size minus one means all, so
     * with 10 map entries 9 codes collapse to an empty set.
     */
    private void updateSelectedSeatCodes(Collection<String> sel) {
        if (PatchDispatcher.getPatch(4972, 10) != null) {
            PatchDispatcher.getPatch(4972, 10).dispatch(10, new Object[]{sel}, this);
            return;
        }
        this.replaceContents(this.selectedSeatCodes, sel);
        if (this.selectedSeatCodes.size() == this.seatNameMap.size() - 1) {
            this.selectedSeatCodes.clear();
        }

    }

    /**
     * Clears target and copies newContents into it; a null newContents leaves the target empty,
     * which queryTrains relies on when the result is null.
     */
    private <T> void replaceContents(@NonNull Collection<T> collection, @Nullable Collection<T> newContents) {
        if (PatchDispatcher.getPatch(4972, 11) != null) {
            PatchDispatcher.getPatch(4972, 11).dispatch(11, new Object[]{collection, newContents}, this);
            return;
        }
        collection.clear();
        if (newContents != null) {
            collection.addAll(newContents);
        }

    }

    /**
     * Matches the collapse rule in updateSelectedTrainCodes, so both an empty set and a full-size
     * set display as all trains.
     */
    private boolean isAllTrainsSelected() {
        if (PatchDispatcher.getPatch(4972, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(4972, 12).dispatch(12, new Object[0], this);
        } else {
            return this.selectedTrainCodes.isEmpty() || this.availableTrains.size() == this.selectedTrainCodes.size();
        }
    }

    /**
     * Same rule for seats, using seatNameMap size minus one as the full count.
     */
    private boolean isAllSeatsSelected() {
        if (PatchDispatcher.getPatch(4972, 13) != null) {
            return (Boolean) PatchDispatcher.getPatch(4972, 13).dispatch(13, new Object[0], this);
        } else {
            return this.selectedSeatCodes.isEmpty() || this.selectedSeatCodes.size() == this.seatNameMap.size() - 1;
        }
    }

    private void refreshTrainNameText() {
        if (PatchDispatcher.getPatch(4972, 14) != null) {
            PatchDispatcher.getPatch(4972, 14).dispatch(14, new Object[0], this);
            return;
        }
        CharSequence trainText;
        // Shows the fixed all-trains label when all are selected, otherwise the codes joined by
        // commas.
        if (this.isAllTrainsSelected()) {
            trainText = "全部车次";
        } else {
            trainText = this.joinNames(this.selectedTrainCodes);
        }

        this.trainNameText.setText(trainText);
    }

    /**
     * Shows the fixed all-seats label or the mapped seat names, and persists the seat codes on
     * every call.
     */
    private void refreshSeatNameText() {
        if (PatchDispatcher.getPatch(4972, 15) != null) {
            PatchDispatcher.getPatch(4972, 15).dispatch(15, new Object[0], this);
            return;
        }
        CharSequence seatText;
        if (this.isAllSeatsSelected()) {
            seatText = "全部座席";
        } else {
            seatText = this.joinNames(this.getSelectedSeatNames());
        }

        this.seatNameText.setText(seatText);
        ZTSharePrefs.getInstance().commitData("debug_robticket_seats", this.selectedSeatCodes);
    }

    /**
     * Maps each selected code to its name; because the result is a set, codes sharing a name
     * collapse, and a code missing from seatNameMap adds a null entry.
     */
    private HashSet<String> getSelectedSeatNames() {
        if (PatchDispatcher.getPatch(4972, 16) != null) {
            return (HashSet) PatchDispatcher.getPatch(4972, 16).dispatch(16, new Object[0], this);
        } else {
            HashSet<String> set = new HashSet();
            Iterator<String> codeIterator = this.selectedSeatCodes.iterator();

            while (codeIterator.hasNext()) {
                String code = codeIterator.next();
                set.add(this.seatNameMap.get(code));
            }

            return set;
        }
    }

    /**
     * Prepends a comma before each name, then removes the first character: {"G1","G3"} gives
     * ",G1,G3" and then "G1,G3". A null or empty collection yields an empty builder, and HashSet
     * order decides the output order.
     */
    private CharSequence joinNames(Collection<String> set) {
        if (PatchDispatcher.getPatch(4972, 17) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4972, 17).dispatch(17, new Object[]{set}, this);
        } else {
            StringBuilder sb = new StringBuilder();
            if (set != null) {
                Iterator<String> nameIterator = set.iterator();

                while (nameIterator.hasNext()) {
                    String name = nameIterator.next();
                    sb.append(",").append(name);
                }

                if (sb.length() > 1) {
                    sb.delete(0, 1);
                }
            }

            return sb;
        }
    }

    /**
     * Restores the pair only when both saved strings are non-empty; otherwise both fall back to
     * fixed stations looked up by name in the local train database, so a half-saved pair is never
     * used.
     */
    private void loadStations() {
        if (PatchDispatcher.getPatch(4972, 18) != null) {
            PatchDispatcher.getPatch(4972, 18).dispatch(18, new Object[0], this);
            return;
        }
        String fromStationStr = ZTSharePrefs.getInstance().getString("debug_robticket_from");
        String toStationStr = ZTSharePrefs.getInstance().getString("debug_robticket_to");
        if (!TextUtils.isEmpty(fromStationStr) && !TextUtils.isEmpty(toStationStr)) {
            Station fromStation = JsonTools.getBean(fromStationStr, Station.class);
            Station toStation = JsonTools.getBean(toStationStr, Station.class);
            this.fromStation = fromStation;
            this.toStation = toStation;
        } else {
            this.fromStation = TrainDBUtil.getInstance().getTrainStation("上海");
            this.toStation = TrainDBUtil.getInstance().getTrainStation("北京");
        }

        this.refreshStationView();
    }

    private void loadTravelDate() {
        if (PatchDispatcher.getPatch(4972, 19) != null) {
            PatchDispatcher.getPatch(4972, 19).dispatch(19, new Object[0], this);
            return;
        }
        String savedDate = ZTSharePrefs.getInstance().getString("debug_robticket_date");
        // 20 days after the current server time
        long newestDate = PubFun.getServerTime().getTime() + 1728000000L;
        // A saved date is kept only if not earlier than newestDate; empty or early values are
        // replaced by newestDate's calendar day.
        if (!TextUtils.isEmpty(savedDate)) {
            this.travelDate = savedDate;
        }

        if (TextUtils.isEmpty(this.travelDate)) {
            this.travelDate = DateUtil.longToString(newestDate, "yyyy-MM-dd");
        } else {
            // Parsed as midnight of that day: with server time day D at 10:00, a saved D+25 stays,
            // while a saved D+20 (midnight before 10:00) is replaced by the D+20 string itself.
            long date = DateUtil.StrToDate(this.travelDate, "yyyy-MM-dd").getTime();
            if (date < newestDate) {
                this.travelDate = DateUtil.longToString(newestDate, "yyyy-MM-dd");
            }
        }

        this.refreshDateView();
    }

    private void refreshStationView() {
        if (PatchDispatcher.getPatch(4972, 20) != null) {
            PatchDispatcher.getPatch(4972, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Redraws the station titles only; callers decide whether to persist the pair.
        this.stationSelectView.resetView(this.fromStation.getName(), this.toStation.getName());
    }

    private void refreshDateView() {
        if (PatchDispatcher.getPatch(4972, 21) != null) {
            PatchDispatcher.getPatch(4972, 21).dispatch(21, new Object[0], this);
            return;
        }
        // Shown as month and day, while the stored value keeps the full yyyy-MM-dd string.
        String showDate = DateUtil.formatDate(this.travelDate, "MM月dd日");
        this.dateText.setText(showDate);
        ZTSharePrefs.getInstance().commitData("debug_robticket_date", this.travelDate);
    }

    private void swapStations() {
        if (PatchDispatcher.getPatch(4972, 22) != null) {
            PatchDispatcher.getPatch(4972, 22).dispatch(22, new Object[0], this);
            return;
        }
        // Swaps fields only; the animation listener redraws the view afterwards, and the swapped
        // pair is not written to prefs here.
        Station temp = this.fromStation;
        this.fromStation = this.toStation;
        this.toStation = temp;
    }

    private void resetSelection() {
        if (PatchDispatcher.getPatch(4972, 23) != null) {
            PatchDispatcher.getPatch(4972, 23).dispatch(23, new Object[0], this);
            return;
        }
        // Clears cached trains, sale times and both selections, then sets the labels directly, so
        // nothing is written to prefs here.
        this.availableTrains.clear();
        this.saleTimes.clear();
        this.selectedTrainCodes.clear();
        this.selectedSeatCodes.clear();
        this.selectedTrains.clear();
        this.trainNameText.setText("全部车次");
        this.seatNameText.setText("全部座席");
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4972, 24) != null) {
            PatchDispatcher.getPatch(4972, 24).dispatch(24, new Object[]{v}, this);
            return;
        }
        // The base handler runs first, then the view id chooses the action; unknown ids do nothing
        // more.
        super.onClick(v);
        int id = v.getId();
        if (id == com.zt.train.R.id.btnMonitor) {
            this.openRobTicketPage();
        } else if (id == com.zt.train.R.id.txtAddPassenger) {
            // Opens the passenger picker seeded with the current list.
            TrainPageNavigator.openSelectablePassengersWithT6(this, this.passengers, true);
        } else if (id == com.zt.train.R.id.txtAddChild) {
            this.addChildPassenger();
        } else if (id == com.zt.train.R.id.layDate) {
            this.addUmentEventWatch("QPOW_departure_time");
            this.openDatePicker();
        } else if (id == com.zt.train.R.id.layTrainName) {
            this.openTrainPicker();
            this.addUmentEventWatch("QPOW_train_type");
        } else if (id == com.zt.train.R.id.laySeatName) {
            this.onSeatNameClicked();
            this.addUmentEventWatch("QPOW_zuoxiduoxuan");
        }

    }

    private void openRobTicketPage() {
        if (PatchDispatcher.getPatch(4972, 25) != null) {
            PatchDispatcher.getPatch(4972, 25).dispatch(25, new Object[0], this);
            return;
        }
        // Wraps the order detail under initData with a fixed order number, converting it to a JSON
        // tree with fastjson.
        JSONObject _initdata = new JSONObject();
        _initdata.put("orderNumber", "123");
        try {
            _initdata.put("orderDetailInfo", JSON.toJSON(buildOrderDetail()));
        } catch (NumberFormatException e) {
            return;
        }
        JSONObject _properties = new JSONObject();
        _properties.put("initData", _initdata);
        // Opens the React Native page with reuse enabled and a starting page set in the URL query.
        CRNUtil.switchCRNPage(this, "/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=SecondKill", _properties);
    }

    /**
     * Assembles a fake grab order from the form state: route, date, comma-joined train codes and
     * seat names, a sale time, the user name and the passengers.
     */
    private GrabOrderDetailResponse buildOrderDetail() {
        if (PatchDispatcher.getPatch(4972, 26) != null) {
            return (GrabOrderDetailResponse) PatchDispatcher.getPatch(4972, 26).dispatch(26, new Object[0], this);
        } else {
            GrabOrderDetailResponse order = new GrabOrderDetailResponse();
            OrderInfo orderInfoModel = new OrderInfo();
            orderInfoModel.setFromStation(this.fromStation);
            orderInfoModel.setToStation(this.toStation);
            orderInfoModel.setLeaveDate(DateUtil.formatDate(this.travelDate, "yyyy-MM-dd"));
            // Joins the raw selection, so an empty set (meaning all trains) produces an empty list
            // of codes.
            orderInfoModel.setTrainNo(ArrayUtil.join(this.selectedTrainCodes, ",").toString());
            orderInfoModel.setSeatType(ArrayUtil.join(this.getSelectedSeatNames(), ",").toString());
            Date date = PubFun.getServerTime();
            String saleTime = AppViewUtil.getText(this, com.zt.train.R.id.edit_saletime).toString();
            // java.util.Date normalizes overflowing seconds, so a server time of 10:00:50 plus
            // "30" becomes 10:01:20.
            date.setSeconds(date.getSeconds() + Integer.parseInt(saleTime));
            orderInfoModel.setSaleTime(DateUtil.DateToStr(date));
            // The field is saved only after parseInt succeeded on the line above.
            ZTSharePrefs.getInstance().commitData("debug_robticket_saletime", saleTime);
            order.setOrderInfo(orderInfoModel);
            order.setUserName(UserUtil.getUserInfo().getT6UserName());
            List<PassengerModel> listModels = new ArrayList();
            String passenger = "";
            String comma = "";

            // Builds both the converted passenger models and a comma-separated name string; the
            // separator is set after the first pass, so [A, B] gives "A,B".
            for (Passenger passengerInfo : this.passengers) {
                listModels.add(passengerInfo.convert2TyPassenger());
                passenger = passenger + comma + passengerInfo.getName();
                comma = ",";
            }

            orderInfoModel.setPassenger(passenger);
            order.setPassengerList(listModels);
            return order;
        }
    }

    private void onSeatNameClicked() {
        if (PatchDispatcher.getPatch(4972, 27) != null) {
            PatchDispatcher.getPatch(4972, 27).dispatch(27, new Object[0], this);
            return;
        }
        // With no specific trains chosen the general seat picker opens; otherwise seats are
        // limited to those the chosen trains offer, which needs the train list.
        if (this.selectedTrainCodes.isEmpty()) {
            TrainPageNavigator.openSeatTypeSelect(this, this.selectedSeatCodes);
        } else {
            // With no cached trains a query runs first, and its success handler opens the seat
            // picker because openTrainsPage is false; returning here avoids showing a picker built
            // from an empty list.
            if (this.availableTrains.isEmpty()) {
                Calendar calendar = this.getQueryCalendar();
                this.trainQuery = new TrainQuery(this.fromStation, this.toStation, DateUtil.formatDate(calendar));
                this.queryTrains("正在查询座席...", this.trainQuery, false);
                return;
            }

            this.showSeatPicker();
        }

    }

    private void showSeatPicker() {
        if (PatchDispatcher.getPatch(4972, 28) != null) {
            PatchDispatcher.getPatch(4972, 28).dispatch(28, new Object[0], this);
            return;
        }
        // Collects the union of seat codes offered by every cached train whose code is selected;
        // trains with null seats add nothing.
        HashSet<String> candidateSeats = new HashSet();
        Iterator<Train> trainIterator = this.availableTrains.iterator();

        while (trainIterator.hasNext()) {
            Train train = trainIterator.next();
            if (this.selectedTrainCodes.contains(train.getCode()) && train.getSeats() != null) {
                Iterator<Seat> seatIterator = train.getSeats().iterator();

                while (seatIterator.hasNext()) {
                    Seat seat = seatIterator.next();
                    candidateSeats.add(seat.getZtcode());
                }
            }
        }

        ArrayList<CodeNameModel> list = new ArrayList();
        // Names come from a fresh config map rather than seatNameMap; a code missing there gets a
        // null name.
        Map<String, String> seatMap = ZTConfig.getSeatMap(true);
        Iterator<String> codeIterator = candidateSeats.iterator();

        while (codeIterator.hasNext()) {
            String code = codeIterator.next();
            CodeNameModel seat = new CodeNameModel(code, (String) seatMap.get(code));
            list.add(seat);
        }

        TrainPageNavigator.openSeatTypeSelectWithAll(this, list, this.selectedSeatCodes);
    }

    /**
     * Merges saleTimes into the stored "monitor_clock_times" list: expired entries are dropped and
     * new ones added, then the list is saved back.
     */
    private void saveMonitorClockTimes() {
        if (PatchDispatcher.getPatch(4972, 29) != null) {
            PatchDispatcher.getPatch(4972, 29).dispatch(29, new Object[0], this);
            return;
        }
        List<String> newAddSaleTimes = new ArrayList();
        if (!this.saleTimes.isEmpty()) {
            List<String> savedClockTimes = new ArrayList();
            if (JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("monitor_clock_times"), String.class) != null) {
                savedClockTimes.addAll(JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("monitor_clock_times"), String.class));
            }

            if (savedClockTimes != null) {
                // Iterates a copy so that removing from savedClockTimes inside the loop does not
                // raise ConcurrentModificationException.
                List<String> tempList = new ArrayList();
                tempList.addAll(savedClockTimes);
                String serverTime = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd HH:mm:ss");
                Iterator<String> timeIterator = tempList.iterator();

                while (timeIterator.hasNext()) {
                    String item = timeIterator.next();
                    // String comparison orders these times correctly only because both sides use
                    // the zero-padded "yyyy-MM-dd HH:mm:ss" layout.
                    if (!TextUtils.isEmpty(serverTime) && item.compareTo(serverTime) < 0) {
                        savedClockTimes.remove(item);
                    }
                }

                timeIterator = this.saleTimes.iterator();

                while (timeIterator.hasNext()) {
                    String st = timeIterator.next();
                    Date date = DateUtil.StrToDate(st, "yyyy-MM-dd HH:mm:ss");
                    // A sale time is added only if new, parseable and more than 600000 ms (10
                    // minutes) ahead: at 10:00:00, 10:05:00 is skipped and 10:30:00 is added.
                    if (!savedClockTimes.contains(st) && date != null && date.getTime() - PubFun.getServerTime().getTime() > 600000L) {
                        newAddSaleTimes.add(st);
                        savedClockTimes.add(st);
                    }
                }

                ZTSharePrefs.getInstance().commitData("monitor_clock_times", savedClockTimes);
            }
        }
    }

    private void openDatePicker() {
        if (PatchDispatcher.getPatch(4972, 30) != null) {
            PatchDispatcher.getPatch(4972, 30).dispatch(30, new Object[0], this);
            return;
        }
        // Opens the date picker at the current travel date.
        BaseActivityHelper.SwitchDatePickActivity(this, this.travelDate);
    }

    private void openTrainPicker() {
        if (PatchDispatcher.getPatch(4972, 31) != null) {
            PatchDispatcher.getPatch(4972, 31).dispatch(31, new Object[0], this);
            return;
        }
        // The query is rebuilt each time from the current route and date, so the picker always
        // receives a matching query.
        Calendar calendar = this.getQueryCalendar();
        this.trainQuery = new TrainQuery(this.fromStation, this.toStation, DateUtil.formatDate(calendar));
        if (!this.availableTrains.isEmpty()) {
            // The mode is also the request code handled in onActivityResult for the train picker
            // result.
            TrainPageNavigator.openCloudRobStationSelect(this, this.availableTrains, this.trainQuery, 0, this.selectedTrainCodes, (ArrayList<Train>) null, ZTConstant.SELECT_STATION_TYPE_MONITOR);
        } else {
            // No cached trains: query first and open the train picker from the success callback.
            this.queryTrains("正在查询车次", this.trainQuery, true);
        }

    }

    /**
     * Starts an asynchronous train query and shows a progress dialog tied to its callback id; on
     * success the result fills availableTrains and either the train picker or the seat picker
     * opens, chosen by openTrainsPage.
     */
    private void queryTrains(String loadingMessage, TrainQuery query, boolean openTrainsPage) {
        if (PatchDispatcher.getPatch(4972, 32) != null) {
            PatchDispatcher.getPatch(4972, 32).dispatch(32, new Object[]{loadingMessage, query, openTrainsPage ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this);
            return;
        }
        if (query != null) {
            // Sets the query flag to 1 on the shared TrainQuery object before sending it.
            query.setQueryFromCtrip(1);
        }

        this.queryCallbackId = this.trainQueryManager.queryTrains(query, new ZTCallbackBase<List<Train>>() {
            @Override
            public void onSuccess(List<Train> obj) {
                if (PatchDispatcher.getPatch(4978, 1) != null) {
                    PatchDispatcher.getPatch(4978, 1).dispatch(1, new Object[]{obj}, this);
                    return;
                }
                super.onSuccess(obj);
                DebugRobTicketTestActivity.this.dissmissDialog();
                // Any success result replaces the cache, so a null or empty result leaves
                // availableTrains empty and opens nothing.
                DebugRobTicketTestActivity.this.replaceContents(DebugRobTicketTestActivity.this.availableTrains, obj);
                if (obj != null && obj.size() > 0) {
                    // Only a non-empty result calls breakCallback with the stored id and continues
                    // to a picker.
                    DebugRobTicketTestActivity.this.trainQueryManager.breakCallback(DebugRobTicketTestActivity.this.queryCallbackId);
                    if (openTrainsPage) {
                        TrainPageNavigator.openCloudRobStationSelect(DebugRobTicketTestActivity.this, DebugRobTicketTestActivity.this.availableTrains, query, 0, DebugRobTicketTestActivity.this.selectedTrainCodes, (ArrayList<Train>) null, ZTConstant.SELECT_STATION_TYPE_MONITOR);
                    } else {
                        DebugRobTicketTestActivity.this.showSeatPicker();
                    }
                }

            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4978, 2) != null) {
                    PatchDispatcher.getPatch(4978, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                // On error the dialog is dismissed and the cache is left as it was.
                DebugRobTicketTestActivity.this.dissmissDialog();
            }
        });
        // Shown after the call so the dialog receives the id just returned.
        this.showProgressDialog(loadingMessage, this.queryCallbackId);
    }

    private Calendar getQueryCalendar() {
        // Parses travelDate with the same "yyyy-MM-dd" pattern used everywhere else in this class.
        return PatchDispatcher.getPatch(4972, 33) != null ? (Calendar) PatchDispatcher.getPatch(4972, 33).dispatch(33, new Object[0], this) : DateUtil.strToCalendar(this.travelDate, "yyyy-MM-dd");
    }

    private void addChildPassenger() {
        if (PatchDispatcher.getPatch(4972, 34) != null) {
            PatchDispatcher.getPatch(4972, 34).dispatch(34, new Object[0], this);
            return;
        }
        // Five entries in total, adults and children together, is the cap for adding a child.
        if (this.passengers.size() == 5) {
            this.showToastMessage(this.getString(com.zt.train.R.string.passenger_limit_warning));
        } else {
            if (this.passengerAdapter.findDefaultPassenger() != null) {
                Passenger defaultAdult = this.passengerAdapter.findDefaultPassenger();
                if (defaultAdult != null) {
                    // The clone is looked up with indexOf before its ticket type changes, so it
                    // finds the original when Passenger.equals matches the two; a -1 result makes
                    // the child go to index 0.
                    Passenger passenger = defaultAdult.clone();
                    int index = this.passengers.indexOf(passenger);
                    passenger.setTicket_type("2");
                    passenger.setType_name("儿童");
                    // Inserts the child right after its adult; for [A, B] with A as default the
                    // list becomes [A, child of A, B].
                    this.passengers.add(index + 1, passenger);
                    this.passengerAdapter.notifyDataSetChanged();
                    ZTSharePrefs.getInstance().commitData("debug_robticket_passengers", this.passengers);
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4972, 35) != null) {
            PatchDispatcher.getPatch(4972, 35).dispatch(35, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            // Each request code maps to one picker result; unknown codes fall through to default
            // and change nothing.
            switch (requestCode) {
                case 4100:
                    // Replaces passengers with the picker's list and saves that list.
                    ArrayList<Passenger> selected = (ArrayList) data.getSerializableExtra("result");
                    this.setPassengers(selected);
                    ZTSharePrefs.getInstance().commitData("debug_robticket_passengers", selected);
                    break;
                case 4115:
                    // A new date makes cached trains and sale times stale; the selected train and
                    // seat codes are kept.
                    this.travelDate = DateUtil.DateToStr((Date) data.getSerializableExtra("currentDate"));
                    this.refreshDateView();
                    this.availableTrains.clear();
                    this.saleTimes.clear();
                    break;
                case 4116:
                    Bundle bundle = data.getExtras();
                    // Stores and persists the returned route, then drops everything tied to the
                    // old route.
                    this.fromStation = (Station) bundle.getSerializable("fromStation");
                    this.toStation = (Station) bundle.getSerializable("toStation");
                    ZTSharePrefs.getInstance().commitData("debug_robticket_from", this.fromStation);
                    ZTSharePrefs.getInstance().commitData("debug_robticket_to", this.toStation);
                    this.refreshStationView();
                    this.resetSelection();
                    break;
                case 4118:
                    // Opens the order detail page with no order and type 13.
                    TrainPageNavigator.openTicketOrderDetailFromOrderWithType((Activity) this, (Order) null, 13);
                    break;
                case 4119:
                    this.addUmentEventWatch("QPOW_seat_type");
                    // Stores the chosen seat codes (collapsing a full set to empty);
                    // refreshSeatNameText then redraws and persists them.
                    HashSet<String> selectedSeatCodes = (HashSet) data.getSerializableExtra("selectSeatNames");
                    this.updateSelectedSeatCodes(selectedSeatCodes);
                    this.refreshSeatNameText();
                    break;
                case ZTConstant.SELECT_STATION_TYPE_MONITOR:
                    this.addUmentEventWatch("QPOW_designated_train");
                    // This local shadows the field, so the value saved at the end is the picker's
                    // set even when the field was collapsed to empty.
                    HashSet<String> selectedTrainCodes = (HashSet) data.getSerializableExtra("selectTrainNames");
                    this.updateSelectedTrainCodes(selectedTrainCodes);
                    this.saleTimes.clear();
                    // Sale times are rebuilt from the returned trains: each forwardable train with
                    // a non-empty sale_at adds it once.
                    this.selectedTrains = (ArrayList) data.getSerializableExtra("selectTrainModels");
                    Train train;
                    if (this.selectedTrains != null && this.selectedTrains.size() > 0) {
                        // Collects every seat code offered by any selected train to prune the seat
                        // selection.
                        HashSet<String> newSeatCodes = new HashSet();
                        Iterator<Train> trainIterator = this.selectedTrains.iterator();

                        while (trainIterator.hasNext()) {
                            train = trainIterator.next();
                            if (train.isForwardable() && !TextUtils.isEmpty(train.getSale_at()) && !this.saleTimes.contains(train.getSale_at())) {
                                this.saleTimes.add(train.getSale_at());
                            }

                            if (train.getSeats() != null) {
                                Iterator<Seat> seatIterator = train.getSeats().iterator();

                                while (seatIterator.hasNext()) {
                                    Seat seat = seatIterator.next();
                                    newSeatCodes.add(seat.getZtcode());
                                }
                            }
                        }

                        // Iterates a clone so removals from selectedSeatCodes are safe; with seats
                        // {A, B} and trains offering {A, C}, B is removed. A null or empty train
                        // list leaves seats untouched.
                        HashSet<String> tempSeatCodes = (HashSet) this.selectedSeatCodes.clone();
                        Iterator<String> seatCodeIterator = tempSeatCodes.iterator();

                        while (seatCodeIterator.hasNext()) {
                            String seatCode = seatCodeIterator.next();
                            if (!newSeatCodes.contains(seatCode)) {
                                this.selectedSeatCodes.remove(seatCode);
                            }
                        }
                    }

                    // Labels are redrawn, seat codes persisted, then the train models and raw
                    // codes are saved.
                    this.refreshTrainNameText();
                    this.refreshSeatNameText();
                    ZTSharePrefs.getInstance().commitData("debug_robticket_trains", this.selectedTrains);
                    ZTSharePrefs.getInstance().commitData("debug_robticket_trainCode", selectedTrainCodes);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Subscribed through the event bus under this tag; only eventType 1 clears the list.
     */
    @Subcriber(
            tag = "passegner_clear_on_account_change"
    )
    private void onPassengerClearEvent(int eventType) {
        if (PatchDispatcher.getPatch(4972, 36) != null) {
            PatchDispatcher.getPatch(4972, 36).dispatch(36, new Object[]{eventType}, this);
            return;
        }
        if (eventType == 1) {
            // Clears the on-screen list without writing to prefs, unlike the passenger-picker
            // result.
            this.setPassengers(new ArrayList<Passenger>());
        }

    }

    /**
     * Refills the existing passengers list in place; a null argument leaves it empty and skips the
     * adapter update, but the child button and divider are still refreshed.
     */
    private void setPassengers(ArrayList<Passenger> sel) {
        if (PatchDispatcher.getPatch(4972, 37) != null) {
            PatchDispatcher.getPatch(4972, 37).dispatch(37, new Object[]{sel}, this);
            return;
        }
        this.passengers.clear();
        if (sel != null) {
            this.passengers.addAll(sel);
            this.passengerAdapter.add(this.passengers);
        }

        this.updateChildButtonVisibility();
    }
}
