/*
 * Hands out one DB object per DBType, creating the matching subclass on the first request and
 * caching it in a static map. Both getInstance overloads are synchronized on the class, so
 * concurrent callers cannot build two instances of one type. closeAllDB closes every cached DB but
 * leaves it in the map, so later requests return the same objects.
 */
package com.zt.base.db;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理类，取得数据库实例
 * 
 */
public class DbManage {
	
	public enum DBType {
		configInfo, stationInfo,busCityInfo,userInfo;
		private DBType() {
		}
	}

	private static Context context = null;
	public static Map<DBType, DB> dbMap = new HashMap<DBType, DB>();
	
	/**
	 * 取得DB实例
	 * @param ctx
	 * @param dbType
	 * @return
	 */
	public static synchronized DB getInstance(Context ctx, DBType dbType) {
		if (PatchDispatcher.getPatch(1755, 1) != null) {
			return (DB) PatchDispatcher.getPatch(1755, 1).dispatch(1, new Object[]{ctx, dbType}, null);
		}
		
		// Only the first non-null context is kept, for later use by the one-argument overload;
		// this DB itself is built with ctx.
		if (context == null) context = ctx;
		DB db = dbMap.get(dbType);
		if(db == null){
			if (dbType == DBType.configInfo) {
				db = new ZTConfigDB(ctx, dbType);
			} else if (dbType == DBType.stationInfo) {
				db = new TrainStationInfoDB(ctx, dbType);
			}else if (dbType == DBType.busCityInfo) {
				db = new BusCityDB(ctx, dbType);
				// its tables are made when it is first opened (the launch deletes its file on every start)
				((BusCityDB) db).checkTable();
			}else if (dbType == DBType.userInfo) {
				db = new UserInfoDB(ctx, dbType);
			}
			dbMap.put(dbType, db);
		}
		return db;
	}
	
	/**
	 * 如果第一次给定其他Context，调用此方法
	 * @param dbType
	 * @return
	 */
	public static synchronized DB getInstance(DBType dbType) {
		if (PatchDispatcher.getPatch(1755, 2) != null) {
			return (DB) PatchDispatcher.getPatch(1755, 2).dispatch(2, new Object[]{dbType}, null);
		}
		
		// When no context is stored yet, the application context from BaseApplication is used.
		if (context == null) context = BaseApplication.getContext();
		DB db = dbMap.get(dbType);
		if(db == null){
			if (dbType == DBType.configInfo) {
				db = new ZTConfigDB(context, dbType);
			} else if (dbType == DBType.stationInfo) {
				db = new TrainStationInfoDB(context, dbType);
			}else if (dbType == DBType.busCityInfo) {
				db = new BusCityDB(context, dbType);
				// its tables are made when it is first opened (the launch deletes its file on every start)
				((BusCityDB) db).checkTable();
			}else if (dbType == DBType.userInfo) {
				db = new UserInfoDB(context, dbType);
			}
			dbMap.put(dbType, db);
		}
		return db;
	}
	
	public static synchronized void closeAllDB() {
		if (PatchDispatcher.getPatch(1755, 3) != null) {
			PatchDispatcher.getPatch(1755, 3).dispatch(3, new Object[0], null);
			return;
		}
		
		for (DBType type : dbMap.keySet()) {
			DB db = dbMap.get(type);
			if (db != null) db.close();
		}
	}
}
