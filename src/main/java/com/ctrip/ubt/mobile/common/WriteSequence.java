/*
 * Hands out persistent counters for four streams (messages, monitor, hybrid and session id), each
 * kept in its own file under the app's files directory. sequenceFileInit must run before any other
 * method here, because they all use the static file fields it fills; sequenceFileClose closes all
 * four. The three create methods take the file lock, read the saved value, add one, write it back
 * and release the lock. The session id is reused until the session expires or no id is stored,
 * falls back to the "UBT_SID" config, and is copied with the last action time into
 * DispatcherContext config.
 */
package com.ctrip.ubt.mobile.common;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.MsgSequenceNumFile;

import java.io.File;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

public class WriteSequence {
    private static final String LOG_TAG = "UBTMobileAgent-WriteSequence";
    public static MsgSequenceNumFile msgSequenceNumFile;
    public static MsgSequenceNumFile monitorSequenceNumFile;
    public static MsgSequenceNumFile hybridSequenceNumFile;
    public static MsgSequenceNumFile sidSequenceNumFile;

    /**
     * Each counter gets its own file, so the four streams never share a number sequence.
     */
    public static void sequenceFileInit(Context context){
        msgSequenceNumFile = new MsgSequenceNumFile(context.getFilesDir().getPath() + File.separator + "msg_sequence_num_file");
        monitorSequenceNumFile = new MsgSequenceNumFile(context.getFilesDir().getPath() + File.separator + "monitor_sequence_num_file");
        hybridSequenceNumFile = new MsgSequenceNumFile(context.getFilesDir().getPath() + File.separator + "hybrid_sequence_num_file");
        sidSequenceNumFile = new MsgSequenceNumFile(context.getFilesDir().getPath() + File.separator + "sid_sequence_num_file");
    }

    public static void sequenceFileClose(){
        msgSequenceNumFile.close();
        monitorSequenceNumFile.close();
        hybridSequenceNumFile.close();
        sidSequenceNumFile.close();
    }

