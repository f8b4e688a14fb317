/*
 * Holds the passenger selection for a monitor on a grab-input form and keeps the passenger list,
 * add-child link, phone field and success-rate display in step with it. initPassengerList fills
 * selectedPassengerList from the monitor or from RobPassengerHelper's stored passengers. Picker
 * results, add-child, row deletes and the student-to-adult event then change the list, and it is
 * written back to the monitor. After a change the handlers rebind the views, call
 * notifyDataSetChanged and recompute the success rate and houbu-limit state. The adapter is built
 * by initPassengerView with refresh false, and several handlers dereference it, so that call has
 * to come first.
 */
package com.zt.train.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Passenger;
import com.zt.base.model.User;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.PassengerAdapter;
import com.zt.train.helper.RobPassengerHelper;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.GrabInputSuccessRateModel;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.Subcriber;

/**
 * Fragment that keeps the selected passengers for a monitor in selectedPassengerList, which every
 * adapter, view and success-rate call reads. In each method, when PatchDispatcher returns a patch
 * for that method's id, the patch's dispatch runs in place of the whole local body.
 */
public class MergeT6PassengerRobInputFragment extends MergeRobInputFragment {
    /**
     * Final, so every change is made in place with clear, add or remove, followed by
     * notifyDataSetChanged so the list view redraws.
     */
    protected final ArrayList<Passenger> selectedPassengerList = new ArrayList();
    /**
     * Null until initPassengerView runs with refresh false.
     */
    protected PassengerAdapter listAdapter;

    protected void initParams(Bundle bundle) {
        if (PatchDispatcher.getPatch(5830, 1) != null) {
            PatchDispatcher.getPatch(5830, 1).dispatch(1, new Object[]{bundle}, this);
        } else {
            super.initParams(bundle);
            // Reads this.monitor as it stands once super.initParams has run.
            this.initPassengerList(this.monitor);
        }
    }

    protected void initPassengerList(Monitor monitor) {
        if (PatchDispatcher.getPatch(5830, 2) != null) {
            PatchDispatcher.getPatch(5830, 2).dispatch(2, new Object[]{monitor}, this);
        } else {
            // A null monitor leaves the current selection untouched; otherwise the selection
            // becomes the monitor's passengers, or empty when it has none.
            if (monitor != null) {
                List<Passenger> passengers = monitor.getPassengers();
                this.selectedPassengerList.clear();
                if (passengers != null) {
                    this.selectedPassengerList.addAll(passengers);
                }
            }

            // Falls back to stored passengers only when nothing is selected and the monitor is not
            // a regrab from order detail, so a regrab keeps its empty list; e.g. a new monitor
            // with no passengers gets every passenger of type "type_12306_passenger" from
            // RobPassengerHelper.
            if (this.selectedPassengerList.size() == 0 && (monitor == null || !StringUtil.strIsNotEmpty(monitor.getOrderType()) || !monitor.getOrderType().equals("regrabFromOrderDetail"))) {
                List<Passenger> passengers = RobPassengerHelper.getInstance().getPassengersByType("type_12306_passenger");
                if (passengers != null) {
                    // checkStudentTicket runs on the helper's passengers before they join the
                    // selection.
                    this.checkStudentTicket(passengers);
                    this.selectedPassengerList.addAll(passengers);
                }

                if (monitor != null) {
                    // Writes the filled list back so the monitor and the fragment hold the same
                    // passengers.
                    monitor.setPassengers(this.selectedPassengerList);
                }
            }

        }
    }

