package com.zt.train.api2;

import android.support.annotation.Nullable;

import com.zt.base.AppException;
import com.zt.base.BaseApplication;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.DeliverByAreaIdModel;
import com.zt.base.model.JsScriptUpdateModel;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.api.TrainServiceApi;
import com.zt.train.model.AppInitModel;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.JLSuccessRateModel;
import com.zt.train.model.ScenceInfoModel;
import com.zt.train.model.Train6WayStationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method here follows one pattern: an optional forwarding check, then a server call
 * run through execute, with the returned value going to the given listener.
 */
public class TrainQueryApi extends BaseApiImpl {

    /**
     * 查询历史地址列表
     */
    public void queryDeliverByAreaId(final String areaId, final String cityName, final IPostListener<ApiReturnValue<DeliverByAreaIdModel>> listener) {
        // When a.a(5587, n) gives a non-null object, the whole call goes to it with every argument
        // in order and the body below is skipped. The index n is passed twice and must match in
        // both places, and each method uses its own n.
        if (com.hotfix.patchdispatcher.a.a(5587, 1) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 1).a(1, new Object[]{areaId, cityName, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<DeliverByAreaIdModel>>() {
            @Override
            public ApiReturnValue<DeliverByAreaIdModel> doInBackground() throws AppException {
                // Each task body has its own first key (5588, 5594 and so on), separate from the
                // outer 5587. The argument array is empty because the task reads the captured
                // final parameters directly.
                if (com.hotfix.patchdispatcher.a.a(5588, 1) != null) {
                    return (ApiReturnValue<DeliverByAreaIdModel>) com.hotfix.patchdispatcher.a.a(5588, 1).a(1, new Object[0], this);
                }

                return new TrainServiceApi().getDeliverByAreaId(areaId,cityName);
            }
        }, listener);
    }

    /*
     * 查询途经站列表
     * */
    public void queryWayStations(final String trainCode, final String date, final IPostListener<ApiReturnValue<ArrayList<Train6WayStationModel>>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 2) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 2).a(2, new Object[]{trainCode, date, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<Train6WayStationModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<Train6WayStationModel>> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5594, 1) != null) {
                    return (ApiReturnValue<ArrayList<Train6WayStationModel>>) com.hotfix.patchdispatcher.a.a(5594, 1).a(1, new Object[0], this);
                }

