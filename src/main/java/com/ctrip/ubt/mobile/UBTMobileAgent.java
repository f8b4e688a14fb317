/*
 * Collects analytics events (user actions, metrics, monitors, traces, page views, hybrid JS logs
 * and malfunctions) through one enum-held instance and wraps each in a protobuf SubPack inside a
 * Message. The entry points check their input and pass the checkEvent rate limit. They then take
 * pvid and page from the current native, hybrid or React page view, picked by "log_from", and call
 * addPackProtobuf, which adds Common data and routes the message by priority. Page-view calls
 * advance a shared pvid counter and previous page id that later events read. init must run first;
 * appTerminated flushes cached traces and the local queue and releases resources.
 */
package com.ctrip.ubt.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.common.DeltaMetricModel;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.FillSequenceSid;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.ProtobufToUBTData;
import com.ctrip.ubt.mobile.common.PvIdentifyModel;
import com.ctrip.ubt.mobile.common.TcpConnector;
import com.ctrip.ubt.mobile.common.UBTCacheLRU;
import com.ctrip.ubt.mobile.common.UBTObject;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.metric.ANRMetric;
import com.ctrip.ubt.mobile.metric.CDNCheck;
import com.ctrip.ubt.mobile.metric.ErrorCollection;
import com.ctrip.ubt.mobile.metric.LoadTimeMetric;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.queue.LocalQueue;
import com.ctrip.ubt.mobile.queue.RealTimeSendQueueProtobuf;
import com.ctrip.ubt.mobile.service.HTTPSendData;
import com.ctrip.ubt.mobile.service.QueueStorageService;
import com.ctrip.ubt.mobile.service.RealTimeSendService;
import com.ctrip.ubt.mobile.service.SendDataState;
import com.ctrip.ubt.mobile.util.ConnectionIPByPing;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.ctrip.ubt.mobile.util.TypeConvertUtil;
import com.ctrip.ubt.mobile.util.UUIDUtil;
import com.ctrip.ubt.protobuf.Common;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.Package.SubPack;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * UBT mobile-SDK Agent.
 * 
 */
public class UBTMobileAgent implements UBTAgent {

    /**
     * Set only by the first init call, then written into every Common block as appid and passed to
     * the traffic metrics.
     */
    private String appID;

    /**
     * Unlike the other init fields, this one is overwritten on every later init call as well, so
     * the most recent caller's value is the one sent as cid.
     */
    private String clientCode;

    /**
     * Loaded from the "UBT_LAST_ACTIONTIME" config entry in initBaseParameter and written back by
     * updateSessionInfo at termination; volatile so a write on one thread is visible to readers on
     * others.
     */
    public volatile long lastActionTime;

    private Environment currentEnv;
    
    /**
     * Decides whether page views may be built, whether getPrevPageViewID reads the counter or the
     * stored config value, and whether appTerminated closes the dispatcher, DB and sequence file.
     */
    private volatile boolean runInMainProcess;

    /**
     * Produced by UUIDUtil in initBaseParameter and null before that; sent as vid in every Common
     * block unless addMetricEvent is given a vid tag.
     */
    public String vid;

    /**
     * Created from the stored "UBT_SID" value (default 0) in initBaseParameter, so it is null
     * until init has run; appTerminated reads it for the traffic metric.
     */
    private AtomicInteger sid;

    /**
     * Registered by init for connectivity broadcasts and unregistered in appTerminated; each
     * broadcast rewrites the "access" meta entry so later messages carry the new network type.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Catches Throwable so any failure while handling a broadcast is only logged.
            try {
                // The IP refresh runs only in the main process and only when a connection is
                // present, so a disconnect broadcast does not trigger a ping.
                if (runInMainProcess && NetworkUtil.isNetworkConnected(context)) {
                    ConnectionIPByPing.getInstance().refreshIPByPing();
                }

                String netType = SystemInfoMetric.getNetType(context);
                // meta is a synchronized map, so this put is atomic; the new value appears in the
                // agent list of the next fillCommonDataToProtobuf call.
                meta.put("access", netType);
                LogCatUtil.i("UBTMobileAgent", "networkChangeReceiver on receive, network change to:" + netType);
            } catch (Throwable e) {
                LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
            }
        }
    };

    /**
     * Page id of the latest page view of any kind (native via pageViewSend, startHybridPage, or a
     * hybrid "uinfo" message); used as prevpage and as the fallback page when no current PageView
     * exists.
     */
    private volatile String prevPageID = "undefine";

    /**
     * Page-view id counter. Each accepted page view increments it and uses the new value;
     * initBaseParameter replaces this object with one seeded from the stored "UBT_PVID", so ids
     * continue across launches, e.g. stored 7 makes the next page view 8.
     */
    private AtomicInteger prevPageViewID = new AtomicInteger(-1);

    /**
     * Event type seen on the previous checkEvent call that got past the init check; a change of
     * type restarts the repeat count.
     */
    private volatile String prevEventType = "";

    /**
     * Count of consecutive checkEvent calls with the same type, compared with
     * EVENT_THRESHOLD_MAXREPEAT.
     */
    private AtomicLong maxRepeatStat = new AtomicLong(0);

    /**
     * Count of events inside currentStatSecond, compared with EVENT_THRESHOLD_MAXPERSECOND.
     */
    private AtomicLong maxPerSecondStat = new AtomicLong(0);

    /**
     * Epoch second that maxPerSecondStat belongs to; checkEvent moves it forward when the clock
     * passes it.
     */
    private long currentStatSecond = System.currentTimeMillis() / 1000;

    /**
     * Global variables from setGlobalVars; fillCommonDataToProtobuf copies them as custvars only
     * when its isPVUnionHybrid flag is true. It is a plain HashMap with no locking.
     */
    private Map<String, Object> envMap = new HashMap<String, Object>();

    /**
     * Device and system info plus the "access" and "mac" entries; iterating a synchronizedMap
     * requires holding its lock, which fillCommonDataToProtobuf does.
     */
    private Map<String, String> meta = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Flipped to true by the first init call so the setup runs at most once, even if that setup
     * then fails.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    // 是否是Hybrid页面
    private AtomicBoolean isHybridPageView = new AtomicBoolean(false);
    // 是否是RN页面标识,非原生页面
    private AtomicBoolean isReactPageView = new AtomicBoolean(false);
    // startPageView的时候存储 ubtData
    private Stack<SubPack> pvUBTDataHolder = new Stack<SubPack>();

    /**
     * Runs real-time non-monitor sends one at a time, in submission order, off the caller's
     * thread.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    // 用于保存缓存的pvAttrMap, 用于统计页面停留时长
    private Map<String, Object> preAttrMap = new HashMap<String, Object>();
    // hybridPv缓存
    private UBTCacheLRU<String, String> hybridPvMapping = new UBTCacheLRU<String, String>(5, 5);
    // pv的唯一标识的自增
    private AtomicInteger pvIdentify = new AtomicInteger(0);
    // 存储pv的唯一标识
    private UBTCacheLRU<String, PageView.Builder> pvIdentityPvMapping = new UBTCacheLRU<String, PageView.Builder>(5, 5);

    /**
     * Traces waiting for a page view tagged with a PVSpecify identifier; trace flushes the whole
     * list before it would pass 10 entries.
     */
    private List<PvIdentifyModel> pvTraceCacheList = new ArrayList<PvIdentifyModel>(10);
    
    // main pv
    private PageView nativePv = null;
    /**
     * Current page view per source (nativePv, hybridPv, reactPv); events pick one by their
     * "log_from" value, and a null entry makes them fall back to the stored pvid and prevPageID.
     */
    private PageView hybridPv = null;
    private PageView reactPv = null;
    /**
     * JSON of the latest native page view's userData, or element 36 of a hybrid "uinfo" data
     * array; getCurrentPage returns it as "info".
     */
    private String pvAttrMapJson = "";

    /**
     * Enum-held singleton: the JVM creates the instance once, when the enum class is first
     * initialized, and class initialization is thread-safe.
     */
    private enum InstanceEnum {
        UBTMobileAgent(new UBTMobileAgent());

        private UBTMobileAgent instance = null;

        private InstanceEnum(UBTMobileAgent anInstance) {
            instance = anInstance;
        }
    }

    /**
     * Every caller shares this one instance and all of its mutable state.
     */
    public static UBTMobileAgent getInstance() {
        return InstanceEnum.UBTMobileAgent.instance;
    }

    /**
     * Private, so InstanceEnum is the only place an agent is created.
     */
    private UBTMobileAgent() {

    }

    public String getVid() {
        return vid;
    }

    public String getClientCode() {
        return clientCode;
    }

    /**
     * Outside the main process, genPVBuilder refuses page views and the local counter is not
     * advanced, so the value stored under "UBT_PVID" is returned instead (default -1).
     */
    public int getPrevPageViewID() {
        if (!isRunInMainProcess()) {
            return (int) DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
        }
        return prevPageViewID.get();
    }

    /**
     * Returns prevPageID, the page id of the latest page view recorded by any of the page-view
     * paths.
     */
    public String getPageID() {
        return prevPageID;
    }

