/*
 * Shows the price dialog on a bare activity with two refund items, then reads each item's line and
 * the total from its layout.
 */
package com.zt.hotel.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.hotel.R;
import com.zt.hotel.model.HotelOrderPriceItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The refund detail of HotelRefundProgressActivity: one line per refund item and their sum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelOrderPriceDialogTest {

    /**
     * Sets only the title and total price, the two fields the dialog lines show.
     */
    private static HotelOrderPriceItemModel item(String title, double price) {
        HotelOrderPriceItemModel m = new HotelOrderPriceItemModel();
        m.setTitle(title);
        m.setTotalPrice(price);
        return m;
    }

    @Test
    public void refundDetailListsItemsAndTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotelOrderPriceDialog dialog = new HotelOrderPriceDialog(activity, Arrays.asList(item("房费退款", 200.5), item("优惠券退款", 49.5)));
        // show() builds the dialog's content, so the findViewById calls below find its views.
        dialog.show();

        ViewGroup lines = (ViewGroup) dialog.findViewById(R.id.order_input_item_layout);
        assertEquals(2, lines.getChildCount());
        assertEquals("房费退款", ((TextView) lines.getChildAt(0).findViewById(R.id.order_input_price_title_left)).getText().toString());
        // A fractional amount keeps its decimal: 200.5 is shown as "¥200.5".
        assertEquals("¥200.5", ((TextView) lines.getChildAt(0).findViewById(R.id.order_input_price_title_right)).getText().toString());
        // 200.5 plus 49.5 is 250.0, which is expected as "¥250" with no trailing ".0".
        assertEquals("¥250", ((TextView) dialog.findViewById(R.id.order_input_item_total_price)).getText().toString());
    }
}
