/*
 * Horizontal strip of quick hotel filter chips, one inflated view per filter model.
 * setTopFilterData copies the items and the preselected ones, reloads two first-click flags from
 * ZTSharePrefs and rebuilds the chips, and each chip carries its model as its tag. onClick toggles
 * the model in selectedItems, keeps the shared filterNodes list in step through
 * HotelFilterNodeUtils, logs UmengShareUtil events and reports to OnTopFilterListener. Every
 * method except the constructors first checks PatchDispatcher and, when a replacement exists,
 * delegates to it and skips its own body.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.util.HotelFilterNodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店搜索结果筛选条目列表
 *
 */
public class HotelTopFilterBarView extends FrameLayout implements View.OnClickListener
{
    /**
     * Background resource for each chip's inner layout. 0 keeps the layout's own background, and a
     * change only shows on chips built by the next rebuild.
     */
    private int itemBackgroundRes;
    private final List<HotelFilterItemModel> filterItems = new ArrayList<>();
    /**
     * Current selection, matched by the model's equals. onClick mutates it and passes this same
     * list to onFilterChanged.
     */
    private final List<HotelFilterItemModel> selectedItems = new ArrayList<>();
    private OnTopFilterListener onTopFilterListener;
    /**
     * With trainClicked, records whether the key -8 chip and the key 1073741824 chip have ever
     * been tapped. While a flag is false, that chip shows a dot. Both flags are persisted in
     * ZTSharePrefs.
     */
    private boolean promotionClicked = false;
    /**
     * Views of the key -2 and key -8 chips. They are reset and found again on each rebuild, and
     * stay null when the data has no such key.
     */
    private View stationItem;//位置筛选
    private View promotionItem;//特惠酒店
    private View filterScrollView;//首页筛选条带
    private boolean trainClicked = false;
    final int px_15;
    final int px_9;
    private int mainColor;
    private int whiteColor = 0;
    /**
     * Stored by reference, not copied, so onClick adds and removes nodes in the caller's list.
     */
    private List<HotelFilterNode> filterNodes;


    /**
     * 筛选点击回调
     */
    public interface OnTopFilterListener
    {
        /**
         * Receives the whole selection after a chip with a positive key is tapped.
         */
        void onFilterChanged(List<HotelFilterItemModel> models);
        /**
         * Receives the tapped view and model for keys of zero or below, which covers -2, -8 and
         * -4.
         */
        void onFilterItemClicked(View v, HotelFilterItemModel model);
    }

    public HotelTopFilterBarView(Context context)
    {
        this(context,null);
    }

