/*
 * Registers "CRNCustomScrollView" and routes each added child by type into a header, footer or
 * inner ScrollView slot of CustomScrollView. Size changes arrive as extra data from
 * ScrollViewShadowNode, a HashMap with Float width and height entries. Two JS commands,
 * setRefreshDone and setLoadDone, both end the current settle through settleScrollDone. Dropping
 * the view calls the view's destory before the base cleanup.
 */
package ctrip.android.reactnative.views.scrollview;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来管理CustomScrollView的ViewManager
 */
public class CustomScrollViewManager extends ViewGroupManager<CustomScrollView> {

    @Override
    public String getName() {
        return "CRNCustomScrollView";
    }

    @Override
    protected CustomScrollView createViewInstance(ThemedReactContext themedReactContext) {
        return new CustomScrollView(themedReactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new ScrollViewShadowNode();
    }

    //接收JS的命令，处理刷新完成和加载完成的命令
    @Override
    public Map<String, Integer> getCommandsMap() {
        // The numbers are the command ids that receiveCommand switches on.
        return MapBuilder.of(
                "setRefreshDone",
                1,
                "setLoadDone",
                2
        );
    }

    @Override
    public void receiveCommand(CustomScrollView view, int commandId, @Nullable ReadableArray args) {
        // Both commands are handled identically; any other id is ignored.
        switch (commandId) {
            case 1:
            case 2:
                view.settleScrollDone();
                break;
        }
    }

    /**
     * 处理CustomScrollView自身大小的修改
     *
     * @param view
     * @param extraData
     */
    @Override
    public void updateExtraData(CustomScrollView view, Object extraData) {
        if (extraData != null) {
            // The map must hold Float values under "width" and "height". intValue truncates, so
            // 320.7 becomes 320.
            HashMap map = (HashMap) extraData;
            view.update(((Float) map.get("width")).intValue(), ((Float) map.get("height")).intValue());
        }
    }

    /**
     * 处理addView操作, 按子view类型分别设置为Header, Footer或内部的ScrollView
     *
     * @param parent
     * @param child
     * @param index
     */
    @Override
    public void addView(CustomScrollView parent, View child, int index) {
        // A child of any other type is not added to the view at all.
        if (child instanceof ScrollHeader) {
            parent.setHeader((ScrollHeader) child, index);
        } else if (child instanceof ScrollFooter) {
            parent.setFooter((ScrollFooter) child, index);
        } else if (child instanceof ScrollView) {
            parent.setScrollContent((ScrollView) child, index);
        }
    }

    @Override
    public View getChildAt(CustomScrollView parent, int index) {
        // Index lookup is delegated to the view, which maps React indices onto its header, footer
        // and content slots.
        return parent.getChildViewAt(index);
    }

    @Override
    public void removeViewAt(CustomScrollView parent, int index) {
        parent.removeChildView(index);
    }

    @Override
    public void onDropViewInstance(CustomScrollView view) {
        // The view's own cleanup runs before the base manager drops the instance.
        view.destory();
        super.onDropViewInstance(view);
    }
}
