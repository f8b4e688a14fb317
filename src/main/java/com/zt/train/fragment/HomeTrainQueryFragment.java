/*
 * Drives the train search home screen: it keeps the chosen departure and arrival stations in a
 * KeywordQuery and the travel day in a Calendar, fills both from saved preferences, fragment
 * arguments, picker results and history taps, and turns them into a TrainQuery when the search
 * button is pressed. onCreateView binds views and wires listeners, onActivityCreated loads
 * history, date, stations, the public notice and the advert, and onResume rechecks the date, posts
 * tab hints and decides whether to fetch travel recommendations. Recommendations render either as
 * a plain list or as a member list, chosen by a server AB value, and each item is built in one of
 * two styles chosen by ZTABHelper. EventBus tags let other screens defer or force a recommendation
 * reload and re-arm a one-shot guest gift bag fetch. The travel day is shared through the
 * selectTime preference, which refreshDate both reads and rewrites.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.advert.AdvertBannerPresenter;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.CommonApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.NotifyModel;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.model.Station;
import com.zt.base.model.VipRightContent;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.InitExtParams;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.TrainCitySelectTitleView;
import com.zt.base.widget.ZTHorizontalLabelView;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.train.R;
import com.zt.train.helper.SearchHistoryHelper;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.ABConfig;
import com.zt.train.model.TravelRecommend;
import com.zt.train.model.TravelRecommendModel;
import com.zt.train.monitor.MonitorManager;
import com.zt.train6.api.JsTrainApi;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Home page for the train search: stations, travel date, high-speed and student toggles, recent
 * searches, a public notice, an advert banner and travel recommendations. Every method opens with
 * the same guard. When PatchDispatcher.getPatch(5753, n) returns an object, the call and its
 * arguments go to dispatch and the body is skipped; methods that return a value return what
 * dispatch gives back. Booleans travel boxed as Byte 1 or 0, ints and doubles as their wrapper
 * types. Anonymous listeners follow the same rule with their own first number.
 */
public class HomeTrainQueryFragment extends BaseFragment implements View.OnClickListener, InitExtParams {
    /**
     * ZTSharePrefs key for the last searched KeywordQuery: saveHistory commits the query object
     * under it, and loadSearchHistory reads it back as a JSON string and parses it with JsonTools
     * on the next start.
     */
    public final static String SP_HISTORY_QUERY_KEY = "home_keyword_search_history";
    private View rootView;
    private AdvertBannerView bannerView;
    private TrainCitySelectTitleView citySelectView;
    private TextView dateText;
    private TextView weekText;
    private TextView noticeTitleText;
    private IcoView gaotieCheck;
    private IcoView studentCheck;
    /**
     * Row container inside the inflated member recommendation stub; showVipRecommend looks it up
     * and empties it on every load, and addVipItem, addVipItemB and addVipLevelItem append their
     * rows to it.
     */
    private LinearLayout vipContainer;
    private LinearLayout historyLayout;
    private LinearLayout noticeLayout;
    private LinearLayout gaotieLayout;
    private LinearLayout studentLayout;
    /**
     * Stays null until showRecommendList inflates the recommend_vs stub; later loads reuse this
     * reference because the stub is gone from the hierarchy after its first inflate.
     */
    private LinearLayout recommendLayout;//旧推荐
    /**
     * Stays null until showVipRecommend inflates the vip_recommend_vs stub; showRecommendList and
     * loadRecommend only hide it after a null check.
     */
    private LinearLayout vipRecommendLayout; //vip推荐
    private UIScrollViewInCludeViewPage scrollView;

    /**
     * Set only when the notice request succeeds with a non-null model while the fragment is
     * attached; onNoticeClick does nothing but log while it is null.
     */
    private PublicNoticeModel publicNotice;

    /**
     * Current station pair shown in citySelectView. refreshCitySelect, swapStations, doSearch and
     * trackQuery read it without a null check, so it must be set first; loadSearchHistory
     * guarantees that by falling back to a default pair before anything reads it.
     */
    private KeywordQuery query;
    /**
     * Starts at the current server time, but refreshDate replaces it on initData and on every
     * onResume with either the stored day or tomorrow.
     */
    private Calendar travelDate = DateUtil.DateToCal(PubFun.getServerTime());

    /**
     * Kept from onCreateView; refreshHistoryView returns early while it is null, so history rows
     * cannot be built before the view exists.
     */
    private LayoutInflater inflater;

    /**
     * Assigned in initData during onActivityCreated; loadRecommend calls it directly, so
     * recommendation loads rely on onActivityCreated having run first, which the fragment
     * lifecycle gives onResume.
     */
    private JsTrainApi payPresenter;
    /**
     * Set by an event_get_home_recommend event with flag 0 and consumed by the next
     * refreshRecommend, which loads with isPush true and clears it.
     */
    private boolean recommendPending;
    /**
     * Starts true so the first visibility or show event fetches the guest gift bag;
     * loadGuestGiftBag clears it before requesting and only onHomeUpdateEvent sets it again, so
     * each arming allows one request.
     */
    private boolean guestGiftPending = true;
    /**
     * Handed to bannerView in setupAdvert; both callbacks log an event carrying the ad title, one
     * for a real banner click and one for an analog click.
     */
    AdvertBannerView.AdvertBannerListener bannerListener = new AdvertBannerView.AdvertBannerListener() {
        @Override
        public void onBannerClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(5765, 1) != null) {
                PatchDispatcher.getPatch(5765, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            addUmentEventWatch("HOME_guanggao", model.getTitle());

        }

        @Override
        public void onAnalogClick(AdInMobiModel model) {
            if (PatchDispatcher.getPatch(5765, 2) != null) {
                PatchDispatcher.getPatch(5765, 2).dispatch(2, new Object[]{model}, this);
                return;
            }
            addUmentEventWatch("HOME_BANNER_ANALOG_CLICK", model.getTitle());
        }
    };
    /**
     * Debug tap counter state used by handleDebugClick: the count, the start time of the current
     * 2500 ms window, and the tap count that opens DebugSettingActivity; debugEnabled is read once
     * from the enbale_debug_setting config key with true as its default.
     */
    private int debugClickCount = 0;
    private long lastDebugClickTime = 0;
    private int debugClickTarget = 11;
    private boolean debugEnabled = ZTConfig.getBoolean("enbale_debug_setting", true);

