/*
 * Shows a membership offer the user cannot cancel, with a title, a yearly price, a list of rights
 * and a banner that depends on the membership version. It is built on first creation from a
 * VipRight and confirm text set beforehand. onCreate inflates the layout and calls initViews,
 * which fills those views and uses addRightItems to add one row per right. Confirm and close
 * dismiss the dialog and report true or false to OnConfirmListener. The help link opens a web page
 * whose URL depends on the membership version and leaves the dialog open.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.ProductRightDesc;
import com.zt.train.model.VipRight;

import java.util.List;

/**
 * Each method first hands over to a hotfix patch when one is registered for it.
 */
public class VipRightSimpleDialog extends Dialog implements View.OnClickListener {

    /**
     * When null, initViews skips the title, price and rights section, which keep their layout
     * defaults; the banner and buttons are still set up.
     */
    private VipRight vipRight;
    private OnConfirmListener listener;
    /**
     * Written to the confirm label in initViews, so it must be set before the first show().
     */
    private String confirmText;
    /**
     * Assigned in onCreate before initViews, which needs it through addRightItems.
     */
    private LayoutInflater inflater;

    public VipRight getVipRight() {
        if (PatchDispatcher.getPatch(6538, 1) != null) {
            return (VipRight) PatchDispatcher.getPatch(6538, 1).dispatch(1, new Object[0], this);
        }
        return vipRight;
    }

    public void setVipRight(VipRight vipRight) {
        if (PatchDispatcher.getPatch(6538, 2) != null) {
            PatchDispatcher.getPatch(6538, 2).dispatch(2, new Object[]{vipRight}, this);
        } else {
            this.vipRight = vipRight;
        }
    }

    public String getConfirmText() {
        if (PatchDispatcher.getPatch(6538, 3) != null) {
            return (String) PatchDispatcher.getPatch(6538, 3).dispatch(3, new Object[0], this);
        }
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        if (PatchDispatcher.getPatch(6538, 4) != null) {
            PatchDispatcher.getPatch(6538, 4).dispatch(4, new Object[]{confirmText}, this);
        } else {
            this.confirmText = confirmText;
        }
    }

    public OnConfirmListener getListener() {
        if (PatchDispatcher.getPatch(6538, 5) != null) {
            return (OnConfirmListener) PatchDispatcher.getPatch(6538, 5).dispatch(5, new Object[0], this);
        }
        return listener;
    }

    public void setListener(OnConfirmListener listener) {
        if (PatchDispatcher.getPatch(6538, 6) != null) {
            PatchDispatcher.getPatch(6538, 6).dispatch(6, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    public VipRightSimpleDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6538, 7) != null) {
            PatchDispatcher.getPatch(6538, 7).dispatch(7, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_vip_right_desc_for_a);
            getWindow().getAttributes().width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
            setCancelable(false);
            inflater = LayoutInflater.from(getContext());
            initViews();
        }
    }

    protected void initViews() {
        if (PatchDispatcher.getPatch(6538, 8) != null) {
            PatchDispatcher.getPatch(6538, 8).dispatch(8, new Object[0], this);
            return;
        }
        ((TextView) findViewById(R.id.dialog_vip_confirm_text)).setText(getConfirmText());
        findViewById(R.id.dialog_vip_close).setOnClickListener(this);
        findViewById(R.id.dialog_vip_confirm_layout).setOnClickListener(this);
        TextView helpTv = (TextView) findViewById(R.id.dialog_vip_help);
        helpTv.setText(Html.fromHtml("<u>会员权益说明</u>"));
        helpTv.setOnClickListener(this);
        if (getVipRight() != null) {
            TextView titleTv = (TextView) findViewById(R.id.dialog_vip_title);
            // The title is HTML rendered through Html.fromHtml; an empty or null title clears the
            // view.
            if (!TextUtils.isEmpty(getVipRight().getTitle())) {
                titleTv.setText(Html.fromHtml(getVipRight().getTitle()));
            } else {
                titleTv.setText("");
            }
            TextView priceTv = (TextView) findViewById(R.id.dialog_vip_price);
            priceTv.setText("¥" + PubFun.subZeroAndDot(getVipRight().getSalePrice()) + "/年");

            LinearLayout rightLl = (LinearLayout) findViewById(R.id.dialog_vip_right_ll);
            // Existing rows are removed first, so running initViews again does not duplicate them.
            rightLl.removeAllViews();
            // The container shows only for a non-null list with at least one entry; for example,
            // zero rights hide the whole container.
            if (getVipRight().getRights() != null && getVipRight().getRights().size() > 0) {
                rightLl.setVisibility(View.VISIBLE);
                addRightItems(rightLl, getVipRight().getRights());
            } else {
                rightLl.setVisibility(View.GONE);
            }
        }

        ImageView imageView = (ImageView) findViewById(R.id.vip_iv);
        // The banner is picked by membership version alone, whether or not vipRight is set.
        if(ZTConfig.isMembershipVersionB()){
            imageView.setImageResource(R.drawable.image_vip_right_platinum);
        }else{
            imageView.setImageResource(R.drawable.train_bg_vip);
        }
    }

    /**
     * Uses list_item_icon_txt rows holding only an icon and text, with no saving line. Each row is
     * inflated with attachToRoot false and then added, so the parent's layout params apply. The
     * only caller passes a non-null, non-empty list.
     */
    private void addRightItems(ViewGroup parent, List<ProductRightDesc> rights) {
        if (PatchDispatcher.getPatch(6538, 9) != null) {
            PatchDispatcher.getPatch(6538, 9).dispatch(9, new Object[]{parent, rights}, this);
        } else {
            for (int i = 0; i < rights.size(); i++) {
                ProductRightDesc item = rights.get(i);
                View view = inflater.inflate(R.layout.list_item_icon_txt, parent, false);
                AppViewUtil.displayImage((ImageView) view.findViewById(R.id.item_icon), item.getIcon());
                TextView textView = (TextView) view.findViewById(R.id.item_text);
                if (!TextUtils.isEmpty(item.getDesc())) {
                    textView.setText(Html.fromHtml(item.getDesc()));
                } else {
                    textView.setText("");
                }
                parent.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6538, 10) != null) {
            PatchDispatcher.getPatch(6538, 10).dispatch(10, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // dismiss() runs before the callback on both buttons, and the listener is optional.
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
            // Version B takes the URL from vipRight's jump URL, or null when there is no vipRight;
            // otherwise it reads the vip_right_help_url config value. A null or empty URL makes
            // the tap do nothing, and the dialog stays open either way.
            String helpUrl;
            if (ZTConfig.isMembershipVersionB()) {
                helpUrl = getVipRight() != null ? getVipRight().getJumpUrl() : null;
            } else {
                helpUrl = ZTConfig.getString("vip_right_help_url");
            }
            if (!TextUtils.isEmpty(helpUrl)) {
                TrainPageNavigator.openWebPage(getContext(), "会员权益说明", helpUrl);
            }
        }
    }

    /**
     * true means the user confirmed opening the service; false means the dialog was closed.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean isOpenVipService);
    }
}