    /**
     * 判断用户操作频率是否超过阀值,若超过,因对用户操作造成的msg发送失败做metric.若忽略操作则返回false;否则返回true
     * 
     * @param eventType
     * @return boolean
     */
    private boolean checkEvent(String eventType) {
        boolean result = false;
        // Events are rejected here before any counter changes while the dispatcher context is not
        // ready or event adding is switched off.
        if (!DispatcherContext.getInstance().contextInitHasComplete()
                || DispatcherContext.getInstance().addEventDisabled()) {
            LogCatUtil.e("UBTMobileAgent", "Context Init not Complete or Server Set UBT-SDK DISABLED....."
                    + "Event type:" + eventType);
            return false;
        }
        boolean appRepeat = true;
        boolean appPersecond = true;

        // Same type as last time increments the repeat count; with the default limit of 200,
        // counts 201 and up are dropped, and only the first 50 drops (counts 201 to 250) each
        // raise a data-loss metric. sendMonitorMetric goes through addMetricEvent, which never
        // calls checkEvent, so the report itself is not limited.
        if (prevEventType != null && prevEventType.equalsIgnoreCase(eventType)) {

            long maxRepeatCount = maxRepeatStat.incrementAndGet();
            long maxRepeat = DispatcherContext.getInstance().getConfigLong("EVENT_THRESHOLD_MAXREPEAT", 200L);

            if (maxRepeatCount > maxRepeat) {
                appRepeat = false;
                if (maxRepeatCount <= maxRepeat + 50L) {
                    sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.Repeat_Num.incrementAndGet(),
                            MsgLoseMetric.RepeatMetricTag);
                }
            }
        } else {
            // A new type becomes the reference and this event counts as its first occurrence.
            prevEventType = eventType;
            maxRepeatStat.getAndSet(1);
        }

