package scratch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltarex.bus.*;
import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BusLoggedTest {
    static void login() throws Exception {
        Class<?> users = ClassLoader.getSystemClassLoader().loadClass("standin.server.Users");
        Object user = users.getMethod("byPhone", String.class).invoke(null, "13800000001");
        Class<?> jo = ClassLoader.getSystemClassLoader().loadClass("com.alibaba.fastjson.JSONObject");
        String ticket = (String) users.getMethod("signIn", jo).invoke(null, user);
        ctrip.android.login.provider.LoginUserInfoViewModel m = new ctrip.android.login.provider.LoginUserInfoViewModel();
        m.userID = "U100001"; m.authentication = ticket; m.userName = "测试用户"; m.bindedMobilePhone = "13800000001";
        ctrip.android.login.CtripLoginManager.updateUserModel(m);
        ctrip.android.login.CtripLoginManager.updateLoginStatus(1);
    }

    @Test
    public void bookAndManage() throws Exception {
        login();
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSelectActivity.class)
                .putExtra("fromCity", "厦门").putExtra("toCity", "福州").putExtra("fromStation", "")
                .putExtra("isForcedDSearch", 0).putExtra("isForcedASearch", 0).putExtra("fromDate", day);
        BusSelectActivity list = AppActivities.start(BusSelectActivity.class, intent);
        android.widget.ListView lv = ((com.zt.base.refresh.UIListRefreshView) list.findViewById(R.id.listSelect)).getRefreshListView();
        AppActivities.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        android.widget.ListAdapter ad = lv.getAdapter();
        if (ad instanceof android.widget.HeaderViewListAdapter) ad = ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter();
        com.weltarex.bus.adapter.BusSelectAdapter buses = (com.weltarex.bus.adapter.BusSelectAdapter) ad;
        buses.getView(0, null, lv).performClick();
        AppActivities.await(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        BusOrderInputActivity input = AppActivities.start(BusOrderInputActivity.class, next);
        AppActivities.await(() -> false);
        BusDriveTest.print(input);
        System.out.println("PRICE " + ((android.widget.TextView) input.findViewById(R.id.txtTicketPrice)).getText() + " from " + ((android.widget.TextView) input.findViewById(R.id.txtFromStation)).getText());

        PassengerModel p = new PassengerModel();
        p.setPassengerName("张三"); p.setPassengerType("成人票"); p.setPassportType("身份证"); p.setPassportCode("350203199001011234"); p.setMobile("13800000001");
        ArrayList<PassengerModel> ps = new ArrayList<>(); ps.add(p);
        Intent data = new Intent().putExtra("selectedPassengers", ps);
        input.findViewById(R.id.layAddPassenger).performClick();
        Intent pick = Shadows.shadowOf(input).getNextStartedActivity();
        System.out.println("PICK " + pick);
        Shadows.shadowOf(input).receiveResult(pick, Activity.RESULT_OK, data);
        AppActivities.await(() -> false);
        java.lang.reflect.Method r = BusOrderInputActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        r.setAccessible(true);
        r.invoke(input, 4105, Activity.RESULT_OK, new Intent().putExtra("pickerModel", p));
        AppActivities.await(() -> false);
        ((android.widget.EditText) input.findViewById(R.id.etPhoneNumber)).setText("13800000001");
        BusDriveTest.print(input);
        input.findViewById(R.id.btnBook).performClick();
        AppActivities.await(() -> Shadows.shadowOf(input).peekNextStartedActivity() != null);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent detail;
        do { detail = Shadows.shadowOf(input).getNextStartedActivity(); System.out.println("STARTED " + detail); } while (detail != null && !detail.getComponent().getClassName().endsWith("BusOrderDetailActivity"));
        System.out.println("NEXT " + detail + " " + (detail == null ? "" : detail.getExtras()));
        if (detail == null) return;
        Activity d = AppActivities.start((Class<Activity>) Class.forName(detail.getComponent().getClassName()), detail);
        AppActivities.await(() -> false);
        BusDriveTest.print(d);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
