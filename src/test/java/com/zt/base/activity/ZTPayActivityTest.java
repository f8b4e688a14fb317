/*
 * Builds a hotel order's pay info and one supported pay type into the launch intent, starts the
 * pay screen, and checks its text and layout. It then taps the pay type and waits for the failure
 * dialog. The tap's result arrives asynchronously, so the test polls for the dialog before
 * asserting on it.
 */
package com.zt.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ZTOrderPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared pay screen: the order is shown, paying goes through the orderPayAll rule, and as the pay SDK stand-ins answer unpaid, the "not paid" dialog follows. */
@RunWith(RobolectricTestRunner.class)
public class ZTPayActivityTest {

    @Test
    public void payingWithAlipayEndsUnpaid() throws Exception {
        ZTOrderPayInfo info = new ZTOrderPayInfo();
        info.setOrderType("pay_type_hotel");
        info.setPayOrderNumber("H1001");
        info.setTitle("北海银滩酒店");
        info.setTotalPrice(388);
        CommonPayType alipay = new CommonPayType();
        alipay.setCode("alipay");
        alipay.setName("支付宝");
        alipay.setIsSupport(true);
        ArrayList<CommonPayType> types = new ArrayList<>();
        types.add(alipay);
        // ztPayInfo, payTypes and orderNumber are the extras the screen is started with; the order
        // number repeats the one in the pay info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZTPayActivity.class)
                .putExtra("ztPayInfo", info).putExtra("payTypes", types).putExtra("orderNumber", "H1001");

        ZTPayActivity page = AppActivities.start(ZTPayActivity.class, intent);
        // Texts come out in view-tree order, so this also pins the layout's order: title, price
        // label, price 388, then the pay type's name.
        assertEquals("[北海银滩酒店, 应付金额 ¥, 388, 支付宝]", AppActivities.texts(page.getWindow().getDecorView()).toString());
        for (int id : new int[]{R.id.txt_pay_title, R.id.txt_pay_total_price}) {
            View shown = page.findViewById(id);
            // Visible and with a nonzero size means the views were laid out and not only inflated.
            assertTrue(shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        // Row 0 is the only pay type in the list.
        AppActivities.tapRow((ListView) page.findViewById(R.id.pay_listview), 0);
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null
                && AppActivities.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付出现问题"));
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertTrue(AppActivities.texts(unpaid.getWindow().getDecorView()).contains("支付出现问题"));
        // The unpaid result keeps the screen open instead of finishing it.
        assertFalse(page.isFinishing());
    }
}