    protected void getSuccessRate() {
        if (PatchDispatcher.getPatch(5830, 3) != null) {
            PatchDispatcher.getPatch(5830, 3).dispatch(3, new Object[0], this);
        } else {
            // Shows a non-bold "--" placeholder while the request runs; onError does nothing
            // locally, so the placeholder stays after a failure.
            if (this.successRateView != null) {
                AppViewUtil.setTextNotBold(this.successRateView);
                this.successRateView.setText("--");
            }

            JsTrainApi.getInstance().getGrabInputSuccessRate(this.monitor, this.selectedPassengerList, new ZTCallbackBase<GrabInputSuccessRateModel>() {
                public void onSuccess(GrabInputSuccessRateModel grabInputSuccessRateModel) {
                    this.showSuccessRate(grabInputSuccessRateModel);
                }

                public void showSuccessRate(GrabInputSuccessRateModel model) {
                    if (PatchDispatcher.getPatch(5831, 1) != null) {
                        PatchDispatcher.getPatch(5831, 1).dispatch(1, new Object[]{model}, this);
                    } else {
                        if (MergeT6PassengerRobInputFragment.this.successRateView != null) {
                            AppViewUtil.setTextBold(MergeT6PassengerRobInputFragment.this.successRateView);
                            // The model's rate is a fraction: 0.85 is multiplied to 85.0 and
                            // passed through PubFun.keepOneDecimal before it is shown in bold.
                            MergeT6PassengerRobInputFragment.this.successRateView.setText(String.valueOf(PubFun.keepOneDecimal(model.getSuccessRate() * 100.0D)));
                        }

                    }
                }

                public void onError(TZError tzError) {
                    if (PatchDispatcher.getPatch(5831, 2) != null) {
                        PatchDispatcher.getPatch(5831, 2).dispatch(2, new Object[]{tzError}, this);
                    }

                }
            });
        }
    }

    protected void bindPhoneView(View view, Monitor monitor) {
        if (PatchDispatcher.getPatch(5830, 4) != null) {
            PatchDispatcher.getPatch(5830, 4).dispatch(4, new Object[]{view, monitor}, this);
        } else {
            String phoneNumber = "";
            // Regrab-from-order-detail monitors get an empty phone field; otherwise the first
            // non-empty value wins among the monitor's mobile, the number saveRob stored under
            // "monitor_phone_number", and the logged-in user's bound phone, else the field stays
            // empty.
            if (monitor == null || !StringUtil.strIsNotEmpty(monitor.getOrderType()) || !monitor.getOrderType().equals("regrabFromOrderDetail")) {
                String savedPhoneNumber = SharedPreferencesHelper.getString("monitor_phone_number", "");
                if (monitor != null && !TextUtils.isEmpty(monitor.getMobile())) {
                    phoneNumber = monitor.getMobile();
                } else if (!TextUtils.isEmpty(savedPhoneNumber)) {
                    phoneNumber = savedPhoneNumber;
                } else if (LoginManager.safeGetUserModel() != null && !TextUtils.isEmpty(LoginManager.safeGetUserModel().bindedMobilePhone)) {
                    phoneNumber = LoginManager.safeGetUserModel().bindedMobilePhone;
                }
            }

            AppViewUtil.setText(view, R.id.etPhoneNumber, phoneNumber);
        }
    }

