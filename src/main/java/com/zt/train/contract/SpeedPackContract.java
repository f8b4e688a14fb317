/*
 * Declares the speed pack purchase screen on top of the generic PayContract. The view adds a pack
 * list, a description and a load-success callback. The presenter adds loading the packs and buying
 * one with a chosen CommonPayType.
 */
package com.zt.train.contract;

import com.zt.base.model.CommonPayType;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.contract.PayContract;
import com.zt.train6.model.ServiceSpeedInfo;

import java.util.List;

/**
 * 加速包API Presenter和View的接口
 */
public interface SpeedPackContract {

    interface SpeedPackView extends PayContract.View<BasePresenter>{

        void showSpeedPackList(List<ServiceSpeedInfo> serviceSpeedInfoList);

        void showSpeedPackDesc(CharSequence desc);

        void onLoadingChargePackSuccess();


    }

    interface SpeedPackPresenter extends PayContract.Presenter {

        void loadSpeedPacks();

        void buySpeedPack(ServiceSpeedInfo serviceSpeedInfo, CommonPayType payType);
    }

}
