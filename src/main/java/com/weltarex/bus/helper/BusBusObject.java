/*
 * Routes string-named requests from other modules into bus features. doDataJob takes the biz name
 * from the path, matches it regardless of case, checks the argument count, casts the arguments and
 * calls a helper that opens a page, builds a fragment, posts an EventBus event or rewrites a
 * TrafficModel in place. Only the fragment requests return non-null. Every method first asks
 * PatchDispatcher for a patch under group 748 and its own index, and if one exists it gets the
 * arguments and the body is skipped. Booking is asynchronous: book shows a loading dialog and
 * queries the bus, and the listener later dismisses the dialog and opens order input.
 */
package com.weltarex.bus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusCouponActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.fragment.BusQueryFragment;
import com.weltarex.bus.fragment.TrafficBusQueryResultFragment;
import com.weltarex.bus.model.BusModel;
import com.zt.base.api.impl.BaseApiImpl.IPostListener;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.RegularUtil;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BusBusObject extends BaseBusObject {
    public BusBusObject() {
        super("busbushost");
    }

    @Override
    public Object doDataJob(Context context, String path, Object... args) {
        if (PatchDispatcher.getPatch(748, 1) != null) {
            // A patch result replaces the whole routing below, including the null return of the
            // action branches.
            return PatchDispatcher.getPatch(748, 1).dispatch(1, new Object[]{context, path, args}, this);
        }
        // The request name comes from the path through the base class, and the comparisons below
        // ignore case, so showHome and SHOWHOME route alike.
        String biz = getBiz(path);
        if ("getBusQueryFragment".equalsIgnoreCase(biz)) {
            // The fragment requests are the only ones that return a value; every other branch
            // falls through to the final null.
            return getBusQueryFragment(context);
        }
        if ("showBusOrderList".equalsIgnoreCase(biz)) {
            CRNUtil.openCRNPage(context, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderList");
        } else if ("showBusCouponList".equalsIgnoreCase(biz)) {
            CRNUtil.openCRNPage(context, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CouponList");
        } else if ("showBusList".equalsIgnoreCase(biz)) {
            // Exactly four strings are required, in the order departure city, arrival city,
            // departure station, departure date; any other count does nothing.
            if (args != null && args.length == 4) {
                showBusListActivity(context, (String) args[0], (String) args[1], (String) args[2], (String) args[3]);
            }
        } else if ("showHome".equalsIgnoreCase(biz)) {
            // args[0] must be an Integer position; a second argument, when present, supplies the
            // utm source, and an empty string is used otherwise.
            if (args.length == 2) {
                SwitchHomeActivity(context, ((Integer) args[0]).intValue(), (String) args[1]);
            } else {
                SwitchHomeActivity(context, ((Integer) args[0]).intValue(), "");
            }
        } else if ("showBusMileage".equalsIgnoreCase(biz)) {
            showBusMileageActivity(context);
        } else if ("getTrafficBusQueryResultFragment".equalsIgnoreCase(biz)) {
            // The fragment is returned only when isValidArgs accepts the count 1; otherwise the
            // method ends with null.
            if (isValidArgs(1, args)) {
                return getTrafficBusQueryResultFragment((Bundle) args[0]);
            }
        } else if ("showBusSelect".equalsIgnoreCase(biz)) {
            if (isValidArgs(3, args)) {
                // The arguments are the TrafficModel, the departure Calendar and a request code,
                // in that order.
                switchBusSelectActivity(context, (TrafficModel) args[0], (Calendar) args[1], ((Integer) args[2]).intValue());
            }
        } else if ("bookBus".equalsIgnoreCase(biz)) {
            // Booking needs an Activity, because the loading dialog and the later order-input page
            // use it; a plain Context skips the request.
            if (isValidArgs(2, args) && (context instanceof Activity)) {
                book((Activity) context, (TrafficModel) args[0], (Calendar) args[1]);
            }
        } else if ("updateTraffic".equalsIgnoreCase(biz)) {
            if (isValidArgs(3, args)) {
                // The TrafficModel in args[0] is rewritten from the BusModel, and args[2] becomes
                // the date part of its departure time.
                updateTraffic((TrafficModel) args[0], (BusModel) args[1], (String) args[2]);
            }
        } else if ("updateIMMsg".equalsIgnoreCase(biz)) {
            if (isValidArgs(1, args) && (args[0] instanceof Integer)) {
                // Only an Integer is posted under the tag UPDATE_BUS_IM_MSG; any other type is
                // dropped silently.
                EventBus.getDefault().post(args[0], "UPDATE_BUS_IM_MSG");
            }
        } else if ("updateIMMenuPic".equalsIgnoreCase(biz)) {
            if (isValidArgs(1, args) && (args[0] instanceof String)) {
                // Only a String is posted under the tag UPDATE_BUS_LeftMenu_IM_PIC.
                EventBus.getDefault().post(args[0], "UPDATE_BUS_LeftMenu_IM_PIC");
            }
        } else if ("showTrainMainPage".equalsIgnoreCase(biz) && context != null) {
            Intent intent = new Intent(context, BusTrainQueryActivity.class);
            // An existing train query page is brought forward and the activities above it are
            // closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        return null;
    }

    public Fragment getBusQueryFragment(Context context) {
        if (PatchDispatcher.getPatch(748, 2) != null) {
            return (Fragment) PatchDispatcher.getPatch(748, 2).dispatch(2, new Object[]{context}, this);
        }
        return new BusQueryFragment();
    }

    public void goBusOrderList(Context context) {
        if (PatchDispatcher.getPatch(748, 3) != null) {
            PatchDispatcher.getPatch(748, 3).dispatch(3, new Object[]{context}, this);
        } else {
            // doDataJob's showBusOrderList branch does not call this method; it opens the CRN
            // order list page directly.
            BusIntentHelper.openOrderList(context);
        }
    }

    public void showBusCouponListActivity(Context context) {
        if (PatchDispatcher.getPatch(748, 4) != null) {
            PatchDispatcher.getPatch(748, 4).dispatch(4, new Object[]{context}, this);
        } else {
            // doDataJob's showBusCouponList branch opens the CRN coupon page rather than this
            // activity.
            context.startActivity(new Intent(context, BusCouponActivity.class));
        }
    }

    public void showBusListActivity(Context context, String formCity, String toCity, String formStation, String departDate) {
        if (PatchDispatcher.getPatch(748, 5) != null) {
            PatchDispatcher.getPatch(748, 5).dispatch(5, new Object[]{context, formCity, toCity, formStation, departDate}, this);
        } else {
            // The date string is parsed into a Calendar, and the station is passed after the date,
            // in the order BusIntentHelper takes.
            BusIntentHelper.openBusSelectFromContext(context, formCity, toCity, DateUtil.strToCalendar(departDate), formStation);
        }
    }

    public void SwitchHomeActivity(Context context, int currentPos, String utm_source) {
        if (PatchDispatcher.getPatch(748, 6) != null) {
            PatchDispatcher.getPatch(748, 6).dispatch(6, new Object[]{context, new Integer(currentPos), utm_source}, this);
        } else if (AppUtil.isBusKeYunApp()) {
            // When AppUtil.isBusKeYunApp() is true, the requested position is passed through. The
            // value 67108864 equals Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing main page is
            // reused and the pages above it close.
            ARouter.getInstance().build("/app12308/main").withInt("position", currentPos).withString("utmSource", utm_source).withFlags(67108864).navigation(context);
        } else {
            String url;
            // In other apps, Config.clientType picks the route: BUS_12308 and BUS share one route,
            // and every other client type uses the other.
            if (Config.ClientType.BUS_12308 == Config.clientType || Config.ClientType.BUS == Config.clientType) {
                url = "/bus12308/main";
            } else {
                url = "/shipman/main";
            }
            // Here the position is always 0, so currentPos has an effect only in the branch above.
            ARouter.getInstance().build(url).withInt("position", 0).withString("utmSource", utm_source).withFlags(67108864).navigation(context);
        }
    }

    public void showBusMileageActivity(Context context) {
        if (PatchDispatcher.getPatch(748, 7) != null) {
            PatchDispatcher.getPatch(748, 7).dispatch(7, new Object[]{context}, this);
        } else {
            BusIntentHelper.openMileage(context);
        }
    }

    private Fragment getTrafficBusQueryResultFragment(Bundle bundle) {
        if (PatchDispatcher.getPatch(748, 8) != null) {
            return (Fragment) PatchDispatcher.getPatch(748, 8).dispatch(8, new Object[]{bundle}, this);
        }
        return TrafficBusQueryResultFragment.newInstance(bundle);
    }

    private void switchBusSelectActivity(Context context, TrafficModel model, Calendar depDate, int reqCode) {
        if (PatchDispatcher.getPatch(748, 9) != null) {
            PatchDispatcher.getPatch(748, 9).dispatch(9, new Object[]{context, model, depDate, new Integer(reqCode)}, this);
        } else if (context instanceof Activity) {
            // A non-Activity context opens nothing; the model supplies the departure city, arrival
            // city and departure station.
            BusIntentHelper.openBusSelectFromActivity((Activity) context, model.getDepartureCity(), model.getArrivalCity(), model.getDepartureStation(), depDate, reqCode);
        }
    }

    private void book(final Activity context, TrafficModel traffic, final Calendar depDate) {
        if (PatchDispatcher.getPatch(748, 10) != null) {
            PatchDispatcher.getPatch(748, 10).dispatch(10, new Object[]{context, traffic, depDate}, this);
            return;
        }
        // Both parts stay empty unless the departure time contains exactly one space. The text
        // before it becomes the date and the text after it the time; with zero spaces or two, both
        // are sent as empty strings.
        String depDate2 = "";
        String depTime = "";
        // Departure time is "date time"; split it into its two parts
        if (!TextUtils.isEmpty(traffic.getDepartureTime())) {
            String[] data = traffic.getDepartureTime().split(" ");
            if (data != null && data.length == 2) {
                String depDate3 = data[0];
                depTime = data[1];
                depDate2 = depDate3;
            }
        }
        // The dialog is dismissed only in handleResult, so it stays up until the query answers.
        BaseBusinessUtil.showLoadingDialog(context, "请稍后...");
        // The specific bus is looked up by cities, stations, bus number, date and time, and the
        // result arrives later through the listener.
        new BusListApi().queryBus(traffic.getDepartureCity(), traffic.getArrivalCity(), traffic.getDepartureStation(), traffic.getArrivalStation(), traffic.getNumber(), depDate2, depTime, "", new IPostListener() {
            @Override
            public void post(Object obj) {
                // The untyped result is cast to ApiReturnValue and handled with BusModel as its
                // value type.
                handleResult((ApiReturnValue) obj);
            }

            public void handleResult(ApiReturnValue<BusModel> resultValue) {
                // handleResult has its own patch group, 749, separate from the 748 used by the
                // outer class.
                if (PatchDispatcher.getPatch(749, 1) != null) {
                    PatchDispatcher.getPatch(749, 1).dispatch(1, new Object[]{resultValue}, this);
                    return;
                }
                BaseBusinessUtil.dissmissDialog(context);
                // On success with a BusModel, the order-input page opens. Success without a model
                // only closes the dialog, and failure shows the returned message as a toast.
                if (resultValue.isOk()) {
                    if (resultValue.getReturnValue() != null) {
                        switchOrderInputActivity(context, resultValue.getReturnValue(), depDate);
                    }
                    return;
                }
                ToastView.showToast(resultValue.getMessage(), context);
            }
        });
    }

    private void switchOrderInputActivity(Activity activity, BusModel model, Calendar depDate) {
        if (PatchDispatcher.getPatch(748, 11) != null) {
            PatchDispatcher.getPatch(748, 11).dispatch(11, new Object[]{activity, model, depDate}, this);
        } else if (model != null) {
            // Front order flags 1 and 2 go to the ZL order-input page; any other value goes to the
            // CRN order-input page.
            if (model.getFrontOrderFlag() == 1 || model.getFrontOrderFlag() == 2) {
                BusIntentHelper.openZlOrderInput(activity, model, depDate, false, false, -1);
                return;
            }
            // The whole model is serialized into the bus field of the props, beside a query object
            // that holds only the date as yyyy-MM-dd.
            JSONObject props = JsonUtil.toJsonObject(model);
            JSONObject queryObj = new JSONObject();
            try {
                queryObj.put("date", DateUtil.formatDate(depDate, "yyyy-MM-dd"));
                JSONObject passProps = new JSONObject();
                passProps.put("query", queryObj);
                passProps.put("bus", props);
                passProps.put("isReturnTicket", false);
                passProps.put("isFromTrainList", false);
                passProps.put("isFromBusUnion", false);
                passProps.put("packageType", -1);
                // passProps is URL-encoded as UTF-8, so the JSON text travels as the single
                // passprops query parameter.
                CRNUtil.openCRNPage(activity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderInput&passprops=" + URLEncoder.encode(passProps.toString(), "utf-8"), null);
            } catch (Exception e) {
                // If building or encoding the props throws, the simple order-input page opens
                // instead, with the same false flags and a package type of -1.
                BusIntentHelper.openOrderInputSimple(activity, model, depDate, false, false, false, -1);
            }
        }
    }

    private void updateTraffic(TrafficModel trafficModel, BusModel busModel, String date) {
        if (PatchDispatcher.getPatch(748, 12) != null) {
            PatchDispatcher.getPatch(748, 12).dispatch(12, new Object[]{trafficModel, busModel, date}, this);
        } else {
            // The TrafficModel is overwritten in place, so the caller's own object carries the
            // result; nothing is returned.
            trafficModel.setDepartureCity(busModel.getFromCityName());
            trafficModel.setArrivalCity(busModel.getToCityName());
            trafficModel.setDepartureStation(busModel.getFromStationName());
            trafficModel.setArrivalStation(busModel.getToStationName());
            // The use time set here is replaced below, where zero minutes becomes an empty string.
            trafficModel.setUseTime(Integer.toString(busModel.getUse_minutes()));
            trafficModel.setNumber(busModel.getBusNumber());
            if (busModel.getUse_minutes() == 0) {
                trafficModel.setUseTime("");
            } else {
                trafficModel.setUseTime(Integer.toString(busModel.getUse_minutes()));
            }
            try {
                // A missing or non-numeric full price falls back to 0.0 instead of aborting the
                // update.
                trafficModel.setPrice(Double.parseDouble(busModel.getFullPrice()));
            } catch (Exception e) {
                trafficModel.setPrice(0.0d);
            }
            // The left-ticket count is the first number found in the ticket info text, cut to an
            // int, and the full text is kept as the description.
            trafficModel.setLeftTicketCount((int) RegularUtil.matchFirstDouble(busModel.getShowTicketInfo()));
            trafficModel.setLeftTicketDesc(busModel.getShowTicketInfo());
            // The departure time is the date, a space and the bus's start time, which is the shape
            // that book later splits on its single space.
            trafficModel.setDepartureTime(date + " " + busModel.getFromTime());
            if (busModel.getUse_minutes() == 0) {
                trafficModel.setArrivalTime("");
            } else {
                Calendar calendar = DateUtil.strToCalendar(trafficModel.getDepartureTime(), "yyyy-MM-dd HH:mm");
                // If the departure text does not parse as yyyy-MM-dd HH:mm, the arrival time is
                // left as it was.
                if (calendar != null) {
                    // 12 is Calendar.MINUTE, so a departure at 08:30 with 90 use minutes gives an
                    // arrival at 10:00, and the date rolls over past midnight.
                    calendar.add(12, busModel.getUse_minutes());
                    trafficModel.setArrivalTime(DateUtil.formatDate(calendar, "yyyy-MM-dd HH:mm"));
                }
            }
        }
    }
}
