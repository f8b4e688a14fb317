/*
 * Loads international flight detail and a price-trend forecast for a detail screen, and opens a
 * web page that shows the forecast. queryFlightDetail sends the query under a progress dialog and
 * reports success, a null response or an error to GlobalFlightDetailView. queryPriceTrend rebuilds
 * the shared priceTrendQuery from the query's current segment before it requests the trend.
 * showPriceTrend later packs that same object together with the response into a JS context.
 * Because of this, showPriceTrend relies on queryPriceTrend having run at least once on this
 * presenter.
 */
package global.zt.flight.detail.presenter;

import android.content.Context;

import com.zt.base.BaseApplication;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightPriceTrendQuery;
import com.zt.flight.model.FlightPriceTrendResponse;

import global.zt.flight.detail.view.GlobalFlightDetailView;
import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.GlobalFlightDetailResponse;
import global.zt.flight.model.GlobalFlightGroup;

import org.json.JSONObject;

public class FlightDetailPresenter extends BasePresenter {
    /**
     * Built lazily by buildPriceTrendQuery and reused across calls. Later calls only overwrite its
     * segment fields, so fromPage stays as first set.
     */
    private FlightPriceTrendQuery priceTrendQuery;

    public FlightDetailPresenter(GlobalFlightDetailView view) {
        super(view);
    }

    /**
     * Only query is used here; the request and the view callback both work from it.
     */
    public void queryFlightDetail(Context context, final GlobalFlightQuery query,
                                  GlobalFlightGroup group, String criteriaToken) {
        showProgressDialog("加载中...", GlobalFlightJsApi.getInstance().searchFlightDetail(query,
                new ZTCallbackBase<GlobalFlightDetailResponse>() {
                    @Override
                    public void onSuccess(GlobalFlightDetailResponse response) {
                        this.handleFlightDetailResponse(response);
                    }

                    public void handleFlightDetailResponse(GlobalFlightDetailResponse response) {
                        FlightDetailPresenter.this.dissmissDialog();
                        // A null body is reported as an error with code 0 and a fixed message, not
                        // as success.
                        if (response != null) {
                            ((GlobalFlightDetailView) FlightDetailPresenter.this.mView).onQueryFlightDetailSuccess(response, query);
                        } else {
                            ((GlobalFlightDetailView) FlightDetailPresenter.this.mView).onQueryFlightDetailError(new TZError(0, "未查询到航班，请重试"));
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        FlightDetailPresenter.this.dissmissDialog();
                        ((GlobalFlightDetailView) FlightDetailPresenter.this.mView).onQueryFlightDetailError(error);
                    }
                }));
    }

    /**
     * The int price is widened to double for the stored query, while the API call itself still
     * receives the original int.
     */
    public void queryPriceTrend(final GlobalFlightQuery query, int lowestPrice) {
        this.priceTrendQuery = buildPriceTrendQuery(query, (double) lowestPrice);
        GlobalFlightJsApi.getInstance().queryPriceTrend(query, lowestPrice, new ZTCallbackBase<FlightPriceTrendResponse>() {
            @Override
            public void onSuccess(FlightPriceTrendResponse priceTrendResponse) {
                this.handlePriceTrendResponse(priceTrendResponse);
            }

            public void handlePriceTrendResponse(FlightPriceTrendResponse priceTrendResponse) {
                // The base callback's onSuccess runs first. The view is then notified only for a
                // non-null response, so a null result reaches the view not at all.
                super.onSuccess(priceTrendResponse);
                if (priceTrendResponse != null) {
                    ((GlobalFlightDetailView) FlightDetailPresenter.this.mView).onQueryFlightPriceTrendSuccess(priceTrendResponse);
                }
            }
        });
    }

    public void showPriceTrend(Context context, FlightPriceTrendResponse response) {
        // Requires priceTrendQuery from an earlier queryPriceTrend call. Otherwise a null query is
        // packed.
        JSONObject jsonObject = JsonUtil.packToJsonObject("queryInfo", this.priceTrendQuery,
                "priceTrendInfo", response);
        // The context is stored under a fixed key before the browser page is opened.
        FlightApiManager.getInstance().setJsContext("flightPriceTrend", jsonObject);
        // The type parameter depends on the app flavor, and a random number is appended so that
        // each opening builds a different URL string.
        StringBuilder append = new StringBuilder("https://pages.example/business/flightpricetrend")
                .append("?fromtype=1&type=").append(AppUtil.isZXApp() ? "zx" : "ty").append("&").append(Math.random());
        WebDataModel webDataModel = new WebDataModel("价格预测", append.toString());
        // The page id is also chosen by app flavor, matching the type parameter above.
        webDataModel.setPageId(AppUtil.isZXApp() ? "10320669521" : "10320669525");
        BaseActivityHelper.ShowBrowseActivity(context, webDataModel, 0, false);
        // trendType 0 logs the up-click event and any other value logs the down-click event. The
        // general event at the end is logged every time.
        if (response.getTrendType() == 0) {
            UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_up_click");
        } else {
            UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce_down_click");
        }
        UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(), "flt_yuce");
    }

    private FlightPriceTrendQuery buildPriceTrendQuery(GlobalFlightQuery query, double lowestPrice) {
        // Every call takes the cities, date and lowest price from the current segment. Each city's
        // name and code are copied into a Station. fromPage is set on the first build only.
        if (this.priceTrendQuery == null) {
            this.priceTrendQuery = new FlightPriceTrendQuery();
            this.priceTrendQuery.setFromPage("flt_yuce");
        }
        // getCurrentSegment and both of its cities must be non-null, or these calls throw.
        this.priceTrendQuery.setDepartureCityCode(query.getCurrentSegment().getDepartCity().getCityCode());
        this.priceTrendQuery.setArrivalCityCode(query.getCurrentSegment().getArriveCity().getCityCode());
        this.priceTrendQuery.setDepartureDate(query.getCurrentSegment().getDepartDate());
        this.priceTrendQuery.setLowestPrice(lowestPrice);
        Station departStation = new Station();
        departStation.setName(query.getCurrentSegment().getDepartCity().getCityName());
        departStation.setCode(query.getCurrentSegment().getDepartCity().getCityCode());
        Station arriveStation = new Station();
        arriveStation.setName(query.getCurrentSegment().getArriveCity().getCityName());
        arriveStation.setCode(query.getCurrentSegment().getArriveCity().getCityCode());
        this.priceTrendQuery.setDepartCity(departStation);
        this.priceTrendQuery.setArriveCity(arriveStation);
        // Returns the field itself, so the assignment in queryPriceTrend stores the same object
        // again.
        return this.priceTrendQuery;
    }
}
