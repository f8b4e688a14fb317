/*
 * Checks that stored values read back as written. The ZTSharePrefs singleton handles longs,
 * booleans, JSON lists and encoded strings, and SharedPreferencesHelper's static methods handle
 * objects, guide marks and advert lists. Keys begin with test_, and keys never written are
 * expected to read as null.
 */
package com.zt.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zt.base.model.AdInfoModel;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZTSharePrefsTest {

    /** Values saved through commitData read back by type; lists as JSON; encoded strings only decoded. */
    @Test
    public void savedValuesReadBack() {
        ZTSharePrefs prefs = ZTSharePrefs.getInstance();
        // The value is above the int range, so reading it back whole shows it is kept as a long.
        prefs.commitData("test_time", 1589000000000L);
        prefs.commitData("test_flag", true);
        // The list is stored as JSON text, read with getString and parsed again with JsonTools.
        prefs.commitData("test_history", Arrays.asList(new KeyValueModel("北京", "BJS")));
        assertEquals(1589000000000L, (long) prefs.getLong("test_time", 0));
        assertTrue(prefs.getBoolean("test_flag", false));
        assertEquals("BJS", JsonTools.getBeanList(prefs.getString("test_history"), KeyValueModel.class).get(0).getValue());

        // The stored form must differ from the plain text, and only getEncodeString gives the
        // plain text back.
        prefs.setEncodeString("test_pwd", "secret1");
        assertNotEquals("secret1", prefs.getString("test_pwd"));
        assertEquals("secret1", prefs.getEncodeString("test_pwd"));
        prefs.remove("test_pwd");
        assertFalse(prefs.contains("test_pwd"));
    }

    /** Objects, guide marks and advert lists kept by SharedPreferencesHelper. */
    @Test
    public void helperKeepsObjectsGuidesAndAdverts() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.setObject("test_object", new KeyValueModel("张三", "1"));
        assertEquals("张三", ((KeyValueModel) SharedPreferencesHelper.getObject("test_object")).getKey());
        assertNull(SharedPreferencesHelper.getObject("none"));

        // Saved as "TestGuide" yet found as "testguide", so the guide lookup ignores letter case,
        // while a name never marked stays unguided.
        SharedPreferencesHelper.setIsGuided(context, "TestGuide");
        assertTrue(SharedPreferencesHelper.activityIsGuided(context, "testguide"));
        assertFalse(SharedPreferencesHelper.activityIsGuided(context, "TestOther"));

        AdInfoModel ad = new AdInfoModel();
        ad.setImageUrl("http://img/1.png");
        // The advert list reads back with its image URL; a key never set gives null rather than an
        // empty list.
        SharedPreferencesHelper.setAdInfos("test_ad", new ArrayList<>(Arrays.asList(ad)));
        assertEquals("http://img/1.png", SharedPreferencesHelper.getAdInfos("test_ad").get(0).getImageUrl());
        assertNull(SharedPreferencesHelper.getAdInfos("test_ad_none"));
    }
}
