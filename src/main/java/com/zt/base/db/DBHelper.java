/*
 * Keeps one SQLiteOpenHelper per DBProp in a static map and lets many callers share a single
 * writable handle through a reference count. openDatabase opens the handle for the first user, and
 * closeSQLiteDatabase closes it when the last user releases it. Each open must therefore be
 * matched by exactly one later close. A patch registered with PatchDispatcher for a method
 * replaces its body.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责SQLiteOpenHelper方法的实现，建立DB实例管理
 */

public class DBHelper extends SQLiteOpenHelper {

	private static Context context;
	private static Map<DBProp, DBHelper> dbHelperMap = new HashMap<DBProp, DBHelper>();
	private String dbFileName;
	private SQLiteDatabase dbObj;
	private AtomicInteger mOpenCounter = new AtomicInteger();
	
	private DBHelper(Context context, String name, int dbVersion) {
		super(context, name, null, dbVersion);
		DBHelper.context = context;
	}
	
	public static DBHelper getInstance(Context ctx, DBProp dbProp) {
		if (PatchDispatcher.getPatch(1752, 1) != null) {
			return (DBHelper) PatchDispatcher.getPatch(1752, 1).dispatch(1, new Object[]{ctx, dbProp}, null);
		}
		
		// Looks the helper up by file name and version; a miss creates a helper and caches it for
		// later calls.
		DBHelper dbHelper = dbHelperMap.get(dbProp);
		if(dbHelper == null){
			boolean dbExist = checkDataBase(dbProp.dbFileName);

			if(dbExist){
				dbHelper = new DBHelper(ctx, dbProp.dbFileName, dbProp.dbVersion);
				dbHelperMap.put(dbProp, dbHelper);
			} else {
				dbHelper = new DBHelper(ctx, dbProp.dbFileName, dbProp.dbVersion);
				dbHelperMap.put(dbProp, dbHelper);
			}
		}
		return dbHelper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// With no patch registered, nothing is created here, so a newly made file starts without
		// tables.
		if (PatchDispatcher.getPatch(1752, 2) != null) {
			PatchDispatcher.getPatch(1752, 2).dispatch(2, new Object[]{db}, this);
		}
	}
	
	/**
	 * 检查手机端是否存在指定数据库文件
	 * @param dbName
	 * @return
	 */
	public static boolean checkDataBase(String dbName) {
		if (PatchDispatcher.getPatch(1752, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(1752, 3).dispatch(3, new Object[]{dbName}, null);
		}
		
		return new File(ZTConfig.DATABASE_PATH + File.separator + dbName).exists();
	}
	
	/**
	 * 版本升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (PatchDispatcher.getPatch(1752, 4) != null) {
			PatchDispatcher.getPatch(1752, 4).dispatch(4, new Object[]{db, oldVersion, newVersion}, this);
		}
	}

	/**
	 * 打开数据库
	 * @return
	 */
	public synchronized SQLiteDatabase openDatabase() {
		if (PatchDispatcher.getPatch(1752, 5) != null) {
			return (SQLiteDatabase) PatchDispatcher.getPatch(1752, 5).dispatch(5, new Object[0], this);
		}
		
		try {
			// Only the call that raises the count from 0 to 1 opens the database, and later
			// callers get the same dbObj. Example: two opens give counts 1 and 2, and only the
			// first opens the handle.
			if (mOpenCounter.incrementAndGet() == 1) {
				dbObj = this.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Undoes this caller's increment and drops the old handle, so the next call retries the open.
			mOpenCounter.decrementAndGet();
			dbObj = null;
		}
		return dbObj;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeSQLiteDatabase() {
		if (PatchDispatcher.getPatch(1752, 6) != null) {
			PatchDispatcher.getPatch(1752, 6).dispatch(6, new Object[0], this);
			return;
		}
		
		try {
			// 最后一个使用者释放时才真正关闭
			if (mOpenCounter.decrementAndGet() == 0) {
				// Continuing that example, two releases drop the count to 1 and then 0, and only
				// the second reaches this close. Errors from close are printed and swallowed.
				dbObj.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
