/*
 * Loads the flash-sale hotel list and decides whether the view shows it. loadFlashSale checks the
 * flashSale remote config and calls HotelJsApi. On success it stores the result and binds it if
 * the view can inflate its section; empty data or an error makes the view recycle the section. The
 * stored result then backs the time queries (start, end, started, ended, in period) and the
 * availability check, all based on the first entry of the limit-date list. Every method first
 * hands the call to a patch from PatchDispatcher when one is registered and skips its own body.
 */
package com.zt.hotel.mvp;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.HotelFlashSaleDateModel;
import com.zt.hotel.model.HotelFlashSaleModel;
import com.zt.hotel.model.HotelFlashSaleResult;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 限时特价列表逻辑
 */
public class FlashSalePresenterImpl implements FlashSaleContract.FlashSalePresenter {

    /**
     * Interval in milliseconds: 5 * 1000 = 5000 unless the flashSale config supplies switch_time.
     * It is set once in the static block and not read in this class.
     */
    public static int switchTime = 5 * 1000;
    private final FlashSaleContract.FlashSaleView view;
    /**
     * Last non-empty result; a later empty or failed load recycles the view but leaves this value
     * as it was.
     */
    private HotelFlashSaleResult flashSaleResult;

    static {
        JSONObject jsonObject = ZTConfig.getJSONObject("flashSale");
        if (jsonObject != null) {
            switchTime = jsonObject.optInt("switch_time", 5 * 1000);
        }
    }

    public FlashSalePresenterImpl(FlashSaleContract.FlashSaleView view) {
        this.view = view;
    }

