/*
 * Shows a non-cancelable confirmation dialog built from a FlightGrabCheckResponse. When onCreate
 * runs, it fills the trip, the date and an HTML reminder into the layout. A caller may register a
 * listener beforehand, but only the "see" button invokes it. Both buttons record a Umeng event and
 * then dismiss the dialog.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;
import com.zt.flight.model.FlightGrabCheckResponse;

public class GrabCheckOkDialog extends Dialog {

    private View dialogFrame;
    /**
     * May be null; the three text views then keep whatever text the layout defines.
     */
    private FlightGrabCheckResponse checkResponse;
    /**
     * Read at click time, so setClickListener works any time before the "see" button is pressed.
     */
    private OnDialogClickListener listener;


    public interface OnDialogClickListener {
        public void onClick();
    }

    public GrabCheckOkDialog(Context context, FlightGrabCheckResponse checkResponse) {
        super(context, R.style.Common_Dialog);
        // With cancel turned off, back-key presses do not close the dialog, which leaves the two
        // buttons as the only way out.
        setCancelable(false);
        this.checkResponse = checkResponse;
    }

    public void setClickListener(OnDialogClickListener listener) {
        // Whenever PatchDispatcher returns a patch for this id pair, the call goes to that patch
        // and the local body is skipped; every method and click handler below follows the same
        // pattern.
        if (PatchDispatcher.getPatch(3881, 1) != null) {
            PatchDispatcher.getPatch(3881, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3881, 2) != null) {
            PatchDispatcher.getPatch(3881, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grab_check_ok_dialog);

        dialogFrame = findViewById(R.id.dialog_frame);
        // This is the same view as dialogFrame, cast so that its size limits can be set.
        RestrictSizeLinearLayout restrictLayout = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        // Width is capped through DisplayUtil with a 0.7 display ratio, and height with a ratio of
        // 1.
        int maxWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.7f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 1f);
        restrictLayout.setMaxWidth(maxWidth);
        restrictLayout.setMaxHeight(maxHeight);

        if (checkResponse != null) {
            AppViewUtil.setText(dialogFrame, R.id.flight_grab_check_dialog_trip, checkResponse.getTripDesc());
            AppViewUtil.setText(dialogFrame, R.id.flight_grab_check_dialog_date, checkResponse.getDepartureDateDesc());
            // The reminder is parsed as HTML, so any markup in it is rendered rather than shown
            // literally.
            AppViewUtil.setText(dialogFrame, R.id.flight_grab_check_dialog_remind, Html.fromHtml(checkResponse.getRemindMeDesc()));

        }

        findViewById(R.id.flight_grab_check_dialog_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3882, 1) != null) {
                    PatchDispatcher.getPatch(3882, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The listener runs before the analytics event and the dismissal; a null listener
                // just skips this step.
                if (listener != null) {
                    listener.onClick();
                }
                UmengShareUtil.addUmentEventWatch(getContext(), "flt_list_jk_leave");
                GrabCheckOkDialog.this.dismiss();
            }
        });

        findViewById(R.id.flight_grab_check_dialog_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3883, 1) != null) {
                    PatchDispatcher.getPatch(3883, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // This button records its own event and closes the dialog without notifying the
                // listener.
                UmengShareUtil.addUmentEventWatch(getContext(), "flt_list_jk_stay");
                GrabCheckOkDialog.this.dismiss();
            }
        });
    }
}
