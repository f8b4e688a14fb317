/*
 * Converts UBTData records back into protobuf SubPack messages, the reverse of ProtobufToUBTData.
 * toSubPack picks a private builder by the Message's type string. Each builder reads body and
 * header common values by fixed index, parses numbers through their string form, wraps the single
 * event in a one-item list and attaches a Common built from the header. Any exception raised while
 * reading or parsing is logged and turned into a null result, so callers get either a built
 * SubPack or null.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UBTData转换为proto message的工具bean。
 */

public class UBTDataToProtobuf {
    private static final String LOG_TAG = "UBTMobileAgent-UBTDataToProtobuf";
    /**
     * Stateless shared instance; the private constructor keeps it the only one.
     */
    public static final UBTDataToProtobuf INSTANCE = new UBTDataToProtobuf();

    private UBTDataToProtobuf() {

    }

    /**
     * 将UBTData转换为SubPack
     *
     * @param ubtMsg 待转换的Message
     * @return 转换后的SubPack，无法转换时为null
     */
    public SubPack toSubPack(Message ubtMsg) {
        // Returns null when the Message carries no UBTData, when its type is not one of the six
        // handled strings (m_malfunction included), or when a builder throws, e.g. a
        // ClassCastException or IndexOutOfBoundsException from a malformed body.
        SubPack result = null;

        if (ubtMsg.getUbtData() != null) {

            try {
                SubPack.Builder builder = null;

                if ("m_pv".equals(ubtMsg.getType())) {
                    builder = toPV(ubtMsg.getUbtData());
                } else if ("m_trace".equals(ubtMsg.getType())) {
                    builder = toUserTrace(ubtMsg.getUbtData());
                } else if ("m_action".equals(ubtMsg.getType())) {
                    builder = toUserAction(ubtMsg.getUbtData());
                } else if ("m_metric".equals(ubtMsg.getType())) {
                    builder = toUserMetric(ubtMsg.getUbtData());
                } else if ("m_monitor".equals(ubtMsg.getType())) {
                    builder = toMonitor(ubtMsg.getUbtData());
                } else if ("m_hybrid".equals(ubtMsg.getType())) {
                    builder = toHybrid(ubtMsg.getUbtData());
                }

                if (builder != null) {
                    result = builder.build();
                }
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, e.getMessage(), e);
            }
        }

