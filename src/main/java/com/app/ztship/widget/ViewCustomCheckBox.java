/*
 * Shows a row inflated from template_checkbox_item that holds a title and a CheckBox. A tap
 * anywhere on the row toggles the box. The other methods set the title, enable or disable the box,
 * read whether it is checked, or return the CheckBox itself.
 */
package com.app.ztship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;

public class ViewCustomCheckBox extends LinearLayout implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private CheckBox checkBox;
	private View topDivider;
	private View bottomDivider;

	public ViewCustomCheckBox(Context context) {
		this(context, null);
	}

	public ViewCustomCheckBox(Context context, AttributeSet attrs) {
		// The two-argument constructor passes textViewStyle as the default style attribute.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ViewCustomCheckBox(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view with it as the root adds the template's children directly to
		// the row.
		layoutInflater.inflate(R.layout.template_checkbox_item, this);

		titleView = (TextView) findViewById(R.id.view_checkbox_title);
		checkBox = (CheckBox) findViewById(R.id.view_checkbox_checkBox);

		// The row listens to its own clicks, so taps on the title or on empty space also toggle
		// the box.
		setOnClickListener(this);
	}

	public void setTextTitle(String title) {
		titleView.setText(title);
	}

	public void showEndLines() {}

	@Override
	public void onClick(View arg0) {
		checkBox.setChecked(!checkBox.isChecked());
	}

	/**
	 * This affects only the CheckBox's own input. A row tap still calls setChecked, which changes
	 * the state even while the box is disabled.
	 */
	public void setBoxEnabled(boolean isEnable) {
		checkBox.setEnabled(isEnable);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	/**
	 * Returns the inner CheckBox so callers can attach listeners to it or change it directly.
	 */
	public CheckBox getmCheckBox() {
		return this.checkBox;
	}

}
