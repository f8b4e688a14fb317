/*
 * Bottom popup that shows how many speed-up packs a grab-ticket task uses and how many friends
 * added, with share, submit and cancel buttons. A caller must first pass a CloudRobModel to
 * setCloudRobModel. That call derives the VIP flag, pack price, threshold list and per-passenger
 * invite count, and copies buy limits into cloudMonitor. setViewData then reads that state to fill
 * the used-packs line, the MergeSpeedUpView, the invite text and the VIP styling. Each method body
 * apart from the constructors first asks PatchDispatcher for a patch under its own index and, when
 * one exists, hands the call to it and skips its own code.
 */
package com.zt.train.uc;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.CloudRobModel;
import com.zt.train6.model.CloudMonitor;
import com.zt.train6.model.SpeedPointConfig;

/**
 * 邀请好友加速UI
 */
public class MergeRobUiBottomPopupView extends UIBottomPopupView implements View.OnClickListener {

    /**
     * Receiver of submit and share clicks; while it is null those two buttons do nothing and only
     * cancel acts.
     */
    private MergeRobSpeedPopupClickListener clickListener;

    /**
     * Source of passenger count, helper counts, VIP grade, pack price and SpeedPointConfig for
     * every number and text shown in the popup.
     */
    private CloudRobModel robModel;

    /**
     * Friend-invite packs per passenger, recomputed by getInviteSpeedpackNumForOne on each
     * setCloudRobModel and added to the base pack count in every displayed total.
     */
    int inviteSpeedpackNumForOne;

    /**
     * Parsed once per instance from the train_config entry cloudMonitor. When it is null,
     * setCloudRobModel copies no limits and bindSpeedUpView hides the speed-up view.
     */
    private final CloudMonitor cloudMonitor = JsonTools.getBean(ZTConfig.getString("train_config", "cloudMonitor", ""),
            CloudMonitor.class);

    private View contentLayout;

    /**
     * True for every model under membership version B; otherwise true only when vipFlag is 1. A
     * null model outside version B leaves the previous value.
     */
    private boolean isVip;
    private double speedFactor;
    private double packPrice;

    /**
     * Pack counts parsed from the comma-separated speedRange; getCurrentSpeedPack measures the gap
     * from the current count to the first entry after index 0 that exceeds it.
     */
    private int[] speedPackThresholds;

    protected MergeSpeedUpView mSpeedUpView;

    public MergeRobUiBottomPopupView(Context context) {
        super(context);
    }

    /**
     * Builds the layout right away through init, so the views exist before any data is set.
     */
    public MergeRobUiBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface MergeRobSpeedPopupClickListener {
        void onShare2(CloudRobModel robModel);

        /**
         * currSpeedPack is the number shown in the speed-up view at click time, and packPrice is
         * read from the model when the button is pressed.
         */
        void onSubmitSpeed(CloudRobModel robModel, double packPrice, int currSpeedPack);
    }

    public void setMergeRobSpeedPopupClickListener(MergeRobSpeedPopupClickListener listener) {
        if (PatchDispatcher.getPatch(6455, 1) != null) {
            PatchDispatcher.getPatch(6455, 1).dispatch(1, new Object[]{listener}, this);
        } else {
            this.clickListener = listener;
        }

    }

    protected void init(Context context) {
        if (PatchDispatcher.getPatch(6455, 2) != null) {
            PatchDispatcher.getPatch(6455, 2).dispatch(2, new Object[]{context}, this);
            return;
        }
        // Inflated unattached and handed to setContentView only at the end; the view lookups and
        // click wiring below all run on contentLayout first.
        contentLayout = LayoutInflater.from(context).inflate(R.layout.layout_merge_rob_speed_up, this, false);

        mSpeedUpView = contentLayout.findViewById(R.id.speed_up_monitor_item);
        // The item layout is swapped and editing turned off, so the pack number cannot be changed
        // here; bindSpeedUpView disables the edit field again after each update.
        mSpeedUpView.setLayoutRes(R.layout.layout_merge_rob_up_item);
        mSpeedUpView.setEditViewEnable(false);
        AppViewUtil.setClickListener(contentLayout, R.id.monitor_up_submit_speed, this);
        AppViewUtil.setClickListener(contentLayout, R.id.txtShareButton, this);
        AppViewUtil.setClickListener(contentLayout, R.id.txtSpeedUpCancel, this);
        setContentView(contentLayout);
    }

