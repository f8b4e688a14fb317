/*
 * Runs four BusConfigAPI configuration reads as tasks through the inherited execute, passing each
 * ApiReturnValue to the caller's IPostListener. Every public method is patchable under id 482 with
 * indexes 1 to 4. Its inner fetch helper is patchable under ids 483 to 486, and each helper patch
 * gets an empty argument array with the task object as target. Without a patch, a new BusConfigAPI
 * is built for every fetch, so the four requests share no API object and none depends on another
 * having run.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusConfigAPI;
import com.weltarex.bus.model.BusUpgradeModel;
import com.weltarex.bus.model.CustomerServiceModel;
import com.weltarex.bus.model.KYOrderShare;
import com.weltarex.bus.model.MenuTagModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class BusUpgradeApi extends BaseApiImpl {

    /**
     * @category 获取汽车票升级信息
     * @param listener
     */
    public void getUpgrade(final IPostListener<ApiReturnValue<BusUpgradeModel>> listener) {
        // Index 1 here pairs with helper id 483, and the other methods follow the same pattern:
        // index n pairs with helper id 482 + n. For example, getMenuTags uses index 3 and helper
        // id 485.
        if(PatchDispatcher.getPatch(482,1) != null){
            PatchDispatcher.getPatch(482,1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchUpgrade();
            }

            public ApiReturnValue<BusUpgradeModel> fetchUpgrade() throws AppException {
                if(PatchDispatcher.getPatch(483,1) != null){
                    return (ApiReturnValue<BusUpgradeModel>) PatchDispatcher.getPatch(483,1).dispatch(1, new Object[]{}, this);
                }
                // Upgrade data comes from BusConfigAPI.getUpgrade. Unlike the database helpers in
                // BusCityApi, nothing here catches an AppException, so it leaves doInBackground.
                return new BusConfigAPI().getUpgrade();
            }
        }, listener);
    }
    
    /**
     * @category 获取客服信息
     * @param listener
     */
    public void getCustomerService(final IPostListener<ApiReturnValue<CustomerServiceModel>> listener) {
        if(PatchDispatcher.getPatch(482,2) != null){
            PatchDispatcher.getPatch(482,2).dispatch(2, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchCustomerService();
            }

            public ApiReturnValue<CustomerServiceModel> fetchCustomerService() throws AppException {
                if(PatchDispatcher.getPatch(484,1) != null){
                    return (ApiReturnValue<CustomerServiceModel>) PatchDispatcher.getPatch(484,1).dispatch(1, new Object[]{}, this);
                }
                // Customer service details come from BusConfigAPI.getCustomerService, which takes
                // no caller arguments.
                return new BusConfigAPI().getCustomerService();
            }
        }, listener);
    }

    /**
     * @category 获取汽车票菜单标签配置
     * @param listener
     */
    public void getMenuTags(final IPostListener<ApiReturnValue<ArrayList<MenuTagModel>>> listener) {
        if(PatchDispatcher.getPatch(482,3) != null){
            PatchDispatcher.getPatch(482,3).dispatch(3, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchMenuTags();
            }

            public ApiReturnValue<ArrayList<MenuTagModel>> fetchMenuTags() throws AppException {
                if(PatchDispatcher.getPatch(485,1) != null){
                    return (ApiReturnValue<ArrayList<MenuTagModel>>) PatchDispatcher.getPatch(485,1).dispatch(1, new Object[]{}, this);
                }
                // The tag list is read through BusConfigAPI.getUserCenterTags.
                return new BusConfigAPI().getUserCenterTags();
            }
        }, listener);
    }

    /**
     *  @category 获取汽车票订单分享配置
     * @param listener
     */
    public void getOrderShare(final IPostListener<ApiReturnValue<KYOrderShare>> listener) {
        if(PatchDispatcher.getPatch(482,4) != null){
            PatchDispatcher.getPatch(482,4).dispatch(4, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetchOrderShare();
            }

            public ApiReturnValue<KYOrderShare> fetchOrderShare() throws AppException {
                if(PatchDispatcher.getPatch(486,1) != null){
                    return (ApiReturnValue<KYOrderShare>) PatchDispatcher.getPatch(486,1).dispatch(1, new Object[]{}, this);
                }
                // Order-share settings come from BusConfigAPI.getOrderShare. doInBackground hands
                // them back typed only as Object.
                return new BusConfigAPI().getOrderShare();
            }
        }, listener);
    }
}
