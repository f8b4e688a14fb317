/*
 * After inflation, RadioButtons are found at any depth and each is given one shared listener. A
 * user check goes through that listener to check(id). check sets every nested RadioButton's state
 * from its id and tells the group listener when the checked id changes. Only buttons present when
 * inflation finishes are hooked, so buttons added later do not report to the group.
 */
package com.zt.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Radio group whose buttons may sit at any depth inside it: checking one unchecks the others and
 * the listener hears the checked button's id.
 */
public class NestRadioGroup extends LinearLayout {

    /**
     * Stays NO_ID until a button is found checked or check is called.
     */
    private int checkedId = View.NO_ID;
    private boolean updating = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // setChecked below fires this listener for each button it changes; without the
            // updating guard, checking the target would call check again and recurse.
            if (!updating && isChecked) {
                check(buttonView.getId());
            }
        }
    };

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookButtons(this);
    }

    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
                if (((RadioButton) child).isChecked()) {
                    // If several buttons start checked, the last one in traversal order wins, and
                    // the others are left as they are.
                    checkedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    public void check(int id) {
        updating = true;
        // Walks the whole tree, so every button whose id equals id ends checked and all the others
        // unchecked.
        setChecked(this, id);
        updating = false;
        // Checking the id that is already checked changes nothing and stays silent.
        if (checkedId != id) {
            checkedId = id;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
