/*
 * Binds a TransferModel route into a summary row: times and station or airport names come from its
 * first and last legs, while total price, total time, stay time, transfer cities, transfer types
 * and an optional tag come from the route itself. The departure time goes through formatTime,
 * which tries two date formats, and the arrival view receives both the departure and arrival
 * strings. In debug builds a route with lineTag 2 replaces the tag with a '直连中转' label.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.IntUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;

import java.util.List;

/**
 * <p>Transfer route item: first departure, last arrival, transfer cities, total time and price.</p>
 */
public class TransferLineHolder extends ZTBaseViewHolder {

    private TextView startTimeView;
    private AcrossDaysTextView arrivalTimeView;
    private TextView jingTingView;
    private TextView fromStationNameView;
    private TextView toStationNameView;
    private TextView priceView;
    private TextView totalTimeView;
    /**
     * firstStepView and secondStepView show the remaining-ticket text of the first and the last
     * leg.
     */
    private TextView transferStationView, firstStepView, secondStepView;
    private TextView transferTypeView;
    private TextView transferTagView;

    public TransferLineHolder(Context context, ViewGroup parent, @LayoutRes int res) {
        super(context, parent, res);
        this.startTimeView = $(R.id.txtStartTime);
        this.fromStationNameView = $(R.id.txtFromStationName);
        this.jingTingView = $(R.id.txtJingTing);
        this.transferStationView = $(R.id.txtTransferStation);
        this.transferTypeView = $(R.id.txtTransferType);
        this.arrivalTimeView = $(R.id.txtArrivalTime);
        this.toStationNameView = $(R.id.txtToStationName);
        this.priceView = $(R.id.txtPrice);
        this.totalTimeView = $(R.id.txtTotalTime);
        transferTagView = $(R.id.txtTransferTag);
        this.firstStepView= $(R.id.first_step);
        this.secondStepView= $(R.id.second_step);

    }

    @Override
    public void updateData(int position, Object item) {
        if (PatchDispatcher.getPatch(5580, 1) != null) {
            PatchDispatcher.getPatch(5580, 1).dispatch(1, new Object[]{new Integer(position), item}, this);
        } else {

            // The route must hold at least one leg, since get(0) on an empty list throws; with a
            // single leg, first and last are the same model.
            if (item != null && item instanceof TransferModel) {
                List<TrafficModel> lines = ((TransferModel) item).getLines();
                TrafficModel firstModel = lines.get(0);
                TrafficModel lastModel = lines.get(lines.size() - 1);
                boolean isFlight = firstModel.isPlane();
                boolean isLastModelFight = lastModel.isPlane();
                String fromTime = firstModel.getDepartureTime();
                String toTime = lastModel.getArrivalTime();
                // Plane legs use airport names and other legs station names, decided separately
                // for each end, so a train-then-flight route shows a station at the start and an
                // airport at the end.
                String fromStation = isFlight ? firstModel.getDepartAirportName() : firstModel.getDepartureStation();
                String toStation = isLastModelFight ? lastModel.getArrivalAirportName() : lastModel.getArrivalStation();

                String lowestTicketPrice = ((TransferModel) item).getTotalPrice();
                String totalUsedTime = ((TransferModel) item).getTotalUseTime();
                String stayTime = ((TransferModel) item).getTotalStayTime();
                String transferCity = ((TransferModel) item).getTransferCitys();
                String transferMode = ((TransferModel) item).getTransferTypes();

                String transferTag = ((TransferModel) item).getTransferLineTag();

                int lineTag = ((TransferModel) item).getLineTag();

                String firstStep = firstModel.getLeftTicketDesc();
                String secondStep = lastModel.getLeftTicketDesc();

                startTimeView.setText(formatTime(fromTime));
                arrivalTimeView.setTimeText(fromTime, toTime);
                fromStationNameView.setText(fromStation);
                toStationNameView.setText(toStation);

                // Total time is parsed to minutes with 0 as fallback and formatted by
                // getTimeDesCHByMins2 inside '全程%s'.
                totalTimeView.setText(String.format("全程%s", DateUtil.getTimeDesCHByMins2(IntUtil.Parse(totalUsedTime, 0))));
                // A null or empty price clears the text instead of leaving the price of an earlier
                // binding.
                if (!TextUtils.isEmpty(lowestTicketPrice)) {
                    priceView.setText(String.format("¥%s", lowestTicketPrice));
                } else {
                    priceView.setText("");
                }
                transferStationView.setText(transferCity);
                // stayTime is parsed like the total time; null or other text counts as 0
                // minutes.
                jingTingView.setText(String.format("停留%s", DateUtil.getTimeDesCHByMins2(IntUtil.Parse(stayTime, 0))));
                transferTypeView.setText(transferMode);
                firstStepView.setText(firstStep);
                secondStepView.setText(secondStep);

                // emptyOrNull treats null and empty alike, and the tag view is hidden in that
                // case.
                if (!StringUtil.emptyOrNull(transferTag)) {
                    transferTagView.setVisibility(View.VISIBLE);
                    transferTagView.setText(transferTag);
                } else {
                    transferTagView.setVisibility(View.GONE);
                }

                // Debug mode only: lineTag 2 replaces any route tag with a fixed label, while
                // other lineTag values leave the tag view as set above.
                if (ZTDebugUtils.isDebugMode()) {
                    String tagString = "";
                    if (lineTag == 2) {
                        tagString = "直连中转";
                    }
                    if (!TextUtils.isEmpty(tagString)) {
                        transferTagView.setVisibility(View.VISIBLE);
                        transferTagView.setText(tagString);
                    }
                }
            }
        }
    }

    /**
     * Returns the HH:mm text of a time string: formatDate2 is tried first, and only when it yields
     * an empty result is the text parsed with the fixed pattern 'yyyy-MM-dd HH:mm'.
     */
    private String formatTime(String srcData){
        if(PatchDispatcher.getPatch(5580, 2) != null){
            return (String)PatchDispatcher.getPatch(5580, 2).dispatch(2, new Object[]{srcData}, this);
        }else {
            String formatString = DateUtil.formatDate2(srcData,"HH:mm");
            if(TextUtils.isEmpty(formatString)){
                formatString = DateUtil.formatDate(srcData, "yyyy-MM-dd HH:mm", "HH:mm");
            }
            return formatString;
        }
    }
}
