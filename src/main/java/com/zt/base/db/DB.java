/*
 * Wraps one SQLite file per DbManage.DBType with helpers that open the shared connection through
 * DBHelper, run SQL, and release it in finally, so the helper's reference count can close the
 * handle after its last user. The query methods differ: they return a live cursor and do not
 * release. The db field is overwritten by every call and shared with subclasses, and only
 * doInOneTx is synchronized. Each method first runs any patch registered with PatchDispatcher
 * under its id, in place of its body.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.util.HashMap;
import java.util.Map;

public class DB {
	private final static String TAG = "DbManage";
	protected static Context context = null;
	public static String httpConnectID = "ID";
	protected static Map<DbManage.DBType, String> dbPropMap = new HashMap<DbManage.DBType, String>() {
		{
			put(DbManage.DBType.configInfo, ZTConfig.CONFIG_DATABASE_FILENAME);
			put(DbManage.DBType.stationInfo, ZTConfig.STATION_DATABASE_FILENAME);
			put(DbManage.DBType.busCityInfo, ZTConfig.BUS_CITY_DATABASE_FILENAME);
			put(DbManage.DBType.userInfo, ZTConfig.USERINFO_DATABASE_FILENAME);
		}
	};
	
	protected DBHelper dbHelper = null;
	protected SQLiteDatabase db = null;

	private DB(Context context, String dbName){
        DB.context = context;
		// The schema version is always 1, so every DB of one type gets the same cached DBHelper
		// and shares its open count.
		dbHelper = DBHelper.getInstance(context, new DBProp(dbName, 1));
	}
	
	public DB(Context context, DbManage.DBType dbType){
		this(context, dbPropMap.get(dbType));
	}

	
	/**
	 * 对每次事务使用同一个连接，避免死锁
	 */
	public synchronized  void doInOneTx(IDoInTx doInTx) throws SqliteException{
		if (PatchDispatcher.getPatch(1751, 1) != null) {
			PatchDispatcher.getPatch(1751, 1).dispatch(1, new Object[]{doInTx}, this);
			return;
		}
		db = dbHelper.openDatabase();
		// setTransactionSuccessful is reached only when the callback returns normally, so
		// endTransaction commits that case and rolls back otherwise. Any exception, including a
		// SqliteException from the callback, is wrapped in a new SqliteException.
		db.beginTransaction();
		try {
			doInTx.doInTx(db);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			throw new SqliteException(e);
		} finally {
			db.endTransaction();
			dbHelper.closeSQLiteDatabase();
		}
	}
	
	/**
	 * 关闭连接
	 */
	public void close(){
		if (PatchDispatcher.getPatch(1751, 2) != null) {
			PatchDispatcher.getPatch(1751, 2).dispatch(2, new Object[0], this);
			return;
		}
		if (dbHelper != null) dbHelper.close();
	}
	
	/**
	 * 执行SQL
	 * @param sql
	 */
	public boolean execute(String sql) {
		if (PatchDispatcher.getPatch(1751, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(1751, 3).dispatch(3, new Object[]{sql}, this);
		}
		
		db = dbHelper.openDatabase();
		try {
			// Any SQL error gives false, and finally still releases the connection before that
			// return takes effect.
			db.execSQL(sql);
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
		return true;
	}
	
	public boolean hasTable(String table) {
		if (PatchDispatcher.getPatch(1751, 4) != null) {
			return (Boolean) PatchDispatcher.getPatch(1751, 4).dispatch(4, new Object[]{table}, this);
		}
		
		// Null, empty and quote-containing names give false, because the name is pasted into a
		// quoted SQL literal below.
		if (table == null || table.length() < 1 || table.contains("'")) {
			return false;
		} else {
			// Example: hasTable("zt_config") counts rows of select count(*) from sqlite_master
			// where type = 'table' AND name='zt_config', which gives 1 when the table exists.
			long count = tableRows("sqlite_master", "type = 'table' AND name='" + table + "'");
			return count > 0;
		}
	}
	/**
	 * 返回表记录数
	 * 
	 * @param table
	 *            表名
	 * @param where
	 *            SQL where字符串（可选）
	 * @return
	 */
	private long tableRows(String table, String where) {
		if (PatchDispatcher.getPatch(1751, 5) != null) {
			return (Long) PatchDispatcher.getPatch(1751, 5).dispatch(5, new Object[]{table, where}, this);
		}
		
		long count = 0;
		db = dbHelper.openDatabase();
		Cursor cursor = null;
		try {
			// This return sits inside try after openDatabase, so finally still releases the
			// connection and the open count stays balanced.
			if (table == null || table.length() < 1)
				return count;
			String sql = "select count(*) from " + table;
			if (where != null) {
				where = where.trim();
				if (where.length() > 0)
					sql += " where " + where;
			}
			cursor = db.rawQuery(sql, null);
			// count stays 0 when the query fails, so an error looks the same as an empty table.
			if (cursor.moveToFirst())
				count = cursor.getLong(0);
		} catch (Exception e) {
			// 查询失败时返回已得到的记录数
		}finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeSQLiteDatabase();
		}
		return count;
	}
	
	/**
	 * 执行SQL
	 * @param sql
	 */
	public boolean executeSQL(String sql, Object[] args) {
		if (PatchDispatcher.getPatch(1751, 6) != null) {
			return (Boolean) PatchDispatcher.getPatch(1751, 6).dispatch(6, new Object[]{sql, args}, this);
		}
		
		db = dbHelper.openDatabase();
		try {
			db.execSQL(sql, args);
		} catch (Exception e) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
		return true;
	}
	
	/**
	 * 执行查询
	 */
	public Cursor query(String sql) {
		if (PatchDispatcher.getPatch(1751, 7) != null) {
			return (Cursor) PatchDispatcher.getPatch(1751, 7).dispatch(7, new Object[]{sql}, this);
		}
		
		// The cursor is returned still open, and no closeSQLiteDatabase call balances this open,
		// so the helper's count stays raised after the call.
		db = dbHelper.openDatabase();
		return db.rawQuery(sql, null);
	}
		
	/**
	 * 执行查询
	 */
	public Cursor query(String sql, String[] args) {
		if (PatchDispatcher.getPatch(1751, 8) != null) {
			return (Cursor) PatchDispatcher.getPatch(1751, 8).dispatch(8, new Object[]{sql, args}, this);
		}
		
		db = dbHelper.openDatabase();
		return db.rawQuery(sql, args);
	}
	
	/**
	 * 执行sql返回第一列第一个value
	 * @param sql
	 * @param args 
	 * @return
	 */
	public int intForQuery(String sql, String[] args) {
		if (PatchDispatcher.getPatch(1751, 9) != null) {
			return (Integer) PatchDispatcher.getPatch(1751, 9).dispatch(9, new Object[]{sql, args}, this);
		}
		
		db = dbHelper.openDatabase();
		Cursor cursor = null;
		int value = 0;
		try {
			cursor = db.rawQuery(sql, args);
			// moveToNext from the start lands on the first row. No row, no column and an error all
			// give 0, the same as a stored 0.
			if (cursor.moveToNext()) {
				if (cursor.getColumnCount() > 0) {
					value = cursor.getInt(0);
				}
			}
			
		} catch (Exception e) {
			// 查询失败时返回已得到的值
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeSQLiteDatabase();
		}
		return value;
	}
	
	/**
	 * 回执行sql，返回第一列第一个String value
	 * @param sql
	 * @param args 
	 * @return
	 */
	public String stringForQuery(String sql, String[] args) {
		if (PatchDispatcher.getPatch(1751, 10) != null) {
			return (String) PatchDispatcher.getPatch(1751, 10).dispatch(10, new Object[]{sql, args}, this);
		}
		
		db = dbHelper.openDatabase();
		Cursor cursor = null;
		String value = null;
		try {
			cursor = db.rawQuery(sql, args);
			if (cursor.moveToNext()) {
				if (cursor.getColumnCount() > 0) {
					value = cursor.getString(0);
				}
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			dbHelper.closeSQLiteDatabase();
		}
		
		// No row, a NULL value and a failed query all come back as an empty string, never null.
		if (value == null) {
			value = "";
		}

		return value;
	}
	
	/**
	 * 检查某个字段是否存在
	 * @param tableName 表名
	 * @param columnName 列名
	 * @return
	 */
	public boolean checkColumnExist(String tableName, String columnName){
		if (PatchDispatcher.getPatch(1751, 11) != null) {
			return (Boolean) PatchDispatcher.getPatch(1751, 11).dispatch(11, new Object[]{tableName, columnName}, this);
		}
		
        db = dbHelper.openDatabase();
        Cursor cursor = null;
        boolean result = true;
        try {
            // LIMIT 0 returns no rows but still carries the column names, which getColumnIndex
            // searches, giving -1 when the column is absent. A failed query, such as one on a
            // missing table, gives false.
            cursor  = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null );
            result = cursor != null && cursor.getColumnIndex(columnName) != -1 ;

        }catch (Exception e){
            result = false;
        }finally{
        	if(cursor!=null && !cursor.isClosed()){
        		cursor.close();
        	}
        	dbHelper.closeSQLiteDatabase();
        }
       return result;
    }
	
	/**
	 * Callback for doInOneTx. It gets the handle on which the transaction has already begun, and
	 * anything it throws rolls the work back.
	 */
	public static interface IDoInTx {
		void doInTx(SQLiteDatabase db) throws SqliteException;
	}
}
