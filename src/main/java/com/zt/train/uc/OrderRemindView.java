/*
 * A LinearLayout-based reminder widget made of an icon and a hint panel that slides sideways by
 * the hint panel's measured width. Opening and closing run ValueAnimators on the widget's
 * translationX. A shared isAnimating flag, set by AnimationFlagListener, blocks clicks and touch
 * interception while a slide runs. Touch events flow through dispatchTouchEvent, then
 * onInterceptTouchEvent with updateDragState, which detects a horizontal drag past the touch slop,
 * then onTouchEvent, which opens or closes by drag direction. The first non-zero measurement
 * starts an automatic slide-in, and every method first lets a registered PatchDispatcher patch
 * handle the call and skip its own body.
 */
package com.zt.train.uc;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.train.R;

public class OrderRemindView extends LinearLayout {
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;

    private LinearLayout hintLayout;
    private TextView hintText;
    private ImageView remindIcon;
    private boolean isOpened = false;
    private OnHintClickListener hintClickListener;
    private boolean isAnimating = false;
    private View contentView;
    /**
     * STATE_HIDDEN means no horizontal drag has been recognised in the current gesture, and
     * STATE_SHOWN means one has, which makes onInterceptTouchEvent claim the gesture.
     */
    private int dragState = STATE_HIDDEN;
    private float downY;
    private float downX;
    /**
     * Minimum horizontal travel, in pixels scaled for screen density, before a move counts as a
     * drag.
     */
    private int touchSlop;
    /**
     * Holds the hint width from the previous measure pass; while it is 0, the widget has not yet
     * slid in.
     */
    private int lastMeasuredWidth = 0;
    /**
     * Slide distance for both animations: the hint panel's measured width, refreshed on each
     * measure pass.
     */
    private int contentWidth;
    /**
     * Set by updateDragState from the drag direction; true after a rightward drag, which makes
     * onTouchEvent close the panel.
     */
    private boolean openOnRelease = true;
    /**
     * Position of the previous event seen by dispatchTouchEvent, used to compute per-event
     * movement.
     */
    private float lastX,lastY;

    /**
     * Added to every open and close animator, so isAnimating stays true from an animation's start
     * to its end.
     */
    private class AnimationFlagListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            if (PatchDispatcher.getPatch(6471, 4) != null) {
                PatchDispatcher.getPatch(6471, 4).dispatch(4, new Object[]{animation}, this);
                return;
            }

