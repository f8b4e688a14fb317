/*
 * Handles a tap on the grab-success notification: it records the
 * train_rob_success_notification_click event with the client type, then passes the CloudRobModel
 * carried in the intent to JsTrainApi.cloudRobClick.
 */
package com.zt.train.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.base.utils.AppUtil;
import com.zt.train.model.CloudRobModel;
import com.zt.train6.api.JsTrainApi;

public class TrainRobNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//patch -start
		if (PatchDispatcher.getPatch(6410, 1) != null) {
			PatchDispatcher.getPatch(6410, 1).dispatch(1, new Object[]{context, intent}, this);
			return;
		}
		//patch -end
		AppUtil.addUmentEventWatch("train_rob_success_notification_click", Config.clientType.toString());
		// The cloudRobModel extra must be a CloudRobModel or the cast throws; if the extra is
		// absent, null is passed on.
		CloudRobModel mCloudRobModel = (CloudRobModel) intent.getSerializableExtra("cloudRobModel");
		JsTrainApi.getInstance().cloudRobClick(mCloudRobModel);
	}
}
