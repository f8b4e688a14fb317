/*
 * Builds Android views that lay out flight details for shared images: order-detail shares,
 * mini-program pictures, search-result shares and two bargain shares. Every public method, the two
 * string formatters included, first asks PatchDispatcher for a patch under its own index from 1 to
 * 7. If one exists, it returns whatever that patch dispatches and skips its own body. Otherwise
 * the builders inflate a layout with no parent and fill its text fields through
 * AppViewUtil.setText. The order type, stop type or round-trip flag decides which layout is used
 * and which fields are filled. All builders use formatMonthDay and formatClockTime, which cut
 * dates and clock times out of fixed character positions in date-time strings.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RoundImageView;
import com.zt.flight.R;

import java.util.List;

/**
 * 分享帮助类，
 * 主要是显示预购页和机票订单详情页的分享的控件
 */
public class FlightShareHelper2 {


    /**
     * 构造机票订单详情页用到的控件
     */
    public static View buildOrderShareView(FlightOrderDetailModel orderDetail, Context context
            , Bitmap ewm, String txt_1, String txt_2, SHARE_MEDIA target, Drawable background) {
        // 热修复补丁存在时交由补丁处理
        if (PatchDispatcher.getPatch(3618, 1) != null) {
            // getPatch is called twice, once to test and once to dispatch. The arguments are
            // packed in declaration order, and the patch result is cast to View.
            return (View) PatchDispatcher.getPatch(3618, 1).dispatch(1, new Object[]{orderDetail, context, ewm, txt_1, txt_2, target, background}, null);
        }
        // Stays null when the order type is not 1, 2, 3 or 4, so any other type makes the method
        // return null without inflating anything.
        View wechatView = null;
        switch (orderDetail.getOrderType()) {
            case 1:
                // Order type 1 fills the single-card layout from the first segment only. The view
                // is inflated with a null parent, so it is detached and gets no layout params from
                // a container.
                wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
                wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
                // Needs at least one entry in getFlightSegments(); an empty list makes get(0)
                // throw before any text is set.
                final FlightSegment segment = orderDetail.getFlightSegments().get(0).getFlightSegmentInfo();
                AppViewUtil.setText(wechatView, R.id.from_to, segment.getDepartCityName()
                        + " - " +
                        segment.getArriveCityName());


                // Renders the date small on the first line and the time on the second, e.g.
                // "<font><small>MM-dd</small></font><br/>HH:mm". Values go into the HTML
                // unescaped, so a "<" in them is read by Html.fromHtml as markup.
                String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(segment.getDepartDateTime(), false), formatClockTime(segment.getDepartDateTime()));
                // The Spanned result from Html.fromHtml is passed to setText, so the small-font
                // and line-break markup shows as formatting rather than as literal tags.
                AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

                String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(segment.getArriveDateTime(), false), formatClockTime(segment.getArriveDateTime()));
                AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

                // Airport name and terminal are joined with no separator, so the terminal text
                // shows directly after the name.
                AppViewUtil.setText(wechatView, R.id.arrival_airport, segment.getArriveAirportName() + segment.getArriveTerminalName());
                AppViewUtil.setText(wechatView, R.id.leave_airport, segment.getDepartAirportName() + segment.getDepartTerminalName());
                // Gives "AirCompany(FlightNumber)". The round-trip branch uses the same two values
                // but without parentheses.
                AppViewUtil.setText(wechatView, R.id.airline_info, segment.getAirCompanyName() + "(" + segment.getFlightNumber() + ")");

                // Both caption strings come from the caller unchanged and are the same for every
                // order type.
                AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
                AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
                // For a QQ target the QR image gets radius 0 and the border view loses its
                // background, which draws a square code without a frame. Other targets keep
                // whatever the layout defines.
                final RoundImageView iv_qr_image = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
                if (target == SHARE_MEDIA.QQ) {
                    iv_qr_image.setBorderRadius(0);
                    wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
                }
                // The QR bitmap is set after the shape change. A null ewm leaves the image empty,
                // as ImageView.setImageBitmap allows.
                iv_qr_image.setImageBitmap(ewm);

