/*
 * Checks PackageDBUtil saving and reading hybrid package models in the common database under
 * Robolectric. It also checks that PackageModel equality lets two models share one HashSet entry.
 */
package ctrip.android.pkg;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.business.orm.DbManage;

@RunWith(RobolectricTestRunner.class)
public class PackageDBUtilTest {

    private static PackageModel model(String pkgId, String url) {
        PackageModel m = new PackageModel();
        // The apostrophes in the product code and URLs put a single quote into every stored and
        // queried value.
        m.productCode = "train's";
        m.pkgURL = url;
        m.packageType = PackageModel.pkgType_Hybrid;
        m.setPkgId(pkgId);
        return m;
    }

    /** Saved models read back; a second save for the same product replaces the first. */
    @Test
    public void savedPackageReadsBackAndLatestSaveReplaces() {
        // The common database needs its file name and an application context before PackageDBUtil
        // can reach it.
        DbManage.configDB(DbManage.DBType.DB_Common, "ctrip_common.db");
        DbManage.setContext(RuntimeEnvironment.getApplication());

        PackageDBUtil.saveDownloadedHybridPackageModel(model("1", "http://h/a'1.zip"));
        PackageDBUtil.saveDownloadedHybridPackageModel(model("2", "http://h/a'2.zip"));

        // Two saves were made for the same product, and the lookup returns the later one, pkgId
        // "2".
        PackageModel back = PackageDBUtil.getLastDownloadPackageModelForProduct("train's");
        assertEquals("2", back.getPkgId());
        assertEquals("http://h/a'2.zip", back.pkgURL);
        assertEquals(PackageModel.pkgType_Hybrid, back.packageType);
        // After two saves of the same product the history holds one row, because the second
        // replaced the first.
        assertEquals(1, PackageDBUtil.getAllDownloadedHistoryModelList().size());
    }

    /** Models equal by product id and name (any case) are one entry in a hash set. */
    @Test
    public void equalModelsAreOneEntryInHashSet() {
        PackageModel first = model("1", "http://h/a1.zip");
        first.productId = 7;
        first.productName = "train";
        PackageModel second = model("2", "http://h/a2.zip");
        second.productId = 7;
        second.productName = "TRAIN";

        HashSet<PackageModel> set = new HashSet<>();
        set.add(first);
        set.add(second);
        // The pkgIds and URLs differ and the names differ only in case, yet the set keeps one
        // entry.
        assertEquals(1, set.size());
    }
}
