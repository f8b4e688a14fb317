/*
 * Builds a bottom-anchored map toolbar with refresh and locate buttons, three item slots and a
 * "more" button that opens a dialog. setToolBarDateList puts the first three item parameters into
 * the slots and stores the rest as the "more" button's tag. onClick reads the tag back from
 * whichever view was clicked, forwards the item to both selection listeners and logs a click
 * metric with mBizType. The dialog is created once and reused, with fresh content inflated each
 * time it opens, and its buttons route through the same onClick. When the view is flagged as
 * RN-driven, layout requests also post an explicit measure and layout at the current size.
 */
package ctrip.android.map;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 地图工具条，定制参数请传入CtripMapToolBarView.ToolBarItemParams
 */
public class CtripMapToolBarView extends FrameLayout implements View.OnClickListener {
    private TextView mToolBarItem1;
    private TextView mToolBarItem2;
    private TextView mToolBarItem3;
    private View mRefreshView;
    private View mLocateView;
    private View mToolBarMore;
    /**
     * Created on the first valid "more" click and reused afterwards. Each opening replaces its
     * content view.
     */
    private Dialog mMoreItemDialog;
    /**
     * Sent as the "biztype" value of every click metric logged here, and read at click time.
     */
    public String mBizType;
    private OnToolbarSelectListener mSelectListener;
    private OnToolbarSelectListenerForCRN mSelectListenerForCRN;

    private boolean mFromCRN = false;

    public CtripMapToolBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapToolBarView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapToolBarView(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.cmap_toolbar_view, this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        setLayoutParams(params);

        mLocateView = view.findViewById(R.id.toolBarLocate);
        mRefreshView = view.findViewById(R.id.toolBarRefresh);
        mToolBarMore = view.findViewById(R.id.toolBarMore);
        mToolBarItem1 = findViewById(R.id.toolBarItem1);
        mToolBarItem2 = findViewById(R.id.toolBarItem2);
        mToolBarItem3 = findViewById(R.id.toolBarItem3);

        // Only the "more" button and the three item slots route their clicks through onClick.
        // Refresh and locate get their own listeners later, through setRefreshButton and
        // setLocationButton.
        mToolBarMore.setOnClickListener(this);
        mToolBarItem1.setOnClickListener(this);
        mToolBarItem2.setOnClickListener(this);
        mToolBarItem3.setOnClickListener(this);

        // Every control starts hidden. setToolBarDateList reveals the item slots and "more", while
        // refresh and locate stay hidden until their visibility setters are called.
        mRefreshView.setVisibility(GONE);
        mLocateView.setVisibility(GONE);
        mToolBarItem1.setVisibility(GONE);
        mToolBarItem2.setVisibility(GONE);
        mToolBarItem3.setVisibility(GONE);
        mToolBarMore.setVisibility(GONE);
    }

    /**
     * 标记是否是RN调用
     *
     * @param fromCRN
     */
    public void setFromCRN(boolean fromCRN) {
        mFromCRN = fromCRN;
    }

