/*
 * Picks up to three flights that fit a saved flight monitor, either by its listed flight numbers
 * or by its filter conditions, and hands them to a view. It then drives the follow-up cabin list
 * and cabin detail requests for a flight the user chooses. A caller sets the monitor and the
 * departure date first, because getFlightQuery builds one query from them on first use, and every
 * later request reuses and changes that same cached query. loadCabinList fetches flights,
 * filterFlights ranks and trims them by adult price and tops them up from the full response lists,
 * then selectFlight and queryCabinDetail carry a chosen flight forward. Each method first asks
 * PatchDispatcher for a handler under its own index and, when one exists, forwards the call to it
 * and skips its own body.
 */
package com.zt.flight.mvp.presenter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.flight.FlightListResponse;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.comparator.AdultPriceComparator;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.mvp.contract.CabinListContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FlightListPresenter2 implements CabinListContract.Presenter
{
    /**
     * Final and set once; the constructor registers this presenter with it, and every content,
     * loading, empty and error state is reported through it.
     */
    private final CabinListContract.View2 view;

    /**
     * Cap on flights shown: matches are trimmed to it and, when fewer match, padded toward it from
     * the unfiltered lists.
     */
    private static final int MAX_PRESENTED_FLIGHTS = 3;

    /**
     * Must be set through setMonitor before getFlightQuery or a list load runs, since both read it
     * without a null check.
     */
    private FlightMonitor monitor;

    /**
     * Read only when the query is first built, so a date passed after that point does not reach
     * the cached query.
     */
    private String departDate;

    /**
     * Reused across loads: it is cleared at the start of each filter pass and may be replaced by a
     * subList view of itself while trimming.
     */
    private List<FlightModel> flightList = new ArrayList<>();

    /**
     * Built lazily by getFlightQuery and kept for the presenter's life; selectFlight and
     * selectCabin write into this shared instance.
     */
    private FlightQueryModel queryModel;

    public FlightListPresenter2(CabinListContract.View2 view)
    {
        this.view = view;
        // Registering here lets the view call back into the presenter as soon as construction
        // returns.
        this.view.setPresenter(this);
    }


    public void setMonitor(FlightMonitor flightMonitor)
    {
        // When a handler is registered for this index, the call and its arguments are forwarded to
        // it and the body is skipped; the same guard opens each method below.
        if(PatchDispatcher.getPatch(3779, 1) != null)
        {
            PatchDispatcher.getPatch(3779, 1).dispatch(1, new Object[]{flightMonitor}, this);
            return;
        }

        this.monitor = flightMonitor;
    }

    @Override
    public void queryCabinByCode(String departDate)
    {
        if(PatchDispatcher.getPatch(3779, 2) != null)
        {
            PatchDispatcher.getPatch(3779, 2).dispatch(2, new Object[]{departDate}, this);
            return;
        }

        // Only stores the date and sends no request; the date takes effect when getFlightQuery
        // first builds the query.
        this.departDate = departDate;
    }

    @Override
    public void loadFlightContent(List<FlightModel> flightList, FlightUserCouponCombination userCouponCombination)
    {
        if(PatchDispatcher.getPatch(3779, 3) != null)
        {
            PatchDispatcher.getPatch(3779, 3).dispatch(3, new Object[]{flightList, userCouponCombination}, this);
            return;
        }

        // A null or empty list triggers a network load, while a non-empty one is shown as is with
        // its coupon data and is not filtered.
        if(PubFun.isEmpty(flightList))
        {
            loadCabinList();
        }
        else
        {
            view.showContentView(flightList, userCouponCombination);
        }
    }

    /**
     * 航班 列表查询
     */
    @Override
    public void loadCabinList()
    {
        if(PatchDispatcher.getPatch(3779, 4) != null)
        {
            PatchDispatcher.getPatch(3779, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The loading state comes before the request, and the callback below replaces it with
        // content, empty or error.
        view.showLoadingView();

        // getFlightQuery builds the query here on the first load, so the monitor must already be
        // set.
        FlightApiManager.getInstance().queryFlights(getFlightQuery(), new ZTCallbackBase<FlightListResponse>()
        {
            @Override
            public void onSuccess(FlightListResponse response)
            {
                if(PatchDispatcher.getPatch(3780, 1) != null)
                {
                    PatchDispatcher.getPatch(3780, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }

                // A null response, or one without flights, is shown as empty instead of being
                // filtered.
                if(response != null && !response.isFlightListEmpty())
                {
                    filterFlights(response, monitor);
                }
                else
                {
                    view.showEmptyView();
                }
            }

            @Override
            public void onError(TZError error)
            {
                if(PatchDispatcher.getPatch(3780, 2) != null)
                {
                    PatchDispatcher.getPatch(3780, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // The base class handling runs before the view switches to its error state.
                super.onError(error);
                view.showErrorView();
            }
        });
    }

    @Override
    public void selectCabin(int type)
    {
        if(PatchDispatcher.getPatch(3779, 5) != null)
        {
            PatchDispatcher.getPatch(3779, 5).dispatch(5, new Object[]{new Integer(type)}, this);
            return;
        }

        // Cache usage is applied to the query, which is built first if needed. The list is then
        // reloaded.
        getFlightQuery().setCacheUsage(type);
        // Reloads with the new cache usage through the same loading, filtering and display path.
        loadCabinList();
    }


    @Override
    public FlightQueryModel getFlightQuery()
    {
        if(PatchDispatcher.getPatch(3779, 6) != null)
        {
            return (FlightQueryModel) PatchDispatcher.getPatch(3779, 6).dispatch(6, new Object[0], this);
        }
        else if(queryModel == null)
        {
            // Built once from the monitor's cities and source page plus the stored date; later
            // calls return this instance unchanged.
            queryModel = new FlightQueryModel();
            queryModel.setFromStation(monitor.getDepartureCityName());
            queryModel.setDepartCityCode(monitor.getDepartureCityCode());
            queryModel.setToStation(monitor.getArrivalCityName());
            queryModel.setArriveCityCode(monitor.getArrivalCityCode());
            queryModel.setDepartDate(departDate);
            queryModel.setFromPage(monitor.getCreateOrderFromPage());
        }

        return queryModel;
    }


    private void filterFlights(FlightListResponse response, FlightMonitor monitor)
    {
        if(PatchDispatcher.getPatch(3779, 7) != null)
        {
            PatchDispatcher.getPatch(3779, 7).dispatch(7, new Object[]{response, monitor}, this);
            return;
        }

        // Clearing first keeps results from an earlier load out of this pass.
        flightList.clear();
        List<FlightModel> productGroupList = response.getNoGrabProductGroupList();//获取所有的直飞航班
        List<FlightModel> transferTicketList = response.getTransferPreferenceProductList();
        List<FlightModel> transferRecommendList = response.getTransferRecommendProductList();

        AdultPriceComparator priceComparator = new AdultPriceComparator();

        // With flight numbers listed, matching is by exact number; otherwise the monitor's
        // conditions become a filter.
        if(StringUtil.strIsNotEmpty(monitor.getSpecifiedFlightNumbers()))
        {
            // Split on commas without trimming, so each token must equal a flight number exactly;
            // a number listed twice adds the same flight twice.
            String[] flightNumberArr = monitor.getSpecifiedFlightNumbers().split(",");
            List<String> flightNumberList = Arrays.asList(flightNumberArr);
            //根据监控的航班号，找到这些航班放在集合里面
            for(String number : flightNumberList)
            {
                for(FlightModel flightModel : productGroupList)
                {
                    if(StringUtil.strIsNotEmpty(flightModel.getFlightNumber()) && flightModel.getFlightNumber().equals(number))
                        flightList.add(flightModel);
                }
            }
            //排序
            sortFlights(flightList, priceComparator);
            // More than three direct matches are cut to the three cheapest; with three or fewer,
            // transfers are tried.
            if(flightList.size() > MAX_PRESENTED_FLIGHTS)
            {
                flightList = flightList.subList(0, MAX_PRESENTED_FLIGHTS);
            }
            else
            {

                List<FlightModel> preferenceTransferList = new ArrayList<>();
                //根据监控的航班号，找到这些航班放在集合里面
                for(String number : flightNumberList)
                {
                    for(FlightModel flightModel : transferTicketList)
                    {
                        if(StringUtil.strIsNotEmpty(flightModel.getFlightNumber()) && flightModel.getFlightNumber().equals(number))
                            preferenceTransferList.add(flightModel);
                    }
                }
                // Only the first preference-transfer match, in response order, is added, and only
                // while a slot is free; with exactly three direct matches nothing is added.
                if(!PubFun.isEmpty(preferenceTransferList) && flightList.size() < MAX_PRESENTED_FLIGHTS)
                {
                    flightList.add(preferenceTransferList.get(0));
                }

                // Remaining slots go to recommended transfers, cheapest first: one direct match
                // plus one preference transfer leave one slot, which the cheapest recommended
                // match fills.
                if(flightList.size() < MAX_PRESENTED_FLIGHTS)
                {
                    List<FlightModel> transferRecommendTicketList = new ArrayList<>();

                    for(String number : flightNumberList)
                    {
                        for(FlightModel flightModel : transferRecommendList)
                        {
                            if(StringUtil.strIsNotEmpty(flightModel.getFlightNumber()) && flightModel.getFlightNumber().equals(number))
                            {
                                transferRecommendTicketList.add(flightModel);
                            }
                        }
                    }
                    if(!PubFun.isEmpty(transferRecommendTicketList))
                    {
                        sortFlights(transferRecommendTicketList, priceComparator);
                        for(FlightModel fm : transferRecommendTicketList)
                        {
                            if(flightList.size() < MAX_PRESENTED_FLIGHTS)
                            {
                                flightList.add(fm);
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                }
            }

        }
        else  //没有指定航班号，而是监控条件
        {
            // The same filter is applied to the direct, preference-transfer and
            // recommended-transfer lists.
            FlightFilterModel filter = monitor.convertToFlightFilterModel();

            for(FlightModel fm : productGroupList)
            {
                if(filter.isSatisfyConditon(fm))
                {
                    flightList.add(fm);
                }
            }

            //对这些符合条件的直飞航班进行排序
            sortFlights(flightList, priceComparator);

            //是否是直飞，直飞，就对这个进行截取前3个，或者补充数据

            if(!filter.isNonstop()) //如果订阅的是经停机票的，
            {
                //筛选出符合条件的的中转数据
                List<FlightModel> preferenceTransferList = new ArrayList<>();
                // Reached only when the filter allows stops, so transfers can take slots next to
                // direct flights.
                for(FlightModel fm : transferTicketList)
                {
                    if(filter.isSatisfyConditon(fm))
                    {
                        preferenceTransferList.add(fm);
                    }
                }
                if(!PubFun.isEmpty(preferenceTransferList))
                {
                    // One slot is kept for a transfer: with four sorted direct matches, the two
                    // cheapest stay and the first matching preference transfer becomes the third.
                    if(flightList.size() > MAX_PRESENTED_FLIGHTS - 1) //如果满足条件的直飞的个数大于最大值 - 1
                    {
                        flightList = flightList.subList(0, MAX_PRESENTED_FLIGHTS - 1);//就取到只取前两条
                    }
                    flightList.add(preferenceTransferList.get(0)); // 新增一条符合条件的中转数据
                }

                // Recommended transfers fill any free slots cheapest first; with two directs and
                // no preference match, one is added.
                if(flightList.size() < MAX_PRESENTED_FLIGHTS) //如果满足条件的直飞的个数小于最大值
                {
                    List<FlightModel> recommendTransferMatches = new ArrayList<>();

                    //筛选出符合条件的的中转数据
                    for(FlightModel fm : transferRecommendList)
                    {
                        if(filter.isSatisfyConditon(fm))
                        {
                            recommendTransferMatches.add(fm);
                        }
                    }
                    sortFlights(recommendTransferMatches, priceComparator);

                    for(FlightModel fm : recommendTransferMatches)
                    {
                        if(flightList.size() < MAX_PRESENTED_FLIGHTS)
                        {
                            flightList.add(fm);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
                else
                {
                    // Reached with three or more entries; when no preference transfer was added,
                    // the direct list may exceed three and is cut here.
                    flightList = flightList.subList(0, MAX_PRESENTED_FLIGHTS);
                }
            }
            else
            {
                // For nonstop-only filters only direct matches count, trimmed to three.
                if(flightList.size() > MAX_PRESENTED_FLIGHTS)
                {
                    flightList = flightList.subList(0, MAX_PRESENTED_FLIGHTS);
                }
            }
        }

        // Free slots after matching. Any free slot triggers padding from the full lists, whose
        // flights need not fit the monitor.
        int remainCount = MAX_PRESENTED_FLIGHTS - flightList.size();
        if(remainCount >= 1)//如果满足条件的航班不够3个，就要从其他的航班列表中填充数据
        {
            // Each list is sorted in place by adult price; the first is the full direct list, not
            // the one matched above.
            List<FlightModel> normalList = sortFlights(response.getProductGroupList(), priceComparator);
            List<FlightModel> secondFilterList = sortFlights(response.getTransferRecommendProductList(), priceComparator);
            List<FlightModel> thirdFilterList = sortFlights(response.getTransferPreferenceProductList(), priceComparator);

            // fillProductGroups appends to flightList in place, so its return value is not needed
            // here.
            fillProductGroups(flightList, normalList, secondFilterList, thirdFilterList);
        }

        // Empty only when nothing matched and all padding lists were empty once duplicates were
        // removed.
        if(PubFun.isEmpty(flightList))
        {
            view.showEmptyView();
        }
        else
        {
            view.showContentView(flightList, response.getUserCouponInfoV2());
        }
    }

    private List<FlightModel> sortFlights(List<FlightModel> flightList, Comparator comparator)
    {
        if(PatchDispatcher.getPatch(3779, 8) != null)
        {
            return (List<FlightModel>) PatchDispatcher.getPatch(3779, 8).dispatch(8, new Object[]{flightList, comparator}, this);
        }
        // Sorts the list passed in, in place, and returns that same list so calls can be used in
        // assignments.
        Collections.sort(flightList, comparator);
        return flightList;
    }


    /**
     * 如果符合条件的个数小于MAX_PRESENTED_FLIGHTS，需要从其他地方填充数据
     */
    private List<FlightModel> fillProductGroups(List<FlightModel> flightList, List<FlightModel> remainList, List<FlightModel> remainList2, List<FlightModel> remainList3)
    {
        if(PatchDispatcher.getPatch(3779, 9) != null)
        {
            return (List<FlightModel>) PatchDispatcher.getPatch(3779, 9).dispatch(9, new Object[]{flightList, remainList, remainList2, remainList3}, this);
        }
        else if(isEmptyList(remainList) && isEmptyList(remainList2) && isEmptyList(remainList3))
        {
            return flightList;
        }
        else
        {

            //剩余的集合中可能包含已经添加的直飞数据
            remainList.removeAll(flightList);
            // Each padding list drops flights already chosen so none is shown twice; this also
            // changes the response's own lists.
            remainList2.removeAll(flightList);
            remainList3.removeAll(flightList);
            // If removal emptied every list, no separator is added.
            if(isEmptyList(remainList) && isEmptyList(remainList2) && isEmptyList(remainList3))
            {
                return flightList;
            }

            // Number of padding slots, for example 3 − 1 = 2 when one flight matched.
            int removeCount = MAX_PRESENTED_FLIGHTS - flightList.size();//需要充填的个数


            // A placeholder model with view type 1 goes between matched and padding flights, and
            // the size checks below subtract one for it.
            FlightModel lineModle = new FlightModel();
            lineModle.setViewType(1);
            flightList.add(lineModle);


            //从其他的集合里面，找到能凑够removerCount条数据即可

            List newList = appendFlights(flightList, remainList, removeCount);
            // Trace with one match: the separator makes size 2 and remainList adds up to 2; if it
            // held only one, size is 3, 3 − 1 is below 3, so removeCount is 3 − 3 + 1 = 1 and one
            // flight comes from remainList2.
            if(newList.size() - 1 < MAX_PRESENTED_FLIGHTS)
            {
                removeCount = MAX_PRESENTED_FLIGHTS - newList.size() + 1;//list2的个数
                newList = appendFlights(newList, remainList2, removeCount);
                if(newList.size() - 1 < MAX_PRESENTED_FLIGHTS)
                {
                    removeCount = MAX_PRESENTED_FLIGHTS - newList.size() + 1;//list3的个数
                    newList = appendFlights(newList, remainList3, removeCount);
                }
            }

            return newList;
        }

    }

    private boolean isEmptyList(List<FlightModel> list)
    {
        if(PatchDispatcher.getPatch(3779, 10) != null)
        {
            return ((Boolean) PatchDispatcher.getPatch(3779, 10).dispatch(10, new Object[]{list}, this)).booleanValue();
        }
        // Null counts as empty, so callers need no separate null check here.
        if(list == null || list.size() == 0)
        {
            return true;
        }

        return false;
    }


    private List<FlightModel> appendFlights(List<FlightModel> newList, List<FlightModel> list, int removeCount)
    {
        if(PatchDispatcher.getPatch(3779, 11) != null)
        {
            return (List<FlightModel>) PatchDispatcher.getPatch(3779, 11).dispatch(11, new Object[]{newList, list, new Integer(removeCount)}, this);
        }
        else
        {
            // Takes the first removeCount entries, or the whole list when it is shorter; the
            // greater and equal branches add the same items, and an empty list or a zero count
            // adds nothing.
            if(list.size() > removeCount)
            {
                for(int i = 0; i < removeCount; i++)
                {
                    newList.add(list.get(i));
                }
            }
            else if(list.size() < removeCount)
            {
                newList.addAll(list);
            }
            else if(list.size() == removeCount)//补充装载的个数，刚好等于其他集合的个数
            {
                for(int i = 0; i < removeCount; i++)
                {
                    newList.add(list.get(i));
                }
            }
            // The target list is changed in place and returned, so callers may use either
            // reference.
            return newList;
        }


    }

    @Override
    public void retryLoad()
    {
        if(PatchDispatcher.getPatch(3779, 12) != null)
        {
            PatchDispatcher.getPatch(3779, 12).dispatch(12, new Object[0], this);
            return;
        }

        // Hands the current query to the view to open the full flight list, building the query
        // first if needed.
        view.toFlightListActivity(getFlightQuery());
    }

    @Override
    public void selectFlight(FlightModel model)
    {
        if(PatchDispatcher.getPatch(3779, 13) != null)
        {
            PatchDispatcher.getPatch(3779, 13).dispatch(13, new Object[]{model}, this);
            return;
        }

        // Price, vendor and chosen flight are written into the shared cached query, so later
        // requests see them; queryCabinDetail reads this list price.
        final FlightQueryModel query = getFlightQuery();
        query.setListPrice(model.getAdultPrice());
        query.setVendorCode(model.getVendorCode());
        query.setFromFlight(model);

        view.showLoadingDialog("加载中...");
        FlightApiManager.getInstance()
                .getFlightDetailByFlight(model, query, FlightSegmentUtil.buildSegmentList(getFlightQuery(), model, null), new ZTCallbackBase<ApiReturnValue<FlightDetailModel>>()
                {
                    @Override
                    public void onSuccess(ApiReturnValue<FlightDetailModel> returnValue)
                    {
                        handleCabinList(returnValue);
                    }

                    void handleCabinList(ApiReturnValue<FlightDetailModel> returnValue)
                    {
                        if(PatchDispatcher.getPatch(3781, 1) != null)
                        {
                            PatchDispatcher.getPatch(3781, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }

                        FlightDetailModel cabinListModel = returnValue.getReturnValue();
                        String toastMsg = returnValue.getMessage();
                        // A missing payload or empty cabin list is reported as a failure using the server's message.
                        if(cabinListModel == null || PubFun.isEmpty(cabinListModel.getCabinList()))
                        {
                            view.onQueryCabinListFailed(toastMsg);
                        }
                        else
                        {
                            view.onQueryCabinListSuccess(query, cabinListModel);
                        }
                    }

                    @Override
                    public void onError(TZError error)
                    {
                        if(PatchDispatcher.getPatch(3781, 2) != null)
                        {
                            PatchDispatcher.getPatch(3781, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        // Transport errors show a fixed retry message in place of a server
                        // message.
                        view.onQueryCabinListFailed("请求失败，请重试");
                    }
                });
    }

    /**
     * 航班 价格 明细 查询
     */
    @Override
    public void queryCabinDetail(final FlightQueryModel query, final FlightDetailModel flightDetailModel)
    {
        if(PatchDispatcher.getPatch(3779, 14) != null)
        {
            PatchDispatcher.getPatch(3779, 14).dispatch(14, new Object[]{query, flightDetailModel}, this);
            return;
        }

        view.showLoadingDialog("加载中...");
        // A deep clone is used so the fields set below leave the passed-in query unchanged.
        final FlightQueryModel nextQuery = query.deepClone();

        nextQuery.setFromFlight(flightDetailModel.getFlightOverview());
        nextQuery.setFromCabin(flightDetailModel.getLowestPriceCabin());
        nextQuery.setCashbackPriceInfo(flightDetailModel.getLowestPriceCabin().getCashbackPriceInfo());
        nextQuery.setMemberPriceInfoV2(flightDetailModel.getLowestPriceCabin().getMemberPriceInfoV2());

        //最便宜的舱位
        CabinSimpleModel cabinModel = flightDetailModel.getLowestPriceCabin().deepClone();
        // The cheapest cabin is cloned and its price replaced by the query's list price, which
        // selectFlight set.
        cabinModel.setPrice(nextQuery.getListPrice());
        // True only when the flight's stop type equals 2; it is passed as the first argument of
        // the detail request.
        boolean hasSinglePrice = 2 == flightDetailModel.getFlightOverview().getStopType();

        // Segments are cleared, then rebuilt from the shared query, the flight overview and the
        // repriced cabin, so the clone's copied segments are not sent.
        nextQuery.setFlightSegments(null);
        nextQuery.setFlightSegments(FlightSegmentUtil.buildSegmentList(getFlightQuery(), flightDetailModel.getFlightOverview(), cabinModel));


        FlightApiManager.getInstance().getCabinDetail(hasSinglePrice, nextQuery.getFlightSegments(), nextQuery.getExtension(),
                null, nextQuery.getCashbackPriceInfo(), nextQuery.getAppendProducts(), nextQuery.getMemberPriceInfoV2(), new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>()
                {
                    @Override
                    public void onSuccess(ApiReturnValue<CabinDetailListModel> returnValue)
                    {
                        handleCabinDetail(returnValue);
                    }

                    void handleCabinDetail(ApiReturnValue<CabinDetailListModel> returnValue)
                    {
                        if(PatchDispatcher.getPatch(3782, 1) != null)
                        {
                            PatchDispatcher.getPatch(3782, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }

                        int statusCode = returnValue.getCode();
                        String toastMsg = returnValue.getMessage();
                        CabinDetailListModel cabinDetailListModel = returnValue.getReturnValue();
                        // Success needs status code 1 and a payload; otherwise the server message
                        // is shown.
                        if(statusCode != 1 || cabinDetailListModel == null)
                        {
                            view.onQueryCabinDetailFailed(toastMsg);
                        }
                        else
                        {
                            // Success passes the clone, not the original query, along with the
                            // flight detail.
                            view.onQueryCabinDetailSuccess(nextQuery, cabinDetailListModel, flightDetailModel);
                        }
                    }

                    @Override
                    public void onError(TZError error)
                    {
                        if(PatchDispatcher.getPatch(3782, 2) != null)
                        {
                            PatchDispatcher.getPatch(3782, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        view.onQueryCabinDetailFailed("请求失败，请重试");
                    }
                });
    }
}
