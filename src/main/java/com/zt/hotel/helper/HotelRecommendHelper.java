/*
 * Fetches pages of recommended hotels from HotelJsApi for a home or detail scene, draws them into
 * a recommend panel and reports each outcome through a PagingCallback. A caller constructs the
 * helper, passes the query, hotel, root view and callback through bindData, and then calls
 * loadData. Tapping the replace label fetches the next page, tapping an item opens hotel detail,
 * and an item action requests a replacement list. All three request paths share pageIndex,
 * totalPages and the last non-empty response, and each successful response recomputes the page
 * count and wraps the index into range. Most methods, including those of the callbacks and the
 * adapter class, first check PatchDispatcher and, when a patch is registered, forward the call to
 * it instead of running their own body.
 */
package com.zt.hotel.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.LiteGridView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengShareUtil;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelRecommendAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelRecommendUserResponseModel;

import java.util.ArrayList;

/**
 * Loads recommended hotels for the home page and the hotel detail page,
 * with paging ("replace" button) and replacement of a single hotel.
 */
public class HotelRecommendHelper implements View.OnClickListener {

    /**
     * Scene types passed to the request, the adapter mode and event tracking; TYPE_HOME restores a
     * stored page index, while TYPE_DETAIL starts at the first page.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_DETAIL = 2;

    /**
     * Sent as the argument after the scene type on page loads, and used as the default
     * positionRemarkType; replacement requests send FIRST_PAGE in that position instead.
     */
    private static final int UNSET_VALUE = 0;
    /**
     * Pages are 1-based, and this value is also the step added when advancing to the next page.
     */
    private static final int FIRST_PAGE = 1;

    private final Context context;
    private int sceneType = TYPE_HOME;

    /**
     * Location details read from the arguments Bundle and handed unchanged to the hotel detail
     * screen when an item is tapped.
     */
    private String positionRemark = "";
    private ArrayList<GeoItemModel> geoList;
    private int positionRemarkType;

    private HotelQueryModel queryModel;
    private HotelModel hotel;
    /**
     * This default does nothing unless patched, so responses that arrive before bindData still
     * have a target; bindData replaces it.
     */
    private PagingCallbackAdapter callback = new PagingCallbackAdapter();

    private View rootView;
    private HotelRecommendAdapter adapter;

    /**
     * Current 1-based page; wrapPageIndex writes it as a side effect, and for the home scene its
     * start value comes from shared preferences.
     */
    private int pageIndex = FIRST_PAGE;
    /**
     * applySceneDefaults overwrites this from remote config for the two known scenes; the constant
     * here applies only to other scene types.
     */
    private int pageSize = 10;
    /**
     * Stays at Integer.MAX_VALUE until a response arrives, so wrapping leaves the index unchanged:
     * index 2 gives (2-1)%MAX_VALUE+1 = 2.
     */
    private int totalPages = Integer.MAX_VALUE;

    /**
     * Last response with a non-empty hotel list; attachView redraws it and the next-page error
     * path falls back to it.
     */
    private HotelRecommendUserResponseModel recommendResponse;

    public HotelRecommendHelper(Context context, int sceneType) {
        // Without arguments, positionRemark stays empty, geoList null and positionRemarkType 0
        // until setArguments supplies them.
        this(context, sceneType, null);
    }

    /**
     * Scene defaults are applied before arguments are parsed; the two steps touch different
     * fields, so the resulting state is the same in either order.
     */
    public HotelRecommendHelper(Context context, int sceneType, Bundle arguments) {
        this.context = context;
        this.sceneType = sceneType;
        applySceneDefaults(sceneType);
        parseArguments(arguments);
    }

    /**
     * Re-reads the location details after construction, by the same rules as the constructor.
     */
    public void setArguments(Bundle arguments) {
        if (PatchDispatcher.getPatch(4588, 1) != null) {
            PatchDispatcher.getPatch(4588, 1).dispatch(1, new Object[]{arguments}, this);
            return;
        }
        parseArguments(arguments);
    }

