/*
 * Drives an in-app upgrade from an AppUpgradeConfigModel: checkForUpdate decides whether to
 * prompt, prepareDownloadPaths fixes the apk and tmp paths, and the optional or forced dialog
 * either installs an already-downloaded apk or starts a download. Optional updates show progress
 * in a notification and forced ones in a non-cancelable progress dialog, with isForceUpdate
 * re-read at each step. The HttpUtils callbacks only set shared fields and post MSG_* codes to
 * messageHandler, which updates the UI and, once a verified download is renamed from tmp to apk,
 * installs it and exits the app. Most methods, and the anonymous callbacks, first hand over to a
 * PatchDispatcher patch when one is registered.
 */
package com.weltarex.bus.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.config.Config;
import com.zt.base.model.AppUpgradeConfigModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

public class UpdateManager {

    // 可选更新并且未下载状态
    public static final int STATUS_OPTIONAL_PROMPT = 1;
    // 正在下载更新状态
    public static final int STATUS_DOWNLOADING = 2;
    // 强制更新提示状态
    public static final int STATUS_FORCED_PROMPT = 3;
    // 强制更新并且下载中
    public static final int STATUS_FORCED_DOWNLOAD = 4;

    /**
     * Receives the STATUS_* codes as the flow moves from prompt to download.
     */
    public interface UpdateListener {
        void onStatusChanged(int status);
    }

    private Context context;

    private int currentStatus = -1;

    private AppUpgradeConfigModel upgradeConfig;

    private UpdateListener listener;

