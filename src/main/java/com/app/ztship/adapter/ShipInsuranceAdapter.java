/*
 * Shows ShipPackItem service options as single-choice rows. getView fills in the name, the price
 * as "¥n/份" when it is above zero, the description and the check icon from isChecked. Tapping a
 * row calls selectItem, which checks the items whose serviceId matches and unchecks the rest, then
 * redraws. The info icon appears when insuranceContent is non-empty and passes its item to an
 * optional InsuranceClickListener.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipPackItem;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;

import java.util.ArrayList;

public class ShipInsuranceAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so isChecked changes are visible to the caller. The
     * list must not be null, because getCount calls size() on it.
     */
    private ArrayList<ShipPackItem> items;
    private Context context;
    private LayoutInflater inflater;

    private InsuranceClickListener clickListener;

    public void setClickListener(InsuranceClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public ShipInsuranceAdapter(Context context, ArrayList<ShipPackItem> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empty input gives 0 and unparseable text such as "abc" gives 0; "12.50" gives 12.5.
     */
    private float parsePrice(String price) {
        try {
            return StringUtil.strIsEmpty(price) ? 0.0f : Float.parseFloat(price);
        } catch (NumberFormatException ex) {
            return 0.0f;
        }
    }


    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        final ShipPackItem item = (ShipPackItem) getItem(position);
        View v = null;
        if (null == convertView) {
            v = inflater.inflate(R.layout.ship_select_insurance_item, null);
        } else {
            v = convertView;
        }
        IcoView chkIcoView = (IcoView) ViewHolder.get(v, R.id.chk_service);
        TextView txtNameView = (TextView) ViewHolder.get(v, R.id.txt_service_name);
        TextView txtPriceView = (TextView) ViewHolder.get(v, R.id.txt_service_price);
        ImageView imgDesView = (ImageView) ViewHolder.get(v, R.id.img_desc);
        TextView txtDesView = (TextView) ViewHolder.get(v, R.id.txt_desc);

        String servicesDes = item.serviceDesc;
        if (StringUtil.strIsEmpty(servicesDes)) {
            txtDesView.setVisibility(View.GONE);
        } else {
            txtDesView.setVisibility(View.VISIBLE);
            txtDesView.setText(servicesDes);
        }
        chkIcoView.setOnclickable(false);
        txtNameView.setText(item.name);

        float price = parsePrice(item.amount);
        // A price of zero or below, including empty or unparseable amounts, leaves the price text
        // blank.
        if (price > 0) {
            String strPrice = String.format("¥%s/份", PubFun.subZeroAndDot(price));
            txtPriceView.setText(strPrice);
        } else {
            txtPriceView.setText("");
        }


        if (item.isChecked) {
            chkIcoView.setSelect(true);
        } else {
            chkIcoView.setSelect(false);
        }
        if (StringUtil.strIsEmpty(item.insuranceContent)) {
            imgDesView.setVisibility(View.GONE);
        } else {
            imgDesView.setVisibility(View.VISIBLE);
        }

        // Taps are ignored when no listener has been set.
        imgDesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (clickListener != null) {
                    clickListener.onClick(item);
                }

            }
        });

        // The listener is replaced on every bind, so a recycled row selects its current item.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                selectItem(item);

            }
        });

        return v;
    }

    /**
     * Single choice by serviceId: matching items are checked and all others unchecked, and tapping
     * the checked item keeps it checked. Each item's serviceId must be non-null, because equals is
     * called on it.
     */
    protected void selectItem(ShipPackItem currentItem) {
        for (ShipPackItem item : items) {
            if (item.serviceId.equals(currentItem.serviceId)) {
                item.isChecked = true;
            } else {
                item.isChecked = false;
            }
        }
        ShipInsuranceAdapter.this.notifyDataSetChanged();

    }

    public interface InsuranceClickListener {
        void onClick(ShipPackItem shipPackItem);
    }
}
