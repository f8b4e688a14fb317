/*
 * Shows a keyboard dialog of letter keys and digit keys anchored to the screen bottom, and reports
 * each tap to one KeyPressListener. Construction inflates the layout, sends every key's clicks to
 * this dialog's onClick, stretches the window to the display width and sets gravity and animation.
 * onClick turns the tapped view id into a letter, a digit or an action word and passes all three
 * values, so the caller tells them apart by which one left its default. Each method first runs a
 * PatchDispatcher patch instead when one is returned for it.
 */
package com.zt.train.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

/**
 * 数字键盘
 */
public class NumberKeyboardDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the inflater lookup and cast to Activity in adjustWidthToScreen, so it must be an
     * Activity context.
     */
    private Context context;

    /**
     * Called on every tap; only the argument matching the tapped key differs from the defaults set
     * in onClick.
     */
    public interface KeyPressListener {
        void onKeyPressed(String letter, int number, String action);
    }

    /**
     * May be null, in which case taps are consumed without any callback.
     */
    private KeyPressListener listener = null;

    public NumberKeyboardDialog(Context context, KeyPressListener listener) {
        super(context, R.style.number_search_dialog);
        this.context = context;
        this.listener = listener;
        // Runs inside the constructor, so the window is already sized and placed before the caller
        // first shows the dialog.
        initKeyboard();
    }

    private void initKeyboard() {
        if (PatchDispatcher.getPatch(6593, 1) != null) {
            PatchDispatcher.getPatch(6593, 1).dispatch(1, new Object[0], this);
            return;
        }
        // The layout is inflated with no parent and then set as the dialog content; every key
        // container, including close and delete, shares this dialog as its click listener.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View keyboard = inflater.inflate(R.layout.train_number_search_keyboard, null);
        keyboard.findViewById(R.id.gLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.dLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.cLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.zLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.tLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.kLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.lLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.yLayout).setOnClickListener(this);
        keyboard.findViewById(R.id.one_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.two_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.three_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.four_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.five_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.six_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.seven_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.eight_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.nine_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.zero_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.hind_layout).setOnClickListener(this);
        keyboard.findViewById(R.id.delete_layout).setOnClickListener(this);

        // Touching outside the keyboard cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        setContentView(keyboard);
        // Sizing and window setup come after setContentView, and both change the dialog window's
        // attributes rather than the keyboard view itself.
        adjustWidthToScreen();
        // 配置弹窗位置与动画
        configureWindow();
    }


    /**
     * 配置弹窗位置与动画
     */
    private void configureWindow() {
        if (PatchDispatcher.getPatch(6593, 2) != null) {
            PatchDispatcher.getPatch(6593, 2).dispatch(2, new Object[0], this);
            return;
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.keyboard_animation);
    }

    /**
     * Copies the default display's width into the window's layout width so the keyboard spans the
     * screen; the height is left unchanged.
     */
    public void adjustWidthToScreen() {
        if (PatchDispatcher.getPatch(6593, 3) != null) {
            PatchDispatcher.getPatch(6593, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Throws ClassCastException if the dialog was built with a context that is not an
        // Activity.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wLayoutParams = this.getWindow().getAttributes();
        wLayoutParams.width = (display.getWidth());
        this.getWindow().setAttributes(wLayoutParams);
    }

    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6593, 4) != null) {
            PatchDispatcher.getPatch(6593, 4).dispatch(4, new Object[]{v}, this);
            return;
        }
        // Defaults: num is -1 and letter and action are empty strings; the listener sees these for
        // every value the tapped key does not set, and for ids not matched below.
        int num = -1;
        String action = "";
        String letter = "";
        int model = v.getId();
        // Example: five_layout reports num 5 with letter and action unchanged, delete_layout
        // reports num -1 with action "delete", and hind_layout reports "close"; the dialog does
        // not dismiss itself on close.
        if (model == R.id.gLayout) {
            letter = "G";
        } else if (model == R.id.dLayout) {
            letter = "D";
        } else if (model == R.id.cLayout) {
            letter = "C";
        } else if (model == R.id.zLayout) {
            letter = "Z";
        } else if (model == R.id.tLayout) {
            letter = "T";
        } else if (model == R.id.kLayout) {
            letter = "K";
        } else if (model == R.id.lLayout) {
            letter = "L";
        } else if (model == R.id.yLayout) {
            letter = "Y";
        } else if (model == R.id.one_layout) {
            num = 1;
        } else if (model == R.id.two_layout) {
            num = 2;
        } else if (model == R.id.three_layout) {
            num = 3;
        } else if (model == R.id.four_layout) {
            num = 4;
        } else if (model == R.id.five_layout) {
            num = 5;
        } else if (model == R.id.six_layout) {
            num = 6;
        } else if (model == R.id.seven_layout) {
            num = 7;
        } else if (model == R.id.eight_layout) {
            num = 8;
        } else if (model == R.id.nine_layout) {
            num = 9;
        } else if (model == R.id.zero_layout) {
            num = 0;
        } else if (model == R.id.delete_layout) {
            action = "delete";
        } else if (model == R.id.hind_layout) {
            action = "close";
        }
        if (listener != null) {
            listener.onKeyPressed(letter, num, action);
        }
    }
}
