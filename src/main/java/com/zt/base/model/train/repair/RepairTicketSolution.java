/*
 * Describes one staggered repair-ticket option for a train. The original route and duration are
 * plain fields, while the recommended stations, times, price, seat text and explanations are all
 * derived from the first StaggerLineDetail. When that list is empty, the derived getters fall back
 * to null, 0 or an empty string. getRepairDesInfo and getRemarkTips choose one of five
 * HTML-highlighted templates from the first detail's fromStationDiff and toStationDiff, and fill
 * it through formatStr. Every method first asks PatchDispatcher for a patch under id 2285 and its
 * own index, and returns the dispatch result instead when one exists.
 */
package com.zt.base.model.train.repair;

import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.List;
import java.util.Locale;

/**
 * 交错补票方案
 */
public class RepairTicketSolution {
    /**
     * 车次
     */
    private String trainNo;
    /**
     * 出发地
     */
    private String originFromStation;
    /**
     * 目的地
     */
    private String originToStation;
    /**
     * 开始时间
     */
    private String originStartTime;
    /**
     * 到达时间
     */
    private String originArriveTime;
    /**
     * 历时 分钟
     */
    private int useMinutes;
    /**
     * 历时 String
     */
    private String spendTime;

    /**
     * 方案详情列表
     */
    private List<StaggerLineDetail> staggerLineDetails;

    /**
     * Like every accessor here, this returns the patch's dispatch result when PatchDispatcher has
     * a patch for (2285, 1), and the field otherwise.
     */
    public String getTrainNo() {
        if (PatchDispatcher.getPatch(2285, 1) != null) {
            return (String) PatchDispatcher.getPatch(2285, 1).dispatch(1, new Object[0], this);
        }
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        if (PatchDispatcher.getPatch(2285, 2) != null) {
            // With a patch present, the dispatch call runs instead and trainNo is left unchanged.
            PatchDispatcher.getPatch(2285, 2).dispatch(2, new Object[]{trainNo}, this);
        } else {
            this.trainNo = trainNo;
        }
    }

    public String getOriginFromStation() {
        if (PatchDispatcher.getPatch(2285, 3) != null) {
            return (String) PatchDispatcher.getPatch(2285, 3).dispatch(3, new Object[0], this);
        }
        return originFromStation;
    }

    public void setOriginFromStation(String originFromStation) {
        if (PatchDispatcher.getPatch(2285, 4) != null) {
            PatchDispatcher.getPatch(2285, 4).dispatch(4, new Object[]{originFromStation}, this);
        } else {
            this.originFromStation = originFromStation;
        }
    }

    public String getOriginToStation() {
        if (PatchDispatcher.getPatch(2285, 5) != null) {
            return (String) PatchDispatcher.getPatch(2285, 5).dispatch(5, new Object[0], this);
        }
        return originToStation;
    }

    public void setOriginToStation(String originToStation) {
        if (PatchDispatcher.getPatch(2285, 6) != null) {
            PatchDispatcher.getPatch(2285, 6).dispatch(6, new Object[]{originToStation}, this);
        } else {
            this.originToStation = originToStation;
        }
    }

    public String getOriginStartTime() {
        if (PatchDispatcher.getPatch(2285, 7) != null) {
            return (String) PatchDispatcher.getPatch(2285, 7).dispatch(7, new Object[0], this);
        }
        return originStartTime;
    }

    public void setOriginStartTime(String originStartTime) {
        if (PatchDispatcher.getPatch(2285, 8) != null) {
            PatchDispatcher.getPatch(2285, 8).dispatch(8, new Object[]{originStartTime}, this);
        } else {
            this.originStartTime = originStartTime;
        }
    }

    public String getOriginArriveTime() {
        if (PatchDispatcher.getPatch(2285, 9) != null) {
            return (String) PatchDispatcher.getPatch(2285, 9).dispatch(9, new Object[0], this);
        }
        return originArriveTime;
    }

    public void setOriginArriveTime(String originArriveTime) {
        if (PatchDispatcher.getPatch(2285, 10) != null) {
            PatchDispatcher.getPatch(2285, 10).dispatch(10, new Object[]{originArriveTime}, this);
        } else {
            this.originArriveTime = originArriveTime;
        }
    }

    public int getUseMinutes() {
        if (PatchDispatcher.getPatch(2285, 11) != null) {
            // The dispatch result is unboxed through an Integer cast, so a patch for this index
            // has to return an Integer.
            return (Integer) PatchDispatcher.getPatch(2285, 11).dispatch(11, new Object[0], this);
        }
        return useMinutes;
    }

