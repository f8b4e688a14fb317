/*
 * Adapter for a passenger list in which rows are picked by tapping, with the picks stored as
 * passenger ID strings. setData loads the passengers, the preselected ones, the limit and the
 * ticket mode; getView draws each row from that state and records each row's checked state, which
 * its click handler reads to decide between removing and adding. Adding first checks that the
 * passenger's details are complete, the birth date and the limit, then goes through
 * selectPassenger, which may show a ticket-type dialog. Each tap ends by reporting
 * getSelectedPassengers to the selection listener, except when the limit stops it. Most methods
 * first ask PatchDispatcher for a replacement and, when one exists, hand the call to it.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PassengerSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Called after every row tap that is not stopped by the limit check, so it must be set before
     * the list is shown.
     */
    public OnSelectionChangedListener selectListener;
    private ArrayList<PassengerModel> passengers;
    /**
     * IDs are stored as String.valueOf(getPassengerID()), and every lookup converts the same way.
     */
    private ArrayList<String> selectedIds;

    /**
     * Row position to the checked state drawn at its last bind; the click handler reads it to
     * decide between removing and adding.
     */
    private HashMap<Integer, Boolean> checkedStates;

    /**
     * Passed to the edit page and compared with "P" in selectPassenger.
     */
    private String ticketMode;

    public OnPassengerMoreClickListener itemClickListener;

    /**
     * Stays 0 until setData runs, and while it is 0 the limit check rejects every add.
     */
    private int maxSelectCount;

    /**
     * Starts with empty lists, so getCount returns 0 until setData is called.
     */
    public PassengerSelectAdapter(Context context, OnSelectionChangedListener listener) {
        passengers = new ArrayList<>();
        selectedIds = new ArrayList<>();
        checkedStates = new HashMap<>();
        selectListener = listener;
        this.context = context;
    }

    public ArrayList<PassengerModel> getSelectedPassengers() {
        if (PatchDispatcher.getPatch(5502, 1) != null) {
            return (ArrayList<PassengerModel>) PatchDispatcher.getPatch(5502, 1).dispatch(1, new Object[0], this);
        } else {
            // Walks the passenger list in order, so the result follows list order, and a selected
            // ID with no passenger in the current list is left out.
            ArrayList<PassengerModel> passengerList = new ArrayList<PassengerModel>();
            for (PassengerModel p : passengers) {
                if (selectedIds.contains(String.valueOf(p.getPassengerID()))) {
                    passengerList.add(p);
                }
            }
            return passengerList;
        }
    }

    public void setData(ArrayList<PassengerModel> passengers, ArrayList<PassengerModel> selectedPassengers, int maxSelectCount, String mode){
        if (PatchDispatcher.getPatch(5502, 2) != null) {
            PatchDispatcher.getPatch(5502, 2).dispatch(2, new Object[]{passengers, selectedPassengers, new Integer(maxSelectCount), mode}, this);
        } else {
            // Keeps the caller's list by reference, so later changes to it show up at the next
            // redraw.
            this.passengers = passengers;
            this.maxSelectCount = maxSelectCount;
            ticketMode = mode;
            // The previous selection is discarded; selectedPassengers must not be null, and its
            // IDs become the new selection.
            selectedIds.clear();
            for (PassengerModel p : selectedPassengers) {
                selectedIds.add(String.valueOf(p.getPassengerID()));
            }
            this.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnPassengerMoreClickListener listener) {
        if (PatchDispatcher.getPatch(5502, 3) != null) {
            PatchDispatcher.getPatch(5502, 3).dispatch(3, new Object[]{listener}, this);
        } else {
            itemClickListener = listener;
        }
    }

    @Override
    public int getCount() {
        return PatchDispatcher.getPatch(5502, 4) != null ? ((Integer) PatchDispatcher.getPatch(5502, 4).dispatch(4, new Object[0], this)).intValue() : passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return PatchDispatcher.getPatch(5502, 5) != null ? PatchDispatcher.getPatch(5502, 5).dispatch(5, new Object[]{new Integer(position)}, this) : passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return PatchDispatcher.getPatch(5502, 6) != null ? ((Long) PatchDispatcher.getPatch(5502, 6).dispatch(6, new Object[]{new Integer(position)}, this)).longValue() : (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5502, 7) != null) {
            return (View) PatchDispatcher.getPatch(5502, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
        } else {
            // Reuses convertView when given and inflates the row layout only when it is null.
            final PassengerModel passenger = (PassengerModel) getItem(position);
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.list_item_select_passenger, null);
            }
            final IcoView checkBox = (IcoView) ViewHolder.get(convertView, R.id.chk_passenger_ex);
            final TextView txtName = (TextView) ViewHolder.get(convertView, R.id.txtName);
            final TextView txtType = (TextView) ViewHolder.get(convertView, R.id.txtType);
            final TextView txtPassprtId = (TextView) ViewHolder.get(convertView, R.id.txtPassprtId);
            final TextView txtPassportType = (TextView) ViewHolder.get(convertView, R.id.txtPassportType);
            final LinearLayout lyMore = (LinearLayout) ViewHolder.get(convertView, R.id.lyMore);
            View line = ViewHolder.get(convertView, R.id.line);
            // The box itself takes no taps, so the whole-row click listener below handles
            // selection.
            checkBox.setOnclickable(false);

            txtName.setText(passenger.getPassengerName());
            txtType.setText(passenger.getPassengerType());
            // 儿童票显示出生日期，其他类型显示证件号码
            if ("儿童票".equals(passenger.getPassengerType())) {
                // Child tickets show the birth date in the ID field, all other types show the
                // document number.
                txtPassprtId.setText(passenger.getPassengerBirth());
            } else {
                txtPassprtId.setText(passenger.getPassportCode());
            }
            // 仅成人票且证件类型不是身份证时显示证件类型
            if (!TextUtils.isEmpty(passenger.getPassportType()) && !"身份证".equals(passenger.getPassportType())
                    && "成人票".equals(passenger.getPassengerType())) {
                txtPassportType.setVisibility(View.VISIBLE);
                txtPassportType.setText(passenger.getPassportType());
            } else {
                txtPassportType.setVisibility(View.GONE);
            }

            // 根据已选乘客显示选中状态
            if (selectedIds != null && (selectedIds.contains(String.valueOf(passenger.getPassengerID())))) {
                checkBox.setSelect(true);
            } else {
                checkBox.setSelect(false);
            }

            // Hides the divider under the last row.
            if (position == passengers.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Records the state drawn now so the click handler reads the same state the user sees.
            checkedStates.put(position, checkBox.isSelect());
            lyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5503, 1) != null) {
                        PatchDispatcher.getPatch(5503, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // Assumes setItemClickListener was called; the position passed is the
                        // bound row.
                        itemClickListener.onMoreClick(position);
                    }
                }
            });
            // 将学生票改为成人票的标志归正
            if (passenger.isStudentTypeToAdult()) {
                passenger.setStudentTypeToAdult(false);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 如果点击的是已经选中的乘客
                    if (PatchDispatcher.getPatch(5504, 1) != null) {
                        PatchDispatcher.getPatch(5504, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        // Removal drops the ID once, stores false for the row and redraws, then
                        // falls through to the listener call below.
                        if (checkedStates.get(position)) {
                            selectedIds.remove(String.valueOf(passenger.getPassengerID()));
                            checkedStates.put(position, false);
                            notifyDataSetChanged();
                        } else {
                            // 校验乘客信息是否完整
                            if (!StringUtil.strIsEmpty(passenger.getPassengerName()) && !StringUtil.strIsEmpty(passenger.getPassengerType())
                                    && (passenger.getPassengerType().equals("儿童票") || !StringUtil.strIsEmpty(passenger.getPassportType()) && !StringUtil.strIsEmpty(passenger.getPassportCode()))
                                    && (!passenger.getPassengerType().equals("儿童票") && passenger.getPassportType().equals("身份证") || !StringUtil.strIsEmpty(passenger.getPassengerBirth()))) {
                                // 如果乘客类型信息都存在
                                if (StringUtil.strIsEmpty(passenger.getPassengerType())) {
                                    ToastView.showToast("乘客信息不全，请重新编辑。", context, Toast.LENGTH_LONG);
                                } else if (isBirthWithin30Days(passenger)) {
                                    // Stops selection for a newborn and opens the edit page so the
                                    // birth date can be corrected.
                                    ToastView.showToast("出生30天内乘客不能乘车，请重新填写生日", context, Toast.LENGTH_LONG);
                                    // 打开编辑页面时传入ticketMode
                                    TrainPageNavigator.openPassengerEditWithModel(context, passenger, ticketMode);
                                } else if (!selectedIds.contains(String.valueOf(passenger.getPassengerID()))) {
                                    // Limit is checked against the ID count; with maxSelectCount 5
                                    // and five IDs, a sixth tap shows the toast and returns before
                                    // the listener call.
                                    if (selectedIds.size() >= maxSelectCount) {
                                        ToastView.showToast(String.format("最多只能选择%s位乘客", maxSelectCount), context, Toast.LENGTH_LONG);
                                        return;
                                    }
                                    // The ID is added inside selectPassenger, sometimes only after
                                    // a dialog answer.
                                    selectPassenger(position, passenger);
                                }
                            } else {
                                // Reached when the detail check fails; e.g. an adult with a
                                // passport type and number but no birth date fails, because the
                                // last clause needs either the ID-card type or a birth date, while
                                // a child with a name and a birth date passes.
                                ToastView.showToast("乘客信息不全，请重新编辑。", context, Toast.LENGTH_LONG);
                            }
                        }
                        // Reports the current selection after the removal or add attempt, whether
                        // or not anything changed.
                        selectListener.onClick(getSelectedPassengers());
                    }
                }
            });

            return convertView;
        }
    }

    private void selectPassenger(final int position, final PassengerModel passenger) {
        if (PatchDispatcher.getPatch(5502, 8) != null) {
            PatchDispatcher.getPatch(5502, 8).dispatch(8, new Object[]{new Integer(position), passenger}, this);
            return;
        }
        // Only reached after the detail check, so the passenger type is non-empty here.
        String passengerType = passenger.getPassengerType();
        // Mode "P" in any letter case with a student ticket, or a disabled-soldier ticket in any
        // mode, gets the not-supported dialog, whose text is formatted with the type.
        if (("P".equalsIgnoreCase(ticketMode) && passengerType.equals("学生票"))
                || passengerType.equals("残疾军人、伤残人民警察票")) {
            BaseBusinessUtil.selectDialog((Activity) context, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isClickOK) {
                    if (PatchDispatcher.getPatch(5505, 1) != null) {
                        PatchDispatcher.getPatch(5505, 1).dispatch(1, new Object[]{new Byte(isClickOK ? (byte) 1 : (byte) 0)}, this);
                    } else if (isClickOK) {
                        // The passenger is added only when the dialog reports OK; otherwise
                        // nothing changes.
                        selectedIds.add(String.valueOf(passenger.getPassengerID()));
                        checkedStates.put(position, true);
                        notifyDataSetChanged();
                    }
                }
            }, "提示",
                    String.format(context.getResources().getString(R.string.delivery_ticket_not_support_type), passengerType),
                    "取消", "全价成人票");
        } else {
            // 是学生票弹出选择提示框
            if ("学生票".equals(passengerType)) {
                // The student-ticket dialog sets only the adult flag; the passenger is added
                // immediately below whichever answer is given.
                String messgage = context.getResources().getString(R.string.passenger_select_student_remark);
                BaseBusinessUtil.selectDialog((Activity) context, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isClickOK) {
                        if (PatchDispatcher.getPatch(5506, 1) != null) {
                            PatchDispatcher.getPatch(5506, 1).dispatch(1, new Object[]{new Byte(isClickOK ? (byte) 1 : (byte) 0)}, this);
                        } else if (isClickOK) {
                            // OK keeps the student ticket and any other answer marks it as adult,
                            // and the row is looked up by position in the current list.
                            passengers.get(position).setStudentTypeToAdult(false);
                        } else {
                            passengers.get(position).setStudentTypeToAdult(true);
                        }
                    }
                }, "确定购买学生票吗？", messgage, "成人票", "学生票");
            } else if ("护照".equals(passenger.getPassportType())) {
                BaseBusinessUtil.showWaringDialog((Activity) context, " 温馨提示", "您已选择使用护照号码购票，取票时请携带护照原件和电子取票号至火车站人工窗口或代售点取票。");
            }
            // Reached for every type outside the dialog case above, including students and
            // passport holders.
            selectedIds.add(String.valueOf(passenger.getPassengerID()));
            checkedStates.put(position, true);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares the birth date with the server time, not the device clock.
     */
    private boolean isBirthWithin30Days(PassengerModel passManModel) {
        if (PatchDispatcher.getPatch(5502, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(5502, 9).dispatch(9, new Object[]{passManModel}, this);
        } else {
            String birthday = passManModel.getPassengerBirth();

            if (StringUtil.strIsNotEmpty(birthday)) {
                // The birth string is parsed in yyyy-MM-dd form.
                Calendar birthdayCal = DateUtil.strToCalendar(birthday, "yyyy-MM-dd");
                Calendar serverCal = DateUtil.DateToCal(PubFun.getServerTime());
                Calendar limitCal = DateUtil.DateToCal(PubFun.getServerTime());
                // The cutoff is server time minus 30 days.
                limitCal.add(Calendar.DATE, -30);

                // A birth 10 days before the server date is after the cutoff and returns true,
                // while one 40 days before returns false.
                return birthdayCal.after(limitCal);
            }
            // An empty birth date is never treated as too recent.
            return false;
        }
    }

    public interface OnSelectionChangedListener {
        /**
         * Receives a new list built by getSelectedPassengers each time.
         */
        void onClick(ArrayList<PassengerModel> selectedPassengers);
    }

    public interface OnPassengerMoreClickListener {
        /**
         * Receives the row position whose "more" area was tapped.
         */
        void onMoreClick(int position);
    }

}
