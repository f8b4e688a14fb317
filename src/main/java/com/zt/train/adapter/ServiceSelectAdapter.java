/*
 * Shows selectable service packages as rows with a title, price text, optional subtitle,
 * comma-separated tag chips and a selection icon. A row tap first reports the model to the
 * listener passed to the constructor, then calls the onServiceSelected hook. A tap on the info
 * image opens a web page. The adapter never changes a model's selected flag itself: the icon
 * follows isSelected, so a change shows up only once the model is updated and the list is redrawn.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ServiceItemModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;

public class ServiceSelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list.
     */
    private ArrayList<ServiceItemModel> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Called on every row tap without a null check, so it must be non-null whenever rows can be
     * tapped.
     */
    public OnServiceClickListener mListener;

    public ServiceSelectAdapter(Context context, ArrayList<ServiceItemModel> items, OnServiceClickListener listener) {
        mListener = listener;
        this.mContext = context;
        this.mItems = items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live backing list, so changes made by the caller appear in the next redraw.
     */
    public ArrayList<ServiceItemModel> getItems() {
        // an installed hotfix patch takes over the call when present
        if (PatchDispatcher.getPatch(5509, 1) != null) {
            return (ArrayList) PatchDispatcher.getPatch(5509, 1).dispatch(1, new Object[0], this);
        }
        return mItems;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5509, 2) != null) {
            return ((Integer) PatchDispatcher.getPatch(5509, 2).dispatch(2, new Object[0], this)).intValue();
        }
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(5509, 3) != null) {
            return PatchDispatcher.getPatch(5509, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5509, 4) != null) {
            return ((Long) PatchDispatcher.getPatch(5509, 4).dispatch(4, new Object[]{new Integer(position)}, this)).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (PatchDispatcher.getPatch(5509, 5) != null) {
            return (View) PatchDispatcher.getPatch(5509, 5).dispatch(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Goes through getItem, so a patched getItem also changes which model this row binds.
        final ServiceItemModel model = (ServiceItemModel) getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_select_service, null);
        }
        IcoView icoView = (IcoView) ViewHolder.get(convertView, R.id.chk_service);
        TextView txt_service_name = (TextView) ViewHolder.get(convertView, R.id.txt_service_name);
        TextView txt_service_price = (TextView) ViewHolder.get(convertView, R.id.txt_service_price);
        LinearLayout layTag = (LinearLayout) ViewHolder.get(convertView, R.id.layTag);
        ImageView img_desc = (ImageView) ViewHolder.get(convertView, R.id.img_desc);
        TextView txt_desc = (TextView) ViewHolder.get(convertView, R.id.txt_desc);
        String subTitle = model.getPackageSubTitle();
        // Both visibility states are set because rows are recycled, and a subtitle left over from
        // an earlier model would otherwise stay on screen.
        if (StringUtil.strIsEmpty(subTitle)) {
            txt_desc.setVisibility(View.GONE);
        } else {
            txt_desc.setVisibility(View.VISIBLE);
            txt_desc.setText(subTitle);
        }
        icoView.setOnclickable(false);
        txt_service_name.setText(model.getPackageTitle());
        txt_service_price.setText(model.getPackageRightTitle());
        if (model.isSelected()) {
            icoView.setSelect(true);
        } else {
            icoView.setSelect(false);
        }
        // Clears chips left from the row's previous model. Without this, a recycled row would pile
        // up tags from every model it has shown.
        layTag.removeAllViews();
        String tag = model.getPackageTag();
        if (!TextUtils.isEmpty(tag)) {
            // Example: a tag of "a,b" makes two chips, "a" and "b". String.split keeps an empty
            // middle segment, so "a,,b" makes an empty chip, but it drops trailing empty segments,
            // so "a," makes one chip.
            for (String str : tag.split(",")) {
                TextView textView = new TextView(mContext);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_orange_oval);
                textView.setPadding(8, 0, 8, 0);
                textView.setTextSize(10.0f);
                // -2 is WRAP_CONTENT for both width and height. The 8s in the margin and padding
                // are raw pixels, and the text size of 10 is in sp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(8, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(str);
                layTag.addView(textView);
            }
        }
        view = convertView;
        // The outside listener runs before onServiceSelected, so any selection work in the hook
        // happens after the listener has been told.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5510, 1) != null) {
                    PatchDispatcher.getPatch(5510, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                ServiceSelectAdapter.this.mListener.onClick(model);
                ServiceSelectAdapter.this.onServiceSelected(model);
            }
        });
        // Opens the page using this model's info title and URL. Each bind captures its own model.
        img_desc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5511, 1) != null) {
                    PatchDispatcher.getPatch(5511, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                TrainPageNavigator.openWebPage(ServiceSelectAdapter.this.mContext, model.getPackageInfoTitle(), model.getPackageInfoUrl());
            }
        });
        return view;
    }

    /**
     * Does nothing unless a patch is installed. It is protected so that a subclass can add
     * selection behaviour.
     */
    protected void onServiceSelected(ServiceItemModel item) {
        if (PatchDispatcher.getPatch(5509, 6) != null) {
            PatchDispatcher.getPatch(5509, 6).dispatch(6, new Object[]{item}, this);
        }
    }

    public interface OnServiceClickListener {
        void onClick(ServiceItemModel serviceItemModel);
    }
}
