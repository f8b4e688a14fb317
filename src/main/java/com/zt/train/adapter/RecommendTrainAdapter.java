/*
 * Shows recommended trains on top of the check-list adapter. Each row gets its check mark from the
 * parent, departure and arrival times with station names, the train number and an optional
 * success-rate label. The rate is the highest one among the train's seats whose names appear in
 * the primary or secondary seat-name list. The secondary list comes from the constructor and the
 * primary one from setPrimarySeatNames. Methods other than convert and the constructor first
 * delegate to a PatchDispatcher handler under group 5490 when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train6.model.RecommendSeat;
import com.zt.train6.model.RecommendTrain;

import java.util.List;

public class RecommendTrainAdapter extends CheckTextListAdapter<RecommendTrain> {

    /**
     * Null until setPrimarySeatNames is called; maxSeatRate skips a null list, so rows bound
     * before then use only the secondary names.
     */
    private List<String> primarySeatNames;
    private List<String> secondarySeatNames;

    @Override
    protected void convert(CommonViewHolder viewHolder, RecommendTrain item) {
        // Routes all binding through bindTrain, which in turn calls the parent convert for the
        // check mark.
        bindTrain(viewHolder, item);
    }

    public RecommendTrainAdapter(Context context, List<RecommendTrain> datas,
                                 List<RecommendTrain> selectedTrains, List<String> secondarySeatNames) {
        super(context, datas, selectedTrains);
        this.secondarySeatNames = secondarySeatNames;
    }


    public void setPrimarySeatNames(List<String> primarySeatNames) {
        if (PatchDispatcher.getPatch(5490, 1) != null) {
            PatchDispatcher.getPatch(5490, 1).dispatch(1, new Object[]{primarySeatNames}, this);
            return;
        }
        // Only stores the list; rows already shown keep their old rate until they are bound again,
        // for example after notifyDataSetChanged.
        this.primarySeatNames = primarySeatNames;
    }

    protected void bindTrain(CommonViewHolder viewHolder, RecommendTrain item) {
        if (PatchDispatcher.getPatch(5490, 2) != null) {
            PatchDispatcher.getPatch(5490, 2).dispatch(2, new Object[]{viewHolder, item}, this);
            return;
        }
        // Calls CheckTextListAdapter.convert directly, so the check mark is set without passing
        // back through this class's convert.
        super.convert(viewHolder, item);
        viewHolder.setText(R.id.center_left_tv, departureText(item));
        viewHolder.setText(R.id.center_right_tv, arrivalText(item));
        viewHolder.setText(R.id.check_text_title, item.getTrainNum());
        double rate = maxSeatRate(item, this.primarySeatNames, this.secondarySeatNames);
        // A rate of -1 means no seat matched, and 0 means the best match has a zero rate; both
        // hide the icon and label. Otherwise a best rate of 60 appears as 抢票成功率60.0%, because the
        // double is appended as is.
        if (rate != -1 && rate != 0) {
            viewHolder.setVisible(R.id.success_rate_iv, true);
            viewHolder.setVisible(R.id.success_rate_tv, true);
            viewHolder.setText(R.id.success_rate_tv, "抢票成功率" + rate + "%");
        } else {
            viewHolder.setVisible(R.id.success_rate_iv, false);
            viewHolder.setVisible(R.id.success_rate_tv, false);
        }
    }


    // highest success rate among the train's seats whose name is in either list, -1 if none
    private double maxSeatRate(RecommendTrain item, List<String> primarySeatNames, List<String> secondarySeatNames) {
        if (PatchDispatcher.getPatch(5490, 3) != null) {
            return (Double) PatchDispatcher.getPatch(5490, 3).dispatch(3, new Object[]{item, primarySeatNames, secondarySeatNames}, this);
        }
        double rate = -1;
        if (item != null) {
            List<RecommendSeat> seatInfos = item.getSeatInfos();
            if (seatInfos != null && seatInfos.size() > 0) {
                // Each seat is checked against both lists, so a name present in both is compared
                // twice with no effect on the maximum. For example, with seats A at 35 and B at
                // 60, primary [A] and secondary [C], only A matches and the result is 35.
                for (RecommendSeat seatInfo : seatInfos) {
                    if (primarySeatNames != null) {
                        for (String seatName : primarySeatNames) {
                            if (seatName.equals(seatInfo.getSeatName())) {
                                if (seatInfo.getRateRatio() > rate) {
                                    rate = seatInfo.getRateRatio();
                                }
                            }
                        }
                    }
                    if (secondarySeatNames != null) {
                        for (String seatName : secondarySeatNames) {
                            if (seatName.equals(seatInfo.getSeatName())) {
                                if (seatInfo.getRateRatio() > rate) {
                                    rate = seatInfo.getRateRatio();
                                }

                            }
                        }
                    }
                }
            }
        }
        return rate;
    }


    private CharSequence departureText(RecommendTrain train) {
        if (PatchDispatcher.getPatch(5490, 4) != null) {
            return (CharSequence) PatchDispatcher.getPatch(5490, 4).dispatch(4, new Object[]{train}, this);
        }
        StringBuilder centerLeft = new StringBuilder();
        // Builds the time, a space, then the station name; the time comes from formatTime, which
        // passes an empty or null time through unchanged.
        centerLeft.append(formatTime(train.getFromTime())).append(" ").append(train.getFromName());
        return centerLeft;
    }

    private CharSequence arrivalText(RecommendTrain train) {
        if (PatchDispatcher.getPatch(5490, 5) != null) {
            return (CharSequence) PatchDispatcher.getPatch(5490, 5).dispatch(5, new Object[]{train}, this);
        }
        StringBuilder centerRight = new StringBuilder();
        centerRight.append(formatTime(train.getToTime())).append(" ").append(train.getToName());
        return centerRight;
    }

    private CharSequence formatTime(String time) {
        if (PatchDispatcher.getPatch(5490, 6) != null) {
            return (CharSequence) PatchDispatcher.getPatch(5490, 6).dispatch(6, new Object[]{time}, this);
        }
        // Null or empty input is returned as is rather than given to DateUtil.formatDate2; other
        // values are reformatted with the HH:mm pattern.
        if (TextUtils.isEmpty(time))
            return time;
        return DateUtil.formatDate2(time, "HH:mm");
    }

}
