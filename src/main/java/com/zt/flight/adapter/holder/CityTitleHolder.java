/*
 * Binds a letter header row in a city or airport list and sets its clear link to call onReset on
 * the AirportListener.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;

public class CityTitleHolder extends RecyclerView.ViewHolder {
    private TextView firstLetterText;
    private TextView clearText;
    private View splitView;
    private AirportListener listener;

    public CityTitleHolder(View itemView, AirportListener listener) {
        super(itemView);
        firstLetterText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_select_title_first_letter);
        clearText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_city_select_title_clear);
        splitView = AppViewUtil.findViewById(itemView, R.id.flight_city_select_letter_split);
        this.listener = listener;
    }

    /**
     * showType 2 shows the clear link, and showType 7 hides the split line; any other value hides
     * the link and shows the split. The click listener is set on every bind, but onReset can only
     * be reached while the link is visible. A null listener makes the tap do nothing.
     */
    public void bindTitle(int showType, String title) {
        if (PatchDispatcher.getPatch(3295, 1) != null) {
            PatchDispatcher.getPatch(3295, 1).dispatch(1, new Object[]{new Integer(showType), title}, this);
            return;
        }
        firstLetterText.setText(title);
        clearText.setVisibility(showType == 2 ? View.VISIBLE : View.GONE);
        splitView.setVisibility(showType == 7 ? View.GONE : View.VISIBLE);
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3296, 1) != null) {
                    PatchDispatcher.getPatch(3296, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                if (listener != null) {
                    listener.onReset();
                }
            }
        });
    }

}
