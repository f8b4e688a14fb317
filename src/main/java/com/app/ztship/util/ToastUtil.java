/*
 * Shows a short toast with the given text in the given context; holds no state.
 */
package com.app.ztship.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text){
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
