/*
 * Shows a location filter as up to three linked lists: root groups from the filter model, a middle
 * list used only for type 3 groups, and a node list of choices. Callers pass the filter model,
 * query and extra nodes, and may pass a saved keep model, before getContentView runs. Without a
 * filter model it is fetched first through HotelJsApi. Node picks update selectedGroups,
 * selectedNodeMap and selectedLocationNodes, keeping at most one non-type-9 choice next to the "9"
 * entry. On OK, confirmSelection turns that state into HotelQueryTypeModel items, saves it into
 * the keep model and reports it to the listener.
 */
package com.zt.hotel.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.FilterGroupAdapter;
import com.zt.hotel.adapter.FilterNodeAdapter2;
import com.zt.hotel.adapter.SingleChoiceFilterAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.model.HotelFilterGroup;
import com.zt.hotel.model.HotelFilterModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.util.FilterNodesCallback;
import com.zt.hotel.util.HotelFilterNodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索筛选界面
 */

public class HotelLocationFilterFragment extends HotelBaseFilterFragment implements View.OnClickListener {

    /**
     * Receives the built query items, the gap id and display text (set only for a type 12
     * location), and the keep model that can later be passed back through setKeepModel to restore
     * the panel.
     */
    public interface OnLocationFilterOKListener {
        void onLocationFilterOk(List<HotelQueryTypeModel> data, String gapId, String uiDisplay, HotelLocationFilterKeepModel locationFilterKeepModel);
    }

    /**
     * Kept so the asynchronous loadData callback can build the lists inside the same inflated
     * view.
     */
    private View contentView;
    private ListView rootListView;
    private ListView groupListView;
    private ListView nodeListView;
    private View loadingView;

    /**
     * The three adapters are created only in initListViews, and only when the fragment is attached
     * to an activity; groupAdapter drives the middle list and nodeAdapter the right-hand list.
     */
    private FilterGroupAdapter rootAdapter;
    private SingleChoiceFilterAdapter nodeAdapter;
    private FilterNodeAdapter2 groupAdapter;

    private HotelFilterModel filterModel;
    private HotelFilterGroup selectedGroup; // 当前界面中展示的主题（如商圈/地铁、位置等）
    private List<HotelFilterGroup> selectedGroups = new ArrayList<>(); // 选中的主题列表
    /**
     * Keys are the group type as text (such as "1" or "9"), or "3|" plus the middle-list node id
     * for type 3. For example, subgroup id 57 gives "3|57".
     */
    private Map<String, List<HotelFilterNode>> selectedNodeMap = new HashMap<>(); // 选中的子项 key：Type id:value：子项
    private List<HotelFilterNode> selectedLocationNodes = new ArrayList<>(); //选中的位置子项 （商圈/地铁、位置等）
    /**
     * Middle-list index restored from the keep model and applied to groupAdapter before the first
     * refresh, so a type 3 group reopens on the same subgroup.
     */
    private int metrolineCheckedPosition = 0;
    /**
     * Built in initAnyNode; node callbacks test result.contains(anyNode) to treat a pick that
     * includes it as no location choice.
     */
    private HotelFilterNode anyNode; //不限选项
    /**
     * Stored as passed, not copied. confirmSelection removes and adds entries on this same list,
     * so the caller sees the changes.
     */
    private List<HotelFilterNode> extraNodes;
    private HotelLocationFilterFragment.OnLocationFilterOKListener okListener;
    /**
     * Starts from the static HotelConstants.channelType. It is written back there on confirm only
     * when a listener is set.
     */
    private String distanceId = HotelConstants.channelType;
    private HotelQueryModel queryModel; //搜索条件
    private HotelLocationFilterKeepModel keepModel;

    public static HotelLocationFilterFragment instance() {
        // When PatchDispatcher returns a patch for this id pair, the call is handed to it and the
        // rest of the body is skipped. Every method and callback here opens with the same guard,
        // each with its own ids.
        if (PatchDispatcher.getPatch(4540, 1) != null) {
            return (HotelLocationFilterFragment) PatchDispatcher.getPatch(4540, 1).dispatch(1, new Object[0], null);
        }
        return new HotelLocationFilterFragment();
    }

