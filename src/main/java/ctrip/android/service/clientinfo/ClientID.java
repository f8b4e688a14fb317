/*
 * Keeps the device's client ID behind a replaceable ClientIDStore, which by default caches it in a
 * field and persists it in a private SharedPreferences file. getClientID, saveClientID and
 * isClientIDValid all go through the current store, so swapping it with setClientIDStore redirects
 * every read and write. saveClientID accepts only IDs of at least 20 characters that pass
 * isClientID20Format, and writes them under a lock on the class object, which
 * LocalGeneratedClientID also uses. The Context for preferences comes from the first getInstance
 * call, or from FoundationContextHolder when none was given.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

/**
 * ClientID 获取工具。<br>
 * <br>
 */
public class ClientID {
    public static final String DEFAULT_CLIENTID = "00000000000000000000";
    private static final String KeyOfClientIDForSharedPreference = "ClientID";
    private static final String NameOfClientIDForSharedPreference = "CtripConfiguration";
    /**
     * ClientId length.
     *
     * When getClientId, client check it's length to decide if ClientId is valid.
     */
    private static final int DEFAULT_CLIENTID_LENGTH = 20;

    private static ClientID g_clientID = null;
    private static Context g_context = null;

    /**
     * 可以独立设置ClientId的保存,默认保存于sharedPreferences
     */
    private static ClientIDStore clientIDStore = new DefaultClientIDStore();

    public static void setClientIDStore(ClientIDStore clientIDStore) {
        // Replacing the store does not copy the current ID into it; later reads and writes go only
        // to the new store.
        ClientID.clientIDStore = clientIDStore;
    }

    public static ClientIDStore getClientIDStore() {
        return clientIDStore;
    }

    private ClientID() {
    }

    /**
     * 获取ClientID实例.
     *
     * @param context
     * @return
     */
    public static ClientID getInstance(Context context) {
        // Only the first call stores its context; later calls return the same instance and ignore
        // their argument.
        if (g_clientID == null) {
            g_clientID = new ClientID();
            g_context = context;
        }
        return g_clientID;
    }

    /**
     * 获取ClientID.
     *
     * @return 如果在前已经手动存储, 则直接返回
     * <br> 否则从SharedPreference中获取
     * <br> 如果得到的是非法ClientID, 则返回默认ClientID
     */
    public static String getClientID() {
        return getClientIDStore().getClientId();
    }

    /**
     * 判断ClientID是否为指定的20位格式.
     *
     * @param ClientID
     * @return 若 ClientID 为null 或者空， 直接返回false
     * 若第10位不为0， 返回true；第10位为0， 返回false.
     */
    public static boolean isClientID20Format(String ClientID) {
        if (StringUtil.emptyOrNull(ClientID)) {
            return false;
        }
        // Only the tenth character is checked, so the string needs at least ten characters or
        // substring throws; saveClientID ensures twenty first. Example: an ID whose tenth
        // character is 1 returns true.
        if (ClientID.substring(9, 10).equals("0")) { //第十位为0，返回false。
            return false;
        }
        return true;
    }

    /**
     * 存储新的ClientID.
     *
     * @param ClientID
     *            若 ClientID 不为null 并且不为空 并且长度 >= DEFAULT_CLIENTID_LENGTH 并且符合20位格式， 则交给ClientIDStore保存
     */
    public static void saveClientID(String ClientID) {
        /** check input ClientID */
        if (StringUtil.emptyOrNull(ClientID) || ClientID.length() < DEFAULT_CLIENTID_LENGTH) {
            return;
        }
        if (!isClientID20Format(ClientID))
        {
            return;
        }
        checkGlobalContex();

        synchronized (ClientID.class) {
            /** save to ClientIDStore */
            if (!ClientID.equalsIgnoreCase(getClientIDStore().getClientId())) {
                clientIDStore.saveClientId(ClientID);
            }
        }
    }

    private static void checkGlobalContex() {
        // Falls back to the context from FoundationContextHolder and logs an error, since none was
        // given through getInstance.
        if (g_context == null) {
            g_context = FoundationContextHolder.getContext();
            LogUtil.e("g_context", "g_context is empty!!!!!!");
        }
    }

    public static class DefaultClientIDStore implements ClientIDStore {
        public String clientID;

        /**
         * 存储新的ClientID.
         *
         * @param ClientID
         *            全局变量@ClientID保存该值
         */
        private synchronized void saveClientIDToSharedPreference(
                String ClientID) {
            clientID = ClientID;
            checkGlobalContex();
            SharedPreferences settings = g_context.getSharedPreferences(
                    NameOfClientIDForSharedPreference, android.content.Context.MODE_PRIVATE);
            settings.edit()
                    .putString(KeyOfClientIDForSharedPreference, ClientID)
                    .commit();
        }

        private String readClientIDFromSharedPreference() {
            checkGlobalContex();

            SharedPreferences settings = g_context.getSharedPreferences(
                    NameOfClientIDForSharedPreference, android.content.Context.MODE_PRIVATE);
            String ClientID = settings.getString(
                    KeyOfClientIDForSharedPreference, DEFAULT_CLIENTID);
            return ClientID;
        }

        @Override
        public String getClientId() {
            // The cached field is re-read from preferences while it is null or still the default,
            // so an ID written to preferences later is picked up.
            if (clientID == null || TextUtils.equals(DEFAULT_CLIENTID, clientID)) {
                clientID = readClientIDFromSharedPreference();
            }
            // Anything shorter than twenty characters, and the two listed IDs, are replaced by the
            // default and cached that way, so the next call re-reads preferences.
            if (clientID == null || clientID.length() < DEFAULT_CLIENTID_LENGTH)
            {
                clientID = DEFAULT_CLIENTID;
            }
            // 过滤这两个错误的clientID
            else if (clientID.equalsIgnoreCase("32001091610005461113")
                    || clientID.equalsIgnoreCase("32001136510013672997")) {
                clientID = DEFAULT_CLIENTID;
            }
            return clientID;
        }

        @Override
        public void saveClientId(String clientId) {
            saveClientIDToSharedPreference(clientId);
        }
    }

    /**
     * 是否为真实的ClientID
     *
     * @return
     */
    public static boolean isClientIDValid() {
        String clientId = getClientIDStore().getClientId();
        // Valid means non-empty and not the default, compared ignoring case.
        return !StringUtil.isEmpty(clientId) && !StringUtil.equalsIgnoreCase(clientId, DEFAULT_CLIENTID);
    }

    //clientID savers
    public interface ClientIDStore {
        public String getClientId();

        public void saveClientId(String ClientID);
    }
}
