/*
 * Models a node of a filter tree: a string id, name and type, a parent id, extra numeric and geo
 * fields, selection and expand state, and child nodes in itemList, so groups can nest to any
 * depth. Equality looks only at type, id and name. UI state such as expand or userSelect, the
 * other fields and the children never affect whether two nodes match.
 */
package com.zt.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选树的节点：type 为所属筛选组（HotelFilterGroup 的类型码，字符串形式），id/name 为节点取值，
 * itemList 为下级节点。
 */
public class HotelFilterNode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String type;
    private String parentId;
    private int extra;
    private double doubleId;
    private String geoStr;
    private String userSelect;
    private boolean expand;
    /**
     * Child nodes, with the same node type at each level; nothing here creates the list, so it
     * stays null until set.
     */
    private List<HotelFilterNode> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public double getDoubleId() {
        return doubleId;
    }

    public void setDoubleId(double doubleId) {
        this.doubleId = doubleId;
    }

    public String getGeoStr() {
        return geoStr;
    }

    public void setGeoStr(String geoStr) {
        this.geoStr = geoStr;
    }

    public String getUserSelect() {
        return userSelect;
    }

    public void setUserSelect(String userSelect) {
        this.userSelect = userSelect;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<HotelFilterNode> getItemList() {
        return itemList;
    }

    public void setItemList(List<HotelFilterNode> itemList) {
        this.itemList = itemList;
    }

    /**
     * Nodes are equal when type, id and name all match (nulls match nulls), so a node carrying only
     * a name such as "不限" matches another node with just that name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HotelFilterNode)) {
            return false;
        }
        HotelFilterNode that = (HotelFilterNode) o;
        return same(type, that.type) && same(id, that.id) && same(name, that.name);
    }

    /**
     * Compares strings with nulls allowed: two nulls match, and a null never matches a non-null.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, each null
        // counting as 0. For example, a node with only the name "x" gives 31 * (31 * 0 + 0) +
        // "x".hashCode(), which is just "x".hashCode().
        int result = type == null ? 0 : type.hashCode();
        result = 31 * result + (id == null ? 0 : id.hashCode());
        return 31 * result + (name == null ? 0 : name.hashCode());
    }
}
