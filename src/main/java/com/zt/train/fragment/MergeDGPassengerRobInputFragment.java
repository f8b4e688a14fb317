/*
 * Keeps the list of passengers for a ticket-grab form, shows it, and writes it into the shared
 * Monitor request. Passengers come from the monitor's tq data, from the helper's stored
 * passengers, from the picker, from the child editor, or from removal in the list; after each
 * change the adapter, the protocol views and the success-rate request are refreshed. Child tickets
 * are tied to the first adult ticket: their passport details come from that adult, and they are
 * dropped if no adult is left. Every method first asks PatchDispatcher for a patch under its own
 * pair of numbers; if one exists, the call is handed to it with the arguments and the body below
 * is skipped.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.adapter.PassengerAdapter2;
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

public class MergeDGPassengerRobInputFragment extends MergeRobInputFragment {

    /**
     * Single source of truth for the form's passengers; the adapter, the request built in
     * createRequest and the success-rate query all read from this list, so every change must be
     * followed by passing it back to the adapter.
     */
    private ArrayList<PassengerModel> passengers = new ArrayList<>();
    private PassengerAdapter2 passengerAdapter;
    /**
     * Delete handler for the list rows: the bounds check ignores stale indexes, and after removal
     * checkCandidateVerify runs before rebinding so that deleting the last adult clears any
     * children left behind.
     */
    private PassengerAdapter2.PassengerDeleteListener removeListener = new PassengerAdapter2.PassengerDeleteListener() {
        @Override
        public void onItemDelete(int index) {
            if (PatchDispatcher.getPatch(5800, 1) != null) {
                PatchDispatcher.getPatch(5800, 1).dispatch(1, new Object[]{new Integer(index)}, this);
                return;
            }
            if (passengers.size() > index) {
                passengers.remove(index);
                passengerAdapter.add(passengers);
                checkCandidateVerify();
                bindPassengerView(rootView);
                bindProtocolText(rootView);
                bindProtocolLayoutVisibility();
                passengerAdapter.notifyDataSetChanged();
                getGrabSuccessRate();
                // Removal can only lower the count, so only the "not exceeded" state is reapplied
                // here, e.g. limit 3 and 4 passengers down to 3.
                if (hasHoubu && passengers.size() <= houbuPassengerNumLimit) {
                    whetherExceedHoubuPassengerNumLimit(false);
                }
            }
        }
    };


    @Override
    protected void initParams(Bundle bundle) {
        if (PatchDispatcher.getPatch(5798, 1) != null) {
            PatchDispatcher.getPatch(5798, 1).dispatch(1, new Object[]{bundle}, this);
            return;
        }
        // The base class fills monitor first; passengers can only be resolved after that.
        super.initParams(bundle);
        resolveDepartDates(monitor);
    }

    private void resolveDepartDates(Monitor monitor) {
        if (PatchDispatcher.getPatch(5798, 2) != null) {
            PatchDispatcher.getPatch(5798, 2).dispatch(2, new Object[]{monitor}, this);
            return;
        }
        // Passengers already stored on the monitor take precedence; the list is replaced only when
        // that data is non-empty, so an empty tq list keeps whatever passengers are already held.
        if (monitor != null && monitor.getTq() != null) {
            java.util.List<Passenger> data = monitor.getTq().getPassengers();
            if (!PubFun.isEmpty(data)) {
                passengers.clear();
                for (Passenger p : data) {
                    passengers.add(p.convert2TyPassenger());
                }
            }
        }
        // Falls back to the helper's stored passengers only when nothing was resolved and the
        // monitor is not a regrab from an order detail; in that regrab case the list stays empty.
        if (passengers.size() == 0 && (monitor == null || !StringUtil.strIsNotEmpty(monitor.getOrderType()) || !monitor.getOrderType().equals("regrabFromOrderDetail"))) {
            java.util.List<Passenger> data = RobPassengerHelper.getInstance().getPassengersByType("type_ctrip_passenger");
            if (data != null) {
                // Student tickets are checked before conversion, and the raw list is written back
                // to the monitor so it matches what the form shows.
                checkStudentTicket(data);
                for (Passenger p : data) {
                    passengers.add(p.convert2TyPassenger());
                }
                if (monitor != null) {
                    monitor.setPassengers(data);
                }
            }
        }
    }

    @Override
    protected void getSuccessRate() {
        if (PatchDispatcher.getPatch(5798, 3) != null) {
            PatchDispatcher.getPatch(5798, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Shows a plain "--" placeholder while the asynchronous request runs, so an old rate is
        // never left on screen.
        if(successRateView!=null) {
            AppViewUtil.setTextNotBold(successRateView);
            successRateView.setText("--");
        }

        JsTrainApi.getInstance().getGrabInputSuccessRate(monitor, UserUtil.convertZTPassenger(passengers), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object o) {
                showSuccessRate((GrabInputSuccessRateModel) o);
            }

            // The rate arrives as a fraction and is shown as a percentage with one decimal, e.g.
            // 0.85 becomes 85.0 in bold; the context check skips the update once the fragment is
            // detached.
            public void showSuccessRate(GrabInputSuccessRateModel model) {
                if (PatchDispatcher.getPatch(5799, 1) != null) {
                    PatchDispatcher.getPatch(5799, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }
                if (MergeDGPassengerRobInputFragment.this.getContext() == null || successRateView == null) {
                    return;
                }
                try {
                    AppViewUtil.setTextBold(successRateView);
                    successRateView.setText(String.valueOf(PubFun.keepOneDecimal(model.getSuccessRate() * 100.0)));
                } catch (Exception e) {
                    System.out.println();
                }
            }

            @Override
            public void onError(TZError e) {
                if (PatchDispatcher.getPatch(5799, 2) != null) {
                    PatchDispatcher.getPatch(5799, 2).dispatch(2, new Object[]{e}, this);
                    return;
                }
            }
        });
    }

    @Override
    protected void bindPhoneView(View view, Monitor monitor) {
        if (PatchDispatcher.getPatch(5798, 4) != null) {
            PatchDispatcher.getPatch(5798, 4).dispatch(4, new Object[]{view, monitor}, this);
            return;
        }
        String content1 = "";
        // A regrab from an order detail leaves the phone field empty; otherwise the first
        // non-empty source wins: the monitor's mobile, then the last number saved by saveRob, then
        // the logged-in user's bound phone.
        if (monitor == null || !StringUtil.strIsNotEmpty(monitor.getOrderType()) || !monitor.getOrderType().equals("regrabFromOrderDetail")) {
            String mobile = monitor != null ? monitor.getMobile() : "";
            if (TextUtils.isEmpty(mobile)) {
                mobile = SharedPreferencesHelper.getString("lastBookPhone", "");
            }
            if (TextUtils.isEmpty(mobile)) {
                if (LoginManager.safeGetUserModel() != null) {
                    mobile = LoginManager.safeGetUserModel().bindedMobilePhone;
                    // The account phone is used only if it passes the mobile-number check, so an
                    // invalid bound number still leaves the field empty.
                    if (!RegularUtil.isMobileNo(mobile)) {
                        mobile = "";
                    }
                }
            }
            content1 = mobile;
        }

        AppViewUtil.setText(view, R.id.etPhoneNumber, content1);
    }

    @Override
    protected void initPassengerView(View rootView, boolean isHint) {
        if (PatchDispatcher.getPatch(5798, 5) != null) {
            PatchDispatcher.getPatch(5798, 5).dispatch(5, new Object[]{rootView, new Byte(isHint ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // In hint mode the passenger list is cleared and an existing adapter is just refreshed;
        // otherwise a new adapter is created and attached, and it must exist before
        // onPassengerSelected or the delete listener use it.
        if (isHint) {
            if (passengers != null) {
                passengers.clear();
            }
            if (passengerAdapter != null) {
                passengerAdapter.notifyDataSetChanged();
                bindProtocolText(rootView);
            }
        } else {
            passengerAdapter = new PassengerAdapter2(getActivity());
            passengerAdapter.setDeleteListener(removeListener);
            passengerAdapter.add(passengers);
            ((ListView) rootView.findViewById(R.id.listPassenger)).setAdapter(passengerAdapter);
            bindProtocolText(rootView);
        }
    }

    /**
     * Hides the passenger divider when the list is empty and shows the add-child entry only when
     * an adult ticket exists, matching the check in onAddChild.
     */
    private void bindProtocolText(View rootView) {
        if (PatchDispatcher.getPatch(5798, 6) != null) {
            PatchDispatcher.getPatch(5798, 6).dispatch(6, new Object[]{rootView}, this);
            return;
        }

        if (rootView != null) {
            PassengerModel mCurrentDualChannel = loadDualChannel();
            int vis = mCurrentDualChannel != null ? View.VISIBLE : View.GONE;

            AppViewUtil.setVisibility(rootView, R.id.linePassenger, PubFun.isEmpty(passengers) ? View.GONE : View.VISIBLE);
            AppViewUtil.setVisibility(rootView, R.id.txtAddChild, vis);
        }

    }

    @Override
    protected void onAddPassenger() {
        if (PatchDispatcher.getPatch(5798, 7) != null) {
            PatchDispatcher.getPatch(5798, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Opening the picker clears the first-edit flag; the current passengers are passed so the
        // picker starts with them selected, and the last argument chooses "zl" or "zt" from
        // onlyZLPassenger.
        ZTSharePrefs.getInstance().putBoolean("monitor_first_edit_passenger", false);
        ArrayList<Passenger> seledPassengers = new ArrayList<>();
        if (passengers != null) {
            seledPassengers = UserUtil.convertZTPassenger(passengers);
        }

        if (getActivity() != null) {
            TrainPageNavigator.openSelectablePassengersWithTypes(getActivity(), seledPassengers, isDateEnableForStudent(), isSeatEnableForStudent(), true,onlyZLPassenger?"zl":"zt");
        }
    }

    @Override
    protected void onAddChild() {
        if (PatchDispatcher.getPatch(5798, 8) != null) {
            PatchDispatcher.getPatch(5798, 8).dispatch(8, new Object[0], this);
            return;
        }
        // An adult passenger is needed to open the child editor. The count is
        // compared for equality with 5.
        if (loadDualChannel() != null) {
            if (passengers.size() == 5) {
                showToast("最多只能选择5位乘客");
            } else {
                // Children are added through a separate editor; its result comes back in
                // onActivityResult, where the adult's identity is copied onto the new child.
                TrainPageNavigator.openPassengerEditByTypeFromFragment(this, "儿童票", "JL");
            }
            addUmentEventWatch("DGOW_add_passenger");
        } else {
            showToast("请先增加成人票,儿童不能单独出行");
        }
        // Only updates the passenger-limit state; the success rate itself is not requested again
        // here.
        refreshSuccessRate();
    }

    @Override
    protected boolean isEmptyPassenger() {
        if (PatchDispatcher.getPatch(5798, 9) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 9).dispatch(9, new Object[0], this);
        }
        return passengers.isEmpty();
    }

    @Override
    protected int getPassengerSize() {
        if (PatchDispatcher.getPatch(5798, 10) != null) {
            return (int) PatchDispatcher.getPatch(5798, 10).dispatch(10, new Object[0], this);
        }
        return passengers.size();
    }

    /**
     * Returns true if any model has exactly the given ticket type; TextUtils.equals tolerates a
     * null type, and a null or empty list yields false.
     */
    protected boolean containPassenger(List<PassengerModel> models, String passengerType) {
        if (PatchDispatcher.getPatch(5798, 11) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 11).dispatch(11, new Object[]{models, passengerType}, this);
        }
        if (!PubFun.isEmpty(models)){
            for (PassengerModel model : models) {
                if (TextUtils.equals(passengerType, model.getPassengerType())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean containChild() {
        if (PatchDispatcher.getPatch(5798, 12) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 12).dispatch(12, new Object[0], this);
        }
        return containPassenger(passengers, "儿童票");
    }

    @Override
    protected boolean containStudent() {
        if (PatchDispatcher.getPatch(5798, 13) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 13).dispatch(13, new Object[0], this);
        }
        return containPassenger(passengers, "学生票");
    }

    @Override
    public void setMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(5798, 14) != null) {
            PatchDispatcher.getPatch(5798, 14).dispatch(14, new Object[]{monitor}, this);
            return;
        }
        resolveDepartDates(monitor);
        super.setMonitor(monitor);
    }

    @Override
    public void onPassengerSelected(List<?> models) {
        if (PatchDispatcher.getPatch(5798, 15) != null) {
            PatchDispatcher.getPatch(5798, 15).dispatch(15, new Object[]{models}, this);
            return;
        }
        // The picker result replaces the whole list; entries that are not PassengerModel are
        // dropped, and a null list leaves it empty.
        passengers.clear();
        if (models != null) {
            for (Object model : models) {
                if (model instanceof PassengerModel) {
                    passengers.add((PassengerModel) model);
                }
            }
        }
        passengerAdapter.add(passengers);
        bindProtocolText(rootView);
        bindProtocolLayoutVisibility();
        bindPassengerView(rootView);
        passengerAdapter.notifyDataSetChanged();
        getGrabSuccessRate();
        refreshSuccessRate();
    }

    /**
     * Despite the name, this only toggles the passenger-limit warning, and only when hasHoubu is
     * set, e.g. limit 3 with 4 passengers passes true and with 3 passes false.
     */
    private void refreshSuccessRate() {
        if (PatchDispatcher.getPatch(5798, 16) != null) {
            PatchDispatcher.getPatch(5798, 16).dispatch(16, new Object[0], this);
            return;
        }
        if (hasHoubu && passengers.size() > houbuPassengerNumLimit) {
            whetherExceedHoubuPassengerNumLimit(true);
        } else if (hasHoubu && passengers.size() <= houbuPassengerNumLimit) {
            whetherExceedHoubuPassengerNumLimit(false);
        }
    }

    @Override
    protected void createRequest() {
        if (PatchDispatcher.getPatch(5798, 17) != null) {
            PatchDispatcher.getPatch(5798, 17).dispatch(17, new Object[0], this);
            return;
        }
        // After the base request is built, the monitor receives the converted passengers, the
        // contact mobile and bank-card data; the two card flags are set only if the protocol icon
        // view exists.
        super.createRequest();
        if (monitor != null) {
            monitor.setPassengers(UserUtil.convertZTPassenger(passengers));
            if (protocolIcoView != null) {
                monitor.setAcceptBindCardFlag(protocolIcoView.isSelect() ? 1 : 0);
                monitor.setBindCardFlag(showProtocolFlag ? 1 : 0);
            }

            monitor.setMobile(getEditMobile());
            bindBankCard(monitor);
        }
    }

    @Override
    protected void saveRob() {
        if (PatchDispatcher.getPatch(5798, 18) != null) {
            PatchDispatcher.getPatch(5798, 18).dispatch(18, new Object[0], this);
            return;
        }
        // Saving the mobile here is what lets bindPhoneView prefill it on the next form.
        super.saveRob();
        SharedPreferencesHelper.commitData("lastBookPhone", getEditMobile());
        ZTSharePrefs.getInstance().putString("monitor_last_book_type", "CLOUD_ROB");
    }

    /**
     * Returns the first adult ticket in list order, or null; this adult supplies the identity for
     * every child ticket.
     */
    private PassengerModel loadDualChannel() {
        if (PatchDispatcher.getPatch(5798, 19) != null) {
            return (PassengerModel) PatchDispatcher.getPatch(5798, 19).dispatch(19, new Object[0], this);
        }
        for (PassengerModel model : passengers) {
            if (TextUtils.equals("成人票", model.getPassengerType())) {
                return model;
            }
        }
        return null;
    }

    /**
     * True when at least one child ticket is present, i.e. when checkCandidateVerify has work to
     * do.
     */
    private boolean buildDefaultDualChannel() {
        if (PatchDispatcher.getPatch(5798, 20) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 20).dispatch(20, new Object[0], this);
        }
        if (passengers != null) {
            for (PassengerModel passengerModel : passengers) {
                if ("儿童票".equals(passengerModel.getPassengerType())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void checkCandidateVerify() {
        if (PatchDispatcher.getPatch(5798, 21) != null) {
            PatchDispatcher.getPatch(5798, 21).dispatch(21, new Object[0], this);
            return;
        }
        // Without children nothing needs linking, so an adult-free list of students or others is
        // kept as is.
        if (!buildDefaultDualChannel()) {
            return;
        }
        PassengerModel model = loadDualChannel();
        if (model != null) {
            // child tickets take over the identity of the adult passenger
            for (PassengerModel item : passengers) {
                if (TextUtils.equals("儿童票", item.getPassengerType())) {
                    item.setPassportType(model.getPassportType());
                    item.setPassportCode(model.getPassportCode());
                    item.setIdentity_name(model.getPassengerName());
                }
            }
        } else {
            // Children remain but no adult: the whole list is emptied, not only the children,
            // because a child cannot travel alone.
            passengers.clear();
            passengerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5798, 22) != null) {
            PatchDispatcher.getPatch(5798, 22).dispatch(22, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only a successful result for request code 4099 adds a passenger, and the adult's
        // identity is copied onto it before the adapter gets the list; every result is still
        // passed on to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4099: {
                    PassengerModel model = (PassengerModel) data.getSerializableExtra("passengerModel");
                    if (model != null) {
                        passengers.add(model);
                        checkCandidateVerify();
                        passengerAdapter.add(passengers);
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean hasStudentPassenger() {
        if (PatchDispatcher.getPatch(5798, 23) != null) {
            return (boolean) PatchDispatcher.getPatch(5798, 23).dispatch(23, new Object[0], this);
        }
        for (PassengerModel model : passengers) {
            if ("学生票".equals(model.getPassengerType())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Event-bus subscriber for the "student_ticket_change_to_adult" tag; the action value is
     * ignored and every student ticket becomes an adult ticket, then the rows are redrawn.
     */
    @Subcriber(tag = "student_ticket_change_to_adult")
    public void onChangeStudentToAdult(int action) {
        if (PatchDispatcher.getPatch(5798, 24) != null) {
            PatchDispatcher.getPatch(5798, 24).dispatch(24, new Object[]{new Integer(action)}, this);
            return;
        }
        for (PassengerModel model : passengers) {
            if ("学生票".equals(model.getPassengerType())) {
                model.setPassengerType("成人票");
            }
        }
        passengerAdapter.notifyDataSetChanged();
    }
}
