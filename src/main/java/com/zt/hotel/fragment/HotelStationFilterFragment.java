/*
 * Offers a single-choice station filter with an unrestricted option and turns the chosen station
 * into a query model. getContentView inflates the layout, creates the adapter, then initDate hands
 * it the fragment's station and selection lists and initEvent installs the result callback. The
 * two setters only refill those lists and do not notify the adapter. When the adapter reports a
 * choice, the callback rebuilds the selection, builds a query model from the first station, passes
 * both to the listener and hides the panel.
 */
package com.zt.hotel.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zt.hotel.R;
import com.zt.hotel.adapter.FilterSingleChoiceAdapter;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.util.FilterNodesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 酒店车站筛选聚合页
 * </p>
 */
public class HotelStationFilterFragment extends HotelBaseFilterFragment {

    private View stationView;
    /**
     * Recreated on each initDate; the callback checks results against it with contains to detect
     * the unrestricted choice.
     */
    private HotelFilterNode allStationOption;
    private FilterSingleChoiceAdapter stationAdapter;
    private ArrayList<HotelFilterNode> selectedStations = new ArrayList<>();
    private List<HotelFilterNode> stationList = new ArrayList<>();
    private StationFilterListener filterListener;
    public static HotelStationFilterFragment instance(){

        return new HotelStationFilterFragment();
    }
    @Override
    public View getContentView() {

        stationView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_hotel_station_filter, null);
        ListView stationListView = stationView.findViewById(R.id.filter_station_list);
        stationAdapter = new FilterSingleChoiceAdapter(getActivity());
        stationListView.setAdapter(stationAdapter);
        initDate();
        initEvent();
        return stationView;
    }

    public void initDate() {

        allStationOption = new HotelFilterNode();//不限车站筛选项
        allStationOption.setName("不限");
        // The adapter gets the fragment's own lists, so they should be filled through the setters
        // before the view is built.
        stationAdapter.setNodes(stationList);
        stationAdapter.setSelectedNodes(selectedStations,false);

    }

    /**
     * 设置车站数据列表
     */
    public void setStationDate(List<HotelFilterNode> list){

        // A null argument leaves an empty station list; the adapter is not refreshed here.
        stationList.clear();
        if (list != null){
            stationList.addAll(list);
        }
    }

    /**
     * 设置默认选中的车站列表
     */
    public void setSelectedStationDate(List<HotelFilterNode> list){

        selectedStations.clear();
        if (list != null){
            selectedStations.addAll(list);
        }
    }

    public void initEvent() {

        stationAdapter.setFilterListener(new FilterNodesCallback() {
            @Override
            public void onFilterNodesReady(ArrayList<HotelFilterNode> nodeList) {

                selectedStations.clear();
                // An empty result or one containing the unrestricted option leaves no selection,
                // e.g. a result of just 不限 yields an empty list and a null model.
                if (!nodeList.isEmpty() && !nodeList.contains(allStationOption)) {
                    selectedStations.addAll(nodeList);
                }
                HotelQueryTypeModel model = null;
                if (!selectedStations.isEmpty()){
                    // Only the first station is used; with geoStr "g", id 5 and name "A" the value
                    // is "g|" + channelType + "|8|5|A".
                    HotelFilterNode station = selectedStations.get(0);
                    model = new HotelQueryTypeModel();
                    model.setQueryType(2);
                    model.setItemType(9);
                    model.setItemValue(station.getGeoStr()+
                            "|"+ HotelConstants.channelType+"|8|"+
                            station.getId()+"|"+station.getName());

                }
                if (filterListener != null){
                    // The model is null when nothing is selected, and the list passed is the
                    // fragment's own list, not a copy.
                    filterListener.onStationFilter(selectedStations,model);
                }
                // Hides after every reported choice, including the unrestricted one.
                hiden();
            }
        });
    }

    public interface StationFilterListener{

        void onStationFilter(ArrayList<HotelFilterNode> models,HotelQueryTypeModel model);
    }

    /**
     * 车站筛选回调
     */
    public void setOnStationFilterListener(StationFilterListener l){

        filterListener = l;
    }
}
