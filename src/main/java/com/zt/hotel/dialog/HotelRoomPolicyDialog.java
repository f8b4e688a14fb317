/*
 * Shows a full-screen list of hotel room policies on a transparent background, each shown as a
 * title above its content. setPolicies copies the given list and marks the view as stale. onStart
 * rebuilds the container only when it is stale and then clears the flag, so reopening without new
 * data reuses the existing rows. Each policy row is inflated and spaced with margins, its two
 * texts are parsed as HTML, and empty text hides its view. The close icon dismisses the dialog,
 * and every method except the constructor first defers to a PatchDispatcher patch when one is
 * present.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelPolicyModel;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomPolicyDialog extends Dialog implements View.OnClickListener {

    private LinearLayout policyContainer;
    private ImageView closeButton;

    private final List<HotelPolicyModel> policies = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Starts true so that the first onStart fills the container; setPolicies sets it again
     * whenever new data arrives.
     */
    private boolean needsRefresh = true;
    final int titleColor, contentColor;
    /**
     * Pixel sizes read from dimension resources: the space above each policy row and the space
     * between its title and content.
     */
    final int itemTopMargin, contentTopMargin;

    public HotelRoomPolicyDialog(Context context) {
        super(context);
        titleColor = AppViewUtil.getColorById(context, R.color.gray_3);
        contentColor = AppViewUtil.getColorById(context, R.color.gray_6);
        itemTopMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_40);
        contentTopMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_15);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4492, 1) != null) {
            PatchDispatcher.getPatch(4492, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_hotel_detail_room_policy);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        policyContainer = findViewById(R.id.layout_policy_container);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Returns the internal list itself, not a copy. Changing it does not set needsRefresh, so the
     * rows already shown are not rebuilt from it.
     */
    public List<HotelPolicyModel> getPolicies() {
        if (PatchDispatcher.getPatch(4492, 2) != null) {
            return (List) PatchDispatcher.getPatch(4492, 2).dispatch(2, new Object[0], this);
        } else {
            return policies;
        }
    }

    /**
     * Copies the input so the caller's list can change freely, and null clears all policies. Views
     * are rebuilt on the next onStart, not immediately, so calling this while the dialog is shown
     * has no visible effect until it starts again.
     */
    public void setPolicies(List<HotelPolicyModel> policies) {
        if (PatchDispatcher.getPatch(4492, 3) != null) {
            PatchDispatcher.getPatch(4492, 3).dispatch(3, new Object[]{policies}, this);
            return;
        }

        this.policies.clear();
        if (policies != null) {
            this.policies.addAll(policies);
        }
        needsRefresh = true;
    }

    /**
     * Needs policyContainer, which is set only in onCreate; it is called only from onStart, which
     * runs after onCreate.
     */
    private void populateViews() {
        if (PatchDispatcher.getPatch(4492, 4) != null) {
            PatchDispatcher.getPatch(4492, 4).dispatch(4, new Object[0], this);
            return;
        }

        // 移除所有视图
        policyContainer.removeAllViews();
        // 加入自定义视图
        for (HotelPolicyModel policy : policies) {
            View itemView = createItemView(policy);
            policyContainer.addView(itemView);
        }
    }

    /**
     * 创建政策视图
     */
    private View createItemView(HotelPolicyModel policy) {
        if (PatchDispatcher.getPatch(4492, 5) != null) {
            return (View) PatchDispatcher.getPatch(4492, 5).dispatch(5, new Object[]{policy}, this);
        } else {
            // Inflating against policyContainer without attaching gives the row layout params from
            // that parent, which the margin adjustments below rely on.
            View item = inflater.inflate(R.layout.layout_title_content_vertical, policyContainer, false);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = itemTopMargin;
            }
            String title = policy.getTitle();
            String content = policy.getContent();

            TextView titleView = item.findViewById(R.id.title_content_title);
            TextView contentView = item.findViewById(R.id.title_content_content);
            lp = contentView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = contentTopMargin;
            }
            // The title is drawn at size 22 and the content at 14; setTextSize with a single
            // argument takes scaled pixels.
            applyText(titleView, title, titleColor, 22);
            applyText(contentView, content, contentColor, 14);
            return item;
        }
    }


    private void applyText(TextView view, CharSequence text,
                           int color, int size) {
        if (PatchDispatcher.getPatch(4492, 6) != null) {
            PatchDispatcher.getPatch(4492, 6).dispatch(6, new Object[]{view, text, new Integer(color), new Integer(size)}, this);
            return;
        }

        // Null or empty text hides the view, so a policy with no title or no content takes up no
        // space.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setTextColor(color);
        view.setTextSize(size);
        // The text is parsed as HTML, so markup in the policy strings is rendered and entities are
        // decoded.
        view.setText(Html.fromHtml(text.toString()));
    }


    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(4492, 7) != null) {
            PatchDispatcher.getPatch(4492, 7).dispatch(7, new Object[0], this);
            return;
        }

        super.onStart();
        // Views are built only when stale, so showing the dialog again after a dismiss without new
        // policies keeps the previous rows.
        if (needsRefresh) {
            populateViews();
            needsRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4492, 8) != null) {
            PatchDispatcher.getPatch(4492, 8).dispatch(8, new Object[]{v}, this);
            return;
        }

        dismiss();
    }
}
