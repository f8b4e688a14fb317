package com.zt.base.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The update check on a device whose package carries no channel info (as here): no request, and the
 * callers hear "no update" (the personal centre's own version check is in PersonalCenterFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeUtilTest {

    @Test
    public void withoutChannelInfoTheCheckReportsNoUpdate() {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        AppUpgradeUtil.checkUpdate(RuntimeEnvironment.getApplication(), (ok, response) -> answer.set(new Object[]{ok, response}));
        assertEquals(false, answer.get()[0]);
        assertNull(answer.get()[1]);
    }
}
