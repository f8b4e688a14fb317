/*
 * Builds a refund-progress dialog that shows a list of refunded tickets and, for each refund, a
 * run of status rows. showRefundProgress stores the two lists and calls createDialog. createDialog
 * fills the ticket adapter, adds rows and dividers to fee_container, and shows the view through
 * BaseDialog.showDialog. The dialog is kept in progressDialog so that isProgressShowing and
 * dismissProgress can check and cancel it later. The close view cancels the dialog, while a key
 * listener consumes every key. Each method first delegates to a patch when PatchDispatcher returns
 * one.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltarex.bus.R;
import com.weltarex.bus.adapter.TicketRefundAdapter;
import com.weltarex.bus.model.RefundDetailModel;
import com.weltarex.bus.model.RefundStatusModel;
import com.weltarex.bus.model.TicketInfoModel;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

public class RefundProgressDialogFactory extends BaseDialog<String>{

	private Dialog progressDialog;
	
	/**
	 * Both lists start empty, so createDialog called without showRefundProgress shows no tickets
	 * and no fee rows.
	 */
	private ArrayList<RefundDetailModel> refundDetails = new ArrayList<RefundDetailModel>();
	private ArrayList<TicketInfoModel> ticketInfos = new ArrayList<TicketInfoModel>();
	
	public RefundProgressDialogFactory(Activity activity,
			List<String> list) {
		super(activity, list);
	}

	@Override
	public Dialog createDialog(String value) {
		if (PatchDispatcher.getPatch(1016, 1) != null) {
			return (Dialog) PatchDispatcher.getPatch(1016, 1).dispatch(1, new Object[]{value}, this);
		}
		View currentView = inflater.inflate(R.layout.dialog_refund_progress, null);
		ScrollListView ticket_list = (ScrollListView) currentView.findViewById(R.id.ticket_list);
		TicketRefundAdapter adapter = new TicketRefundAdapter(activity.getApplicationContext());
		ticket_list.setAdapter(adapter);
		adapter.addItems(ticketInfos, true);
		LinearLayout fee_container = (LinearLayout) currentView.findViewById(R.id.fee_container);
		View feeProgressView = null;
		int size = refundDetails.size();
		for (int i = 0; i < size; i++) {
			RefundDetailModel refundDetailModel = refundDetails.get(i);
			ArrayList<RefundStatusModel> progress = refundDetailModel.getRefund_status();
			int refundStatusSize = progress.size();
			for (int j = 0; j < refundStatusSize; j++) {
				// The first status row also shows the refund's number, counting from 1, and its
				// fee; for example, the second refund is labelled "第2次".
				if (j == 0) {
					feeProgressView = inflater.inflate(R.layout.list_item_refund_fee_progress1, null);
					((TextView)feeProgressView.findViewById(R.id.refund_times_tv)).setText("第"+(i+1)+"次");
					((TextView)feeProgressView.findViewById(R.id.total_fee_tv)).setText("¥"+refundDetailModel.getRefund_fee());
					((TextView)feeProgressView.findViewById(R.id.fee_desc_tv)).setText(progress.get(j).getProcess_desc());
					((TextView)feeProgressView.findViewById(R.id.fee_time_tv)).setText(progress.get(j).getProcess_time());
				}else if (j < refundStatusSize - 1) {
					// Covers the middle rows, the indexes strictly between the first and the last.
					feeProgressView = inflater.inflate(R.layout.list_item_refund_fee_progress2, null);
					((TextView)feeProgressView.findViewById(R.id.fee_desc_tv)).setText(progress.get(j).getProcess_desc());
					((TextView)feeProgressView.findViewById(R.id.fee_time_tv)).setText(progress.get(j).getProcess_time());
				}else if (j == refundStatusSize - 1) {
					// Covers the last row; a refund with a single status matches only the first
					// branch, so it gets the first-row layout and no last-row layout.
					feeProgressView = inflater.inflate(R.layout.list_item_refund_fee_progress3, null);
					((TextView)feeProgressView.findViewById(R.id.fee_desc_tv)).setText(progress.get(j).getProcess_desc());
					((TextView)feeProgressView.findViewById(R.id.fee_time_tv)).setText(progress.get(j).getProcess_time());
				}
				// A fresh divider is inflated for each one added. It is added above the first row of the
				// first refund and after the last row of each refund. For example, two refunds
				// give three dividers.
				View dividerView = inflater.inflate(R.layout.list_item_refund_fee_progress4, null);
				if (feeProgressView != null) {
					if (j == 0 && i == 0) {
						fee_container.addView(dividerView);
					}
					fee_container.addView(feeProgressView);
					// Closes each refund with its own divider, so a refund with a single status
					// gets its divider right after its only row.
					if (j == refundStatusSize - 1) {
						fee_container.addView(inflater.inflate(R.layout.list_item_refund_fee_progress4, null));
					}
				}
			}
		}
		
		// Stored before the listeners below are attached, because they cancel and configure this
		// same instance.
		progressDialog = super.showDialog(value, 2, 4, currentView);
		
		currentView.findViewById(R.id.refund_progress_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(1017, 1) != null) {
					PatchDispatcher.getPatch(1017, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				progressDialog.cancel();
			}
		});
		
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (PatchDispatcher.getPatch(1018, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(1018, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this);
				}
				// Returning true consumes every key, including back, so the dialog closes only
				// through the close view or dismissProgress.
				return true;
			}
		});
		
		return progressDialog;
	}

	public boolean isProgressShowing() {
		if (PatchDispatcher.getPatch(1016, 2) != null) {
			return (Boolean) PatchDispatcher.getPatch(1016, 2).dispatch(2, new Object[0], this);
		}
		// Also returns false when no dialog has been created yet.
		if (progressDialog != null && progressDialog.isShowing()) {
			return true;
		}else {
			return false;
		}
	}
	
	public void dismissProgress(){
		if (PatchDispatcher.getPatch(1016, 3) != null) {
			PatchDispatcher.getPatch(1016, 3).dispatch(3, new Object[0], this);
			return;
		}
		// Does nothing when no dialog exists or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
	
	public Dialog showRefundProgress(ArrayList<RefundDetailModel> refundDetails,ArrayList<TicketInfoModel> ticketInfos){
		if (PatchDispatcher.getPatch(1016, 4) != null) {
			return (Dialog) PatchDispatcher.getPatch(1016, 4).dispatch(4, new Object[]{refundDetails, ticketInfos}, this);
		}
		// The lists are assigned, not copied, so createDialog reads the caller's objects.
		this.refundDetails = refundDetails;
		this.ticketInfos = ticketInfos;
		return createDialog("退票进度");
	}
}
