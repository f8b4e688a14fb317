/*
 * Reuses the agent order form and replaces its 送票上门 switch with an address row that opens
 * DGAddresseeEditActivity. The chosen addressee comes back through onActivityResult and survives
 * recreation through the saved state. initMultipleOrderModelV1 then marks the order as type "P"
 * and copies the receiver, phone and address into the delivery info.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.model.AddresseeModel;
import com.zt.train.R;
import com.zt.train.activity.DGAddresseeEditActivity;
import com.zt.train.model.DeliveryTicketModel;
import com.zt.train.model.SubmitWeltarexOrderModelV1;

/**
 * The agent's order form for tickets delivered to the door ("送票上门", order type "P"): the agent
 * form, whose 送票上门 row gives way to the delivery address (receiver, phone and address, asked
 * in the addressee editor); the order made carries them as its delivery info.
 */
public class TBOrderInputDeliveryFragment extends TBOrderInputDGFragment {

    /**
     * Results with this request code are handled here, and every other code goes on to the parent
     * fragment.
     */
    private static final int REQUEST_ADDRESS = 4140;

    private AddresseeModel addressee;
    private TextView addressView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The switch is hidden rather than removed, and the address row is inserted at the
        // switch's index, so it appears exactly where the switch was.
        View deliverySwitch = root.findViewById(R.id.lay_pei_song_switch);
        deliverySwitch.setVisibility(View.GONE);
        ViewGroup form = (ViewGroup) deliverySwitch.getParent();
        View addressRow = inflater.inflate(R.layout.layout_dg_delivery_address, form, false);
        form.addView(addressRow, form.indexOfChild(deliverySwitch));
        addressView = (TextView) addressRow.findViewById(R.id.txt_delivery_address);
        // Restores the addressee stored by onSaveInstanceState after the fragment is recreated.
        if (savedInstanceState != null) {
            addressee = (AddresseeModel) savedInstanceState.getSerializable("addressee");
        }
        showAddressee();
        addressRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current addressee, which may be null, is passed to the editor so it can
                // start from the earlier choice.
                startActivityForResult(new Intent(getActivity(), DGAddresseeEditActivity.class)
                        .putExtra("addresseeModel", addressee), REQUEST_ADDRESS);
            }
        });
        return root;
    }

    private void showAddressee() {
        // With no addressee the row is blank; otherwise it shows name and mobile on the first line
        // and the address on the second.
        addressView.setText(addressee == null ? "" : addressee.getName() + " " + addressee.getMobile() + "\n" + addressee.getAddress());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_ADDRESS) {
            // Cancelling or returning no data keeps the previous addressee.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                addressee = (AddresseeModel) intent.getSerializableExtra("addresseeModel");
                showAddressee();
            }
            // The return keeps this request code away from the parent's handling.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("addressee", addressee);
    }

    /** The agent's order, as a delivery to the address asked (none asked: the agent refuses it). */
    @Override
    public SubmitWeltarexOrderModelV1 initMultipleOrderModelV1() {
        // The order type is always "P", but the delivery fields are filled only once an addressee
        // has been chosen.
        SubmitWeltarexOrderModelV1 model = super.initMultipleOrderModelV1();
        model.setOrderType("P");
        if (addressee != null) {
            DeliveryTicketModel delivery = model.getDeliveryInfo();
            delivery.setReceiverName(addressee.getName());
            delivery.setReceiveMobile(addressee.getMobile());
            delivery.setAddress(addressee.getAddress());
        }
        return model;
    }
}
