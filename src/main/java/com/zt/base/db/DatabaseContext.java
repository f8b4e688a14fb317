/*
 * Context wrapper that sends database path lookups and opens to a file under
 * ZTConfig.DATABASE_PATH. getDatabasePath creates the folder and an empty file as needed, and both
 * openOrCreateDatabase overloads open whatever file it returns.
 */
package com.zt.base.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import java.io.File;
import java.io.IOException;

/**
 * 创建SQLiteDatabase示例需要的Context
 * 
 *
 */

public class DatabaseContext extends ContextWrapper {
	public DatabaseContext(Context base) {
		super(base);
	}
	
	@Override
	public File getDatabasePath(String name) {
		if (PatchDispatcher.getPatch(1754, 1) != null) {
			return (File) PatchDispatcher.getPatch(1754, 1).dispatch(1, new Object[]{name}, this);
		}
		
		File result = null;
		String state = Environment.getExternalStorageState();
		// "mounted" is the value of Environment.MEDIA_MOUNTED. With external storage in any other
		// state, the method returns null.
		if ("mounted".equals(state)) {
			//赋予数据库文件存放的具体路径并在后面拼接上文件名
			String dbDir = ZTConfig.DATABASE_PATH;
			String dbPath = dbDir + File.separator + name;
			
			//数据库所在目录
			File dirFile = new File(dbDir);
			//判断目录是否存在，不存在则创建该目录
			if (!dirFile.exists())
				dirFile.mkdirs();
			
			//数据库文件是否创建成功
			boolean isFileCreateSuccess = false;
			//判断文件是否存在，不存在则创建该文件
			File dbFile = new File(dbPath);
			
			if (!dbFile.exists()) {
				try {
					isFileCreateSuccess = dbFile.createNewFile();//创建文件
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			} else
				isFileCreateSuccess = true;
			
			//返回数据库文件对象
			if (isFileCreateSuccess)
				result = dbFile;
		}
		
		return result;
	}
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		if (PatchDispatcher.getPatch(1754, 2) != null) {
			return (SQLiteDatabase) PatchDispatcher.getPatch(1754, 2).dispatch(2, new Object[]{name, mode, factory}, this);
		}
		
		// mode and factory are ignored; the database is opened from the path above with the
		// default cursor factory.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		if (PatchDispatcher.getPatch(1754, 3) != null) {
			return (SQLiteDatabase) PatchDispatcher.getPatch(1754, 3).dispatch(3, new Object[]{name, mode, factory, errorHandler}, this);
		}
		
		// The error handler is also ignored, so this overload behaves like the one above.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
}
