/*
 * Shows a tabbed list of bus and ship coupons. Each refresh runs a fixed chain: the coupon list is
 * loaded first, then mileage data, whose entries become coupon models put at the front of the full
 * list. The list is then filtered by the selected tab into the adapter, and the refresh view is
 * stopped. The fields allCoupons, mileageCoupons, visibleCoupons and currentTab are shared by
 * these steps. Every method and callback first asks PatchDispatcher for a replacement for its
 * number pair; when one is returned, the arguments go to it and the method's own body is skipped.
 */
package com.weltarex.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.adapter.BusCouponAdapter;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMileageModel;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.Subcriber;

public class BusAndShipCouponListActivity extends BaseBusActivity implements
		BusCouponAdapter.CouponClickListener,
		IOnLoadDataListener {

	private LinearLayout tipLayout;
	private TextView tipText;
	private UIListRefreshView couponListView;
	private BusCouponAdapter couponAdapter;
	private CouponApi couponApi;
	private BusApi mileageApi;
	private TabLayout rightButtonView;
	private int mainColor;
	/**
	 * Holds the selected tab so a reload that finishes later filters for that tab, not for tab 0.
	 */
	private AtomicInteger currentTab = new AtomicInteger(0);
	/**
	 * Replaced on each coupon load, so mileage entries put in front of it do not pile up across
	 * refreshes.
	 */
	private List<BusCouponModel> allCoupons = new ArrayList<>();

	/**
	 * The same list instance is cleared and refilled on every filter, then handed to the adapter.
	 */
	private List<BusCouponModel> visibleCoupons = new ArrayList<>();
	private ArrayList<BusCouponModel> mileageCoupons = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(24, 1) != null) {
			PatchDispatcher.getPatch(24, 1).dispatch(1, new Object[]{savedInstanceState}, this);
		} else {
			super.onCreate(savedInstanceState);
			// Layout must be set before setupTitle, initViews and initTabs, because they look up
			// views in it.
			setContentView(R.layout.activity_bus_ship_coupon_list);
			this.mainColor = AppViewUtil.getColorById(this, R.color.main_color);
			setupTitle();
			initViews();
			initTabs();
			addUmentEventWatch("bus_page_coupon_center");
		}
	}

	/**
	 * 设置标题
	 */
	private void setupTitle() {
		if (PatchDispatcher.getPatch(24, 2) != null) {
			PatchDispatcher.getPatch(24, 2).dispatch(2, new Object[0], this);
		} else {
			initTitle("优惠券中心");
		}
	}

	/**
	 * 初始化资源
	 */
	private void initViews() {

		if (PatchDispatcher.getPatch(24, 3) != null) {
			PatchDispatcher.getPatch(24, 3).dispatch(3, new Object[0], this);
		} else {
			couponApi = new CouponApi();
			mileageApi = new BusApi();
			tipLayout = (LinearLayout) findViewById(R.id.linear_tip_con);
			tipText = (TextView) findViewById(R.id.tip_tv);
			couponListView = (UIListRefreshView) findViewById(R.id.listCoupon_all);
			// Inflated with no parent and handed to the refresh view to show when the list is
			// empty.
			View emptyView = ((LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.uilist_refreshview_empty_view, null);
			couponListView.setEmptyView(emptyView);
			couponAdapter = new BusCouponAdapter(this, true, true);
			couponAdapter.setActivity(this);
			couponAdapter.setSelectedColor(this.mainColor);
			couponAdapter.setCouponClickListener(this);

			// Listener and adapter are set before startRefresh, so the load the refresh view
			// starts reaches onLoadData and has an adapter to fill.
			couponListView.setOnLoadDataListener(this);
			couponListView.setAdapter(couponAdapter);
			couponListView.startRefresh();
		}
	}

	/**
	 * 初始化tabview
	 */
	private void initTabs() {
		if (PatchDispatcher.getPatch(24, 4) != null) {
			PatchDispatcher.getPatch(24, 4).dispatch(4, new Object[0], this);
		} else {
			rightButtonView = (TabLayout) findViewById(R.id.coupon_tab);
			// Posted so the indicator width is set after the tab view has been attached and laid
			// out, not during onCreate.
			rightButtonView.post(new Runnable() {

				@Override
				public void run() {
					if (PatchDispatcher.getPatch(25, 1) != null) {
						PatchDispatcher.getPatch(25, 1).dispatch(1, new Object[0], this);
					} else {
						new TabLayoutWidthUtil().setIndicator(rightButtonView, 10, 10);
					}
				}
			});
			rightButtonView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					if (PatchDispatcher.getPatch(26, 1) != null) {
						PatchDispatcher.getPatch(26, 1).dispatch(1, new Object[]{tab}, this);
					} else {
						// The tab position is the filter flag: 0 for all, 1 for bus, 2 for ship.
						int tabIndex = tab.getPosition();
						filterCoupons(tabIndex);
					}
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
					if (PatchDispatcher.getPatch(26, 2) != null) {
						PatchDispatcher.getPatch(26, 2).dispatch(2, new Object[]{tab}, this);
					}
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
					if (PatchDispatcher.getPatch(26, 3) != null) {
						PatchDispatcher.getPatch(26, 3).dispatch(3, new Object[]{tab}, this);
					}
				}
			});
		}
	}

	/**
	 * Rebuilds visibleCoupons from allCoupons for the given flag. Example: two mileage coupons (no
	 * type), one "bus" and one "ship" give 4 items on tab 0. Tab 1 gives 3: the two mileage
	 * coupons plus the bus coupon. Tab 2 gives 1. A flag outside 0 to 2 leaves the list empty and
	 * shows the tip with its previous text.
	 */
	private void filterCoupons(int flag) {
		if (PatchDispatcher.getPatch(24, 5) != null) {
			PatchDispatcher.getPatch(24, 5).dispatch(5, new Object[]{new Integer(flag)}, this);
		} else {
			currentTab.set(flag);
			// allCoupons can be null if a successful load returned no value and no mileage coupons
			// were added.
			if (null != allCoupons) {
				visibleCoupons.clear();
				if (flag == 0) {
					visibleCoupons.addAll(allCoupons);
					if (visibleCoupons.size() == 0) {
						tipText.setText("您还没有优惠券哦");
					}
				} else if (flag == 1) {
					visibleCoupons.clear();
					visibleCoupons.addAll(mileageCoupons);
					for (BusCouponModel model : allCoupons) {
						if (StringUtil.strIsNotEmpty(model.CouponType)
								&& model.CouponType.equals("bus")) {
							visibleCoupons.add(model);
						}
					}
					if (visibleCoupons.size() == 0) {
						tipText.setText("您还没有汽车票优惠券");
					}
				} else if (flag == 2) {
					visibleCoupons.clear();
					for (BusCouponModel model : allCoupons) {
						if (StringUtil.strIsNotEmpty(model.CouponType)
								&& model.CouponType.equals("ship")) {
							visibleCoupons.add(model);
						}
					}
					if (visibleCoupons.size() == 0) {
						tipText.setText("您还没有船票优惠券");
					}
				}
				// The tip text was set above for the chosen tab; here only its visibility follows
				// the filtered count.
				if (visibleCoupons.size() == 0) {
					tipLayout.setVisibility(View.VISIBLE);
				} else {
					tipLayout.setVisibility(View.GONE);
				}
				// Passes true, so the adapter receives the whole filtered list on every tab change
				// and reload.
				couponAdapter.addCoupons(visibleCoupons, true);
			}
		}
	}

	@Override
	public void onCouponClick(BusCouponModel coupon) {
		if (PatchDispatcher.getPatch(24, 6) != null) {
			PatchDispatcher.getPatch(24, 6).dispatch(6, new Object[]{coupon}, this);
		} else {
			addUmentEventWatch("bus_page_coupon_center_coupon_buy_clicked");
			// Choosing a coupon only records the event and closes the screen; the coupon itself is
			// not used here.
			finish();
		}
	}

	/**
	 * Bus＆ship 优惠券接口
	 */
	@Override
	public void onLoadData(boolean isRefresh) {
		if (PatchDispatcher.getPatch(24, 7) != null) {
			PatchDispatcher.getPatch(24, 7).dispatch(7,
					new Object[] { new Byte(isRefresh ? (byte) 1 : (byte) 0) }, this);
		} else {
			// The mileage request starts only inside this callback, so the two requests run one
			// after the other, never in parallel.
			couponApi.loadCouponList(new BaseApiImpl.IPostListener() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void post(Object o) {
					onCouponsLoaded((ApiReturnValue) o);
				}

				public void onCouponsLoaded(ApiReturnValue<ArrayList<BusCouponModel>> value) {
					if (PatchDispatcher.getPatch(27, 1) != null) {
						PatchDispatcher.getPatch(27, 1).dispatch(1, new Object[] { value }, this);
					} else {
						if (null != value && value.isOk()) {
							// On a failed or null response the list is reset to empty rather than
							// keeping stale coupons.
							allCoupons = value.getReturnValue();
						} else {
							allCoupons = new ArrayList<>();
						}
						// 获取公里数
						loadMileage();
					}
				}
			});
		}
	}

	private void loadMileage() {
		if (PatchDispatcher.getPatch(24, 8) != null) {
			PatchDispatcher.getPatch(24, 8).dispatch(8, new Object[0], this);
		} else {
			mileageApi.fetchMileage(new BaseApiImpl.IPostListener() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void post(Object o) {
					onMileageLoaded((ApiReturnValue) o);
				}

				public void onMileageLoaded(ApiReturnValue<BusMileageModel> value) {
					if (PatchDispatcher.getPatch(28, 1) != null) {
						PatchDispatcher.getPatch(28, 1).dispatch(1, new Object[] { value }, this);
					} else {
						// On failure mileageCoupons keeps its previous contents, but nothing is
						// prepended to allCoupons.
						if (null != value && value.isOk()) {
							mileageCoupons = new ArrayList<>();
							BusMileageModel mileage = value.getReturnValue();
							if (mileage != null
									&& !PubFun.isEmpty(mileage.getCouponList())) {
								for (BusMileageModel.CouponListBean couponList : mileage
										.getCouponList()) {
									// Only title, description and end date are copied. CouponType
									// stays unset, so the bus and ship filters never match these
									// entries; tab 1 shows them through mileageCoupons instead.
									BusCouponModel couponModel = new BusCouponModel();
									couponModel.setDisplayName(couponList
											.getCouponTitle());
									couponModel.setRemark(couponList.getCouponDesc());
									couponModel.setDisplayCouponEndDate(couponList
											.getCouponDate());
									mileageCoupons.add(couponModel);
								}
							}
							if (mileageCoupons.size() > 0) {
								if (null == allCoupons) {
									allCoupons = new ArrayList<>();
								}
								// Inserted at index 0, so mileage coupons appear first on the all
								// tab.
								allCoupons.addAll(0, mileageCoupons);
							}
						}
						// Runs whether or not the mileage call succeeded, so the refresh always
						// ends with the list shown for the current tab.
						filterCoupons(currentTab.get());
						couponListView.stopRefresh(couponAdapter.getCoupons());
					}
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(24, 9) != null) {
			PatchDispatcher.getPatch(24, 9).dispatch(9, new Object[] { view }, this);
		} else {
			super.onClick(view);
		}
	}

	/**
	 * Handles event bus posts tagged STOP_REFRESH; only code -1 stops the refresh, and only once
	 * the list view exists.
	 */
	@Subcriber(tag = "STOP_REFRESH")
	private void onStopRefresh(int code) {
		if (PatchDispatcher.getPatch(24, 10) != null) {
			PatchDispatcher.getPatch(24, 10).dispatch(10, new Object[] { new Integer(code) }, this);
		} else if (code == -1 && couponListView != null) {
			couponListView.stopRefresh(null);
		}
	}

}
