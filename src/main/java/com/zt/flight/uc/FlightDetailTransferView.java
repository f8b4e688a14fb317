package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.base.model.flight.CabinDetailModel;

/**
 * 填写页航班详情弹窗中的中转航班（含各段与中转信息），按舱位中的航班概览展示
 */
public class FlightDetailTransferView extends FlightDetailViewV2 {

    public FlightDetailTransferView(Context context) {
        super(context);
    }

    public FlightDetailTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isTwoWayProduct 只影响往返产品的价格说明，航班展示相同
     */
    public void setData(CabinDetailModel model, boolean isTwoWayProduct) {
        setData(model.getFlightOverview());
    }
}