    @Override
    public View getContentView() {
        if (PatchDispatcher.getPatch(4540, 2) != null) {
            return (View) PatchDispatcher.getPatch(4540, 2).dispatch(2, new Object[0], this);
        }
        // A new view is inflated on each call. If the filter model is already set, the lists are
        // built at once; otherwise they are built in loadData's success callback. initAnyNode runs
        // after initListViews, so anyNode is still null during the first refresh, which does not
        // read it.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hotel_location_filter, null);
        initViews(contentView);
        if (filterModel != null) {
            initListViews(contentView);
            initAnyNode();
            bindListeners();
        } else {
            loadData();
        }
        return contentView;
    }

    private void initViews(View convertView) {
        if (PatchDispatcher.getPatch(4540, 3) != null) {
            PatchDispatcher.getPatch(4540, 3).dispatch(3, new Object[]{convertView}, this);
            return;
        }
        // loadingView must be found here because loadData shows it before any list exists.
        loadingView = convertView.findViewById(R.id.lay_loading_view);
        convertView.findViewById(R.id.rlayContent).setOnClickListener(this);
    }

    public void setKeepModel(HotelLocationFilterKeepModel keepModel) {
        if (PatchDispatcher.getPatch(4540, 4) != null) {
            PatchDispatcher.getPatch(4540, 4).dispatch(4, new Object[]{keepModel}, this);
            return;
        }
        // Copies the saved selections into this fragment's own collections instead of taking the
        // model's collections, so the listeners keep working on the same objects. The keep model's
        // getters must return non-null collections, or addAll fails.
        this.keepModel = keepModel;
        if (keepModel != null) {
            selectedGroups.clear();
            selectedGroups.addAll(keepModel.getSelectedRootModels());
            selectedNodeMap.clear();
            selectedNodeMap.putAll(keepModel.getSelectedNodeMap());
            selectedLocationNodes.clear();
            selectedLocationNodes.addAll(keepModel.getSelectedLocationNodes());
            metrolineCheckedPosition = keepModel.getMetrolineCheckedPosition();
        }
    }

    public void setHotelFilterModel(HotelFilterModel filterModel, HotelQueryModel queryModel, List<HotelFilterNode> extraNodes) {
        if (PatchDispatcher.getPatch(4540, 5) != null) {
            PatchDispatcher.getPatch(4540, 5).dispatch(5, new Object[]{filterModel, queryModel, extraNodes}, this);
            return;
        }
        this.filterModel = filterModel;
        this.queryModel = queryModel;
        this.extraNodes = extraNodes;
    }