            isAnimating = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (PatchDispatcher.getPatch(6471, 1) != null) {
                PatchDispatcher.getPatch(6471, 1).dispatch(1, new Object[]{animation}, this);
                return;
            }


        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (PatchDispatcher.getPatch(6471, 3) != null) {
                PatchDispatcher.getPatch(6471, 3).dispatch(3, new Object[]{animation}, this);
                return;
            }


        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchDispatcher.getPatch(6471, 2) != null) {
                PatchDispatcher.getPatch(6471, 2).dispatch(2, new Object[]{animation}, this);
                return;
            }

            isAnimating = false;
        }
    }

    public interface OnHintClickListener{
        void onHintClick();
    }

    public OrderRemindView(Context context) {
        this(context,null);
    }

    public OrderRemindView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public OrderRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6466, 1) != null) {
            PatchDispatcher.getPatch(6466, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // contentView translations move the whole widget.
        contentView = View.inflate(getContext(), R.layout.layout_order_remind, this);
        remindIcon = (ImageView) contentView.findViewById(R.id.imgRemindTrain);
        hintLayout = (LinearLayout) contentView.findViewById(R.id.layHint);
        hintText = (TextView) contentView.findViewById(R.id.txtRemindHint);
        remindIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6467, 1) != null) {
                    PatchDispatcher.getPatch(6467, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Taps during a slide are ignored, so the toggle cannot start a second animator
                // while one is running.
                if(isAnimating){
                    //do nothing
                }else{
                    if(isOpened){
                        close();
                    }else{
                        open();
                    }
                }

            }
        });
        hintLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PatchDispatcher.getPatch(6468, 1) != null) {
                    PatchDispatcher.getPatch(6468, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if(isAnimating){
                    //do nothing
                }else{

                    // A hint tap with no listener set does nothing.
                    if(hintClickListener != null){
                        hintClickListener.onHintClick();
                    }
                }

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(6466, 2) != null) {
            PatchDispatcher.getPatch(6466, 2).dispatch(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, so the hint panel's measured width is current.
        contentWidth = hintLayout.getMeasuredWidth();

        // startOpen runs only when lastMeasuredWidth is 0 and contentWidth is not. For example, a
        // first pass measuring 240 slides in, later passes skip, and a first pass measuring 0
        // waits for a non-zero pass.
        if(lastMeasuredWidth != 0 || lastMeasuredWidth == contentWidth){
            // already measured once, nothing to do
        }else{
            startOpen();
        }
        lastMeasuredWidth = contentWidth;
    }
    /**
     * 初始打开
     */
    public void startOpen(){
        if (PatchDispatcher.getPatch(6466, 3) != null) {
            PatchDispatcher.getPatch(6466, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Places the widget off by its full slide distance and forces isOpened false, so the
        // open() call below always animates it in.
        contentView.setTranslationX(contentWidth);
        this.isOpened = false;
        open();

    }
    public void open(){
        if (PatchDispatcher.getPatch(6466, 4) != null) {
            PatchDispatcher.getPatch(6466, 4).dispatch(4, new Object[0], this);
            return;
        }

        if(!isOpened){

            isOpened = true;
            // Animates translationX from contentWidth down to 0 over 300 ms, for example 240 to 0.
            // isOpened flips before the animation, so a second open() during the slide does
            // nothing.
            ValueAnimator animator = ValueAnimator.ofFloat(contentWidth, 0);
            animator.setTarget(contentView);
            animator.addListener(new AnimationFlagListener());
            animator.setDuration(300).start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchDispatcher.getPatch(6469, 1) != null) {
                        PatchDispatcher.getPatch(6469, 1).dispatch(1, new Object[]{animation}, this);
                        return;
                    }

                    Float animatedValue = (Float) animation.getAnimatedValue();
                    contentView.setTranslationX(animatedValue);
                }
            });
        }

    }
    public void close(){
        if (PatchDispatcher.getPatch(6466, 5) != null) {
            PatchDispatcher.getPatch(6466, 5).dispatch(5, new Object[0], this);
            return;
        }

        if(isOpened){
            isOpened = false;
            // Reverse of open(): slides from 0 out to contentWidth over 500 ms, and isOpened
            // becomes false immediately.
            ValueAnimator animator = ValueAnimator.ofFloat(0, contentWidth);
            animator.setTarget(contentView);
            animator.addListener(new AnimationFlagListener());
            animator.setDuration(500).start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchDispatcher.getPatch(6470, 1) != null) {
                        PatchDispatcher.getPatch(6470, 1).dispatch(1, new Object[]{animation}, this);
                        return;
                    }

                    Float animatedValue = (Float) animation.getAnimatedValue();
                    contentView.setTranslationX(animatedValue);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(6466, 6) != null) {
            return (boolean) PatchDispatcher.getPatch(6466, 6).dispatch(6, new Object[]{ev}, this);
        }

        // Mid-slide the view never intercepts, so children receive events as usual.
        if(isAnimating){
            return false;
        }

        int action = MotionEventCompat.getActionMasked(ev);
        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                super.onInterceptTouchEvent(ev);
                // Each gesture starts undecided, with its origin recorded. Returning false lets
                // the down event reach the icon or hint click handlers.
                dragState = STATE_HIDDEN;
                downX = x;
                downY = y;
                return false;
            }
            case MotionEvent.ACTION_MOVE:{
                // Once a drag is recognised, returning true routes the rest of the gesture to
                // onTouchEvent.
                updateDragState(x, y);
                return dragState == STATE_SHOWN;
            }
            case MotionEvent.ACTION_UP:
                // An up event is claimed only if a drag was recognised, so a plain tap still
                // completes the child's click.
                return dragState == STATE_SHOWN;
            case MotionEvent.ACTION_CANCEL:
                dragState = STATE_HIDDEN;
                break;
        }

        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchDispatcher.getPatch(6466, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(6466, 7).dispatch(7, new Object[]{ev}, this);
        }

        int action = MotionEventCompat.getActionMasked(ev);
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action){
            case MotionEvent.ACTION_DOWN:{
                // Keeps ancestors from taking the gesture from the start, so horizontal drags can
                // reach this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // Deltas are measured against the previous event, not the down point. For example,
                // a move of 3 px sideways and 10 px down gives 10 - 3 > 0, so the parent may
                // intercept again.
                float dx = x - lastX;
                float dy = y - lastY;
                float adx = Math.abs(dx);
                float ady = Math.abs(dy);
                // mostly vertical movement: let the parent handle it
                if(ady - adx>0){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{

                break;
            }
        }
        // Updated on every action, including down, so the first move compares against the down
        // position.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(6466, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(6466, 8).dispatch(8, new Object[]{event}, this);
        }

        // Runs on every event this view handles, not only on release. Since open() and close()
        // check isOpened, only the first call starts an animation. A rightward drag closes the
        // panel, and a leftward drag opens it.
        if(openOnRelease){
            close();
        }else{
            open();
        }

        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    private void updateDragState(float x, float y) {
        if (PatchDispatcher.getPatch(6466, 9) != null) {
            PatchDispatcher.getPatch(6466, 9).dispatch(9, new Object[]{x, y}, this);
            return;
        }

        // Direction is taken from the current origin. For example, with touchSlop 8 and the origin
        // at x=100, a move to x=90 gives ox=-10, so openOnRelease becomes false.
        float ox = x-downX;
        if(ox>0){
            openOnRelease = true;
        }else{
            openOnRelease = false;
        }
        int dx = (int)Math.abs(x-downX);
        int dy = (int)Math.abs(y-downY);
        // Continuing the example, dx=10 is more than 8, and if dy is smaller, the drag is
        // recognised and the origin moves to 90, so later direction checks use the new point.
        if((dx > touchSlop) && (dx > dy)){
            dragState = STATE_SHOWN;
            downX = x;
            downY = y;
        }
    }

    public void setOnHintClickListener(OnHintClickListener l){
        if (PatchDispatcher.getPatch(6466, 10) != null) {
            PatchDispatcher.getPatch(6466, 10).dispatch(10, new Object[]{l}, this);
            return;
        }

        hintClickListener = l;
    }

    public void setText(String text){
        if (PatchDispatcher.getPatch(6466, 11) != null) {
            PatchDispatcher.getPatch(6466, 11).dispatch(11, new Object[]{text}, this);
            return;
        }

        // Swaps the mainColor placeholder for the app's main colour before the HTML is parsed.
        // text must be non-null because contains is called on it.
        if(text.contains("mainColor")){
            text = text.replace("mainColor", Config.MAIN_COLOR);
        }
        hintText.setText(Html.fromHtml(text));
    }
    public boolean isShowing(){

        if (PatchDispatcher.getPatch(6466, 12) != null) {
            return (boolean) PatchDispatcher.getPatch(6466, 12).dispatch(12, new Object[0], this);
        }



        // Reflects the state being animated toward: it is already true at the start of an open()
        // slide.
        return isOpened;
    }
    public void setIconBackground(int resId){
        if (PatchDispatcher.getPatch(6466, 13) != null) {
            PatchDispatcher.getPatch(6466, 13).dispatch(13, new Object[]{resId}, this);
            return;
        }

        // The given drawable resource id replaces the icon's background, not its image.
        remindIcon.setBackgroundResource(resId);
    }
}
