/*
 * Lists union trips, each made of one or more line legs, and shows only the first leg of each. For
 * that leg it shows the type icon, the from and to points, a time and distance summary, and a
 * click target that hands the leg to the OnTripClickListener set with setListener. Label and
 * format strings are read once from resources in the constructor, and getView compares each leg's
 * type against those labels. setData, getView and setListener first forward to PatchDispatcher's
 * dispatch when a patch exists for their id pair. Rows are recycled through a ViewHolder2 tag.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.BusUnionTripModel;
import com.zt.base.utils.ImageLoader;

import java.util.List;

public class BusUnionTripAdapter extends BaseListAdapter<BusUnionTrip> {

    private OnTripClickListener listener;
    private String timeFormat;
    private String distanceFormat;
    private String transferWaitLabel;
    private String busLabel;
    private String trainLabel;
    private String flightLabel;

    /**
     * Resources are read once here so getView doesn't look them up for each row; the trip list is
     * handed to the BaseListAdapter constructor.
     */
    public BusUnionTripAdapter(Context context,List<BusUnionTrip> buses) {
        super(buses,context);
        timeFormat = context.getResources().getString(R.string.bus_union_time);
        distanceFormat = context.getResources().getString(R.string.bus_union_distance);
        transferWaitLabel = context.getResources().getString(R.string.bus_transfer_wait_time);
        busLabel = context.getResources().getString(R.string.bus);
        trainLabel = context.getResources().getString(R.string.train);
        flightLabel = context.getResources().getString(R.string.flight);
    }

    /**
     * Swaps in the given list reference rather than copying it, then asks the list view to redraw.
     */
    public void setData(List<BusUnionTrip> data){
        if (PatchDispatcher.getPatch(402, 1) != null) {
            PatchDispatcher.getPatch(402, 1).dispatch(1, new Object[]{data}, this);
        } else {
            items = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        if (PatchDispatcher.getPatch(402, 2) != null) {
            return (View) PatchDispatcher.getPatch(402, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }

        ViewHolder2 holder = null;
        // Child lookups run only for a fresh row; recycled rows reuse the holder stored as the
        // tag.
        if(convertView == null){
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.item_bus_union_trip,null);
            holder.tipsView = (TextView)convertView.findViewById(R.id.tv_tips);
            holder.fromTypeIcon = (ImageView)convertView.findViewById(R.id.iv_from_trip_type);
            holder.line1Layout = convertView.findViewById(R.id.line1_layout);
            holder.line1From = (TextView)convertView.findViewById(R.id.line1_tv_from);
            holder.line1To = (TextView)convertView.findViewById(R.id.line1_tv_to);
            holder.line1Desc = (TextView)convertView.findViewById(R.id.line1_layout_desc);
            holder.unionDescLayout = (LinearLayout)convertView.findViewById(R.id.union_desc_layout);
            holder.dividerLine = convertView.findViewById(R.id.divider_line_layout);
            holder.descTitle = (TextView)convertView.findViewById(R.id.tv_desc_title);
            holder.toTypeIcon = (ImageView)convertView.findViewById(R.id.iv_to_trip_type);
            holder.line2Layout = (LinearLayout)convertView.findViewById(R.id.line2_layout);
            holder.line2From = (TextView)convertView.findViewById(R.id.line2_tv_from);
            holder.line2To = (TextView)convertView.findViewById(R.id.line2_tv_to);
            holder.line2Desc = (TextView)convertView.findViewById(R.id.line2_layout_desc);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder2)convertView.getTag();
        }

        BusUnionTrip unionTrip = getItem(position);
        // The tips text is hidden on every bind, including recycled rows.
        holder.tipsView.setVisibility(View.GONE);
        List<BusUnionTripModel> modelList = unionTrip.getLine();
        // When the line list is null or empty, the first-leg texts, icon and click listeners are cleared.
        if(modelList!=null && !modelList.isEmpty()) {
            BusUnionTripModel model1 = modelList.get(0);
            if(model1 != null){
                String line_type = model1.getLine_type();
                // The leg type is matched case-insensitively against the localized labels. A null
                // type falls back to the bus icon. An unknown type loads the leg's H5 icon URL,
                // with a transparent placeholder, only when that URL is non-empty.
                if(line_type !=null){
                    if(line_type.equalsIgnoreCase(busLabel)){
                        holder.fromTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                    }else if(line_type.equalsIgnoreCase(trainLabel)){
                        holder.fromTypeIcon.setImageResource(R.drawable.bus_union_trip_train_icon);
                    }else if(line_type.equalsIgnoreCase(flightLabel)){
                        holder.fromTypeIcon.setImageResource(R.drawable.bus_union_trip_flight_icon);
                    }else if(model1.getH5Icon()!=null && !model1.getH5Icon().equalsIgnoreCase("")){
                        ImageLoader.getInstance(context).display(holder.fromTypeIcon,model1.getH5Icon(),R.drawable.bg_transparent);
                    }
                }else{
                    holder.fromTypeIcon.setImageResource(R.drawable.bus_union_trip_bus_icon);
                }

                holder.line1From.setText(model1.getFrom_point());
                holder.line1To.setText(model1.getTo_point());

                String timeStr =  model1.getUse_time_s();
                // A missing time, an empty string or the literal text null all count as 0, so no
                // time part is added.
                if(timeStr == null || timeStr.equalsIgnoreCase("null") || timeStr.equalsIgnoreCase("")){
                    timeStr = "0";
                }
                int time = Integer.valueOf(timeStr);
                StringBuilder desc = new StringBuilder();
                // The value is split into whole units of 60 and the remainder, and both are passed
                // as strings to the time format; e.g. 135 gives 2 and 15, while 0 or less adds
                // nothing.
                if(time >0){
                    desc.append(String.format(timeFormat,String.valueOf(time/60),String.valueOf(time%60)));
                }
                String distanceStr =  model1.getDistance_s();
                if(distanceStr == null || distanceStr.equalsIgnoreCase("null") || distanceStr.equalsIgnoreCase("")){
                    distanceStr = "0";
                }
                // The distance is parsed only to test that it is above zero. The format receives
                // the original string, so 12.50 is shown as 12.50, not 12.5.
                float distance = Float.valueOf(distanceStr);
                if(distance > 0){
                    desc.append(String.format(distanceFormat,model1.getDistance_s()));
                }
                holder.line1Desc.setText(desc.toString());
                holder.descTitle.setVisibility(View.GONE);

                // One listener serves both the leg layout and its description. It reports the
                // first leg to whatever listener is set at click time, not the one set when the
                // row was bound.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View arg1) {
                        if (PatchDispatcher.getPatch(403, 1) != null) {
                            PatchDispatcher.getPatch(403, 1).dispatch(1, new Object[]{arg1}, this);
                        } else {
                            if(listener != null){
                                listener.onTripClick(model1);
                            }
                        }
                    }
                };
                holder.line1Layout.setOnClickListener(clickListener);
                holder.line1Desc.setOnClickListener(clickListener);
            }
            // Second-leg and union views are hidden for every row that has legs, so only the first
            // leg shows even when there are more.
            holder.unionDescLayout.setVisibility(View.GONE);
            holder.toTypeIcon.setVisibility(View.GONE);
            holder.line2Layout.setVisibility(View.GONE);
            holder.line2From.setVisibility(View.GONE);
            holder.line2To.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
            holder.line2Desc.setVisibility(View.GONE);
        }else{
            // Clearing matters because the row may be recycled, and it would otherwise keep an
            // earlier trip's text and click target.
            holder.fromTypeIcon.setImageDrawable(null);
            holder.line1From.setText("");
            holder.line1To.setText("");
            holder.line1Desc.setText("");
            holder.line1Layout.setOnClickListener(null);
            holder.line1Desc.setOnClickListener(null);
        }
        return convertView;
    }

    private class ViewHolder2 {
        public TextView tipsView;

        private ImageView fromTypeIcon;
        private View line1Layout;
        private TextView line1From;
        private TextView line1To;
        private TextView line1Desc;
        private ImageView toTypeIcon;
        private View  dividerLine;
        private LinearLayout unionDescLayout;
        private TextView descTitle;
        private LinearLayout line2Layout;
        private TextView line2From;
        private TextView line2To;
        private TextView line2Desc;
    }

    /**
     * Replaces any earlier listener. Null turns trip clicks off, since the click handler checks
     * for null.
     */
    public void setListener(OnTripClickListener listener) {
        if (PatchDispatcher.getPatch(402, 3) != null) {
            PatchDispatcher.getPatch(402, 3).dispatch(3, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    /**
     * trip click listener
     */
    public interface OnTripClickListener {
        /**
         * Receives the first leg of the clicked trip.
         */
        public void onTripClick(BusUnionTripModel model);
    }
}
