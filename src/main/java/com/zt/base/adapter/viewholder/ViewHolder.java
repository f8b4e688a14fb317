/*
 * A minimal `RecyclerView.ViewHolder` that only wraps the item view given to its constructor.
 */
package com.zt.base.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder{
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
