/*
 * Builds a home screen of swipeable pages under a top tab bar. The page list comes from config
 * JSON, with one fragment created by class name per entry, and falls back to three fixed pages
 * when none can be built. fragments and tabEntities run in step, so index i of one matches index i
 * of the other, and currentIndex holds the shown page. The pager listener, tab clicks, coupon-hint
 * events and outside page selection all read or write this shared state. Every method first asks
 * PatchDispatcher for a patch under its own id pair; if one exists, it hands the call over and
 * returns.
 */
package com.zt.train.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.uc.ChildPageSelector;
import com.zt.base.uc.InitExtParams;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.FixedSpeedScroller;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.base.widget.toptab.ZTTopTabEntity;
import com.zt.base.widget.toptab.ZtTopTabLayout;
import com.zt.train.R;

import ctrip.android.bus.Bus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

public class HomeQueryFragment extends BaseFragment implements ChildPageSelector{
	/**
	 * Index of the shown page. It starts at 0, is set by pager selection and by
	 * onPageSelected(String, ...), and is reapplied without animation whenever the pager is built.
	 */
	private int currentIndex ;
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ArrayList<ZTTopTabEntity> tabEntities = new ArrayList<>();
	private ZtTopTabLayout tabLayout ;
	private ViewPager viewPager ;
	/**
	 * Makes the coupon dialog show at most once per instance, on the first tap that moves to a
	 * "home_car" tab.
	 */
	private boolean couponDialogShown = false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(5748, 1) != null) {
			return (View) PatchDispatcher.getPatch(5748, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
		}
		SYLog.info("HomeQueryFragment", "onCreateView");
		// Inflating with a null root drops the layout params declared on the XML root.
		View view = inflater.inflate(R.layout.fragment_home_query, null);
		initViews(view);
		// initViews must run first, because initTabsAndPager dereferences tabLayout and viewPager.
		initTabsAndPager();
		return view;
	}

	private void initViews(View view) {
		if (PatchDispatcher.getPatch(5748, 2) != null) {
			PatchDispatcher.getPatch(5748, 2).dispatch(2, new Object[]{view}, this);
			return;
		}
		tabLayout = view.findViewById(R.id.scroll_home_top_tab);
		SkinChangeUtil.changeTopBarBg(tabLayout);
		viewPager = view.findViewById(R.id.home_query_content);
		try {
			// slow down page switching by swapping the pager's scroller
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new LinearInterpolator());
			mField.set(viewPager, mScroller);
			// The duration is set on the scroller after it is installed. If the field lookup or
			// set throws, the exception is dropped and the pager keeps its own scroller.
			mScroller.setmDuration(250);

		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(5748, 3) != null) {
		PatchDispatcher.getPatch(5748, 3).dispatch(3, new Object[]{}, this);
			return;
		}
		super.onResume();
		SYLog.info("HomeQueryFragment", "onResume");
		// The first resume only sets the flag. Each later resume, such as a return from another
		// activity, marks the page at currentIndex visible again; the size check skips an index
		// with no page.
		if (resumedOnce) {
			if (fragments.size()>currentIndex){
				fragments.get(currentIndex).setUserVisibleHint(true);
			}
		}else{
			resumedOnce = true;
		}
	}

	private boolean resumedOnce = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchDispatcher.getPatch(5748, 4) != null) {
			PatchDispatcher.getPatch(5748, 4).dispatch(4, new Object[]{requestCode, resultCode, data}, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are forwarded. They go to every page, not just the shown one, so
		// each page decides by requestCode whether the result applies.
		if (resultCode == Activity.RESULT_OK) {
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}


	private void setFragmentArguments(ZTTopTabEntity entity, Fragment fragment) {
		if (PatchDispatcher.getPatch(5748, 5) != null) {
			PatchDispatcher.getPatch(5748, 5).dispatch(5, new Object[]{entity, fragment}, this);
			return;
		}
		// The "home_train" page receives this fragment's own launch arguments.
		if ("home_train".equalsIgnoreCase(entity.getHomeChildTag())) {
			fragment.setArguments(getArguments());
		}
		if ("home_car".equalsIgnoreCase(entity.getHomeChildTag())) {
			try {
				Bundle bundle = new Bundle();
				// The A/B value picks the route's initial page: "B" gives UseCarHomeV3 and any
				// other value gives UseCarInquire. An exception in this block leaves the page
				// without arguments.
				if (ZTABHelper.getCarHome().getAbValue().equalsIgnoreCase("B")) {
					bundle.putString("CRNURLKey",
							"/rn_useCar/_crn_config?CRNModuleName=UseCar&CRNType=1&reuseInstance=1&initialPage=UseCarHomeV3");
				} else {
					bundle.putString("CRNURLKey", "/rn_useCar/_crn_config?CRNModuleName=useCar" +
							"&CRNType=1&reuseInstance=1&initialPage=UseCarInquire");
				}
				fragment.setArguments(bundle);

			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * The pages' config: version B reads "home_module_b" first and falls back to "home_module"
	 * when that is absent.
	 */
	private JSONArray getHomeModules() {
		JSONArray jsonArray = null;
		if ("B".equalsIgnoreCase(ZTABHelper.getHomeTabVersion())) {
			jsonArray = ZTConfig.getJSONArray("home_module_b");
		}
		if (jsonArray == null) {
			jsonArray = ZTConfig.getJSONArray("home_module");
		}
		return jsonArray;
	}

	@SuppressLint("NewApi")
	private void initTabsAndPager() {
		if (PatchDispatcher.getPatch(5748, 6) != null) {
			PatchDispatcher.getPatch(5748, 6).dispatch(6, new Object[]{}, this);
			return;
		}
		JSONArray jsonArray = getHomeModules();
		// Config is read only while fragments is empty, so a view recreated on the same instance
		// reuses its pages and tab entities. An entry whose class path can't be loaded or
		// instantiated is skipped and neither list grows, which keeps them aligned. For example,
		// five entries with one bad class path yield four tabs.
		if (fragments.isEmpty() && jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				ZTTopTabEntity entity = new ZTTopTabEntity(jsonArray.optJSONObject(i));
				Fragment fragment = null;
				try {
					fragment = (Fragment) Class.forName(entity.getClassPath()).newInstance();
					setFragmentArguments(entity, fragment);
					fragments.add(fragment);
					tabEntities.add(entity);
				} catch (java.lang.InstantiationException | IllegalAccessException | ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// Fallback when config is absent or no entry produced a page. It adds a local train page
		// plus flight and bus pages fetched through Bus by route name, with three fixed tab
		// entities in the same order.
		if (fragments.size() == 0) {
			TrainQueryFragment main = new TrainQueryFragment();
			main.setArguments(getArguments());
			fragments.add(main);
			Fragment fragmentFly = (Fragment) Bus.callData(context, "flightbushost/getFlightQueryFragment");
			Fragment fragmentBus = (Fragment) Bus.callData(context, "busbushost/getBusQueryFragment");
			fragments.add(fragmentFly);
			fragments.add(fragmentBus);
			// Cleared so the three fallback entities line up with the three fallback pages.
			tabEntities.clear();
			ZTTopTabEntity entity ;
			entity = new ZTTopTabEntity();
			entity.setImgDefault("local://drawable/icon_home_train");
			entity.setImgSelected("local://drawable/icon_home_train_sel");
			entity.setTxtStr("火车票");
			tabEntities.add(entity);
			entity = new ZTTopTabEntity();
			entity.setImgDefault("local://drawable/icon_home_plane");
			entity.setImgSelected("local://drawable/icon_home_plane_sel");
			entity.setTxtStr("飞机票");
			tabEntities.add(entity);
			entity = new ZTTopTabEntity();
			entity.setImgDefault("local://drawable/icon_home_bus");
			entity.setImgSelected("local://drawable/icon_home_bus_sel");
			entity.setTxtStr("汽车/船票");
			tabEntities.add(entity);
		}
		tabLayout.setTabViewClickListener(new ZtTopTabLayout.TabViewClickListener() {
			@Override
			public void onTabClick(int position, boolean isSelected) {
				if (PatchDispatcher.getPatch(5749, 1) != null) {
					PatchDispatcher.getPatch(5749, 1).dispatch(1, new Object[]{position, isSelected ? (byte) 1 : (byte) 0}, this);
					return;
				}
				// Tapping the already-selected tab runs that tab's configured action. Tapping
				// another tab moves the pager with animation and, on the first move to a
				// "home_car" tab, also opens the coupon dialog.
				if (isSelected)
					AppUtil.runAction(getActivity(), tabEntities.get(position).getAction());
				else {
					viewPager.setCurrentItem(position, true);
					if ("home_car".equalsIgnoreCase(tabEntities.get(position).getHomeChildTag()) && !couponDialogShown) {
						CouponViewHelper.showCouponDialog(activity, 400);
						couponDialogShown = true;
					}
				}
			}
		});
		PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager());
		adapter.setFragments(fragments);
		// Keeps up to four pages alive on each side of the shown one, so with nine pages or fewer
		// none are destroyed while swiping.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);

		tabLayout.setData(tabEntities);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (PatchDispatcher.getPatch(5750, 1) != null) {
					PatchDispatcher.getPatch(5750, 1).dispatch(1, new Object[]{position, positionOffset, positionOffsetPixels}, this);
					return;
				}
				// Moves the tab indicator with the drag, using the fractional offset between
				// position and position + 1.
				tabLayout.resetIndicatorLocation(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				if (PatchDispatcher.getPatch(5750, 2) != null) {
					PatchDispatcher.getPatch(5750, 2).dispatch(2, new Object[]{position}, this);
					return;
				}
				// Storing the index here lets onResume, coupon hints and a rebuilt pager return to
				// this page.
				currentIndex = position;
				tabLayout.selectItem(position);
				ZTTopTabEntity entity = tabEntities.get(position);
				addUmentEventWatch(entity.getUmengEvent());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (PatchDispatcher.getPatch(5750, 3) != null) {
					PatchDispatcher.getPatch(5750, 3).dispatch(3, new Object[]{state}, this);
					return;
				}
			}
		});
		// No animation, so a rebuilt view opens directly on the remembered page.
		viewPager.setCurrentItem(currentIndex, false);
		// With more than four tabs, the strip plays anim_home_toptab_bomb after 2.5 s; if the
		// strip is null, nothing plays.
		if (tabEntities.size() > 4) {
			tabLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (PatchDispatcher.getPatch(5751, 1) != null) {
						PatchDispatcher.getPatch(5751, 1).dispatch(1, new Object[]{}, this);
						return;
					}
					LinearLayout linearLayout = tabLayout.getTabStrip();
					if (linearLayout != null) {
						Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_toptab_bomb);
						linearLayout.startAnimation(anim);
					}
				}
			}, 2500);
		}
		// Runs doShakeAnimation 2 s after every pager setup.
		tabLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (PatchDispatcher.getPatch(5752, 1) != null) {
					PatchDispatcher.getPatch(5752, 1).dispatch(1, new Object[]{}, this);
					return;
				}
				tabLayout.doShakeAnimation();
			}
		},2000);
	}

	/**
	 * Handles "event_coupon_tips" posts; tipType itself is not read.
	 */
	@Subcriber(tag = "event_coupon_tips")
	private void onCouponTips(int tipType) {
		if (PatchDispatcher.getPatch(5748, 7) != null) {
			PatchDispatcher.getPatch(5748, 7).dispatch(7, new Object[]{tipType}, this);
			return;
		}
		List<CouponTip> mList = CouponManager.getInstance().getCouponTipList();
		// A null or empty tip list leaves every tab hint as it was.
		if (mList == null || mList.size() == 0) {
			return;
		}
		for (int i = 0; i < tabEntities.size(); i++) {
			ZTTopTabEntity mEntity = tabEntities.get(i);
			String tag = "";
			// Later matches overwrite tag, so the last tip with the tab's coupon type wins. For
			// example, tips (type 1, "x") then (type 1, "y") give a type-1 tab the hint "y". With
			// no match, the tab's own txtTag is shown.
			for (CouponTip mTip : mList) {
				tag = mEntity.getCouponType() == mTip.getCouponType() ? mTip.getTag() : tag;
			}
			if (StringUtil.strIsEmpty(tag)){
				tag = tabEntities.get(i).getTxtTag();
			}
			tabLayout.showHint(tag, i);
		}
		// After the hints change, the shown page is marked visible again, but only while this
		// fragment is resumed.
		if (isResumed() && fragments.size()>currentIndex){
			fragments.get(currentIndex).setUserVisibleHint(true);
		}
	}

	@Override
	public void onPageSelected(String tag, String ext, boolean smooth, final Bundle extraBundle) {
		if (PatchDispatcher.getPatch(5748, 8) != null) {
			PatchDispatcher.getPatch(5748, 8).dispatch(8, new Object[]{tag, ext, smooth ? (byte) 1 : (byte) 0, extraBundle}, this);
			return;
		}
		// The tag is searched in the config array, not in tabEntities. The found position
		// therefore equals the page position only when every config entry produced a page.
		JSONArray jsonArray = getHomeModules();
		int index = -1;
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (tag != null && tag.equals(jsonObject.opt("homeChildTag"))) {
					index = i;
					break;
				}
			}
		}
		// An unknown or null tag leaves currentIndex unchanged. A found index is kept even when no
		// page exists yet; for example, a tag at config position 2 received before the view exists
		// makes the later pager setup open page 2.
		if (index > -1) {
			currentIndex = index;
		}
		if (index > -1 && index < fragments.size()) {
			viewPager.setCurrentItem(currentIndex, smooth);
		}

		// Before any page exists, the bundle is stored as this fragment's arguments. Otherwise the
		// page of a found tag gets them and must implement InitExtParams.
		if (PubFun.isEmpty(fragments)){
			setArguments(extraBundle);
		}else if (index > -1){
			if (!TextUtils.isEmpty(ext)) {
				((InitExtParams)fragments.get(currentIndex)).initExt(ext);
			}
			if (extraBundle != null) {
				((InitExtParams)fragments.get(currentIndex)).initExtraBundle(extraBundle);
			}
		}
	}
	@Override
	public void onDestroy() {
		if (PatchDispatcher.getPatch(5748, 9) != null) {
			PatchDispatcher.getPatch(5748, 9).dispatch(9, new Object[]{}, this);
			return;
		}
		super.onDestroy();
		SYLog.info("HomeQueryFragment", "onDestroy");
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (PatchDispatcher.getPatch(5748, 10) != null) {
			PatchDispatcher.getPatch(5748, 10).dispatch(10, new Object[]{hidden ? (byte) 1 : (byte) 0}, this);
			return;
		}
		super.onHiddenChanged(hidden);
		// Does nothing before the view exists or when there are no pages.
		if (getView() == null || PubFun.isEmpty(fragments))
			return;
		for (Fragment fragment : fragments) {
			// Only pages whose user-visible hint is set get the hidden change; the others are left
			// alone.
			if (fragment.getUserVisibleHint()) {
				fragment.onHiddenChanged(hidden);
			}
		}
	}
}
