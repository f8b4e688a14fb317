/*
 * Builds a share dialog with an optional status line showing the given value, and a share button
 * that passes the first entry of the factory's list to a listener. The listener is set separately
 * through setCallback; until then the button does nothing and the dialog stays open. Each method
 * first delegates to a patch when PatchDispatcher returns one.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class ShareWalletDialogFactory extends BaseDialog<String> {

	private OnShareListener shareListener;

	public interface OnShareListener {
		public void onShare(String content);
	}

	public ShareWalletDialogFactory(Activity activity, List<String> list) {
		super(activity, list);
	}

	@Override
	public Dialog createDialog(String value) {
		if (PatchDispatcher.getPatch(1023, 1) != null) {
			return (Dialog) PatchDispatcher.getPatch(1023, 1).dispatch(1, new Object[]{value}, this);
		}
		View currentView = inflater.inflate(R.layout.dialog_share_wallet, null);
		TextView tvOrderState = (TextView) currentView.findViewById(R.id.tvOrderState);
		// An empty value hides the status line, while any other value is shown as given.
		if ("".equals(value)) {
			tvOrderState.setVisibility(View.GONE);
		}else {
			tvOrderState.setVisibility(View.VISIBLE);
			tvOrderState.setText(value);
		}
		final Dialog shareDialog = super.showDialog(value, 2, 5, currentView);
		// Touching outside the dialog closes it.
		shareDialog.setCanceledOnTouchOutside(true);

		// Read when the dialog is built, so the list must hold at least one entry at that point,
		// and later changes to the list do not reach the button.
		final String shareContent = list.get(0);
		final Button btnShare = (Button) currentView
				.findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(1024, 1) != null) {
					PatchDispatcher.getPatch(1024, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				if (shareListener != null) {
					// The dialog is cancelled before the listener runs.
					shareDialog.cancel();
					shareListener.onShare(shareContent);
				}
			}
		});
		return shareDialog;

	}

	public void setCallback(OnShareListener shareListener) {
		if (PatchDispatcher.getPatch(1023, 2) != null) {
			PatchDispatcher.getPatch(1023, 2).dispatch(2, new Object[]{shareListener}, this);
			return;
		}
		this.shareListener = shareListener;
	}

}
