/*
 * Sorts CityStationModel items by integer gd, highest first, after normalizing gd in place. A sort
 * therefore rewrites to "0" the gd of every compared station whose value was null, empty or not an
 * integer. The method is synchronized, so calls on one comparator instance run one at a time.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CityStationModel;
import com.zt.base.utils.PubFun;

import java.util.Comparator;

/**
 * 按 gd 值降序排序站点，空值或非整数按 0 处理
 */
public class CityStationGdComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareStations((CityStationModel) arg0, (CityStationModel) arg1);
    }

    public synchronized int compareStations(CityStationModel station1,
                                            CityStationModel station2) {

        if (PatchDispatcher.getPatch(577, 1) != null) {
            return (int) PatchDispatcher.getPatch(577, 1).dispatch(1, new Object[]{station1, station2}, this);
        }

        if (null == station1 || null == station2)
            return 0;

        if (station1.getGd() == null || station1.getGd().isEmpty()) {
            station1.setGd("0");
        }
        if (station2.getGd() == null || station2.getGd().isEmpty()) {
            station2.setGd("0");
        }

        if (!PubFun.isInteger(station1.getGd())) {
            station1.setGd("0");
        }
        if (!PubFun.isInteger(station2.getGd())) {
            station2.setGd("0");
        }

        // Example: gd "5" and "12" give 12 - 5 = 7, so station1 sorts after station2.
        return Integer.parseInt(station2.getGd()) - Integer.parseInt(station1.getGd());
    }
}
