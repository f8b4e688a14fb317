/*
 * A title bar widget that shows a departure and an arrival station, with a button that animates
 * the two names swapping places. The inflated layout holds two pairs of labels: static "fake"
 * labels shown at rest, and real labels that slide during a swap. resetView writes both names into
 * both pairs and brings the static pair back, while doAnimation hides the static pair, slides the
 * real labels across and spins the button by 180 degrees. Click handlers for the two station areas
 * are kept by setters and only take effect when buildListener runs. Each method after the
 * constructors first asks PatchDispatcher for a patch keyed by 981 and its own index, and when one
 * is found the call is handed to it.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.utils.PubFun;

public class BusCitySelectTitleView extends LinearLayout {

    private TextView fromStationText;
    private TextView toStationText;
    private TextView fromStationFakeText;
    private TextView toStationFakeText;

    private View fromArea;
    private View toArea;

    private ImageView exchangeButton;

    int arrival_city_tv_right;
    int depart_city_tv_left;
    int view1Left;
    int view2Left;

    private boolean flipped = false;
    /**
     * Start angle of the next spin. It grows by 180 on each swap, so spins run 0 to 180, then 180
     * to 360, and each continues from where the last one left the button.
     */
    private float rotationAngle = 0;

    /**
     * Kept here until buildListener attaches them to the from and to areas, so setting them alone
     * does not change click behaviour.
     */
    private OnClickListener departListener;
    private OnClickListener arriverListener;
    /**
     * 切换动画结束监听器
     */
    private Animation.AnimationListener animationEndListener;

    public BusCitySelectTitleView(Context context) {
        super(context);
        // Both constructors run initView, so the child views are found before any other method
        // touches them.
        initView();
    }

    public BusCitySelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        if (PatchDispatcher.getPatch(981, 1) != null) {
            PatchDispatcher.getPatch(981, 1).dispatch(1, new Object[0], this);
            return;
        }
        // With this view passed as the root, the layout's children are attached to this
        // LinearLayout, and the returned view is this same container, so the lookups below search
        // the inflated children.
        View view = inflate(getContext(), R.layout.layout_bus_city_select, this);
        fromStationText = (TextView) view.findViewById(R.id.txt_from_station);
        toStationText = (TextView) view.findViewById(R.id.txt_to_station);
        fromStationFakeText = (TextView) view.findViewById(R.id.txt_from_station_fake);
        toStationFakeText = (TextView) view.findViewById(R.id.txt_to_station_fake);

        fromArea = view.findViewById(R.id.view_from_area);
        toArea = view.findViewById(R.id.view_to_area);

        exchangeButton = (ImageView) view.findViewById(R.id.imgbtn_exchang);
        exchangeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anonymous listener uses its own patch key, 982, and passes itself rather
                // than the outer view as the dispatch target.
                if (PatchDispatcher.getPatch(982, 1) != null) {
                    PatchDispatcher.getPatch(982, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // When PubFun.isFastDoubleClick returns true, the click is dropped and no swap
                // starts.
                if (!PubFun.isFastDoubleClick()) {
                    doAnimation();
                }
            }

        });
    }

    public void changeExchangeBtn(int resid) {
        if (PatchDispatcher.getPatch(981, 2) != null) {
            PatchDispatcher.getPatch(981, 2).dispatch(2, new Object[]{new Integer(resid)}, this);
            return;
        }
        exchangeButton.setImageResource(resid);
    }

    @Override
    public void invalidate() {
        if (PatchDispatcher.getPatch(981, 3) != null) {
            PatchDispatcher.getPatch(981, 3).dispatch(3, new Object[0], this);
            return;
        }
        super.invalidate();
    }

    protected void doAnimation() {
        if (PatchDispatcher.getPatch(981, 4) != null) {
            PatchDispatcher.getPatch(981, 4).dispatch(4, new Object[0], this);
            return;
        }
        // The static labels are hidden and the moving labels shown before animating, so only the
        // real pair is visible while it slides; resetView reverses this.
        if (fromStationFakeText.getVisibility() == View.VISIBLE) {
            fromStationFakeText.setVisibility(View.GONE);
        }
        if (toStationFakeText.getVisibility() == View.VISIBLE) {
            toStationFakeText.setVisibility(View.GONE);
        }
        if (fromStationText.getVisibility() != View.VISIBLE) {
            fromStationText.setVisibility(View.VISIBLE);
        }
        if (toStationText.getVisibility() != View.VISIBLE) {
            toStationText.setVisibility(View.VISIBLE);
        }
        // Clearing any running animation first means a new swap starts from the labels' laid-out
        // positions and does not stack on the previous translation.
        fromStationText.clearAnimation();
        toStationText.clearAnimation();
        flipped = !flipped;

        // The departure label moves so that its right edge meets the arrival label's right edge:
        // with the static from label's right edge at 200 and the static to label's at 600, it
        // slides 400 px to the right.
        TranslateAnimation fromAnimation = new TranslateAnimation(0, toStationFakeText.getRight()
                - fromStationFakeText.getRight(), 0, 0);

        // The arrival label lines up left edges instead: with the static to label's left edge at
        // 400 and the static from label's at 40, it moves 360 px to the left.
        TranslateAnimation toAnimation = new TranslateAnimation(0, fromStationFakeText.getLeft()
                - toStationFakeText.getLeft(), 0, 0);

        fromAnimation.setDuration(500);
        toAnimation.setDuration(500);
        // Only the arrival animation carries the end listener, so it is called once per swap; both
        // translations last 500 ms. Neither has fill-after, so both labels are drawn back at their
        // own places when they end.
        toAnimation.setAnimationListener(animationEndListener);

        RotateAnimation rotation = new RotateAnimation(rotationAngle, rotationAngle + 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotationAngle += 180;
        rotation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Fill-after keeps the button at its end angle, which is why the next start angle has to
        // be carried in rotationAngle.
        rotation.setFillAfter(true);
        rotation.setDuration(500);
        exchangeButton.startAnimation(rotation);
        fromStationText.startAnimation(fromAnimation);
        toStationText.startAnimation(toAnimation);
    }


    /**
     * Each text setter writes the name into both the static and the moving label, so whichever
     * pair is visible shows the same station.
     */
    public void resetView(String departText, String arriveText) {
        if (PatchDispatcher.getPatch(981, 5) != null) {
            PatchDispatcher.getPatch(981, 5).dispatch(5, new Object[]{departText, arriveText}, this);
            return;
        }
        setArriveText(arriveText);
        setDepartText(departText);
        // Puts the widget back in its resting state, with the moving pair gone and the static pair
        // showing the new names.
        if (fromStationText.getVisibility() == View.VISIBLE) {
            fromStationText.setVisibility(View.GONE);
        }
        if (toStationText.getVisibility() == View.VISIBLE) {
            toStationText.setVisibility(View.GONE);
        }
        if (fromStationFakeText.getVisibility() != View.VISIBLE) {
            fromStationFakeText.setVisibility(View.VISIBLE);
        }
        if (toStationFakeText.getVisibility() != View.VISIBLE) {
            toStationFakeText.setVisibility(View.VISIBLE);
        }
    }

    public void buildListener() {
        if (PatchDispatcher.getPatch(981, 6) != null) {
            PatchDispatcher.getPatch(981, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The listeners stored at the time of the call are attached here; one set later is not
        // used until this runs again, and a null listener leaves its area with no click handler.
        fromArea.setOnClickListener(departListener);
        toArea.setOnClickListener(arriverListener);
    }

    public OnClickListener getDepartListener() {
        return PatchDispatcher.getPatch(981, 7) != null
                ? (OnClickListener) PatchDispatcher.getPatch(981, 7).dispatch(7, new Object[0], this) : departListener;
    }

    public void setDepartListener(OnClickListener departListener) {
        if (PatchDispatcher.getPatch(981, 8) != null) {
            PatchDispatcher.getPatch(981, 8).dispatch(8, new Object[]{departListener}, this);
            return;
        }
        this.departListener = departListener;
    }

    public OnClickListener getArriverListener() {
        return PatchDispatcher.getPatch(981, 9) != null
                ? (OnClickListener) PatchDispatcher.getPatch(981, 9).dispatch(9, new Object[0], this) : arriverListener;
    }

    public void setArriverListener(OnClickListener arriverListener) {
        if (PatchDispatcher.getPatch(981, 10) != null) {
            PatchDispatcher.getPatch(981, 10).dispatch(10, new Object[]{arriverListener}, this);
            return;
        }
        this.arriverListener = arriverListener;
    }

    private void setDepartText(String text) {
        if (PatchDispatcher.getPatch(981, 11) != null) {
            PatchDispatcher.getPatch(981, 11).dispatch(11, new Object[]{text}, this);
            return;
        }
        fromStationFakeText.setText(text);
        fromStationText.setText(text);
    }

    private void setArriveText(String text) {
        if (PatchDispatcher.getPatch(981, 12) != null) {
            PatchDispatcher.getPatch(981, 12).dispatch(12, new Object[]{text}, this);
            return;
        }
        toStationFakeText.setText(text);
        toStationText.setText(text);
    }

    private void updateStationText(TextView textView, String aStationName) {
        if (PatchDispatcher.getPatch(981, 13) != null) {
            PatchDispatcher.getPatch(981, 13).dispatch(13, new Object[]{textView, aStationName}, this);
        }
    }

    /**
     * 获取切换动画结束监听器
     *
     * @return AnimationListener 切换动画结束监听器
     */
    public Animation.AnimationListener getOnAnimationEndListener() {
        return PatchDispatcher.getPatch(981, 14) != null
                ? (Animation.AnimationListener) PatchDispatcher.getPatch(981, 14).dispatch(14, new Object[0], this) : animationEndListener;
    }

    /**
     * 设置切换动画结束监听器
     *
     * @param onAnimationEndListener Animation.AnimationListener
     */
    public void setOnAnimationEndListener(Animation.AnimationListener onAnimationEndListener) {
        if (PatchDispatcher.getPatch(981, 15) != null) {
            PatchDispatcher.getPatch(981, 15).dispatch(15, new Object[]{onAnimationEndListener}, this);
            return;
        }
        // doAnimation reads this field when it builds each swap, so a listener set here applies
        // from the next swap on.
        this.animationEndListener = onAnimationEndListener;
    }

    public void SetSwitchButonEnable(boolean isenable) {
        if (PatchDispatcher.getPatch(981, 16) != null) {
            // The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(981, 16).dispatch(16, new Object[]{new Byte(isenable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A disabled button gets no clicks, so no swap can start, while the station areas keep
        // their own handlers.
        exchangeButton.setEnabled(isenable);
    }
}
