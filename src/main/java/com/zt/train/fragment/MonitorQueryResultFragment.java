/*
 * Shows the trains a saved monitor watches in the query-result list. initParams pulls the query,
 * passengers, order, tickets and change-station flag from the monitor in the bundle, and
 * isValidParams refuses to go on without that monitor. loadData shows trains cached by
 * MonitorManager at once, or uses the superclass load when none are cached. onLoadData asks
 * JsTrainApi for the monitor's result, first breaking any pending request. Both paths refill
 * dataSource and resultSource with the same trains, calling addFromToStation between the two
 * fills.
 */
package com.zt.train.fragment;

import android.os.Bundle;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.train6.Train;
import com.zt.train.monitor.MonitorManager;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorResult;

import java.util.List;

public class MonitorQueryResultFragment extends QueryResultFragment {
    private Monitor savedMonitor;

    protected void initParams(Bundle bundle) {
        if (PatchDispatcher.getPatch(5883, 1) != null) {
            PatchDispatcher.getPatch(5883, 1).dispatch(1, new Object[]{bundle}, this);
        } else {
            // The bundle must carry a Monitor under "monitor"; without one the query fields stay
            // unset and isValidParams rejects the fragment. The monitor's passengers are set on
            // its query.
            this.savedMonitor = (Monitor) bundle.get("monitor");
            if (this.savedMonitor != null) {
                this.trainQuery = this.savedMonitor.getTq();
                this.trainQuery.setPassengers(this.savedMonitor.getPassengers());
                this.order = this.savedMonitor.getOrder();
                this.tickets = this.savedMonitor.getTickets();
                this.changeStations = this.savedMonitor.isChangeStations();
            }

            // Defaults to 0 when the bundle has no height.
            this.dateSwitchLayoutHeight = bundle.getInt("dateSwitchLayoutHeight", 0);
        }
    }

    public static QueryResultFragment newInstance(Bundle bundle, boolean flag) {
        if (PatchDispatcher.getPatch(5883, 2) != null) {
            return (QueryResultFragment) PatchDispatcher.getPatch(5883, 2).dispatch(2, new Object[]{bundle, new Byte(flag ? (byte) 1 : (byte) 0)}, (Object) null);
        } else {
            // The bundle becomes the arguments that initParams later reads.
            MonitorQueryResultFragment fragment = new MonitorQueryResultFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    protected boolean isValidParams() {
        if (PatchDispatcher.getPatch(5883, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(5883, 3).dispatch(3, new Object[0], this);
        } else {
            return super.isValidParams() && this.savedMonitor != null;
        }
    }

    protected void loadData() {
        if (PatchDispatcher.getPatch(5883, 4) != null) {
            PatchDispatcher.getPatch(5883, 4).dispatch(4, new Object[0], this);
        } else {
            List<Train> trains = MonitorManager.getInstance().getMonitorTrains(this.savedMonitor);
            // Null means nothing is cached, so the superclass load runs; an empty non-null list
            // still takes the cached path and shows the bottom bar.
            if (trains == null) {
                super.loadData();
            } else {
                this.dataSource.clear();
                this.resultSource.clear();
                this.dataSource.addAll(trains);
                this.addFromToStation();
                this.resultSource.addAll(trains);
                this.bottomLayout.setVisibility(View.VISIBLE);
                this.adapter.setTrains2(this.resultSource);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onLoadData(boolean refresh) {
        if (PatchDispatcher.getPatch(5883, 5) != null) {
            PatchDispatcher.getPatch(5883, 5).dispatch(5, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
        } else {
            // The bottom bar stays hidden until a result with trains arrives.
            this.bottomLayout.setVisibility(View.GONE);
            // A non-zero id marks an earlier query; its callback is broken before the new query's
            // id replaces it.
            if (this.findTrainsCallBack != 0L) {
                JsTrainApi.getInstance().breakCallback(this.findTrainsCallBack);
            }

            this.findTrainsCallBack = JsTrainApi.getInstance().queryMonitorResult(this.savedMonitor, new ZTCallbackBase<MonitorResult>() {
                public void onSuccess(MonitorResult monitorResult) {
                    this.showMonitorResult(monitorResult);
                }

                public void onError(TZError tzError) {
                    if (PatchDispatcher.getPatch(5884, 1) != null) {
                        PatchDispatcher.getPatch(5884, 1).dispatch(1, new Object[]{tzError}, this);
                    } else {
                        super.onError(tzError);
                        // On failure the list's refresh is stopped with null and the adapter's
                        // trains are cleared.
                        MonitorQueryResultFragment.this.resultListView.stopRefresh((List) null);
                        MonitorQueryResultFragment.this.adapter.clearTrains();
                    }
                }

                public void showMonitorResult(MonitorResult monitorResult) {
                    if (PatchDispatcher.getPatch(5884, 2) != null) {
                        PatchDispatcher.getPatch(5884, 2).dispatch(2, new Object[]{monitorResult}, this);
                    } else {
                        if (monitorResult != null && monitorResult.getTrains() != null) {
                            MonitorQueryResultFragment.this.bottomLayout.setVisibility(View.VISIBLE);
                            MonitorQueryResultFragment.this.dataSource.clear();
                            MonitorQueryResultFragment.this.resultSource.clear();
                            MonitorQueryResultFragment.this.dataSource.addAll(monitorResult.getTrains());
                            MonitorQueryResultFragment.this.addFromToStation();
                            MonitorQueryResultFragment.this.resultSource.addAll(monitorResult.getTrains());
                            // For a gaotie query the first two booleanStr flags are set before
                            // filterResult runs.
                            if (MonitorQueryResultFragment.this.savedMonitor.getTq().isGaotie()) {
                                MonitorQueryResultFragment.this.booleanStr[0] = true;
                                MonitorQueryResultFragment.this.booleanStr[1] = true;
                            }

                            MonitorQueryResultFragment.this.filterResult();
                        }

                        // stopRefresh runs even when the result has no trains, and then receives
                        // the previous dataSource contents.
                        MonitorQueryResultFragment.this.resultListView.stopRefresh(MonitorQueryResultFragment.this.dataSource);
                    }
                }
            });
        }
    }
}
