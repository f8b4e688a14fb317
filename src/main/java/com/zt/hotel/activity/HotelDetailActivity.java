/*
 * Shows one hotel's detail page as a single ExpandableListView. A MultiSectionAdapter stacks many
 * section adapters: pictures, member rights, dates, load state, filter bar, filter tips, rooms,
 * facilities, comments, Q&A, policy, price trend and recommendations. onCreate reads the hotel and
 * the search query from intent extras, builds the sections, and then starts independent HotelJsApi
 * requests; each callback fills one section and refreshes the merged adapter. The shared
 * queryModel dates and the shared filterItems selection drive the room list. Scrolling fades
 * between two title bars, shows a bottom bar, and pins a floating copy of the filter bar. Date,
 * filter, login and update events reload the room list.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.HotelDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelDetailTitleAdapterInfoB;
import com.zt.hotel.adapter.PriceTrendAdapter;
import com.zt.hotel.adapter.MultiSectionAdapter;
import com.zt.hotel.adapter.AskReplyAdapter;
import com.zt.hotel.adapter.HotelBestCommentDelegate;
import com.zt.hotel.adapter.HotelDetailFacilityAdapter;
import com.zt.hotel.adapter.HotelFilterAdapter2;
import com.zt.hotel.adapter.HotelFilterTipAdapter;
import com.zt.hotel.adapter.HotelLoadingAdapter;
import com.zt.hotel.adapter.HotelMemberRightAdapter;
import com.zt.hotel.adapter.HotelPolicyAdapter;
import com.zt.hotel.adapter.RecommendUserHotelAdapter;
import com.zt.hotel.adapter.RoomListAdapter;
import com.zt.hotel.adapter.HotelDetailTimeAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.dialog.BubbleToast;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.helper.HotelRecommendHelper;
import com.zt.hotel.model.GeoItemModel;
import com.zt.hotel.model.HotelAskReplyListModel;
import com.zt.hotel.model.HotelCommentGroupRequest;
import com.zt.hotel.model.HotelCommentGroupResultModel;
import com.zt.hotel.model.HotelDetailModel;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelPriceTrendModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelRecommendUserResponseModel;
import com.zt.hotel.model.HotelRoomDetailItemModel;
import com.zt.hotel.model.HotelRoomModel;
import com.zt.hotel.model.HotelRoomPictureGroup;
import com.zt.hotel.uc.HotelTopFilterBarView;
import com.zt.hotel.util.HotelUtils;
import com.zt.hotel.util.HotelDetailScrollListener;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Registered with the router under this path, so the page can be opened by route string as well as
 * by class.
 */
@Route(path = "/hotel/hotelDetail")
public class HotelDetailActivity extends ZTBaseActivity {
    /**
     * Current room-filter selection. The field is final, so every change clears and refills this
     * one list and then hands it to the filter bar, the tip list and the room list again.
     */
    private final List<HotelFilterItemModel> filterItems = new ArrayList<>();
    /**
     * Comes from the "hotel" extra. initViews, loadRoomPictures, loadAskReplies and shareHotel
     * dereference it without a null check, so the intent must carry it.
     */
    private HotelModel hotelModel;
    /**
     * Stays null until loadHotelDetail succeeds; until then room booking clicks and favorite
     * toggles return early.
     */
    private HotelDetailModel detailModel;
    private HotelRoomModel roomModel;
    /**
     * Holds the check-in, display check-in and check-out dates. The calendar updates it in place,
     * and it is sent with every detail, room, price-trend and recommendation request.
     */
    private HotelQueryModel queryModel;
    /**
     * posRemark, remarkType and geoList only pass through: to the detail request and to any
     * recommended hotel opened from this page.
     */
    private String posRemark;
    private int remarkType;
    private ArrayList<GeoItemModel> geoList;
    /**
     * Each added section contributes groups to one list; the order of addSection calls in
     * initViews fixes their on-screen order and every getSectionOffset result.
     */
    private MultiSectionAdapter mergeAdapter = new MultiSectionAdapter();
    private ExpandableListView hotelListView;

    private HotelDetailTitleAdapterInfoB titleAdapter;//图片
    private HotelMemberRightAdapter memberRightAdapter;//会员权益
    private HotelDetailFacilityAdapter hotelDateAdapter;//入住、离店日期
    private HotelLoadingAdapter roomStatusAdapter;//初始加载失败重试
    private HotelFilterAdapter2 filterBarAdapter;//条件筛选
    private HotelFilterTipAdapter filterAdapter;//条件筛选已选列表
    private RoomListAdapter roomListAdapter;//房型列表
    private RecommendUserHotelAdapter recommendAdapter;//个性化推荐
    private HotelPolicyAdapter policyAdapter;//店铺政策
    private HotelBestCommentDelegate commentAdapter;//好评列表
    /**
     * Filled only when a price-trend response has a non-empty price list; otherwise the section
     * keeps no data.
     */
    private PriceTrendAdapter priceTrendAdapter;
    /**
     * Question-and-answer section; it gets the hotel id alongside the reply list.
     */
    private AskReplyAdapter askReplyAdapter;

    private TextView callTextView;
    private View cellLine;
    /**
     * Created lazily on the first tap of the online-service button and then reused.
     */
    private Dialog onlineDialog;
    private PopupWindow favTipPopup;
    private HotelRecommendHelper recommendHelper;
    /**
     * Set by the update events and by a successful login; onResume consumes it to reload the room
     * list exactly once.
     */
    private boolean needRefresh = false;
    /**
     * Copy of the last tapped room, kept so the booking can continue after the login screen
     * returns.
     */
    private HotelRoomDetailItemModel pendingRoomItem;
    private FrameLayout favLayout;
    private HotelDetailTimeAdapter roomDateAdapter;//房型已选日期
    /**
     * Default of 12 is replaced in initViews by the px_12 dimension in pixels; used as the upward
     * pull when the bottom bar scrolls to the date row.
     */
    private int roomCellPaddingPx = 12;

