/*
 * Hosts a detail screen as a single RobDetailFragment placed in a frame layout under the tag
 * TYPE_ROB. onCreate sets the layout and then either adds the fragment, passing the launching
 * intent's extras as its arguments, or shows an existing one found by that tag. The back key is
 * routed to the same tagged fragment, but only when it is visible and implements BackPressHandler.
 * Every method first asks PatchDispatcher for a handler under class id 5295 and its own index;
 * when one exists, the arguments are handed to it and the body is skipped.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareAPI;
import com.zt.base.ZTBaseActivity;
import com.zt.train.R;
import com.zt.train.fragment.RobDetailFragment;

/**
 * 拿票详情页面
 */

@Route(path = "/robTicket/orderDetail")
public class RobDetailActivity extends ZTBaseActivity {

	/**
	 * Fragment tag shared by showDetailFragment and handleBackKey; both must use the same value so
	 * the back key reaches the fragment that was added.
	 */
	public static final String TYPE_ROB ="QP_DETAIL_ROB";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(5295, 1) != null) {
			PatchDispatcher.getPatch(5295, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_layout);
		showDetailFragment();
	}
	

	private void showDetailFragment() {
		if (PatchDispatcher.getPatch(5295, 2) != null) {
			PatchDispatcher.getPatch(5295, 2).dispatch(2, new Object[0], this);
			return;
		}
		String key = TYPE_ROB;
		// After the activity is recreated, the fragment manager may already hold the fragment
		// under this tag, so it is reused instead of being added a second time.
		RobDetailFragment fragment = (RobDetailFragment) getSupportFragmentManager().findFragmentByTag(key);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment == null) {
			fragment = new RobDetailFragment();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.frame_layout, fragment, key);
		} else {
			transaction.show(fragment);
		}
		// Runs the transaction immediately and tolerates state loss, so the fragment is attached
		// before onCreate returns even if state has already been saved.
		transaction.commitNowAllowingStateLoss();
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(5295, 3) != null) {
			return (Boolean) PatchDispatcher.getPatch(5295, 3).dispatch(3, new Object[]{new Integer(keyCode), event}, this);
		}

		handleBackKey();
		// Always reports the key as handled, whatever the fragment does with it.
		return true;
	}

	private void handleBackKey() {
		if (PatchDispatcher.getPatch(5295, 4) != null) {
			PatchDispatcher.getPatch(5295, 4).dispatch(4, new Object[0], this);
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		String key = TYPE_ROB;
		Fragment fragment = manager.findFragmentByTag(key);
		dispatchBackPressed(fragment);
	}
	
	private void dispatchBackPressed(Fragment fragment) {
		if (PatchDispatcher.getPatch(5295, 5) != null) {
			PatchDispatcher.getPatch(5295, 5).dispatch(5, new Object[]{fragment}, this);
			return;
		}
		// When the fragment is missing, hidden, or does not implement BackPressHandler, the back
		// key does nothing at all.
		if ((fragment != null) && (fragment.isVisible()) &&(fragment instanceof BackPressHandler)) {
			((BackPressHandler) fragment).onBackPressed();			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchDispatcher.getPatch(5295, 6) != null) {
			PatchDispatcher.getPatch(5295, 6).dispatch(6, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Forwards the result to the UMShareAPI share SDK after the base class sees it; any
			// exception the SDK throws is caught and ignored.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			
		}
	}

	@Override
	protected String zxGeneratePageId() {
		if (PatchDispatcher.getPatch(5295, 7) != null) {
			return (String) PatchDispatcher.getPatch(5295, 7).dispatch(7, new Object[0], this);
		}

		return "10320669271";
	}

	@Override
	protected String tyGeneratePageId() {
		if (PatchDispatcher.getPatch(5295, 8) != null) {
			return (String) PatchDispatcher.getPatch(5295, 8).dispatch(8, new Object[0], this);
		}

		return "10320669301";
	}

	/**
	 * Implemented by a hosted fragment that wants to handle the back key; dispatchBackPressed
	 * calls it only while that fragment is visible.
	 */
	public interface BackPressHandler {
		public void onBackPressed();
	}


}
