/*
 * Loads the logged-in user's common flight passengers and merges them with T6 passengers from the
 * cached user info. It sorts them against a typed name, keeps one entry per name chosen by
 * document priority, and shows at most five. The passengers list is shared state that each server
 * reply overwrites. addPassengerShown lets the add-passenger view appear only once per presenter.
 * deletePassenger clears the view and reruns the same load.
 */
package com.zt.flight.mvp.presenter;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UserUtil;
import com.zt.flight.helper.PassengerListHelper;
import com.zt.flight.mvp.contract.PassengerListContract;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PassengerPresenter implements PassengerListContract.Presenter {

    private final PassengerListContract.View2 view;

    /**
     * Holds the last reply plus the merged T6 passengers; it is reused across calls and cleared
     * when each reply arrives.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<>(15);

    /**
     * Set once the add-passenger view has been shown; later empty results show the empty list
     * instead.
     */
    private boolean addPassengerShown = false;

    public PassengerPresenter(PassengerListContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view during construction.
        this.view.setPresenter(this);
    }

    /**
     * Loads, merges and filters the passenger list; name is used only as the sort key. Without a
     * logged-in user it shows the empty list and sends no request.
     */
    @Override
    public void addPassenger(final String name) {
        if (PatchDispatcher.getPatch(3759, 1) != null) {
            PatchDispatcher.getPatch(3759, 1).dispatch(1, new Object[]{name}, this);
            return;
        }
        if (LoginManager.safeGetUserModel() == null) {
            view.showEmptyPassengerList();
            return;
        }
        // T6 passengers are copied before the request, and the callback merges this copy.
        final ArrayList<PassengerModel> currentPassengers = new ArrayList<>();
        List<PassengerModel> t6Passengers = UserUtil.getUserInfo().getConveredT6Passenger();
        if (t6Passengers != null && !t6Passengers.isEmpty()) {
            currentPassengers.clear();
            currentPassengers.addAll(t6Passengers);
        }
        new UserApiImpl().getFlightCommonPassenger(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                onPassengersLoaded((ApiReturnValue<ArrayList<PassengerModel>>) o);
            }


            public void onPassengersLoaded(ApiReturnValue<ArrayList<PassengerModel>> result) {
                if (PatchDispatcher.getPatch(3760, 1) != null) {
                    PatchDispatcher.getPatch(3760, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Each reply replaces passengers, so an empty reply leaves only the T6 passengers.
                passengers.clear();
                if (!PubFun.isEmpty(result.getReturnValue())) {
                    passengers.addAll(result.getReturnValue());
                }

                //合并 T6 旅客一起展示
                UserUtil.getUserInfo().mergeT6Passengers(passengers, currentPassengers);
                if (!PubFun.isEmpty(passengers)) {
                    // Sorting comes before deduplication, and deduplication keeps names in
                    // first-seen order, so the sorted order decides which names make the top five.
                    List<PassengerModel> passengerList = PassengerListHelper.sortPassengers(passengers, name);
                    passengerList = deduplicatePassengers(passengerList);
                    // Caps the shown list at five: 8 unique passengers show the first 5, and 3
                    // show all 3.
                    int maxPassengers = passengerList.size() > 5 ? 5 : passengerList.size();
                    view.showPassengerList(passengerList.subList(0, maxPassengers));
                } else {
                    // Only the first reply with code 1 and no passengers shows the add view; any
                    // other code, or a later such reply, shows the empty list.
                    if (result.getCode() == 1 && !addPassengerShown) {
                        view.showAddPassengerView();
                        addPassengerShown = true;
                    } else {
                        view.showEmptyPassengerList();
                    }
                }
            }
        });
    }

    @Override
    public void deletePassenger(String passengerName) {
        if (PatchDispatcher.getPatch(3759, 2) != null) {
            PatchDispatcher.getPatch(3759, 2).dispatch(2, new Object[]{passengerName}, this);
            return;
        }
        // Clears the list at once, then reloads it through addPassenger with passengerName as the
        // sort key.
        view.showEmptyPassengerList();
        addPassenger(passengerName);
    }

    /**
     * Document types in priority order; a type's index is its rank when choosing which entry to
     * keep for a name.
     */
    private static List<String> passportTypes = new ArrayList<String>();

    static {
        passportTypes.add("身份证");
        passportTypes.add("护照");
        passportTypes.add("户口簿");
        passportTypes.add("港澳通行证");
        passportTypes.add("军人证");
        passportTypes.add("台胞证");
        passportTypes.add("回乡证");
        passportTypes.add("台湾通行证");
        passportTypes.add("出生证明");
        passportTypes.add("其它");
    }

    /**
     * Unlisted types rank after all listed ones: "身份证" ranks 0, "其它" ranks 9, and an unknown type
     * ranks 10.
     */
    private static int passportRank(String passportType) {
        int index = passportTypes.indexOf(passportType);
        return index < 0 ? passportTypes.size() : index;
    }

    /**
     * 根据证件使用优先级，对旅客按照姓名去重
     */
    private List<PassengerModel> deduplicatePassengers(List<PassengerModel> passengerModelList) {
        if (PatchDispatcher.getPatch(3759, 3) != null)
            return (List) PatchDispatcher.getPatch(3759, 3).dispatch(3, new Object[]{passengerModelList}, this);
        // LinkedHashMap keeps names in the order first met, so the result follows the sorted
        // input.
        Map<String, List<PassengerModel>> fridsMap = new LinkedHashMap();
        for (PassengerModel pm : passengerModelList) {
            // Groups by Chinese name, or by English name when that is empty. Entries with no
            // usable name or no document type are dropped.
            String name = TextUtils.isEmpty(pm.getPassengerName()) ? pm.getEnglishName() : pm.getPassengerName();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pm.getPassportType())) {
                continue;
            }
            List<PassengerModel> tempList = fridsMap.get(name);
            if (tempList == null) {
                tempList = new ArrayList();
                fridsMap.put(name, tempList);
            }
            tempList.add(pm);
        }

        List<PassengerModel> result = new ArrayList<>();
        Comparator<PassengerModel> comparator = new Comparator<PassengerModel>() {
            @Override
            public int compare(PassengerModel o1, PassengerModel o2) {
                return comparePassportType(o1, o2);
            }

            public int comparePassportType(PassengerModel o1, PassengerModel o2) {
                if (PatchDispatcher.getPatch(3761, 1) != null) {
                    return ((Integer) PatchDispatcher.getPatch(3761, 1).dispatch(1, new Object[]{o1, o2}, this)).intValue();
                }
                // The subtraction cannot overflow, because ranks lie between 0 and the list size.
                return passportRank(o1.getPassportType()) - passportRank(o2.getPassportType());
            }
        };
        for (String frid : fridsMap.keySet()) {
            List<PassengerModel> tempList = fridsMap.get(frid);
            // Sorting puts the best-ranked document first, and only that entry is kept.
            // Collections.sort is stable, so entries with equal rank keep their order from the
            // sorted input.
            Collections.sort(tempList, comparator);
            result.add(tempList.get(0));
        }
        return result;
    }

}
