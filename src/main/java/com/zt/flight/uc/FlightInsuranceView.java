/*
 * Shows a list of add-on insurance products and reports the chosen ones through
 * AdditionalProductCallback. setData stores the list and callback, hides the view when the list is
 * null or empty, reports any preselected products, and wires an InsuranceProductAdapter. On each
 * selection change the new list is reported, and a retention dialog may appear once per view. It
 * appears only when nothing is selected, some product carries dialog content, and some product in
 * productList is flagged selected. Confirming the dialog selects the product whose content filled
 * it and reports the selection again.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.InsuranceProductAdapter;
import com.zt.flight.callback.AdditionalProductCallback;
import com.zt.flight.helper.FlightNavigator;

import java.util.ArrayList;
import java.util.List;

public class FlightInsuranceView extends FrameLayout {
    private Context context;

    private UIScrollViewNestListView insuranceListView;
    protected InsuranceProductAdapter insuranceAdapter;

    protected InsuDetainDialog detainDialog;

    private List<AdditionalProductModel> productList;
    /**
     * Starts empty and is replaced by collectSelectedProducts and by every adapter selection
     * change. checkInsuranceDetain and refreshSelectItem both read it.
     */
    private List<AdditionalProductModel> selectedProducts = new ArrayList<>();
    /**
     * Set when the dialog is shown and never reset in this class, so the dialog appears at most
     * once per view instance.
     */
    private boolean detainShown = false;

    private AdditionalProductCallback selectCallback;

    /**
     * Filled by checkInsuranceDetain from the last product with non-empty content, together with
     * detainProduct; refreshSelectItem then selects that product.
     */
    private String detainContent;
    protected AdditionalProductModel detainProduct;

    public FlightInsuranceView(@NonNull Context context) {
        this(context, null);
    }

    public FlightInsuranceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlightInsuranceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_flight_insurance, this);
    }

    public void setData(@Nullable  List<AdditionalProductModel> productList, AdditionalProductCallback callback) {
        if (PatchDispatcher.getPatch(3891, 1) != null) {
            PatchDispatcher.getPatch(3891, 1).dispatch(1, new Object[]{productList, callback}, this);
            return;
        }
        this.productList = productList;
        // The list and callback are stored before the emptiness check, so they are kept even when
        // the view hides itself.
        this.selectCallback = callback;
        if (productList == null || PubFun.isEmpty(productList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        collectSelectedProducts();
        setupInsuranceList();
    }

    private void collectSelectedProducts() {
        if (PatchDispatcher.getPatch(3891, 2) != null) {
            PatchDispatcher.getPatch(3891, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Rebuilt from scratch on each call so that a second setData drops stale picks. The
        // callback fires only when at least one product arrives preselected.
        selectedProducts = new ArrayList<>();
        for (AdditionalProductModel product : productList) {
            if (product.isSelected()) {
                selectedProducts.add(product);
            }
        }
        if (!PubFun.isEmpty(selectedProducts) && selectCallback != null) {
            selectCallback.onAdditionalProductsLoaded(selectedProducts);
        }
    }

    private void setupInsuranceList() {
        if (PatchDispatcher.getPatch(3891, 3) != null) {
            PatchDispatcher.getPatch(3891, 3).dispatch(3, new Object[0], this);
            return;
        }
        insuranceListView = (UIScrollViewNestListView) findViewById(R.id.listFlyInsurance);
        insuranceAdapter = new InsuranceProductAdapter(context, productList, R.layout.flight_list_item_insurance, new InsuranceProductAdapter.ProductSelectListener() {
            @Override
            public void onDetailClick(AdditionalProductModel insuranceItemModel) {
                if (PatchDispatcher.getPatch(3892, 1) != null) {
                    PatchDispatcher.getPatch(3892, 1).dispatch(1, new Object[]{insuranceItemModel}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(context, "Insurance_check");
                // The web page opens only when the product has a description URL; the click event
                // is recorded either way.
                if (insuranceItemModel.getDescriptionUrl() != null) {
                    FlightNavigator.openWebPage(context, insuranceItemModel.getProductName(), insuranceItemModel.getDescriptionUrl());
                }
            }

            @Override
            public void onSelectionChanged(List<AdditionalProductModel> products) {
                if (PatchDispatcher.getPatch(3892, 2) != null) {
                    PatchDispatcher.getPatch(3892, 2).dispatch(2, new Object[]{products}, this);
                    return;
                }
                // The user's new choice is stored and reported before the dialog check, so
                // checkInsuranceDetain evaluates this new list.
                selectedProducts = products;
                if (selectCallback != null) {
                    selectCallback.onAdditionalProductsLoaded(products);
                }
                showInsuDetainDialog(new InsuDetainDialog.InsuDetainListener() {
                                         @Override
                                         public void onConfirm() {
                                             if (PatchDispatcher.getPatch(3893, 1) != null) {
                                                 PatchDispatcher.getPatch(3893, 1).dispatch(1, new Object[0], this);
                                                 return;
                                             }
                                             refreshSelectItem();
                                         }

                                         @Override
                                         public void onCancel() {
                                             // Cancel does nothing beyond the patch check, so the
                                             // empty selection stays as the user left it.
                                             if (PatchDispatcher.getPatch(3893, 2) != null) {
                                                 PatchDispatcher.getPatch(3893, 2).dispatch(2, new Object[0], this);
                                                 return;
                                             }
                                         }
                                     }

                );
            }
        });
        insuranceListView.setAdapter(insuranceAdapter);
    }

    public void refreshSelectItem() {
        if (PatchDispatcher.getPatch(3891, 4) != null) {
            PatchDispatcher.getPatch(3891, 4).dispatch(4, new Object[0], this);
            return;
        }
        // detainProduct is whatever checkInsuranceDetain last stored. It is added to
        // selectedProducts only when that list is empty. A non-empty list is reported unchanged,
        // and a null list is reported as null.
        insuranceAdapter.setSelectedProduct(detainProduct);
        if (selectedProducts != null && selectedProducts.size() == 0) {
            selectedProducts.add(detainProduct);
        }
        if (selectCallback != null) {
            selectCallback.onAdditionalProductsLoaded(selectedProducts);
        }
    }

    public void showInsuDetainDialog(InsuDetainDialog.InsuDetainListener insuDetainListener) {
        if (PatchDispatcher.getPatch(3891, 5) != null) {
            PatchDispatcher.getPatch(3891, 5).dispatch(5, new Object[]{insuDetainListener}, this);
            return;
        }

        if (checkInsuranceDetain()) {
            // The flag is set before the dialog shows, so a later selection change will not reopen
            // it even if this dialog is dismissed without a choice.
            detainShown = true;
            detainDialog = new InsuDetainDialog(context);
            detainDialog.setContentJson(detainContent);
            detainDialog.setListener(insuDetainListener);
            detainDialog.show();
        }
    }

    public boolean checkInsuranceDetain() {
        if (PatchDispatcher.getPatch(3891, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(3891, 6).dispatch(6, new Object[0], this);
        }
        if (detainShown) {
            return false;
        }

        // The dialog is ruled out when selectedProducts is null or still holds any product; it is
        // considered only once the selection is empty.
        if (selectedProducts == null || selectedProducts.size() != 0) {
            return false;
        }

        if (productList == null || PubFun.isEmpty(productList)) {
            return false;
        }
        boolean hasSelected = false;
        // The loop never stops early. The last product with content supplies detainContent and
        // detainProduct, and hasSelected becomes true if any product's selected flag is set. For
        // example, A has content and is unselected while B has no content and is selected: A fills
        // the dialog, hasSelected is true, and the result is true.
        for (AdditionalProductModel pro : productList) {
            if (StringUtil.strIsNotEmpty(pro.getContent())) {
                detainContent = pro.getContent();
                detainProduct = pro;
            }

            if (pro.isSelected()) {
                hasSelected = true;
            }
        }

        // detainContent persists from earlier calls, so content found once keeps this check
        // passing even if a later product list has none.
        if (StringUtil.strIsEmpty(detainContent)) {
            return false;
        }
        return hasSelected;
    }
}
