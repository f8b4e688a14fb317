/*
 * Feeds a list of MergeRobCreditPay entries to an Android list, drawing each entry with one of two
 * row layouts chosen by its pay type. A tap on a row's pay button is passed to a CreditPayListener
 * together with that row's entry. Every method first asks PatchDispatcher for a replacement under
 * its own id and, when one exists, returns that replacement's result instead of running its own
 * body. getView asks getItemViewType for the row type, then builds a fresh row through
 * createCreditView or createAfterPayView. Rows are inflated against the parent given to the
 * constructor, not the one passed to getView.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.MergeRobCreditPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单信用支付列表
 */
public class CreditPayAdapter extends BaseAdapter {
    /**
     * Backing list for every position. The constructor copies the caller's entries into it, while
     * setModels swaps in the caller's own list.
     */
    private List<MergeRobCreditPay> models = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType. Any pay type other than "afterpay" maps to
     * TYPE_CREDIT.
     */
    private final int TYPE_CREDIT = 1;
    private final int TYPE_AFTERPAY = 2;//抢到支付
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives pay button taps. It must be set through setOnCreditPayClickListener before any
     * row's button is tapped.
     */
    private CreditPayListener listener;
    /**
     * Parent whose layout params every inflated row uses, kept from the constructor.
     */
    private ViewGroup parent;

    @Override
    public int getCount() {
        // When PatchDispatcher holds a replacement for this method, its result is returned and the
        // list size is never read.
        if (PatchDispatcher.getPatch(5475, 1) != null) {
            return (int) PatchDispatcher.getPatch(5475, 1).dispatch(1, new Object[0], this);
        }
        return models.size();
    }

    public MergeRobCreditPay getCreditPay(int position) {
        if (PatchDispatcher.getPatch(5475, 2) != null) {
            return (MergeRobCreditPay) PatchDispatcher.getPatch(5475, 2).dispatch(2, new Object[]{position}, this);
        }
        return models.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCreditPay(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5475, 3) != null) {
            return (long) PatchDispatcher.getPatch(5475, 3).dispatch(3, new Object[]{position}, this);
        }
        return position;
    }

    public CreditPayAdapter(Context context, List<MergeRobCreditPay> models, ViewGroup parent) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list starts empty, so clear followed by addAll leaves a separate list of the given
        // entries. Later adds or removes on the caller's list do not reach the adapter.
        this.models.clear();
        this.models.addAll(models);
        this.parent = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5475, 4) != null) {
            return (View) PatchDispatcher.getPatch(5475, 4).dispatch(4, new Object[]{position, convertView, parent}, this);
        }
        // Each call inflates a new row rather than reusing convertView.
        View view = null;
        switch (getItemViewType(position)) {
            case TYPE_CREDIT:
                view = createCreditView(position);
                break;
            case TYPE_AFTERPAY:
                view = createAfterPayView(position);
                break;
        }
        return view;
    }

    private View createAfterPayView(int position) {
        if (PatchDispatcher.getPatch(5475, 5) != null) {
            return (View) PatchDispatcher.getPatch(5475, 5).dispatch(5, new Object[]{position}, this);
        }
        // attachToRoot is false, so the row takes the parent's layout params but is attached by
        // the list itself.
        final View view = inflater.inflate(R.layout.item_rob_success_pay, parent, false);
        TextView payButton = (TextView) view.findViewById(R.id.credit_pay_btn);
        final MergeRobCreditPay pay = getCreditPay(position);
        // When strIsNotEmpty rejects the title, the button keeps the text from the layout.
        if (StringUtil.strIsNotEmpty(pay.getTitle())) {
            payButton.setText(pay.getTitle());
        }
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5476, 1) != null) {
                    PatchDispatcher.getPatch(5476, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // pay is captured per row, so the listener receives the entry this row was built
                // for.
                listener.onPayClick(pay);
            }
        });
        return view;
    }

    private View createCreditView(int position) {
        if (PatchDispatcher.getPatch(5475, 6) != null) {
            return (View) PatchDispatcher.getPatch(5475, 6).dispatch(6, new Object[]{position}, this);
        }
        final View view = inflater.inflate(R.layout.item_new_credit_pay, parent, false);
        TextView payButton = (TextView) view.findViewById(R.id.credit_pay_btn);
        ImageView payImage = (ImageView) view.findViewById(R.id.pay_img);
        final MergeRobCreditPay pay = getCreditPay(position);
        LinearLayout creditLayout = (LinearLayout) view.findViewById(R.id.credit_pay_ll);
        // Only "weixin" and "alipay" set the title, background and icon; any other pay type keeps
        // the layout's defaults. getPayType must not return null, since equals is called on it
        // directly.
        if (pay.getPayType().equals("weixin")) {//微信
            payButton.setText(pay.getTitle());
            creditLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_bright_green_oval));
            payImage.setImageResource(R.drawable.zhifu_weichat_white);
        } else if (pay.getPayType().equals("alipay")) {
            payButton.setText(pay.getTitle());
            creditLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_bright_blue_oval));
            payImage.setImageResource(R.drawable.zhifu_alipay_white);
        }
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5477, 1) != null) {
                    PatchDispatcher.getPatch(5477, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                listener.onPayClick(pay);
            }
        });
        return view;
    }

    public void setOnCreditPayClickListener(CreditPayListener listener) {
        if (PatchDispatcher.getPatch(5475, 7) != null) {
            PatchDispatcher.getPatch(5475, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(5475, 8) != null) {
            return (int) PatchDispatcher.getPatch(5475, 8).dispatch(8, new Object[]{position}, this);
        }
        // Example: an entry with pay type "afterpay" gives 2 and is drawn by createAfterPayView,
        // while "weixin" or "alipay" gives 1 and is drawn by createCreditView.
        int viewType = TYPE_CREDIT;
        if (getCreditPay(position).getPayType().equals("afterpay")) {
            viewType = TYPE_AFTERPAY;
        }
        return viewType;
    }

    public interface CreditPayListener {
        void onPayClick(MergeRobCreditPay pay);
    }

    public void setModels(List<MergeRobCreditPay> models) {
        if (PatchDispatcher.getPatch(5475, 9) != null) {
            PatchDispatcher.getPatch(5475, 9).dispatch(9, new Object[]{models}, this);
            return;
        }
        // Keeps a reference to the caller's list itself, unlike the constructor's copy. It does
        // not call notifyDataSetChanged, so the caller must refresh the list.
        this.models = models;
    }
}
