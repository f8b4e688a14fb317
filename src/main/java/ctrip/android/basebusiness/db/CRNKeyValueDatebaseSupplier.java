/*
 * Keeps one process-wide SQLiteOpenHelper over a database that holds a single key/value table.
 * getInstance builds the helper once, from the application context. ensureDatabase or get opens
 * the writable database lazily and caches it in database, and clear and clearAndCloseDatabase then
 * reuse that handle. The methods that touch database are synchronized on the one instance, so
 * opening, clearing and closing cannot interleave.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database behind CTStorage: one table CtripKeyValueStorage(key, value). The database
 * is opened on first use and can be cleared or deleted.
 */
public class CRNKeyValueDatebaseSupplier extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "CtripKeyValueStorage";
    private static final int DATABASE_VERSION = 1;
    static final String TABLE_CATALYST = "CtripKeyValueStorage";
    /**
     * PRIMARY KEY makes each key unique, and NOT NULL means a row with a null value cannot be
     * inserted.
     */
    private static final String VALUE_TABLE_CREATE = "CREATE TABLE " + TABLE_CATALYST + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)";

    private static CRNKeyValueDatebaseSupplier instance;

    private final Context context;
    private SQLiteDatabase database;

    private CRNKeyValueDatebaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized CRNKeyValueDatebaseSupplier getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context stops the singleton from holding on to an activity
            // passed in by the first caller.
            instance = new CRNKeyValueDatebaseSupplier(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(VALUE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its data and recreates it empty; no rows are
        // migrated.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATALYST);
            onCreate(db);
        }
    }

    /**
     * Opens the database if needed; false when it cannot be opened.
     */
    public synchronized boolean ensureDatabase() {
        // The cached handle is reused only while it is still open; a handle that was closed
        // elsewhere gets reopened below.
        if (database != null && database.isOpen()) {
            return true;
        }
        try {
            database = getWritableDatabase();
        } catch (SQLiteException e) {
            database = null;
        }
        return database != null;
    }

    public synchronized SQLiteDatabase get() {
        ensureDatabase();
        return database;
    }

    /**
     * Removes every stored key.
     */
    public synchronized void clear() {
        SQLiteDatabase db = get();
        if (db != null) {
            db.delete(TABLE_CATALYST, null, null);
        }
    }

    public synchronized void clearAndCloseDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
        // The handle is closed first so the file is not deleted under an open connection; the file
        // is then deleted whether or not a handle was open.
        context.deleteDatabase(DATABASE_NAME);
    }
}