    /**
     * Inflates the home layout and wires it; bindViews must run before setupListeners, because the
     * listeners are attached to the fields bindViews fills, and a null field would fail there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5753, 1) != null) {
            return (View) PatchDispatcher.getPatch(5753, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        rootView = inflater.inflate(R.layout.fragment_home_train_query, null);
        // Saved so refreshHistoryView can inflate rows later; initData calls refreshHistoryView
        // only after this point.
        this.inflater = inflater;
        bindViews(rootView);
        setupListeners();
        loadRemark(rootView);
        return rootView;
    }

    /**
     * Runs the data loads once the host activity exists: getActivity and the activity context are
     * needed by the notice request and the advert presenter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5753, 2) != null) {
            PatchDispatcher.getPatch(5753, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // initData must come first: it assigns payPresenter and query, which the notice, advert
        // and later onResume steps depend on, and it fills the station and date views.
        initData();
        loadPublicNotice();
        setupAdvert();
        // Resets the scroll position so the screen opens at the top after the notice and banner
        // may have changed the content height.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Accepts a JSON parameter string; only its isStudent flag is used, and optBoolean yields
     * false when the key is missing, so a string without it unticks the student box. Empty input
     * is ignored, malformed JSON is only logged, and the flag is skipped while studentCheck is not
     * bound yet.
     */
    @Override
    public void initExt(String params) {
        if (PatchDispatcher.getPatch(5753, 3) != null) {
            PatchDispatcher.getPatch(5753, 3).dispatch(3, new Object[]{params}, this);
            return;
        }
        super.initExt(params);
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject extJson = new JSONObject(params);
                if (studentCheck != null) {
                    setStudentChecked(extJson.optBoolean("isStudent"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies station, date and toggle values passed in a Bundle; loadSearchHistory calls it with
     * getArguments, so arguments override the stored query. Nothing changes unless both stations
     * resolve in the station database, and a null bundle returns at once.
     */
    @Override
    public void initExtraBundle(Bundle extraBundle) {
        if (PatchDispatcher.getPatch(5753, 4) != null) {
            PatchDispatcher.getPatch(5753, 4).dispatch(4, new Object[]{extraBundle}, this);
            return;
        }
        if (null == extraBundle) {
            return;
        }

        String fromName = extraBundle.getString("fromName");
        String fromCode = extraBundle.getString("fromCode");
        String toName = extraBundle.getString("toName");
        String toCode = extraBundle.getString("toCode");
        String date = extraBundle.getString("date");
        // Only the exact int 1 counts as true; a missing key defaults to 0 and any other value
        // such as 2 is false. highWay follows the same rule.
        boolean isStudent = extraBundle.getInt("isStudent", 0) == 1 ? true : false;
        boolean highWay = extraBundle.getInt("highWay", 0) == 1 ? true : false;
        TrainDBUtil trainDBUtil = TrainDBUtil.getInstance();
        Station fromStation = trainDBUtil.getTrainStation(fromName, fromCode);
        Station toStation = trainDBUtil.getTrainStation(toName, toCode);
        if (fromStation != null && toStation != null) {
            // Creates the query when none exists yet so the setters below always have a target.
            if (query == null) {
                query = new KeywordQuery();
            }
            query.setDepartureName(fromStation.getName());
            query.setDepartureCode(fromStation.getCode());
            query.setArrivalName(toStation.getName());
            query.setArrivalCode(toStation.getCode());
            // The raw date string is stored on the query even when empty; only a non-empty value
            // that parses as yyyy-MM-dd changes the displayed day.
            query.setDepartureDate(date);
            refreshCitySelect();
            if (!TextUtils.isEmpty(date)) {
                Calendar calendar = DateUtil.strToCalendar(date, "yyyy-MM-dd");
                if (calendar != null) {
                    // Writing selectTime before refreshDate lets refreshDate pick the day up;
                    // refreshDate still replaces a day that is already past with tomorrow.
                    SharedPreferencesHelper.setLong("selectTime", calendar.getTimeInMillis());
                    refreshDate();
                }
            }
            // Both toggles are set on every successful station match, so a bundle without the keys
            // clears student and high-speed selections.
            setStudentChecked(isStudent);
            setGaotieChecked(highWay);
        }


    }

    /**
     * Sets the student toggle and recolours it from the resulting selection state; the null check
     * covers calls from initExt or initExtraBundle before bindViews has run.
     */
    private void setStudentChecked(boolean ck) {
        if (PatchDispatcher.getPatch(5753, 5) != null) {
            PatchDispatcher.getPatch(5753, 5).dispatch(5, new Object[]{new Byte(ck ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (studentCheck != null) {
            studentCheck.setSelect(ck);
            // Colour is read back from isSelect after setting it, so the text always matches the
            // toggle's actual state.
            studentCheck.setTextColor(
                    studentCheck.isSelect() ? AppViewUtil.getColorById(context, R.color.ty_green_zx_blue) : context.getResources().getColor(R.color.base_query_line));
        }
    }

    /**
     * Same as setStudentChecked for the high-speed toggle; initExtraBundle and the gaotie row
     * click both go through here so the colour stays in step.
     */
    private void setGaotieChecked(boolean ck) {
        if (PatchDispatcher.getPatch(5753, 6) != null) {
            PatchDispatcher.getPatch(5753, 6).dispatch(6, new Object[]{new Byte(ck ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (gaotieCheck != null) {
            gaotieCheck.setSelect(ck);
            gaotieCheck.setTextColor(
                    gaotieCheck.isSelect() ? AppViewUtil.getColorById(context, R.color.ty_green_zx_blue) : context
                            .getResources().getColor(R.color.base_query_line));
        }

    }

    /**
     * 旅游推荐埋点
     */
    private void trackRecommendShow(List<TravelRecommend> travelRecommendList) {
        if (PatchDispatcher.getPatch(5753, 7) != null) {
            PatchDispatcher.getPatch(5753, 7).dispatch(7, new Object[]{travelRecommendList}, this);
            return;
        }
        if (travelRecommendList != null && travelRecommendList.size() > 0) {
            for (int i = 0; i < travelRecommendList.size(); i++) {
                if (StringUtil.strIsNotEmpty(travelRecommendList.get(i).getFromSource())) {
                    if (travelRecommendList.get(i).getFromSource().equals("sytj_jp_hc")) {
                        addUmentEventWatch("syty_jp_hc_show");
                    } else if (travelRecommendList.get(i).getFromSource().equals("sytj_jp_jp")) {
                        addUmentEventWatch("syty_jp_jp_show");
                    } else if (travelRecommendList.get(i).getFromSource().equals("sytj_jp_hcb")) {
                        addUmentEventWatch("syty_jp_hcb_show");
                    } else if (travelRecommendList.get(i).getFromSource().equals("sytj_jd")) {
                        addUmentEventWatch("syty_jd_show");
                    } else if (travelRecommendList.get(i).getFromSource().equals("sytj_zc")) {
                        addUmentEventWatch("syty_zc_show");
                    } else if (travelRecommendList.get(i).getFromSource().equals("sytj_qp_up")) {
                        addUmentEventWatch("syty_qp_up_show");
                    } else {
                        addUmentEventWatch(travelRecommendList.get(i).getFromSource() + "_show");
                    }
                }
                // Checked separately from the source mapping, so a type 5 item with a source logs
                // two events.
                if (travelRecommendList.get(i) != null && travelRecommendList.get(i).getType() == 5) {
                    addUmentEventWatch("sytj_train_tingyun_show");
                }
            }
        }

    }

    /**
     * Requests the first page of travel recommendations and renders them. With hideOldData both
     * recommendation layouts are hidden before the request, so the old content disappears even if
     * the request later fails; isPush is passed straight to fetchTravelRecommend.
     */
    private void loadRecommend(boolean forceVip, boolean isPush, boolean hideOldData) {
        if (PatchDispatcher.getPatch(5753, 8) != null) {
            PatchDispatcher.getPatch(5753, 8).dispatch(8, new Object[]{new Byte(forceVip ? (byte) 1 : (byte) 0), new Byte(isPush ? (byte) 1 : (byte) 0), new Byte(hideOldData ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Layouts are null until their stubs are inflated, hence the null checks.
        if (hideOldData) {
            if (this.recommendLayout != null) this.recommendLayout.setVisibility(View.GONE);
            if (vipRecommendLayout != null) vipRecommendLayout.setVisibility(View.GONE);
        }

        payPresenter.fetchTravelRecommend(1, isPush, new ZTCallbackBase<TravelRecommendModel>() {
            @Override
            public void onSuccess(TravelRecommendModel travelRecommendModel) {
                if (PatchDispatcher.getPatch(5754, 1) != null) {
                    PatchDispatcher.getPatch(5754, 1).dispatch(1, new Object[]{travelRecommendModel}, this);
                    return;
                }
                super.onSuccess(travelRecommendModel);
                // A response arriving after the fragment detached is dropped, because the render
                // methods need context and the root view.
                if (getActivity() == null) return;
                // Rendering needs both a recommendation list and an AB config list; without either
                // the current views are left untouched.
                if (travelRecommendModel != null
                        && travelRecommendModel.getRecommendList() != null
                        && travelRecommendModel.getAbConfig() != null) {
                    // getAbTestValue returns an empty string when no config matches, so only an
                    // explicit B value selects the member list and anything else falls back to the
                    // plain list.
                    String AValue = getAbTestValue(travelRecommendModel);
                    if (AValue != null && AValue.equals("B")) {
                        showVipRecommend(travelRecommendModel.getRecommendList());
                    } else {
                        showRecommendList(travelRecommendModel.getRecommendList());
                    }

                    // The same ZTABHelper switch decides the item layouts, so the tracking style
                    // matches what was drawn.
                    if (ZTABHelper.isNewHomeTravelRecommendStyle()){
                        trackNewStyleRecommendShow(travelRecommendModel);
                    }else {
                        trackRecommendShow(travelRecommendModel.getRecommendList());
                    }

                }
            }

            // Errors leave the layouts as they were, which means hidden when hideOldData was set.
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5754, 2) != null) {
                    PatchDispatcher.getPatch(5754, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });


    }

    /**
     * Logs a show event for each item of type 1, 2 or 3 in the new style; other types log nothing,
     * and an empty or null list returns at once.
     */
    private void trackNewStyleRecommendShow(TravelRecommendModel travelRecommendModel) {
        if (PatchDispatcher.getPatch(5753, 9) != null) {
            PatchDispatcher.getPatch(5753, 9).dispatch(9, new Object[]{travelRecommendModel}, this);
            return;
        }

        if (PubFun.isEmpty(travelRecommendModel.getRecommendList())){
            return;
        }
            for (TravelRecommend recommend : travelRecommendModel.getRecommendList()) {
                if (recommend.getType() == 1) {
                    addUmentEventWatch("NewHome_XHotelShow");
                } else if (recommend.getType() == 2) {
                    addUmentEventWatch("NewHome_XFlightShow");
                } else if (recommend.getType() == 3) {
                    addUmentEventWatch("NewHome_XCarShow");
                }
            }

    }

    /**
     * Finds the AB value for one experiment key, the key being chosen by AppUtil.isZXApp. The
     * first config with a non-empty matching key wins and its value is returned as is, possibly
     * null; with no match it returns an empty string. The caller has already checked that the
     * config list is non-null.
     */
    private String getAbTestValue(TravelRecommendModel travelRecommendModel) {
        if (PatchDispatcher.getPatch(5753, 10) != null) {
            return (String) PatchDispatcher.getPatch(5753, 10).dispatch(10, new Object[]{travelRecommendModel}, this);
        }

        List<ABConfig> abConfigs = travelRecommendModel.getAbConfig();
        String key = AppUtil.isZXApp() ? "180417_zxtra_hydg" : "180403_zxhtl_jdhy";
        for (int i = 0; i < abConfigs.size(); i++) {
            if (abConfigs.get(i) != null && StringUtil.strIsNotEmpty(abConfigs.get(i).getAbKey())
                    && abConfigs.get(i).getAbKey().equals(key)) {
                return abConfigs.get(i).getAbValue();
            }
        }
        return "";
    }


    /**
     * Shows the member recommendation block and hides the plain one. The stub is found only on the
     * first call, because inflating it removes it from the hierarchy; later calls reuse
     * vipRecommendLayout. A null or empty list only hides the block.
     */
    private void showVipRecommend(List<TravelRecommend> travelRecommendList) {
        if (PatchDispatcher.getPatch(5753, 11) != null) {
            PatchDispatcher.getPatch(5753, 11).dispatch(11, new Object[]{travelRecommendList}, this);
            return;
        }
        if (travelRecommendList != null && travelRecommendList.size() > 0) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vip_recommend_vs);
            if (viewStub != null)
                vipRecommendLayout = (LinearLayout) viewStub.inflate();

            LinearLayout reco_ll = (LinearLayout) vipRecommendLayout.findViewById(R.id.recommend_ll);
            vipRecommendLayout.setVisibility(View.VISIBLE);
            if (this.recommendLayout != null) this.recommendLayout.setVisibility(View.GONE);
            if (reco_ll != null) {
                // Both containers are emptied before adding, so a repeated load replaces the rows
                // instead of appending duplicates.
                reco_ll.removeAllViews();
                vipContainer = (LinearLayout) vipRecommendLayout.findViewById(R.id.vip_ll);
                vipContainer.removeAllViews();
                addVipRecommendItems(travelRecommendList, vipRecommendLayout);
            }

        } else {
            if (vipRecommendLayout != null) vipRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one row per item, flagging the final index as last so its divider is hidden; with three
     * items, indices 0 and 1 get false and index 2 gets true.
     */
    private void addVipRecommendItems(List<TravelRecommend> travelRecommendList,
                                      LinearLayout layout) {
        if (PatchDispatcher.getPatch(5753, 12) != null) {
            PatchDispatcher.getPatch(5753, 12).dispatch(12, new Object[]{travelRecommendList, layout}, this);
            return;
        }

        for (int i = 0; i < travelRecommendList.size(); i++) {
            addRecommendItem(travelRecommendList.get(i), layout, (i == (travelRecommendList.size() - 1)));

        }
    }

    /**
     * Type 6 items become the member level card inside the layout's vip_ll; every other type
     * becomes a row drawn in the new or old style depending on ZTABHelper.
     */
    private void addRecommendItem(final TravelRecommend travelRecommend, LinearLayout layout, boolean isLast) {
        if (PatchDispatcher.getPatch(5753, 13) != null) {
            PatchDispatcher.getPatch(5753, 13).dispatch(13, new Object[]{travelRecommend, layout, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (travelRecommend.getType() == 6) {
            addVipLevelItem(travelRecommend, layout);
        } else {
            if (ZTABHelper.isNewHomeTravelRecommendStyle()) {
                addVipItemB(travelRecommend, isLast);
            } else {
                addVipItem(travelRecommend, isLast);
            }
        }
    }

    /**
     * Builds one old style member row in vipContainer. Inflating with attachToRoot false gives the
     * row the container's layout params without adding it, which happens at the end. Optional
     * fields are rendered as HTML only when present, otherwise the layout's defaults stay.
     */
    private void addVipItem(final TravelRecommend travelRecommend, boolean isLast) {
        if (PatchDispatcher.getPatch(5753, 14) != null) {
            PatchDispatcher.getPatch(5753, 14).dispatch(14, new Object[]{travelRecommend, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        View recommendItem = LayoutInflater.from(context)
                .inflate(R.layout.item_vip_travel_reco, vipContainer, false);
        //icon
        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            RemoteImageView iconIV = (RemoteImageView) recommendItem.findViewById(R.id.reco_icon_iv);
            iconIV.setImage(travelRecommend.getIconUrl());
        }
        //title
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            TextView titleTV = (TextView) recommendItem.findViewById(R.id.reco_title_tv);
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }
        //VIP图标
        RemoteImageView vipTagIV = (RemoteImageView) recommendItem.findViewById(R.id.vip_icon);
        // The member price tag image is hidden when the item has none, so rows without it do not
        // show an empty image slot.
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPriceTag())) {
            vipTagIV.setVisibility(View.VISIBLE);
            vipTagIV.setImage(travelRecommend.getVipPriceTag());
        } else {
            vipTagIV.setVisibility(View.GONE);
        }
        //Vip价格
        TextView vipPriceTV = (TextView) recommendItem.findViewById(R.id.price_tv);
        // Falls back to the default member price; with neither value the price text keeps its
        // layout default.
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPrice())) {
            vipPriceTV.setText(Html.fromHtml(travelRecommend.getVipPrice()));
        } else if (StringUtil.strIsNotEmpty(travelRecommend.getDefaultVipPrice())) {
            vipPriceTV.setText(Html.fromHtml(travelRecommend.getDefaultVipPrice()));
        }

        // 描述
        if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            TextView descTV = (TextView) recommendItem.findViewById(R.id.reco_desc_tv);
            descTV.setText(Html.fromHtml(travelRecommend.getDesc()));
        }
        // 普卡价格
        if (StringUtil.strIsNotEmpty(travelRecommend.getPrice())) {
            TextView normalVipPriceTV = (TextView) recommendItem.findViewById(R.id.normal_vip_price_tv);
            normalVipPriceTV.setText(Html.fromHtml(travelRecommend.getPrice()));
        }
        // 分割线
        View lineLL = (View) recommendItem.findViewById(R.id.line);
        // Divider is hidden only on the last row, so the list has separators between rows but not
        // after the final one.
        if (isLast) {
            lineLL.setVisibility(View.GONE);
        } else {
            lineLL.setVisibility(View.VISIBLE);
        }

        recommendItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5767, 1) != null) {
                    PatchDispatcher.getPatch(5767, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Sends the whole recommendation as JSON to the clickTravelRecommendItem rule
                // method; if serialisation throws, the error is printed and the call still goes
                // out without the travelRecommend entry.
                JSONObject params = new JSONObject();
                try {
                    params.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", params, new ZTCallbackBase<Object>() {

                });

                trackRecommendClick(travelRecommend);
            }
        });
        // Rows are appended in list order, so the server order is the display order.
        vipContainer.addView(recommendItem);

    }

    /**
     * 绘制B版旅游推荐item
     */
    private void addVipItemB(final TravelRecommend travelRecommend, boolean isLast) {
        // New style member row: same click rule call as addVipItem, but it shows recommendation
        // labels and a book button, and its clicks are tracked by item type through
        // trackTravelRecommendType rather than by source.
        if (PatchDispatcher.getPatch(5753, 15) != null) {
            PatchDispatcher.getPatch(5753, 15).dispatch(15, new Object[]{travelRecommend, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        View recommendItem = LayoutInflater.from(context).inflate(R.layout.item_vip_travel_reco_b, vipContainer, false);

        //icon
        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            RemoteImageView iconIV = recommendItem.findViewById(R.id.reco_icon_iv);
            iconIV.setImage(travelRecommend.getIconUrl());
        }
        //title
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            TextView titleTV = recommendItem.findViewById(R.id.reco_title_tv);
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }

        //楼层和矩阵标签
        bindLabels(travelRecommend, recommendItem);

        //立即预定
        TextView bookBtn = recommendItem.findViewById(R.id.tv_book);
        // The book button is hidden when the item has no button text, unlike addRecommendItemB,
        // which keeps the layout default.
        if (StringUtil.strIsNotEmpty(travelRecommend.getBookBtnTxt())) {
            bookBtn.setText(travelRecommend.getBookBtnTxt());
            bookBtn.setVisibility(View.VISIBLE);
        } else {
            bookBtn.setVisibility(View.GONE);
        }

        // 分割线
        View lineLL = recommendItem.findViewById(R.id.line);
        if (isLast) {
            lineLL.setVisibility(View.GONE);
        } else {
            lineLL.setVisibility(View.VISIBLE);
        }

        recommendItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5768, 1) != null) {
                    PatchDispatcher.getPatch(5768, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", params, new ZTCallbackBase<Object>() {

                });

                trackTravelRecommendType(travelRecommend);
            }
        });

        vipContainer.addView(recommendItem);
    }

    /**
     * 对B版推荐item进行页面埋点
     */
    private void trackTravelRecommendType(TravelRecommend travelRecommend) {
        if (PatchDispatcher.getPatch(5753, 16) != null) {
            PatchDispatcher.getPatch(5753, 16).dispatch(16, new Object[]{travelRecommend}, this);
            return;
        }
        // Logs a click event for types 1, 2 and 3 only; any other type logs nothing.
        if (travelRecommend.getType() == 1){
            addUmentEventWatch("NewHome_XHotel");
        }else if (travelRecommend.getType() == 2){
            addUmentEventWatch("NewHome_XFlight");
        }else if (travelRecommend.getType() == 3){
            addUmentEventWatch("NewHome_XCar");
        }


    }

    /**
     * Vip 信息
     */
    private void addVipLevelItem(final TravelRecommend travelRecommend,
                                 LinearLayout layout) {
        if (PatchDispatcher.getPatch(5753, 17) != null) {
            PatchDispatcher.getPatch(5753, 17).dispatch(17, new Object[]{travelRecommend, layout}, this);
            return;
        }

        // Inflating with attachToRoot true returns the root passed in, so vipLLayout is the vip_ll
        // container itself and the lookups below search the whole container rather than only the
        // new card.
        LinearLayout vipLL = (LinearLayout) layout.findViewById(R.id.vip_ll);

        LinearLayout vipLLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_vip_home_page, vipLL, true);
        //icon
        ImageView iconIV = (ImageView) vipLLayout.findViewById(R.id.vip_level_icon);
        // The level icon is loaded through ImageLoader when a URL is present and hidden otherwise.
        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            iconIV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(travelRecommend.getIconUrl(), iconIV);
        } else {
            iconIV.setVisibility(View.GONE);
        }
        //name
        AppViewUtil.setHtmlText(vipLLayout, R.id.vip_name, travelRecommend.getTitle());
        AppViewUtil.setTextBold(vipLLayout, R.id.vip_name);
        //bind title
        bindActionTitle(travelRecommend, vipLLayout);
        //progress
        ProgressBar vipProgress = (ProgressBar) vipLLayout.findViewById(R.id.vip_progress);
        // Progress is a fraction between the grade's bounds; setVipProgress turns it into bar
        // units and picks the drawable for the grade.
        int vipLevel = travelRecommend.getVipGrade();
        setVipProgress(travelRecommend.getProgress(), vipLevel, vipProgress);
        //desc
        TextView descTV = (TextView) vipLLayout.findViewById(R.id.vip_desc);
        // The grade at index 4 of NUM_IN_VIP_GRADE_INT always shows a fixed top level message,
        // even if the server sent a description.
        if (travelRecommend.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            descTV.setVisibility(View.VISIBLE);
            descTV.setText("您的经验值已达上限，尊享最高等级的会员权益!");
        } else if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            descTV.setVisibility(View.VISIBLE);
            descTV.setText(Html.fromHtml(travelRecommend.getDesc()));
        } else {
            descTV.setVisibility(View.GONE);
        }

        // Rights are rebuilt last, after the card's other fields are filled.
        addVipRights(travelRecommend.getRights(), vipLLayout);
    }

    /**
     * Rebuilds the rights row: it always clears the old tags, then adds one tag per right with the
     * first one flagged, or hides the horizontal scroller when the list is null or empty.
     */
    private void addVipRights(List<VipRightContent> vipRightConList, LinearLayout vipLLayout) {
        if (PatchDispatcher.getPatch(5753, 18) != null) {
            PatchDispatcher.getPatch(5753, 18).dispatch(18, new Object[]{vipRightConList, vipLLayout}, this);
            return;
        }

        LinearLayout vipRightLL = (LinearLayout) vipLLayout.findViewById(R.id.vip_rights);
        View srcollView = vipLLayout.findViewById(R.id.vip_rights_scrollview);

        vipRightLL.removeAllViews();
        if (vipRightConList != null && vipRightConList.size() > 0) {
            srcollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < vipRightConList.size(); i++) {
                vipRightLL.addView(createRightTag(vipRightConList.get(i), vipRightLL, (i == 0)));
            }
        } else {
            srcollView.setVisibility(View.GONE);
        }

    }

    /**
     * Creates one right tag. Status 0 gives the disabled background and grey c9 text; any other
     * status gives the enabled look. Inflating against the parent with attach false keeps the XML
     * margins for every tag except the first.
     */
    private View createRightTag(VipRightContent vipRightContent, LinearLayout vipRightLL, boolean first) {
        if (PatchDispatcher.getPatch(5753, 19) != null) {
            return (View) PatchDispatcher.getPatch(5753, 19).dispatch(19, new Object[]{vipRightContent, vipRightLL, new Byte(first ? (byte) 1 : (byte) 0)}, this);
        }

        TextView tagTV = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_vip_right_tag, vipRightLL, false);
        if (StringUtil.strIsNotEmpty(vipRightContent.getTitle())) {
            tagTV.setText(vipRightContent.getTitle());
        }
        if (vipRightContent.getStatus() == 0) {
            tagTV.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.vip_right_unabled_tag_bg));
            tagTV.setTextColor(getResources().getColor(R.color.gray_c9));
        } else {
            tagTV.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.vip_right_abled_tag_bg));
            tagTV.setTextColor(getResources().getColor(R.color.gray_3));
        }

        // The first tag gets fresh wrap content params with zero margins, so the row starts flush
        // while later tags keep their XML spacing.
        if (first) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            tagTV.setLayoutParams(lp);
        }


        return tagTV;
    }




    /**
     * 底部跳转条
     */
    private void bindActionTitle(final TravelRecommend travelRecommend, LinearLayout rootView) {
        if (PatchDispatcher.getPatch(5753, 20) != null) {
            PatchDispatcher.getPatch(5753, 20).dispatch(20, new Object[]{travelRecommend, rootView}, this);
            return;
        }

        // The action link is bound only when an action title exists. A tap logs the item's
        // fromSource with _click appended and opens the member page through CRNUtil.switchCRNPage
        // with a fixed path.
        if (StringUtil.strIsNotEmpty(travelRecommend.getActionTitle())) {
            TextView actionTitleTV = (TextView) rootView.findViewById(R.id.other_update_condition_tv);
            actionTitleTV.setText(Html.fromHtml(travelRecommend.getActionTitle()));
            actionTitleTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5769, 1) != null) {
                        PatchDispatcher.getPatch(5769, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    addUmentEventWatch(travelRecommend.getFromSource() + "_click");
                    // 其他更新条件
                    String url = "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember";

                    CRNUtil.switchCRNPage(context, url, null);

                }
            });

        }
    }

    /**
     * 会员等级进度
     */
    private void setVipProgress(double progress, int vipLevel, ProgressBar vipProgress) {
        if (PatchDispatcher.getPatch(5753, 21) != null) {
            PatchDispatcher.getPatch(5753, 21).dispatch(21, new Object[]{new Double(progress), new Integer(vipLevel), vipProgress}, this);
            return;
        }

        // A zero progress is raised to 0.02 so the bar shows a sliver. The value is scaled by the
        // bar's max and truncated: with max 100, 0.35 gives 35 and 0 gives 2. Grade indices 0 to 3
        // pick a coloured drawable, index 4 hides the bar, and any other grade keeps the default
        // drawable.
        if (progress == 0) progress = 0.02;
        vipProgress.setVisibility(View.VISIBLE);
        vipProgress.setProgress((int) (vipProgress.getMax() * progress));
        if (vipLevel == ZTConstant.NUM_IN_VIP_GRADE_INT[0]) {
            vipProgress.setProgressDrawable(getResources()
                    .getDrawable(R.drawable.progress_vip_normal));
        } else if (vipLevel == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
            vipProgress.setProgressDrawable(getResources()
                    .getDrawable(R.drawable.progress_vip_silver));
        } else if (vipLevel == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            vipProgress.setProgressDrawable(getResources()
                    .getDrawable(R.drawable.progress_vip_gold));
        } else if (vipLevel == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            vipProgress.setProgressDrawable(getResources()
                    .getDrawable(R.drawable.progress_vip_platinum));
        } else if (vipLevel == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            vipProgress.setVisibility(View.GONE);
        }


    }

    /**
     * Plain list counterpart of showVipRecommend: inflates the recommend_vs stub once, shows it,
     * hides the member block, clears recommend_ll and adds the rows. A null or empty list only
     * hides the plain block.
     */
    private void showRecommendList(List<TravelRecommend> travelRecommendList) {
        if (PatchDispatcher.getPatch(5753, 22) != null) {
            PatchDispatcher.getPatch(5753, 22).dispatch(22, new Object[]{travelRecommendList}, this);
            return;
        }
        if (travelRecommendList != null && travelRecommendList.size() > 0) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.recommend_vs);
            if (viewStub != null)
                recommendLayout = (LinearLayout) viewStub.inflate();

            LinearLayout reco_ll = (LinearLayout) recommendLayout.findViewById(R.id.recommend_ll);
            this.recommendLayout.setVisibility(View.VISIBLE);
            if (vipRecommendLayout != null) vipRecommendLayout.setVisibility(View.GONE);
            if (reco_ll != null) {
                reco_ll.removeAllViews();
                addRecommendList(travelRecommendList, reco_ll);
            }

        } else {
            if (this.recommendLayout != null) this.recommendLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds every item, passing true only for the final index so that row drops its divider; a
     * single item list gets one row with isLast true.
     */
    private void addRecommendList(List<TravelRecommend> travelRecommendList,
                                  LinearLayout linearLayout) {
        if (PatchDispatcher.getPatch(5753, 23) != null) {
            PatchDispatcher.getPatch(5753, 23).dispatch(23, new Object[]{travelRecommendList, linearLayout}, this);
            return;
        }

        for (int i = 0; i < travelRecommendList.size(); i++) {
            if (i == (travelRecommendList.size() - 1)) {
                addRecommendByStyle(travelRecommendList.get(i), linearLayout, true);
            } else {
                addRecommendByStyle(travelRecommendList.get(i), linearLayout, false);
            }
        }
    }

    /**
     * 绘制旅游推荐item
     */
    private void addRecommendByStyle(final TravelRecommend travelRecommend, LinearLayout linearLayout, boolean isLast) {
        if (PatchDispatcher.getPatch(5753, 24) != null) {
            PatchDispatcher.getPatch(5753, 24).dispatch(24, new Object[]{travelRecommend, linearLayout, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The ZTABHelper flag is read for every item, so all rows in one render follow the same
        // switch as loadRecommend's tracking.
        if (ZTABHelper.isNewHomeTravelRecommendStyle()) {
            addRecommendItemB(travelRecommend, linearLayout, isLast);
        } else {
            addRecommendItemA(travelRecommend, linearLayout, isLast);
        }
    }

    /**
     * 绘制A组件item
     */
    private void addRecommendItemA(final TravelRecommend travelRecommend, LinearLayout linearLayout, boolean isLast) {
        if (PatchDispatcher.getPatch(5753, 25) != null) {
            PatchDispatcher.getPatch(5753, 25).dispatch(25, new Object[]{travelRecommend, linearLayout, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Old style row: the icon URL is always applied, while title, description and action title
        // only replace the layout text when present. Clicks go to the clickTravelRecommendItem
        // rule and are tracked by source through trackRecommendClick.
        View recommendItem = LayoutInflater.from(context).inflate(R.layout.layout_recommend, linearLayout, false);
        //隐藏最后一个分割线
        if (isLast) {
            recommendItem.findViewById(R.id.line).setVisibility(View.GONE);
        }
        RemoteImageView iconIV = (RemoteImageView) recommendItem.findViewById(R.id.reco_icon_iv);
        iconIV.setImage(travelRecommend.getIconUrl());
        TextView titleTV = (TextView) recommendItem.findViewById(R.id.reco_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }
        TextView descTV = (TextView) recommendItem.findViewById(R.id.reco_desc_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            descTV.setText(Html.fromHtml(travelRecommend.getDesc()));
        }
        TextView actionTitleTV = (TextView) recommendItem.findViewById(R.id.reco_action_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getActionTitle())) {
            actionTitleTV.setText(Html.fromHtml(travelRecommend.getActionTitle()));
        }
        TextView discountTV = (TextView) recommendItem.findViewById(R.id.reco_discount_tv);
        // The discount label is hidden when empty so rows without a discount do not keep a blank
        // badge.
        if (StringUtil.strIsEmpty(travelRecommend.getDiscount())) {
            discountTV.setVisibility(View.GONE);
        } else {
            discountTV.setVisibility(View.VISIBLE);
            discountTV.setText(Html.fromHtml(travelRecommend.getDiscount()));
        }

        recommendItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5770, 1) != null) {
                    PatchDispatcher.getPatch(5770, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", params, new ZTCallbackBase<Object>() {

                });

                trackRecommendClick(travelRecommend);
            }


        });

        linearLayout.addView(recommendItem);

    }

    /**
     * 绘制B组件item
     */
    private void addRecommendItemB(final TravelRecommend travelRecommend, LinearLayout linearLayout, boolean isLast) {
        if (PatchDispatcher.getPatch(5753, 26) != null) {
            PatchDispatcher.getPatch(5753, 26).dispatch(26, new Object[]{travelRecommend, linearLayout, new Byte(isLast ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // New style plain row: labels come from bindLabels and the book text replaces the layout
        // default only when present; clicks are tracked by type instead of source.
        View recommendItem = LayoutInflater.from(context).inflate(R.layout.layout_recommend_b, linearLayout, false);
        //隐藏最后一个分割线
        if (isLast) {
            recommendItem.findViewById(R.id.line).setVisibility(View.GONE);
        }

        //icon
        RemoteImageView iconIV = recommendItem.findViewById(R.id.reco_icon_iv);
        iconIV.setImage(travelRecommend.getIconUrl());

        //title
        TextView titleTV = recommendItem.findViewById(R.id.reco_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }

        //楼层和矩阵标签
        bindLabels(travelRecommend, recommendItem);

        //立即预定
        TextView bookBtn = recommendItem.findViewById(R.id.tv_book);
        if (StringUtil.strIsNotEmpty(travelRecommend.getBookBtnTxt())) {
            bookBtn.setText(travelRecommend.getBookBtnTxt());
        }

        recommendItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5771, 1) != null) {
                    PatchDispatcher.getPatch(5771, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                JSONObject params = new JSONObject();
                try {
                    params.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", params, new ZTCallbackBase<Object>() {

                });

                trackTravelRecommendType(travelRecommend);
            }
        });
        linearLayout.addView(recommendItem);

    }

    /**
     * 绘制楼层和矩阵标签
     */
    private void bindLabels(TravelRecommend travelRecommend, View recommendItem) {
        if (PatchDispatcher.getPatch(5753, 27) != null) {
            PatchDispatcher.getPatch(5753, 27).dispatch(27, new Object[]{travelRecommend, recommendItem}, this);
            return;
        }
        // The label view receives the item's recommendLabel data as is; how it lays them out is
        // decided inside ZTHorizontalLabelView.bindInfo.
        ZTHorizontalLabelView labelsView = recommendItem.findViewById(R.id.view_labels);
        labelsView.bindInfo(travelRecommend.getRecommendLabel());
    }

    private void trackRecommendClick(TravelRecommend travelRecommend) {
        if (PatchDispatcher.getPatch(5753, 28) != null) {
            PatchDispatcher.getPatch(5753, 28).dispatch(28, new Object[]{travelRecommend}, this);
            return;
        }
        // Same source to event mapping as trackRecommendShow but with a _click suffix, for example
        // sytj_zc gives syty_zc_click and any unknown source abc gives abc_click. Type 5 adds a
        // separate click event.
        if (StringUtil.strIsNotEmpty(travelRecommend.getFromSource())) {
            if (travelRecommend.getFromSource().equals("sytj_jp_hc")) {
                addUmentEventWatch("syty_jp_hc_click");
            } else if (travelRecommend.getFromSource().equals("sytj_jp_jp")) {
                addUmentEventWatch("syty_jp_jp_click");
            } else if (travelRecommend.getFromSource().equals("sytj_jp_hcb")) {
                addUmentEventWatch("syty_jp_hcb_click");
            } else if (travelRecommend.getFromSource().equals("sytj_jd")) {
                addUmentEventWatch("syty_jd_click");
            } else if (travelRecommend.getFromSource().equals("sytj_zc")) {
                addUmentEventWatch("syty_zc_click");
            } else if (travelRecommend.getFromSource().equals("sytj_qp_up")) {
                addUmentEventWatch("syty_qp_up_click");
            } else {
                addUmentEventWatch(travelRecommend.getFromSource() + "_click");
            }
        }
        if (travelRecommend != null && travelRecommend.getType() == 5) {
            addUmentEventWatch("sytj_train_tingyun_click");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(5753, 29) != null) {
            PatchDispatcher.getPatch(5753, 29).dispatch(29, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // On becoming visible: the coupon tip is shown only while resumed, because rootView and
        // the activity are ready then; the guest gift bag is fetched if armed, the page scrolls to
        // the top and the banner restarts. On becoming hidden only the banner pauses.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                CouponViewHelper.showTabCouponTip(activity, rootView.findViewById(R.id.titleTrainCoupon),
                        100, new CouponViewHelper.OnCouponBannerClickListener() {
                            @Override
                            public void onCouponBannerClick(CouponTip tip) {
                                if (PatchDispatcher.getPatch(5772, 1) != null) {
                                    PatchDispatcher.getPatch(5772, 1).dispatch(1, new Object[]{tip}, this);
                                    return;
                                }
                                addUmentEventWatch("qprl");
                            }
                        });
            }
            loadGuestGiftBag();

            if (null != scrollView) {
                scrollView.smoothScrollTo(0, 0);
            }
            if (null != bannerView) {
                bannerView.restart();
            }
        } else {
            if (null != bannerView) {
                bannerView.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchDispatcher.getPatch(5753, 30) != null) {
            PatchDispatcher.getPatch(5753, 30).dispatch(30, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Showing again only tries the guest gift bag and does not restart the banner; hiding
        // pauses the banner.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadGuestGiftBag();
        } else {
            if (null != bannerView) {
                bannerView.pause();
            }
        }
    }

    //加载游客礼包
    private void loadGuestGiftBag() {
        if (PatchDispatcher.getPatch(5753, 31) != null) {
            PatchDispatcher.getPatch(5753, 31).dispatch(31, new Object[0], this);
            return;
        }

        // One-shot guard: the flag is cleared before the request, so a failed request is not
        // retried until onHomeUpdateEvent re-arms it.
        if (this.guestGiftPending) {
            this.guestGiftPending = false;
        } else {
            return;
        }
        JsTrainApi.getInstance().callRuleMethod("getNewGuestGiftBagInfo", null, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (PatchDispatcher.getPatch(5773, 1) != null) {
                    PatchDispatcher.getPatch(5773, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // Only a JSONObject result is used, and nothing happens once the view is gone.
                if (!(result instanceof JSONObject) || rootView == null) return;
                JSONObject info = (JSONObject) result;
                final String icon = info.optString("icon");
                final String url = info.optString("url");
                // optString gives an empty string for a missing key and the text null for a JSON
                // null, so both cases hide the coupon image.
                if (!(TextUtils.isEmpty(icon)) && !("null".equalsIgnoreCase(icon))) {
                    AppViewUtil.setVisibility(rootView, R.id.iv_new_guest_coupon, View.VISIBLE);
                    ImageView img = (ImageView) rootView.findViewById(R.id.iv_new_guest_coupon);
                    AppViewUtil.displayImage(img, icon, R.drawable.bg_banner_ad_default);
                } else {
                    AppViewUtil.setVisibility(rootView, R.id.iv_new_guest_coupon, View.GONE);
                }
                // The click listener is set even when the image is hidden; it opens the browser
                // and logs only when the URL is non-empty and not the text null.
                rootView.findViewById(R.id.iv_new_guest_coupon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5774, 1) != null) {
                            PatchDispatcher.getPatch(5774, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        if (!(TextUtils.isEmpty(url)) && !("null".equalsIgnoreCase(url))) {
                            BaseActivityHelper.ShowBrowseActivity(getContext(), "", url);
                            UmengEventUtil.addUmentEventWatch("Home_XinRenLiBao");
                        }

                    }
                });
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5773, 2) != null) {
                    PatchDispatcher.getPatch(5773, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // On error the coupon image is hidden if the view still exists.
                if (rootView == null) return;
                AppViewUtil.setVisibility(rootView, R.id.iv_new_guest_coupon, View.GONE);

            }
        });
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5753, 32) != null) {
            PatchDispatcher.getPatch(5753, 32).dispatch(32, new Object[0], this);
            return;
        }

        // Date first: refreshDate rolls a stored day that has passed forward to tomorrow each time
        // the screen resumes. Then both tab hint posts run, and refreshRecommend decides whether
        // to load.
        super.onResume();
        refreshDate();
        updateTabHint();
        // updateTabHint and postTabHint both post to main_tab_hint_change in this order; with a
        // seckill remind and no running monitors, 11 is posted and then 10.
        postTabHint();
        refreshRecommend();
    }

    private void refreshRecommend() {
        if (PatchDispatcher.getPatch(5753, 33) != null) {
            PatchDispatcher.getPatch(5753, 33).dispatch(33, new Object[0], this);
            return;
        }

        // Order of priority: a global request loads with isPush true and clears the global flag;
        // otherwise a pending event does the same and clears recommendPending; otherwise a load
        // without push happens only when the global config is present. None of these hide the
        // current content.
        if (GlobalInfoManager.needCallGetRecommend) {
            loadRecommend(ZTConfig.isMembershipVersionB(), true, false);
            GlobalInfoManager.needCallGetRecommend = false;
        } else if (this.recommendPending) {
            loadRecommend(ZTConfig.isMembershipVersionB(), this.recommendPending, false);
            this.recommendPending = false;
        } else if (ZTConfig.globalConfig != null) {
            loadRecommend(ZTConfig.isMembershipVersionB(), false, false);
        }
    }

    @Subcriber(tag = "event_get_home_recommend")
    private void onRecommendEvent(int flag) {
        if (PatchDispatcher.getPatch(5753, 34) != null) {
            PatchDispatcher.getPatch(5753, 34).dispatch(34, new Object[]{new Integer(flag)}, this);
            return;
        }

        // Flag 0 defers the reload to the next onResume, flag 1 reloads now with push and hides
        // the old rows, provided the fragment still has a context; any other value is ignored.
        if (flag == 0) {
            // 等下次 onResume 时再刷新
            this.recommendPending = true;
        } else if (flag == 1 && getContext() != null) {
            // 立即刷新并隐藏原来的推荐
            loadRecommend(ZTConfig.isMembershipVersionB(), true, true);

        }
    }

    @Subcriber(tag = "zt_app_home_update_now")
    private void onHomeUpdateEvent(int force) {
        if (PatchDispatcher.getPatch(5753, 35) != null) {
            PatchDispatcher.getPatch(5753, 35).dispatch(35, new Object[]{new Integer(force)}, this);
            return;
        }

        // The force value is not read; the event only re-arms the guest gift bag so the next
        // visibility or show change fetches it again.
        this.guestGiftPending = true;
    }


    private void trackVipGradeKnow(int param) {
        if (PatchDispatcher.getPatch(5753, 36) != null) {
            PatchDispatcher.getPatch(5753, 36).dispatch(36, new Object[]{new Integer(param)}, this);
            return;
        }
        // Logs only for grade indices 2, 3 and 4 of NUM_IN_VIP_GRADE_INT; lower grades log
        // nothing.
        if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            addUmentEventWatch("hy_sytc_know_hj");
        } else if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            addUmentEventWatch("hy_sytc_know_bj");
        } else if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            addUmentEventWatch("hy_sytc_know_hz");
        }
    }

    private void trackVipGradeShow(int param) {
        if (PatchDispatcher.getPatch(5753, 37) != null) {
            PatchDispatcher.getPatch(5753, 37).dispatch(37, new Object[]{new Integer(param)}, this);
            return;
        }
        // Same grade filter as trackVipGradeKnow, with the show event names.
        if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            addUmentEventWatch("hy_sytc_show_hj");
        } else if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            addUmentEventWatch("hy_sytc_show_bj");
        } else if (param == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            addUmentEventWatch("hy_sytc_show_hz");
        }
    }

    @Subcriber(tag = "change_home_hint")
    private void onHintChangeEvent(int param) {
        if (PatchDispatcher.getPatch(5753, 38) != null) {
            PatchDispatcher.getPatch(5753, 38).dispatch(38, new Object[]{new Integer(param)}, this);
            return;
        }
        // Only the value 1 reposts the tab hint; other values are ignored.
        if (1 == param) {
            postTabHint();
        }
    }

    private void postTabHint() {
        if (PatchDispatcher.getPatch(5753, 39) != null) {
            PatchDispatcher.getPatch(5753, 39).dispatch(39, new Object[0], this);
            return;
        }
        // Posts 12 while MonitorManager reports at least one running task, otherwise 10.
        if (MonitorManager.getInstance().getRunningCount() > 0) {
            EventBus.getDefault().post(12, "main_tab_hint_change");
        } else {
            EventBus.getDefault().post(10, "main_tab_hint_change");
        }
    }

    private void bindViews(View contentView) {
        if (PatchDispatcher.getPatch(5753, 40) != null) {
            PatchDispatcher.getPatch(5753, 40).dispatch(40, new Object[]{contentView}, this);
            return;
        }
        // Every field used elsewhere is filled here, so this has to run before setupListeners and
        // initData. Notice, search and date clicks are routed to onClick; the city description is
        // hidden and the swap button gets its own icon.
        noticeLayout = (LinearLayout) contentView.findViewById(R.id.layout_notice);
        noticeTitleText = (TextView) contentView.findViewById(R.id.text_notice_title);
        bannerView = (AdvertBannerView) contentView.findViewById(R.id.advertBannerView);
        scrollView = (UIScrollViewInCludeViewPage) contentView.findViewById(R.id.scrollView);
        citySelectView = (TrainCitySelectTitleView) contentView.findViewById(R.id.layCitySelect);
        dateText = (TextView) contentView.findViewById(R.id.txtChooseFromDate);
        weekText = (TextView) contentView.findViewById(R.id.txtChooseFromWeek);
        gaotieCheck = (IcoView) contentView.findViewById(R.id.checkGaotie);
        studentCheck = (IcoView) contentView.findViewById(R.id.checkStudent);
        historyLayout = (LinearLayout) contentView.findViewById(R.id.layHistory);
        gaotieLayout = (LinearLayout) contentView.findViewById(R.id.layout_gaotie);
        studentLayout = (LinearLayout) contentView.findViewById(R.id.layout_student);
        citySelectView.setCityDescVisiable(View.GONE);
        citySelectView.changeExchangeBtn(R.drawable.icon_city_change);
        noticeLayout.setOnClickListener(this);
        AppViewUtil.setClickListener(contentView, R.id.btnSearch, this);
        AppViewUtil.setClickListener(contentView, R.id.layDateChoose, this);


        SkinChangeUtil.changeSearchBtn(contentView.findViewById(R.id.btnSearch));
    }

    private void setupListeners() {
        if (PatchDispatcher.getPatch(5753, 41) != null) {
            PatchDispatcher.getPatch(5753, 41).dispatch(41, new Object[0], this);
            return;
        }
        // Both station pickers open with request code 4116, which onActivityResult uses to accept
        // the returned query; the flag tells the picker which side is being chosen.
        citySelectView.setDepartListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5775, 1) != null) {
                    PatchDispatcher.getPatch(5775, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("HOME_departure_city");
                TrainPageNavigator.openTrafficStationSelect(HomeTrainQueryFragment.this, query, true, 4116);
            }
        });
        citySelectView.setArriverListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5755, 1) != null) {
                    PatchDispatcher.getPatch(5755, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("HOME_arrival_city");
                TrainPageNavigator.openTrafficStationSelect(HomeTrainQueryFragment.this, query, false, 4116);
            }
        });
        citySelectView.setOnAnimationEndListener(new AppViewUtil.BaseAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(5756, 1) != null) {
                    PatchDispatcher.getPatch(5756, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
                // The query is swapped when the swap animation ends; the view refresh is posted
                // with zero delay so it runs on a later pass of the main looper, after this
                // animation callback returns.
                swapStations();
                addUmentEventWatch("HOME_change_station");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(5757, 1) != null) {
                            PatchDispatcher.getPatch(5757, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshCitySelect();
                    }
                }, 0);

            }
        });
        // Called after the depart, arrive and animation listeners are set, so it has them
        // available.
        citySelectView.buildListener();
        gaotieLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5758, 1) != null) {
                    PatchDispatcher.getPatch(5758, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Toggles the high-speed filter and logs only when it becomes selected.
                boolean isCheck = !gaotieCheck.isSelect();
                setGaotieChecked(isCheck);
                if (gaotieCheck.isSelect()) {
                    addUmentEventWatch("HOME_seach_gdc");
                }
            }
        });
        studentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5759, 1) != null) {
                    PatchDispatcher.getPatch(5759, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Toggles the student filter without logging; doSearch logs student searches
                // instead.
                boolean isCheck = !studentCheck.isSelect();
                setStudentChecked(isCheck);

            }
        });
        // The scroll view is given the banner's pager so the two can share touch handling.
        scrollView.setChild_viewpager(bannerView.getChildViewPager());
    }

    private void initData() {
        if (PatchDispatcher.getPatch(5753, 42) != null) {
            PatchDispatcher.getPatch(5753, 42).dispatch(42, new Object[0], this);
            return;
        }
        // loadSearchHistory must run before the refresh calls, because refreshHistoryView,
        // refreshDate and refreshCitySelect read the query and views that this sets up.
        payPresenter = JsTrainApi.getInstance();
        loadSearchHistory();
        refreshHistoryView();
        refreshDate();
        refreshCitySelect();
    }

    private void loadPublicNotice() {
        if (PatchDispatcher.getPatch(5753, 43) != null) {
            PatchDispatcher.getPatch(5753, 43).dispatch(43, new Object[0], this);
            return;
        }
        // The notice is requested only when the network is available; the channel name passed
        // depends on AppUtil.isZXApp.
        if (AppUtil.isNetworkAvailable(getActivity())) {
            CommonApiImpl publicNoticePresenter = new CommonApiImpl();
            publicNoticePresenter.getPublicNotice(AppUtil.isZXApp() ? "ixvefen" : "tieyouapp", new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object apiReturnValue) {
                    handlePublicNotice((ApiReturnValue<PublicNoticeModel>) apiReturnValue);
                }

                public void handlePublicNotice(ApiReturnValue<PublicNoticeModel> notice) {
                    if (PatchDispatcher.getPatch(5760, 1) != null) {
                        PatchDispatcher.getPatch(5760, 1).dispatch(1, new Object[]{notice}, this);
                        return;
                    }

                    // A valid notice is stored as an unread notify record with flag N, kept in
                    // publicNotice and shown; anything else leaves the notice row as the layout
                    // has it.
                    if (notice != null && notice.isOk()) {
                        PublicNoticeModel tmp = notice.getReturnValue();
                        if (tmp == null || getActivity() == null) return;
                        TrainDBUtil.getInstance().addNotify(tmp.getTitle(), "", tmp.getContent(), "N");
                        publicNotice = tmp;
                        noticeLayout.setVisibility(View.VISIBLE);
                        noticeTitleText.setText(publicNotice.getTitle());
                    }
                }
            });
        }
    }

    private void onNoticeClick() {
        if (PatchDispatcher.getPatch(5753, 44) != null) {
            PatchDispatcher.getPatch(5753, 44).dispatch(44, new Object[0], this);
            return;
        }
        addUmentEventWatch("HOME_gonggao");
        // The notice content is treated as an action when it starts with {, http, class:, rule: or
        // uri and handed to AppUtil.runAction; otherwise it is shown as text in the notice page.
        // Either way the notice is then marked read in the database.
        if (publicNotice != null) {
            String url = publicNotice.getContent();
            String title = publicNotice.getTitle();
            if (url.startsWith("{")
                    || url.startsWith("http")
                    || url.startsWith("class:")
                    || url.startsWith("rule:")
                    || url.startsWith("uri")
            ) {
                AppUtil.runAction(context, url);
            } else {
                BaseActivityHelper.ShowPublicNoticeActivity(context,
                        title, url);
            }
            NotifyModel model = new NotifyModel();
            model.setContent(url);
            model.setTitle(title);
            model.setSummary("");
            TrainDBUtil.getInstance().readNotify(model);
        }
    }


    private void swapStations() {
        if (PatchDispatcher.getPatch(5753, 45) != null) {
            PatchDispatcher.getPatch(5753, 45).dispatch(45, new Object[0], this);
            return;
        }
        // Swaps names and codes through temporaries; the view is refreshed separately by the
        // animation listener that calls this.
        String departName = query.getDepartureName();
        String departCode = query.getDepartureCode();
        query.setDepartureName(query.getArrivalName());
        query.setDepartureCode(query.getArrivalCode());
        query.setArrivalName(departName);
        query.setArrivalCode(departCode);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5753, 46) != null) {
            PatchDispatcher.getPatch(5753, 46).dispatch(46, new Object[]{v}, this);
            return;
        }

        // Single handler for the views registered with this fragment; ids not listed are ignored.
        int viewId = v.getId();
        if (viewId == R.id.btnSearch) {
            // The search only starts when all four station fields are filled.
            if (isQueryValid())
                doSearch();
        } else if (viewId == R.id.layDateChoose) {
            showDatePicker();
            addUmentEventWatch("HOME_departure_time");
        } else if (viewId == R.id.imgDefaultAd) {
            TrainPageNavigator.openDefaultAd(getActivity());
        } else if (viewId == R.id.layout_notice) {
            onNoticeClick();
        }
    }

    boolean isQueryComplete(KeywordQuery query) {
        if (PatchDispatcher.getPatch(5753, 47) != null) {
            return (Boolean) PatchDispatcher.getPatch(5753, 47).dispatch(47, new Object[]{query}, this);
        }

        // True only when the query is non-null and both station names and both codes are
        // non-empty; a query with names but a missing code fails.
        return query != null &&
                !TextUtils.isEmpty(query.getDepartureName()) &&
                !TextUtils.isEmpty(query.getDepartureCode()) &&
                !TextUtils.isEmpty(query.getArrivalName()) &&
                !TextUtils.isEmpty(query.getArrivalCode());
    }

    private boolean isQueryValid() {
        boolean flag = false;
        if (PatchDispatcher.getPatch(5753, 48) != null) {
            return (Boolean) PatchDispatcher.getPatch(5753, 48).dispatch(48, new Object[0], this);
        }

        // Delegates to isQueryComplete on the current query.
        if (isQueryComplete(this.query)) {
            flag = true;
        }
        return flag;
    }

    private void showDatePicker() {
        if (PatchDispatcher.getPatch(5753, 49) != null) {
            PatchDispatcher.getPatch(5753, 49).dispatch(49, new Object[0], this);
            return;
        }

        // Opens the date picker preset to the current travel day in yyyy-MM-dd form; the picked
        // date comes back through onActivityResult.
        String dateStr = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
        BaseActivityHelper.SwitchDatePickActivity(this, dateStr);
    }

    /**
     * 保存的时间＞=今天，显示该时间；否则显示明天日期
     */
    private void refreshDate() {
        if (PatchDispatcher.getPatch(5753, 50) != null) {
            PatchDispatcher.getPatch(5753, 50).dispatch(50, new Object[0], this);
            return;
        }

        // Today is the server time read through the yyyy-MM-dd pattern and is compared in
        // milliseconds. A stored 0 means no day was saved yet.
        Calendar today = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        long sharedTime = SharedPreferencesHelper.getLong("selectTime", 0);
        // >= 今天,显示该时间
        if (sharedTime != 0 && sharedTime >= today.getTimeInMillis()) {
            travelDate.setTimeInMillis(sharedTime);
        } else {
            // Cloning keeps today unchanged and gives travelDate its own Calendar before adding
            // one day.
            travelDate = (Calendar) today.clone();
            travelDate.add(Calendar.DATE, 1);
        }
        // Calendar.MONTH is zero based, hence the plus one: month 2 and day 5 give 3月5日.
        String month = travelDate.get(Calendar.MONTH) + 1 + "月";
        String day = travelDate.get(Calendar.DAY_OF_MONTH) + "日";
        dateText.setText(month + day);
        String weekStr = DateUtil.getWeek(DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
        weekText.setText(weekStr);
        // The shown day is written back, so a fallback to tomorrow becomes the stored day for
        // later screens and resumes.
        SharedPreferencesHelper.setLong("selectTime", travelDate.getTimeInMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5753, 51) != null) {
            PatchDispatcher.getPatch(5753, 51).dispatch(51, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; cancelled pickers leave stations and date unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Date date = null;
            boolean isStudent = false;
            Bundle bundle = null;
            switch (requestCode) {
                case 4116:
                    // 处理返回值
                    bundle = data.getExtras();
                    KeywordQuery newQuery = (KeywordQuery) bundle.getSerializable("result");
                    if (isQueryComplete(newQuery)) {
                        query = newQuery;
                        refreshCitySelect();
                    }
                    break;
                case 4115:
                    // The date result carries currentDate and an isStudent flag; the flag can only
                    // turn the student box on, never off.
                    date = (Date) data.getSerializableExtra("currentDate");
                    isStudent = data.getBooleanExtra("isStudent", false);

                    if (isStudent) {
                        studentCheck.setSelect(isStudent);
                    }
                    // The picked day is stored and then refreshDate applies the usual rule, so a
                    // day before today is replaced by tomorrow.
                    travelDate = DateUtil.DateToCal(date, "yyyy-MM-dd");
                    SharedPreferencesHelper.setLong("selectTime", travelDate.getTimeInMillis());
                    refreshDate();
                    break;
                default:
                    break;
            }
        }

    }

    private void refreshCitySelect() {
        if (PatchDispatcher.getPatch(5753, 52) != null) {
            PatchDispatcher.getPatch(5753, 52).dispatch(52, new Object[0], this);
            return;
        }

        // Only the station names are shown; codes stay in the query.
        citySelectView.resetView(query.getDepartureName(), query.getArrivalName());
    }

    private void doSearch() {
        if (PatchDispatcher.getPatch(5753, 53) != null) {
            PatchDispatcher.getPatch(5753, 53).dispatch(53, new Object[0], this);
            return;
        }
        // History is saved and redrawn before the search page opens. The date is written into
        // query only afterwards, so the saved history entry keeps whatever date query held before.
        saveSearchStations();
        refreshHistoryView();
        String date = DateUtil.formatDate(travelDate, "yyyy-MM-dd");

        // Stations are looked up by name; when the lookup fails or returns no name, a Station
        // holding only the query's name is used so the search can still run.
        Station depStation = TrainDBUtil.getInstance().getTrainStation(query.getDepartureName());
        Station arrStation = TrainDBUtil.getInstance().getTrainStation(query.getArrivalName());
        if (depStation == null || TextUtils.isEmpty(depStation.getName())) {
            depStation = new Station();
            depStation.setName(query.getDepartureName());
        }
        if (arrStation == null || TextUtils.isEmpty(arrStation.getName())) {
            arrStation = new Station();
            arrStation.setName(query.getArrivalName());
        }
        TrainQuery trainquery = new TrainQuery(depStation, arrStation, date, studentCheck.isSelect());
        trainquery.setGaotie(gaotieCheck.isSelect());
        if (studentCheck.isSelect()) {
            addUmentEventWatch("homepage_student");
        }
        addUmentEventWatch("HOME_query_train");

        // Every search from this screen is marked as a recommend search and carries both toggle
        // states.
        trainquery.setRecommend(true);

        query.setDepartureDate(date);
        launchTrainList(trainquery, query);
        // Tracking runs after launching, with the query that now carries the search date.
        trackQuery(trainquery, query);
    }


    private void launchTrainList(TrainQuery trainQery, KeywordQuery query) {
        if (PatchDispatcher.getPatch(5753, 54) != null) {
            PatchDispatcher.getPatch(5753, 54).dispatch(54, new Object[]{trainQery, query}, this);
            return;
        }
        // Opens the result summary with both the built TrainQuery and the keyword query.
        TrainPageNavigator.openQueryResultSummary(context, trainQery, query);
    }

    private void saveSearchStations() {
        if (PatchDispatcher.getPatch(5753, 55) != null) {
            PatchDispatcher.getPatch(5753, 55).dispatch(55, new Object[0], this);
            return;
        }
        // Stations are looked up by name; the common pair and last search are skipped when either
        // lookup fails, while the history is saved regardless.
        Station dept = TrainDBUtil.getInstance().getTrainStation(query.getDepartureName());
        Station arri = TrainDBUtil.getInstance().getTrainStation(query.getArrivalName());
        saveCommonStation(dept, arri);
        saveLastSearch(dept, arri);
        saveHistory();
    }

    /**
     * 把查询的城市对存下来
     */
    private void saveCommonStation(Station depStation, Station arrStation) {
        if (PatchDispatcher.getPatch(5753, 56) != null) {
            PatchDispatcher.getPatch(5753, 56).dispatch(56, new Object[]{depStation, arrStation}, this);
            return;
        }
        // A pair is only recorded when both stations were found in the database.
        if (depStation == null || arrStation == null) return;
        TrainDBUtil tddb = TrainDBUtil.getInstance();
        tddb.saveTrainCommonStation(depStation.getName(), arrStation.getName());
    }

    private void saveLastSearch(Station depStation, Station arrStation) {
        if (PatchDispatcher.getPatch(5753, 57) != null) {
            PatchDispatcher.getPatch(5753, 57).dispatch(57, new Object[]{depStation, arrStation}, this);
            return;
        }
        if (null == depStation || TextUtils.isEmpty(depStation.getName()) || null == arrStation || TextUtils.isEmpty(arrStation.getName())) {
            return;
        }
        // Stores the pair as departure-arrival names joined by a dash, for example 上海 and 北京 give
        // 上海-北京, and marks that a search was made.
        SharedPreferencesHelper.setString("lastSearchStation",
                String.format("%s-%s", depStation.getName(), arrStation.getName()));
        SharedPreferencesHelper.setBoolean("hasClicked", true);
    }

    private void loadSearchHistory() {
        if (PatchDispatcher.getPatch(5753, 58) != null) {
            PatchDispatcher.getPatch(5753, 58).dispatch(58, new Object[0], this);
            return;
        }
        // The stored query is parsed from JSON; an empty string leaves query as it was.
        String keyword = ZTSharePrefs.getInstance().getString(SP_HISTORY_QUERY_KEY);
        if (!TextUtils.isEmpty(keyword)) {
            query = JsonTools.getBean(keyword, KeywordQuery.class);
        }

        // With no stored query, a default pair is built from the station database so query is
        // never null afterwards.
        if (query == null) {
            Station depStation = TrainDBUtil.getInstance().getTrainStation("上海");
            Station arrStation = TrainDBUtil.getInstance().getTrainStation("北京");
            query = new KeywordQuery();
            query.setDepartureName(depStation.getName());
            query.setDepartureCode(depStation.getCode());
            query.setArrivalName(arrStation.getName());
            query.setArrivalCode(arrStation.getCode());
        }

        // Fragment arguments are applied last, so stations passed in override the stored or
        // default pair.
        initExtraBundle(getArguments());

    }

    private void saveHistory() {
        if (PatchDispatcher.getPatch(5753, 59) != null) {
            PatchDispatcher.getPatch(5753, 59).dispatch(59, new Object[0], this);
            return;
        }
        // The same query is kept as the last search for the next start and added to the shared
        // history list.
        ZTSharePrefs.getInstance().commitData(SP_HISTORY_QUERY_KEY, query);
        SearchHistoryHelper.saveTrafficSearch(query);
    }

    private void refreshHistoryView() {
        if (PatchDispatcher.getPatch(5753, 60) != null) {
            PatchDispatcher.getPatch(5753, 60).dispatch(60, new Object[0], this);
            return;
        }
        // History is cleared and rebuilt from SearchHistoryHelper each time. The entry at index 0
        // is skipped and the block appears only with more than one entry: three entries give two
        // rows plus a clear button, one entry hides the block.
        if (inflater == null) return;
        historyLayout.removeAllViews();
        List<KeywordQuery> historys = SearchHistoryHelper.getTrafficSearchHistory();
        if (historys.size() > 1) {
            for (int i = 0; i < historys.size(); i++) {
                if (i == 0) continue;
                View historyView = inflater.inflate(R.layout.list_item_train_search_history, historyLayout, false);
                TextView departTV = (TextView) historyView.findViewById(R.id.txtTrainFromStation);
                TextView arrivalTV = (TextView) historyView.findViewById(R.id.txtTrainToStation);
                final KeywordQuery history = historys.get(i);
                String departure = history.getDepartureName();
                String arrival = history.getArrivalName();
                departTV.setText(departure);
                arrivalTV.setText(arrival);
                historyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5761, 1) != null) {
                            PatchDispatcher.getPatch(5761, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        addUmentEventWatch("HOME_query_history");
                        // Tapping a row adopts that history object as the current query and
                        // redraws the stations; the date and toggles are not changed.
                        query = history;
                        refreshCitySelect();
                    }
                });

                historyView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (PatchDispatcher.getPatch(5762, 1) != null) {
                            return (boolean) PatchDispatcher.getPatch(5762, 1).dispatch(1, new Object[]{v}, this);
                        }
                        // A long press asks for confirmation and, on confirm, deletes that entry
                        // and rebuilds the list; returning true consumes the long press.
                        BaseBusinessUtil.selectDialog(getActivity(),
                                new OnSelectDialogListener() {
                                    @Override
                                    public void onSelect(boolean confirm) {
                                        if (PatchDispatcher.getPatch(5763, 1) != null) {
                                            PatchDispatcher.getPatch(5763, 1).dispatch(1, new Object[]{new Byte(confirm ? (byte) 1 : (byte) 0)}, this);
                                            return;
                                        }
                                        if (confirm) {
                                            SearchHistoryHelper.deleteTrafficSearch(history);
                                            refreshHistoryView();
                                        }
                                    }
                                }, "温馨提示", "确定要删除该条搜索记录吗？", "取消", "确认");
                        return true;
                    }
                });

                historyLayout.addView(historyView);
            }
            //清空记录按钮
            View clearAllView = inflater.inflate(R.layout.view_history_clearall, historyLayout, false);
            clearAllView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5764, 1) != null) {
                        PatchDispatcher.getPatch(5764, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    addUmentEventWatch("HOME_history_clear");
                    clearHistory();
                }
            });
            historyLayout.addView(clearAllView);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void clearHistory() {
        if (PatchDispatcher.getPatch(5753, 61) != null) {
            PatchDispatcher.getPatch(5753, 61).dispatch(61, new Object[0], this);
            return;
        }
        // Clears the stored history and rebuilds the list, which then hides because no entries
        // remain.
        SearchHistoryHelper.clearTrafficSearchHistory2();
        refreshHistoryView();
    }

    private void setupAdvert() {
        if (PatchDispatcher.getPatch(5753, 62) != null) {
            PatchDispatcher.getPatch(5753, 62).dispatch(62, new Object[0], this);
            return;
        }
        // Creates the banner presenter for the new banner page id, links it and bannerListener to
        // the view, and starts the ad request.
        AdvertBannerPresenter presenter = new AdvertBannerPresenter(activity,
                bannerView, Config.BANNER_PAGEID_NEW);
        bannerView.setPresenter(presenter, activity, bannerListener);
        presenter.getAd();
    }

    private void updateTabHint() {
        if (PatchDispatcher.getPatch(5753, 63) != null) {
            PatchDispatcher.getPatch(5753, 63).dispatch(63, new Object[0], this);
            return;
        }
        // Posts 11 when MonitorManager builds a seckill remind, otherwise 10.
        if (MonitorManager.getInstance().buildSeckillRemind() != null) {
            EventBus.getDefault().post(11, "main_tab_hint_change");
        } else {
            EventBus.getDefault().post(10, "main_tab_hint_change");
        }
    }


    private void handleDebugClick() {
        if (PatchDispatcher.getPatch(5753, 64) != null) {
            PatchDispatcher.getPatch(5753, 64).dispatch(64, new Object[0], this);
            return;
        }

        // Does nothing when debug settings are disabled by config.
        if (!debugEnabled) {
            return;
        }
        // 2.5 秒内连续点击达到指定次数后打开调试设置页
        long delta = System.currentTimeMillis() - lastDebugClickTime;
        // The 2500 ms window is measured from the first tap, because the timestamp is only set on
        // reset; eleven taps within 2.5 s of that first tap open the debug page, and the state is
        // cleared so counting starts over.
        if (delta > 2500) {
            debugClickCount = 1;
            lastDebugClickTime = System.currentTimeMillis();
        } else {
            debugClickCount++;
            if (debugClickCount == debugClickTarget) {
                lastDebugClickTime = 0;
                debugClickCount = 0;
                Intent intent = new Intent(getActivity(), DebugSettingActivity.class);
                startActivity(intent);
            }
        }
    }


    private void setupDebugLongClick() {
        if (PatchDispatcher.getPatch(5753, 65) != null) {
            PatchDispatcher.getPatch(5753, 65).dispatch(65, new Object[0], this);
            return;
        }

        // Only in debug builds does a long press on the high-speed row open the debug settings
        // page; returning true consumes it so no click follows.
        if (ZTConfig.isDebug) {
            gaotieLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (PatchDispatcher.getPatch(5766, 1) != null) {
                        return (boolean) PatchDispatcher.getPatch(5766, 1).dispatch(1, new Object[]{v}, this);
                    }
                    Intent intent = new Intent(getActivity(), DebugSettingActivity.class);
                    startActivity(intent);
                    return true;
                }
            });
        }
    }

    @Override
    protected String zxGeneratePageId() {
        // Returns a fixed page id string when no patch handles the call.
        return PatchDispatcher.getPatch(5753, 66) != null ? (String) PatchDispatcher.getPatch(5753, 66).dispatch(66, new Object[0], this) : "10320660181";
    }

    @Override
    protected String tyGeneratePageId() {
        // Returns a different fixed page id string when no patch handles the call.
        return PatchDispatcher.getPatch(5753, 67) != null ? (String) PatchDispatcher.getPatch(5753, 67).dispatch(67, new Object[0], this) : "10320660207";
    }

    private void trackQuery(TrainQuery trainQery, KeywordQuery query) {
        if (PatchDispatcher.getPatch(5753, 68) != null) {
            PatchDispatcher.getPatch(5753, 68).dispatch(68, new Object[]{trainQery, query}, this);
            return;
        }

        // Sends the search to logTrace under O_TRAIN_LIST_QUERY with the stored device token and a
        // Sequence map holding both station names and codes, the search date and the student and
        // high-speed flags as 1 or 0.
        HashMap<String, Object> dataMap = new HashMap<>();
        String token = ZTSharePrefs.getInstance().getString("key_Ument_device_token");
        HashMap<String, Object> sequence = new HashMap<>();
        sequence.put("fromName", query.getDepartureName());
        sequence.put("fromCode", query.getDepartureCode());
        sequence.put("toName", query.getArrivalName());
        sequence.put("toCode", query.getArrivalCode());
        sequence.put("departureDate", query.getDepartureDate());
        sequence.put("studentFlag", trainQery.isStudent() ? 1 : 0);
        sequence.put("gaotieFlag", trainQery.isGaotie() ? 1 : 0);
        dataMap.put("DeviceToken", token);
        dataMap.put("Sequence", sequence);
        logTrace("O_TRAIN_LIST_QUERY", dataMap);

    }
}
