/*
 * Container that builds child views from a config's "children" array, keeps them in order, and
 * serves as the root for name lookups and value collection. Rendering rebuilds the child list,
 * getValue merges each child's value under its name, and search walks the tree depth-first.
 * Methods defer to a PatchDispatcher handler under id 1982 when one exists.
 */
package com.zt.base.jsonview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * view容器
 */

public class CollectionView extends BaseView {
    private List<BaseView> mChildren;

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public JSONObject getValue() {
        if (PatchDispatcher.getPatch(1982, 1) != null) {
            return (JSONObject) PatchDispatcher.getPatch(1982, 1).dispatch(1, new Object[0], this);
        }

        // A child with a null value is skipped, so plain BaseViews add nothing. Children sharing a
        // name overwrite each other, the later one winning, and a nested CollectionView
        // contributes a nested object.
        JSONObject result = new JSONObject();
        for (BaseView view : getChildren()) {
            if (view.getValue() != null) {
                try {
                    result.put(view.getName(), view.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void addChild(BaseView view) {
        if (PatchDispatcher.getPatch(1982, 2) != null) {
            PatchDispatcher.getPatch(1982, 2).dispatch(2, new Object[]{view}, this);
            return;
        }
        // The list feeds getValue and search, addView puts the child on screen, and setOwner lets
        // the child reach this root.
        getChildren().add(view);
        addView(view);
        view.setOwner(this);
    }

    @Override
    public void setClickListener(ZTClickListener clickListener) {
        if (PatchDispatcher.getPatch(1982, 3) != null) {
            PatchDispatcher.getPatch(1982, 3).dispatch(3, new Object[]{clickListener}, this);
            return;
        }
        // Only children present now receive the listener; children added later keep their own.
        super.setClickListener(clickListener);
        for (BaseView view : getChildren()) {
            if (view != null) {
                view.setClickListener(clickListener);
            }
        }
    }

    @Override
    public void renderView(Context context, JSONObject cfg) {
        if (PatchDispatcher.getPatch(1982, 4) != null) {
            PatchDispatcher.getPatch(1982, 4).dispatch(4, new Object[]{context, cfg}, this);
            return;
        }

        // Only orientation and children come from cfg here; BaseView.renderView is not called, so
        // name, action, data and margins stay as they were. "vertical" defaults to true.
        if (cfg.optBoolean("vertical", true)) {
            super.setOrientation(VERTICAL);
        } else {
            super.setOrientation(HORIZONTAL);
        }
        // Clearing both the list and the view group keeps a second render from stacking old
        // children. Entries that are not objects, or that createView cannot build, are skipped.
        getChildren().clear();
        removeAllViews();
        JSONArray children = cfg.optJSONArray("children");
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject cfgItem = children.optJSONObject(i);
                if (cfgItem == null) continue;
                BaseView child = BaseView.createView(context, cfgItem);
                if (child != null)
                    addChild(child);
            }
        }
    }

    @Override
    @Nullable
    protected BaseView search(String viewName) {
        if (PatchDispatcher.getPatch(1982, 5) != null) {
            return (BaseView) PatchDispatcher.getPatch(1982, 5).dispatch(5, new Object[]{viewName}, this);
        }
        // The container's own name is not matched; children are searched in order, each one fully
        // before the next.
        for (BaseView child : getChildren()) {
            BaseView rel = child.search(viewName);
            if (rel != null) return rel;
        }
        return null;
    }

    public List<BaseView> getChildren() {
        if (PatchDispatcher.getPatch(1982, 6) != null) {
            return (List) PatchDispatcher.getPatch(1982, 6).dispatch(6, new Object[0], this);
        }

        // Created on first use rather than in an initializer: BaseView's constructor can reach
        // renderView, and so this method, before this class's initializers run, and an initializer
        // would then discard the list.
        if (this.mChildren == null) {
            this.mChildren = new ArrayList();
        }
        return this.mChildren;
    }
}
