/*
 * Shows a cancelable dialog whose only content is the warning text passed to the constructor,
 * which onCreate writes into the layout's text view.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;

/**
 * Description:机票黑名单提示
 */

public class FlightBlackWarningDialog extends Dialog {

    /**
     * Root of the inflated layout; bindWarningText looks up the text view under it.
     */
    private View layout;
    private String warningText;


    public FlightBlackWarningDialog(@NonNull Context context,String text) {
        super(context, R.style.alert_dialog);
        // Only stored here; the text reaches the screen when onCreate calls bindWarningText.
        warningText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for these ids, the patch runs instead and the body
        // below is skipped; bindWarningText has the same guard.
        if (PatchDispatcher.getPatch(3848, 1) != null) {
            PatchDispatcher.getPatch(3848, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_black_waring_dialog);
        layout = findViewById(R.id.flight_black_waring_layout);
        // Unlike the other dialogs in this package, a back press or an outside tap closes this
        // one.
        setCancelable(true);
        bindWarningText();
    }

    private void bindWarningText() {
        if (PatchDispatcher.getPatch(3848, 2) != null) {
            PatchDispatcher.getPatch(3848, 2).dispatch(2, new Object[0], this);
            return;
        }
        AppViewUtil.setText(layout,R.id.flight_black_waring_text,warningText);
    }
}
