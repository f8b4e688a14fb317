/*
 * Wraps a ZTSignView as a BaseInputView so a JSON-driven form can show it and read it as a string.
 * renderView hands the sign_data object to the sign view and refreshes it. setValue and getValue
 * map the input value onto the view's sign text.
 */
package com.zt.train.widget.jsonview;

import android.content.Context;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.jsonview.BaseInputView;
import com.zt.base.widget.dama.ZTSignView;

import org.json.JSONObject;

public class SignInputView extends BaseInputView{

    private ZTSignView signView;

    public SignInputView(Context context) {
        this(context, null);
    }

    public SignInputView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SignInputView(Context context, AttributeSet storeAttrs, int defStyle) {
        super(context, storeAttrs, defStyle);
        this.signView = new ZTSignView(context);
        addView(signView);
    }

    @Override
    public void renderView(Context context, JSONObject parent) {
        if (PatchDispatcher.getPatch(6623, 1) != null) {
            PatchDispatcher.getPatch(6623, 1).dispatch(1, new Object[]{context, parent}, this);
            return;
        }
        super.renderView(context, parent);
        // optJSONObject yields null when sign_data is missing or is not an object, and that null
        // is still passed to setScriptData before refresh.
        JSONObject signData = parent.optJSONObject("sign_data");
        signView.setScriptData(signData);
        signView.refresh();
    }

    @Override
    public void setValue(Object value) {
        if (PatchDispatcher.getPatch(6623, 2) != null) {
            PatchDispatcher.getPatch(6623, 2).dispatch(2, new Object[]{value}, this);
            return;
        }

        // A null value becomes an empty string; any other object is stored through its toString,
        // so the Integer 1234 is stored as "1234".
        signView.setSign(value != null ? value.toString() : "");
    }

    @Override
    public String getValue() {
        if (PatchDispatcher.getPatch(6623, 3) != null) {
            return (String) PatchDispatcher.getPatch(6623, 3).dispatch(3, new Object[0], this);
        }

        // Reads the sign text back from the sign view, so any value set above is returned in
        // string form.
        return signView.getSign();
    }
}