    @Override
    public void loadFlashSale(HotelQueryModel modelSetting) {
        if (PatchDispatcher.getPatch(4720, 1) != null) {
            PatchDispatcher.getPatch(4720, 1).dispatch(1,
                    new Object[]{modelSetting}, this);
            return;
        }

        // A null query or disabled config returns quietly, without recycling a view shown earlier.
        if (!isFlashSaleEnabled() || modelSetting == null) {
            return;
        }

        HotelJsApi.getInstance().getFlashSaleList(modelSetting, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object tag) {
                // The success tag is cast to HotelFlashSaleResult, so the API must deliver that
                // type or this line throws ClassCastException.
                handleFlashSaleResult((HotelFlashSaleResult) tag);
            }

            public void handleFlashSaleResult(HotelFlashSaleResult result) {
                if (PatchDispatcher.getPatch(4721, 1) != null) {
                    PatchDispatcher.getPatch(4721, 1).dispatch(1,
                            new Object[]{result}, this);
                    return;
                }

                super.onSuccess(result);

                if (view == null) {
                    return;
                }

                // Showing needs a non-empty hotel list and at least one hotel whose base id
                // matches the first sale date; hotels only for later dates count as nothing to
                // show.
                if (result != null
                        && !PubFun.isEmpty(result.getHotelInfoList())
                        && !PubFun.isEmpty(getModelsForFirstDate(result))) {
                    flashSaleResult = result;
                    // Binding happens only when the view confirms its section is ready; otherwise
                    // the result is kept but nothing is bound.
                    if (view.ensureFlashSaleViewInflated()) {
                        view.bindFlashSaleView(result);
                    }
                } else {
                    view.recycleFlashSaleView();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(4721, 2) != null) {
                    PatchDispatcher.getPatch(4721, 2).dispatch(2,
                            new Object[]{error}, this);
                    return;
                }

                if (view != null) {
                    view.recycleFlashSaleView();
                }
            }
        });
    }

    /**
     * Filters hotels by the id of the first limit date. For dates with ids 7 and 8 and hotels with
     * base ids 7, 8, 7, it returns the first and third hotel. No dates gives an empty list, and
     * result must not be null.
     */
    public List<HotelFlashSaleModel> getModelsForFirstDate(HotelFlashSaleResult result) {
        if (PatchDispatcher.getPatch(4720, 2) != null) {
            return (List<HotelFlashSaleModel>) PatchDispatcher.getPatch(4720, 2).dispatch(2,
                    new Object[]{result}, this);
        }

        List<HotelFlashSaleModel> models = new ArrayList<>();
        if (!PubFun.isEmpty(result.getLimitDateList())) {
            int targetBaseId = result.getLimitDateList().get(0).getId();
            for (HotelFlashSaleModel model : result.getHotelInfoList()) {
                if (model.getBaseId() == targetBaseId) {
                    models.add(model);
                }
            }
        }

        return models;
    }

    public boolean isFlashSaleEnabled() {
        if (PatchDispatcher.getPatch(4720, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(4720, 3).dispatch(3,
                    new Object[0], this);
        }

        // With no flashSale config the feature stays on, but a config object without an open entry
        // turns it off, since optBoolean defaults to false.
        boolean enable = true;
        JSONObject jsonObject = ZTConfig.getJSONObject("flashSale");
        if (jsonObject != null) {
            enable = jsonObject.optBoolean("open");
        }
        return enable;
    }

    @Nullable
    public HotelModel toHotelModel(HotelFlashSaleModel flashSaleModel) {
        if (PatchDispatcher.getPatch(4720, 4) != null) {
            return (HotelModel) PatchDispatcher.getPatch(4720, 4).dispatch(4,
                    new Object[]{flashSaleModel}, this);
        }

        // The unpatched path always returns a new model; fields not copied keep HotelModel's
        // defaults, and a null argument throws.
        HotelModel hotelModel = new HotelModel();
        hotelModel.setHotelId(flashSaleModel.getHotelId());
        hotelModel.setName(flashSaleModel.getName());
        hotelModel.setAddress(flashSaleModel.getHotelAddress());
        hotelModel.setCommentNum(flashSaleModel.getCustomerVoter());
        hotelModel.setCommentRemark(flashSaleModel.getCustomerPoint());
        hotelModel.setGeoList(flashSaleModel.getGeoList());
        hotelModel.setCityId(flashSaleModel.getCityId());
        hotelModel.setPriceInfo(flashSaleModel.getPriceInfo());
        hotelModel.setShortName(flashSaleModel.getHotelShortName());
        return hotelModel;
    }

    public boolean hasAvailableHotels() {
        if (PatchDispatcher.getPatch(4720, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(4720, 5).dispatch(5,
                    new Object[0], this);
        }

        // Only the first hotel's status is checked against 1.
        return flashSaleResult != null
                && !PubFun.isEmpty(flashSaleResult.getHotelInfoList())
                && flashSaleResult.getHotelInfoList().get(0).getHotelStatus() == 1;
    }

    public Boolean isEnded() {
        if (PatchDispatcher.getPatch(4720, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(4720, 6).dispatch(6,
                    new Object[0], this);
        }

        // Like the other time queries below, this reads flashSaleResult without a null check, so
        // it needs a result stored by a successful load first.
        return DateUtil.isOutCurrentTimePrecise(getEndTime(), "yyyy-MM-dd HH:mm:ss");
    }

    public Boolean isStarted() {
        if (PatchDispatcher.getPatch(4720, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(4720, 7).dispatch(7,
                    new Object[0], this);
        }

        // An empty start time counts as not started; otherwise the result is the negation of the
        // same DateUtil check that isEnded applies to the end time.
        return TextUtils.isEmpty(getStartTime())
                ? false
                : !DateUtil.isOutCurrentTimePrecise(getStartTime(), "yyyy-MM-dd HH:mm:ss");
    }

    public boolean isInSalePeriod() {
        if (PatchDispatcher.getPatch(4720, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(4720, 8).dispatch(8,
                    new Object[0], this);
        }

        return DateUtil.betweenTheTimePrecise(getStartTime(), getEndTime());
    }

    public String getEndTime() {
        if (PatchDispatcher.getPatch(4720, 9) != null) {
            return (String) PatchDispatcher.getPatch(4720, 9).dispatch(9,
                    new Object[0], this);
        }

        String endTime = "";
        // Only the first limit date counts; with no dates the result is an empty string.
        List<HotelFlashSaleDateModel> dateModels = flashSaleResult.getLimitDateList();
        if (!PubFun.isEmpty(dateModels)) {
            endTime = dateModels.get(0).getEndDateTime();
        }
        return endTime;
    }

    public String getStartTime() {
        if (PatchDispatcher.getPatch(4720, 10) != null) {
            return (String) PatchDispatcher.getPatch(4720, 10).dispatch(10,
                    new Object[0], this);
        }

        String startTime = "";
        List<HotelFlashSaleDateModel> dateModels = flashSaleResult.getLimitDateList();
        if (!PubFun.isEmpty(dateModels)) {
            startTime = dateModels.get(0).getStartDateTime();
        }
        return startTime;
    }

}
