/*
 * Builds and shows a vendor "grab" prompt through the nested GrabDialogHelper. The outer Dialog
 * subclass only forwards its constructors and is not the dialog the helper displays. The helper's
 * constructor inflates the layout and wraps it in a centered CustomerDialog. setVendorInfo fills
 * the texts, icons and backgrounds for one vendor and wires both buttons; show then displays the
 * dialog, and adjustWidth resizes it. Tapping the tail area closes the dialog, passes the stored
 * index to the GrabClickListener and logs an analytics event; the close icon only closes it.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.flight.R;

public class FlightRadarGrabDialog extends Dialog {

    public FlightRadarGrabDialog(@NonNull Context context) {
        super(context);
    }

    public FlightRadarGrabDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FlightRadarGrabDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives the index that was last passed to setVendorInfo; nothing here computes a position.
     */
    public interface GrabClickListener{
        void onGrab(int index);
    }

    public static class GrabDialogHelper{
        private Context context;
        /**
         * Created once in initDialog and reused by every later call, so setVendorInfo can be
         * called again on the same helper to rebind the dialog.
         */
        private CustomerDialog dialog;
        private View view;
        private GrabClickListener listener;

        public GrabDialogHelper(Context context, GrabClickListener listener) {
            this.context = context;
            this.listener = listener;
            // Runs first because every other helper method reads view or dialog.
            initDialog();
        }

        private void initDialog() {
            if (PatchDispatcher.getPatch(3952, 1) != null) {
                PatchDispatcher.getPatch(3952, 1).dispatch(1, new Object[]{}, this);
                return;
            }

            view = LayoutInflater.from(context).inflate(R.layout.layout_flight_radar_grab_dialog, null);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        public void setVendorInfo(FlightRadarVendorInfo vendorInfo, final int index){
            if (PatchDispatcher.getPatch(3952, 2) != null) {
                PatchDispatcher.getPatch(3952, 2).dispatch(2, new Object[]{vendorInfo, index}, this);
                return;
            }

            bindVendorInfo(vendorInfo, index);
        }

        /**
         * Each call overwrites the texts, images and backgrounds. The tail listener is replaced
         * through setOnClickListener, so the index from the latest call is the one onGrab
         * receives.
         */
        private void bindVendorInfo(FlightRadarVendorInfo vendorInfo, final int index) {
            if (PatchDispatcher.getPatch(3952, 3) != null) {
                PatchDispatcher.getPatch(3952, 3).dispatch(3, new Object[]{vendorInfo, index}, this);
                return;
            }

            AppViewUtil.setText(view, R.id.flight_radar_grab_title_text, vendorInfo.getVendorName());
            AppViewUtil.setText(view, R.id.flight_radar_grab_title_tag_text, vendorInfo.getInventoryRemark());
            AppViewUtil.setText(view, R.id.flight_radar_grab_tail_remark, vendorInfo.getTag());

            ImageView tagImage = (ImageView) AppViewUtil.findViewById(view, R.id.flight_radar_grab_title_tag_image);
            // Here and below, each resource takes the blue variant when AppUtil.isZXApp() is true
            // and the deep or night blue variant otherwise.
            int tagIconRes = AppUtil.isZXApp() ? R.drawable.flight_icon_radar_grab_calculator_blue
                    : R.drawable.flight_icon_radar_grab_calculator_deep_blue;
            tagImage.setImageResource(tagIconRes);

            ImageView centerImage = (ImageView) AppViewUtil.findViewById(view, R.id.flight_radar_grab_center_image);
            String centerImageDefault = AppUtil.isZXApp() ? "local://drawable/flight_radar_grab_center_blue" :
                    "local://drawable/flight_radar_grab_center_night_blue";
            // A value configured under this key takes the place of the image; otherwise the local
            // drawable chosen above is used.
            String centerImageUrl = ZTConfig.getString("flight_radar_grab_dialog_image",centerImageDefault);
            AppViewUtil.displayImage(centerImage, centerImageUrl);

            RelativeLayout titleLayout = (RelativeLayout) AppViewUtil.findViewById(view, R.id.flight_radar_grab_title_layout);
            RelativeLayout tailLayout = (RelativeLayout) AppViewUtil.findViewById(view, R.id.flight_radar_grab_tail_layout);
            titleLayout.setBackgroundResource(AppUtil.isZXApp() ? R.drawable.bg_blue_top_4_oval
                    : R.drawable.bg_night_blue_top_4_oval);
            tailLayout.setBackgroundResource(AppUtil.isZXApp() ? R.drawable.bg_blue_four_oval
                    : R.drawable.bg_night_blue_four_oval);

            tailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(3953, 1) != null) {
                        PatchDispatcher.getPatch(3953, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }

                    // The dialog is closed before the listener runs, so anything the listener
                    // opens appears after this prompt has been dismissed.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGrab(index);
                    }
                    // The event is logged after the callback, and it is logged even when no
                    // listener was given.
                    UmengShareUtil.addUmentEventWatch(context, "flt_list_qpfc_qp");
                }
            });

            AppViewUtil.setClickListener(view, R.id.flight_radar_grab_ico_close, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(3954, 1) != null) {
                        PatchDispatcher.getPatch(3954, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }

                    dialog.dismiss();
                }
            });
        }


        public void show(){
            if (PatchDispatcher.getPatch(3952, 4) != null) {
                PatchDispatcher.getPatch(3952, 4).dispatch(4, new Object[0], this);
                return;
            }

            dialog.show();
        }

        /**
         * Sets the window width to 80% of the default display width, truncated to an int. For
         * example, a 1080 px display gives 864, and a 1081 px display gives 864.8, which is cut to
         * 864. The height is left as it is.
         */
        public void adjustWidth(){
            if (PatchDispatcher.getPatch(3952, 5) != null) {
                PatchDispatcher.getPatch(3952, 5).dispatch(5, new Object[0], this);
                return;
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = (int) (display.getWidth() * 0.8);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
