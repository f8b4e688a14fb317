/*
 * Base class for database setups: each instance registers its database type and file name with
 * DbManage as soon as it is built. Subclasses override onPrepare and onReady to do work before the
 * database is used, and the exists helpers check files in the application's database directory.
 */
package ctrip.common.database;

import android.content.Context;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;

/**
 * 数据库基类
 */
public abstract class BaseDatabase {
    public static final String DB_DIR = "databases";

    public static File dbRoot = null;


    public static DB getDb(Context context) {
        return null;
    }


    private DbManage.DBType dbType;
    private String dbName;


    public BaseDatabase(DbManage.DBType dbType, String dbName) {
        this.dbName = dbName;
        this.dbType = dbType;
        // Registration with DbManage happens here at construction, before any onPrepare call.
        DbManage.configDB(dbType, dbName);
    }

    public BaseDatabase(DbManage.DBType[] dbTypes, String[] dbNames) {
        // When the array lengths differ, nothing is registered. With either outcome this
        // constructor leaves dbType and dbName unset, so both getters return null.
        if (dbTypes.length != dbNames.length) {
            return;
        }
        for (int i = 0; i < dbNames.length; i++) {
            DbManage.configDB(dbTypes[i], dbNames[i]);
        }
    }

    /**
     * 在读写 DB 之前是否需要做一些准备
     */
    public boolean onPrepare(Context context) {
        return true;
    }

    /**
     * 是否可以读写数据库
     */
    public boolean onReady(Context context) {
        return true;
    }


    public DbManage.DBType getDbType() {
        return dbType;
    }

    public String getDbName() {
        return dbName;
    }

    /**
     * 是否已经存在了数据库
     */

    public boolean exists() {
        File db = FoundationContextHolder.getApplication().getDatabasePath(dbName);
        return db != null && db.exists();
    }

    /**
     * 是否存在给定名字的数据库
     */
    public boolean existsNamed(String name) {
        File db = FoundationContextHolder.getApplication().getDatabasePath(name);
        return db != null && db.exists();
    }

    /**
     * Returns true for an empty array; otherwise it stops at the first name whose file is missing
     * and returns false.
     */
    public boolean allExist(String[] names) {
        boolean b = true;
        for (int i = 0; i < names.length; i++) {
            File db = FoundationContextHolder.getApplication().getDatabasePath(names[i]);
            if (db != null && db.exists()) {
                b = true;
            } else {
                b = false;
                break;
            }
        }
        return b;
    }
}
