/*
 * Binds a FlightGrabCheckResponse to a row with a title, subtitle, two tags, a button and a close
 * icon. It forwards taps on the button and the icon to an ExtendedSelectionListener as onPin and
 * onUnpin for the row's position. The constructor looks up the child views once, and bind fills
 * them and replaces both click listeners on every call.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.ExtendedSelectionListener;
import com.zt.flight.model.FlightGrabCheckResponse;

public class FlightGrabCheckViewHolder extends ParentViewHolder {

    private Context context;
    private View view;
    /**
     * Must be non-null whenever the button or close icon can be tapped, since both handlers call
     * it directly.
     */
    private ExtendedSelectionListener listener;

    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout button;
    private ImageView closeImage;

    private LinearLayout tagLayout;
    private TextView tag1Text;
    private TextView tag2Text;

    public FlightGrabCheckViewHolder(Context context, View itemView, ExtendedSelectionListener listener) {
        super(itemView);
        this.context=context;
        this.listener=listener;
        this.view=itemView;

        // The casts assume the item layout declares each of these ids with the matching widget
        // type.
        titleText= (TextView) AppViewUtil.findViewById(view,R.id.flight_grab_check_title_text);
        subtitleText= (TextView) AppViewUtil.findViewById(view,R.id.flight_grab_check_subtitle_text);
        button= (LinearLayout) AppViewUtil.findViewById(view,R.id.flight_grab_check_button);
        closeImage= (ImageView) AppViewUtil.findViewById(view,R.id.flight_grab_check_close_image);

        tagLayout=(LinearLayout) AppViewUtil.findViewById(view,R.id.flight_grab_check_tag_layout);
        tag1Text=(TextView) AppViewUtil.findViewById(view,R.id.flight_grab_check_tag_1);
        tag2Text=(TextView) AppViewUtil.findViewById(view,R.id.flight_grab_check_tag_2);
    }

    public void bind(final FlightGrabCheckResponse response, final int position) {
        // When getPatch(3319, 1) returns a handler, the response and the boxed position go to it
        // and nothing below runs, so no text is set and no click listeners are attached.
        if (PatchDispatcher.getPatch(3319, 1) != null) {
            PatchDispatcher.getPatch(3319, 1).dispatch(1, new Object[]{response, new Integer(position)}, this);
            return;
        }
        titleText.setText(response.getTitle());
        subtitleText.setText(response.getSubtitle());
        tag1Text.setText(response.getTag1());
        tag2Text.setText(response.getTag2());

        // The subtitle text is set above but then always hidden, and the tag row is always shown,
        // so after bind only the title and the two tags are visible.
        subtitleText.setVisibility(View.GONE);
        tagLayout.setVisibility(View.VISIBLE);

        // This replaces the previous listener on each bind and captures position, so a tap reports
        // the index from the most recent bind. For example, a holder bound at 3 and then reused at
        // 7 reports 7.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3320, 1) != null) {
                    PatchDispatcher.getPatch(3320, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onPin(position);
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same per-click check applies here: a handler for 3321 takes the tap and
                // onUnpin is not called.
                if (PatchDispatcher.getPatch(3321, 1) != null) {
                    PatchDispatcher.getPatch(3321, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onUnpin(position);
            }
        });
    }
}