    public HotelTopFilterBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The layout must contain top_filter_layout for the chips. It may contain
        // filter_scroll_view, which setBackground styles when it is present.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_top_filter, this);
        px_15 = getResources().getDimensionPixelSize(R.dimen.px_15);
        px_9 = getResources().getDimensionPixelSize(R.dimen.px_9);
        filterScrollView = findViewById(R.id.filter_scroll_view);
        mainColor = AppViewUtil.getColorById(getContext(),R.color.main_color);
        whiteColor = getResources().getColor(R.color.white);
    }

    /**
     * Null lists count as empty. The two model lists are copied, so later changes to the caller's
     * lists are not seen, but _filterNodes is kept as passed.
     */
    public void setTopFilterData(List<HotelFilterItemModel> itemModels, List<HotelFilterItemModel> selectedModels,
                                 List<HotelFilterNode> _filterNodes) {
        if (PatchDispatcher.getPatch(4736, 1) != null) {
            PatchDispatcher.getPatch(4736, 1).dispatch(1, new Object[]{itemModels, selectedModels, _filterNodes}, this);
            return;
        }

        //selectedItems 原始筛选信息
        selectedItems.clear();
        if (selectedModels != null) {
            selectedItems.addAll(selectedModels);
        }
        //filterItems  头部筛选信息
        filterItems.clear();
        if (itemModels != null) {
            filterItems.addAll(itemModels);
        }

        // The flags are read again on each call, so a value committed elsewhere takes effect at
        // the next data set.
        promotionClicked = ZTSharePrefs.getInstance().getBoolean("hotel_top_filter_promotion_clicked",false);
        trainClicked = ZTSharePrefs.getInstance().getBoolean("hotel_top_filter_train_clicked", false);
        filterNodes = _filterNodes;
        rebuildFilterViews();
    }

    /**
     * Discards every chip and inflates them again in filterItems order, so selection, dots and
     * item background reflect the current state.
     */
    private void rebuildFilterViews() {
        if (PatchDispatcher.getPatch(4736, 2) != null) {
            PatchDispatcher.getPatch(4736, 2).dispatch(2, new Object[0], this);
            return;
        }

        ViewGroup lay = findViewById(R.id.top_filter_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A single params object is shared by all chips and puts a px_12 right margin between
        // them.
        lp.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.px_12), 0);
        lay.removeAllViews();
        // Cleared first so the getters never return a view that was just removed.
        // createFilterItemView sets them again, and when keys repeat the last chip wins.
        stationItem = null;
        promotionItem = null;

        for (HotelFilterItemModel item : filterItems) {
            lay.addView(createFilterItemView(item),lp);
        }
    }

    /**
     * 返回位置筛选项
     */
    public View getStationItem() {
        if (PatchDispatcher.getPatch(4736, 3) != null) {
            return (View) PatchDispatcher.getPatch(4736, 3).dispatch(3, new Object[0], this);
        }

        return stationItem;
    }

    /**
     * 返回特惠筛选项
     */
    public View getPromotionItem() {
        if (PatchDispatcher.getPatch(4736, 4) != null) {
            return (View) PatchDispatcher.getPatch(4736, 4).dispatch(4, new Object[0], this);
        }

        return promotionItem;
    }

    private View createFilterItemView(HotelFilterItemModel item) {
        if (PatchDispatcher.getPatch(4736, 5) != null) {
            return (View) PatchDispatcher.getPatch(4736, 5).dispatch(5, new Object[]{item}, this);
        }

        // Inflated without a parent; rebuildFilterViews supplies the layout params when it adds
        // the view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_top_filter_item, null);
        TextView txt = v.findViewById(R.id.txt_filter);
        LinearLayout lay = v.findViewById(R.id.lay_filter);
        IcoView icon = v.findViewById(R.id.ic_filter);
        View ic_dot = v.findViewById(R.id.ic_dot);
        // Only the -2 and -8 chips show the icon.
        if(item.getKey()==-2||item.getKey()==-8){
            icon.setVisibility(VISIBLE);
        }else{
            icon.setVisibility(GONE);
        }

        //记录特惠和位置
        if(item.getKey()==-2){
            stationItem = v;
        }
        if(item.getKey()==-8){
            promotionItem = v;
        }

        // Example: the key -8 chip shows the dot until its first tap commits the flag, and the
        // next rebuild then hides it. The key 1073741824 chip follows trainClicked the same way.
        if((item.getKey()==-8&&!promotionClicked)||
                    (!trainClicked&&item.getKey()== 1073741824)) {
            ic_dot.setVisibility(VISIBLE);
        }else {
            ic_dot.setVisibility(GONE);
        }

        txt.setText(item.getName());
        // onClick reads the model back from this tag and ignores a view without one.
        v.setTag(item);

        v.setSelected(isItemSelected(item));
        if (this.itemBackgroundRes != 0){
            lay.setBackgroundResource(itemBackgroundRes);
        }
        v.setOnClickListener(this);
        return v;
    }

    private boolean isItemSelected(HotelFilterItemModel item) {
        if (PatchDispatcher.getPatch(4736, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4736, 6).dispatch(6, new Object[]{item}, this)).booleanValue();
        }

        // selectedItems holds models from selectedModels, which can be different instances from
        // those in filterItems, so matching depends on HotelFilterItemModel.equals.
        return selectedItems.contains(item);
    }

    public void setOnTopFilterListener(OnTopFilterListener listener) {
        if (PatchDispatcher.getPatch(4736, 7) != null) {
            PatchDispatcher.getPatch(4736, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }

        this.onTopFilterListener = listener;
    }
    public OnTopFilterListener getOnTopFilterListener() {
        if (PatchDispatcher.getPatch(4736, 8) != null) {
            return (OnTopFilterListener) PatchDispatcher.getPatch(4736, 8).dispatch(8, new Object[0], this);
        }

        return this.onTopFilterListener;
    }

    /**
     * Styles the strip container rather than this view, takes a resource id, and does nothing when
     * the layout has no filter_scroll_view.
     */
    public void setBackground(int id) {
        if (PatchDispatcher.getPatch(4736, 9) != null) {
            PatchDispatcher.getPatch(4736, 9).dispatch(9, new Object[]{new Integer(id)}, this);
            return;
        }

        if (filterScrollView != null){
            filterScrollView.setBackgroundResource(id);
        }
    }

    public void setItemBackgroundResource(int itemBackgroundRes) {
        if (PatchDispatcher.getPatch(4736, 10) != null) {
            PatchDispatcher.getPatch(4736, 10).dispatch(10, new Object[]{new Integer(itemBackgroundRes)}, this);
            return;
        }

        this.itemBackgroundRes = itemBackgroundRes;
    }

    /**
     * Handles a chip tap in order: toggle the selection, update the first-click flags, notify the
     * listener, then log the generic event.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4736, 11) != null) {
            PatchDispatcher.getPatch(4736, 11).dispatch(11, new Object[]{v}, this);
            return;
        }

        HotelFilterItemModel item = (HotelFilterItemModel) v.getTag();
        if (item == null) {
            return;
        }

        // Keys -2 and -8 never join the selection; they only reach onFilterItemClicked.
        if (item.getKey() != -2&&item.getKey() != -8) {
            // remove returns false when the item was not selected, so this branch selects it and
            // the else branch deselects it.
            if (!selectedItems.remove(item)) {
                // Only one -4 chip may be selected at a time. An earlier -4 is dropped from the
                // selection and its node removed before this one is added.
                if(item.getKey() == -4){
                    // Iterating a copy lets the loop remove from selectedItems without a
                    // ConcurrentModificationException.
                    List<HotelFilterItemModel> countList = new ArrayList<>();
                    countList.addAll(selectedItems);

                    for(HotelFilterItemModel itemModel: countList){

                        if(itemModel.getKey() == -4){
                            selectedItems.remove(itemModel);
                            HotelFilterNodeUtils.removeNodeByTypeAndId("-10000",itemModel.getKey()+"",filterNodes);
                            break;
                        }

                    }
                }
                selectedItems.add(item);
                // Only positive keys get a node under type -10000; non-positive selections live in
                // selectedItems alone.
                if(item.getKey()>0) {
                    HotelFilterNodeUtils.addFilterItemNode("-10000",item,filterNodes);
                }
                // Each positive key below maps to one named analytics event. Other keys log only
                // the generic event at the end.
                if(item.getKey() == 65536) {
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_pzgx");
                }else if(item.getKey() == 256){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_breakfast");
                }else if(item.getKey() == 2048){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_keding");
                }else if(item.getKey() == 131072){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_shuangchuang ");
                }else if(item.getKey() == 512){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_cancelfree");
                }else if(item.getKey() == 1048576){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_economic");
                }else if(item.getKey() == 128){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_immdiateconfirm");
                }else if(item.getKey() == 524288){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_new");
                }else if(item.getKey() == 262144){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_romantic");
                }else if(item.getKey() == 4194304){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_Goodpricetoday");
                }else if(item.getKey() == 16777216){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_airtransport");
                }else if(item.getKey() == 8388608){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_traintransport");
                }else if(item.getKey() == 2097152){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_over4.5");
                }else if(item.getKey() == 33554432){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_summersales");
                }else if(item.getKey() == 1073741824){
                    UmengShareUtil.addUmentEventWatch(v.getContext(),"JDL_trainofferfilter");
                }
            }else{
                // Deselecting removes the node for the key under type -10000, whatever the key's
                // sign.
                HotelFilterNodeUtils.removeNodeByTypeAndId("-10000",""+item.getKey(),filterNodes);
            }

            // Choosing a -4 chip may have deselected another chip, so all views are rebuilt. Other
            // keys only refresh this chip's selected state.
            if(item.getKey() == -4){
                rebuildFilterViews();
            }else{
                v.setSelected(isItemSelected(item));
            }
        }

        // The first tap is persisted, but the dot stays on screen until the next rebuild recreates
        // the chips.
        if(item.getKey() == -8&&!promotionClicked){
            promotionClicked = true;
            ZTSharePrefs.getInstance().commitData("hotel_top_filter_promotion_clicked",true);
        }

        if(item.getKey() == 1073741824 && !trainClicked){
            trainClicked = true;
            ZTSharePrefs.getInstance().commitData("hotel_top_filter_train_clicked",true);
        }

        if (getOnTopFilterListener() != null){
            // The listener receives selectedItems itself, so later taps change the list it holds.
            if(item.getKey()>0){//筛选项需掉接口
                getOnTopFilterListener().onFilterChanged(selectedItems);
            }else {
                getOnTopFilterListener().onFilterItemClicked(v, item);
            }
        }
        // Logged for every tap whose view carries a model, whatever the key.
        UmengShareUtil.addUmentEventWatch(getContext(),"JDL_easyfilter");
    }
}
