/*
 * Keeps one DB per DBType for the whole process. configDB must name the file before the first
 * getInstance for that type; otherwise getInstance throws IllegalStateException. Later calls
 * return the same DB. The first context passed in is stored for the one-argument getInstance.
 */
package ctrip.business.orm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's databases by type: each type is given its file name by configDB, and its DB is made
 * on first request.
 */
public class DbManage {

    public enum DBType {
        DB_Common
    }

    private static Context context;
    private static final Map<DBType, String> dbFileNames = new HashMap<DBType, String>();
    private static final Map<DBType, DB> dbHandlerMap = new HashMap<DBType, DB>();

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized void configDB(DBType dbType, String dbFileName) {
        dbFileNames.put(dbType, dbFileName);
    }

    public static Map<DBType, DB> getDBHandlerMap() {
        return dbHandlerMap;
    }

    /**
     * Once a DB exists, configDB for that type no longer changes its file, because the cached DB
     * is returned.
     */
    public static synchronized DB getInstance(Context ctx, DBType dbType) {
        if (context == null) {
            setContext(ctx);
        }
        DB db = dbHandlerMap.get(dbType);
        if (db == null) {
            String fileName = dbFileNames.get(dbType);
            if (fileName == null) {
                throw new IllegalStateException("database not configured: " + dbType);
            }
            db = new DB(ctx, fileName);
            dbHandlerMap.put(dbType, db);
        }
        return db;
    }

    /**
     * Relies on the context stored by setContext or by an earlier two-argument call.
     */
    public static DB getInstance(DBType dbType) {
        return getInstance(context, dbType);
    }
}
