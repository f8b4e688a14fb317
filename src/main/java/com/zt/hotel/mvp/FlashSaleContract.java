/*
 * Contract for the flash-sale hotel block: the presenter loads by query model, and the view binds
 * a result only after confirming its section is inflated, or else recycles the section.
 */
package com.zt.hotel.mvp;

import com.zt.base.mvp.BasePresenter;
import com.zt.hotel.model.HotelFlashSaleResult;
import com.zt.hotel.model.HotelQueryModel;

/**
 * 限时特价酒店列表逻辑
 */

public interface FlashSaleContract {

    interface FlashSalePresenter extends BasePresenter {

        void loadFlashSale(HotelQueryModel modelSetting);

    }

    interface FlashSaleView {

        boolean ensureFlashSaleViewInflated();

        void bindFlashSaleView(HotelFlashSaleResult result);

        void recycleFlashSaleView();

    }

}
