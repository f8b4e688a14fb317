/*
 * Displays a single hint message: the constructors inflate the layout, bindViews caches its text
 * view, and setHintMsg writes the given message into it.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

public class OrderDetailRecommendHintView extends FrameLayout {

    private TextView hintText;

    public OrderDetailRecommendHintView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderDetailRecommendHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailRecommendHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        if(PatchDispatcher.getPatch(6368, 1) != null) {
            PatchDispatcher.getPatch(6368, 1).dispatch(1, new Object[] {context}, this);
            return;
        }
        // The layout has to be inflated before bindViews can find the hint text view.
        inflate(context, R.layout.view_train_order_detail_recommend_hint, this);
        bindViews();
    }

    private void bindViews(){
        if(PatchDispatcher.getPatch(6368, 2) != null) {
            PatchDispatcher.getPatch(6368, 2).dispatch(2, new Object[0], this);
            return;
        }
        hintText = (TextView) findViewById(R.id.tv_hint);
    }

    /**
     * Depends on hintText cached during construction, and each call replaces the previously shown
     * message.
     */
    public void setHintMsg(String msg){
        if(PatchDispatcher.getPatch(6368, 3) != null) {
            PatchDispatcher.getPatch(6368, 3).dispatch(3, new Object[] {msg}, this);
            return;
        }
        hintText.setText(msg);
    }
}
