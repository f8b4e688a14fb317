/*
 * Builds a multi-column linked wheel picker from two JSON objects and reports the chosen row ids.
 * setWheelDataJSON stores the raw and linkage data. updatePickerView then parses them on a
 * background thread into one adapter per linkage key and posts the result to the UI thread, where
 * updatePickerViewUI inflates one wheel per column. Each column's adapter is found by joining the
 * previous column's key with the row id selected there, so scrolling a column swaps the adapters
 * of the columns after it. Confirm returns a map from column index to selected row id; cancel and
 * each build failure call onWheelPickerCancel.
 */
package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 组合滚动
 */
public class CombWheelPickerView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives cancel, confirm and build-failure results; every use checks it for null, so leaving
     * it unset just drops the events.
     */
    private OnWheelPickerCallback mOnWheelPickerCallback;//回调函数

    /**
     * Parsed model, set on the UI thread once a build finishes; it supplies the title, tip and
     * column list that updatePickerViewUI reads.
     */
    private WheelModelManager.WheelDataModel mWheelDataModel;//真实数据

    private JSONObject mRawDataJSON;//原始数据

    /**
     * Linkage structure whose rids, showId and sub entries decide each column's row order and
     * default row; when it is null, every column lists all its rows.
     */
    private JSONObject mSortDataJSON;//排序数据

    /**
     * Maps a chained key, built with WheelModelManager.getMarkKey from the previous key and a
     * selected rid, to the adapter for the next column; each finished build replaces the whole map
     * rather than clearing it.
     */
    private HashMap<String, WheelDataAdapter> mWheelAdapterMap = new HashMap<>();//视图适配器

    /**
     * Wheels in column order; index i matches the tag set on each wheel and the position in the
     * parsed column list.
     */
    private List<WheelPickerView> mPickerViewList = new ArrayList<>();//滚轮列表

    private TextView mPickerTitle;//标题

    private TextView mPickerTips;//提示

    private LinearLayout mPickerContent;//滚轮区域

    /**
     * Incremented by each updatePickerView call; a finished background parse is applied only if no
     * newer call has happened since.
     */
    private int mBuildVersion;//当前构建序号，仅在UI线程读写

    public CombWheelPickerView(Context context) {
        super(context);
    }

    public CombWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombWheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CombWheelPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPickerTitle = (TextView) findViewById(R.id.picker_view_title);
        mPickerTips = (TextView) findViewById(R.id.picker_tips_text);
        mPickerContent = (LinearLayout) findViewById(R.id.picker_content);
        findViewById(R.id.picker_cancel_btn).setOnClickListener(this);
        findViewById(R.id.picker_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picker_cancel_btn) {// 取消
            if (mOnWheelPickerCallback != null) {
                mOnWheelPickerCallback.onWheelPickerCancel();
            }
        } else if (id == R.id.picker_confirm_btn) {// 确定
            if (mOnWheelPickerCallback != null) {
                if (mPickerViewList != null && !mPickerViewList.isEmpty()) {
                    // Collects one entry per wheel, keyed by the row's combIndex as text with the
                    // row's rid as value. For example, a wheel whose current row has combIndex 1
                    // and rid "x" adds "1" -> "x"; wheels without an adapter are skipped.
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < mPickerViewList.size(); i++) {
                        int currentItem = mPickerViewList.get(i).getCurrentItem();
                        WheelAdapter mWheelAdapter = mPickerViewList.get(i).getAdapter();
                        WheelModelManager.WheelRowModel wheelRowModel = mWheelAdapter == null ? null : ((WheelDataAdapter) mWheelAdapter).getItem(currentItem);
                        if (wheelRowModel != null) {
                            map.put(String.valueOf(wheelRowModel.combIndex), wheelRowModel.rid);
                        }
                    }
                    mOnWheelPickerCallback.onWheelPickerSuccess(map);
                } else {
                    // With no wheels built, confirm still reports success, but with a null map.
                    mOnWheelPickerCallback.onWheelPickerSuccess(null);
                }

            }
        }
    }

    /**
     * 设置回调函数
     *
     * @param onWheelPickerCallback 回调函数
     */
    public void setOnWheelPickerCallback(OnWheelPickerCallback onWheelPickerCallback) {
        this.mOnWheelPickerCallback = onWheelPickerCallback;
    }

    /**
     * 设置滚轮数据
     *
     * @param rawDataJSON  滚轮原始数据
     * @param sortDataJSON 滚轮联动结构数据
     */
    public void setWheelDataJSON(JSONObject rawDataJSON, JSONObject sortDataJSON) {
        this.mRawDataJSON = rawDataJSON;
        this.mSortDataJSON = sortDataJSON;
    }

    /**
     * Posts the cancel callback to the UI thread, so the worker thread and the UI build report
     * failure the same way.
     */
    private void callbackFail() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOnWheelPickerCallback != null) {
                    mOnWheelPickerCallback.onWheelPickerCancel();
                }
            }
        });
    }

    /**
     * 创建滚轮信息UI
     */
    private void updatePickerViewUI() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    bindTextModelToView(mPickerTitle, mWheelDataModel.title);
                    bindTextModelToView(mPickerTips, mWheelDataModel.tip);
                    boolean hideTitles = false;
                    // Columns follow the order of comps, which parseWheelData sorts by compIndex.
                    for (int i = 0; i < mWheelDataModel.comps.size(); i++) {
                        View view = View.inflate(getContext(), R.layout.common_wheel_single_view, null);
                        WheelPickerView pickerView = ((WheelPickerView) view.findViewById(R.id.picker_wheel));
                        TextView titleText = (TextView) view.findViewById(R.id.picker_item_title);
                        WheelModelManager.WheelItemModel model = mWheelDataModel.comps.get(i);
                        // 第一列没有标题时，所有列都不显示标题
                        if (i == 0 && (model.title == null || TextUtils.isEmpty(model.title.text))) {
                            hideTitles = true;
                        }
                        if (hideTitles) {
                            titleText.setVisibility(View.GONE);
                        } else {
                            titleText.setVisibility(View.VISIBLE);
                            bindTextModelToView(titleText, model.title);
                        }
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                        layoutParams.gravity = Gravity.CENTER;
                        // A non-positive flex falls back to weight 1; for example, flex values 0,
                        // 2 and 1 give widths in the ratio 1:2:1.
                        layoutParams.weight = model.flex <= 0 ? 1 : model.flex;
                        view.setLayoutParams(layoutParams);
                        mPickerViewList.add(pickerView);
                        mPickerContent.addView(view);
                        // The tag holds the column index, so the shared selection listener knows
                        // which later wheels to rewrite.
                        pickerView.setTag(i);
                        pickerView.setWrapSelectorWheel(false);//滚动到头时是否继续滚动
                        pickerView.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPickerView picker, int position) {
                                int nowIndex = (int) picker.getTag();

                                WheelDataAdapter nowAdapter = (WheelDataAdapter) picker.getAdapter();
                                WheelModelManager.WheelRowModel wheelRowModel = nowAdapter.getItem(position);
                                String nextKeyRid = wheelRowModel.rid;//传递Rid
                                String markKey = nowAdapter.markKey;//传递key

                                // Walks every later column and derives each one's key from the
                                // column before it. If the new key maps to a different adapter,
                                // that adapter is shown at its default row and its showId feeds
                                // the next key. Otherwise the column keeps its adapter, and the
                                // rid of its current row feeds the next key.
                                for (int j = nowIndex + 1; j < mPickerViewList.size(); j++) {//改变后续滚轮内容
                                    WheelPickerView nextPickerView = mPickerViewList.get(j);
                                    WheelDataAdapter nextAdapter = (WheelDataAdapter) nextPickerView.getAdapter();
                                    // For example, markKey K and selected rid "b" give K followed
                                    // by SPACE_KEY and "b", the same key parseSortModelData filed
                                    // that group under.
                                    String keyBeforeNext = WheelModelManager.getMarkKey(markKey, nextKeyRid);
                                    WheelDataAdapter wheelAdapter = mWheelAdapterMap.get(keyBeforeNext);
                                    if (wheelAdapter != null && wheelAdapter != nextAdapter) {
                                        nextPickerView.setAdapter(wheelAdapter);
                                        nextPickerView.setCurrentItem(wheelAdapter.showIDIndex);
                                        nextKeyRid = wheelAdapter.showId;
                                        markKey = wheelAdapter.markKey;
                                    } else {
                                        wheelRowModel = nextAdapter.getItem(nextPickerView.getCurrentItem());
                                        nextKeyRid = wheelRowModel.rid;
                                        markKey = nextAdapter.markKey;
                                    }

                                }
                            }
                        });
                        // The first column uses FIRST_KEY joined to an empty rid. Each later
                        // column uses the previous column's markKey plus its showId, the same
                        // chain getSortWheelRowData built, so the initial selections line up.
                        WheelDataAdapter initAdapter;
                        if (i == 0) {
                            initAdapter = mWheelAdapterMap.get(WheelModelManager.getMarkKey(WheelModelManager.FIRST_KEY, ""));
                        } else {
                            WheelDataAdapter preAdapter = (WheelDataAdapter) mPickerViewList.get(i - 1).getAdapter();
                            String preKeyMark = preAdapter.markKey;
                            String preKeyRid = preAdapter.showId;
                            initAdapter = mWheelAdapterMap.get(WheelModelManager.getMarkKey(preKeyMark, preKeyRid));
                        }
                        pickerView.setAdapter(initAdapter);
                        // A missing adapter makes this throw, and the catch below turns that into
                        // a cancel callback.
                        pickerView.setCurrentItem(initAdapter.showIDIndex);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    // Reports a metric event once every column is built.
                    LogUtil.logMetrics("100602", 0, map);
                } catch (Throwable t) {
                    // A failure part way through leaves the wheels built so far in place and
                    // reports cancel.
                    t.printStackTrace();
                    callbackFail();
                }

            }
        });
    }

    /**
     * 开启滚轮数据获取
     */
    public void updatePickerView() {
        // The views and the column list are cleared here, on the caller's thread. The data is
        // parsed into new objects on the worker thread, and setWheelDataJSON must be called first.
        final int buildVersion = ++mBuildVersion;
        // Clearing before the thread starts removes the old wheels right away, even if the new
        // build later fails.
        mPickerViewList.clear();
        if (mPickerContent != null) {
            mPickerContent.removeAllViews();
        }
        // Parsing runs off the UI thread; every early exit reports cancel through callbackFail.
        new Thread() {
            @Override
            public void run() {
                // Built locally and published only on the UI thread, so the shared map is never
                // seen partly filled.
                final HashMap<String, WheelDataAdapter> adapterMap = new HashMap<>();
                WheelModelManager.WheelDataModel dataModel;
                try {
                    if (mRawDataJSON == null) {
                        callbackFail();
                        return;
                    }
                    dataModel = WheelModelManager.parseWheelData(mRawDataJSON.toString());
                    if (dataModel == null) {
                        callbackFail();
                        return;
                    }

                    HashMap<String, List<WheelModelManager.WheelRowModel>> sortDataMap = WheelModelManager.getSortWheelRowData(dataModel, mSortDataJSON);
                    // With no linkage groups or no columns there is nothing to show, so this
                    // counts as a failure.
                    if (sortDataMap == null || sortDataMap.isEmpty() || dataModel.comps == null || dataModel.comps.isEmpty()) {
                        callbackFail();
                        return;
                    }

                    for (Map.Entry<String, List<WheelModelManager.WheelRowModel>> entry : sortDataMap.entrySet()) {
                        List<WheelModelManager.WheelRowModel> wheelList = entry.getValue();
                        WheelDataAdapter adapter = new WheelDataAdapter(wheelList);

                        // The default row is the one whose rid equals the first row's the_showId;
                        // if none matches or the list is empty, index 0 is used. For example, rows
                        // [a, b, c] with the_showId "b" give showIDIndex 1.
                        String the_showId = null;
                        int showIDIndex = 0;
                        if (wheelList != null && !wheelList.isEmpty()) {
                            the_showId = wheelList.get(0).the_showId;
                            if (!TextUtils.isEmpty(the_showId)) {
                                for (int x = 0; x < wheelList.size(); x++) {
                                    if (wheelList.get(x) != null && the_showId.equals(wheelList.get(x).rid)) {
                                        showIDIndex = x;
                                        break;
                                    }
                                }
                            }
                        }

                        adapter.markKey = entry.getKey();//给adapter打标 标记上个adapter的关键字
                        adapter.showId = the_showId;//给adapter打标 默认选中的showId
                        adapter.showIDIndex = showIDIndex;//给adapter打标 默认选中的showId对应index

                        adapterMap.put(entry.getKey(), adapter);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    callbackFail();
                    return;
                }
                final WheelModelManager.WheelDataModel parsedModel = dataModel;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer updatePickerView call has started, so this stale result is
                        // discarded.
                        if (buildVersion != mBuildVersion) {
                            return;
                        }
                        mWheelDataModel = parsedModel;
                        mWheelAdapterMap = adapterMap;
                        // Only now are the model and adapter map swapped in, on the UI thread,
                        // before the wheels are built.
                        updatePickerViewUI();
                    }
                });
            }
        }.start();
    }

    /**
     * Sets the text, then a color parsed from textColor; a missing or bad color string is only
     * logged and keeps the current color. A fontSize of zero or less keeps the current size.
     */
    private void bindTextModelToView(TextView textView, WheelModelManager.WheelTextModel model) {
        if (textView == null || model == null) return;
        textView.setText(model.text);
        try {
            textView.setTextColor(Color.parseColor(model.textColor));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (model.fontSize > 0) {
            // The single-argument setTextSize takes scaled pixels.
            textView.setTextSize(model.fontSize);
        }
    }

    /**
     * 滚轮信息适配器
     */
    private static class WheelDataAdapter implements WheelAdapter {
        List<WheelModelManager.WheelRowModel> dataList;

        String markKey;//标记上个adapter的关键字

        String showId;//默认选中的showId

        int showIDIndex = 0;//默认选中的showId对应index

        public WheelDataAdapter(List<WheelModelManager.WheelRowModel> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemsCount() {
            return dataList.size();
        }

        /**
         * Throws for an index outside the list, so positions must come from a wheel showing this
         * same adapter.
         */
        @Override
        public WheelModelManager.WheelRowModel getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int indexOf(Object o) {
            // Matches by rid and combIndex through WheelRowModel.equals.
            return dataList.indexOf(o);
        }

    }
}