    //获取通过条件查询
    private void loadData() {
        if (PatchDispatcher.getPatch(4540, 6) != null) {
            PatchDispatcher.getPatch(4540, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The request is sent only when a query model is set. On success, the same three setup
        // steps as getContentView run on the stored contentView. On error only the spinner is
        // hidden, and the lists stay empty with no listeners.
        loadingView.setVisibility(View.VISIBLE);
        if (queryModel != null) {
            HotelJsApi.getInstance().getHotelFilter(queryModel.getCityId(), queryModel.getDistrictId(), queryModel.getCheckInDate(), queryModel.getCheckOutDate(), queryModel.getGroupId(), new ZTCallbackBase<HotelFilterModel>() {
                @Override
                public void onSuccess(HotelFilterModel result) {
                    if (PatchDispatcher.getPatch(4541, 1) != null) {
                        PatchDispatcher.getPatch(4541, 1).dispatch(1, new Object[]{result}, this);
                        return;
                    }
                    super.onSuccess(result);
                    loadingView.setVisibility(View.GONE);
                    filterModel = result;
                    initListViews(contentView);
                    initAnyNode();
                    bindListeners();
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(4541, 2) != null) {
                        PatchDispatcher.getPatch(4541, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    super.onError(error);
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initListViews(View convertView) {
        if (PatchDispatcher.getPatch(4540, 7) != null) {
            PatchDispatcher.getPatch(4540, 7).dispatch(7, new Object[]{convertView}, this);
            return;
        }
        rootListView = convertView.findViewById(R.id.filter_root_list);
        groupListView = convertView.findViewById(R.id.filter_group_list);
        nodeListView = convertView.findViewById(R.id.filter_node_list);
        convertView.findViewById(R.id.ok_btn).setOnClickListener(this);
        // With no activity, the method returns after finding the views, so the adapters stay null.
        if (getActivity() == null) {
            return;
        }
        rootAdapter = new FilterGroupAdapter(getActivity());
        nodeAdapter = new SingleChoiceFilterAdapter(getActivity());
        groupAdapter = new FilterNodeAdapter2(getActivity());
        rootListView.setAdapter(rootAdapter);
        // The root adapter is filled only when the model has location groups. The restored
        // selectedGroups are marked, and the group at the adapter's selected position becomes the
        // displayed group. Otherwise selectedGroup stays null and no refresh runs.
        if (filterModel.getLocationFilterModels() != null && !filterModel.getLocationFilterModels().isEmpty()) {
            rootAdapter.setGroups(filterModel.getLocationFilterModels());
            rootAdapter.updateSelectedGroups(this.selectedGroups, true);
            selectedGroup = rootAdapter.getGroup(rootAdapter.getSelectedPosition());
        }
        groupListView.setAdapter(groupAdapter);
        nodeListView.setAdapter(nodeAdapter);

        // Set before refreshLocationFilter so the type 3 branch reads the restored subgroup index,
        // not 0.
        groupAdapter.setSelectedIndex(this.metrolineCheckedPosition);

        if (selectedGroup != null) {
            refreshLocationFilter(selectedGroup.getType(), true);
        }
    }


    private void initAnyNode() {
        if (PatchDispatcher.getPatch(4540, 8) != null) {
            PatchDispatcher.getPatch(4540, 8).dispatch(8, new Object[0], this);
            return;
        }
        anyNode = new HotelFilterNode();
        anyNode.setName("不限");
    }

    /**
     * Needs selectedGroup and the adapters to be set. For type 3, the middle list shows the
     * group's items and the node list shows the children of the middle item at the selected index.
     * Its selection comes from key "3|" plus that item's id. For other types the middle list is
     * hidden and the node list shows the group's items, with key such as "1". Only when
     * isFromSaved is true is the list scrolled to the selected node.
     */
    public void refreshLocationFilter(int type, boolean isFromSaved) {
        if (PatchDispatcher.getPatch(4540, 9) != null) {
            PatchDispatcher.getPatch(4540, 9).dispatch(9, new Object[]{new Integer(type), new Byte(isFromSaved ? (byte) 1 : (byte) 0)}, this);
        } else if (type == 3) {//商圈地铁
            groupListView.setVisibility(View.VISIBLE);
            groupAdapter.setNodes(selectedGroup.getItemList());
            HotelFilterNode node = selectedGroup.getItemList().get(groupAdapter.getSelectedIndex());
            nodeAdapter.setNodes(node.getItemList());
            nodeAdapter.updateSelectedNodes(selectedNodeMap.get("3|" + node.getId()), isFromSaved);
            if (isFromSaved)
                nodeListView.setSelection(nodeAdapter.getSelectedIndex());
        } else {
            groupListView.setVisibility(View.GONE);
            nodeAdapter.setNodes(selectedGroup.getItemList());
            nodeAdapter.updateSelectedNodes(selectedNodeMap.get("" + selectedGroup.getType()), isFromSaved);
            if (isFromSaved)
                nodeListView.setSelection(nodeAdapter.getSelectedIndex());
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(4540, 10) != null) {
            PatchDispatcher.getPatch(4540, 10).dispatch(10, new Object[0], this);
            return;
        }
        rootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
                if (PatchDispatcher.getPatch(4542, 1) != null) {
                    PatchDispatcher.getPatch(4542, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(index)}, this);
                    return;
                }
                // A root click refreshes without scrolling (isFromSaved false), because the user
                // is switching groups rather than restoring state.
                rootAdapter.setSelectedPosition(position);
                selectedGroup = rootAdapter.getGroup(position);
                if (selectedGroup == null) return;
                refreshLocationFilter(selectedGroup.getType(), false);
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
                if (PatchDispatcher.getPatch(4543, 1) != null) {
                    PatchDispatcher.getPatch(4543, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(index)}, this);
                    return;
                }
                HotelFilterNode node = groupAdapter.getNode(position);
                // The index is stored before the null check, so an empty row still moves the
                // middle-list selection.
                groupAdapter.setSelectedIndex(position);
                if (node == null) return;
                nodeAdapter.setNodes(node.getItemList());
                // The key is built from the group type, which is 3 whenever this list is visible,
                // so it matches the "3|"+id keys written by the node callback.
                nodeAdapter.updateSelectedNodes(selectedNodeMap.get(selectedGroup.getType() + "|" + node.getId()), false);
            }
        });
        if (nodeAdapter != null) {
            nodeAdapter.setListener(new FilterNodesCallback() {
                @Override
                public void onFilterNodesReady(ArrayList<HotelFilterNode> result) {
                    if (PatchDispatcher.getPatch(4544, 1) != null) {
                        PatchDispatcher.getPatch(4544, 1).dispatch(1, new Object[]{result}, this);
                        return;
                    }
                    // Type 9 picks are kept apart from the location picks. The "9" entry is
                    // replaced by a shallow copy of the result, so later changes to the adapter's
                    // list do not alter it. The group is added only when the result does not
                    // contain anyNode, and removed only when the result is empty.
                    if (selectedGroup.getType() == 9) {
                        selectedNodeMap.remove("9");
                        if (!result.isEmpty()) {
                            selectedNodeMap.put("9", (ArrayList<HotelFilterNode>) result.clone());
                            if (!selectedGroups.contains(selectedGroup) && !result.contains(anyNode)) {
                                selectedGroups.add(selectedGroup);
                            }
                        } else {
                            selectedGroups.remove(selectedGroup);
                        }
                    } else if (selectedGroup.getType() == 3) {
                        // For a type 3 pick, the map is rebuilt to hold only the saved "9" list
                        // and the new "3|"+id entry. For example, {"9":[d], "1":[a]} with subgroup
                        // 57 and pick [b] becomes {"9":[d], "3|57":[b]}. Then
                        // removeNonLocationGroups drops earlier location groups before the current
                        // one is added.
                        selectedLocationNodes.clear();
                        HotelFilterNode node = groupAdapter.getNode(groupAdapter.getSelectedIndex());
                        // An empty pick, or one containing anyNode, clears the current group and
                        // its key. selectedLocationNodes has already been emptied above in either
                        // case.
                        if (!result.isEmpty() && !result.contains(anyNode)) {
                            List<HotelFilterNode> distance = new ArrayList<>(); //距离暂时保存
                            if (selectedNodeMap.get("9") != null) {
                                distance.addAll(selectedNodeMap.get("9"));
                            }
                            selectedNodeMap.clear();
                            if (distance != null && !distance.isEmpty()) {
                                selectedNodeMap.put("9", distance);
                            }
                            selectedNodeMap.put("3|" + node.getId(), (ArrayList<HotelFilterNode>) result.clone());
                            selectedLocationNodes.addAll(result);
                            removeNonLocationGroups();
                            if (!selectedGroups.contains(selectedGroup)) {
                                selectedGroups.add(selectedGroup);
                            }
                        } else {
                            selectedGroups.remove(selectedGroup);
                            selectedNodeMap.remove("3|" + node.getId());
                        }
                    } else {
                        // Same rebuild as the type 3 branch, but keyed by the bare type, so a pick
                        // in any location group replaces a pick in any other.
                        selectedLocationNodes.clear();
                        if (!result.isEmpty() && !result.contains(anyNode)) {
                            List<HotelFilterNode> distance = new ArrayList<>();//距离暂时保存
                            if (selectedNodeMap.get("9") != null) {
                                distance.addAll(selectedNodeMap.get("9"));
                            }
                            selectedNodeMap.clear();
                            if (distance != null && !distance.isEmpty()) {
                                selectedNodeMap.put("9", distance);
                            }
                            selectedNodeMap.put("" + selectedGroup.getType(), (ArrayList<HotelFilterNode>) result.clone());
                            selectedLocationNodes.addAll(result);
                            removeNonLocationGroups();
                            if (!selectedGroups.contains(selectedGroup)) {
                                selectedGroups.add(selectedGroup);
                            }
                        } else {
                            selectedGroups.remove(selectedGroup);
                            selectedNodeMap.remove("" + selectedGroup.getType());
                        }
                    }
                    // Refreshes the root list marks without restoring a position, because the
                    // selection came from a live click.
                    rootAdapter.updateSelectedGroups(selectedGroups, false);
                }
            });
        }
    }

    /**
     * Keeps only type 9 groups in selectedGroups, despite the method's name. It loops over a copy
     * so that removing from selectedGroups during the loop does not throw
     * ConcurrentModificationException.
     */
    private void removeNonLocationGroups() {
        if (PatchDispatcher.getPatch(4540, 11) != null) {
            PatchDispatcher.getPatch(4540, 11).dispatch(11, new Object[0], this);
            return;
        }
        List<HotelFilterGroup> select入G = new ArrayList<>();
        select入G.addAll(selectedGroups);
        for (HotelFilterGroup model : select入G) {
            if (model.getType() != 9) selectedGroups.remove(model);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4540, 12) != null) {
            PatchDispatcher.getPatch(4540, 12).dispatch(12, new Object[]{v}, this);
            return;
        }
        // Only the OK button acts. Clicks on the content container, which also uses this listener,
        // do nothing.
        if (v.getId() == R.id.ok_btn) {
            confirmSelection();
        }
    }

    //选择确认
    private void confirmSelection() {
        if (PatchDispatcher.getPatch(4540, 13) != null) {
            PatchDispatcher.getPatch(4540, 13).dispatch(13, new Object[0], this);
            return;
        }
        final List<HotelQueryTypeModel> selectList = new ArrayList<>();
        HotelFilterGroup locationModel = null;
        String gapId = "", uiDisplay = "";
        // Entries of types 1, 2, 3, 4, 9 and 12 to 15 are removed from extraNodes, the same types
        // the switch and the distance step may add back, so earlier picks are not kept. The loop
        // runs over a copy so extraNodes can be changed during it.
        if (extraNodes != null) {
            List<HotelFilterNode> tempList = new ArrayList<>();
            tempList.addAll(extraNodes);
            for (HotelFilterNode node : tempList) {
                if (String.valueOf(1).equals(node.getType())
                        || String.valueOf(4).equals(node.getType())
                        || String.valueOf(2).equals(node.getType())
                        || String.valueOf(3).equals(node.getType())
                        || String.valueOf(12).equals(node.getType())
                        || String.valueOf(13).equals(node.getType())
                        || String.valueOf(14).equals(node.getType())
                        || String.valueOf(15).equals(node.getType())
                        || String.valueOf(9).equals(node.getType())
                    ) {
                    extraNodes.remove(node);
                }
            }
        }

        if (selectedGroups != null) {//位置主题
            // The first non-type-9 group is the location group. The node callbacks keep at most
            // one such group in selectedGroups.
            for (HotelFilterGroup model : selectedGroups) {
                if (model.getType() != 9) {
                    locationModel = model;
                    break;
                }
            }
        }

        List<HotelFilterNode> tempNodes = selectedNodeMap.get("9");
        HotelFilterNode distanceNode = null;
        if (tempNodes != null && !tempNodes.isEmpty()) {
            distanceNode = tempNodes.get(0);
        }
        HotelFilterNode locationNode = null;
        if (!selectedLocationNodes.isEmpty()) {
            locationNode = selectedLocationNodes.get(0);
        }

        boolean isLocationOk = false;
        if (keepModel == null) keepModel = new HotelLocationFilterKeepModel();
        // Both names are reset so a confirm without a location or distance pick clears the names
        // saved before.
        keepModel.setDistanceName("");
        keepModel.setLoctionName("");

        // A location item is built only when both a location group and a location node exist. Its
        // distanceId comes from the distance pick if there is one, else from the current field
        // value.
        if (locationNode != null && locationModel != null) {
            //点选了位置
            keepModel.setLoctionName(locationNode.getName());
            if (distanceNode != null) distanceId = PubFun.subZeroAndDot(distanceNode.getDoubleId());
            HotelQueryTypeModel model = new HotelQueryTypeModel();
            model.setQueryType(2);
            HotelFilterNodeUtils.addTypedNode(locationModel.getType() + "", locationNode, extraNodes);
            switch (locationModel.getType()) {
                case 1:
                    model.setItemType(5);
                    model.setItemValue(locationNode.getId() + "");
                    break;
                case 2:
                    model.setItemType(4);
                    model.setItemValue(locationNode.getId() + "");
                    break;
                case 3:
                    model.setItemType(9);
                    // With geoStr "g", distanceId "3", id 57 and name "N", this gives
                    // "g|3|7|57|N". Types 4 and 13 to 15 use the same layout with 8 or 5 in the
                    // third field.
                    model.setItemValue(locationNode.getGeoStr() + "|" + distanceId + "|7|" + locationNode.getId() + "|" + locationNode.getName());
                    isLocationOk = true;
                    break;
                case 4:
                    model.setItemType(9);
                    model.setItemValue(locationNode.getGeoStr() + "|" + distanceId + "|8|" + locationNode.getId() + "|" + locationNode.getName());
                    isLocationOk = true;
                    break;
                case 12:
                    // Type 12 sets no item type or value on the model. Its id and extra go to
                    // gapId and uiDisplay, and the model is still added below with only its query
                    // type set.
                    gapId = locationNode.getId() + "";
                    uiDisplay = locationNode.getExtra() + "";
                    break;
                case 13:
                case 14:
                case 15:
                    model.setItemType(9);
                    model.setItemValue(locationNode.getGeoStr() + "|" + distanceId + "|5|" + locationNode.getId() + "|" + locationNode.getName());
                    isLocationOk = true;
                    break;
                default:
                    break;
            }
            selectList.add(model);
        }

        if (distanceNode != null) {
            // A distance node named "不限" leaves the distance name empty and is not added to
            // extraNodes. It still goes through the standalone distance step below.
            if ("不限".equals(distanceNode.getName())) {
                keepModel.setDistanceName("");
            } else {
                keepModel.setDistanceName(distanceNode.getName());
                HotelFilterNodeUtils.addTypedNode("9", distanceNode, extraNodes);
            }
        }
        // Distance becomes its own query item only when no type 3, 4 or 13 to 15 location item was
        // built, since those items already carry distanceId. With a type 1, 2 or 12 location, both
        // items are sent.
        if (!isLocationOk && distanceNode != null) {//当位置选项未OK且点选了距离时，距离有效
            distanceId = PubFun.subZeroAndDot(distanceNode.getDoubleId());
            HotelQueryTypeModel model = null;
            if (queryModel != null)//查询是否已存在距离条件
                model = queryModel.getQueryTypeModel(9);
            if (model != null) {//修改query model 的值 并添加进集合
                // Replaces the third field of the query's existing type 9 value and joins the
                // fields again. For example, "31.2|121.4|5" with distanceId "3" becomes
                // "31.2|121.4|3". Values with fewer than three fields add nothing. This changes
                // the object held by queryModel itself.
                String[] qValues = model.getItemValue().split("\\|");
                if (qValues.length > 2) {
                    qValues[2] = distanceId;
                    String qVV = "", splitStr = "";
                    for (String qV : qValues) {
                        qVV += splitStr + qV;
                        splitStr = "|";
                    }
                    model.setItemValue(qVV);
                    selectList.add(model);
                }
            } else {//无距离选项时，新建
                model = new HotelQueryTypeModel();
                model.setItemType(9);
                model.setQueryType(2);
                if (queryModel != null && !TextUtils.isEmpty(queryModel.getLat()) && !TextUtils.isEmpty(queryModel.getLon())) {
                    // Uses the query's latitude and longitude when both are set; otherwise the
                    // first two fields are left empty, as in "||3".
                    model.setItemValue(queryModel.getLat() + "|" + queryModel.getLon() + "|" + distanceId);
                } else {
                    model.setItemValue("||" + distanceId);
                }
                selectList.add(model);
            }
        }


        // Saves the state needed for the next setKeepModel call. The collections passed here are
        // the fragment's own live ones.
        keepModel.setMetrolineCheckedPosition(groupAdapter.getSelectedIndex());// 地铁选项ID
        keepModel.setSelectedNodeMap(selectedNodeMap);// 对应子项
        keepModel.setSelectedRootModels(selectedGroups);
        keepModel.setSelectedLocationNodes(selectedLocationNodes);

        // Without a listener, the selection is still saved into keepModel and the panel is hidden,
        // but nothing is reported and channelType is not updated.
        if (okListener != null) {
            HotelConstants.channelType = distanceId;
            okListener.onLocationFilterOk(selectList, gapId, uiDisplay, keepModel);
        }
        hiden();
    }


    /**
     * Must be set before OK is pressed for confirmSelection to report results.
     */
    public void setOnLocationFilterOKListener(final HotelLocationFilterFragment.OnLocationFilterOKListener listener) {
        if (PatchDispatcher.getPatch(4540, 14) != null) {
            PatchDispatcher.getPatch(4540, 14).dispatch(14, new Object[]{listener}, this);
        } else {
            okListener = listener;
        }
    }
}
