package com.zt.base.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a child row of an expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
