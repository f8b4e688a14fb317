/*
 * Shows a coupon-package dialog: a header image, a list of coupon rows on a background colour
 * given by the package, and a bottom button whose label comes from the package. onCreate sets the
 * layout and calls bindView, which colours the list, styles the button and adds the rows, then,
 * only when a CouponTipPackage is present, sets the button text and loads the header image. The
 * delete and get buttons both dismiss and then call onClose or onShare on the OnCloseListener.
 * With a null package only the button background and the two click handlers are set. Each method
 * first hands off to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.widget.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.coupon.CouponPackageModel;
import com.zt.base.model.coupon.CouponTipPackage;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DrawableUtils;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.TextViewSpanUtil;

import java.util.Objects;

public class CouponListReceiveDialog extends Dialog {

    private Context context;
    /**
     * May be null; every use is guarded, and setCouponTopBg is only called inside such a guard.
     */
    private CouponTipPackage couponTipPackage;
    /**
     * Told which button closed the dialog: onClose for delete, onShare for get.
     */
    private OnCloseListener listener;

    public CouponListReceiveDialog(Context context, @Nullable CouponTipPackage couponTipPackage, OnCloseListener listener) {
        // Delegates with cancelable set to true, so the back key and outside taps may close the
        // dialog.
        this(context,couponTipPackage,listener,true);
    }

    public CouponListReceiveDialog(Context context, @Nullable CouponTipPackage couponTipPackage, OnCloseListener listener, boolean cancelable) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.couponTipPackage = couponTipPackage;
        this.listener = listener;
        setCancelable(cancelable);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2892, 1) != null) {
            PatchDispatcher.getPatch(2892, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coupon_list_receive_dialog);
        bindView();
    }

    private void bindView() {
        if (PatchDispatcher.getPatch(2892, 2) != null) {
            PatchDispatcher.getPatch(2892, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The colour comes first and setBottomBtnCorner also adds the coupon rows, so the list is
        // complete before the package-dependent button text and header image are set.
        setCouponListBgColor();
        setBottomBtnCorner();
        if(couponTipPackage!=null){
            // The get button is made bold and then given the package's button text.
            AppViewUtil.setTextBold((TextView)findViewById(R.id.tv_get));
            ((TextView)findViewById(R.id.tv_get)).setText(couponTipPackage.getButtonText());
            setCouponTopBg();
        }
        findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2893, 1) != null) {
                    PatchDispatcher.getPatch(2893, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss();
                listener.onClose();
            }
        });
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2894, 1) != null) {
                    PatchDispatcher.getPatch(2894, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Same order as the delete button: dismiss, then onShare.
                dismiss();
                listener.onShare();
            }
        });
    }

    private void setCouponTopBg() {
        if (PatchDispatcher.getPatch(2892, 3) != null) {
            PatchDispatcher.getPatch(2892, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Shows the bg_coupon_list_receive_top drawable until the package's head image loads;
        // Objects.requireNonNull makes a null loader fail here, before the inner callback object
        // is created from it.
        ImageLoader.getInstance(getContext()).display((ImageView)findViewById(R.id.iv_coupon_top_bg), couponTipPackage.getHeadImage(), R.drawable
                .bg_coupon_list_receive_top, Objects.requireNonNull(ImageLoader.getInstance(getContext())).new CustomBitmapLoadCallBack(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchDispatcher.getPatch(2895, 1) != null) {
                    PatchDispatcher.getPatch(2895, 1).dispatch(1, new Object[]{imageUri,view,loadedImage}, this);
                    return;
                }

                // The loaded bitmap is wrapped with the dialog's resources and swapped in through
                // AppViewUtil.setDrawableWithAnimation.
                AppViewUtil.setDrawableWithAnimation(((ImageView) view),new BitmapDrawable(CouponListReceiveDialog.this.getContext().getResources(), loadedImage),true);
            }
        });
    }
    private void setBottomBtnCorner() {
        if (PatchDispatcher.getPatch(2892, 4) != null) {
            PatchDispatcher.getPatch(2892, 4).dispatch(4, new Object[0], this);
            return;
        }

        ViewGroup bottomView = (ViewGroup) findViewById(R.id.lay_bottom_button);
        // Converts 4 dip to pixels through AppViewUtil for the background's corner values.
        float i = AppViewUtil.getDipDimenById(getContext(), 4);
        // Fixed red background; the four trailing arguments are 0, 0, i, i, so only the last two
        // corner values get the 4 dip size.
        bottomView.setBackground(DrawableUtils.getBgFourOvalDrawable("#E52E3D", 0, 0, i, i));
        // Rows are only generated when the package is non-null and PubFun.isEmpty reports its
        // child list non-empty; one row per child, in list order.
        if(couponTipPackage != null && !PubFun.isEmpty(couponTipPackage.getChildCouponPackageItemList())) {
            for(CouponPackageModel couponModel : couponTipPackage.getChildCouponPackageItemList()) {
                generateCouponItem(couponModel);
            }
        }
    }

    private void setCouponListBgColor() {
        if (PatchDispatcher.getPatch(2892, 5) != null) {
            PatchDispatcher.getPatch(2892, 5).dispatch(5, new Object[0], this);
            return;
        }

        // An absent package or an empty colour string leaves the layout's own background.
        if(couponTipPackage!=null&&!TextUtils.isEmpty(couponTipPackage.getContentColor())){
            ViewGroup contentView = (ViewGroup) findViewById(R.id.coupon_list_content);
            // parsed marks whether the colour was parsed. A parse that returns -1 is still
            // applied.
            int color = -1;
            boolean parsed = false;
            try {
             // Color.parseColor throws for unknown names or malformed hex; for example "#FFF5E6"
             // parses, but "FFF5E6" without the leading '#' throws and the catch keeps the
             // layout's background.
             color =  Color.parseColor(couponTipPackage.getContentColor());
             parsed = true;
            } catch (Exception e) {
            }
            if(parsed){
                contentView.setBackgroundColor(color);
            }

        }
    }

    private void generateCouponItem(CouponPackageModel mouponModel) {
        if (PatchDispatcher.getPatch(2892, 6) != null) {
            PatchDispatcher.getPatch(2892, 6).dispatch(6, new Object[]{mouponModel}, this);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);


        // The container is looked up again for each row rather than kept in a field.
        ViewGroup layoutContent = (ViewGroup) findViewById(R.id.layout_coupon_list_content);
        View item = inflater.inflate(R.layout.layout_coupon_list_receive_dialog_item, layoutContent, false);
        // The left title goes through TextViewSpanUtil.handleNumberInPriceInfo with a size
        // argument of 24, then is bolded together with the top title; the bottom title stays
        // regular weight.
        AppViewUtil.setText(item, R.id.btn_coupon_list_item_left, TextViewSpanUtil.handleNumberInPriceInfo(mouponModel.getLeftTitle(),24));
        AppViewUtil.setTextBold(item, R.id.btn_coupon_list_item_left);
        AppViewUtil.setText(item, R.id.btn_coupon_list_item_right_top, mouponModel.getTopTitle());
        AppViewUtil.setTextBold(item,R.id.btn_coupon_list_item_right_top);
        AppViewUtil.setText(item, R.id.btn_coupon_list_item_right_bottom, mouponModel.getBottomTitle());
        layoutContent.addView(item);
    }



    /**
     * onShare is sent by the get button and onClose by the delete button, each after dismiss().
     */
    public  interface OnCloseListener{
        void onShare();
        void onClose();
    }

}
