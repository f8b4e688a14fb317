/*
 * Builds HotelInvoiceInputActivity directly with Robolectric from an intent carrying an invoice
 * model and an empty "fromPage", taps confirm, then reads the outcome from the activity and its
 * shadow. A refused confirm leaves the activity unfinished; an accepted one finishes it with
 * RESULT_OK and a result intent.
 */
package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelInvoiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The invoice form opened by HotelNavigator.startInvoiceInputFrom: no title, no invoice; else it goes back as "invoice". */
@RunWith(RobolectricTestRunner.class)
public class HotelInvoiceInputActivityTest {

    /**
     * Checks three things in turn: the model's email fills the form, confirm with no title keeps
     * it open, and a padded title is accepted.
     */
    @Test
    public void titleIsRequired() {
        HotelInvoiceModel invoice = new HotelInvoiceModel();
        invoice.setEmail("a@b.cn");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelInvoiceInputActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("fromPage", "");
        // setup() takes the activity through create, start and resume, so its views are filled
        // from the intent before they are read.
        HotelInvoiceInputActivity activity = Robolectric.buildActivity(HotelInvoiceInputActivity.class, intent).setup().get();
        assertEquals("a@b.cn", ((EditText) activity.findViewById(R.id.hotel_invoice_email)).getText().toString());

        AppActivities.tap(activity.findViewById(R.id.hotel_invoice_confirm));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.hotel_invoice_title)).setText(" 上海某某公司 ");
        AppActivities.tap(activity.findViewById(R.id.hotel_invoice_confirm));
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Read back under the same "invoice" key the intent used, as a Serializable extra.
        HotelInvoiceModel back = (HotelInvoiceModel) shadow.getResultIntent().getSerializableExtra("invoice");
        assertEquals("上海某某公司", back.getTitle());
        // The email comes back as it was given, untouched by the title edit.
        assertEquals("a@b.cn", back.getEmail());
    }

    /** A title of spaces alone is no title: the form stays, no invoice goes back. */
    @Test
    public void blankTitleIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelInvoiceInputActivity.class);
        intent.putExtra("invoice", new HotelInvoiceModel());
        intent.putExtra("fromPage", "");
        HotelInvoiceInputActivity activity = Robolectric.buildActivity(HotelInvoiceInputActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.hotel_invoice_title)).setText("   ");
        // Spaces alone count as no title, so the activity does not finish.
        AppActivities.tap(activity.findViewById(R.id.hotel_invoice_confirm));
        assertFalse(activity.isFinishing());
    }
}
