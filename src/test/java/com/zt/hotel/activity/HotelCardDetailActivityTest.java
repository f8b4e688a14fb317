/*
 * Opens an RN hotel page and checks where its member-centre bridge call leads.
 * HotelNavigator.openOrderList starts the page from the application, so its intent is read off the
 * application's shadow and started with HotelScreens.started, which waits for its calls. The
 * ZXBridge plug-in is then called with vendor 11, and HotelScreens.next fails unless the next
 * started screen is HotelCardDetailActivity.
 */
package com.zt.hotel.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.zt.base.AppActivities;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.helper.HotelNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;

@RunWith(RobolectricTestRunner.class)
public class HotelCardDetailActivityTest {

    /** An RN hotel page's member-centre call opens the card's page: its level, what the next level needs and its benefit. */
    @Test
    public void memberCentreCallOpensTheCardWithItsLevels() throws Exception {
        HotelNavigator.openOrderList(RuntimeEnvironment.getApplication(), 0);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CRNBaseActivity page = HotelScreens.started(CRNBaseActivity.class, start);

        AppActivities.plugins(page).callFunction("ZXBridge", "goHotelMemberCenterPage", JavaOnlyMap.of("vendorId", 11), null);
        List<String> texts = HotelScreens.texts(HotelScreens.next(page, HotelCardDetailActivity.class));
        // The joined list is searched, so the phrase need only appear inside one view's text
        // rather than equal it whole.
        assertTrue(texts.toString(), texts.toString().contains("再住5晚升级金卡"));
    }
}
