/*
 * Multi-select passenger list adapter built on PassengerAdapter3: it keeps its own list of chosen
 * Passenger objects, draws each row's check box from that list and changes the list when a row is
 * tapped. toggleSelect handles a tap: it drops passengers that cannot be chosen, enforces the
 * maximum count, may first ask about a student or soldier ticket, and then routes every change
 * through updateSelectState, which flips the box, edits the list and notifies the listener.
 * restoreSelected seeds the list from outside, and bindPassenger reads it back whenever a row is
 * bound. Most methods first ask PatchDispatcher for a replacement and, when one exists, hand the
 * call to it instead of running their own body.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.Passenger;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.helper.StudentTicketDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 多选的乘客列表适配器
 */
public class PassengerCheckAdapter extends PassengerAdapter3 {

    /**
     * Must be an Activity, because toggleSelect casts it to open dialogs and to finish the page.
     */
    private Context context;

    /**
     * Selection is kept as Passenger references and matched with equals, so a passenger counts as
     * chosen when any equal object is in this list.
     */
    private List<Passenger> selectedPassengers;

    /**
     * The %s is filled with maxSelectCount when the limit toast is shown, and setMaxSelectMessage
     * can replace the text.
     */
    private String maxSelectMessage = "最多只能添加%s位乘客";

    /**
     * Upper bound checked only when a new passenger is added; deselecting is never blocked.
     */
    private int maxSelectCount;

    private OnSelectedListChangedListener selectedListener;

