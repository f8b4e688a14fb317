/*
 * Shows the progress of a hotel order from the HotelOrderStateChangeInfo passed as the Intent
 * extra "state". A RecyclerView lists the state entries through OrderStateAdapter. A header row
 * lays out the step titles separated by ">" marks, with the current step drawn darker. onCreate
 * must call initParams first, because initView and initOrderStateTitleView both read stateInfo and
 * need it to be non-null. Each method first hands off to a PatchDispatcher patch when one is
 * registered for it.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.hotel.R;
import com.zt.hotel.adapter.OrderStateAdapter;
import com.zt.hotel.model.HotelOrderStateChangeInfo;

import java.util.List;

/**
 * 酒店订单状态进度制
 */
public class HotelOrderProgressActivity extends ZTBaseActivity {
    /**
     * Set once in initParams from the launching Intent and read by both view builders.
     */
    private HotelOrderStateChangeInfo stateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4280, 1) != null) {
            PatchDispatcher.getPatch(4280, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_order_progress);

        // 初始化参数
        initParams(getIntent());
        // 初始化标题
        initTitle();
        // 初始化视图
        initView();
        // 展示界面头部描述区域
        initOrderStateTitleView();
    }

    void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(4280, 2) != null) {
            PatchDispatcher.getPatch(4280, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        stateInfo = (HotelOrderStateChangeInfo) intent.getSerializableExtra("state");
    }

    /**
     * 初始化页眉
     */
    void initTitle() {
        if (PatchDispatcher.getPatch(4280, 3) != null) {
            PatchDispatcher.getPatch(4280, 3).dispatch(3, new Object[0], this);
            return;
        }

        initTitle("");
    }

    /**
     * 初始化界面
     */
    void initView() {
        if (PatchDispatcher.getPatch(4280, 4) != null) {
            PatchDispatcher.getPatch(4280, 4).dispatch(4, new Object[0], this);
            return;
        }

        RecyclerView view = findViewById(R.id.order_progress_recycle_view);
        OrderStateAdapter adapter = new OrderStateAdapter();
        // The adapter receives the state list before it is attached, so the first layout already
        // shows the entries.
        adapter.setStates(stateInfo.getOrderStateList());
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(HotelOrderProgressActivity.this));
    }

    /**
     * 初始化顶部状态区域
     */
    void initOrderStateTitleView() {
        if (PatchDispatcher.getPatch(4280, 5) != null) {
            PatchDispatcher.getPatch(4280, 5).dispatch(5, new Object[0], this);
            return;
        }

        ViewGroup stateTitleLayout = findViewById(R.id.order_progress_statue_layout);
        // 先移除所有的View
        stateTitleLayout.removeAllViews();

        // Clearing the container first keeps a repeated call from stacking a second set of titles
        // after the first.
        List<String> titles = stateInfo.getTitleList();
        int currentIndex = stateInfo.getCurrentIndex();
        int titleSize = titles.size();
        for (int i = 0; i < titleSize; i++) {
            String itemTitle = titles.get(i);
            // Example: titles [A, B, C] with currentIndex 1 give A, >, B, >, C, five views in all,
            // where B and the ">" right after it are dark. A currentIndex outside the list leaves
            // every title light.
            boolean isDark = i == currentIndex;
            boolean isLast = i == titleSize - 1;

            TextView titleItem = createTitleItemView(stateTitleLayout, isDark);
            titleItem.setText(itemTitle);
            titleItem.setTextSize(Dimension.SP, 16);
            stateTitleLayout.addView(titleItem);
            // The last title gets no trailing separator, so n titles produce 2n-1 views.
            if (!isLast) {
                TextView nextPointerView = createTitleItemView(stateTitleLayout, isDark);
                nextPointerView.setText(">");
                nextPointerView.setTextSize(Dimension.SP, 14);
                stateTitleLayout.addView(nextPointerView);
            }
        }
    }

    private TextView createTitleItemView(ViewGroup parent, boolean isHighlight) {
        if (PatchDispatcher.getPatch(4280, 6) != null) {
            // The boolean reaches the patch wrapped as a Byte: 1 for true, 0 for false.
            return (TextView) PatchDispatcher.getPatch(4280, 6).dispatch(6, new Object[]{parent, new Byte(isHighlight ? (byte) 1 : (byte) 0)}, this);
        }

        TextView itemTitle = new TextView(HotelOrderProgressActivity.this);
        // Minimum sizes from dimension resources keep short items such as ">" from collapsing, and
        // the gravity centres the text in that space.
        itemTitle.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.height_40));
        itemTitle.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.width_22));
        itemTitle.setGravity(Gravity.CENTER);

        // Highlighted items use gray_3 and the rest use gray_9. The text size is left for the
        // caller to set.
        if (isHighlight) {
            itemTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_3, null));

        } else {
            itemTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_9, null));
        }

        return itemTitle;
    }
}
