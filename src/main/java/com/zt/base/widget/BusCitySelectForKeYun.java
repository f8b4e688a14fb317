/*
 * Shows a departure name and an arrival name with a swap button, and animates the two names
 * trading places when the button is tapped. Each name has two TextViews. resetView sets new text
 * on both pairs, shows the fake copies and hides the real ones; doAnimation does the reverse so
 * the real views can slide. The setters store listeners for the two tap areas, but only
 * buildListener or setClickable(true) attaches them. setClickable(false) detaches them, greys the
 * names and shows a disabled button image, and enabling again restores all three. Every method
 * except the constructors first defers to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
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
import com.zt.base.R;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;

/**
 * 出行框上面部分，包含了交换的逻辑。
 */
public class BusCitySelectForKeYun extends LinearLayout {

    /**
     * view1 holds the departure name and view2 the arrival name; resetView hides both, and
     * doAnimation shows them for the slide.
     */
    private TextView view1, view2;
    /**
     * The two city-label views are the description texts whose visibility setCityDescVisiable
     * sets.
     */
    private TextView view1_fake, view2_fake, txt_depart_city_tv, txt_arrival_city_tv;// 用于交换时的动画显示
    private View view_from_area, view_to_area;
    private ImageView button;
    private boolean isMoved = false;// 标记是否进行过交换
    /**
     * Total rotation of the swap button in degrees. It grows by 180 per swap, so each rotation
     * starts where the previous one ended.
     */
    private float rota = 0f;
    /**
     * Original text colors of the fakes, captured in initView so that setClickable(true) can undo
     * the grey applied when disabled.
     */
    private ColorStateList view1FakeColors, view2FakeColors;
    /**
     * Button image saved while the view is disabled; null whenever the view is enabled or has
     * never been disabled.
     */
    private Drawable enabledButtonImage;

    private OnClickListener departListener;
    private OnClickListener arriverListener;
    /**
     * Attached only to the arrival name's slide, so it receives that animation's callbacks.
     */
    private Animation.AnimationListener onAnimationEndListener;

    public BusCitySelectForKeYun(Context context) {
        super(context);
        initView();
    }

