/*
 * Shows two lists inside an ExitAnimator that switches between them: pay items backed by
 * MergeRobPayAdapter, and credit pay items backed by MergeRobCreditPayAdapter. Clicks on the pay
 * list reach payClickListener through the adapter and are forwarded with the row's MergeRobPayItem
 * tag. Clicks on credit rows reach onItemClick and are forwarded with the adapter item at that
 * position. showPayView picks which list is visible and reports the switch. Each listener is read
 * through its getter when an event happens, so it may be set or replaced at any time after
 * construction, and a null listener turns the event into a no-op.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.adapter.MergeRobPayAdapter;
import com.zt.base.model.MergeRobCreditPayAdapter;
import com.zt.base.model.MergeRobPayItem;

/**
 * Registered only as the credit list's item click listener; the pay list reports its clicks
 * another way.
 */
public class MergeRobPayView extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * Both adapters are created once in initView and never replaced; callers reach them through
     * the getters to supply data.
     */
    private MergeRobPayAdapter payAdapter;
    private MergeRobCreditPayAdapter creditPayAdapter;
    private MergeRobCreditPayListener creditPayListener;
    private MergeRobPayListener mergeRobPayListener;
    private OnPayViewSwitchListener onPayViewSwitchListener;
    /**
     * Parent of the two lists; showPayView treats child indexes below 2 as ones it may display.
     */
    private ExitAnimator viewAnimator;

    public MergeRobPayView(@NonNull Context context) {
        this(context, null);
    }

    public MergeRobPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so initView runs exactly once per instance whichever
     * constructor is used.
     */
    public MergeRobPayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When getPatch returns a non-null value, the call is handed to it with the same
        // arguments and the rest of the body is skipped. Every method in these files follows this
        // pattern.
        if (PatchDispatcher.getPatch(2558, 1) != null) {
            PatchDispatcher.getPatch(2558, 1).dispatch(1, new Object[]{context}, this);
            return;
        }

        // Passing this as root attaches the inflated views as children of this frame, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_merge_rob_pay_view, this);
        ListView payListView = (ListView) findViewById(R.id.rob_pay_view_list_view);
        ListView creditListView = (ListView) findViewById(R.id.rob_pay_view_credit_list_view);
        viewAnimator = (ExitAnimator) findViewById(R.id.rob_pay_view_switch);
        // The child shown first appears without its in-animation; only later switches animate.
        viewAnimator.setAnimateFirstView(false);

        payAdapter = new MergeRobPayAdapter(context);
        creditPayAdapter = new MergeRobCreditPayAdapter(context);
        payListView.setAdapter(payAdapter);
        // The pay list gets no item click listener; its clicks come from the adapter through
        // payClickListener. That field is already set here, because field initializers run before
        // the constructor body calls initView.
        payAdapter.setOnPayClickListener(payClickListener);
        creditListView.setAdapter(creditPayAdapter);
        creditListView.setOnItemClickListener(this);
    }

    public MergeRobPayAdapter getPayAdapter() {
        if (PatchDispatcher.getPatch(2558, 2) != null) {
            return (MergeRobPayAdapter) PatchDispatcher.getPatch(2558, 2).dispatch(2, new Object[0], this);
        }

        return payAdapter;
    }

    public MergeRobCreditPayAdapter getCreditPayAdapter() {
        if (PatchDispatcher.getPatch(2558, 3) != null) {
            return (MergeRobCreditPayAdapter) PatchDispatcher.getPatch(2558, 3).dispatch(3, new Object[0], this);
        }

        return creditPayAdapter;
    }

    public MergeRobCreditPayListener getCreditPayListener() {
        if (PatchDispatcher.getPatch(2558, 4) != null) {
            return (MergeRobCreditPayListener) PatchDispatcher.getPatch(2558, 4).dispatch(4, new Object[0], this);
        }

        return creditPayListener;
    }

    public void setCreditPayListener(MergeRobCreditPayListener creditPayListener) {
        if (PatchDispatcher.getPatch(2558, 5) != null) {
            PatchDispatcher.getPatch(2558, 5).dispatch(5, new Object[]{creditPayListener}, this);
            return;
        }

        this.creditPayListener = creditPayListener;
    }

    public MergeRobPayListener getMergeRobPayListener() {
        if (PatchDispatcher.getPatch(2558, 6) != null) {
            return (MergeRobPayListener) PatchDispatcher.getPatch(2558, 6).dispatch(6, new Object[0], this);
        }

        return mergeRobPayListener;
    }

    public void setMergeRobPayListener(MergeRobPayListener mergeRobPayListener) {
        if (PatchDispatcher.getPatch(2558, 7) != null) {
            PatchDispatcher.getPatch(2558, 7).dispatch(7, new Object[]{mergeRobPayListener}, this);
            return;
        }

        this.mergeRobPayListener = mergeRobPayListener;
    }

    public OnPayViewSwitchListener getPayViewSwitchListener() {
        if (PatchDispatcher.getPatch(2558, 8) != null) {
            return (OnPayViewSwitchListener) PatchDispatcher.getPatch(2558, 8).dispatch(8, new Object[0], this);
        }

        return onPayViewSwitchListener;
    }

    public void setPayViewSwitchListener(OnPayViewSwitchListener onPayViewSwitchListener) {
        if (PatchDispatcher.getPatch(2558, 9) != null) {
            PatchDispatcher.getPatch(2558, 9).dispatch(9, new Object[]{onPayViewSwitchListener}, this);
            return;
        }

        this.onPayViewSwitchListener = onPayViewSwitchListener;
    }

    public void showPayView(int index) {
        if (PatchDispatcher.getPatch(2558, 10) != null) {
            PatchDispatcher.getPatch(2558, 10).dispatch(10, new Object[]{new Integer(index)}, this);
            return;
        }

        // Indexes below 2 go to setDisplayedChild, while 2 or more leave the visible child as it
        // is. The listener below still receives the index either way, so showPayView(3) keeps the
        // current list and reports 3.
        if (index < 2) {
            viewAnimator.setDisplayedChild(index);
        }
        if (getPayViewSwitchListener() != null) {
            getPayViewSwitchListener().onPayViewSwitch(viewAnimator, index);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(2558, 11) != null) {
            PatchDispatcher.getPatch(2558, 11).dispatch(11, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }

        // Filters by the list's id, so item clicks from any other AdapterView this listener is
        // attached to are ignored.
        if (parent.getId() == R.id.rob_pay_view_credit_list_view) {
            if (getCreditPayListener() != null) {
                // The item is looked up by the raw click position, and only when a listener exists
                // to receive it.
                MergeRobCreditPayAdapter.CreditPayModelConvert item = creditPayAdapter.getItem(position);
                getCreditPayListener().onCreditPayClick(item);
            }
        }
    }

    /**
     * Expects the clicked view to carry its MergeRobPayItem as the view tag.
     */
    private final OnClickListener payClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(2559, 1) != null) {
                PatchDispatcher.getPatch(2559, 1).dispatch(1, new Object[]{v}, this);
                return;
            }

            // A tag of any other type throws ClassCastException; a missing tag or a missing
            // listener drops the click.
            MergeRobPayItem tag = (MergeRobPayItem) v.getTag();
            if (tag != null && getMergeRobPayListener() != null) {
                getMergeRobPayListener().onPayClick(tag);
            }
        }
    };

    /**
     * Receives the non-null item taken from the clicked view's tag.
     */
    public interface MergeRobPayListener {
        /**
         * 按钮点击
         *
         * @param payItem
         */
        void onPayClick(MergeRobPayItem payItem);
    }

    /**
     * Called after any switch, with the animator and the index exactly as passed to showPayView.
     */
    public interface OnPayViewSwitchListener {
        /**
         * 切换
         *
         * @param viewAnimator
         * @param index
         */
        void onPayViewSwitch(ViewAnimator viewAnimator, int index);
    }

    /**
     * Receives whatever the credit adapter returns for the clicked position.
     */
    public interface MergeRobCreditPayListener {
        /**
         * 列表项点击
         *
         * @param creditPayModelConvert
         */
        void onCreditPayClick(MergeRobCreditPayAdapter.CreditPayModelConvert creditPayModelConvert);
    }
}
