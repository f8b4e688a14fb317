/*
 * Shows a departure and arrival station pair with an exchange button between them, and animates
 * the two names trading places when the button is tapped. Each station has two labels with the
 * same text: a static one shown at rest, and a moving one shown only while the swap animates.
 * doAnimation switches to the moving pair, and resetView takes the new names and switches back.
 * Click handling on the two station areas comes from listeners stored by the setters and attached
 * by buildListener, which setClickable(true) calls. Each method, including the button's click
 * handler, first asks PatchDispatcher for a replacement; if one is returned, it hands that the
 * call and skips its own body.
 */
package com.zt.base.widget;

import android.content.Context;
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
 * 火车票选择城市Title
 */

public class TrainCitySelectTitleView extends LinearLayout {

    /**
     * Captions for each station; setCityDescVisiable shows or hides both together.
     */
    private TextView txt_depart_city_tv;//"当前城市" 出发
    private TextView txt_arrival_city_tv;//"当前城市" 到达

    /**
     * Moving labels, shown and translated only during the swap animation; setDepartText and
     * setArriveText keep their text equal to the static labels.
     */
    private TextView view1;//出发

    private TextView view2;//到达

    /**
     * Static labels shown at rest; doAnimation reads their left and right edges to size the moves.
     */
    private TextView view1_fake;
    private TextView view2_fake;

    /**
     * Tap areas for the two stations; their listeners are attached only in buildListener and
     * removed by setClickable(false).
     */
    private View view_from_area;

    private View view_to_area;

    /**
     * Held here until buildListener attaches them, so setting a listener has no effect until
     * buildListener or setClickable(true) runs afterwards.
     */
    private View.OnClickListener arriverListener;

    private View.OnClickListener departListener;

    private ImageView button;

    /**
     * Flipped on every swap animation.
     */
    private boolean isMoved = false;

    /**
     * Total rotation of the exchange button in degrees; each swap adds 180, so each rotation
     * starts at the angle the last one ended on.
     */
    private float rota = 0.0f;

    public TrainCitySelectTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainCitySelectTitleView(Context context) {

        super(context);
        initView();
    }

    /**
     * Attached only to the arrival label's translation, so it hears when that move ends; while
     * null, no one is told.
     */
    private Animation.AnimationListener onAnimationEndListener;

