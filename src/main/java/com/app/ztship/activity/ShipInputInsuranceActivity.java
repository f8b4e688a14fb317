/*
 * Lets the user choose a service package from a list passed in by the caller and returns the
 * choice. onCreate reads the list of ShipPackItem under "service_package_items" and closes with a
 * toast if the list is missing; the same list is given to ShipInsuranceAdapter, and tapping an
 * item opens a popup with its insuranceContent. The header's right button returns the first item
 * whose isChecked is true; the back icon and the back key close without setting a result, though
 * the back key first closes an open popup.
 */
package com.app.ztship.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipInsuranceAdapter;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.model.apiShipInfo.ShipPackItem;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.ContentPopupView;

import java.util.ArrayList;

/**
 * 邮轮填写订单-选择保险
 * 
 */
public class ShipInputInsuranceActivity extends BaseShipActivity implements
		View.OnClickListener {
    private TextView titleText, rightText;
	//保险列表
	private UIScrollViewNestListView insuranceListView;
    private ShipInsuranceAdapter insuranceAdapter;
    private ContentPopupView questionPopView;
	/**
	 * The caller must send this extra; without it the page shows "入参错误" and closes before any view
	 * is set up.
	 */
	private final String packageItemsKey = "service_package_items";
	private ArrayList<ShipPackItem> packItems = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_insurance);
		packItems = (ArrayList<ShipPackItem>)getIntent().getSerializableExtra(packageItemsKey);
		if (packItems == null) {
			this.showToastMessage("入参错误");
			finish();
			return;
		}
		
		initViews();
		bindListeners();
	}

	/**
	 * 初始化页面元素
	 */
	private void initViews() {
        //header
        titleText = (TextView) findViewById(R.id.tvNewTitle);
        titleText.setText("套餐选择");
        rightText = (TextView) findViewById(R.id.tvNewRight);
        rightText.setVisibility(View.VISIBLE);
		insuranceListView = (UIScrollViewNestListView) findViewById(R.id.insuranceListView);
		questionPopView = (ContentPopupView) findViewById(R.id.question_pop_view);
	}

	/**
	 * 绑定元素事件监听器
	 */
	private void bindListeners() {
		//header
        findViewById(R.id.ivNewBack).setOnClickListener(this);
        rightText.setOnClickListener(this);
		// The adapter gets packItems itself, so finishWithSelection reads isChecked from the same
		// item objects the list shows.
		insuranceAdapter = new ShipInsuranceAdapter(this, packItems);
		insuranceAdapter.setClickListener(new ShipInsuranceAdapter.InsuranceClickListener() {
			
			@Override
			public void onClick(ShipPackItem spi) {
				showInsuranceDetail(spi);
			}
		});
		insuranceListView.setAdapter(insuranceAdapter);
	}

	/**
	 * 显示保险详情
	 */
	private void showInsuranceDetail(ShipPackItem spi) {
		if (spi == null) {
			return;
		}
        // The popup title is always empty, and the body is the item's insuranceContent followed by
        // "<br>".
        String title = "";
		StringBuffer sb = new StringBuffer();
		sb.append(spi.insuranceContent).append("<br>");
        questionPopView.setContent(title, sb.toString());
        questionPopView.show();
	}
	
	/**
	 * 是否有弹出层显示
	 */
	private boolean isPopupShowing() {
		if (questionPopView != null && questionPopView.isShow()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 隐藏弹出框
	 */
	private void hidePopup() {
		if (questionPopView != null && questionPopView.isShow()) {
			questionPopView.hiden();
		}
	}
	
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        //header
        if (id == R.id.ivNewBack) {
            finishWithSelection(false);
        } else if (id == R.id.tvNewRight) {
            finishWithSelection(true);
        }
    }
    
    /**
     * Always consumes the back key: the first press closes an open popup, and a later press closes
     * the page without a selection.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
    	if (isPopupShowing()) {
    		hidePopup();
    		return true;
    	}
    	finishWithSelection(false);
    	return true;
    }
    
    /**
     * 关闭并返回套餐选择结果
     * @param isOK 为true时表示点击了确认按钮，返回选中的套餐
     */
    private void finishWithSelection(boolean isOK){
    	// Only the confirm path sets RESULT_OK; the first checked item in list order is returned,
    	// so if several are checked the earlier ones win.
    	if (isOK) {
			Intent intent = new Intent();
			//查找选择的保险
			ShipPackItem spi = null;
			for (ShipPackItem packageItem : packItems) {
				if (packageItem.isChecked) {
					spi = packageItem;
					break;
				}
			}
			// When no item is checked, spi is still null here and the result is OK with a null
			// "service_package_item" extra.
			intent.putExtra("service_package_item", spi);
			setResult(RESULT_OK, intent);
    	}
		finish();
    }
}
