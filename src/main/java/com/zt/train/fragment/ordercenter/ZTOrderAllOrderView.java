/*
 * Renders the order module from a JSON object as a grid of tappable entries. The first
 * defaultNumber items fill the basic row, and the rest go into rows of defaultNumber items inside
 * a collapsible section that the lay_more row toggles. renderView fills basicContainer and
 * moreContainer, and onMeasure then sizes every entry to an equal share of the width. A tap on an
 * entry opens its jumpUrl, or a URL picked by an A/B test, but a user who is not logged in is sent
 * to the login page instead.
 */
package com.zt.train.fragment.ordercenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.uri.URIUtil;
import com.zt.train.R;

import ctrip.android.login.manager.LoginManager;
import ctrip.common.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单显示类
 */
public class ZTOrderAllOrderView extends FrameLayout implements View.OnClickListener {
    /**
     * Items per row, read from mDefaultNumber (4 if absent). It limits the basic row, groups the
     * extra rows and divides the width, so it must be positive.
     */
    private int defaultNumber;
    /**
     * Event logged on each click of the More row; when it is empty, nothing is logged.
     */
    private String moreUmengEvent;

    /**
     * Both containers stay null until rendering reaches them, which is why onMeasure checks them.
     */
    private LinearLayout moreContainer;
    private LinearLayout basicContainer;

    public ZTOrderAllOrderView(@NonNull Context context) {
        this(context, null);
    }

