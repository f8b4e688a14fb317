/*
 * Picks which confirmation dialog to show when a student ticket is chosen, and routes the user's
 * choice to a three-method callback. When a patch object is installed for a method, that method
 * hands its arguments to the patch and skips its own logic. The checks run in a fixed order: an
 * unsupported seat first, then a date outside the allowed window, otherwise a confirmation that
 * shows the given remark. Each dialog maps its true or false selection onto a different pair of
 * callback methods.
 */
package com.zt.train.helper;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.train.R;

public class StudentTicketDialogHelper {
    public static void dispatchStudentTicketChoice(Activity activity, boolean lastDateHit,
                                                   boolean seatSupported, String remark,
                                                   StudentTicketCallback callback) {
        // Hand off to an installed hotfix patch, if any
        if (PatchDispatcher.getPatch(6082, 1) != null) {
            PatchDispatcher.getPatch(6082, 1).dispatch(1, new Object[]{activity, new Byte((byte) (lastDateHit ? 1 : 0)), new Byte((byte) (seatSupported ? 1 : 0)), remark, callback}, (Object) null);
            return;
        }

        // The seat check comes first, so when both the seat and the date fail only the seat dialog
        // is shown.
        if (!seatSupported) {
            showDisableSeatDialog(activity, callback);
            return;
        }

        if (!lastDateHit) {
            showDisableDateDialog(activity, callback);
            return;
        }

        // This is reached only when the seat is supported and lastDateHit is true.
        showStudentRemarkDialog(activity, remark, callback);
    }

    private static void showDisableDateDialog(Activity activity, StudentTicketCallback callback) {
        if (PatchDispatcher.getPatch(6082, 2) != null) {
            PatchDispatcher.getPatch(6082, 2).dispatch(2, new Object[]{activity, callback}, (Object) null);
            return;
        }

        String tips = activity.getResources().getString(R.string.tips_disable_date_for_student_ticket);

        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean select) {
                if (PatchDispatcher.getPatch(6083, 1) != null) {
                    PatchDispatcher.getPatch(6083, 1).dispatch(1, new Object[]{new Byte((byte) (select ? 1 : 0))}, this);
                    return;
                }

                // A null callback lets the dialog close with the choice ignored. Here select true
                // calls onPrimary and false calls onSecondary.
                if (callback != null) {
                    if (select) {
                        callback.onPrimary();
                    } else {
                        callback.onSecondary();
                    }
                }
            }
        }, "选择日期不在优惠时间内", tips, activity.getString(R.string.modify_buy_ticket_date), activity.getString(R.string.buy_adult_ticket));
    }

    /**
     * Public, unlike the other two dialogs, so callers can show it directly without the date and
     * seat checks.
     */
    public static void showDisableSeatDialog(Activity activity, StudentTicketCallback callback) {
        if (PatchDispatcher.getPatch(6082, 3) != null) {
            PatchDispatcher.getPatch(6082, 3).dispatch(3, new Object[]{activity, callback}, (Object) null);
            return;
        }

        String tips = activity.getResources().getString(R.string.tips_disable_seat_for_student_ticket);

        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean select) {
                if (PatchDispatcher.getPatch(6084, 1) != null) {
                    PatchDispatcher.getPatch(6084, 1).dispatch(1, new Object[]{new Byte((byte) (select ? 1 : 0))}, this);
                    return;
                }

                if (callback != null) {
                    // The true/false mapping is the reverse of the date dialog, matching the
                    // swapped order of labels. As a result onSecondary stays paired with the
                    // buy_adult_ticket label and onPrimary with the other label.
                    if (select) {
                        callback.onSecondary();
                    } else {
                        callback.onPrimary();
                    }
                }
            }
        }, "选择座席无法享受学生价", tips, activity.getString(R.string.buy_adult_ticket), activity.getString(R.string.re_select_seat));
    }

    private static void showStudentRemarkDialog(Activity activity, String remark, StudentTicketCallback callback) {
        if (PatchDispatcher.getPatch(6082, 4) != null) {
            PatchDispatcher.getPatch(6082, 4).dispatch(4, new Object[]{activity, remark, callback}, (Object) null);
            return;
        }

        // Here the remark string itself is passed as one of the button labels, after the tips
        // text.
        String tips = activity.getResources().getString(R.string.passenger_select_student_remark);

        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean select) {
                if (PatchDispatcher.getPatch(6085, 1) != null) {
                    PatchDispatcher.getPatch(6085, 1).dispatch(1, new Object[]{new Byte((byte) (select ? 1 : 0))}, this);
                    return;
                }

                if (callback != null) {
                    // Only this dialog ever calls onTertiary, on select true; false calls
                    // onPrimary.
                    if (select) {
                        callback.onTertiary();
                    } else {
                        callback.onPrimary();
                    }
                }
            }
        }, "确定购买学生票吗？", tips, remark, "学生票");
    }

    /**
     * Which choice each method stands for depends on the dialog that calls it, as traced in the
     * three listeners above.
     */
    public interface StudentTicketCallback {
        void onPrimary();

        void onSecondary();

        void onTertiary();
    }

    public static class StudentTicketOptions {
    }
}
