/*
 * Base class for database handlers. Each constructor registers database type and file name pairs
 * with DbManage.configDB. Subclasses override upgradeDatabase and cleanDatabaseCache, which report
 * success by default. The isDbFileExist checks find files through getDatabasePath on API 16 and
 * above, and under DBToolsUtil.DB_PATH otherwise.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.DbManage.DBType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

import java.io.File;

/**
 * 数据库具体handler基类
 * 
 * @see CommonDataBaseHandler
 */
public abstract class DatabaseHandler {
    public static File fileUserinfoDb = null;
    private String dbFileName;
    private DBType dbType;

    /**
     * 单一数据库构造方法
     * 
     * @param dbType 数据库类型
     * @param dbFileName 数据名称
     */
    public DatabaseHandler(DBType dbType, String dbFileName) {
        // Only this constructor sets the type and name that getDbType and getDbFileName return.
        this.dbFileName = dbFileName;
        this.dbType = dbType;
        DbManage.configDB(dbType, dbFileName);
    }

    /**
     * 多数据库构造方法
     * 
     * @param dbTypes 数据库类型数组
     * @param dbFileNames 数据库名称数组
     */
    public DatabaseHandler(DBType[] dbTypes, String[] dbFileNames) {
        // Arrays of different lengths configure nothing and raise no error. This constructor
        // leaves the instance fields null.
        if (dbTypes.length == dbFileNames.length) {
            for (int i = 0; i < dbFileNames.length; i++) {
                DbManage.configDB(dbTypes[i], dbFileNames[i]);
            }
        }
    }

    public static DB getUserInfoDB(Context act) {
        return null;
    }

    public DBType getDbType() {
        return dbType;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    /**
     * 版本升级自定义
     * 
     * @param act 上下文
     * @return 升级是否成功
     */
    public boolean upgradeDatabase(Context act) {
        // Default: nothing to upgrade, reported as success.
        return true;
    }

    /**
     * 清除缓存自定义
     * 
     * @param act 上下文
     * @return 清除是否成功
     */
    public boolean cleanDatabaseCache(Context act) {
        return true;
    }

    /**
     * 默认的数据文件是否存在
     * 
     * @return true 存在，false 不存在
     */
    public boolean isDbFileExist() {
        // Checks the file name given to the single-database constructor.
        boolean result = false;
        File file;
        if (DeviceUtil.getSDKVersionInt() >= 16)
            file = FoundationContextHolder.getApplication().getDatabasePath(dbFileName);
        else
            file = new File(DBToolsUtil.DB_PATH + File.separator + dbFileName);
        if (file != null && file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * 是否命名的数据库文件存在
     * 
     * @param dbFileName 数据库文件名称
     * @return true 存在，false 不存在
     */
    public boolean isDbFileExist(String dbFileName) {
        boolean result = false;
        File file;
        if (DeviceUtil.getSDKVersionInt() >= 16)
            file = FoundationContextHolder.getApplication().getDatabasePath(dbFileName);
        else
            file = new File(DBToolsUtil.DB_PATH + File.separator + dbFileName);
        if (file != null && file.exists()) {
            result = true;
        }
        return result;
    }

    /**
     * 是否对应的数据库文件都存在
     * 
     * @param dbFileNames 数据库文件名称数组
     * @return true 存在，false 不存在
     */
    public boolean isDbFileExist(String[] dbFileNames) {
        // Returns false at the first missing file, so it returns true only if every named file
        // exists; an empty array gives true.
        boolean result = false;
        for (int i = 0; i < dbFileNames.length; i++) {
            File file;
            if (DeviceUtil.getSDKVersionInt() >= 16)
                file = FoundationContextHolder.getApplication().getDatabasePath(dbFileNames[i]);
            else
                file = new File(DBToolsUtil.DB_PATH + File.separator + dbFileNames[i]);
            if (file == null || !file.exists()) {
                return result;
            }
        }
        result = true;
        return result;
    }
}
