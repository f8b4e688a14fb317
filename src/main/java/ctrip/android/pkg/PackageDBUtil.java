/*
 * Stores the last downloaded package record for each product in the h5_history table of the common
 * database. Statements are built as strings with values escaped by StringUtil.escapeSql. Writes go
 * through one DbManage transaction, and reads turn each row map into a PackageModel. Every entry
 * point makes sure the table exists first. Failures are only logged: writes then return false, the
 * list read returns an empty list, and the single lookup returns null.
 */
package ctrip.android.pkg;

import android.database.sqlite.SQLiteDatabase;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.SqliteException;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageDBUtil {

    /**
     * Volatile so that a thread sees another thread's creation. Two threads may still both run the
     * create statement, which "if not exists" makes harmless.
     */
    private static volatile boolean tableCreated;

    /**
     * Nothing else creates h5_history, so it is created on first use; productName is its key, which
     * the replace in saveDownloadedHybridPackageModel relies on.
     */
    private static void createTableIfNeed() throws SqliteException {
        if (!tableCreated) {
            DbManage.getInstance(DbManage.DBType.DB_Common).getDatabase().execSQL(
                    "create table if not exists h5_history(productName text primary key, pkgURL text, pkgType text, pkgId text)");
            tableCreated = true;
        }
    }

    /**
     * Returns true only when table setup and the transaction finish without an exception. A null
     * or empty statement returns false without touching the database.
     */
    private static boolean executeSqlWithBooleanResult(final String sql) {
        boolean result = false;

        if (!StringUtil.emptyOrNull(sql)) {
            DB.IDoInTx task = new DB.IDoInTx() {
                @Override
                public void doInTx(SQLiteDatabase db) throws SqliteException {
                    DbManage.getInstance(DbManage.DBType.DB_Common).excuteBySql(db, sql);
                }
            };
            try {
                createTableIfNeed();
                DbManage.getInstance(DbManage.DBType.DB_Common).doInOneTx(task);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean saveDownloadedHybridPackageModel(PackageModel downloadedModel) {
        if (downloadedModel == null) {
            return false;
        }
        boolean result;
        // String.valueOf stores a null field as the text "null" rather than as SQL NULL.
        String updateSql = "replace into h5_history(productName, pkgURL, pkgType, pkgId) values("
                + "'" + StringUtil.escapeSql(String.valueOf(downloadedModel.productCode)) + "',"
                + "'" + StringUtil.escapeSql(String.valueOf(downloadedModel.pkgURL)) + "',"
                + "'" + StringUtil.escapeSql(String.valueOf(downloadedModel.packageType)) + "',"
                + "'" + StringUtil.escapeSql(String.valueOf(downloadedModel.getPkgId())) + "')";

        result = executeSqlWithBooleanResult(updateSql);
        return result;
    }

    /**
     * Removes every row but keeps the table, so tableCreated stays valid.
     */
    public static boolean deleteH5History() {
        boolean result;

        String sql = "delete from h5_history;";
        result = executeSqlWithBooleanResult(sql);
        return result;
    }

    public static ArrayList<PackageModel> getAllDownloadedHistoryModelList() {
        ArrayList<PackageModel> packageModelList = new ArrayList<>();

        String sql = "select pkgURL,productName, pkgType, pkgId from h5_history";
        try {
            createTableIfNeed();
            // Each row comes back as a HashMap keyed by column name, which the PackageModel
            // constructor reads.
            ArrayList list = DbManage.getInstance(DbManage.DBType.DB_Common).queryBySql(sql);
            if (list != null) {
                for (HashMap map : (ArrayList<HashMap>) list) {
                    packageModelList.add(new PackageModel(map));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageModelList;
    }

    public static PackageModel getLastDownloadPackageModelForProduct(String productCode) {
        if (StringUtil.emptyOrNull(productCode)) {
            return null;
        }

        PackageModel packageModel = null;
        // productName is not selected, so the product code is copied from the argument onto the
        // model after it is built.
        String sql = "select pkgURL,pkgId,pkgType from h5_history where productName='" + StringUtil.escapeSql(productCode) + "'";
        try {
            createTableIfNeed();
            ArrayList list = DbManage.getInstance(DbManage.DBType.DB_Common).queryBySql(sql);
            if (list != null && list.size() > 0) {
                // Only the first row is used; the primary key on productName allows at most one
                // anyway.
                for (HashMap map : (ArrayList<HashMap>) list) {
                    packageModel = new PackageModel(map);
                    packageModel.productCode = productCode;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageModel;
    }
}
