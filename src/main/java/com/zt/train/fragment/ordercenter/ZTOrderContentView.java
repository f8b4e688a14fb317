/*
 * Builds the order center body from a JSON array of module objects, each identified by its first
 * key. An orderModule object goes to the ZTOrderAllOrderView already in the layout. A
 * marketingModule object adds an ad banner to the lay_other_module container, and a serviceModule
 * array adds service views there. Each banner and each service group is followed by an 8dp spacer.
 * Views are appended in array order, so rendering again adds further views instead of replacing
 * them.
 */
package com.zt.train.fragment.ordercenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.advert.AdvertBannerPresenter;
import com.zt.base.advert.AdvertBannerView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

import ctrip.common.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZTOrderContentView extends LinearLayout {
    private static final String orderModuleKey = "orderModule";
    private static final String marketingModuleKey = "marketingModule";
    private static final String serviceModuleKey = "serviceModule";
    /**
     * Holds banners, spacers and service views; it is looked up once in the constructor.
     */
    private LinearLayout otherModuleContainer;

    public ZTOrderContentView(@NonNull Context context) {
        this(context, null);
    }

    public ZTOrderContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_order_content, this);
        otherModuleContainer = (LinearLayout) findViewById(R.id.lay_other_module);
    }

    public void renderView(JSONArray json) {
        if (PatchDispatcher.getPatch(6068, 1) != null) {
            PatchDispatcher.getPatch(6068, 1).dispatch(1, new Object[]{json}, this);
            return;
        }
        if (json != null) {
            renderModules(json);
        }
    }

    private void renderModules(JSONArray json) {
        if (PatchDispatcher.getPatch(6068, 2) != null) {
            PatchDispatcher.getPatch(6068, 2).dispatch(2, new Object[]{json}, this);
            return;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject mObj = json.optJSONObject(i);
            // Non-object entries and empty objects are skipped. Only the key that keys() returns
            // first is compared, and unknown keys are ignored.
            if (mObj != null && mObj.keys().hasNext()) {
                if (orderModuleKey.equals(mObj.keys().next())) {
                    renderOrderModule(mObj.optJSONObject(orderModuleKey));
                } else if (marketingModuleKey.equals(mObj.keys().next())) {
                    renderMarketingModule(mObj.optJSONObject(marketingModuleKey));
                } else if (serviceModuleKey.equals(mObj.keys().next())) {
                    renderServiceModules(mObj.optJSONArray(serviceModuleKey));
                }
            }
        }
    }

    private void renderOrderModule(JSONObject json) {
        if (PatchDispatcher.getPatch(6068, 3) != null) {
            PatchDispatcher.getPatch(6068, 3).dispatch(3, new Object[]{json}, this);
            return;
        }
        if (json != null) {
            // The order module fills the view that is already inflated from the layout; no new
            // view is created.
            ZTOrderAllOrderView orderView = (ZTOrderAllOrderView) findViewById(R.id.view_all_order);
            orderView.renderView(json);
        }
    }

    private void renderMarketingModule(JSONObject json) {
        if (PatchDispatcher.getPatch(6068, 4) != null) {
            PatchDispatcher.getPatch(6068, 4).dispatch(4, new Object[]{json}, this);
            return;
        }
        if (json != null) {
            final String pageId = json.optString("pageId");
            AdvertBannerView bannerView = new AdvertBannerView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) AppViewUtil.getDipDimenById(getContext(), 90));
            bannerView.setLayoutParams(layoutParams);
            otherModuleContainer.addView(bannerView);
            // The banner is added hidden, and the spacer after it carries pageId as its tag.
            bannerView.setVisibility(GONE);
            addModuleTag(pageId);

            AdvertBannerPresenter presenter = new AdvertBannerPresenter(getContext(), bannerView, pageId, new AdvertBannerPresenter.CallbackListener() {
                @Override
                public void adVisibilityCallback(int visibility) {
                    if (PatchDispatcher.getPatch(6069, 1) != null) {
                        PatchDispatcher.getPatch(6069, 1).dispatch(1, new Object[]{visibility}, this);
                        return;
                    }
                    // Gives the visibility reported by the presenter to the view tagged with
                    // pageId in otherModuleContainer.
                    otherModuleContainer.findViewWithTag(pageId).setVisibility(visibility);
                }
            });
            bannerView.setPresenter(presenter, MainApplication.getCurrentActivity(), null);
            presenter.getAd();
        }
    }

    private void addModuleTag(String tag) {
        if (PatchDispatcher.getPatch(6068, 5) != null) {
            PatchDispatcher.getPatch(6068, 5).dispatch(5, new Object[]{tag}, this);
            return;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The spacer fills the width, is 8dp tall and uses the bg_color background; the tag lets
        // findViewWithTag reach it later.
        linearLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, (int) AppViewUtil.getDipDimenById(getContext(), 8)));
        linearLayout.setBackgroundResource(R.color.bg_color);
        linearLayout.setTag(tag);
        otherModuleContainer.addView(linearLayout);
    }

    private void renderServiceModules(JSONArray json) {
        if (PatchDispatcher.getPatch(6068, 6) != null) {
            PatchDispatcher.getPatch(6068, 6).dispatch(6, new Object[]{json}, this);
            return;
        }
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                addServiceView(json.optJSONObject(i));
            }
            // One spacer with an empty tag closes the whole service group rather than each service
            // view.
            addModuleTag("");
        }
    }

    private void addServiceView(JSONObject json) {
        if (PatchDispatcher.getPatch(6068, 7) != null) {
            PatchDispatcher.getPatch(6068, 7).dispatch(7, new Object[]{json}, this);
            return;
        }
        // Entries that are not JSON objects arrive as null and add no view.
        if (json != null) {
            ZTOrderSingleServiceView singleServiceView = new ZTOrderSingleServiceView(getContext());
            singleServiceView.renderView(json);
            otherModuleContainer.addView(singleServiceView);
        }
    }
}