    /**
     * Synchronized on the class, so it is serialized with the other synchronized methods here
     * inside one process, while the file lock is taken for the read-add-write step; returns 0 if
     * anything throws.
     */
    public static synchronized long createMsgSequenceNum() {
        long initSequenceNum = 0;
        FileLock lock = null;
        try {
            lock = msgSequenceNumFile.lock();
            long savedSequenceNum = msgSequenceNumFile.read();
            initSequenceNum = savedSequenceNum + 1;
            LogCatUtil.i(LOG_TAG,Thread.currentThread().getName()+" createMsgSequenceNum: " + initSequenceNum + "\n");
            // A saved value of -1 gives a result of 0, and nothing is written; a fresh channel is
            // requested instead, so the next call reads from that channel.
            if(savedSequenceNum == -1){
                msgSequenceNumFile.getNewChannel();
            }else{
                msgSequenceNumFile.write(initSequenceNum);
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            // Runs even when lock() threw, in which case lock is still null.
            msgSequenceNumFile.unLock(lock);
        }
        return initSequenceNum;
    }

    public static synchronized long createMonitorSequenceNum() {
        long initSequenceNum = 0;
        FileLock lock = null;
        try {
            lock = monitorSequenceNumFile.lock();
            long savedSequenceNum = monitorSequenceNumFile.read();
            initSequenceNum = savedSequenceNum + 1;
            LogCatUtil.i(LOG_TAG,Thread.currentThread().getName()+" createMonitorSequenceNum: " + initSequenceNum + "\n");
            if(savedSequenceNum == -1){
                monitorSequenceNumFile.getNewChannel();
            }else{
                monitorSequenceNumFile.write(initSequenceNum);
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            monitorSequenceNumFile.unLock(lock);
        }
        return initSequenceNum;
    }

    public static synchronized long createHybridSequenceNum() {
        long initSequenceNum = 0;
        FileLock lock = null;
        try {
            lock = hybridSequenceNumFile.lock();
            long savedSequenceNum = hybridSequenceNumFile.read();
            initSequenceNum = savedSequenceNum + 1;
            LogCatUtil.i(LOG_TAG,Thread.currentThread().getName()+" createHybridSequenceNum: " + initSequenceNum + "\n");
            if(savedSequenceNum == -1){
                hybridSequenceNumFile.getNewChannel();
            }else{
                hybridSequenceNumFile.write(initSequenceNum);
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            hybridSequenceNumFile.unLock(lock);
        }
        return initSequenceNum;
    }

    /**
     * Only the main process can advance the session id; other processes just report the current
     * one. Example: stored 0 and config "UBT_SID" unset gives 0, so the main process bumps it to
     * 1, writes it and returns 1.
     */
    public static synchronized long createSidNumForPV() {
        long savedSequenceNum = 0;
        FileLock lock = null;
        try {
            savedSequenceNum = sidSequenceNumFile.read();
            // Both 0 and -1 mean no usable id in the file, so the configured "UBT_SID" (default 0)
            // is used.
            if (savedSequenceNum == 0 || savedSequenceNum == -1) {
                long configSid = DispatcherContext.getInstance().getConfigInt("UBT_SID", 0);
                // On -1 the config value is returned as is, without touching the session time or
                // config.
                if(savedSequenceNum == -1){
                    sidSequenceNumFile.getNewChannel();
                    return configSid;
                }
                savedSequenceNum = configSid;
            }
            // other processes only read the current sid, they never advance it
            if (!UBTMobileAgent.getInstance().isRunInMainProcess()) {
                // An id of 0 is never returned to a secondary process; 1 is returned instead.
                if (savedSequenceNum == 0) {
                    return 1;
                } else {
                    return savedSequenceNum;
                }
            }
            // A new session starts when there is no id yet or the gap since the last action
            // exceeds the expiry, and only then is the file locked and written.
            if (savedSequenceNum == 0 || sessionExpired()) {
                savedSequenceNum = savedSequenceNum + 1;
                lock = sidSequenceNumFile.lock();
                sidSequenceNumFile.write(savedSequenceNum);
            } else {
                // No file write happens on this path, so there is nothing to unlock in finally.
                lock = null;
            }
            // Every main-process call refreshes the last action time, so a session stays alive as
            // long as calls keep coming within the expiry window.
            UBTMobileAgent.getInstance().lastActionTime = System.currentTimeMillis();
            updateSessionInfo(UBTMobileAgent.getInstance().lastActionTime, savedSequenceNum);
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        } finally {
            sidSequenceNumFile.unLock(lock);
        }
        return savedSequenceNum;
    }

    /**
     * Reads without the file lock or class lock and never advances the id; falls back to "UBT_SID"
     * with a default of 1 when the file holds 0 or -1.
     */
    public static long getSidSequenceNum(){
        long initSequenceNum = 0;
        try {
            initSequenceNum = sidSequenceNumFile.read();
            if (initSequenceNum == 0 || initSequenceNum == -1) {
                initSequenceNum = DispatcherContext.getInstance().getConfigInt("UBT_SID", 1);
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }
        return initSequenceNum;
    }

    /**
     * The default expiry is 30 * 60 * 1000 = 1,800,000 ms, half an hour, unless "SESSION_EXPIRY"
     * is configured.
     */
    private static boolean sessionExpired() {
        return System.currentTimeMillis() - UBTMobileAgent.getInstance().lastActionTime > DispatcherContext
            .getInstance().getConfigInt("SESSION_EXPIRY", 30 * 60 * 1000);
    }

    /**
     * Both values are stored as strings under the same keys that the sid code reads back from
     * config.
     */
    private static void updateSessionInfo(long actionTime, long sid) {
        Map<String, String> sessionInfo = new HashMap<>(4);
        sessionInfo.put("UBT_LAST_ACTIONTIME", String.valueOf(actionTime));
        sessionInfo.put("UBT_SID", String.valueOf(sid));
        DispatcherContext.getInstance().updateConfig(sessionInfo);
    }
}
