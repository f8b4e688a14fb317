/*
 * Renders one service section from a JSON object: a header with title and tag, then a grid of
 * tappable icon items. renderView reads the item array and the per-row count. It fills the basic
 * container with the first row and the more container with further rows of that size. Each item
 * opens a URI, an A/B-chosen URI or a bus call when tapped. onMeasure then gives every item in
 * every row an equal share of the view's width, using the same per-row count. Each method first
 * asks PatchDispatcher for a replacement under its own index and, when one exists, hands over its
 * arguments and returns at once.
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
import com.zt.base.helper.ZTABHelper;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.uri.URIUtil;
import com.zt.train.R;

import ctrip.android.bus.Bus;
import ctrip.common.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZTOrderSingleServiceView extends FrameLayout {

    private String moreUmengEvent;
    /**
     * Items per row, read from mDefaultNumber with 4 as the default. It splits items between the
     * two containers, decides where each new row starts and divides the width in resizeChildren.
     */
    private int defaultNumber;
    /**
     * Both containers are looked up during rendering and stay null until renderView has reached
     * them; onMeasure checks moreContainer for null before walking its rows.
     */
    private LinearLayout moreContainer;
    private LinearLayout basicContainer;

    public ZTOrderSingleServiceView(@NonNull Context context) {
        this(context, null);
    }

    public ZTOrderSingleServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the section layout straight into this FrameLayout, so the containers and header
        // views found later by id are its descendants.
        inflate(context, R.layout.view_order_single_service_module, this);
    }

    /**
     * A section without an items array is hidden and nothing is bound. Otherwise the header is
     * bound and the items are added, basic ones first.
     */
    public void renderView(@NonNull final JSONObject object) {
        if (PatchDispatcher.getPatch(6070, 1) != null) {
            PatchDispatcher.getPatch(6070, 1).dispatch(1, new Object[]{object}, this);
            return;
        }
        JSONArray items = object.optJSONArray("items");
        // Read before any item is added because both add methods and the later width split depend
        // on it.
        defaultNumber = object.optInt("mDefaultNumber", 4);

        if (items == null) {
            setVisibility(GONE);
        } else {
            bindHeader(object);
            addBasicItems(items);
            addMoreItems(items);
        }
    }

    private void addBasicItems(JSONArray items) {
        if (PatchDispatcher.getPatch(6070, 2) != null) {
            PatchDispatcher.getPatch(6070, 2).dispatch(2, new Object[]{items}, this);
            return;
        }
        basicContainer = findViewById(R.id.lay_items_basic_container);
        // Only indices below defaultNumber are added here, all into one container; with 4 per row
        // and 10 items, indices 0 to 3 go to the basic container.
        for (int i = 0; i < items.length(); i++) {
            if (i < defaultNumber) {
                JSONObject jsonObject = items.optJSONObject(i);
                addItemView(basicContainer, jsonObject);
            }
        }
    }

    private void addMoreItems(JSONArray items) {
        if (PatchDispatcher.getPatch(6070, 3) != null) {
            PatchDispatcher.getPatch(6070, 3).dispatch(3, new Object[]{items}, this);
            return;
        }
        moreContainer = findViewById(R.id.lay_items_more_container);

        LinearLayout row = null;
        // Starts where the basic row ended, and because i begins at defaultNumber the first pass
        // always creates a row. With 4 per row and 10 items, rows are made at i = 4 and i = 8,
        // holding items 4 to 7 and 8 to 9.
        for (int i = defaultNumber; i < items.length(); i++) {
            if (i % defaultNumber == 0) {
                row = createRow(moreContainer);
            }
            JSONObject jsonObject = items.optJSONObject(i);
            addItemView(row, jsonObject);
        }
    }

    /**
     * Adds a full-width row 80 dip high, centred vertically, to the container and returns it; the
     * last child is the row just added.
     */
    private LinearLayout createRow(LinearLayout container) {
        if (PatchDispatcher.getPatch(6070, 4) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(6070, 4).dispatch(4, new Object[]{container}, this);
        }
        LinearLayout row = new LinearLayout(getContext());
        LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) AppViewUtil.getDipDimenById(getContext(), 80)
        );
        rParams.gravity = Gravity.CENTER_VERTICAL;
        row.setLayoutParams(rParams);
        container.addView(row);
        return (LinearLayout) container.getChildAt(container.getChildCount() - 1);
    }

    /**
     * Builds one item view from the item's fields, wires its click handling and appends it to the
     * given row; fields that are missing read as empty strings through optString.
     */
    private void addItemView(LinearLayout row, final JSONObject item) {
        if (PatchDispatcher.getPatch(6070, 5) != null) {
            PatchDispatcher.getPatch(6070, 5).dispatch(5, new Object[]{row, item}, this);
            return;
        }
        String name = item.optString("name");
        String icon = item.optString("icon");
        final String jumpUrl = item.optString("jumpUrl");
        final String umengClickEvent = item.optString("umengClickEvent");
        String tagBg = item.optString("tagBg");
        String tag = item.optString("tag");
        final String key = item.optString("key");

        // Inflated without a parent, so it gets its layout params only when added to the row;
        // resizeChildren later overwrites their width.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_center_single, null);

        AppViewUtil.setHtmlText(view, R.id.tv_order_name, name);
        AppViewUtil.displayImage((ImageView) view.findViewById(R.id.iv_order_icon), icon, com.zt.base.R.drawable.icon_defalt);
        float radius = AppViewUtil.getDipDimenById(getContext(), 25);
        // An empty tag hides the tag label. A tag background colour is applied independently,
        // passed the 25-dip radius three times and 0 once.
        if (TextUtils.isEmpty(tag)) {
            AppViewUtil.setVisibility(view, R.id.tv_order_tag, View.GONE);
        } else {
            AppViewUtil.setText(view, R.id.tv_order_tag, tag);
        }

        if (!TextUtils.isEmpty(tagBg)) {
            AppViewUtil.setBackgroundDrawable(view, R.id.tv_order_tag, tagBg, radius,
                    radius, radius, 0);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6071, 1) != null) {
                    PatchDispatcher.getPatch(6071, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Navigation precedence: abInfo wins, then a non-empty key handled through the
                // bus, then the plain jumpUrl.
                JSONObject abInfo = item.optJSONObject("abInfo");
                if (abInfo != null) {
                    String code = abInfo.optString("code");// ab key
                    String jumpAUrl = abInfo.optString("jumpAUrl");//a版本跳转
                    String jumpBUrl = abInfo.optString("jumpBUrl");//b版本跳转
                    // The version is looked up again for each branch, and anything other than A or
                    // B, including an empty result, falls through to the A URL.
                    if ("A".equalsIgnoreCase(ZTABHelper.getABTestVersion(code))) {
                        URIUtil.openURI(MainApplication.getCurrentActivity(), jumpAUrl);
                    } else if ("B".equalsIgnoreCase(ZTABHelper.getABTestVersion(code))) {
                        URIUtil.openURI(MainApplication.getCurrentActivity(), jumpBUrl);
                    } else {//Set default open A
                        URIUtil.openURI(MainApplication.getCurrentActivity(), jumpAUrl);
                    }
                } else if (!TextUtils.isEmpty(key)) {
                    handleJumpEvent(key);
                } else {
                    URIUtil.openURI(MainApplication.getCurrentActivity(), jumpUrl);
                }
                // The click event is logged after navigation and only when the item names one.
                if (!TextUtils.isEmpty(umengClickEvent)) {
                    UmengEventUtil.addUmentEventWatch(umengClickEvent);
                }
            }
        });
        row.addView(view);
    }

    /**
     * Only two keys are recognised, case-insensitively, and each maps to a bus call; any other key
     * does nothing.
     */
    private void handleJumpEvent(String key) {
        if (PatchDispatcher.getPatch(6070, 6) != null) {
            PatchDispatcher.getPatch(6070, 6).dispatch(6, new Object[]{key}, this);
            return;
        }
        if ("hotel_reductionSale".equalsIgnoreCase(key)) {
            Bus.callData(getContext(), "hotelbushost/showReductionSaleQuery");
        } else if ("hotel_chainQuery".equalsIgnoreCase(key)) {
            Bus.callData(getContext(), "hotelbushost/showChainSaleQuery");
        }
    }


    /**
     * Fills the header views. tagBg serves as the tag text colour and, when present, as the stroke
     * colour of a white tag background. The more-click event name is kept in a field.
     */
    private void bindHeader(@NonNull JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(6070, 7) != null) {
            PatchDispatcher.getPatch(6070, 7).dispatch(7, new Object[]{jsonObject}, this);
            return;
        }
        String title = jsonObject.optString("name");
        String tag = jsonObject.optString("tag");
        String tagBg = jsonObject.optString("tagBg");
        moreUmengEvent = jsonObject.optString("moreUmengClickEvent");
        AppViewUtil.setText(this, R.id.tv_title, title);
        AppViewUtil.setText(this, R.id.tv_tag, tag);
        AppViewUtil.setTextColor(this, R.id.tv_tag, tagBg);
        if (!TextUtils.isEmpty(tagBg)) {
            AppViewUtil.setBackgroundStrokeDrawable(this, R.id.tv_tag, "#ffffff", tagBg, 0, 0, 0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(6070, 8) != null) {
            PatchDispatcher.getPatch(6070, 8).dispatch(8, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        // Resizing the children before super.onMeasure lets the normal measure pass use the new
        // widths.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        resizeChildren(parentWidth, basicContainer);
        if (moreContainer != null) {
            int rowCount = moreContainer.getChildCount();
            for (int i = 0; i < rowCount; i++) {
                ViewGroup row = (ViewGroup) moreContainer.getChildAt(i);
                resizeChildren(parentWidth, row);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets each direct child to parentWidth / defaultNumber using integer division. For example,
     * 1080 px with 4 per row gives 270 px each, while 1000 px with 3 per row gives 333 px each and
     * leaves 1 px unfilled.
     */
    private void resizeChildren(int parentWidth, ViewGroup row) {
        if (PatchDispatcher.getPatch(6070, 9) != null) {
            PatchDispatcher.getPatch(6070, 9).dispatch(9, new Object[]{new Integer(parentWidth), row}, this);
            return;
        }
        int itemCount = row.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            ViewGroup itemView = (ViewGroup) row.getChildAt(i);
            if (itemView != null) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = parentWidth / defaultNumber;
                itemView.setLayoutParams(params);
            }
        }
    }
}
