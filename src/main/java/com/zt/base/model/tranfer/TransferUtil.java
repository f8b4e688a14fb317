/*
 * Converts an LcTrain transfer into the TransferModel used for transfer lists, and back again.
 * convertToZTTransferModel fills the totals, a type label such as 高铁转动车 from buildTransferType,
 * and two TrafficModel lines from buildSingleTrafficModel, each typed by getTypeString. It also
 * stores the whole LcTrain as JSON, which convertToT6LcTrain later parses to rebuild the train for
 * order submission. Every method first asks PatchDispatcher for an interface and, when one is
 * returned, hands its arguments to dispatch with a null target and returns that result instead.
 */
package com.zt.base.model.tranfer;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Summary:6.0换乘</p>
 */
public class TransferUtil {

    /**
     * Marks models built from an LcTrain; convertToZTTransferModel sets it as the data type.
     */
    public final static String SOURCE_TYPE_ZL = "T6";

    public static TransferModel convertToZTTransferModel(LcTrain lcTrain) {
        if (PatchDispatcher.getPatch(2314, 1) != null) {
            return (TransferModel) PatchDispatcher.getPatch(2314, 1).dispatch(1, new Object[]{lcTrain}, null);
        }
        TransferModel model = new TransferModel();
        // Duration and wait time are stored as text through String.valueOf, unchanged from what
        // LcTrain reports.
        model.setTotalUseTime(String.valueOf(lcTrain.getAll_lishi()));
        model.setTotalPrice(lcTrain.getTotal_price());
        model.setTotalStayTime(String.valueOf(lcTrain.getWait_time()));
        model.setTransferTypes(buildTransferType(lcTrain));

        model.setDataType(SOURCE_TYPE_ZL);
        model.setLines(buildTransferLines(lcTrain));

        // Keeps the full source train as JSON so that convertToT6LcTrain can restore the LcTrain
        // from this model alone.
        model.setLcTrainStr(JsonUtil.toJsonObject(lcTrain).toString());

        return model;
    }

    private static List<TrafficModel> buildTransferLines(LcTrain lcTrain) {
        if (PatchDispatcher.getPatch(2314, 2) != null) {
            return (List) PatchDispatcher.getPatch(2314, 2).dispatch(2, new Object[]{lcTrain}, null);
        }
        // Always yields two entries, for legs 0 and 1. A missing leg becomes an empty TrafficModel
        // rather than being left out, so a one-train LcTrain still gives a list of size 2.
        List<TrafficModel> lines = new ArrayList<>();

        lines.add(buildSingleTrafficModel(lcTrain, 0));
        lines.add(buildSingleTrafficModel(lcTrain, 1));
        return lines;
    }

    private static TrafficModel buildSingleTrafficModel(LcTrain lcTrain, int i) {
        if (PatchDispatcher.getPatch(2314, 3) != null) {
            return (TrafficModel) PatchDispatcher.getPatch(2314, 3).dispatch(3, new Object[]{lcTrain, new Integer(i)}, null);
        }
        TrafficModel trafficModel = new TrafficModel();
        // An empty train list, or an index past its end, returns a blank model with no index or
        // type set.
        if (PubFun.isEmpty(lcTrain.getTrains()) || i >= lcTrain.getTrains().size()) {
            return trafficModel;
        }

        Train train = lcTrain.getTrains().get(i);
        trafficModel.setIndex(i);
        trafficModel.setType("Train");
        trafficModel.setTrafficType(getTypeString(train));
        trafficModel.setNumber(train.getTrain_no());
        trafficModel.setUseTime(train.getLishi_desc());
        trafficModel.setDepartureTime(train.getDeparture_time());
        trafficModel.setArrivalTime(train.getArrival_time());
        trafficModel.setDepartureStation(train.getFrom_name());
        trafficModel.setArrivalStation(train.getTo_name());
        trafficModel.setTrainSeats(train);
        return trafficModel;
    }

    @NonNull
    private static String buildTransferType(LcTrain lcTrain) {
        if (PatchDispatcher.getPatch(2314, 4) != null) {
            return (String) PatchDispatcher.getPatch(2314, 4).dispatch(4, new Object[]{lcTrain}, null);
        }
        StringBuilder sb = new StringBuilder();
        // Only a list of exactly two trains gets a label; for example, codes G12 and D34 give
        // 高铁转动车. Any other count gives an empty string, which keeps the @NonNull promise.
        if (!PubFun.isEmpty(lcTrain.getTrains()) && lcTrain.getTrains().size() == 2) {
            sb.append(getTypeString(lcTrain.getTrains().get(0))).append("转").append(getTypeString(lcTrain.getTrains().get(1)));
        }
        return sb.toString();
    }

    private static String getTypeString(Train train) {
        if (PatchDispatcher.getPatch(2314, 5) != null) {
            return (String) PatchDispatcher.getPatch(2314, 5).dispatch(5, new Object[]{train}, null);
        }
        String type = "";
        // Only the first character of the code, upper-cased, decides the label: G or C gives 高铁, D
        // gives 动车, and any other letter gives 火车. For example, code "c1001" becomes "C" and so
        // 高铁.
        String c = train.getCode().subSequence(0, 1).toString().toUpperCase();
        if ("GC".contains(c)) {
            type = "高铁";
        } else if ("D".contains(c)) {
            type = "动车";
        } else if ("ZKT".contains(c)) {
            type = "火车";
        } else {
            type = "火车";
        }
        return type;
    }

    /**
     * 还原火车票提交订单
     */
    public static LcTrain convertToT6LcTrain(TransferModel model) {
        if (PatchDispatcher.getPatch(2314, 6) != null) {
            return (LcTrain) PatchDispatcher.getPatch(2314, 6).dispatch(6, new Object[]{model}, null);
        }
        LcTrain lcTrain = JsonUtil.toObject(model.getLcTrainStr(), LcTrain.class);

        return lcTrain;
    }
}
