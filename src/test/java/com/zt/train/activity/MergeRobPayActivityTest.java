package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.helper.ZTSharePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.login.manager.LoginUtil;

/** Grab pay: the ways to pay for a grab, priced by the stand-in; making the grab order needs a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MergeRobPayActivityTest {

    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static TextView row(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = row(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void payTypesForTwoPassengers() throws Exception {
        ZTSharePrefs.getInstance().putString("cardTypes", "[{\"code\":\"1\",\"name\":\"二代身份证\"}]");
        StandInLogin.signIn("13800138023");
        T6AccountTest.signIn("traveller01", "train123");
        // as the grab input's success-rate page opens it for the two travellers picked on the form
        MergeRobPayActivity activity = GrabOrderTest.payPage(MonitorInputActivityV3Test.submitted(MonitorInputActivityV3Test.soldOut(), "张三", "李四"));
        View root = activity.getWindow().getDecorView();
        AppActivities.await(() -> row(root, "预付抢票") != null);

        // two second-class tickets of G3 天津南 - 南京南 at the search's fare, 378.5
        assertEquals("预付抢票 ¥757\n抢票失败全额退款", row(root, "预付抢票").getText().toString());
        assertTrue(texts(root, new ArrayList<>()).toString(), row(root, "先抢后付") != null);

        // signed out meanwhile: the grab order is refused
        LoginUtil.logOut();
        ShadowToast.reset();
        AppActivities.tap(row(root, "预付抢票"));
        AppActivities.await(() -> ShadowToast.getLatestToast() != null || activity.isFinishing());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
