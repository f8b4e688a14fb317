/*
 * Shows a membership offer dialog that the user cannot cancel. It is 80% of the display wide and
 * is built from a VipRight and a success rate that callers set before the dialog is first shown.
 * onCreate inflates the layout and calls initViews, which fills in the background image, the
 * yearly price and the success-rate line. The confirm and close buttons both dismiss the dialog
 * and report to OnConfirmListener with true or false. The help link opens a member page and keeps
 * the dialog open.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.ProductRightDesc;
import com.zt.train.model.VipRight;

import java.util.List;

/**
 * Each method first hands over to a hotfix patch when one is registered for it.
 */
public class VipRightDialog extends Dialog implements View.OnClickListener {

    /**
     * Read by initViews through getVipRight(); when null, the image, price and rate views keep
     * their layout defaults.
     */
    private VipRight vipRight;
    private OnConfirmListener listener;
    private String confirmText;
    /**
     * Assigned in onCreate and used by addRightItems to inflate one row per right.
     */
    private LayoutInflater inflater;
    /**
     * The percentage shown in the rate line is concatenated as a double, so a rate of 95 prints as
     * 95.0 followed by the percent sign.
     */
    private double successRate;

    public VipRight getVipRight() {
        if (PatchDispatcher.getPatch(6537, 1) != null) {
            return (VipRight) PatchDispatcher.getPatch(6537, 1).dispatch(1, new Object[0], this);
        }
        return vipRight;
    }

    /**
     * Takes effect only if called before onCreate runs, that is before the first show(), because
     * initViews reads the value once.
     */
    public void setVipRight(VipRight vipRight) {
        if (PatchDispatcher.getPatch(6537, 2) != null) {
            PatchDispatcher.getPatch(6537, 2).dispatch(2, new Object[]{vipRight}, this);
        } else {
            this.vipRight = vipRight;
        }
    }

    /**
     * Like setVipRight, this must be called before the first show() for the value to appear in the
     * rate text.
     */
    public void setSuccessRate(double successRate) {
        if (PatchDispatcher.getPatch(6537, 3) != null) {
            PatchDispatcher.getPatch(6537, 3).dispatch(3, new Object[]{new Double(successRate)}, this);
        } else {
            this.successRate = successRate;
        }
    }

    public String getConfirmText() {
        if (PatchDispatcher.getPatch(6537, 4) != null) {
            return (String) PatchDispatcher.getPatch(6537, 4).dispatch(4, new Object[0], this);
        }
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        if (PatchDispatcher.getPatch(6537, 5) != null) {
            PatchDispatcher.getPatch(6537, 5).dispatch(5, new Object[]{confirmText}, this);
        } else {
            this.confirmText = confirmText;
        }
    }

    public OnConfirmListener getListener() {
        if (PatchDispatcher.getPatch(6537, 6) != null) {
            return (OnConfirmListener) PatchDispatcher.getPatch(6537, 6).dispatch(6, new Object[0], this);
        }
        return listener;
    }

    public void setListener(OnConfirmListener listener) {
        if (PatchDispatcher.getPatch(6537, 7) != null) {
            PatchDispatcher.getPatch(6537, 7).dispatch(7, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * Only applies the shared Common_Dialog style; no views are built until onCreate.
     */
    public VipRightDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6537, 8) != null) {
            PatchDispatcher.getPatch(6537, 8).dispatch(8, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_vip_right_desc);
            // The window width comes from the display width with a ratio of 0.8f, so the dialog
            // scales with the screen.
            getWindow().getAttributes().width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
            // With cancel off, neither the back key nor a tap outside closes the dialog; only the
            // close and confirm buttons dismiss it, and each of them reports to the listener.
            setCancelable(false);
            inflater = LayoutInflater.from(getContext());
            initViews();
        }
    }

