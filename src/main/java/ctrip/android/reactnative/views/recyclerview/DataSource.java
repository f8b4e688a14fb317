/*
 * Flattens a sectioned list from React Native into adapter positions, with one header slot before
 * each section's rows, and answers position, height and row-data lookups on that layout. parse
 * must run first, because it fills the identity arrays and the section-to-header-position map that
 * every other method reads. setItemHeights then builds per-position height lists, and
 * setSectionHeights keeps the map that getSectionHeaderHeight reads. Heights and row data may each
 * be given as arrays indexed by position or as maps keyed by section and row identity strings.
 */
package ctrip.android.reactnative.views.recyclerview;

import android.support.v4.util.ArrayMap;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import ctrip.crn.utils.ReactNativeJson;

import java.util.ArrayList;
import java.util.List;

public class DataSource {
    /**
     * One inner array per section, holding that section's row identity strings; each inner array's
     * size is the row count parse uses.
     */
    public ReadableArray rowIdentities;
    /**
     * Section identity strings, used as keys when heights or row data are given as maps rather
     * than arrays.
     */
    public ReadableArray sectionIdentities;
    public ReadableMap sectionHeights;
    public ReadableMap itemHeights;

    /**
     * The whole parsed map, kept so getRowData can read its _dataBlob entry later.
     */
    ReadableMap readableMap;

    //保存组名对应的位置
    private ArrayMap<Integer, Integer> headerPositions = new ArrayMap<>();

    /**
     * Row counts with and without one header slot per section, set by parse; sections of 2 and 3
     * rows give 7 and 5.
     */
    private int dataCountWithHeader;
    private int dataCount;
    /**
     * Heights in flattened position order, built by setItemHeights: the first list holds rows
     * only, the second also holds a -1 at each header slot so it lines up with positions counted
     * with headers.
     */
    private List<Double> itemHeightsList = new ArrayList<>();
    private List<Double> itemHeightsListWhthHeader = new ArrayList<>();

    public static DataSource parse(ReadableMap data) {
        DataSource dataSource = new DataSource();
        return parse(dataSource, data);
    }

    /**
     * Reuses the given instance and resets its counts and header positions; the height lists stay
     * as they were until setItemHeights runs again.
     */
    public static DataSource parse(DataSource dataSource, ReadableMap data) {
        dataSource.rowIdentities = data.getArray("rowIdentities");
        dataSource.sectionIdentities = data.getArray("sectionIdentities");
        dataSource.readableMap = data;
        dataSource.dataCount = 0;
        dataSource.dataCountWithHeader = 0;
        dataSource.headerPositions.clear();
        for (int i = 0; i < dataSource.sectionIdentities.size(); i++) {
            //保存组位置
            dataSource.dataCountWithHeader++;
            // Records the header's flattened position: with sections of 2 and 3 rows, section 0's
            // header is at 0 with rows at 1 and 2, and section 1's header is at 3 with rows at 4
            // to 6.
            dataSource.headerPositions.put(i, dataSource.dataCountWithHeader - 1);
            for (int j = 0; j < dataSource.rowIdentities.getArray(i).size(); j++) {
                dataSource.dataCountWithHeader++;
                dataSource.dataCount++;
            }
        }
        return dataSource;
    }

    public void setSectionHeights(ReadableMap itemHeights) {
        // A map without a non-null sectionHeaders entry is ignored, so the section heights stored
        // before stay in effect.
        if (itemHeights.hasKey("sectionHeaders") && !itemHeights.isNull("sectionHeaders")) {
            this.sectionHeights = itemHeights;
        }
    }

