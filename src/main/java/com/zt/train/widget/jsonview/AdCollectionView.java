/*
 * Builds a rotating ad carousel from a JSON description. renderView reads the height and loop
 * interval and turns every entry of the children array into a BaseView. It keeps the entries that
 * produced a view and hands those JSON objects to an AdViewAdapter, which builds each page's view
 * again from its JSON. The UIAdvertView holding the pages is created and added in the constructor,
 * and its rotation is restarted or paused as the window's visibility changes.
 */
package com.zt.train.widget.jsonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.ViewPagerCallBackAdapter;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCollectionView extends CollectionView {

    /**
     * Holds only the child JSON objects that BaseView.createView accepted, in their original
     * order, and is cleared and refilled on each renderView. The 5 is an initial capacity, not a
     * limit.
     */
    private final List<JSONObject> adItems = new ArrayList<>(5);
    private AdViewAdapter adapter;

    public final UIAdvertView<JSONObject> mAdView;

    /**
     * Pager adapter that builds each page by calling BaseView.createView on the JSON object it
     * receives as that page's model.
     */
    protected static class AdViewAdapter extends ViewPagerCallBackAdapter {
        private Context context;

        @Override
        public View getView(Object model, int pos) {
            return createItemView((JSONObject) model, pos);
        }

        public AdViewAdapter(Context context) {
            this.context = context;
        }


        public View createItemView(JSONObject data, int index) {
            if (PatchDispatcher.getPatch(6622, 1) != null) {
                return (View) PatchDispatcher.getPatch(6622, 1).dispatch(1, new Object[]{data, new Integer(index)}, this);
            }
            return BaseView.createView(context, data);
        }
    }

    public AdCollectionView(Context context) {
        this(context, null);
    }

    public AdCollectionView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdCollectionView(Context context, AttributeSet storeAttrs, int defStyle) {
        super(context, storeAttrs, defStyle);
        // The advert view is created and added before any render, so it exists when renderView
        // configures it. Being final, the same instance serves every later render.
        mAdView = new UIAdvertView<>(context);
        super.addView(mAdView);
    }

    @Override
    public void renderView(Context context, JSONObject parent) {
        if (PatchDispatcher.getPatch(6621, 1) != null) {
            PatchDispatcher.getPatch(6621, 1).dispatch(1, new Object[]{context, parent}, this);
            return;
        }

        // A GONE collection is not rendered at all: no children, adapter or height are set.
        if (this.getVisibility() == View.GONE) return;

        // Height defaults to 45 and is converted through getDipDimenById; loopTime defaults to
        // 10000 and goes to setLoopTime unchanged. For example, {"height":60} with no loopTime
        // gives a converted 60 height and a 10000 interval.
        int adHeight = (int) AppViewUtil.getDipDimenById(context, parent.optInt("height", 45));
        int loopTime = parent.optInt("loopTime", 10000);
        adItems.clear();
        JSONArray items = parent.optJSONArray("children");
        // A missing children array yields an empty adapter. Entries for which createView returns
        // null are skipped, so pages count only accepted entries: if entries 0 and 2 of 3 are
        // accepted, they become pages 0 and 1.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            BaseView child = BaseView.createView(context, item);
            if (child == null) continue;
            adItems.add(item);
            addChild(child);
        }
        // A new adapter is made on every render and given the refilled list, replacing the one the
        // advert view had before.
        adapter = new AdViewAdapter(context);
        adapter.setData(adItems);
        mAdView.setPointCenter(true);
        mAdView.setAdapter(adapter);
        mAdView.setLoopTime(loopTime);
        applyHeight(adHeight);
    }


    private void applyHeight(int adHeight) {
        if (PatchDispatcher.getPatch(6621, 2) != null) {
            PatchDispatcher.getPatch(6621, 2).dispatch(2, new Object[]{new Integer(adHeight)}, this);
            return;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without existing layout params the view gets LinearLayout params with match-parent
        // width. Otherwise only the height is changed and the existing params object is kept.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
        } else {
            lp.height = adHeight;
        }
        setLayoutParams(lp);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (PatchDispatcher.getPatch(6621, 3) != null) {
            PatchDispatcher.getPatch(6621, 3).dispatch(3, new Object[]{new Integer(visibility)}, this);
            return;
        }

        // Rotation follows window visibility: it pauses for any state other than VISIBLE,
        // INVISIBLE included, and restarts when the window becomes visible.
        super.onWindowVisibilityChanged(visibility);
        boolean isVisible = visibility == View.VISIBLE;
        if (isVisible) {
            mAdView.restart();
        } else {
            mAdView.pause();
        }
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        if (PatchDispatcher.getPatch(6621, 4) != null) {
            return (LinearLayout.LayoutParams) PatchDispatcher.getPatch(6621, 4).dispatch(4, new Object[0], this);
        }

        // Default params for children added without their own: full width, wrapped height.
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

}
