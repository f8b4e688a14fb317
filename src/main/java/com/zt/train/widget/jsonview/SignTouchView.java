/*
 * Wraps a ZTSignTouchView as a BaseInputView for JSON-driven forms. renderView configures the
 * touch view from either a sign_data script object or a sign_method string and then refreshes it.
 * The value is read back from the touch view and is not set from outside.
 */
package com.zt.train.widget.jsonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.jsonview.BaseInputView;
import com.zt.base.widget.dama.ZTSignTouchView;

import org.json.JSONObject;

public class SignTouchView extends BaseInputView {
    /**
     * Created once in the constructor and added as a child; every render reconfigures this same
     * instance.
     */
    private final ZTSignTouchView signTouchView;

    public SignTouchView(Context context) {
        this(context, null);
    }

    public SignTouchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SignTouchView(Context context, AttributeSet storeAttrs, int defStyle) {
        super(context, storeAttrs, defStyle);
        signTouchView = new ZTSignTouchView(context);
        addView(signTouchView);
    }

    @Override
    public void renderView(Context context, JSONObject parent) {
        if (PatchDispatcher.getPatch(6624, 1) != null) {
            PatchDispatcher.getPatch(6624, 1).dispatch(1, new Object[]{context, parent}, this);
            return;
        }
        super.renderView(context, parent);
        JSONObject signData = parent.optJSONObject("sign_data");
        String signMethod = parent.optString("sign_method");
        // sign_data wins when both keys are present. sign_method is used only when sign_data is
        // absent and the method string is non-empty. With neither key, the view is refreshed with
        // no new source.
        if (signData != null) {
            signTouchView.setScriptData(signData);
        } else if (!TextUtils.isEmpty(signMethod)) {
            signTouchView.setMethod(signMethod);
        }
        signTouchView.refresh();
    }

    @Override
    public void setValue(Object value) {
        if (PatchDispatcher.getPatch(6624, 2) != null) {
            PatchDispatcher.getPatch(6624, 2).dispatch(2, new Object[]{value}, this);
            return;
        }

        // the sign comes from the touch view itself; nothing to set here
    }

    @Override
    public String getValue() {
        if (PatchDispatcher.getPatch(6624, 3) != null) {
            return (String) PatchDispatcher.getPatch(6624, 3).dispatch(3, new Object[0], this);
        }
        // Returns whatever sign the touch view currently holds.
        return signTouchView.getSign();
    }
}
