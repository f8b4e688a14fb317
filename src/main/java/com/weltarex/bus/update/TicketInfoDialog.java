/*
 * Shows a bus order's ticket pickup details in a full-screen CustomerDialog and reports taps to a
 * TicketActionListener as integer action codes. TicketDialogBuilder is created with the order and
 * listener. buildDialog inflates bus_ticket_info_dialog and fills the route, departure time,
 * pickup station, pickup contact, seat and QR sections from the BusOrderDetailModel; showDialog,
 * hideDialog and dismissDialog then act on the dialog it stored. Sections without data are hidden
 * rather than left blank, and tickets whose return state is 2 are left out of seats and QR codes.
 * TicketInfoDialog itself only forwards its constructors and onCreate to Dialog, and each method
 * and click handler first defers to a PatchDispatcher patch when one is registered.
 */
package com.weltarex.bus.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.ContactInfoModel;
import com.weltarex.bus.model.FetcherQrCodeInfoModel;
import com.weltarex.bus.model.StationInfoModel;
import com.weltarex.bus.model.TakeInfoOtherModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

public class TicketInfoDialog extends Dialog{

    /**
     * Codes passed to TicketActionListener.onAction: close icon, pickup location row, and either
     * QR code area.
     */
    public static final int ACTION_CLOSE = 1;//关闭
    public static final int ACTION_LOCATION = 2;//地图定位

    public static final int ACTION_QR_CODE = 3;//二维码

    public TicketInfoDialog(Context context){
        super(context);
    }

    public TicketInfoDialog(Context context,int themeId){
        super(context,themeId);
    }

