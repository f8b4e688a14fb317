/*
 * Bare confirmation screen: onCreate calls super, then reads the intent's extras when an intent
 * exists, and sets no content.
 */
package ctrip.android.view.scan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ScanConfirmActivity extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getIntent() != null) {
			Bundle extra = getIntent().getExtras();
		}
	}
}
