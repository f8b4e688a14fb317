/*
 * Shows one flight's stop details in a dialog that closes on a tap anywhere on its content, a
 * touch outside it, or back. setFlight must run before the dialog is first created, because
 * onCreate reads the flight once to build the stop view and nothing rebuilds it later.
 */
package global.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

import global.zt.flight.model.GlobalFlight;

/**
 * 航班经停信息对话框，点击任意处关闭
 */
public class FlightDetailDialog3 extends Dialog implements View.OnClickListener {

    /**
     * Read only in fillFlightInfo, so changing it after creation does not reach a dialog already
     * built.
     */
    private GlobalFlight flight;

    public FlightDetailDialog3(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public GlobalFlight getFlight() {
        return flight;
    }

    public void setFlight(GlobalFlight flight) {
        this.flight = flight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_bg_linearlayout);
        RestrictSizeLinearLayout rootView = (RestrictSizeLinearLayout) findViewById(R.id.flight_detail_dialog_layout);
        // A tap anywhere on the root layout goes to onClick, which dismisses.
        rootView.setOnClickListener(this);
        rootView.setMinimumWidth(DisplayUtil.getDisplayHeightRadio(super.getContext(), 1.0F));
        fillFlightInfo();
    }

    private void fillFlightInfo(){
        LinearLayout llFlightInfo = (LinearLayout) findViewById(R.id.flight_detail_title_flight_info_layout);
        // Clearing the container first leaves exactly one stop view in it.
        llFlightInfo.removeAllViews();
        GlobalFlightStopView globalFlightStopView = new GlobalFlightStopView(getContext());
        globalFlightStopView.setGlobalFlight(getFlight());
        llFlightInfo.addView(globalFlightStopView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