    protected TicketInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a patch this only calls Dialog.onCreate; no content view is set here.
        if (PatchDispatcher.getPatch(874, 1) != null) {
            PatchDispatcher.getPatch(874, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * buildDialog reads order, so the three-argument constructor is needed before building.
     * showDialog, hideDialog, dismissDialog and getDialog act on the field that buildDialog sets,
     * which stays null until then.
     */
    public static class TicketDialogBuilder{

        private TextView fromToTv;
        private ImageView closeIv;
        private TextView fromDateTv;
        private TextView fromStationTip;
        private LinearLayout locationCon;
        private TextView locationStationName;
        private TextView locationTv;

        private LinearLayout fetcherCon;
        private LinearLayout fetcherNameCon;
        private TextView fetcherNameTv;
        private LinearLayout fetcherTakeOrderCon;
        private TextView fetcherTakeOrderTv;
        private LinearLayout fetcherNumCon;
        private TextView fetcherNumTv;
        private LinearLayout fetcherSeatCon;
        private TextView fetcherSeatTv;
        private LinearLayout fetcherCon4;
        private TextView fetcherSecretTv;
        private LinearLayout fetcherCheckCon;
        private TextView fetcherCheckTv;

        /**
         * Both QR containers trigger the same action; only ticketCodeCon1's visibility is changed
         * by the code.
         */
        private RelativeLayout ticketCodeCon1;
        private LinearLayout ticketCodeCon2;

        private Context context = null;
        /**
         * Set by buildDialog; each call replaces it with a new CustomerDialog.
         */
        private CustomerDialog dialog = null;
        /**
         * Holds the last view createView inflated; buildDialog uses it as the dialog content.
         */
        private View view = null;
        private BusOrderDetailModel order;
        private TicketActionListener listener;
        /**
         * Nothing in this class assigns it again, so the built dialog can always be cancelled with
         * back, though not by touching outside.
         */
        private boolean cancelable = true;

        public TicketDialogBuilder(Context context){
            this.context = context;
        }

        public TicketDialogBuilder(Context context, BusOrderDetailModel order, TicketActionListener listener) {
            this.context = context;
            this.order = order;
            this.listener = listener;
        }

        /**
         * Each call overwrites view, the field buildDialog passes to setContentView.
         */
        public View createView(int layoutId){
            if (PatchDispatcher.getPatch(875, 1) != null) {
                return (View) PatchDispatcher.getPatch(875, 1).dispatch(1, new Object[]{layoutId}, this);
            }
            view = LayoutInflater.from(context).inflate(layoutId,null);
            return view;
        }


        /**
         * With a non-null root, inflate attaches the layout to root and returns root, so view then
         * holds root rather than the layout itself.
         */
        public View createView(int layoutId,ViewGroup root){
            if (PatchDispatcher.getPatch(875, 2) != null) {
                return (View) PatchDispatcher.getPatch(875, 2).dispatch(2, new Object[]{layoutId, root}, this);
            }
            view = LayoutInflater.from(context).inflate(layoutId,root);

            return view;
        }

        public CustomerDialog buildDialog(){
            if (PatchDispatcher.getPatch(875, 3) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(875, 3).dispatch(3, new Object[]{}, this);
            }
            // createView also stores this layout in the view field, so the later
            // setContentView(this.view) uses the same tree that is filled here.
            View view = createView(R.layout.bus_ticket_info_dialog);
            dialog = new CustomerDialog(context,R.style.Base_Dialog);
            fromToTv = (TextView) view.findViewById(R.id.from_to_tv);
            fromToTv.setText(order.getFromStationName() + " - " + order.getToStationName());
            closeIv = (ImageView) view.findViewById(R.id.ticket_close_iv);
            // Closing tells the listener first and then dismisses, so the listener sees
            // ACTION_CLOSE while the dialog is still showing.
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(876, 1) != null) {
                        PatchDispatcher.getPatch(876, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (listener != null) {
                        listener.onAction(ACTION_CLOSE);
                    }
                    dismissDialog();
                }
            });

            fromDateTv = (TextView) view.findViewById(R.id.from_date_tv);
            // The line reads month-day, departure time, a weekday label, then 出发; getShowWeek
            // parses the same ticket date with the yyyy-MM-dd pattern.
            String date = DateUtil.formatDate(order.getTicketDate(), "MM-dd");
            String week = DateUtil.getShowWeek(order.getTicketDate(), "yyyy-MM-dd");
            String time =  date + " " + order.getTicketFromTime() + " "+ week +" 出发";
            fromDateTv.setText(time);
            fromStationTip=(TextView) view.findViewById(R.id.from_station_tip);
            locationCon=(LinearLayout) view.findViewById(R.id.location_con);

            // Only notifies; opening a map is left to the listener, and the dialog stays open.
            locationCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(877, 1) != null) {
                        PatchDispatcher.getPatch(877, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (listener != null) {
                        listener.onAction(ACTION_LOCATION);
                    }
                    return;
                }

            });
            locationStationName = (TextView) view.findViewById(R.id.location_station_name);
            locationTv=(TextView) view.findViewById(R.id.location_tv);
            // This placeholder is kept when there is no station or its address is empty. The
            // station name and the pickup tip text change only when the name is non-empty.
            locationTv.setText("取票地址未知");
            StationInfoModel station = order.getStationInfo();
            if(station != null){
                if(StringUtil.strIsNotEmpty(station.getAddress())){
                    locationTv.setText(station.getAddress());
                }
                if(StringUtil.strIsNotEmpty(station.getName())){
                    locationStationName.setText(station.getName());
                    fromStationTip.setText("请凭取票人身份证或取票号去【"+station.getName()+"】售票窗口取票，请提前做好准备哦。");
                }
            }

            fetcherCon = (LinearLayout) view.findViewById(R.id.fetcher_con);
            fetcherNameCon = (LinearLayout) view.findViewById(R.id.fetcher_name_con);
            fetcherTakeOrderCon = (LinearLayout) view.findViewById(R.id.fetcher_takeorder_con);
            fetcherNumCon = (LinearLayout) view.findViewById(R.id.fetcher_num_con);
            fetcherSeatCon = (LinearLayout) view.findViewById(R.id.fetcher_seat_con);
            fetcherCon4 = (LinearLayout) view.findViewById(R.id.fetcher_con4);
            fetcherCheckCon = (LinearLayout) view.findViewById(R.id.fetcher_check_con);
            fetcherNameTv = (TextView) view.findViewById(R.id.fetcher_name_tv);
            fetcherTakeOrderTv = (TextView) view.findViewById(R.id.fetcher_takeorder_tv);
            fetcherNumTv = (TextView) view.findViewById(R.id.fetcher_num_tv);
            fetcherSeatTv = (TextView) view.findViewById(R.id.fetcher_seat_tv);
            fetcherSecretTv = (TextView) view.findViewById(R.id.fetcher_secret_tv);
            fetcherCheckTv = (TextView) view.findViewById(R.id.fetcher_check_tv);


