/*
 * Shows a list of CommonPayType payment options using two row layouts. Items whose isOtherPayType
 * is true get a title-only row; the rest get a row with an icon, a name, and an optional
 * description and tag. getItemViewType and getViewTypeCount declare the two types, so the ListView
 * only hands back recycled views of the matching layout. That lets each init method cast the
 * view's tag to its own holder class. setPayModels replaces the contents of the one internal list
 * that every read method uses, and it always refreshes. Each method except the constructor first
 * checks PatchDispatcher under class number 1405.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ThemeUtil;

import java.util.ArrayList;
import java.util.Collection;

public class PayListAdapter extends BaseAdapter {


    public Context context;
    /**
     * Never reassigned; setPayModels copies the caller's elements into it, so later changes to the
     * caller's collection do not show up here.
     */
    private final ArrayList<CommonPayType> payModels = new ArrayList<CommonPayType>();
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;

    /**
     * 设置 网络图片 http等地址本地图片以 local://为前缀
     * @param context
     * @param models
     */
    public PayListAdapter(Context context, Collection<CommonPayType> models) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance(context);
        // Goes through setPayModels so the first fill and later updates follow the same path.
        setPayModels(models);
    }

    public void setPayModels(Collection<CommonPayType> models){
        if (PatchDispatcher.getPatch(1405, 1) != null) {
            PatchDispatcher.getPatch(1405, 1).dispatch(1,
                    new Object[]{models}, this);
        } else {
            // Clearing first makes this a full replace; a collection that PubFun.isEmpty reports
            // as empty leaves the list empty.
            payModels.clear();
            if(!PubFun.isEmpty(models)){
                payModels.addAll(models);
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<CommonPayType> getPayModels(){
        if (PatchDispatcher.getPatch(1405, 2) != null) {
            return (ArrayList<CommonPayType>)PatchDispatcher.getPatch(1405, 2).dispatch(2,
                    new Object[0], this);
        } else {
            // Returns the live internal list, so changes made through it need
            // notifyDataSetChanged.
            return payModels;
        }
    }


    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(1405, 3) != null) {
            return (int)PatchDispatcher.getPatch(1405, 3).dispatch(3,
                    new Object[0], this);
        } else {
            return payModels.size();
        }
    }

    @Override
    public CommonPayType getItem(int position) {
        if (PatchDispatcher.getPatch(1405, 4) != null) {
            return (CommonPayType)PatchDispatcher.getPatch(1405, 4).dispatch(4,
                    new Object[]{position}, this);
        } else {
            return payModels.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(1405, 5) != null) {
            return (long)PatchDispatcher.getPatch(1405, 5).dispatch(5,
                    new Object[]{position}, this);
        } else {
            // The id is the position, so ids shift when the list is replaced.
            return position;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1405, 6) != null) {
            return (View)PatchDispatcher.getPatch(1405, 6).dispatch(6,
                    new Object[]{position,convertView,parent}, this);
        } else {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case TYPE_NORMAL_PAY:

                    return initNormalPayView(convertView,position,parent);
                case TYPE_OTHER_PAY:

                    return initOtherPayView(convertView, position, parent);

            }
            // Returns convertView unchanged for any type value other than the two constants.
            return convertView;
        }

    }

    private View initOtherPayView(View convertView, int position, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1405, 7) != null) {
            return (View)PatchDispatcher.getPatch(1405, 7).dispatch(7,
                    new Object[]{convertView, position, parent}, this);
        } else {
            CommonPayType model = getItem(position);
            OtherViewHolder vh;
            // The title view is looked up only on inflation and kept in an OtherViewHolder in the
            // tag; recycled views reuse it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_zt_other_pay, parent, false);
                vh = new OtherViewHolder();

                vh.txtName = (TextView) convertView.findViewById(R.id.tv_pay_title);

                convertView.setTag(vh);
            } else {
                vh = (OtherViewHolder) convertView.getTag();
            }

            vh.txtName.setText(model.getName());

            return convertView;
        }

    }

    private View initNormalPayView(View contentView, int position, ViewGroup parent) {
        if (PatchDispatcher.getPatch(1405, 8) != null) {
            return (View)PatchDispatcher.getPatch(1405, 8).dispatch(8,
                    new Object[]{contentView, position, parent}, this);
        } else {
            CommonPayType model = getItem(position);
            NormalViewHolder vh;
            if (contentView == null) {
                contentView = mInflater.inflate(R.layout.list_item_zt_pay, parent, false);
                vh = new NormalViewHolder();

                vh.txtName = (TextView) contentView.findViewById(R.id.txtBank);
                vh.txtDesc = (TextView) contentView.findViewById(R.id.txtBankDesc);
                vh.txtTag = (TextView) contentView.findViewById(R.id.txtTag);
                // The tag background is set only at inflation because it is the same for every
                // item; it gets three radius arguments of 8dp and a last one of 0.
                int radius = (int) AppViewUtil.getDipDimenById(this.context, 8);
                AppViewUtil.setBackgroundDrawable(vh.txtTag,
                        R.color.select_bg_color, radius, radius, radius, 0);

                vh.imgBank = (ImageView) contentView.findViewById(R.id.imgBank);

                vh.viewLine = (View)contentView.findViewById(R.id.view_line);

                contentView.setTag(vh);
            } else {
                vh = (NormalViewHolder) contentView.getTag();
            }

            //加载图标
            String icon = model.getIcon();
            if(StringUtil.strIsNotEmpty(icon)) {
                if (icon.startsWith("local://")) {
                    vh.imgBank.setImageResource(ThemeUtil.getResourcesID(context,icon));
                } else {
                    imageLoader.display(vh.imgBank, icon, R.drawable.bg_transparent);
                }
            }


            vh.txtName.setText(model.getName());
            vh.txtDesc.setText(model.getDesc());
            // Empty descriptions and tags use GONE so they take no space; both are set on every
            // bind so recycled rows do not keep old values.
            vh.txtDesc.setVisibility(StringUtil.strIsNotEmpty(model.getDesc()) ? View.VISIBLE : View.GONE);
            vh.txtTag.setText(model.getTag());
            vh.txtTag.setVisibility(StringUtil.strIsNotEmpty(model.getTag()) ? View.VISIBLE : View.GONE);

            return contentView;
        }

    }

    /**
     * Views of a normal row, found once at inflation and kept in the row's tag.
     */
    public static class NormalViewHolder {
        ImageView imgBank;
        TextView txtName;
        TextView txtDesc;
        TextView txtTag;

        View viewLine;
    }

    public static class OtherViewHolder {
        TextView txtName;
    }

    /**
     * Both values must stay within 0 to getViewTypeCount() - 1, because the ListView uses them as
     * indexes into its pools of recycled views.
     */
    private static final int TYPE_NORMAL_PAY = 0;
    private static final int TYPE_OTHER_PAY = 1;

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(1405, 9) != null) {
            return (int)PatchDispatcher.getPatch(1405, 9).dispatch(9,
                    new Object[]{position}, this);
        } else {
            // Reads the item through getItem, so a position outside the list throws.
            if (getItem(position).isOtherPayType())
                return TYPE_OTHER_PAY;
            else
                return TYPE_NORMAL_PAY;
        }

    }

    @Override
    public int getViewTypeCount() {
        if (PatchDispatcher.getPatch(1405, 10) != null) {
            return (int)PatchDispatcher.getPatch(1405, 10).dispatch(10,
                    new Object[0], this);
        } else {
            // Must stay equal to the number of type constants; a smaller count would break view
            // recycling for TYPE_OTHER_PAY.
            return 2;
        }



    }
}
