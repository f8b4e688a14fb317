/*
 * Child row holder for the expandable list; it only hands the item view to ChildViewHolder and
 * binds nothing itself.
 */
package com.zt.flight.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.zt.base.widget.expandablerecyclerview.ChildViewHolder;

public class NearbyChildViewHolder extends ChildViewHolder {

    public NearbyChildViewHolder(@NonNull View itemView) {
        super(itemView);

    }
}
