/*
 * Keeps an in-memory map of cookie keys to values, filled at construction from a JSON array string
 * loaded through the comm config source and written back in the same shape after each change. One
 * lazily created instance owns the map, and the set, remove and header-update methods change it
 * and then call save, which serializes the whole map. getCookieToExtentions turns the map into
 * request header extensions. It leaves out the page-tracking keys in ubtPageKeys and appends page
 * fields read by reflection plus an optional subEnv entry. The class also holds a TCP head v6
 * switch that is seeded from config.
 */
package ctrip.business.comm;

import android.util.Log;

import ctrip.business.model.header.Extention;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理链接保存的Cookie信息
 */
public class CookieManager {
    /**
     * A concurrent map lets save and header building iterate while other threads write, without a
     * ConcurrentModificationException; it rejects null keys and values.
     */
    private ConcurrentHashMap<String, String> cookieContainers = new ConcurrentHashMap<>();
    /**
     * Volatile so a change made on one thread is seen by threads calling getTcpHeadEnable; the
     * constructor overwrites this default from config.
     */
    private volatile boolean isEnable = true;

    /**
     * The switch is read first and the stored cookies loaded second, so the instance is fully
     * populated before getInstance hands it out.
     */
    private CookieManager() {
        initTcpHeadEnable();
        load();
    }

    /**
     * Volatile is required by the double-checked locking in getInstance so no thread sees a partly
     * constructed instance.
     */
    private volatile static CookieManager cookieManager;

    /**
     * The first unsynchronized check skips the class lock once the instance exists; the second
     * check inside the lock stops two racing threads from both constructing and loading.
     */
    public static CookieManager getInstance() {
        if (cookieManager == null) {
            synchronized (CookieManager.class) {
                if (cookieManager == null)
                    cookieManager = new CookieManager();
            }
        }
        return cookieManager;
    }

    /**
     * 根据key获取指定的cookie的值
     *
     * @param key cookie的key
     * @return cookie的值
     */
    public String getCookieValue(String key) {
        // A null key returns null instead of reaching ConcurrentHashMap.get, which throws on null.
        return key != null ? cookieContainers.get(key) : null;
    }

    /**
     * 更新cookie
     *
     * @param key key和value为不能为空
     */
    public void setCookie(String key, String value) {
        // A null key or value is ignored, since the concurrent map would throw on either.
        if (key != null && value != null) {
            String oldCookieValue = cookieContainers.get(key);
            if (value != null && value == oldCookieValue) return;

            cookieContainers.put(key, value);
            // Each change rewrites the whole stored JSON array, not only the changed entry.
            save();
        }
    }

    /**
     * 移除指定的cookie
     */
    public void removeCookie(String key) {
        if (key == null) return;

        String valueFindByKey = cookieContainers.get(key);
        // An absent key returns early, so nothing is saved when nothing was removed.
        if (valueFindByKey == null) return;

        cookieContainers.remove(key);
        save();
    }

    /**
     * 返回Extention列表，排除UBT用PageKey，UBT使用
     *
     * @return 不会为null
     */
    public ArrayList<Extention> getCookieToExtentions() {
        // Builds a new list on each call: map entries first, then the page fields, then subEnv
        // last.
        ArrayList<Extention> extentions = new ArrayList<>();
        Extention external = null;
        String currentSubEnv = null;
        List<Extention> uBTPageKeys = null;

        for (Map.Entry<String, String> item : cookieContainers.entrySet()) {
            if (!ubtPageKeys.containsKey(item.getKey())) {//保证PageKey不写到Cookie里
                external = new Extention();
                external.Key = item.getKey();
                external.Value = item.getValue();
                extentions.add(external);
            }
        }

        // Page fields come from the tracking agent rather than the map, so they are added after
        // the filter above; getUBTPage returns an empty list when the agent cannot be reached.
        uBTPageKeys = getUBTPage();
        if (uBTPageKeys != null) {
            extentions.addAll(uBTPageKeys);
        }

        currentSubEnv = getSubEnv();
        // A null or empty subEnv adds no entry.
        if (currentSubEnv != null && currentSubEnv.length() > 0) {
            external = new Extention();
            external.Key = "subEnv";
            external.Value = currentSubEnv;
            extentions.add(external);
            Log.d("subEnv", currentSubEnv);
        }

        return extentions;
    }

    /**
     * 返回Json格式的cookie内容，主要是为了做Monitor用
     */
    public String getJsonExtentions() {
        // Serializes the whole map, with no filtering; logRequest in Executors attaches this
        // string to each task log.
        return new JSONObject(cookieContainers).toString();
    }

    // 过滤掉不该放进cookie里的东西
    private static final Map<String, String> ubtPageKeys = new HashMap<String, String>() {{
        // Only the keys are ever read, through containsKey, so the map serves as a set.
        put("pageId", "pageId");
        put("vid", "vid");
        put("sid", "sid");
        put("pvid", "pvid");
        put("x-service-call", "x-service-call");
        put("market_awake_data", "market_awake_data");
    }};