    public void setUseMinutes(int useMinutes) {
        if (PatchDispatcher.getPatch(2285, 12) != null) {
            // useMinutes is autoboxed into the argument array handed to the patch.
            PatchDispatcher.getPatch(2285, 12).dispatch(12, new Object[]{useMinutes}, this);
        } else {
            this.useMinutes = useMinutes;
        }
    }

    public String getSpendTime() {
        if (PatchDispatcher.getPatch(2285, 13) != null) {
            return (String) PatchDispatcher.getPatch(2285, 13).dispatch(13, new Object[0], this);
        }
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        if (PatchDispatcher.getPatch(2285, 14) != null) {
            PatchDispatcher.getPatch(2285, 14).dispatch(14, new Object[]{spendTime}, this);
        } else {
            this.spendTime = spendTime;
        }
    }

    public List<StaggerLineDetail> getStaggerLineDetails() {
        if (PatchDispatcher.getPatch(2285, 15) != null) {
            return (List<StaggerLineDetail>) PatchDispatcher.getPatch(2285, 15).dispatch(15, new Object[0], this);
        }
        // Returns the stored list itself, which may be null; unlike RepairTicketData, no empty
        // list is substituted.
        return staggerLineDetails;
    }

    public void setStaggerLineDetails(List<StaggerLineDetail> staggerLineDetails) {
        if (PatchDispatcher.getPatch(2285, 16) != null) {
            PatchDispatcher.getPatch(2285, 16).dispatch(16, new Object[]{staggerLineDetails}, this);
        } else {
            this.staggerLineDetails = staggerLineDetails;
        }
    }

    /**
     * 推荐的出发地
     */
    @Nullable
    public String getRecommendFromStation() {
        if (PatchDispatcher.getPatch(2285, 17) != null) {
            return (String) PatchDispatcher.getPatch(2285, 17).dispatch(17, new Object[0], this);
        }
        // Only the first detail is read, so later entries in staggerLineDetails never affect the
        // recommendation getters; the result is null when there is no detail.
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        return detail != null ? detail.getRealFromStation() : null;
    }

    /**
     * 推荐的目的地
     */
    @Nullable
    public String getRecommendToStation() {
        if (PatchDispatcher.getPatch(2285, 18) != null) {
            return (String) PatchDispatcher.getPatch(2285, 18).dispatch(18, new Object[0], this);
        }
        // Uses the same first detail as getRecommendFromStation, so without patches both stations
        // describe one leg.
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        return detail != null ? detail.getRealToStation() : null;
    }