    private void parseArguments(Bundle arguments) {
        if (PatchDispatcher.getPatch(4588, 2) != null) {
            PatchDispatcher.getPatch(4588, 2).dispatch(2, new Object[]{arguments}, this);
            return;
        }
        // A null Bundle keeps the current values, but a present Bundle overwrites all three
        // fields, so a missing key sets positionRemark and geoList to null and positionRemarkType
        // to 0.
        if (arguments != null) {
            positionRemark = arguments.getString("posrem");
            positionRemarkType = arguments.getInt("positionRemarkType", UNSET_VALUE);
            geoList = (ArrayList<GeoItemModel>) arguments.getSerializable("geoList");
        }
    }

    public void bindData(
            View rootView,
            HotelQueryModel queryModel,
            HotelModel hotel,
            PagingCallbackAdapter callback) {
        if (PatchDispatcher.getPatch(4588, 3) != null) {
            PatchDispatcher.getPatch(4588, 3).dispatch(3,
                    new Object[]{rootView, queryModel, hotel, callback}, this);
            return;
        }
        // Only stores references; nothing is requested or drawn until loadData runs. The callback
        // must not be null, because every response path calls it without a check.
        this.rootView = rootView;
        this.queryModel = queryModel;
        this.hotel = hotel;
        this.callback = callback;
    }

    /**
     * Attaches the recommend root view and renders the current response into it.
     *
     * @param targetRoot the inflated view matching {@link #getLayoutId()}
     */
    public void attachView(View targetRoot) {
        if (PatchDispatcher.getPatch(4588, 4) != null) {
            PatchDispatcher.getPatch(4588, 4).dispatch(4, new Object[]{targetRoot}, this);
            return;
        }
        // A cached response is drawn at once, so a view inflated after data has loaded shows it
        // without a new request; with no response yet, the view waits for loadData.
        rootView = targetRoot;
        if (recommendResponse != null) {
            renderRecommend(rootView, recommendResponse);
        }
    }

    /**
     * Returns the layout to inflate for attachView, unless a patch supplies another id.
     */
    public int getLayoutId() {
        return PatchDispatcher.getPatch(4588, 5) != null
                ? ((Integer) PatchDispatcher.getPatch(4588, 5).dispatch(5, new Object[0], this))
                .intValue()
                : R.layout.layout_recommend_user_hotel_list;
    }

