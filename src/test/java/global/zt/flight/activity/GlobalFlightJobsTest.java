package global.zt.flight.activity;

import static com.zt.flight.FlightScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J15, the international jobs from the home's international tab (default route 上海→曼谷): the list, the flight's
 * policies, the order form (fare and taxes as the cabin check gives them; the list's 含税价 is their sum) and the order,
 * which is paid on the pay screen (unpaid: the pay stand-ins pay nothing) and is cancelled, answered by the stand-in's
 * international rules (FM833 in flight.json; taxes 50).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalFlightJobsTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** Search, list, policy, order form with a passenger picked in the picker, and order: unpaid, it costs the listed tax-inclusive price, stays unpaid after paying and is cancelled. */
    @Test
    public void internationalSearchBooksAnUnpaidOrder() throws Exception {
        StandInLogin.signIn("13800138000");
        BusFlightQueryActivity form = home();
        tap(form, "国际/港澳台");
        assertTrue(texts(form), texts(form).contains("上海|曼谷|"));
        Thread.sleep(600);
        AppActivities.tap(form.findViewById(R.id.btnSearch));

        GlobalFlightListActivityV2 list = opened(form, GlobalFlightListActivityV2.class);
        android.view.View flight = row((android.support.v7.widget.RecyclerView) list.findViewById(R.id.resultRecycleView), "上海航空FM833");
        String shown = texts(flight);
        assertTrue(shown, shown.contains("10:40|"));
        int fare = Integer.parseInt(shown.replaceAll("(?s).*\\|¥(\\d+)\\|.*", "$1"));
        AppActivities.tap(flight);

        GlobalFlightDetailActivity detail = opened(list, GlobalFlightDetailActivity.class);
        assertTrue(texts(detail), texts(detail).matches("上海 - 曼谷  20[-0-9]{8}\\|经济舱  ¥[0-9.]+  预订"));
        tap(detail, texts(detail).split("\\|")[1]);

        GlobalOrderInputActivity input = opened(detail, GlobalOrderInputActivity.class);
        tap(input, "请选择乘客");
        GlobalSelectPassengerActivity picker = openedForResult(input, GlobalSelectPassengerActivity.class);
        AppActivities.tap(listRow((ListView) picker.findViewById(R.id.listFlyPassenge), "陈海"));
        tap(picker, "确定");
        handBack(picker);
        assertTrue(texts(input), texts(input).contains("|经济舱   ¥" + fare + "/人（含税费¥50）|陈海  |") && texts(input).endsWith("|订单总额 ¥" + fare + "|提交订单"));
        field(input, "联系人姓名").setText("陈海");
        field(input, "联系人手机号").setText("13800138000");
        tap(input, "提交订单");

        GlobalFlightOrderDetailActivity order = opened(input, GlobalFlightOrderDetailActivity.class);
        assertTrue(texts(order), texts(order).contains("待支付   ¥" + fare + ".0|去支付|取消订单"));
        tap(order, "去支付");
        ZTPayActivity pay = opened(order, ZTPayActivity.class);
        assertEquals(fare, (int) ((ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo")).getTotalPrice());
        payOnce(pay);
        assertTrue(texts(order), texts(order).contains("待支付   ¥" + fare + ".0|"));

        tap(order, "取消订单");
        tapInDialog("确定");
        settle();
        assertTrue(texts(order), texts(order).contains("已取消   ¥" + fare + ".0"));
    }
}