    private void updateInviteText() {
        if (PatchDispatcher.getPatch(6455, 3) != null) {
            PatchDispatcher.getPatch(6455, 3).dispatch(3, new Object[0], this);
        } else {
            //邀请好友得加速包
            TextView title = (TextView) findViewById(R.id.invite_friend_title);
            String titleStr = "邀请好友得" + ZTConstant.SPEEDPACK_STR;
            title.setText(titleStr);

            TextView inviteDesc = (TextView) findViewById(R.id.invite_desc);
            // With at least one helper the description shows the helper count plus a details link
            // built from the speed_up_help config value, rendered by StringUtil as clickable text;
            // otherwise a fixed slogan is shown.
            if (robModel != null && robModel.getHelpMonitorSum() > 0) {
                String url = ZTConfig.getString("speed_up_help");
                String str = "已得" + robModel.getHelpMonitorSum() + "个，仅本次抢票有效"
                        + "<a href=\"" + url + "\">[详情]</a>";
                StringUtil.setTextViewClickStyleAndEvent(inviteDesc, str, getContext());
            } else {
                inviteDesc.setText("好友加速，省钱省力");
            }
        }

    }

    /**
     * Fills the popup from the state computed in setCloudRobModel, so that call must come first;
     * the text steps read isVip and inviteSpeedpackNumForOne set there.
     */
    public void setViewData() {
        if (PatchDispatcher.getPatch(6455, 4) != null) {
            PatchDispatcher.getPatch(6455, 4).dispatch(4, new Object[0], this);
            return;
        }
        updateCurrentUseText();
        bindSpeedUpView();
        updateInviteText();
        setVipStyle(isVip);
    }

