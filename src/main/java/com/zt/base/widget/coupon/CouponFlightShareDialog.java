/*
 * Shows a share prompt for flight coupons that the back key and outside taps cannot cancel, sized
 * against the screen and filled from a FlightOrderDetailShareInfo. onCreate sets the layout and
 * frame limits, then bindView writes the title, description and note as HTML and wires the share
 * and close buttons to the OnShareListener given to the constructor. Each method body,
 * constructors aside, first asks PatchDispatcher for a patch under its own key and, if one exists,
 * hands the call over and skips the rest.
 */
package com.zt.base.widget.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.flight.FlightOrderDetailShareInfo;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

public class CouponFlightShareDialog extends Dialog {

    private Context context;
    private FlightOrderDetailShareInfo shareInfo;
    private OnShareListener listener;

    protected CouponFlightShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CouponFlightShareDialog(Context context, FlightOrderDetailShareInfo shareInfo,OnShareListener listener) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.shareInfo = shareInfo;
        this.listener = listener;
        // With cancelling off, the dialog closes through the buttons bound in bindView or through
        // a caller dismissing it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A registered patch receives the arguments and this dialog, and the normal body below is
        // skipped; the same check heads every method here.
        if (PatchDispatcher.getPatch(2887, 1) != null) {
            PatchDispatcher.getPatch(2887, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon_flight_share_dialog);
        // findViewById only finds views after setContentView, so this lookup must follow it.
        RestrictSizeLinearLayout vgDialogFrame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.85f);
        int height = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        // The width is used as both minimum and maximum, so the frame keeps exactly that width,
        // while the height is only capped.
        vgDialogFrame.setMinimumWidth(width);
        vgDialogFrame.setMaxWidth(width);
        vgDialogFrame.setMaxHeight(height);
        // bindView looks up child views, so it has to run after the content view is set.
        bindView();

    }

    private void bindView() {
        if (PatchDispatcher.getPatch(2887, 2) != null) {
            PatchDispatcher.getPatch(2887, 2).dispatch(2, new Object[0], this);
            return;
        }

        setHtmlText(R.id.txt_coupon_flight_share_title, shareInfo.getTitle());
        setHtmlText(R.id.txt_coupon_flight_share_desc, shareInfo.getDesc());
        // A fixed phrase in the note is swapped for the app_name string resource before HTML
        // rendering, so the note names the running app.
        setHtmlText(R.id.txt_coupon_flight_share_note, shareInfo.getNote().replace("本公司", getContext().getResources().getString(R.string.app_name)));
        findViewById(R.id.txt_coupon_flight_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2888, 1) != null) {
                    PatchDispatcher.getPatch(2888, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Share fires the callback first and then dismisses; the listener may be null, in
                // which case the button only closes the dialog.
                if (listener != null) {
                    listener.onShare();
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        });

        findViewById(R.id.txt_coupon_flight_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2889, 1) != null) {
                    PatchDispatcher.getPatch(2889, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Close dismisses first and calls onClose only when the dialog was showing, so the
                // listener runs after the dialog has started closing.
                if (isShowing()) {
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            }
        });
    }

    /**
     * When StringUtil.strIsEmpty reports the text empty, an empty string is passed to
     * Html.fromHtml, so the view is cleared instead of rendering the raw value; the updated view
     * is returned.
     */
    private TextView setHtmlText(int id, CharSequence text) {
        if (PatchDispatcher.getPatch(2887, 3) != null) {
            return (TextView)PatchDispatcher.getPatch(2887, 3).dispatch(3, new Object[]{id,text}, this);
        }

        TextView textView = (TextView) findViewById(id);

        String tempStr = "";

        if (!StringUtil.strIsEmpty(text)) {
            tempStr = text.toString();
        }

        textView.setText(Html.fromHtml(tempStr));
        return textView;
    }

    /**
     * Plain-text counterpart of setHtmlText: no HTML parsing, and the view is looked up in the
     * dialog's own content.
     */
    private TextView setText(int id, CharSequence text) {
        if (PatchDispatcher.getPatch(2887, 4) != null) {
            return (TextView)PatchDispatcher.getPatch(2887, 4).dispatch(4, new Object[]{id,text}, this);
        }

        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
        return textView;
    }


    /**
     * onShare is called by the share button before dismissal, onClose by the close button after
     * dismissal.
     */
    public  interface OnShareListener{
        void onShare();
        void onClose();
    }

}
