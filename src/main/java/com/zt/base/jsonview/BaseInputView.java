/*
 * Base for input views whose values a container gathers; it adds a stored ZTInputListener and
 * default value accessors to BaseView. Every method first asks PatchDispatcher for a handler under
 * id 1978 and, when one exists, hands the call to it and skips its own body.
 */
package com.zt.base.jsonview;

import android.content.Context;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 输入类view，供collectionview收集数据使用
 */

public class BaseInputView extends BaseView {
    private ZTInputListener inputListener;

    public BaseInputView(Context context) {
        this(context, null);
    }

    public BaseInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 设置内容
     */
    public void setValue(Object value) {
        // Without a handler the value is not stored anywhere in this class.
        if (PatchDispatcher.getPatch(1978, 1) != null) {
            PatchDispatcher.getPatch(1978, 1).dispatch(1, new Object[]{value}, this);
            return;
        }
    }

    @Override
    public String getValue() {
        // Narrows BaseView's Object result to String; an empty string is returned when no handler
        // answers.
        return PatchDispatcher.getPatch(1978, 2) != null ? (String) PatchDispatcher.getPatch(1978, 2).dispatch(2, new Object[0], this) : "";
    }


    public ZTInputListener getInputListener() {
        return PatchDispatcher.getPatch(1978, 3) != null ? (ZTInputListener) PatchDispatcher.getPatch(1978, 3).dispatch(3, new Object[0], this) : this.inputListener;
    }

    public void setInputListener(ZTInputListener inputListener) {
        if (PatchDispatcher.getPatch(1978, 4) != null) {
            PatchDispatcher.getPatch(1978, 4).dispatch(4, new Object[]{inputListener}, this);
            return;
        }
        this.inputListener = inputListener;
    }
}
