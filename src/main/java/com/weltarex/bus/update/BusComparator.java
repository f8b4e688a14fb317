/*
 * Orders BusModel entries by four keys tried in turn: higher bookable value first, then fromTime
 * (latest first, or earliest first once reverseOrder is set), then lower parsed full price, then
 * busNumber ascending. compare casts its raw arguments and hands them to compareModels, which
 * returns at the first key that differs. getReverseOrder, setReverseOrder and compareModels hand
 * over to a PatchDispatcher patch under id 869 when one is present.
 */
package com.weltarex.bus.update;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;

import java.util.Comparator;

public class BusComparator implements Comparator {

    public BusComparator() {
        this.reverseOrder = false;
    }

    private boolean reverseOrder;

    public boolean getReverseOrder() {
        if (PatchDispatcher.getPatch(869, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(869, 1).dispatch(1, new Object[0], this);
        }

        return reverseOrder;
    }

    public void setReverseOrder(boolean reverseOrder) {
        if (PatchDispatcher.getPatch(869, 2) != null) {
            PatchDispatcher.getPatch(869, 2).dispatch(2, new Object[]{new Byte(reverseOrder ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.reverseOrder = reverseOrder;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        BusModel model1 = (BusModel) lhs;
        BusModel model2 = (BusModel) rhs;
        return compareModels(model1, model2);
    }

    public int compareModels(BusModel model1, BusModel model2) {

        if (PatchDispatcher.getPatch(869, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(869, 3).dispatch(3, new Object[]{model1, model2}, this);
        }

        double orderIndex = 0;
        // 可预订的在前面
        orderIndex = model2.getBookable() - model1.getBookable();
        // For example, model1 bookable 0 and model2 bookable 1 gives 1, so 4 is returned and
        // model1 sorts after model2. Comparator users read only the sign; each key has its own
        // pair of values (4/-1, 3/-2, 2/-3, 1/-4).
        if (orderIndex != 0) {
            if (orderIndex > 0)
                return 4;
            return -1;
        }
        // 默认fromTime晚的在前面
        if (!this.reverseOrder) {
            orderIndex = model2.getFromTime().compareTo(model1.getFromTime());
        } else {// 从小到大
            orderIndex = model1.getFromTime().compareTo(model2.getFromTime());
        }

        if (orderIndex != 0) {
            if (orderIndex > 0)
                return 3;
            return -2;
        }
        // full_price小的在前面
        orderIndex = Double.parseDouble(model1.getFullPrice()) - Double.parseDouble(model2.getFullPrice());
        if (orderIndex != 0) {
            if (orderIndex > 0)
                return 2;
            return -3;
        }
        // 其他以BusNumber比较
        orderIndex = model1.getBusNumber().compareTo(model2.getBusNumber());
        if (orderIndex != 0) {
            if (orderIndex > 0)
                return 1;
            return -4;
        }
        return 0;
    }

}