        // 判定统计时间
        long currentSecond = System.currentTimeMillis() / 1000;
        // When a new second starts, both counters reset and this event passes even if the repeat
        // check failed. For example, the 300th repeat arriving in a new second is accepted and the
        // repeat count restarts at 1, while the per-second count restarts at 0 without counting
        // this event.
        if (currentSecond > currentStatSecond) {
            // 当前时间不在原统计时间范围,重新开始统计
            currentStatSecond = currentSecond;
            maxPerSecondStat.getAndSet(0);
            maxRepeatStat.getAndSet(1);
            appRepeat = true;
            appPersecond = true;
        } else {
            // 当前时间在统计时间范围
            long maxPerSecondCount = DispatcherContext.getInstance().getConfigLong("EVENT_THRESHOLD_MAXPERSECOND", 100L);
            // Within the same second each event increments the count; with the default 100, the
            // event that makes it 101 is dropped, and drops at counts up to 150 report a data-loss
            // metric.
            long maxPerSecondAppStat = maxPerSecondStat.incrementAndGet();
            if (maxPerSecondAppStat > maxPerSecondCount) {
                appPersecond = false;
                if (maxPerSecondAppStat <= maxPerSecondCount + 50L) {
                    sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.MaxPerSec_Num.incrementAndGet(),
                            MsgLoseMetric.MaxPerSecMetricTag);
                }
            }
        }

        // Failing either limit drops the event; the caller only logs and returns.
        if (!appRepeat || !appPersecond) {
            result =  false;
            LogCatUtil.w("UBTMobileAgent", "用户操作频率达到的限流配置");
        } else {
            result =  true;
        }

        return result;
    }

    @Override
    public void init(Context context, String appID, String clientCode, boolean isMainProcess, Environment env) {
        // compareAndSet lets exactly one call run the setup; later calls only replace clientCode.
        if (!initialized.compareAndSet(false, true)) {
            this.clientCode = clientCode;
            return;
        }
        this.appID = appID;
        this.clientCode = clientCode;
        this.runInMainProcess = isMainProcess;
        this.currentEnv = env;

        // UBTInitiator runs before initBaseParameter, which reads DispatcherContext config. Any
        // failure is only logged, and because initialized is already true, init will not run the
        // setup again.
        try {
            UBTInitiator.getInstance().initializeUBT(context, isMainProcess, env);
            initBaseParameter(context);

            // Standard Android connectivity-change broadcast action.
            IntentFilter mIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkChangeReceiver, mIntentFilter);

            // RealTimeSendService runs on a new thread of its own, started only after the receiver
            // is registered.
            new Thread(new RealTimeSendService()).start();

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private void initBaseParameter(final Context context) {
        try {
            // The sequence file is initialized first, before the vid, the counters and the
            // background launch work.
            WriteSequence.sequenceFileInit(context);

            TrafficStatsMetric.remarkInitialTraffic(context.getApplicationContext(), appID);

            MsgLoseMetric.initTag(appID, "2.2");

            // The vid exists before any message is built; the main-process flag is passed to the
            // UUID helper.
            vid = UUIDUtil.generateAndSaveUUID(context.getApplicationContext(), isRunInMainProcess());
            // Restores sid (default 0), pvid (default -1) and last action time (default 0) from
            // config; the pvid AtomicInteger is replaced, not updated.
            sid = new AtomicInteger((int) DispatcherContext.getInstance().getConfigInt("UBT_SID", 0));
            prevPageViewID = new AtomicInteger((int) DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1));
            lastActionTime = DispatcherContext.getInstance().getConfigLong("UBT_LAST_ACTIONTIME", 0);

            // System meta is added before the background thread adds "mac", so a later put can
            // overwrite a system-info entry with the same key.
            addMeta(context);

            // Only the main process does the launch work. It records an "$app_launch" page view
            // (the first entry on the duration stack), adds a non-empty MAC address, seeds the
            // random value and runs the CDN check when online. It also starts the load-time
            // metric, removes timed-out stored queue entries and starts the ANR watch, all on a
            // background thread.
            if (runInMainProcess) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This page view still goes through genPVBuilder and checkEvent, so it is
                        // dropped if the dispatcher context has not finished initializing.
                        getInstance().startPageView("$app_launch");
                        String macAddress = SystemInfoMetric.getMacAddressAboveSDK23();
                        if (!"".equals(macAddress)) {
                            meta.put("mac", macAddress);
                        }
                        DispatcherContext.getInstance().genUBTRandom();

                        if (NetworkUtil.isNetworkConnected(context)) {
                            CDNCheck.getInstance().init(context);
                        }

                        LoadTimeMetric.getInstance().init(context , lastActionTime);

                        QueueStorageService.getInstance().removeIfTimeout(System.currentTimeMillis());

                        ANRMetric.startANRWatch();
                    }
                }).start();

                // The debug alert runs on the calling thread, not on the background thread.
                UBTQRDebug.getInstance().debugModelAlert();
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private void addMeta(final Context context) {
        // putAll adds or replaces keys but leaves other existing entries, such as "access" and
        // "mac", in place.
        meta.putAll(SystemInfoMetric.getSystemInfo(context));
    }

    /**
     * Uses the agent's own vid; isNeedPersistence is false, so non-real-time messages go to the
     * Producer, not the DB.
     */
    private void addPackProtobuf(final Message msg, boolean isPVUnionHybrid) {
        SubPack subpack = fillCommonDataToProtobuf(msg.getSubPack(), isPVUnionHybrid, this.vid);
        msg.setSubPack(subpack);
        addToProtobufSend(msg, false);
    }

    /**
     * Same as above, but with a caller-supplied vid; addMetricEvent uses it for metrics tagged
     * with another vid.
     */
    private void addPackProtobuf(final Message msg, boolean isPVUnionHybrid, String vid) {
        SubPack subpack = fillCommonDataToProtobuf(msg.getSubPack(), isPVUnionHybrid, vid);
        msg.setSubPack(subpack);
        addToProtobufSend(msg, false);
    }

    /**
     * Builds a Common block from appID, the given vid, clientCode, a snapshot of meta as agent
     * and, when isPVUnionHybrid is set, envMap as custvars. It returns a copy of the SubPack with
     * that Common attached; calling it again on a filled SubPack replaces the earlier block.
     */
    private SubPack fillCommonDataToProtobuf(SubPack receivesubpack, boolean isPVUnionHybrid,
            String vid) {
        Common.Builder commonBuilder = new Common.Builder();
        commonBuilder.appid(appID);
        commonBuilder.vid(vid);
        commonBuilder.cid(clientCode);

        List<MapFieldEntry> agent = new ArrayList<MapFieldEntry>();
        // Holding the meta lock keeps the network receiver's put from changing the map during this
        // iteration.
        synchronized (meta) {
            Set<String> keys = meta.keySet();
            for (String key : keys) {
                agent.add(new MapFieldEntry(key, meta.get(key)));
            }
        }
        commonBuilder.agent(agent);

        // Values go through String.valueOf, so a null global variable is sent as the text "null".
        if (isPVUnionHybrid) {
            List<MapFieldEntry> custvars = new ArrayList<MapFieldEntry>();
            Set<String> callMethodKeys = envMap.keySet();
            for (String key : callMethodKeys) {
                custvars.add(new MapFieldEntry(key, String.valueOf(envMap.get(key))));
            }
            commonBuilder.custvars(custvars);
        }
        Common commondata = commonBuilder.build();
        // The builder copies every field of the incoming SubPack; only common is replaced.
        SubPack.Builder subPackBuilder = new SubPack.Builder(receivesubpack);
        return subPackBuilder.common(commondata).build();
    }

    private void addToProtobufSend(final Message msg, boolean isNeedPersistence) {
        // The expiry is the offer time plus the type's TTL, e.g. offered at 1000 with a TTL of 500
        // gives 1500.
        long ttl = DispatcherContext.getInstance().getTTLByType(msg.getType());
        msg.setExpireTime(msg.getOfferTime() + ttl);

        // Priority 99 is the real-time path. Offline, it goes to the Producer like a normal
        // message. Online, monitors go to the real-time queue, and all other types are sent on the
        // single-thread executor.
        if (msg.getPriority() == 99) {
            if (!NetworkUtil.isNetworkConnected(DispatcherContext.getInstance().getContext())) {
                Producer.getInstance().add(msg);
                LogCatUtil.w("UBTMobileAgent", "Network is not available, so save ubtdata to LocalQueue.");
            } else if ("m_monitor".equals(msg.getType())) {
                // monitor数据直接放入实时发送队列
                RealTimeSendQueueProtobuf.getInstance().put(msg.getSubPack());
            } else {
                // 其余实时事件由单线程池发送，发送失败时存DB
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // switchTcpToHttp picks the transport; in both branches a false send
                            // result stores the SubPack in the DB, and any exception is only
                            // logged.
                            if (!DispatcherContext.getInstance().switchTcpToHttp()) {
                                boolean sendResult = new SendDataState().realTimeSendSubPackData(msg.getSubPack());
                                if (!sendResult) {
                                    LogCatUtil.w("UBTMobileAgent",
                                            "RealTime Send Trace/Metric fail, then save subpack to DB.");
                                    addSubPackDataToDB(msg);
                                }

                            } else {
                                //HTTP实时发送realTimeSend
                                if (!(new HTTPSendData()).realTimeSendUBTData(ProtobufToUBTData.subpackToUBTData(
                                        msg.getSubPack(), msg.getType()))) {
                                    addSubPackDataToDB(msg);
                                }
                            }
                        } catch (Exception e) {
                            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
                        }
                    }
                });
            }

        } else {
            // Non-real-time messages go to the Producer, or straight to the DB when persistence is
            // requested; every caller in this class passes false.
            if (!isNeedPersistence) {
                Producer.getInstance().add(msg);
            } else {
                addSubPackDataToDB(msg);
            }
        }
    }

    private void addSubPackDataToDB(final Message msg) {
        // addToDB takes the message together with a list of SubPacks, so the single SubPack is
        // wrapped in a one-element list.
        List<SubPack> list = new ArrayList<SubPack>();
        list.add(msg.getSubPack());
        Producer.getInstance().addToDB(msg, list);
    }

    @Override
    public void sendEvent(String key, String target, String category, Map<String, Object> userData) {
        try {
            // A null or blank key is rejected and counted as an argument data-loss metric before
            // the rate limit is checked.
            if (key == null || key.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:type为空.Ignore userAction event.");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }
            if (!checkEvent("m_action")) {
                LogCatUtil.w("UBTMobileAgent", "lose sendEvent data, Event type is:" + key);
                return;
            }
            // A shallow copy of userData, so later changes to the caller's map do not alter the
            // keys read here.
            Map<String, Object> userDataCopy = userData == null ? new HashMap<String, Object>() : new HashMap<String, Object>(
                    userData);
            int priority = DispatcherContext.getInstance().getPriorByType("m_action", (short) 4);
            long ts = System.currentTimeMillis();

            UserAction.Builder userAction = new UserAction.Builder();
            userAction.ts(ts);

            PageView curPageViewData = null;
            // String.valueOf turns a missing "log_from" into "null", which matches neither source
            // and selects the native page view.
            String log_from = String.valueOf(userDataCopy.get("log_from"));
            if ("hybrid".equals(log_from)) {
                curPageViewData = hybridPv;
            } else if ("crn".equals(log_from)) {
                curPageViewData = reactPv;
            } else {
                curPageViewData = nativePv;
            }

            // With no current page view, the stored "UBT_PVID" is used, falling back to the
            // in-memory counter when the stored value is -1; the page falls back to prevPageID.
            if (curPageViewData != null) {
                userAction.pvid(curPageViewData.pvid);
                userAction.page(curPageViewData.page);
            } else {
                long pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                userAction.pvid(pvid == -1 ? prevPageViewID.get() : pvid);
                userAction.page(prevPageID);
            }

            userAction.action_code(key);
            userAction.target(target);
            userAction.category(category);
            // Actions are always marked non-real-time, whatever priority the config gives
            // "m_action".
            userAction.realtime(0);

            List<MapFieldEntry> extra_data = new ArrayList<MapFieldEntry>();
            Set<String> keys = userDataCopy.keySet();
            for (String realKey : keys) {
                // Each value is turned into a string by TypeConvertUtil, including the "log_from"
                // entry itself.
                extra_data.add(new MapFieldEntry(realKey, TypeConvertUtil.objectToString(userDataCopy.get(realKey))));
            }

            userAction.extra_data(extra_data);
            List<UserAction> actionList = new ArrayList<UserAction>();
            actionList.add(userAction.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.action(actionList);

            Message msg = new Message("m_action", "3", (short) priority, ts, subPackBuilder.build());

            // Passing true attaches the global variables as custvars.
            addPackProtobuf(msg, true);
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendEvent.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }

    }

    /**
     * 普通发送metric方法
     * 
     * @param metricName
     * @param metricValue
     * @param userData
     */
    @Override
    public void sendMetric(String metricName, Number metricValue, Map<String, ? extends Object> userData) {
        // Uses the configured "m_metric" priority, defaulting to 3.
        sendMetric(metricName, metricValue, userData, DispatcherContext.getInstance().getPriorByType("m_metric",
                (short) 3));
    }

    @Override
    public void sendMetric(String metricName, Number metricValue, Map<String, ? extends Object> userData, short priority) {
        try {
            // A null name, a null value or a blank name is rejected with an argument data-loss
            // metric.
            if (metricName == null || metricValue == null || metricName.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name,value为空.Ignore sendMetric event.");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }
            if (!checkEvent("m_metric")) {
                LogCatUtil.w("UBTMobileAgent", "lose sendMetric data, Metric key is:" + metricName);
                return;
            }

            // priority<1时使用该类型的默认优先级
            short checkedPriority = checkPriority("m_metric", priority);
            // checkPriority turns a priority below 1 into the type default; only a resolved value
            // of 99 marks the metric real-time. For example, 0 resolves to the config default and
            // becomes real-time only if that default is 99.
            int realtime = 0;
            if (checkedPriority == 99) {
                realtime = 1;
            }

            Map<String, Object> userDataCopy = userData == null ? new HashMap<String, Object>() : new HashMap<String, Object>(
                    userData);
            long ts = System.currentTimeMillis();

            UserMetric.Builder userMetric = new UserMetric.Builder();
            userMetric.ts(ts);

            PageView curPageViewData = null;
            String log_from = String.valueOf(userDataCopy.get("log_from"));
            if ("hybrid".equals(log_from)) {
                curPageViewData = hybridPv;
            } else if ("crn".equals(log_from)) {
                curPageViewData = reactPv;
            } else {
                curPageViewData = nativePv;
            }
            if (curPageViewData != null) {
                userMetric.pvid(curPageViewData.pvid);
                userMetric.page(curPageViewData.page);
            } else {
                long pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                userMetric.pvid(pvid == -1 ? prevPageViewID.get() : pvid);
                userMetric.page(prevPageID);
            }
            userMetric.metric_name(metricName);
            // Any Number is sent as a double, e.g. a Long 3 becomes 3.0.
            userMetric.metric_value(metricValue.doubleValue());
            userMetric.realtime(realtime);

            // Real-time metrics carry the current sid and take a new monitor sequence number;
            // non-real-time metrics carry neither.
            if (realtime == 1) {
                userMetric.sid(WriteSequence.getSidSequenceNum());
                userMetric.sequence(WriteSequence.createMonitorSequenceNum());
            }

            List<MapFieldEntry> tags = new ArrayList<MapFieldEntry>();
            Set<String> keys = userDataCopy.keySet();
            // Every userData entry, including "log_from", becomes a string tag.
            for (String key : keys) {
                tags.add(new MapFieldEntry(key, TypeConvertUtil.objectToString(userDataCopy.get(key))));
            }

            userMetric.tags(tags);
            List<UserMetric> metricList = new ArrayList<UserMetric>();
            metricList.add(userMetric.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.metric(metricList);

            // Sent with the resolved priority, so addToProtobufSend takes the real-time path only
            // when it is 99.
            Message msg = new Message("m_metric", "3", checkedPriority, ts, subPackBuilder.build());

            addPackProtobuf(msg, true);
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendMetric.name:" + metricName + " value:"
                    + metricValue + " priority:" + checkedPriority);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public void trackMonitor(String metricName, Number metricValue, Map<String, ? extends Object> userData) {
        try {
            // Same null and blank checks as sendMetric.
            if (metricName == null || metricValue == null || metricName.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name,value为空.Ignore trackMonitor event.");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }
            if (!checkEvent("m_monitor")) {
                LogCatUtil.w("UBTMobileAgent", "lose trackMonitor data, Monitor key is:" + metricName);
                return;
            }

            // The "m_monitor" priority defaults to 99, the real-time send path; a configured value
            // other than 99 sends the monitor through the Producer even though it is flagged
            // real-time.
            int priority = DispatcherContext.getInstance().getPriorByType("m_monitor", (short) 99);

            Map<String, Object> userDataCopy = userData == null ? new HashMap<String, Object>() : new HashMap<String, Object>(
                    userData);
            long ts = System.currentTimeMillis();

            Monitor.Builder monitor = new Monitor.Builder();
            monitor.ts(ts);

            // Every monitor takes a new monitor sequence number and the current sid, whatever its
            // priority.
            monitor.sequence(WriteSequence.createMonitorSequenceNum());
            monitor.sid(WriteSequence.getSidSequenceNum());
            PageView curPageViewData = null;
            String log_from = String.valueOf(userDataCopy.get("log_from"));
            if ("hybrid".equals(log_from)) {
                curPageViewData = hybridPv;
            } else if ("crn".equals(log_from)) {
                curPageViewData = reactPv;
            } else {
                curPageViewData = nativePv;
            }
            
            if (curPageViewData != null) {
                monitor.pvid(curPageViewData.pvid);
                monitor.page(curPageViewData.page);
            } else {
                long pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                monitor.pvid(pvid == -1 ? prevPageViewID.get() : pvid);
                monitor.page(prevPageID);
            }
            monitor.metric_name(metricName);
            monitor.metric_value(metricValue.doubleValue());
            // Monitors are always flagged real-time in the payload.
            monitor.realtime(1);

            List<MapFieldEntry> tags = new ArrayList<MapFieldEntry>();
            Set<String> keys = userDataCopy.keySet();
            for (String key : keys) {
                tags.add(new MapFieldEntry(key, TypeConvertUtil.objectToString(userDataCopy.get(key))));
            }

            monitor.tags(tags);
            List<Monitor> monitorList = new ArrayList<Monitor>();
            monitorList.add(monitor.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.monitor(monitorList);

            // Monitors go out as Message type "m_monitor"; addToProtobufSend puts real-time
            // monitors on RealTimeSendQueueProtobuf, not the executor.
            Message msg = new Message("m_monitor", "1", (short) priority, ts,
                    subPackBuilder.build());

            addPackProtobuf(msg, true);
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trackMonitor. name:" + metricName + " value:"
                    + metricValue);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }
    
    /**
     * Returns null when the key is blank or checkEvent rejects the trace, so callers must check
     * for null. If an exception happens after those checks, the partly filled builder is still
     * returned.
     */
    private UserTrace.Builder genTraceBuilder(String traceKey, Object obj, short priority_input) {
        UserTrace.Builder userTrace = new UserTrace.Builder();
        try {
            if (traceKey == null || traceKey.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:key为空.Ignore trace event.");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return null;
            }

            if (!checkEvent("m_trace")) {
                LogCatUtil.w("UBTMobileAgent", "lose trace data, trace key is:" + traceKey);
                return null;
            }

            // The trace object is flattened to a string map; "log_from" is read from that map to
            // choose the page view.
            Map<String, String> objectMap = TypeConvertUtil.objectConvertToJson(obj);
            // Priority values below 1 take the "m_trace" default; a resolved 99 makes the trace
            // real-time.
            short priority = checkPriority("m_trace", priority_input);
            int realtime = (priority == 99) ? 1 : 0;

            long currentTs = System.currentTimeMillis();
            String log_from = TypeConvertUtil.getValueFromTraceObjectMap(objectMap, "log_from");
            
            PageView curPageViewData = null;
            if ("hybrid".equals(log_from)) {
                curPageViewData = hybridPv;
            } else if ("crn".equals(log_from)) {
                curPageViewData = reactPv;
            } else {
                curPageViewData = nativePv;
            }
            
            if (curPageViewData != null) {
                userTrace.pvid(curPageViewData.pvid);
                userTrace.page(curPageViewData.page);
            } else {
                // Same fallback as the other event types: the stored pvid, unless it is -1, then
                // the in-memory counter.
                long pvid = (int) DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                userTrace.pvid(pvid == -1 ? prevPageViewID.get() : pvid);
                userTrace.page(prevPageID);
            }

            userTrace.ts(currentTs);
            userTrace.trace_code(traceKey);
            userTrace.realtime(realtime);

            // Only real-time traces get sid and sequence values.
            if (realtime == 1) {
                userTrace.sid(WriteSequence.getSidSequenceNum());
                userTrace.sequence(WriteSequence.createMonitorSequenceNum());
            }

            List<MapFieldEntry> extra_data = new ArrayList<MapFieldEntry>();
            Set<Map.Entry<String, String>> entries = objectMap.entrySet();
            // Every flattened entry becomes extra data as is, with no further conversion.
            for (Map.Entry<String, String> entry : entries) {
                extra_data.add(new MapFieldEntry(entry.getKey(), entry.getValue()));
            }
            userTrace.extra_data(extra_data);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        
        return userTrace;
    }

    @Override
    public void trace(String traceKey, Object obj) {
        // Uses the configured "m_trace" priority, defaulting to 6.
        trace(traceKey, obj, DispatcherContext.getInstance().getPriorByType("m_trace", (short) 6));
    }

    @Override
    public void trace(String traceKey, Object obj, short priority_input) {
        try {
            UserTrace.Builder userTrace = genTraceBuilder(traceKey, obj, priority_input);
            // The priority is resolved again here with the same rule genTraceBuilder used, so the
            // message priority matches the realtime flag.
            traceSend(userTrace, checkPriority("m_trace", priority_input));
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }

    }
    
    private void traceSend(UserTrace.Builder userTrace, short priority) {
        try {
            // A null builder means the trace was rejected, so nothing is sent.
            if (userTrace != null) {
                List<UserTrace> list = new ArrayList<UserTrace>();
                list.add(userTrace.build());
                SubPack.Builder subPackBuilder = new SubPack.Builder();
                subPackBuilder.trace(list);

                // The message offer time is the trace's own timestamp, so a trace cached for later
                // still expires relative to when it was created.
                Message msg = new Message("m_trace", "3", priority,
                        userTrace.ts.longValue(), subPackBuilder.build());

                addPackProtobuf(msg, true);
                LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke trace.");
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }
    

    @Override
    public void trace(String traceKey, Object obj, Map<String, String> optionsData) {
        try {
            short priority = DispatcherContext.getInstance().getPriorByType("m_trace", (short) 6);
            String specifyValue = "";
            // With no options, or no non-empty "PVSpecify" value, this is an ordinary trace.
            if (optionsData == null || optionsData.isEmpty()) {
                trace(traceKey, obj, priority);
            } else {
                specifyValue = optionsData.get("PVSpecify");
                if (specifyValue == null || specifyValue.length() < 1) {
                    trace(traceKey, obj, priority);
                } else {
                    // The trace is built once. If a page view was already registered under the
                    // identifier, its page and pvid replace the current ones and the trace is sent
                    // now; otherwise it waits in pvTraceCacheList.
                    UserTrace.Builder userTrace = genTraceBuilder(traceKey, obj, priority);
                    if (userTrace == null) {
                        return;
                    }
                    PageView.Builder pageView = null;
                    // Linear scan of the LRU map; the first key equal to the identifier wins.
                    Set<Map.Entry<String, PageView.Builder>> entrys = pvIdentityPvMapping.entrySet();
                    for (Map.Entry<String, PageView.Builder> entry : entrys) {
                        if (specifyValue.equals(entry.getKey())) {
                            pageView = entry.getValue();
                            break;
                        }
                    }

                    if (pageView != null) {
                        userTrace.page(pageView.page);
                        userTrace.pvid(pageView.pvid);
                        traceSend(userTrace, priority);
                    } else {
                        PvIdentifyModel model = new PvIdentifyModel(specifyValue, userTrace, priority);
                        // At 10 pending traces the whole cache is sent first with the page values
                        // each trace was built with, so the list never holds more than 10. For
                        // example, the 11th pending trace flushes the first ten and becomes the
                        // only entry.
                        if (pvTraceCacheList.size() >= 10) {
                            sendAllTraceCache();
                        }

                        pvTraceCacheList.add(model);

                    }
                }
            }
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trace, specifyValue is:" + specifyValue);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public UBTObject traceWithCode(String traceKey) {
        UBTObject ubtObject = null;
        try {
            // The UBTObject only holds the key and the default "m_trace" priority; null is
            // returned if building it throws.
            short priority = DispatcherContext.getInstance().getPriorByType("m_trace", (short) 6);
            ubtObject = new UBTObject(traceKey, priority);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }

        return ubtObject;
    }

    private short checkPriority(String type, short priority) {
        // Priorities below 1 are replaced by the type's configured default; others pass through,
        // e.g. -1 becomes the default and 5 stays 5.
        return priority < 1 ? DispatcherContext.getInstance().getPriorByType(type) : priority;
    }

    @Override
    public void setGlobalVars(Map<String, Object> values) {
        try {
            // A null or empty map changes nothing; variables are only added or overwritten here,
            // never removed.
            if (values == null || values.isEmpty()) {
                return;
            }

            Set<Map.Entry<String, Object>> entrySet = values.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                // Entries with a null or empty key are skipped; a null value is stored and later
                // sent as "null".
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                envMap.put(entry.getKey(), entry.getValue());
            }

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    @Override
    public int createPageviewIdentify() {

        // This counter is separate from the pvid counter; the first call returns 1.
        return this.pvIdentify.incrementAndGet();
    }
    
    private PageView.Builder genPVBuilder(String pageID, Map<String, Object> userData) {
        PageView pv = null;
        PageView.Builder pageView = new PageView.Builder();
        try {
            // A blank page id, a call outside the main process or a rate-limited page view all
            // return null before the pvid counter advances.
            if (pageID == null || pageID.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "pageID为空,忽略 m_pv");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return null;
            }
            if (!isRunInMainProcess()) {
                LogCatUtil.w("UBTMobileAgent", "pageView只能主进程进行调用...");
                return null;
            }

            if (!checkEvent("m_pv")) {
                return null;
            }
            DebugUtil.showPageId(pageID);
            // Marks a native page as current, which getCurrentPage uses to report native page
            // values.
            isHybridPageView.compareAndSet(true, false);
            // The previous page's duration is closed before the new page view is built, since it
            // pops the earlier page view from the holder stack.
            sendPVDurationMetric();

            Map<String, Object> userDataCopy = userData == null ? new HashMap<String, Object>() : new HashMap<String, Object>(
                    userData);

            // Null userData gives "", while an empty map is serialized by fastjson as "{}".
            this.pvAttrMapJson = userData == null ? "" : JSON.toJSONString(userDataCopy);
            // The old value is read before incrementing, so with the counter at 7 the new page
            // view gets pvid 8 and prevpvid 7. prevpage is still the old prevPageID, because
            // pageViewSend updates it afterwards.
            int prevPvid = prevPageViewID.get();
            // pv的构建
            pageView.ts(System.currentTimeMillis());
            pageView.page(pageID);
            pageView.pvid((long) prevPageViewID.incrementAndGet()); // 新的pvid
            pageView.prevpvid((long) prevPvid); // 前一个pvid
            pageView.prevpage(prevPageID);// 前一个pageID
            pageView.realtime(0);
            pageView.duration(0L);

            List<MapFieldEntry> extra_data = new ArrayList<MapFieldEntry>();
            Set<String> entries = userDataCopy.keySet();
            for (String key : entries) {
                extra_data.add(new MapFieldEntry(key, TypeConvertUtil.objectToString(userDataCopy.get(key))));
            }

            pageView.extra_data(extra_data);
            pv = pageView.build();
            // The built PageView becomes the current one for its source, as chosen by "log_from"
            // in userData.
            String log_from = String.valueOf(userDataCopy.get("log_from"));
            if ("hybrid".equals(log_from)) {
                hybridPv = pv;
            } else if ("crn".equals(log_from)) {
                reactPv = pv;
            } else {
                nativePv = pv;
            }
            LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke genPVBuilder. pageID is:" + pageID);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        
        // The builder is returned even if an exception occurred after the checks passed.
        return pageView;
    }

    @Override
    public int startPageView(String pageID) {
        // A null userData means no extra data and an empty info string.
        return startPageView(pageID, null);
    }
    

    /**
     * Returns the counter after the call: the new pvid when the page view was accepted, the
     * unchanged previous value when it was not.
     */
    @Override
    public int startPageView(String pageID, Map<String, Object> userData) {
        try {
            PageView.Builder pageView = genPVBuilder(pageID, userData) ;
            if (pageView != null) {
                pageViewSend(pageView, pageID, pageView.ts); 
                LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke pageView.");
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }

        return prevPageViewID.get();
    }

    @Override
    public int startPageView(String pageID, Map<String, Object> userData, Map<String, String> optionsData) {
        String specifyValue = "";
        try {
            // No options, or an empty "PVSpecify", falls back to the plain two-argument page view.
            if (optionsData == null || optionsData.isEmpty()) {
                startPageView(pageID, userData);
            } else {
                specifyValue = optionsData.get("PVSpecify");
                if (specifyValue == null || specifyValue.length() < 1) {
                    startPageView(pageID, userData);
                } else {
                    // The builder is registered under the identifier before it is sent, so later
                    // PVSpecify traces find it; cached traces waiting for this identifier are then
                    // released.
                    PageView.Builder pageView = genPVBuilder(pageID, userData) ;
                    if (pageView != null) {
                        pvIdentityPvMapping.put(specifyValue, pageView);
                        pageViewSend(pageView, pageID, pageView.ts);
                        processTraceCacheList(specifyValue, pageView);

                        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke pageView, specifyValue is:" + specifyValue);
                    } else {
                        LogCatUtil.d("UBTMobileAgent", "genPVBuilder is null, so discard this pv, specifyValue is:" + specifyValue);
                    }
                    
                }
                
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        
        return prevPageViewID.get();
    }

    /**
     * Traces cached under this identifier get the page view's page and pvid and are sent. Other
     * traces older than 5000 ms are sent with their original page values, e.g. a trace at ts 1000
     * checked at 6500 is 5500 ms old. Newer ones stay cached.
     */
    private void processTraceCacheList(String specifyValue, PageView.Builder pageView) {
        try {
            long currentTs = System.currentTimeMillis();
            Iterator<PvIdentifyModel> it = pvTraceCacheList.iterator();
            while (it.hasNext()) {
                PvIdentifyModel model = it.next();
                UserTrace.Builder traceBuilder = model.getTraceBuilder();
                if (specifyValue.equals(model.getIdentify())) {
                    traceBuilder.page(pageView.page);
                    traceBuilder.pvid(pageView.pvid);
                    traceSend(traceBuilder, model.getTracePriority());
                    // Removing through the iterator keeps the loop valid while entries are
                    // dropped.
                    it.remove();

                } else if (currentTs - traceBuilder.ts > 5000L) {
                    traceSend(traceBuilder, model.getTracePriority());
                    it.remove();
                }
            }
            
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
    }
    
    /**
     * Sends and removes every cached trace with the page values it was built with; used when the
     * cache is full and at termination.
     */
    private void sendAllTraceCache() {
        Iterator<PvIdentifyModel> it = pvTraceCacheList.iterator();
        while (it.hasNext()) {
            PvIdentifyModel model = it.next();
            UserTrace.Builder traceBuilder = model.getTraceBuilder();
            traceSend(traceBuilder, model.getTracePriority());
            it.remove();
        }
    }

    /**
     * appendCurrentPVAttributes 该方法不往服务端发送数据,收集 attributes然后传给sendPVDurationMetric ,随着metric一起发送给服务端
     * 
     * @param userData
     */
    @Override
    @Deprecated
    public void appendCurrentPVAttributes(Map<String, Object> userData) {
        try {
            // Attributes are merged into preAttrMap; the next sendPVDurationMetric adds them as
            // tags and then clears the map.
            if (userData == null || userData.isEmpty()) {
                return;
            }
            preAttrMap.putAll(userData);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * A null builder, which genPVBuilder returns for a rejected page view, sends nothing.
     */
    private void pageViewSend(PageView.Builder pageViewDataInput, String pageID, long ts) {
        if (pageViewDataInput != null) {
            try {
                List<PageView> list = new ArrayList<PageView>();
                list.add(pageViewDataInput.build());
                SubPack.Builder subPackBuilder = new SubPack.Builder();
                subPackBuilder.pv(list);
                // Common data is filled here so the SubPack pushed for duration tracking is
                // complete; addPackProtobuf fills it again when sending.
                SubPack subPack = fillCommonDataToProtobuf(subPackBuilder.build(), true, vid);
                this.prevPageID = pageID;
                // The whole SubPack is kept so sendPVDurationMetric can later read the page code
                // and start time from it.
                pvUBTDataHolder.push(subPack);

                // The "m_pv" priority defaults to 10, the non-real-time path unless the config
                // sets 99.
                int priority = DispatcherContext.getInstance().getPriorByType("m_pv", (short) 10);
                Message msg = new Message("m_pv", "2", (short) priority, ts, subPack);
                addPackProtobuf(msg, true);
                // The new pvid is stored so event fallbacks and getPrevPageViewID in other
                // processes can read it.
                DispatcherContext.getInstance().updateConfig("UBT_PVID", String.valueOf(prevPageViewID.get()));

            } catch (Throwable e) {
                LogCatUtil.e("UBTMobileAgent", e.getMessage());
            }
        }
    }

    /**
     * 初始化累计值度量上报
     *
     * @param metricName 度量名称
     * @param initvalue 初始值
     */
    @Override
    public void initDeltaMetric(String metricName, double initvalue) {
        try {
            // Math.abs(x) > Double.MAX_VALUE holds only for infinities; NaN compares false and
            // passes this check.
            if (TextUtils.isEmpty(metricName) || Math.abs(initvalue) > Double.MAX_VALUE) {
                LogCatUtil.e("UBTMobileAgent", "metricName为空或者initValue值溢出,忽略 initDeltaMetric");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }

            // Sets the stored baseline for the name; the returned value is not used here.
            DeltaMetricModel.initOrUpdateDeltaMetric(metricName, initvalue);

            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke initDeltaMetric.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * 累计值度量上报
     *
     * @param metricName 度量名称
     * @param curValue 当前值
     * @param userData 用户自定义参数
     */
    @Override
    public void sendDeltaMetric(String metricName, double curValue, Map<String, String> userData) {
        try {
            if (TextUtils.isEmpty(metricName) || Math.abs(curValue) > Double.MAX_VALUE) {
                LogCatUtil.e("UBTMobileAgent", "metricName为空或者curValue值溢出,忽略 sendDeltaMetric");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }

            // The argument checks run before the rate limit; a rejected call leaves the stored
            // value untouched.
            if (!checkEvent("m_metric")) {
                return;
            }

            // The value returned for the new current value is what gets reported, after its own
            // infinity check.
            double deltaValue = DeltaMetricModel.initOrUpdateDeltaMetric(metricName, curValue);

            if (Math.abs(deltaValue) > Double.MAX_VALUE) {
                LogCatUtil.e("UBTMobileAgent", "sendDeltaMetric deltaValue值溢出,忽略 sendDeltaMetric");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
            } else {
                // Goes through addMetricEvent, so a userData map carrying sid, pvid, page and vid
                // attributes the metric to those values, not to the current page view.
                addMetricEvent(metricName, deltaValue, userData);

                LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendDeltaMetric.");
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /**
     * App终止时将LocalQueue中的消息存入DB
     */
    @Override
    public void appTerminated() {
        try {
            // app终止时,把缓存的trace发送
            sendAllTraceCache();
            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke appTerminated.");
            ErrorCollection.getInstance().sendErrorMetric();
            // The list is sized from the queue's maximum message count; dump moves the queued
            // messages into it, and FillSequenceSid assigns sequence and sid before they are
            // saved.
            ArrayList<Message> localQueue = new ArrayList<Message>(LocalQueue.getInstance().getQueueMaxMsgs());
            LocalQueue.getInstance().dump(localQueue);

            List<Message> sequenceMessages = FillSequenceSid.fillSeqAndSid(localQueue);

            QueueStorageService.getInstance().save(sequenceMessages);

            // Only the main process writes session info, closes the last page's duration, sends
            // the traffic metric, and then stops the dispatcher and closes the DB and sequence
            // file, in that order.
            if (isRunInMainProcess()) {
                updateSessionInfo();
                sendPVDurationMetric();

                // 发送当前流量metric
                TrafficStatsMetric.sendMetric(appID, sid.get(), clientCode,
                        prevPageViewID.get(), prevPageID, vid, meta);

                // dispatcher作为应用级别,杀死进进程前关闭.
                Dispatcher.getInstance().stop();
                //close DB
                QueueStorageService.getInstance().closeDB();
                // 关闭序号文件
                WriteSequence.sequenceFileClose();
            }

            // Sockets are destroyed and the network receiver unregistered in every process, main
            // or not.
            TcpConnector.getInstance().destoryAllSocket();

            DispatcherContext.getInstance().getContext().unregisterReceiver(networkChangeReceiver);
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    public boolean isRunInMainProcess() {
        return runInMainProcess;
    }

    /**
     * SDK关闭 更新session相关值到文件
     */
    private void updateSessionInfo() {
        // Only the last action time is written; sid and pvid are stored elsewhere.
        Map<String, String> config = new HashMap<String, String>(8);
        config.put("UBT_LAST_ACTIONTIME", String.valueOf(lastActionTime));
        DispatcherContext.getInstance().updateConfig(config);
    }

    /**
     * 发送PageView 时长对应的metric
     */
    private void sendPVDurationMetric() {
        try {
            // Pops the latest page view, so each pushed page view yields at most one duration
            // metric.
            if (!pvUBTDataHolder.isEmpty()) {
                // 暂停时间
                long pauseTs = System.currentTimeMillis();
                SubPack subPack = pvUBTDataHolder.pop();
                if (subPack.pv.size() >= 1) {
                    Map<String, String> attrMap = new HashMap<String, String>();
                    PageView pageView = new SubPack.Builder(subPack).pv.get(0);
                    attrMap.put("pagecode", pageView.page);
                    // Duration is the time between the page view's timestamp and now, e.g. a page
                    // view at 10000 closed at 13500 gives 3500 ms.
                    long duration = pauseTs - pageView.ts;

                    // Attributes collected by appendCurrentPVAttributes are added as tags and then
                    // cleared, so they apply only to this page's duration.
                    if (preAttrMap.size() > 0) {
                        attrMap.putAll(TypeConvertUtil.hashMapConvert(preAttrMap));
                        preAttrMap.clear();
                    }

                    // This goes through the public sendMetric, so checkEvent applies; the stack
                    // entry is already popped even if the metric is then dropped.
                    this.sendMetric("fx.ubt.mobile.pv.duration", duration, attrMap);
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }

    }

    /**
     * Sends through addMetricEvent, which never calls checkEvent, so data-loss reports are not
     * counted or limited; only a blank name is refused.
     */
    private void sendMonitorMetric(String metricName, double metricValue, Map<String, String> tags) {
        try {
            if (metricName == null || metricName.trim().length() < 1) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:name为空.Ignore sendMonitorMetric event.");
                return;
            }
            addMetricEvent(metricName, metricValue, tags);
            LogCatUtil.i("UBTMobileAgent", Process.myPid() + " invoke sendMonitorMetric.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    private void addMetricEvent(String metricName, double metricValue, Map<String, String> tags) {

        // Metrics built here use the "m_metric" priority (default 3) but are always flagged
        // non-real-time.
        int priority = DispatcherContext.getInstance().getPriorByType("m_metric", (short) 3);
        long ts = System.currentTimeMillis();

        // With no tags, or without all of sid, pvid, page and vid, the metric is attributed to the
        // current page view chosen by "log_from", or to the stored pvid and prevPageID.
        if (isNativeDeltaMetric(tags)) {

            PageView curPageViewData = null;
            if (tags == null || tags.isEmpty()) {
                curPageViewData = nativePv;
            } else {
                String log_from = String.valueOf(tags.get("log_from"));
                if ("hybrid".equals(log_from)) {
                    curPageViewData = hybridPv;
                } else if ("crn".equals(log_from)) {
                    curPageViewData = reactPv;
                } else {
                    curPageViewData = nativePv;
                }
            }
            UserMetric userMetric = null;
            if (curPageViewData != null) {
                userMetric = genMetricBodyData(curPageViewData.pvid, curPageViewData.page, metricName, metricValue, tags);
            } else {
                long pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                userMetric = genMetricBodyData(pvid == -1 ? prevPageViewID.get() : pvid, prevPageID, metricName, metricValue, tags);
            }
            // The builder copy adds no fields on this path; the tagged path below uses the same
            // step to set sid.
            UserMetric userMetric2 = new UserMetric.Builder(userMetric).build();
            List<UserMetric> metricList = new ArrayList<UserMetric>();
            metricList.add(userMetric2);

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.metric(metricList);

            Message msg = new Message("m_metric", "3", (short) priority, ts, subPackBuilder.build());

            addPackProtobuf(msg, true);
        } else {
            // All four tags are present here. pvid and sid are parsed as integers, and a
            // non-numeric value throws to the caller. For example, {sid:"3", pvid:"12", page:"p1",
            // vid:"v9"} gives pvid 12 and sid 3 under vid "v9".
            int pvid = TextUtils.isEmpty(tags.get("pvid")) ? -1 : Integer.parseInt(tags.get("pvid"));
            String page = TextUtils.isEmpty(tags.get("page")) ? "-1" : tags.get("page");
            String vid = TextUtils.isEmpty(tags.get("vid")) ? "-1" : tags.get("vid");
            long sid = TextUtils.isEmpty(tags.get("sid")) ? -1 : Integer.parseInt(tags.get("sid"));

            UserMetric userMetric = genMetricBodyData(pvid, page, metricName, metricValue, tags);
            UserMetric userMetric2 = new UserMetric.Builder(userMetric).sid(sid).build();
            List<UserMetric> metricList = new ArrayList<UserMetric>();
            metricList.add(userMetric2);

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.metric(metricList);

            Message msg = new Message("m_metric", "3", (short) priority, ts, subPackBuilder.build());
            // The tag vid replaces the agent's vid in Common, and custvars are left out.
            addPackProtobuf(msg, false, vid);
        }

    }

    private UserMetric genMetricBodyData(long pvid, String page, String metricName, double metricValue,
            Map<String, String> tags) {
        // A null tag map gives an empty tag list; all tags, including the attribution keys, are
        // copied.
        Map<String, String> userDataCopy = tags == null ? new HashMap<String, String>() : new HashMap<String, String>(tags);
        UserMetric.Builder userMetric = new UserMetric.Builder();
        // The metric body has its own timestamp, separate from the message's offer time.
        userMetric.ts(System.currentTimeMillis());

        userMetric.pvid(pvid);
        userMetric.page(page);
        userMetric.metric_name(metricName);
        userMetric.metric_value(metricValue);
        userMetric.realtime(0);

        List<MapFieldEntry> tagEntries = new ArrayList<MapFieldEntry>();
        Set<String> keys = userDataCopy.keySet();
        for (String key : keys) {
            tagEntries.add(new MapFieldEntry(key, userDataCopy.get(key)));
        }
        userMetric.tags(tagEntries);
        return userMetric.build();
    }

    /**
     * 判断是否为native度量
     * 
     * @param tags 用户自定义
     */
    private boolean isNativeDeltaMetric(Map<String, String> tags) {
        // Returns false only when sid, pvid, page and vid are all present and non-empty; any
        // missing one makes the metric native.
        boolean result = true;
        if (tags == null || tags.isEmpty()) {
            result = true;
        } else {
            if (TextUtils.isEmpty(tags.get("sid")) || TextUtils.isEmpty(tags.get("pvid"))
                    || TextUtils.isEmpty(tags.get("page")) || TextUtils.isEmpty(tags.get("vid"))) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Lifecycle callbacks do nothing; page timing is driven by startPageView and appTerminated.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {
    }

    /************************************************* Start Of SDK Debug *************************************************/
    /**
     * 获取debug需要的公共参数
     * 
     * @return HashMap<String, Object>
     */
    public HashMap<String, Object> getCommonDataForDebug() {
        HashMap<String, Object> debugData = new HashMap<String, Object>();
        Object obj = envMap.get("UID");
        // A missing UID is sent as an empty string.
        String uid = (obj == null || obj == "") ? "" : obj.toString();
        debugData.put("vid", vid);
        debugData.put("cid", clientCode);
        debugData.put("uid", uid);
        // The live meta map itself is placed in the result, not a snapshot.
        debugData.put("meta", meta);
        // currentEnv is set by the first init, so this method needs init to have run.
        debugData.put("env", currentEnv.toString());
        debugData.put("debug", "1");
        debugData.put("appid", appID);
        debugData.put("desity", PxDipUtil.getDesity(DispatcherContext.getInstance().getContext()));

        return debugData;
    }

    /************************************************* End Of SDK Debug *************************************************/
    /************************************************* Start Of Hybrid Interface *************************************************/
    /**
     * 获取当前页面所需的参数
     * 
     * @return Map<String,String>
     */
    @Override
    public Map<String, String> getCurrentPage() {
        Map<String, String> jsonMap = new HashMap<String, String>();

        try {
            jsonMap.put("clientcode", clientCode);
            jsonMap.put("vid", vid);
            // sid is the current sequence value and pvid the current counter, whichever page type
            // is active.
            jsonMap.put("sid", String.valueOf(WriteSequence.getSidSequenceNum()));
            jsonMap.put("pvid", String.valueOf(prevPageViewID.get()));

            String page = "";
            String prevPage = "";
            // The hybrid flag picks between native and non-native pages; within non-native, the
            // React flag picks reactPv over hybridPv. A null page view leaves page and prevpage
            // empty.
            if (isHybridPageView.get()) {
                if (isReactPageView.get()) {
                    if (reactPv != null) {
                        page = reactPv.page;
                        prevPage = reactPv.prevpage;
                    }
                } else {
                    if (hybridPv != null) {
                        page = hybridPv.page;
                        prevPage = hybridPv.prevpage;
                    }
                }
            } else {
                if (nativePv != null) {
                    page = nativePv.page;
                    prevPage = nativePv.prevpage;
                }
            }
            jsonMap.put("page", page);
            // AtomicBoolean's string form is "true" or "false".
            jsonMap.put("hybrid", String.valueOf(isHybridPageView));
            jsonMap.put("prevpage", prevPage);
            jsonMap.put("info", this.pvAttrMapJson);

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }
        return jsonMap;
    }

    /**
     * 开始Hybrid页面统计,返回Json字符串
     * 
     * @param pageId
     * @return String
     */
    @Override
    public String startHybridPage(String pageId) {
        Map<String, String> eventMap = new HashMap<String, String>();

        // Marks a plain hybrid page as current; this path neither calls checkEvent nor sends a
        // message, it only updates state and returns JSON.
        isHybridPageView.compareAndSet(false, true);
        isReactPageView.compareAndSet(true, false);

        eventMap.put("ver", "1.0");
        eventMap.put("vid", vid);
        // Each hybrid page start takes a new sid number for the page view.
        eventMap.put("sid", String.valueOf(WriteSequence.createSidNumForPV()));
        eventMap.put("ppi", prevPageID);
        // ppv is read before the counter is incremented, so a counter at 5 gives ppv 5 and pvid 6.
        int ppv = getPrevPageViewID();
        eventMap.put("ppv", String.valueOf(ppv));
        eventMap.put("pvid", String.valueOf(prevPageViewID.incrementAndGet()));
        eventMap.put("seq", String.valueOf(WriteSequence.createMsgSequenceNum()));

        PageView.Builder builder = new PageView.Builder();
        builder.page(pageId);
        builder.pvid((long) prevPageViewID.get());
        // prevpvid takes the same value as the "ppv" field (5 in the example above).
        builder.prevpvid((long) ppv);
        builder.prevpage(prevPageID);
        // The hybrid PageView has no timestamp and is not pushed to the duration stack.
        hybridPv = builder.build();

        // Updated after it was used as ppi and prevpage, so the next page sees this one as its
        // predecessor.
        prevPageID = pageId;

        // 更新配置文件
        DispatcherContext.getInstance().updateConfig("UBT_PVID", String.valueOf(prevPageViewID.get()));

        LogCatUtil.i("UBTMobileAgent",
                "Start Hybrid Page Json:" + JSON.toJSONString(eventMap) + "\n");
        return JSON.toJSONString(eventMap);
    }

    @Override
    public void wrapReactJSException(Map rnData) {
        String errorName = "";
        try {
            // A null or empty error map is ignored without sending anything.
            if (rnData == null || rnData.isEmpty()) {
                LogCatUtil.w("UBTMobileAgent", "wrapReactJSException rnData is null, will ignore.");
                return;
            }

            Map<String, Object> rnDataCopy = new HashMap<String, Object>(rnData);
            errorName = TypeConvertUtil.objectToString(rnDataCopy.get("message"));
            StringBuilder backtrace = new StringBuilder();
            // The first stack frame supplies the error line, column and file; every frame adds a
            // "method @file :line :column" line. fastjson's getIntValue gives 0 for a missing
            // number, e.g. {methodName:"f", file:"a.js", lineNumber:3} becomes "f @a.js :3 :0".
            JSONArray stack = JSONObject.parseArray(TypeConvertUtil.objectToString(rnDataCopy.get("stack")));
            String lineNumber = "";
            String column = "";
            String file = "";
            JSONObject object = null;
            if (stack != null) {
                if (stack.size() >= 1) {
                    object = (JSONObject) stack.get(0);
                    lineNumber = StringUtil.formatNullString(object.getString("lineNumber"));
                    column = StringUtil.formatNullString(object.getString("column"));
                    file = StringUtil.formatNullString(object.getString("file"));
                }

                for (int i = 0; i < stack.size(); i++) {
                    object = (JSONObject) stack.get(i);
                    backtrace.append(String.format("%s @%s :%d :%d", object.getString("methodName"), object.getString("file"),
                            object.getIntValue("lineNumber"), object.getIntValue("column")));
                    backtrace.append("\r\n");
                }
            }

            final Map<String, String> c_EntityMap = new HashMap<String, String>(5);
            c_EntityMap.put("category", "crn");
            c_EntityMap.put("dataType", "error");
            // Priority "0" is parsed by track_ubt_js_sdk and, being below 1, resolves to the
            // configured "m_hybrid" default.
            c_EntityMap.put("priority", "0");

            // track_ubt_js_sdk reads element 0 as the page code and element 3 as the pvid, and
            // overwrites elements 1 and 2 with vid and sid.
            List<Object> cList = new ArrayList<Object>(12);
            cList.add(reactPv == null ? prevPageID : reactPv.page);
            cList.add(vid);
            cList.add("");
            cList.add(getPrevPageViewID());
            cList.add("");
            cList.add("");
            cList.add("");
            cList.add("2.8.6");
            cList.add("");
            cList.add("CRN");

            c_EntityMap.put("c", JSON.toJSONString(cList));

            List<Object> dList = new ArrayList<Object>(18);
            dList.add("9"); // 错误来源JS SDK
            dList.add(errorName); // 错误信息
            dList.add(lineNumber); // 错误行
            dList.add(file); // 错误文件
            dList.add("Crn-error"); // 错误类型
            dList.add(""); // 错误详细信息
            dList.add(System.currentTimeMillis());
            dList.add("1");
            dList.add("0");
            dList.add(TypeConvertUtil.objectToString(rnDataCopy.get("type")));
            dList.add(column);
            dList.add(backtrace.toString());

            // Keys other than message, stack and type are kept and appended as the last element of
            // the data list.
            Map<String, Object> data = new HashMap<String, Object>(rnData);
            data.remove("message");
            data.remove("stack");
            data.remove("type");
            dList.add(data);

            c_EntityMap.put("d", JSON.toJSONString(dList));

            // Goes through trackJSLog with "ubt_js_sdk", so the error is sent as an "m_hybrid"
            // message with category "crn" and dataType "error".
            trackJSLog("ubt_js_sdk", c_EntityMap);

        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke wrapReactJSException, errorName is:" + errorName);
    }

    private boolean track_ubt_js_sdk(String name, Map c_Json) {
        boolean result = false;
        try {
            // Any JS log marks the current page as non-native for getCurrentPage.
            isHybridPageView.compareAndSet(false, true);
            Map<String, Object> bodyJson = null;
            if (c_Json == null) {
                bodyJson = new HashMap<String, Object>();
            } else {
                bodyJson = new HashMap<String, Object>(c_Json);
            }
            // The stored pvid is read first; it falls back to the in-memory counter when it is -1.
            int pvid = (int) DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);

            String priortyString = TypeConvertUtil.objectToString(bodyJson.get("priority"));

            // Priority defaults to 4 when the "priority" entry is empty; otherwise it is rounded
            // and resolved, e.g. "3.6" gives 4 and "0" gives the "m_hybrid" default.
            int priority = 4;
            if (!"".equals(priortyString)) {
                priority = checkPriority("m_hybrid", (short) Math.round(Float.parseFloat(priortyString)));
            }
            long ts = System.currentTimeMillis();

            // 每条ubtData根内部的dataType字段定义当前数据对应的类型
            String dataType = TypeConvertUtil.objectToString(bodyJson.get("dataType"));

            boolean isCrnCategory = "crn".equals(TypeConvertUtil.objectToString(bodyJson.get("category")));

            int realTime = 0;

            if (priority == 99) {
                realTime = 1;
            }

            if (pvid == -1) {
                pvid = prevPageViewID.get(); // 若pvid未读取到，使用当前pvid
            }

            String vid = this.vid;

            long vsid = WriteSequence.getSidSequenceNum();

            com.ctrip.ubt.protobuf.Hybrid.Builder hybridBuilder = new com.ctrip.ubt.protobuf.Hybrid.Builder();
            hybridBuilder.ts(ts);
            hybridBuilder.type(dataType);
            hybridBuilder.realtime(realTime);

            // "c" must parse to a JSON array with at least four elements. Otherwise an exception
            // is caught below and the method returns false.
            JSONArray cEntityArray = JSONObject.parseArray(TypeConvertUtil.objectToString(bodyJson.get("c")));
            String pageCode = cEntityArray.getString(0);
            String dataString = TypeConvertUtil.objectToString(bodyJson.get("d"));
            String transferPvid = cEntityArray.getString(3);
            // A "uinfo" message starts a new hybrid or CRN page view. It takes a new sid, writes
            // the previous page id and pvid into data elements 1 and 2, and increments the
            // counter. It also maps the page's own pvid to the new one, e.g. counter 5 with c[3]
            // "2" gives pvid 6 and stores "2" to "6".
            if ("uinfo".equals(dataType)) {
                // 新页面
                vsid = WriteSequence.createSidNumForPV();

                JSONArray dataEntity = JSONObject.parseArray(dataString);

                int ppvid = getPrevPageViewID();
                dataEntity.set(1, prevPageID);
                dataEntity.set(2, String.valueOf(ppvid));

                dataString = dataEntity.toJSONString();

                pvid = prevPageViewID.incrementAndGet();
                hybridPvMapping.put(transferPvid, String.valueOf(pvid));
                cEntityArray.set(3, String.valueOf(pvid));// 给c对象的第四项赋予新的pvid值。

                PageView.Builder pageViewDataBuilder = new PageView.Builder();
                pageViewDataBuilder.page(pageCode);
                pageViewDataBuilder.pvid((long) pvid);
                pageViewDataBuilder.prevpvid((long) ppvid);
                pageViewDataBuilder.prevpage(prevPageID);

                // The "crn" category marks a React page and replaces reactPv; any other category
                // replaces hybridPv.
                if (isCrnCategory) {
                    isReactPageView.compareAndSet(false, true);
                    this.reactPv = pageViewDataBuilder.build();
                } else {
                    isReactPageView.compareAndSet(true, false);
                    this.hybridPv = pageViewDataBuilder.build();
                }

                // The page attributes are taken from data element 36 only when the data array has
                // at least 37 elements.
                if (dataEntity == null || dataEntity.size() < 37) {
                    this.pvAttrMapJson = "";
                } else {
                    this.pvAttrMapJson = dataEntity.getString(36);
                }

                DebugUtil.showPageId(pageCode);
            } else {

                // Other data types use the pvid of the current page view for their category, or
                // the stored or counter pvid when there is none.
                String given_pvid = String.valueOf(pvid);
                if (isCrnCategory) {
                    if (reactPv != null) {
                        given_pvid = String.valueOf(reactPv.pvid);
                    }
                } else {
                    if (hybridPv != null) {
                        given_pvid = String.valueOf(hybridPv.pvid);
                    }
                }
                // trace类型
                if ("t".equals(dataType)) {
                    Map<String, Object> traceEntity = JSON.parseObject(dataString);
                    traceEntity.put("pv", String.format("%s.%s.%s", vid, String.valueOf(vsid), given_pvid));
                    traceEntity.put("pi", pageCode);
                    List<Map<String, Object>> traceList = new ArrayList<Map<String, Object>>();
                    traceList.add(traceEntity);
                    dataString = JSONObject.toJSONString(traceList);
                } else if ("restiming".equals(dataType)) {
                    JSONObject object = JSON.parseObject(dataString);
                    List<JSONObject> list = new ArrayList<JSONObject>();
                    list.add(object);
                    dataString = JSONObject.toJSONString(list);
                }

                // A pvid seen in an earlier "uinfo" message is replaced by the native pvid it was
                // mapped to; unknown ones get given_pvid.
                String nativePvid = getMappingNativePvid(transferPvid);
                if (!"".equals(nativePvid)) {
                    cEntityArray.set(3, nativePvid);
                } else {
                    cEntityArray.set(3, given_pvid);
                }
            }

            // Elements 1 and 2 of "c" always carry the agent's vid and the sid in use.
            cEntityArray.set(1, vid);
            cEntityArray.set(2, String.valueOf(vsid));

            hybridBuilder.common(cEntityArray.toJSONString());

            // The message pvid is the current page view of the category when there is one,
            // otherwise the pvid resolved above.
            long hybridPvid = pvid;
            if (isCrnCategory) {
                if (reactPv != null) {
                    hybridPvid = reactPv.pvid;
                }
            } else {
                if (hybridPv != null) {
                    hybridPvid = hybridPv.pvid;
                }
            }

            // Only real-time hybrid messages get a hybrid sequence number and sid.
            if (realTime == 1) {
                hybridBuilder.sequence(WriteSequence.createHybridSequenceNum());
                hybridBuilder.sid(vsid);
            }

            hybridBuilder.pvid(hybridPvid);
            hybridBuilder.page(pageCode);
            hybridBuilder.data(dataString);

            List<com.ctrip.ubt.protobuf.Hybrid> hybridList = new ArrayList<com.ctrip.ubt.protobuf.Hybrid>();
            hybridList.add(hybridBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.hybrid(hybridList);

            Message msg = new Message("m_hybrid", "1", (short) priority, ts, subPackBuilder.build());
            addPackProtobuf(msg, true);

            // Every JS log, not only "uinfo", makes its page code the previous page id.
            prevPageID = pageCode;
            DispatcherContext.getInstance().updateConfig("UBT_PVID", String.valueOf(prevPageViewID.get()));
            result = true;
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
        return result;
    }

    @Override
    public Map<String, String> trackJSLog(String eventCode, Map c_Json) {
        // "ubt_js_sdk" returns the send status, "domain_lookup" returns the CDN lookup map or a
        // fail status, and any other code returns "fail".
        Map<String, String> result = new HashMap<String, String>(8);
        if ("ubt_js_sdk".equals(eventCode)) {
            boolean writeResult = track_ubt_js_sdk(eventCode, c_Json);
            result.put("status", String.valueOf(writeResult));
        } else if ("domain_lookup".equals(eventCode)) {
            // The map is copied as a String map; only the "host" entry is read.
            Map<String, String> staticData = (c_Json == null) ? new HashMap<String, String>() : new HashMap<String, String>(
                    c_Json);
            Map<String, String> lookupResult = CDNCheck.getInstance().domainLookup(staticData.get("host"));
            if (lookupResult != null && lookupResult.size() >= 1) {
                result.putAll(lookupResult);
            } else {
                result.put("status", "fail");
            }

        } else {
            result.put("status", "fail");
        }
        LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke trackJSLog. code is:" + eventCode);
        return result;
    }

    private String getMappingNativePvid(String transferPvid) {
        String result = "";
        // A null or empty pvid maps to an empty string, which callers treat as no mapping.
        if (transferPvid == null || transferPvid.length() < 1) {
            return result;
        }

        try {
            // Linear scan of the small LRU map; the first matching key is used.
            Set<Map.Entry<String, String>> entrys = hybridPvMapping.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                if (transferPvid.equals(entry.getKey())) {
                    result = entry.getValue();
                    break;
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage());
        }

        return result;
    }

    /************************************************* End Of Hybrid Interface *************************************************/

    /************************************************* Start Of Malfunction *************************************************/
    public void sendMalfunction(int type, String category, String message, String backtrace, String target, int repeated,
            Map<String, Object> userData) {

        try {
            // A zero type or blank category is rejected with an argument data-loss metric.
            if (type == 0 || (category == null || category.trim().length() < 1)) {
                LogCatUtil.e("UBTMobileAgent", "无效参数:type=0 或者 category为空.Ignore Malfunction.");
                sendMonitorMetric("fx.ubt.mobile.dataloss", MsgLoseMetric.ERRORArg_Num.incrementAndGet(),
                        MsgLoseMetric.ErrorArgMetricTag);
                return;
            }
            if (!checkEvent("m_malfunction")) {
                LogCatUtil.w("UBTMobileAgent", "lose sendMalfunction data, Malfunction type is:" + type);
                return;
            }

            // The "m_malfunction" priority defaults to 4, and the payload is always flagged
            // non-real-time.
            int priority = DispatcherContext.getInstance().getPriorByType("m_malfunction", (short) 4);
            long ts = System.currentTimeMillis();
            Map<String, Object> userDataCopy = userData == null ? new HashMap<String, Object>() : new HashMap<String, Object>(
                    userData);

            Malfunction.Builder malfunctionBuilder = new Malfunction.Builder();
            malfunctionBuilder.ts(ts);

            // Malfunctions always use the native page view and ignore any "log_from" in userData.
            if (nativePv != null) {
                malfunctionBuilder.pvid(nativePv.pvid);
                malfunctionBuilder.page(nativePv.page);
            } else {
                long pvid = DispatcherContext.getInstance().getConfigInt("UBT_PVID", -1);
                malfunctionBuilder.pvid(pvid == -1 ? prevPageViewID.get() : pvid);
                malfunctionBuilder.page(prevPageID);
            }

            malfunctionBuilder.type(type);
            malfunctionBuilder.category(category);
            malfunctionBuilder.message(message);
            malfunctionBuilder.backtrace(backtrace);
            malfunctionBuilder.target(target);
            malfunctionBuilder.repeated(repeated);
            malfunctionBuilder.realtime(0);

            List<MapFieldEntry> extra_data = new ArrayList<MapFieldEntry>();
            Set<String> keys = userDataCopy.keySet();
            for (String realKey : keys) {
                extra_data.add(new MapFieldEntry(realKey, TypeConvertUtil.objectToString(userDataCopy.get(realKey))));
            }
            malfunctionBuilder.extra_data(extra_data);

            List<Malfunction> malfunctionList = new ArrayList<Malfunction>();
            malfunctionList.add(malfunctionBuilder.build());

            SubPack.Builder subPackBuilder = new SubPack.Builder();
            subPackBuilder.malfunction(malfunctionList);

            // Sent as Message type "m_malfunction" with custvars attached by addPackProtobuf.
            Message msg = new Message("m_malfunction", "1", (short) priority, ts,
                    subPackBuilder.build());

            addPackProtobuf(msg, true);

            LogCatUtil.d("UBTMobileAgent", Process.myPid() + " invoke sendMalfunction.");
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent", e.getMessage(), e);
        }
    }

    /************************************************* End Of Malfunction *************************************************/

    public Environment getCurrentEnv() {
        // Null until the first init call sets it.
        return currentEnv;
    }

    /**
     * 解析扫码得到的URL.
     *
     * @param scanURL
     * @return boolean
     */
    public boolean processURL(String scanURL) {
        // The scan result is handled entirely by UBTQRDebug; this only forwards the URL and
        // returns its result.
        return UBTQRDebug.getInstance().processURL(scanURL);
    }

}
