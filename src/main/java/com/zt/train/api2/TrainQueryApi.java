/*
 * Runs train searches and app service requests asynchronously. These include stop lists, ticket
 * detail packages, success rates, cloud task lists, app init data, rule and action-log uploads,
 * script updates and an account call. Most public methods build an AsyTaskListener whose
 * doInBackground makes one blocking TrainServiceApi call, then pass it with the caller's listener
 * to the inherited execute. queryDefaultCloudRobs instead delegates to queryCloudRobs. Every
 * method first checks patch key 5587 with its own index from 1 to 15, and each background task
 * checks its own key from 5588 to 5601. Some tasks add values the caller never passes, such as the
 * user id or app version name. Three tasks catch exceptions and return null or false instead of
 * failing.
 */
package com.zt.train.api2;

import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.PatchDispatcher;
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
 * Declares no fields, so each call's state lives only in the captured final parameters of its
 * task.
 */
public class TrainQueryApi extends BaseApiImpl {

    /**
     * 查询历史地址列表
     */
    public void queryDeliverByAreaId(final String areaId, final String cityName, final IPostListener<ApiReturnValue<DeliverByAreaIdModel>> listener) {
        // When getPatch(5587, n) gives a non-null object, the whole call goes to it with every argument
        // in order and the body below is skipped. The index n is passed twice and must match in
        // both places, and each method uses its own n.
        if (PatchDispatcher.getPatch(5587, 1) != null) {
            PatchDispatcher.getPatch(5587, 1).dispatch(1, new Object[]{areaId, cityName, listener}, this);
            return;
        }
        // The task type ApiReturnValue<DeliverByAreaIdModel> matches the listener's type
        // parameter, which is what lets execute pair them.
        execute(new AsyTaskListener<ApiReturnValue<DeliverByAreaIdModel>>() {
            @Override
            public ApiReturnValue<DeliverByAreaIdModel> doInBackground() throws AppException {
                // Inner patch key 5588 runs on the background side with an empty argument array
                // and this task object. Its result is cast to the task's return type.
                if (PatchDispatcher.getPatch(5588, 1) != null) {
                    return (ApiReturnValue<DeliverByAreaIdModel>) PatchDispatcher.getPatch(5588, 1).dispatch(1, new Object[0], this);
                }

                // areaId and cityName are forwarded in that order.
                return new TrainServiceApi().getDeliverByAreaId(areaId,cityName);
            }
        }, listener);
    }

