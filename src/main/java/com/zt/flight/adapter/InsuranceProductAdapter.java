/*
 * Binds add-on insurance products into list rows and tracks which of them the user has chosen. The
 * selection is a list matched by product code, seeded in the constructor from products already
 * flagged as selected. Tapping a row toggles its code in that list and reports the whole list to
 * the listener. One extra product set through setSelectedProduct is also drawn as checked, and the
 * quantity scales the unit count shown for type "P" products and feeds the cut-down text.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.flight.R;
import com.zt.flight.helper.PriceHelper;

import java.util.ArrayList;
import java.util.List;

public class InsuranceProductAdapter extends CommonAdapter {

    /**
     * Shared with the listener, because onSelectionChanged receives this same list;
     * setSelectedProducts replaces it by assignment with the caller's list.
     */
    private List<AdditionalProductModel> selectedProducts=new ArrayList<>();

    /**
     * Compared with equals rather than by product code, so it checks only a row whose model equals
     * it.
     */
    private AdditionalProductModel selectedProduct;

    private ProductSelectListener listener;

    public void setSelectedProduct(AdditionalProductModel selectedProduct) {
        if (PatchDispatcher.getPatch(3234, 1) != null) {
            PatchDispatcher.getPatch(3234, 1).dispatch(1, new Object[]{selectedProduct}, this);
            return;
        }
        this.selectedProduct = selectedProduct;
        notifyDataSetChanged();

    }

    private int quantity=1;

    public void setQuantity(int quantity) {
		if (PatchDispatcher.getPatch(3234, 2) != null) {
			PatchDispatcher.getPatch(3234, 2).dispatch(2, new Object[]{new Integer(quantity)}, this);
			return;
		}
		this.quantity = quantity;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(CommonViewHolder holder, Object item) {
        bindItem(holder,(AdditionalProductModel)item);
    }

    public InsuranceProductAdapter(Context context, List<AdditionalProductModel> list, int layoutItemId,ProductSelectListener listener) {
        this(context,list,null,layoutItemId,listener);
    }

    public InsuranceProductAdapter(Context context, List<AdditionalProductModel> list,AdditionalProductModel inSelectedProduct, int layoutItemId,ProductSelectListener listener) {
        super(context, list, layoutItemId);
        this.listener=listener;
        for (AdditionalProductModel product:list){
            if (product.isSelected()){
                this.selectedProducts.add(product);
            }
        }
        // The extra product is added only when it is non-null and flagged as selected, and its
        // code may duplicate one already collected above.
        if (inSelectedProduct!=null&&inSelectedProduct.isSelected()){
            this.selectedProducts.add(inSelectedProduct);
        }
    }

    public void setSelectedProducts(List<AdditionalProductModel> selectedProducts) {
		if (PatchDispatcher.getPatch(3234, 3) != null) {
			PatchDispatcher.getPatch(3234, 3).dispatch(3, new Object[]{selectedProducts}, this);
			return;
		}
		this.selectedProducts = selectedProducts;
        notifyDataSetChanged();

    }

    protected void bindItem(CommonViewHolder holder, final AdditionalProductModel product){
		if (PatchDispatcher.getPatch(3234, 4) != null) {
			PatchDispatcher.getPatch(3234, 4).dispatch(4, new Object[]{holder, product}, this);
			return;
		}
		// name
        holder.setText(R.id.txtFlyInsuName,product.getProductName());
        // price
        holder.setText(R.id.txtFlyInsuPrice2, TextUtils.concat(PriceHelper.getPriceText(mContext,product.getPrice(),12)," X "+getUnitCount(product)+product.getUnit()));
        // The line above shows the multiplied text (price, " X ", unit count, unit), for example "
        // X 3" for a type "P" product at quantity 3; this line shows the plain per-unit price as
        // price, "/" and unit.
        holder.setText(R.id.txtFlyInsuPrice1, TextUtils.concat(PriceHelper.getPriceText(mContext,product.getPrice(),12),"/"+product.getUnit()));
        // extend info
        holder.setText(R.id.txtFlyExtendInfo,StringUtil.strIsNotEmpty(product.getExtendInfo())?Html.fromHtml(product.getExtendInfo()):"");
        // ico
        if (StringUtil.strIsNotEmpty(product.getIconUrl())){
            holder.setImageUrl(R.id.icoFlyInsu,product.getIconUrl());
        }else {
            holder.setImageResource(R.id.icoFlyInsu,R.drawable.ico_flight_insurance);
        }

        //tag

        if (StringUtil.strIsNotEmpty(product.getTag())){
            holder.setText(R.id.txtFlyTag,Html.fromHtml(product.getTag()));
            holder.setVisible(R.id.txtFlyTag,true);
        }else {
            holder.setVisible(R.id.txtFlyTag,false);
        }
        // url
        if (StringUtil.strIsNotEmpty(product.getDescriptionUrl())){
            // The detail icon is shown only when there is a description URL, and that icon carries
            // the only click that reaches onDetailClick.
            holder.setVisible(R.id.icoFlyInsuDetail,true);
        }else {
            holder.setVisible(R.id.icoFlyInsuDetail,false);
        }
        // brief
        if(StringUtil.strIsNotEmpty(product.getBrief())){
            holder.setText(R.id.txtFlyBrief,product.getBrief());
            holder.setVisible(R.id.txtFlyBrief,true);
        }else{
            holder.setVisible(R.id.txtFlyBrief,false);
        }

        // Cut-down info replaces the brief block. Its text depends on whether this product's code
        // is selected and on the current quantity, which is why setQuantity redraws every row.
        if(product.getCutdownAmountInfo()!=null){
            holder.setVisible(R.id.cutdownShowText,true);
            holder.setVisible(R.id.lay_brief,false);
            holder.setText(R.id.cutdownShowText, Html.fromHtml(product.getCutdownAmountInfo().getShowText(isProductSelected(product),quantity)));
        }else{
            holder.setVisible(R.id.cutdownShowText,false);
            holder.setVisible(R.id.lay_brief,true);
        }
        holder.setOnClickListener(R.id.icoFlyInsuDetail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (PatchDispatcher.getPatch(3235, 1) != null) {
					PatchDispatcher.getPatch(3235, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				listener.onDetailClick(product);
            }
        });
        // The checkbox is set on every bind, first from the code-based selection, then forced on
        // for the row equal to selectedProduct.
        final IcoView mImgSelect =(IcoView) holder.getView(R.id.checkBoxInsu);
        mImgSelect.setSelect(isProductSelected(product));
         if (product.equals(selectedProduct)) {
            mImgSelect.setSelect(true);
         }
        holder.setOnClickListener(R.id.layout_insu_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (PatchDispatcher.getPatch(3236, 1) != null) {
					PatchDispatcher.getPatch(3236, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The toggle reads the checkbox, not the list, so a row checked only because it
				// equals selectedProduct takes the deselect branch.
				if (mImgSelect.isSelect()) {
                    mImgSelect.setSelect(false);
                    // Walks backward so that removing an entry does not shift the entries still to
                    // be checked, and drops every entry with the same code, duplicates included.
                    for (int i = selectedProducts.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(selectedProducts.get(i).getProductCode(), product.getProductCode())) {
                            selectedProducts.remove(i);
                        }
                    }
                } else {
                    mImgSelect.setSelect(true);
                    selectedProducts.add(product);
                }
				// Nothing is redrawn here, so other row text such as the cut-down text keeps its
				// old value until the adapter is next redrawn.
				listener.onSelectionChanged(selectedProducts);
            }
        });
    }

    public boolean isProductSelected(AdditionalProductModel product){
		if (PatchDispatcher.getPatch(3234, 5) != null) {
			return ((Boolean) PatchDispatcher.getPatch(3234, 5).dispatch(5, new Object[]{product}, this)).booleanValue();
		}
		// A null or empty selection means nothing is selected; otherwise any entry with an equal
		// product code counts, even when it is a different model object.
		if (selectedProducts==null||selectedProducts.size()==0){
            return false;
        }
        for (AdditionalProductModel item:selectedProducts){
            if (TextUtils.equals(item.getProductCode(), product.getProductCode())){
                return true;
            }
        }
        return false;

    }

    private int getUnitCount(AdditionalProductModel product){
		if (PatchDispatcher.getPatch(3234, 6) != null) {
			return ((Integer) PatchDispatcher.getPatch(3234, 6).dispatch(6, new Object[]{product}, this)).intValue();
		}
		// Only type "P" products are multiplied by quantity and all others count as one; for
		// example, quantity 2 gives 2 for "P" and 1 otherwise. Because equals is called on the
		// type, the type must be non-null.
		if (product.getProductType().equals("P")){
            return quantity;
        }
        return 1;
    }

    /**
     * onSelectionChanged gets the live selection list after each row tap, and onDetailClick gets
     * the product whose detail icon was tapped.
     */
    public interface ProductSelectListener{
        void onSelectionChanged(List<AdditionalProductModel> products);
        void onDetailClick(AdditionalProductModel product);
    }


}
