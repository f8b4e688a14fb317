/*
 * Subclass that adds only the two standard view constructors, so all of its behaviour comes from
 * FlightDetailView.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 填写页航班详情弹窗中的中转航班（含各段与中转信息），按舱位中的航班概览展示
 */
public class FlightDetailTransferView extends FlightDetailView {

    public FlightDetailTransferView(Context context) {
        super(context);
    }

    public FlightDetailTransferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