    /*
     * 查询途经站列表
     * */
    public void queryWayStations(final String trainCode, final String date, final IPostListener<ApiReturnValue<ArrayList<Train6WayStationModel>>> listener) {
        if (PatchDispatcher.getPatch(5587, 2) != null) {
            // trainCode, date and listener, in parameter order, at index 2.
            PatchDispatcher.getPatch(5587, 2).dispatch(2, new Object[]{trainCode, date, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<Train6WayStationModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<Train6WayStationModel>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5594, 1) != null) {
                    return (ApiReturnValue<ArrayList<Train6WayStationModel>>) PatchDispatcher.getPatch(5594, 1).dispatch(1, new Object[0], this);
                }

                // The stop list comes from getTrainStopList for the given train code and date.
                return new TrainServiceApi().getTrainStopList(trainCode, date);
            }
        }, listener);
    }

    /*
     * 查询途经城市信息
     * */
    public void queryScenceInfo(final String scenceCode, final IPostListener<ApiReturnValue<ArrayList<ScenceInfoModel>>> listener) {
        if (PatchDispatcher.getPatch(5587, 3) != null) {
            PatchDispatcher.getPatch(5587, 3).dispatch(3, new Object[]{scenceCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<ScenceInfoModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<ScenceInfoModel>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5595, 1) != null) {
                    return (ApiReturnValue<ArrayList<ScenceInfoModel>>) PatchDispatcher.getPatch(5595, 1).dispatch(1, new Object[0], this);
                }

                // scenceCode is passed to getScenceInfos unchanged.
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
        if (PatchDispatcher.getPatch(5587, 4) != null) {
            // All seven strings plus the listener go in declaration order, so a patch sees
            // seatType before date and time.
            PatchDispatcher.getPatch(5587, 4).dispatch(4, new Object[]{orderId, trainNo, fromStation, toStation, seatType, date, time, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ServicePackageModel>>() {
            @Override
            public ApiReturnValue<ServicePackageModel> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5596, 1) != null) {
                    return (ApiReturnValue<ServicePackageModel>) PatchDispatcher.getPatch(5596, 1).dispatch(1, new Object[0], this);
                }

                // searchTicketDetail takes its arguments in a different order from this method.
                // The user id and app version follow orderId, the date and time are merged into
                // one value, and seatType moves to the end.
                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // The user id is read twice from UserUtil, and an empty string is sent when
                // StringUtil.strIsNotEmpty rejects it. String.format joins date "D" and time "T"
                // into "D T", and a null part becomes the text "null".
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
        if (PatchDispatcher.getPatch(5587, 5) != null) {
            // The booleans travel as Byte, with true as (byte) 1 and false as (byte) 0, while the
            // ints are boxed as Integer. The eleven values keep the parameter order.
            PatchDispatcher.getPatch(5587, 5).dispatch(5, new Object[]{fromStation, toStation, trainDate, trainNo, extraParam, new Integer(passengerCount), new Byte(isAdult ? (byte) 1 : (byte) 0), new Byte(isStudent ? (byte) 1 : (byte) 0), seatType, new Integer(cloud), listener}, this);
            return;
        }
        // Here the task and listener type is JLSuccessRateModel itself, not an ApiReturnValue
        // wrapper.
        execute(new AsyTaskListener<JLSuccessRateModel>() {
            @Override
            public JLSuccessRateModel doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5597, 1) != null) {
                    // The cast is to JLSuccessRateModel, so a patch for key 5597 must return that
                    // class.
                    return (JLSuccessRateModel) PatchDispatcher.getPatch(5597, 1).dispatch(1, new Object[0], this);
                }

                // The ten parameters are passed in order, followed by the app version name read
                // from the application context.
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
        if (PatchDispatcher.getPatch(5587, 6) != null) {
            // preBookType is boxed to Integer ahead of the listener.
            PatchDispatcher.getPatch(5587, 6).dispatch(6, new Object[]{new Integer(preBookType), listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<List<CloudRobModel>>>() {
            @Override
            public ApiReturnValue<List<CloudRobModel>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5598, 1) != null) {
                    return (ApiReturnValue<List<CloudRobModel>>) PatchDispatcher.getPatch(5598, 1).dispatch(1, new Object[0], this);
                }

                // preBookType is forwarded as given; no range is checked here.
                return new TrainServiceApi().getJLTaskOrderList(preBookType);
            }
        }, listener);
    }

    /*
     * 点击预定后云抢票任务列表查询接口
     * */
    public void queryDefaultCloudRobs(final IPostListener<ApiReturnValue<List<CloudRobModel>>> listener) {
        if (PatchDispatcher.getPatch(5587, 7) != null) {
            PatchDispatcher.getPatch(5587, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }
        // Forwards with preBookType 1, so the call still passes through queryCloudRobs's own patch
        // check at index 6 before any task runs.
        queryCloudRobs(1, listener);
    }

    /*
     * 根据code查询提示信息
     * */
    public void queryTextByCode(final String errorCode, final IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(5587, 8) != null) {
            PatchDispatcher.getPatch(5587, 8).dispatch(8, new Object[]{errorCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5599, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5599, 1).dispatch(1, new Object[0], this);
                }

                // Passes errorCode to TrainServiceApi.deleteOrder and returns its
                // ApiReturnValue<String> unchanged.
                return new TrainServiceApi().deleteOrder(errorCode);
            }
        }, listener);
    }

    /**
     * appinit
     */
    public void initApp(final String systemId, final IPostListener<ApiReturnValue<AppInitModel>> listener) {
        if (PatchDispatcher.getPatch(5587, 9) != null) {
            PatchDispatcher.getPatch(5587, 9).dispatch(9, new Object[]{systemId, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<AppInitModel>>() {
            @Override
            public ApiReturnValue<AppInitModel> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5600, 1) != null) {
                    return (ApiReturnValue<AppInitModel>) PatchDispatcher.getPatch(5600, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // Starts as null, so a failed request yields null rather than an exception.
                ApiReturnValue<AppInitModel> appInitModelApiReturnValue = null;

                try {
                    appInitModelApiReturnValue = trainServiceApi.getAppInitData(systemId);
                } catch (AppException e) {
                    // The AppException is printed and swallowed, so doInBackground returns null
                    // instead of throwing, and the listener side gets no error object.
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
        if (PatchDispatcher.getPatch(5587, 10) != null) {
            PatchDispatcher.getPatch(5587, 10).dispatch(10, new Object[]{deviceID, cron, scriptContent, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() {
                if (PatchDispatcher.getPatch(5601, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5601, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                ApiReturnValue<String> appInitModelApiReturnValue = null;

                try {
                    // deviceID, cron and scriptContent go to pushAppRuleData in that order.
                    appInitModelApiReturnValue = trainServiceApi.pushAppRuleData(deviceID, cron, scriptContent);
                } catch (AppException e) {
                    // As in initApp, a failure is printed and turned into a null return.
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
        if (PatchDispatcher.getPatch(5587, 11) != null) {
            PatchDispatcher.getPatch(5587, 11).dispatch(11, new Object[]{userID, actionType, pageName, pageParameter, extend1, extend2, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5589, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5589, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // The six strings go to insertActionLog in parameter order, and any AppException
                // propagates.
                return trainServiceApi.insertActionLog(userID, actionType, pageName, pageParameter, extend1, extend2);
            }
        }, listener);
    }


    /**
     * 根据站站按照列表查询车次
     */
    public void queryTrainList(final String fromStationCode, final String toStationCode, final String trainDate, final IPostListener<ApiReturnValue<ArrayList<Train>>> listener) {
        if (PatchDispatcher.getPatch(5587, 12) != null) {
            PatchDispatcher.getPatch(5587, 12).dispatch(12, new Object[]{fromStationCode, toStationCode, trainDate, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<ArrayList<Train>>>() {
            @Override
            public ApiReturnValue<ArrayList<Train>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5590, 1) != null) {
                    return (ApiReturnValue<ArrayList<Train>>) PatchDispatcher.getPatch(5590, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // Station codes and date are forwarded as given to getBookingByStation.
                return trainServiceApi.getBookingByStation(fromStationCode, toStationCode, trainDate);
            }
        }, listener);
    }

    /**
     * 根据站站车次名称查询车次信息
     */
    public void queryTrain(final String fromStationCode, final String toStationCode, final String trainDate, final String trainNo, final IPostListener<ApiReturnValue<Train>> listener) {
        if (PatchDispatcher.getPatch(5587, 13) != null) {
            PatchDispatcher.getPatch(5587, 13).dispatch(13, new Object[]{fromStationCode, toStationCode, trainDate, trainNo, listener}, this);
            return;
        }

        execute(new AsyTaskListener<ApiReturnValue<Train>>() {
            @Override
            public ApiReturnValue<Train> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5591, 1) != null) {
                    return (ApiReturnValue<Train>) PatchDispatcher.getPatch(5591, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // Adds trainNo after the date and asks getBookingByTrainName for a single Train.
                return trainServiceApi.getBookingByTrainName(fromStationCode, toStationCode, trainDate, trainNo);
            }
        }, listener);
    }

    /**
     * 获取云端Js脚本更新信息
     */
    public void queryJsScriptUpdate(final IPostListener<ApiReturnValue<JsScriptUpdateModel>> listener) {
        if (PatchDispatcher.getPatch(5587, 14) != null) {
            PatchDispatcher.getPatch(5587, 14).dispatch(14, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<JsScriptUpdateModel>>() {
            @Override
            public ApiReturnValue<JsScriptUpdateModel> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5592, 1) != null) {
                    return (ApiReturnValue<JsScriptUpdateModel>) PatchDispatcher.getPatch(5592, 1).dispatch(1, new Object[0], this);
                }

                TrainServiceApi trainServiceApi = new TrainServiceApi();
                // Takes no input and fetches the script update info from TrainServiceApi.
                return trainServiceApi.getScriptUpdateInfo();
            }
        }, listener);
    }

    /**
     * 检查账号与已绑定账户心跳
     */
    public void checkStatus(final String accountId, @Nullable final IPostListener<Boolean> listener) {
        // The listener may be null, as marked by @Nullable. It is forwarded unchanged to the patch
        // or to execute.
        if (PatchDispatcher.getPatch(5587, 15) != null) {
            PatchDispatcher.getPatch(5587, 15).dispatch(15, new Object[]{accountId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<Boolean>() {
            @Override
            public Boolean doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5593, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(5593, 1).dispatch(1, new Object[0], this);
                }

                // false is the fallback result when the call fails with anything other than
                // AppException.
                Boolean result = false;
                try {
                    TrainServiceApi trainServiceApi = new TrainServiceApi();
                    // The account id is sent to TrainServiceApi.unbindTrainAccount, and its answer
                    // becomes the task result.
                    result = trainServiceApi.unbindTrainAccount(accountId);
                } catch (AppException e) {
                    // AppException is rethrown so it leaves doInBackground as declared. Any other
                    // exception is dropped, and false is returned.
                    throw e;
                } catch (Exception e) {

                }
                return result;
            }
        }, listener);
    }

}
