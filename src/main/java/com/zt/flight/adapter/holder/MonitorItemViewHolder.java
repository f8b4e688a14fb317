/*
 * Renders one order card of a monitoring or ticket-grabbing list and drives a spinning status icon
 * on it. bind fills the texts and picks a price trend icon and a price tag. It then styles the
 * book button, status logo and flash image from the order type and grab status, and records in a
 * flag whether the spinner should run. startAnimation and stopAnimation are separate calls that
 * act on that flag, so a caller binds before starting. Each method first asks PatchDispatcher for
 * a patch; if one exists, it hands the call over and skips its own body.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.ZTTextView;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.FlightOrderItem;
import com.zt.flight.adapter.callback.MonitorRecommendListener;

public class MonitorItemViewHolder extends RecyclerView.ViewHolder{

    private Context context;
    private MonitorRecommendListener listener;
    private View itemView;
    ZTTextView monitorTypeText;
    ZTTextView addressText;
    TextView timeText;
    TextView budgetText;
    TextView budgetHintText;
    ZTTextView costText;
    TextView costHintText;
    ImageView statusImage;
    ImageView flashImage;
    ZTTextView statusText;//状态 例如监控中
    ZTTextView bookText;
    FrameLayout statusLogoLayout;
    View dividerView;

    Animation rotateAnimation;
    Drawable upIcon;
    Drawable downIcon;
    /**
     * Set only by bind's status branches through setAnimating. startAnimation reads it to decide
     * whether to spin.
     */
    private boolean animating = false;
    /**
     * Chooses which price tag field bind shows and whether long-press is registered. The
     * constructor fixes it unless setCardMode is called.
     */
    private boolean cardMode = false;

    public MonitorItemViewHolder(Context context, View itemView, boolean cardMode, MonitorRecommendListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.itemView = itemView;
        this.cardMode = cardMode;
        monitorTypeText = (ZTTextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_type);
        addressText = (ZTTextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_address);
        timeText = (TextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_time);
        budgetText = (TextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_budget);
        budgetHintText = (TextView) AppViewUtil.findViewById(itemView,R.id.tv_monitor_budget_hint);
        costText = (ZTTextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_cost);
        costHintText = (TextView) AppViewUtil.findViewById(itemView,R.id.tv_monitor_cost_hint);
        statusImage = (ImageView) AppViewUtil.findViewById(itemView, R.id.iv_monitor_status);
        flashImage = (ImageView) AppViewUtil.findViewById(itemView, R.id.iv_flash);
        statusText = (ZTTextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_status);
        bookText = (ZTTextView) AppViewUtil.findViewById(itemView, R.id.tv_monitor_book);
        statusLogoLayout = (FrameLayout) AppViewUtil.findViewById(itemView,R.id.fl_status_logo);
        dividerView = AppViewUtil.findViewById(itemView,R.id.v_divider);
        // The divider is drawn on a software layer, without hardware acceleration.
        dividerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed.
        rotateAnimation.setInterpolator(interpolator);
        // Both trend icons are loaded once per holder and reused by every bind.
        upIcon = context.getResources().getDrawable(R.drawable.ic_flight_up);
        downIcon = context.getResources().getDrawable(R.drawable.ic_flight_down);
    }

    public void bind(final FlightOrderItem item) {
        // 有热修复补丁时由补丁处理
        if (PatchDispatcher.getPatch(3335, 1) != null) {
            PatchDispatcher.getPatch(3335, 1).dispatch(1, new Object[]{item}, this);
            return;
        }
        if(cardMode){
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (PatchDispatcher.getPatch(3336, 1) != null) {
                        // A patch for the long-press must return a Boolean, which becomes the
                        // consumed result. Otherwise the press is reported as consumed even with
                        // no listener.
                        return (Boolean) PatchDispatcher.getPatch(3336, 1).dispatch(1, new Object[]{v}, this);
                    }
                    if(listener != null) {
                        listener.onOrderItemLongClick(item);
                    }
                    return true;
                }
            });
        }
        monitorTypeText.setText(item.getOrderTag());
        addressText.setText(item.getRoute());
        timeText.setText(item.getDateRemark());
        bookText.setText(item.getButtonText());
        // Price icon type 1 shows the up arrow and type 2 the down arrow to the left of the hint.
        // Any other value clears the drawables, so a reused row loses the previous arrow.
        if(item.getPriceIconType() == 1){
            costHintText.setCompoundDrawablesWithIntrinsicBounds(upIcon,null,null,null);
        }else if(item.getPriceIconType() == 2){
            costHintText.setCompoundDrawablesWithIntrinsicBounds(downIcon,null,null,null);
        }else{
            costHintText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // The hint starts hidden and is shown only when the tag for the current mode is non-empty.
        // Card mode reads priceTag and list mode reads cardPriceTag, so in card mode an empty
        // priceTag hides the hint even if cardPriceTag is set.
        costHintText.setVisibility(View.GONE);
        if(cardMode && !TextUtils.isEmpty(item.getPriceTag())){
            costHintText.setText(item.getPriceTag());
            costHintText.setVisibility(View.VISIBLE);
        }else if(!cardMode && !TextUtils.isEmpty(item.getCardPriceTag())){
            costHintText.setText(item.getCardPriceTag());
            costHintText.setVisibility(View.VISIBLE);
        }

        // The status text is parsed as HTML, so markup in it is rendered rather than shown as
        // text.
        statusText.setText(Html.fromHtml(item.getStatusText()));
        costText.setText(item.getPrice());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3337, 1) != null) {
                    PatchDispatcher.getPatch(3337, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Nothing is reported when there is no listener or when PubFun.isFastDoubleClick
                // returns true.
                if(listener != null && !PubFun.isFastDoubleClick()) {
                    listener.onOrderItemClick(item);
                }
            }
        });

        //监控
        if(item.getOrderType() == 0) {
            // The budget hint is shown only for order type 2; types 0, 1 and 3 hide it.
            budgetHintText.setVisibility(View.GONE);
            if(item.getGrabOrderStatus() == 5){//等于5表示成功
                // Status 5 gives a red book button, the success icon and no flash or spin. Any
                // other status uses the blue button with the spinning circle and the flash.
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_red);
                statusLogoLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_monitor_success);
                flashImage.setVisibility(View.GONE);
                setAnimating(false);
            }else {
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_blue);
                statusLogoLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_monitor_status_circle);
                flashImage.setVisibility(View.VISIBLE);
                setAnimating(true);
            }
        }else if(item.getOrderType() == 1){//候补
            budgetHintText.setVisibility(View.GONE);
            // For type 1, status 5 or 1 gives the red button and hides the status logo; every
            // other status spins.
            if(item.getGrabOrderStatus() == 5 || item.getGrabOrderStatus() == 1){
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_red);
                statusLogoLayout.setVisibility(View.GONE);
                flashImage.setVisibility(View.GONE);
                setAnimating(false);

            }else {
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_blue);
                statusLogoLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_monitor_status_circle);
                flashImage.setVisibility(View.VISIBLE);
                setAnimating(true);
            }
        }else if(item.getOrderType() == 2){//抢票
            budgetHintText.setVisibility(View.VISIBLE);
            // Type 2 checks in order: status 1 or any related order number gives red with no logo,
            // status 2 spins, and the rest stay blue without spinning. For example, status 5 with
            // an empty order number shows the success icon, while status 5 with an order number
            // takes the red branch first.
            if(item.getGrabOrderStatus() == 1 || !TextUtils.isEmpty(item.getRelatedOrderNumber())){
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_red);
                statusLogoLayout.setVisibility(View.GONE);
                setAnimating(false);
            }else if(item.getGrabOrderStatus() == 2){
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_blue);
                statusLogoLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_monitor_status_circle);
                flashImage.setVisibility(View.VISIBLE);
                setAnimating(true);
            }else{
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_blue);
                setAnimating(false);
                if(item.getGrabOrderStatus() == 5){//等于5表示成功
                    statusLogoLayout.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.ic_monitor_success);
                    flashImage.setVisibility(View.GONE);
                }else {
                    // Statuses other than 1, 2 and 5, with no order number, show no logo.
                    statusLogoLayout.setVisibility(View.GONE);
                }
            }
        }else if(item.getOrderType() == 3){//预售监控
            // Type 3 splits statuses like type 1 but leaves the flash image's visibility as it was
            // in the red case. Order types outside 0 to 3 change none of these views or the flag,
            // so they keep what the previous bind set.
            budgetHintText.setVisibility(View.GONE);
            if(item.getGrabOrderStatus() == 5 || item.getGrabOrderStatus() == 1){
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_red);
                statusLogoLayout.setVisibility(View.GONE);
                setAnimating(false);
            }else {
                bookText.setBackgroundResource(R.drawable.flight_bg_gradient_blue);
                statusLogoLayout.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_monitor_status_circle);
                flashImage.setVisibility(View.VISIBLE);
                setAnimating(true);
            }
        }
    }

    public boolean isCardMode() {
        if (PatchDispatcher.getPatch(3335, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(3335, 2).dispatch(2, new Object[0], this);
        }
        return cardMode;
    }

    public void setCardMode(boolean cardMode) {
        if (PatchDispatcher.getPatch(3335, 3) != null) {
            // The flag reaches a patch as a Byte of 1 or 0.
            PatchDispatcher.getPatch(3335, 3).dispatch(3, new Object[]{new Byte(cardMode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Changing the mode does not rebind; it affects the next bind's tag choice and long-press
        // registration.
        this.cardMode = cardMode;
    }

    private void setAnimating(boolean animating) {
        if (PatchDispatcher.getPatch(3335, 4) != null) {
            PatchDispatcher.getPatch(3335, 4).dispatch(4, new Object[]{new Byte(animating ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only records the flag; nothing visible changes until startAnimation is called.
        this.animating = animating;
    }

    public void startAnimation(){
        if (PatchDispatcher.getPatch(3335, 5) != null) {
            PatchDispatcher.getPatch(3335, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Spins the status image only when the last bind asked for it, by attaching this holder's
        // rotation and starting it.
        if(animating && rotateAnimation != null) {
            statusImage.setAnimation(rotateAnimation);
            rotateAnimation.start();
            Log.d("startAnim", "startAnim: ddd");
        }
    }

    public void stopAnimation(){
        if (PatchDispatcher.getPatch(3335, 6) != null) {
            PatchDispatcher.getPatch(3335, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Cancels regardless of the flag and leaves the flag unchanged, so a later startAnimation
        // spins again if the last bind set it. The animation listener is cleared first.
        if(rotateAnimation != null){
            rotateAnimation.setAnimationListener(null);
            rotateAnimation.cancel();
        }
    }

}
