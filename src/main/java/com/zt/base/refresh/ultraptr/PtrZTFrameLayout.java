/*
 * A pull-to-refresh frame that builds a PtrZTDefaultHeader in every constructor, installs it as
 * both header view and UI handler, and passes key and colour settings through to it. Each setter
 * does nothing when the header field is null.
 */
package com.zt.base.refresh.ultraptr;

import android.content.Context;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrZTFrameLayout extends PtrFrameLayout {

    /**
     * Created in initViews; it stays null only if a patch replaced that method's body.
     */
    private PtrZTDefaultHeader mPtrZTHeader;

    public PtrZTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrZTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrZTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews(){
        if(PatchDispatcher.getPatch(2444,1)!=null){
            PatchDispatcher.getPatch(2444,1).dispatch(1,new Object[0],this);
            return;
        }
        mPtrZTHeader = new PtrZTDefaultHeader(getContext());
        setHeaderView(mPtrZTHeader);
        // Registering the header as a UI handler is what sends it the reset, prepare, begin,
        // complete and position callbacks.
        addPtrUIHandler(mPtrZTHeader);
    }

    /**
     * Gives callers direct access to the header, e.g. for setRotateAniTime, which this frame does
     * not forward.
     */
    public PtrZTDefaultHeader getHeader(){
        if(PatchDispatcher.getPatch(2444,2)!=null){
            return (PtrZTDefaultHeader)PatchDispatcher.getPatch(2444,2).dispatch(2,new Object[0],this);
        }
        return mPtrZTHeader;
    }

    public void setLastUpdateTimeKey(String key){
        if(PatchDispatcher.getPatch(2444,3)!=null){
            PatchDispatcher.getPatch(2444,3).dispatch(3,new Object[]{key},this);
            return;
        }
        if(mPtrZTHeader != null ){
            mPtrZTHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object obj){
        if(PatchDispatcher.getPatch(2444,4)!=null){
            PatchDispatcher.getPatch(2444,4).dispatch(4,new Object[]{obj},this);
            return;
        }
        // The header turns the object's class name into the key, so a null object throws inside
        // the header rather than being skipped here.
        if(mPtrZTHeader != null ){
            mPtrZTHeader.setLastUpdateTimeRelateObject(obj);
        }
    }

    public void setTextColor(int color){
        if(PatchDispatcher.getPatch(2444,5)!=null){
            PatchDispatcher.getPatch(2444,5).dispatch(5,new Object[]{new Integer(color)},this);
            return;
        }
        if(mPtrZTHeader != null ){
            mPtrZTHeader.setTextColor(color);
        }
    }
}