    public void setItemHeights(ReadableMap itemHeights) {
        this.itemHeights = itemHeights;
        // Needs parse to have run, since it walks sectionIdentities and rowIdentities; a null map
        // leaves the old lists untouched.
        if (itemHeights != null) {
            itemHeightsListWhthHeader.clear();
            itemHeightsList.clear();
            for (int i = 0; i < sectionIdentities.size(); i++) {
                itemHeightsListWhthHeader.add(-1D);
                for (int j = 0; j < rowIdentities.getArray(i).size(); j++) {
                    double itemHeight = getItemHeight(i, j);
                    itemHeightsListWhthHeader.add(itemHeight);
                    itemHeightsList.add(itemHeight);
                }
            }
        }
    }

    private double getItemHeight(int sectionIndex, int rowIndex) {
        double itemHeight = -1;
        try {
            // rowHeights is either an array indexed by section or a map keyed by section identity,
            // and each section entry is either an array indexed by row or a map keyed by row
            // identity; any missing entry or wrong type lands in the catch and gives -1.
            itemHeight = itemHeights.getType("rowHeights") == ReadableType.Array
                    ? (
                    itemHeights.getArray("rowHeights").getType(sectionIndex) == ReadableType.Array
                            ? itemHeights.getArray("rowHeights").getArray(sectionIndex).getDouble(rowIndex)
                            : itemHeights.getArray("rowHeights").getMap(sectionIndex).getDouble(rowIdentities.getArray(sectionIndex).getString(rowIndex))
            )
                    : (
                    itemHeights.getMap("rowHeights").getType(sectionIdentities.getString(sectionIndex)) == ReadableType.Array
                            ? itemHeights.getMap("rowHeights").getArray(sectionIdentities.getString(sectionIndex)).getDouble(rowIndex)
                            : itemHeights.getMap("rowHeights").getMap(sectionIdentities.getString(sectionIndex)).getDouble(rowIdentities.getArray(sectionIndex).getString(rowIndex))
            );
        } catch (Exception e) {
        }
        return itemHeight;
    }

    /**
     * 获取 position 对应的 item 高度
     *
     * @param position
     * @param withHeader
     * @return
     */
    public double getItemHeight(int position, boolean withHeader) {
        double itemHeight = 0;
        try {
            // An out-of-range position, including any call before setItemHeights has filled the
            // lists, returns 0, while header slots and unresolved rows hold -1.
            itemHeight = withHeader ? itemHeightsListWhthHeader.get(position) : itemHeightsList.get(position);
        } catch (Exception e) {
        }
        return itemHeight;
    }

    public int getCount(boolean withHeader) {
        return withHeader ? dataCountWithHeader : dataCount;
    }

    /**
     * 判断position 是否是 header View
     *
     * @param position
     * @return
     */
    public boolean isHeaderView(int position) {
        boolean isHeaderView = false;
        for (Integer value : headerPositions.values()) {
            if (value == position) {
                isHeaderView = true;
                break;
            }
        }
        return isHeaderView;
    }

    /**
     * 获取 Header 高度
     *
     * @param position
     * @return
     */
    public int getSectionHeaderHeight(int position) {
        int sectionHeaderHeight = -1;
        //判断该 View 是否是 Header 如果是通过获取动态的属性获取高度
        if (!headerPositions.containsValue(position)) {
            return sectionHeaderHeight;
        }
        int sectionPosition = 0;
        try {
            // parse uses keys 0 to the section count minus one, so scanning by index finds the
            // section whose header is at position.
            for (int i = 0; i < headerPositions.size(); i++) {
                if (headerPositions.get(i) == position) {
                    sectionPosition = i;
                    break;
                }
            }
            // sectionHeaders may be an array indexed by section or a map keyed by section
            // identity, and the height is truncated to int; a null sectionHeights or a missing
            // entry ends in the catch and returns -1.
            sectionHeaderHeight = sectionHeights.getType("sectionHeaders") == ReadableType.Array
                    ?
                    (int) sectionHeights.getArray("sectionHeaders").getDouble(sectionPosition)
                    : (int) sectionHeights.getMap("sectionHeaders").getDouble(sectionIdentities.getString(sectionPosition));
        } catch (Exception e) {
            return -1;
        }
        return sectionHeaderHeight;
    }