    public ZTOrderAllOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_order_order_module, this);
    }

    public void renderView(@NonNull JSONObject json) {
        if (PatchDispatcher.getPatch(6066, 1) != null) {
            PatchDispatcher.getPatch(6066, 1).dispatch(1, new Object[]{json}, this);
            return;
        }
        JSONArray items = json.optJSONArray("items");
        // Without an items array the whole view is hidden and neither container is filled.
        if (items == null) {
            setVisibility(GONE);
            return;
        }
        // defaultNumber must be set before the two render calls, because both read it.
        defaultNumber = json.optInt("mDefaultNumber", 4);
        moreUmengEvent = json.optString("moreUmengClickEvent");
        renderBasicItems(items);
        renderMoreItems(items);
    }

    private void renderBasicItems(JSONArray items) {
        if (PatchDispatcher.getPatch(6066, 2) != null) {
            PatchDispatcher.getPatch(6066, 2).dispatch(2, new Object[]{items}, this);
            return;
        }
        basicContainer = (LinearLayout) findViewById(R.id.lay_items_basic_container);
        // Stops at whichever is smaller, e.g. 6 items with defaultNumber 4 puts items 0 to 3 in
        // the basic row.
        for (int i = 0; i < items.length() && i < defaultNumber; i++) {
            JSONObject item = items.optJSONObject(i);
            addItemView(basicContainer, item);
        }
    }

    private void renderMoreItems(JSONArray items) {
        if (PatchDispatcher.getPatch(6066, 3) != null) {
            PatchDispatcher.getPatch(6066, 3).dispatch(3, new Object[]{items}, this);
            return;
        }
        // When every item fits in the basic row (e.g. 4 items with defaultNumber 4), the More row
        // is hidden and moreContainer stays null.
        if (defaultNumber >= items.length()) {
            AppViewUtil.setVisibility(this, R.id.lay_more, GONE);
        } else {
            AppViewUtil.setVisibility(this, R.id.lay_more, VISIBLE);
            AppViewUtil.setClickListener(this, R.id.lay_more, this);

            moreContainer = (LinearLayout) findViewById(R.id.lay_items_more_container);
            LinearLayout lay;
            lay = null;
            // Because i starts at defaultNumber, the first pass always creates a row, so lay is
            // never null at addItemView. With defaultNumber 4 and 10 items, i = 4 opens a row for
            // items 4 to 7, and i = 8 opens a row for items 8 and 9.
            for (int i = defaultNumber; i < items.length(); i++) {
                if (i % defaultNumber == 0) {
                    lay = addRow(moreContainer);
                }
                JSONObject item = items.optJSONObject(i);
                addItemView(lay, item);
            }
            //这里就不用管子view的高度了,直接在onMeasure中统一设置宽度
        }
    }

    private LinearLayout addRow(LinearLayout parent) {
        if (PatchDispatcher.getPatch(6066, 4) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(6066, 4).dispatch(4, new Object[]{parent}, this);
        }
        LinearLayout child = new LinearLayout(getContext());
        parent.addView(child);
        // The view just added is the last child, so this returns the new row.
        return (LinearLayout) parent.getChildAt(parent.getChildCount() - 1);
    }

    private void addItemView(LinearLayout parent, JSONObject json) {
        if (PatchDispatcher.getPatch(6066, 5) != null) {
            PatchDispatcher.getPatch(6066, 5).dispatch(5, new Object[]{parent, json}, this);
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) AppViewUtil.getDipDimenById(getContext(), 80));
        params.gravity = Gravity.BOTTOM;
        String title = json.optString("name");
        String icon = json.optString("icon");
        String jumpUrl = json.optString("jumpUrl");
        String umengEvent = json.optString("umengClickEvent");
        String bgColor = json.optString("tagBg");
        String tag = json.optString("tag");

        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_center_single, null);
        AppViewUtil.setHtmlText(itemView, R.id.tv_order_name, title);
        AppViewUtil.displayImage((ImageView) itemView.findViewById(R.id.iv_order_icon), icon, com.zt.base.R.drawable.icon_defalt);
        float tagRadius = AppViewUtil.getDipDimenById(getContext(), 25);
        // optString gives an empty string for a missing key, so an entry without a tag hides the
        // tag view.
        if (TextUtils.isEmpty(tag)) {
            AppViewUtil.setVisibility(itemView, R.id.tv_order_tag, GONE);
        } else {
            AppViewUtil.setText(itemView, R.id.tv_order_tag, tag);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            // The tag background is applied only when a color is given; tagRadius is passed for
            // three corner arguments and 0 for the last.
            AppViewUtil.setBackgroundDrawable(itemView, R.id.tv_order_tag, bgColor, tagRadius, tagRadius, tagRadius, 0);
        }

        // With abInfo present, the plain jumpUrl is ignored. Version "B" for the test code selects
        // jumpBUrl, and "A" or any other result selects jumpAUrl.
        JSONObject abJson = json.optJSONObject("abInfo");
        if (abJson != null) {
            String code = abJson.optString("code");
            String jumpUrlA = abJson.optString("jumpAUrl");
            String jumpUrlB = abJson.optString("jumpBUrl");

            if ("A".equalsIgnoreCase(ZTABHelper.getABTestVersion(code))) {
                bindItemClick(jumpUrlA, umengEvent, itemView);
            } else if ("B".equalsIgnoreCase(ZTABHelper.getABTestVersion(code))) {
                bindItemClick(jumpUrlB, umengEvent, itemView);
            } else {
                bindItemClick(jumpUrlA, umengEvent, itemView);
            }
        } else {
            bindItemClick(jumpUrl, umengEvent, itemView);
        }

        parent.addView(itemView, params);
    }

    private void bindItemClick(final String jumpUrl, final String umengEvent, View itemView) {
        if (PatchDispatcher.getPatch(6066, 6) != null) {
            PatchDispatcher.getPatch(6066, 6).dispatch(6, new Object[]{jumpUrl, umengEvent, itemView}, this);
            return;
        }
        // An entry with an empty URL gets no click listener, so tapping it does nothing.
        if (!TextUtils.isEmpty(jumpUrl)) {
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(6067, 1) != null) {
                        PatchDispatcher.getPatch(6067, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // Without a logged-in user, only the login page opens; the URL is not opened
                    // and the event is not logged.
                    if (LoginManager.safeGetUserModel() == null) {
                        BaseActivityHelper.switchToLoginTyActivity(getContext(), "");
                    } else {
                        // The event is logged only after the URL has been opened.
                        URIUtil.openURI(MainApplication.getCurrentActivity(), jumpUrl);
                        if (!TextUtils.isEmpty(umengEvent)) {
                            UmengEventUtil.addUmentEventWatch(umengEvent);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6066, 7) != null) {
            PatchDispatcher.getPatch(6066, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        // The More row toggles on every click; the event is logged only when moreUmengEvent is
        // configured. Once lay_more is clickable, moreContainer is already set.
        if (v.getId() == R.id.lay_more) {
            if (moreContainer.getVisibility() == VISIBLE) {
                moreContainer.setVisibility(GONE);
                ((ImageView) findViewById(R.id.iv_more)).setImageResource(R.drawable.icon_arrow_down);
            } else {
                moreContainer.setVisibility(VISIBLE);
                ((ImageView) findViewById(R.id.iv_more)).setImageResource(R.drawable.icon_arrow_up);
            }
            if (!TextUtils.isEmpty(moreUmengEvent)) {
                UmengEventUtil.addUmentEventWatch(moreUmengEvent);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(6066, 8) != null) {
            PatchDispatcher.getPatch(6066, 8).dispatch(8, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // Space available to the entries is the measured width minus the horizontal padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        if (basicContainer != null) {
            setChildWidth(width, basicContainer);
        }

        // Each child of moreContainer is a row created by addRow.
        if (moreContainer != null) {
            int count = moreContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                setChildWidth(width, (ViewGroup) moreContainer.getChildAt(i));
            }
        }
        // Widths are set before the superclass measures, so this same pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setChildWidth(int width, ViewGroup row) {
        if (PatchDispatcher.getPatch(6066, 9) != null) {
            PatchDispatcher.getPatch(6066, 9).dispatch(9, new Object[]{width, row}, this);
            return;
        }
        int childCount = row.getChildCount();
        for (int j = 0; j < childCount; j++) {
            ViewGroup child = (ViewGroup) row.getChildAt(j);
            if (child != null) {
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Integer division gives every entry the same width in every row, e.g. 1002px with
                // defaultNumber 4 gives 250px each. A short last row therefore keeps its entries
                // aligned with the columns above.
                params.width = width / defaultNumber;
                child.setLayoutParams(params);
            }
        }
    }

}
