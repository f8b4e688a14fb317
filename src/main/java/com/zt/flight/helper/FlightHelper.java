/*
 * Builds rows of tappable function items from JSON arrays that ZTConfig holds under a key the
 * caller gives, and supports sharing an order and opening flight-status links. Each of the three
 * add methods inflates one item per array entry and fills in its image, title, optional colour and
 * hint. Each item's click records an Umeng event and then either hands the item to the
 * ActionCallback or runs its action through AppUtil. For order items, resolveAction rewrites a
 * flightDynamic action's URL from the order's current segment. A "share" item opens a share board
 * whose WEIXIN and WEIXIN_CIRCLE choices go through shareQrCode, which fetches a QR code
 * asynchronously before sharing.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.uc.AnimationHelper;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.GzipUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

public class FlightHelper {

    /**
     * Plain string constants; the add methods below take their config key as a parameter and do
     * not read these fields themselves.
     */
    public static final String flightTicketKey = "flightTicket";
    public static final String flightVipKey = "flightVip";
    public static final String flightMonitorKey = "flightMonitor";
    /**
     * Receives a label and the item's raw action string: the common-function rows pass the config
     * "name", while the order rows pass the item's title.
     */
    public interface ActionCallback {
        void onAction(String name, String action);
    }

    /**
     * Precondition: the view group's context is used for inflation, event logging and running
     * actions, and actionCallback is called without a null check whenever an item has a non-empty
     * "name".
     */
    public static void addCommonFunctions(ViewGroup viewGroup, String key, ActionCallback actionCallback) {

        final Context context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        // Every entry is read with optString, so a missing field yields an empty string rather
        // than null, and the checks below test for emptiness.
        JSONArray jsonArray = ZTConfig.getJSONArray(key);
        if (jsonArray != null && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("txtStr");
                String titleColor = jsonObject.optString("txtStrColor");
                final String umengEventId = jsonObject.optString("umengEvent");
                final String action = jsonObject.optString("action");
                String actionKey = jsonObject.optString("key");
                String actionName = jsonObject.optString("name");
                String hint = jsonObject.optString("hint");

                View item = inflater.inflate(R.layout.item_home_common_function, viewGroup, false);
                AppViewUtil.displayImage((ImageView) item.findViewById(R.id.imgFunction), jsonObject.optString("image"));
                AppViewUtil.setText(item, R.id.txtFunctionStr, title);
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // a colour set in config must be a valid colour string.
                if (!TextUtils.isEmpty(titleColor)) {
                    AppViewUtil.setTextColor(item, R.id.txtFunctionStr, Color.parseColor(titleColor));
                }
                TextView txtHint = (TextView) item.findViewById(R.id.txtHint);
                // The hint badge is shown and animated only when text is present; otherwise it is
                // removed from layout with GONE so it takes no space.
                if (StringUtil.strIsNotEmpty(hint)) {
                    txtHint.setText(hint);
                    AnimationHelper.overShootAnimation(txtHint);
                } else {
                    txtHint.setVisibility(View.GONE);
                }

                // The tag stores the config "key", letting other code find a specific item in the
                // group by tag.
                if(StringUtil.strIsNotEmpty(actionKey)){
                    item.setTag(actionKey);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil.strIsNotEmpty(umengEventId)) {
                            UmengEventUtil.addUmentEventWatch(context, umengEventId);
                        }
                        // Routing rule: a non-empty "name" means the caller handles the click
                        // itself; otherwise the action string is run directly, so exactly one of
                        // the two happens per click.
                        if (StringUtil.strIsNotEmpty(actionName)) {
                            actionCallback.onAction(actionName, action);
                        } else {
                            AppUtil.runAction(context, action);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Each item gets weight 1, so items in a horizontal LinearLayout share its width
                // equally; for example, four entries each get a quarter.
                lp.weight = 1;
                // Inserting at index i places the config items at positions 0 to n-1, ahead of any
                // children the group already had, and this method does not clear the group first.
                viewGroup.addView(item, i, lp);
            }
        } else {
            // An absent or empty config array hides the whole group instead of leaving an empty
            // row.
            viewGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Behaves the same as addCommonFunctions, including the index-based insertion and the
     * hide-on-empty rule, but inflates the item_home_common_function_b layout instead.
     */
    public static void addAltCommonFunctions(ViewGroup viewGroup, String key, ActionCallback actionCallback) {

        final Context context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        JSONArray jsonArray = ZTConfig.getJSONArray(key);
        if (jsonArray != null && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("txtStr");
                String titleColor = jsonObject.optString("txtStrColor");
                final String umengEventId = jsonObject.optString("umengEvent");
                final String action = jsonObject.optString("action");
                String actionKey = jsonObject.optString("key");
                String actionName = jsonObject.optString("name");
                String hint = jsonObject.optString("hint");

                View item = inflater.inflate(R.layout.item_home_common_function_b, viewGroup, false);
                AppViewUtil.displayImage((ImageView) item.findViewById(R.id.imgFunction), jsonObject.optString("image"));
                AppViewUtil.setText(item, R.id.txtFunctionStr, title);
                if (!TextUtils.isEmpty(titleColor)) {
                    AppViewUtil.setTextColor(item, R.id.txtFunctionStr, Color.parseColor(titleColor));
                }
                TextView txtHint = (TextView) item.findViewById(R.id.txtHint);
                if (StringUtil.strIsNotEmpty(hint)) {
                    txtHint.setText(hint);
                    AnimationHelper.overShootAnimation(txtHint);
                } else {
                    txtHint.setVisibility(View.GONE);
                }

                if(StringUtil.strIsNotEmpty(actionKey)){
                    item.setTag(actionKey);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil.strIsNotEmpty(umengEventId)) {
                            UmengEventUtil.addUmentEventWatch(context, umengEventId);
                        }
                        if (StringUtil.strIsNotEmpty(actionName)) {
                            actionCallback.onAction(actionName, action);
                        } else {
                            AppUtil.runAction(context, action);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                lp.weight = 1;
                viewGroup.addView(item, i, lp);
            }
        } else {
            viewGroup.setVisibility(View.GONE);
        }

    }

    /**
     * 添加订单对应的功能
     */
    public static void addOrderFunctions(ViewGroup viewGroup, String key, final FlightOrderDetailModel order,
                                         ActionCallback actionCallback) {
        // Clearing first makes this method safe to call again when the order refreshes, because
        // items are appended below rather than inserted by index.
        viewGroup.removeAllViews();
        final Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        final JSONArray jsonArray = ZTConfig.getJSONArray(key);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("txtStr");
                String titleColor = jsonObject.optString("txtStrColor");
                final String umengEventId = jsonObject.optString("umengEvent");
                final String action = jsonObject.optString("action");
                String actionKey = jsonObject.optString("key");
                String actionName = jsonObject.optString("name");
                String hint = jsonObject.optString("hint");

                View item = inflater.inflate(R.layout.item_home_common_function, viewGroup, false);
                AppViewUtil.displayImage((ImageView) item.findViewById(R.id.imgFunction), jsonObject.optString("image"));
                AppViewUtil.setText(item, R.id.txtFunctionStr, title);
                if (!TextUtils.isEmpty(titleColor)) {
                    AppViewUtil.setTextColor(item, R.id.txtFunctionStr, Color.parseColor(titleColor));
                }
                TextView txtHint = (TextView) item.findViewById(R.id.txtHint);
                if (StringUtil.strIsNotEmpty(hint)) {
                    txtHint.setText(hint);
                    AnimationHelper.overShootAnimation(txtHint);
                } else {
                    txtHint.setVisibility(View.GONE);
                }

                if(StringUtil.strIsNotEmpty(actionKey)){
                    item.setTag(actionKey);
                }

                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtil.strIsNotEmpty(umengEventId)) {
                            UmengEventUtil.addUmentEventWatch(context, umengEventId);
                        }

                        // A "share" item still falls through to runAction and the callback below
                        // after opening the board. The casts to Activity here and in shareQrCode
                        // require the view's context to be an Activity.
                        if (actionKey.equals("share")) {
                            UmengEventUtil.addUmentEventWatch(context, "Fdetail_share");
                            // The board lists only these three platforms, so the switch below has
                            // a case for each one the user can pick.
                            final ShareUtil shareUtil = new ShareUtil((Activity) context, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                            ShareBoardlistener boardListener = new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // WEIXIN and WEIXIN_CIRCLE both need a QR code fetched from
                                    // the network; QQ uses a QR image bundled with the app and
                                    // shares at once.
                                    switch (share_media) {
                                        case WEIXIN:
                                            shareQrCode(context, share_media, shareUtil, order);
                                            UmengEventUtil.addUmentEventWatch(context, "Fdetail_share_wechat");
                                            break;
                                        case WEIXIN_CIRCLE:
                                            shareQrCode(context, share_media, shareUtil, order);
                                            UmengEventUtil.addUmentEventWatch(context, "Fdetail_share_ moments");
                                            break;
                                        case QQ:
                                            Bitmap qrBitmap;
                                            Bitmap bitmap;
                                            // AppUtil.isZXApp chooses which bundled QR drawable
                                            // and caption go on the image, so each app build
                                            // shares its own code.
                                            if (AppUtil.isZXApp()) {
                                                qrBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable
                                                        .flight_zhixing_qr)).getBitmap();
                                                bitmap = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildOrderShareView(order,
                                                        context, qrBitmap, "\u626b\u7801\u4e0b\u8f7d", "\u4e91\u9014APP", share_media, context.getResources()
                                                                .getDrawable(R
                                                                        .drawable.flight_qr_background_booked)));
                                            } else {
                                                qrBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable
                                                        .flight_weltarex_qr))
                                                        .getBitmap();
                                                bitmap = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildOrderShareView(order,
                                                        context, qrBitmap, "\u626b\u7801\u4e0b\u8f7d", "\u7545\u6e38APP", share_media, context.getResources()
                                                                .getDrawable(R
                                                                        .drawable.flight_qr_background_booked)));
                                            }
                                            // The share view is rendered to a bitmap first because
                                            // UMImage is built here from a Bitmap, not from a
                                            // View.
                                            UMImage image = new UMImage(context, bitmap);
                                            shareUtil.share(share_media, image);
                                            UmengEventUtil.addUmentEventWatch(context, "Fdetail_share_qq");
                                            break;
                                    }
                                }
                            };
                            shareUtil.getShareAction().setShareboardclickCallback(boardListener);
                            shareUtil.open();
                        }
                        // Only a "flightDynamic" name changes the action; every other action runs
                        // as configured, and an empty action is still passed to runAction.
                        AppUtil.runAction(context, resolveAction(order, actionName, action));
                        if (actionCallback != null) {
                            // Unlike the common rows, the callback here is optional and receives
                            // the item's title rather than its name.
                            actionCallback.onAction(title, action);
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                lp.weight = 1;
                viewGroup.addView(item, lp);
            }
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the action to run for an order item, filling in the flight-status URL only when
     * actionName is "flightDynamic".
     */
    private static String resolveAction(FlightOrderDetailModel order,String actionName,String action) {
        if ("flightDynamic".equals(actionName)) {
           return resolveDynamicUrl(order, action);
        } else {
            return action;
        }
    }

    /**
     * 解析航班动态链接
     */
    private static String resolveDynamicUrl(FlightOrderDetailModel order, String action) {
        // Only a JSON-object action can carry a URL template; a plain action string or a null
        // order is returned unchanged.
        if (action.startsWith("{") && order != null) {
            try {
                JSONObject jsonObject = new JSONObject(action);
                // params.url is a format template filled below with four values in order: flight
                // number, departure date as yyyy-MM-dd, departure airport code and arrival airport
                // code.
                JSONObject params = jsonObject.optJSONObject("params");
                String url = params.optString("url");
                FlightOrderSegmentModel orderSegmentModel = null;
                long nowTime = System.currentTimeMillis();
                // With two or more segments, the second is chosen only when the first has already
                // departed and the second has not. For example, with departures at 08:00 and 14:00
                // and the time now 10:00, the second segment is used; at 07:00 or 15:00 the first
                // is used.
                if (order.getFlightSegments().size() > 1) {
                    //判断是否是第二段实际待乘机，若是，则显示第二段
                    Calendar calendar1 = DateUtil.strToCalendar(order.getFlightSegments().get(0).getFlightSegmentInfo()
                            .getDepartDateTime(), "yyyy-MM-dd HH:mm:ss");
                    long departTime1 = calendar1.getTimeInMillis();
                    Calendar calendar2 = DateUtil.strToCalendar(order.getFlightSegments().get(1).getFlightSegmentInfo()
                            .getDepartDateTime(), "yyyy-MM-dd HH:mm:ss");
                    long departTime2 = calendar2.getTimeInMillis();
                    if (departTime1 < nowTime && departTime2 > nowTime) {
                        orderSegmentModel = order.getFlightSegments().get(1);
                    } else {
                        orderSegmentModel = order.getFlightSegments().get(0);
                    }
                } else {
                    orderSegmentModel = order.getFlightSegments().get(0);
                }
                // When the chosen segment has rebooking records, the first rebooking's segment
                // replaces it, so the link follows the flight actually to be flown.
                if (!PubFun.isEmpty(orderSegmentModel.getRebookInfos())) {
                    orderSegmentModel = orderSegmentModel.getRebookInfos().get(0).getFlightSegmentInfo();
                }
                url = String.format(url, orderSegmentModel.getFlightSegmentInfo().getFlightNumber(),
                        DateUtil.formatDate(orderSegmentModel.getFlightSegmentInfo().getDepartDateTime(), "yyyy-MM-dd"),
                        orderSegmentModel.getFlightSegmentInfo().getDepartAirportCode(),
                        orderSegmentModel.getFlightSegmentInfo().getArriveAirportCode());
                params.put("url", url);
                jsonObject.put("params", params);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return action;
    }

    /**
     * Builds a fastjson object describing the trip, with departure fields always taken from the
     * first segment and fromType fixed to "orderDetail".
     */
    public static com.alibaba.fastjson.JSONObject buildSegmentJson(FlightOrderDetailModel order) {
        com.alibaba.fastjson.JSONObject  jsonObject = new com.alibaba.fastjson.JSONObject();
        FlightSegment flightSegment =  order.getFlightSegments().get(0).getFlightSegmentInfo();
        jsonObject.put("departDateTime", flightSegment.getDepartDateTime());
        jsonObject.put("departAirportName", flightSegment.getDepartAirportName());
        jsonObject.put("departAirportCode", flightSegment.getDepartAirportCode());
        jsonObject.put("departTerminalName", flightSegment.getDepartTerminalName());
        // For order type 4 the arrival fields come from the last segment, so a multi-segment trip
        // reports its final destination; other types use the first segment's own arrival.
        if (4 == order.getOrderType()) {
            FlightSegment lastSegment =  order.getFlightSegments().get(order.getFlightSegments().size()-1).getFlightSegmentInfo();
            jsonObject.put("arriveDateTime", lastSegment.getArriveDateTime());
            jsonObject.put("arriveAirportName", lastSegment.getArriveAirportName());
            jsonObject.put("arriveAirportCode", lastSegment.getArriveAirportCode());
            jsonObject.put("arriveTerminalName", lastSegment.getArriveTerminalName());
        } else {
            jsonObject.put("arriveDateTime", flightSegment.getArriveDateTime());
            jsonObject.put("arriveAirportName", flightSegment.getArriveAirportName());
            jsonObject.put("arriveAirportCode", flightSegment.getArriveAirportCode());
            jsonObject.put("arriveTerminalName", flightSegment.getArriveTerminalName());
        }
        jsonObject.put("flightNumber", flightSegment.getFlightNumber());
        jsonObject.put("fromType", "orderDetail");
        return jsonObject;
    }

    /**
     * Shows a loading dialog, asks BaseService for a QR code for the order's route and date, and
     * shares the result once the asynchronous callback delivers it. The dialog is dismissed on
     * both success and error.
     */
    public static void shareQrCode(final Context context, final SHARE_MEDIA share_media, final ShareUtil shareUtil,
                                    final FlightOrderDetailModel order) {
        BaseBusinessUtil.showLoadingDialog((Activity) context, "\u6b63\u5728\u751f\u6210\u56fe\u7247");

        String departCode = order.getFlightSegments().get(0).getFlightSegmentInfo().getDepartCityCode();
        // Order type 4 takes the arrival city from segment index 1 instead of index 0, so such
        // orders must have at least two segments.
        String arriveCode = order.getFlightSegments().get((order.getOrderType() == 4) ? 1 : 0).getFlightSegmentInfo()
                .getArriveCityCode();
        String compactData= toCompactDate(order.getFlightSegments().get(0).getFlightSegmentInfo().getDepartDateTime());

        // The scene string is departure city code, arrival city code and compact date joined with
        // underscores, for example "SHA_PEK_" followed by eight date digits. The number and page
        // path are passed through as given.
        BaseService.getInstance().getWexinQRCode(departCode + "_" + arriveCode + "_" + compactData, 430, "pages/flight/list/list", new ZTCallbackBase() {
            @Override
            public void onSuccess(Object bytes) {
                // The result object is cast unchecked to ApiReturnValue<String>, whose return
                // value holds the gzip-compressed image data.
                handleQrResult((ApiReturnValue<String>) bytes);
            }

            public void handleQrResult(ApiReturnValue<String> bytesReturnValue){
                BaseBusinessUtil.dissmissDialog((Activity) context);
                byte[] bytes = GzipUtil.decompressForGzip(bytesReturnValue.getReturnValue());
                // A null result from decompression is treated the same as a request error: the
                // user gets a toast and nothing is shared.
                if (bytes == null) {
                    ToastView.showToast("\u56fe\u7247\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", context);
                    return;
                }
                // The decompressed bytes are decoded as an ordinary image and placed on the same
                // share layout as the QQ path, but with different caption text.
                Bitmap qrBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Bitmap bitmap = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildOrderShareView(order, context,
                        qrBitmap, "\u957f\u6309\u8bc6\u522b\u4e8c\u7ef4", "\u7801\u8fdb\u5165\u5c0f\u7a0b\u5e8f", share_media, context.getResources().getDrawable(R.drawable
                                .flight_qr_background_booked)));
                UMImage image = new UMImage(context, bitmap);
                shareUtil.share(share_media, image);
            }

            @Override
            public void onError(TZError tzError) {
                BaseBusinessUtil.dissmissDialog((Activity) context);
                ToastView.showToast("\u56fe\u7247\u751f\u6210\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", context);
            }
        });
    }

    /**
     * Turns a date-time string into digits only: it keeps the first ten characters, splits them on
     * "-" and joins the parts, so a "yyyy-MM-dd HH:mm:ss" value becomes "yyyyMMdd".
     */
    public static String toCompactDate(String dateTime){
        // substring(0, 10) throws StringIndexOutOfBoundsException on any input shorter than ten
        // characters.
        String dateStr = dateTime.substring(0,10);
        String[] dateArr = dateStr.split("-");
        String compactData = "";
        for(String item: dateArr){
            compactData +=item;
        }
        return compactData;
    }
}
