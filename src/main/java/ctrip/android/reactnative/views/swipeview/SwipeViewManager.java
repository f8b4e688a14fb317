/*
 * Manages a React Native swipe-to-reveal row on Android, built on SwipeLayout. The shadow node
 * stores the "open" prop and, on each layout pass, queues a SwipeUpdate that carries the flag and
 * the node itself. updateExtraData receives that update on the view: it schedules the open or
 * close, keeps the update as the view's tag, and writes a height back to layout when the laid-out
 * height differs from the view's. Children must arrive in order: index 0 becomes the right-edge
 * drag view, sized by maxRightSpacing, and index 1 becomes the content, after which the tagged
 * open state is applied again. Swipe callbacks become onSwipeBegin, onSwipeEnd and
 * onOpenStatusChange events, and an opened autoClose row gets a full-window overlay that closes it
 * on the next touch.
 */
package ctrip.android.reactnative.views.swipeview;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.events.OnOpenStatusChangeEvent;
import ctrip.android.reactnative.events.OnSwipeBeginEvent;
import ctrip.android.reactnative.events.OnSwipeEndEvent;
import ctrip.foundation.util.DeviceUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeViewManager extends ViewGroupManager<SwipeLayout> {

    @Override
    public String getName() {
        // This is the component name the script side must use to refer to this view manager.
        return "CRNSwipeoutView";
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // The shadow node must be a DemoNode so that the "open" prop is collected and sent to
        // updateExtraData on every layout pass.
        return new DemoNode();
    }

    @Override
    public Class<DemoNode> getShadowNodeClass() {
        return DemoNode.class;
    }

    @Override
    public void updateExtraData(SwipeLayout root, Object extraData) {
        try {
            super.updateExtraData(root, extraData);
            // The expected extra data is the SwipeUpdate queued by DemoNode.onCollectExtraUpdates;
            // any other object is only handed to the superclass.
            if (extraData instanceof SwipeUpdate) {
                SwipeUpdate info = (SwipeUpdate) extraData;
                doOpen(root, info.open);
                // The update is kept as the tag so addView can apply the open state again once the
                // content child is added after this call.
                root.setTag(info);

                // A height of 0 means the view has not been laid out yet, so the comparison is
                // skipped.
                if (root.getHeight() > 0) {
                    SwipeUpdate swipeUpdate = (SwipeUpdate) root.getTag();
                    if (swipeUpdate.node.getLayoutHeight() != root.getHeight()) {
                        //不一样,react 要更新 layout
                        WritableNativeMap nativeMap = new WritableNativeMap();
                        // The layout height is in pixels and the style height expects dp, so it is
                        // divided by density, e.g. 150 px at density 3.0 becomes 50 dp, which
                        // fixes the node's style height at its current layout height.
                        nativeMap.putDouble("height", (swipeUpdate.node.getLayoutHeight() / root.getContext().getResources().getDisplayMetrics().density));
                        swipeUpdate.node.setHeight(DynamicFromMap.create(nativeMap, "height"));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and ignored, so the update is simply dropped.
            e.printStackTrace();
        }
    }

    /**
     * Pixel width from the most recent maxRightSpacing call on any view; addRightView uses it only
     * when the layout has no entry of its own, and it stays 0 until the prop is set.
     */
    private float maxRight;
    /**
     * Weak keys let an entry go away once its SwipeLayout is no longer referenced elsewhere.
     */
    private final Map<SwipeLayout, Float> maxRightByLayout = new WeakHashMap<SwipeLayout, Float>();
    /**
     * Reassigned on every createViewInstance, and every listener reads this shared field at
     * dispatch time.
     */
    private EventDispatcher eventDispatcher;

    @Override
    protected SwipeLayout createViewInstance(ThemedReactContext themedReactContext) {
        final SwipeLayout sl = new SwipeLayout(themedReactContext);


        eventDispatcher = themedReactContext.getCatalystInstance().getNativeModule(UIManagerModule.class)
                .getEventDispatcher();
        sl.addSwipeListener(new SwipeLayout.SwipeListener() {
            // Set by onStartOpen and cleared on release, so each onSwipeEnd matches exactly one
            // earlier onSwipeBegin.
            boolean isNowOpen = false;

            @Override
            public void onStartOpen(SwipeLayout layout) {
                isNowOpen = true;
                eventDispatcher.dispatchEvent(new OnSwipeBeginEvent(sl.getId()));
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                eventDispatcher.dispatchEvent(new OnOpenStatusChangeEvent(sl.getId(), true));
                // The overlay is installed only after a full open, never on close.
                addMaskView(layout);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                eventDispatcher.dispatchEvent(new OnOpenStatusChangeEvent(sl.getId(), false));
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                if (isNowOpen) {
                    eventDispatcher.dispatchEvent(new OnSwipeEndEvent(sl.getId()));
                    isNowOpen = false;
                }
            }
        });
        return sl;
    }

    /**
     * markUpdated in the prop setter makes sure the node takes part in the next batch, so
     * onCollectExtraUpdates runs and forwards the new flag.
     */
    public static class DemoNode extends LayoutShadowNode {
        private boolean open;

        @ReactProp(name = "open", defaultBoolean = false)
        public void open(boolean open) {
            this.open = open;
            markUpdated();
        }


        @Override
        public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
            super.onCollectExtraUpdates(uiViewOperationQueue);
            // Queued on every collection, so updateExtraData calls doOpen again even when the flag
            // has not changed.
            uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), new SwipeUpdate(open, this));
        }
    }

    public static class SwipeUpdate {
        public boolean open;
        public DemoNode node;

        public SwipeUpdate(boolean open, DemoNode node) {
            this.open = open;
            this.node = node;
        }
    }

    /**
     * Returns null for a null view; for example, a view at screen (0, 200) of size 1080×150 gives
     * the rectangle (0, 200, 1080, 350).
     */
    public static RectF calcViewScreenLocation(View view) {
        if (view == null) return null;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        RectF rectF = new RectF(location[0], location[1], location[0]
                + view.getWidth(), location[1] + view.getHeight());
        return rectF;
    }

    private void addMaskView(final SwipeLayout swipeLayout) {
        // An overlay is added only when both children are present and autoClose is on.
        if (swipeLayout.getChildCount() == 2
                && swipeLayout.isAutoClose()) {
            final ViewGroup contentView = (ViewGroup) findActivityContext(swipeLayout).getWindow().findViewById(android.R.id.content);
            // The content view's tag marks an overlay that is already showing, so a window never
            // holds more than one overlay at a time.
            if (contentView.getTag(R.id.rnRootContainer) == null) {
                final View view = new View(swipeLayout.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch, so nothing beneath the overlay sees
                        // it.
                        boolean res = true;
                        View childAt = swipeLayout.getChildAt(0);
                        if (childAt != null) {
                            // 全屏清理左滑, 点击时，判定点击位置在cell上，就传递touch event 下去，让cell 处理点击事件，否则无需传递
                            RectF rectF = calcViewScreenLocation(childAt);
                            // The raw screen coordinates are truncated to int and then tested
                            // against the screen rectangle of the child at index 0.
                            if (!rectF.contains((int) event.getRawX(), (int) event.getRawY())) {
                                // A touch outside that child closes the row, and the overlay
                                // removes itself and clears the marker tag.
                                doOpen(swipeLayout, false);
                                contentView.removeView(view);
                                contentView.setTag(R.id.rnRootContainer, null);
                            } else {
                                // A touch inside that child also removes the overlay, then replays
                                // the event to the child and reports it as unhandled.
                                contentView.removeView(view);
                                contentView.setTag(R.id.rnRootContainer, null);
                                childAt.onTouchEvent(event);
                                res = false;
                            }
                        }
                        return res;
                    }
                });
                // Added as the last child so it draws above the content and receives touches
                // first.
                contentView.addView(view, contentView.getChildCount());
                contentView.setTag(R.id.rnRootContainer, view);
            }
        }
    }

    private CtripBaseActivity findActivityContext(SwipeLayout swipeLayout) {
        ThemedReactContext reactContext = (ThemedReactContext) swipeLayout.getContext();
        // Walks base contexts, casting each one to ThemedReactContext, until the base is the
        // activity type; a base that is neither throws ClassCastException.
        while (!(reactContext.getBaseContext() instanceof CtripBaseActivity)) {
            reactContext = (ThemedReactContext) reactContext.getBaseContext();
        }
        return (CtripBaseActivity) reactContext.getBaseContext();
    }


    @ReactProp(name = "maxRightSpacing")
    public void setMaxRightSpacing(SwipeLayout swipeLayout, float start) {
        // Stored per layout and read only when the right view is added. It
        // must arrive before children to affect their width.
        maxRight = DeviceUtil.getPixelFromDip(start);
        // The mapping is read only by addRightView, so a value set after the right child is added
        // changes nothing for that child.
        maxRightByLayout.put(swipeLayout, maxRight);
    }

    @ReactProp(name = "autoClose", defaultBoolean = true)
    public void autoClose(SwipeLayout swipeLayout, boolean autoClose) {
        swipeLayout.setAutoClose(autoClose);
    }

    @Override
    public void addView(SwipeLayout swipeLayout, View child, int index) {
        // Children at any index other than 0 or 1 are never attached to the layout.
        if (index == 0) {
            addRightView(swipeLayout, child);
        } else if (index == 1) {
            addContentView(swipeLayout, child);
            Object tag = swipeLayout.getTag();
            // The open state is applied again once content exists; with no SwipeUpdate tag yet,
            // the row is closed.
            doOpen(swipeLayout, tag instanceof SwipeUpdate && ((SwipeUpdate) tag).open);
        }
    }

    private void addRightView(SwipeLayout swipeLayout, View child) {
        swipeLayout.addView(child, 0);
        Float right = maxRightByLayout.get(swipeLayout);
        // Width uses the per-layout spacing, otherwise the shared maxRight, truncated to whole
        // pixels, with the height matching the parent.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (right != null ? right : maxRight), FrameLayout.LayoutParams.MATCH_PARENT);
        child.setLayoutParams(layoutParams);
        // Registering this child as the right drag edge is what lets the content slide left to
        // reveal it.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, child);
    }

    private void addContentView(SwipeLayout root, View child) {
        root.addView(child, 1);
    }

    private void doOpen(final SwipeLayout swipeLayout, final boolean open) {
        // Delayed by 100 ms and animated; each call posts its own runnable, so calls close
        // together run in posting order.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    swipeLayout.open(true);
                } else {
                    swipeLayout.close(true);
                }
            }
        }, 100);

    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps each native event name to the script prop that receives it; the names must match
        // the event classes' event names.
        return MapBuilder.of("onOpenStatusChange", MapBuilder.of("registrationName", "onOpenStatusChange"),
                "onSwipeEnd", MapBuilder.of("registrationName", "onSwipeEnd"),
                "onSwipeBegin", MapBuilder.of("registrationName", "onSwipeBegin"));
    }
}