    public BusCitySelectForKeYun(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        if (PatchDispatcher.getPatch(2835, 1) != null) {
            PatchDispatcher.getPatch(2835, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Inflates with this view as the parent, so the views found below are children of this
        // LinearLayout.
        View rootView = inflate(getContext(), R.layout.layout_bus_city_select_for_keyun, this);

        view1 = rootView.findViewById(R.id.txt_from_station);
        view2 = rootView.findViewById(R.id.txt_to_station);
        txt_depart_city_tv = rootView.findViewById(R.id.depart_city_tv);
        txt_arrival_city_tv = rootView.findViewById(R.id.arrival_city_tv);

        view1_fake = rootView.findViewById(R.id.txt_from_station_fake);
        view2_fake = rootView.findViewById(R.id.txt_to_station_fake);
        // The colors are read here, before any disable step can change them.
        view1FakeColors = view1_fake.getTextColors();
        view2FakeColors = view2_fake.getTextColors();
        view_from_area = rootView.findViewById(R.id.view_from_area);
        view_to_area = rootView.findViewById(R.id.view_to_area);
        button = rootView.findViewById(R.id.imgbtn_exchang);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2836, 1) != null) {
                    PatchDispatcher.getPatch(2836, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }


                // Taps that PubFun.isFastDoubleClick rejects are ignored, so a second swap cannot
                // start on top of the first.
                if (PubFun.isFastDoubleClick()) {
                    return;
                }
                doAnimation();

            }
        });
    }

    /**
     * 更新交换按钮的皮肤
     *
     */
    public void changeExchangeBtnSkin() {
        if (PatchDispatcher.getPatch(2835, 2) != null) {
            PatchDispatcher.getPatch(2835, 2).dispatch(2, new Object[0], this);
            return;
        }

        SkinChangeUtil.changeCityExchangeBtn(button);
    }

    public void changeExchangeBtn(int resId) {
        if (PatchDispatcher.getPatch(2835, 3) != null) {
            PatchDispatcher.getPatch(2835, 3).dispatch(3, new Object[]{resId}, this);
            return;
        }

        button.setImageResource(resId);
    }

    @Override
    public void setClickable(boolean isClickable) {
        if (PatchDispatcher.getPatch(2835, 4) != null) {
            // The boolean reaches the patch as a Byte of 1 or 0.
            PatchDispatcher.getPatch(2835, 4).dispatch(4, new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // The view, the button and both tap areas all take the same clickable state.
        super.setClickable(isClickable);
        button.setClickable(isClickable);
        view_from_area.setClickable(isClickable);
        view_to_area.setClickable(isClickable);

        if (isClickable) {
            // Re-attaches the stored listeners, which the disabled branch cleared.
            buildListener();
            // The saved image is restored once and then cleared, so the next disable saves
            // whatever the button shows at that time.
            if (enabledButtonImage != null) {
                button.setImageDrawable(enabledButtonImage);
                enabledButtonImage = null;
            }
            view1_fake.setTextColor(view1FakeColors);
            view2_fake.setTextColor(view2FakeColors);
        } else {
            view_from_area.setOnClickListener(null);
            view_to_area.setOnClickListener(null);
            // Saving only when nothing is saved keeps repeated disable calls from replacing the
            // saved image with the disabled one.
            if (enabledButtonImage == null) {
                enabledButtonImage = button.getDrawable();
            }
            button.setImageResource(R.drawable.btn_exchange_disable);

            view1_fake.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_9, null));
            view2_fake.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_9, null));
        }

    }

    @Override
    public void invalidate() {
        if (PatchDispatcher.getPatch(2835, 5) != null) {
            PatchDispatcher.getPatch(2835, 5).dispatch(5, new Object[0], this);
            return;
        }

        super.invalidate();
    }

    /**
     * 里面包含交换动画的实现
     * <p/>
     * 实际上言而几个新加的Text是用来显示动画交换效果的tricky实现
     */
    protected void doAnimation() {
        if (PatchDispatcher.getPatch(2835, 6) != null) {
            PatchDispatcher.getPatch(2835, 6).dispatch(6, new Object[0], this);
            return;
        }

        // Swaps the fakes for the real views, so the moving text is drawn by the views that are
        // animated.
        if (view1_fake.getVisibility() == View.VISIBLE) {
            view1_fake.setVisibility(View.GONE);
        }
        if (view2_fake.getVisibility() == View.VISIBLE) {
            view2_fake.setVisibility(View.GONE);
        }
        if (view1.getVisibility() != View.VISIBLE) {
            view1.setVisibility(View.VISIBLE);
        }
        if (view2.getVisibility() != View.VISIBLE) {
            view2.setVisibility(View.VISIBLE);
        }

        // Clears any slide still running, so the new slide starts from the views' laid-out
        // position.
        view1.clearAnimation();
        view2.clearAnimation();

        isMoved = !isMoved;

        // Offsets come from the fakes' last layout. Example: with fake right edges at 200 and 600
        // px, the departure name slides 400 px right; with fake left edges at 40 and 440 px, the
        // arrival name slides 400 px left.
        TranslateAnimation posAnim1 = new TranslateAnimation(0, view2_fake.getRight() - view1_fake.getRight(), 0, 0);
        TranslateAnimation posAnim2 = new TranslateAnimation(0, view1_fake.getLeft() - view2_fake.getLeft(), 0, 0);
        // Neither slide sets fill-after, so the real views jump back when it ends. They keep
        // showing the old text until resetView swaps the text and visibility.
        posAnim1.setDuration(500);
        posAnim2.setDuration(500);
        posAnim2.setAnimationListener(onAnimationEndListener);

        // Example: the first tap rotates the button from 0 to 180 degrees and the second from 180
        // to 360. Fill-after keeps the button at the end angle between taps.
        RotateAnimation rotateAnimation = new RotateAnimation(rota, rota + 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rota += 180f;
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);

        // All three animations last 500 ms, so they finish together.
        button.startAnimation(rotateAnimation);
        view1.startAnimation(posAnim1);
        view2.startAnimation(posAnim2);
    }


    /**
     * refresh city position or city name text.
     *
     * @param leftString  left text
     * @param rightString right text
     */
    public void resetView(String leftString, String rightString) {
        if (PatchDispatcher.getPatch(2835, 7) != null) {
            PatchDispatcher.getPatch(2835, 7).dispatch(7, new Object[]{leftString, rightString}, this);
            return;
        }

        // The arrival text is set before the departure text, and each side's real and fake views
        // both receive it.
        setArriveText(rightString);

        setDepartText(leftString);

        // Hides the real views and shows the fakes, which is the resting state.
        if (view1.getVisibility() == View.VISIBLE) {
            view1.setVisibility(View.GONE);
        }
        if (view2.getVisibility() == View.VISIBLE) {
            view2.setVisibility(View.GONE);
        }
        if (view1_fake.getVisibility() != View.VISIBLE) {
            view1_fake.setVisibility(View.VISIBLE);
        }
        if (view2_fake.getVisibility() != View.VISIBLE) {
            view2_fake.setVisibility(View.VISIBLE);
        }

    }

    public void buildListener() {
        if (PatchDispatcher.getPatch(2835, 8) != null) {
            PatchDispatcher.getPatch(2835, 8).dispatch(8, new Object[0], this);
            return;
        }

        // Listeners set after the last call take effect only when this runs again, either directly
        // or through setClickable(true).
        view_from_area.setOnClickListener(departListener);
        view_to_area.setOnClickListener(arriverListener);
    }

    public OnClickListener getDepartListener() {
        if (PatchDispatcher.getPatch(2835, 9) != null) {
            return (OnClickListener) PatchDispatcher.getPatch(2835, 9).dispatch(9, new Object[0], this);
        }

        return departListener;
    }

    public void setDepartListener(OnClickListener departListener) {
        if (PatchDispatcher.getPatch(2835, 10) != null) {
            PatchDispatcher.getPatch(2835, 10).dispatch(10, new Object[]{departListener}, this);
            return;
        }

        // Only stored here; it is not attached until buildListener runs.
        this.departListener = departListener;
    }

    public OnClickListener getArriverListener() {
        if (PatchDispatcher.getPatch(2835, 11) != null) {
            return (OnClickListener) PatchDispatcher.getPatch(2835, 11).dispatch(11, new Object[0], this);
        }

        return arriverListener;
    }

    public void setArriverListener(OnClickListener arriverListener) {
        if (PatchDispatcher.getPatch(2835, 12) != null) {
            PatchDispatcher.getPatch(2835, 12).dispatch(12, new Object[]{arriverListener}, this);
            return;
        }

        this.arriverListener = arriverListener;
    }

    private void setDepartText(String leftString) {
        if (PatchDispatcher.getPatch(2835, 13) != null) {
            PatchDispatcher.getPatch(2835, 13).dispatch(13, new Object[]{leftString}, this);
            return;
        }

        view1_fake.setText(leftString);
        view1.setText(leftString);
    }

    private void setArriveText(String rightString) {
        if (PatchDispatcher.getPatch(2835, 14) != null) {
            PatchDispatcher.getPatch(2835, 14).dispatch(14, new Object[]{rightString}, this);
            return;
        }

        view2_fake.setText(rightString);
        view2.setText(rightString);
    }

    public Animation.AnimationListener getOnAnimationEndListener() {
        if (PatchDispatcher.getPatch(2835, 15) != null) {
            return (Animation.AnimationListener) PatchDispatcher.getPatch(2835, 15).dispatch(15, new Object[0], this);
        }

        return onAnimationEndListener;
    }

    public void setOnAnimationEndListener(Animation.AnimationListener onAnimationEndListener) {
        if (PatchDispatcher.getPatch(2835, 16) != null) {
            PatchDispatcher.getPatch(2835, 16).dispatch(16, new Object[]{onAnimationEndListener}, this);
            return;
        }

        this.onAnimationEndListener = onAnimationEndListener;
    }

    public void SetSwitchButonEnable(boolean pIsSwitchButonEnable) {
        if (PatchDispatcher.getPatch(2835, 17) != null) {
            PatchDispatcher.getPatch(2835, 17).dispatch(17, new Object[]{new Byte(pIsSwitchButonEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Only enables or disables the button. Unlike setClickable, it leaves the button image and
        // the tap areas as they are.
        button.setEnabled(pIsSwitchButonEnable);
    }

    /**
     * 设置出发、抵达城市描述文案的可见性
     * @param type
     */
    public void setCityDescVisiable(int type) {
        if (PatchDispatcher.getPatch(2835, 18) != null) {
            PatchDispatcher.getPatch(2835, 18).dispatch(18, new Object[]{type}, this);
            return;
        }

        // type goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
        // View.GONE, and both labels take the same value.
        txt_depart_city_tv.setVisibility(type);
        txt_arrival_city_tv.setVisibility(type);
    }
}
