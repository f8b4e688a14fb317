/*
 * Shows one origin-destination search as a row of tabs, one for each travel mode (train, transfer,
 * plane, bus, ship), each backed by its own fragment. Two shared query objects, trainQuery and
 * keywordQuery, are filled first: from script data, then the saved bundle, then intent extras.
 * Views are built from them next, and then the tab tags are requested from the server. Each
 * returned tag becomes a tab item and a fragment, built from that tag's endpoints. Date changes
 * and station exchanges rewrite the two shared queries and are pushed to every fragment that
 * implements OnTrafficQueryChanged. Event-bus subscribers and the title buttons switch tabs, open
 * other result lists or start the monitor flow.
 */
package com.zt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.callback.OnFlightGobClickListener;
import com.zt.base.callback.OnTrafficQueryChanged;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.RouteRecommend;
import com.zt.base.model.Station;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TableTagModel;
import com.zt.base.model.tranfer.TableTagNearby;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.InterceptViewPager;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.slidingtab.SlidingItem;
import com.zt.base.widget.slidingtab.SlidingTabLayout;
import com.zt.train.R;
import com.zt.train.adapter.QueryResultSummaryFragmentAdapter;
import com.zt.train.fragment.TrafficTrainQueryResultFragment;
import com.zt.train.fragment.TrafficTransferQueryResultFragment;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.QuerySummaryTag;
import com.zt.train.uc.RobTicketDialog;
import com.zt.train6.api.TransferRuleMethod;
import com.zt.train6.model.Monitor;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * The tab strip and the pager are kept in step in both directions. Page swipes drive the strip
 * through onPageChangeListener, and tab taps drive the pager through onTabClicked. currentTabIndex
 * records the last selected page so the date picker and the title button can tell whether the
 * plane tab is active.
 */
@Route(path = "/train/trainList")//汇总列表入口
public class QueryResultSummaryActivity extends ZTBaseActivity implements SlidingTabLayout.OnTabSwitchListener {
	/**
	 * Preference key for the fast-pass tip. It reads as true by default and is written false when
	 * the tip is tapped, so the tip keeps appearing until its first dismissal.
	 */
	public static final String KEY_SHOW_FAST_PASS_TIP = "list_fast_pass_tip";
	/**
	 * Preference key for the second tip, which reuses the same tip view with another background
	 * and is dismissed the same way.
	 */
	public static final String KEY_SHOW_HOUBU_TIP = "show_houbu_tip";

	private SlidingTabLayout slidingTabLayout;
	private InterceptViewPager contentViewPager;

	/**
	 * Handed to the pager adapter in initViews. addFragments appends to it after a clear, and
	 * notifyDataSetChanged is called on that adapter afterwards. The notify loops and the title
	 * button also walk this list.
	 */
	private final List<Fragment> fragments = new ArrayList<>();
	/**
	 * Created on the first showRobTicketDialog call and reused after that, so its listener is
	 * attached only once.
	 */
	private RobTicketDialog robTicketDialog;

	/**
	 * 当前选中的tab位置
	 */
	private int currentTabIndex;

	/**
	 * 查询条件
	 */
	private TrainQuery trainQuery;
	/**
	 * 关键字查询条件
	 */
	private KeywordQuery keywordQuery;

	/**
	 * Server tab tags, sorted by index. This stays null until loadSummaryTags succeeds, so every
	 * reader checks for empty first. Station exchange swaps the endpoints inside these objects in
	 * place.
	 */
	private List<TableTagModel> tableTags;

	DateSwitchView dateSwitchView;
	StateLayout stateLayout;

	/**
	 * The order matters here. Both queries must be restored before initViews, initDateSwitchView
	 * and bindTitleStationName, because those read trainQuery's date and keywordQuery's names.
	 * Loading the tags comes last because it fills the views built just before. Both animations
	 * keep their end state through setFillAfter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_result_summary);
		// After recreation the saved bundle is used instead of the launch extras, so a changed
		// date or exchanged stations survive.
		if (savedInstanceState != null) {
			restoreQuery(savedInstanceState);
		} else {
			restoreQuery(getIntent().getExtras());
		}

		initViews();
		initDateSwitchView();
		bindTitleStationName();

		loadSummaryTags();
		setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
		animBottomShow = AnimationUtils.loadAnimation(context, R.anim.common_push_down_in);
		animBottomHide = AnimationUtils.loadAnimation(context, R.anim.common_push_up_out);
		animBottomHide.setFillAfter(true);
		animBottomShow.setFillAfter(true);
	}

	/**
	 * The order-source preference is cleared on every return to this screen, before the base class
	 * resumes.
	 */
	@Override
	public void onResume() {
		SharedPreferencesHelper.setString("create_order_source", "");
		super.onResume();
	}

	/**
	 * Loaded in onCreate; both keep their final frame once they finish.
	 */
	Animation animBottomShow, animBottomHide;

	/**
	 * Both queries are stored under the same keys that restoreQuery reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("trainQuery", trainQuery);
		outState.putSerializable("keywordQuery", keywordQuery);
	}

	/**
	 * Sources are tried in priority order. Script data under "tq" and "keywordQuery" comes first,
	 * then the given bundle, then the intent extras. Each bundle lookup runs only for a query that
	 * is still null.
	 */
	private void restoreQuery(Bundle savedInstanceState) {
		//从h5 js中获取的数据
		if (scriptData != null && scriptData.length() > 0) {
			// A missing "tq" object passes an empty string to the JSON parser instead of calling
			// toString on null.
			trainQuery = JsonTools.getBean(scriptData.optJSONObject("tq") == null ? "" : scriptData.optJSONObject("tq").toString(), TrainQuery.class);
			keywordQuery = JsonTools.getBean(scriptData.optJSONObject("keywordQuery") == null ? "" : scriptData.optJSONObject("keywordQuery").toString(), KeywordQuery.class);
		}

		if (trainQuery == null) {
			trainQuery = (TrainQuery) savedInstanceState.getSerializable("trainQuery");
		}
		if (keywordQuery == null) {
			keywordQuery = (KeywordQuery) savedInstanceState.getSerializable("keywordQuery");
		}

		// If either query is still missing, initQueryFromIntent rebuilds both, replacing the one
		// that was found.
		if (keywordQuery == null || trainQuery == null) {
			initQueryFromIntent();
		}
	}