    /**
     * 设置刷新按钮监听
     *
     * @param clickListener
     */
    public void setRefreshButton(final View.OnClickListener clickListener) {
        // A null listener leaves any earlier one in place. The given listener is wrapped so that
        // each click also logs a "refresh" metric after the listener runs.
        if (clickListener != null) {
            mRefreshView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    HashMap<String, Object> metricMap = new HashMap<>();
                    metricMap.put("biztype", mBizType);
                    metricMap.put("type", "refresh");
                    LogUtil.logMetric("o_map_component_operation_click", 0, metricMap);
                }
            });
        }
    }

    /**
     * 不显示定位按钮
     */
    public void removeLocateButton() {
        if (mLocateView != null) {
            mLocateView.setVisibility(GONE);
        }
    }

    /**
     * 控制刷新按钮显示和消失
     */
    public void setRefreshVisibility(boolean visibility) {
        if (mRefreshView != null) {
            mRefreshView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * 不显示刷新按钮，使用方法同removeLocateButton
     */
    public void removeRefreshButton() {
        if (mRefreshView != null) {
            mRefreshView.setVisibility(GONE);
            // The listener is cleared as well as the button hidden. A later
            // setRefreshVisibility(true) therefore shows a button that does nothing until
            // setRefreshButton is called again.
            mRefreshView.setOnClickListener(null);
        }
    }

    /**
     * 设置定位按钮监听
     *
     * @param clickListener
     */
    public void setLocationButton(final View.OnClickListener clickListener) {
        // Unlike setRefreshButton, the listener is attached as it is, so locate clicks log no
        // metric. A null listener leaves the earlier one in place.
        if (clickListener != null) {
            mLocateView.setOnClickListener(clickListener);
        }
    }

    /**
     * 控制定位按钮显示和消失
     */
    public void setLocationVisibility(boolean visibility) {
        if (mLocateView != null) {
            mLocateView.setVisibility(visibility ? VISIBLE : GONE);
        }
    }


    /**
     * 外部页面主动调用locationButton的点击事件
     */
    public void performMyLocation() {
        if (mLocateView != null) {
            // Runs whatever listener setLocationButton or setActionItemClickListener attached, as
            // if the button were tapped.
            mLocateView.performClick();
        }
    }

    /**
     * 当点击后回调
     *
     * @param listener
     */
    public void setToolBarSelectListener(OnToolbarSelectListener listener) {
        // This listener is not exclusive with the CRN one: onClick calls both when both are set.
        mSelectListener = listener;
    }

    public void setToolBarSelectListenerForCRN(OnToolbarSelectListenerForCRN listener) {
        mSelectListenerForCRN = listener;
    }

    /**
     * toolbar选择回调接口
     */
    public interface OnToolbarSelectListener {

        void toolBarItemSelect(ToolBarItemParams params);
    }

    /**
     * toolbar选择回调接口(for CRN)
     */
    public interface OnToolbarSelectListenerForCRN {

        void toolBarItemSelect(CtripMapToolBarView toolBarView, ToolBarItemParams params);
    }

    public boolean isRefreshBtnVisible() {
        return mRefreshView != null && mRefreshView.getVisibility() == VISIBLE;
    }

    /**
     * toolbar动作回调
     */
    public interface OnActionItemClickListener {
        void onActionItemClick(CtripMapToolBarView toolBarView, String actionType);
    }

    private OnActionItemClickListener mItemClickLister;

    /**
     * 设置toolbar动作回调，刷新和定位按钮点击时触发
     *
     * @param onActionItemClickListener
     */
    public void setActionItemClickListener(OnActionItemClickListener onActionItemClickListener) {
        // A null listener is ignored, and the earlier button listeners stay. Otherwise the refresh
        // and locate listeners are replaced, and refresh clicks still log their metric through
        // setRefreshButton's wrapper. The stored field is read at click time, so a later non-null
        // call redirects both buttons.
        if (onActionItemClickListener != null) {
            mItemClickLister = onActionItemClickListener;
            setRefreshButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onActionItemClick(CtripMapToolBarView.this, "refresh");
                    }
                }
            });
            setLocationButton(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickLister != null) {
                        mItemClickLister.onActionItemClick(CtripMapToolBarView.this, "location");
                    }
                }
            });
        }
    }

    /**
     * {@link ToolBarItemType} 代表工具条上可选的按钮类型
     */
    public enum ToolBarItemType {
        NAVIGATION("navigate", "导航"),//导航按钮
        INQUIRE_CARD("direction", "问路卡"),//问路卡按钮
        OTHER_MAP("otherMap", "其他地图"),//其他地图
        SEARCH_AREA("search", "搜索该区域"),//搜索当前区域
        CUSTOM_TYPE("custom", ""); //自定义点击事件
        public String title;
        public String type;

        /**
         * The arguments are (type, title): the first string is the type key and the second the
         * display title. CUSTOM_TYPE's empty title makes the slots fall back to
         * ToolBarItemParams.mTitle.
         */
        ToolBarItemType(String t, String s) {
            title = s;
            type = t;
        }
    }

    /**
     * The toolbar stores each instance as its button's tag and hands that same object back to the
     * listeners on click.
     */
    public static class ToolBarItemParams {
        public ToolBarItemType mItemType;
        public int mItemId;//序号
        public String mTitle;//标题
    }

    @Override
    public void onClick(View v) {
        // The click is dispatched by view id. Its data comes from the view's tag, as set by
        // setToolBarDateList or showMoreItemToolBar.
        int vi = v.getId();
        Object ot = v.getTag();
        if (vi == R.id.toolBarMore) {//更多
            // The "more" tag is the sublist of items from index 3 onward. The dialog opens, and
            // the "more" metric is logged, only when the first element of that sublist is a
            // ToolBarItemParams.
            if (ot instanceof List) {
                List mItemList = (List) ot;
                if (!mItemList.isEmpty() && mItemList.get(0) instanceof ToolBarItemParams) {
                    showMoreItemToolBar(mItemList);
                    HashMap<String, Object> metricMap = new HashMap<>();
                    metricMap.put("biztype", mBizType);
                    metricMap.put("type", "more");
                    LogUtil.logMetric("o_map_component_operation_click", 0, metricMap);
                }
            }
        } else if (vi == R.id.toolBarItem1
                || vi == R.id.toolBarItem2
                || vi == R.id.toolBarItem3
                || vi == R.id.moreItem1
                || vi == R.id.moreItem2
                || vi == R.id.moreItem3) {
            // Both listeners receive the item when they are set. The item type is then mapped to a
            // metric type; a null type logs the metric with an empty type string.
            if (ot instanceof ToolBarItemParams) {
                if (mSelectListener != null) {
                    mSelectListener.toolBarItemSelect((ToolBarItemParams) ot);
                }
                if (mSelectListenerForCRN != null) {
                    mSelectListenerForCRN.toolBarItemSelect(this, (ToolBarItemParams) ot);
                }

                String paramType = "";
                if (((ToolBarItemParams) ot).mItemType != null) switch (((ToolBarItemParams) ot).mItemType){
                    case NAVIGATION:
                        paramType = "navi";
                        break;
                    case INQUIRE_CARD:
                        paramType = "card";
                        break;
                    case OTHER_MAP:
                        paramType = "othermap";
                        break;
                    case SEARCH_AREA:
                        paramType = "search";
                        break;
                    case CUSTOM_TYPE:
                        paramType = "custom_type";
                        break;
                }
                HashMap<String, Object> metricMap = new HashMap<>();
                metricMap.put("biztype", mBizType);
                metricMap.put("type", paramType);
                LogUtil.logMetric("o_map_component_operation_click", 0, metricMap);

            }
            // Dialog buttons close the dialog after their click is handled; the toolbar's own
            // slots have no dialog to close. Any Throwable from dismiss is ignored.
            if ((vi == R.id.moreItem1 || vi == R.id.moreItem2 || vi == R.id.moreItem3) && mMoreItemDialog != null) {
                try {
                    mMoreItemDialog.dismiss();
                } catch (Throwable e) {

                }
            }
        } else if (vi == R.id.cancelButton) {
            // The cancel button exists only inside the dialog content, so the dialog has already
            // been created when it is clicked.
            try {
                mMoreItemDialog.dismiss();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 设置数据，前三个直接展示，其余的放入更多按钮
     *
     * @param list
     */
    public void setToolBarDateList(List<ToolBarItemParams> list) {
        // A null or empty list hides all three slots and the "more" button, but does not clear
        // their tags.
        if (list == null || list.isEmpty()) {
            mToolBarItem1.setVisibility(GONE);
            mToolBarItem2.setVisibility(GONE);
            mToolBarItem3.setVisibility(GONE);
            mToolBarMore.setVisibility(GONE);
            return;
        }
        // Each slot is filled from its own index, and a null entry hides that slot without
        // shifting later items into it. The enum title is used when it is non-empty; otherwise
        // mTitle is shown.
        if (list.size() < 1 || list.get(0) == null) {
            mToolBarItem1.setVisibility(GONE);
        } else {
            ToolBarItemParams item = list.get(0);
            mToolBarItem1.setVisibility(VISIBLE);
            mToolBarItem1.setTag(item);
            String title = ((item.mItemType != null && !TextUtils.isEmpty(item.mItemType.title)) ? item.mItemType.title : item.mTitle);
            mToolBarItem1.setText(title);
        }
        if (list.size() < 2 || list.get(1) == null) {
            mToolBarItem2.setVisibility(GONE);
        } else {
            ToolBarItemParams item = list.get(1);
            mToolBarItem2.setVisibility(VISIBLE);
            mToolBarItem2.setTag(item);
            String title = ((item.mItemType != null && !TextUtils.isEmpty(item.mItemType.title)) ? item.mItemType.title : item.mTitle);
            mToolBarItem2.setText(title);
        }
        if (list.size() < 3 || list.get(2) == null) {
            mToolBarItem3.setVisibility(GONE);
        } else {
            ToolBarItemParams item = list.get(2);
            mToolBarItem3.setVisibility(VISIBLE);
            mToolBarItem3.setTag(item);
            String title = ((item.mItemType != null && !TextUtils.isEmpty(item.mItemType.title)) ? item.mItemType.title : item.mTitle);
            mToolBarItem3.setText(title);
        }
        // Example: with five items, indices 0-2 fill the slots and the tag holds a two-item list
        // of indices 3-4. subList returns a view backed by the passed list, not a copy.
        if (list.size() < 4) {
            mToolBarMore.setVisibility(GONE);
        } else {
            mToolBarMore.setVisibility(VISIBLE);
            mToolBarMore.setTag(list.subList(3, list.size()));
        }
    }

    public void destoryView() {

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // When the view is RN-driven, each layout request posts measureAndLayout to run after this
        // call returns.
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }

    /**
     * Measures the toolbar at exactly its current width and height, then lays it out at its
     * current bounds. Children are re-placed while the toolbar's own size stays the same.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    private void showMoreItemToolBar(List<ToolBarItemParams> toolBarItemParamsList) {
        if (toolBarItemParamsList == null || toolBarItemParamsList.isEmpty()) {
            return;
        }
        // The dialog is built once, with the MoreToolBarItemDialog style, and reused. Its content
        // is inflated fresh on each call and swapped in by setContentView below.
        if (mMoreItemDialog == null) {
            mMoreItemDialog = new Dialog(getContext(), R.style.MoreToolBarItemDialog);
        }
        View toolBarView = View.inflate(getContext(), R.layout.cmap_toolbar_item_view, null);
        toolBarView.setMinimumWidth(2000);
        Button item1View = toolBarView.findViewById(R.id.moreItem1);
        View line1View = toolBarView.findViewById(R.id.itemLine1);
        Button item2View = toolBarView.findViewById(R.id.moreItem2);
        View line2View = toolBarView.findViewById(R.id.itemLine2);
        Button item3View = toolBarView.findViewById(R.id.moreItem3);
        Button cancelButton = toolBarView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        // The dialog has three buttons, so only indices 0 to 2 of the overflow list are shown.
        // Example: with seven items in the original list, indices 3-5 appear here and index 6 has
        // no button.
        if (toolBarItemParamsList.size() > 0) {//显示第一个按钮
            ToolBarItemParams moreItem = toolBarItemParamsList.get(0);
            item1View.setVisibility(VISIBLE);
            item1View.setTag(moreItem);

            String title = ((moreItem.mItemType != null && !TextUtils.isEmpty(moreItem.mItemType.title)) ? moreItem.mItemType.title : moreItem.mTitle);
            item1View.setText(title);
            item1View.setOnClickListener(this);
        } else {
            item1View.setVisibility(GONE);
        }

        // Each divider is shown or hidden together with the button below it, so a single overflow
        // item shows no divider.
        if (toolBarItemParamsList.size() > 1 && toolBarItemParamsList.get(1) != null) {//显示第二个按钮
            ToolBarItemParams moreItem = toolBarItemParamsList.get(1);
            line1View.setVisibility(VISIBLE);
            item2View.setVisibility(VISIBLE);
            item2View.setTag(moreItem);

            String title = ((moreItem.mItemType != null && !TextUtils.isEmpty(moreItem.mItemType.title)) ? moreItem.mItemType.title : moreItem.mTitle);
            item2View.setText(title);
            item2View.setOnClickListener(this);
        } else {
            line1View.setVisibility(GONE);
            item2View.setVisibility(GONE);
        }

        if (toolBarItemParamsList.size() > 2 && toolBarItemParamsList.get(2) != null) {
            ToolBarItemParams moreItem = toolBarItemParamsList.get(2);
            line2View.setVisibility(VISIBLE);
            item3View.setVisibility(VISIBLE);
            item3View.setTag(moreItem);

            String title = ((moreItem.mItemType != null && !TextUtils.isEmpty(moreItem.mItemType.title)) ? moreItem.mItemType.title : moreItem.mTitle);
            item3View.setText(title);
            item3View.setOnClickListener(this);
        } else {
            line2View.setVisibility(GONE);
            item3View.setVisibility(GONE);
        }

        // The window is placed at the bottom with the given offsets before it is shown. Touches
        // outside it and the back key cancel it. Errors from setting the content or showing the
        // dialog are ignored, and the dialog then stays unshown.
        WindowManager.LayoutParams attributes = mMoreItemDialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        mMoreItemDialog.onWindowAttributesChanged(attributes);
        mMoreItemDialog.setCanceledOnTouchOutside(true);
        mMoreItemDialog.setCancelable(true);
        try {
            mMoreItemDialog.setContentView(toolBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mMoreItemDialog.show();
        } catch (Throwable e) {

        }
    }
}
