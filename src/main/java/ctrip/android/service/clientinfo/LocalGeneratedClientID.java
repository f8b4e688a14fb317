/*
 * Provides a client ID generated on the device, created once and kept in its own preferences file.
 * The first getLocalGeneratedClientID call builds the singleton. Its constructor loads the stored
 * ID or, when none exists, generates one with EncodeUtil.GenCode and saves it. The ID itself lives
 * in a static field that saveLocalGeneratedClientID can overwrite at any time.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.StringUtil;

public class LocalGeneratedClientID {
    private static final String kClientIDFromClient = "kClientIDFromClient_new"; //客户端生成clientID
    private static final String kClientIDFromClientKey = "kClientIDFromClientKey_new"; //客户端生成clientID
    private static String localClientID;

    private static LocalGeneratedClientID g_localGeneratedClientID = null;

    private static LocalGeneratedClientID getInstance() {
        // Locks on the ClientID class, the same lock ClientID.saveClientID and
        // saveLocalGeneratedClientID use, so creation is serialized with those writes.
        synchronized (ClientID.class) {
            if (g_localGeneratedClientID == null) {
                g_localGeneratedClientID = new LocalGeneratedClientID();
            }
            return g_localGeneratedClientID;
        }
    }

    private LocalGeneratedClientID() {
        localClientID = readLocalClientIDFromSharedPreference();
        if (StringUtil.emptyOrNull(localClientID)) {
            String clientID = EncodeUtil.GenCode();
            saveLocalGeneratedClientID(clientID);
            localClientID = clientID;
        }
    }

    /**
     * 读取本地保存的clientID
     * @return 若未存储该clientID, 返回空字符串
     */
    private static String readLocalClientIDFromSharedPreference() {
        Context context = FoundationContextHolder.getContext();
        SharedPreferences sp = context.getSharedPreferences(kClientIDFromClientKey, Context.MODE_PRIVATE);
        return sp.getString(kClientIDFromClient, "");
    }

    /**
     * 获取本地产生的clientID
     */
    public static String getLocalGeneratedClientID() {
        // Called only to force the constructor's load-or-generate step on first use.
        getInstance();
        return localClientID;
    }

    /**
     * 存储本地产生的clientID
     * @param clientID
     */
    public static void saveLocalGeneratedClientID(String clientID) {
        // The static field is updated even for empty or null input, while only a non-empty ID is
        // written to preferences.
        localClientID = clientID;
        Context context = FoundationContextHolder.getContext();
        if (!StringUtil.emptyOrNull(clientID)) {
            synchronized (ClientID.class) {
                SharedPreferences sp = context.getSharedPreferences(kClientIDFromClientKey, Context.MODE_PRIVATE);
                sp.edit()
                        .putString(kClientIDFromClient, clientID)
                        .commit();
            }
        }
    }
}
