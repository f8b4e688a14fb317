/*
 * Converts protobuf SubPack messages decoded from the network into UBTData records, with one
 * static builder per event kind plus helpers that batch monitor events. Each builder reads only
 * the first event of its kind in the SubPack and appends that event's fields to a body list.
 * Except for hybrid, each builder also adds six header common values in a fixed order: agent map,
 * appid, cid, vid, the event's own sid, custvars map. The Message overloads reuse a UBTData the
 * message already holds and convert its SubPack only when there is none. The monitor helpers group
 * bodies under their Header, so events whose header values are equal end up in one list.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将网络数据转换为UBTData的工具类。
 */
public class ProtobufToUBTData {
    /**
     * Static-only utility; the private constructor blocks instantiation.
     */
    private ProtobufToUBTData() {
    }

    /**
     * Returns null when subPack is null or has no page views; otherwise it builds from pv.get(0)
     * only, so further page views in the same SubPack are ignored. The body order pvid, ts, page,
     * duration, prevpvid, prevpage, extra_data, sequence is the index layout that
     * UBTDataToProtobuf.toPV reads back.
     */
    public static UBTData makePV(Package.SubPack subPack) {
        if (subPack != null && subPack.pv.size() > 0) {
            UBTData data = new UBTData("m_pv", "2");
            final PageView pv = subPack.pv.get(0);
            // If the first entry is null, the UBTData is still returned, with nothing added
            // through addCommon or putBody.
            if (pv != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(pv.pvid);
                bodyValue.add(pv.ts);
                bodyValue.add(pv.page);
                bodyValue.add(pv.duration);
                bodyValue.add(pv.prevpvid);
                bodyValue.add(pv.prevpage);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(pv.extra_data));
                bodyValue.add(pv.sequence);

                // Header order is positional: index 4 holds the sid taken from the event rather
                // than from subPack.common, and UBTDataToProtobuf reads sid back from exactly that
                // index.
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(pv.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }

        return null;
    }

    /**
     * A UBTData already attached to the Message wins; the SubPack is converted only when
     * getUbtData returns null.
     */
    public static UBTData makePV(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makePV(subPack.getSubPack()) : result;
    }

    /**
     * Same shape as makePV, with a six-item body (pvid, ts, page, trace_code, extra_data,
     * sequence) that matches the indexes toUserTrace parses.
     */
    public static UBTData makeTrace(Package.SubPack subPack) {
        if (subPack != null && subPack.trace.size() > 0) {
            UBTData data = new UBTData("m_trace", "3");
            final UserTrace trace = subPack.trace.get(0);
            if (trace != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(trace.pvid);
                bodyValue.add(trace.ts);
                bodyValue.add(trace.page);
                bodyValue.add(trace.trace_code);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(trace.extra_data));
                bodyValue.add(trace.sequence);

                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(trace.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }
        return null;
    }

    public static UBTData makeTrace(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeTrace(subPack.getSubPack()) : result;
    }

    /**
     * Body has eight items, with action_code, target and category at indexes 3 to 5 and sequence
     * last at index 7.
     */
    public static UBTData makeAction(Package.SubPack subPack) {
        if (subPack != null && subPack.action.size() > 0) {
            UBTData data = new UBTData("m_action", "3");
            final UserAction action = subPack.action.get(0);
            if (action != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(action.pvid);
                bodyValue.add(action.ts);
                bodyValue.add(action.page);
                bodyValue.add(action.action_code);
                bodyValue.add(action.target);
                bodyValue.add(action.category);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(action.extra_data));
                bodyValue.add(action.sequence);

                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(action.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }

        return null;
    }

    public static UBTData makeAction(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeAction(subPack.getSubPack()) : result;
    }

    /**
     * Metric bodies carry metric_name and metric_value at indexes 3 and 4, and the tags map at
     * index 5 in place of extra_data.
     */
    public static UBTData makeMetric(Package.SubPack subPack) {
        if (subPack != null && subPack.metric.size() > 0) {
            UBTData data = new UBTData("m_metric", "3");
            final UserMetric metric = subPack.metric.get(0);
            if (metric != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(metric.pvid);
                bodyValue.add(metric.ts);
                bodyValue.add(metric.page);
                bodyValue.add(metric.metric_name);
                bodyValue.add(metric.metric_value);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(metric.tags));
                bodyValue.add(metric.sequence);

                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(metric.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }

        return null;
    }

    public static UBTData makeMetric(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeMetric(subPack.getSubPack()) : result;
    }

    /**
     * Same body layout as makeMetric, but typed m_monitor with 1 as the second constructor
     * argument; the batch helpers below reuse this builder and the header it produces.
     */
    public static UBTData makeMonitor(Package.SubPack subPack) {
        if (subPack != null && subPack.monitor.size() > 0) {

            UBTData data = new UBTData("m_monitor", "1");
            final Monitor monitor = subPack.monitor.get(0);
            if (monitor != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(monitor.pvid);
                bodyValue.add(monitor.ts);
                bodyValue.add(monitor.page);
                bodyValue.add(monitor.metric_name);
                bodyValue.add(monitor.metric_value);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(monitor.tags));
                bodyValue.add(monitor.sequence);

                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(monitor.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }

        return null;
    }

    public static UBTData makeMonitor(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeMonitor(subPack.getSubPack()) : result;
    }

    /**
     * Hybrid events get no header common values. The body is a single map keyed type, common, data
     * and seq, with the sequence turned into its decimal string, e.g. 42 becomes "42", so toHybrid
     * can parse it back with Long.parseLong.
     */
    public static UBTData makeHybrid(Package.SubPack subPack) {
        if (subPack != null && subPack.hybrid.size() > 0) {
            UBTData data = new UBTData("m_hybrid", "1");
            final Hybrid hybrid = subPack.hybrid.get(0);
            if (hybrid != null) {
                List<Object> bodyValue = new ArrayList<>();
                HashMap<String, String> bodyMapValue = new HashMap<>();
                bodyMapValue.put("type", hybrid.type);
                bodyMapValue.put("common", hybrid.common);
                bodyMapValue.put("data", hybrid.data);
                bodyMapValue.put("seq", hybrid.sequence.toString());
                bodyValue.add(bodyMapValue);
                data.putBody(bodyValue);
            }
            return data;
        }
        return null;
    }

    public static UBTData makeHybrid(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeHybrid(subPack.getSubPack()) : result;
    }

    /**
     * Body has eleven items: pvid, ts, page, then type, category, message, backtrace, target,
     * repeated, extra_data and sequence. The header order matches the other builders.
     */
    public static UBTData makeMalfunction(Package.SubPack subPack) {
        if (subPack != null && subPack.malfunction.size() > 0) {
            UBTData data = new UBTData("m_malfunction", "1");
            final Malfunction malfunction = subPack.malfunction.get(0);
            if (malfunction != null) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(malfunction.pvid);
                bodyValue.add(malfunction.ts);
                bodyValue.add(malfunction.page);
                bodyValue.add(malfunction.type);
                bodyValue.add(malfunction.category);
                bodyValue.add(malfunction.message);
                bodyValue.add(malfunction.backtrace);
                bodyValue.add(malfunction.target);
                bodyValue.add(malfunction.repeated);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(malfunction.extra_data));
                bodyValue.add(malfunction.sequence);

                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.agent));
                data.addCommon(subPack.common.appid);
                data.addCommon(subPack.common.cid);
                data.addCommon(subPack.common.vid);
                data.addCommon(malfunction.sid);
                data.addCommon(TypeConvertUtil.mapFieldEntryToMap(subPack.common.custvars));

                data.putBody(bodyValue);
            }

            return data;
        }

        return null;
    }

    public static UBTData makeMalfunction(Message subPack) {
        UBTData result = subPack.getUbtData();
        return result == null ? makeMalfunction(subPack.getSubPack()) : result;
    }

    /**
     * SubPack对象转成UBTData对象
     *
     * @param subPack   SubPack对象
     * @param eventType 对象类型
     * @return 对应的UBTData对象
     */
    public static UBTData subpackToUBTData(Package.SubPack subPack, String eventType) {
        // Dispatches on the exact event type string; any value not listed here, including
        // m_malfunction and null, leaves result null.
        UBTData result = null;
        if ("m_trace".equals(eventType)) {
            result = makeTrace(subPack);
        } else if ("m_metric".equals(eventType)) {
            result = makeMetric(subPack);
        } else if ("m_monitor".equals(eventType)) {
            result = makeMonitor(subPack);
        } else if ("m_hybrid".equals(eventType)) {
            result = makeHybrid(subPack);
        } else if ("m_action".equals(eventType)) {
            result = makeAction(subPack);
        } else if ("m_pv".equals(eventType)) {
            result = makePV(subPack);
        }

        return result;
    }

    /**
     * proto List 转UBTBody List
     *
     * @param monitors Monitor列表。
     * @return 转换后的UBTBody List。
     */
    public static List<Body> monitorListToUBTBodyList(List<Monitor> monitors) {
        // Returns null, not an empty list, for a null or empty input. Otherwise it returns one
        // Body per Monitor in input order, each with the same seven-item layout as the makeMonitor
        // body but no header.
        List<Body> result = null;

        if (monitors != null && monitors.size() > 0) {
            result = new ArrayList<>(monitors.size());

            for (Monitor monitor : monitors) {
                List<Object> bodyValue = new ArrayList<>();
                bodyValue.add(monitor.pvid);
                bodyValue.add(monitor.ts);
                bodyValue.add(monitor.page);
                bodyValue.add(monitor.metric_name);
                bodyValue.add(monitor.metric_value);
                bodyValue.add(TypeConvertUtil.mapFieldEntryToMap(monitor.tags));
                bodyValue.add(monitor.sequence);

                Body body = new Body();
                body.setData(bodyValue);
                result.add(body);
            }
        }

        return result;
    }

    /**
     * Monitor实时发送缓存转换为UBTData缓存
     *
     * @param realTimeSendCache Monitor实时发送缓存
     * @return 转换后的Monitor实时发送UBTData缓存
     */
    public static Map<Header, List<Body>> realTimeSendMonitorCacheToUBTMonitorCache(Map<Common, List<Monitor>> realTimeSendCache) {
        // Builds one Header per Common key from that key's values plus the sid of the first
        // monitor in its list, so each list must be non-empty. A different sid on later monitors
        // in the same list is not reflected in the header.
        Map<Header, List<Body>> result = new HashMap<>();

        for (Common common : realTimeSendCache.keySet()) {
            UBTData monitorData = new UBTData("m_monitor", "1");
            List<Monitor> monitors = realTimeSendCache.get(common);

            monitorData.addCommon(TypeConvertUtil.mapFieldEntryToMap(common.agent));
            monitorData.addCommon(common.appid);
            monitorData.addCommon(common.cid);
            monitorData.addCommon(common.vid);
            monitorData.addCommon(monitors.get(0).sid);
            monitorData.addCommon(TypeConvertUtil.mapFieldEntryToMap(common.custvars));

            // Header is used as a HashMap key, so two Common keys that yield equal headers
            // overwrite each other here, and the one visited later in keySet order wins.
            result.put(monitorData.getHeader(), ProtobufToUBTData.monitorListToUBTBodyList(monitors));
        }

        return result;
    }

    /**
     * Monitor SubPack List转换为UBTData List
     *
     * @param monitorSubPackList Monitor SubPack List
     * @return 转换后的Monitor UBTData List
     */
    public static List<UBTData> monitorSubPackListToUBTList(List<Package.SubPack> monitorSubPackList) {
        // Keeps one slot per input SubPack, so the result has the input's size and order and holds
        // null wherever makeMonitor returned null.
        List<UBTData> result = new ArrayList<UBTData>(monitorSubPackList.size());
        for (int i = 0; i < monitorSubPackList.size(); i++) {
            result.add(ProtobufToUBTData.makeMonitor(monitorSubPackList.get(i)));
        }

        return result;
    }

    /**
     * Monitor SubPack List转换为UBTData Monitor Cache
     *
     * @param monitorSubPackList Monitor SubPack List
     * @return 转换后的Monitor UBTData Cache
     */
    public static Map<Header, List<Body>> monitorSubPackListToUBTMonitorCache(List<Package.SubPack> monitorSubPackList) {
        Map<Header, List<Body>> result = new HashMap<>();
        for (int i = 0; i < monitorSubPackList.size(); i++) {
            // Skips SubPacks without monitors, tags each result with its position in the input
            // list, then appends its body to the list kept under its header. For example, inputs 0
            // and 2 with equal headers and input 1 with another give two keys, the first holding
            // bodies 0 and 2 in that order.
            UBTData monitor = ProtobufToUBTData.makeMonitor(monitorSubPackList.get(i));
            if (monitor == null) {
                continue;
            }
            monitor.setID(i);
            List<Body> monitorBodyList = result.get(monitor.getHeader());
            if (monitorBodyList == null) {
                monitorBodyList = new ArrayList<>();
                result.put(monitor.getHeader(), monitorBodyList);
            }
            monitorBodyList.add(monitor.getBody());
        }

        return result;
    }
}