            ContactInfoModel fetcher = order.getContactInfo();
            if(fetcher != null){
                // Each pickup row is hidden first and shown only when its value is non-empty, so
                // missing data leaves the row hidden rather than blank. The name row adds the
                // mobile after a space when one is present.
                fetcherNameCon.setVisibility(View.GONE);
                if(StringUtil.strIsNotEmpty(fetcher.getName())){
                    fetcherNameCon.setVisibility(View.VISIBLE);
                    fetcherNameTv.setText(fetcher.getName());
                    if(StringUtil.strIsNotEmpty(fetcher.getMobile())){
                        fetcherNameTv.setText(fetcher.getName()+" " + fetcher.getMobile());
                    }
                }

                fetcherTakeOrderCon.setVisibility(View.GONE);
                fetcherNumCon.setVisibility(View.GONE);
                fetcherCon4.setVisibility(View.GONE);

                // Pickup order number, pickup number and pickup password each control their own
                // row.
                TakeInfoOtherModel model = order.getTakeInfoOther();
                if(model != null){
                    if(StringUtil.strIsNotEmpty(model.getTakeOrderNum())){
                        fetcherTakeOrderCon.setVisibility(View.VISIBLE);
                        fetcherTakeOrderTv.setText(model.getTakeOrderNum());
                    }
                    if(StringUtil.strIsNotEmpty(model.getTakeNum())){
                        fetcherNumCon.setVisibility(View.VISIBLE);
                        fetcherNumTv.setText(model.getTakeNum());
                    }
                    if(StringUtil.strIsNotEmpty(model.getTakePass())){
                        fetcherCon4.setVisibility(View.VISIBLE);
                        fetcherSecretTv.setText(model.getTakePass());
                    }
                }
                // Seat numbers of tickets whose return state is not 2 are joined with a full-width
                // comma. For example, seats 3 and 4 build "3，4，", and the trailing comma is cut to
                // leave "3，4".
                StringBuilder seat = new StringBuilder();
                fetcherSeatCon.setVisibility(View.GONE);
                ArrayList<TicketInfoModel> ticketInfoModels = order.getTicketInfo();
                if(!PubFun.isEmpty(ticketInfoModels)){
                    for (TicketInfoModel ticket : ticketInfoModels) {
                        if(ticket.getReturnState() != 2){
                            seat.append(ticket.getSeatNumber()).append("，");
                        }

                    }
                }
                // Removing the last character drops the trailing separator. If every ticket has
                // return state 2, seat stays empty and the row stays hidden.
                if(seat.length() > 0){
                    seat.deleteCharAt(seat.length() - 1);
                }
                if(seat.length() > 0){
                    fetcherSeatTv.setText(seat.toString());
                    fetcherSeatCon.setVisibility(View.VISIBLE);
                }
                fetcherCheckCon.setVisibility(View.GONE);
                // Matches the first ticket whose identity name equals the contact's name; no match
                // leaves the check row hidden.
                TicketInfoModel ticket = findTicketByName(fetcher.getName());
                if (ticket != null){
                    if(StringUtil.strIsNotEmpty(ticket.getTicketCheck())){
                        fetcherCheckCon.setVisibility(View.VISIBLE);
                        fetcherCheckTv.setText(ticket.getTicketCheck());
                    }else{
                        fetcherCheckCon.setVisibility(View.GONE);
                    }
                }

            }else{
                // With no contact info the whole pickup block is hidden, seats included.
                fetcherCon.setVisibility(View.GONE);
            }