	/**
	 * Builds both queries from plain extras. trainQuery gets Station objects looked up in the
	 * station database by name and code. keywordQuery keeps the raw names and codes and the "type"
	 * extra, which later picks the default tab. "student" counts as true for any nonzero value, so
	 * 1 or 2 give true and 0 or a missing extra give false.
	 */
	private void initQueryFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String departureCityName = intent.getStringExtra("fromName");
			String departureCityCode = intent.getStringExtra("fromCode");
			String arrivalCityName = intent.getStringExtra("toName");
			String arrivalCityCode = intent.getStringExtra("toCode");
			String date = intent.getStringExtra("date");
			String type = intent.getStringExtra("type");

			boolean isStudent = intent.getIntExtra("student", 0) != 0;
			String tourFlag = intent.getStringExtra("tour_flag");

			String fromPage = intent.getStringExtra("fromPage");

			trainQuery = new TrainQuery();
			trainQuery.setFrom(TrainDBUtil.getInstance().getTrainStation(departureCityName, departureCityCode));
			trainQuery.setTo(TrainDBUtil.getInstance().getTrainStation(arrivalCityName, arrivalCityCode));

			trainQuery.setStudent(isStudent);
			trainQuery.setDate(date);

			keywordQuery = new KeywordQuery();
			keywordQuery.setDepartureName(departureCityName);
			keywordQuery.setDepartureCode(departureCityCode);
			keywordQuery.setArrivalName(arrivalCityName);
			keywordQuery.setArrivalCode(arrivalCityCode);
			keywordQuery.setDepartureDate(date);
			keywordQuery.setType(type);
		}
	}

	/**
	 * This activity handles clicks for the three title views and the error view. A click on the
	 * error view reaches the state_error branch of onClick and reloads the tags. currentTabIndex
	 * is still 0 on a first creation, so the pager starts on the first page.
	 */
	private void initViews() {

		AppViewUtil.setClickListener(this, R.id.flay_view_right_title, this);
		AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);
		AppViewUtil.setClickListener(this, R.id.layExchange, this);

		stateLayout = (StateLayout) findViewById(R.id.summary_state_layout);
		stateLayout.getErrorView().setOnClickListener(this);

		slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
		slidingTabLayout.setIndicatorColor(AppViewUtil.getColorById(QueryResultSummaryActivity.this, R.color.main_color));
		slidingTabLayout.setOnTabSwitchListener(this);
		// Placeholder tabs shown while the tags load; showSummaryTags replaces them with the
		// server's list.
		List<SlidingItem> slidingItems = buildSlidingItems();
		slidingTabLayout.setSlidingItems(slidingItems);

		contentViewPager = (InterceptViewPager) findViewById(R.id.contentViewPager);
		PagerFragmentAdapter adapter = new QueryResultSummaryFragmentAdapter(getSupportFragmentManager());
		adapter.setFragments(fragments);
		contentViewPager.setAdapter(adapter);
		// Keeps three pages on each side of the current one attached, so switching between nearby
		// tabs does not rebuild their fragments.
		contentViewPager.setOffscreenPageLimit(3);
		contentViewPager.addOnPageChangeListener(onPageChangeListener);
		contentViewPager.setCurrentItem(currentTabIndex);
	}

	@NonNull
	private List<SlidingItem> buildSlidingItems() {
		List<SlidingItem> slidingItems = new ArrayList<>();
		slidingItems.add(new SlidingItem("火车", "", ""));
		slidingItems.add(new SlidingItem("中转", "", ""));
		slidingItems.add(new SlidingItem("机票", "", ""));

		return slidingItems;
	}

	/**
	 * The selectable range starts today at rounded midnight. It ends at today plus (largest period
	 * minus 1) days, where the largest period is the maximum of flight_period (default 90) and
	 * fields 1 and 2 of the comma-separated train-period config. For example, fields 30 and 60
	 * with flight_period 90 give 90 - 1 = 89, so 90 days including today can be chosen. The config
	 * must have at least three comma-separated fields and both must parse as integers, or this
	 * throws.
	 */
	private void initDateSwitchView() {
		Calendar currentCal = DateUtil.getCurrentCalendar();
		Calendar minCal = (Calendar) currentCal.clone();
		minCal.setTime(DateUtil.roundDate(currentCal.getTime()));

		Calendar maxCal = (Calendar) minCal.clone();
		String config = BaseBusinessUtil.getTrainPeriod();
		String tn = config.split(",")[1];
		int tnMax = Integer.parseInt(tn);
		String ftn = config.split(",")[2];
		int ftnMax = Integer.parseInt(ftn);
		int max = ZTConfig.getInt("flight_period", 90);
		max = Math.max(max, Math.max(tnMax, ftnMax));
		maxCal.add(Calendar.DATE, max - 1);

		dateSwitchView = (DateSwitchView) findViewById(R.id.summary_date_switch_view);
		dateSwitchView.setShowStyle(DateSwitchView.TRAIN_QUERY_RESULT_STYLE);
		dateSwitchView.setOnDateClickListener(onDateSwitchListener);
		// The initial selection comes from trainQuery's date string in yyyy-MM-dd form.
		dateSwitchView.setData(minCal, maxCal, DateUtil.strToCalendar(trainQuery.getDate(), "yyyy-MM-dd"));
		// The middle button opens a full date picker. Its result comes back through
		// onActivityResult with DATE_PICK.
		dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {
			@Override
			public void onPopUpChooseDateClick() {
				toDatePickActivity();
			}
		});
	}

	/**
	 * Uses a smaller font when the combined name length reaches 7. For example, names of length 3
	 * and 4 sum to 7 and get 18sp, while 3 and 3 sum to 6 and get 20sp. onClick calls this again
	 * after an exchange, so it must read keywordQuery, which exchangeStation has already swapped.
	 */
	void bindTitleStationName() {
		View rlLayout = findViewById(R.id.summary_title);
		TextView txtFromStation = (TextView) rlLayout.findViewById(R.id.txtFromStation);
		TextView txtToStation = (TextView) rlLayout.findViewById(R.id.txtToStation);
		String fromStation = keywordQuery.getDepartureName();
		String toStation = keywordQuery.getArrivalName();
		int nameLength = StringUtil.strLength(fromStation) + StringUtil.strLength(toStation);
		if (nameLength >= 7) {
			txtFromStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txtToStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} else {
			txtFromStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			txtToStation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		txtFromStation.setText(fromStation);
		txtToStation.setText(toStation);
	}

	/**
	 * An empty tag list returns early and keeps the current fragments. Otherwise the list is
	 * cleared and one fragment is built per tag, in tag order, with the type compared ignoring
	 * case. Unknown types are skipped. Plane, bus and ship fragments come from other modules
	 * through Bus.callData and are added only when non-null, so the fragment count can be lower
	 * than the tag count. Each builder receives the whole tag list and finds its own tag by type.
	 */
	private void addFragments(List<TableTagModel> tableTags) {
		if (PubFun.isEmpty(tableTags)) return;
		clearFragments();
		for (TableTagModel tag : tableTags) {
			String trafficType = tag.getTrafficType();
			if ("Train".equalsIgnoreCase(trafficType)) {
				fragments.add(TrafficTrainQueryResultFragment.newInstance(createTrainArgs
						(tableTags)));
			} else if ("Plane".equalsIgnoreCase(trafficType)) {
				Fragment flightFragment = createFlightFragment(tableTags);
				if (flightFragment != null)
					fragments.add(flightFragment);
			} else if ("Bus".equalsIgnoreCase(trafficType)) {
				Fragment busFragment = (Fragment) Bus.callData(this, "busbushost/getTrafficBusQueryResultFragment", createBusFragmentArgs(tableTags));
				if (busFragment != null)
					fragments.add(busFragment);
			} else if ("Transfer".equalsIgnoreCase(trafficType)) {
				fragments.add(TrafficTransferQueryResultFragment.newInstance(createTransferArgs(tableTags)));
			} else if ("Ship".equalsIgnoreCase(trafficType)) {
				Fragment shipFragment = (Fragment) Bus.callData(this, "shipbushost/getTrafficShipQueryResultFragment", createShipFragmentArgs(tableTags));
				if (shipFragment != null)
					fragments.add(shipFragment);
			}
		}
	}

	/**
	 * Empties the fragment list through the adapter's own removeFragments, and only when the
	 * adapter is the summary adapter set in initViews.
	 */
	private void clearFragments() {
		if (contentViewPager.getAdapter() instanceof QueryResultSummaryFragmentAdapter) {
			((QueryResultSummaryFragmentAdapter) contentViewPager.getAdapter()).removeFragments();
		}
	}

	@NonNull
	private Fragment createFlightFragment(List<TableTagModel> tableTags) {
		return (Fragment) Bus.callData(this, "flightbushost/getFlightQueryResultFragment", createPlaneArgs(tableTags));
	}

	/**
	 * Shows the loading state and requests the tags for keywordQuery. A failure, a null response
	 * or an empty tag list shows the error view, and tapping it calls this method again. On
	 * success the steps run in order: sort, pick the default tab, rebuild the tab items, rebuild
	 * the fragments, notify the adapter, select the tab, set paging, then show the content.
	 */
	private void loadSummaryTags() {
		stateLayout.showLoadingView();
		TransferRuleMethod.getInstance().queryTransferTabTags(keywordQuery, new ZTCallbackBase<QuerySummaryTag>() {

			@Override
			public void onSuccess(QuerySummaryTag tag) {
				showSummaryTags(tag);
			}

			@Override
			public void onError(TZError error) {
				stateLayout.showErrorView();
			}

			/**
			 * 显示汇总列表的tab
			 */
			public void showSummaryTags(QuerySummaryTag summaryTags) {
				if (summaryTags == null || PubFun.isEmpty(summaryTags.getTableTags())) {
					stateLayout.showErrorView();
					return;
				}
				tableTags = sortTableTags(summaryTags.getTableTags());
				selectDefaultTab(summaryTags);
				List<SlidingItem> slidingItems = new ArrayList<>();
				for (TableTagModel tag : tableTags) {
					slidingItems.add(new SlidingItem(tag.getName(), tag.getSuperscript(), "",
							tag.getTrafficType()));
					// A plane tab being offered is logged as an exposure event even before it is
					// opened.
					if ("plane".equalsIgnoreCase(tag.getTrafficType())) {
						addUmentEventWatch("DJT_jipiao_expos");
					}
				}
				slidingTabLayout.setSlidingItems(slidingItems);
				addFragments(tableTags);
				contentViewPager.getAdapter().notifyDataSetChanged();
				// Needed because fragments can be fewer than tags. For example, with 4 tags but
				// only 3 fragments, a default index of 3 leaves the pager where it is.
				if (currentTabIndex < contentViewPager.getAdapter().getCount()) {
					contentViewPager.setCurrentItem(currentTabIndex, true);
				}
				// For a global-line plane tag, setScanScroll(false) is applied. onTabClicked then
				// opens the global flight list instead of showing that page.
				if (isGlobalLinePlane(tableTags)) {
					contentViewPager.setScanScroll(false);
				} else {
					contentViewPager.setScanScroll(true);
				}
				stateLayout.showContentView();
			}
		});
	}

	/**
	 * Sorts the given list in place in ascending index order and returns that same list. For
	 * indices 2 and 0, compare returns 2, so the tag with index 0 comes first.
	 */
	private List<TableTagModel> sortTableTags(List<TableTagModel> tableTags) {
		Collections.sort(tableTags, new Comparator<TableTagModel>() {
			@Override
			public int compare(TableTagModel o1, TableTagModel o2) {
				return o1.getIndex() - o2.getIndex();
			}
		});
		return tableTags;
	}

	/**
	 * A launch type that matches a tag selects that tag's index. For example, type "transfer" with
	 * a transfer tag of index 1 gives tab 1. No type, or no matching tag, falls back to the
	 * server's default type, which is used directly as a pager position.
	 */
	private void selectDefaultTab(QuerySummaryTag summaryTag) {
		if (!TextUtils.isEmpty(keywordQuery.getType())) {
			int tabIndex = findTabIndex(keywordQuery.getType());
			if (tabIndex != -1) {
				currentTabIndex = tabIndex;
			} else {
				currentTabIndex = summaryTag.getDefaultType();
			}
		} else {
			currentTabIndex = summaryTag.getDefaultType();
		}
	}

	private Bundle createBusFragmentArgs(List<TableTagModel> tableTags) {
		return createBusListArgs(tableTags);
	}

	private Bundle createShipFragmentArgs(List<TableTagModel> tableTags) {
		return createShipListArgs(tableTags);
	}

	/**
	 * The train fragment receives two queries. Each station missing a code is filled in one of two
	 * ways. If it has a name, the code is looked up in the station database. If it has neither
	 * code nor name, the code and name are copied from the activity's keywordQuery, each only when
	 * non-empty.
	 */
	private Bundle createTrainArgs(List<TableTagModel> tableTags) {
		Bundle args = new Bundle();
		TrainQuery tq = findTrainQuery(tableTags);
		if (tq.getFrom() != null && StringUtil.strIsEmpty(tq.getFrom().getCode()) && StringUtil.strIsNotEmpty(tq.getFrom().getName())) {
			Station station = TrainDBUtil.getInstance().getTrainStation(tq.getFrom().getName());
			tq.getFrom().setCode(station.getCode());
		} else if (tq.getFrom() != null
                && StringUtil.strIsEmpty(tq.getFrom().getCode())
                && keywordQuery != null) {
			if (!TextUtils.isEmpty(keywordQuery.getDepartureCode()))
				tq.getFrom().setCode(keywordQuery.getDepartureCode());
			if (!TextUtils.isEmpty(keywordQuery.getDepartureName()))
				tq.getFrom().setName(keywordQuery.getDepartureName());
		}
		if (tq.getTo() != null && StringUtil.strIsEmpty(tq.getTo().getCode()) && StringUtil.strIsNotEmpty(tq.getTo().getName())) {
			Station station = TrainDBUtil.getInstance().getTrainStation(tq.getTo().getName());
			tq.getTo().setCode(station.getCode());
		} else if (tq.getTo() != null
                && StringUtil.strIsEmpty(tq.getTo().getCode())
                && keywordQuery != null) {
			if (!TextUtils.isEmpty(keywordQuery.getArrivalCode()))
				tq.getTo().setCode(keywordQuery.getArrivalCode());
			if (!TextUtils.isEmpty(keywordQuery.getArrivalName()))
				tq.getTo().setName(keywordQuery.getArrivalName());
		}
		args.putSerializable("trainQuery", tq);

		// This local shadows the field. addFragments calls this method only for a Train tag, and
		// "train" matches it ignoring case, so the lookup finds a tag. Missing codes are again
		// looked up by name.
		KeywordQuery keywordQuery = findKeywordQuery(tableTags, "train");
		if (StringUtil.strIsEmpty(keywordQuery.getDepartureCode()) && StringUtil
				.strIsNotEmpty(keywordQuery.getDepartureName())) {
			Station station = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getDepartureName());
			keywordQuery.setDepartureCode(station.getCode());
		}
		if (StringUtil.strIsEmpty(keywordQuery.getArrivalCode()) && StringUtil
				.strIsNotEmpty(keywordQuery.getArrivalName())) {
			Station station = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getArrivalName());
			keywordQuery.setArrivalCode(station.getCode());
		}
		args.putSerializable("keywordQuery", keywordQuery);
		return args;
	}

	/**
	 * The transfer fragment gets the transfer tag's query, the train tag's query under its second
	 * key, and the transfer keyword query.
	 */
	private Bundle createTransferArgs(List<TableTagModel> tableTags) {
		Bundle args = new Bundle();
		args.putSerializable("trainQuery", findTransferQuery(tableTags));
		args.putSerializable("trainQueryForT6Transfer", findT6TransferQuery(tableTags));
		args.putSerializable("keywordQuery", findKeywordQuery(tableTags, "transfer"));
		return args;
	}

	/**
	 * The plane tag's tip is passed separately as the nearby notice; it is null when no plane
	 * keyword query is found.
	 */
	private Bundle createPlaneArgs(List<TableTagModel> tableTags) {
		Bundle args = new Bundle();
		KeywordQuery keywordQuery = findKeywordQuery(tableTags, "plane");
		args.putSerializable("flightQueryModel", createFlightQueryModel(tableTags));
		args.putSerializable("keywordQuery", keywordQuery);
		args.putString("nearby_notice", keywordQuery == null ? null : keywordQuery.getTip());
		return args;
	}

	/**
	 * Returns null for an empty list or when no tag matches. Plane is handled separately because
	 * of its nearby info. For other types, the first tag whose traffic type matches ignoring case
	 * supplies its names, codes, type and tip. No date is set here; callers take the date from
	 * trainQuery.
	 */
	private KeywordQuery findKeywordQuery(List<TableTagModel> tableTags, String type) {
		if (PubFun.isEmpty(tableTags)) return null;

		if ("plane".equalsIgnoreCase(type)) {
			return createPlaneKeywordQuery(tableTags);
		} else {
			for (TableTagModel tag : tableTags) {
				if (type.equalsIgnoreCase(tag.getTrafficType())) {
					KeywordQuery keywordQuery = new KeywordQuery();
					keywordQuery.setDepartureName(tag.getDepartureName());
					keywordQuery.setDepartureCode(tag.getDepartureCode());
					keywordQuery.setArrivalName(tag.getArrivalName());
					keywordQuery.setArrivalCode(tag.getArrivalCode());
					keywordQuery.setType(tag.getTrafficType());
					keywordQuery.setTip(tag.getTip());
					return keywordQuery;
				}
			}
		}
		return null;
	}

	/**
	 * Only the first plane tag counts. Its nearby endpoints are used when the nearby departure
	 * city name is non-empty; otherwise the tag's own endpoints are used.
	 */
	private KeywordQuery createPlaneKeywordQuery(List<TableTagModel> tableTags) {
		if (PubFun.isEmpty(tableTags)) return null;
		for (TableTagModel tag : tableTags) {
			if (!"plane".equalsIgnoreCase(tag.getTrafficType())) continue;
			KeywordQuery keywordQuery;

			if (tag.getFlightNearByInfo() != null && StringUtil.strIsNotEmpty(tag.getFlightNearByInfo().getDepartureCityName())) {
				TableTagNearby nearbyFlight = tag.getFlightNearByInfo();
				keywordQuery = new KeywordQuery();
				keywordQuery.setDepartureName(nearbyFlight.getDepartureCityName());
				keywordQuery.setDepartureCode(nearbyFlight.getDepartureCityCode());
				keywordQuery.setArrivalName(nearbyFlight.getArrivalCityName());
				keywordQuery.setArrivalCode(nearbyFlight.getArrivalCityCode());
				keywordQuery.setType(tag.getTrafficType());
				keywordQuery.setTip(tag.getTip());
				return keywordQuery;
			}

			keywordQuery = new KeywordQuery();
			keywordQuery.setDepartureName(tag.getDepartureName());
			keywordQuery.setDepartureCode(tag.getDepartureCode());
			keywordQuery.setArrivalName(tag.getArrivalName());
			keywordQuery.setArrivalCode(tag.getArrivalCode());
			keywordQuery.setType(tag.getTrafficType());
			keywordQuery.setTip(tag.getTip());
			return keywordQuery;
		}
		return null;
	}

	/**
	 * Without a bus tag the activity's own trainQuery is read directly, not a clone. City and
	 * station are both given the station name, and the date is passed as a Calendar parsed from
	 * yyyy-MM-dd.
	 */
	private Bundle createBusListArgs(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "bus");
		if (tq == null) tq = trainQuery;
		Bundle args = new Bundle();
		args.putString("fromCity", tq.getFrom().getName());
		args.putString("fromStation", tq.getFrom().getName());
		args.putString("toStation", tq.getTo().getName());
		args.putString("toCity", tq.getTo().getName());
		args.putInt("isForcedDSearch", 1);
		args.putInt("isForcedASearch", 1);
		args.putSerializable("fromDate", DateUtil.strToCalendar(tq.getDate(), "yyyy-MM-dd"));
		return args;
	}

	/**
	 * The ship module gets place names and the date still as a yyyy-MM-dd string.
	 */
	private Bundle createShipListArgs(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "ship");
		if (tq == null) tq = trainQuery;
		Bundle args = new Bundle();
		args.putString("addrFrom", tq.getFrom().getName());
		args.putString("addrTo", tq.getTo().getName());
		args.putString("date", tq.getDate());
		return args;
	}

	/**
	 * Starts from a clone of the activity's query, so the date, the student flag and the other
	 * fields carry over. It then replaces both endpoints with new Station objects holding the
	 * tag's name and code. The result is null when findKeywordQuery finds no tag of this type.
	 */
	private TrainQuery buildQueryForType(List<TableTagModel> tableTags, String type) {
		KeywordQuery keywordQuery = findKeywordQuery(tableTags, type);
		if (keywordQuery == null) return null;
		TrainQuery trainQuery = this.trainQuery.clone();
		Station fromStation = new Station();
		fromStation.setCode(keywordQuery.getDepartureCode());
		fromStation.setName(keywordQuery.getDepartureName());
		Station toStation = new Station();
		toStation.setCode(keywordQuery.getArrivalCode());
		toStation.setName(keywordQuery.getArrivalName());
		trainQuery.setFrom(fromStation);
		trainQuery.setTo(toStation);
		return trainQuery;

	}

	/**
	 * Without a train tag, a clone is returned instead of the field, because createTrainArgs then
	 * sets codes on the result's stations.
	 */
	private TrainQuery findTrainQuery(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "train");
		if (tq == null) tq = trainQuery.clone();
		return tq;
	}

	/**
	 * The second transfer argument is the train query for this screen.
	 */
	private TrainQuery findT6TransferQuery(List<TableTagModel> tableTags) {

		return findTrainQuery(tableTags);
	}

	private TrainQuery findTransferQuery(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "transfer");
		if (tq == null) tq = trainQuery.clone();
		return tq;
	}

	/**
	 * The model is one-way, with no return date, and marked as coming from the summary plane tab.
	 * When either city code is empty, the names are also sent as station names. For example, a
	 * departure name with an empty code fills both setFromStation and setDepartStationName.
	 */
	private FlightQueryModel createFlightQueryModel(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "plane");
		if (tq == null) tq = trainQuery;
		FlightQueryModel model = new FlightQueryModel();
		model.setFromStation(tq.getFrom().getName());
		model.setDepartCityCode(tq.getFrom().getCode());
		model.setToStation(tq.getTo().getName());
		model.setArriveCityCode(tq.getTo().getCode());
		if (TextUtils.isEmpty(tq.getFrom().getCode()) || TextUtils.isEmpty(tq.getTo().getCode())) {
			model.setDepartStationName(tq.getFrom().getName());
			model.setArriveStationName(tq.getTo().getName());
		}
		model.setDepartDate(tq.getDate());
		model.setRoundTrip(false);
		model.setNextDepartDate(null);
		model.setFromPage("DJT_jp_tab");//汇总列表的机票
		return model;
	}

	/**
	 * Falls back to the activity's own query, not a clone; it is only read by the flight date
	 * picker.
	 */
	private TrainQuery findPlaneQuery(List<TableTagModel> tableTags) {
		TrainQuery tq = buildQueryForType(tableTags, "plane");
		if (tq == null) tq = trainQuery;
		return tq;
	}

	/**
	 * Reads the type of the tab item at currentTabIndex, so the placeholder tabs shown before the
	 * tags load are never of plane type.
	 */
	private boolean isPlaneSelected() {
		return "plane".equalsIgnoreCase(getTabType(currentTabIndex));
	}

	/**
	 * 滑动监听器
	 */
	final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			slidingTabLayout.onSliding(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			currentTabIndex = position;
			slidingTabLayout.onSelected(position);
			String tabType = getTabType(position);
			if ("train".equalsIgnoreCase(tabType)) {
				addUmentEventWatch("DJT_zhida");
			} else if ("plane".equalsIgnoreCase(tabType)) {
				addUmentEventWatch("Summary_flight_list");
				addUmentEventWatch("DJT_jipiao");
			} else if ("bus".equalsIgnoreCase(tabType)) {
				addUmentEventWatch("DJT_qc");
			} else if ("transfer".equalsIgnoreCase(tabType)) {
				addUmentEventWatch("Summary_transfer");
				addUmentEventWatch("DJT_ZZ");
			}
		}
	};

	/**
	 * Both side buttons log their own event and then share onDateChanged with the date-picker
	 * result.
	 */
	final DateSwitchView.OnSideBtnClickListener onDateSwitchListener = new DateSwitchView.OnSideBtnClickListener() {
		@Override
		public void onPreviousDateClickListener(Calendar calendar) {
			addUmentEventWatch("TL_select_pre");
			onDateChanged(calendar);
		}

		@Override
		public void onNextDateClickListener(Calendar calendar) {
			addUmentEventWatch("TL_select_next");
			onDateChanged(calendar);
		}
	};

	/**
	 * 日期变更
	 */
	void onDateChanged(Calendar calendar) {

		// The date is stored in yyyy-MM-dd form and copied into keywordQuery. The date view and
		// the fragments are then updated, so both queries agree before any fragment reacts.
		trainQuery.setDate(DateUtil.DateToStr(calendar.getTime(), "yyyy-MM-dd"));
		dateSwitchView.onCurrentCalendarChanged(calendar);
		keywordQuery.setDepartureDate(trainQuery.getDate());
		notifyDateChanged();
	}

	/**
	 * 交换出发到达地
	 */
	public void onStationExchanged() {
		// A query marked as resign keeps its stations, so neither the queries nor the fragments
		// change; onClick still rebinds the title.
		if (trainQuery.isResign()) return;
		Station from = trainQuery.getTo();
		trainQuery.setTo(trainQuery.getFrom());
		trainQuery.setFrom(from);

		keywordQuery.exchangeStation();
		notifyStationExchanged();
	}

	/**
	 * 织入日期
	 */
	void notifyDateChanged() {
		// Only the new date string is passed on; fragments without OnTrafficQueryChanged are left
		// unchanged.
		List<Fragment> frags = fragments;
		if (PubFun.isEmpty(frags)) return;
		for (Fragment fragment : frags) {
			if (fragment instanceof OnTrafficQueryChanged) {
				((OnTrafficQueryChanged) fragment).onTrafficQueryChanged(trainQuery.getDate());
			}
		}
	}

	/**
	 * 通知查询条件变更
	 */
	void notifyStationExchanged() {
		// Fragments are told first. After that, only the departure and arrival name and code
		// fields of every tag are swapped in place, so openPlaneSearch and later tag lookups see
		// the exchanged endpoints.
		List<Fragment> frags = fragments;
		if (!PubFun.isEmpty(frags)) {
			for (Fragment fragment : frags) {
				if (fragment instanceof OnTrafficQueryChanged) {
					((OnTrafficQueryChanged) fragment).onStationExchanged();
				}
			}
		}

		if (!PubFun.isEmpty(tableTags)) {
			for (TableTagModel tableTag : tableTags) {
				String name = tableTag.getDepartureName();
				String code = tableTag.getDepartureCode();
				tableTag.setDepartureName(tableTag.getArrivalName());
				tableTag.setDepartureCode(tableTag.getArrivalCode());
				tableTag.setArrivalName(name);
				tableTag.setArrivalCode(code);
			}
		}
	}

	/**
	 * 打开日期选择器
	 */
	void toDatePickActivity() {
		// The plane tab uses the flight date picker with request DATE_PICK. Every other tab uses
		// the general picker with the train date, which uses DATE_PICK too.
		if (isPlaneSelected()) {
			Bus.callData(this,"flightbushost/showFlightDatePick",findPlaneQuery(tableTags),BaseActivityHelper.DATE_PICK);
		}else {
			BaseActivityHelper.SwitchDatePickActivity(this, trainQuery.getDate());
		}
	}

	/**
	 * Retrying from the error view runs the whole tag load again. After an exchange, the title is
	 * rebound from the swapped keywordQuery.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.layExchange) {
			onStationExchanged();
			bindTitleStationName();
		} else if (id == R.id.flayBackLayout) {
			finish();
		} else if (id == R.id.flay_view_right_title) {
			performOnClickRobView();
		} else if (id == R.id.state_error) {
			loadSummaryTags();
		} else if (id == R.id.train_fast_pass_tip) {
			hideFastPassTip();
		}
	}

	/**
	 * A monitor needs a logged-in user. Otherwise login opens with LOGIN_TY_REQUEST_CODE, and
	 * onActivityResult retries this method after a successful login.
	 */
	void onMonitor_B() {
		if (LoginManager.safeGetUserModel() != null) {
			Monitor monitor = new Monitor();
			monitor.setTq(trainQuery);
			startMonitor(monitor);
		} else {
			BaseActivityHelper.switchToLoginTyActivity(this, null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
		}
	}

	/**
	 * The dialog is dismissed before acting. The monitor item starts a monitor with the current
	 * trainQuery directly, while the other item opens the guide through showJlGuide.
	 */
	private class RobTicketItemClickListener implements RobTicketDialog.ItemClickListener {
		@Override
		public void onItemClick(View v, SimpleItemModel item) {
			robTicketDialog.dismiss();
			if (item.isMonitorAction()) {
				addUmentEventWatch("QP_add_jiankong");
				Monitor monitor = new Monitor();
				monitor.setTq(trainQuery);
				startMonitor(monitor);
			} else if (item.isCloudRobAction()) {
				addUmentEventWatch("QP_add_jianlou");
				showJlGuide();
			}
		}

	}

	/**
	 * Builds the dialog and its listener on the first call only, then shows the same instance each
	 * time.
	 */
	private void showRobTicketDialog() {
		if (robTicketDialog == null) {
			robTicketDialog = new RobTicketDialog(this, "robticket_infos2");
			robTicketDialog.setListener(new RobTicketItemClickListener());
		}
		robTicketDialog.show();
	}

	/**
	 * The type is compared with "Plane" case-sensitively. A global-line plane tab opens the global
	 * flight list and leaves the pager on its current page.
	 */
	@Override
	public void onTabClicked(int position, SlidingItem item) {
		if ("Plane".equals(item.type)) {
			if (!isGlobalLinePlane(tableTags)) {
				contentViewPager.setCurrentItem(position);
			} else {
				openPlaneSearch();
			}
		} else {
			contentViewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled picker or login, are ignored.
		if (resultCode == RESULT_OK) {
			// DATE_PICK is the request used for both date pickers. The returned date is rounded
			// before it goes through the same path as the side date buttons. A RESULT_OK result
			// must carry data.
			if (requestCode == BaseActivityHelper.DATE_PICK) {
				Date currentDate = (Date) data.getSerializableExtra("currentDate");

				currentDate = DateUtil.roundDate(currentDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(currentDate);
				onDateChanged(calendar);
			} else if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE) {
				onMonitor_B();
			}
		}
	}

	/**
	 * Event-bus entry that switches tabs by traffic type; an unknown type, or tags not loaded yet,
	 * goes to the first page.
	 */
	@Subcriber(tag = "TRANSFER_SET_CURRENT_FRAGMENT")
	protected void setCurrentFragment(String type) {
		int tabIndex = findTabIndex(type);
		if (tabIndex == -1) tabIndex = 0;
		contentViewPager.setCurrentItem(tabIndex, true);
	}

	/**
	 * The first tag whose type equals "Plane" case-sensitively decides the result; with no such
	 * tag the answer is false.
	 */
	private boolean isGlobalLinePlane(List<TableTagModel> tableTags) {
		boolean isGLobalLine = false;
		if (tableTags != null && tableTags.size() > 0) {
			for (TableTagModel model : tableTags) {
				if ("Plane".equals(model.getTrafficType())) {
					return model.isGlobalLine();
				}
			}
		}
		return isGLobalLine;
	}

	/**
	 * Takes the endpoints from the first "Plane" tag, which a station exchange may already have
	 * swapped; with no plane tag nothing opens.
	 */
	private void openPlaneSearch() {
		TableTagModel trafficType = null;
		if (!PubFun.isEmpty(tableTags)) {
			for (int i = 0; i < tableTags.size(); i++) {
				String type = tableTags.get(i).getTrafficType();
				if ("Plane".equals(type)) {
					trafficType = tableTags.get(i);
					break;
				}
			}
		}
		if (trafficType != null) {
			showGlobalFlightList(trafficType.getDepartureName(),
					trafficType.getDepartureCode(),
					trafficType.getArrivalName(),
					trafficType.getArrivalCode(),
					"djt_tab_recommend");
		}
	}

	/**
	 * Builds a one-segment query for one adult, no infants and cabin grade 0, with trip type 0.
	 * The departure date is the activity's current date, and the query is handed to the flight
	 * module.
	 */
	private void showGlobalFlightList(String departCityName, String departCityCode, String
			arriveCityName, String arriveCityCode, String fromPage) {
		GlobalFlightQuery globalFlightQuery = new GlobalFlightQuery();
		globalFlightQuery.setAdultCount(1);
		globalFlightQuery.setBabyCount(0);
		globalFlightQuery.setCabinGrade(0);
		GlobalQuerySegment segment = new GlobalQuerySegment();
		FlightAirportModel arriveCity = new FlightAirportModel();
		arriveCity.setCityCode(arriveCityCode);
		arriveCity.setCityName(arriveCityName);
		segment.setArriveCity(arriveCity);

		FlightAirportModel departCity = new FlightAirportModel();
		departCity.setCityCode(departCityCode);
		departCity.setCityName(departCityName);
		segment.setArriveCity(arriveCity);
		segment.setDepartCity(departCity);

		segment.setDepartDate(trainQuery.getDate());
		List<GlobalQuerySegment> segmentList = new ArrayList<>();
		segmentList.add(segment);
		globalFlightQuery.setSegmentList(segmentList);
		globalFlightQuery.setTripSegmentNo(1);
		globalFlightQuery.setTripType(0);
		globalFlightQuery.setFromPage(fromPage);
		Bus.callData(this, "flightbushost/showGlobalFlightList", globalFlightQuery);
	}

	/**
	 * 处理跳转汇总列表或到列表结果页
	 */
	@Subcriber(tag = "TRANSFER_SET_CURRENT_FRAGMENT_FROM_JS")
	protected void setCurrentFragmentOrJumpToActivity(JSONObject event) {
		// Expects an object with "data.recommend". A null event or a missing "data" object returns
		// without doing anything.
		if (event == null) return;
		JSONObject data = event.optJSONObject("data");
		if (data == null) return;
		handleRouteRecommend(JsonUtil.toObject(data.optJSONObject("recommend"), RouteRecommend.class));
	}

	/**
	 * 处理路线推荐
	 */
	private void handleRouteRecommend(RouteRecommend recommend) {
		// A plane recommendation first sets the shared flight from-page value.
		if ("plane".equalsIgnoreCase(recommend.getType())) {
			ZTConstant.FLIGHT_PUBLIC_FROM_PAGE = "DJT_jp_tralist";
		}
		// A plane route with "HKG" as either endpoint code opens the global flight list instead of
		// a tab.
		if ("plane".equalsIgnoreCase(recommend.getType()) && ("HKG".equals(recommend.getArrivalCode())
				|| "HKG".equals(recommend.getDepartureCode()))) {
			showGlobalFlightList(recommend.getDepartureName(), recommend.getDepartureCode(),
					recommend.getArrivalName(), recommend.getArrivalCode(), "djt_train_recommend");
		} else {
			// Without a matching tab, plane, bus and ship open their own result list, while any
			// other type falls back to the first tab.
			int tabIndex = findTabIndex(recommend.getType());
			if (tabIndex == -1) {
				if ("plane".equalsIgnoreCase(recommend.getType())
                        || "bus".equalsIgnoreCase(recommend.getType())
                        || "ship".equalsIgnoreCase(recommend.getType())) {//如果汇总列表不存在相应的交通方式，默认打开结果列表
					openRecommendResult(recommend);
				} else {
					tabIndex = 0;
				}
			}
			//如果存在相应的交通方式，切换到相应tab
			contentViewPager.setCurrentItem(tabIndex, true);
		}
	}

	/**
	 * 打开推荐路线结果列表
	 */
	private void openRecommendResult(RouteRecommend recommend) {
		// Each list opens with the recommendation's own endpoints and date, not the activity's
		// query; the bus list gets an empty third argument.
		if ("plane".equalsIgnoreCase(recommend.getType())) {
			FlightQueryModel queryModelForYouXian = new FlightQueryModel();
			queryModelForYouXian.setFromStation(recommend.getDepartureName());
			queryModelForYouXian.setToStation(recommend.getArrivalName());
			queryModelForYouXian.setDepartCityCode(recommend.getDepartureCode());
			queryModelForYouXian.setArriveCityCode(recommend.getArrivalCode());
			queryModelForYouXian.setDepartDate(recommend.getDepartureDate());
			queryModelForYouXian.setFromPage("DJT_jp_tralist");
			Bus.callData(context, "flightbushost/showFlightQueryResultFromTraffic", queryModelForYouXian);
		} else if ("bus".equalsIgnoreCase(recommend.getType())) {
			Bus.callData(context, "busbushost/showBusList", recommend.getDepartureName(),
					recommend.getArrivalName(), "", recommend.getDepartureDate());
		} else if ("ship".equalsIgnoreCase(recommend.getType())) {
			Bus.callData(context, "shipbushost/showShipList", recommend.getDepartureName(),
					recommend.getArrivalName(), recommend.getDepartureDate());
		}
	}

	/**
	 * On the plane tab, the first fragment implementing OnFlightGobClickListener handles the title
	 * button and stops here. In every other case, including a plane tab without such a fragment,
	 * the monitor flow runs.
	 */
	protected void performOnClickRobView() {
		if (isPlaneSelected() && !PubFun.isEmpty(fragments)) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof OnFlightGobClickListener) {
					((OnFlightGobClickListener) fragment).onGobClick();
					return;
				}
			}
		}
		onMonitor_B();
	}

	/**
	 * Returns the matching tag's index field, not its position in the list, ignoring case. It
	 * returns -1 for an empty type, no tags or no match.
	 */
	private int findTabIndex(String type) {
		if (TextUtils.isEmpty(type) || PubFun.isEmpty(tableTags)) return -1;
		for (TableTagModel tag : tableTags) {
			if (type.equalsIgnoreCase(tag.getTrafficType())) {
				return tag.getIndex();
			}
		}
		return -1;
	}

	/**
	 * Falls back to "train" for an index outside the items or when there are no items. For
	 * example, index -1 or index 3 with three items both give "train".
	 */
	private String getTabType(int index) {
		List<SlidingItem> slidingItems = slidingTabLayout.getmSlidingItems();
		if (PubFun.isEmpty(slidingItems) || index <= -1 || index >= slidingItems.size())
			return "train";
		return slidingItems.get(index).type;
	}

	/**
	 * Finds the first tag whose type matches ignoring case, or returns null.
	 */
	private TableTagModel findTagByType(String type) {
		if (PubFun.isEmpty(tableTags) || TextUtils.isEmpty(type)) return null;
		for (TableTagModel tag : tableTags) {
			if (type.equalsIgnoreCase(tag.getTrafficType())) {
				return tag;
			}
		}
		return null;
	}

	/**
	 * The int payload is not read; the event only triggers the tip.
	 */
	@Subcriber(tag = "SHOW_FAST_PASS_TIP")
	protected void showFastPassTip(int index) {
		showFastPassTipView();
	}

	/**
	 * The tip shows only while its preference is still true. Its click goes to this activity's
	 * onClick, which calls hideFastPassTip.
	 */
	private void showFastPassTipView() {
		if (ZTSharePrefs.getInstance().getBoolean(KEY_SHOW_FAST_PASS_TIP, true)) {
			View tip = findViewById(R.id.train_fast_pass_tip);
			tip.setVisibility(View.VISIBLE);
			tip.setBackgroundResource(R.drawable.train_icon_fast_pass_tip);
			tip.setOnClickListener(this);
		}
	}

	@Subcriber(tag = "SHOW_HOUBU_TIP")
	protected void showHoubuTip(int index) {
		// Reuses the fast-pass tip view with its own listener. That listener replaces this
		// activity as the click handler, so a tap clears only this tip's preference and hides the
		// view.
		if (ZTSharePrefs.getInstance().getBoolean(KEY_SHOW_HOUBU_TIP, true)) {
			View tip = findViewById(R.id.train_fast_pass_tip);
			tip.setVisibility(View.VISIBLE);
			tip.setBackgroundResource(R.drawable.img_train_houbu_tips);
			tip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ZTSharePrefs.getInstance().commitData(KEY_SHOW_HOUBU_TIP, false);
					findViewById(R.id.train_fast_pass_tip).setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Stores false so showFastPassTipView never shows the tip again, then hides it at once.
	 */
	private void hideFastPassTip() {
		ZTSharePrefs.getInstance().commitData(KEY_SHOW_FAST_PASS_TIP, false);
		findViewById(R.id.train_fast_pass_tip).setVisibility(View.GONE);
	}

	/**
	 * Every monitor entry point goes through here with the current query.
	 */
	private void startMonitor(Monitor monitor) {
		TrainPageNavigator.openMonitorInputWithTransfer(this, monitor, false);
	}

	private void showJlGuide() {
		// The flag is cleared before navigating, so the full guide, with formActivityType 4117,
		// opens only once. Later calls open the simple guide.
		boolean isJLGuideFrist = SharedPreferencesHelper.getBoolean("isJLGuideFrist", true);
		if (isJLGuideFrist) {
			SharedPreferencesHelper.setBoolean("isJLGuideFrist", false);
			TrainPageNavigator.openJianLouGuideWithTransfer(QueryResultSummaryActivity.this,
					trainQuery, null, null,
					null, 4117, false);
		} else {
			TrainPageNavigator.openJianLouGuideSimple(QueryResultSummaryActivity.this, trainQuery, null, null, false);
		}
	}
}
