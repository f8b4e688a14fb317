/*
 * Converts the picker JSON into model objects and precomputes, for each path of selections through
 * the columns, the ordered row list for the next column. parseWheelData builds the model with
 * fastjson and sorts columns by compIndex. getSortWheelRowData flattens each column's row map into
 * a list. parseSortModelData then walks the linkage JSON recursively, one column per depth, and
 * files cloned rows under keys chained with getMarkKey.
 */
package ctrip.android.basebusiness.ui.wheel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 数据表转化与联动计算
 */
public class WheelModelManager {

    /**
     * Root of every chained key; the first column's rows are filed under FIRST_KEY joined to an
     * empty rid.
     */
    public static String FIRST_KEY = ">>tHERootKey";//第一个键值

    /**
     * Separator that getMarkKey inserts between the parts of a chained key.
     */
    public static String SPACE_KEY = "<|kEy|>";//分割key

    /**
     * 将json数据转化为model（非sort数据）
     *
     * @param rawDataJSON net data json
     * @return data model
     */
    public static WheelDataModel parseWheelData(String rawDataJSON) {
        // Returns null for empty input or any parse error; a parsed model may still have null or
        // empty comps, which callers check.
        WheelDataModel wheelModel = null;
        if (TextUtils.isEmpty(rawDataJSON)) {

        } else {
            try {
                wheelModel = JSON.parseObject(rawDataJSON, new TypeReference<WheelDataModel>() {
                });
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (wheelModel != null && wheelModel.comps != null && !wheelModel.comps.isEmpty()) {
                // Sorting by compIndex makes list position match column order, both for the
                // linkage walk and for the UI.
                Collections.sort(wheelModel.comps);
            }
        }
        return wheelModel;
    }

    /**
     * 对非sort的数据按照Sort模型中的数据进行联动排列
     *
     * @param wheelDataModel 数据模型
     * @param sortModel 联动数据模型
     * @return WheelRowModel
     */
    public static HashMap<String, List<WheelModelManager.WheelRowModel>> getSortWheelRowData(WheelDataModel wheelDataModel, JSONObject sortModel) {
        HashMap<String, List<WheelModelManager.WheelRowModel>> returnMap = null;
        // Returns null when there are no columns; otherwise a map that may be empty.
        if (wheelDataModel == null || wheelDataModel.comps == null || wheelDataModel.comps.isEmpty()) {

        } else {

            //数据转换

            HashMap<Integer, List<WheelModelManager.WheelRowModel>> rowWheelMap = new HashMap<>();
            List<WheelItemModel> wheelItemModels = wheelDataModel.comps;
            // Lists are keyed by position in the sorted comps; a null column leaves its position
            // absent, which ends the recursion at that depth.
            for (int i = 0; i < wheelItemModels.size(); i++) {
                WheelModelManager.WheelItemModel itemModel = wheelItemModels.get(i);
                if (itemModel == null) continue;
                List<WheelModelManager.WheelRowModel> rowList = new ArrayList<>();
                // Row order here follows HashMap iteration, so it is used as-is only when the
                // linkage data gives no rids.
                for (Map.Entry<String, WheelModelManager.WheelRowModel> entry : itemModel.rows.entrySet()) {
                    WheelModelManager.WheelRowModel model = entry.getValue();
                    // combIndex and rid are written onto the parsed rows, so rid always equals the
                    // map key the row came from.
                    model.combIndex = itemModel.compIndex;
                    model.rid = entry.getKey();
                    rowList.add(model);
                }
                rowWheelMap.put(i, rowList);
            }

            //sort 转换

            returnMap = new HashMap<>();
            // The walk starts at column 0 under the root key. For example, root rows a and b are
            // filed under the root key, then the walk recurses with the root key plus SPACE_KEY
            // plus "a", and the same with "b".
            parseSortModelData(WheelModelManager.getMarkKey(WheelModelManager.FIRST_KEY, ""), sortModel, 0, rowWheelMap, returnMap);

        }
        return returnMap;
    }

    /**
     * 转换sort线数据
     *
     * @param rowKey 数据索引
     * @param sortModel sort线 JSON 数据
     * @param index 纬度 - 即Wheel第几列
     * @param rowWheelMap 数据模型结构
     * @param returnMap 递归需要带入的集合补充数据
     */
    private static void parseSortModelData(String rowKey, JSONObject sortModel, int index, HashMap<Integer, List<WheelModelManager.WheelRowModel>> rowWheelMap, HashMap<String, List<WheelModelManager.WheelRowModel>> returnMap) {
        // Collects this column's rows for one path and recurses once per row; it stops when index
        // passes the last column.
        List<WheelModelManager.WheelRowModel> wheelList = rowWheelMap.get(index);
        if (wheelList == null) return;
        List<WheelModelManager.WheelRowModel> tempList = new ArrayList<>();
        try {
            boolean checkRID = false;
            // A non-empty rids array selects and orders the rows. Each id adds a clone of its
            // matching row, ids without a match are skipped, and a repeated id adds the row again;
            // for example, rids ["c","a"] over rows a, b, c give [c, a].
            if (sortModel != null && !sortModel.isNull("rids")) {
                JSONArray rids = sortModel.getJSONArray("rids");
                if (rids != null && rids.length() > 0) {
                    checkRID = true;
                    for (int i = 0; i < rids.length(); i++) {
                        String vid = rids.getString(i);
                        for (WheelModelManager.WheelRowModel model : wheelList) {
                            if (vid.equals(model.rid)) {
                                // Clones let the same parsed row sit in several paths, each copy
                                // with its own the_showId.
                                tempList.add((WheelModelManager.WheelRowModel) model.clone());
                                break;
                            }
                        }
                    }
                }
            }
            if (!checkRID) {
                for (WheelModelManager.WheelRowModel model : wheelList) {
                    tempList.add((WheelModelManager.WheelRowModel) model.clone());
                }
            }

            //整理模型 并按照key入集合
            for (int i = 0; i < tempList.size(); i++) {
                WheelModelManager.WheelRowModel d = tempList.get(i);
                // Only the first row of each list carries the default id: the linkage showId
                // converted to text, or else the row's own rid.
                if (i == 0) {
                    if (sortModel != null && !sortModel.isNull("showId")) {
                        d.the_showId = String.valueOf(sortModel.get("showId"));
                    }
                    if (TextUtils.isEmpty(d.the_showId)) {
                        d.the_showId = d.rid;
                    }
                }
                // Rows are appended to any list already filed under rowKey.
                List<WheelModelManager.WheelRowModel> currentList = returnMap.get(rowKey);
                if (currentList == null) {
                    currentList = new ArrayList<>();
                    returnMap.put(rowKey, currentList);
                }
                currentList.add(d);

                //递归
                String tempRowKey = WheelModelManager.getMarkKey(rowKey, d.rid);
                JSONObject tempSubModel = null;
                // Only the sub entry whose key equals this row's rid is passed down; without one,
                // the next column lists all its rows and defaults to its first.
                if (sortModel != null && !sortModel.isNull("sub")) {
                    JSONObject sub = sortModel.getJSONObject("sub");
                    Iterator<String> tempItor = sub.keys();
                    while (tempItor.hasNext()) {
                        String key = tempItor.next();
                        if (d.rid.equals(key)) {
                            tempSubModel = sub.getJSONObject(key);
                            break;
                        }
                    }
                }
                parseSortModelData(tempRowKey, tempSubModel, index + 1, rowWheelMap, returnMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 组合上一个状态的key
     */
    public static String getMarkKey(String beforeKey, String nextKeyRid) {
        // Plain concatenation, so a null part becomes the text "null".
        return beforeKey + SPACE_KEY + nextKeyRid;
    }

    public static class WheelDataModel implements Serializable {
        public WheelTextModel title;
        public WheelTextModel tip;
        public List<WheelItemModel> comps;
    }

    public static class WheelItemModel implements Serializable, Comparable<WheelItemModel> {
        public WheelTextModel title;
        public HashMap<String, WheelRowModel> rows;
        /**
         * Column position used for sorting, and copied onto each row as combIndex.
         */
        public int compIndex;
        /**
         * Relative width weight; the picker treats values of zero or less as 1.
         */
        public int flex;

        @Override
        public int compareTo(WheelItemModel another) {
            return Integer.valueOf(compIndex).compareTo(another.compIndex);
        }
    }

    /**
     * One selectable row; getSortWheelRowData overwrites rid and combIndex from the column data.
     */
    public static class WheelRowModel implements Serializable, Cloneable {
        public String rid;
        public String text;
        public String the_showId;//仅仅是排列好后，记录第一个元素的标记位
        public int combIndex;

        /**
         * Returns the text to show.
         * 方法 名功为了wheel识别使用
         *
         * @return text
         */
        public String getPickerViewText() {
            // WheelPickerView finds this method by name through reflection to produce the wheel
            // label.
            return this.text;
        }

        @Override
        protected Object clone() {
            // Shallow copy of the string and int fields; the catch keeps the original object as
            // the result.
            Object object = this;
            try {
                object = super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o != null && o instanceof WheelRowModel) {
                WheelRowModel tempModel = (WheelRowModel) o;
                // Two rows are equal only when they share a non-null rid and the same combIndex,
                // which is what the adapter's indexOf relies on.
                if (this.rid != null && StringUtil.equals(this.rid, tempModel.rid) && this.combIndex == tempModel.combIndex) {
                    result = true;
                }
            }
            return result;
        }
    }

    public static class WheelTextModel implements Serializable {
        public String text;
        public String textColor;
        /**
         * Zero or less leaves the view's text size unchanged.
         */
        public int fontSize;

    }


}
