/*
 * Shows a themed city picker dialog whose layout holds a CityPicker plus confirm and cancel text
 * views. onCreate sets the layout, and initViews wires both text views to this dialog's onClick.
 * Confirming reads the picker's city text and selected AreaModel, hands both to the
 * OnCitySelectedListener if one was given, and then dismisses; cancelling only dismisses. Each
 * lifecycle and click method first offers its call to PatchDispatcher.
 */
package com.weltarex.bus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.model.AreaModel;

public class CityPickerDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Theme used only by the two-argument constructor.
     */
    private static int THEME=R.style.numberPickerTheme;
    private TextView confirmView;
    private TextView cancelView;
    private CityPicker cityPicker;
    private OnCitySelectedListener listener;

    private CityPickerDialog2 self;
    private Context context;

    /**
     * city is the picker's selected AreaModel and textAddress is its city string, both read when
     * confirm is tapped.
     */
    public interface OnCitySelectedListener{
        void onCitySelected(AreaModel city,String textAddress);
    }

    /**
     * This constructor uses the default theme and leaves listener null, so confirm only closes
     * the dialog; a dialog that reports the chosen city needs the two-argument constructor.
     */
    public CityPickerDialog2(Context context)
    {
        super(context);
        this.context=context;
    }

    public CityPickerDialog2(Context context,OnCitySelectedListener listener) {
        super(context, THEME);
        this.self=this;
        this.listener = listener;
        this.context = context;
        this.self.setCanceledOnTouchOutside(true);//设置dialog点击空白处是否关闭

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(998, 1) != null) {
            PatchDispatcher.getPatch(998, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bus_dialog_city_picker);
            initViews();
        }

    }


    /**
     * Runs from onCreate after setContentView, because the lookups need the inflated layout; a
     * layout lacking txt_set or txt_cancel fails on setOnClickListener.
     */
    private void initViews()
    {
    	if (PatchDispatcher.getPatch(998, 2)!=null) {
			PatchDispatcher.getPatch(998, 2).dispatch(2, new Object [] {}, this);
		} else {
			confirmView=(TextView)findViewById(R.id.txt_set);
			cancelView=(TextView)findViewById(R.id.txt_cancel);
			cityPicker=(CityPicker)findViewById(R.id.buscitypicker);
			confirmView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
		}
    }

    @Override
    public void onClick(View v) {
        if(PatchDispatcher.getPatch(998, 3)!= null){
            PatchDispatcher.getPatch(998, 3).dispatch(3, new Object[]{v}, this);
        } else {
            int id = v.getId();
            if(id == R.id.txt_set)
            {
                // Both values are read at the moment of the tap, so they reflect the picker's
                // current selection.
                String finalInfo = cityPicker.getCity_string();
                AreaModel city = cityPicker.getSelectedCountry();
                if (listener != null) {
                    listener.onCitySelected(city, finalInfo);
                }
                // Dismisses whether or not a listener was supplied.
                dismiss();
            }
            else if(id == R.id.txt_cancel)
            {
                dismiss();
            }
        }
    }

}
