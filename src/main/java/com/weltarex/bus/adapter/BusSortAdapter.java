/*
 * Drives a single-choice list of sort options for long-distance bus results. The list starts as
 * the template from BusSortModel. A row tap clears every checked flag, checks the tapped item,
 * reports it to the SortSelectCallback and redraws. getSelectedSort reads the checked flag back.
 * Every method except the constructor first asks PatchDispatcher for a patch under class key 375
 * and its own method id (the row click handler uses 376); if one exists, the call goes to the
 * patch and the local body is skipped.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.callback2.SortSelectCallback;
import com.weltarex.bus.model.BusSortModel;
import com.weltarex.bus.model.BusSortModel.SortInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 长途汽车排序adapter
 */
public class BusSortAdapter extends BaseListAdapter<SortInfo> {
    /**
     * Fills items with a fresh template at construction, so getSelectedSort and getView have a
     * list to read before any other call.
     */
    public BusSortAdapter(Context context) {
        super(context);
        items = BusSortModel.generate_template();
    }
    
    public SortInfo getSelectedSort(){
        if (PatchDispatcher.getPatch(375, 1) != null) {
            return (SortInfo) PatchDispatcher.getPatch(375, 1).dispatch(1, new Object[0], this);
        }
        
        // Scans in list order and returns the first non-null item whose isChecked is set. With no
        // checked item, or an empty list, the default from BusSortModel is returned instead of
        // null.
        for (SortInfo sort : items) {
            if (sort!=null && sort.isChecked) {
                return sort;
            }
        }
        return BusSortModel.get_default();
    }
    
    public void resetTemplate(){
        if (PatchDispatcher.getPatch(375, 2) != null) {
            PatchDispatcher.getPatch(375, 2).dispatch(2, new Object[0], this);
            return;
        }
        
        // Replacing the list with a new template drops any entries added by addSortInfos and any
        // checked state before the redraw.
        items = BusSortModel.generate_template();
        notifyDataSetChanged();
    }
    
    
    /**
     * 移除id为3的排序记录
     * 
     */
    public void removeSortItem(){
        if (PatchDispatcher.getPatch(375, 3) != null) {
            PatchDispatcher.getPatch(375, 3).dispatch(3, new Object[0], this);
            return;
        }
        
        // Removes only the first item whose id is 3, then stops. The Iterator's own remove lets
        // the list shrink while it is being walked. A null list returns at once, with no redraw.
        if (items!=null) {
            Iterator<SortInfo> itr = items.iterator();
            while (itr.hasNext()) {
                SortInfo sort = itr.next();
                if (sort.id == 3) {
                    itr.remove();
                    break;
                }
            }
        }
        else return;
        
        notifyDataSetChanged();
    }
    
    private void notifySortSelected(SortInfo info){
        if (PatchDispatcher.getPatch(375, 4) != null) {
            PatchDispatcher.getPatch(375, 4).dispatch(4, new Object[]{info}, this);
            return;
        }
        
        // Notifies only when a listener is set and info is non-null, so a selection made before
        // setListener is dropped.
        if (listener!=null && info!=null) listener.onSortSelected(info);
    }
    
    public void addSortInfos(ArrayList<SortInfo> sorts,boolean needRefresh){
        if (PatchDispatcher.getPatch(375, 5) != null) {
            // The boolean is handed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(375, 5).dispatch(5, new Object[]{sorts,new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        
        // A null list is ignored. Otherwise the sorts are appended after the current items, and
        // the redraw happens only when needRefresh is true, so callers can add several batches and
        // refresh once.
        if (sorts!=null) {
            items.addAll(sorts);
            if (needRefresh) notifyDataSetChanged();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(375, 6) != null) {
            return (View) PatchDispatcher.getPatch(375, 6).dispatch(6, new Object[]{new Integer(position),convertView,parent}, this);
        }
        
        final SortInfo info = getItem(position);
        
        SortViewHolder vh;
        
        // Rows are recycled: a view is inflated and its SortViewHolder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.bus_list_item_sort_station, null);
            
            vh = new SortViewHolder();
            vh.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            vh.desc1View = (TextView) convertView.findViewById(R.id.desc1_tv);
            vh.fromToView = (ImageView) convertView.findViewById(R.id.from_to_iv);
            vh.desc2View = (TextView) convertView.findViewById(R.id.desc2_tv);
            vh.radioView = (ImageView) convertView.findViewById(R.id.bus_list_sort_radio);
            
            convertView.setTag(vh);
        }
        else {
            vh = (SortViewHolder) convertView.getTag();
        }
        
        // A new listener is attached on every bind, because a recycled view now shows a different
        // info.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(376, 1) != null) {
                    PatchDispatcher.getPatch(376, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                
                
                // Clearing every flag keeps at most one item checked. If info is one of items, it
                // was cleared too, so the flip below always leaves it checked rather than
                // unchecking it.
                for (SortInfo sort : items) {
                    sort.isChecked = false;
                }
                
                info.isChecked = !info.isChecked;
                
                notifySortSelected(info);
                notifyDataSetChanged();
            }
        });
        
        // A checked row gets bold main_color text, the on radio and the blue from-to icon. The
        // else branch resets every one of these properties, because a recycled view may still
        // carry a previous row's checked style.
        if(info.isChecked){
            vh.nameView.setTypeface(null, Typeface.BOLD);
            vh.desc1View.setTypeface(null, Typeface.BOLD);
            vh.desc2View.setTypeface(null, Typeface.BOLD);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.main_color));
            vh.desc1View.setTextColor(context.getResources().getColor(R.color.main_color));
            vh.desc2View.setTextColor(context.getResources().getColor(R.color.main_color));
            vh.radioView.setBackgroundResource(R.drawable.bus_list_radio_on);
            vh.fromToView.setBackgroundResource(R.drawable.bus_list_sort_from_to_blue);
        }
        else {
            vh.nameView.setTypeface(null,Typeface.NORMAL);
            vh.desc1View.setTypeface(null, Typeface.NORMAL);
            vh.desc2View.setTypeface(null,Typeface.NORMAL);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.gray_3));
            vh.desc1View.setTextColor(context.getResources().getColor(R.color.gray_3));
            vh.desc2View.setTextColor(context.getResources().getColor(R.color.gray_3));
            vh.radioView.setBackgroundResource(R.drawable.bus_list_radio_off);
            vh.fromToView.setBackgroundResource(R.drawable.bus_list_sort_from_to_gray);
        }
        
        vh.nameView.setText(info.name);
        vh.desc1View.setText(info.desc1);
        vh.desc2View.setText(info.desc2);
        
        
        return convertView;
    }
    
    /**
     * Caches the row's five child views so findViewById runs only when a row is first inflated.
     */
    public static class SortViewHolder {
        TextView nameView;
        TextView desc1View;
        ImageView fromToView;
        TextView desc2View;
        ImageView radioView;
    }
    
    /*---------------------------------------callback code areas--------------------------------------------*/
    private SortSelectCallback listener;
    
    /**
     * 设置监听器
     * 
     * @param listener
     */
    public void setListener(SortSelectCallback listener){
        // Stores the callback that notifySortSelected uses; passing null stops notifications.
        if (PatchDispatcher.getPatch(375, 7) != null) {
            PatchDispatcher.getPatch(375, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }
        
        this.listener = listener;
    }
}
