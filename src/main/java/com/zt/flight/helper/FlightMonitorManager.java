/*
 * Keeps two in-memory lists for the logged-in user: monitors filled by queryMonitors and orders
 * filled by queryOrders. Both are fetched through FlightApiManager and replaced wholesale by
 * setMonitors or setOrders inside the success callbacks. The filter methods read those lists to
 * build fresh subsets for display, and the two open methods choose a FlightNavigator page from an
 * item's order type and status. Every method first asks PatchDispatcher for a patch under class id
 * 3591; if one exists it gets the arguments, and its result is returned instead of running the
 * body. The callbacks write into the getInstance() singleton, so readers should go through it too.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.comparator.FlightMonitorComparator;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListResponse;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Holds the user's flight monitors and orders and opens their detail pages.
 */
public class FlightMonitorManager {

    /**
     * Lazily created shared instance; network callbacks store results here through getInstance(),
     * not in whichever instance started the query.
     */
    private static FlightMonitorManager instance;

    /**
     * Both lists are wrapped with Collections.synchronizedList so single add or clear calls are
     * locked; multi-step updates below also synchronize on the list itself, which is the lock the
     * wrapper uses internally.
     */
    public FlightMonitorManager() {
        monitorList = Collections.synchronizedList(new ArrayList<FlightMonitor>());
        orderList = Collections.synchronizedList(new ArrayList<FlightMonitorListBean.Order>());
    }

    /**
     * Without a registered patch, creates the instance on the first call and returns that same
     * object on every later call.
     */
    public static FlightMonitorManager getInstance() {
        if (PatchDispatcher.getPatch(3591, 1) != null) {
            return (FlightMonitorManager) PatchDispatcher.getPatch(3591, 1).dispatch(1,
                    new Object[]{}, (Object) null);
        }
        if (null == instance) {
            instance = new FlightMonitorManager();
        }
        return instance;
    }

    /**
     * Id returned by getGrabOrderListV2 for the latest orders request; 0 means none has been
     * issued yet, so there is nothing to break.
     */
    private long callbackId = 0;