            //次票二维码模块
            ticketCodeCon1 = (RelativeLayout) view.findViewById(R.id.ticket_code_con1);
            // qrCodeInfo keeps the QR entries whose passenger has no returned ticket; only its
            // size is used below.
            ArrayList<FetcherQrCodeInfoModel> qrCodeInfoModels = order.getFetcherQrCodeInfo();
            ArrayList qrCodeInfo = new ArrayList<FetcherQrCodeInfoModel>();
            if(qrCodeInfoModels != null){
                for (FetcherQrCodeInfoModel qrModel : qrCodeInfoModels) {
                    if(!isTicketReturned(qrModel.getPassenger_name())){
                        qrCodeInfo.add(qrModel);
                    }
                }
            }
            // The QR area shows only when the order has QR entries, a non-empty check-ticket rule,
            // and at least one entry that survives the return filter.
            if(PubFun.isEmpty(qrCodeInfoModels) || StringUtil.strIsEmpty(order.getCheckTicketRule()) || qrCodeInfo.size() == 0){
                ticketCodeCon1.setVisibility(View.GONE);
            }else{
                ticketCodeCon1.setVisibility(View.VISIBLE);
            }
            ticketCodeCon2 = (LinearLayout) view.findViewById(R.id.ticket_code_con2);
            ticketCodeCon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(878, 1) != null) {
                        PatchDispatcher.getPatch(878, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    onQrCodeClick();
                }
            });

            // Both QR containers send ACTION_QR_CODE, and the dialog stays open.
            ticketCodeCon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(879, 1) != null) {
                        PatchDispatcher.getPatch(879, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    onQrCodeClick();
                }
            });



            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setContentView(this.view);
            if(dialog.getWindow() != null){
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                dialog.getWindow().setLayout(-1,-1);
            }
            return dialog;
        }

        private void onQrCodeClick() {
            if (PatchDispatcher.getPatch(875, 4) != null) {
                PatchDispatcher.getPatch(875, 4).dispatch(4, new Object[]{}, this);
                return;
            }
            if(listener != null){
                listener.onAction(ACTION_QR_CODE);
            }
        }


        /**
         * Requires buildDialog first, since dialog is null until then. dismiss tears the dialog
         * down, unlike hideDialog.
         */
        public void dismissDialog(){
            if (PatchDispatcher.getPatch(875, 5) != null) {
                PatchDispatcher.getPatch(875, 5).dispatch(5, new Object[]{}, this);
                return;
            }
            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(875, 6) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(875, 6).dispatch(6, new Object[]{}, this);
            }
            return dialog;
        }

        public void showDialog(){
            if (PatchDispatcher.getPatch(875, 7) != null) {
                PatchDispatcher.getPatch(875, 7).dispatch(7, new Object[]{}, this);
                return;
            }
            dialog.show();
        }
        /**
         * hide keeps the dialog so that showDialog can bring it back.
         */
        public void hideDialog(){
            if (PatchDispatcher.getPatch(875, 8) != null) {
                PatchDispatcher.getPatch(875, 8).dispatch(8, new Object[]{}, this);
                return;
            }
            dialog.hide();
        }

        /**
         * Returns true when a ticket with this identity name has return state 2, and false when
         * the list has tickets but none such. When the ticket list is null or empty it returns
         * true, so every QR entry is filtered out and the QR area stays hidden.
         */
        private boolean isTicketReturned(String passengername){
            if (PatchDispatcher.getPatch(875, 9) != null) {
                return (boolean) PatchDispatcher.getPatch(875, 9).dispatch(9, new Object[]{passengername}, this);
            }
            ArrayList<TicketInfoModel> ticketInfoModels = order.getTicketInfo();
            if(!PubFun.isEmpty(ticketInfoModels)){
                for (TicketInfoModel ticket : ticketInfoModels) {
                    if(ticket.getIdentityName().equals(passengername)){
                        if(ticket.getReturnState() == 2){
                            return true;
                        }
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Returns the first ticket whose identity name equals name, or null when none matches or
         * the list is null.
         */
        private TicketInfoModel findTicketByName(String name){
            if (PatchDispatcher.getPatch(875, 10) != null) {
                return (TicketInfoModel) PatchDispatcher.getPatch(875, 10).dispatch(10, new Object[]{name}, this);
            }
            ArrayList<TicketInfoModel> ticketInfoModels = order.getTicketInfo();
            if(ticketInfoModels != null){
                for (TicketInfoModel ticket : ticketInfoModels) {
                    if(ticket.getIdentityName().equals(name)){
                        return ticket;
                    }
                }
            }
            return null;
        }



    }


    /**
     * Receives one of the ACTION_ constants, called from the dialog's click handlers.
     */
    public interface TicketActionListener {
        void onAction(int action);

    }
}
