/*
 * Builds a cabin-detail request from the chosen fare policy and routes the server's result code to
 * the matching CabinDetailView callback. queryCabinDetail copies the policy's route token, vendor
 * code and the caller's criteria token, plus a transaction ID read from shared prefs, onto the
 * caller's query. It attaches at most one add-on product, then sends the query while a progress
 * dialog shows. Both the success and error paths dismiss the dialog before they notify the view.
 * Every non-success outcome also logs an analytics event under the same event id.
 */
package global.zt.flight.detail.presenter;

import com.zt.base.AppManager;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightAppendProduct;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.utils.UmengShareUtil;

import global.zt.flight.detail.view.CabinDetailView;
import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.FlightPolicy;
import global.zt.flight.model.GlobalCabinDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class CabinDetailPresenter extends BasePresenter {
    public CabinDetailPresenter(CabinDetailView view) {
        super(view);
    }

    /**
     * Mutates the caller's query in place, so the caller's object carries these tokens and
     * products after the call returns.
     */
    public void queryCabinDetail(final GlobalFlightQuery query, FlightPolicy flightPolicy, String searchCriteriaToken) {
        query.setRouteSearchToken(flightPolicy.getRouteSearchToken());
        query.setSearchCriteriaToken(searchCriteriaToken);
        query.setVendorCode(flightPolicy.getVendorCode());
        query.setTransactionID(ZTSharePrefs.getInstance().getString("transactionID"));
        // Insurance is attached only when the policy asks for it and also has product info. The
        // list then holds exactly one product whose id is that product code.
        if (flightPolicy.isAddInsurance() && flightPolicy.getAdditionalProductInfo() != null) {
            List<FlightAppendProduct> appendProducts = new ArrayList<>();
            FlightAppendProduct product = new FlightAppendProduct();
            product.setProductId(flightPolicy.getAdditionalProductInfo().getProductCode());
            appendProducts.add(product);
            query.setAppendProducts(appendProducts);
        } else {
            // Clearing to null stops a product set by an earlier call on the same query object
            // from being sent again.
            query.setAppendProducts(null);
        }
        // The progress dialog receives whatever searchCabinDetail returns. Each callback path
        // below calls dissmissDialog before it reports to the view.
        showProgressDialog("加载中...", GlobalFlightJsApi.getInstance().searchCabinDetail(query, new ZTCallbackBase<ApiReturnValue<GlobalCabinDetailResponse>>() {
            @Override
            public void onSuccess(ApiReturnValue<GlobalCabinDetailResponse> apiReturnValue) {
                handleCabinDetailResult(apiReturnValue);
            }

            @Override
            public void onError(TZError error) {
                CabinDetailPresenter.this.dissmissDialog();
                ((CabinDetailView) CabinDetailPresenter.this.mView).onQueryCabinDetailError(error);
                // A transport-level failure gets the same event id as the result-code failures
                // below.
                UmengShareUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "intlbk_promt", "请求超时");
            }

            // Maps the result code to a view callback. For example, 1 goes to success, 21 to sold
            // out, 22 to price change and 99 to cabin change with the server message. Any other
            // code, such as 5, is wrapped as TZError(5, msg) and sent to the error callback.
            public void handleCabinDetailResult(ApiReturnValue<GlobalCabinDetailResponse> apiReturnValue) {
                CabinDetailPresenter.this.dissmissDialog();
                int code = apiReturnValue.getCode();
                String msg = apiReturnValue.getMessage();
                // detailRes is passed along even for codes other than 1, so the view may receive a
                // null or partial body.
                GlobalCabinDetailResponse detailRes = (GlobalCabinDetailResponse) apiReturnValue.getReturnValue();
                if (code == 1) {
                    ((CabinDetailView) CabinDetailPresenter.this.mView).onQueryCabinDetailSuccess(detailRes, query);
                } else if (code == 21) {
                    ((CabinDetailView) CabinDetailPresenter.this.mView).onTicketSoldOut();
                    UmengShareUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "intlbk_promt", "满仓");
                } else if (code == 22) {
                    ((CabinDetailView) CabinDetailPresenter.this.mView).onPriceChange(detailRes, query);
                    UmengShareUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "intlbk_promt", "变价");
                } else if (code == 99) {
                    ((CabinDetailView) CabinDetailPresenter.this.mView).warnCabinChange(detailRes, msg, query);
                    UmengShareUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "intlbk_promt", "舱位数量变化");
                } else {
                    ((CabinDetailView) CabinDetailPresenter.this.mView).onQueryCabinDetailError(new TZError(code, msg));
                    UmengShareUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "intlbk_promt", "服务端接口异常，resultCode=" + code);
                }
            }
        }));
    }
}
