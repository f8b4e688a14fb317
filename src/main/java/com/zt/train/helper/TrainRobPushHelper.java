/*
 * Reacts to train rob server pushes once registerPushListener has been called. Each push's JSON
 * data is parsed into a RobPushReceiveModel. In the foreground the helper plays a sound and shows
 * a RobSuccessDialog on the current activity; in the background it posts a system notification.
 * Tapping that notification broadcasts to TrainRobNotificationReceiver with a CloudRobModel copied
 * from the push. The MediaPlayer is created once in the constructor and reused for every dialog.
 */
package com.zt.train.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.base.push.CTServerPush;
import com.zt.base.push.CTServerReceiveAction;
import com.zt.base.push.RobPushReceiveModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.train.R;
import com.zt.train.model.CloudRobModel;
import com.zt.train.reciver.TrainRobNotificationReceiver;
import com.zt.train.uc.RobSuccessDialog;
import com.zt.train.util.NotifycationUtil;

import ctrip.android.serverpush.ServerPushMessage;
import ctrip.common.MainApplication;

public class TrainRobPushHelper {
    /**
     * This context is used for the sound, the intents and the PendingIntents for as long as the
     * helper lives.
     */
    private final Context appContext;
    private MediaPlayer mediaPlayer;

    public TrainRobPushHelper(Context context) {
        appContext = context;

        // A creation failure is only printed; mediaPlayer then stays null, as it also does when
        // MediaPlayer.create returns null, and the dialog simply plays no sound.
        try {
            mediaPlayer = MediaPlayer.create(appContext, R.raw.dudu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerPushListener() {
        // Hand off to an installed hotfix patch, if any
        if (PatchDispatcher.getPatch(6093, 1) != null) {
            PatchDispatcher.getPatch(6093, 1).dispatch(1, new Object[0], this);
            return;
        }

        CTServerPush.INSTANCE.registerTrainRobServerPush(new CTServerReceiveAction() {
            @Override
            public void runAction(ServerPushMessage serverPushMessage) {
                if (PatchDispatcher.getPatch(6094, 1) != null) {
                    PatchDispatcher.getPatch(6094, 1).dispatch(1, new Object[]{serverPushMessage}, this);
                    return;
                }

                // This counts every delivered push before parsing, including pushes whose data
                // fails to parse.
                AppUtil.addUmentEventWatch("train_rob_success_notify", Config.clientType.toString());

                RobPushReceiveModel robPushReceiveModel = JsonUtil.toObject(serverPushMessage.messageData, RobPushReceiveModel.class);

                // If the data cannot be parsed into a model, the push is dropped without a dialog
                // or notification.
                if (robPushReceiveModel != null) {
                    if (AppUtil.isAppOnForeground()) {
                        CloudRobModel cloudRobModel = buildCloudRobModel(robPushReceiveModel);
                        showRobSuccessDialog(robPushReceiveModel, cloudRobModel);
                    } else {
                        showBackgroundNotification(robPushReceiveModel);
                    }
                }
            }
        });
    }

    private void showBackgroundNotification(RobPushReceiveModel pushReceiveModel) {
        if (PatchDispatcher.getPatch(6093, 2) != null) {
            PatchDispatcher.getPatch(6093, 2).dispatch(2, new Object[]{pushReceiveModel}, this);
            return;
        }

        String notificationKey = getNotificationKey(pushReceiveModel);

        // The id comes from the key's hashCode, so a second push with the same electronic or order
        // number reuses the id and replaces the earlier notification instead of adding another. A
        // null key would throw here.
        final int notificationId = notificationKey.hashCode();

        Intent intent = new Intent(appContext, TrainRobNotificationReceiver.class);
        intent.putExtra("notificationId", notificationId);

        CloudRobModel cloudRobModel = buildCloudRobModel(pushReceiveModel);
        intent.putExtra("cloudRobModel", cloudRobModel);

        // Using the id as the request code keeps PendingIntents for different tickets apart, while
        // FLAG_UPDATE_CURRENT refreshes the extras of one that already exists with the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotifycationUtil.sendNotification(notificationId, pushReceiveModel.getBarTitle(), pushReceiveModel.getBarTitle(), pushReceiveModel.getBarText(),
                true, true, pendingIntent);
    }

    /**
     * Copies four fields from the push; the push's user account becomes the model's user name.
     */
    private CloudRobModel buildCloudRobModel(RobPushReceiveModel robPushReceiveModel) {
        if (PatchDispatcher.getPatch(6093, 3) != null) {
            return (CloudRobModel) PatchDispatcher.getPatch(6093, 3).dispatch(3, new Object[]{robPushReceiveModel}, this);
        }

        CloudRobModel cloudRobModel = new CloudRobModel();
        cloudRobModel.setOrderNumber(robPushReceiveModel.getOrderNumber());
        cloudRobModel.setElectronicNum(robPushReceiveModel.getElectronicNum());
        cloudRobModel.setProcessType(robPushReceiveModel.getProcessType());
        cloudRobModel.setUserName(robPushReceiveModel.getUserAccount());
        return cloudRobModel;
    }

    private String getNotificationKey(RobPushReceiveModel pushReceiveModel) {
        if (PatchDispatcher.getPatch(6093, 4) != null) {
            return (String) PatchDispatcher.getPatch(6093, 4).dispatch(4, new Object[]{pushReceiveModel}, this);
        }

        // ZL pushes are keyed by electronic number, and all others by order number.
        return pushReceiveModel.isZL() ?
                pushReceiveModel.getElectronicNum() :
                pushReceiveModel.getOrderNumber();
    }

    public void showRobSuccessDialog(RobPushReceiveModel robPushReceiveModel, CloudRobModel cloudRobModel) {
        if (PatchDispatcher.getPatch(6093, 5) != null) {
            PatchDispatcher.getPatch(6093, 5).dispatch(5, new Object[]{robPushReceiveModel, cloudRobModel}, this);
            return;
        }

        // The sound starts before the dialog and only if the player was created.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }

        AppUtil.addUmentEventWatch("train_rob_success_query_notify", Config.clientType.toString());

        // The dialog is attached to whatever activity MainApplication reports as current when the
        // push arrives.
        RobSuccessDialog dialog = new RobSuccessDialog(MainApplication.getCurrentActivity(), robPushReceiveModel, cloudRobModel);
        dialog.show();
    }
}
