/*
 * Orders ship lines by indexKey, ascending and ignoring case, and among equal keys puts the higher
 * weight first: keys "x" and "X" with weights 2 and 7 put the weight-7 line first. A null on
 * either side compares as equal.
 */
package com.app.ztship.sort;

import com.app.ztship.model.apiShipLine.ShipLineModel;

import java.util.Comparator;

public class ShipLineComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareShipLine((ShipLineModel) lhs,
                (ShipLineModel) rhs);
    }
    public synchronized int compareShipLine(ShipLineModel lhs, ShipLineModel rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        if(lhs.indexKey.compareToIgnoreCase(rhs.indexKey)==0){
            return rhs.weight-lhs.weight;
        }
        return lhs.indexKey.compareToIgnoreCase(rhs.indexKey);
    }


}