    /**
     * 推荐的开始时间
     */
    @Nullable
    public String getRecommendFromTime() {
        if (PatchDispatcher.getPatch(2285, 19) != null) {
            return (String) PatchDispatcher.getPatch(2285, 19).dispatch(19, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // Null when staggerLineDetails is empty, so callers must handle a missing time.
        return detail != null ? detail.getRealStartTime() : null;
    }

    /**
     * 推荐的到达时间
     */
    @Nullable
    public String getRecommendToTime() {
        if (PatchDispatcher.getPatch(2285, 20) != null) {
            return (String) PatchDispatcher.getPatch(2285, 20).dispatch(20, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        return detail != null ? detail.getRealArriveTime() : null;
    }

    /**
     * 出发多买
     */
    public int getFromStationDiff() {
        if (PatchDispatcher.getPatch(2285, 21) != null) {
            return (Integer) PatchDispatcher.getPatch(2285, 21).dispatch(21, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // Returns 0 when there is no detail, so a caller cannot tell a missing detail from a zero
        // difference.
        return detail != null ? detail.getFromStationDiff() : 0;
    }

    /**
     * 到达多买
     */
    public int getToStationDiff() {
        if (PatchDispatcher.getPatch(2285, 22) != null) {
            return (Integer) PatchDispatcher.getPatch(2285, 22).dispatch(22, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // The description methods show a negative value as that many stations to pay for on board,
        // and a positive one as extra stations bought.
        return detail != null ? detail.getToStationDiff() : 0;
    }

    /**
     * 真实的天数差
     */
    public int getRealDayDiff() {
        if (PatchDispatcher.getPatch(2285, 23) != null) {
            return (Integer) PatchDispatcher.getPatch(2285, 23).dispatch(23, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // Gives 0 both for no detail and for a detail whose day difference is zero.
        return detail != null ? detail.getRealDayDiff() : 0;
    }

    /**
     * 推荐价格
     */
    public double getRecommendPrice() {
        if (PatchDispatcher.getPatch(2285, 24) != null) {
            return (Double) PatchDispatcher.getPatch(2285, 24).dispatch(24, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // No detail, or a seat list that PubFun.isEmpty reports empty, gives a price of 0.
        if (detail == null || PubFun.isEmpty(detail.getSeats())) {
            return 0d;
        }
        // This is the lowest price across seats with tickets left, matching the seat that
        // getSeatInfo describes. When no seat has tickets left, it is the lowest price of all.
        double minPrice = Double.MAX_VALUE;
        // Double.MAX_VALUE marks that no seat has been seen yet; minLeftPrice keeps it only if no
        // seat has tickets left.
        double minLeftPrice = Double.MAX_VALUE;
        for (SeatInfoType seat : detail.getSeats()) {
            // Every seat counts toward minPrice regardless of tickets left, which is what makes it
            // the fallback when all seats are sold out.
            minPrice = seat.getPrice() < minPrice ? seat.getPrice() : minPrice;
            minLeftPrice = seat.getPrice() < minLeftPrice && seat.getTicketLeft() > 0 ? seat.getPrice() : minLeftPrice;
        }
        // Example: seats at 80 with 0 left, 120 with 3 left and 150 with 5 left give minPrice 80
        // and minLeftPrice 120, so 120 is returned; if all three had 0 left, the result would be
        // 80.
        return minLeftPrice == Double.MAX_VALUE ? minPrice : minLeftPrice;
    }

    /**
     * 推荐的座席信息
     */
    public String getSeatInfo() {
        if (PatchDispatcher.getPatch(2285, 25) != null) {
            return (String) PatchDispatcher.getPatch(2285, 25).dispatch(25, new Object[0], this);
        }
        StaggerLineDetail detail = getFirstStaggerLineDetail();
        // Stays empty when there is no detail or no seat has tickets left.
        String str = "";
        if (detail != null) {
            List<SeatInfoType> seatInfos = detail.getSeats();
            double minPrice = Double.MAX_VALUE;
            for (SeatInfoType seat : seatInfos) {
                // Strict < keeps the first of several equally cheap seats with tickets left, and
                // sold-out seats never replace the choice.
                if (seat.getPrice() < minPrice && seat.getTicketLeft() > 0) {
                    minPrice = seat.getPrice();
                    // Example: seats named A (100, 0 left), B (160, 4 left) and C (300, 2 left)
                    // give "B4张", since A is sold out and C costs more.
                    str = seat.getSeatName() + seat.getTicketLeft() + "张";
                }
            }
        }
        return str;
    }

    /**
     * 补票说明
     */
    public String getRepairDesInfo() {
        if (PatchDispatcher.getPatch(2285, 26) != null) {
            return (String) PatchDispatcher.getPatch(2285, 26).dispatch(26, new Object[0], this);
        }
        String formatStr = "";

        StaggerLineDetail detail = getFirstStaggerLineDetail();
        if (detail == null) {
            return formatStr;
        }

        // Stations come through the public getters rather than the fields, so a patch on any of
        // those getters also changes this text.
        String realFromStation = getRecommendFromStation();
        String realToStation = getRecommendToStation();
        String originToStation = getOriginToStation();
        String originFromStation = getOriginFromStation();
        // The diffs are read straight from the detail, not through getFromStationDiff or
        // getToStationDiff, so patches on those two getters do not affect which branch is chosen.
        int fromStationDiff = detail.getFromStationDiff();
        int toStationDiff = detail.getToStationDiff();
        // With fromStationDiff 0, only the arrival-end difference is explained, through one of the
        // two ZERO templates.
        if (fromStationDiff == 0) {
            // A negative toStationDiff is negated for the %d slot, e.g. -2 prints as 2站; zero
            // falls into the else branch, so two zero diffs produce the template saying 0 extra
            // stations.
            if (toStationDiff < 0) {
                // 可购买[推荐出发站]-[推荐目的地]，上车补票[toStationDiff的绝对值]站到[原目的地]
                formatStr = formatStr(ZERO_MINUS_TIPS, realFromStation, realToStation, -toStationDiff, originToStation);
            } else {
                // 可购买[推荐出发站]-[推荐目的地]，目的地多买[toStationDiff]站，在[原目的地]提前下车
                formatStr = formatStr(ZERO_PLUS_TIPS, realFromStation, realToStation, toStationDiff, originToStation);
            }
        } else {
            // Any nonzero fromStationDiff lands here, negative ones included, and is printed as is
            // in the %d slot.
            if (toStationDiff == 0) {
                // 可购买[推荐出发站]-[推荐目的地]，出发站多买[fromStationDiff]站，在[原出发站]上车
                formatStr = formatStr(PLUS_ZERO_TIPS, realFromStation, realToStation, fromStationDiff, originFromStation);
            } else {
                // Both ends differ here. The argument order must follow each template's %d and %s
                // slots exactly, or String.format throws.
                if (toStationDiff < 0) {
                    // 可出发站多买[fromStationDiff]站，在[原出发站]上车，补票[toStationDiff的绝对值]站到[原目的地]
                    formatStr = formatStr(PLUS_MINUS_TIPS, fromStationDiff, originFromStation, -toStationDiff, originToStation);
                } else {
                    // 可出发站多买[fromStationDiff]站，到达站多买[toStationDiff]站，按原线路正常上下车
                    formatStr = formatStr(PLUS_PLUS_TIPS, fromStationDiff, toStationDiff);
                }
            }
        }


        return formatStr;
    }

    private String formatStr(String formatTemplate, Object... args) {
        if (PatchDispatcher.getPatch(2285, 27) != null) {
            // The varargs array is passed as one element, so a patch receives the template and the
            // argument array, not a flattened list.
            return (String) PatchDispatcher.getPatch(2285, 27).dispatch(27, new Object[]{formatTemplate, args}, this);
        }
        // Locale.CHINESE is passed so number formatting does not follow the device locale; a
        // non-integer argument for a %d slot makes String.format throw
        // IllegalFormatConversionException.
        return String.format(Locale.CHINESE, formatTemplate, args);
    }

    private StaggerLineDetail getFirstStaggerLineDetail() {
        if (PatchDispatcher.getPatch(2285, 28) != null) {
            return (StaggerLineDetail) PatchDispatcher.getPatch(2285, 28).dispatch(28, new Object[0], this);
        }
        // Returns the first detail, or null when PubFun.isEmpty reports the list empty; each
        // derived getter relies on this null result.
        return !PubFun.isEmpty(staggerLineDetails) ? staggerLineDetails.get(0) : null;
    }

    // "可购买[推荐出发站]-[推荐目的地]，上车补票[toStationDiff的绝对值]站到[原目的地]"
    private static final String ZERO_MINUS_TIPS = "可购买<font color='#5495e6'>%s-%s</font>，上车补票<font color='#5495e6'>%d站</font>到%s";
    // "可购买[推荐出发站]-[推荐目的地]，目的地多买[toStationDiff]站，在[原目的地]提前下车"
    private static final String ZERO_PLUS_TIPS = "可购买<font color='#5495e6'>%s-%s</font>，目的地多买<font color='#5495e6'>%d站</font>，在%s提前下车";
    // "可购买[推荐出发站]-[推荐目的地]，出发站多买[fromStationDiff]站，在[原出发站]上车"
    private static final String PLUS_ZERO_TIPS = "可购买<font color='#5495e6'>%s-%s</font>，出发站多买<font color='#5495e6'>%d站</font>，在%s上车";
    // "可出发站多买[fromStationDiff]站，在[原出发站]上车，补票[toStationDiff的绝对值]站到[原目的地]"
    private static final String PLUS_MINUS_TIPS = "可出发站多买<font color='#5495e6'>%d站</font>，在%s上车，补票<font color='#5495e6'>%d站</font>到%s";
    // "可出发站多买[fromStationDiff]站，到达站多买[toStationDiff]站，按原线路正常上下车"
    private static final String PLUS_PLUS_TIPS = "可出发站多买<font color='#5495e6'>%d站</font>，到达站多买<font color='#5495e6'>%d站</font>，按原线路正常上下车";

    /**
     * 补票备注
     */
    public String getRemarkTips() {
        if (PatchDispatcher.getPatch(2285, 29) != null) {
            return (String) PatchDispatcher.getPatch(2285, 29).dispatch(29, new Object[0], this);
        }
        String formatStr = "";

        StaggerLineDetail detail = getFirstStaggerLineDetail();
        if (detail == null) {
            // Returns an empty string when there is no detail, as getRepairDesInfo does.
            return formatStr;
        }

        String realFromStation = getRecommendFromStation();
        String realToStation = getRecommendToStation();
        String originToStation = getOriginToStation();
        String originFromStation = getOriginFromStation();
        int fromStationDiff = detail.getFromStationDiff();
        int toStationDiff = detail.getToStationDiff();
        // Uses the same five-way split on the two diffs as getRepairDesInfo, but each REMARK
        // template also opens with the original route.
        if (fromStationDiff == 0) {
            // Example: origin A-D, recommended end C and toStationDiff -1 fill the ZERO_MINUS
            // remark with A, D, C, 1, D in that order.
            if (toStationDiff < 0) {
                // 原路线[原出发站]-[原目的地]，同车次可购至[推荐目的地]，上车补票[toStationDiff的绝对值]站到[原目的地]。
                formatStr = formatStr(ZERO_MINUS_REMARK, originFromStation, originToStation, realToStation, -toStationDiff, originToStation);
            } else {
                // 原路线[原出发站]-[原目的地]，同车次可购至[推荐目的地]，目的地多买[toStationDiff]站，在[原目的地]提前下车。
                formatStr = formatStr(ZERO_PLUS_REMARK, originFromStation, originToStation, realToStation, toStationDiff, originToStation);
            }
        } else {
            // PLUS_ZERO_REMARK has no slot for the recommended destination, because toStationDiff
            // is 0 on this path.
            if (toStationDiff == 0) {
                // 原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，在[原出发站]上车。
                formatStr = formatStr(PLUS_ZERO_REMARK, originFromStation, originToStation, fromStationDiff, originFromStation);
            } else {
                // PLUS_MINUS_REMARK takes seven arguments and PLUS_PLUS_REMARK six, and their
                // order must match the %s and %d slots or String.format throws.
                if (toStationDiff < 0) {
                    // 原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，目的地购至[推荐目的地]。在[原出发站]上车，补票[toStationDiff的绝对值]站到[原目的地]。
                    formatStr = formatStr(PLUS_MINUS_REMARK, originFromStation, originToStation, fromStationDiff, realToStation, originFromStation, -toStationDiff, originToStation);
                } else {
                    // 原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，在[原出发站]上车。目的地购至[推荐目的地]，在[原目的地]提前下车
                    formatStr = formatStr(PLUS_PLUS_REMARK, originFromStation, originToStation, fromStationDiff, originFromStation, realToStation, originToStation);
                }
            }
        }


        return formatStr;
    }

    // "原路线[原出发站]-[原目的地]，同车次可购至[推荐目的地]，上车补票[toStationDiff的绝对值]站到[原目的地]。"
    private static final String ZERO_MINUS_REMARK = "原路线%s-%s，同车次可购至<font color='#5495e6'>%s</font>，上车补票<font color='#5495e6'>%d</font>站到<font color='#5495e6'>%s</font>。";
    // "原路线[原出发站]-[原目的地]，同车次可购至[推荐目的地]，目的地多买[toStationDiff]站，在[原目的地]提前下车。"
    private static final String ZERO_PLUS_REMARK = "原路线%s-%s，同车次可购至<font color='#5495e6'>%s</font>，目的地多买<font color='#5495e6'>%d</font>站，在<font color='#5495e6'>%s</font>提前下车。";
    // "原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，在[原出发站]上车。"
    private static final String PLUS_ZERO_REMARK = "原路线%s-%s，同车次可出发站多买<font color='#5495e6'>%d</font>站，在<font color='#5495e6'>%s</font>上车。";
    // "原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，目的地购至[推荐目的地]。在[原出发站]上车，补票[toStationDiff的绝对值]站到[原目的地]。"
    private static final String PLUS_MINUS_REMARK = "原路线%s-%s，同车次可出发站多买<font color='#5495e6'>%d</font>站，目的地购至<font color='#5495e6'>%s</font>。在<font color='#5495e6'>%s</font>上车，补票<font color='#5495e6'>%d</font>站到<font color='#5495e6'>%s</font>。";
    // "原路线[原出发站]-[原目的地]，同车次可出发站多买[fromStationDiff]站，在[原出发站]上车。目的地购至[推荐目的地]，在[原目的地]提前下车"
    private static final String PLUS_PLUS_REMARK = "原路线%s-%s，同车次可出发站多买<font color='#5495e6'>%d</font>站，在<font color='#5495e6'>%s</font>上车。目的地购至<font color='#5495e6'>%s</font>，在<font color='#5495e6'>%s</font>提前下车";
}
