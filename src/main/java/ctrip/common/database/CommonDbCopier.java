/*
 * Copies the bundled common database from a raw resource into the app's database directory once
 * per client version. onPrepare reads a per-version flag in the CommonDB preferences and copies
 * while the flag is still at its default, then records success by writing false. On failure the
 * partial file is deleted and the flag stays unset, so the next onPrepare tries again.
 */
package ctrip.common.database;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.business.orm.DbManage;
import ctrip.common.AppConfig;
import ctrip.common.R;
import ctrip.common.hotfix.FileUtil2;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CommonDbCopier extends BaseDatabase {
    public static final String DB_FILE_NAME = "ctrip_common.db";

    public CommonDbCopier(DbManage.DBType dbType, String dbName) {
        super(dbType, dbName);
    }

    @Override
    public boolean onPrepare(Context context) {
        // 判断是否需要copy
        boolean needExtract = isCopied();
        boolean yes = true;
        // needExtract stays true until markCopied has run for this client version.
        if(needExtract) {
            yes = copyDatabase();
        }
        // 返回是否copy成功
        return yes;
    }

    @Override
    public boolean onReady(Context context) {
        return super.onReady(context);
    }

    /** 从文件拷贝数据库，copy 失败时删除文件 */
    private boolean copyDatabase() {
        boolean b = true;
        try {
            extractDatabase();
            // Marked only after extraction finished without an IOException.
            markCopied();
        } catch (IOException e) {
            b = false;
            e.printStackTrace();
            deleteDatabase();
        }
        return b;
    }

    private void deleteDatabase() {
        File databasePath = FoundationContextHolder.getApplication().getDatabasePath(CommonDbCopier.DB_FILE_NAME);
        if (databasePath != null && databasePath.exists()) {
            databasePath.delete();
        }
    }

    private void extractDatabase() throws IOException {
        // Always uses the common file name, not the name passed to the constructor.
        File db = FoundationContextHolder.getApplication().getDatabasePath(CommonDbCopier.DB_FILE_NAME);
        if (db != null && db.exists()) {
            db.delete();
        }
        if (!db.exists()) {
            // The common database connection is closed before its file is overwritten.
            DbManage.getInstance(FoundationContextHolder.getApplication(), DbManage.DBType.DB_Common).close();

            // Open your local db as the input stream
            InputStream myInput = FoundationContextHolder.getApplication().getResources().openRawResource(R.raw.ctrip_common);

            // copyStream also closes the resource stream.
            FileUtil2.copyStream(myInput, db);
        }
    }

    /**
     * Returns true when the copy is still needed, because an unset flag defaults to true. The key
     * includes the client version, so each new version starts unset and copies again.
     */
    private boolean isCopied() {
        SharedPreferences prefs = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB",
                0);
        // 初始需要复制 db，所以默认为 true
        return prefs.getBoolean("CommonDBCopy_" + AppConfig.clientVersion, true);
    }

    private void markCopied() {
        SharedPreferences prefs = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB",
                0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("CommonDBCopy_" + AppConfig.clientVersion, false);
        // commit writes synchronously, so the flag is on disk before onPrepare returns.
        editor.commit();
    }

}
