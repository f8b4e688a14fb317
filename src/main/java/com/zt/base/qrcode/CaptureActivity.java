/*
 * Shows a camera preview on a SurfaceView and decodes frames on a background HandlerThread with
 * ZXing's QRCodeReader. The camera is opened when the surface is created and released when it is
 * destroyed or the activity ends. A frame goes to the decode thread only while no decode is
 * running, and the first decoded text is posted on the UI thread before the page finishes, after
 * which the finished flag drops all further frames.
 */
package com.zt.base.qrcode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.simple.eventbus.EventBus;

/**
 * 二维码扫描页：相机预览逐帧识别，识别到后以 "onQRCodeScanResultEvent" 标签发出 QRCodeScanResultEvent 并关闭
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Set and read across the decode thread and the preview callback, hence volatile; decoding
     * allows one frame in flight, and finished makes the result fire once.
     */
    private volatile boolean decoding;
    private volatile boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview; the frame bytes passed to onPreviewFrame stay
            // unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure releases whatever was opened, shows a toast and closes the page.
            releaseCamera();
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 上一帧识别完成前到达的帧直接丢弃
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decoding || finished || cam == null) {
            return;
        }
        final Camera.Size size = cam.getParameters().getPreviewSize();
        // Set before posting, so the next frame is dropped even if the Runnable has not started
        // yet.
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, size.width, size.height);
                // Cleared after each attempt, success or not, so the next frame can be queued.
                decoding = false;
                if (text != null && !finished) {
                    finished = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new QRCodeScanResultEvent(text), "onQRCodeScanResultEvent");
                            finish();
                        }
                    });
                }
            }
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            // Any decode failure, including no code found, becomes null and the page waits for the
            // next frame.
            return null;
        } finally {
            // Clears the shared reader's state after every attempt so it can be reused on the next
            // frame.
            reader.reset();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed first so no frames arrive during release; nulling camera
            // makes the repeat calls from surfaceDestroyed and onDestroy harmless.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (decodeThread != null) {
            // quit drops any decode Runnable that has not run yet.
            decodeThread.quit();
        }
        super.onDestroy();
    }
}
