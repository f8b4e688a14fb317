/*
 * Wraps one SQLite file. getDatabase opens it lazily and again after close, getClassInfo caches
 * each model's ClassInfo so the reflection runs once per class, and the SQL helpers turn any
 * failure into SqliteException. Most methods synchronize on the DB object, so the work run through
 * doInOneTx holds that lock, and other synchronized calls wait until the transaction ends.
 * excuteBySql is not synchronized and runs on whatever database it is handed.
 */
package ctrip.business.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One database file of the app, opened on first use, with the class-to-table maps of the models
 * stored in it.
 */
public class DB {

    /**
     * The database passed in is the one on which the transaction was begun.
     */
    public interface IDoInTx {
        void doInTx(SQLiteDatabase db) throws SqliteException;
    }

    private final Context appContext;
    private final String dbFileName;
    private final Map<Class<?>, ClassInfo> classInfoMap = new HashMap<Class<?>, ClassInfo>();
    private SQLiteDatabase database;

    public DB(Context context, String dbFileName) {
        // Keeping the application context when there is one means the DB holds no reference to a
        // shorter-lived context such as an activity.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbFileName = dbFileName;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // A handle that was closed is replaced too, so getDatabase after close opens the file
        // again.
        if (database == null || !database.isOpen()) {
            database = appContext.openOrCreateDatabase(dbFileName, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public synchronized ClassInfo getClassInfo(Class<?> modelType) {
        ClassInfo classInfo = classInfoMap.get(modelType);
        if (classInfo == null) {
            classInfo = new ClassInfo(modelType);
            classInfoMap.put(modelType, classInfo);
        }
        return classInfo;
    }

    /**
     * Runs the work in one transaction; it is rolled back when the work throws.
     */
    public synchronized void doInOneTx(IDoInTx doInTx) throws SqliteException {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            doInTx.doInTx(db);
            // The transaction is marked successful only when the work returns; if the work throws,
            // endTransaction in finally rolls it back.
            db.setTransactionSuccessful();
        } catch (SqliteException e) {
            // A SqliteException passes through unchanged, and any other exception is wrapped, so
            // callers only catch one type.
            throw e;
        } catch (Exception e) {
            throw new SqliteException(e);
        } finally {
            db.endTransaction();
        }
    }

    public void excuteBySql(SQLiteDatabase db, String sql) throws SqliteException {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            throw new SqliteException(e);
        }
    }

    /**
     * Runs a query; each row is a map from column name to its value as text.
     */
    public synchronized ArrayList<HashMap<String, String>> queryBySql(String sql) throws SqliteException {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql, null);
            ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                // Every value is read with getString, so numbers come back as text and SQL NULL as
                // null. When two columns share a name, as in a join, only the last one's value is
                // kept.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new SqliteException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        // Dropping the handle makes the next getDatabase open a new one.
        database = null;
    }
}