    /**
     * 根据 adapter position 获取 SectionPosition
     *
     * @param position
     * @return
     */
    public int getSectionPosition(int position) {
        int sectionPosition = -1;
        // Walks sections from the last down and takes the first whose header is at or before
        // position; ArrayMap orders Integer keys by their hash, which is their value. With headers
        // at 0 and 3, position 5 gives section 1, position 2 gives section 0, and a negative
        // position gives -1.
        for (int i = headerPositions.size() - 1; i >= 0; i--) {
            int key = headerPositions.keyAt(i);
            if (position >= headerPositions.get(key)) {
                sectionPosition = key;
                break;
            }
        }
        return sectionPosition;
    }

    /**
     * 根据 adapter Position 获取 rowPosition
     *
     * @param position
     * @param isIndexPath
     * @return
     */
    public int getRowPosition(int position, boolean isIndexPath) {
        int rowPosition = position;
        if (isIndexPath) {
            int sectionPosition = getSectionPosition(position);
            // Subtracts the section's header position and one more for the header itself: position
            // 5 with its header at 3 is row 1, and a header's own position gives -1.
            rowPosition = position - headerPositions.get(sectionPosition) - 1;
        }
        return rowPosition;
    }

    public int getHeaderPosition(int sectionPosition) {
        // A section index that parse never recorded gives -1.
        return headerPositions.keySet().contains(sectionPosition)
                ? headerPositions.get(sectionPosition) : -1;
    }

    public String getRowData(int sectionPosition, int rowPosition) {
        String data;
        // _dataBlob uses the same layout as the heights: an array or a map by section identity,
        // then an array or a map by row identity. Array rows come back through their toString and
        // map rows as JSON text; unlike the height lookups, nothing here catches a missing or
        // mistyped entry.
        if (readableMap.getType("_dataBlob") == ReadableType.Array) {
            ReadableArray blob = readableMap.getArray("_dataBlob");
            data = blob.getType(sectionPosition) == ReadableType.Array
                    ? (blob.getArray(sectionPosition).getType(rowPosition) == ReadableType.Array ? blob.getArray(sectionPosition).getArray(rowPosition).toString() : ReactNativeJson.convertMapToJson(blob.getArray(sectionPosition).getMap(rowPosition)).toString())
                    : (
                    blob.getMap(sectionPosition).getType(rowIdentities.getArray(sectionPosition).getString(rowPosition)) == ReadableType.Array ?
                            blob.getMap(sectionPosition).getArray(rowIdentities.getArray(sectionPosition).getString(rowPosition)).toString() :
                            ReactNativeJson.convertMapToJson(blob.getMap(sectionPosition).getMap(rowIdentities.getArray(sectionPosition).getString(rowPosition))).toString()
            );
        } else {
            ReadableMap blob = readableMap.getMap("_dataBlob");
            data = blob.getType(sectionIdentities.getString(sectionPosition)) == ReadableType.Array
                    ? (blob.getArray(sectionIdentities.getString(sectionPosition)).getType(rowPosition) == ReadableType.Array ? blob.getArray(sectionIdentities.getString(sectionPosition)).getArray(rowPosition).toString() : ReactNativeJson.convertMapToJson(blob.getArray(sectionIdentities.getString(sectionPosition)).getMap(rowPosition)).toString())
                    : (
                    blob.getMap(sectionIdentities.getString(sectionPosition)).getType(rowIdentities.getArray(sectionPosition).getString(rowPosition)) == ReadableType.Array ?
                            blob.getMap(sectionIdentities.getString(sectionPosition)).getArray(rowIdentities.getArray(sectionPosition).getString(rowPosition)).toString() :
                            ReactNativeJson.convertMapToJson(blob.getMap(sectionIdentities.getString(sectionPosition)).getMap(rowIdentities.getArray(sectionPosition).getString(rowPosition))).toString()
            );
        }
        return data;
    }
}
