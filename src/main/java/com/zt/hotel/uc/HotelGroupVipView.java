/*
 * Compound view that shows a group-purchase membership card whose receive button pops a toast. The
 * constructor inflates the layout and routes the button's click to this view, and onClick checks
 * the button id before calling showVipToast. Each method first checks PatchDispatcher and returns
 * early if a replacement ran.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;

/**
 * 酒店团购会员卡View
 *
 */
public class HotelGroupVipView extends RelativeLayout implements View.OnClickListener
{
    private View receiveVipView;


    public HotelGroupVipView(Context context)
    {
        this(context, null);
    }

    public HotelGroupVipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With this view as root, the inflater attaches the layout and returns the root, so
        // receiveVipView is this view itself. setupClickListener must run after inflation so that
        // the button exists.
        receiveVipView = LayoutInflater.from(context).inflate(R.layout.layout_hotel_group_receive_vip, this);
        setupClickListener();
    }

    private void setupClickListener() {
        if (PatchDispatcher.getPatch(4727, 1) != null) {
            PatchDispatcher.getPatch(4727, 1).dispatch(1, new Object[0], this);
            return;
        }

        AppViewUtil.setClickListener(receiveVipView, R.id.tv_receive_vip, this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4727, 2) != null) {
            PatchDispatcher.getPatch(4727, 2).dispatch(2, new Object[]{v}, this);
            return;
        }

        if (v.getId() == R.id.tv_receive_vip) {
            showVipToast();
        }
    }

    private void showVipToast() {
        if (PatchDispatcher.getPatch(4727, 3) != null) {
            PatchDispatcher.getPatch(4727, 3).dispatch(3, new Object[0], this);
            return;
        }

        ToastView.showToast("给我VIP！",receiveVipView.getContext());
    }

}
