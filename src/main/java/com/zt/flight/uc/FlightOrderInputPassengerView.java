/*
 * Shows the passenger part of a flight order form: a three-column grid of chosen passengers ending
 * in an add item, a list with delete and select actions, an inline new-passenger editor, and
 * contact name, ID and phone fields. The selectedPassengers list is the shared state. setData,
 * refreshPassengerView(List), setPassengerAfterLogin and the delete action change it.
 * refreshPassengerView() then pushes it into both adapters and calls
 * InputCallback.onPassengersChanged. Callers must call setData first, because that path uses
 * inputCallback directly. Each non-constructor method first asks PatchDispatcher for a patch under
 * its ids and, if one exists, hands the call over and skips its own body.
 */
package com.zt.flight.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.PassengerModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.RegularUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.adapter.PassengerAdapter;
import com.zt.flight.adapter.PassengerListAdapter;
import com.zt.flight.adapter.callback.PassengerListener;
import com.zt.flight.callback.PassengerSelectCallback;
import com.zt.flight.helper.PassengerListHelper;
import com.zt.flight.mvp.contract.PassengerListContract;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 机票订单提交界面的乘机人选择view
 * <p/>
 */

public class FlightOrderInputPassengerView extends FrameLayout implements View.OnClickListener, PassengerListContract.View2 {
    /**
     * Switches between the loading state set in initViews and the content shown by the refresh and
     * show methods.
     */
    private StateLayout stateLayout;
    private FlightPassengerEditView passengerEditView;
    private RecyclerView passengerRecyclerView;
    private UIScrollViewNestListView passengerListView;
    private PassengerListAdapter passengerGridAdapter;
    private PassengerAdapter passengerListAdapter;
    private PassengerListContract.Presenter presenter;
    private boolean showContactInfo;
    /**
     * The single selection list that both adapters, the count getters and getSelectPassengerList
     * read; getSelectPassengerList returns this same object, not a copy.
     */
    private List<PassengerModel> selectedPassengers = new ArrayList<>();
    private InputCallback inputCallback;
    /**
     * Together with childToAdultEnabled, this decides in refreshPassengerView() whether a child
     * passenger is booked on an adult ticket.
     */
    private boolean childTicketEnabled;
    private boolean childToAdultEnabled;
    /**
     * Kept so the grid's item decoration can convert dp to pixels.
     */
    private Context context;

    public FlightOrderInputPassengerView(@NonNull Context context) {
        this(context, null);
    }

