/*
 * Pairs a database file name with a schema version and serves as the key under which DBHelper
 * caches its helpers.
 */
package com.zt.base.db;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 数据库属性类
 * 
 */

public class DBProp {
	
	public String dbFileName;
	public int dbVersion;

	public DBProp(String dbFileName, int dbVersion) {
		this.dbFileName = dbFileName;
		this.dbVersion = dbVersion;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (PatchDispatcher.getPatch(1753, 1) != null) {
			return (Boolean) PatchDispatcher.getPatch(1753, 1).dispatch(1, new Object[]{obj}, this);
		}
		
		if (obj instanceof DBProp) {
			DBProp dbProp = (DBProp)obj;
			return dbFileName.equals(dbProp.dbFileName) && dbVersion == dbProp.dbVersion;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		if (PatchDispatcher.getPatch(1753, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(1753, 2).dispatch(2, new Object[0], this);
		}
		
		// This agrees with equals, since equal props give equal hashes. With version 1 the hash is
		// just the file name's hash.
		return dbFileName.hashCode() * dbVersion;
	}
}
