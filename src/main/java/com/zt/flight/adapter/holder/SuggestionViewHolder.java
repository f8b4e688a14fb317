/*
 * Fills a suggestion row from a FlightSuggestionResponse with a plain title, a description
 * rendered from HTML, and an icon loaded from the tip URL through AppViewUtil.displayImage. The
 * views are found once in the constructor, and bind only sets their content without adding any
 * click handling.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.FlightSuggestionResponse;

public class SuggestionViewHolder extends ParentViewHolder {

    private Context context;

    private TextView titleText;
    private TextView remarkText;
    private ImageView iconImage;

    public SuggestionViewHolder(Context context, View itemView) {
        super(itemView);
        this.context=context;

        titleText=itemView.findViewById(R.id.txt_flight_suggestion_title);
        remarkText=itemView.findViewById(R.id.txt_flight_suggestion_remark);
        iconImage=itemView.findViewById(R.id.icon_flight_suggestion);
    }

    public void bind(FlightSuggestionResponse response){
        // When a patch is registered for 3326, the response goes to it and none of the three views
        // is updated.
        if (PatchDispatcher.getPatch(3326, 1) != null) {
            PatchDispatcher.getPatch(3326, 1).dispatch(1, new Object[]{response}, this);
            return;
        }
        titleText.setText(response.getTitle());
        // The description is parsed as HTML, while the title above is set as literal text.
        remarkText.setText(Html.fromHtml(response.getDescription()));
        AppViewUtil.displayImage(iconImage,response.getTipUrl());
    }
}
