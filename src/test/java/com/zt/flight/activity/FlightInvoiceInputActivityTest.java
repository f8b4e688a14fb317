/*
 * Opens the invoice input screen with a company invoice passed in as the `invoice` extra and taps
 * save twice. The first tax number is refused, and the second lets the screen finish and hand back
 * the invoice, read through the activity's Robolectric shadow.
 */
package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zt.base.AppActivities;
import com.zt.flight.R;
import com.zt.flight.model.SubInvoiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlightInvoiceInputActivityTest {

    /** A company invoice (type 2) is saved only with a tax number of 15, 18 or 20 letters and digits; it goes back to the order. */
    @Test
    public void companyInvoiceNeedsValidTaxNumber() {
        SubInvoiceModel invoice = new SubInvoiceModel();
        invoice.setInvoiceType(2);
        invoice.setInvoiceTitle("某某科技有限公司");
        FlightInvoiceInputActivity activity = AppActivities.start(FlightInvoiceInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightInvoiceInputActivity.class).putExtra("invoice", invoice));
        EditText tax = (EditText) activity.findViewById(R.id.et_tax_number);

        // Seventeen characters, not an allowed length, so the screen stays open.
        tax.setText("91310000MA1K3ABC1");
        AppActivities.tap(activity.findViewById(R.id.btn_save));
        assertFalse(activity.isFinishing());

        // One more character makes eighteen, which is accepted.
        tax.setText("91310000MA1K3ABC1X");
        AppActivities.tap(activity.findViewById(R.id.btn_save));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned invoice carries the typed tax number and keeps the title set before the
        // screen started.
        SubInvoiceModel saved = (SubInvoiceModel) shadowOf(activity).getResultIntent().getSerializableExtra("invoice");
        assertEquals("91310000MA1K3ABC1X", saved.getTaxNumber());
        assertEquals("某某科技有限公司", saved.getInvoiceTitle());
    }
}
