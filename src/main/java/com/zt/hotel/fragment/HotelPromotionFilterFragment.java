/*
 * Builds a multi-choice promotion filter panel whose options and selection live in two lists owned
 * by the fragment. getContentView inflates the layout, wires the OK and cancel buttons, then
 * creates an adapter fed from those lists. The two setters copy caller data into the lists and
 * pass it to the adapter only once it exists, so they work before or after the view is built. The
 * adapter's selection callback overwrites the selection list; OK hands that list to the listener
 * and hides the panel, while cancel clears it and leaves the panel open.
 */
package com.zt.hotel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zt.hotel.R;
import com.zt.hotel.adapter.PromotionChoiceAdapter;
import com.zt.hotel.model.HotelPromotionDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 酒店促销筛选聚合页
 * </p>
 */
public class HotelPromotionFilterFragment extends HotelBaseFilterFragment implements View.OnClickListener {

    private View promotionView;
    private ListView promotionListView;
    private PromotionChoiceAdapter promotionAdapter;
    /**
     * Current selection, filled by setSelectedPromotionDate and by the adapter callback, and
     * handed as the same object to the listener on OK.
     */
    private ArrayList<HotelPromotionDataModel> selectedPromotions = new ArrayList<>();
    /**
     * Options to show; given to the adapter when it is created and again on each setPromotionDate
     * once it exists.
     */
    private List<HotelPromotionDataModel> promotionList = new ArrayList<>();
    private PromotionFilterListener filterListener;

    public static HotelPromotionFilterFragment instance(){
        return new HotelPromotionFilterFragment();
    }
    @Override
    public View getContentView() {
        promotionView = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_hotel_promotion_filter,null);
        // initViews must run before initEvent, which sets the adapter on the ListView found here.
        initViews(promotionView);
        initEvent();
        return promotionView;
    }

    private void initViews(View view) {

        promotionListView = view.findViewById(R.id.filter_promotion_list);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
    }

    /**
     * 设置促销数据列表
     */
    public void setPromotionDate(List<HotelPromotionDataModel> list){

        // Clearing first means a null argument leaves an empty option list rather than the old
        // one.
        promotionList.clear();
        if (list != null){
            promotionList.addAll(list);
        }
        // The adapter is null until getContentView runs; the list is then picked up by initEvent.
        if (promotionAdapter != null){
            promotionAdapter.setData(promotionList);
        }
    }

    /**
     * 设置默认选中的促销数据列表
     */
    public void setSelectedPromotionDate(List<HotelPromotionDataModel> list){

        selectedPromotions.clear();
        if (list != null){
            selectedPromotions.addAll(list);
        }
        if (promotionAdapter != null){
            promotionAdapter.setSelectedItems(selectedPromotions);
        }

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.ok_btn) {
            confirmSelection();
        } else if (viewId == R.id.cancel_btn) {
            // Cancel only resets the choice; the listener is not called and the panel stays open.
            resetSelection();
        }
    }


    public void initEvent() {

        promotionAdapter = new PromotionChoiceAdapter(getActivity());
        promotionListView.setAdapter(promotionAdapter);
        promotionAdapter.setData(promotionList);
        promotionAdapter.setSelectedItems(selectedPromotions);
        promotionAdapter.setListener(new PromotionChoiceAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<HotelPromotionDataModel> selections) {

                // Copies into the existing list instead of reassigning, so the field keeps the
                // object already passed to the adapter.
                selectedPromotions.clear();
                selectedPromotions.addAll(selections);
            }
        });
    }

    /**
     * 重置选择项
     */
    private void resetSelection() {

        selectedPromotions.clear();
        // Only reached from a button click, so the adapter built in getContentView is already set.
        promotionAdapter.setSelectedItems(selectedPromotions);
    }

    private void confirmSelection() {

        if (filterListener != null){
            // The listener receives the fragment's own list, not a copy, so a later cancel or
            // selection change alters what it holds.
            filterListener.onPromotionFilter(selectedPromotions);
        }
        hiden();
    }

    public interface PromotionFilterListener{

        void onPromotionFilter(ArrayList<HotelPromotionDataModel> models);
    }

    /**
     * 促销筛选回调接口
     */
    public void setOnPromotionFilterListener(PromotionFilterListener l){

        filterListener = l;
    }

}
