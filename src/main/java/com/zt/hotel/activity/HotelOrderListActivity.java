/*
 * Hosts the hotel order list. onCreate reads the open type from the launching Intent, builds the
 * title bar and places a new HotelOrderListFragment in the content frame. The title's right button
 * opens a web chat page. The title's left button and the back key both go through finishActivity,
 * which uses the open type to choose between a bus call and a plain finish. Every method first
 * asks PatchDispatcher for a patch under this class's number and the method's index; if one
 * exists, it delegates to the patch and skips its own body.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.uc.IButtonClickListener;
import com.zt.hotel.R;
import com.zt.hotel.fragment.HotelOrderListFragment;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.util.HotelUtils;

import ctrip.android.bus.Bus;

/**
 * 酒店订单列表页
 */
@Route(path = "/hotel/orderlist")
public class HotelOrderListActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4278, 1) != null) {
            PatchDispatcher.getPatch(4278, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_list);

        // The open type is read before anything can reach finishActivity, because that method
        // branches on openActivityType.
        readOpenType(getIntent());
        initTitleBar();

        // 初始化Fragment
        HotelOrderListFragment orderListFragment = new HotelOrderListFragment();
        // replace swaps out any fragment already in flayContent, so a recreated activity shows one
        // fresh fragment rather than two. commitAllowingStateLoss lets the commit run even after
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayContent, orderListFragment).commitAllowingStateLoss();

        addUmentEventWatch("");
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(4278, 2) != null) {
            PatchDispatcher.getPatch(4278, 2).dispatch(2, new Object[0], this);
            return;
        }

        initTitle("", R.drawable.hotel_img_online).setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(4279, 1) != null) {
                    // Inside the anonymous listener, this is the listener itself, so the patch
                    // receives the listener and not the activity.
                    return (boolean) PatchDispatcher.getPatch(4279, 1).dispatch(1, new Object[]{v}, this);
                }

                finishActivity();
                return true;
            }

            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(4279, 2) != null) {
                    PatchDispatcher.getPatch(4279, 2).dispatch(2, new Object[]{v}, this);
                    return;
                }

                String url = HotelUtils.buildChatUrl("");
                HotelNavigator.openWebPage(HotelOrderListActivity.this, "", url);

                // The chat tap is logged under its own event name, apart from the empty-name event
                // sent when the page opens.
                addUmentEventWatch("JDDL_asking");
            }
        });
    }

    /*
     * 读取订单页面打开类型
     */
    private void readOpenType(Intent intent) {
        if (PatchDispatcher.getPatch(4278, 3) != null) {
            PatchDispatcher.getPatch(4278, 3).dispatch(3, new Object[]{intent}, this);
            return;
        }

        // A missing extra gives 0, which leads to a plain finish.
        openActivityType = intent.getIntExtra("openType", 0);
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(4278, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(4278, 4).dispatch(4, new Object[]{keyCode, event}, this);
        }

        finishActivity();
        return true;
    }

    public void finishActivity() {
        if (PatchDispatcher.getPatch(4278, 5) != null) {
            PatchDispatcher.getPatch(4278, 5).dispatch(5, new Object[0], this);
            return;
        }

        // With open type 155 the page calls the bus with mainbushost/showHotelHome instead of
        // finishing itself. Any other value, including the default 0, just finishes.
        if (openActivityType == 155) {
            Bus.callData(context, "mainbushost/showHotelHome");

        } else {
            finish();
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4278, 6) != null) {
            return (String) PatchDispatcher.getPatch(4278, 6).dispatch(6, new Object[0], this);
        }

        return "";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4278, 7) != null) {
            return (String) PatchDispatcher.getPatch(4278, 7).dispatch(7, new Object[0], this);
        }

        return "";
    }
}
