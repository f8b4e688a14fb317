/*
 * Fans header slide and snap events out to the header content view and the header background view,
 * and answers position queries from the content view alone. The constructor looks both views up by
 * id in the fragment's root, so that layout must already be inflated. Each method first checks
 * PatchDispatcher under id 4048; when a patch exists, the patch handles the call instead.
 */
package com.zt.home.scroll;

import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.home.header.HeaderContract;
import com.zt.home.header.HomeHeaderBackgroundView;
import com.zt.home.header.HomeHeaderContentView;
import com.zt.home.view.ZTHomeFragment;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHeaderDispatcher
        implements HeaderContract.ContentListener, HeaderContract.SlideListener {

    /**
     * Listeners are called in insertion order, so the content view receives each event before the
     * background view.
     */
    private final List<HeaderContract.SlideListener> listeners = new ArrayList<>();
    /**
     * Same object as the first listener, kept under its query interface to read the content offset
     * and range.
     */
    private final HeaderContract.ContentListener contentView;

    /**
     * Package-private, so only classes in this package, such as the scroll controller, can build
     * one.
     */
    HomeHeaderDispatcher(ZTHomeFragment fragment) {
        View root = fragment.getRoot();
        HomeHeaderContentView headerContent
                = root.findViewById(R.id.home_header_content);
        HomeHeaderBackgroundView headerBg
                = root.findViewById(R.id.home_header_background);
        this.contentView = headerContent;
        this.listeners.add(headerContent);
        this.listeners.add(headerBg);
    }

    @Override
    public int getContentScrollRange() {
        if (PatchDispatcher.getPatch(4048, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(4048, 1).dispatch(1, new Object[0], this);
        }
        // Range and position come only from the content view; the background view is never
        // queried.
        return contentView.getContentScrollRange();
    }

    @Override
    public float getContentY() {
        if (PatchDispatcher.getPatch(4048, 2) != null) {
            return (Float) PatchDispatcher.getPatch(4048, 2).dispatch(2, new Object[0], this);
        }
        return contentView.getContentY();
    }

    @Override
    public void updateScrollingViewSlideRange(int range) {
        if (PatchDispatcher.getPatch(4048, 3) != null) {
            // Primitive arguments are boxed into the Object array a patch receives.
            PatchDispatcher.getPatch(4048, 3).dispatch(3, new Object[]{new Integer(range)}, this);
            return;
        }
        // The scroll controller passes the list's maximum scroll offset here once, after the first
        // layout.
        for (HeaderContract.SlideListener listener : listeners) {
            listener.updateScrollingViewSlideRange(range);
        }
    }

    @Override
    public void refreshUpdate(float velocity, float percent) {
        if (PatchDispatcher.getPatch(4048, 4) != null) {
            PatchDispatcher.getPatch(4048, 4).dispatch(4, new Object[]{new Float(velocity), new Float(percent)}, this);
            return;
        }
        for (HeaderContract.SlideListener listener : listeners) {
            listener.refreshUpdate(velocity, percent);
        }
    }

    @Override
    public void refreshRelease(float velocity) {
        if (PatchDispatcher.getPatch(4048, 5) != null) {
            PatchDispatcher.getPatch(4048, 5).dispatch(5, new Object[]{new Float(velocity)}, this);
            return;
        }
        for (HeaderContract.SlideListener listener : listeners) {
            listener.refreshRelease(velocity);
        }
    }

    @Override
    public void slideTo(float percent) {
        if (PatchDispatcher.getPatch(4048, 6) != null) {
            PatchDispatcher.getPatch(4048, 6).dispatch(6, new Object[]{new Float(percent)}, this);
            return;
        }
        // Percent is the list offset divided by its maximum, as computed by the scroll controller:
        // 0 at the top, and clamped to at most 1 while scrolling up.
        for (HeaderContract.SlideListener listener : listeners) {
            listener.slideTo(percent);
        }
    }

    @Override
    public void snapStart() {
        if (PatchDispatcher.getPatch(4048, 7) != null) {
            PatchDispatcher.getPatch(4048, 7).dispatch(7, new Object[0], this);
            return;
        }
        for (HeaderContract.SlideListener listener : listeners) {
            listener.snapStart();
        }
    }

    @Override
    public void snapUpdate(float velocity, boolean forward) {
        if (PatchDispatcher.getPatch(4048, 8) != null) {
            PatchDispatcher.getPatch(4048, 8).dispatch(8,
                    new Object[]{new Float(velocity), new Byte(forward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        for (HeaderContract.SlideListener listener : listeners) {
            listener.snapUpdate(velocity, forward);
        }
    }

    @Override
    public void snapEnd(boolean forward) {
        if (PatchDispatcher.getPatch(4048, 9) != null) {
            PatchDispatcher.getPatch(4048, 9).dispatch(9,
                    new Object[]{new Byte(forward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        for (HeaderContract.SlideListener listener : listeners) {
            listener.snapEnd(forward);
        }
    }
}
