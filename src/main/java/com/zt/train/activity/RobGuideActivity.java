/*
 * Shows a guide screen titled 预约抢票 whose one action, the OK button, closes the activity. onCreate
 * sets the layout and title, wires the button to this activity's onClick, and then reads the seat,
 * train and trainQuery serializable extras into fields. Each method first defers to a
 * PatchDispatcher handler under class id 5296 when one is present.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.R;

public class RobGuideActivity extends BaseActivity {

	private Button okButton;
	
	private Seat seat;
	private Train train;
	private TrainQuery trainQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(5296, 1) != null) {
			PatchDispatcher.getPatch(5296, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rob_guide);
		initTitle("预约抢票");
		initOkButton();
		readIntentExtras();
	}

	private void initOkButton() {
		if (PatchDispatcher.getPatch(5296, 2) != null) {
			PatchDispatcher.getPatch(5296, 2).dispatch(2, new Object[0], this);
			return;
		}
		okButton = (Button) findViewById(R.id.btnOk);
		// Registers this activity as the listener, so taps arrive in onClick below.
		okButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		if (PatchDispatcher.getPatch(5296, 3) != null) {
			PatchDispatcher.getPatch(5296, 3).dispatch(3, new Object[0], this);
			return;
		}
		Intent intent = getIntent();
		// Each extra is cast straight to its model type; a key absent from the intent leaves the
		// field null.
		seat = (Seat) intent.getSerializableExtra("seat");
		train = (Train) intent.getSerializableExtra("train");
		trainQuery = (TrainQuery) intent.getSerializableExtra("trainQuery");
	}
	
	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(5296, 4) != null) {
			PatchDispatcher.getPatch(5296, 4).dispatch(4, new Object[]{v}, this);
			return;
		}
		// Only the OK button is handled, and it ends the screen without setting a result.
		if(v.getId() == R.id.btnOk) {
			finish();
		}
	}

}