                return new TrainServiceApi().getTrainStopList(trainCode, date);
            }
        }, listener);
    }

    /*
     * 查询途经城市信息
     * */
    public void queryScenceInfo(final String scenceCode, final IPostListener<ApiReturnValue<ArrayList<ScenceInfoModel>>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 3) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 3).a(3, new Object[]{scenceCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<ScenceInfoModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<ScenceInfoModel>> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5595, 1) != null) {
                    return (ApiReturnValue<ArrayList<ScenceInfoModel>>) com.hotfix.patchdispatcher.a.a(5595, 1).a(1, new Object[0], this);
                }

                return new TrainServiceApi().getScenceInfos(scenceCode);
            }
        }, listener);
    }

    /*
     * 车票详细查询
     * */
    public void queryServicePackage(final String orderId,
                                    final String trainNo,
                                    final String fromStation,
                                    final String toStation,
                                    final String seatType,
                                    final String date,
                                    final String time,
                                    final IPostListener<ApiReturnValue<ServicePackageModel>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 4) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 4).a(4, new Object[]{orderId, trainNo, fromStation, toStation, seatType, date, time, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ServicePackageModel>>() {
            @Override
            public ApiReturnValue<ServicePackageModel> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5596, 1) != null) {
                    return (ApiReturnValue<ServicePackageModel>) com.hotfix.patchdispatcher.a.a(5596, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // Any empty or missing user id is sent as "" rather than passed through. Date and
                // time are joined with one space, so date "D" and time "T" are sent as "D T".
                return trainServiceApi.searchTicketDetail(orderId,
                        StringUtil.strIsNotEmpty(UserUtil.getUserInfo().getUserId()) ? UserUtil.getUserInfo().getUserId() : "",
                        AppUtil.getVersionName(BaseApplication.getContext()),
                        trainNo,
                        fromStation,
                        toStation,
                        String.format("%s %s", date, time),
                        seatType);
            }
        }, listener);
    }

    /*
     * 成功率查询
     * */
    public void querySuccessRate(final String fromStation,
                                 final String toStation,
                                 final String trainDate,
                                 final String trainNo,
                                 final String extraParam,
                                 final int passengerCount,
                                 final boolean isAdult,
                                 final boolean isStudent,
                                 final String seatType,
                                 final int cloud,
                                 final IPostListener<JLSuccessRateModel> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 5) != null) {
            // Primitives are boxed for the forwarding call. The ints become Integer, and each
            // boolean becomes a Byte of 1 for true or 0 for false. Any receiver must unpack them
            // the same way.
            com.hotfix.patchdispatcher.a.a(5587, 5).a(5, new Object[]{fromStation, toStation, trainDate, trainNo, extraParam, new Integer(passengerCount), new Byte(isAdult ? (byte) 1 : (byte) 0), new Byte(isStudent ? (byte) 1 : (byte) 0), seatType, new Integer(cloud), listener}, this);
            return;
        }
        execute(new AsyTaskListener<JLSuccessRateModel>() {
            @Override
            public JLSuccessRateModel doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5597, 1) != null) {
                    return (JLSuccessRateModel) com.hotfix.patchdispatcher.a.a(5597, 1).a(1, new Object[0], this);
                }

                // The arguments keep this method's order. The app version name is added last, read
                // from the application context when the task runs.
                return new TrainServiceApi().getJLSuccessRate(fromStation,
                        toStation,
                        trainDate,
                        trainNo,
                        extraParam,
                        passengerCount,
                        isAdult,
                        isStudent,
                        seatType,
                        cloud,
                        AppUtil.getVersionName(BaseApplication.getContext()));
            }
        }, listener);
    }

    /*
     * 点击预定后云抢票任务列表查询接口
     * */
    public void queryCloudRobs(int preBookType, final IPostListener<ApiReturnValue<List<CloudRobModel>>> listener) {
        // preBookType is captured by the task below, so it must not be reassigned in this method.
        if (com.hotfix.patchdispatcher.a.a(5587, 6) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 6).a(6, new Object[]{new Integer(preBookType), listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<List<CloudRobModel>>>() {
            @Override
            public ApiReturnValue<List<CloudRobModel>> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5598, 1) != null) {
                    return (ApiReturnValue<List<CloudRobModel>>) com.hotfix.patchdispatcher.a.a(5598, 1).a(1, new Object[0], this);
                }

                return new TrainServiceApi().getJLTaskOrderList(preBookType);
            }
        }, listener);
    }

    /*
     * 点击预定后云抢票任务列表查询接口
     * */
    public void queryDefaultCloudRobs(final IPostListener<ApiReturnValue<List<CloudRobModel>>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 7) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 7).a(7, new Object[]{listener}, this);
            return;
        }
        // The default list is the same query with preBookType fixed at 1. Changing that value
        // changes every caller of this method.
        queryCloudRobs(1, listener);
    }

    /*
     * 根据code查询提示信息
     * */
    public void queryTextByCode(final String errorCode, final IPostListener<ApiReturnValue<String>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 8) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 8).a(8, new Object[]{errorCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5599, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(5599, 1).a(1, new Object[0], this);
                }

                return new TrainServiceApi().deleteOrder(errorCode);
            }
        }, listener);
    }

    /**
     * appinit
     */
    public void initApp(final String systemId, final IPostListener<ApiReturnValue<AppInitModel>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 9) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 9).a(9, new Object[]{systemId, listener}, this);
            return;
        }

        // Unlike the other queries, this task catches AppException. A failed init call reaches the
        // listener as a null result rather than as an error.
        execute(new AsyTaskListener<ApiReturnValue<AppInitModel>>() {
            @Override
            public ApiReturnValue<AppInitModel> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5600, 1) != null) {
                    return (ApiReturnValue<AppInitModel>) com.hotfix.patchdispatcher.a.a(5600, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                ApiReturnValue<AppInitModel> appInitModelApiReturnValue = null;

                try {
                    appInitModelApiReturnValue = trainServiceApi.getAppInitData(systemId);
                } catch (AppException e) {
                    e.printStackTrace();
                }

                return appInitModelApiReturnValue;
            }
        }, listener);
    }

    /**
     * 将参数存入云端
     */
    public void queryStringByParams(final String deviceID, final String cron, final String scriptContent, final IPostListener<ApiReturnValue<String>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 10) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 10).a(10, new Object[]{deviceID, cron, scriptContent, listener}, this);
            return;
        }

        // This task also catches AppException, so its doInBackground declares no exception. A
        // failed push gives the listener null.
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() {
                if (com.hotfix.patchdispatcher.a.a(5601, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(5601, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                ApiReturnValue<String> appInitModelApiReturnValue = null;

                try {
                    appInitModelApiReturnValue = trainServiceApi.pushAppRuleData(deviceID, cron, scriptContent);
                } catch (AppException e) {
                    e.printStackTrace();
                }

                return appInitModelApiReturnValue;
            }
        }, listener);
    }

    /**
     * 带入参数插入入库
     */
    public void queryStringByFields(final String userID, final String actionType, final String pageName, final String pageParameter, final String extend1, final String extend2, final IPostListener<ApiReturnValue<String>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 11) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 11).a(11, new Object[]{userID, actionType, pageName, pageParameter, extend1, extend2, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5589, 1) != null) {
                    return (ApiReturnValue<String>) com.hotfix.patchdispatcher.a.a(5589, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                return trainServiceApi.insertActionLog(userID, actionType, pageName, pageParameter, extend1, extend2);
            }
        }, listener);
    }


    /**
     * 根据站站按照列表查询车次
     */
    public void queryTrainList(final String fromStationCode, final String toStationCode, final String trainDate, final IPostListener<ApiReturnValue<ArrayList<Train>>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 12) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 12).a(12, new Object[]{fromStationCode, toStationCode, trainDate, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<ArrayList<Train>>>() {
            @Override
            public ApiReturnValue<ArrayList<Train>> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5590, 1) != null) {
                    return (ApiReturnValue<ArrayList<Train>>) com.hotfix.patchdispatcher.a.a(5590, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                return trainServiceApi.getBookingByStation(fromStationCode, toStationCode, trainDate);
            }
        }, listener);
    }

    /**
     * 根据站站车次名称查询车次信息
     */
    public void queryTrain(final String fromStationCode, final String toStationCode, final String trainDate, final String trainNo, final IPostListener<ApiReturnValue<Train>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 13) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 13).a(13, new Object[]{fromStationCode, toStationCode, trainDate, trainNo, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<Train>>() {
            @Override
            public ApiReturnValue<Train> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5591, 1) != null) {
                    return (ApiReturnValue<Train>) com.hotfix.patchdispatcher.a.a(5591, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                return trainServiceApi.getBookingByTrainName(fromStationCode, toStationCode, trainDate, trainNo);
            }
        }, listener);
    }

    /**
     * 获取云端Js脚本更新信息
     */
    public void queryJsScriptUpdate(final IPostListener<ApiReturnValue<JsScriptUpdateModel>> listener) {
        if (com.hotfix.patchdispatcher.a.a(5587, 14) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 14).a(14, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<JsScriptUpdateModel>>() {
            @Override
            public ApiReturnValue<JsScriptUpdateModel> doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5592, 1) != null) {
                    return (ApiReturnValue<JsScriptUpdateModel>) com.hotfix.patchdispatcher.a.a(5592, 1).a(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                return trainServiceApi.getScriptUpdateInfo();
            }
        }, listener);
    }

    /**
     * 检查账号与已绑定账户心跳
     */
    public void checkStatus(final String accountId, @Nullable final IPostListener<Boolean> listener) {
        // listener may be null, so nothing in this method may call it directly.
        if (com.hotfix.patchdispatcher.a.a(5587, 15) != null) {
            com.hotfix.patchdispatcher.a.a(5587, 15).a(15, new Object[]{accountId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<Boolean>() {
            @Override
            public Boolean doInBackground() throws AppException {
                if (com.hotfix.patchdispatcher.a.a(5593, 1) != null) {
                    return (Boolean) com.hotfix.patchdispatcher.a.a(5593, 1).a(1, new Object[0], this);
                }

                // The result starts as false, so any exception other than AppException ends the
                // task with false.
                Boolean result = false;
                try {
                    TrainServiceApi trainServiceApi = new TrainServiceApi();
                    result = trainServiceApi.unbindTrainAccount(accountId);
                } catch (AppException e) {
                    // AppException is rethrown so it still reaches execute's error path. Only
                    // other exceptions are swallowed by the empty catch below.
                    throw e;
                } catch (Exception e) {

                }
                // This value is whatever the service call returned, or false if it threw something
                // other than an AppException.
                return result;
            }
        }, listener);
    }

}
