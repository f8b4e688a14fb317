/*
 * Announcement card made of a logo image and a background image loaded from URLs, plus a
 * ViewFlipper holding one tag-and-title row per info item. setData rebuilds the flipper from the
 * response and makes the card visible. It also makes a tap anywhere on the card open the
 * response's link as a web page and log an analytics event. Each call fully replaces what the
 * previous one set.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightInfomationResponse;

public class FlightAnnouncementView extends FrameLayout {

    private ImageView logoImage;
    private ImageView backgroundImage;
    private ViewFlipper contentFlipper;

    public FlightAnnouncementView(@NonNull Context context) {
        this(context, null);
    }

    public FlightAnnouncementView(@NonNull Context context,
                                        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightAnnouncementView(@NonNull Context context,
                                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(3837, 1) != null) {
            PatchDispatcher.getPatch(3837, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Inflated straight into this FrameLayout, so the lookups below find its own children.
        inflate(getContext(), R.layout.view_flight_home_information, this);

        logoImage = (ImageView) findViewById(R.id.iv_flight_info_logo);
        backgroundImage = (ImageView) findViewById(R.id.iv_flight_info_bg);
        contentFlipper = (ViewFlipper) findViewById(R.id.flight_home_info_content);
    }

    /**
     * response must not be null, as its image URLs are read before any check, while a null infos
     * list only leaves the flipper empty.
     */
    public void setData(final FlightInfomationResponse response) {
        if (PatchDispatcher.getPatch(3837, 2) != null) {
            PatchDispatcher.getPatch(3837, 2).dispatch(2, new Object[]{response}, this);
            return;
        }

        ImageLoader.getInstance(getContext()).display(logoImage, response.titleImageUrl);
        ImageLoader.getInstance(getContext()).display(backgroundImage, response.backgroundImageUrl);

        // Clearing first stops rows from piling up across calls, so two infos always leave exactly
        // two children.
        contentFlipper.removeAllViews();
        View view;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (response.infos != null) {
            for (FlightInfomationResponse.Info info : response.infos) {
                // With no parent given, the row's root layout_ attributes are ignored, and addView
                // then attaches it with the flipper's default layout params.
                view = inflater.inflate(R.layout.item_flight_home_info_tag, null, false);
                ((ZTTextView) view.findViewById(R.id.tv_tag)).setText(info.tag);
                ((TextView) view.findViewById(R.id.tv_content)).setText(info.title);
                contentFlipper.addView(view);
            }
        }
        // Replaces any earlier click listener, and the click reads title and linkUrl from the
        // response captured here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3838, 1) != null) {
                    PatchDispatcher.getPatch(3838, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                FlightNavigator.openWebPage(getContext(), response.title, response.linkUrl);
                UmengEventUtil.addUmentEventWatch("Home_cjzn_click");
            }
        });
        // Runs on every call, even when infos is null and the flipper is empty.
        setVisibility(VISIBLE);
    }
}
