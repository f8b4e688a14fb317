/*
 * Shows a CityPicker in a dialog with confirm and cancel buttons. onCreate sets the layout and
 * initView loads the given JSON asset into the picker, or CITY_TRAIN_JSON_PATH when none is given.
 * Confirm passes the joined place name and selected county to the ConfirmListener before
 * dismissing; cancel only dismisses.
 */
package com.zt.base.widget.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.StringUtil;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
	private static int theme = R.style.numberPickerTheme;
	private Context context;
	private CityPickerDialog dialog;
	private CityPicker cityPicker;
	private TextView btnSet;
	private TextView btnCancel;
	private String mCityJsonFilePath;
	private ConfirmListener priorityListener;

	public interface ConfirmListener {
		public void refreshPriorityUI(AreaModel areaModel, String cityString);
	}

	/**
	 * Uses the default theme and leaves the path and listener null, so initView loads the default
	 * asset.
	 */
	public CityPickerDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CityPickerDialog(Context context, String filePath, ConfirmListener confirmListener) {
		super(context, theme);
		// Keeps a self-reference through which setCanceledOnTouchOutside is called, letting a
		// touch outside close the dialog.
		this.dialog = this;
		priorityListener = confirmListener;
		this.context = context;
		dialog.setCanceledOnTouchOutside(true);
		mCityJsonFilePath = filePath;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    if (PatchDispatcher.getPatch(2877, 1) != null) {
	        PatchDispatcher.getPatch(2877, 1).dispatch(1, new Object[]{savedInstanceState}, this);
	    } else {
            super.onCreate(savedInstanceState);

            this.setContentView(R.layout.dialog_city_picker);

            initView();
        }
	}

	/**
	 * Runs after setContentView, and inflation has already run CityPicker's onFinishInflate, so
	 * its wheels exist when setAddressinfo fills them.
	 */
	private void initView() {
	    if (PatchDispatcher.getPatch(2877, 2) != null) {
	        PatchDispatcher.getPatch(2877, 2).dispatch(2, new Object[0], this);
	    } else {
            btnSet = (TextView) findViewById(R.id.txt_set);
            btnCancel = (TextView) findViewById(R.id.txt_cancel);
            cityPicker = (CityPicker) findViewById(R.id.citypicker);
            if (StringUtil.strIsNotEmpty(mCityJsonFilePath)) {
                cityPicker.setAddressinfo(mCityJsonFilePath);
            } else {
                cityPicker.setAddressinfo(CityPicker.CITY_TRAIN_JSON_PATH);
            }

            btnSet.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        }
	}

	@Override
	public void onClick(View v) {
	    if (PatchDispatcher.getPatch(2877, 3) != null) {
	        PatchDispatcher.getPatch(2877, 3).dispatch(3, new Object[]{v}, this);
	    } else {
            // The listener is called before dismiss, with the text from getCity_string and the
            // AreaModel from getSelectedCountry.
            int id = v.getId();
            if (id == R.id.txt_set) {
                String locationName = cityPicker.getCity_string();
                AreaModel areaModel = cityPicker.getSelectedCountry();
                priorityListener.refreshPriorityUI(areaModel, locationName);
                dismiss();
            } else if (id == R.id.txt_cancel) {
                dismiss();
            }
        }
	}
}
