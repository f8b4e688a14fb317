/*
 * Base holder for the city cells, sharing one rule that shrinks long city names.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

public class CityViewHolder extends RecyclerView.ViewHolder{

    public CityViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Names longer than six characters get 12sp and all others 13sp, so a seven-character name
     * gets 12sp and a six-character one 13sp. An empty name leaves the size untouched, so a
     * recycled view keeps whatever size it had.
     */
    public void setCityNameSize(TextView text, String cityName) {
        if (PatchDispatcher.getPatch(3308, 1) != null) {
            PatchDispatcher.getPatch(3308, 1).dispatch(1, new Object[]{text, cityName}, this);
            return;
        }

        if (!StringUtil.strIsEmpty(cityName)){
            if (cityName.length() > 6){
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }
    }
}
