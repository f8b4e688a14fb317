// Stand-in for the card-scan SDK's CaptureActivityHandler: feeds camera preview frames to the scan page until one gives a result.
package ctrip.android.view.scan.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.activity.CaptureActivity;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import ctrip.android.view.scan.manager.ScanCameraManager;

public class CaptureActivityHandler extends Handler {
    private final CaptureActivity activity;
    private final ScanCameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public CaptureActivityHandler(CaptureActivity activity, ScanCameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new HandlerThread("CardScanDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        cameraManager.startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (running) {
            cameraManager.requestPreviewFrame(this, R.id.scan_decode);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.scan_decode) {
            final byte[] data = (byte[]) message.obj;
            final int width = message.arg1;
            final int height = message.arg2;
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    CTScanResultModel result = null;
                    if (activity instanceof ScanNoFrameActivity) {
                        result = ((ScanNoFrameActivity) activity).scanFromData(data, width, height);
                    }
                    Message reply = Message.obtain(CaptureActivityHandler.this,
                            result != null ? R.id.scan_decode_succeeded : R.id.scan_decode_failed, result);
                    reply.sendToTarget();
                }
            });
        } else if (message.what == R.id.scan_decode_succeeded) {
            activity.handleDecode((CTScanResultModel) message.obj);
        } else if (message.what == R.id.scan_decode_failed || message.what == R.id.scan_restart_preview) {
            requestFrame();
        }
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.scan_decode);
        removeMessages(R.id.scan_decode_succeeded);
        removeMessages(R.id.scan_decode_failed);
        removeMessages(R.id.scan_restart_preview);
    }
}
