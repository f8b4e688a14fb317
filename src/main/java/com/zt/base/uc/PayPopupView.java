/*
 * Shows payment types in a bottom popup and reports which one the user taps, or closes on cancel.
 * Both constructors run init, which inflates the layout and routes list taps and the cancel button
 * back to this view. setPayJson parses JSON into CommonPayType objects and hands them to
 * setPayList, which refreshes the adapter. Each method first looks up a PatchDispatcher entry
 * keyed by 2598 and its own index, and delegates and returns if one exists.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;

import java.util.List;

/**
 * 支付列表弹出显示
 */
public class PayPopupView extends UIBottomPopupView implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "PayPopupView";

    /**
     * Receives the chosen payment type; onItemClick never passes it a null item.
     */
    public interface onPayClickListener {
        void onPay(@NonNull CommonPayType item);
    }

    /**
     * Created in init with no models, so setPayList must run after a constructor.
     */
    private PayListAdapter payListAdapter;
    /**
     * Stays null until set; in that case a tap only hides the popup.
     */
    private onPayClickListener payClickListener;

    public PayPopupView(@NonNull Context context) {
        super(context);
        SYLog.info(TAG, "(Context)");
        init(context);
    }

    public PayPopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SYLog.info(TAG, "(Context, AttributeSet)");
        init(context);
    }

    protected void init(Context context) {
        // A hotfix patch, when present, replaces the method body
        if (PatchDispatcher.getPatch(2598, 1) != null) {
            PatchDispatcher.getPatch(2598, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        // attachToRoot is false so that setContentView, not the inflater, places the view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_t6_pay_pop, this, false);
        setContentView(contentView);
        ListView listView = (ListView) contentView.findViewById(R.id.payList);
        PayListAdapter adapter = new PayListAdapter(context, null);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        AppViewUtil.setClickListener(this, R.id.tv_cancel, this);
        payListAdapter = adapter;
    }

    public void setPayJson(String json) {
        if (PatchDispatcher.getPatch(2598, 2) != null) {
            PatchDispatcher.getPatch(2598, 2).dispatch(2, new Object[]{json}, this);
            return;
        }
        // The parsed list takes the same path as a direct setPayList call.
        setPayList(JsonTools.getBeanList(json, CommonPayType.class));
    }

    public void setPayList(List<CommonPayType> list) {
        if (PatchDispatcher.getPatch(2598, 3) != null) {
            PatchDispatcher.getPatch(2598, 3).dispatch(3, new Object[]{list}, this);
            return;
        }
        payListAdapter.setPayModels(list);
        // Without this notification the ListView keeps drawing the old rows.
        payListAdapter.notifyDataSetChanged();
    }

    public onPayClickListener getPayClickListener() {
        if (PatchDispatcher.getPatch(2598, 4) != null) {
            return (onPayClickListener) PatchDispatcher.getPatch(2598, 4).dispatch(4, new Object[0], this);
        }
        return payClickListener;
    }

    public void setPayClickListener(onPayClickListener payClickListener) {
        if (PatchDispatcher.getPatch(2598, 5) != null) {
            PatchDispatcher.getPatch(2598, 5).dispatch(5, new Object[]{payClickListener}, this);
            return;
        }
        this.payClickListener = payClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(2598, 6) != null) {
            // position and id are boxed because dispatch takes an Object array.
            PatchDispatcher.getPatch(2598, 6).dispatch(6, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }
        // A second quick tap is dropped, so onPay is not fired twice for one choice.
        if (PubFun.isFastDoubleClick()) {
            return;
        }
        // The popup closes before the lookup, so it hides even when the item is null.
        hiden();
        CommonPayType item = payListAdapter.getItem(position);
        if (item == null)
            return;
        // Read through the getter rather than the field, so a dispatched getter also applies here.
        if (getPayClickListener() != null) {
            getPayClickListener().onPay(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2598, 7) != null) {
            PatchDispatcher.getPatch(2598, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        // Only tv_cancel is registered with this listener in init, so other ids do nothing.
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            hiden();
        }
    }
}