    public void loadData(boolean reset) {
        if (PatchDispatcher.getPatch(4588, 6) != null) {
            PatchDispatcher.getPatch(4588, 6).dispatch(6,
                    new Object[]{reset ? (byte) 1 : (byte) 0}, this);
            return;
        }
        // A reset drops the cached response, returns to page 1 and stores 1 as the remembered home
        // page index. Without a reset, the request uses the current pageIndex, which for the home
        // scene may be the stored value.
        if (reset) {
            resetPaging();
        }
        HotelJsApi.getInstance().getRecommendUserHotels(
                queryModel,
                hotel,
                sceneType,
                UNSET_VALUE,
                pageIndex,
                pageSize,
                new ZTCallbackBase<HotelRecommendUserResponseModel>() {
                    @Override
                    public void onSuccess(HotelRecommendUserResponseModel target) {
                        handleSuccess(target);
                    }

                    // onSuccess delegates here, and this path carries its own patch index group,
                    // 4589, separate from the helper's 4588.
                    public void handleSuccess(HotelRecommendUserResponseModel target) {
                        if (PatchDispatcher.getPatch(4589, 1) != null) {
                            PatchDispatcher.getPatch(4589, 1).dispatch(1, new Object[]{target}, this);
                            return;
                        }
                        // Unlike the next-page and replacement paths, this path passes the result
                        // to the base callback first.
                        super.onSuccess(target);
                        // Returns without touching views or the callback when no context is held.
                        if (context == null) {
                            return;
                        }
                        // A null response or an empty hotel list counts as empty: the cached
                        // response and paging stay as they were, and onFirstPageEmpty runs.
                        if (target != null && !PubFun.isEmpty(target.getHotelList())) {
                            recommendResponse = target;
                            // Paging is updated before rendering because renderRecommend reads
                            // totalPages to decide whether the replace label is shown.
                            updatePaging(target);
                            // Without a root view, the response is still cached and attachView
                            // draws it later.
                            if (rootView != null) {
                                renderRecommend(rootView, target);
                            }
                            // pageIndex here is the value after updatePaging wrapped it.
                            callback.onFirstPage(pageIndex, target);
                        } else {
                            callback.onFirstPageEmpty();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(4589, 2) != null) {
                            PatchDispatcher.getPatch(4589, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        // A failed first load leaves any earlier cached response in place.
                        callback.onFirstPageError();
                    }
                });
    }

    private void resetPaging() {
        if (PatchDispatcher.getPatch(4588, 7) != null) {
            PatchDispatcher.getPatch(4588, 7).dispatch(7, new Object[0], this);
            return;
        }
        pageIndex = FIRST_PAGE;
        totalPages = Integer.MAX_VALUE;
        recommendResponse = null;
        SharedPreferencesHelper.setInt("hotel_recommend_page_index", FIRST_PAGE);
    }

    private void loadNextPage() {
        if (PatchDispatcher.getPatch(4588, 8) != null) {
            PatchDispatcher.getPatch(4588, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Shows the progress view and hides the replace label until a response or error arrives.
        showLoading(true);
        HotelJsApi.getInstance().getRecommendUserHotels(
                queryModel,
                hotel,
                sceneType,
                UNSET_VALUE,
                wrapPageIndex(pageIndex + FIRST_PAGE, totalPages),
                pageSize,
                new ZTCallbackBase<HotelRecommendUserResponseModel>() {
                    @Override
                    public void onSuccess(HotelRecommendUserResponseModel target) {
                        handleSuccess(target);
                    }

                    public void handleSuccess(HotelRecommendUserResponseModel target) {
                        if (PatchDispatcher.getPatch(4590, 1) != null) {
                            PatchDispatcher.getPatch(4590, 1).dispatch(1, new Object[]{target}, this);
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        showLoading(false);
                        if (target != null && !PubFun.isEmpty(target.getHotelList())) {
                            recommendResponse = target;
                            updatePaging(target);
                            // The adapter is refreshed directly rather than through
                            // renderRecommend, so the replace label keeps the visibility that
                            // showLoading(false) gave it.
                            refreshAdapter(target);
                            callback.onNextPageLoaded(pageIndex, target);
                        } else {
                            // An empty page keeps the previous list and paging state, and
                            // pageIndex stays at its advanced value.
                            callback.onNextPageEmpty();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(4590, 2) != null) {
                            PatchDispatcher.getPatch(4590, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        showLoading(false);
                        // With nothing cached the error is reported; otherwise no callback runs
                        // and the existing list is redrawn.
                        if (recommendResponse == null) {
                            callback.onNextPageError();
                        } else {
                            refreshAdapter(recommendResponse);
                        }
                    }
                });
    }

    private void loadReplacement(final HotelModel targetHotel) {
        if (PatchDispatcher.getPatch(4588, 9) != null) {
            PatchDispatcher.getPatch(4588, 9).dispatch(9, new Object[]{targetHotel}, this);
            return;
        }
        // Requests a list built around the given hotel instead of the bound one, at the current
        // pageIndex.
        HotelJsApi.getInstance().getRecommendUserHotels(
                queryModel,
                targetHotel,
                sceneType,
                FIRST_PAGE,
                pageIndex,
                pageSize,
                new ZTCallbackBase<HotelRecommendUserResponseModel>() {
                    @Override
                    public void onSuccess(HotelRecommendUserResponseModel target) {
                        handleSuccess(target);
                    }

                    public void handleSuccess(HotelRecommendUserResponseModel target) {
                        if (PatchDispatcher.getPatch(4591, 1) != null) {
                            PatchDispatcher.getPatch(4591, 1).dispatch(1, new Object[]{target}, this);
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        if (target != null && !PubFun.isEmpty(target.getHotelList())) {
                            recommendResponse = target;
                            // As with page loads, the whole list is replaced by the response and
                            // paging is recomputed from its total count.
                            updatePaging(target);
                            refreshAdapter(target);
                            callback.onReplaced(pageIndex, target);
                        } else {
                            callback.onReplaceEmpty();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(4591, 2) != null) {
                            PatchDispatcher.getPatch(4591, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        if (context == null) {
                            return;
                        }
                        // On error, the current list stays on screen.
                        callback.onReplaceError();
                    }
                });
    }

    private void renderRecommend(View root, HotelRecommendUserResponseModel response) {
        if (PatchDispatcher.getPatch(4588, 10) != null) {
            PatchDispatcher.getPatch(4588, 10).dispatch(10, new Object[]{root, response}, this);
            return;
        }
        // Caching here also covers calls that come from attachView and loadData.
        recommendResponse = response;
        // showLoading(false) makes the label visible first, so the page-count check below can
        // override it; with totalPages of 1 or less, the label ends up hidden.
        showLoading(false);
        if (totalPages > FIRST_PAGE) {
            AppViewUtil.setVisibility(root, R.id.tv_recommend_user_replace, View.VISIBLE);
            // The click listener is this helper, whose onClick loads the next page.
            AppViewUtil.setClickListener(root, R.id.tv_recommend_user_replace, this);
        } else {
            AppViewUtil.setVisibility(root, R.id.tv_recommend_user_replace, View.GONE);
        }
        AppViewUtil.setTextWithDefault(root, R.id.tv_recommend_user_label,
                response.getTitle(), "为您推荐");
        AppViewUtil.setTextIfVisible(root, R.id.tv_recommend_user_tag, response.getTitleTip());

        LiteGridView recommendList = root.findViewById(R.id.recommend_hotel_list);
        // The adapter is created once per helper, on the first render; later renders and the other
        // paths only swap its data.
        if (adapter == null) {
            setupAdapter(response);
            recommendList.setAdapter(adapter);
        } else {
            refreshAdapter(response);
        }
        // The item listener is set again on each render, and it reads the tapped hotel from the
        // adapter at click time, so it sees the adapter's current data.
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchDispatcher.getPatch(4592, 1) != null) {
                    PatchDispatcher.getPatch(4592, 1).dispatch(1, new Object[]{parent, view,
                            new Integer(position), new Long(id)}, this);
                    return;
                }
                HotelModel selected = (HotelModel) adapter.getItem(position);
                openHotelDetail(selected);
                trackEvent("JD_recommend", "JDD_recommend");
            }
        });
    }

    private void setupAdapter(HotelRecommendUserResponseModel response) {
        if (PatchDispatcher.getPatch(4588, 11) != null) {
            PatchDispatcher.getPatch(4588, 11).dispatch(11, new Object[]{response}, this);
            return;
        }
        // The adapter mode is the scene type. The listener ignores its type argument: any item
        // action logs an event and requests a replacement list for that item's hotel.
        adapter = new HotelRecommendAdapter(context);
        adapter.setMode(sceneType);
        adapter.setActionListener(new HotelRecommendAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(int position, int type) {
                if (PatchDispatcher.getPatch(4593, 1) != null) {
                    PatchDispatcher.getPatch(4593, 1).dispatch(1,
                            new Object[]{new Integer(position), new Integer(type)}, this);
                    return;
                }
                trackEvent("JD_norecommend", "JDD_norecommend");
                loadReplacement((HotelModel) adapter.getItem(position));
            }
        });
        adapter.setData(response.getHotelList());
    }

    private void openHotelDetail(HotelModel targetHotel) {
        if (PatchDispatcher.getPatch(4588, 12) != null) {
            PatchDispatcher.getPatch(4588, 12).dispatch(12, new Object[]{targetHotel}, this);
            return;
        }
        // Passes the bound query model together with the location details parsed from the
        // arguments.
        HotelNavigator.startHotelDetail(context, queryModel, targetHotel, null,
                positionRemark, positionRemarkType, geoList);
    }

    private void refreshAdapter(HotelRecommendUserResponseModel response) {
        if (PatchDispatcher.getPatch(4588, 13) != null) {
            PatchDispatcher.getPatch(4588, 13).dispatch(13, new Object[]{response}, this);
            return;
        }
            // Does nothing until renderRecommend has created the adapter.
            if (adapter != null) {
                adapter.setData(response.getHotelList());
                adapter.notifyDataSetChanged();
            }
    }

    private void showLoading(boolean loading) {
        if (PatchDispatcher.getPatch(4588, 14) != null) {
            PatchDispatcher.getPatch(4588, 14).dispatch(14,
                    new Object[]{loading ? (byte) 1 : (byte) 0}, this);
            return;
        }
        // Both views are toggled together: loading shows the progress view and hides the replace
        // label, and finishing does the reverse. Without a root view, nothing changes.
        if (rootView != null) {
            AppViewUtil.setVisibility(rootView, R.id.progress,
                    loading ? View.VISIBLE : View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.tv_recommend_user_replace,
                    loading ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Maps a 1-based index into 1..total and also stores it in pageIndex. For example, index 5
     * with total 3 gives (5-1)%3+1 = 2, and index 7 gives 1. A total of 0 returns the index
     * unchanged and leaves pageIndex alone.
     */
    private int wrapPageIndex(int index, int total) {
        if (PatchDispatcher.getPatch(4588, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(4588, 15).dispatch(15,
                    new Object[]{new Integer(index), new Integer(total)}, this)).intValue();
        }
        if (total != 0) {
            int safePageIndex = (index - FIRST_PAGE) % total;
            pageIndex = safePageIndex + FIRST_PAGE;
            return pageIndex;
        } else {
            return index;
        }
    }

    private void applySceneDefaults(int sceneType) {
        if (PatchDispatcher.getPatch(4588, 16) != null) {
            PatchDispatcher.getPatch(4588, 16).dispatch(16, new Object[]{new Integer(sceneType)}, this);
            return;
        }
        // Unknown scene types keep the field defaults of page 1 and size 10. For the home scene,
        // the start page is whatever is stored under the shared preference key, defaulting to 1.
        switch (sceneType) {
            case TYPE_HOME:
                pageSize = ZTConfig.getInt("hotel_home_recommend_page_size", 10);
                pageIndex = SharedPreferencesHelper.getInt("hotel_recommend_page_index", 1);
                break;
            case TYPE_DETAIL:
                pageIndex = FIRST_PAGE;
                pageSize = ZTConfig.getInt("hotel_detail_recommend_page_size", 6);
                break;
        }
    }

    private void updatePaging(HotelRecommendUserResponseModel response) {
        if (PatchDispatcher.getPatch(4588, 17) != null) {
            PatchDispatcher.getPatch(4588, 17).dispatch(17, new Object[]{response}, this);
            return;
        }
        // A null response leaves paging unchanged.
        if (response != null) {
            // The page count is the total count divided by the page size, rounded up: 25 results
            // at size 10 give 3 pages, and 30 also give 3. The index is then wrapped, so pageIndex
            // 5 with 3 pages becomes 2.
            totalPages = (int) Math.ceil((double) response.getTotalCount() / pageSize);
            pageIndex = wrapPageIndex(pageIndex, totalPages);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4588, 18) != null) {
            PatchDispatcher.getPatch(4588, 18).dispatch(18, new Object[]{v}, this);
            return;
        }
        // Only the replace label is handled, and any other view id is ignored.
        int id = v.getId();
        if (id == R.id.tv_recommend_user_replace) {
            trackEvent("JD_recommendagain", "JDD_recommendagain");
            loadNextPage();
        }
    }

    /**
     * The first event name is logged for the home scene and the second for the detail scene; other
     * scene types log nothing.
     */
    private void trackEvent(String fromHomeEvent, String fromDetailEvent) {
        if (PatchDispatcher.getPatch(4588, 19) != null) {
            PatchDispatcher.getPatch(4588, 19).dispatch(19,
                    new Object[]{fromHomeEvent, fromDetailEvent}, this);
            return;
        }
        switch (sceneType) {
            case TYPE_HOME:
                UmengShareUtil.addUmentEventWatch(context, fromHomeEvent);
                break;
            case TYPE_DETAIL:
                UmengShareUtil.addUmentEventWatch(context, fromDetailEvent);
                break;
        }
    }

    /**
     * Outcomes of the three request paths, each with a success, an error and an empty case; the
     * success methods receive the wrapped page index and the response.
     */
    public interface PagingCallback {

        void onFirstPage(int pageIndex, HotelRecommendUserResponseModel response);

        void onFirstPageError();

        void onFirstPageEmpty();

        void onNextPageLoaded(int pageIndex, HotelRecommendUserResponseModel response);

        void onNextPageError();

        void onNextPageEmpty();

        void onReplaced(int pageIndex, HotelRecommendUserResponseModel response);

        void onReplaceError();

        void onReplaceEmpty();
    }

    /**
     * By default, next-page and replacement success forward to onFirstPage, empty cases forward to
     * onFirstPageEmpty, and error cases go to onFirstPageError, which forwards to
     * onFirstPageEmpty. Both end points do nothing unless patched, so a subclass that overrides
     * just those two methods sees all nine outcomes.
     */
    public static class PagingCallbackAdapter implements PagingCallback {

        @Override
        public void onFirstPage(int pageIndex, HotelRecommendUserResponseModel response) {
            // There is no return after the dispatch here, but nothing follows it, so the patched
            // and unpatched paths still do the same.
            if (PatchDispatcher.getPatch(4594, 1) != null) {
                PatchDispatcher.getPatch(4594, 1).dispatch(1,
                        new Object[]{new Integer(pageIndex), response}, this);
            }
        }

        @Override
        public void onFirstPageError() {
            if (PatchDispatcher.getPatch(4594, 2) != null) {
                PatchDispatcher.getPatch(4594, 2).dispatch(2, new Object[0], this);
                return;
            }
            onFirstPageEmpty();
        }

        @Override
        public void onFirstPageEmpty() {
            if (PatchDispatcher.getPatch(4594, 3) != null) {
                PatchDispatcher.getPatch(4594, 3).dispatch(3, new Object[0], this);
            }
        }

        @Override
        public void onNextPageLoaded(int pageIndex, HotelRecommendUserResponseModel response) {
            if (PatchDispatcher.getPatch(4594, 4) != null) {
                PatchDispatcher.getPatch(4594, 4).dispatch(4,
                        new Object[]{new Integer(pageIndex), response}, this);
                return;
            }
            onFirstPage(pageIndex, response);
        }

        @Override
        public void onNextPageError() {
            if (PatchDispatcher.getPatch(4594, 5) != null) {
                PatchDispatcher.getPatch(4594, 5).dispatch(5, new Object[0], this);
                return;
            }
            onFirstPageError();
        }

        @Override
        public void onNextPageEmpty() {
            if (PatchDispatcher.getPatch(4594, 6) != null) {
                PatchDispatcher.getPatch(4594, 6).dispatch(6, new Object[0], this);
                return;
            }
            onFirstPageEmpty();
        }

        @Override
        public void onReplaced(int pageIndex, HotelRecommendUserResponseModel response) {
            if (PatchDispatcher.getPatch(4594, 7) != null) {
                PatchDispatcher.getPatch(4594, 7).dispatch(7,
                        new Object[]{new Integer(pageIndex), response}, this);
                return;
            }
            onFirstPage(pageIndex, response);
        }

        @Override
        public void onReplaceError() {
            if (PatchDispatcher.getPatch(4594, 8) != null) {
                PatchDispatcher.getPatch(4594, 8).dispatch(8, new Object[0], this);
                return;
            }
            onFirstPageError();
        }

        @Override
        public void onReplaceEmpty() {
            if (PatchDispatcher.getPatch(4594, 9) != null) {
                PatchDispatcher.getPatch(4594, 9).dispatch(9, new Object[0], this);
                return;
            }
            onFirstPageEmpty();
        }
    }
}
