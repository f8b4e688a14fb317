/*
 * A pull-down header whose size comes from update calls rather than from measuring its children.
 * JS sets whether refresh is allowed and two fractions of the header height: the release threshold
 * and the maximum pull. State and offset changes are pushed to JS as direct events, but only when
 * they differ from the last value sent. Events go out only if the view was created with a
 * ReactContext.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;

public class ScrollHeader extends ReactViewGroup {
    /**
     * Fractions of the header height used by getReleaseHeight and getMaxPullHeight.
     */
    private double mTouchOffFactor = 0.75;
    private double mMaxPullFactor = 0.999;
    private ReactContext mReactContext;
    /**
     * Both start at -1, so the first state or offset reported is sent unless it equals -1.
     */
    private int mLastScrollState;
    private int mLastTopOffset;
    private boolean mAllowRefresh;
    private int mUpdatedHeight;
    private int mUpdatedWidth;
    private int mMeasureHeight;

    public ScrollHeader(@NonNull Context context) {
        super(context);
        if (context instanceof ReactContext) {
            this.mReactContext = (ReactContext) context;
        }
        mLastScrollState = -1;
        mLastTopOffset = -1;
        mAllowRefresh = true;
        // The height is read later on the UI thread, after a layout pass has had a chance to run.
        // If it is still 0, the getters fall back to measuring again or to 72.
        this.post(new Runnable() {
            @Override
            public void run() {
                mMeasureHeight = getMeasuredHeight();
            }
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //使用update传入的宽高作为测量结果
        setMeasuredDimension(mUpdatedWidth, mUpdatedHeight);
    }

    public void update(int width, int height) {
        mUpdatedWidth = width;
        mUpdatedHeight = height;
        // A new layout pass is requested so onMeasure uses the new size.
        this.requestLayout();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mAllowRefresh = enableRefresh;
    }

    public void setTouchOffFactor(double factor) {
        // Values outside (0, 1) fall back to 0.75. For example, 0 becomes 0.75 and 0.6 is kept.
        mTouchOffFactor = (factor >= 1 || factor <= 0)
                ? 0.75
                : factor;
    }

    public int getReleaseHeight() {
        // The cached height is refreshed only while it is below 1, so a later update does not
        // change it. Before measurement, 72 is used.
        if(mMeasureHeight<1) {
            mMeasureHeight = getMeasuredHeight();
        }
        if (mMeasureHeight < 1) {
            mMeasureHeight = 72;
        }
        // With a height of 100 and factor 0.75, the release height is 75.
        return (int) (mMeasureHeight * mTouchOffFactor);
    }

    public void setMaxPullFactor(double factor) {
        // The value must lie in [0, 1] and be no less than the current touch factor. For example,
        // 0.5 set while the touch factor is 0.75 becomes 0.999.
        mMaxPullFactor = (factor > 1 || factor < 0 || factor < mTouchOffFactor)
                ? 0.999
                : factor;
    }


    public int getMaxPullHeight() {
        if(mMeasureHeight<1) {
            mMeasureHeight = getMeasuredHeight();
        }
        if (mMeasureHeight < 1) {
            mMeasureHeight = 72;
        }
        // With a height of 100 and factor 0.999, the result is 99.9, truncated to 99.
        return (int) (mMeasureHeight * mMaxPullFactor);
    }

    public boolean enableRefresh() {
        return mAllowRefresh;
    }

    public void onHeaderStateChange(int newState) {
        if (mLastScrollState != newState) {
            mLastScrollState = newState;
            WritableMap event = new WritableNativeMap();
            // The state is sent as its decimal string.
            event.putString("state", Integer.toString(mLastScrollState));
            pushEvent(this, "onHeaderStateChange", event);
        }
    }

    public void onHeaderOffsetChange(int offset) {
        if (mLastTopOffset != offset) {
            mLastTopOffset = offset;
            WritableMap event = new WritableNativeMap();
            event.putInt("offset", mLastTopOffset);
            pushEvent(this, "onHeaderOffsetChange", event);
        }
    }

    void pushEvent(View view, String event, WritableMap params) {
        if (mReactContext != null && view != null) {
            // The event targets this view's React tag.
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), event, params);
        }
    }
}
