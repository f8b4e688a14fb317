/*
 * Draws the pull-to-refresh header and reacts to the PtrFrameLayout's UI callbacks. It shows an
 * arrow that flips when the pull crosses the refresh offset, a progress view while loading, a
 * title and an optional last update line. The last update time is kept in private
 * SharedPreferences under a caller-set key; it is written on each completed refresh and read back
 * lazily, and without a key the line stays hidden. While the header is pulled, an inner Runnable
 * reposts itself every second to refresh the relative time, and it stops when loading begins or
 * the view is detached. Every method except the constructors first hands its call to a
 * PatchDispatcher patch when one is returned, and then skips its own body.
 */
package com.zt.base.refresh.ultraptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PtrZTDefaultHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Name of the preferences file shared by all headers; each header's key selects its own entry
     * inside it.
     */
    private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";
    /**
     * Used only for updates more than 24 hours old, where an absolute date replaces the relative
     * text.
     */
    private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private View mRotateView;
    private View mProgressBar;
    private TextView mTitleTextView;
    private TextView mLastUpdateTextView;
    private String mLastUpdateTimeKey;
    /**
     * Epoch milliseconds of the last refresh, or -1 while nothing has been loaded from preferences
     * or stored.
     */
    private long mLastUpdateTime = -1;
    private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater();

    private int mRotateAniTime = 150;// animation time of rotating, in millisecond
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;

    /**
     * True while the pulled header may show the last update line; cleared once loading begins.
     */
    private boolean mShouldShowLastUpdate;

    public PtrZTDefaultHeader(Context context) {
        super(context);
        initViews(null);
    }

    public PtrZTDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public PtrZTDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        if (PatchDispatcher.getPatch(2442, 1) != null) {
            PatchDispatcher.getPatch(2442, 1).dispatch(1, new Object[]{attrs}, this);
            return;
        }
        // The rotate time attribute overrides the 150 ms default before buildAnimation reads it,
        // so this order matters.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            mRotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, mRotateAniTime);
            arr.recycle();
        }
        buildAnimation();
        // Inflating with this header as root attaches the layout to it, so the lookups below
        // search this header.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.ptr_zt_header_view, this);
        mRotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        mTitleTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
        mLastUpdateTextView = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);

        mProgressBar = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
        resetView();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(2442, 2) != null) {
            PatchDispatcher.getPatch(2442, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // Removes the pending one-second tick so it stops posting to a detached view.
        if (mLastUpdateTimeUpdater != null) {
            mLastUpdateTimeUpdater.stop();
        }
    }

    public void setRotateAniTime(int time) {
        if (PatchDispatcher.getPatch(2442, 3) != null) {
            PatchDispatcher.getPatch(2442, 3).dispatch(3, new Object[]{new Integer(time)}, this);
            return;
        }
        // Zero and an unchanged value are ignored. Any other value rebuilds both animations, which
        // take effect from the next crossing.
        if (time == mRotateAniTime || time == 0) {
            return;
        }
        mRotateAniTime = time;
        buildAnimation();
    }

    /**
     * Sets the preferences key under which the last update time is stored; empty keys are ignored.
     *
     * @param key preferences key
     */
    public void setLastUpdateTimeKey(String key) {
        if (PatchDispatcher.getPatch(2442, 4) != null) {
            PatchDispatcher.getPatch(2442, 4).dispatch(4, new Object[]{key}, this);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mLastUpdateTimeKey = key;
    }

    /**
     * Uses the class name of the given object as the last update time key.
     *
     * @param object object whose class name becomes the key
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (PatchDispatcher.getPatch(2442, 5) != null) {
            PatchDispatcher.getPatch(2442, 5).dispatch(5, new Object[]{object}, this);
            return;
        }
        // A null object throws NullPointerException here. For non-null objects, all instances of
        // the same class share one stored time.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private void buildAnimation() {
        if (PatchDispatcher.getPatch(2442, 6) != null) {
            PatchDispatcher.getPatch(2442, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Turns the arrow from 0 to -180 degrees around its centre. fillAfter keeps it turned
        // after the animation ends, and the reverse animation below brings it back to 0.
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);

        mReverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }

    private void resetView() {
        if (PatchDispatcher.getPatch(2442, 7) != null) {
            PatchDispatcher.getPatch(2442, 7).dispatch(7, new Object[0], this);
            return;
        }
        hideRotateView();
        mProgressBar.setVisibility(INVISIBLE);


    }

    private void hideRotateView() {
        if (PatchDispatcher.getPatch(2442, 8) != null) {
            PatchDispatcher.getPatch(2442, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Clearing the animation first drops any kept rotation, so the arrow starts upright when
        // it is next shown.
        mRotateView.clearAnimation();
        mRotateView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 9) != null) {
            PatchDispatcher.getPatch(2442, 9).dispatch(9, new Object[]{frame}, this);
            return;
        }
        resetView();
        // After a reset the update line may show again; tryUpdateLastUpdateTime decides its
        // visibility from this flag and the key.
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 10) != null) {
            PatchDispatcher.getPatch(2442, 10).dispatch(10, new Object[]{frame}, this);
            return;
        }
        mShouldShowLastUpdate = true;
        tryUpdateLastUpdateTime();
        // Starts the one-second tick so the relative time keeps counting while the user pulls;
        // start does nothing without a key.
        mLastUpdateTimeUpdater.start();
        mProgressBar.setVisibility(INVISIBLE);
        mRotateView.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.xlistview_header_hint_normal));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.xlistview_header_hint_normal));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 11) != null) {
            PatchDispatcher.getPatch(2442, 11).dispatch(11, new Object[]{frame}, this);
            return;
        }
        // Cleared before tryUpdateLastUpdateTime so the update line is hidden during loading; the
        // tick is stopped afterwards.
        mShouldShowLastUpdate = false;
        hideRotateView();
        mProgressBar.setVisibility(VISIBLE);
        mTitleTextView.setVisibility(VISIBLE);
        mTitleTextView.setText(R.string.xlistview_header_hint_loading);
        tryUpdateLastUpdateTime();
        mLastUpdateTimeUpdater.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 12) != null) {
            PatchDispatcher.getPatch(2442, 12).dispatch(12, new Object[]{frame}, this);
            return;
        }
        hideRotateView();
        mProgressBar.setVisibility(INVISIBLE);

        mTitleTextView.setVisibility(VISIBLE);

        mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        // Only a set key stores the time. The cached field is updated too, so the next read skips
        // preferences, and commit writes synchronously.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            mLastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).commit();
        }
    }

    private void tryUpdateLastUpdateTime() {
        if (PatchDispatcher.getPatch(2442, 13) != null) {
            PatchDispatcher.getPatch(2442, 13).dispatch(13, new Object[0], this);
            return;
        }
        // The line is hidden when no key is set, when the flag is off, or when getLastUpdateTime
        // returns null.
        if (TextUtils.isEmpty(mLastUpdateTimeKey) || !mShouldShowLastUpdate) {
            mLastUpdateTextView.setVisibility(GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                mLastUpdateTextView.setVisibility(View.GONE);
            } else {
                mLastUpdateTextView.setVisibility(View.VISIBLE);
                mLastUpdateTextView.setText(time);
            }
        }
    }

    private String getLastUpdateTime() {
        if (PatchDispatcher.getPatch(2442, 14) != null) {
            return (String) PatchDispatcher.getPatch(2442, 14).dispatch(14, new Object[0], this);
        }
        // Preferences are read only while the cached value is -1, so a stored time is loaded once
        // and then reused.
        if (mLastUpdateTime == -1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, Context.MODE_PRIVATE);
            mLastUpdateTime = sharedPreferences.getLong(mLastUpdateTimeKey, -1);
        }
        if ( mLastUpdateTime == -1 ) {
            return null;
        }
        // Times in the future or less than one second old give null, which hides the line.
        long diffTime = new Date().getTime() - mLastUpdateTime;
        int seconds = (int) (diffTime / 1000);
        if (diffTime < 0 || seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Under 60 seconds the text shows seconds. Otherwise minutes = seconds / 60: e.g. 7500 s
        // gives 125 minutes, which is over 60, so hours = 2 and the text is 2 plus the hours
        // suffix. Over 24 hours the formatted date is printed instead. Exactly 60 minutes stays in
        // the minutes branch, and exactly 24 hours stays in the hours branch.
        if (seconds < 60) {
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = seconds / 60;
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(mLastUpdateTime);
                    sb.append( sDataFormat.format(date) );
                } else {
                    sb.append( hours + getContext().getString(R.string.cube_ptr_hours_ago ) );
                }
            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago ) );
            }
        }
        return sb.toString();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (PatchDispatcher.getPatch(2442, 15) != null) {
            PatchDispatcher.getPatch(2442, 15).dispatch(15, new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), ptrIndicator}, this);
            return;
        }
        // Only crossings of the refresh offset matter: lastPos and currentPos must lie on opposite
        // sides, with the finger down and the status in prepare. This means the arrow turns once
        // per crossing.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Moving back above the refresh offset while touching rotates the arrow back from -180 to
        // 0 degrees.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mReverseFlipAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // Pulling past the offset turns the arrow to -180 degrees and, outside pull-to-refresh
            // mode, shows the ready text.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
                if (mRotateView != null) {
                    mRotateView.clearAnimation();
                    mRotateView.startAnimation(mFlipAnimation);
                }
            }
        }
    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 16) != null) {
            PatchDispatcher.getPatch(2442, 16).dispatch(16, new Object[]{frame}, this);
            return;
        }
        if (!frame.isPullToRefresh()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(R.string.xlistview_header_hint_ready);
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (PatchDispatcher.getPatch(2442, 17) != null) {
            PatchDispatcher.getPatch(2442, 17).dispatch(17, new Object[]{frame}, this);
            return;
        }
        // Moving back above the offset restores the normal hint in both modes.
        mTitleTextView.setVisibility(View.VISIBLE);
        if (frame.isPullToRefresh()) {
            mTitleTextView.setText(getResources().getString(R.string.xlistview_header_hint_normal));
        } else {
            mTitleTextView.setText(getResources().getString(R.string.xlistview_header_hint_normal));
        }
    }


    public void setTextColor(int color) {
        if (PatchDispatcher.getPatch(2442, 18) != null) {
            PatchDispatcher.getPatch(2442, 18).dispatch(18, new Object[]{new Integer(color)}, this);
            return;
        }
        // Colours the title and the last update line, but not the arrow or the progress view.
        mTitleTextView.setTextColor(color);
        mLastUpdateTextView.setTextColor(color);
    }

    /**
     * Refreshes the update text once a second while mRunning is true. start runs it at once, and
     * stop removes any pending post. Posting goes through the header's own postDelayed and
     * removeCallbacks, so ticks run on the UI thread.
     */
    private class LastUpdateTimeUpdater implements Runnable {

        private boolean mRunning = false;

        private void start() {
            if (PatchDispatcher.getPatch(2443, 1) != null) {
                PatchDispatcher.getPatch(2443, 1).dispatch(1, new Object[0], this);
                return;
            }
            // Without a key there is nothing to show, so no tick is scheduled.
            if (TextUtils.isEmpty(mLastUpdateTimeKey)) {
                return;
            }
            mRunning = true;
            run();
        }

        private void stop() {
            if (PatchDispatcher.getPatch(2443, 2) != null) {
                PatchDispatcher.getPatch(2443, 2).dispatch(2, new Object[0], this);
                return;
            }
            mRunning = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            if (PatchDispatcher.getPatch(2443, 3) != null) {
                PatchDispatcher.getPatch(2443, 3).dispatch(3, new Object[0], this);
                return;
            }
            tryUpdateLastUpdateTime();
            // Reposting only while running lets stop end the chain even if a tick is already
            // executing.
            if (mRunning) {
                postDelayed(this, 1000);
            }
        }
    }
}