    /**
     * 根据AllHead里的extension字段更新cookie
     */
    public void UpdateCookiesOrNot(ArrayList<Extention> allHeadExtentions) {
        // Header entries overwrite stored values, and save runs at most once after the loop
        // however many entries changed.
        boolean isUpdateCookie = false;
        // A null list leaves the store unchanged and skips saving.
        if (allHeadExtentions != null) {
            for (Extention extention : allHeadExtentions) {
                if (!ubtPageKeys.containsKey(extention.Key)) {//保证PageKey不写到Cookie里
                    String oldCookieValue = cookieContainers.get(extention.Key);
                    if (oldCookieValue == null || oldCookieValue != extention.Value) {//只有value不一样时才执行更新操作
                        isUpdateCookie = true;
                        cookieContainers.put(extention.Key, extention.Value);
                    }
                }
            }
            if (isUpdateCookie) save();//如果更新了,就保存到本地
        }
    }

    /**
     * 启用ctrip tcp头v6版本
     */
    public void setTcpHeadEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean getTcpHeadEnable() {
        return isEnable;
    }

    /**
     * 获取subEnv
     */
    private String getSubEnv() {
        // Read from config on each call rather than cached, so a subEnv change applies to the next
        // header built.
        return CommConfig.getInstance().getCommConfigSource().getSubEnv();
    }

    /**
     * 初始化开关
     */
    private void initTcpHeadEnable() {
        isEnable = CommConfig.getInstance().getCommConfigSource().isTcpHeadV6Enable();
    }

    /**
     * 加载本地缓存的Cookie信息
     */
    private void load() {
        try {
            // Expects a JSON array of objects with string fields key and value, the shape save
            // writes.
            String data = CommConfig.getInstance().getCommConfigSource().loadCookie();
            if (data != null && data.length() > 0) {
                JSONArray arr = new JSONArray(data);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    String key = item.getString("key");
                    String value = item.getString("value");
                    // Entries with an empty key or value are dropped while loading.
                    if (key.length() > 0 && value.length() > 0)
                        cookieContainers.put(key, value);
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged; entries read before the failing item stay in the
            // map.
            Log.e("CookieManager-Load", e.toString());
        }
    }

    /**
     * 保存到本地缓存
     */
    private synchronized void save() {
        // The method lock keeps two saves from running at once; the map can still change during
        // iteration, and what is stored is what the iteration saw.
        try {
            JSONArray jarr = new JSONArray();
            for (Map.Entry<String, String> item : cookieContainers.entrySet()) {
                JSONObject jobj = new JSONObject();
                jobj.put("key", item.getKey());
                jobj.put("value", item.getValue());
                jarr.put(jobj);
            }
            CommConfig.getInstance().getCommConfigSource().saveCookie(jarr.toString());
        } catch (Exception e) {
            Log.e("CookieManager-Save", e.toString());
        }
    }

    /**
     * 获取UBT相关PageKey
     */
    private List<Extention> getUBTPage() {
        List<Extention> uBTPage = new ArrayList<>();
        try {
            // The agent class is looked up by name; if it is absent or any call fails, the
            // exception is printed and the fields collected so far are returned.
            Class agentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Object agentInstance = agentClass.getMethod("getInstance").invoke(agentClass);
            Map<String, String> page = (Map<String, String>) agentClass.getMethod("getCurrentPage").invoke(agentInstance);

            Extention item = null;
            String itemInfo = null;
            if (page != null) {
                // The agent's page entry is sent under the key pageId, while vid, pvid and sid
                // keep their names; each is added only when it is non-empty.
                itemInfo = page.get("page");
                if (itemInfo != null && itemInfo.length() > 0) {
                    item = new Extention();
                    item.Key = "pageId";
                    item.Value = itemInfo;
                    uBTPage.add(item);
                }

                itemInfo = page.get("vid");
                if (itemInfo != null && itemInfo.length() > 0) {
                    item = new Extention();
                    item.Key = "vid";
                    item.Value = itemInfo;
                    uBTPage.add(item);
                }
                /*增加pvid 字段*/
                itemInfo = page.get("pvid");
                if (itemInfo != null && itemInfo.length() > 0) {
                    item = new Extention();
                    item.Key = "pvid";
                    item.Value = itemInfo;
                    uBTPage.add(item);
                }

                itemInfo = page.get("sid");
                if (itemInfo != null && itemInfo.length() > 0) {
                    item = new Extention();
                    item.Key = "sid";
                    item.Value = itemInfo;
                    uBTPage.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uBTPage;
    }

    /**
     * 从allHeadExtentions解析出x-serviceCallTime
     */
    public String getGatewayTime(ArrayList<Extention> allHeadExtentions) {
        // Returns an empty string when the list is null or has no x-service-call entry; with
        // several matches the last one wins.
        String gateWayTime = "";
        if (allHeadExtentions != null) {
            for (Extention extention : allHeadExtentions) {
                if ("x-service-call".equals(extention.Key)) {
                    gateWayTime = extention.Value;
                }
            }
        }
        return gateWayTime;
    }
}