    public void setListener(UpdateListener listener) {
        if (PatchDispatcher.getPatch(863, 1) != null) {
            PatchDispatcher.getPatch(863, 1).dispatch(1, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    public void setState(int state) {
        if (PatchDispatcher.getPatch(863, 2) != null) {
            PatchDispatcher.getPatch(863, 2).dispatch(2, new Object[]{new Integer(state)}, this);
        } else {
            this.state = state;
        }
    }

    /**
     * The four paths stay empty until prepareDownloadPaths runs with storage mounted, and
     * startDownload treats an empty apkPath as no storage.
     */
    private String apkName = "";
    private String tmpName = "";
    private String updateDir = "";
    private String apkPath = "";
    private String tmpPath = "";
    private int state;

    /**
     * Created on first use by downloadApk and reused for later downloads.
     */
    private HttpUtils httpUtils;
    private ProgressBar progressBar;
    private Dialog dialog;
    private NotificationManager notificationManager;
    /**
     * Set by the download progress callback and read by messageHandler for MSG_PROGRESS, so they
     * hold only the latest values.
     */
    private String downloadedSize;
    private String totalSize;
    private int progress;
    private TextView progressText;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Message.what codes for messageHandler; the download callbacks report through these codes and
     * don't touch views themselves.
     */
    private static final int MSG_NO_STORAGE = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DOWNLOAD_DONE = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;

    public UpdateManager(Context context, AppUpgradeConfigModel config) {
        this.context = context;
        this.upgradeConfig = config;
    }

    public boolean checkForUpdate() {
        if (PatchDispatcher.getPatch(863, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(863, 3).dispatch(3, new Object[0], this);
        }

        try {
            // No network, or a config with isRemind false, ends the check with no dialog and no
            // listener call.
            if (!AppUtil.isNetworkAvailable(context) || !upgradeConfig.isRemind()) {
                return false;
            }

            // The paths must be set here before either dialog can start a download, since
            // startDownload and installApk read apkPath.
            boolean isDownloaded = prepareDownloadPaths();

            if (!upgradeConfig.isForceUpdate()) {
                if (null != listener) {
                    listener.onStatusChanged(STATUS_OPTIONAL_PROMPT);
                }
                showOptionalUpdateDialog(isDownloaded);
                // Optional updates report false even after the dialog is shown.
                return false;
            }
            showForcedUpdateDialog(isDownloaded);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // the forced dialog is already shown, so a failing listener still reports true
        try {
            if (null != listener) {
                listener.onStatusChanged(STATUS_FORCED_PROMPT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showOptionalUpdateDialog(final boolean isDownloaded) {
        if (PatchDispatcher.getPatch(863, 4) != null) {
            PatchDispatcher.getPatch(863, 4).dispatch(4, new Object[]{new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        UpdateDialog.Builder builder = new UpdateDialog.Builder(context, upgradeConfig.getUpgradeTitle(), upgradeConfig.getUpgradeDesc(), false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(865, 1) != null) {
                            PatchDispatcher.getPatch(865, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            // isDownloaded was captured when the dialog was built, so it reflects
                            // the apk file at that moment.
                            if (isDownloaded) {
                                installApk();
                            } else {
                                if (null != listener) {
                                    listener.onStatusChanged(STATUS_DOWNLOADING);
                                }
                                // The optional flow starts the download directly; its progress
                                // goes to a notification that startDownload sets up.
                                startDownload();
                                ToastView.showToast("正在下载最新版本...", context);
                            }
                        }
                    }
                });

        builder.create().show();
    }

    private void showForcedUpdateDialog(final boolean isDownloaded) {
        if (PatchDispatcher.getPatch(863, 5) != null) {
            PatchDispatcher.getPatch(863, 5).dispatch(5, new Object[]{new Byte(isDownloaded ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        UpdateDialog.Builder builder = new UpdateDialog.Builder(context, upgradeConfig.getUpgradeTitle(), upgradeConfig.getUpgradeDesc(), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(866, 1) != null) {
                            PatchDispatcher.getPatch(866, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            if (isDownloaded) {
                                installApk();
                            } else {
                                // The forced flow opens the progress dialog, which itself calls
                                // startDownload, so the listener hears STATUS_FORCED_DOWNLOAD
                                // after the download has started.
                                showProgressDialog();
                                if (null != listener) {
                                    listener.onStatusChanged(STATUS_FORCED_DOWNLOAD);
                                }
                            }
                        }
                    }
                });
        builder.create().show();

    }

    /**
     * Names come from the version. For example, version "5.2.0" gives weltarex_ark_5.2.0.apk and
     * weltarex_ark_5.2.0.tmp under Config.FILE_PATH + "/update/". If storage is not mounted, the
     * paths keep their previous values.
     */
    private boolean prepareDownloadPaths() {
        if (PatchDispatcher.getPatch(863, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(863, 6).dispatch(6, new Object[0], this);
        }

        //package file
        apkName = "weltarex_ark_" + upgradeConfig.getVersionName() + ".apk";
        tmpName = "weltarex_ark_" + upgradeConfig.getVersionName() + ".tmp";
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            updateDir = Config.FILE_PATH + "/update/";
            File file = new File(updateDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            apkPath = updateDir + apkName;
            tmpPath = updateDir + tmpName;
        }

        // Returns true only when the final apk for this version is already present; a tmp file
        // left behind does not count.
        return (new File(apkPath)).exists();
    }

    public void startDownload() {
        if (PatchDispatcher.getPatch(863, 7) != null) {
            PatchDispatcher.getPatch(863, 7).dispatch(7, new Object[0], this);
            return;
        }

        // An empty apkPath means prepareDownloadPaths never saw mounted storage.
        if (StringUtil.strIsEmpty(apkPath)) {
            messageHandler.sendEmptyMessage(MSG_NO_STORAGE);
            return;
        }

        File apkFile = new File(apkPath);

        // An apk already at the final path is installed without downloading; dismissDialog closes
        // the progress dialog only in the forced flow.
        if (apkFile.exists()) {
            dismissDialog();
            installApk();
        } else {

            // The notification must exist before the download, because MSG_PROGRESS and the later
            // notifications reuse notificationBuilder and notificationManager in the optional
            // flow.
            if (!upgradeConfig.isForceUpdate()) {
                showDownloadNotification();
            }
            downloadApk(upgradeConfig.getUpgradeUrl(), apkFile);
        }
    }

    public void downloadApk(String url, final File apkFile) {
        if (PatchDispatcher.getPatch(863, 8) != null) {
            PatchDispatcher.getPatch(863, 8).dispatch(8, new Object[]{url, apkFile}, this);
            return;
        }

        if (null == httpUtils) {
            httpUtils = new HttpUtils();
        }
        // The download writes to tmpPath, not apkFile, so a partial download is not taken for a
        // finished apk; the true argument is the xUtils autoResume flag, which lets a partial tmp
        // file continue.
        httpUtils.download(url, tmpPath, true, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (PatchDispatcher.getPatch(867, 1) != null) {
                    PatchDispatcher.getPatch(867, 1).dispatch(1, new Object[]{e, s}, this);
                } else {
                    messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (PatchDispatcher.getPatch(867, 2) != null) {
                    PatchDispatcher.getPatch(867, 2).dispatch(2, new Object[]{new Long(total), new Long(current), new Byte(isUploading ? (byte) 1 : (byte) 0)}, this);
                } else {
                    super.onLoading(total, current, isUploading);
                    // For example, total 20971520 and current 5242880 bytes give "5.00MB",
                    // "20.00MB" and progress 25.
                    DecimalFormat df = new DecimalFormat("0.00");
                    downloadedSize = df.format(current / 1024.0f / 1024.0f) + "MB";
                    totalSize = df.format(total / 1024.0f / 1024.0f) + "MB";
                    progress = (int) ((float) current / total * 100);
                    messageHandler.sendEmptyMessage(MSG_PROGRESS);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                if (PatchDispatcher.getPatch(867, 3) != null) {
                    PatchDispatcher.getPatch(867, 3).dispatch(3, new Object[]{responseInfo}, this);
                } else {
                    File tmpFile = responseInfo.result;
                    // A downloaded file whose package name or signatures differ from the installed
                    // app is deleted and reported as a failure.
                    if (!matchesInstalledPackage(tmpFile)) {
                        tmpFile.delete();
                        messageHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                        return;
                    }
                    // The rename from tmp to apk is what makes prepareDownloadPaths and
                    // startDownload see the update as downloaded; MSG_DOWNLOAD_DONE is posted only
                    // when the rename succeeds.
                    boolean done = tmpFile.renameTo(apkFile);
                    if (done) {
                        messageHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                    }
                }
            }
        });

    }

    private void dismissDialog() {
        if (PatchDispatcher.getPatch(863, 9) != null) {
            PatchDispatcher.getPatch(863, 9).dispatch(9, new Object[0], this);
            return;
        }

        // The progress dialog exists only in the forced flow, so the optional flow has nothing to
        // dismiss here.
        if (upgradeConfig.isForceUpdate()) {
            dialog.dismiss();
        }
    }

    private void exitApp() {
        if (PatchDispatcher.getPatch(863, 10) != null) {
            PatchDispatcher.getPatch(863, 10).dispatch(10, new Object[0], this);
            return;
        }
        AppManager.getAppManager().AppExit(context);
    }

    private void showProgressDialog() {
        if (PatchDispatcher.getPatch(863, 11) != null) {
            PatchDispatcher.getPatch(863, 11).dispatch(11, new Object[0], this);
            return;
        }

        // show() runs before the window content is replaced, since an AlertDialog sets up its own
        // layout when it is first shown.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.download_progress_dialog);

        progressBar = (ProgressBar) window.findViewById(R.id.progress);
        progressText = (TextView) window.findViewById(R.id.update_progress_text);
        TextView titleTxtView = (TextView) window.findViewById(R.id.dialog_title);
        titleTxtView.setText("正在下载新版本");

        // Back and outside touches cannot close the dialog, so the user cannot leave a forced
        // update; the download starts last, after progressBar and progressText exist for
        // MSG_PROGRESS.
        dialog.setCancelable(false);
        startDownload();
    }

    private void installApk() {
        if (PatchDispatcher.getPatch(863, 12) != null) {
            PatchDispatcher.getPatch(863, 12).dispatch(12, new Object[0], this);
            return;
        }

        File file = new File(apkPath);
        if (file.exists()) {
            // The package and signature check runs again here because installApk can also run for
            // an apk found on storage before any download; a mismatch deletes the file and returns
            // without any message.
            if (!matchesInstalledPackage(file)) {
                file.delete();
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            context.startActivity(i);
            // The app exits right after handing the apk to the system installer.
            exitApp();
        }
    }

    private boolean matchesInstalledPackage(File apk) {
        PackageManager pm = context.getPackageManager();
        // Reads the package name and signatures from the apk file itself; a null result, no
        // signatures or a different package name fails the check.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order; if this app is not found
            // in the package manager, the check also fails.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs UpdateManager and handles every MSG_* code there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(864, 1) != null) {
                PatchDispatcher.getPatch(864, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            switch (msg.what) {
                case MSG_NO_STORAGE:
                    // the progress dialog only exists for forced updates
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
                    break;
                case MSG_PROGRESS:
                    if (upgradeConfig.isForceUpdate()) {
                        // Forced mode updates the dialog views; optional mode redraws notification
                        // 0 with a bar out of 100.
                        progressBar.setProgress(progress);
                        progressText.setText(downloadedSize + "/" + totalSize);
                    } else {
                        notificationBuilder.setProgress(100, progress, false);
                        notificationManager.notify(0, notificationBuilder.build());
                    }
                    break;
                case MSG_DOWNLOAD_DONE:
                    // After a download, dismissDialog and installApk both run; the optional flow
                    // first turns the notification into a tap-to-install one.
                    dismissDialog();
                    if (!upgradeConfig.isForceUpdate()) {
                        showDownloadCompleteNotification();
                    }
                    installApk();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // the forced flow has no notification, only the progress dialog
                    if (upgradeConfig.isForceUpdate()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, "下载出错", Toast.LENGTH_LONG).show();
                    } else {
                        // The optional flow reports the failure through the download notification.
                        showErrorNotification("下载错误", "下载出错");
                    }
                    break;
            }
        }
    };

    private void showDownloadNotification() {
        if (PatchDispatcher.getPatch(863, 13) != null) {
            PatchDispatcher.getPatch(863, 13).dispatch(13, new Object[0], this);
            return;
        }

        // Stores the manager and builder in fields that the progress, completion and error steps
        // reuse; every notify here and later uses id 0, so each call replaces the previous
        // notification.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (null == currentActivity || currentActivity.isFinishing()) {
            intent = new Intent();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setContentIntent(pendingIntent).setOngoing(true);
        notificationBuilder.setContentTitle("正在下载").setTicker("开始下载");
        // An indeterminate bar shows until the first MSG_PROGRESS, and setOngoing keeps the user
        // from swiping it away.
        notificationBuilder.setProgress(0, 0, true);
        notificationManager.notify(0, notificationBuilder.build());
    }

    protected void showDownloadCompleteNotification() {
        if (PatchDispatcher.getPatch(863, 14) != null) {
            PatchDispatcher.getPatch(863, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Needs showDownloadNotification to have run, since it reuses that builder; setProgress(0,
        // 0, false) removes the bar and auto-cancel clears the notification when tapped.
        notificationBuilder.setContentTitle("下载完成").setContentText("点击进行安装").setTicker("下载完成").setAutoCancel(true).setProgress(0, 0, false);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Tapping the notification opens the downloaded apk in the installer, the same ACTION_VIEW
        // request that installApk sends.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(0, notificationBuilder.build());
    }

    protected void showErrorNotification(String title, String message) {
        if (PatchDispatcher.getPatch(863, 15) != null) {
            PatchDispatcher.getPatch(863, 15).dispatch(15, new Object[]{title, message}, this);
            return;
        }

        // Also reuses the download builder, so it serves only the optional flow; it clears the
        // bar, vibrates with the default pattern and auto-cancels.
        notificationBuilder.setContentTitle(title).setTicker(message).setAutoCancel(true).setProgress(0, 0, false).setDefaults(Notification.DEFAULT_VIBRATE);

        Intent intent = new Intent();
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationManager.notify(0, notificationBuilder.build());
    }

}
