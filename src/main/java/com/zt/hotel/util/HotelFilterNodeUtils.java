/*
 * Static helpers that keep a hotel list's filter selections consistent. The add methods build a
 * HotelFilterNode from a name/value pair, promotion, filter item, keyword or price range, set its
 * type, id and name, and append it to a caller-owned list. The remove methods either delete nodes
 * from such a list by type, id or name, or update a location or list keep model. That update
 * covers the selected-node map (keyed by group type as text, sometimes "group|parentId"), roots,
 * show names and query-type models rebuilt from the remaining ids through joinNodeIds. Every
 * method first asks PatchDispatcher for a patch under 4747 and its own index; if one exists, the
 * call is handed to it and the body below is skipped.
 */
package com.zt.hotel.util;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelPromotionDataModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.model.NameValueModel;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterNodeUtils {

    /**
     * Removes every node whose type equals itemType, mutating the caller's list in place; a null
     * list or empty type is a no-op.
     */
    public static void removeNodesByType(String itemType,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 1) != null){
            PatchDispatcher.getPatch(4747, 1).dispatch(1, new Object[]{itemType,nodes}, null);
            return;
        }
        if(null == nodes || TextUtils.isEmpty(itemType))
            return;
        // Iterating a snapshot copy lets nodes.remove run without a
        // ConcurrentModificationException; each matching copy removes one equal occurrence, so
        // duplicates all go.
        List<HotelFilterNode> temple = new ArrayList<>();
        temple.addAll(nodes);
        for(HotelFilterNode node : temple){
            if(itemType.equals(node.getType())){
                nodes.remove(node);
            }
        }
    }


    /**
     * Same as removeNodesByType but stops after the first node of itemType, so later nodes of that
     * type stay.
     */
    public static void removeFirstNodeByType(String itemType,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 2) != null){
            PatchDispatcher.getPatch(4747, 2).dispatch(2, new Object[]{itemType,nodes}, null);
            return;
        }
        if(null == nodes || TextUtils.isEmpty(itemType))
            return;
        List<HotelFilterNode> temple = new ArrayList<>();
        temple.addAll(nodes);
        for(HotelFilterNode node : temple){
            if(itemType.equals(node.getType())){
                nodes.remove(node);
                break;
            }
        }
    }

    /**
     * Removes the first node whose type and name both match targetNode; targetNode's type is read
     * directly, so it must not be null.
     */
    public static void removeMatchingTypeAndName(HotelFilterNode targetNode, List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 3) != null){
            PatchDispatcher.getPatch(4747, 3).dispatch(3, new Object[]{targetNode,nodes}, null);
            return;
        }
        if(nodes == null || targetNode == null) return;
        List<HotelFilterNode> temple = new ArrayList<>();
        temple.addAll(nodes);
        for(HotelFilterNode node : temple){
            // A target with an empty name never matches, so nodes with blank names are not removed
            // by this method.
            if(targetNode.getType().equals(node.getType())
                    && !TextUtils.isEmpty(targetNode.getName())
                    && targetNode.getName().equals(node.getName())){
                nodes.remove(node);
                break;
            }
        }
    }


    /**
     * Removes the first node matching both type and id; empty type or id is a no-op.
     */
    public static void removeNodeByTypeAndId(String targetType, String targetId, List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 4) != null){
            PatchDispatcher.getPatch(4747, 4).dispatch(4, new Object[]{targetType,targetId,nodes}, null);
            return;
        }
        if(nodes == null || TextUtils.isEmpty(targetType) || TextUtils.isEmpty(targetId)) return;
        List<HotelFilterNode> temple = new ArrayList<>();
        temple.addAll(nodes);
        for(HotelFilterNode node : temple){
            if(targetType.equals(node.getType()) && targetId.equals(node.getId())){
                nodes.remove(node);
                return;
            }
        }
    }

    /**
     * The model's value becomes the node id and its name becomes the node name.
     */
    public static void addNodeFromNameValue(String type,NameValueModel data,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 5) != null){
            PatchDispatcher.getPatch(4747, 5).dispatch(5, new Object[]{type,data,nodes}, null);
            return;
        }
        if(nodes == null || data == null || TextUtils.isEmpty(type)) return;
        HotelFilterNode node = new HotelFilterNode();
        node.setType(type);
        node.setId(data.getValue());
        node.setName(data.getName());
        nodes.add(node);
    }

    /**
     * Promotion nodes always get the fixed type "-8", and the promotion type turned into text
     * becomes the id.
     */
    public static void addPromotionNode(HotelPromotionDataModel promotion,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 6) != null){
            PatchDispatcher.getPatch(4747, 6).dispatch(6, new Object[]{promotion,nodes}, null);
            return;
        }
        if(nodes == null || promotion == null) return;
        HotelFilterNode node = new HotelFilterNode();
        node.setType("-8");
        node.setId(promotion.getType() + "");
        node.setName(promotion.getName());
        nodes.add(node);
    }



    /**
     * The item key is concatenated with "" so any key type becomes the string id.
     */
    public static void addFilterItemNode(String nodeType,HotelFilterItemModel item,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 7) != null){
            PatchDispatcher.getPatch(4747, 7).dispatch(7, new Object[]{nodeType,item,nodes}, null);
            return;
        }
        if(nodes == null || item == null || TextUtils.isEmpty(nodeType)) return;
        HotelFilterNode node = new HotelFilterNode();
        node.setType(nodeType);
        node.setId(item.getKey() + "");
        node.setName(item.getName());
        nodes.add(node);
    }

    /**
     * Keyword nodes get the fixed type "-10001" and only a display name; their id is left unset.
     */
    public static void addKeyWordNode(HotelKeyWordModel keyWordModel,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 8) != null){
            PatchDispatcher.getPatch(4747, 8).dispatch(8, new Object[]{keyWordModel,nodes}, null);
            return;
        }
        if(nodes == null || keyWordModel == null) return;
        HotelFilterNode  node = new HotelFilterNode();
        node.setType("-10001");
        node.setName(keyWordModel.getDisPlayName());
        nodes.add(node);
    }

    /**
     * Always appends one node of type "-1" when the list is non-null, even if the range gives an
     * empty name.
     */
    public static void addPriceRangeNode(double minPrice,double maxPrice,List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 9) != null){
            PatchDispatcher.getPatch(4747, 9).dispatch(9, new Object[]{minPrice,maxPrice,nodes}, null);
            return;
        }
        if(nodes == null) return;
        String priceRangeName = "";
        // Empty name when the range covers min < 50 with max > 550, when max is 0, or when min is
        // above 550 or NaN. Example: min 0, max 600 gives an empty name.
        if(minPrice < 50 && maxPrice > 550
                || maxPrice == 0 || !(minPrice <= 550)){
            // no usable price range, the node keeps an empty name
        }else {
            // A max above 550 shows as "不限". Example: min 100, max 300 gives "¥ " +
            // subZeroAndDot(100) + "-" + subZeroAndDot(300).
            String rightPriceRange = maxPrice > 550 ? "不限" : PubFun.subZeroAndDot(maxPrice);
            priceRangeName = "¥ " + PubFun.subZeroAndDot(minPrice) + "-" + rightPriceRange;
        }
        HotelFilterNode priceRangeNode = new HotelFilterNode();
        priceRangeNode.setType("-1");
        priceRangeNode.setName(priceRangeName);
        nodes.add(priceRangeNode);
    }



    /**
     * Overwrites sourceNode's own type before adding it, so the caller's node object is changed,
     * not copied.
     */
    public static void addTypedNode(String type,HotelFilterNode sourceNode,List<HotelFilterNode> target){
        if (PatchDispatcher.getPatch(4747, 10) != null){
            PatchDispatcher.getPatch(4747, 10).dispatch(10, new Object[]{type,sourceNode,target}, null);
            return;
        }
        if(target == null || sourceNode == null || TextUtils.isEmpty(type)) return;
        sourceNode.setType(type);
        target.add(sourceNode);
    }

    /**
     * Clears one location group from the keep model: its selected-map entry, the node in the
     * selected location list, the location name, its root, the metro line position and the query
     * type for the group's item type.
     */
    public static void removeLocationNode(HotelLocationFilterKeepModel keepModel, HotelFilterNode node, int groupType){
        if (PatchDispatcher.getPatch(4747, 11) != null){
            PatchDispatcher.getPatch(4747, 11).dispatch(11, new Object[]{keepModel,node,groupType}, null);
            return;
        }
        if(keepModel == null) return;
        if(keepModel.getSelectedNodeMap() != null){
            // group 3 is keyed by group type and parent id
            if(groupType == 3){
                keepModel.getSelectedNodeMap().remove(groupType + "|" + node.getParentId());
            }else {
                keepModel.getSelectedNodeMap().remove(groupType + "");
            }
        }
        if(keepModel.getSelectedLocationNodes() != null){
            keepModel.getSelectedLocationNodes().remove(node);
        }
        // The location name and metro line position are reset for every group type, not only for
        // the group that holds them.
        keepModel.setLoctionName("");
        keepModel.removeRoot(groupType);
        keepModel.setMetrolineCheckedPosition(0);
        keepModel.removeQueryTypeModel(HotelUtils.toItemType(groupType));
    }

    /**
     * Clears the distance filter (group 9) from the keep model and writes the shared static
     * HotelConstants.channelType, which other code reading that field will see.
     */
    public static void clearDistanceFilter(HotelLocationFilterKeepModel keepModel){
        if (PatchDispatcher.getPatch(4747, 12) != null){
            PatchDispatcher.getPatch(4747, 12).dispatch(12, new Object[]{keepModel}, null);
            return;
        }
        if(keepModel == null) return;
        if(keepModel.getSelectedNodeMap() != null){
            keepModel.getSelectedNodeMap().remove("9");
        }
        keepModel.setDistanceName("");
        keepModel.removeRoot(9);
        HotelConstants.channelType = "0";
        HotelQueryTypeModel queryTypeModel = keepModel.getQueryTypeModel(9);
        if(queryTypeModel != null){
            String itemValue = queryTypeModel.getItemValue();
            // The query value is a "|" separated list; only the fourth field is zeroed. Example:
            // "a|b|c|5" becomes "a|b|c|0". Values with fewer than four fields stay unchanged and
            // are not re-added.
            String[] values = itemValue.split("\\|");
            if(values.length > 3){
                values[3] = "0";
                queryTypeModel.setItemValue(TextUtils.join("|", values));
                keepModel.addQueryTypeModel(queryTypeModel);
            }
        }
    }

    /**
     * Removes node from its group's selected list and then either rebuilds or drops that group's
     * query type, so the query always reflects what remains selected.
     */
    public static void removeSelectedNodeByGroup(HotelListFilterKeepModel keepModel,HotelFilterNode node,int groupType){
        if (PatchDispatcher.getPatch(4747, 13) != null){
            PatchDispatcher.getPatch(4747, 13).dispatch(13, new Object[]{keepModel,node,groupType}, null);
            return;
        }
        if(keepModel == null || keepModel.getSelectedNodeMap() == null) return;
        // This probe has only the name "不限"; whether contains finds a match depends on how
        // HotelFilterNode defines equality.
        HotelFilterNode noLimitNode = new HotelFilterNode();
        noLimitNode.setName("不限");
        List<HotelFilterNode> nodes = keepModel.getSelectedNodeMap().get(groupType + "");
        if(nodes != null)
            nodes.remove(node);
        // With nodes left and no "不限" among them, a type-2 query is rebuilt from their ids.
        // Example: remaining ids 3 and 7 give item value "3|7". Otherwise the group's query type
        // and root are removed.
        if(nodes != null && nodes.size() > 0
                && !nodes.contains(noLimitNode)){
            HotelQueryTypeModel model =  new HotelQueryTypeModel();
            int itemType = HotelUtils.toItemType(groupType);
            model.setItemType(itemType);
            model.setQueryType(2);
            model.setItemValue(joinNodeIds(nodes));
            keepModel.addQueryTypeModel(model);
        }else {
            keepModel.removeQueryTypeModel(HotelUtils.toItemType(groupType));
            keepModel.removeRoot(groupType);
        }
        // The show name is removed in both branches; node must not be null here.
        keepModel.removeShowName(node.getName());
    }

    /**
     * Facility nodes live under map key "10"; unlike removeSelectedNodeByGroup, no query-type
     * model is rebuilt, only the id is taken out of queryModel's facility list.
     */
    public static void removeFacilityNode(HotelListFilterKeepModel keepModel,HotelFilterNode node,HotelQueryModel queryModel){
        if (PatchDispatcher.getPatch(4747, 14) != null){
            PatchDispatcher.getPatch(4747, 14).dispatch(14, new Object[]{keepModel,node,queryModel}, null);
            return;
        }
        if(keepModel == null || keepModel.getSelectedNodeMap() == null) return;
        HotelFilterNode noLimitNode = new HotelFilterNode();
        noLimitNode.setName("不限");
        List<HotelFilterNode> nodes = keepModel.getSelectedNodeMap().get(10 + "");
        if(nodes != null)
            nodes.remove(node);
        if(queryModel != null && queryModel.getFacilityList() != null){
            queryModel.getFacilityList().remove(node.getId());
        }
        // The root for group 10 is dropped when the list is missing, empty, or holds a "不限" node.
        if(!(nodes != null && nodes.size() > 0
                && !nodes.contains(noLimitNode))){
            keepModel.removeRoot(10);
        }
        keepModel.removeShowName(node.getName());
    }

    /**
     * Bed-and-breakfast selections are stored under "11|" plus the node's parent id in the map,
     * and also in a separate bed-and-breakfast list on the keep model.
     */
    public static void removeBedAndBreakfastNode(HotelListFilterKeepModel keepModel,HotelFilterNode node,HotelQueryModel queryModel){
        if (PatchDispatcher.getPatch(4747, 15) != null){
            PatchDispatcher.getPatch(4747, 15).dispatch(15, new Object[]{keepModel,node,queryModel}, null);
            return;
        }
        if(keepModel == null) return;
        if(keepModel.getSelectedNodeMap() != null){
            List<HotelFilterNode> breadAndBedNode = keepModel.getSelectedNodeMap().get("11|" + node.getParentId());
            if(breadAndBedNode != null){
                breadAndBedNode.remove(node);
            }
        }
        keepModel.removeShowName(node.getName());
        // The facility list and root 11 are only touched when the bed-and-breakfast list exists.
        List<HotelFilterNode> bedAndBreadFastNodes = keepModel.getBedAndBreadFastNodes();
        if(bedAndBreadFastNodes != null){
            HotelFilterNode noLimitNode = new HotelFilterNode();
            noLimitNode.setName("不限");
            bedAndBreadFastNodes.remove(node);
            if(queryModel != null && queryModel.getFacilityList() != null){
                queryModel.getFacilityList().remove(node.getId());
            }
            // The if-branch is intentionally empty; only the else drops root 11, when no node or a
            // "不限" node remains.
            if(bedAndBreadFastNodes != null && bedAndBreadFastNodes.size() > 0
                    && !bedAndBreadFastNodes.contains(noLimitNode)){

            }else {
                keepModel.removeRoot(11);
            }
        }
    }

    /**
     * Removes a brand from both the brand list and the "5|parentId" map entry, then rebuilds the
     * brand query types from the brands that remain.
     */
    public static void removeBrandNode(HotelListFilterKeepModel keepModel,HotelFilterNode node){
        if (PatchDispatcher.getPatch(4747, 16) != null){
            PatchDispatcher.getPatch(4747, 16).dispatch(16, new Object[]{keepModel,node}, null);
            return;
        }
        if(keepModel == null) return;
        List<HotelFilterNode> brandNodes = keepModel.getBrandNodes();
        if(brandNodes != null)
            brandNodes.remove(node);
        if(keepModel.getSelectedNodeMap() != null){
            List<HotelFilterNode> selectedBrandNodes = keepModel.getSelectedNodeMap().get("5|" + node.getParentId());
            if(selectedBrandNodes != null){
                selectedBrandNodes.remove(node);
            }
        }
        // Item types 10 and 3 are always dropped first, so a type whose id string ends up empty is
        // left absent rather than stale.
        keepModel.removeQueryTypeModel(10);
        keepModel.removeQueryTypeModel(3);
        keepModel.removeShowName(node.getName());

        if(brandNodes != null && !brandNodes.isEmpty()){
            if(brandNodes != null && brandNodes.size() > 0){
                String chainBrandIds = "";
                String brandIds = "";
                // Extra 1 collects into item type 3 and extra 2 into item type 10; other extra
                // values are ignored. Example: remaining brands (extra 1, id 4), (extra 2, id 9),
                // (extra 2, id 11) give type 3 "4" and type 10 "9|11".
                for(HotelFilterNode brand : brandNodes){
                    if(brand.getExtra() == 1){
                        if(TextUtils.isEmpty(chainBrandIds)){
                            chainBrandIds = brand.getId() + "";
                        }else{
                            chainBrandIds += "|" + brand.getId();
                        }
                    }else if(brand.getExtra() == 2){
                        if(TextUtils.isEmpty(brandIds)){
                            brandIds = brand.getId() + "";
                        }else {
                            brandIds += "|" + brand.getId();
                        }
                    }
                }
                if(!TextUtils.isEmpty(brandIds)){
                    HotelQueryTypeModel model = new HotelQueryTypeModel();
                    model.setItemType(10);
                    model.setQueryType(2);
                    model.setItemValue(brandIds);
                    keepModel.addQueryTypeModel(model);
                }
                if(!TextUtils.isEmpty(chainBrandIds)){
                    HotelQueryTypeModel model = new HotelQueryTypeModel();
                    model.setItemType(3);
                    model.setQueryType(2);
                    model.setItemValue(chainBrandIds);
                    keepModel.addQueryTypeModel(model);
                }
            }
        }else {
            // With no brands left, the brand root is removed and the clicked brand id reset to 0.
            keepModel.removeRoot(5);
            keepModel.setBrandClickedId(0);
        }
    }

    /**
     * Removes every node whose type is "1", "2", "3", "4", "12", "13", "14" or "15", working on a
     * copy so the list can be edited while looping.
     */
    public static void removeStaticTypeNodes(List<HotelFilterNode> nodes){
        if (PatchDispatcher.getPatch(4747, 17) != null){
            PatchDispatcher.getPatch(4747, 17).dispatch(17, new Object[]{nodes}, null);
            return;
        }
        if(nodes == null) return;
        List<HotelFilterNode> tempList = new ArrayList<>();
        tempList.addAll(nodes);
        for(HotelFilterNode node : tempList){
            if(String.valueOf(1).equals(node.getType())
                    || String.valueOf(4).equals(node.getType())
                    || String.valueOf(2).equals(node.getType())
                    || String.valueOf(3).equals(node.getType())
                    || String.valueOf(12).equals(node.getType())
                    || String.valueOf(13).equals(node.getType())
                    || String.valueOf(14).equals(node.getType())
                    || String.valueOf(15).equals(node.getType())){
                nodes.remove(node);
            }
        }
    }

    /**
     * 返回节点ID连接的字符串,以|分割
     */
    public static String joinNodeIds(List<HotelFilterNode> nodes){
        // The patch's return value is cast to String and returned in place of the joined ids.
        if (PatchDispatcher.getPatch(4747, 18) != null){
            return (String) PatchDispatcher.getPatch(4747, 18).dispatch(18, new Object[]{nodes}, null);
        }
        // The separator is empty for the first id, so there is no leading "|". Example: ids 3, 7,
        // 9 give "3|7|9"; an empty list gives "", and a null id appears as "null".
        String nodeIds = "";
        String splite = "";
        // nodes must not be null; the patch check above does not guard against it.
        for(HotelFilterNode node : nodes){
            nodeIds += splite + node.getId();
            splite = "|";
        }
        return nodeIds;
    }

}
