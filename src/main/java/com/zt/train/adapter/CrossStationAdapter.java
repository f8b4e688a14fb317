/*
 * Binds a list of cross-station ticket options to rows, each showing a check mark, the recommended
 * depart and arrive stations, an approximate price and a drawn station line. Selection lives in
 * selectedInfos: toggleSelection changes it and bindItem reads it through isSelected. Entries in
 * lockedInfos cannot be deselected and get a gray check mark. The price shown is the
 * highest-priced extra-amount entry whose seat type is in seatTypes, so setSeatTypes must be
 * called before rows bind or no price appears. Each method but convert first hands off to a
 * registered patch for its id and skips its own body when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.ExtraAmountInfos;
import com.zt.train.uc.CrossStationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 跨站选择车票 listAdapter
 */
public class CrossStationAdapter extends CommonAdapter {

    private String fromStation;
    private String toStation;
    private SelectionListener selectionListener;
    /**
     * Holds the selected entries. When the constructor gets a non-null list it keeps that same
     * list object, so toggleSelection also changes the caller's list.
     */
    private List<CrossStationGrabInfo> selectedInfos = new ArrayList<>();
    private Context context;
    /**
     * Entries the user may not deselect. Lookups use List.contains, so they depend on the model's
     * equals.
     */
    private List<CrossStationGrabInfo> lockedInfos = new ArrayList<>();
    /**
     * Seat types allowed in the price lookup. It is final, so setSeatTypes refills it in place
     * instead of replacing it.
     */
    private final List<String> seatTypes = new ArrayList<>();