    /**
     * Fetches the monitor list; with no logged-in user it fails at once with error code -99 and an
     * empty message and sends no request.
     */
    public void queryMonitors(final ZTCallbackBase<FlightMonitorListResponse> callback) {
        if (PatchDispatcher.getPatch(3591, 2) != null) {
            PatchDispatcher.getPatch(3591, 2).dispatch(2, new Object[]{callback}, this);
            return;
        }
        if (LoginManager.safeGetUserModel() == null) {
            if (callback != null)
                callback.onError(new TZError(-99, ""));
        } else {
            // On success the response is stored in the singleton before the caller's callback
            // runs, so that callback can already read getMonitors().
            FlightApiManager.getInstance().getGrabOrderList(new ZTCallbackBase() {
                @Override
                public void onSuccess(Object bean) {
                    FlightMonitorListResponse response = (FlightMonitorListResponse) bean;
                    handleResponse(response);
                }

                // A null response leaves the stored monitors untouched but still reaches the
                // caller's onSuccess and the EventBus post.
                public void handleResponse(FlightMonitorListResponse bean) {
                    if (PatchDispatcher.getPatch(3592, 1) != null) {
                        PatchDispatcher.getPatch(3592, 1).dispatch(1,
                                new Object[]{bean}, this);
                        return;
                    }
                    if (bean != null) {
                        FlightMonitorManager.getInstance().setMonitors(bean.getOrders());
                    }
                    if (callback != null)
                        callback.onSuccess(bean);
                    // Posts the value 1 under the tag flight_monitor_date_query on the default
                    // EventBus, after the caller's onSuccess has run.
                    EventBus.getDefault().post(1, "flight_monitor_date_query");
                }

                @Override
                public void onError(TZError error) {
                    // Errors are only forwarded; the stored monitors keep their previous contents.
                    if (PatchDispatcher.getPatch(3592, 2) != null) {
                        PatchDispatcher.getPatch(3592, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    if (callback != null)
                        callback.onError(error);
                }
            });
        }
    }

    /**
     * Same flow as queryMonitors, but calls getGrabOrderListV2 and stores into the order list; the
     * -99 error is likewise returned when nobody is logged in.
     */
    public void queryOrders(final ZTCallbackBase<FlightMonitorListBean> callback) {
        if (PatchDispatcher.getPatch(3591, 3) != null) {
            PatchDispatcher.getPatch(3591, 3).dispatch(3, new Object[]{callback}, this);
            return;
        }
        if (LoginManager.safeGetUserModel() == null) {
            if (callback != null)
                callback.onError(new TZError(-99, ""));
        } else {
            // cancel the previous request so only the latest result is delivered
            if (callbackId != 0) {
                FlightApiManager.getInstance().breakCallback(callbackId);
            }
            // The returned id replaces the previous one so the next call to queryOrders can break
            // this request.
            callbackId = FlightApiManager.getInstance().getGrabOrderListV2(new ZTCallbackBase() {
                @Override
                public void onSuccess(Object bean) {
                    FlightMonitorListBean monitorBean = (FlightMonitorListBean) bean;
                    handleBean(monitorBean);
                }

                public void handleBean(FlightMonitorListBean monitorBean) {
                    if (PatchDispatcher.getPatch(3593, 1) != null) {
                        PatchDispatcher.getPatch(3593, 1).dispatch(1,
                                new Object[]{monitorBean}, this);
                        return;
                    }
                    // A null orders field on a non-null bean empties the stored list, because
                    // setOrders clears before adding.
                    if (monitorBean != null) {
                        FlightMonitorManager.getInstance().setOrders(monitorBean.orders);
                    }
                    if (callback != null)
                        callback.onSuccess(monitorBean);
                    EventBus.getDefault().post(1, "flight_monitor_date_query");
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(3593, 2) != null) {
                        PatchDispatcher.getPatch(3593, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    if (callback != null)
                        callback.onError(error);
                }
            });
        }
    }

    /**
     * Backing stores of the singleton; getMonitors and getOrders hand out these same list objects,
     * not copies.
     */
    private final List<FlightMonitor> monitorList;
    private final List<FlightMonitorListBean.Order> orderList;

    /**
     * Clear and addAll run under one lock on the list, so a reader holding that lock never sees it
     * half-replaced; a null argument leaves it empty.
     */
    public void setMonitors(List<FlightMonitor> list) {
        if (PatchDispatcher.getPatch(3591, 4) != null) {
            PatchDispatcher.getPatch(3591, 4).dispatch(4, new Object[]{list}, this);
            return;
        }
        synchronized (monitorList) {
            monitorList.clear();
            if (list != null) {
                monitorList.addAll(list);
            }
        }
    }

    public void setOrders(List<FlightMonitorListBean.Order> list) {
        if (PatchDispatcher.getPatch(3591, 5) != null) {
            PatchDispatcher.getPatch(3591, 5).dispatch(5, new Object[]{list}, this);
            return;
        }
        synchronized (orderList) {
            orderList.clear();
            if (list != null) {
                orderList.addAll(list);
            }
        }
    }

    /**
     * Returns the live synchronized list, so callers see later replacements made by setMonitors;
     * iterating it safely requires holding its lock.
     */
    public List<FlightMonitor> getMonitors() {
        if (PatchDispatcher.getPatch(3591, 6) != null) {
            return (List<FlightMonitor>) PatchDispatcher.getPatch(3591, 6).dispatch(6,
                    new Object[]{}, this);
        }
        return monitorList;
    }

    public List<FlightMonitorListBean.Order> getOrders() {
        if (PatchDispatcher.getPatch(3591, 7) != null) {
            return (List<FlightMonitorListBean.Order>) PatchDispatcher.getPatch(3591, 7).dispatch(7, new Object[]{}, this);
        }
        return orderList;
    }

    /**
     * Builds a new list on each call. Monitors with order type 0 are kept unless progress is 2;
     * any other order type is kept unless status is 3, 4 or 6. Example: type 0 with progress 1 is
     * kept, while type 1 with status 4 is dropped.
     */
    public List<FlightMonitor> getActiveMonitors() {
        if (PatchDispatcher.getPatch(3591, 8) != null) {
            return (List<FlightMonitor>) PatchDispatcher.getPatch(3591, 8).dispatch(8, new Object[]{}, this);
        }
        List<FlightMonitor> filterList = new ArrayList<>();
        for (FlightMonitor monitor : monitorList) {
            if (monitor.getOrderType() == 0) {
                if (monitor.getProgress() != 2) {
                    filterList.add(monitor);
                }
            } else {
                if (monitor.getStatus() != 3
                        && monitor.getStatus() != 4
                        && monitor.getStatus() != 6) {
                    filterList.add(monitor);
                }

            }

        }
        return filterList;
    }

    /**
     * Sorts the freshly built active list with FlightMonitorComparator and returns a subList view
     * of at most its first three entries. With 5 active monitors it yields indices 0 to 2, with 2
     * it yields both, and with none an empty list.
     */
    public List<FlightMonitor> getTopMonitors() {
        if (PatchDispatcher.getPatch(3591, 9) != null) {
            return (List<FlightMonitor>) PatchDispatcher.getPatch(3591, 9).dispatch(9,
                    new Object[]{}, this);
        }
        List<FlightMonitor> filterList = getActiveMonitors();
        Collections.sort(filterList, new FlightMonitorComparator());
        return filterList.subList(0, filterList.size() > 3 ? 3 : filterList.size());
    }

    /**
     * Copies the first min(3, size) orders in stored order, without sorting; with one stored order
     * it returns a one-element list.
     */
    public List<FlightMonitorListBean.Order> getRecentOrders() {
        if (PatchDispatcher.getPatch(3591, 10) != null) {
            return (List<FlightMonitorListBean.Order>) PatchDispatcher.getPatch(3591, 10).dispatch(10,
                    new Object[]{}, this);
        }
        List<FlightMonitorListBean.Order> filterList = new ArrayList<>();
        for (int i = 0; i < Math.min(3, orderList.size()); i++) {
            filterList.add(orderList.get(i));
        }
        return filterList;
    }

    /**
     * Empties the stored orders without touching monitors or the pending request id.
     */
    public void clearOrders() {
        if (PatchDispatcher.getPatch(3591, 11) != null) {
            PatchDispatcher.getPatch(3591, 11).dispatch(11, new Object[]{}, this);
            return;
        }
        if (orderList != null) {
            orderList.clear();
        }
    }

    /**
     * True when a stored monitor matches both city codes exactly and getDepartureDateRange()
     * contains departureDate reformatted to yyyy-MM-dd; returns false when no monitor matches or
     * none is stored.
     */
    public boolean hasMonitorForRoute(String departureCityCode, String arrivalCityCode, String departureDate) {
        if (PatchDispatcher.getPatch(3591, 12) != null) {
            return (boolean) PatchDispatcher.getPatch(3591, 12).dispatch(12,
                    new Object[]{departureCityCode, arrivalCityCode, departureDate}, this);
        }
        for (FlightMonitor monitor : FlightMonitorManager.getInstance().getMonitors()) {
            if (monitor.getDepartureCityCode().equals(departureCityCode)
                    && monitor.getArrivalCityCode().equals(arrivalCityCode)
                    && monitor.getDepartureDateRange().contains(DateUtil.formatDate(departureDate, "yyyy-MM-dd"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order type 1 opens an order, monitor or grab-order detail page. Any other type opens the
     * monitor input or monitor detail page, and may log a Umeng event.
     */
    public void openMonitorOrder(String fromPage, FlightMonitor order, Activity activity) {
        if (PatchDispatcher.getPatch(3591, 13) != null) {
            PatchDispatcher.getPatch(3591, 13).dispatch(13,
                    new Object[]{fromPage, order, activity}, this);
            return;
        }
        if (order.getOrderType() == 1) {
            // A non-empty related order number takes precedence over both pay mode and status.
            if (StringUtil.strIsNotEmpty(order.getRelatedOrderNumber())) {
                FlightNavigator.openOrderDetailWithFinish(activity, order.getRelatedOrderNumber(), true);
            } else if (order.isPostPay()) {
                if (order.getStatus() == 5 || order.getStatus() == 1) {
                    FlightNavigator.openOrderDetailWithFinish(activity, order.getOrderNumber(), true);
                } else {
                    FlightNavigator.openMonitorDetail(activity, order.getOrderNumber(), "");
                }
            } else {
                if (order.getStatus() == 5) {
                    FlightNavigator.openOrderDetailWithFinish(activity, order.getOrderNumber(), true);
                } else {
                    FlightNavigator.openGrabOrderDetail(activity, order.getOrderNumber(), true, null, null);
                }
            }
        } else {
            // The from-page tag is written onto the passed order object, so the caller's instance
            // keeps the value after this method returns.
            if ("Fhome".equals(fromPage)) {
                order.setCreateOrderFromPage("home_jk");
            } else {
                order.setCreateOrderFromPage("jk_list");
            }
            // Status 4 or 3 opens the input page with the whole order; every other status opens
            // monitor detail by order number and tag.
            if (order.getStatus() == 4
                    || order.getStatus() == 3) {
                FlightNavigator.openMonitorInputWithoutPage(activity, order);
            } else {
                FlightNavigator.openMonitorDetail(activity, order.getOrderNumber(), order.getCreateOrderFromPage());
            }
            // Umeng events are logged only when opened from flt_jk_list, one event each for
            // progress 0, 1 and 2; any other progress value logs nothing.
            if ("flt_jk_list".equals(fromPage)) {
                if (order.getProgress() == 0) {
                    UmengEventUtil.addUmentEventWatch(activity, "flt_jk_list_ing");
                } else if (order.getProgress() == 1) {
                    UmengEventUtil.addUmentEventWatch(activity, "flt_jk_list_suc");
                } else if (order.getProgress() == 2) {
                    UmengEventUtil.addUmentEventWatch(activity, "flt_jk_list_out");
                }
            }
        }
    }

    /**
     * Maps order types 0 to 3 to a destination page. Any other type opens nothing, and so does
     * type 3 with a status other than 2, 5 or 1.
     */
    public void openOrder(String fromPage, FlightMonitorListBean.Order order, Activity activity) {
        if (PatchDispatcher.getPatch(3591, 14) != null) {
            PatchDispatcher.getPatch(3591, 14).dispatch(14,
                    new Object[]{fromPage, order, activity}, this);
            return;
        }
        String frompage;
        // Only Fhome maps to home_jk; every other value, including null, maps to jk_list.
        if ("Fhome".equals(fromPage)) {
            frompage = "home_jk";
        } else {
            frompage = "jk_list";
        }
        if (order.orderType == 0) {
            FlightNavigator.openMonitorDetail(activity, order.orderNumber, frompage);
        } else if (order.orderType == 1) {
            if (order.status == 5 || order.status == 1) {
                FlightNavigator.openOrderDetailWithFinish(activity, order.orderNumber, true);
            } else {
                FlightNavigator.openMonitorDetail(activity, order.orderNumber, frompage);
            }
        } else if (order.orderType == 2) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one falls through
            // to the status check.
            if (!TextUtils.isEmpty(order.relatedOrderNumber)) {
                FlightNavigator.openOrderDetailWithFinish(activity, order.relatedOrderNumber, true);
            } else if (order.status == 5) {
                FlightNavigator.openOrderDetailWithFinish(activity, order.orderNumber, true);
            } else {
                FlightNavigator.openGrabOrderDetail(activity, order.orderNumber, true, null, null);
            }
        } else if (order.orderType == 3) {
            if (order.status == 2) {
                FlightNavigator.openMonitorDetail(activity, order.orderNumber, frompage);
            } else if (order.status == 5
                    || order.status == 1) {
                FlightNavigator.openOrderDetailWithFinish(activity, order.orderNumber, true);
            }
        }
    }
}
