/*
 * Shows a membership upgrade notice from a NoticeContentModel passed to the constructor. It shows
 * a background chosen by grade, a title, a subtitle, an optional total saving and a list of
 * rights, each with an optional saving. onCreate sets the layout and initViews fills everything in
 * one pass. The single action button forwards to OnButtonClickListener without dismissing the
 * dialog, and cancelability is left at the Dialog default.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConstant;
import com.zt.base.model.NoticeContentModel;
import com.zt.base.model.VipRightContent;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;

import java.util.List;

/**
 * Each method first hands over to a hotfix patch when one is registered for it.
 */
public class VipUpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null, since initViews dereferences it without a check.
     */
    private NoticeContentModel noticeContent;
    private OnButtonClickListener listener;
    /**
     * Created in the constructor, so it is ready before onCreate runs.
     */
    private LayoutInflater inflater;

    public VipUpdateDialog(@NonNull Context context, NoticeContentModel noticeContent) {
        super(context, R.style.Common_Dialog);
        this.noticeContent = noticeContent;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6539, 1) != null) {
            PatchDispatcher.getPatch(6539, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_update);
        initViews();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6539, 2) != null) {
            PatchDispatcher.getPatch(6539, 2).dispatch(2, new Object[0], this);
            return;
        }
        ImageView bgImg = (ImageView) findViewById(R.id.vip_level_bg);
        // The grade is compared with entries 1 to 4 of ZTConstant.NUM_IN_VIP_GRADE_INT, each with
        // its own background; any other grade, including entry 0, keeps the layout's default
        // image.
        if (noticeContent.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
            bgImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_vip_update_silver));
        } else if (noticeContent.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            bgImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_vip_update_gold));
        } else if (noticeContent.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            bgImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_vip_update_platinum));
        } else if (noticeContent.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            bgImg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_vip_update_blackdiamond));
        }

        TextView titleTv = (TextView) findViewById(R.id.vip_update_title);
        titleTv.setText(noticeContent.getTitle());
        TextView subtitleTv = (TextView) findViewById(R.id.vip_update_subtitle);
        subtitleTv.setText(noticeContent.getSubTitle());

        TextView saveMoneyTv = (TextView) findViewById(R.id.save_total_money);
        View saveTitleView = findViewById(R.id.save_money_title_ll);
        // The saving title row and the amount are shown or hidden together, keyed on the saving
        // title string alone.
        if (StringUtil.strIsNotEmpty(noticeContent.getSaveMoneyTitle())) {
            saveTitleView.setVisibility(View.VISIBLE);
            saveMoneyTv.setVisibility(View.VISIBLE);
            saveMoneyTv.setText(Html.fromHtml(noticeContent.getSaveMoneyTitle()));
        } else {
            saveTitleView.setVisibility(View.GONE);
            saveMoneyTv.setVisibility(View.GONE);
        }

        List<VipRightContent> rights = noticeContent.getRights();
        LinearLayout rightLy = (LinearLayout) findViewById(R.id.vip_rights_ll);
        // Cleared first so a repeat call to initViews does not stack rows; a null or empty list
        // hides the container.
        rightLy.removeAllViews();
        if (rights != null && rights.size() > 0) {
            rightLy.setVisibility(View.VISIBLE);
            for (int i = 0; i < rights.size(); i++) {
                VipRightContent right = rights.get(i);
                // Inflated with attachToRoot false and added after filling, so each row takes
                // layout params from rightLy.
                View itemView = inflater.inflate(R.layout.item_vip_right, rightLy, false);
                ImageView rightImg = (ImageView) itemView.findViewById(R.id.item_icon);
                ImageLoader.getInstance(getContext()).display(rightImg, right.getIcon());

                TextView rightName = (TextView) itemView.findViewById(R.id.item_text);
                // An empty description leaves the item text at its layout default rather than
                // clearing it.
                if (StringUtil.strIsNotEmpty(right.getDesc())) {
                    rightName.setText(Html.fromHtml(right.getDesc()));
                }

                TextView itemSaveMoney = (TextView) itemView.findViewById(R.id.save_money);
                // The per-item saving text is rendered as HTML and shown only when non-empty;
                // otherwise the view is removed from layout.
                if (StringUtil.strIsNotEmpty(right.getSaveMoney())) {
                    itemSaveMoney.setVisibility(View.VISIBLE);
                    itemSaveMoney.setText(Html.fromHtml(right.getSaveMoney()));
                } else {
                    itemSaveMoney.setVisibility(View.GONE);
                }

                rightLy.addView(itemView);
            }
        } else {
            rightLy.setVisibility(View.GONE);
        }

        TextView rightBtn = (TextView) findViewById(R.id.vip_right_btn);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6539, 3) != null) {
            PatchDispatcher.getPatch(6539, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        // listener is called with no null check, so setListener must run before the button can be
        // tapped; the dialog is not dismissed here.
        if (v.getId() == R.id.vip_right_btn) {
            listener.onClick();
        }
    }

    public void setListener(OnButtonClickListener listener) {
        if (PatchDispatcher.getPatch(6539, 4) != null) {
            PatchDispatcher.getPatch(6539, 4).dispatch(4, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * Fired on each tap of the action button.
     */
    public interface OnButtonClickListener {
        void onClick();
    }
}
