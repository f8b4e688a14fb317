/*
 * Runs a looping scroll of text lines across the screen. setData adds one hidden MoveView child
 * per string, in list order, so child i shows string i. Nothing moves until resume sets running
 * and posts message 0. Each message 0 shows the child at nextIndex with a new animator and posts
 * the next message 0 after a delay derived from that child's width. After the last child has been
 * shown, an animation end posts message 1 resetDelay later, and restartLoop starts again from
 * index 0, while stop and resume halt and continue the handler loop and every child's animator
 * together.
 */
package com.weltarex.bus.view.danmu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmuView extends RelativeLayout {

    /**
     * 从开始到结束，弹幕运动的时间
     */
    private final int moveDuration = 6000;
    /**
     * 所有数据都显示到屏幕上后，弹幕组件需要等待这个时间才从起点再进行展示
     */
    private final int resetDelay = 2500;
    /**
     * 弹幕数据的源
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * 弹幕下一次展示的下标
     */
    private int nextIndex = 0;
    /**
     * 是否在自动轮询展示弹幕
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * 是否重启自动轮询的控制，结合 ｛@link resetDelay｝
     */
    private AtomicBoolean restartPending = new AtomicBoolean(false);
    private FinishListener finishListener;

    private final int minDelay = 30;
    private final int randomRange = 100;
    private final int baseIndex = 0;
    private final int stepValue = 1;

    /**
     * Drives the loop: message 0 shows the next item and message 1 restarts from the first item.
     * Every message is dropped while running is false, which is how stop halts even messages that
     * are already queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(937, 1) != null) {
                PatchDispatcher.getPatch(937, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            if (!running.get()){
                return;
            }
            switch (msg.what) {
                case 0:
                    showNextItem();
                    break;
                case 1:
                    restartLoop();
                    break;
            }
        }
    };

    /**
     * 连续两次弹幕的时间间隔
     */
    private long nextDelay = 300;

    /**
     * 获取一个随机整数值，表示连续两次弹幕的时间间隔
     * 在 minDelay 基础上添加 [0, randomRange) 之间的值
     */
    private int getRandomTime() {
        if (PatchDispatcher.getPatch(936, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(936, 1).dispatch(1, new Object[0], this)).intValue();
        }
        // nextInt(100) gives 0 to 99, so the result is 30 to 129 ms.
        return new Random().nextInt(randomRange) + minDelay;
    }

    public interface FinishListener {
        void onFinish();
    }

    public void setOnDanMuFinish(FinishListener listener) {
        if (PatchDispatcher.getPatch(936, 2) != null) {
            PatchDispatcher.getPatch(936, 2).dispatch(2, new Object[]{listener}, this);
        } else {
            // Called from onAnimationEnd once the last item has been shown, and only while no
            // restart is queued.
            finishListener = listener;
        }
    }

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 整个弹幕屏幕高度
     */
    private int screenHeight;

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmuView(Context context) {
        super(context);
        init();
    }

    public void init() {
        if (PatchDispatcher.getPatch(936, 3) != null) {
            PatchDispatcher.getPatch(936, 3).dispatch(3, new Object[0], this);
        } else {
            // Uses the full display size, not this view's size. The width sets where items start
            // and end their slide and also enters the delay calculation.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 重置弹幕组件的状态，重走一遍自动轮询的流程
     */
    private synchronized void restartLoop() {
        if (PatchDispatcher.getPatch(936, 4) != null) {
            PatchDispatcher.getPatch(936, 4).dispatch(4, new Object[0], this);
        } else {
            // Resets the index and replaces any queued show message with one that runs at once, so
            // the new pass starts from the first child without waiting.
            nextIndex = 0;
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 停止自动轮询弹幕
     */
    public synchronized void stop() {
        if (PatchDispatcher.getPatch(936, 5) != null) {
            PatchDispatcher.getPatch(936, 5).dispatch(5, new Object[0], this);
        } else {
            // Clearing running first makes the handler drop anything still queued. Queued show
            // messages are also removed outright.
            running.set(false);
            handler.removeMessages(0);
            pauseAnimations();
            // A queued restart is removed but remembered in restartPending, so resume can post it
            // again after resetDelay.
            if (handler.hasMessages(1)) {
                restartPending.set(true);
                handler.removeMessages(1);
            }
        }
    }

    /**
     * 恢复弹幕的自动轮询
     */
    public synchronized void resume() {
        if (PatchDispatcher.getPatch(936, 6) != null) {
            PatchDispatcher.getPatch(936, 6).dispatch(6, new Object[0], this);
            return;
        }
        // With no data, nothing is scheduled and running is left unchanged.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // If the previous pass has ended and no restart was remembered, the loop begins again from
        // the first item. With a remembered restart, nextIndex stays at the end, so the show
        // message returns at once and the restart posted below starts the new pass.
        if (nextIndex >= dataList.size() && !restartPending.get()) {
            nextIndex = 0;
        }
        running.set(true);
        resumeAnimations();
        handler.removeMessages(0);
        // The first item after a resume waits nextDelay. That is 300 ms before any item has been
        // shown; otherwise it is the delay computed for the last shown item.
        handler.sendEmptyMessageDelayed(0, nextDelay);
        if (restartPending.get()) {
            restartPending.set(false);
            handler.sendEmptyMessageDelayed(1, resetDelay);
        }
    }

    /**
     * 给弹幕组件赋值，数据体是字符串，每一条字符串就是一条弹幕数据，每一条数据都会放到一个子组件中
     */
    public void setData(ArrayList<String> dataList) {
        if (PatchDispatcher.getPatch(936, 7) != null) {
            PatchDispatcher.getPatch(936, 7).dispatch(7, new Object[]{dataList}, this);
            return;
        }
        // An empty list keeps the old data and children. Each call with data adds one child per
        // string without removing existing children, and showNextItem relies on child index i
        // matching dataList index i.
        if (!PubFun.isEmpty(dataList)) {
            this.dataList = dataList;
            for (int i = 0; i < this.dataList.size(); i++) {
                String text = this.dataList.get(i);
                MoveView moveView = new MoveView(getContext(), text);
                // Children start invisible. showNextItem makes each one visible when its turn
                // comes, and onAnimationEnd hides it again.
                moveView.setVisibility(View.INVISIBLE);
                addView(moveView);
            }
        }
    }

    /**
     * 轮询获取下一条需要显示的弹幕数据
     */
    private synchronized void showNextItem() {
        if (PatchDispatcher.getPatch(936, 8) != null) {
            PatchDispatcher.getPatch(936, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Past the last item nothing is posted, so the loop rests until a message 1 from
        // onAnimationEnd or resume starts the next pass.
        if (nextIndex >= dataList.size()) {
            return;
        }
        int childCount = getChildCount();
        if (nextIndex < childCount) {
            // nextIndex advances even when the child is not a MoveView, but in that case no
            // further show message is posted.
            View childAt = getChildAt(nextIndex++);
            MoveView moveView = childAt instanceof MoveView ? (MoveView) childAt : null;
            if (moveView != null) {
                moveView.updateRandomColor();
            }
            if (moveView != null) {
                moveView.randomVerticalPos(screenHeight);
                moveView.setVisibility(View.VISIBLE);

                startAnimation(moveView);
                // Treats the item as covering screenWidth plus mPreWidth in moveDuration. Example:
                // screenWidth 1080 and mPreWidth 360 give a speed of 1440 * 1000 / 6000 = 240
                // px/s. Crossing its own width then takes 360 / 240 * 1000 = 1500 ms, so nextDelay
                // is 1500 plus 30 to 129 ms.
                float speed = (float) ((screenWidth + moveView.mPreWidth) * 1.0 * 1000 / moveDuration);
                float moveViewTransTime = (float) (moveView.mPreWidth * 1.0 / speed) * 1000;
                nextDelay = (long) (moveViewTransTime) + getRandomTime();
                if (!running.get()){
                    return;
                }
                handler.sendEmptyMessageDelayed(0, nextDelay);
            }
        }
    }

    private synchronized void startAnimation(MoveView moveView) {
        if (PatchDispatcher.getPatch(936, 9) != null) {
            PatchDispatcher.getPatch(936, 9).dispatch(9, new Object[]{moveView}, this);
            return;
        }
        // Slides from screenWidth to -screenWidth, twice the display width, at constant speed over
        // 6000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moveView, "translationX", screenWidth, -screenWidth);
        LinearInterpolator lin = new LinearInterpolator();
        objectAnimator.setInterpolator(lin);
        objectAnimator.setDuration(moveDuration);

        objectAnimator.setTarget(moveView);
        // Stored on the child so pauseAnimations and resumeAnimations can reach it. A later
        // showing of the same child replaces this reference with a new animator.
        moveView.objectAnimator = objectAnimator;
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchDispatcher.getPatch(938, 1) != null) {
                    PatchDispatcher.getPatch(938, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
                Log.e("DanmuView start", String.valueOf(Calendar.getInstance().getTimeInMillis()));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchDispatcher.getPatch(938, 2) != null) {
                    PatchDispatcher.getPatch(938, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }
                Log.e("DanmuView end", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                // Hides the child that just finished, so it stays invisible until its next turn.
                if (animation instanceof ObjectAnimator) {
                    Object target = ((ObjectAnimator) animation).getTarget();
                    if (target instanceof MoveView) {
                        ((MoveView) target).setVisibility(View.INVISIBLE);
                    }
                }
                // Only ends that happen after the last item has been shown schedule a restart.
                // Each such end removes and reposts message 1, so the restart comes resetDelay ms
                // after the latest of these ends, and finishListener fires only when no restart
                // was queued yet.
                if (nextIndex >= dataList.size()) {
                    if (finishListener != null && !handler.hasMessages(1)) {
                        finishListener.onFinish();
                    }
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, resetDelay);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchDispatcher.getPatch(938, 3) != null) {
                    PatchDispatcher.getPatch(938, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (PatchDispatcher.getPatch(938, 4) != null) {
                    PatchDispatcher.getPatch(938, 4).dispatch(4, new Object[]{animation}, this);
                    return;
                }
            }
        });
        objectAnimator.start();
    }

    private synchronized void pauseAnimations() {
        if (PatchDispatcher.getPatch(936, 10) != null) {
            PatchDispatcher.getPatch(936, 10).dispatch(10, new Object[0], this);
            return;
        }
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            MoveView moveView = childAt instanceof MoveView ? (MoveView) childAt : null;
            if (moveView != null) {

                if (moveView.objectAnimator != null) {
                    moveView.objectAnimator.pause();
                }
            }
        }
    }

    private synchronized void resumeAnimations() {
        if (PatchDispatcher.getPatch(936, 11) != null) {
            PatchDispatcher.getPatch(936, 11).dispatch(11, new Object[0], this);
            return;
        }
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            MoveView moveView = childAt instanceof MoveView ? (MoveView) childAt : null;
            if (moveView != null) {

                // Children that were never shown have no animator and are skipped.
                if (moveView.objectAnimator != null) {
                    moveView.objectAnimator.resume();
                    moveView.objectAnimator.getAnimatedValue();
                }
            }
        }
    }

}
