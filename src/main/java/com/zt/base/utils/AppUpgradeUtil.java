/*
 * Drives the in-app upgrade flow: it checks for a newer package for the installed channel and
 * version, asks the user, downloads the APK and starts installing it. checkUpdate reads the
 * channel id and version, queries the upgrade manager and, on a hit, shows an update dialog whose
 * button calls downLoadApk. A forced upgrade shows progress in a modal dialog and an optional one
 * in notification id 0. updateDownloadProgress and downloadFinish then write into whichever UI
 * downLoadApk set up, through shared fields. Every method first looks for a hotfix patch under its
 * own number and, if one is registered, hands the call to it and returns. The static checkUpdate
 * skips all UI and only forwards the result to the caller's callback.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UpdateApkDialog;
import com.zt.base.uc.CustomerDialog;

import ctrip.android.apkchannelreader.CtripChannelReader;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.service.appupgrade.AppDownloadCallBack;
import ctrip.android.service.appupgrade.AppUpgradeCallBack;
import ctrip.android.service.appupgrade.AppUpgradeManager;
import ctrip.android.service.appupgrade.ChannelPackage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

public class AppUpgradeUtil {
	/**
	 * Set by the instance checkUpdate. showDownloadDialog, initNotify and showNotify build their
	 * UI from it, so checkUpdate must run before them.
	 */
	private Context mContext;
	/**
	 * Last download percentage, 0 to 100, computed in updateDownloadProgress. downloadFinish
	 * checks it for 0 to decide whether to fill the bar.
	 */
	private int progress;
	private TextView mProgressText;
	private TextView update_install;
	private ProgressBar mProgress;
	// 现在文件大小
	private String tmpFileSize;
	// 总共文件大小
	private String apkFileSize;
	/**
	 * Built only on the forced path, and it cannot be dismissed by an outside touch or the back
	 * key.
	 */
	private Dialog downloadDialog;
	/**
	 * Created by initNotify and reused, so progress updates and the final notice all replace the
	 * same notification.
	 */
	private NotificationCompat.Builder mBuilder;
	private NotificationManager mNotificationManager;

	/**
	 * 显示下载进度条
	 */
	private void showDownloadDialog() {
		// When a patch is registered for this method, the patch runs instead and the body is
		// skipped; the same guard opens every method here.
		if (PatchDispatcher.getPatch(2711, 1) != null) {
            PatchDispatcher.getPatch(2711, 1).dispatch(1, new Object[0], this);
            return;
        }

		downloadDialog = new AlertDialog.Builder(mContext).create();
		downloadDialog.setCanceledOnTouchOutside(false);
		// The dialog is shown first and its window content is then replaced. The progress views
		// are looked up and cached for updateDownloadProgress and downloadFinish.
		downloadDialog.show();
		Window window = downloadDialog.getWindow();
		window.setContentView(R.layout.download_progress_dialog);
		mProgress = (ProgressBar) window.findViewById(R.id.progress);
		mProgressText = (TextView) window.findViewById(R.id.update_progress_text);
		update_install = (TextView) window.findViewById(R.id.update_install);
		((TextView) window.findViewById(R.id.dialog_title)).setText("正在下载新版本");
		downloadDialog.setCancelable(false);
	}

	/**
	 * 置通知栏属性
	 */
	@SuppressWarnings("deprecation")
    private void initNotify() {
        if (PatchDispatcher.getPatch(2711, 2) != null) {
            PatchDispatcher.getPatch(2711, 2).dispatch(2, new Object[0], this);
            return;
        }

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context
                .NOTIFICATION_SERVICE);
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent ;
        if (activity != null && !activity.isFinishing()) {
            intent = new Intent();
        } else {
            intent = new Intent();
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        mBuilder = new NotificationCompat.Builder(mContext);
        // Ongoing keeps the notice from being swiped away while the download runs.
        mBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ark_icon)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        mBuilder.setContentTitle("正在下载").setTicker("开始下载");
        // A maximum of 0 with indeterminate set shows a spinner until the first size callback sets
        // real progress.
        mBuilder.setProgress(0, 0, true);
        // Id 0 is shared with showNotify and cancelled by downloadFinish.
        mNotificationManager.notify(0, mBuilder.build());
    }

	protected void showNotify(String title, String titleTicker) {
		if (PatchDispatcher.getPatch(2711, 3) != null) {
			PatchDispatcher.getPatch(2711, 3).dispatch(3, new Object[]{title, titleTicker}, this);
			return;
		}
		// Lets a failure notice appear even when no notification exists yet, as on the forced
		// path, which uses the dialog instead.
		if (mBuilder == null || mNotificationManager == null) {
			initNotify();
		}
		// Removes the progress bar, lets a tap dismiss the notice and adds the default vibration.
		mBuilder.setContentTitle(title).setTicker(titleTicker).setAutoCancel(true)
				.setProgress(0,0,false).setDefaults(Notification.DEFAULT_VIBRATE);
		PendingIntent mPendingIntent;
		mPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(mPendingIntent);
		mNotificationManager.notify(0, mBuilder.build());
	}

	private void showUpdateDialog(final Context mContext, final ChannelPackage appUpgradeInfo) {
		if (PatchDispatcher.getPatch(2711, 4) != null) {
			PatchDispatcher.getPatch(2711, 4).dispatch(4, new Object[]{mContext, appUpgradeInfo}, this);
			return;
		}
		// Falls back to a default title when the package title is null or empty.
		String title = !TextUtils.isEmpty(appUpgradeInfo.title) ? appUpgradeInfo.title : "发现新版本，邀您升级";
		String ver = appUpgradeInfo.versionName;
		if(!TextUtils.isEmpty(ver)){
			// Strips the prefix, so "android-8.2.0" is shown as "8.2.0"; checkUpdate strips it the
			// same way to build its ignore key.
			ver = ver.replaceAll("android-","");
		}
		// The force flag is passed on to the dialog, and the upgrade button starts downLoadApk
		// with the same package.
		UpdateApkDialog.Builder builder = new UpdateApkDialog.Builder(mContext, title, ver,
				appUpgradeInfo.content,
				appUpgradeInfo.force, "立即升级", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (PatchDispatcher.getPatch(2712, 1) != null) {
							PatchDispatcher.getPatch(2712, 1).dispatch(1, new Object[]{view}, this);
						} else {
							downLoadApk(mContext, appUpgradeInfo);
						}
					}
				});
		CustomerDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void downLoadApk(Context context, final ChannelPackage appUpgradeInfo) {
        if (PatchDispatcher.getPatch(2711, 5) != null) {
            PatchDispatcher.getPatch(2711, 5).dispatch(5, new Object[]{context, appUpgradeInfo}, this);
            return;
        }

        // Picks the progress UI. updateDownloadProgress branches on the same flag, so it finds
        // exactly the fields this step filled.
        if (appUpgradeInfo.force) {
            showDownloadDialog();
        } else {
            initNotify();
        }

        ToastView.showToast("正在下载最新版本...", context);
        // Downloads go into a zt/upgrade folder under the external storage root.
        String path = Environment.getExternalStorageDirectory() + File.separator + "zt/upgrade/";
		// The package URL and version code go to the manager, whose callbacks route size updates,
		// completion and failure back to this class.
		AppUpgradeManager.downloadAPK(appUpgradeInfo.packageUrl, appUpgradeInfo.versionCode, path, new AppDownloadCallBack() {

			@Override
			public void onDownloadingSize(int downloaded, int total) {
				if (PatchDispatcher.getPatch(2713, 1) != null) {
					PatchDispatcher.getPatch(2713, 1).dispatch(1, new Object[]{new Integer(downloaded), new Integer(total)}, this);
				} else {
					updateDownloadProgress(downloaded, total, appUpgradeInfo);
				}
			}

			@Override
			public void onDownloadFinish(String apkFileUrl) {
				if (PatchDispatcher.getPatch(2713, 2) != null) {
					PatchDispatcher.getPatch(2713, 2).dispatch(2, new Object[]{apkFileUrl}, this);
				} else {
					downloadFinish(apkFileUrl, appUpgradeInfo);
				}
			}

			@Override
			public void onDownloadFail() {
				if (PatchDispatcher.getPatch(2713, 3) != null) {
					PatchDispatcher.getPatch(2713, 3).dispatch(3, new Object[0], this);
				} else {
					// Failure is reported as a notification in both modes; the forced dialog stays
					// open.
					showNotify("下载错误", "下载出错");
				}
			}

			@Override
			public void onLogUbt(String eventName, Map<String, String> data) {
				if (PatchDispatcher.getPatch(2713, 4) != null) {
					PatchDispatcher.getPatch(2713, 4).dispatch(4, new Object[]{eventName, data}, this);
				}
			}
		});
	}

	private void downloadFinish(final String apkFileUrl, ChannelPackage appUpgradeInfo) {
        if (PatchDispatcher.getPatch(2711, 6) != null) {
            PatchDispatcher.getPatch(2711, 6).dispatch(6, new Object[]{apkFileUrl, appUpgradeInfo}, this);
            return;
        }

		if (mNotificationManager != null) {
			mNotificationManager.cancel(0);
		}
		// If no size update ever arrived, progress is still 0 and the bar is filled to 100.
		if (progress == 0) {
			if (mProgress != null) {
				mProgress.setProgress(100);
			}
		}
		// 判断手动更新，还是强制更新
		if (appUpgradeInfo.force) {
			// In forced mode the size text is hidden and an install button appears, so the user
			// can restart the install from the still-open dialog.
			if (update_install != null) {
				if (mProgressText != null) {
					mProgressText.setVisibility(View.GONE);
				}
				update_install.setVisibility(View.VISIBLE);
				update_install.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(2714, 1) != null) {
							PatchDispatcher.getPatch(2714, 1).dispatch(1, new Object[]{v}, this);
						} else {
							AppUpgradeManager.installApk(apkFileUrl);
						}
					}
				});
			}
		}
		// Installation starts at once in both modes.
		AppUpgradeManager.installApk(apkFileUrl);
	}

	private void updateDownloadProgress(float download, int total, ChannelPackage appUpgradeInfo) {
        if (PatchDispatcher.getPatch(2711, 7) != null) {
            PatchDispatcher.getPatch(2711, 7).dispatch(7, new Object[]{new Float(download), new Integer(total), appUpgradeInfo}, this);
            return;
        }

        // Example: 5,242,880 of 10,485,760 bytes gives 0.5 × 100 = 50.
        progress = (int) (((float) download / total) * 100);
        if (appUpgradeInfo.force) {
            DecimalFormat df = new DecimalFormat("0.00");
            // Bytes are divided by 1024 twice and shown with two decimals, so the example reads
            // "5.00MB/10.00MB".
            tmpFileSize = df.format((float) download / 1024 / 1024) + "MB";
            apkFileSize = df.format((float) total / 1024 / 1024) + "MB";
            // 更新进度
            mProgress.setProgress(progress);
            mProgressText.setText(tmpFileSize + "/" + apkFileSize);
        } else {
            // A maximum of 100 with the percentage as the current value replaces the indeterminate
            // spinner.
            mBuilder.setProgress(100, progress, false);
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

	/**
	 * 检查APP更新
	 */
	public void checkUpdate(Activity context) {
        if (PatchDispatcher.getPatch(2711, 8) != null) {
            PatchDispatcher.getPatch(2711, 8).dispatch(8, new Object[]{context}, this);
            return;
        }

        // An automatic check shows no loading dialog and skips versions the user has ignored.
        checkUpdate(context, false);
    }
	/**
	 * 检查APP更新
	 */
	public void checkUpdate(Activity context, final boolean showLoading) {
		if (PatchDispatcher.getPatch(2711, 9) != null) {
			PatchDispatcher.getPatch(2711, 9).dispatch(9, new Object[]{context, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
			return ;
		}
		try {
			// Must be set before any dialog or notification is built.
			mContext = context;
			Map<String, String> channelInfoMap = CtripChannelReader.getChannelInfoMap(context.getApplicationContext());
			if (channelInfoMap != null) {
				// Both channelId and version must be non-empty; otherwise no request is made and
				// nothing is shown.
				if (!TextUtils.isEmpty(channelInfoMap.get("channelId")) && !TextUtils.isEmpty(channelInfoMap.get
						("version"))) {
					if(showLoading){
						// showLoading marks a check the user started.
						BaseBusinessUtil.showLoadingDialog(context,"正在检测新版本...");
					}
					final Activity finalContext = context;
					// The version is parsed as a long. A non-numeric value throws
					// NumberFormatException, which is caught below, so the check stops without any
					// message.
					AppUpgradeManager.checkUpgrade(Env.getNetworkEnvType().getName(), channelInfoMap.get("channelId"), Long.parseLong(channelInfoMap.get
                            ("version")), new AppUpgradeCallBack() {
						@Override
						public void doAppUpgradeCallBack(Boolean result, AppUpgradeManager.AppUpgradeResponse response) {
							if (PatchDispatcher.getPatch(2715, 1) != null) {
								PatchDispatcher.getPatch(2715, 1).dispatch(1, new Object[]{result, response}, this);
								return;
							}
							// The loading dialog is dismissed on every response before the result
							// is examined.
							BaseBusinessUtil.dissmissDialog(finalContext);
							if (result && response != null && response.channelPackage != null) {
								String ver = response.channelPackage.versionName;
								if(!TextUtils.isEmpty(ver)){
									ver = ver.replaceAll("android-","");
								}
								// A manual check always shows the dialog. An automatic one skips
								// it when the boolean "ignore_upgrade_prefix" plus the stripped
								// version, e.g. "ignore_upgrade_prefix8.2.0", is true.
								if(showLoading||!SharedPreferencesHelper.getBoolean("ignore_upgrade_prefix"+ver,false)){
									showUpdateDialog(finalContext,response.channelPackage);
								}
							}else {
								// Only a manual check tells the user there is no newer version.
								if(showLoading){
									ToastView.showToast("已经是最新版本");
								}
							}
						}
					});
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查APP更新
	 */
	public static void checkUpdate(final Context context,final AppUpgradeCallBack callBack) {
		// Static, so the patch receives null as its target.
		if (PatchDispatcher.getPatch(2711, 10) != null) {
			PatchDispatcher.getPatch(2711, 10).dispatch(10, new Object[]{context, callBack}, null);
			return ;
		}
		try {
			// Unlike the instance method, every path that makes no request reports false with a
			// null response to the callback, if one is given.
			Map<String, String> channelInfoMap = CtripChannelReader.getChannelInfoMap(context.getApplicationContext());
			if (channelInfoMap != null) {
				if (!TextUtils.isEmpty(channelInfoMap.get("channelId")) && !TextUtils.isEmpty(channelInfoMap.get
						("version"))) {
					// The caller's callback goes to the manager unchanged, so the manager delivers
					// the result directly.
					AppUpgradeManager.checkUpgrade(Env.getNetworkEnvType().getName(), channelInfoMap.get("channelId"), Long.parseLong(channelInfoMap.get
                            ("version")), callBack);
				}else {
					if(callBack!=null){
						callBack.doAppUpgradeCallBack(false,null);
					}
				}
			}else {
				if(callBack!=null){
					callBack.doAppUpgradeCallBack(false,null);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			if(callBack!=null){
				callBack.doAppUpgradeCallBack(false,null);
			}
		}
	}

}
