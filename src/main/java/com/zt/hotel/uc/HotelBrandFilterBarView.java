/*
 * Shows a horizontal strip of brand chips with a leading "all" chip and reports the user's
 * selection. setFilterData copies the caller's lists, and rebuildViews recreates one TextView per
 * display node, each tagged with its node. A tap goes to onClick, which updates selectedNodes and
 * tells the listener, passing query models from getBrandQueryTypeModels. It then rebuilds the
 * chips so their highlight matches. Every method except the constructors first asks
 * PatchDispatcher for a replacement and, if one exists, hands it the arguments and skips its own
 * body.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelQueryTypeModel;

import java.util.ArrayList;
import java.util.List;

public class HotelBrandFilterBarView extends FrameLayout implements View.OnClickListener {
    /**
     * Every selectable node. When selectedNodes has the same size as this list, the code treats
     * everything as selected.
     */
    private final List<HotelFilterNode> allNodes = new ArrayList<>();
    private final List<HotelFilterNode> displayNodes = new ArrayList<>();
    private final List<HotelFilterNode> selectedNodes = new ArrayList<>();
    /**
     * The "all" chip's node, owned by this view. Only its name is set, by setFilterData, and
     * onClick recognises it through equals.
     */
    private HotelFilterNode allOptionNode = new HotelFilterNode();
    private BrandFilterListener listener;
    private View scrollView;
    /**
     * Vertical and horizontal chip padding in pixels, read once from dimension resources in the
     * constructor.
     */
    final int px_8;
    final int px_11;
    private int selectedColor, unselectedColor;
    /**
     * Set when the "all" chip was the last tap and cleared by any other chip tap. setFilterData
     * does not reset it, so it carries over to new data.
     */
    private boolean allSelected = true;

    public HotelBrandFilterBarView(Context context) {
        this(context,null);
    }

    public HotelBrandFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hotel_brand_filter,this);
        px_8 = getResources().getDimensionPixelSize(R.dimen.px_8);
        px_11 = getResources().getDimensionPixelSize(R.dimen.px_11);
        scrollView = findViewById(R.id.filter_scroll_view);
        selectedColor = AppViewUtil.getColorById(getContext(), R.color.main_color);
        unselectedColor = getResources().getColor(R.color.gray_2);
    }

    public void setFilterData(List<HotelFilterNode> allNodes,List<HotelFilterNode> displayNodes,List<HotelFilterNode> selected,String allOptionName){
        if(PatchDispatcher.getPatch(4723, 1)!=null){PatchDispatcher.getPatch(4723, 1).dispatch(1, new Object[]{allNodes, displayNodes, selected, allOptionName}, this);return;}
        allOptionNode.setName(allOptionName);
        // Each list is copied into the view's own list, so later changes to the caller's lists
        // show only after another call. A null list leaves the copy empty.
        selectedNodes.clear();
        if(selected != null){
            selectedNodes.addAll(selected);
        }
        this.allNodes.clear();
        if(allNodes != null){
            this.allNodes.addAll(allNodes);
        }

        this.displayNodes.clear();
        // allOptionNode is added ahead of the caller's display nodes, so it is always the first
        // chip.
        this.displayNodes.add(allOptionNode);
        if(displayNodes != null){
            this.displayNodes.addAll(displayNodes);
        }
        rebuildViews();
    }

    private void rebuildViews(){
        if(PatchDispatcher.getPatch(4723, 2)!=null){PatchDispatcher.getPatch(4723, 2).dispatch(2, new Object[0], this);return;}
        ViewGroup filterLayout = findViewById(R.id.brand_filter_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.px_60);
        layoutParams.setMargins(0,0,getResources().getDimensionPixelSize(R.dimen.px_20),0);
        // All chips are dropped and recreated from displayNodes. The shared params give every chip
        // the px_60 height and a px_20 right margin.
        filterLayout.removeAllViews();
        for (HotelFilterNode node : displayNodes) {
            filterLayout.addView(createNodeView(node),layoutParams);
        }
    }

    private View createNodeView(HotelFilterNode node){
        if(PatchDispatcher.getPatch(4723, 3)!=null){return (View) PatchDispatcher.getPatch(4723, 3).dispatch(3, new Object[]{node}, this);}
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        tv.setText(node.getName());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(px_11,px_8,px_11,px_8);
        tv.setSingleLine(true);
        tv.setBackgroundResource(R.drawable.btn_light_maincolor_four_oval);
        // The tag carries the node to onClick, and the selection state drives both the view's
        // selected state and its text colour.
        tv.setTag(node);
        tv.setSelected(isNodeSelected(node));
        if(tv.isSelected()) {
            tv.setTextColor(selectedColor);
        } else {
            tv.setTextColor(unselectedColor);
        }
        tv.setOnClickListener(this);
        return tv;
    }

    private boolean isNodeSelected(HotelFilterNode node){
        if(PatchDispatcher.getPatch(4723, 4)!=null){return (Boolean) PatchDispatcher.getPatch(4723, 4).dispatch(4, new Object[]{node}, this);}
        // When the selection is as large as allNodes and the last tap was "all", only the "all"
        // chip is highlighted. Example: with 5 nodes, tapping "all" fills selectedNodes with those
        // 5, so only the first chip shows as selected. The check compares sizes, not contents.
        if(selectedNodes.size() == allNodes.size()
                && allSelected){
            return allOptionNode.equals(node);
        } else {
            return selectedNodes.contains(node);
        }
    }

    public void setOnBrandFilterListener(BrandFilterListener onBrandFilterListener){
        if(PatchDispatcher.getPatch(4723, 5)!=null){PatchDispatcher.getPatch(4723, 5).dispatch(5, new Object[]{onBrandFilterListener}, this);return;}
        this.listener = onBrandFilterListener;
    }

    /**
     * Overloads setBackground with a resource id and applies it to the inner scroll view rather
     * than to this view. It does nothing if the layout has no filter_scroll_view.
     */
    public void setBackground(int resId) {
        if(PatchDispatcher.getPatch(4723, 6)!=null){PatchDispatcher.getPatch(4723, 6).dispatch(6, new Object[]{resId}, this);return;}
        if(scrollView != null){
            scrollView.setBackgroundResource(resId);
        }
    }
    @Override
    public void onClick(View v) {
        if(PatchDispatcher.getPatch(4723, 7)!=null){PatchDispatcher.getPatch(4723, 7).dispatch(7, new Object[]{v}, this);return;}
        HotelFilterNode node = (HotelFilterNode) v.getTag();
        if(node == null) return;
        if(node.equals(allOptionNode)){
            selectedNodes.clear();
            selectedNodes.addAll(allNodes);
            allSelected = true;
        } else {
            allSelected = false;
            // If everything was selected, the first brand tap starts a fresh selection. Example:
            // with 5 nodes all selected, tapping brand A clears the list and adds A, leaving [A].
            // Tapping A again removes it, leaving no chip highlighted.
            if(selectedNodes.size() == allNodes.size()){
                selectedNodes.clear();
            }
            if(selectedNodes.contains(node)){
                selectedNodes.remove(node);
            } else {
                selectedNodes.add(node);
            }
        }
        notifyListener();
        rebuildViews();
    }

    private void notifyListener(){
        if(PatchDispatcher.getPatch(4723, 8)!=null){PatchDispatcher.getPatch(4723, 8).dispatch(8, new Object[0], this);return;}
        if(listener != null){
            // The listener receives the view's own selectedNodes list, which later taps keep
            // changing.
            List<HotelQueryTypeModel> list=getBrandQueryTypeModels(selectedNodes);
            listener.onFilterChanged(list,selectedNodes);
        }
    }

    public List<HotelQueryTypeModel> getBrandQueryTypeModels(List<HotelFilterNode> selectedNodes){
        if(PatchDispatcher.getPatch(4723, 9)!=null){return (List<HotelQueryTypeModel>) PatchDispatcher.getPatch(4723, 9).dispatch(9, new Object[]{selectedNodes}, this);}
        List<HotelQueryTypeModel> list=new ArrayList<>();
        // Null or empty input gives an empty list. Ids of nodes with extra 1 are joined into
        // chainSelectedIds and those with extra 2 into brandSelectedIds, separated by "|". Nodes
        // with any other extra value are skipped.
        if(selectedNodes!=null&&selectedNodes.size()>0){
            String chainSelectedIds="";
            String brandSelectedIds="";
            for(HotelFilterNode node:selectedNodes){
                if(node.getExtra()==1){
                    if(TextUtils.isEmpty(chainSelectedIds)){
                        chainSelectedIds=chainSelectedIds+node.getId();
                    }else{
                        chainSelectedIds=chainSelectedIds+"|"+node.getId();
                    }
                }else if(node.getExtra()==2){
                    if(TextUtils.isEmpty(brandSelectedIds)){
                        brandSelectedIds=brandSelectedIds+node.getId();
                    }else{
                        brandSelectedIds=brandSelectedIds+"|"+node.getId();
                    }
                }
            }
            // The brand model (item type 10) is added before the chain model (item type 3), and
            // both use query type 2. Example: nodes (extra 1, id 7), (extra 2, id 12) and (extra
            // 2, id 15) yield [type 10 "12|15", type 3 "7"].
            if(!TextUtils.isEmpty(brandSelectedIds)){
                HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
                queryTypeModel.setItemType(10);
                queryTypeModel.setQueryType(2);
                queryTypeModel.setItemValue(brandSelectedIds);
                list.add(queryTypeModel);
            }
            if(!TextUtils.isEmpty(chainSelectedIds)){
                HotelQueryTypeModel queryTypeModel = new HotelQueryTypeModel();
                queryTypeModel.setItemType(3);
                queryTypeModel.setQueryType(2);
                queryTypeModel.setItemValue(chainSelectedIds);
                list.add(queryTypeModel);
            }
        }
        return list;
    }

    /**
     * Called after every chip tap with the built query models and the selected nodes.
     */
    public interface BrandFilterListener{
        void onFilterChanged(List<HotelQueryTypeModel> list,List<HotelFilterNode> selected);
    }
}
