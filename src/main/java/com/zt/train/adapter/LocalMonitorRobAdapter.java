/*
 * Merges two sources of ticket-grab tasks, local monitors from MonitorManager and cloud models
 * passed in by the caller, into the CommonAdapter's mListData, ordered by create time. Each source
 * is rebuilt into its own list of MonitorRobItem view models, and sortItems then recombines both
 * and re-sorts, so refreshing one source keeps the other. bindItem fills a row from the item's
 * getters and decides which of the service, flash-sale, group-help and transfer-tag areas appear.
 * It attaches one click listener per row that routes by view id to the MonitorRobListener and
 * reads that listener only when a click happens.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;
import com.zt.train.helper.CloudRobTagHelper;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.CloudRobViewModel;
import com.zt.train.model.MonitorViewModel;
import com.zt.train.monitor.MonitorManager;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalMonitorRobAdapter extends CommonAdapter {

    /**
     * Kept separate so that loadMonitors and setCloudItems can each replace their own source
     * without touching the other one.
     */
    private final List<MonitorRobItem> monitorItems = new ArrayList<>();
    private final List<MonitorRobItem> cloudItems = new ArrayList<>();
    /**
     * Orders items by create-time string in descending compareTo order, with empty times last.
     * Both set, "b" against "a": "a".compareTo("b") is negative, so "b" sorts first. Only o1 set
     * gives -1, only o2 set keeps the initial 1, and both empty give 0.
     */
    private final Comparator<MonitorRobItem> createTimeComparator
            = new Comparator<MonitorRobItem>() {

        @Override
        public int compare(MonitorRobItem o1, MonitorRobItem o2) {
            if (PatchDispatcher.getPatch(5468, 1) != null) {
                return (int) PatchDispatcher.getPatch(5468, 1).dispatch(1, new Object[]{o1, o2}, this);
            }
            String time1 = o1.getCreateTime();
            String time2 = o2.getCreateTime();
            int compare = 1;
            if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                compare = time2.compareTo(time1);
            } else if (!TextUtils.isEmpty(time1)) {
                compare = -1;
            } else if (TextUtils.isEmpty(time2)) {
                compare = 0;
            }
            return compare;
        }
    };
    private MonitorRobListener listener;

    @Override
    protected void convert(CommonViewHolder holder, Object data) {
        bindItem(holder, (MonitorRobItem) data);
    }

    public LocalMonitorRobAdapter(Context context) {
        super(context, null, R.layout.list_item_local_monitor_rob);
    }

    /**
     * The listener may also be left null and set later; clicks read it at the time they happen.
     */
    public LocalMonitorRobAdapter(Context context, MonitorRobListener listener) {
        this(context);
        this.listener = listener;
    }

    public MonitorRobListener getListener() {
        if (PatchDispatcher.getPatch(5467, 1) != null) {
            return (MonitorRobListener) PatchDispatcher.getPatch(5467, 1).dispatch(1, new Object[0], this);

        }

        return listener;
    }

    public void setListener(MonitorRobListener listener) {
        if (PatchDispatcher.getPatch(5467, 2) != null) {
            PatchDispatcher.getPatch(5467, 2).dispatch(2, new Object[]{listener}, this);

            return;
        }

        this.listener = listener;
    }

    /**
     * Cloud items are added before monitor items. Collections.sort is stable, so items that
     * compare equal, such as two with empty times, keep cloud items ahead of monitor items.
     */
    private void sortItems() {
        if (PatchDispatcher.getPatch(5467, 3) != null) {
            PatchDispatcher.getPatch(5467, 3).dispatch(3, new Object[0], this);

            return;
        }

        mListData.clear();
        mListData.addAll(cloudItems);
        mListData.addAll(monitorItems);
        Collections.sort(mListData, createTimeComparator);
    }

    /**
     * Rebuilds only the monitor half from MonitorManager's list, then re-merges it with the
     * current cloud items.
     */
    public void loadMonitors() {
        if (PatchDispatcher.getPatch(5467, 4) != null) {
            PatchDispatcher.getPatch(5467, 4).dispatch(4, new Object[0], this);

            return;
        }

        List<Monitor> monitors = MonitorManager.getInstance().getMonitors();
        monitorItems.clear();
        // Locks the manager's list while iterating, so code that synchronizes on that same list
        // cannot change it mid-loop.
        synchronized (monitors) {
            for (Monitor m : monitors) {
                addMonitor(m);
            }
        }
        sortItems();
    }

    private void addMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(5467, 5) != null) {
            PatchDispatcher.getPatch(5467, 5).dispatch(5, new Object[]{monitor}, this);

            return;
        }

        monitorItems.add(new MonitorViewModel(mContext, monitor));
    }

    /**
     * A null collection simply leaves the cloud half empty; the merged list is still re-sorted.
     */
    public void setCloudItems(Collection<CloudRobModel> models) {
        if (PatchDispatcher.getPatch(5467, 6) != null) {
            PatchDispatcher.getPatch(5467, 6).dispatch(6, new Object[]{models}, this);

            return;
        }

        cloudItems.clear();
        if (models != null) {
            for (CloudRobModel m : models) {
                addCloudItem(m);
            }
        }
        sortItems();
    }

    private void addCloudItem(CloudRobModel model) {
        if (PatchDispatcher.getPatch(5467, 7) != null) {
            PatchDispatcher.getPatch(5467, 7).dispatch(7, new Object[]{model}, this);

            return;
        }

        cloudItems.add(new CloudRobViewModel(mContext, model));
    }

    protected void bindItem(CommonViewHolder holder, MonitorRobItem item) {
        if (PatchDispatcher.getPatch(5467, 8) != null) {
            PatchDispatcher.getPatch(5467, 8).dispatch(8, new Object[]{holder, item}, this);

            return;
        }

        holder.setText(R.id.monitor_rob_from, item.getFrom());
        holder.setText(R.id.monitor_rob_to, item.getTo());

        // The train-number text is appended directly with no separator, and only when it is
        // non-empty.
        String departureInfo = item.getDeparture();
        if (StringUtil.strIsNotEmpty(item.getTrainNumContent())) {
            departureInfo = departureInfo + item.getTrainNumContent();
        }
        holder.setText(R.id.monitor_rob_info, departureInfo);
        // The log is HTML-formatted text, so markup from the item is rendered rather than shown
        // literally.
        holder.setText(R.id.monitor_rob_log, Html.fromHtml(item.getLog()));
        holder.setText(R.id.monitor_rob_times, item.getQueryTimes());

        /**** submit button ****/
        holder.setText(R.id.monitor_rob_submit, item.getSubmitStr());
        holder.setVisible(R.id.monitor_rob_progress, item.getSubmitProgressVisible());

        /**** server(crown) ****/
        View serviceLayout = holder.getView(R.id.monitor_rob_service);
        TextView txtSpeedUp = (TextView) holder.getView(R.id.txtSpeedUp);
        TextView txtConnection = (TextView) holder.getView(R.id.monitor_rob_connecions);
        String connectionDesc = item.getSpeedUpDesc();
        // The connection line shows only when the speed-up description is non-empty, and it is
        // HTML-rendered as well.
        boolean showConnectionDesc = !TextUtils.isEmpty(connectionDesc);
        if (showConnectionDesc) {
            txtConnection.setVisibility(View.VISIBLE);
            txtConnection.setText(Html.fromHtml(connectionDesc));
        } else {
            txtConnection.setVisibility(View.GONE);
        }

        if (item.showSpeedUp()) {
            txtSpeedUp.setVisibility(View.VISIBLE);
            txtSpeedUp.setText(item.getSpeedUpStr());
        } else {
            txtSpeedUp.setVisibility(View.GONE);
        }

        // The service area is hidden only when neither the speed-up button nor the connection line
        // is shown.
        if (!item.showSpeedUp() && !showConnectionDesc) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.VISIBLE);
        }

        //秒杀
        TextView txtSecKill = (TextView) holder.getView(R.id.txtSecKill);
        TextView txtSecKillDesc = (TextView) holder.getView(R.id.txtSecKillDesc);
        View laySecKill = holder.getView(R.id.laySecKill);
        // The flash-sale area needs both a description and a time; either one empty hides the
        // whole area.
        boolean showSecKill = !TextUtils.isEmpty(item.getSecKillDesc())
                && !TextUtils.isEmpty(item.getSecKillTime());
        if (showSecKill) {
            laySecKill.setVisibility(View.VISIBLE);
            txtSecKillDesc.setText(Html.fromHtml(item.getSecKillDesc()));
            txtSecKill.setText(item.getSecKillStr());
        } else {
            laySecKill.setVisibility(View.GONE);
        }

        //互助组队
        View isomsTicketLayout = holder.getView(R.id.monitor_parade_layout);
        TextView txtIsomsTicket = (TextView) holder.getView(R.id.monitor_parade_desc);
        // The group-help area needs both the item's flag and a non-empty description.
        boolean showParade = item.showParade()
                && !TextUtils.isEmpty(item.getParadeDesc());

        if (showParade) {
            isomsTicketLayout.setVisibility(View.VISIBLE);
            txtIsomsTicket.setText(Html.fromHtml(item.getParadeDesc()));
        } else {
            isomsTicketLayout.setVisibility(View.GONE);
        }

        holder.setBackgroundRes(R.id.monitor_rob_submit, item.getSubmitBgResId());
        holder.setTextColor(R.id.monitor_rob_submit, item.getSubmitTextColor());
        holder.setTextColor(R.id.monitor_rob_log, item.getLogTextColor());
        holder.setTextColor(R.id.monitor_rob_times, item.getQueryTimeColor());
        // One listener instance serves the whole row and its sub-views. It tells them apart by
        // view id in onClick, so each sub-view needs a distinct id.
        MonitorRobClickListener clickListener = new MonitorRobClickListener(item);
        holder.getmConvertView().setOnClickListener(clickListener);
        holder.getmConvertView().setOnLongClickListener(new MonitorRobLongClickListener(item));
        holder.getView(R.id.monitor_rob_submit).setOnClickListener(clickListener);

        // The service area takes clicks only when speed-up is shown, even if the connection line
        // alone made it visible.
        if (item.showSpeedUp()) {
            serviceLayout.setOnClickListener(clickListener);
        } else {
            serviceLayout.setOnClickListener(null);
        }

        // Handlers are cleared on hidden areas because rows are recycled and could otherwise keep
        // a listener bound to an earlier item.
        if (showSecKill) {
            laySecKill.setOnClickListener(clickListener);
        } else {
            laySecKill.setOnClickListener(null);
        }

        if (showParade) {
            isomsTicketLayout.setOnClickListener(clickListener);
        } else {
            isomsTicketLayout.setOnClickListener(null);
        }

        //优化标签（转车优化）
        TextView txtTransferTag = (TextView) holder.getView(R.id.txtTransferTag);
        // The transfer tag needs a non-empty optimize description and CloudRobTagHelper to report
        // the order number as untagged.
        boolean isShowOptimize = StringUtil.strIsNotEmpty(item.getOptimizeDesc()) &&
                CloudRobTagHelper.isUntagged(item.getOrderNum());
        if (isShowOptimize) {
            txtTransferTag.setVisibility(View.VISIBLE);
            txtTransferTag.setText(item.getOptimizeDesc());
        } else {
            txtTransferTag.setVisibility(View.GONE);
        }

    }

    /**
     * Row contract implemented by MonitorViewModel and CloudRobViewModel, whose getters supply
     * every text, colour, visibility flag and create time that bindItem and the comparator use.
     */
    public interface MonitorRobItem {
        public String getOrderNum();

        public Object getPrimitiveObj();

        public String getFrom();

        public String getTo();

        public String getDeparture();

        public String getTrainNumContent();

        public String getLog();

        public int getLogTextColor();

        public String getQueryTimes();

        public int getQueryTimeColor();

        public String getSubmitStr();

        public boolean getSubmitProgressVisible();

        public int getSubmitTextColor();

        public int getSubmitBgResId();

        public boolean showSpeedUp();

        public String getSpeedUpDesc();

        public String getSpeedUpStr();

        public String getSecKillDesc();

        public String getSecKillStr();

        public String getSecKillTime();

        public boolean showParade();

        public String getParadeDesc();

        public String getCreateTime();

        public String getOptimizeDesc();

    }

    /**
     * Each callback receives the clicked view and that row's item.
     */
    public interface MonitorRobListener {
        public void onItemClick(View v, MonitorRobItem item);

        public void onItemLongClick(View v, MonitorRobItem item);

        public void onSubmitClick(View v, MonitorRobItem item);

        public void onServiceClick(View v, MonitorRobItem item);

        public void onSecKillClick(View v, MonitorRobItem item);

        public void onParadeClick(View v, MonitorRobItem item);
    }

    /**
     * Holds the item of the row it was created for, so a click reports that row's item.
     */
    private class MonitorRobClickListener implements View.OnClickListener {

        private final MonitorRobItem item;

        public MonitorRobClickListener(MonitorRobItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5469, 1) != null) {
                PatchDispatcher.getPatch(5469, 1).dispatch(1, new Object[]{v}, this);

                return;
            }

            // The listener is fetched at click time, so one set after binding still takes effect.
            // With no listener, clicks do nothing.
            MonitorRobListener listener = getListener();
            if (listener != null) {
                int id = v.getId();
                // Routing is by view id. The row view reaches onItemClick only when its id is
                // monitor_list_item_layout, and an unmatched id is ignored.
                if (R.id.monitor_list_item_layout == id) {
                    listener.onItemClick(v, item);
                } else if (R.id.monitor_rob_submit == id) {
                    listener.onSubmitClick(v, item);
                } else if (R.id.laySecKill == id) {
                    listener.onSecKillClick(v, item);
                } else if (R.id.monitor_rob_service == id) {
                    listener.onServiceClick(v, item);
                } else if (R.id.monitor_parade_layout == id) {
                    listener.onParadeClick(v, item);
                }
            }
        }
    }

    private class MonitorRobLongClickListener implements View.OnLongClickListener {

        private final MonitorRobItem item;

        public MonitorRobLongClickListener(MonitorRobItem item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            if (PatchDispatcher.getPatch(5470, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(5470, 1).dispatch(1, new Object[]{v}, this);
            }
            // Returns true, consuming the long press, only when a listener handled it. Otherwise
            // false lets the view continue its normal handling.
            if (getListener() != null) {
                getListener().onItemLongClick(v, item);
                return true;
            }
            return false;
        }
    }

}
