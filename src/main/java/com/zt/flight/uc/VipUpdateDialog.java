/*
 * Shows a member-privilege upgrade dialog built from a FlightPrivilege. It sets the titles, the
 * button text, one icon row per privilege and a background chosen by VIP grade. onCreate sets the
 * layout, fills the views and applies the window animation. dismiss is overridden, so every close
 * reports to the VipUpdateListener after the window has gone, including a close through the button
 * or by cancelling.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.model.FlightPrivilege;
import com.zt.flight.model.FlightPrivilegeItem;

/**
 * 权益实现弹窗
 */
public class VipUpdateDialog extends Dialog {
    private View layout;
    private FlightPrivilege privilege;
    private VipUpdateListener listener;

    private ImageView levelImage;

    public VipUpdateDialog(Context context, FlightPrivilege privilege, VipUpdateListener listener) {
        super(context, R.style.Common_Dialog);
        this.privilege = privilege;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3991, 1) != null) {
            PatchDispatcher.getPatch(3991, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_dialog_vip_update);
        // initViews reads this root for its text and click-listener lookups, so onCreate must set
        // it before calling initViews.
        layout = findViewById(R.id.dialog_layout);
        setCancelable(true);
        initViews();
        setWindowAnimation();
    }

    private void initViews() {
        // initViews expects privilege to be set, as the constructor does. An empty main title
        // falls back to the built-in default, and the top text is parsed as HTML.
        if (PatchDispatcher.getPatch(3991, 2) != null) {
            PatchDispatcher.getPatch(3991, 2).dispatch(2, new Object[]{}, this);
            return;
        }

        //标题
        AppViewUtil.setText(layout, R.id.vip_update_miantitle,
                StringUtil.strIsEmpty(privilege.getMainTitle()) ? "会员机票特权" : Html.fromHtml(privilege.getMainTitle()));
        //顶部标题
        AppViewUtil.setText(layout, R.id.vip_update_top_title, Html.fromHtml(privilege.getTopText()));
        //按钮文字
        AppViewUtil.setText(layout, R.id.flight_vip_right_btn, privilege.getButtonText());

        levelImage = (ImageView) findViewById(R.id.flight_vip_level_bg);

        ViewGroup rightsLayout = (ViewGroup) layout.findViewById(R.id.flight_vip_rights_ll);
        // The rights row is only ever made visible here, never hidden, so the layout's own default
        // applies when the list is empty.
        if (!PubFun.isEmpty(privilege.getPrivilegeInfos())) {
            AppViewUtil.setVisibility(layout, R.id.flight_vip_rights_ll, View.VISIBLE);
        }

        //权益按钮
        for (FlightPrivilegeItem item : privilege.getPrivilegeInfos()) {
            // Each row is inflated against rightsLayout with attachToRoot set to false, so it gets
            // layout params for that parent, and is then added explicitly; one row is added per
            // privilege.
            View iconItem = LayoutInflater.from(getContext()).inflate(R.layout.flight_list_item_icon_txt, rightsLayout, false);
            ImageView icon = (ImageView) iconItem.findViewById(R.id.item_icon);
            AppViewUtil.setText(iconItem, R.id.item_text, item.getPrivilegeText());
            // The transparent drawable is passed as the loader's default image.
            ImageLoader.getInstance(getContext()).display(icon, item.getIconUrl(), R.drawable.bg_transparent);
            AppViewUtil.setText(iconItem, R.id.item_tag, item.getTag());
            // A row whose tag is null or empty has its tag view hidden.
            AppViewUtil.setVisibility(iconItem, R.id.item_tag,StringUtil.strIsNotEmpty(item.getTag()) ? View.VISIBLE : View.GONE);
            rightsLayout.addView(iconItem);
        }

        AppViewUtil.setClickListener(layout, R.id.flight_vip_right_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3992, 1) != null) {
                    PatchDispatcher.getPatch(3992, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // The button closes the dialog only when a listener exists; the dismiss override
                // then calls that same listener.
                if (listener != null) {
                    dismiss();
                }
            }
        });

        // Grades 10, 20, 30 and 40 select the silver, gold, platinum and black-diamond
        // backgrounds. Any other grade keeps the image from the layout.
        switch (privilege.getVipGrade()) {
            case 10:
                levelImage.setImageResource(R.drawable.bg_vip_update_silver);
                break;
            case 20:
                levelImage.setImageResource(R.drawable.bg_vip_update_gold);
                break;
            case 30:
                levelImage.setImageResource(R.drawable.bg_vip_update_platinum);
                break;
            case 40:
                levelImage.setImageResource(R.drawable.bg_vip_update_blackdiamond);
                break;
        }
    }

    //设置动画
    private void setWindowAnimation() {
        if (PatchDispatcher.getPatch(3991, 3) != null) {
            PatchDispatcher.getPatch(3991, 3).dispatch(3, new Object[]{}, this);
            return;
        }

        getWindow().setWindowAnimations(R.style.upOrDownAn);
    }

    @Override
    public void dismiss() {
        if (PatchDispatcher.getPatch(3991, 4) != null) {
            PatchDispatcher.getPatch(3991, 4).dispatch(4, new Object[]{}, this);
            return;
        }

        // super.dismiss runs before the callback, so the listener is called after the dialog has
        // been closed.
        super.dismiss();
        if (listener != null) {
            listener.onClick();
        }
    }

    public interface VipUpdateListener {
        void onClick();
    }

}
