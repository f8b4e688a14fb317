/*
 * Shows a fixed list of hotel sort options and reports the tapped one. getContentView builds five
 * options, each an orderType and orderDesc pair with a display name, loads them into the adapter
 * and re-applies the stored default. setSelectedSortModel may be called before the view exists;
 * its values are kept in two fields and applied when the adapter is created. A tap marks the item
 * selected, notifies the listener and hides the panel.
 */
package com.zt.hotel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zt.hotel.R;
import com.zt.hotel.adapter.SortAdapter;
import com.zt.hotel.model.HotelSortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 酒店排序聚合页
 * </p>
 */
public class HotelSortFragment extends HotelBaseFilterFragment {

    /**
     * Keys join the orderType and orderDesc digits of the options built in getContentView, e.g.
     * orderType 1 with orderDesc 2 gives "12", 低价优先.
     */
    public static final Map<String, String> sortNameMap = new HashMap<String, String>() {
        {
            put("01", "欢迎度排序");
            put("31", "好评优先");
            put("12", "低价优先");
            put("11", "高价优先");
            put("41", "距离优先");
        }
    };

    private View sortView;
    private SortAdapter sortAdapter;
    private SortClickListener sortClickListener;
    /**
     * Defaults 0 and 1 match the 欢迎度排序 option, so that option is marked when no other selection
     * was given.
     */
    private int selectedOrderType = 0;
    private int selectedOrderDesc = 1;

    public static HotelSortFragment instance(){

        return new HotelSortFragment();
    }
    @Override
    public View getContentView() {

        sortView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_hotel_sort, null);
        ListView sortListView = sortView.findViewById(R.id.hotel_sort_list);
        sortAdapter = new SortAdapter(getActivity());
        sortListView.setAdapter(sortAdapter);
        List<HotelSortModel> list = new ArrayList<HotelSortModel>();
        HotelSortModel sort = new HotelSortModel();
        sort.setOrderName("欢迎度排序");
        sort.setOrderType(0);
        sort.setOrderDesc(1);
        list.add(sort);
        // The two price options share orderType 1 and differ only in orderDesc: 2 for 低价优先, 1 for
        // 高价优先.
        HotelSortModel sort2 = new HotelSortModel();
        sort2.setOrderName("好评优先");
        sort2.setOrderType(3);
        sort2.setOrderDesc(1);
        list.add(sort2);
        HotelSortModel sort3 = new HotelSortModel();
        sort3.setOrderName("低价优先");
        sort3.setOrderType(1);
        sort3.setOrderDesc(2);
        list.add(sort3);
        HotelSortModel sort4 = new HotelSortModel();
        sort4.setOrderName("高价优先");
        sort4.setOrderType(1);
        sort4.setOrderDesc(1);
        list.add(sort4);
        HotelSortModel sort5 = new HotelSortModel();
        sort5.setOrderName("距离优先");
        sort5.setOrderType(4);
        sort5.setOrderDesc(1);
        list.add(sort5);
        sortAdapter.setSorts(list);
        // Applies the type and order kept by any earlier setSelectedSortModel call, now that the
        // adapter exists.
        setSelectedSortModel(selectedOrderType,selectedOrderDesc);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The model comes from the adapter's list by row position, so it carries the name
                // as well as type and order.
                HotelSortModel sortModel = sortAdapter.getSort(position);
                sortAdapter.setSelectedSort(sortModel);
                if (sortClickListener != null){
                    sortClickListener.onSortSelected(sortModel);
                }

                // The panel closes after every tap, after the listener has been called.
                hiden();

            }
        });
        return sortView;
    }

    /**
     * 设置默认排序模型
     */
    public void setSelectedSortModel(int orderType, int orderDesc){

        selectedOrderType = orderType;
        selectedOrderDesc = orderDesc;

        // This model has only type and order and no name, unlike the entries built in
        // getContentView.
        HotelSortModel oderTypeModel = new HotelSortModel();
        oderTypeModel.setOrderDesc(orderDesc);
        oderTypeModel.setOrderType(orderType);

        // Before getContentView the adapter is null; the stored fields are applied once it is
        // created.
        if (sortAdapter != null){
            sortAdapter.setSelectedSort(oderTypeModel);
        }
    }

    public interface SortClickListener{

        void onSortSelected(HotelSortModel sortModel);
    }

    /**
     * 排序点击回调
     */
    public void setOnSortClickListener(SortClickListener l){

        sortClickListener = l;
    }
}
