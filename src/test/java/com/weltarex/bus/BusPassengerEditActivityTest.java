/*
 * Robolectric tests of the passenger edit page, opened directly with the extras the passenger list
 * sends: the supported ticket types, a PassengerModel and isPicker false. save fills in the name
 * and document number, clears earlier toasts, taps save and returns the latest toast's text. Each
 * check therefore sees only the message from its own tap, in the order the page validates.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BusPassengerEditActivityTest {

    private static BusPassengerEditActivity start(PassengerModel passenger) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusPassengerEditActivity.class)
                .putStringArrayListExtra("supportPassengerTypes", new ArrayList<>(Arrays.asList("成人票", "儿童票")))
                .putExtra("passengerModel", passenger).putExtra("isPicker", false);
        return AppActivities.start(BusPassengerEditActivity.class, intent);
    }

    private static PassengerModel passenger(String type, String passportType) {
        PassengerModel p = new PassengerModel();
        p.setPassengerType(type);
        p.setPassengerName("");
        p.setPassportType(passportType);
        p.setPassportCode("");
        return p;
    }

    private static String save(BusPassengerEditActivity activity, String name, String code) {
        ((EditText) activity.findViewById(R.id.passenger_name)).setText(name);
        ((EditText) activity.findViewById(R.id.passport_code)).setText(code);
        // Resetting first means a save that shows no toast returns null rather than a message left
        // from an earlier tap.
        ShadowToast.reset();
        AppActivities.tap(activity.findViewById(R.id.btn_save));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Editing a passenger (as the passenger list opens it): name, then ID number checked in turn; a valid ID card gives the birth date. */
    @Test
    public void saveChecksNameThenIdCardAndTakesBirthFromIt() throws Exception {
        BusPassengerEditActivity activity = start(passenger("成人票", "身份证"));

        assertEquals("请输入乘客姓名", save(activity, "", ""));
        // A name in Latin letters, 'Li', fails the name rule, while 张三 passes it at the next step.
        assertEquals("请填写正确的乘客姓名", save(activity, "Li", ""));
        assertEquals("请输入证件号码", save(activity, "张三", ""));
        // Same first 17 digits as the accepted number at the save below; only the last character
        // differs. A final 1 or A is refused, while a lowercase x passes.
        assertEquals("请填写正确的证件号码！", save(activity, "张三", "110105194912310021"));
        assertEquals("请填写正确的证件号码！", save(activity, "张三", "11010519491231002A"));
        save(activity, "张三", "11010519491231002x");
        // Characters 7 to 14 of the accepted number, 19491231, are shown as 1949-12-31.
        assertEquals("1949-12-31", ((TextView) activity.findViewById(R.id.passenger_birth)).getText().toString());
        // the save's answer is taken here: left in flight, it would reach the next test's main thread
        AppActivities.await(() -> ShadowToast.getTextOfLatestToast() != null || activity.isFinishing());
    }

    /** A child ticket without a document type is shown as an ID card. */
    @Test
    public void childWithoutDocumentTypeDefaultsToIdCard() {
        BusPassengerEditActivity activity = start(passenger("儿童票", ""));
        // The model's empty document type is replaced on screen by 身份证.
        assertEquals("身份证", ((TextView) activity.findViewById(R.id.passport_type)).getText().toString());
    }
}
