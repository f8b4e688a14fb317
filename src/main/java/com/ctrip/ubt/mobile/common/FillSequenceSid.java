/*
 * Rebuilds each message's SubPack so every event in its pv, trace, action, metric, monitor,
 * malfunction and hybrid lists has a positive sequence and sid. Values above zero are kept; others
 * come from WriteSequence, with hybrid sequences drawn from their own counter. The returned list
 * holds the same Message objects in the same order, each given a new SubPack.
 */
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives every event that has none a sequence number (hybrid events from their own counter) and
 * the current sid, so events saved now keep their order when sent later.
 */
public class FillSequenceSid {

    /**
     * The passed messages are changed in place; the new list only copies their references.
     */
    public static List<Message> fillSeqAndSid(List<Message> messages) {
        List<Message> result = new ArrayList<Message>(messages.size());
        for (Message message : messages) {
            SubPack subPack = message.getSubPack();
            // Messages without a SubPack pass through unchanged.
            if (subPack != null) {
                message.setSubPack(fill(subPack));
            }
            result.add(message);
        }
        return result;
    }

    private static Long seq(Long sequence) {
        // Null, zero and negative all count as missing: a sequence of 0 or -1 gets a new number,
        // while 42 is kept.
        return sequence != null && sequence > 0 ? sequence : WriteSequence.createMsgSequenceNum();
    }

    private static Long sid(Long sid) {
        return sid != null && sid > 0 ? sid : WriteSequence.getSidSequenceNum();
    }

    private static SubPack fill(SubPack subPack) {
        // Starting from the original carries over every SubPack field; only the seven event lists
        // are replaced below.
        SubPack.Builder builder = new SubPack.Builder(subPack);
        List<PageView> pvs = new ArrayList<PageView>();
        // Events are rebuilt in list order, so new numbers are drawn in that order, pv first and
        // hybrid last.
        for (PageView pv : subPack.pv) {
            pvs.add(new PageView.Builder(pv).sequence(seq(pv.sequence)).sid(sid(pv.sid)).build());
        }
        List<UserTrace> traces = new ArrayList<UserTrace>();
        for (UserTrace trace : subPack.trace) {
            traces.add(new UserTrace.Builder(trace).sequence(seq(trace.sequence)).sid(sid(trace.sid)).build());
        }
        List<UserAction> actions = new ArrayList<UserAction>();
        for (UserAction action : subPack.action) {
            actions.add(new UserAction.Builder(action).sequence(seq(action.sequence)).sid(sid(action.sid)).build());
        }
        List<UserMetric> metrics = new ArrayList<UserMetric>();
        for (UserMetric metric : subPack.metric) {
            metrics.add(new UserMetric.Builder(metric).sequence(seq(metric.sequence)).sid(sid(metric.sid)).build());
        }
        List<Monitor> monitors = new ArrayList<Monitor>();
        for (Monitor monitor : subPack.monitor) {
            monitors.add(new Monitor.Builder(monitor).sequence(seq(monitor.sequence)).sid(sid(monitor.sid)).build());
        }
        List<Malfunction> malfunctions = new ArrayList<Malfunction>();
        for (Malfunction malfunction : subPack.malfunction) {
            malfunctions.add(new Malfunction.Builder(malfunction).sequence(seq(malfunction.sequence)).sid(sid(malfunction.sid)).build());
        }
        List<Hybrid> hybrids = new ArrayList<Hybrid>();
        for (Hybrid hybrid : subPack.hybrid) {
            // Hybrid events use createHybridSequenceNum instead of createMsgSequenceNum but take
            // their sid from the same source.
            Long sequence = hybrid.sequence != null && hybrid.sequence > 0 ? hybrid.sequence : WriteSequence.createHybridSequenceNum();
            hybrids.add(new Hybrid.Builder(hybrid).sequence(sequence).sid(sid(hybrid.sid)).build());
        }
        return builder.pv(pvs).trace(traces).action(actions).metric(metrics).monitor(monitors).malfunction(malfunctions)
                .hybrid(hybrids).build();
    }
}