    public CrossStationAdapter(Context context, List<CrossStationGrabInfo> datas, List<CrossStationGrabInfo> selectedList, String fromStation, String toStation, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
        if (selectedList != null) {
            this.selectedInfos = selectedList;
        }
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    /**
     * A null argument keeps the current list instead of clearing it.
     */
    public void setLockedInfos(List<CrossStationGrabInfo> lockedInfos) {
        if (PatchDispatcher.getPatch(5449, 1) != null) {
            PatchDispatcher.getPatch(5449, 1).dispatch(1, new Object[]{lockedInfos}, this);
            return;
        }
        if (lockedInfos != null) {
            this.lockedInfos = lockedInfos;
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, Object data) {
        bindItem(holder, (CrossStationGrabInfo) data);
    }

    /**
     * The check mark's on state follows isSelected, while its color depends only on the lock.
     * Locked rows are gray and all others use the theme green.
     */
    protected void bindItem(CommonViewHolder holder, CrossStationGrabInfo crossStationInfo) {
        if (PatchDispatcher.getPatch(5449, 2) != null) {
            PatchDispatcher.getPatch(5449, 2).dispatch(2, new Object[]{holder, crossStationInfo}, this);
            return;
        }
        boolean isSelected = isSelected(crossStationInfo);
        IcoView checkBox = (IcoView) holder.getView(R.id.cross_station_check_box);
        checkBox.setSelect(isSelected);
        if (isLocked(crossStationInfo)) {
            checkBox.setTextColor(context.getResources().getColor(R.color.gray_c));
        } else {
            checkBox.setTextColor(AppViewUtil.getColorById(context,R.color.ty_green_zx_blue));
        }
        // 发车前车站, 到达后车站
        String originStation = crossStationInfo.getRecommendDepartStation() + "-" + crossStationInfo.getRecommendArriveStation();
        TextView originStationView = (TextView) holder.getView(R.id.cross_station_origin_stations);
        originStationView.setText(originStation);

        // 价格
        TextView priceView = (TextView) holder.getView(R.id.cross_station_text);
        // Null when seatTypes is empty, when the entry has no extra amounts, or when no matching
        // entry has a price above 0. In each of those cases the price text is cleared.
        ExtraAmountInfos extraAmountInfos = findHighestExtraAmount(crossStationInfo);
        if (extraAmountInfos != null) {
            priceView.setText("约" + extraAmountInfos.getSeatPrice() + "元");
        } else {
            priceView.setText("");
        }

        // 自定义View，绘制出站线
        CrossStationView customView = (CrossStationView) holder.getView(R.id.cross_station_custom_view);
        customView.setStationNames(fromStation, toStation, crossStationInfo.getRecommendDepartStation(), crossStationInfo.getRecommendArriveStation());
        try {
            // If the view throws on these counts, the stack trace is printed and binding
            // continues, so the divider below is still set.
            customView.setStationRanges(crossStationInfo.getRecommendDepartCount(), crossStationInfo.getRecommendArriveCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the divider only on the row treated as last.
        holder.setVisible(R.id.line, shouldShowDivider(crossStationInfo));
    }

    /**
     * 选择价格最高的方案
     */
    private ExtraAmountInfos findHighestExtraAmount(CrossStationGrabInfo data) {
        if (PatchDispatcher.getPatch(5449, 9) != null) {
            return (ExtraAmountInfos) PatchDispatcher.getPatch(5449, 9).dispatch(9, new Object[]{data}, this);
        }
        if (PubFun.isEmpty(data.getExtraAmountInfos()) || seatTypes.isEmpty()) {
            return null;
        }
        // The maximum starts at 0, so only prices above 0 qualify, and on a tie the first entry
        // wins. Example: seatTypes {A, B} and entries A 120, C 300, B 150 give B at 150, because C
        // is skipped.
        ExtraAmountInfos highestInfo = null;
        double maxprice = 0;
        for (ExtraAmountInfos info : data.getExtraAmountInfos()) {
            if (seatTypes.contains(info.getSeatType()) && info.getSeatPrice() > maxprice) {
                highestInfo = info;
                maxprice = info.getSeatPrice();
            }
        }
        return highestInfo;
    }

    private boolean shouldShowDivider(CrossStationGrabInfo data) {
        if (PatchDispatcher.getPatch(5449, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(5449, 3).dispatch(3, new Object[]{data}, this);
        }
        // indexOf returns the first equal entry, so an entry equal to an earlier one takes that
        // earlier position.
        return mListData.indexOf(data) != mListData.size() - 1;
    }

    private boolean isSelected(CrossStationGrabInfo data) {
        if (PatchDispatcher.getPatch(5449, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(5449, 4).dispatch(4, new Object[]{data}, this);
        }
        return selectedInfos.contains(data);
    }

    private boolean isLocked(CrossStationGrabInfo data) {
        if (PatchDispatcher.getPatch(5449, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(5449, 5).dispatch(5, new Object[]{data}, this);
        }
        return lockedInfos.contains(data);
    }

    /**
     * 处理选择/取消选择
     */
    public void toggleSelection(CrossStationGrabInfo data) {
        if (PatchDispatcher.getPatch(5449, 6) != null) {
            PatchDispatcher.getPatch(5449, 6).dispatch(6, new Object[]{data}, this);
            return;
        }
        // Locked entries only raise a toast. Otherwise remove() is also the test: false means the
        // entry was absent, so it is added and the select event is recorded; true means it was
        // just removed and the deselect event is recorded.
        if (isLocked(data)) {
            ToastView.showToast("无法删除已选跨站方案哦", context);
        } else if (!this.selectedInfos.remove(data)) {
            UmengEventUtil.addUmentEventWatch("QPS_kzq_xz");
            this.selectedInfos.add(data);
        } else {
            UmengEventUtil.addUmentEventWatch("QPS_kzq_qx");
        }
        // The listener call and the redraw run on every path, including the locked one.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        super.notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        if (PatchDispatcher.getPatch(5449, 7) != null) {
            PatchDispatcher.getPatch(5449, 7).dispatch(7, new Object[]{selectionListener}, this);
            return;
        }
        this.selectionListener = selectionListener;
    }

    public void setSeatTypes(Collection<String> types) {
        if (PatchDispatcher.getPatch(5449, 8) != null) {
            PatchDispatcher.getPatch(5449, 8).dispatch(8, new Object[]{types}, this);
            return;
        }
        // Clearing first makes this a full replace. A null argument leaves the set empty, which
        // blanks every price.
        this.seatTypes.clear();
        if (types != null) {
            this.seatTypes.addAll(types);
        }
    }

    /**
     * Called after each toggleSelection, even when a locked entry left the selection unchanged.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

}