    protected void initViews() {
        if (PatchDispatcher.getPatch(6537, 9) != null) {
            PatchDispatcher.getPatch(6537, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Listeners are wired before the null check on vipRight, so close, confirm and help still
        // work when no data was set.
        findViewById(R.id.dialog_vip_close).setOnClickListener(this);
        findViewById(R.id.dialog_vip_confirm_layout).setOnClickListener(this);
        TextView helpTv = (TextView) findViewById(R.id.dialog_vip_help);
        helpTv.setText(Html.fromHtml("<u>会员权益说明</u>"));
        helpTv.setOnClickListener(this);
        // Every access goes through getVipRight() rather than the field, so a patched getter also
        // drives what is displayed.
        if (getVipRight() != null) {
            RemoteImageView imageView = (RemoteImageView) findViewById(R.id.vip_iv);
            // The local drawable is set first; when a background URL is present it is replaced by
            // the remote image, otherwise the whole view is hidden.
            imageView.setImage(R.drawable.bg_default_membershipb_sale);
            if (StringUtil.strIsNotEmpty(getVipRight().getBackgroundUrl())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImage(getVipRight().getBackgroundUrl());
            } else {
                imageView.setVisibility(View.GONE);
            }
            TextView priceTv = (TextView) findViewById(R.id.dialog_vip_price);
            AppViewUtil.setTextBold(priceTv);
            // The sale price is formatted by PubFun.subZeroAndDot and wrapped with a currency
            // sign, a yearly suffix and the confirm wording.
            priceTv.setText("¥" + PubFun.subZeroAndDot(getVipRight().getSalePrice()) + "/年 确认开通");

            TextView rateTv = (TextView) findViewById(R.id.dialog_success_rate);
            rateTv.setText("开通后本次抢票成功率可达" + successRate + "%");
        }
    }

    /**
     * Inflates one item_vip_right row per entry with attachToRoot false and then adds it, so each
     * row gets layout params from parent. An empty description clears the text, and the saving
     * line shows only when the price string is non-empty. rights must be non-null; an empty list
     * adds nothing.
     */
    private void addRightItems(ViewGroup parent, List<ProductRightDesc> rights) {
        if (PatchDispatcher.getPatch(6537, 10) != null) {
            PatchDispatcher.getPatch(6537, 10).dispatch(10, new Object[]{parent, rights}, this);
        } else {
            for (int i = 0; i < rights.size(); i++) {
                ProductRightDesc item = rights.get(i);
                View view = inflater.inflate(R.layout.item_vip_right, parent, false);
                AppViewUtil.displayImage((ImageView) view.findViewById(R.id.item_icon), item.getIcon());
                TextView textView = (TextView) view.findViewById(R.id.item_text);
                if (!TextUtils.isEmpty(item.getDesc())) {
                    textView.setText(Html.fromHtml(item.getDesc()));
                } else {
                    textView.setText("");
                }

                TextView saveMoneyTv = (TextView) view.findViewById(R.id.save_money);
                if (StringUtil.strIsNotEmpty(item.getPrice())) {
                    saveMoneyTv.setVisibility(View.VISIBLE);
                    saveMoneyTv.setText(Html.fromHtml("省¥" + PubFun.subZeroAndDot(item.getPrice())));
                } else {
                    saveMoneyTv.setVisibility(View.GONE);
                }

                parent.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6537, 11) != null) {
            PatchDispatcher.getPatch(6537, 11).dispatch(11, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // dismiss() runs before the callback, so the listener runs once the dialog is already
        // dismissed; confirm reports true, close reports false, and a missing listener is skipped.
        if (R.id.dialog_vip_confirm_layout == id) {
            dismiss();
            if (getListener() != null) {
                getListener().onConfirm(true);
            }
        } else if (R.id.dialog_vip_close == id) {
            dismiss();
            if (getListener() != null) {
                getListener().onConfirm(false);
            }
        } else if (R.id.dialog_vip_help == id) {
            // Help does not dismiss the dialog; the two member pages differ only in module name
            // and initial page, chosen by ZTConfig.isMembershipVersionB().
            if (ZTConfig.isMembershipVersionB()) {
                CRNUtil.switchCRNPage(getContext(), "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember", null);
            } else {
                CRNUtil.switchCRNPage(getContext(), "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", null);
            }
        }
    }

    /**
     * Called once per confirm or close tap: true for confirm, false for close.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean isVip);
    }
}
