/*
 * Shows one hint row for the grab-ticket settings: an icon, a title, an optional tag, a
 * description and an arrow, all filled from a RobSettingHintInfo. Every constructor inflates the
 * layout and looks up the child views, so setHintInfo can be called right after construction; it
 * stores the info and redraws the row. The same stored info drives the click handler, which opens
 * the info's jump URL as a web page. The arrow is shown only when that URL is non-empty, so it
 * marks exactly the rows that react to a tap. Each method first yields to a PatchDispatcher patch
 * when one is registered.
 */
package com.zt.train.widget.rob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.grab.RobSettingHintInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

/**
 * 设置抢票帮助入口提示
 */
public class RobSettingHintView extends FrameLayout {

    private ImageView iconView;
    private ZTTextView titleView;
    private ZTTextView tagView;
    private ZTTextView descView;
    private ImageView arrowView;

    /**
     * Set only by setHintInfo and read both when redrawing and on every click, so a tap always
     * uses the latest info. It stays null until the first setHintInfo call.
     */
    private RobSettingHintInfo hintInfo;

    public RobSettingHintView(@NonNull Context context) {
        super(context);
        initView(context, null, -1);
    }

    public RobSettingHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public RobSettingHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // When PatchDispatcher has a patch for this id pair, the whole call is handed to it and
        // the default body below is skipped. The same check opens every method and callback in
        // this class.
        if (PatchDispatcher.getPatch(6629, 1) != null) {
            PatchDispatcher.getPatch(6629, 1).dispatch(1, new Object[]{context, attrs, new Integer(defStyle)}, this);
            return;
        }

        // Inflates with this view as the root, so the layout's children become children of this
        // FrameLayout. findViews must run after this, or its lookups find nothing.
        inflate(context, R.layout.view_rob_setting_hint, this);
        findViews();
    }

    private void findViews() {
        if (PatchDispatcher.getPatch(6629, 2) != null) {
            PatchDispatcher.getPatch(6629, 2).dispatch(2, new Object[0], this);
            return;
        }

        iconView = (ImageView) findViewById(R.id.iv_hint_icon);
        titleView = (ZTTextView) findViewById(R.id.tv_hint_title);
        tagView = (ZTTextView) findViewById(R.id.tv_hint_tag);
        descView = (ZTTextView) findViewById(R.id.tv_hint_desc);
        arrowView = (ImageView) findViewById(R.id.iv_hint_arrow);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6630, 1) != null) {
                    PatchDispatcher.getPatch(6630, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // A tap does nothing before setHintInfo has been called or when the URL is empty,
                // which matches the hidden arrow. The event is recorded only for taps that
                // actually navigate.
                if (hintInfo != null && !TextUtils.isEmpty(hintInfo.getJumpUrl())) {
                    UmengEventUtil.addUmentEventWatch("qp_set_hb");
                    TrainPageNavigator.openWebPage(getContext(), "", hintInfo.getJumpUrl());
                }
            }
        });
    }

    public void setHintInfo(RobSettingHintInfo hintInfo) {
        if (PatchDispatcher.getPatch(6629, 3) != null) {
            PatchDispatcher.getPatch(6629, 3).dispatch(3, new Object[]{hintInfo}, this);
            return;
        }

        this.hintInfo = hintInfo;
        refreshContent();
    }

    private void refreshContent() {
        if (PatchDispatcher.getPatch(6629, 4) != null) {
            PatchDispatcher.getPatch(6629, 4).dispatch(4, new Object[0], this);
            return;
        }

        // A null info leaves the views showing whatever they had before, so passing null does not
        // clear the row.
        if (hintInfo != null) {
            String icon = hintInfo.getIcon();
            // With no icon URL the bundled ic_candidate drawable is set, which also replaces any
            // remote image left from an earlier call.
            if (!TextUtils.isEmpty(icon)) {
                AppViewUtil.displayImage(iconView, icon);
            } else {
                iconView.setImageResource(R.drawable.ic_candidate);
            }
            titleView.setText(hintInfo.getTitle());
            descView.setText(hintInfo.getContent());

            String jumpUrl = hintInfo.getJumpUrl();
            arrowView.setVisibility(TextUtils.isEmpty(jumpUrl) ? View.GONE : View.VISIBLE);

            // An empty or null tag hides the tag view. Otherwise the view is made visible again,
            // because an earlier call may have hidden it.
            if (TextUtils.isEmpty(hintInfo.getTag())) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                tagView.setText(hintInfo.getTag());
            }
        }
    }
}