    public FlightOrderInputPassengerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initViews, because initViews looks up its
     * children by id.
     */
    public FlightOrderInputPassengerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context)
                .inflate(R.layout.layout_flight_order_input_passenger, this);
        initViews();
    }


    /**
     * Field initializers run before this constructor body, so itemClickListener and
     * passengerClickListener are already set when the adapters receive them here.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(3924, 1) != null) {
            PatchDispatcher.getPatch(3924, 1).dispatch(1, new Object[0], this);
            return;
        }

        stateLayout = (StateLayout) findViewById(R.id.state_layout_flight_input_passenger);
        // The loading view stays up until showPassengerList, refreshPassengerView(List) or
        // showAddPassengerView switches to content.
        stateLayout.showLoadingView();
        passengerEditView = (FlightPassengerEditView) findViewById(R.id.layout_flight_new_guest_passenger_view);

        AppViewUtil.setClickListener(this, R.id.flyContact, this);

        passengerRecyclerView = (RecyclerView) findViewById(R.id.flight_input_select_passenger_recycler_view);
        passengerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchDispatcher.getPatch(3925, 1) != null) {
                    PatchDispatcher.getPatch(3925, 1).dispatch(1, new Object[]{outRect, view, parent, state}, this);
                    return;
                }

                // Gives an 8dp gap above and to the right of each cell, except the first row and
                // the last column of the three. For example, position 1 has top 0 and right 8dp,
                // and position 5 has top 8dp and right 0, since (5 + 1) % 3 == 0.
                int position = parent.getChildLayoutPosition(view);
                outRect.top = PubFun.dip2px(context, 8f);
                outRect.right = PubFun.dip2px(context, 8f);
                if (position < 3) {
                    outRect.top = 0;
                }
                if ((position + 1) % 3 == 0) {
                    outRect.right = 0;
                }
            }
        });
        // The span count of 3 must match the 3 used by the decoration's row and column checks.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        passengerRecyclerView.setLayoutManager(layoutManager);
        passengerGridAdapter = new PassengerListAdapter(getContext(), itemClickListener);
        passengerRecyclerView.setAdapter(passengerGridAdapter);

        passengerListView = (UIScrollViewNestListView) findViewById(R.id.listFlyPassenger);
        passengerListAdapter = new PassengerAdapter(getContext());
        passengerListAdapter.setActionListener(passengerClickListener);
        passengerListView.setAdapter(passengerListAdapter);

    }

    /**
     * Stores the ticket flags and callback, then fills the phone field and redraws. The refresh
     * calls inputCallback at its end, so the callback passed here is used at once.
     */
    public void setData(boolean childTicketEnabled, boolean childToAdultEnabled, boolean showContactInfo, InputCallback inputCallback) {
        if (PatchDispatcher.getPatch(3924, 2) != null) {
            PatchDispatcher.getPatch(3924, 2).dispatch(2, new Object[]{new Byte(childTicketEnabled ? (byte) 1 : (byte) 0), new Byte(childToAdultEnabled ? (byte) 1 : (byte) 0), new Byte(showContactInfo ? (byte) 1 : (byte) 0), inputCallback}, this);
            return;
        }

        this.childTicketEnabled = childTicketEnabled;
        this.childToAdultEnabled = childToAdultEnabled;
        this.showContactInfo = showContactInfo;
        this.inputCallback = inputCallback;
        passengerListAdapter.setChildToAdultFlags(childTicketEnabled, childToAdultEnabled);
        // Hands the list adapter whatever is already selected, which is empty unless passengers
        // were added earlier.
        passengerListAdapter.add(selectedPassengers);
        fillSavedPhone();
        refreshPassengerView();
    }

    /**
     * Wires the inline editor. A passenger saved there goes through
     * PassengerListHelper.adjustPassengerList with fromPage, and the result is appended via
     * refreshPassengerView(List). Clearing the editor is reported as onEditCancelled.
     */
    public void setPassengerEditViewData(final Activity activity, final String fromPage, boolean isFromContacts) {
        if (PatchDispatcher.getPatch(3924, 3) != null) {
            PatchDispatcher.getPatch(3924, 3).dispatch(3, new Object[]{activity, fromPage, new Byte(isFromContacts ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        passengerEditView.setData(activity, null, fromPage, isFromContacts, true);
        passengerEditView.setFlightPassengerEditListener(new PassengerSelectCallback() {
            @Override
            public void onPassengerSelected(PassengerModel model) {
                if (PatchDispatcher.getPatch(3926, 1) != null) {
                    PatchDispatcher.getPatch(3926, 1).dispatch(1, new Object[]{model}, this);
                    return;
                }

                List<PassengerModel> passengerModels = new ArrayList<>();
                passengerModels.add(model);
                // The single model is wrapped in a list because the helper and
                // refreshPassengerView(List) both work on lists.
                List<PassengerModel> resultList = PassengerListHelper.adjustPassengerList(passengerModels, fromPage);
                refreshPassengerView(resultList);
            }

            @Override
            public void onClear() {
                if (PatchDispatcher.getPatch(3926, 2) != null) {
                    PatchDispatcher.getPatch(3926, 2).dispatch(2, new Object[0], this);
                    return;
                }

                // Unlike the other callback uses, this one is skipped when no callback has been
                // set yet.
                if (inputCallback != null)
                    inputCallback.onEditCancelled();
            }
        });
    }

    /**
     * Shows how many seats are left when fewer than 9 remain; for example, inventory 3 formats 3
     * into the count text. At 9 or more, it shows a fixed reminder to check names and ID
     * documents.
     */
    public void setPassengerInventory(int inventory) {
        if (PatchDispatcher.getPatch(3924, 4) != null) {
            PatchDispatcher.getPatch(3924, 4).dispatch(4, new Object[]{new Integer(inventory)}, this);
            return;
        }

        if (inventory < 9) {
            AppViewUtil.setText(this, R.id.txtPassengerHint, String.format("仅剩%s张", inventory));
        } else {
            AppViewUtil.setText(this, R.id.txtPassengerHint, "请确保姓名证件填写正确");
        }
    }

    public void setContactViewGone() {
        if (PatchDispatcher.getPatch(3924, 5) != null) {
            PatchDispatcher.getPatch(3924, 5).dispatch(5, new Object[0], this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.lay_contact_phone, GONE);
    }

    /**
     * Appends the given passengers to the selection rather than replacing it, so passing the same
     * model twice lists it twice. It also hides the editor and shows the passenger area.
     */
    public void refreshPassengerView(List<PassengerModel> passengerModels) {
        if (PatchDispatcher.getPatch(3924, 6) != null) {
            PatchDispatcher.getPatch(3924, 6).dispatch(6, new Object[]{passengerModels}, this);
            return;
        }

        stateLayout.showContentView();
        AppViewUtil.setVisibility(this, R.id.lay_flight_passenger_view, VISIBLE);
        AppViewUtil.setVisibility(this, R.id.layout_flight_new_guest_passenger_view, GONE);
        if (selectedPassengers == null) {
            selectedPassengers = new ArrayList<>();
        }
        selectedPassengers.addAll(passengerModels);
        // The grid is first filled from only the passed models; the refreshPassengerView() call
        // after it then gives both adapters the whole selection.
        showPassengerList(passengerModels); //加载乘机人列表
        refreshPassengerView(); //重新设置乘机人
    }

    /**
     * Uses the phone saved by saveBookInfo under the same preference key. If none is saved and a
     * user is logged in, it falls back to the account's bound mobile, but only if
     * RegularUtil.isMobileNo accepts it; otherwise the field gets an empty string.
     */
    private void fillSavedPhone() {
        if (PatchDispatcher.getPatch(3924, 7) != null) {
            PatchDispatcher.getPatch(3924, 7).dispatch(7, new Object[0], this);
            return;
        }

        String lastBookPhone = SharedPreferencesHelper.getString("flightLastBookPhone", "");
        if (StringUtil.strIsEmpty(lastBookPhone) && LoginManager.safeGetUserModel() != null) {
            lastBookPhone = LoginManager.safeGetUserModel().bindedMobilePhone;
            if (!RegularUtil.isMobileNo(lastBookPhone)) {
                lastBookPhone = "";
            }
        }
        setPhoneNumber(lastBookPhone);
    }


    /**
     * Shows or hides the contact name and ID rows, prefills them from the selection, applies the
     * child-to-adult rule, and then feeds the selection to both adapters and notifies the
     * callback.
     */
    public void refreshPassengerView() {
        if (PatchDispatcher.getPatch(3924, 8) != null) {
            PatchDispatcher.getPatch(3924, 8).dispatch(8, new Object[0], this);
            return;
        }

        if (this.showContactInfo) {
            AppViewUtil.setVisibility(this, R.id.layoutFlyContactName, VISIBLE);
            AppViewUtil.setVisibility(this, R.id.layoutFlyContactCode, VISIBLE);
            AppViewUtil.setVisibility(this, R.id.lineFlyContactCode, VISIBLE);
            AppViewUtil.setVisibility(this, R.id.lineFlyName, VISIBLE);
            // Prefills only when both contact fields are empty, so text the user typed is never
            // overwritten. It uses the first passenger whose ID type and passenger type match the
            // two checked values, and takes the English name when the Chinese name is empty.
            if (selectedPassengers.size() > 0 &&
                    StringUtil.strIsEmpty(AppViewUtil.getText(this, R.id.etFlyContactName))
                    && StringUtil.strIsEmpty(AppViewUtil.getText(this, R.id.etFlyContactCode))) {
                for (int i = 0; i < selectedPassengers.size(); i++) {
                    PassengerModel passengerModel = selectedPassengers.get(i);
                    if ("身份证".equals(passengerModel.getPassportType()) && "成人票".equals(passengerModel.getPassengerType())) {
                        String name = StringUtil.strIsEmpty(passengerModel.getPassengerName()) ? passengerModel.getEnglishName() : passengerModel.getPassengerName();
                        AppViewUtil.setText(this, R.id.etFlyContactName, name);
                        AppViewUtil.setText(this, R.id.etFlyContactCode, passengerModel.getPassportCode());
                        break;
                    }
                }
            }
        } else {
            AppViewUtil.setVisibility(this, R.id.layoutFlyContactName, GONE);
            AppViewUtil.setVisibility(this, R.id.layoutFlyContactCode, GONE);
            AppViewUtil.setVisibility(this, R.id.lineFlyName, GONE);
            AppViewUtil.setVisibility(this, R.id.lineFlyContactCode, GONE);
        }

        //同意转成人票，根据当前是否支持儿童票来判断， 是否儿童票
        for (PassengerModel passengerModel : selectedPassengers) {
            if (passengerModel.getPassengerType().equals("儿童票") && !childTicketEnabled) {
                if (childToAdultEnabled) {
                    passengerModel.setTicketType("成人票");
                }
            }
        }

        passengerListAdapter.add(selectedPassengers);
        passengerGridAdapter.setPassengers(selectedPassengers);
        inputCallback.onPassengersChanged();
    }

    /**
     * Counts passengers whose ticket type and passenger type are both adult. For example, an adult
     * plus a child converted to an adult ticket gives 1 here and 1 from getChildToAdultAmount.
     */
    public int getAdultAmount() {
        if (PatchDispatcher.getPatch(3924, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(3924, 9).dispatch(9, new Object[0], this);
        }
        int count = 0;
        for (PassengerModel model : selectedPassengers
                )
            if ("成人票".equals(model.getTicketType()) && "成人票".equals(model.getPassengerType())) {
                count++;
            }

        return count;
    }

    public int getChildToAdultAmount() {
        if (PatchDispatcher.getPatch(3924, 10) != null) {
            return (Integer) PatchDispatcher.getPatch(3924, 10).dispatch(10, new Object[0], this);
        }
        int count = 0;
        for (PassengerModel model : selectedPassengers
                )
            if ("成人票".equals(model.getTicketType()) && "儿童票".equals(model.getPassengerType())) {
                count++;
            }

        return count;
    }

    /**
     * Matches on ticket type only, so a child converted to an adult ticket is not counted here.
     */
    public int getChildAmount() {
        if (PatchDispatcher.getPatch(3924, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(3924, 11).dispatch(11, new Object[0], this);
        }
        int count = 0;
        for (PassengerModel model : selectedPassengers
                )
            if ("儿童票".equals(model.getTicketType())) {
                count++;
            }

        return count;
    }

    public int getBabyAmount() {
        if (PatchDispatcher.getPatch(3924, 12) != null) {
            return (Integer) PatchDispatcher.getPatch(3924, 12).dispatch(12, new Object[0], this);
        }
        int count = 0;
        for (PassengerModel model : selectedPassengers
                )
            if ("婴儿票".equals(model.getTicketType())) {
                count++;
            }

        return count;
    }

    @Override
    public void setPresenter(PassengerListContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3924, 13) != null) {
            PatchDispatcher.getPatch(3924, 13).dispatch(13, new Object[]{presenter}, this);
            return;
        }

        this.presenter = presenter;
    }

    @Override
    public void showPassengerList(List<PassengerModel> passengerModels) {
        if (PatchDispatcher.getPatch(3924, 14) != null) {
            PatchDispatcher.getPatch(3924, 14).dispatch(14, new Object[]{passengerModels}, this);
            return;
        }

        // The add item is appended after the passengers, so it always sits in the last grid cell.
        passengerGridAdapter.refreshItems(passengerModels);
        passengerGridAdapter.addAddItem();
        stateLayout.showContentView();
        AppViewUtil.setVisibility(this, R.id.lay_flight_passenger_view, VISIBLE);
        AppViewUtil.setVisibility(this, R.id.layout_flight_new_guest_passenger_view, GONE);
    }

    @Override
    public void showEmptyPassengerList() {
        if (PatchDispatcher.getPatch(3924, 15) != null) {
            PatchDispatcher.getPatch(3924, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Passing an empty list leaves the grid holding only the add item.
        showPassengerList(new ArrayList<PassengerModel>());
    }

    /**
     * Swaps the passenger area for the inline editor; showPassengerList and
     * refreshPassengerView(List) swap it back.
     */
    @Override
    public void showAddPassengerView() {
        if (PatchDispatcher.getPatch(3924, 16) != null) {
            PatchDispatcher.getPatch(3924, 16).dispatch(16, new Object[0], this);
            return;
        }

        stateLayout.showContentView();
        AppViewUtil.setVisibility(this, R.id.lay_flight_passenger_view, GONE);
        AppViewUtil.setVisibility(this, R.id.layout_flight_new_guest_passenger_view, VISIBLE);
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3924, 17) != null) {
            PatchDispatcher.getPatch(3924, 17).dispatch(17, new Object[]{v}, this);
            return;
        }

        int viewId = v.getId();
        // flyContact is the only view that initViews registers with this listener.
        if (R.id.flyContact == viewId) {
            inputCallback.onContactClicked();
        }
    }

    /**
     * Writes the phone under the same preference key that fillSavedPhone reads on the next
     * setData.
     */
    public void saveBookInfo() {
        if (PatchDispatcher.getPatch(3924, 18) != null) {
            PatchDispatcher.getPatch(3924, 18).dispatch(18, new Object[0], this);
            return;
        }

        SharedPreferencesHelper.setString("flightLastBookPhone", getPhoneNumber());
    }

    public void updatePhoneAfterLogin() {
        if (PatchDispatcher.getPatch(3924, 19) != null) {
            PatchDispatcher.getPatch(3924, 19).dispatch(19, new Object[0], this);
            return;
        }

        // Fills in the account's bound mobile only when the phone field is empty, so a number
        // already entered is kept.
        if (StringUtil.strIsEmpty(getPhoneNumber()) && LoginManager.safeGetUserModel() != null) {
            setPhoneNumber(LoginManager.safeGetUserModel().bindedMobilePhone);
        }
    }


    /**
     * Replaces the whole selection with the list carried in the intent's "selectedPassengers"
     * extra, then redraws and notifies the callback.
     */
    public void setPassengerAfterLogin(Intent intent) {
        if (PatchDispatcher.getPatch(3924, 20) != null) {
            PatchDispatcher.getPatch(3924, 20).dispatch(20, new Object[]{intent}, this);
            return;
        }

        selectedPassengers.clear();
        selectedPassengers.addAll((ArrayList<PassengerModel>) intent.getSerializableExtra("selectedPassengers"));
        refreshPassengerView();
    }

    public ArrayList<PassengerModel> getSelectPassengerList() {
        if (PatchDispatcher.getPatch(3924, 21) != null) {
            return (ArrayList<PassengerModel>) PatchDispatcher.getPatch(3924, 21).dispatch(21, new Object[0], this);
        }

        // The cast holds because every assignment to the field in this class creates an ArrayList.
        return (ArrayList<PassengerModel>) selectedPassengers;
    }

    public void setPhoneNumber(String phoneNumber) {
        if (PatchDispatcher.getPatch(3924, 22) != null) {
            PatchDispatcher.getPatch(3924, 22).dispatch(22, new Object[]{phoneNumber}, this);
            return;
        }

        AppViewUtil.setText(this, R.id.etFlyPhoneNumber, phoneNumber);
    }

    public String getPhoneNumber() {
        if (PatchDispatcher.getPatch(3924, 23) != null) {
            return (String) PatchDispatcher.getPatch(3924, 23).dispatch(23, new Object[0], this);
        }

        // Reads the current text of the phone field as a string.
        return AppViewUtil.getText(this, R.id.etFlyPhoneNumber).toString();
    }

    /**
     * Reports changes to the host: a changed selection, a tapped grid passenger, a request to add
     * a passenger, a contact tap, and a cancelled inline edit.
     */
    public interface InputCallback {
        void onPassengersChanged();

        void onPassengerClicked(PassengerModel passengerModel);

        void onAddPassengerClicked();

        void onContactClicked();

        void onEditCancelled();
    }

    /**
     * Handles grid taps: a passenger cell is forwarded as onPassengerClicked, and the adapter's
     * onClear is forwarded as an add-passenger request.
     */
    PassengerListener itemClickListener = new PassengerListener() {
        @Override
        public void onPassengerSelected(PassengerModel passenger) {
            if (PatchDispatcher.getPatch(3927, 1) != null) {
                PatchDispatcher.getPatch(3927, 1).dispatch(1, new Object[]{passenger}, this);
                return;
            }

            inputCallback.onPassengerClicked(passenger);
        }

        @Override
        public void onClear() {
            if (PatchDispatcher.getPatch(3927, 2) != null) {
                PatchDispatcher.getPatch(3927, 2).dispatch(2, new Object[0], this);
                return;
            }

            inputCallback.onAddPassengerClicked();
        }
    };

    PassengerAdapter.ItemActionListener passengerClickListener = new PassengerAdapter.ItemActionListener() {
        @Override
        public void onDelete(int index) {
            if (PatchDispatcher.getPatch(3928, 1) != null) {
                PatchDispatcher.getPatch(3928, 1).dispatch(1, new Object[]{new Integer(index)}, this);
                return;
            }

            // An out-of-range index removes nothing, but the view is still redrawn.
            if (index < selectedPassengers.size()) {
                selectedPassengers.remove(index);
            }

            refreshPassengerView();
        }

        @Override
        public void onSelectChange(int index) {
            if (PatchDispatcher.getPatch(3928, 2) != null) {
                PatchDispatcher.getPatch(3928, 2).dispatch(2, new Object[]{new Integer(index)}, this);
                return;
            }

            // The index is not used; the view is simply redrawn from the current selection.
            refreshPassengerView();
        }

        @Override
        public void onNameModeChange(int index) {
            if (PatchDispatcher.getPatch(3928, 3) != null) {
                PatchDispatcher.getPatch(3928, 3).dispatch(3, new Object[]{new Integer(index)}, this);
            }
        }
    };
}
