/*
 * Reads and writes name/value settings in the zt_config table and uses DB's connection handling:
 * each method opens through dbHelper and releases in finally. A reserved last_update_time row
 * records when the settings were last refreshed. Reads fall back to an empty string on a miss or
 * an error, and writes report failure as false.
 */
package com.zt.base.db;

import android.content.Context;
import android.database.Cursor;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ConfigModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;

/**
 * 配置表DB数据库实例
 * 
 *
 */

public class ZTConfigDB extends DB {
	
	public ZTConfigDB(Context ctx, DbManage.DBType dbType) {
		super(ctx, dbType);
	}

    private void initTable() {
        if (PatchDispatcher.getPatch(1761, 1) != null) {
            PatchDispatcher.getPatch(1761, 1).dispatch(1, new Object[0], this);
        }
    }
	
	/**
	 * 查询出制定名字的设置
	 * @param configName
	 * @return
	 */
	public String getZTConfigValue(String configName) {
		if (PatchDispatcher.getPatch(1761, 2) != null) {
			return (String) PatchDispatcher.getPatch(1761, 2).dispatch(2, new Object[]{configName}, this);
		}
		
    	String result = "";
		Cursor cursor = null;
		
		try {
			db = dbHelper.openDatabase();
			// An empty string is returned when no row matches or the query fails; a stored NULL
			// comes back from getString as null.
			cursor = db.query("zt_config", null, "configName=?", new String[]{configName}, null, null, null);
			if(cursor.moveToFirst()){
				result = cursor.getString(cursor.getColumnIndex("configValue"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
		return result;
	}
	
	/**
	 * 更新配置表
	 * @param configList
	 */
	public boolean updateZTConfig(ArrayList<ConfigModel> configList){
		if (PatchDispatcher.getPatch(1761, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(1761, 3).dispatch(3, new Object[]{configList}, this);
		}
		
		try {
			db = dbHelper.openDatabase();
			if (configList != null && configList.size() > 0) {
				for (ConfigModel configModel : configList) {
					// values(?,?) fills columns by position, so the table's first two columns must
					// be the name and the value. No transaction wraps the loop, so if one write
					// fails, earlier rows stay written and the method returns false.
					db.execSQL("replace into zt_config values(?,?)", new String[] { configModel.getConfigCode(), configModel.getConfigValue() });
				}
			}
			// The timestamp row is written even for a null or empty list. It holds server time as
			// 14 digits: year, month, day, hour, minute and second.
			db.execSQL("replace into zt_config values(?,?)", new Object[]{"last_update_time", DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMddHHmmss")});
		} catch (Exception ex) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
		return true;
	}
	
	public String getLastZTConfigUpdateTime() {
		if (PatchDispatcher.getPatch(1761, 4) != null) {
			return (String) PatchDispatcher.getPatch(1761, 4).dispatch(4, new Object[0], this);
		}
		
    	String result = "";
		Cursor cursor = null;
		
		try {
			db = dbHelper.openDatabase();
			// This is the same lookup as getZTConfigValue("last_update_time"), with the name
			// written into the where clause.
			cursor = db.query("zt_config", null, "configName='last_update_time'", null, null, null, null);
			if(cursor.moveToFirst()){
				result = cursor.getString(cursor.getColumnIndex("configValue"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
		return result;
	}
	
	/**
	 * 更新配置表最后更新时间点
	 * @param time
	 */
	public boolean updateZTConfigLastUpdateTime(String time){
		if (PatchDispatcher.getPatch(1761, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(1761, 5).dispatch(5, new Object[]{time}, this);
		}
		
		try {
			db = dbHelper.openDatabase();
			// The given time is stored exactly as passed, without the yyyyMMddHHmmss formatting
			// that updateZTConfig applies.
			db.execSQL("replace into zt_config values(?,?)", new Object[]{"last_update_time",time});
		} catch (Exception ex) {
			return false;
		} finally {
			dbHelper.closeSQLiteDatabase();
		}
		return true;
	}

	public void cleartZTConfigData(){
		if (PatchDispatcher.getPatch(1761, 6) != null) {
			PatchDispatcher.getPatch(1761, 6).dispatch(6, new Object[0], this);
			return;
		}
		Cursor cursor = null;
		try{
			db = dbHelper.openDatabase();
			// Removes every row, including last_update_time, so getLastZTConfigUpdateTime returns
			// an empty string until the next update. Errors are printed and ignored.
			db.execSQL("delete from zt_config", new Object[0]);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
			dbHelper.closeSQLiteDatabase();
		}
	}
}
