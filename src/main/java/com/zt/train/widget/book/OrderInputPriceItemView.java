/*
 * Shows one row of order information as a name and a description, with the description set through
 * AppViewUtil as linked text. setData stores both strings and binds them immediately. Each
 * non-constructor method first checks PatchDispatcher for a patch under its own number pair and
 * delegates to it if one is found.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

/**
 * 订单信息item
 */

public class OrderInputPriceItemView extends FrameLayout {


    private TextView nameView;
    private TextView desView;
    private View lineView;

    /**
     * Set only through setData and read only by bindData.
     */
    private String name;
    private String des;

    public OrderInputPriceItemView(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public OrderInputPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public OrderInputPriceItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * Inflates the item layout into this view and finds the children; this must finish before
     * setData can bind text.
     */
    private void init(Context context, AttributeSet attrs, int defStyle){
        if ( PatchDispatcher.getPatch(6618,1) != null ) {
            PatchDispatcher.getPatch(6618,1).dispatch(1,new Object[]{context, attrs, new Integer(defStyle)},this);
            return;
        }
        inflate(context, R.layout.view_order_input_price_item, this);
        initViews();
    }


    private void initViews(){
        if ( PatchDispatcher.getPatch(6618,2) != null ) {
            PatchDispatcher.getPatch(6618,2).dispatch(2,new Object[0],this);
            return;
        }
        nameView=findViewById(R.id.tv_name);
        desView=findViewById(R.id.tv_des);
        lineView=findViewById(R.id.line);
    }



    /**
     * Called only from setData, after both fields are assigned.
     */
    private void bindData(){
        if ( PatchDispatcher.getPatch(6618,3) != null ) {
            PatchDispatcher.getPatch(6618,3).dispatch(3,new Object[0],this);
            return;
        }
        nameView.setText(name);
        // The description is set with setLinkedText and a null third argument, not setText, so it
        // is handled differently from the name.
        AppViewUtil.setLinkedText(desView,des,null);
    }


    /**
     * Replaces both values together and redraws; null values are passed to the text views as they
     * are.
     */
    public void setData(String name,String des){
        if ( PatchDispatcher.getPatch(6618,4) != null ) {
            PatchDispatcher.getPatch(6618,4).dispatch(4,new Object[]{name, des},this);
            return;
        }
        this.name=name;
        this.des=des;
        bindData();
    }

}
