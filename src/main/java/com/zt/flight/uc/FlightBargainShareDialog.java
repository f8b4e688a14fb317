/*
 * Shows a non-cancelable bargain-share dialog filled from the FlightBargainShareResponse passed to
 * the constructor. onCreate inflates the layout and widens the window to 95% of the display.
 * bindData then fills in the app name, the maximum amount and a flipper of bullet texts, and wires
 * the share, rule and close controls; applyWindowAnimation sets the window animation last. The
 * response is kept for the dialog's lifetime and is read both while binding and when the share
 * button is tapped.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.flight.R;
import com.zt.flight.helper.FlightShareHelper;
import com.zt.flight.model.FlightBargainShareResponse;

/**
 * Description: 机票砍价分享弹窗
 */

public class FlightBargainShareDialog extends Dialog {

    /**
     * Source of the amount, the bullet texts and the share payload; bindData dereferences it
     * without a null check, so it must be non-null by onCreate.
     */
    private FlightBargainShareResponse shareResponse;
    /**
     * Root found in onCreate; every AppViewUtil lookup in bindData is scoped to it, so bindData
     * must run after it is assigned.
     */
    private View dialogLayout;

    public FlightBargainShareDialog(@NonNull Context context, FlightBargainShareResponse response) {
        super(context, R.style.Common_Dialog);
        this.shareResponse = response;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for these ids, the patch runs with the same
        // arguments and the body below is skipped; the same guard opens the other methods and
        // click handlers in this class.
        if (PatchDispatcher.getPatch(3840, 1) != null) {
            PatchDispatcher.getPatch(3840, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_flight_bargain_share_dialog);
        dialogLayout = findViewById(R.id.dialog_layout);
        // Width is 95% of the display width as computed by DisplayUtil; the height is left to the
        // layout and the dialog style.
        getWindow().getAttributes().width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.95f);

        // Back press and outside taps do not close the dialog; only the share button and the close
        // icon call dismiss.
        setCancelable(false);
        bindData();
        applyWindowAnimation();
    }

    private void bindData() {
        if (PatchDispatcher.getPatch(3840, 2) != null) {
            PatchDispatcher.getPatch(3840, 2).dispatch(2, new Object[0], this);
            return;
        }
        String appName = getContext().getResources().getString(R.string.short_app_name);
        // Names shorter than four characters get 机票 appended, so a three-character name becomes
        // five characters; empty names and names of four or more characters are shown unchanged.
        if (StringUtil.strIsNotEmpty(appName) && appName.length() < 4) {
            appName = appName + "机票";
        }
        AppViewUtil.setText(dialogLayout, R.id.flight_bargain_share_dialog_app_name, appName);
        AppViewUtil.setText(dialogLayout, R.id.flight_bargain_share_dialog_max_price, PubFun.subZeroAndDot(shareResponse.getMaxMoney()));
        AppViewUtil.setTextBold(dialogLayout, R.id.flight_bargain_share_dialog_button);
        AppViewUtil.setClickListener(dialogLayout, R.id.flight_bargain_share_dialog_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3841, 1) != null) {
                    PatchDispatcher.getPatch(3841, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Sharing uses the activity AppManager reports as current rather than this
                // dialog's context, then logs the click event and closes the dialog.
                FlightShareHelper.shareBargain(AppManager.getAppManager().currentActivity(), shareResponse);
                UmengEventUtil.addUmentEventWatch("Payment_page_kanjia_dianji");
                dismiss();
            }
        });

        // An empty bullet list hides the whole bullet area instead of leaving an empty flipper on
        // screen.
        if (PubFun.isEmpty(shareResponse.getBulletList())) {//判断数据是否为空
            AppViewUtil.setVisibility(dialogLayout, R.id.flight_bargain_share_dialog_bullet_layout, View.GONE);
        } else {
            AppViewUtil.setVisibility(dialogLayout, R.id.flight_bargain_share_dialog_bullet_layout, View.VISIBLE);
            ViewFlipper viewFlipper = (ViewFlipper) AppViewUtil.findViewById(dialogLayout, R.id.flight_bargain_share_dialog_bullet_flipper);
            // Clearing first keeps views from an earlier binding from piling up if bindData runs
            // again.
            viewFlipper.removeAllViews();
            String s;
            for (int i = 0; i < shareResponse.getBulletList().size(); i++) {
                s = shareResponse.getBulletList().get(i);
                // Each entry gets its own full-width, vertically centred text view, added in list
                // order so the flipper cycles through them in that order.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                viewFlipper.addView(createBulletView(s), layoutParams);
            }
        }
        AppViewUtil.setClickListener(dialogLayout, R.id.flight_bargain_share_dialog_rule_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3842, 1) != null) {
                    PatchDispatcher.getPatch(3842, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The rule text is read from remote config, with BARGAIN_DEFAULT_RULE passed as
                // the default value.
                BaseActivityHelper.ShowPublicNoticeActivity(getContext(), "返现规则",
                        ZTConfig.getString("flight_config", "flight_bargain_rule", FlightBargainShareResponse.BARGAIN_DEFAULT_RULE));
            }
        });
        AppViewUtil.setClickListener(dialogLayout, R.id.flight_bargain_share_dialog_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3843, 1) != null) {
                    PatchDispatcher.getPatch(3843, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                dismiss();
            }
        });

    }

    /**
     * Builds one flipper page with white 12sp text capped at two lines and ZTTextView's fit-break
     * turned on.
     */
    private View createBulletView(String s) {
        if (PatchDispatcher.getPatch(3840, 3) != null) {
            return (View) PatchDispatcher.getPatch(3840, 3).dispatch(3, new Object[]{s}, this);
        }
        ZTTextView bulletView = new ZTTextView(getContext());
        bulletView.setText(s);
        bulletView.setMaxLines(2);
        bulletView.setFitBreak(true);
        bulletView.setTextColor(getContext().getResources().getColor(R.color.white));
        bulletView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return bulletView;
    }

    /**
     * Applies the upOrDownAn style as the window animation; it is called at the end of onCreate,
     * once the window has been configured.
     */
    private void applyWindowAnimation() {
        if (PatchDispatcher.getPatch(3840, 4) != null) {
            PatchDispatcher.getPatch(3840, 4).dispatch(4, new Object[0], this);
            return;
        }
        Window window = getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.upOrDownAn);
    }

}
