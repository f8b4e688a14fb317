/*
 * Feeds a ListView of flight order detail lines, rendering each OrderDetailDescModel in
 * layout_flight_detail_item as one of four row styles. setData supplies the list that getCount,
 * getItem and getView read. Each method defers to a PatchDispatcher handler under id 1398 when one
 * is registered.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.flight.OrderDetailDescModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightOrderDetailAdapter extends BaseAdapter {

    /**
     * After setData this holds the caller's own list, since it is assigned rather than copied.
     */
    private List<OrderDetailDescModel> datas = new ArrayList<OrderDetailDescModel>();
    private LayoutInflater mInflater;
    public Context context;

    public FlightOrderDetailAdapter(Context context) {
        super();
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not notify the adapter, so the list updates only on a later notifyDataSetChanged.
     */
    public void setData(List<OrderDetailDescModel> list) {
        if (PatchDispatcher.getPatch(1398, 1) != null) {
            PatchDispatcher.getPatch(1398, 1).dispatch(1, new Object[]{list}, this);
            return;
        }

        datas = list;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1398, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(1398, 2).dispatch(2, new Object[0], this)).intValue();
        }

        return datas.size();
    }

    @Override
    public OrderDetailDescModel getItem(int position) {
        if (PatchDispatcher.getPatch(1398, 3) != null) {
            return (com.zt.base.model.flight.OrderDetailDescModel) PatchDispatcher.getPatch(1398, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(1398, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(1398, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
        }

        // The id is simply the position.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1398, 5) != null) {
            return (android.view.View) PatchDispatcher.getPatch(1398, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // A fresh row is inflated on every call and convertView is ignored, so no state carries
        // over from another row.
        convertView = mInflater.inflate(R.layout.layout_flight_detail_item, null);
        OrderDetailDescModel model = datas.get(position);
        // Only the first matching section is made visible, checked in the order p1, p2, p2l
        // together with p2r, then br; the other sections keep the visibility the layout gives
        // them. Example: a model with p2l set but p2r empty skips the pair and shows the br
        // section if br is set.
        if (StringUtil.strIsNotEmpty(model.getP1())) {
            View view = convertView.findViewById(R.id.lay_p1);
            AppViewUtil.setVisibility(view, R.id.lay_p1, View.VISIBLE);

            AppViewUtil.setText(view, R.id.item_p1, model.getP1());
        } else if (StringUtil.strIsNotEmpty(model.getP2())) {
            View view = convertView.findViewById(R.id.lay_p2);
            AppViewUtil.setVisibility(view, R.id.lay_p2, View.VISIBLE);
            // p2 is parsed with Html.fromHtml, so it may carry markup; the other texts are set as
            // plain strings.
            AppViewUtil.setText(view, R.id.item_p2, Html.fromHtml(model.getP2()));
        } else if (StringUtil.strIsNotEmpty(model.getP2l()) && StringUtil.strIsNotEmpty(model.getP2r())) {
            View view = convertView.findViewById(R.id.lay_p2rl);
            AppViewUtil.setVisibility(view, R.id.lay_p2rl, View.VISIBLE);
            AppViewUtil.setText(view, R.id.item_p2l, model.getP2l());
            AppViewUtil.setText(view, R.id.item_p2r, model.getP2r());
        } else if (StringUtil.strIsNotEmpty(model.getBr())) {
            AppViewUtil.setVisibility(convertView.findViewById(R.id.item_br), R.id.item_br, View.VISIBLE);

        }
        return convertView;
    }
}