                break;
            case 2:
                // Order type 2 uses a two-block layout. Segment 0 fills the *_go fields and
                // segment 1 the *_back fields, so at least two segments must exist.
                wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order, null);
                wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
                final FlightSegment goSegment = orderDetail.getFlightSegments().get(0).getFlightSegmentInfo();
                AppViewUtil.setText(wechatView, R.id.from_to_go, goSegment.getDepartCityName()
                        + " - " +
                        goSegment.getArriveCityName());
                // One line shows both ends, "DepartAirportTerminal - ArriveAirportTerminal",
                // unlike the single-card layout, which puts each airport in its own field.
                AppViewUtil.setText(wechatView, R.id.leave_airport_go, goSegment.getDepartAirportName() + goSegment.getDepartTerminalName()
                        + " - " +
                        goSegment.getArriveAirportName() + goSegment.getArriveTerminalName());

                // Gives "MM月dd日  HH:mm - HH:mm": the departure day in Chinese form, two spaces,
                // then departure and arrival clock times. The arrival date itself is not shown.
                AppViewUtil.setText(wechatView, R.id.leave_time_go, formatMonthDay(goSegment.getDepartDateTime(), true) + "  " + formatClockTime(goSegment.getDepartDateTime()) + " - " + formatClockTime(goSegment.getArriveDateTime()));
                AppViewUtil.setText(wechatView, R.id.flight_info_go, goSegment.getAirCompanyName() + goSegment.getFlightNumber());

                // get(1) throws when the order has only one segment, even though the go block
                // above has already been filled.
                final FlightSegment backSegment = orderDetail.getFlightSegments().get(1).getFlightSegmentInfo();
                AppViewUtil.setText(wechatView, R.id.from_to_back, backSegment.getDepartCityName()
                        + " - " +
                        backSegment.getArriveCityName());
                AppViewUtil.setText(wechatView, R.id.leave_airport_back, backSegment.getDepartAirportName() + backSegment.getDepartTerminalName()
                        + " - " +
                        backSegment.getArriveAirportName() + backSegment.getArriveTerminalName());

                AppViewUtil.setText(wechatView, R.id.leave_time_back, formatMonthDay(backSegment.getDepartDateTime(), true) + "  " + formatClockTime(backSegment.getDepartDateTime()) + " - " + formatClockTime(backSegment.getArriveDateTime()));
                AppViewUtil.setText(wechatView, R.id.flight_info_back, backSegment.getAirCompanyName() + backSegment.getFlightNumber());


                AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
                AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
                final RoundImageView roundTripQrImage = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
                if (target == SHARE_MEDIA.QQ) {
                    roundTripQrImage.setBorderRadius(0);
                    wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
                }
                roundTripQrImage.setImageBitmap(ewm);

                break;
            case 3:
                // Order type 3 uses the same single-card layout as type 1 and adds transform_info
                // for the stop. Only segment 0 is read.
                wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
                wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
                final FlightSegment stopSegment = orderDetail.getFlightSegments().get(0).getFlightSegmentInfo();
                AppViewUtil.setText(wechatView, R.id.from_to, stopSegment.getDepartCityName()
                        + " - " +
                        stopSegment.getArriveCityName());

                String stopLeaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(stopSegment.getDepartDateTime(), false), formatClockTime(stopSegment.getDepartDateTime()));
                AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(stopLeaveTime));

                String stopArrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(stopSegment.getArriveDateTime(), false), formatClockTime(stopSegment.getArriveDateTime()));
                AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(stopArrivalTime));

                AppViewUtil.setText(wechatView, R.id.arrival_airport, stopSegment.getArriveAirportName() + stopSegment.getArriveTerminalName());
                AppViewUtil.setText(wechatView, R.id.leave_airport, stopSegment.getDepartAirportName() + stopSegment.getDepartTerminalName());
                // Gives "AirCompany(FlightNumber)经停City", where City is the departure city of the
                // first subsegment. This needs a non-empty getSubsegments() list.
                AppViewUtil.setText(wechatView, R.id.transform_info, stopSegment.getAirCompanyName() + "(" + stopSegment.getFlightNumber() + ")" + "经停" + stopSegment.getSubsegments().get(0).getDepartCityName());
                AppViewUtil.setText(wechatView, R.id.airline_info, stopSegment.getAirCompanyName() + "(" + stopSegment.getFlightNumber() + ")");

                AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
                AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
                final RoundImageView stopQrImage = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
                if (target == SHARE_MEDIA.QQ) {
                    stopQrImage.setBorderRadius(0);
                    wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
                }
                stopQrImage.setImageBitmap(ewm);
                break;
            case 4:
                // Order type 4 merges two segments into one card. Origin, departure time and
                // departure airport come from segment 0. Destination, arrival time and arrival
                // airport come from segment 1.
                wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
                wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
                final FlightSegment firstSegment = orderDetail.getFlightSegments().get(0).getFlightSegmentInfo();
                final FlightSegment secondSegment = orderDetail.getFlightSegments().get(1).getFlightSegmentInfo();
                // The route spans the whole trip, so the connecting city appears only in
                // transform_info below.
                AppViewUtil.setText(wechatView, R.id.from_to, firstSegment.getDepartCityName()
                        + " - " +
                        secondSegment.getArriveCityName());

                String transferLeaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(firstSegment.getDepartDateTime(), false), formatClockTime(firstSegment.getDepartDateTime()));
                AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(transferLeaveTime));

                // The arrival time is read from the second segment, so the card shows the total
                // span from first takeoff to final landing.
                String transferArrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(secondSegment.getArriveDateTime(), false), formatClockTime(secondSegment.getArriveDateTime()));
                AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(transferArrivalTime));

                AppViewUtil.setText(wechatView, R.id.arrival_airport, secondSegment.getArriveAirportName() + secondSegment.getArriveTerminalName());
                AppViewUtil.setText(wechatView, R.id.leave_airport, firstSegment.getDepartAirportName() + firstSegment.getDepartTerminalName());
                // The connecting city is the first segment's arrival city, followed by " 中转"
                // (transfer).
                AppViewUtil.setText(wechatView, R.id.transform_info, firstSegment.getArriveCityName() + " 中转");
                // Only the first segment's airline name is shown, with both flight numbers joined
                // by "/", for example "AirCompany(N1/N2)".
                AppViewUtil.setText(wechatView, R.id.airline_info, firstSegment.getAirCompanyName() + "(" + firstSegment.getFlightNumber() + "/" + secondSegment.getFlightNumber() + ")");

                AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
                AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
                final RoundImageView transferQrImage = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
                if (target == SHARE_MEDIA.QQ) {
                    transferQrImage.setBorderRadius(0);
                    wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
                }
                transferQrImage.setImageBitmap(ewm);
                break;
        }
        // Returns null only when no case matched. Each matched case always returns an inflated,
        // filled view.
        return wechatView;

    }

    /**
     * Builds the mini-program picture from search-result FlightModel entries. Unlike the share
     * builders, it sets no background, captions or QR image. When isDoubleFly is true, entries 0
     * and 1 fill the two-block layout. Otherwise the stop type of entry 0 (0, 1 or 2) decides how
     * the single card is filled, and any other stop type returns null.
     */
    public static View buildMiniProgramPicView(List<FlightModel> flightList, Context context,boolean isDoubleFly) {
        if (PatchDispatcher.getPatch(3618, 2) != null) {
            // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            return (View) PatchDispatcher.getPatch(3618, 2).dispatch(2, new Object[]{flightList, context, new Byte(isDoubleFly ? (byte) 1 : (byte) 0)}, null);
        }
        View wechatView = null;
        // Read before the branch, so an empty list throws here on every path. The double-fly
        // branch reads the same element again as goModel.
        FlightModel flightModel = flightList.get(0);
        if (isDoubleFly) {
            FlightModel goModel = flightList.get(0);
            wechatView = LayoutInflater.from(context).inflate(R.layout.miniprogram_pic_multiply, null);
            AppViewUtil.setText(wechatView, R.id.from_to_go, goModel.getDepartCityName()
                    + " - " +
                    goModel.getArriveCityName());
            AppViewUtil.setText(wechatView, R.id.leave_airport_go, goModel.getDepartAirportName() + goModel.getDepartTerminal()
                    + " - " +
                    goModel.getArriveAirportName() + goModel.getArriveTerminal());
            // Same "MM月dd日  HH:mm - HH:mm" form as the order round-trip view, built here from
            // FlightModel departure and arrival times.
            AppViewUtil.setText(wechatView, R.id.leave_time_go, formatMonthDay(goModel.getDepartTime(), true) + "  " + formatClockTime(goModel.getDepartTime()) + " - " + formatClockTime(goModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.flight_info_go, goModel.getAirlineName() + goModel.getFlightNumber());

            // Requires a second list entry whenever isDoubleFly is true.
            final FlightModel backModel = flightList.get(1);
            AppViewUtil.setText(wechatView, R.id.from_to_back, backModel.getDepartCityName()
                    + " - " +
                    backModel.getArriveCityName());
            AppViewUtil.setText(wechatView, R.id.leave_airport_back, backModel.getDepartAirportName() + backModel.getDepartTerminal()
                    + " - " +
                    backModel.getArriveAirportName() + backModel.getArriveTerminal());

            // The back-leg time range is joined with "-" and no spaces, while the go leg uses " -
            // ".
            AppViewUtil.setText(wechatView, R.id.leave_time_back, formatMonthDay(backModel.getDepartTime(), true) + "  " + formatClockTime(backModel.getDepartTime()) + "-" + formatClockTime(backModel.getArriveTime()));

        } else if (flightModel.getStopType() == 0) {
            // Stop type 0 fills the card from the model's own fields, with terminals appended to
            // the airport names.
            wechatView = LayoutInflater.from(context).inflate(R.layout.miniprogram_pic, null);
            AppViewUtil.setText(wechatView, R.id.from_to, flightModel.getDepartCityName()
                    + " - " +
                    flightModel.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getDepartTime(), false), formatClockTime(flightModel.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getArriveTime(), false), formatClockTime(flightModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, flightModel.getArriveAirportName() + flightModel.getArriveTerminal());
            AppViewUtil.setText(wechatView, R.id.leave_airport, flightModel.getDepartAirportName() + flightModel.getDepartTerminal());
            // Uses the full airline name here, whereas the stop-type-2 branch uses the short name
            // from the first subsegment.
            AppViewUtil.setText(wechatView, R.id.airline_info, flightModel.getAirlineFullName() + "(" + flightModel.getFlightNumber() + ")");

        } else if (flightModel.getStopType() == 1) {
            // Stop type 1 shows airport names without terminals and adds the stopover text.
            wechatView = LayoutInflater.from(context).inflate(R.layout.miniprogram_pic, null);
            AppViewUtil.setText(wechatView, R.id.from_to, flightModel.getDepartCityName()
                    + " - " +
                    flightModel.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getDepartTime(), false), formatClockTime(flightModel.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getArriveTime(), false), formatClockTime(flightModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, flightModel.getArriveAirportName());
            AppViewUtil.setText(wechatView, R.id.leave_airport, flightModel.getDepartAirportName());
            AppViewUtil.setText(wechatView, R.id.airline_info, flightModel.getAirlineFullName() + "(" + flightModel.getFlightNumber() + ")");
            // The stop line uses the short airline name, while airline_info above uses the full
            // name. The stop city is the departure city of subsegment 0.
            AppViewUtil.setText(wechatView, R.id.transform_info, flightModel.getAirlineName() + "(" + flightModel.getFlightNumber() + ")" + "经停" + flightModel.getSubsegments().get(0).getDepartCityName());
        } else if (flightModel.getStopType() == 2) {
            // Stop type 2 reads the model as a two-leg connection from subsegments 0 and 1. Fewer
            // than two subsegments throws here, before any view is inflated.
            FlightPassCity first = flightModel.getSubsegments().get(0);
            FlightPassCity second = flightModel.getSubsegments().get(1);
            wechatView = LayoutInflater.from(context).inflate(R.layout.miniprogram_pic, null);
            // The route runs from the first leg's departure city to the second leg's arrival city,
            // so the connecting city shows only in transform_info.
            AppViewUtil.setText(wechatView, R.id.from_to, first.getDepartCityName()
                    + " - " +
                    second.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(first.getDepartTime(), false), formatClockTime(first.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(second.getArriveTime(), false), formatClockTime(second.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, second.getArriveAirportName() + second.getArriveTerminal());
            AppViewUtil.setText(wechatView, R.id.leave_airport, first.getDepartAirportName() + first.getDepartTerminal());
            AppViewUtil.setText(wechatView, R.id.transform_info, first.getArriveCityName() + " 中转");
            // Gives "Airline(N1/N2)", with the airline taken from the first leg only.
            AppViewUtil.setText(wechatView, R.id.airline_info, first.getAirlineName() + "(" + first.getFlightNumber() + "/" + second.getFlightNumber() + ")");
        }
        return wechatView;
    }

    /**
     * Builds the share card for search results. It uses the same branching as
     * buildMiniProgramPicView but different layouts. Every filled branch also applies the
     * background, both captions and the QR bitmap, with the QQ square-code handling.
     */
    public static View buildWechatShareView(List<FlightModel> flightList, Context context,boolean isDoubleFly, Bitmap ewm, String txt_1, String txt_2, SHARE_MEDIA target, Drawable background) {
        if (PatchDispatcher.getPatch(3618, 3) != null) {
            // As in the mini-program builder, the flag is boxed as Byte 1 or 0 before the patch is
            // dispatched.
            return (View) PatchDispatcher.getPatch(3618, 3).dispatch(3, new Object[]{flightList, context, new Byte(isDoubleFly ? (byte) 1 : (byte) 0), ewm, txt_1, txt_2, target, background}, null);
        }
        View wechatView = null;
        FlightModel flightModel = flightList.get(0);
        // A null first element returns null before inflating anything. An empty list still throws
        // at get(0) just above.
        if (flightModel == null) {
            return wechatView;
        }
        if (isDoubleFly) {
            FlightModel goModel = flightList.get(0);
            // The double-fly branch reuses the order detail's round-trip layout, so the same view
            // ids are filled from FlightModel getters instead of FlightSegment getters.
            wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order, null);
            wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
            AppViewUtil.setText(wechatView, R.id.from_to_go, goModel.getDepartCityName()
                    + " - " +
                    goModel.getArriveCityName());
            AppViewUtil.setText(wechatView, R.id.leave_airport_go, goModel.getDepartAirportName() + goModel.getDepartTerminal()
                    + " - " +
                    goModel.getArriveAirportName() + goModel.getArriveTerminal());
            AppViewUtil.setText(wechatView, R.id.leave_time_go, formatMonthDay(goModel.getDepartTime(), true) + "  " + formatClockTime(goModel.getDepartTime()) + " - " + formatClockTime(goModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.flight_info_go, goModel.getAirlineName() + goModel.getFlightNumber());

            // With isDoubleFly true, a list of one element throws here after the go block has been
            // filled.
            final FlightModel backModel = flightList.get(1);
            AppViewUtil.setText(wechatView, R.id.from_to_back, backModel.getDepartCityName()
                    + " - " +
                    backModel.getArriveCityName());
            AppViewUtil.setText(wechatView, R.id.leave_airport_back, backModel.getDepartAirportName() + backModel.getDepartTerminal()
                    + " - " +
                    backModel.getArriveAirportName() + backModel.getArriveTerminal());

            // The captions and QR are filled right after the back-leg time. Unlike the order view,
            // flight_info_back is not set in this branch.
            AppViewUtil.setText(wechatView, R.id.leave_time_back, formatMonthDay(backModel.getDepartTime(), true) + "  " + formatClockTime(backModel.getDepartTime()) + "-" + formatClockTime(backModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
            AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
            final RoundImageView iv_qr_image = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
            if (target == SHARE_MEDIA.QQ) {
                iv_qr_image.setBorderRadius(0);
                wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
            }
            iv_qr_image.setImageBitmap(ewm);
        } else if (flightModel.getStopType() == 0) {
            // Stop type 0 uses the single-trip layout, with terminals appended to both airport
            // names.
            wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
            wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
            AppViewUtil.setText(wechatView, R.id.from_to, flightModel.getDepartCityName()
                    + " - " +
                    flightModel.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getDepartTime(), false), formatClockTime(flightModel.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getArriveTime(), false), formatClockTime(flightModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, flightModel.getArriveAirportName() + flightModel.getArriveTerminal());
            AppViewUtil.setText(wechatView, R.id.leave_airport, flightModel.getDepartAirportName() + flightModel.getDepartTerminal());
            AppViewUtil.setText(wechatView, R.id.airline_info, flightModel.getAirlineFullName() + "(" + flightModel.getFlightNumber() + ")");
            AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
            AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
            final RoundImageView iv_qr_image = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
            if (target == SHARE_MEDIA.QQ) {
                iv_qr_image.setBorderRadius(0);
                wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
            }
            iv_qr_image.setImageBitmap(ewm);
        } else if (flightModel.getStopType() == 1) {
            // Stop type 1 leaves out terminals and adds the "经停" stop line from subsegment 0, as
            // in the mini-program builder.
            wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
            wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
            AppViewUtil.setText(wechatView, R.id.from_to, flightModel.getDepartCityName()
                    + " - " +
                    flightModel.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getDepartTime(), false), formatClockTime(flightModel.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(flightModel.getArriveTime(), false), formatClockTime(flightModel.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, flightModel.getArriveAirportName());
            AppViewUtil.setText(wechatView, R.id.leave_airport, flightModel.getDepartAirportName());
            AppViewUtil.setText(wechatView, R.id.airline_info, flightModel.getAirlineFullName() + "(" + flightModel.getFlightNumber() + ")");
            AppViewUtil.setText(wechatView, R.id.transform_info, flightModel.getAirlineName() + "(" + flightModel.getFlightNumber() + ")" + "经停" + flightModel.getSubsegments().get(0).getDepartCityName());
            AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
            AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
            final RoundImageView iv_qr_image = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
            if (target == SHARE_MEDIA.QQ) {
                iv_qr_image.setBorderRadius(0);
                wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
            }
            iv_qr_image.setImageBitmap(ewm);
        } else if (flightModel.getStopType() == 2) {
            // Both subsegments are read before inflation, so a short list throws without producing
            // a view.
            FlightPassCity first = flightModel.getSubsegments().get(0);
            FlightPassCity second = flightModel.getSubsegments().get(1);
            // Stop types other than 0, 1 or 2, without isDoubleFly, reach no branch, and the
            // method returns null.
            wechatView = LayoutInflater.from(context).inflate(R.layout.wechat_share_prepare_order_single_trip, null);
            wechatView.findViewById(R.id.main_bg).setBackgroundDrawable(background);
            AppViewUtil.setText(wechatView, R.id.from_to, first.getDepartCityName()
                    + " - " +
                    second.getArriveCityName());

            String leaveTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(first.getDepartTime(), false), formatClockTime(first.getDepartTime()));
            AppViewUtil.setText(wechatView, R.id.leave_time, Html.fromHtml(leaveTime));

            String arrivalTime = String.format("<font><small>%1$s</small></font><br/>%2$s", formatMonthDay(second.getArriveTime(), false), formatClockTime(second.getArriveTime()));
            AppViewUtil.setText(wechatView, R.id.arrival_time, Html.fromHtml(arrivalTime));

            AppViewUtil.setText(wechatView, R.id.arrival_airport, second.getArriveAirportName() + second.getArriveTerminal());
            AppViewUtil.setText(wechatView, R.id.leave_airport, first.getDepartAirportName() + first.getDepartTerminal());
            AppViewUtil.setText(wechatView, R.id.transform_info, first.getArriveCityName() + " 中转");
            AppViewUtil.setText(wechatView, R.id.airline_info, first.getAirlineName() + "(" + first.getFlightNumber() + "/" + second.getFlightNumber() + ")");

            AppViewUtil.setText(wechatView, R.id.txt_1, txt_1);
            AppViewUtil.setText(wechatView, R.id.txt_2, txt_2);
            final RoundImageView iv_qr_image = (RoundImageView) wechatView.findViewById(R.id.iv_qr_image);
            if (target == SHARE_MEDIA.QQ) {
                iv_qr_image.setBorderRadius(0);
                wechatView.findViewById(R.id.border).setBackgroundDrawable(null);
            }
            iv_qr_image.setImageBitmap(ewm);
        }
        return wechatView;
    }


    /**
     * Returns the month/day slice of a date-time string, either raw ("MM-dd") or with 月/日
     * inserted. A null time throws NullPointerException.
     */
    public static String formatMonthDay(String time, boolean fomatCN) {
        // A patch under index 4 replaces both formatting modes. fomatCN travels as Byte 1 or 0.
        if (PatchDispatcher.getPatch(3618, 4) != null) {
            return (String) PatchDispatcher.getPatch(3618, 4).dispatch(4, new Object[]{time, new Byte(fomatCN ? (byte) 1 : (byte) 0)}, null);
        }
        // Takes characters 5 to 9, so the input must be at least 10 characters long or substring
        // throws. For a "yyyy-MM-dd HH:mm" layout this yields "MM-dd".
        String temp = time.substring(5, 10);
        // The split runs even when fomatCN is false, where its result is not used. For a "MM-dd"
        // slice it yields the month as part 0 and the day as part 1.
        String[] monthDay = temp.split("-");
        // In the Chinese form the text is split on "-". The month is part 0 and the day is part 1,
        // giving "MM月dd日". Input with no "-" in that range
        // throws ArrayIndexOutOfBoundsException here, but only when fomatCN is true.
        temp = fomatCN ? monthDay[0] + "月" + monthDay[1] + "日" : time.substring(5, 10);
        // With fomatCN false the returned text equals the substring taken first, "MM-dd" for the
        // layout above.
        return temp;
    }

    /**
     * Applied to departure and arrival times. It returns only the clock part of a date-time string.
     */
    public static String formatClockTime(String time) {
        // A patch under index 5 replaces the clock-time cut for every caller in this class.
        if (PatchDispatcher.getPatch(3618, 5) != null) {
            return (String) PatchDispatcher.getPatch(3618, 5).dispatch(5, new Object[]{time}, null);
        }
        // Takes characters 11 to 15, so the string must be at least 16 characters long or
        // substring throws. For "yyyy-MM-dd HH:mm:ss" this yields "HH:mm" and drops the seconds.
        return time.substring(11, 16);
    }

    /**
     * 构造砍价分享到微信的控件
     */
    public static View buildBargainShareView(Context context){
        // A patch under index 6 receives only the context and must return the whole view.
        if (PatchDispatcher.getPatch(3618, 6) != null) {
            return (View) PatchDispatcher.getPatch(3618, 6).dispatch(6, new Object[]{context}, null);
        }
        // Inflated with a null parent, like the other builders. Only the title field is filled;
        // everything else comes from the layout.
        View wechatView= LayoutInflater.from(context).inflate(R.layout.wechat_share_bargain_weixin, null);
        // Names shorter than 4 characters get "机票" (air tickets) appended, so a 2-character name
        // becomes 4 characters. A name of 4 or more characters is used unchanged, and the suffix
        // is added only when StringUtil reports the text as non-empty.
        String title = context.getResources().getString(R.string.short_app_name);
        if (StringUtil.strIsNotEmpty(title) && title.length() < 4)
            title = title + "机票";
        AppViewUtil.setText(wechatView, R.id.flight_bargain_share_wexin_title, title);
        return wechatView;
    }

    /**
     * Builds the bargain card for the WeChat circle, with a title, a QR bitmap from the caller and
     * a description line. The title follows the same short-name rule as buildBargainShareView.
     */
    public static View buildBargainCircleShareView(Context context,Bitmap bitmap){
        if (PatchDispatcher.getPatch(3618, 7) != null) {
            return (View) PatchDispatcher.getPatch(3618, 7).dispatch(7, new Object[]{context, bitmap}, null);
        }
        View wexinCircleView= LayoutInflater.from(context).inflate(R.layout.wechat_share_bargain_weixin_circle, null);
        // The bare app name is kept apart from the title because the description below uses it
        // without the "机票" suffix.
        String appName = context.getResources().getString(R.string.short_app_name);
        String title = appName;
        if (StringUtil.strIsNotEmpty(title) && title.length() < 4)
            title = title + "机票";
        AppViewUtil.setText(wexinCircleView, R.id.flight_bargain_share_wexin_circle_title, title);

        RoundImageView wexin_circle_qr = (RoundImageView) wexinCircleView.findViewById(R.id.flight_bargain_share_wexin_circle_qr);
        // Unlike the flight share cards, this QR image keeps the layout's shape, since there is no
        // target-based adjustment.
        wexin_circle_qr.setImageBitmap(bitmap);
        // Puts the bare app name into "预定火车票、机票、酒店、上%s！", a line inviting the reader to book train
        // tickets, flights and hotels with that app.
        AppViewUtil.setText(wexinCircleView,R.id.flight_bargain_share_wexin_circle_desc,
                String.format("预定火车票、机票、酒店、上%s！",
                        appName));
        return wexinCircleView;
    }
}
