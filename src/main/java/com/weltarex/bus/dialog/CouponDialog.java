/*
 * Shows a coupon popup on top of BaseDialog and drives its states from outside. Callers set a
 * config of image URLs and a coupon model, then showCoupon inflates the layout, wires the buttons
 * and returns the dialog. Later calls shake the packet, reveal the success image or switch to the
 * failed image, and set the result text, while updateCoupon swaps the model and relabels the
 * confirm button by its status. User choices leave through CouponListener as integer events, and
 * each method first hands control to a registered PatchDispatcher patch, if one exists, and then
 * skips its own body.
 */
package com.weltarex.bus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.widget.BaseDialog;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class CouponDialog extends BaseDialog<String> {
    private FrameLayout couponContainer;
    private ImageView redLeftImage;
    private ImageView successImage;
    private ImageView failedImage;
    private Button confirmButton;
    private TextView resultText;
    /**
     * Set through setCouponModel or updateCoupon, and neither accepts null, so once set it stays
     * non-null; showCoupon will not build the dialog until it is set, and its status decides both
     * the confirm label and what a confirm tap does.
     */
    private BusHomeCouponModel couponModel;
    private CouponListener listener;
    /**
     * Read only inside createDialog, so a config set after showCoupon has no effect on the views
     * already built.
     */
    private BusHomeCouponConfig couponConfig;
    /**
     * Application context taken in the constructor and used for the ImageLoader and AnimationUtils
     * calls.
     */
    private Context appContext;
    private FrameLayout couponSecondContainer;
    private ImageView redLeftFakeImage;
    private ImageView redRightImage;

    public CouponDialog(Activity activity, List<String> list) {
        super(activity, list);
        appContext = activity.getApplicationContext();
    }

    @Override
    public Dialog createDialog(String msg) {
        // When a patch is registered under this key, its result replaces the whole method; every
        // method in this class opens with the same guard under its own key.
        if (PatchDispatcher.getPatch(566, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(566, 1).dispatch(1, new Object[]{msg}, this);
        }
        final Dialog dialog;
        View view = inflater.inflate(R.layout.bus_home_coupon_dialog, null);
        // The view is handed to BaseDialog before the lookups below, which still work because they
        // search the inflated view itself.
        dialog = super.showDialog(msg, 2, 4, view, R.style.Base_Dialog);
        couponContainer = (FrameLayout) view.findViewById(R.id.coupon_iv_con);
        couponSecondContainer = (FrameLayout) view.findViewById(R.id.coupon_iv_con2);
        redLeftImage = (ImageView) view.findViewById(R.id.bus_red_left_iv);
        redRightImage = (ImageView) view.findViewById(R.id.bus_red_right_iv);
        redLeftFakeImage = (ImageView) view.findViewById(R.id.bus_red_left_iv_fake);

        successImage = (ImageView) view.findViewById(R.id.coupon_iv_upper);
        failedImage = (ImageView) view.findViewById(R.id.coupon_iv_failed);
        // Remote images are applied only when a config exists and all three URLs are non-empty; if
        // any one is missing, none of the three views is touched and each keeps what the layout
        // gives it.
        if (couponConfig != null && StringUtil.strIsNotEmpty(couponConfig.coupon_right_pic)
                && StringUtil.strIsNotEmpty(couponConfig.coupon_success_pic)
                && StringUtil.strIsNotEmpty(couponConfig.coupon_failed_pic)) {
            ImageLoader.getInstance(appContext).display(redRightImage, couponConfig.coupon_right_pic, R.drawable.bus_coupon_red_right);
            ImageLoader.getInstance(appContext).display(successImage, couponConfig.coupon_success_pic, R.drawable.bus_coupon_yellow);
            ImageLoader.getInstance(appContext).display(failedImage, couponConfig.coupon_failed_pic, R.drawable.bus_coupon_gray);
        }

        resultText = (TextView) view.findViewById(R.id.coupon_result_tv);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(567, 1) != null) {
                    PatchDispatcher.getPatch(567, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Status 0 means the coupon is unclaimed: the tap reports event 1 and leaves the
                // dialog open, so the outcome can then be shown with showSuccess or showFailed;
                // any other status just cancels the dialog.
                if (couponModel.status == 0) {
                    if (listener != null) {
                        listener.onCouponAction(1);
                    }
                } else {
                    dialog.cancel();
                }
            }
        });
        ImageView closeBtn = (ImageView) view.findViewById(R.id.close_iv);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(568, 1) != null) {
                    PatchDispatcher.getPatch(568, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Closing reports event 0 whenever a listener is set, whatever the status, and
                // then cancels; confirm reports only in status 0.
                if (listener != null) {
                    listener.onCouponAction(0);
                }
                dialog.cancel();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key event, not only back, so no key press reaches
                // the dialog's default handling.
                if (PatchDispatcher.getPatch(569, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(569, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this)).booleanValue();
                }
                //屏蔽 返回退出键
                return true;
            }
        });
        return dialog;
    }

    /**
     * 红包抖动动画
     */
    public void startShakeAnimation() {
        if (PatchDispatcher.getPatch(566, 2) != null) {
            PatchDispatcher.getPatch(566, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Swings the coupon container from -4 to +4 degrees about its centre; 50 ms per pass with
        // 6 reversing repeats gives 7 passes, 350 ms in all. couponContainer is found in
        // createDialog, so this must follow showCoupon.
        RotateAnimation rotate = new RotateAnimation(-4, 4, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(50);
        rotate.setInterpolator(new AccelerateInterpolator());
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(6);
        couponContainer.startAnimation(rotate);
    }

    public void showSuccess(String resultTxt) {
        if (PatchDispatcher.getPatch(566, 3) != null) {
            PatchDispatcher.getPatch(566, 3).dispatch(3, new Object[]{resultTxt}, this);
            return;
        }
        // If createDialog has not run, successImage is null, the animation is skipped and only the
        // text step runs.
        Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.coupon_left_to_right);
        if (successImage != null) {
            successImage.startAnimation(animation);
        }
        showResultText(resultTxt);
    }

    public void showFailed(String resultTxt) {
        if (PatchDispatcher.getPatch(566, 4) != null) {
            PatchDispatcher.getPatch(566, 4).dispatch(4, new Object[]{resultTxt}, this);
            return;
        }
        if (failedImage != null) {
            // INVISIBLE hides the second container while keeping its space, and the failed image
            // is made visible.
            couponSecondContainer.setVisibility(View.INVISIBLE);
            failedImage.setVisibility(View.VISIBLE);
        }
        showResultText(resultTxt);
    }

    /**
     * 设置红包红色部分图片、展开后的金额图标、展开后的红包、灰色图标
     */
    public void setCouponConfig(BusHomeCouponConfig couponConfig) {
        if (PatchDispatcher.getPatch(566, 5) != null) {
            PatchDispatcher.getPatch(566, 5).dispatch(5, new Object[]{couponConfig}, this);
            return;
        }
        // A null argument is ignored, so a previously set config survives.
        if (couponConfig != null) {
            this.couponConfig = couponConfig;
        }
    }

    public void setCouponModel(BusHomeCouponModel model) {
        if (PatchDispatcher.getPatch(566, 6) != null) {
            PatchDispatcher.getPatch(566, 6).dispatch(6, new Object[]{model}, this);
            return;
        }
        if (model != null) {
            this.couponModel = model;
        }
    }

    public void updateCoupon(BusHomeCouponModel model) {
        if (PatchDispatcher.getPatch(566, 7) != null) {
            PatchDispatcher.getPatch(566, 7).dispatch(7, new Object[]{model}, this);
            return;
        }
        // Unlike setCouponModel, this also relabels the confirm button; the relabel does nothing
        // until createDialog has found the button.
        if (model != null) {
            couponModel = model;
            updateButtonText();
        }
    }

    public Dialog showCoupon() {
        if (PatchDispatcher.getPatch(566, 8) != null) {
            return (Dialog) PatchDispatcher.getPatch(566, 8).dispatch(8, new Object[0], this);
        }
        // Callers get null here when no model has been set and must check before using the result.
        if (couponModel == null) {
            return null;
        }
        return createDialog("");
    }

    private void updateButtonText() {
        if (PatchDispatcher.getPatch(566, 9) != null) {
            PatchDispatcher.getPatch(566, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (couponModel == null || confirmButton == null) {
            return;
        }
        // Only status 0, 1 and 2 get a label; any other value leaves the current button text
        // unchanged.
        if (couponModel.status == 0) {
            confirmButton.setText("立刻领取");
        } else if (couponModel.status == 1) {
            confirmButton.setText("去下单");
        } else if (couponModel.status == 2) {
            confirmButton.setText("好的");
        }
    }

    private void showResultText(String resultTxt) {
        if (PatchDispatcher.getPatch(566, 10) != null) {
            PatchDispatcher.getPatch(566, 10).dispatch(10, new Object[]{resultTxt}, this);
            return;
        }
        if (resultText == null) {
            return;
        }
        // Empty text hides the view with INVISIBLE rather than GONE, so the layout keeps the same
        // space in every state.
        if (StringUtil.strIsNotEmpty(resultTxt)) {
            resultText.setVisibility(View.VISIBLE);
            resultText.setText(resultTxt);
        } else {
            resultText.setVisibility(View.INVISIBLE);
        }
    }

    public void setCouponListener(CouponListener listener) {
        if (PatchDispatcher.getPatch(566, 11) != null) {
            PatchDispatcher.getPatch(566, 11).dispatch(11, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public interface CouponListener {
        /**
         * Receives 0 when the close icon is tapped and 1 when confirm is tapped while the status
         * is 0.
         */
        public void onCouponAction(int event);

    }

}
