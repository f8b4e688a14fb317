/*
 * Base for drop-down filter panels. A subclass supplies the panel view through getContentView, and
 * that view is placed in a content frame above a touch-catching mask. onCreateView inflates the
 * frame, sets up views and animations, and calls show at once, so the panel slides in as soon as
 * its view is created. The flags showing, active and touchHideEnabled are shared by show, hiden
 * and AnimListener. show sets all three, hiden clears active and showing, and the listener reads
 * showing to tell whether a finished animation was an open or a close. A close ends with the
 * fragment removing itself through HotelUtils.removeFragment and reporting false to the
 * PopupVisibleListener; an open reports true when the slide-in ends.
 */
package com.zt.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.util.HotelUtils;

public abstract class HotelBaseFilterFragment  extends Fragment {

    private FrameLayout maskLayout;
    private FrameLayout contentLayout;
    private View contentView;
    private Animation hideAnim;
    private Animation showAnim;
    /**
     * True from show until the show animation ends; hiden also clears it. AnimListener reads it to
     * decide what a finished animation means.
     */
    private boolean showing = false;
    private boolean touchHideEnabled = true;
    /**
     * True between show and the next hiden. hiden does nothing while this is false, so repeated
     * hide calls act only once.
     */
    private boolean active = false;
    private HotelBaseFilterFragment.PopupVisibleListener popupListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4527, 1) != null) {
            return (View) PatchDispatcher.getPatch(4527, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false, so the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_hotel_base_filter_, container, false);
        initViews(view);
        show();
        return view;
    }

    private void initViews(View view) {
        if (PatchDispatcher.getPatch(4527, 2) != null) {
            PatchDispatcher.getPatch(4527, 2).dispatch(2, new Object[]{view}, this);
            return;
        }
        // getContentView is called once per view creation. The returned view must have no parent,
        // because addView throws if the child is already attached elsewhere.
        contentView = getContentView();
        // show() only starts from GONE, so without this line the first show() would do nothing.
        contentView.setVisibility(View.GONE);

        contentLayout = view.findViewById(R.id.fayContentLayout);
        // Clears anything the layout placed in the frame, leaving the subclass view as its only
        // child.
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);

        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_out);
        // setFillAfter keeps the animation's end state applied, so the panel stays off-screen
        // after push_top_out finishes until the listener sets the views GONE.
        hideAnim.setFillAfter(true);
        // Each animation gets its own listener instance, but both read and write the same fragment
        // flags.
        hideAnim.setAnimationListener(new AnimListener());

        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_top_in);
        showAnim.setFillAfter(true);
        showAnim.setAnimationListener(new AnimListener());

        maskLayout = view.findViewById(R.id.alPhaFrameLayout);
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchDispatcher.getPatch(4528, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(4528, 1).dispatch(1, new Object[]{v, event}, this);
                }
                // a touch outside the content area hides the panel, only once per show
                boolean isInnerTouch = AppViewUtil.constansPoint(contentLayout, (int) event.getRawX(), (int) event.getRawY());
                if (!isInnerTouch && touchHideEnabled) {
                    touchHideEnabled = false;
                    hiden();
                }
                // Returning true consumes every touch on the mask, so views under it receive none
                // while it is visible.
                return true;
            }
        });
    }

    public void show() {
        if (PatchDispatcher.getPatch(4527, 3) != null) {
            PatchDispatcher.getPatch(4527, 3).dispatch(3, new Object[0], this);
            return;
        }
        // A second show() finds contentView VISIBLE and returns. A call made while showing is
        // still true, during the slide-in, is ignored too.
        if (contentView.getVisibility() == View.GONE && !showing) {
            active = true;
            showing = true;
            touchHideEnabled = true;
            // The animation starts first. onAnimationStart then sees showing as true and makes
            // both the frame and the mask visible.
            contentLayout.startAnimation(showAnim);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hiden() {
        if (PatchDispatcher.getPatch(4527, 4) != null) {
            PatchDispatcher.getPatch(4527, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Defaults to the animated close.
        hiden(true);
    }

    public void hiden(boolean animation) {
        if (PatchDispatcher.getPatch(4527, 5) != null) {
            PatchDispatcher.getPatch(4527, 5).dispatch(5, new Object[]{new Byte(animation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (active){
            active = false;
            showing = false;
            // The mask is hidden at once in both branches, so touches pass through it during the
            // slide-out.
            maskLayout.setVisibility(View.GONE);

            // On the animated path, onAnimationEnd (with showing now false) does the hiding,
            // removal and listener callback. On the other path those steps run here directly.
            if (animation) {
                contentLayout.startAnimation(hideAnim);
            } else {
                contentView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                HotelUtils.removeFragment(getFragmentManager(), this);

                if (popupListener != null) {
                    popupListener.onPopupVisibleChanged(false);
                }
            }
        }
    }

    /**
     * Returns false when it used the back press to start hiding the panel, and true when nothing
     * was visible.
     */
    public boolean back() {
        if (PatchDispatcher.getPatch(4527, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(4527, 6).dispatch(6, new Object[0], this);
        }
        boolean is = true;
        if (isShow()){
            hiden();
            is = false;
        }
        return is;
    }

    public boolean isShow(){
        if (PatchDispatcher.getPatch(4527, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(4527, 7).dispatch(7, new Object[0], this);
        }
        boolean is = false;
        // Only contentView visibility is checked. It stays VISIBLE during the slide-out until
        // onAnimationEnd sets it GONE, so isShow is still true then. A back press in that window
        // calls hiden, which does nothing because active is false.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            is = true;
        }
        return is;
    }

    public void setShowBg(boolean is){
        if (PatchDispatcher.getPatch(4527, 8) != null) {
            PatchDispatcher.getPatch(4527, 8).dispatch(8, new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only false changes anything. Passing true does not restore a background that was cleared
        // earlier.
        if (!is) {
            maskLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Called once from initViews; the returned view becomes the panel content.
     */
    public abstract View getContentView();

    public void setPopupVisiableListener(HotelBaseFilterFragment.PopupVisibleListener listener){
        if (PatchDispatcher.getPatch(4527, 9) != null) {
            PatchDispatcher.getPatch(4527, 9).dispatch(9, new Object[]{listener}, this);
            return;
        }
        this.popupListener = listener;
    }
    public interface PopupVisibleListener{
        void onPopupVisibleChanged(boolean visible);
    }

    private class AnimListener implements Animation.AnimationListener {
        private AnimListener(){

        }

        public void onAnimationStart(Animation animation) {
            if (PatchDispatcher.getPatch(4529, 1) != null) {
                PatchDispatcher.getPatch(4529, 1).dispatch(1, new Object[]{animation}, this);
                return;
            }
            // Only the show animation makes the frame and mask visible; the hide animation leaves
            // them as hiden set them.
            if (showing) {
                contentLayout.setVisibility(View.VISIBLE);
                maskLayout.setVisibility(View.VISIBLE);
            }
        }

        public void onAnimationEnd(Animation animation) {
            if (PatchDispatcher.getPatch(4529, 2) != null) {
                PatchDispatcher.getPatch(4529, 2).dispatch(2, new Object[]{animation}, this);
                return;
            }
            if (showing) {
                // Sets showing to false, marking the open as finished, so the next hide
                // animation's end takes the else branch.
                showing = !showing;
                if (popupListener != null) {
                    popupListener.onPopupVisibleChanged(true);
                }
            } else {
                // End of a slide-out: the views are set GONE, the fragment removes itself, and the
                // listener learns the panel closed.
                contentView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);

                HotelUtils.removeFragment(getFragmentManager(), HotelBaseFilterFragment.this);
                if (popupListener != null) {
                    popupListener.onPopupVisibleChanged(false);
                }
            }
        }

        /**
         * Apart from delegating to a registered entry, repeats are ignored.
         */
        public void onAnimationRepeat(Animation animation) {
            if (PatchDispatcher.getPatch(4529, 3) != null) {
                PatchDispatcher.getPatch(4529, 3).dispatch(3, new Object[]{animation}, this);
            }
        }
    }
}
