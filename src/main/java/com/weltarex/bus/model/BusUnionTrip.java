/*
 * A serializable bean describing one trip option: a price, several int time and count figures,
 * lists of type and city Strings, and a list of BusUnionTripModel entries. No field is computed
 * from another, so allUseTime, useTime and connectTime, or transCnt and the size of line, agree
 * only if callers set them that way. Each of the 22 accessors asks PatchDispatcher for a handler
 * under class number 820, with getters at odd indices and setters at even ones. An accessor reads
 * or writes its field only when no handler is returned, and a setter with a handler leaves its
 * field unchanged. On the direct path, lists are stored and returned by reference without copying.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class BusUnionTrip implements Serializable {
    private static final long serialVersionUID = -4125740712540235377L;
    private List<String> types;
    /**
     * A float, unlike the int price in BusUnionConnectCityModel; above 16,777,216 a float can no
     * longer represent every whole number, so large values may round.
     */
    private float price;
    private int useTime;
    private int comfort;
    private int connectTime;
    private int allUseTime;
    private int transCnt;
    private List<String> cityLine;
    /**
     * Named with an underscore, so its accessors are getBook_cnt and setBook_cnt rather than camel
     * case.
     */
    private int book_cnt;
    private String lineType;
    /**
     * Null until setLine runs, since no initializer creates a list.
     */
    private List<BusUnionTripModel> line;

    /**
     * The handler result is cast to the raw List type, so element types are not checked; a handler
     * returning non-String elements fails only when an element is later read as a String.
     */
    public List<String> getTypes() {
        if (PatchDispatcher.getPatch(820, 1) != null) {
            return (List) PatchDispatcher.getPatch(820, 1).dispatch(1, new Object[0], this);
        }
        return types;
    }

    public void setTypes(List<String> types) {
        if (PatchDispatcher.getPatch(820, 2) != null) {
            PatchDispatcher.getPatch(820, 2).dispatch(2, new Object[]{types}, this);
        } else {
            // Stores the caller's list itself, so adding to or removing from it later changes this
            // trip's types.
            this.types = types;
        }
    }

    public float getPrice() {
        if (PatchDispatcher.getPatch(820, 3) != null) {
            // Cast to Float and then unboxed, so the handler must return a non-null Float; a
            // Double or Integer would throw ClassCastException.
            return ((Float) PatchDispatcher.getPatch(820, 3).dispatch(3, new Object[0], this)).floatValue();
        }
        return price;
    }

    public void setPrice(float price) {
        if (PatchDispatcher.getPatch(820, 4) != null) {
            // The float is boxed into a Float for the argument array.
            PatchDispatcher.getPatch(820, 4).dispatch(4, new Object[]{new Float(price)}, this);
        } else {
            this.price = price;
        }
    }

    public int getUseTime() {
        if (PatchDispatcher.getPatch(820, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return useTime;
    }

    public void setUseTime(int useTime) {
        if (PatchDispatcher.getPatch(820, 6) != null) {
            PatchDispatcher.getPatch(820, 6).dispatch(6, new Object[]{new Integer(useTime)}, this);
        } else {
            this.useTime = useTime;
        }
    }

    public int getComfort() {
        if (PatchDispatcher.getPatch(820, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return comfort;
    }

    public void setComfort(int comfort) {
        if (PatchDispatcher.getPatch(820, 8) != null) {
            PatchDispatcher.getPatch(820, 8).dispatch(8, new Object[]{new Integer(comfort)}, this);
        } else {
            this.comfort = comfort;
        }
    }

    public int getConnectTime() {
        if (PatchDispatcher.getPatch(820, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 9).dispatch(9, new Object[0], this)).intValue();
        }
        return connectTime;
    }

    public void setConnectTime(int connectTime) {
        if (PatchDispatcher.getPatch(820, 10) != null) {
            PatchDispatcher.getPatch(820, 10).dispatch(10, new Object[]{new Integer(connectTime)}, this);
        } else {
            this.connectTime = connectTime;
        }
    }

    /**
     * Returns only the stored value; it is not recomputed from useTime and connectTime, so 120 and
     * 30 give 150 only if a caller set it to 150.
     */
    public int getAllUseTime() {
        if (PatchDispatcher.getPatch(820, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return allUseTime;
    }

    public void setAllUseTime(int allUseTime) {
        if (PatchDispatcher.getPatch(820, 12) != null) {
            PatchDispatcher.getPatch(820, 12).dispatch(12, new Object[]{new Integer(allUseTime)}, this);
        } else {
            this.allUseTime = allUseTime;
        }
    }

    /**
     * Not derived from cityLine or line; stays 0 until set.
     */
    public int getTransCnt() {
        if (PatchDispatcher.getPatch(820, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 13).dispatch(13, new Object[0], this)).intValue();
        }
        return transCnt;
    }

    public void setTransCnt(int transCnt) {
        if (PatchDispatcher.getPatch(820, 14) != null) {
            PatchDispatcher.getPatch(820, 14).dispatch(14, new Object[]{new Integer(transCnt)}, this);
        } else {
            this.transCnt = transCnt;
        }
    }

    /**
     * Same raw List cast as getTypes, so a handler's element types go unchecked here.
     */
    public List<String> getCityLine() {
        if (PatchDispatcher.getPatch(820, 15) != null) {
            return (List) PatchDispatcher.getPatch(820, 15).dispatch(15, new Object[0], this);
        }
        return cityLine;
    }

    public void setCityLine(List<String> cityLine) {
        if (PatchDispatcher.getPatch(820, 16) != null) {
            PatchDispatcher.getPatch(820, 16).dispatch(16, new Object[]{cityLine}, this);
        } else {
            this.cityLine = cityLine;
        }
    }

    public int getBook_cnt() {
        if (PatchDispatcher.getPatch(820, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(820, 17).dispatch(17, new Object[0], this)).intValue();
        }
        return book_cnt;
    }

    public void setBook_cnt(int book_cnt) {
        if (PatchDispatcher.getPatch(820, 18) != null) {
            PatchDispatcher.getPatch(820, 18).dispatch(18, new Object[]{new Integer(book_cnt)}, this);
        } else {
            this.book_cnt = book_cnt;
        }
    }

    /**
     * A plain String; nothing here restricts it to particular values.
     */
    public String getLineType() {
        if (PatchDispatcher.getPatch(820, 19) != null) {
            return (String) PatchDispatcher.getPatch(820, 19).dispatch(19, new Object[0], this);
        }
        return lineType;
    }

    public void setLineType(String lineType) {
        if (PatchDispatcher.getPatch(820, 20) != null) {
            PatchDispatcher.getPatch(820, 20).dispatch(20, new Object[]{lineType}, this);
        } else {
            this.lineType = lineType;
        }
    }

    /**
     * Returns the stored list object, which is null if setLine was never called, so callers that
     * iterate it must handle that case.
     */
    public List<BusUnionTripModel> getLine() {
        if (PatchDispatcher.getPatch(820, 21) != null) {
            return (List) PatchDispatcher.getPatch(820, 21).dispatch(21, new Object[0], this);
        }
        return line;
    }

    public void setLine(List<BusUnionTripModel> line) {
        if (PatchDispatcher.getPatch(820, 22) != null) {
            PatchDispatcher.getPatch(820, 22).dispatch(22, new Object[]{line}, this);
        } else {
            // The list is kept by reference, and its BusUnionTripModel entries are not copied
            // either.
            this.line = line;
        }
    }
}
