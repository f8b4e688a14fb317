/*
 * Database handler that replaces the common database file with a copy of the ctrip_common raw
 * resource, once per app inner version code. upgradeDatabase checks a SharedPreferences flag named
 * after the current version code. If no false flag is stored, initCommonDB closes the DB_Common
 * connection, overwrites the file, and then stores false so later calls skip the copy. If copying
 * throws an IOException, the partial file is deleted and no flag is stored, so the next call tries
 * again.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.basebusiness.R;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.DbManage.DBType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 常用数据库DatabaseHandler
 * 
 * @see DbManage
 * @see DatabaseHandler
 * 
 */
public class CommonDataBaseHandler extends DatabaseHandler {
    /** 获取常用数据库 */
    public static final String GET_COMMON_DB_HANDLER = "common/db/getDatabaseHandler";
    /**
     * Copy target and deletion target; on API 16 and above it resolves through getDatabasePath,
     * otherwise under DBToolsUtil.DB_PATH.
     */
    public final static String KCommonDBName = "ctrip_common.db";

    /**
     * @param dbType 数据库类型
     * @param dbName 数据库名称
     */
    public CommonDataBaseHandler(DBType dbType, String dbName) {
        super(dbType, dbName);
    }

    /**
     * 拷贝ctrip_common.db到数据库目录下
     *
     * @see DatabaseHandler#upgradeDatabase(android.content.Context)
     */
    @Override
    public boolean upgradeDatabase(Context act) {

        // Returns false only when a needed copy fails.
        if (isNeedDBCopy()) {
            return initCommonDB();
        }
        return true;

    }

    @Override
    public boolean cleanDatabaseCache(Context act) {
        return super.cleanDatabaseCache(act);
    }

    /**
     * 初始化常用DB
     *
     * @return 是否初始化成功
     */
    private boolean initCommonDB() {
        boolean result = false;
        try {
            writeCommonDB();
            saveStatus();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            deleteCommonDB();
        }

        return result;
    }

    /**
     * 删除常用DB
     */
    private void deleteCommonDB() {
        File commonDB = null;
        if (DeviceUtil.getSDKVersionInt() >= 16) {
            commonDB = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
        } else {
            commonDB = new File(DBToolsUtil.DB_PATH + "/" + KCommonDBName);
        }
        if (commonDB != null && commonDB.exists()) {
            commonDB.delete();
        }
    }

    /**
     * 写入常用DB
     * 
     * @throws IOException 文件未知异常
     */
    private void writeCommonDB() throws IOException {
        File DBFile = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        if (DeviceUtil.getSDKVersionInt() >= 16) {
            DBFile = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
        } else {
            DBFile = new File(DBToolsUtil.DB_PATH + "/" + KCommonDBName);
        }
        if (DBFile != null && DBFile.exists()) {
            DBFile.delete();
        }
        if (DBFile != null && !DBFile.exists()) {
            // The DB_Common connection is closed before the file is rewritten.
            DbManage.getInstance(FoundationContextHolder.getApplication(), DBType.DB_Common).close();
            try {
                InputStream in = FoundationContextHolder.getApplication().getResources()
                    .openRawResource(R.raw.ctrip_common);
                bis = new BufferedInputStream(in);

                // The buffer is sized from available() and filled by a single read, then written
                // to the file in one call.
                byte[] data = new byte[bis.available()];

                bis.read(data);

                fos = new FileOutputStream(DBFile);

                fos.write(data);
            } finally {
                if (bis != null) {
                    bis.close();
                }

                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

    /**
     * 是否需要拷贝常用DB，区分升级覆盖
     * 
     * @return true,需要拷贝，反之则不需要
     */
    private boolean isNeedDBCopy() {
        // Defaults to true, so a version code with no stored flag, as after an upgrade, causes a
        // copy.
        return FoundationContextHolder.getApplication().getSharedPreferences("CommonDB", Context.MODE_PRIVATE)
            .getBoolean("CommonDBCopy_" + AppInfoConfig.getAppInnerVersionCode(), true);
    }

    /**
     * 保存拷贝常用DB的状态
     */
    private void saveStatus() {

        SharedPreferences preferences = FoundationContextHolder.getApplication()
            .getSharedPreferences("CommonDB", Context.MODE_PRIVATE);
        String key = "CommonDBCopy_" + AppInfoConfig.getAppInnerVersionCode();
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the flag is stored before initCommonDB reports success.
        editor.putBoolean(key, false);
        editor.commit();

    }

}
