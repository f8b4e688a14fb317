/*
 * Builds a centered popup that presents one vendor's ticket-grab offer and reports whether the
 * user takes it. The outer Dialog subclass adds only constructors and the listener type. The work
 * lives in the nested FlightRadarGrabDialog, which wraps a CustomerDialog rather than extending
 * Dialog. Its constructor inflates and configures the dialog, bindGrabInfo fills texts and images
 * and wires both click handlers, then show displays it. adjustDialogWidth sets the window to 80%
 * of the screen width. Tapping the tail area dismisses and passes rank and tag to
 * GrabSelectListener, while the close icon only dismisses.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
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

/**
 * @描述: 抢票基础dialog.
 */
public class FlightRadarGrabBaseDialog extends Dialog {
    /**
     * Constructor
     *
     * @param context
     */
    public FlightRadarGrabBaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param themeResId
     */
    public FlightRadarGrabBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Constructor
     *
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    protected FlightRadarGrabBaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives, unchanged, the rank and tag given to bindGrabInfo when the user taps the grab
     * area.
     */
    public interface GrabSelectListener{
        void onGrab(int rank,int tag);
    }

    /**
     * 抢票dialog
     */
    public static class FlightRadarGrabDialog{
        private Context context;
        /**
         * Created once in initDialog and reused by every later call; all showing, sizing and
         * dismissal go through it.
         */
        private CustomerDialog grabDialog;
        /**
         * Root of the inflated layout; fillGrabViews searches it for every child view.
         */
        private View dialogView;
        private GrabSelectListener listener;

        public FlightRadarGrabDialog(Context context,GrabSelectListener listener){
            this.context=context;
            this.listener= listener;
            // Runs during construction so grabDialog and dialogView exist before bindGrabInfo,
            // show or adjustDialogWidth.
            initDialog();
        }

        private void initDialog(){
            if (PatchDispatcher.getPatch(3949, 1) != null) {
                PatchDispatcher.getPatch(3949, 1).dispatch(1, new Object[0], this);
                return;
            }

            // Inflated with no parent, so the view gets its placement only when set as the
            // dialog's content.
            dialogView = LayoutInflater.from(context).inflate(R.layout.layout_flight_radar_grab_dialog,null);
            grabDialog = new CustomerDialog(context,R.style.Base_Dialog);
            // An outside tap closes the popup without any listener call.
            grabDialog.setCanceledOnTouchOutside(true);
            grabDialog.setContentView(dialogView);
            grabDialog.getWindow().setGravity(Gravity.CENTER);
        }

        public void bindGrabInfo(FlightRadarVendorInfo vendorInfo,int tag,int rank){
            if (PatchDispatcher.getPatch(3949, 2) != null) {
                PatchDispatcher.getPatch(3949, 2).dispatch(2, new Object[]{vendorInfo,new Integer(tag),new Integer(rank)}, this);
                return;
            }

            // Argument order changes here: bindGrabInfo takes tag then rank, fillGrabViews takes
            // rank then tag.
            fillGrabViews(vendorInfo,rank,tag);
        }

        private void fillGrabViews(FlightRadarVendorInfo vendorInfo,int rank,int tag){
            if (PatchDispatcher.getPatch(3949, 3) != null) {
                PatchDispatcher.getPatch(3949, 3).dispatch(3, new Object[]{vendorInfo,new Integer(rank),new Integer(tag)}, this);
                return;
            }

            AppViewUtil.setText(dialogView,R.id.flight_radar_grab_title_text,vendorInfo.getVendorName());
            AppViewUtil.setText(dialogView,R.id.flight_radar_grab_title_tag_text,vendorInfo.getInventoryRemark());
            // The tail remark shows vendorInfo.getTag(), a vendor field, not the int tag argument.
            AppViewUtil.setText(dialogView,R.id.flight_radar_grab_tail_remark,vendorInfo.getTag());

            ImageView calculatorImg = (ImageView)AppViewUtil.findViewById(dialogView,R.id.flight_radar_grab_title_tag_image);
            // Each image and background below picks between two drawable sets by
            // AppUtil.isZXApp().
            calculatorImg.setImageResource(AppUtil.isZXApp()?R.drawable.flight_icon_radar_grab_calculator_blue:R.drawable.flight_icon_radar_grab_calculator_deep_blue);

            ImageView centerImg = (ImageView)AppViewUtil.findViewById(dialogView,R.id.flight_radar_grab_center_image);
            // A ZTConfig value under flight_radar_grab_dialog_image overrides the center image;
            // otherwise a local drawable URI matching the app variant is used.
            AppViewUtil.displayImage(centerImg, ZTConfig.getString("flight_radar_grab_dialog_image",
                                    AppUtil.isZXApp()?"local://drawable/flight_radar_grab_center_blue":
                                            "local://drawable/flight_radar_grab_center_night_blue"));

            RelativeLayout titleImg = (RelativeLayout)AppViewUtil.findViewById(dialogView,R.id.flight_radar_grab_title_layout);
            RelativeLayout tailImg = (RelativeLayout)AppViewUtil.findViewById(dialogView,R.id.flight_radar_grab_tail_layout);
            titleImg.setBackgroundResource(AppUtil.isZXApp()?R.drawable.bg_blue_top_4_oval:R.drawable.bg_night_blue_top_4_oval);
            tailImg.setBackgroundResource(AppUtil.isZXApp()?R.drawable.bg_blue_four_oval:R.drawable.bg_night_blue_four_oval);

            // Listeners are replaced on each bindGrabInfo call, so the most recent rank and tag
            // are the ones reported.
            tailImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3950, 1) != null) {
                        PatchDispatcher.getPatch(3950, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // Dismiss comes before the callback, and the event is logged only after the
                    // listener returns.
                    grabDialog.dismiss();
                    if(listener!=null){
                        listener.onGrab(rank,tag);
                    }

                    UmengShareUtil.addUmentEventWatch(context, "flt_list_qpfc_qp");
                }
            });

            AppViewUtil.setClickListener(dialogView, R.id.flight_radar_grab_ico_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(3951, 1) != null) {
                        PatchDispatcher.getPatch(3951, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    grabDialog.dismiss();
                }
            });

        }

        public void show(){
            if (PatchDispatcher.getPatch(3949, 4) != null) {
                PatchDispatcher.getPatch(3949, 4).dispatch(4, new Object[0], this);
                return;
            }

            // Views keep their layout defaults unless bindGrabInfo ran first.
            grabDialog.show();
        }

        /**
         *  将dialog宽度设为屏幕宽度的80%
         */
        public void adjustDialogWidth() {
            if (PatchDispatcher.getPatch(3949, 5) != null) {
                PatchDispatcher.getPatch(3949, 5).dispatch(5, new Object[0], this);
                return;
            }

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = grabDialog.getWindow().getAttributes();
            // Width is the truncated product, e.g. a 1080-pixel default display gives 864; height
            // keeps the window's setting.
            layoutParams.width = (int) (display.getWidth() * 0.8);
            grabDialog.getWindow().setAttributes(layoutParams);
        }
    }
}
