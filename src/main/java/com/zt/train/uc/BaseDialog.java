/*
 * A Dialog subclass whose own code only routes onCreate through the patch dispatcher, plus a
 * nested panel that builds and drives a bottom-anchored filter sheet with a ticket toggle, station
 * checkboxes and a time-range slider. Every method first asks PatchDispatcher.getPatch for a
 * replacement; when one is returned, it gets the arguments and the method's own body is skipped.
 * The panel must be built with createDialog before setSelected, setStations, setTimeRange or the
 * show, hide and fit calls, because those read views and the dialog that createDialog assigns.
 * Taps and slider moves update panel fields in place, and only the confirm button reports the
 * collected selection to the FilterConfirmListener.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.RangeSeekBar;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;

import java.util.Date;
import java.util.HashSet;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this slot it runs instead of super.onCreate, so Dialog's
        // own setup then happens only if the patch performs it.
        if (PatchDispatcher.getPatch(6494, 1) != null) {
            PatchDispatcher.getPatch(6494, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Not a Dialog itself: it owns a CustomerDialog and is the click listener for that dialog's
     * cancel, confirm and ticket rows, telling them apart by view id in onClick.
     */
    public static class TrainSortFilterPanel implements View.OnClickListener {
        private Context context = null;
        private CustomerDialog dialog = null;
        private View contentView = null;

        private FilterConfirmListener filterListener = null;

        /**
         * Called once per confirm with the panel's own selected array and selectedStations set and
         * the current "HH:mm" bounds; the collections are passed as they are, so a listener that
         * keeps them sees later toggles.
         */
        public interface FilterConfirmListener {
            void onFiller(boolean[] selectArray, HashSet<String> stationArray, String startTime,
                          String endTime);
        }
        /**
         * Receives a fixed event id each time a station is switched on, the time slider moves or
         * the ticket row is tapped.
         */
        public interface UmengFillerListener{
            void onUmengFiller(String eventId);
        }

        public FilterConfirmListener getFilterListener() {
            if (PatchDispatcher.getPatch(6495, 1) != null) {
                return (FilterConfirmListener) PatchDispatcher.getPatch(6495, 1).dispatch(1, new Object[0], this);
            }
            return filterListener;
        }

        public void setFilterListener(FilterConfirmListener filterListener) {
            if (PatchDispatcher.getPatch(6495, 2) != null) {
                PatchDispatcher.getPatch(6495, 2).dispatch(2, new Object[]{filterListener}, this);
            } else {
                this.filterListener = filterListener;
            }
        }

        /**
         * Assigned only in createDialog, so it is null until then.
         */
        private IcoView ticketIcon = null;
        /**
         * Called without a null check in the station, slider and ticket handlers, so the
         * constructor needs a non-null listener.
         */
        private UmengFillerListener eventListener=null;
        /**
         * One slot: index 0 is the ticket filter flag, which is read back from ticketIcon when
         * confirm is tapped.
         */
        private final boolean[] selected = new boolean[]{false};
        /**
         * The full station set last passed to setStations, kept by reference.
         */
        private HashSet<String> stations = new HashSet<>();
        /**
         * The panel's own set: setStations copies the caller's selection into it, and row taps
         * change it directly.
         */
        private HashSet<String> selectedStations = new HashSet<>();

        private TextView timeText;
        private RangeSeekBar<Integer> timeSeekBar;
        private LinearLayout leftLayout, rightLayout;

        /**
         * The defaults cover the whole day; "24:00" marks the end of the day, the value the
         * slider's last step maps back to.
         */
        private String startTime = "00:00";
        private String endTime = "24:00";

        public TrainSortFilterPanel(Context context, FilterConfirmListener listener, UmengFillerListener listener1) {
            this.context = context;
            this.filterListener = listener;
            this.eventListener=listener1;
        }

        public void setSelected(boolean[] selectArray) {
            if (PatchDispatcher.getPatch(6495, 3) != null) {
                PatchDispatcher.getPatch(6495, 3).dispatch(3, new Object[]{selectArray}, this);
            } else {
                // Copies selectArray into the fixed-length selected array, padding with false; for
                // example, a null array gives size 0, so selected[0] becomes false. Entries past
                // selected's length are ignored.
                int size = selectArray != null ? selectArray.length : 0;
                for (int i = 0; i < selected.length; i++) {
                    if (size > i) {
                        selected[i] = selectArray[i];
                    } else {
                        selected[i] = false;
                    }
                }
                // Needs createDialog to have run, since ticketIcon is set there.
                ticketIcon.setSelect(selected[0]);
            }
        }

        public void setStations(HashSet<String> stations, HashSet<String> selectedStations) {
            if (PatchDispatcher.getPatch(6495, 4) != null) {
                PatchDispatcher.getPatch(6495, 4).dispatch(4, new Object[]{stations, selectedStations}, this);
            } else {
                // stations keeps the caller's set, while selectedStations is cleared and refilled,
                // so the panel's toggles don't touch the caller's selection set.
                this.stations = stations;
                this.selectedStations.clear();
                this.selectedStations.addAll(selectedStations);

                // Both columns are emptied first so repeated calls don't stack duplicate rows.
                leftLayout.removeAllViews();
                rightLayout.removeAllViews();

                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int index = 0;
                // Rows follow the HashSet's iteration order, which is unspecified, so the
                // on-screen order need not match the order the caller added the stations in.
                for (final String station : stations) {
                    View item = layoutInflater.inflate(R.layout.list_item_train_sort, null);
                    final IcoView icon = (IcoView) item.findViewById(R.id.icStationCheckBox);
                    final TextView nameText = (TextView) item.findViewById(R.id.txtStationName);
                    nameText.setText(station);
                    if (this.selectedStations.contains(station)) {
                        icon.setSelect(true);
                    } else {
                        icon.setSelect(false);
                    }
                    // Each row toggles membership by its displayed name; switching a station on
                    // reports an event, switching it off does not.
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchDispatcher.getPatch(6496, 1) != null) {
                                PatchDispatcher.getPatch(6496, 1).dispatch(1, new Object[]{view}, this);
                            } else if (TrainSortFilterPanel.this.selectedStations.contains(AppViewUtil.getText(nameText))) {
                                icon.setSelect(false);
                                TrainSortFilterPanel.this.selectedStations.remove(AppViewUtil.getText(nameText));
                            } else {
                                icon.setSelect(true);
                                TrainSortFilterPanel.this.selectedStations.add(AppViewUtil.getText(nameText).toString());
                                eventListener.onUmengFiller("ZXZZ_zhandian");
                            }
                        }
                    });

                    // Rows alternate columns by position: indices 0, 2 and 4 go left and 1 and 3
                    // go right, so five stations give three on the left and two on the right.
                    if (index % 2 == 1)
                        rightLayout.addView(item);
                    else
                        leftLayout.addView(item);

                    index++;
                }
            }
        }

        public void setTimeRange(String startTime, String endTime) {
            if (PatchDispatcher.getPatch(6495, 5) != null) {
                PatchDispatcher.getPatch(6495, 5).dispatch(5, new Object[]{startTime, endTime}, this);
            } else {
                this.startTime = startTime;
                this.endTime = endTime;

                // Shows the bounds as "start--end" and places each thumb at that bound's share of
                // a 1440-minute day; for "06:00" to "18:00", 360/1440 = 0.25 and 1080/1440 = 0.75.
                timeText.setText(startTime + "--" + endTime);
                int min = DateUtil.getMinsByStr(startTime);
                double start = (1.0) * min / 1440;

                min = DateUtil.getMinsByStr(endTime);
                double end = (1.0) * min / 1440;
                timeSeekBar.setNormalizedMinValue(start);
                timeSeekBar.setNormalizedMaxValue(end);
            }
        }

        public View createView(int resId) {
            if (PatchDispatcher.getPatch(6495, 6) != null) {
                return (View) PatchDispatcher.getPatch(6495, 6).dispatch(6, new Object[]{new Integer(resId)}, this);
            }
            // Inflated without a parent and stored as contentView, which createDialog then
            // searches for its child views.
            contentView = LayoutInflater.from(context).inflate(resId, null);
            return contentView;
        }

        public View createViewInGroup(int resId, ViewGroup parent) {
            if (PatchDispatcher.getPatch(6495, 7) != null) {
                return (View) PatchDispatcher.getPatch(6495, 7).dispatch(7, new Object[]{new Integer(resId), parent}, this);
            }
            // With a non-null parent, LayoutInflater attaches the inflated layout to it and
            // returns the parent, so contentView becomes the parent group.
            contentView = LayoutInflater.from(context).inflate(resId, parent);
            return contentView;
        }

        public CustomerDialog createDialog() {
            if (PatchDispatcher.getPatch(6495, 8) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(6495, 8).dispatch(8, new Object[0], this);
            }
            // Each call builds a new dialog and rebinds every view field, replacing any earlier
            // dialog.
            contentView = createView(R.layout.dialog_self_selection_transfer_layout);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);

            TextView cancel = (TextView) contentView.findViewById(R.id.txtCancel);
            TextView confirm = (TextView) contentView.findViewById(R.id.txtOk);

            timeText = (TextView) contentView.findViewById(R.id.txtSortTime);
            View filler = contentView.findViewById(R.id.filter_ticket_layout);
            ticketIcon = (IcoView) filler.findViewById(R.id.filter_ticket_ico);

            leftLayout = (LinearLayout) contentView.findViewById(R.id.layFromToSortStation1);
            rightLayout = (LinearLayout) contentView.findViewById(R.id.layFromToSortStation2);

            LinearLayout seekBarLayout = (LinearLayout) contentView.findViewById(R.id.laySortTime);
            // Slider values run from 0 to 48; the change listener turns each value into minutes by
            // multiplying by 30, so the range covers 24 hours.
            timeSeekBar = new RangeSeekBar<Integer>(0, 48, context, 1);
            // The initial thumbs come from the current startTime and endTime as fractions of a
            // day, the same way setTimeRange places them.
            int min = DateUtil.getMinsByStr(startTime);
            double start = (1.0) * min / 1440;

            min = DateUtil.getMinsByStr(endTime);
            double end = (1.0) * min / 1440;
            timeSeekBar.setNormalizedMinValue(start);
            timeSeekBar.setNormalizedMaxValue(end);

            timeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                @Override
                public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                    onSortTimeChanged(bar, (Integer) minValue, (Integer) maxValue);
                }

                public void onSortTimeChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                    if (PatchDispatcher.getPatch(6497, 1) != null) {
                        PatchDispatcher.getPatch(6497, 1).dispatch(1, new Object[]{bar, minValue, maxValue}, this);
                    } else {
                    	eventListener.onUmengFiller("ZXZZ_time");
                        // For example, a minimum value of 13 becomes 13 × 30 = 390 minutes, which
                        // is passed with the current date to DateUtil.roundDate and formatted as
                        // "HH:mm".
                        int time = minValue;
                        Date date = new Date();
                        time = time * 30;
                        date = DateUtil.roundDate(date, time);
                        startTime = DateUtil.DateToStr(date, "HH:mm");
                        // The last step is written as "24:00" directly, because an "HH:mm" clock
                        // reading never shows 24.
                        if (maxValue == 48) {
                            endTime = "24:00";
                        } else {
                            time = maxValue;
                            date = new Date();
                            time = time * 30;
                            date = DateUtil.roundDate(date, time);
                            endTime = DateUtil.DateToStr(date, "HH:mm");
                        }
                        // Only the fields and the label change here; the filter listener learns
                        // the range when confirm is tapped.
                        timeText.setText(startTime + "--" + endTime);
                    }
                }
            });
            // Any children of the slider container are cleared so only the newly built slider
            // remains.
            seekBarLayout.removeAllViews();
            seekBarLayout.addView(timeSeekBar);

            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
            filler.setOnClickListener(this);

            // A touch outside closes the sheet without calling the filter listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);

            Window dialogWindow = dialog.getWindow();
            // The window is anchored to the bottom of the screen and uses the slide animation
            // style.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.upOrDownAn);

            return dialog;
        }

        public void dismissDialog() {
            if (PatchDispatcher.getPatch(6495, 9) != null) {
                PatchDispatcher.getPatch(6495, 9).dispatch(9, new Object[0], this);
            } else {
                dialog.dismiss();
            }
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(6495, 10) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(6495, 10).dispatch(10, new Object[0], this);
            }
            return dialog;
        }

        /**
         * Sets the dialog window's width to the default display's pixel width; dialog must already
         * exist.
         */
        public void fitDialogWidth() {
            if (PatchDispatcher.getPatch(6495, 11) != null) {
                PatchDispatcher.getPatch(6495, 11).dispatch(11, new Object[0], this);
            } else {
                WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = display.getWidth();
                dialog.getWindow().setAttributes(params);
            }
        }

        public void showDialog() {
            if (PatchDispatcher.getPatch(6495, 12) != null) {
                PatchDispatcher.getPatch(6495, 12).dispatch(12, new Object[0], this);
            } else {
                dialog.show();
            }
        }

        public void hideDialog() {
            if (PatchDispatcher.getPatch(6495, 13) != null) {
                PatchDispatcher.getPatch(6495, 13).dispatch(13, new Object[0], this);
            } else {
                // hide only makes the window invisible, so showDialog can bring back the same
                // dialog with its current state.
                dialog.hide();
            }
        }

        @Override
        public void onClick(View view) {
            if (PatchDispatcher.getPatch(6495, 14) != null) {
                PatchDispatcher.getPatch(6495, 14).dispatch(14, new Object[]{view}, this);
            } else {
                int id = view.getId();

                if (id == R.id.txtCancel) {
                    dismissDialog();
                } else if (id == R.id.txtOk) {
                    // The ticket flag is read from the icon only here, so ticket taps count only
                    // on confirm. Cancel leaves selected as it was but keeps any station toggles
                    // already applied to selectedStations.
                    selected[0] = ticketIcon.isSelect();
                    filterListener.onFiller(selected, selectedStations, startTime, endTime);
                    dismissDialog();
                } else if (id == R.id.filter_ticket_layout) {
                    boolean check = !ticketIcon.isSelect();
                    ticketIcon.setSelect(check);
                    eventListener.onUmengFiller("ZXZZ_youpiao");
                }
            }
        }

    }
}
