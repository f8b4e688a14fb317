/*
 * Pools holders for a checkable list row: obtain reuses a recycled holder or inflates a new row,
 * and recycle queues one for reuse.
 */
package com.ctrip.log.library.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ctrip.log.library.R;

import java.util.LinkedList;

public class ViewHolderPool {
    private Context context;
    public ViewHolderPool(Context ctx){
        // Only the application context is kept, not the context passed in.
        this.context = ctx.getApplicationContext();
    }
    private LinkedList<ViewHolder2> recycled = new LinkedList<ViewHolder2>();
    public ViewHolder2 obtain(){
        ViewHolder2 item = recycled.poll();
        if(item == null) {
            final ViewHolder2 holder = new ViewHolder2();
            holder.container = (ViewGroup) View.inflate(context, R.layout.item, null);
            // The item layout must have the checkbox as its first child and the title as its
            // second, or these casts fail.
            holder.checkBox = (CheckBox) holder.container.getChildAt(0);
            holder.titleView = (TextView) holder.container.getChildAt(1);
            item = holder;
            item.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row toggles its checkbox.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
        }
        return item;
    }

    public void recycle(ViewHolder2 holder2){
        // The holder is queued unchanged, so its checked state and title come back from the next
        // obtain.
        recycled.add(holder2);
    }
    public static class ViewHolder2{
        public ViewGroup container;
        public TextView titleView;
        public CheckBox checkBox;

    }
}
