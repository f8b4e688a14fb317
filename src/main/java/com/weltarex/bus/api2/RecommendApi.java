/*
 * Provides the home-page, route and no-result recommendations from BusRecommendApi, delivered to
 * callers through IPostListener callbacks run via execute. Each public method first checks a patch
 * keyed (529, n), with n being 1, 2 or 3 and repeated as the dispatch index. Its task's fetch then
 * checks a key from 530 to 532 before creating a new BusRecommendApi for that call. The three
 * methods share no state.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusRecommendApi;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class RecommendApi extends BaseApiImpl{

    /**
     * 加载首页推荐
     */
    public void loadHomeRecommend(IPostListener<ApiReturnValue<ArrayList<HomeRecomBusModel>>> listener){
        // The home recommendation needs no query input, so only the listener is packed for the
        // patch.
        if (PatchDispatcher.getPatch(529, 1) != null) {
            PatchDispatcher.getPatch(529, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<ArrayList<HomeRecomBusModel>> fetch() throws AppException {
                // The inner patch is called with an empty argument array and the task as receiver,
                // and its result is cast to the list type the listener expects.
                if (PatchDispatcher.getPatch(530, 1) != null) {
                    return (ApiReturnValue<ArrayList<HomeRecomBusModel>>) PatchDispatcher.getPatch(530, 1).dispatch(1, new Object[0], this);
                }
                return new BusRecommendApi().getHomeRecommend();
            }
        }, listener);
    }

    /**
     * 获得推荐内容
     */
    public void loadRecommend(String startCity, String terminalCity, String startDateStr, String returnDateStr, IPostListener<ApiReturnValue<GetRecommendModel>> listener){
        // Both date strings are carried through to the patch and to getRecommend unchecked, so an
        // empty or malformed returnDateStr is left to the backend.
        if (PatchDispatcher.getPatch(529, 2) != null) {
            PatchDispatcher.getPatch(529, 2).dispatch(2, new Object[]{startCity, terminalCity, startDateStr, returnDateStr, listener}, this);
            return;
        }
        execute(new AsyTaskListener(){

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<GetRecommendModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(531, 1) != null) {
                    return (ApiReturnValue<GetRecommendModel>) PatchDispatcher.getPatch(531, 1).dispatch(1, new Object[0], this);
                }
                return new BusRecommendApi().getRecommend(startCity, terminalCity, startDateStr, returnDateStr);
            }
        }, listener);
    }

    /**
     * 加载无结果时的推荐
     */
    public void loadNoResultRecommend(String startCity, String terminalCity, String dateStr,
                                             IPostListener<ApiReturnValue<NoResultRecommend>> listener) {
        // Only a single date string is taken here, placed third in the patch array before the
        // listener.
        if (PatchDispatcher.getPatch(529, 3) != null) {
            PatchDispatcher.getPatch(529, 3).dispatch(3, new Object[]{startCity, terminalCity, dateStr, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<NoResultRecommend> fetch() throws AppException {
                if (PatchDispatcher.getPatch(532, 1) != null) {
                    return (ApiReturnValue<NoResultRecommend>) PatchDispatcher.getPatch(532, 1).dispatch(1, new Object[0], this);
                }
                // Start city, terminal city and date go to getNoResultRecommend in the same order
                // the caller gave them.
                return new BusRecommendApi().getNoResultRecommend(startCity, terminalCity,
                        dateStr);
            }
        }, listener) ;
    }

}
