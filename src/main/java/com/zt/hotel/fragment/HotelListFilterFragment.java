/*
 * Drives a hotel filter panel made of a ListView of filter groups and a RecyclerView of the
 * current group's nodes. getContentView builds the views at once when setHotelFilterModel has
 * supplied a filter model; otherwise it fetches one with the query model and builds the views in
 * the callback. Node choices arrive through onFilterGroupClick and are tracked in selectedNodeMap,
 * selectedGroups and the brand and bed-and-breakfast lists; setKeepModel seeds the same state from
 * an earlier session, so both setters must run before getContentView. confirmFilter turns that
 * state into query-type models, an id list and a display name, and hands them with the keep model
 * to the OnOkListener.
 */
package com.zt.hotel.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.hotel.R;
import com.zt.hotel.adapter.FilterGroupAdapter;
import com.zt.hotel.adapter.HotelFilterAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.HotelFilterGroup;
import com.zt.hotel.model.HotelFilterModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.util.FilterGroupClickListener;
import com.zt.hotel.util.HotelFilterNodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 *  酒店列表筛选
 *
 */
public class HotelListFilterFragment extends HotelBaseFilterFragment implements View.OnClickListener, FilterGroupClickListener {

    private ListView filterRootList;
    private RecyclerView groupRecyclerView;
    private FilterGroupAdapter groupAdapter;
    private HotelFilterAdapter nodeAdapter;
    private HotelFilterGroup selectedGroup;
    /**
     * Groups that currently hold a real selection. This list drives the group marks in
     * groupAdapter and is saved into the keep model.
     */
    private List<HotelFilterGroup> selectedGroups = new ArrayList<HotelFilterGroup>();
    /**
     * Chosen nodes keyed by group type as a string, such as "8". Types 5 and 11 instead use one
     * key per parent item, such as "5|" plus the item id, because their nodes are chosen per
     * sub-list.
     */
    private Map<String, List<HotelFilterNode>> selectedNodeMap = new HashMap<String, List<HotelFilterNode>>();
    private HotelQueryModel queryModel;
    private HotelFilterModel filterModel;
    private HotelListFilterFragment.OnOkListener okListener;
    private HotelListFilterKeepModel keepModel;
    private View loadingView;
    /**
     * Holds the type-5 choices from all sub-lists, leaving out any sub-list that contains
     * unlimitedNode; it is rebuilt on each type-5 click.
     */
    private List<HotelFilterNode> brandNodes = new ArrayList<HotelFilterNode>();
    /**
     * Holds the type-11 choices, rebuilt the same way as brandNodes on each type-11 click.
     */
    private List<HotelFilterNode> bedAndBreakfastNodes = new ArrayList<HotelFilterNode>();
    /**
     * Names of the chosen nodes, joined with commas; confirmFilter rebuilds it from empty and
     * appendShowName caps its growth.
     */
    private String showName = "";
    /**
     * The caller's own list, stored by reference and edited in place. confirmFilter strips entries
     * of types 8, 5, 10, 11 and 17, then passes the current choices back to
     * HotelFilterNodeUtils.addTypedNode with this list.
     */
    private List<HotelFilterNode> filterNodes;

    public static HotelListFilterFragment instance() {
        if (PatchDispatcher.getPatch(4536, 1) != null) {
            return (HotelListFilterFragment) PatchDispatcher.getPatch(4536, 1).dispatch(1, new Object[0], null);
        } else {
            return new HotelListFilterFragment();
        }
    }

