/*
 * Prepares the common database at startup by building a CommonDbCopier and running its onPrepare,
 * which copies the bundled file when it is needed.
 */
package ctrip.common.database;

import android.content.Context;

import ctrip.business.orm.DbManage;

public class DatabaseInitializer {

    public static void init(Context context) {
        BaseDatabase commonDb = new CommonDbCopier(DbManage.DBType.DB_Common, CommonDbCopier.DB_FILE_NAME);
        commonDb.onPrepare(context);
    }
}
