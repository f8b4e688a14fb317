/*
 * Holds one flight insurance offer (link, name, count and unit price) as a serializable bean. Each
 * getter and setter first asks PatchDispatcher for a patch under group 2165 and its own index from
 * 1 to 8. When one is found, the call goes to dispatch with the arguments and this, and the field
 * is neither read nor written.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightInsuranceInfo implements Serializable {

    /**
     * Fixed so earlier serialized instances still deserialize; changing it makes reading them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 7978535002366560216L;

    // 航空险链接
    private String url;
    // 航空险名称
    private String title;
    // 航空险个数
    private int count;
    // 单个的价格
    private double price;

    public String getUrl() {
        return PatchDispatcher.getPatch(2165, 1) != null ? (String) PatchDispatcher.getPatch(2165, 1).dispatch(1, new Object[0], this) : url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2165, 2) != null) {
            PatchDispatcher.getPatch(2165, 2).dispatch(2, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(2165, 3) != null ? (String) PatchDispatcher.getPatch(2165, 3).dispatch(3, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2165, 4) != null) {
            PatchDispatcher.getPatch(2165, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public int getCount() {
        // A patch here must return a non-null Integer, because a null fails in intValue() with
        // NullPointerException.
        return PatchDispatcher.getPatch(2165, 5) != null ? ((Integer) PatchDispatcher.getPatch(2165, 5).dispatch(5, new Object[0], this)).intValue() : count;
    }

    public void setCount(int count) {
        if (PatchDispatcher.getPatch(2165, 6) != null) {
            // The int is boxed to fit the Object[] argument list, so the patch receives an Integer
            // rather than an int.
            PatchDispatcher.getPatch(2165, 6).dispatch(6, new Object[]{new Integer(count)}, this);
            return;
        }
        this.count = count;
    }

    public double getPrice() {
        return PatchDispatcher.getPatch(2165, 7) != null ? ((Double) PatchDispatcher.getPatch(2165, 7).dispatch(7, new Object[0], this)).doubleValue() : price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2165, 8) != null) {
            PatchDispatcher.getPatch(2165, 8).dispatch(8, new Object[]{new Double(price)}, this);
            return;
        }
        this.price = price;
    }

}
