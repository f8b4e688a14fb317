/*
 * Builds an AlertDialog with two NumberPickers side by side, one for adults and one for children.
 * Confirming clamps the child count and reports adult, child and 0 to a listener. Cancel dismisses
 * the dialog without a callback. The dialog is created once in the constructor, and show() only
 * displays it.
 */
package global.zt.flight.uc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 国际机票乘客人数选择：成人 1-9 人，儿童 0-9 人，儿童不超过成人的两倍，合计不超过 9 人
 */
public class PassengerCountDialog {
    /**
     * Upper bound of each picker and also the cap on adults plus children.
     */
    private static final int MAX_TOTAL = 9;

    /**
     * Created once, so calling show() again redisplays the same pickers with the values last
     * chosen.
     */
    private final AlertDialog dialog;

    public PassengerCountDialog(Context context, int adultCount, int childCount, final OnPassengerCountListener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        // The adult minimum is 1, so at least one adult is always reported; the child minimum is
        // 0.
        final NumberPicker adultPicker = addPicker(context, content, "成人", 1, adultCount);
        final NumberPicker childPicker = addPicker(context, content, "儿童", 0, childCount);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择乘客人数")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int adult = adultPicker.getValue();
                        // The child count becomes the smallest of the picked value, twice the
                        // adults, and 9 minus the adults. Adults 3 and children 7 give min(7,
                        // min(6, 6)) = 6; adults 8 and children 5 give min(5, min(16, 1)) = 1.
                        int child = Math.min(childPicker.getValue(), Math.min(adult * 2, MAX_TOTAL - adult));
                        if (listener != null) {
                            // The third argument is always 0 from this dialog.
                            listener.onCountChange(adult, child, 0);
                        }
                    }
                })
                .create();
    }

    /**
     * Each picker runs from min to MAX_TOTAL. Its column is added to the parent, and the picker is
     * returned so the confirm handler can read its value.
     */
    private NumberPicker addPicker(Context context, LinearLayout parent, String label, int min, int value) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(MAX_TOTAL);
        // Clamps the starting value into the range from min to 9: an adult count of 0 starts at 1,
        // and 12 starts at 9.
        picker.setValue(Math.max(min, Math.min(MAX_TOTAL, value)));
        column.addView(labelView);
        column.addView(picker);
        // Width 0 with weight 1 splits the row's width equally between the two columns.
        parent.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void show() {
        dialog.show();
    }

    public interface OnPassengerCountListener {
        void onCountChange(int adultCount, int childCount, int babyCount);
    }
}