    /**
     * Inflating with this as root adds the layout's children straight into this LinearLayout, so
     * rootView is this view and each lookup searches its own subtree.
     */
    public void initView() {

        if (PatchDispatcher.getPatch(2863, 1) != null) {
            PatchDispatcher.getPatch(2863, 1).dispatch(1, new Object[0], this);
        } else {

            View rootView = inflate(getContext(),
                    R.layout.layout_train_city_select, this);

            view1 = (TextView) rootView
                    .findViewById(R.id.txt_from_station);
            view2 = (TextView) rootView
                    .findViewById(R.id.txt_to_station);

            txt_depart_city_tv = (TextView) rootView
                    .findViewById(R.id.depart_city_tv);
            txt_arrival_city_tv = (TextView) rootView
                    .findViewById(R.id.arrival_city_tv);

            view1_fake = (TextView) rootView
                    .findViewById(R.id.txt_from_station_fake);
            view2_fake = (TextView) rootView
                    .findViewById(R.id.txt_to_station_fake);
            view_from_area = rootView.findViewById(R.id.view_from_area);
            view_to_area = rootView.findViewById(R.id.view_to_area);

            button = (ImageView) rootView.findViewById(R.id.imgbtn_exchang);

            // Taps on the exchange button start the swap animation, ignoring taps that
            // PubFun.isFastDoubleClick flags as too quick, so rapid repeat taps do not restart it.
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    // This patch lookup uses its own id, and the listener rather than the view is
                    // passed as the receiver.
                    if (PatchDispatcher.getPatch(2864, 1) != null) {
                        PatchDispatcher.getPatch(2864, 1).dispatch(1, new Object[]{clickedView}, this);
                        return;
                    }

                    if (!PubFun.isFastDoubleClick()) {
                        doAnimation();
                    }
                }
            });
        }
    }

    public void changeExchangeBtnSkin() {

        if (PatchDispatcher.getPatch(2863, 2) != null) {
            PatchDispatcher.getPatch(2863, 2).dispatch(2, new Object[0], this);
            return;
        }

        SkinChangeUtil.changeCityExchangeBtn(button);
    }

    public void changeExchangeBtn(int res) {

        if (PatchDispatcher.getPatch(2863, 3) != null) {
            PatchDispatcher.getPatch(2863, 3).dispatch(3, new Object[]{new Integer(res)}, this);
            return;
        }

        button.setImageResource(res);
    }

    @Override
    public void setClickable(boolean clickable) {

        if (PatchDispatcher.getPatch(2863, 4) != null) {
            PatchDispatcher.getPatch(2863, 4).dispatch(4, new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Clickability is pushed down to the button and both areas, not only to this container.
        super.setClickable(clickable);
        button.setClickable(clickable);
        view_from_area.setClickable(clickable);
        view_to_area.setClickable(clickable);

        // Enabling re-attaches the stored listeners; disabling detaches them and greys the button
        // and static labels. Re-enabling does not restore the button image or the label colour.
        if (clickable) {
            buildListener();
        } else {
            view_from_area.setOnClickListener(null);
            view_to_area.setOnClickListener(null);
            button.setImageResource(R.drawable.btn_exchange_disable);
            view1_fake.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_9,null));
            view2_fake.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_9,null));
        }
    }

    @Override
    public void invalidate() {

        if (PatchDispatcher.getPatch(2863, 5) != null) {
            PatchDispatcher.getPatch(2863, 5).dispatch(5, new Object[0], this);
            return;
        }

        super.invalidate();
    }

    protected void doAnimation() {

        if (PatchDispatcher.getPatch(2863, 6) != null) {
            PatchDispatcher.getPatch(2863, 6).dispatch(6, new Object[0], this);
            return;
        }

        // Switch from the static labels to the moving ones before animating.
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

        // Dropping any unfinished animation makes a quick repeat swap start from the laid-out
        // position instead of mid-move.
        view1.clearAnimation();
        view2.clearAnimation();

        isMoved = !isMoved ? true : false;

        // The static labels were just hidden, but their edges still hold the last layout's values,
        // because no layout pass runs inside this call. Departure moves by the gap between right
        // edges and arrival by the gap between left edges; e.g. rights 200 and 700 give +500px,
        // lefts 100 and 500 give -400px.
        TranslateAnimation animation = new TranslateAnimation(0, view2_fake
                .getRight() - view1_fake.getRight(), 0, 0);
        TranslateAnimation animation1 = new TranslateAnimation(0, view1_fake
                .getLeft() - view2_fake.getLeft(), 0, 0);
        // Neither translation keeps its end state, so after 500 ms both moving labels are drawn at
        // their own places again.
        animation.setDuration(500);
        animation1.setDuration(500);
        animation1.setAnimationListener(onAnimationEndListener);

        // Pivot is the button's centre; the first swap turns 0 to 180, the second 180 to 360.
        RotateAnimation ra = new RotateAnimation(rota, rota + 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        rota += 180;

        ra.setInterpolator(new AccelerateDecelerateInterpolator());
        // Unlike the labels, the button keeps its final angle.
        ra.setFillAfter(true);
        ra.setDuration(500);

        button.startAnimation(ra);
        view1.startAnimation(animation);
        view2.startAnimation(animation1);
    }

    /**
     * Puts the view at rest with new names: the first argument is departure, the second arrival.
     * Both label pairs get the text, and only the static pair is shown.
     */
    public void resetView(String getOfStation, String getToStation) {

        if (PatchDispatcher.getPatch(2863, 7) != null) {
            PatchDispatcher.getPatch(2863, 7).dispatch(7, new Object[]{getOfStation, getToStation}, this);
            return;
        }

        setArriveText(getToStation);
        setDepartText(getOfStation);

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

    /**
     * Attaches whatever listeners were set beforehand; a still-null listener leaves that area
     * without a click handler.
     */
    public void buildListener() {

        if (PatchDispatcher.getPatch(2863, 8) != null) {
            PatchDispatcher.getPatch(2863, 8).dispatch(8, new Object[0], this);
            return;
        }

        view_from_area.setOnClickListener(departListener);
        view_to_area.setOnClickListener(arriverListener);
    }

    public View.OnClickListener getDepartListener() {

        if (PatchDispatcher.getPatch(2863, 9) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(2863, 9).dispatch(9, new Object[0], this);
        }

        return departListener;
    }

    public void setDepartListener(View.OnClickListener departListener) {

        if (PatchDispatcher.getPatch(2863, 10) != null) {
            PatchDispatcher.getPatch(2863, 10).dispatch(10, new Object[]{departListener}, this);
            return;
        }

        this.departListener = departListener;
    }

    public View.OnClickListener getArriverListener() {

        if (PatchDispatcher.getPatch(2863, 11) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(2863, 11).dispatch(11, new Object[0], this);
        }

        return arriverListener;
    }

    public void setArriverListener(View.OnClickListener arriverListener) {

        if (PatchDispatcher.getPatch(2863, 12) != null) {
            PatchDispatcher.getPatch(2863, 12).dispatch(12, new Object[]{arriverListener}, this);
            return;
        }

        this.arriverListener = arriverListener;
    }

    /**
     * Writes both departure labels so the moving one shows what the static one showed.
     */
    private void setDepartText(String getOfStation) {

        if (PatchDispatcher.getPatch(2863, 13) != null) {
            PatchDispatcher.getPatch(2863, 13).dispatch(13, new Object[]{getOfStation}, this);
            return;
        }

        view1_fake.setText(getOfStation);
        view1.setText(getOfStation);

    }

    private void setArriveText(String getToStation) {

        if (PatchDispatcher.getPatch(2863, 14) != null) {
            PatchDispatcher.getPatch(2863, 14).dispatch(14, new Object[]{getToStation}, this);
            return;
        }

        view2_fake.setText(getToStation);
        view2.setText(getToStation);
    }

    public Animation.AnimationListener getOnAnimationEndListener() {

        if (PatchDispatcher.getPatch(2863, 15) != null) {
            return (Animation.AnimationListener) PatchDispatcher.getPatch(2863, 15).dispatch(15, new Object[0], this);
        }

        return onAnimationEndListener;
    }

    public void setOnAnimationEndListener(
            Animation.AnimationListener onAnimationEndListener) {

        // Must be set before the button is tapped; doAnimation reads the field each time a swap
        // starts.
        if (PatchDispatcher.getPatch(2863, 16) != null) {
            PatchDispatcher.getPatch(2863, 16).dispatch(16, new Object[]{onAnimationEndListener}, this);
            return;
        }

        this.onAnimationEndListener = onAnimationEndListener;
    }

    public void SetSwitchButonEnable(boolean isEnable) {

        if (PatchDispatcher.getPatch(2863, 17) != null) {
            PatchDispatcher.getPatch(2863, 17).dispatch(17, new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Only the button's enabled state changes; a disabled view delivers no clicks, so swaps
        // stop, while the area listeners and the image stay as they are.
        button.setEnabled(isEnable);
    }


    /**
     * 设置"当前城市"是否显示
     */
    public void setCityDescVisiable(int state) {

        if (PatchDispatcher.getPatch(2863, 18) != null) {
            PatchDispatcher.getPatch(2863, 18).dispatch(18, new Object[]{new Integer(state)}, this);
            return;
        }

        // state is a View visibility constant applied unchanged to both captions.
        txt_depart_city_tv.setVisibility(state);
        txt_arrival_city_tv.setVisibility(state);
    }
}