    //成人/学生票
    private boolean studentEnabled;
    /**
     * Both flags are passed unchanged to the student-ticket dialog; soldierTicketEnabled below
     * decides whether a type "4" passenger is switched to an adult ticket.
     */
    private boolean adultEnabled;
    //军人票
    private boolean soldierTicketEnabled;

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        // Every item is cast to Passenger, so the list data may hold nothing else.
        bindPassenger(holder, ((Passenger) item));
    }

    public PassengerCheckAdapter(Context context, List<Passenger> listData, int maxSelectCount, OnSelectedListChangedListener listener) {
        super(context, listData, maxSelectCount);

        selectedPassengers = new ArrayList<>();
        // The limit starts from the configured order maximum, and setMaxSelectCount can later
        // replace it.
        this.maxSelectCount = ZTConfig.getT6OrderMaxPassengerCount();
        this.context = context;
        this.selectedListener = listener;
    }

    /**
     * 根据传入的已选乘客列表 把已选乘客选中。
     */
    public void restoreSelected(List<Passenger> selectedList) {
        // Collects the current-list objects equal to each passed passenger; an entry with no match
        // in getListData is skipped, and one matching two equal list items is collected twice.
        if (PatchDispatcher.getPatch(5507, 1) != null) {
            PatchDispatcher.getPatch(5507, 1).dispatch(1, new Object[]{selectedList}, this);
        } else {
            List<Passenger> mListData = getListData();
            List<Passenger> selectedListInCurrentList = new ArrayList<>();
            for (Passenger passenger : selectedList) {
                for (Passenger passenger1 : mListData) {
                    if (passenger1.equals(passenger)) {
                        selectedListInCurrentList.add(passenger1);
                    }
                }
            }

            // 移除旧的数据，然后把新的换进去
            selectedPassengers.removeAll(selectedListInCurrentList);
            // Removing before adding leaves each restored passenger in the list once; e.g.
            // selection [A], input [A, B], list [A, B, C] gives [A, B]. Chosen passengers absent
            // from the input stay selected.
            selectedPassengers.addAll(selectedListInCurrentList);
        }

    }


    public List<Passenger> getSelectedPassengers() {
        // Returns the internal list itself, so a caller that changes it changes the adapter's
        // selection.
        return PatchDispatcher.getPatch(5507, 2) != null ? (List<Passenger>) PatchDispatcher.getPatch(5507, 2).dispatch(2, new Object[0], this) : selectedPassengers;
    }

    /**
     * @param holder 一个乘客的UI
     */
    public void toggleSelect(CommonViewHolder holder) {
        if (PatchDispatcher.getPatch(5507, 3) != null) {
            PatchDispatcher.getPatch(5507, 3).dispatch(3, new Object[]{holder}, this);
            return;
        }
        // The view holder's position indexes the adapter data, so the holder must belong to a row
        // that is currently bound.
        final Passenger passenger = (Passenger) getItem(holder.getmPosition());
        // Clears any earlier student-to-adult choice before the dialogs below can set it again.
        passenger.setStudentTypeToAdult(false);

        // 状态为2或4的乘客不可选
        if (2 == (passenger.getStatus())
                || 4 == (passenger.getStatus())) {
            // These statuses are also drawn grey and unticked in bindPassenger, so the tap and the
            // drawing agree.
            return;
        }

        // 会员且无效的乘客不可选
        if (passenger.isMember() && !passenger.isEffective()) {
            return;
        }

        // Taps on passengers marked not clickable are ignored without feedback.
        if (!passenger.isClickable()) {
            return;
        }

        final IcoView checkBox = (IcoView) holder.getView(R.id.item_passenger_check_box);
        final boolean selected = checkBox.isSelect();
        // 选择超过最大人数进行提示
        if (selectedPassengers.size() >= maxSelectCount && !selected) {
            // The limit applies only to adding: with maxSelectCount 5 and five chosen, tapping a
            // sixth shows the toast, while tapping a chosen one still deselects it.
            ToastView.showToast(String.format(maxSelectMessage, maxSelectCount), mContext);
            return;
        }

        // The cast throws if the adapter was built with a non-Activity context.
        final Activity activity = (Activity) context;

        // 学生票选择提醒
        if ("3".equals(passenger.getTicket_type()) && !selected) {
            // Only a student passenger being added gets the dialog; the selection happens inside
            // its callbacks, and the selected value captured above tells updateSelectState to add.
            StudentTicketDialogHelper.dispatchStudentTicketChoice(activity, studentEnabled,
                    adultEnabled, "成人票", new StudentTicketDialogHelper.StudentTicketCallback() {
                        @Override
                        public void onPrimary() {
                            if (PatchDispatcher.getPatch(5508, 1) != null) {
                                PatchDispatcher.getPatch(5508, 1).dispatch(1, new Object[0], this);
                            } else {
                                //选择成人票
                                passenger.setStudentTypeToAdult(true);
                                // Adds the passenger flagged as adult and logs the
                                // "pl_choose_adult" event key.
                                updateSelectState(passenger, checkBox, selected);
                                UmengEventUtil.addUmentEventWatch("pl_choose_adult");
                            }
                        }

                        @Override
                        public void onSecondary() {
                            if (PatchDispatcher.getPatch(5508, 2) != null) {
                                PatchDispatcher.getPatch(5508, 2).dispatch(2, new Object[0], this);
                            } else {
                                //发送事件并关闭当前页面
                                EventBus.getDefault().post(new StudentTicketDialogHelper.StudentTicketOptions());
                                // Posts a StudentTicketOptions event and closes the page without
                                // selecting the passenger.
                                activity.finish();
                            }
                        }

                        @Override
                        public void onTertiary() {
                            if (PatchDispatcher.getPatch(5508, 3) != null) {
                                PatchDispatcher.getPatch(5508, 3).dispatch(3, new Object[0], this);
                            } else {
                                //选择学生票
                                passenger.setStudentTypeToAdult(false);
                                // Adds the passenger as a student ticket, with the adult flag left
                                // false.
                                updateSelectState(passenger, checkBox, selected);
                                UmengEventUtil.addUmentEventWatch("pl_choose_student");
                            }
                        }
                    });
        } else if ("4".equals(passenger.getTicket_type()) && !selected && soldierTicketEnabled) {
            // Type "4" passengers are converted to adult tickets and added right away, with a
            // warning, only when soldierTicketEnabled is set.
            BaseBusinessUtil.showWaringDialog(((Activity) context), "抢票任务暂不支持伤残军人票，系统已为您自动切换为成人票。");
            passenger.setSoldierTypeToAdult(true);
            updateSelectState(passenger, checkBox, selected);
        } else {//普通选择
            updateSelectState(passenger, checkBox, selected);
        }

        // Runs after whichever branch above, whenever a passenger with id type "B" is being added,
        // including after a student dialog is opened.
        if ("B".equals(passenger.getId_type()) && !selected) {
            BaseBusinessUtil.showWaringDialog(activity,
                    "温馨提示", "您已选择使用护照号码购票，取票时请携带护照原件和电子取票号至火车站人工窗口或代售点取票。");


        }
    }

    private void updateSelectState(Passenger passenger, IcoView checkBox, boolean selected) {
        if (PatchDispatcher.getPatch(5507, 4) != null) {
            PatchDispatcher.getPatch(5507, 4).dispatch(4, new Object[]{passenger, checkBox, new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The box shows the new state, the inverse of the state read before the tap.
        checkBox.setSelect(!selected);
        if (!selected) { // 将要被选中
            selectedPassengers.add(passenger);
        } else {
            // List.remove drops only the first equal element, so the loop repeats until none is
            // left, which clears duplicates added by restoreSelected.
            while (selectedPassengers.remove(passenger)) {
                // 移除列表中所有相同的乘客
            }
        }
        // The listener receives the live selection list, not a copy.
        if (selectedListener != null) {
            selectedListener.onSelectedListChanged(selectedPassengers);
        }
    }


    /**
     * 判断指定位置上的乘客是否被选中
     */
    private boolean isPositionSelected(int position) {
        if (PatchDispatcher.getPatch(5507, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(5507, 5).dispatch(5, new Object[]{new Integer(position)}, this)).booleanValue();
        }
        Passenger target = (Passenger) getItem(position);
        // A null item from getItem counts as not selected.
        return target != null && selectedPassengers.contains(target);
    }

    public void setMaxSelectMessage(String maxSelectMessage) {
        if (PatchDispatcher.getPatch(5507, 6) != null) {
            PatchDispatcher.getPatch(5507, 6).dispatch(6, new Object[]{maxSelectMessage}, this);
        } else {
            this.maxSelectMessage = maxSelectMessage;
        }
    }

    public void setMaxSelectCount(int maxSelectCount) {
        if (PatchDispatcher.getPatch(5507, 7) != null) {
            PatchDispatcher.getPatch(5507, 7).dispatch(7, new Object[]{new Integer(maxSelectCount)}, this);
        } else {
            this.maxSelectCount = maxSelectCount;
        }
    }

    @Override
    protected void bindPassenger(CommonViewHolder holder, Passenger passenger) {
        if (PatchDispatcher.getPatch(5507, 8) != null) {
            PatchDispatcher.getPatch(5507, 8).dispatch(8, new Object[]{holder, passenger}, this);
            return;
        }
        super.bindPassenger(holder, passenger);

        int position = holder.getmPosition();

        IcoView checkBox = (IcoView) holder.getView(R.id.item_passenger_check_box);
        // Marks the box by selection membership; the status check below may still draw it
        // unticked.
        checkBox.setSelect(isPositionSelected(position));
        if (2 == (passenger.getStatus())
                || 4 == (passenger.getStatus())) {
            // Statuses 2 and 4 always show a grey, unticked box even if the passenger is in the
            // selection.
            checkBox.setTextColor(mContext.getResources().getColor(R.color.gray_9));
            checkBox.setText(mContext.getResources().getText(R.string.ico_font_checkbox_not_select_010));//置为未选中
        } else {
            checkBox.setTextColor(AppViewUtil.getColorById(mContext, R.color.ty_green_zx_blue));

            // For selectable passengers, the glyph and the select state both follow the same
            // membership test.
            if (isPositionSelected(position)) {
                checkBox.setText(mContext.getResources().getText(R.string.ico_font_checkbox_select_009));
            } else {
                checkBox.setText(mContext.getResources().getText(R.string.ico_font_checkbox_not_select_010));
            }
        }
    }

    /**
     * Stored for the student-ticket dialog that toggleSelect opens later; the booleans reach
     * dispatch as 1 or 0 bytes.
     */
    public void setStudentAndAdultEnabled(boolean studentEnabled, boolean adultEnabled) {
        if (PatchDispatcher.getPatch(5507, 9) != null) {
            PatchDispatcher.getPatch(5507, 9).dispatch(9, new Object[]{new Byte(studentEnabled ? (byte) 1 : (byte) 0), new Byte(adultEnabled ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.studentEnabled = studentEnabled;
            this.adultEnabled = adultEnabled;
        }
    }

    /**
     * Read only when a type "4" passenger is added in toggleSelect.
     */
    public void setSoldierTicketEnabled(boolean soldierTicketEnabled) {
        if (PatchDispatcher.getPatch(5507, 10) != null) {
            PatchDispatcher.getPatch(5507, 10).dispatch(10, new Object[]{new Byte(soldierTicketEnabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.soldierTicketEnabled = soldierTicketEnabled;
    }

    /**
     * Called after each add or remove with the adapter's own selection list.
     */
    public interface OnSelectedListChangedListener {
        void onSelectedListChanged(List<Passenger> selectedList);
    }
}
