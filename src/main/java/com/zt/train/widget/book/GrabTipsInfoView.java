/*
 * Shows a grab-ticket tip card from a GrabTipsInfo as an icon with a title and a description.
 * Construction inflates the layout and finds the three child views, and setGrabTipsInfo stores the
 * model and redraws from it. Each non-constructor method first checks PatchDispatcher for a patch
 * under its own number pair and, if one exists, delegates to it and returns.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.GrabTipsInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

/**
 * 抢票提示view
 */

public class GrabTipsInfoView extends FrameLayout {

    private ImageView iconView;
    private ZTTextView titleView;
    private ZTTextView desView;

    /**
     * Model from the last setGrabTipsInfo call; only updateView reads it.
     */
    private GrabTipsInfo grabTipsInfo;

    public GrabTipsInfoView(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public GrabTipsInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public GrabTipsInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Called from every constructor, so the child views exist before setGrabTipsInfo can run.
     */
    private void init(Context context, AttributeSet attrs, int defStyle){
        if ( PatchDispatcher.getPatch(6607,1) != null ) {
            PatchDispatcher.getPatch(6607,1).dispatch(1,new Object[]{context, attrs, new Integer(defStyle)},this);
            return;
        }
        inflate(context, R.layout.view_grab_tips_info, this);
        initViews();
    }


    private void initViews(){
        if ( PatchDispatcher.getPatch(6607,2) != null ) {
            PatchDispatcher.getPatch(6607,2).dispatch(2,new Object[0],this);
            return;
        }
        iconView=findViewById(R.id.iv_tips_icon);
        titleView=findViewById(R.id.tv_tips_title);
        desView=findViewById(R.id.tv_tips_des);
    }


    public void setGrabTipsInfo(GrabTipsInfo grabTipsInfo) {
        if ( PatchDispatcher.getPatch(6607,3) != null ) {
            PatchDispatcher.getPatch(6607,3).dispatch(3,new Object[]{grabTipsInfo},this);
            return;
        }
        // Stored first because updateView reads the field, not a parameter.
        this.grabTipsInfo = grabTipsInfo;
        updateView();
    }

    private void updateView(){
        if ( PatchDispatcher.getPatch(6607,4) != null ) {
            PatchDispatcher.getPatch(6607,4).dispatch(4,new Object[0],this);
            return;
        }
        // A null model returns early and leaves the previous content displayed rather than
        // clearing it.
        if (grabTipsInfo ==null){
            return;
        }

        // The icon falls back to the bundled flash drawable when the model's icon string is null
        // or empty.
        if (!TextUtils.isEmpty(grabTipsInfo.getIcon())){
            AppViewUtil.displayImage(iconView,grabTipsInfo.getIcon());
        }else{
            iconView.setImageResource(R.drawable.ic_flash);
        }
        // Title and description go through AppViewUtil.setHtmlText rather than setText, and unlike
        // the icon they have no fallback for empty values.
        AppViewUtil.setHtmlText(titleView,grabTipsInfo.getTitle());
        AppViewUtil.setHtmlText(desView,grabTipsInfo.getDes());

    }



}
