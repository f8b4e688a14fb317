/*
 * Shows a booking-page notice from a CandidateInfo as an icon, a line of text and an arrow, and
 * opens the info's jump URL in a web page when the view is tapped. Construction inflates the
 * layout and looks up the three child views. setHintInfo stores the info in a field that both the
 * renderer and the click listener read, so a later call also changes what a tap opens. Each
 * non-constructor method first asks PatchDispatcher for a patch under its own number pair; if one
 * is returned, it passes its arguments to that patch and skips its own body.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.CandidateInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

/**
 * 预订页通知view
 */

public class BookPageHintView extends FrameLayout {

    private ImageView iconView;
    private ZTTextView contentView;
    private ImageView arrowView;

    /**
     * Last value passed to setHintInfo, null until then; a tap does nothing while it is null or
     * has no jump URL.
     */
    private CandidateInfo hintInfo;

    public BookPageHintView(@NonNull Context context) {
        super(context);
        init(context,null,-1);
    }

    public BookPageHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs,-1);
    }

    public BookPageHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs,defStyleAttr);
    }

    /**
     * Runs from every constructor, so the child views that updateView and the click listener use
     * are found before any setter can be called.
     */
    private void init(Context context,AttributeSet attrs,int defStyle){
        if ( PatchDispatcher.getPatch(6603,1) != null ) {
            PatchDispatcher.getPatch(6603,1).dispatch(1,new Object[]{context,attrs,new Integer(defStyle)},this);
            return;
        }
        // Inflates with this view as parent so the children can be found by id on the next line.
        inflate(context, R.layout.view_book_page_hint, this);
        initViews();
    }


    private void initViews(){
        if ( PatchDispatcher.getPatch(6603,2) != null ) {
            PatchDispatcher.getPatch(6603,2).dispatch(2,new Object[]{},this);
            return;
        }
        iconView=findViewById(R.id.iv_hint_icon);
        contentView=findViewById(R.id.tv_hint_content);
        arrowView=findViewById(R.id.iv_hint_arrow);

        // The listener is set on the whole view, not on the arrow alone, so a tap anywhere in the
        // notice is handled.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6604,1) != null ) {
                    PatchDispatcher.getPatch(6604,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                // Taps are ignored until an info with a non-empty jump URL is set, which is the
                // same case in which updateView hides the arrow.
                if (hintInfo==null||TextUtils.isEmpty(hintInfo.getJumpUrl())){
                    return;
                }
                // Records an analytics event before navigating.
                UmengEventUtil.addUmentEventWatch("TD_houbu_attention_click");
                TrainPageNavigator.openWebPage(getContext(), "", hintInfo.getJumpUrl());
            }
        });


    }

    public void setHintInfo(CandidateInfo hintInfo) {
        if ( PatchDispatcher.getPatch(6603,3) != null ) {
            PatchDispatcher.getPatch(6603,3).dispatch(3,new Object[]{hintInfo},this);
            return;
        }
        // The info is stored even when updateView then draws nothing, so a later tap still reads
        // this value.
        this.hintInfo = hintInfo;
        updateView();
    }

    private void updateView(){
        if ( PatchDispatcher.getPatch(6603,4) != null ) {
            PatchDispatcher.getPatch(6603,4).dispatch(4,new Object[]{},this);
            return;
        }
        // With no info or empty content the method returns before touching any view, so whatever
        // an earlier call showed stays on screen.
        if (hintInfo==null||TextUtils.isEmpty(hintInfo.getContent())){
            return;
        }
        String icon=hintInfo.getIcon();
        // A non-empty icon string is loaded through AppViewUtil; otherwise the bundled drawable is
        // used, e.g. an icon of "" or null gives ic_notification.
        if (!TextUtils.isEmpty(icon)){
            AppViewUtil.displayImage(iconView,icon);
        }else{
            iconView.setImageResource(R.drawable.ic_notification);
        }
        contentView.setText(hintInfo.getContent());
        String jumpUrl=hintInfo.getJumpUrl();
        // The arrow appears only when the jump URL is non-empty, e.g. a null URL gives GONE.
        arrowView.setVisibility(TextUtils.isEmpty(jumpUrl)?GONE:VISIBLE);
    }

}
