/*
 * Checks the ship search's CRN page as the shipman home opens it. openShipPortPicker builds
 * BusMainActivity, runs the main looper, finds the BusQueryFragment's view, selects its ship tab
 * and taps the departure port, then starts the CRNBaseActivity that tap asked for. shows searches
 * the page's views depth first for a shown text. One test opens the page with no rn_ship package,
 * another first writes a minimal rn_ship package (bundle, config and package info) into the
 * download path, and the third calls the Loading plug-in through the page's plug-in module.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.weltarex.android.ship.BusMainActivity;
import com.weltarex.bus.R;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.foundation.util.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class ShipSearchCRNPageTest {

    /** The shipman home, its ship tab, a tap on the departure port: the CRN container it opens. */
    private static CRNBaseActivity openShipPortPicker() {
        BusMainActivity home = Robolectric.buildActivity(BusMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusMainActivity.class)).setup().get();
        // The looper is run so the home's fragments are attached before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View query = null;
        // If no BusQueryFragment is attached, query stays null and the tap below fails with a
        // NullPointerException.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusQueryFragment) {
                query = fragment.getView();
            }
        }
        // The TabLayout's first child is its strip of tabs; its child 1 is the second tab, the
        // ship tab.
        AppActivities.tap(((ViewGroup) ((TabLayout) query.findViewById(R.id.layTab)).getChildAt(0)).getChildAt(1));
        AppActivities.tap(query.findViewById(R.id.shiplayCitySelect).findViewById(R.id.txt_from_station));

        // The port tap must have started the CRN container, or the picker cannot be opened.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        CRNBaseActivity page = AppActivities.start(CRNBaseActivity.class, next);
        // Running the looper again lets the container finish its load attempt before the tests
        // look at the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares against the view's CharSequence as it is, so styled text matches
        // without a toString.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The home's ship search opens the rn_ship page in the container; no rn_ship package is installed, so it shows load-failed. */
    @Test
    public void shipSearchReachesTheContainerWhichFailsWithoutTheShipPackage() {
        CRNBaseActivity page = openShipPortPicker();

        CRNURL url = page.getCRNBaseFragment().getCRNURL();
        assertEquals("rn_ship", url.getProductName());
        assertEquals("Ship", url.getModuleName());
        assertEquals("CityList", url.getLaunchOptions().getString("initialPage"));
        // Without a work directory for rn_ship the container has no bundle to run.
        assertFalse(PackageUtil.isExistWorkDirForProduct("rn_ship"));
        // No React instance manager is created, and the page falls back to its load-failed view.
        assertNull(page.getReactInstanceManager());
        assertTrue(shows(page.getWindow().getDecorView(), "加载失败"));
    }

    /** A downloaded rn_ship package is installed by the container when the page opens; the instance then fails for want of React Native's native libraries, and the page shows load-failed. */
    @Test
    public void downloadedShipPackageIsInstalledAndTheInstanceFailsWithoutTheRuntime() {
        // The download path the container looks in for a package waiting to be renamed into its
        // work directory.
        File downloaded = new File(PackageUtil.toBeRenamedBackPathForPackage("rn_ship"));
        downloaded.mkdirs();
        // A bundle of one empty module definition and an empty config are enough for the container
        // to take the package.
        FileUtil.writeToFile("__d(function(){},0);", new File(downloaded, "index.android.js").getAbsolutePath());
        FileUtil.writeToFile("{}", new File(downloaded, "_crn_config").getAbsolutePath());
        PackageModel model = new PackageModel();
        model.productName = "rn_ship";
        model.setPkgId("1001");
        // The package info with its product name and id is written beside the files.
        PackageUtil.writePackageInfo(model, downloaded.getAbsolutePath());

        CRNBaseActivity page = openShipPortPicker();

        // The work directory now exists, so opening the page installed the downloaded package.
        assertTrue(PackageUtil.isExistWorkDirForProduct("rn_ship"));
        // The page's URL points at the installed bundle file.
        assertTrue(new File(page.getCRNBaseFragment().getCRNURL().getBundleFilePath()).isFile());
        assertNull(page.getReactInstanceManager());
        assertTrue(shows(page.getWindow().getDecorView(), "加载失败"));
    }

    /** The page's Loading.show call lays the loading view, with its tips, over the page. */
    @Test
    public void loadingShowCallShowsItsTipsOverThePage() {
        CRNBaseActivity page = openShipPortPicker();

        // Calls the Loading plug-in's show function, as a page's JS would, with the tips to
        // display.
        AppActivities.plugins(page).callFunction("Loading", "show", JavaOnlyMap.of("tips", "正在加载"), null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(page.getWindow().getDecorView(), "正在加载"));
    }
}