    @Override
    public View getContentView() {
        if (PatchDispatcher.getPatch(4536, 2) != null) {
            return (View) PatchDispatcher.getPatch(4536, 2).dispatch(2, new Object[0], this);
        } else {
            // contentView is stored before loadFilterModel runs, because the async callback
            // builds the views into it.
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_hotel_list_filter, null);
            initViews(contentView);
            // With a model already supplied, the views are built synchronously. Otherwise
            // loadFilterModel shows the loading view and builds them when the request returns.
            if (this.filterModel != null) {
                setupViews(contentView);
                createUnlimitedNode();
                bindListeners();
            } else {
                loadFilterModel();
            }
            return contentView;
        }
    }
    private View contentView;

    private void initViews(View view) {
        if (PatchDispatcher.getPatch(4536, 3) != null) {
            PatchDispatcher.getPatch(4536, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        loadingView = view.findViewById(R.id.lay_loading_view);
        // onClick acts only on the ok and cancel ids, so taps on the content area are consumed
        // here without effect.
        view.findViewById(R.id.rlayContent).setOnClickListener(this);
    }

    /***
     * 设置过滤model
     */
    public void setHotelFilterModel(HotelFilterModel filterModel, HotelQueryModel queryModel,List<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4536, 4) != null) {
            PatchDispatcher.getPatch(4536, 4).dispatch(4, new Object[]{filterModel, queryModel, nodes}, this);
            return;
        }
        // Only stores references and rebuilds nothing, so this must be called before
        // getContentView to have any effect.
        this.filterModel = filterModel;
        this.queryModel = queryModel;
        filterNodes = nodes;
    }

    private void loadFilterModel() {
        if (PatchDispatcher.getPatch(4536, 5) != null) {
            PatchDispatcher.getPatch(4536, 5).dispatch(5, new Object[0], this);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // With no query model nothing is requested, and the loading view stays visible.
        if (queryModel != null) {
            HotelJsApi.getInstance().getHotelFilter(queryModel.getCityId(), queryModel.getDistrictId(), queryModel.getCheckInDate(), queryModel.getCheckOutDate(),queryModel.getGroupId(), new ZTCallbackBase() {
                @Override
                public void onSuccess(Object t) {
                    handleFilterModel((HotelFilterModel) t);
                }

                public void handleFilterModel(HotelFilterModel t) {
                    if (PatchDispatcher.getPatch(4537, 1) != null) {
                        PatchDispatcher.getPatch(4537, 1).dispatch(1, new Object[]{t}, this);
                        return;
                    }
                    super.onSuccess(t);
                    loadingView.setVisibility(View.GONE);
                    filterModel = t;
                    // Runs the same three steps in the same order as getContentView: setupViews
                    // needs filterModel, and bindListeners needs the adapters that setupViews
                    // creates.
                    setupViews(contentView);
                    createUnlimitedNode();
                    bindListeners();
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(4537, 2) != null) {
                        PatchDispatcher.getPatch(4537, 2).dispatch(2, new Object[]{e}, this);
                        return;
                    }
                    super.onError(e);
                    // On failure only the loading view is hidden; no views are built and
                    // filterModel stays null.
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /***
     * 设置过滤条件保留model
     */
    public void setKeepModel(HotelListFilterKeepModel model) {
        if (PatchDispatcher.getPatch(4536, 6) != null) {
            PatchDispatcher.getPatch(4536, 6).dispatch(6, new Object[]{model}, this);
            return;
        }
        keepModel = model;
        // Copies the saved selections into this fragment's own collections; a null model leaves
        // the current selections unchanged.
        if (keepModel != null) {
            selectedGroups.clear();
            selectedGroups.addAll(model.getSelectedRootModels());

            selectedNodeMap.clear();
            selectedNodeMap.putAll(model.getSelectedNodeMap());

            brandNodes.clear();
            brandNodes.addAll(model.getBrandNodes());

            bedAndBreakfastNodes.clear();
            bedAndBreakfastNodes.addAll(model.getBedAndBreadFastNodes());

        }
    }

    /***
     * 设置布局
     *
     */
    private void setupViews(View view) {
        if (PatchDispatcher.getPatch(4536, 7) != null) {
            PatchDispatcher.getPatch(4536, 7).dispatch(7, new Object[]{view}, this);
            return;
        }
        filterRootList = view.findViewById(R.id.filter_root_list);
        groupRecyclerView = view.findViewById(R.id.filter_rv_group);
        view.findViewById(R.id.ok_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        // The adapters are created only while the fragment is attached to an activity.
        if(getActivity() != null) {
            groupAdapter = new FilterGroupAdapter(getActivity());
            filterRootList.setAdapter(groupAdapter);
            if (this.filterModel.getListFilterModels() != null && !filterModel.getListFilterModels().isEmpty()) {
                groupAdapter.setGroups(filterModel.getListFilterModels());
                // Passes the restored selectedGroups to the adapter, then takes the group at the
                // adapter's selected position as the one whose nodes are shown first; with no
                // groups, selectedGroup stays null and the node list is left empty.
                groupAdapter.updateSelectedGroups(selectedGroups, true);
                selectedGroup = groupAdapter.getGroup(groupAdapter.getSelectedPosition());
            }
            nodeAdapter = new HotelFilterAdapter(getContext());
            // Overrides the default item params so each row spans the RecyclerView's width and
            // wraps its height.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    if (PatchDispatcher.getPatch(4538, 1) != null) {
                        return (RecyclerView.LayoutParams) PatchDispatcher.getPatch(4538, 1).dispatch(1, new Object[0], this);
                    }
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            groupRecyclerView.setLayoutManager(layoutManager);
            groupRecyclerView.setAdapter(nodeAdapter);
            if (selectedGroup != null) {
                refreshListFilter(selectedGroup.getType());
            }
        }
    }

    /**
     * Sentinel node made by createUnlimitedNode. Any selection list that contains it counts as no
     * selection in onFilterGroupClick and confirmFilter.
     */
    private HotelFilterNode unlimitedNode;

    private void createUnlimitedNode() {
        if (PatchDispatcher.getPatch(4536, 8) != null) {
            PatchDispatcher.getPatch(4536, 8).dispatch(8, new Object[0], this);
            return;
        }
        unlimitedNode = new HotelFilterNode();
        unlimitedNode.setName("\u4e0d\u9650");
    }

    public void refreshListFilter(int type) {
        if (PatchDispatcher.getPatch(4536, 9) != null) {
            PatchDispatcher.getPatch(4536, 9).dispatch(9, new Object[]{new Integer(type)}, this);
            return;
        }
        // Loads the current group's items for the given type and hands the adapter the whole
        // selectedNodeMap. selectedGroup must be non-null.
        nodeAdapter.setNodes(selectedGroup.getItemList(), type);
        nodeAdapter.setChildNodes(selectedNodeMap);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        if (PatchDispatcher.getPatch(4536, 10) != null) {
            PatchDispatcher.getPatch(4536, 10).dispatch(10, new Object[0], this);
            return;
        }
        this.filterRootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchDispatcher.getPatch(4539, 1) != null) {
                    PatchDispatcher.getPatch(4539, 1).dispatch(1, new Object[]{adapterView, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // Moves the highlight, makes the tapped group current and reloads the node list
                // for its type.
                groupAdapter.setSelectedPosition(position);
                selectedGroup = groupAdapter.getGroup(position);
                if (selectedGroup != null) {
                    refreshListFilter(selectedGroup.getType());
                }
            }
        });
        // The node adapter reports choices back through onFilterGroupClick.
        if(nodeAdapter != null) nodeAdapter.setFilterListener(this);
    }

    /**
     * Records the nodes chosen under parentId for the current group, then updates which groups
     * count as selected. The nodes are cloned, so the caller can go on changing its own list
     * without affecting the stored one.
     */
    public void onFilterGroupClick(String parentId, ArrayList<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4536, 11) != null) {
            PatchDispatcher.getPatch(4536, 11).dispatch(11, new Object[]{parentId, nodes}, this);
            return;
        }
        // Example for type 5: if the items are A and B, with A holding [x] and B holding
        // [unlimitedNode], brandNodes is rebuilt as [x] because B's list contains the sentinel.
        // Type 11 rebuilds bedAndBreakfastNodes in the same way.
        if (selectedGroup.getType() == 5) {
                selectedNodeMap.put("5|" + parentId, (ArrayList) nodes.clone());
                brandNodes.clear();
                for (int i = 0; i < selectedGroup.getItemList().size(); i++) {
                    List<HotelFilterNode> n = this.selectedNodeMap.get("5|" + selectedGroup.getItemList().get(i).getId());
                    if (n != null && n.size() > 0 && !n.contains(this.unlimitedNode)) {
                        this.brandNodes.addAll(n);
                    }
                }
        } else if (selectedGroup.getType() == 11) {
            selectedNodeMap.put("11|" + parentId, (ArrayList) nodes.clone());
            bedAndBreakfastNodes.clear();
            for (int i = 0; i < selectedGroup.getItemList().size(); i++) {
                List<HotelFilterNode> n = selectedNodeMap.get("11|" + selectedGroup.getItemList().get(i).getId());
                if (n != null && n.size() > 0 && !n.contains(unlimitedNode)) {
                    bedAndBreakfastNodes.addAll(n);
                }
            }
        } else {
            selectedNodeMap.put(selectedGroup.getType() + "", (ArrayList) nodes.clone());
        }
        // A non-empty choice without the sentinel marks the group as selected. Otherwise types 5
        // and 11 stay selected while another sub-list still contributes nodes, and any other type
        // is unselected at once.
        if (nodes.size() > 0 && !nodes.contains(unlimitedNode)) {
            if (!this.selectedGroups.contains(selectedGroup)) {
                this.selectedGroups.add(selectedGroup);
            }
        } else if (this.selectedGroups.contains(selectedGroup)) {
            if (selectedGroup.getType() == 5) {
                if (brandNodes.size() < 1) selectedGroups.remove(selectedGroup);
            }else if(selectedGroup.getType() == 11){
                if (bedAndBreakfastNodes.size() < 1) selectedGroups.remove(selectedGroup);
            }
            else {
                selectedGroups.remove(selectedGroup);
            }
        }
        // Pushes the updated set to the group list so its marks match the current state.
        this.groupAdapter.updateSelectedGroups(this.selectedGroups, false);
    }

    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4536, 12) != null) {
            PatchDispatcher.getPatch(4536, 12).dispatch(12, new Object[]{v}, this);
            return;
        }
        // Only the ok and cancel ids lead to an action.
        int id = v.getId();
        if (id == R.id.ok_btn) {
            confirmFilter();
        } else if (id == R.id.cancel_btn) {
            resetFilter();
        }

    }


    /***
     * 重置筛选
     *
     */
    private void resetFilter() {
        if (PatchDispatcher.getPatch(4536, 13) != null) {
            PatchDispatcher.getPatch(4536, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Clears all four selection stores and pushes the empty state to both adapters. It neither
        // notifies the listener nor hides the panel; only confirmFilter reports to the caller.
        selectedNodeMap.clear();
        selectedGroups.clear();
        this.groupAdapter.updateSelectedGroups((List) null, false);
        this.nodeAdapter.setChildNodes(this.selectedNodeMap);
        brandNodes.clear();
        bedAndBreakfastNodes.clear();
    }

    /***
     * 获取查询参数
     *
     */
    private void confirmFilter() {
        if (PatchDispatcher.getPatch(4536, 14) != null) {
            PatchDispatcher.getPatch(4536, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Rebuilding from empty makes showName list only this confirm's choices.
        showName = "";
        List<HotelQueryTypeModel> othersList = new ArrayList<>();
        List<String> star = new ArrayList<>();
        // Iterates over a copy because removing from filterNodes while iterating that same list
        // would throw ConcurrentModificationException.
        if(filterNodes != null) {
            List<HotelFilterNode> tempList = new ArrayList<>();
            tempList.addAll(filterNodes);
            for (HotelFilterNode node : tempList) {
                if (String.valueOf(8).equals(node.getType()) ||
                        String.valueOf(5).equals(node.getType()) ||
                        String.valueOf(10).equals(node.getType()) ||
                        String.valueOf(11).equals(node.getType()) ||
                        String.valueOf(17).equals(node.getType())) {
                    filterNodes.remove(node);
                }
            }
        }
        // Type-8 choices become one item-type 16 model whose value is the ids joined by "|".
        // joinNodeIds also appends their names and adds the nodes back to filterNodes.
        List<HotelFilterNode> starFilters = selectedNodeMap.get("8");
        String typeId;
        if (starFilters != null && starFilters.size() > 0 && !starFilters.contains(this.unlimitedNode)) {
            HotelQueryTypeModel otherModel = new HotelQueryTypeModel();
            otherModel.setItemType(16);
            otherModel.setQueryType(2);
            otherModel.setItemValue(joinNodeIds(starFilters));
            othersList.add(otherModel);
        }
        if (this.brandNodes != null && this.brandNodes.size() > 0) {
            String extra1 = "";
            String extra2 = "";
            HotelFilterNode tmpNode;

            // The for-loop's update clause calls addTypedNode after each pass, so every brand node
            // is added to filterNodes as type 5. Ids with extra 1 go into extra1 and ids with
            // extra 2 go into extra2: for ids 7 (extra 1), 9 (extra 2) and 12 (extra 1), extra1
            // becomes "7|12" and extra2 becomes "9".
            for (Iterator iterator = brandNodes.iterator(); iterator.hasNext(); HotelFilterNodeUtils.addTypedNode("5", tmpNode,filterNodes)) {
                tmpNode = (HotelFilterNode) iterator.next();
                if (tmpNode.getExtra() == 1) {
                    if (TextUtils.isEmpty(extra1)) {
                        extra1 = "" + tmpNode.getId();
                    } else {
                        extra1 = extra1 + "|" + tmpNode.getId();
                    }
                } else if (tmpNode.getExtra() == 2) {
                    if (TextUtils.isEmpty(extra2)) {
                        extra2 = "" + tmpNode.getId();
                    } else {
                        extra2 = extra2 + "|" + tmpNode.getId();
                    }
                }
                appendShowName(tmpNode.getName());
            }

            // The item-type 10 model from extra2 is added before the item-type 3 model from
            // extra1; an empty string adds no model.
            if (!TextUtils.isEmpty(extra2)) {
                HotelQueryTypeModel queryOtherModel = new HotelQueryTypeModel();
                queryOtherModel.setItemType(10);
                queryOtherModel.setQueryType(2);
                queryOtherModel.setItemValue(extra2);
                othersList.add(queryOtherModel);
            }
            if (!TextUtils.isEmpty(extra1)) {
                HotelQueryTypeModel queryOtherModel = new HotelQueryTypeModel();
                queryOtherModel.setItemType(3);
                queryOtherModel.setQueryType(2);
                queryOtherModel.setItemValue(extra1);
                othersList.add(queryOtherModel);
            }
        }
        // starFilters is reused for the type-10 choices, whose ids go into the star list rather
        // than into a query model.
        starFilters = selectedNodeMap.get("10");
        if (starFilters != null && starFilters.size() > 0 && !starFilters.contains(this.unlimitedNode)) {
            HotelFilterNode tmpNode;
            for (Iterator iterator = starFilters.iterator(); iterator.hasNext(); HotelFilterNodeUtils.addTypedNode("10", tmpNode,filterNodes)) {
                tmpNode = (HotelFilterNode) iterator.next();
                star.add(tmpNode.getId());
                appendShowName(tmpNode.getName());
            }
        }
        // Bed-and-breakfast ids are appended to the same star list after the type-10 ids, so the
        // listener receives both in that order.
        if (bedAndBreakfastNodes != null && bedAndBreakfastNodes.size() > 0 && !bedAndBreakfastNodes.contains(unlimitedNode)) {
            HotelFilterNode tmpNode;
            for (Iterator iterator = bedAndBreakfastNodes.iterator(); iterator.hasNext(); HotelFilterNodeUtils.addTypedNode("11", tmpNode,filterNodes)) {
                tmpNode = (HotelFilterNode) iterator.next();
                star.add(tmpNode.getId());
                appendShowName(tmpNode.getName());
            }
        }
        starFilters = selectedNodeMap.get("17");
        // Only the first chosen type-17 node is used: its id becomes an item-type 17 model and its
        // name is appended.
        if(starFilters != null && starFilters.size() > 0 && !starFilters.contains(this.unlimitedNode)){
            HotelQueryTypeModel queryOtherModel = new HotelQueryTypeModel();
            queryOtherModel.setItemType(17);
            queryOtherModel.setQueryType(2);
            typeId = "" + starFilters.get(0).getId();
            queryOtherModel.setItemValue(typeId);
            othersList.add(queryOtherModel);
            appendShowName(starFilters.get(0).getName());
            HotelFilterNodeUtils.addTypedNode("11", starFilters.get(0) ,filterNodes);
        }
        // A keep model is created on the first confirm, so the listener always receives one,
        // carrying the selections and showName for a later setKeepModel.
        if(keepModel == null) keepModel = new HotelListFilterKeepModel();
        keepModel.setBedAndBreadFastNodes(bedAndBreakfastNodes);
        keepModel.setBrandNodes(brandNodes);
        keepModel.setSelectedRootModels(selectedGroups);
        keepModel.setSelectedNodeMap(selectedNodeMap);
        keepModel.setShowName(showName);
        // Without a listener the result is dropped, but hiden() still runs.
        if (okListener != null) {
            okListener.onOk(othersList, star, keepModel);
        }
        hiden();
    }

    /**
     * Joins node ids with "|" and no trailing separator by switching splitor from empty to "|"
     * after the first node, so ids 3 and 4 give "3|4". It also appends each name to showName and
     * adds each node to filterNodes as type 8.
     */
    private String joinNodeIds(List<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4536, 15) != null) {
            return (String) PatchDispatcher.getPatch(4536, 15).dispatch(15, new Object[]{nodes}, this);
        } else {
            String result = "";
            String splitor = "";
            for (HotelFilterNode node : nodes) {
                result = result + splitor + node.getId();
                splitor = "|";
                appendShowName(node.getName());
                HotelFilterNodeUtils.addTypedNode("8", node,filterNodes);
            }
            return result;
        }
    }

    /**
     * The first name starts showName; later non-empty names are appended with a comma only while
     * showName is under 15 characters, so the result can go past 15. For example, 14 characters
     * plus ",B" gives 16, and any further names are skipped. An empty first name leaves showName
     * empty, so the next name starts it.
     */
    private void appendShowName(String name) {
        if (PatchDispatcher.getPatch(4536, 16) != null) {
            PatchDispatcher.getPatch(4536, 16).dispatch(16, new Object[]{name}, this);
            return;
        }
        if (TextUtils.isEmpty(showName)) {
            showName = name;
        } else if (!TextUtils.isEmpty(name) && showName.length() < 15) {
            showName = showName + "," + name;
        }
    }
    /**
     * Stores the one listener that confirmFilter reports to; a later call replaces it.
     */
    public void setOnListFilterOkListener(HotelListFilterFragment.OnOkListener okListener){
        if (PatchDispatcher.getPatch(4536, 17) != null) {
            PatchDispatcher.getPatch(4536, 17).dispatch(17, new Object[]{okListener}, this);
            return;
        }
        this.okListener = okListener;
    }

    /**
     * Receives the query-type models, the type-10 and bed-and-breakfast ids, and the updated keep
     * model on each confirm.
     */
    public interface OnOkListener {
        void onOk(List<HotelQueryTypeModel> queryOtherModel, List<String> starArray, HotelListFilterKeepModel keepModel);
    }

}