        return result;
    }

    /**
     * Reads header indexes 0 to 3 and 5; index 4 is the sid, which the event builders put on the
     * event itself. Values become strings by concatenation, so a null appid yields the text "null"
     * rather than an unset field.
     */
    private Common toCommon(List<Object> ubtCommon) {

        Common.Builder builder = new Common.Builder();

        builder.agent(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtCommon.get(0)));

        builder.appid(ubtCommon.get(1) + "");
        builder.cid(ubtCommon.get(2) + "");
        builder.vid(ubtCommon.get(3) + "");

        // Any failure on custvars, such as a header with only five entries or a non-Map at index
        // 5, leaves custvars unset instead of failing the whole conversion.
        try {
            builder.custvars(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtCommon.get(5)));
        } catch (Exception e) {
            // custvars为可选项，转换失败时忽略
        }

        return builder.build();
    }

    private SubPack.Builder toPV(UBTData ubtData) {
        List<Object> ubtBody = ubtData.getBody().getData();
        List<Object> ubtCommon = ubtData.getHeader().getCommon();

        PageView.Builder builder = new PageView.Builder();
        // Numbers go through their string form, so Integer 12, Long 12 and the string "12" all
        // parse to 12L. A Double 12.0 gives "12.0", which makes Long.valueOf throw, so toSubPack
        // returns null.
        builder.pvid(Long.valueOf(ubtBody.get(0) + ""));
        builder.ts(Long.valueOf(ubtBody.get(1) + ""));
        builder.page(ubtBody.get(2) + "");
        builder.duration(Long.valueOf(ubtBody.get(3) + ""));
        builder.prevpvid(Long.valueOf(ubtBody.get(4) + ""));
        builder.prevpage(ubtBody.get(5) + "");
        builder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtBody.get(6)));
        // Sequence is the only body field whose failure is tolerated here: a missing index 7 or a
        // non-numeric value leaves it unset, while a failure on any other field aborts the
        // conversion.
        try {
            builder.sequence(Long.valueOf(ubtBody.get(7) + ""));
        } catch (Exception e) {
            // sequence为可选项，转换失败时忽略
        }
        //sid在common里面
        builder.sid(Long.valueOf(ubtCommon.get(4) + ""));

        List<PageView> pvs = new ArrayList<>(1);
        pvs.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        subPackBuilder.common(toCommon(ubtCommon));
        subPackBuilder.pv(pvs);

        return subPackBuilder;
    }

    private SubPack.Builder toUserTrace(UBTData ubtData) {
        List<Object> ubtBody = ubtData.getBody().getData();
        List<Object> ubtCommon = ubtData.getHeader().getCommon();

        UserTrace.Builder builder = new UserTrace.Builder();
        builder.pvid(Long.valueOf(ubtBody.get(0) + ""));
        builder.ts(Long.valueOf(ubtBody.get(1) + ""));
        builder.page(ubtBody.get(2) + "");
        builder.trace_code(ubtBody.get(3) + "");
        builder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtBody.get(4)));
        try {
            builder.sequence(Long.valueOf(ubtBody.get(5) + ""));
        } catch (Exception e) {
            // sequence为可选项，转换失败时忽略
        }
        //sid在common里面
        builder.sid(Long.valueOf(ubtCommon.get(4) + ""));

        List<UserTrace> traces = new ArrayList<>(1);
        traces.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        subPackBuilder.common(toCommon(ubtCommon));
        subPackBuilder.trace(traces);

        return subPackBuilder;
    }

    private SubPack.Builder toUserAction(UBTData ubtData) {
        List<Object> ubtBody = ubtData.getBody().getData();
        List<Object> ubtCommon = ubtData.getHeader().getCommon();

        UserAction.Builder builder = new UserAction.Builder();
        builder.pvid(Long.valueOf(ubtBody.get(0) + ""));
        builder.ts(Long.valueOf(ubtBody.get(1) + ""));
        builder.page(ubtBody.get(2) + "");
        builder.action_code(ubtBody.get(3) + "");
        builder.target(ubtBody.get(4) + "");
        builder.category(ubtBody.get(5) + "");
        builder.extra_data(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtBody.get(6)));
        try {
            builder.sequence(Long.valueOf(ubtBody.get(7) + ""));
        } catch (Exception e) {
            // sequence为可选项，转换失败时忽略
        }
        //sid在common里面
        builder.sid(Long.valueOf(ubtCommon.get(4) + ""));

        List<UserAction> actions = new ArrayList<>(1);
        actions.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        subPackBuilder.common(toCommon(ubtCommon));
        subPackBuilder.action(actions);

        return subPackBuilder;
    }

    private SubPack.Builder toUserMetric(UBTData ubtData) {
        List<Object> ubtBody = ubtData.getBody().getData();
        List<Object> ubtCommon = ubtData.getHeader().getCommon();

        UserMetric.Builder builder = new UserMetric.Builder();
        builder.pvid(Long.valueOf(ubtBody.get(0) + ""));
        builder.ts(Long.valueOf(ubtBody.get(1) + ""));
        builder.page(ubtBody.get(2) + "");
        builder.metric_name(ubtBody.get(3) + "");
        // metric_value parses as a double, so Integer 3 becomes 3.0. Tags at index 5 take the
        // place of extra_data, and sequence moves to index 6.
        builder.metric_value(Double.valueOf(ubtBody.get(4) + ""));

        builder.tags(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtBody.get(5)));
        try {
            builder.sequence(Long.valueOf(ubtBody.get(6) + ""));
        } catch (Exception e) {
            // sequence为可选项，转换失败时忽略
        }
        //sid在common里面
        builder.sid(Long.valueOf(ubtCommon.get(4) + ""));

        List<UserMetric> metrics = new ArrayList<>(1);
        metrics.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        subPackBuilder.common(toCommon(ubtCommon));
        subPackBuilder.metric(metrics);

        return subPackBuilder;
    }

    /**
     * Same index layout as toUserMetric but produces a Monitor, reading back what makeMonitor
     * writes.
     */
    private SubPack.Builder toMonitor(UBTData ubtData) {
        List<Object> ubtBody = ubtData.getBody().getData();
        List<Object> ubtCommon = ubtData.getHeader().getCommon();

        Monitor.Builder builder = new Monitor.Builder();
        builder.pvid(Long.valueOf(ubtBody.get(0) + ""));
        builder.ts(Long.valueOf(ubtBody.get(1) + ""));
        builder.page(ubtBody.get(2) + "");
        builder.metric_name(ubtBody.get(3) + "");
        builder.metric_value(Double.valueOf(ubtBody.get(4) + ""));

        builder.tags(TypeConvertUtil.mapToMapFieldEntry((Map<String, String>) ubtBody.get(5)));
        try {
            builder.sequence(Long.valueOf(ubtBody.get(6) + ""));
        } catch (Exception e) {
            // sequence为可选项，转换失败时忽略
        }
        //sid在common里面
        builder.sid(Long.valueOf(ubtCommon.get(4) + ""));

        List<Monitor> monitors = new ArrayList<>(1);
        monitors.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        subPackBuilder.common(toCommon(ubtCommon));
        subPackBuilder.monitor(monitors);

        return subPackBuilder;
    }

    private SubPack.Builder toHybrid(UBTData ubtData) {
        // 取ubtBody中的第一项
        Map<String, String> ubtHybrid = (Map<String, String>) ubtData.getBody().getData().get(0);
        Hybrid.Builder builder = new Hybrid.Builder();

        builder.type(ubtHybrid.get("type"));
        builder.common(ubtHybrid.get("common"));
        builder.data(ubtHybrid.get("data"));
        // Long.parseLong(null) throws NumberFormatException, so a map without a seq key makes
        // toSubPack return null. Missing type, common or data keys are passed to the builder as
        // null.
        builder.sequence(Long.parseLong(ubtHybrid.get("seq")));

        List<Hybrid> hybrids = new ArrayList<>(1);
        hybrids.add(builder.build());

        SubPack.Builder subPackBuilder = new SubPack.Builder();
        // HYBRID不需要COMMON

        subPackBuilder.hybrid(hybrids);
        return subPackBuilder;
    }

}
