/*
 * Key-value storage over one SQLite table, CtripKeyValueStorage, reached through
 * CRNKeyValueDatebaseSupplier, with an in-memory map that caches short values. The public get and
 * set calls join domain and key, then doGet and setKeyValue may hash the key with MD5 and encode
 * the value with EncodeUtil plus Base64. An optional lifetime is stored as a second row under a
 * prefixed key, holding the lifetime and the write time. Reads check that row and delete both rows
 * once the lifetime has passed. The async variants run the same paths on a background thread.
 */
package ctrip.android.basebusiness.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Base64;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.MD5;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTStorage {
    private static final String DEFAULT_DOMAIN = "common";
    /**
     * Separator with two uses: it joins domain and key in stored keys, and it joins lifetime
     * seconds and write time in expire values.
     */
    private static final String EXPIRE_VALUE_STR = "_";
    /**
     * Placed before a full stored key to form the key of that entry's expire row.
     */
    private static final String EXPIRE_PREFIX = "__expire__";
    private static CTStorage instance;
    private CRNKeyValueDatebaseSupplier mReactDatabaseSupplier;
    /**
     * Maps stored keys, after any MD5 wrapping, to plain values, and expire keys to expire
     * strings. Values of 1024 characters or more are never put here, so they are read from the
     * database each time.
     */
    private Map<String, String> keyValueCache = Collections.synchronizedMap(new HashMap<String, String>());

    private CTStorage() {
        mReactDatabaseSupplier = CRNKeyValueDatebaseSupplier.getInstance(FoundationContextHolder.context);
    }

    /**
     * Creates the shared instance on the first call. The constructor reads
     * FoundationContextHolder.context at that moment to obtain the supplier.
     */
    public static CTStorage getInstance() {
        if (instance == null) {
            instance = new CTStorage();
        }
        return instance;
    }

    public String get(String domain, String key, String defaultValue) {
        return get(domain, key, defaultValue, false);
    }

    /**
     * Returns defaultValue only when doGet yields null: an empty key, no row, or an expired entry.
     * With needEncrypt, a missing row decodes to an empty string, and that empty string is
     * returned instead of the default.
     */
    public String get(String domain, String key, String defaultValue, boolean needEncrypt) {
        String str = doGet(generateKeyWithDomain(key, domain), needEncrypt);
        if (str != null) {
            return str;
        }
        return defaultValue;
    }

    public void getAsync(final String key, final String domain, final String defaultValue, final ResultCallback resultCallback) {
        getAsync(key, domain, defaultValue, false, resultCallback);
    }

    /**
     * A null callback makes the call do nothing. Otherwise the callback runs inside the background
     * task and receives the stored value or defaultValue.
     */
    public void getAsync(final String key, final String domain, final String defaultValue, final boolean needEncrypt, final ResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }

        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String s = doGet(generateKeyWithDomain(key, domain), needEncrypt);
                if (s == null) {
                    s = defaultValue;
                }
                resultCallback.onResult(s);
            }
        });

    }

    public boolean set(String domain, String key, String value, long expire) {
        return set(domain, key, value, expire, false);
    }

    /**
     * expire is a lifetime in seconds, or -1 for no expire row. Each call reports a metric of 1 on
     * success and 0 on failure, tagged async=false.
     */
    public boolean set(String domain, String key, String value, long expire, boolean needEncrypt) {
        String k = generateKeyWithDomain(key, domain);
        boolean result = setKeyValue(k, value, expire, needEncrypt);
        Map<String, Object> tags = new HashMap<>();
        tags.put("async", false);
        LogUtil.logMetric("o_storage_result", result ? 1 : 0, tags);
        return result;
    }

    public void setAsync(String domain, final String key, final String value, final long expire) {
        setAsync(domain, key, value, expire, false);
    }

    /**
     * Unlike set, a null value is stored as an empty string. The key is built on the caller's
     * thread, but the cache update, the write and the metric (tagged async=true) happen later. A
     * get made right after this call can therefore still see the old value.
     */
    public void setAsync(String domain, final String key, final String value, final long expire, final boolean needEncrypt) {
        final String keyWithDomain = generateKeyWithDomain(key, domain);
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                String v = value == null ? "" : value;
                boolean result = setKeyValue(keyWithDomain, v, expire, needEncrypt);
                Map<String, Object> tags = new HashMap<>();
                tags.put("async", true);
                LogUtil.logMetric("o_storage_result", result ? 1 : 0, tags);
            }
        });
    }

    /**
     * A cache hit with a non-empty value is already plain text, because setKeyValue caches values
     * before encoding them, so no decoding is needed. An empty or absent cache entry falls through
     * to the database. On both paths the expire string is checked last. An expired entry is
     * dropped from the cache and the database and reported as null.
     */
    private String doGet(String key, boolean needDecrypt) {
        String value = null;
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        String wrapedKey = wrapKey(key, needDecrypt);
        value = keyValueCache.get(wrapedKey);
        String expirePrefixKey = getExpirePrefixKey(wrapedKey);
        String expireValue;
        if (!StringUtil.isEmpty(value)) {
            expireValue = keyValueCache.get(expirePrefixKey);
        } else {
            value = getKeyValue(wrapedKey);
            if (needDecrypt) {
                value = translateValue(value);
            }
            // On this path the expire string comes from the database and is cached with the value.
            expireValue = getKeyValue(expirePrefixKey);
            try {
                // Values of 1024 characters or more are left out of the cache, so every lookup of
                // them goes back to the database.
                if (keyValueCache != null && (StringUtil.isEmpty(value) || value.length() < 1024)) {
                    keyValueCache.put(wrapedKey, value);
                    if (!StringUtil.isEmpty(expireValue)) {
                        keyValueCache.put(expirePrefixKey, expireValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: the expire string 60_1700 means 60 seconds from a write time of 1700 ms, so the
        // entry counts as expired once the clock reaches 61700 ms.
        if (isDataOutOfDate(expireValue)) {
            if (keyValueCache != null) {
                keyValueCache.remove(wrapedKey);
                keyValueCache.remove(expirePrefixKey);
            }
            value = null;
            doRemove(new String[]{wrapedKey, expirePrefixKey});
        }
        return value;
    }

    /**
     * Returns false, without touching the cache, when the database is unavailable or the key is
     * empty. Otherwise the cache gets the plain value first. Then the encoded value and, when
     * expire is not -1, the expire row are written in one transaction using the same compiled
     * statement. Any exception skips setTransactionSuccessful, so endTransaction discards the
     * writes, and the method returns false.
     */
    private boolean setKeyValue(String key, String value, long expire, boolean needEncrypt) {
        boolean result = false;
        if (ensureDatabase() && !StringUtil.isEmpty(key)) {
            key = wrapKey(key, needEncrypt);
            if (keyValueCache != null) {
                keyValueCache.remove(key);
                // Removing the key first means a long new value cannot leave an older short value
                // behind in the cache.
                if (value.length() < 1024) {
                    keyValueCache.put(key, value);
                }
            }
            result = true;
            String strValue = wrapValue(value, needEncrypt);
            SQLiteStatement statement = mReactDatabaseSupplier.get().compileStatement("INSERT OR REPLACE INTO CtripKeyValueStorage VALUES (?, ?);");
            try {
                mReactDatabaseSupplier.get().beginTransaction();
                statement.bindString(1, key);
                statement.bindString(2, strValue);
                statement.execute();
                if (expire != -1) {
                    // Rebinding reuses the INSERT OR REPLACE statement for the expire row, so
                    // rewriting a key also refreshes its write time.
                    statement.clearBindings();
                    String expireKey = getExpirePrefixKey(key);
                    // Example: expire 3600 written at time 1000 ms stores 3600_1000.
                    String expireValue = expire + EXPIRE_VALUE_STR + System.currentTimeMillis();
                    statement.bindString(1, expireKey);
                    statement.bindString(2, expireValue);
                    keyValueCache.put(expireKey, expireValue);
                    statement.execute();
                }
                mReactDatabaseSupplier.get().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
                result = false;
            } finally {
                // A failure in endTransaction is only logged and does not change the returned
                // result.
                statement.close();
                try {
                    mReactDatabaseSupplier.get().endTransaction();
                } catch (Exception e) {
                    LogUtil.e("CTStorage", e.getMessage(), e);
                }
            }
        }
        return result;
    }

    private String getExpirePrefixKey(String key) {
        return EXPIRE_PREFIX + key;
    }

    /**
     * Returns the value column of the row whose key matches exactly. It returns null when the
     * database is unavailable, the key is empty, no row matches, or reading the cursor fails.
     */
    private String getKeyValue(String key) {
        String result = null;
        if (ensureDatabase() && !StringUtil.isEmpty(key)) {
            Cursor c = mReactDatabaseSupplier.get().query(
                    "CtripKeyValueStorage",
                    new String[]{"key", "value"},
                    "key=?",
                    new String[]{key},
                    null,
                    null,
                    null);
            try {
                if (!c.moveToFirst()) {
                    return result;
                }
                result = c.getString(1);
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * A string not in lifetime_time form, such as one with extra separators or non-numeric parts,
     * counts as not expired.
     */
    private boolean isDataOutOfDate(String expireValue) {
        boolean result = false;
        if (!StringUtil.isEmpty(expireValue)) {
            try {
                String[] strings = expireValue.split(EXPIRE_VALUE_STR);
                if (strings != null && strings.length == 2) {
                    // Converts the lifetime from seconds to milliseconds so it can be added to the
                    // stored write time.
                    long keyDelay = Long.parseLong(strings[0]) * 1000;
                    result = (Long.parseLong(strings[1]) + keyDelay) <= System.currentTimeMillis();
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    public void remove(String domain, String key) {
        List<String> keys = Arrays.asList(key);
        multiRemove(keys, domain);
    }

    /**
     * Keys are joined with the domain the same way set joins them, but they are not MD5-wrapped,
     * so this matches rows written with needEncrypt false. A null list or an unavailable database
     * does nothing.
     */
    public void multiRemove(List<String> keys, String domain) {
        if (keys != null && ensureDatabase()) {
            String[] keyStrings = new String[keys.size() * 2];
            String keyWithDomain;
            // each key occupies two slots: the key itself and its expire key
            for (int i = 0; i < keys.size(); i++) {
                keyWithDomain = generateKeyWithDomain(keys.get(i), domain);
                keyStrings[i * 2] = keyWithDomain;
                keyStrings[i * 2 + 1] = getExpirePrefixKey(keyWithDomain);
            }
            doRemove(keyStrings);
        }
    }

    /**
     * Evicts each key from the cache, then deletes all matching rows in one transaction with a
     * single key IN (...) clause. Errors are logged, not thrown.
     */
    private void doRemove(String[] keys) {
        if (keys != null) {
            for (String k : keys) {
                keyValueCache.remove(k);
            }
            try {
                mReactDatabaseSupplier.get().beginTransaction();
                mReactDatabaseSupplier.get().delete(
                        "CtripKeyValueStorage",
                        buildKeySelection(keys.length),
                        keys);
                mReactDatabaseSupplier.get().setTransactionSuccessful();
            } catch (Exception e) {
                LogUtil.e("CTStorage", e.getMessage(), e);
            } finally {
                try {
                    mReactDatabaseSupplier.get().endTransaction();
                } catch (Exception e) {
                    LogUtil.e("CTStorage", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Returns at once; the supplier's clear runs on a background thread only if the database can
     * be opened, and its errors are logged.
     */
    public void clear() {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (mReactDatabaseSupplier.ensureDatabase()) {
                    try {
                        mReactDatabaseSupplier.clear();
                    } catch (Exception e) {
                        LogUtil.e("CTStorage", e.getMessage(), e);
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and hands the clear-and-close work to the supplier.
     */
    public void clearSensitiveData() {
        this.mReactDatabaseSupplier.clearAndCloseDatabase();
    }

    private boolean ensureDatabase() {
        return this.mReactDatabaseSupplier.ensureDatabase();
    }

    /**
     * Example: key city with domain hotel gives hotel_city, and an empty domain gives common_city.
     * An empty key gives null, which doGet and setKeyValue treat as nothing to do.
     */
    private String generateKeyWithDomain(String key, String domain) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        if (StringUtil.isEmpty(domain)) {
            return DEFAULT_DOMAIN + EXPIRE_VALUE_STR + key;
        }
        return domain + EXPIRE_VALUE_STR + key;
    }

    /**
     * The same domain and key name two different rows depending on needEncrypt, since the
     * encrypted row sits under the MD5 hex of the joined key.
     */
    private String wrapKey(String originalString, boolean needEncrypt) {
        return needEncrypt ? MD5.hex(originalString) : originalString;
    }

    /**
     * Empty input is stored as an empty string, and so is a failed encode. With needEncrypt, the
     * EncodeUtil output is stored as Base64 without line breaks, which translateValue reverses.
     */
    private String wrapValue(String originalString, boolean needEncrypt) {
        String wrapedString;
        if (TextUtils.isEmpty(originalString)) {
            wrapedString = "";
        } else {
            if (needEncrypt) {
                byte[] code = EncodeUtil.Encode(originalString.getBytes());
                if (code == null) {
                    LogUtil.e("error when encode encode");
                    wrapedString = "";
                } else {
                    wrapedString = Base64.encodeToString(code, Base64.NO_WRAP);
                }
            } else {
                wrapedString = originalString;
            }
        }
        return wrapedString;
    }

    /**
     * Reverses wrapValue by decoding Base64 and then applying EncodeUtil.Decode. Empty input or a
     * failed decode gives an empty string.
     */
    private String translateValue(String wrapedString) {
        String originalString;
        if (TextUtils.isEmpty(wrapedString)) {
            originalString = "";
        } else {
            byte[] code = EncodeUtil.Decode(Base64.decode(wrapedString, Base64.NO_WRAP));
            if (code == null) {
                LogUtil.e("error when decode value");
                originalString = "";
            } else {
                originalString = new String(code);
            }
        }
        return originalString;
    }

    /**
     * Example: 3 gives key IN (?, ?, ?), one placeholder for each key passed to delete.
     */
    static String buildKeySelection(int selectionCount) {
        String[] list = new String[selectionCount];
        Arrays.fill(list, "?");
        return "key IN " +
                "(" + TextUtils.join(", ", list) + ")";
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
