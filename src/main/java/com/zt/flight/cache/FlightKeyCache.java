/*
 * Remembers which flights were seen recently by turning a FlightModel or GlobalFlightGroup into a
 * text key and keeping only that key's hashCode in a shared static list of at most 20 entries.
 * Recording moves the key's hash to the tail of the list (appending it if new) and trims the
 * oldest entries from the head; lookups only scan. Null inputs are skipped when recording and
 * report false on lookup. Since only hashes are kept, two different keys with equal hashCode count
 * as the same flight.
 */
package com.zt.flight.cache;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.utils.DateUtil;

import global.zt.flight.model.GlobalFlight;
import global.zt.flight.model.GlobalFlightGroup;

import java.util.ArrayList;

/**
 * 缓存最近记录的 FlightModel / GlobalFlightGroup 的 KEY（只保存 hashCode，最多保留 20 个）
 */
public class FlightKeyCache {

    private static final int MAX_CACHE_SIZE = 20;

    /**
     * Ordered oldest first: index 0 is evicted first and the tail holds the most recent key; this
     * one list is shared by every caller.
     */
    private static ArrayList<Integer> recentKeys = new ArrayList<>();

    public static void recordFlight(FlightModel flightModel) {
        // When PatchDispatcher holds a patch for this method the call goes to it and the body
        // below is skipped; every method in this file starts the same way.
        if (PatchDispatcher.getPatch(3435, 1) != null) {
            PatchDispatcher.getPatch(3435, 1).dispatch(1, new Object[]{flightModel}, null);
            return;
        }
        if (flightModel != null) {
            recordKey(buildKey(flightModel));
        }
    }

    public static void recordFlight(GlobalFlightGroup globalFlight) {
        if (PatchDispatcher.getPatch(3435, 2) != null) {
            PatchDispatcher.getPatch(3435, 2).dispatch(2, new Object[]{globalFlight}, null);
            return;
        }
        if (globalFlight != null) {
            recordKey(buildKey(globalFlight));
        }
    }

    private static void recordKey(String key) {
        if (PatchDispatcher.getPatch(3435, 3) != null) {
            PatchDispatcher.getPatch(3435, 3).dispatch(3, new Object[]{key}, null);
            return;
        }
        int hashCode = key.hashCode();
        // A hash already present is removed so the re-added one lands at the tail, which keeps
        // each hash in the list at most once; the break stops the loop once the list has shifted.
        for (int i = 0, size = recentKeys.size(); i < size; i++) {
            if (recentKeys.get(i) != null && recentKeys.get(i).intValue() == hashCode) {
                recentKeys.remove(i);
                break;
            }
        }
        recentKeys.add(hashCode);
        // Example: with 20 entries a new hash makes 21, overflow is 1 and index 0 goes; a repeated
        // hash leaves the size unchanged, overflow is not positive and nothing is dropped.
        int overflow = recentKeys.size() - MAX_CACHE_SIZE;
        for (int i = 0; i < overflow; i++) {
            recentKeys.remove(0);
        }
    }

    public static boolean containsFlight(FlightModel flightModel) {
        if (PatchDispatcher.getPatch(3435, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3435, 4).dispatch(4, new Object[]{flightModel}, null)).booleanValue();
        }
        boolean contained = false;
        if (flightModel != null) {
            contained = containsKey(buildKey(flightModel));
        }
        return contained;
    }

    public static boolean containsFlight(GlobalFlightGroup globalFlight) {
        if (PatchDispatcher.getPatch(3435, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3435, 5).dispatch(5, new Object[]{globalFlight}, null)).booleanValue();
        }
        boolean contained = false;
        if (globalFlight != null) {
            contained = containsKey(buildKey(globalFlight));
        }
        return contained;
    }

    private static boolean containsKey(String key) {
        if (PatchDispatcher.getPatch(3435, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3435, 6).dispatch(6, new Object[]{key}, null)).booleanValue();
        }
        int hashCode = key.hashCode();
        for (int i = 0, size = recentKeys.size(); i < size; i++) {
            if (recentKeys.get(i) != null && recentKeys.get(i).intValue() == hashCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins flight number, arrival code, departure code and the departure day as yyyy-MM-dd with
     * underscores, plus the first cabin's product code when cabins exist; flight must be non-null,
     * and StringBuilder writes a null field as the text null.
     */
    public static String buildKey(FlightModel flight) {
        if (PatchDispatcher.getPatch(3435, 7) != null) {
            return (String) PatchDispatcher.getPatch(3435, 7).dispatch(7, new Object[]{flight}, null);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(flight.getFlightNumber());
        sb.append("_");
        sb.append(flight.getArriveAirportCode());
        sb.append("_");
        sb.append(flight.getDepartAirportCode());
        sb.append("_");
        sb.append(DateUtil.formatDate(flight.getDepartTime(), "yyyy-MM-dd"));
        if (flight.getCabinList() != null && !flight.getCabinList().isEmpty()) {
            sb.append("_");
            sb.append(((CabinSimpleModel) flight.getCabinList().get(0)).getProductCode());
        }
        return sb.toString();
    }

    /**
     * The route search token is followed directly by the first flight's number with no separator;
     * a missing policy or an empty flight list just leaves that part out.
     */
    private static String buildKey(GlobalFlightGroup globalFlight) {
        if (PatchDispatcher.getPatch(3435, 8) != null) {
            return (String) PatchDispatcher.getPatch(3435, 8).dispatch(8, new Object[]{globalFlight}, null);
        }
        StringBuilder sb = new StringBuilder();
        if (globalFlight.getPolicyInfo() != null) {
            sb.append(globalFlight.getPolicyInfo().getRouteSearchToken());
        }
        if (globalFlight.getFlightList() != null && !globalFlight.getFlightList().isEmpty()) {
            sb.append(((GlobalFlight) globalFlight.getFlightList().get(0)).getBasicInfo().getFlightNo());
        }
        return sb.toString();
    }
}