    protected void initPassengerView(View view, boolean refresh) {
        if (PatchDispatcher.getPatch(5830, 5) != null) {
            PatchDispatcher.getPatch(5830, 5).dispatch(5, new Object[]{view, new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Refresh drops Ctrip passengers and redraws the existing adapter; without refresh a
            // new adapter is built over the selection and attached to the list view.
            if (refresh) {
                for (int i = 0; i < this.selectedPassengerList.size(); ++i) {
                    if (this.selectedPassengerList.get(i).isCtripPassenger()) {
                        this.selectedPassengerList.remove(i);
                        // Steps back after a removal so the element that shifted into slot i is
                        // checked too; e.g. [c1, c2, p] with two Ctrip entries ends as [p].
                        --i;
                    }
                }

                // On a refresh before any adapter exists, the list is still pruned but nothing is
                // redrawn.
                if (this.listAdapter != null) {
                    this.listAdapter.notifyDataSetChanged();
                    this.bindAddPassengerView(view);
                }
            } else {
                this.listAdapter = new PassengerAdapter(this.getActivity());
                this.listAdapter.setListener(this.passengerItemListener);
                this.listAdapter.add(this.selectedPassengerList);
                ((ListView) view.findViewById(R.id.listPassenger)).setAdapter(this.listAdapter);
                this.bindAddPassengerView(view);
            }

        }
    }

    protected void bindAddPassengerView(View view) {
        if (PatchDispatcher.getPatch(5830, 6) != null) {
            PatchDispatcher.getPatch(5830, 6).dispatch(6, new Object[]{view}, this);
        } else {
            if (view != null) {
                // The add-child link shows only when the adapter has a default passenger to copy;
                // listAdapter must already exist here.
                if (this.listAdapter.findDefaultPassenger() != null) {
                    AppViewUtil.setVisibility(view, R.id.txtAddChild, View.VISIBLE);
                } else {
                    AppViewUtil.setVisibility(view, R.id.txtAddChild, View.GONE);
                }

                // The passenger section is hidden for an empty selection, a null monitor or a
                // resign monitor.
                if (!this.selectedPassengerList.isEmpty() && this.monitor != null && !this.monitor.isResign()) {
                    AppViewUtil.setVisibility(view, R.id.linePassenger, View.VISIBLE);
                } else {
                    AppViewUtil.setVisibility(view, R.id.linePassenger, View.GONE);
                }
            }

        }
    }

    protected void onAddPassenger() {
        if (PatchDispatcher.getPatch(5830, 7) != null) {
            PatchDispatcher.getPatch(5830, 7).dispatch(7, new Object[0], this);
        } else {
            // Reads the first-edit flag and clears it at once, so only the first call sees true.
            boolean firstEdit = ZTSharePrefs.getInstance().getBoolean("monitor_first_edit_passenger", true);
            ZTSharePrefs.getInstance().putBoolean("monitor_first_edit_passenger", false);
            User t6User = UserUtil.getUserInfo().getT6User();
            // Both branches open the passenger picker for a logged-in T6 user and the login page
            // otherwise; the "HBAP_12306" event is recorded only on a first edit when the last
            // book type is not "monitor", compared case-insensitively.
            if (!"monitor".equalsIgnoreCase(ZTConfig.getString("monitor_last_book_type", ""))) {
                if (t6User != null) {
                    this.gotoSelectPassengerPage();
                } else {
                    TrainPageNavigator.openLoginFromFragment(this);
                    if (firstEdit) {
                        this.addUmentEventWatch("HBAP_12306");
                    }
                }
            } else if (t6User != null) {
                this.gotoSelectPassengerPage();
            } else {
                TrainPageNavigator.openLoginFromFragment(this);
            }

        }
    }

    protected void onAddChild() {
        if (PatchDispatcher.getPatch(5830, 8) != null) {
            PatchDispatcher.getPatch(5830, 8).dispatch(8, new Object[0], this);
        } else if (this.selectedPassengerList.size() == 5) {
            this.showToast(this.getString(R.string.passenger_limit_warning));
        } else {
            if (this.listAdapter.findDefaultPassenger() != null) {
                // Inserts a clone of the default passenger right after the position indexOf finds
                // for it, retyped as ticket type "2" with a child type name; e.g. a default at
                // index 1 puts the child at index 2.
                Passenger child = this.listAdapter.findDefaultPassenger().clone();
                int index = this.selectedPassengerList.indexOf(child);
                child.setTicket_type("2");
                child.setType_name("儿童");
                this.selectedPassengerList.add(index + 1, child);
                this.listAdapter.notifyDataSetChanged();
                this.bindPassengerView(this.rootView);
            }

            // Runs even when no default passenger was found.
            this.refreshSuccessRate();
        }
    }

    protected boolean isEmptyPassenger() {
        return PatchDispatcher.getPatch(5830, 9) != null ? (Boolean) PatchDispatcher.getPatch(5830, 9).dispatch(9, new Object[0], this) : this.selectedPassengerList.isEmpty();
    }

    protected int getPassengerSize() {
        return PatchDispatcher.getPatch(5830, 10) != null ? (Integer) PatchDispatcher.getPatch(5830, 10).dispatch(10, new Object[0], this) : this.selectedPassengerList.size();
    }

    protected boolean containPassenger(List<Passenger> list, String str) {
        if (PatchDispatcher.getPatch(5830, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(5830, 11).dispatch(11, new Object[]{list, str}, this);
        } else {
            // Compares ticket types with TextUtils.equals, so a null str matches passengers whose
            // type is null; a list PubFun.isEmpty reports empty gives false.
            if (!PubFun.isEmpty(list)) {
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Passenger passenger = (Passenger) iterator.next();
                    if (TextUtils.equals(str, passenger.getTicket_type())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    protected boolean containChild() {
        // Ticket type "2" is the value onAddChild gives to child copies.
        return PatchDispatcher.getPatch(5830, 12) != null ? (Boolean) PatchDispatcher.getPatch(5830, 12).dispatch(12, new Object[0], this) : this.containPassenger(this.selectedPassengerList, "2");
    }

    protected boolean containStudent() {
        // Ticket type "3" is the value onChangeStudentToAdult turns into "1".
        return PatchDispatcher.getPatch(5830, 13) != null ? (Boolean) PatchDispatcher.getPatch(5830, 13).dispatch(13, new Object[0], this) : this.containPassenger(this.selectedPassengerList, "3");
    }

    public void onPassengerSelected(List<?> list) {
        if (PatchDispatcher.getPatch(5830, 14) != null) {
            PatchDispatcher.getPatch(5830, 14).dispatch(14, new Object[]{list}, this);
        } else {
            // Replaces the whole selection with the picker result; items that are not Passenger
            // are dropped and a null list leaves the selection empty.
            this.selectedPassengerList.clear();
            if (list != null) {
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item instanceof Passenger) {
                        this.selectedPassengerList.add((Passenger) item);
                    }
                }
            }

            if (this.monitor != null) {
                this.monitor.setPassengers(this.selectedPassengerList);
            }

            // listAdapter is dereferenced, so initPassengerView must have built it before a
            // selection arrives.
            this.listAdapter.add(this.selectedPassengerList);
            this.bindAddPassengerView(this.rootView);
            this.bindProtocolLayoutVisibility();
            this.bindPassengerView(this.rootView);
            this.listAdapter.notifyDataSetChanged();
            // Success rate and houbu-limit state are recomputed last so they see the new list.
            this.getGrabSuccessRate();
            this.refreshSuccessRate();
        }
    }

    // Updates the houbu limit warning according to the number of selected passengers
    private void refreshSuccessRate() {
        if (PatchDispatcher.getPatch(5830, 15) != null) {
            PatchDispatcher.getPatch(5830, 15).dispatch(15, new Object[0], this);
        } else {
            // Nothing changes when hasHoubu is false; e.g. with a limit of 3, four passengers pass
            // true and three pass false.
            if (this.hasHoubu && this.selectedPassengerList.size() > this.houbuPassengerNumLimit) {
                this.whetherExceedHoubuPassengerNumLimit(true);
            } else if (this.hasHoubu && this.selectedPassengerList.size() <= this.houbuPassengerNumLimit) {
                this.whetherExceedHoubuPassengerNumLimit(false);
            }

        }
    }

    /**
     * Handles row deletes from the adapter; an index at or beyond the list size is ignored.
     */
    private PassengerAdapter.OnPassengerDeleteListener passengerItemListener = new PassengerAdapter.OnPassengerDeleteListener() {
        public void onDelete(int i) {
            if (PatchDispatcher.getPatch(5832, 1) != null) {
                PatchDispatcher.getPatch(5832, 1).dispatch(1, new Object[]{new Integer(i)}, this);
            } else if (MergeT6PassengerRobInputFragment.this.selectedPassengerList.size() > i) {
                Passenger passenger = (Passenger) MergeT6PassengerRobInputFragment.this.selectedPassengerList.get(i);
                // Deleting a child removes only that row; deleting anyone else removes every entry
                // equal to that passenger, and if only children remain the list is emptied, so
                // [adult, child] with the adult deleted ends empty.
                if ("2".equals(passenger.getTicket_type())) {
                    MergeT6PassengerRobInputFragment.this.selectedPassengerList.remove(i);
                } else {
                    while (MergeT6PassengerRobInputFragment.this.selectedPassengerList.remove(passenger)) {
                    }

                    if (MergeT6PassengerRobInputFragment.this.loadDualChannel()) {
                        MergeT6PassengerRobInputFragment.this.selectedPassengerList.clear();
                    }
                }

                MergeT6PassengerRobInputFragment.this.bindAddPassengerView(MergeT6PassengerRobInputFragment.this.rootView);
                MergeT6PassengerRobInputFragment.this.bindPassengerView(MergeT6PassengerRobInputFragment.this.rootView);
                MergeT6PassengerRobInputFragment.this.bindProtocolLayoutVisibility();
                MergeT6PassengerRobInputFragment.this.listAdapter.notifyDataSetChanged();
                MergeT6PassengerRobInputFragment.this.getGrabSuccessRate();
                // Only the exceeded state is cleared here, since a delete never raises the count.
                if (MergeT6PassengerRobInputFragment.this.hasHoubu && MergeT6PassengerRobInputFragment.this.selectedPassengerList.size() <= MergeT6PassengerRobInputFragment.this.houbuPassengerNumLimit) {
                    MergeT6PassengerRobInputFragment.this.whetherExceedHoubuPassengerNumLimit(false);
                }

            }
        }
    };

    public void setMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(5830, 16) != null) {
            PatchDispatcher.getPatch(5830, 16).dispatch(16, new Object[]{monitor}, this);
        } else {
            // Passengers are rebuilt from the argument, not this.monitor, before the superclass
            // receives it.
            this.initPassengerList(monitor);
            super.setMonitor(monitor);
        }
    }

    protected void saveRob() {
        if (PatchDispatcher.getPatch(5830, 17) != null) {
            PatchDispatcher.getPatch(5830, 17).dispatch(17, new Object[0], this);
        } else {
            super.saveRob();
            // Stores the typed mobile so bindPhoneView can prefill it later, and records "MONITOR"
            // as the last book type.
            SharedPreferencesHelper.setString("monitor_phone_number", this.getEditMobile());
            ZTSharePrefs.getInstance().putString("monitor_last_book_type", "MONITOR");
        }
    }

    protected void createRequest() {
        if (PatchDispatcher.getPatch(5830, 18) != null) {
            PatchDispatcher.getPatch(5830, 18).dispatch(18, new Object[0], this);
        } else {
            // monitor is dereferenced here, so it must be set; the bind-card flags are written
            // only when the protocol icon view exists.
            super.createRequest();
            if (this.protocolIcoView != null) {
                this.monitor.setAcceptBindCardFlag(this.protocolIcoView.isSelect() ? 1 : 0);
                this.monitor.setBindCardFlag(this.showProtocolFlag ? 1 : 0);
            }

            this.monitor.setMobile(this.getEditMobile());
            this.bindBankCard(this.monitor);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5830, 19) != null) {
            PatchDispatcher.getPatch(5830, 19).dispatch(19, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            if (requestCode == 4118) {
                // Reopens the passenger picker for request code 4118 before the result goes on to
                // the superclass.
                this.gotoSelectPassengerPage();
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected boolean hasStudentPassenger() {
        if (PatchDispatcher.getPatch(5830, 20) != null) {
            return (Boolean) PatchDispatcher.getPatch(5830, 20).dispatch(20, new Object[0], this);
        } else {
            // Returns true at the first passenger with ticket type "3", and false once the
            // iterator is exhausted, including for an empty list.
            Iterator iterator = this.selectedPassengerList.iterator();

            Passenger passenger;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                passenger = (Passenger) iterator.next();
            } while (!"3".equals(passenger.getTicket_type()));

            return true;
        }
    }

    protected void gotoSelectPassengerPage() {
        if (PatchDispatcher.getPatch(5830, 21) != null) {
            PatchDispatcher.getPatch(5830, 21).dispatch(21, new Object[0], this);
        } else {
            // Passes the current selection and the student date and seat checks to the picker; the
            // last argument is "zl" when onlyZLPassenger is set, else "zt".
            TrainPageNavigator.openSelectablePassengersWithTypes(this.getActivity(), this.selectedPassengerList, this.isDateEnableForStudent(), this.isSeatEnableForStudent(), true, this.onlyZLPassenger ? "zl" : "zt");
        }
    }

    // True when every remaining passenger is a child (or the list is empty)
    private boolean loadDualChannel() {
        if (PatchDispatcher.getPatch(5830, 22) != null) {
            return (Boolean) PatchDispatcher.getPatch(5830, 22).dispatch(22, new Object[0], this);
        } else {
            Iterator iterator = this.selectedPassengerList.iterator();

            Passenger passenger;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                passenger = (Passenger) iterator.next();
            } while ("2".equals(passenger.getTicket_type()));

            return false;
        }
    }

    /**
     * Runs on the "student_ticket_change_to_adult" event and retypes every passenger of ticket
     * type "3" as "1" before redrawing.
     */
    @Subcriber(tag = "student_ticket_change_to_adult")
    public void onChangeStudentToAdult(int i) {
        if (PatchDispatcher.getPatch(5830, 23) != null) {
            PatchDispatcher.getPatch(5830, 23).dispatch(23, new Object[]{new Integer(i)}, this);
        } else {
            Iterator iterator = this.selectedPassengerList.iterator();

            while (iterator.hasNext()) {
                Passenger passenger = (Passenger) iterator.next();
                if ("3".equals(passenger.getTicket_type())) {
                    passenger.setTicket_type("1");
                }
            }

            this.listAdapter.notifyDataSetChanged();
        }
    }
}
