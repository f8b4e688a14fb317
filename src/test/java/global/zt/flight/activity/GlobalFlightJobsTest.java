package global.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusFlightQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.ZTPayActivity;
import com.zt.base.model.ZTOrderPayInfo;
import com.zt.base.db.TrainDBUtil;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * J15, the international jobs from the home's international tab (default route 上海→曼谷): the list, the flight's
 * policies, the order form (fare and taxes as the cabin check gives them; the list's 含税价 is their sum) and the order,
 * which is paid on the pay screen (unpaid: the pay stand-ins pay nothing) and is cancelled, answered by the stand-in's international rules (FM833 in flight.json; taxes 50).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalFlightJobsTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private static <T extends View> List<T> all(Activity activity, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        @SuppressWarnings("unchecked") List<T> typed = (List<T>) (List<?>) found;
        return typed;
    }

    private static String texts(View root) {
        List<View> found = new ArrayList<>();
        collect(root, TextView.class, found);
        StringBuilder all = new StringBuilder();
        for (View view : found) {
            all.append(((TextView) view).getText()).append('|');
        }
        return all.toString();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return AppActivities.start(type, next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not opened");
    }

    private static void settle() throws InterruptedException {
        AppActivities.await(() -> false);
    }

    /** Search, list, policy, order form with a passenger picked in the picker, and order: unpaid, it costs the listed tax-inclusive price, is paid (unpaid) and is cancelled. */
    @Test
    public void internationalSearchBooksAnUnpaidOrder() throws Exception {
        AppActivities.start(ShipManLaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShipManLaunchActivity.class));
        AppActivities.await(() -> "BKK".equals(TrainDBUtil.getInstance().getFlightCityByName("曼谷").getCityCode()));
        StandInLogin.signIn("13800138000");
        BusFlightQueryActivity home = AppActivities.start(BusFlightQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusFlightQueryActivity.class));
        settle();
        ((TabLayout) home.findViewById(R.id.layTab)).getTabAt(1).select();
        settle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("上海|曼谷|"));
        Thread.sleep(600);
        home.findViewById(R.id.btnSearch).performClick();

        GlobalFlightListActivityV2 list = opened(home, GlobalFlightListActivityV2.class);
        settle();
        RecyclerView rows = list.findViewById(R.id.resultRecycleView);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        String shown = texts(row);
        assertTrue(shown, shown.contains("10:40|") && shown.contains("上海航空FM833"));
        int fare = 0;
        for (String text : shown.split("\\|")) {
            if (text.startsWith("¥")) {
                fare = Integer.parseInt(text.substring(1));
            }
        }
        row.performClick();
        settle();

        GlobalFlightDetailActivity detail = opened(list, GlobalFlightDetailActivity.class);
        List<Button> policies = all(detail, Button.class);
        assertEquals(1, policies.size());
        policies.get(0).performClick();
        settle();

        GlobalOrderInputActivity input = opened(detail, GlobalOrderInputActivity.class);
        AppActivities.withText(input.getWindow().getDecorView(), "请选择乘客").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        GlobalSelectPassengerActivity picker = AppActivities.start(GlobalSelectPassengerActivity.class, pick.intent);
        settle();
        ListView saved = picker.findViewById(R.id.listFlyPassenge);
        saved.measure(1080, 1920);
        saved.layout(0, 0, 1080, 1920);
        View chosen = AppActivities.withText(saved, "陈海");
        while (chosen.getParent() != saved) {
            chosen = (View) chosen.getParent();
        }
        chosen.performClick();
        AppActivities.withText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(input).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String form = texts(input.getWindow().getDecorView());
        assertTrue(form, form.contains("|上海 - 曼谷   ") && form.contains("|经济舱   ¥" + fare + "/人（含税费¥50）|陈海  |")
                && form.endsWith("|订单总额 ¥" + fare + "|提交订单|"));
        all(input, EditText.class).get(0).setText("陈海");
        all(input, EditText.class).get(1).setText("13800138000");
        all(input, Button.class).get(0).performClick();
        settle();

        GlobalFlightOrderDetailActivity order = opened(input, GlobalFlightOrderDetailActivity.class);
        settle();
        String state = texts(order.getWindow().getDecorView());
        assertNotNull(state);
        assertTrue(state, state.contains("待支付   ¥" + fare + ".0|"));
        List<Button> actions = all(order, Button.class);
        assertEquals(2, actions.size());
        assertEquals("去支付", actions.get(0).getText().toString());
        actions.get(0).performClick();
        ZTPayActivity pay = opened(order, ZTPayActivity.class);
        ZTOrderPayInfo payInfo = (ZTOrderPayInfo) pay.getIntent().getSerializableExtra("ztPayInfo");
        assertEquals(fare, (int) payInfo.getTotalPrice());
        // paid with the first pay way: the pay stand-ins answer unpaid, and the order stays to pay
        ((ListView) pay.findViewById(com.zt.base.R.id.pay_listview)).performItemClick(null, 0, 0);
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null
                && AppActivities.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付出现问题"));
        assertTrue(AppActivities.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付出现问题"));

        actions.get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zt.base.R.id.okBtn).performClick();
        settle();
        assertTrue(texts(order.getWindow().getDecorView()).contains("已取消   ¥" + fare + ".0|"));
    }
}