    /**
     * 设置vip样式
     *
     * @param isVip
     */
    private void setVipStyle(boolean isVip) {
        if (PatchDispatcher.getPatch(6455, 5) != null) {
            PatchDispatcher.getPatch(6455, 5).dispatch(5, new Object[]{new Byte(isVip ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        ImageView addIv = (ImageView) contentLayout.findViewById(R.id.invite_friend_iv);
        TextView shareTv = (TextView) contentLayout.findViewById(R.id.txtShareButton);
        TextView speedUpTitle = (TextView) contentLayout.findViewById(R.id.speed_up_title);
        // Under membership version B the header uses the model's VIP grade title, parsed as HTML,
        // when the grade is above zero and the title is non-empty; every other case falls back to
        // the plain get-packs title.
        if (ZTConfig.isMembershipVersionB()) {
            if (robModel.getVipGrade() > 0 && StringUtil.strIsNotEmpty(robModel.getVipGradeTitle())) {
                speedUpTitle.setText(Html.fromHtml(robModel.getVipGradeTitle()));
            } else {
                speedUpTitle.setText("获取" + ZTConstant.SPEEDPACK_STR);
            }
        } else {
            speedUpTitle.setText("获取" + ZTConstant.SPEEDPACK_STR);
        }
        // Gold icon and border only for VIP users outside version B; because version B always
        // marks users as VIP, they get the main-colour style instead.
        if (isVip && !ZTConfig.isMembershipVersionB()) {
            addIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.train_icon_dialog_hy_invite_friend));
            shareTv.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_gold_stroke_oval));
            shareTv.setTextColor(getContext().getResources().getColor(R.color.golden_stroke));
        } else {
            addIv.setImageResource(R.drawable.train_icon_dialog_invite_friend);
            shareTv.setBackgroundResource(R.drawable.bg_stroke_maincolor_oval);
            shareTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
    }

    public CloudRobModel getCloudRobModel() {
        if (PatchDispatcher.getPatch(6455, 6) != null) {
            return (CloudRobModel) PatchDispatcher.getPatch(6455, 6).dispatch(6, new Object[0], this);
        }
        return robModel;
    }

    public void setCloudRobModel(CloudRobModel cloudRobModel) {
        if (PatchDispatcher.getPatch(6455, 7) != null) {
            PatchDispatcher.getPatch(6455, 7).dispatch(7, new Object[]{cloudRobModel}, this);
            return;
        }
        this.robModel = cloudRobModel;
        if (robModel != null) {
            if (ZTConfig.isMembershipVersionB()) {
                isVip = true;
            } else {
                isVip = robModel.getVipFlag() == 1;
            }
            // A null model leaves packPrice at its previous value.
            packPrice = robModel.getPackPrice();
        } else {
            if (ZTConfig.isMembershipVersionB()) {
                isVip = true;
            }
        }

        // Buy limits go into cloudMonitor: the minimum is the larger of minBuyCount and minCount,
        // e.g. minBuyCount 2 and minCount 0 give 2, while canBeZero is still true because minCount
        // is 0.
        if (cloudMonitor != null && robModel != null && robModel.getSpeedPointConfig() != null) {
            SpeedPointConfig speedPointConfig = robModel.getSpeedPointConfig();
            cloudMonitor.setMaxPackageNum(speedPointConfig.getMaxCount());
            cloudMonitor.setMinPackageNum(Math.max(speedPointConfig.getMinBuyCount(),
                    speedPointConfig.getMinCount()));
            cloudMonitor.setCanBeZero(speedPointConfig.getMinCount() == 0);
            setSpeedRange(robModel.getSpeedPointConfig().getSpeedRange());
            speedFactor = robModel.getSpeedPointConfig().getSpeedFactor();
        }

        // Called for its side effect of refreshing inviteSpeedpackNumForOne; the return value is
        // not used here.
        getInviteSpeedpackNumForOne();
    }

    private void setSpeedRange(String speedRange) {
        if (PatchDispatcher.getPatch(6455, 8) != null) {
            PatchDispatcher.getPatch(6455, 8).dispatch(8, new Object[]{speedRange}, this);
            return;
        }
        // An empty range leaves the previous thresholds in place. Each part goes through
        // Integer.parseInt, so a part with spaces or letters, such as "5, 10", throws
        // NumberFormatException.
        if (StringUtil.strIsNotEmpty(speedRange)) {
            String[] ranges = speedRange.split(",");
            if (ranges != null && ranges.length > 0) {
                speedPackThresholds = new int[ranges.length];
                for (int i = 0; i < ranges.length; i++) {
                    speedPackThresholds[i] = Integer.parseInt(ranges[i]);
                }
            }
        }
    }


    private void bindSpeedUpView() {
        if (PatchDispatcher.getPatch(6455, 9) != null) {
            PatchDispatcher.getPatch(6455, 9).dispatch(9, new Object[0], this);
            return;
        }
        int busiType = getCloudRobModel().getPassengerNum();
        if (cloudMonitor != null) {
            mSpeedUpView.setVisibility(View.VISIBLE);

            // Base packs follow the same rule as getCurrentSpeedPack: VIP rounds minCount times
            // speedFactor, e.g. 3 × 1.5 = 4.5 rounds to 5, then adds the invite share; non-VIP
            // uses minCount plus the invite share.
            if (getCloudRobModel() != null && getCloudRobModel().getSpeedPointConfig() != null) {
                mSpeedUpView.setCurrPackageNum(getCurrentSpeedPack());
                if (isVip) {
                    mSpeedUpView.setMinInflateSpeedpack((int) (Math.round(getCloudRobModel().getSpeedPointConfig().getMinCount() * getCloudRobModel().getSpeedPointConfig().getSpeedFactor()) + inviteSpeedpackNumForOne));
                } else {
                    mSpeedUpView.setMinInflateSpeedpack(getCloudRobModel().getSpeedPointConfig().getMinCount() + inviteSpeedpackNumForOne);
                }
                mSpeedUpView.setSpeedPointConfig(getCloudRobModel().getSpeedPointConfig());
            }

            mSpeedUpView.setVip(isVip);
            if (robModel != null) {
                mSpeedUpView.setVipGrade(robModel.getVipGrade());
            }
            mSpeedUpView.setPassengerNum(busiType);
            mSpeedUpView.setPackPrice(packPrice);
            mSpeedUpView.updateSpeedUpView();
            // The edit field is disabled after updateSpeedUpView so the count stays read-only.
            mSpeedUpView.mEditView.setEnabled(false);
        } else {
            mSpeedUpView.setVisibility(View.GONE);
        }
    }

    private int getCurrentSpeedPack() {
        if (PatchDispatcher.getPatch(6455, 10) != null) {
            return (Integer) PatchDispatcher.getPatch(6455, 10).dispatch(10, new Object[0], this);
        }
        // With no model or config there is nothing to measure and 0 is returned.
        if (getCloudRobModel() == null || getCloudRobModel().getSpeedPointConfig() == null) {
            return 0;
        }
        int currentSpeedPack;
        if (isVip) {
            currentSpeedPack = (int) (Math.round(getCloudRobModel().getSpeedPointConfig().getMinCount() * getCloudRobModel().getSpeedPointConfig().getSpeedFactor()) + inviteSpeedpackNumForOne);
        } else {
            currentSpeedPack = getCloudRobModel().getSpeedPointConfig().getMinCount() + inviteSpeedpackNumForOne;
        }
        // distance to the next threshold above the current pack count
        if (speedPackThresholds != null) {
            // Comparison starts at index 1, so the first threshold never ends the search. Example:
            // thresholds 5,10,20 and a current count of 7 return 10 − 7 = 3; a count of 20 or
            // more, or a single threshold, falls through to 0.
            for (int i = 0; i < speedPackThresholds.length - 1; i++) {
                if (currentSpeedPack < speedPackThresholds[i + 1]) {
                    return speedPackThresholds[i + 1] - currentSpeedPack;
                }
            }
        }
        return 0;
    }

    private int getInviteSpeedpackNumForOne() {

        if (PatchDispatcher.getPatch(6455, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(6455, 11).dispatch(11, new Object[0], this);
        }
        // All three counts must be positive; helpMonitorNum is only checked and does not enter the
        // share.
        if (robModel != null && robModel.getHelpMonitorSum() > 0 && robModel.getHelpMonitorNum() > 0
                && robModel.getPassengerNum() > 0) {
            // Helpers are shared per passenger and rounded down, e.g. 7 helpers for 3 passengers
            // gives 2. The division is by passengerNum, which must be positive.
            inviteSpeedpackNumForOne = (int) Math.floor((double) robModel.getHelpMonitorSum() / robModel.getPassengerNum());
        } else {
            inviteSpeedpackNumForOne = 0;
        }
        return inviteSpeedpackNumForOne;
    }

    /**
     * 更新已经使用情况
     */
    private void updateCurrentUseText() {
        if (PatchDispatcher.getPatch(6455, 12) != null) {
            PatchDispatcher.getPatch(6455, 12).dispatch(12, new Object[0], this);
            return;
        }
        final TextView currUseTv = (TextView) findViewById(R.id.speed_pack_current_use);
        View currUseLineV = findViewById(R.id.speed_pack_current_use_line);
        StringBuilder currUse = new StringBuilder();
        String url = ZTConfig.getString("speed_up_help");
        // The used line needs a model with passengers and a SpeedPointConfig; the per-person total
        // uses the same base-plus-invite rule as getCurrentSpeedPack, followed by the passenger
        // count and a details link.
        if (robModel != null && robModel.getPassengerNum() > 0 && robModel.getSpeedPointConfig() != null) {
            if (isVip) {
                currUse.append("已使用" + ((int) Math.round(robModel.getSpeedPointConfig().getMinCount() * robModel.getSpeedPointConfig().getSpeedFactor()) + inviteSpeedpackNumForOne) + "个" + "" +
                        "*" + robModel.getPassengerNum() + "人" + "<a href=\"" + url + "\">[详情]</a>");
            } else {
                currUse.append("已使用" + (robModel.getSpeedPointConfig().getMinCount() + inviteSpeedpackNumForOne) + "个" + "" +
                        "*" + robModel.getPassengerNum() + "人" + "<a href=\"" + url + "\">[详情]</a>");
            }
        }
        StringBuilder inviteSb = new StringBuilder();
        // The friend text is built even when the per-passenger share is 0.
        inviteSb.append("好友为每人抽取" + inviteSpeedpackNumForOne + "个");
        if (StringUtil.strIsEmpty(currUse) && StringUtil.strIsEmpty(inviteSb)) {
            currUseTv.setVisibility(View.GONE);
            currUseLineV.setVisibility(View.GONE);
        } else {
            currUseTv.setVisibility(View.VISIBLE);
            currUseLineV.setVisibility(View.VISIBLE);
            // When both parts exist they are joined with a Chinese comma; the whole string goes
            // through StringUtil so the details link becomes clickable.
            if (!StringUtil.strIsEmpty(currUse)) {
                if (!StringUtil.strIsEmpty(inviteSb)) {
                    StringUtil.setTextViewClickStyleAndEvent(currUseTv, currUse + "，" + inviteSb, getContext());
                } else {
                    StringUtil.setTextViewClickStyleAndEvent(currUseTv, currUse.toString(), getContext());
                }
            } else {
                StringUtil.setTextViewClickStyleAndEvent(currUseTv, inviteSb.toString(), getContext());
            }
        }
    }

    /**
     * Cancel hides the popup; submit and share reach the listener only when one is set.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6455, 13) != null) {
            PatchDispatcher.getPatch(6455, 13).dispatch(13, new Object[]{v}, this);
        } else {

            int id = v.getId();
            if (R.id.txtSpeedUpCancel == id) {
                hiden();
            } else if (R.id.monitor_up_submit_speed == id) {
                if (clickListener != null) {
                    clickListener.onSubmitSpeed(robModel, robModel.getPackPrice(), mSpeedUpView.getCurrPackageNum());
                }
            } else if (R.id.txtShareButton == id) {
                if (clickListener != null) {
                    clickListener.onShare2(robModel);
                }
            }
        }
    }
}