    private Animation bottomInAnim;
    private Animation bottomOutAnim;
    private LinearLayout bottomLayout;
    private LinearLayout bottomContainer;
    private TextView lastBookText;
    private TextView priceTrendText;
    /**
     * Bottom-bar texts; an empty string hides that line. lastBookingText comes from the hotel
     * model, reminderText from the room response.
     */
    private String lastBookingText = "";
    private String reminderText = "";
    private Handler handler = new Handler();
    /**
     * showTipOnResume remembers a favorite tip that came due while paused; resumed tracks whether
     * the page is in the foreground.
     */
    private boolean showTipOnResume;
    private boolean resumed = true;
    private LinearLayout filterBarContainer;//浮动条件筛选
    /**
     * Height of the pinned filter bar, added as an extra offset when scrolling a group under the
     * title and when deciding when to unpin.
     */
    private int filterBarHeight = 0;
    private RelativeLayout originalTitleLayout;//详情页原始标题栏
    private RelativeLayout gradientTitleLayout;//详情页浮动标题栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_b);
        setStatusBarForImageView(0, null);
        // Must run before initViews, which binds hotelModel and queryModel into the adapters.
        readIntentExtras();
        initViews();
        // These loads run concurrently and each callback fills only its own section, so the order
        // in which they finish does not matter.
        loadRoomPictures();
        loadHotelDetail();
        loadRoomList();
        getRecommendHotelList();
        loadCommentSummary();
        loadPriceTrend();
        loadAskReplies();
        logPageTrace();
        registerEventCenter();
        addUmentEventWatch("JDD");
    }

    /**
     * After 5000 ms shows the favorite tip if the page is resumed; otherwise sets showTipOnResume
     * so onResume shows it instead.
     */
    private void scheduleFavTip() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    showFavTip();
                } else {
                    showTipOnResume = true;
                }
            }
        }, 5000);
    }

    /**
     * When scriptData is non-empty, its "query" and "hotel" JSON objects are converted to beans
     * and written into the bundle first, so they take precedence over extras with the same keys.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (scriptData != null && scriptData.length() > 0) {
                if (scriptData.has("query")) {
                    bundle.putSerializable("query", (HotelQueryModel) JsonTools.getBean(scriptData.optJSONObject("query").toString(), HotelQueryModel.class));
                }
                if (scriptData.has("hotel")) {
                    bundle.putSerializable("hotel", (HotelModel) JsonTools.getBean(scriptData.optJSONObject("hotel").toString(), HotelModel.class));
                }
            }

            hotelModel = (HotelModel) bundle.getSerializable("hotel");
            if (hotelModel != null) {
                // Starts the bottom bar's last-booking line from the hotel passed in.
                lastBookingText = hotelModel.getLastBookingOrder();
            }
            queryModel = (HotelQueryModel) bundle.getSerializable("query");
            posRemark = bundle.getString("posrem");
            // Raw list from the extras; its elements are added as HotelFilterItemModel, the
            // initial selection.
            List filter = (List) bundle.getSerializable("filter");
            if (filter != null) {
                filterItems.addAll(filter);
            }
            // Defaults to 0 when the extra is absent.
            remarkType = bundle.getInt("positionRemarkType", 0);
            geoList = (ArrayList<GeoItemModel>) bundle.getSerializable("geoList");
        }
    }

    /**
     * Anchors the bubble at the fav button's horizontal center and at its height. For example,
     * x=600, width=80 and height=90 give dx=640 and dy=90; the width is halved in integer math, so
     * a width of 81 adds 40.
     */
    private void showFavTip() {
        float x = favLayout.getX();
        float dx = x + (favLayout.getWidth() / 2);
        float dy = favLayout.getHeight();
        favTipPopup = BubbleToast.show(this, (FrameLayout) findViewById(R.id.content_view), "喜欢可以收藏哦～", dx, dy);
        // Static flag that loadHotelDetail checks, so once shown the tip is not scheduled again by
        // later detail loads.
        HotelConstants.beforeSixEnabled = true;
        showTipOnResume = false;

        // The tip closes itself after 3000 ms; onDestroy removes this callback if the page goes
        // away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (favTipPopup != null) {
                    favTipPopup.dismiss();
                }
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload triggered by an update event or login while the page was in the background; the
        // flag is cleared first so the reload happens once.
        if (needRefresh) {
            needRefresh = false;
            loadRoomList();
        }
        resumed = true;
        if (resumed && showTipOnResume) {
            showFavTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A favorite-tip timer firing while paused sees this and defers the tip to onResume.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending runnable (tip show and tip dismiss), so none runs
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (favTipPopup != null) {
            favTipPopup.dismiss();
        }
        // Uses the same two strings passed to register in registerEventCenter.
        CtripEventCenter.getInstance().unregister("UPDATE_HOTEL_DETAIL", "UPDATE_HOTEL_DETAIL");
    }

    private void initViews() {
        // Converts the px_12 dimension to pixels once, for the bottom-bar scroll offset.
        roomCellPaddingPx = getResources().getDimensionPixelSize(R.dimen.px_12);
        // Back, favorite, share and online buttons all route to this activity's onClick.
        AppViewUtil.setClickListener(this, R.id.hotel_detail_back_layout, this);
        AppViewUtil.setClickListener(this, R.id.hotel_detail_fav, this);
        AppViewUtil.setClickListener(this, R.id.hotel_detail_share, this);
        AppViewUtil.setClickListener(this, R.id.hotel_detail_online, this);
        hotelListView = findViewById(R.id.hotel_detail_expandable_list_view);
        //创建适配器
        titleAdapter = new HotelDetailTitleAdapterInfoB(this);
        memberRightAdapter = new HotelMemberRightAdapter(this);
        roomDateAdapter = new HotelDetailTimeAdapter(this);
        roomStatusAdapter = new HotelLoadingAdapter(this);
        filterBarAdapter = new HotelFilterAdapter2(this);
        roomListAdapter = new RoomListAdapter(this);
        filterAdapter = new HotelFilterTipAdapter(this);
        policyAdapter = new HotelPolicyAdapter(this);
        recommendAdapter = new RecommendUserHotelAdapter(this);
        priceTrendAdapter = new PriceTrendAdapter(this);
        commentAdapter = new HotelBestCommentDelegate(this);
        askReplyAdapter = new AskReplyAdapter(this);
        hotelDateAdapter = new HotelDetailFacilityAdapter(this);
        //绑定数据
        titleAdapter.bindHotelModel(hotelModel);
        // The date rows show the display check-in date, which keeps the user's pick even when
        // onDatesSelected clamps the query's check-in date to today.
        hotelDateAdapter.setCheckInDate(queryModel.getDisPlayCheckInDate());
        hotelDateAdapter.setCheckOutDate(queryModel.getCheckOutDate());
        roomDateAdapter.setStartDate(queryModel.getDisPlayCheckInDate());
        roomDateAdapter.setEndDate(queryModel.getCheckOutDate());

        // Calendar taps inside the room-date section are reported to this activity's onClick.
        roomDateAdapter.setCalendarClickListener(this);

        roomListAdapter.setExpandableListView(hotelListView);
        // Book taps on room rows go to roomClickListener, which reads the room from the tapped
        // view's tag.
        roomListAdapter.setOnBookClickListener(roomClickListener);
        roomListAdapter.setExpandableAdapter(mergeAdapter);
        //设置初始化监听
        roomStatusAdapter.setRetryListener(retryClickListener);
        //设置条件筛选列表
        filterBarAdapter.addFilterListener(filterBarListener);
        filterAdapter.setRemoveListener(filterRemoveListener);
        // The tip list gets the room list adapter as its summary source.
        filterAdapter.setSummary(roomListAdapter);
        //添加适配器
        mergeAdapter.addSection(titleAdapter);
        mergeAdapter.addSection(memberRightAdapter);
        mergeAdapter.addSection(roomDateAdapter);
        mergeAdapter.addSection(roomStatusAdapter);
        mergeAdapter.addSection(filterBarAdapter);
        mergeAdapter.addSection(filterAdapter);
        mergeAdapter.addSection(roomListAdapter);
        mergeAdapter.addSection(hotelDateAdapter);
        mergeAdapter.addSection(commentAdapter);
        mergeAdapter.addSection(askReplyAdapter);
        mergeAdapter.addSection(policyAdapter);
        mergeAdapter.addSection(priceTrendAdapter);
        mergeAdapter.addSection(recommendAdapter);

        hotelListView.setAdapter(mergeAdapter);
        //设置标题
        AppViewUtil.setText(this, R.id.txt_tab_hotel_name, hotelModel.getName());
        // The wrapper computes title alpha and forwards scroll events to scrollListener.
        hotelListView.setOnScrollListener(new HotelDetailScrollListener(this, scrollListener));//设置滚动监听
        // Expanding any group pins the filter bar and scrolls that group under the title.
        hotelListView.setOnGroupExpandListener(groupExpandListener);

        bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_out);
        bottomLayout = findViewById(R.id.lay_bottom);
        // Tapping the bottom bar jumps to the room-date section (see onClick).
        bottomLayout.setOnClickListener(this);
        bottomContainer = findViewById(R.id.lay_bottom_container);
        lastBookText = findViewById(R.id.txt_bottom_last_book);
        priceTrendText = findViewById(R.id.txt_bottom_price_trend);

        favLayout = findViewById(R.id.hotel_detail_fav);
        filterBarContainer = findViewById(R.id.ll_filter_bar_container);

        gradientTitleLayout = findViewById(R.id.rlay_gradient_title);
        originalTitleLayout = findViewById(R.id.rlay_original_title);
    }

    /**
     * Animates in only when the bar is hidden and no animation is still running, so repeated
     * scroll callbacks do not restart it mid-flight.
     */
    private void showBottomBar() {
        if (bottomLayout != null && !bottomLayout.isShown()
                && (bottomLayout.getAnimation() == null || bottomLayout.getAnimation().hasEnded())) {
            bottomLayout.startAnimation(bottomInAnim);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showBottomBar: slides out only when the bar is visible and idle.
     */
    private void hideBottomBar() {
        if (bottomLayout != null && bottomLayout.isShown()
                && (bottomLayout.getAnimation() == null || bottomLayout.getAnimation().hasEnded())) {
            bottomLayout.startAnimation(bottomOutAnim);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole container when both texts are empty. Otherwise each line shows only if
     * non-empty. For example, an empty last-booking text with a reminder shows the container with
     * only the price line.
     */
    private void updateBottomPriceInfo() {
        if (!TextUtils.isEmpty(lastBookingText) || !TextUtils.isEmpty(reminderText)) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(lastBookingText)) {
            lastBookText.setVisibility(View.VISIBLE);
            lastBookText.setText(lastBookingText);
        } else {
            lastBookText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reminderText)) {
            priceTrendText.setVisibility(View.VISIBLE);
            priceTrendText.setText(reminderText);
        } else {
            priceTrendText.setVisibility(View.GONE);
        }
    }

    //更新浮动筛选选栏
    private void updateFloatingFilterBar(int visiblePosition) {
        if (filterBarContainer == null) {
            return;
        }
        if (getFlatPosition(mergeAdapter.getSectionOffset(filterBarAdapter)) >= visiblePosition) {
            // The child index is the flat position minus the first visible position, because
            // getChildAt counts only on-screen rows.
            View view = hotelListView.getChildAt(getFlatPosition(mergeAdapter.getSectionOffset(filterBarAdapter)) - visiblePosition);
            if (view != null && view.getTop() < gradientTitleLayout.getHeight()) {
                // Adds only when the container is empty, so scroll callbacks do not stack
                // duplicate bars.
                if (filterBarContainer.getChildAt(0) == null) {
                    filterBarContainer.addView(filterBarAdapter.getGroupView2(0, 0, false, null, null));
                }
            } else {
                filterBarContainer.removeAllViews();
            }
        } else if (getFlatPosition(mergeAdapter.getSectionOffset(hotelDateAdapter)) >= visiblePosition) {
            View view = hotelListView.getChildAt(getFlatPosition(mergeAdapter.getSectionOffset(hotelDateAdapter)) - visiblePosition);
            // A null view, meaning the row is not laid out yet, leaves the container as it is.
            if (view != null) {
                if (view.getTop() > gradientTitleLayout.getHeight() + filterBarHeight) {
                    if (filterBarContainer.getChildAt(0) == null) {
                        filterBarContainer.addView(filterBarAdapter.getGroupView2(0, 0, false, null, null));
                    }
                } else {
                    filterBarContainer.removeAllViews();
                }
            }
        } else {
            // Both the filter bar and the facility section are above the first visible row, so
            // rooms are off screen and nothing is pinned.
            filterBarContainer.removeAllViews();
        }
        if (filterBarContainer.getChildAt(0) != null) {
            // Records the pinned bar's real height for the unpin threshold and ScrollRunnable's
            // offset.
            filterBarHeight = filterBarContainer.getHeight();
        }
    }

    /**
     * Converts a group index to a flat list position, which also counts the expanded child rows of
     * earlier groups.
     */
    private int getFlatPosition(int sectionPosition) {
        long id = ExpandableListView.getPackedPositionForGroup(sectionPosition);
        return (int) hotelListView.getFlatListPosition(id);
    }

    /**
     * Keeps only selected filters that the new response still offers, in the order of
     * targetFilter, matching by equals. For example, a selection of [A,B] with new filters [B,C]
     * becomes [B]. The copy is needed because filterItems is cleared before the loop.
     */
    private void retainFilterItems(List<HotelFilterItemModel> targetFilter) {
        List<HotelFilterItemModel> originFilter = new ArrayList<>();
        originFilter.addAll(filterItems);
        filterItems.clear();
        for (HotelFilterItemModel item : targetFilter) {
            if (originFilter.contains(item)) {
                filterItems.add(item);
            }
        }
    }

    /**
     * Skipped without a hotel. Errors are ignored, so the price-trend section simply stays empty.
     */
    private void loadPriceTrend() {
        if (hotelModel == null) {
            return;
        }
        HotelJsApi.getInstance().getPriceTrend(hotelModel, queryModel, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handlePriceTrend((HotelPriceTrendModel) bResult);
            }

            @Override
            public void onError(TZError error) {
            }

            void handlePriceTrend(HotelPriceTrendModel model) {
                if (model == null || PubFun.isEmpty(model.getHotelPriceList())) {
                    return;
                }

                priceTrendAdapter.setData(model);
                mergeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Skipped without a hotel; errors leave the comment section empty.
     */
    private void loadCommentSummary() {
        if (hotelModel == null) {
            return;
        }

        HotelJsApi.getInstance().getCommentGroup(buildCommentRequest(), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handleCommentSummary((HotelCommentGroupResultModel) bResult);
            }

            @Override
            public void onError(TZError error) {
            }

            void handleCommentSummary(HotelCommentGroupResultModel model) {
                if (model == null) return;

                // Attaches the current hotel to the result before handing it to the comment
                // section.
                model.setHotelModel(hotelModel);
                // The ratio line is shown only for a non-empty ratio other than "0"; for example,
                // "85" gives "高于85%同类酒店" on the title section.
                if (model.getHotelCommentStaticInfo() != null
                        && !TextUtils.isEmpty(model.getHotelCommentStaticInfo().getRecommendRatio())
                        && !"0".equals(model.getHotelCommentStaticInfo().getRecommendRatio())) {
                    String rate = "高于" + model.getHotelCommentStaticInfo().getRecommendRatio() + "%同类酒店";
                    titleAdapter.setReceivedText(rate);
                }
                commentAdapter.setData(model);
                mergeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The request carries only the hotel id.
     */
    private HotelCommentGroupRequest buildCommentRequest() {
        HotelCommentGroupRequest request = new HotelCommentGroupRequest();
        request.setHotelId(hotelModel.getHotelId());
        return request;
    }

    private void loadHotelDetail() {
        HotelJsApi.getInstance().getHotelDetail(hotelModel, queryModel, posRemark, remarkType, geoList, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handleDetail((HotelDetailModel) bResult);
            }

            @Override
            public void onError(TZError error) {
            }

            void handleDetail(HotelDetailModel model) {
                detailModel = model;
                if (detailModel != null) {
                    titleAdapter.setData(detailModel);
                    hotelDateAdapter.setData(detailModel);
                    policyAdapter.setData(detailModel.getPolicyList());
                    // Copies the comment count back onto hotelModel, which is passed along when
                    // booking or sharing.
                    hotelModel.setCommentNum(detailModel.getCommentNum());
                    if (detailModel.getCommentNum() > 0) {
                        String title = "点评(" + detailModel.getCommentNum() + "条)";
                        // Counts above 10000 are capped in the text. For example, 10001 gives
                        // "点评(9999+条)" while exactly 10000 stays "点评(10000条)"; the span makes
                        // everything from index 2 on 10 dip.
                        if (detailModel.getCommentNum() > 10000) {
                            title = "点评(9999+条)";
                        }
                        SpannableString stringSpan = new SpannableString(title);
                        stringSpan.setSpan(new AbsoluteSizeSpan(10, true), 2, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    mergeAdapter.notifyDataSetChanged();
                    // The favorite flag is known only now, so both title icons are set here.
                    refreshFavIcon();

                    // The tip is scheduled only if no tip has been shown yet and the hotel is not
                    // already a favorite.
                    if (!HotelConstants.beforeSixEnabled && !detailModel.isFavoriteFlag()) {
                        scheduleFavTip();
                    }
                }
            }
        });
    }

    /**
     * Also called from onResume, the retry button, date changes and the UPDATE_LIST event. Failure
     * turns on the retry state; success fills rooms, filters and member rights.
     */
    private void loadRoomList() {
        HotelJsApi.getInstance().getRoomPrice(hotelModel, queryModel, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handleRoomModel((HotelRoomModel) bResult);
            }

            @Override
            public void onError(TZError error) {
                roomStatusAdapter.setShowError(true);
                mergeAdapter.notifyDataSetChanged();
            }

            void handleRoomModel(HotelRoomModel model) {
                roomModel = model;
                if (roomModel != null) {
                    // Feeds the bottom bar's price line; applied on the next scroll past the sixth
                    // row.
                    reminderText = model.getReminder();
                    roomListAdapter.setData(roomModel);
                    // Must run before the adapters are given filterItems, so that selections no
                    // longer offered are dropped first.
                    retainFilterItems(roomModel.getRoomFilters());
                    //设置筛选列表内容
                    filterBarAdapter.setData(roomModel.getRoomFilters());
                    roomListAdapter.setFilterList(filterItems);
                    memberRightAdapter.setData(roomModel.getMemberRightInfo());

                    filterAdapter.setData(filterItems);
                    filterBarAdapter.setData(filterItems);
                    roomStatusAdapter.setShowLoading(false);

                } else {
                    // A null response shows the same error state as a failed request.
                    roomStatusAdapter.setShowError(true);
                }

                mergeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadRoomPictures() {
        // Errors are ignored, and a null group is skipped, leaving the title section without
        // pictures.
        HotelJsApi.getInstance().getPicList(hotelModel.getHotelId(), hotelModel.getCityId(), 0, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handlePictures((HotelRoomPictureGroup) bResult);
            }

            @Override
            public void onError(TZError error) {
            }

            void handlePictures(HotelRoomPictureGroup group) {
                if (group == null) return;
                titleAdapter.setPictureGroup(group);
                mergeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the hotel list of the first page is used; recommendType is ignored here.
     */
    private void onRecommendLoaded(int recommendType, HotelRecommendUserResponseModel responseModel) {
        recommendAdapter.setData(responseModel.getHotelList());
        mergeAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the helper if needed, hooks the first-page result to the recommendation section,
     * gives the section the helper, then starts loading.
     */
    public void getRecommendHotelList() {
        ensureRecommendHelper();
        recommendHelper.bindData(null, queryModel, hotelModel, new HotelRecommendHelper.PagingCallbackAdapter() {
            @Override
            public void onFirstPage(int recommendType, HotelRecommendUserResponseModel responseModel) {
                super.onFirstPage(recommendType, responseModel);
                onRecommendLoaded(recommendType, responseModel);
            }

        });
        recommendAdapter.setHelper(recommendHelper);
        recommendHelper.loadData(true);
    }

    private void ensureRecommendHelper() {
        if (recommendHelper == null) {
            // Built with the activity's intent extras and the type value 2.
            recommendHelper = new HotelRecommendHelper(HotelDetailActivity.this, 2, getIntent().getExtras());
        }
    }

    /**
     * Reads the room from the tapped view's tag. The click is ignored until the hotel detail has
     * loaded or when the tag is not a room item.
     */
    private View.OnClickListener roomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object roomDetailItemModelObject = v.getTag(538382873);
            if (detailModel == null || roomDetailItemModelObject == null || !(roomDetailItemModelObject instanceof HotelRoomDetailItemModel)) {
                return;
            }
            HotelRoomDetailItemModel roomDetailItemModel = (HotelRoomDetailItemModel) roomDetailItemModelObject;
            // Works on a clone, so the activity-type reset below applies to the copy rather than
            // to the item shown in the list.
            pendingRoomItem = (HotelRoomDetailItemModel) roomDetailItemModel.clone();
            markActivityType(v, pendingRoomItem);
            // A user who is not logged in is sent to log in. When a result comes back OK with
            // request code LOGIN_TY_REQUEST_CODE, onActivityResult books pendingRoomItem.
            if (LoginManager.safeGetUserModel() != null) {
                toHotelOrderInputActivity(pendingRoomItem);
            } else {
                BaseActivityHelper.switchToLoginTyActivity(HotelDetailActivity.this);
            }
            // Logged whether or not login is needed. Pay type 1 logs a book or recommended-room
            // event depending on the excitation tag; any other pay type logs a third event.
            if (pendingRoomItem.getPayType() == 1) {
                if (TextUtils.isEmpty(pendingRoomItem.getExcitationTag())) {
                    addUmentEventWatch("JDD_book");
                } else {
                    addUmentEventWatch("JDD_recomroom");
                }
            } else {
                addUmentEventWatch("JDD_daodianfuyuding");

            }
        }
    };

    private void loadAskReplies() {
        HotelJsApi.getInstance().getAskReplyList(hotelModel.getHotelId(), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bResult) {
                handleAskReplies((HotelAskReplyListModel) bResult);
            }

            @Override
            public void onError(TZError error) {
            }

            // Sets the hotel id only when hotelModel exists; a null result leaves the section
            // unchanged.
            void handleAskReplies(HotelAskReplyListModel result) {
                super.onSuccess(result);
                if (result != null) {
                    askReplyAdapter.setData(result);
                    if (hotelModel != null) {
                        askReplyAdapter.setHotelId(hotelModel.getHotelId());
                    }
                    mergeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Public hook that refreshes every section at once.
     */
    public void notifyDateSetChanged() {
        mergeAdapter.notifyDataSetChanged();
    }

    /**
     * Booking uses the current query dates and, when loaded, the hotel detail.
     */
    public void toHotelOrderInputActivity(HotelRoomDetailItemModel roomDetailItemModel) {
        HotelNavigator.openRoomBooking(this, roomDetailItemModel, queryModel, hotelModel, detailModel);
    }

    /**
     * Tags the shared queryModel with a recommend source before opening another hotel with the
     * same dates and position data; the change remains on this page's queryModel.
     */
    public void toHotelDetailActivity(HotelModel recommendHotelModel) {
        queryModel.setSource("JDD_recommend");
        HotelNavigator.startHotelDetail(this, queryModel, recommendHotelModel, null, posRemark, remarkType, geoList);
    }

    /**
     * Dispatches on view id; super.onClick runs after every branch.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.hotel_detail_back_layout == id) {
            addUmentEventWatch("JDD_return");
            finish();
        } else if (R.id.hotel_detail_item_title_calendar_layout == id) {
            showCalendarDialog();
            addUmentEventWatch("JDD_checkouttime");
        } else if (R.id.hotel_detail_fav == id) {
            addUmentEventWatch("JDD_shoucang");
            toggleFavorite();
        } else if (R.id.hotel_detail_online == id) {
            // The dialog is built on the first tap. Tapping again while it is showing closes it.
            if (onlineDialog == null) {
                createOnlineDialog();
            }
            if (onlineDialog.isShowing()) {
                onlineDialog.dismiss();
            } else {
                // The call row and its divider show only when the detail lists at least one phone
                // number.
                if (detailModel != null && detailModel.getHotelTelePhoneList() != null && detailModel.getHotelTelePhoneList().size() > 0) {
                    callTextView.setVisibility(View.VISIBLE);
                    if (cellLine != null) {
                        cellLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    callTextView.setVisibility(View.GONE);
                    cellLine.setVisibility(View.GONE);
                }
                onlineDialog.show();
            }
        } else if (R.id.txt_hotel_detail_call == id) {
            if (detailModel != null && detailModel.getHotelTelePhoneList() != null && detailModel.getHotelTelePhoneList().size() > 0) {
                // Dials only the first listed number, then closes the dialog.
                AppUtil.dialPhone(this, detailModel.getHotelTelePhoneList().get(0).getDisplayNo());
                onlineDialog.dismiss();
                addUmentEventWatch("JDD_hoteltel");
            }
        } else if (R.id.txt_hotel_detail_online == id) {
            // Empty strings are used when no hotel is set, so the chat URL is still built.
            String hotelId = "";
            String hotelName = "";
            if (hotelModel != null) {
                hotelId = hotelModel.getHotelId();
                hotelName = hotelModel.getName();
            }

            HotelNavigator.openWebPage(this, "在线咨询", HotelUtils.buildChatUrl(hotelId, hotelName));
            onlineDialog.dismiss();
            addUmentEventWatch("JDD_chat");
        } else if (R.id.hotel_detail_share == id) {
            addUmentEventWatch("JDD_share");
            shareHotel();
        } else if (R.id.lay_bottom == id) {
            if (hotelListView != null) {
                View titleLayout = findViewById(R.id.rlay_gradient_title);
                // Puts the room-date section just under the gradient title, pulled up by the cell
                // padding. For example, a title bottom of 200 with 36 px padding places its top at
                // 164.
                hotelListView.setSelectionFromTop(mergeAdapter.getSectionOffset(roomDateAdapter), titleLayout.getBottom() - roomCellPaddingPx);
                addUmentEventWatch("JDD_bottom_room");
            }
        }
        super.onClick(view);
    }

    private void toggleFavorite() {
        if (detailModel == null || hotelModel == null) {
            return;
        }
        // 1 asks to remove an existing favorite and 0 to add one.
        int operType = detailModel.isFavoriteFlag() ? 1 : 0;
        HotelJsApi.getInstance().operateUserHistory(hotelModel.getCityId() + "", hotelModel.getHotelId() + "",
                operType, 1, new ZTCallbackBase<Object>() {
                    @Override
                    public void onSuccess(Object bResult) {
                        super.onSuccess(bResult);
                        // The toast reads the old flag before the local flip. The flag changes
                        // only after the server call succeeds, so a failure leaves the icon as it
                        // was.
                        if (detailModel.isFavoriteFlag()) {
                            ToastView.showToast("已取消收藏", context);
                        } else {
                            ToastView.showToast("收藏成功", context);
                        }
                        detailModel.setFavoriteFlag(!detailModel.isFavoriteFlag());
                        refreshFavIcon();
                    }
                });
    }

    /**
     * Favorited shows the same selected icon on both title bars. Otherwise the original title gets
     * the no-background icon and the gradient title the black one.
     */
    private void refreshFavIcon() {
        ImageView originalFav = findViewById(R.id.img_original_fav);
        ImageView gradientFav = findViewById(R.id.img_gradient_fav);
        if (originalFav == null || detailModel == null) return;
        if (detailModel.isFavoriteFlag()) {
            originalFav.setImageResource(R.drawable.hotel_ic_fav_no_bg_select_1);
            gradientFav.setImageResource(R.drawable.hotel_ic_fav_no_bg_select_1);
        } else {
            originalFav.setImageResource(R.drawable.hotel_ic_fav_no_bg_1);
            gradientFav.setImageResource(R.drawable.hotel_ic_fav_black);
        }
    }

    /**
     * Opens a range calendar preset to the current stay and limited to HotelConstants.maxDays
     * nights; picking a range updates the query and reloads rooms.
     */
    private void showCalendarDialog() {
        CalendarDialog.Builder builder = new CalendarDialog.Builder(this);
        builder.setCalendarCellDecorator(new HotelDecorator());
        builder.create();
        CalendarPickerView calendar = builder.getCalendarView();
        List<Date> selDates = new ArrayList<>();
        Date startDate = DateUtil.StrToDate(queryModel.getDisPlayCheckInDate(), "yyyy-MM-dd");
        selDates.add(startDate);
        selDates.add(DateUtil.StrToDate(queryModel.getCheckOutDate(), "yyyy-MM-dd"));
        // "Today" comes from server time, rounded to the day; when the query's contrl is 4 it is
        // moved back one day.
        Date todayDate = DateUtil.roundDate(PubFun.getServerTime());
        if (queryModel.getContrl() == 4) {
            todayDate = DateUtil.getLastDay(todayDate);
        }
        // The calendar starts at whichever is earlier, check-in or today, so a current check-in in
        // the past still appears selected.
        startDate = startDate.compareTo(todayDate) < 0 ? startDate : todayDate;
        calendar.init(startDate, SelectionMode.RANGE)
                .setLimitIntervalInRange(HotelConstants.maxDays)
                .withSelectedDates(selDates)
                .setRangeSelectedToast("共%s晚");
        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> selectedDates) {
                if (selectedDates == null) return;
                // Broadcasts the new dates on the EventBus tag before this page updates its own
                // query and reloads rooms.
                EventBus.getDefault().post(selectedDates, "UPDATE_HOTEL_SELECTED_DATE");
                onDatesSelected(selectedDates.get(0), selectedDates.get(selectedDates.size() - 1));
                resetRoomFilters();
            }
        });
        builder.show();
        // Width is applied after show.
        builder.setALLWidth();
    }

    /**
     * Only marks the page for a room reload on the next resume instead of reloading at once.
     */
    @Subcriber(tag = "UPDATE_HOTEL_DETAIL")
    private void onHotelDetailUpdate(boolean needUpdate) {
        needRefresh = true;
    }

    private void registerEventCenter() {
        // Same effect as the EventBus subscriber above; onDestroy unregisters it with the same
        // strings.
        CtripEventCenter.getInstance().register("UPDATE_HOTEL_DETAIL", "UPDATE_HOTEL_DETAIL", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String tagName, JSONObject resultMap) {
                needRefresh = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the login screen is handled; other results pass straight
        // to super.
        if (Activity.RESULT_OK == resultCode) {
            if (BaseActivityHelper.LOGIN_TY_REQUEST_CODE == requestCode) {
                // Rooms are reloaded on resume, the pending room is booked right away, and the
                // result-list screen is told to update.
                needRefresh = true;
                if (pendingRoomItem != null) {
                    toHotelOrderInputActivity(pendingRoomItem);
                }
                EventBus.getDefault().post(true, "UPDATE_HOTEL_QUERY_RESULT_LIST");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null date leaves that side of the query unchanged. Then both date sections are refreshed
     * from the query.
     */
    private void onDatesSelected(Date startDate, Date endDate) {
        if (startDate != null) {
            String selCheckInDate = DateUtil.DateToStr(startDate, "yyyy-MM-dd");
            queryModel.setDisPlayCheckInDate(selCheckInDate);

            //入住日期不能早于今天
            Date todayDate = DateUtil.roundDate(PubFun.getServerTime());
            // The display date keeps the user's pick, but the query check-in date is clamped: a
            // pick of yesterday shows yesterday while checkInDate becomes today.
            if (startDate.compareTo(todayDate) < 0) {  //如果入住日期小于今天，则获取今天日期
                startDate = todayDate;
                selCheckInDate = DateUtil.DateToStr(startDate, "yyyy-MM-dd");
            }
            queryModel.setCheckInDate(selCheckInDate);
        }
        if (endDate != null) {

            String checkOutDate = DateUtil.DateToStr(endDate, "yyyy-MM-dd");
            queryModel.setCheckOutDate(checkOutDate);
        }
        hotelDateAdapter.setCheckInDate(queryModel.getDisPlayCheckInDate());
        hotelDateAdapter.setCheckOutDate(queryModel.getCheckOutDate());
        roomDateAdapter.setStartDate(queryModel.getDisPlayCheckInDate());
        roomDateAdapter.setEndDate(queryModel.getCheckOutDate());
    }

    /**
     * Shows loading, clears rooms and tips, then reloads. The selection in filterItems is kept and
     * pruned by retainFilterItems when the new rooms arrive.
     */
    private void resetRoomFilters() {
        roomStatusAdapter.setShowLoading(true);
        roomListAdapter.setData(null);
        filterAdapter.setData(null);
        mergeAdapter.notifyDataSetChanged();
        loadRoomList();
    }

    /**
     * Zeroes the room's activity type unless the view's tag holds Boolean true; a missing or
     * non-Boolean tag counts as no activity.
     */
    private void markActivityType(View view, HotelRoomDetailItemModel roomDetailItemModel) {
        boolean showActivityView = false;
        //根据view上的标记判断是否有活动，没有则不显示活动
        Object hasActivityObj = view.getTag(538382872);
        if (hasActivityObj != null && hasActivityObj instanceof Boolean) {
            showActivityView = (boolean) hasActivityObj;
        }
        if (!showActivityView) {
            roomDetailItemModel.setActivityType(0);
        }
    }

    @Override
    protected String zxGeneratePageId() {
        return "10320661159";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320661172";
    }

    /**
     * Logs the device token saved in shared preferences together with the hotel model. Any
     * exception while building or sending it is printed and ignored.
     */
    private void logPageTrace() {
        if (hotelModel == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            json.put("Sequence", hotelModel);
            logTrace("O_HOTEL_DETAIL", JsonTools.convertJson2Map2(json));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads rooms immediately, unlike UPDATE_HOTEL_DETAIL, which defers to onResume; the
     * position argument is ignored.
     */
    @Subcriber(tag = "UPDATE_LIST")
    private void onListUpdate(int pos) {
        loadRoomList();
    }

    private void shareHotel() {
        // A price of 0 is shared when the hotel has no price info.
        double price = hotelModel.getPriceInfo() == null ? 0 : hotelModel.getPriceInfo().getSalePrice();
        String url = "";
        // The image is the hotel's logo, else the detail's logo, else an empty string.
        if (!TextUtils.isEmpty(hotelModel.getLogo())) {
            url = hotelModel.getLogo();
        } else if (detailModel != null) {
            url = detailModel.getLogoUrl();
        }

        HotelJsApi.getInstance().shareHotel(ZTConfig.clientType.name(), hotelModel, queryModel, posRemark,
                PubFun.subZeroAndDot(price), url, new ZTCallbackBase<Object>());
    }

    /**
     * Inflates the contact layout into a fresh LinearLayout, keeps the call row and divider for
     * onClick to toggle, and routes both rows to this activity's onClick; the cancel button only
     * dismisses.
     */
    private void createOnlineDialog() {
        onlineDialog = null;
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(this).inflate(R.layout.layout_hotel_detail_online, layout);
        callTextView = layout.findViewById(R.id.txt_hotel_detail_call);
        callTextView.setOnClickListener(this);
        cellLine = layout.findViewById(R.id.cell_line);
        AppViewUtil.setClickListener(layout, R.id.txt_hotel_detail_online, this);

        onlineDialog = new CommonDialog.Builder(this).setTitle("联系客服").setPositive("取消").setContentView(layout).setPositiveColor(getResources().getColor(R.color.main_color)).setOnPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Scrolls to a group after expansion. position is a group index, converted to a flat position
     * only when run, so the flat position reflects the expansion.
     */
    public class ScrollRunnable implements Runnable {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Leaves the group just below the gradient title plus the pinned filter bar.
            hotelListView.smoothScrollToPositionFromTop(getFlatPosition(position), gradientTitleLayout.getBottom() + filterBarHeight);
        }
    }

    private ExpandableListView.OnGroupExpandListener groupExpandListener = new ExpandableListView.OnGroupExpandListener() {
        @Override
        public void onGroupExpand(int groupPosition) {
            // measure(0, 0) measures with both specs unspecified, giving the bar's natural height
            // before it is laid out. That height is stored so the scroll offset clears the pinned
            // bar.
            View view = filterBarAdapter.getGroupView2(0, 0, false, null, null);
            view.measure(0, 0);
            filterBarHeight = view.getMeasuredHeight();
            filterBarContainer.removeAllViews();
            filterBarContainer.addView(view);
            scrollRunnable.setPosition(groupPosition);
            // Posted rather than run directly, so the scroll happens after the list has laid out
            // the new child rows.
            hotelListView.post(scrollRunnable);

            // Forces the gradient title fully visible, since the list is about to scroll deep into
            // the page.
            originalTitleLayout.setAlpha(0);
            gradientTitleLayout.setAlpha(1);
        }
    };

    /**
     * One shared instance; each expansion overwrites its position before posting it.
     */
    public ScrollRunnable scrollRunnable = new ScrollRunnable();

    /**
     * Clears the error state and redraws before reloading, so the section leaves its error view
     * while the request is in flight.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            roomStatusAdapter.setShowError(false);
            mergeAdapter.notifyDataSetChanged();
            loadRoomList();
        }
    };


    private HotelDetailScrollListener.ScrollCallback scrollListener = new HotelDetailScrollListener.ScrollCallback() {
        @Override
        public void onAlphaChanged(float alpha) {
            // The two title bars cross-fade: the original gets alpha and the gradient gets 1 -
            // alpha. The status bar mode switches only at exactly 1 or 0.
            originalTitleLayout.setAlpha(alpha);
            gradientTitleLayout.setAlpha(1 - alpha);
            //透明度为1时，状态栏图标变暗，透明为0时，状态栏图标变亮
            if (alpha == 1) {
                StatusBarUtil.setDarkModeForImageView(HotelDetailActivity.this);
            } else if (alpha == 0) {
                StatusBarUtil.setLightModeForImageView(HotelDetailActivity.this);
            }
        }

        @Override
        public void onVisibilityChanged(int vis) {
        }

        @Override
        public void onScrolled(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

            // The bar shows once the first visible flat position is past 5 (for example, 6) and
            // refreshes its texts on every scroll while there; at 5 or below it hides.
            if (firstVisibleItem > 5) {
                showBottomBar();
                updateBottomPriceInfo();
            } else {
                hideBottomBar();
            }
            // Runs on every scroll so the pinned filter bar follows the list.
            updateFloatingFilterBar(firstVisibleItem);
        }
    };

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Logs the same return event as the back button before default back handling.
        addUmentEventWatch("JDD_return");
        return super.onKeyBack(keyCode, event);
    }

    /**
     * A null selection is ignored. Otherwise the selection is replaced, tips and rooms are
     * refreshed, and any pinned copy is removed, with the list jumping so the in-list filter bar
     * sits at the title's bottom.
     */
    private HotelTopFilterBarView.OnTopFilterListener filterBarListener = new HotelTopFilterBarView.OnTopFilterListener() {
        @Override
        public void onFilterChanged(List<HotelFilterItemModel> itemSels) {
            if (itemSels == null) {
                return;
            }
            filterItems.clear();
            filterItems.addAll(itemSels);
            if (filterAdapter != null) {
                filterAdapter.setData(filterItems);
            }
            if (roomListAdapter != null) {
                roomListAdapter.setFilterList(filterItems);
            }
            mergeAdapter.notifyDataSetChanged();
            if (hotelListView != null && filterBarContainer != null && filterBarContainer.getChildAt(0) != null) {
                filterBarContainer.removeAllViews();
                hotelListView.setSelectionFromTop(mergeAdapter.getSectionOffset(filterBarAdapter), gradientTitleLayout.getBottom());
            }
        }

        @Override
        public void onFilterItemClicked(View view, HotelFilterItemModel item) {
        }
    };
    private HotelFilterTipAdapter.OnTipRemoveListener filterRemoveListener = new HotelFilterTipAdapter.OnTipRemoveListener() {
        @Override
        public void onTipRemoved(View view, HotelFilterItemModel item) {
            // Does nothing unless the removed tip was actually in the selection, matched by
            // equals.
            if (!filterItems.remove(item)) {
                return;
            }
            if (filterBarAdapter != null) {
                filterBarAdapter.setData(filterItems);
            }
            if (roomListAdapter != null) {
                roomListAdapter.setFilterList(filterItems);
            }
            mergeAdapter.notifyDataSetChanged();
            // As with a filter change, a pinned bar is removed and the in-list bar is brought
            // under the title.
            if (hotelListView != null && filterBarContainer != null && filterBarContainer.getChildAt(0) != null) {
                filterBarContainer.removeAllViews();
                hotelListView.setSelectionFromTop(mergeAdapter.getSectionOffset(filterBarAdapter), gradientTitleLayout.getBottom());
            }
        }
    };

}
