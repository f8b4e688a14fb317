// Stand-in for the card-scan SDK's ScanCameraManager: drives the camera preview, gives the card frame areas and reads the recognizer's text into card data.
package ctrip.android.view.scan.manager;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Calendar;

import ctrip.android.view.myctrip.views.passenger.LibScanIDCard;
import ctrip.android.view.myctrip.views.passenger.LibScanPassport;
import ctrip.android.view.scan.CTScanIDCardResultData;
import ctrip.android.view.scan.CTScanPassportResultData;

public class ScanCameraManager {
    /** Share of the screen width the card frame takes, and card height over width per card type. */
    private static final float FRAME_RATIO = 0.8F;
    private static final float ID_CARD_RATIO = 0.64F;
    private static final float PASSPORT_RATIO = 0.7F;

    private final Context context;
    private Camera camera;
    private SurfaceView surfaceView;
    private boolean previewing;

    public ScanCameraManager(Context context) {
        this.context = context;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj the NV21 bytes, arg1 and arg2
     * its width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public synchronized void doTakePicture(Camera.PictureCallback callback) {
        if (camera != null && previewing) {
            camera.takePicture(null, null, callback);
            previewing = false;
        }
    }

    public synchronized void setFlashOn(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    private Point getScreenSize() {
        if (surfaceView != null && surfaceView.getWidth() > 0) {
            return new Point(surfaceView.getWidth(), surfaceView.getHeight());
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The card frame on screen: frameRatio of the width, cardRatio as high as wide, centered.
     */
    public Rect getPassportFramingRect(float frameRatio, float cardRatio) {
        Point screen = getScreenSize();
        int width = (int) (screen.x * (frameRatio > 0 ? frameRatio : FRAME_RATIO));
        int height = (int) (width * (cardRatio > 0 ? cardRatio : ID_CARD_RATIO));
        int left = (screen.x - width) / 2;
        int top = (screen.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    public Rect getFramingRect(int cardType) {
        return getPassportFramingRect(FRAME_RATIO, cardType == 1 ? PASSPORT_RATIO : ID_CARD_RATIO);
    }

    /**
     * The card frame in preview-frame pixels; the screen frame when the preview size is unknown.
     */
    public synchronized Rect getFramingRectInPreview(int cardType) {
        Rect rect = new Rect(getFramingRect(cardType));
        if (camera == null) {
            return rect;
        }
        Camera.Size preview = camera.getParameters().getPreviewSize();
        Point screen = getScreenSize();
        rect.left = rect.left * preview.width / screen.x;
        rect.right = rect.right * preview.width / screen.x;
        rect.top = rect.top * preview.height / screen.y;
        rect.bottom = rect.bottom * preview.height / screen.y;
        return rect;
    }

    /**
     * Reads an 18-character ID card number: its birth date (yyyyMMdd) and the box around it from
     * the recognizer's character boxes. ok only when the number and its check character agree.
     */
    public CTScanIDCardResultData scanICResultProcess(String cardNo) {
        CTScanIDCardResultData data = new CTScanIDCardResultData();
        data.scanResultStr = cardNo;
        data.ok = isValidIdCardNo(cardNo);
        if (data.ok) {
            data.birthday = cardNo.substring(6, 14);
            LibScanIDCard.IC first = LibScanIDCard.getCharPosition(0);
            LibScanIDCard.IC last = LibScanIDCard.getCharPosition(cardNo.length() - 1);
            LibScanIDCard.IC box = new LibScanIDCard.IC();
            box.left = Math.min(first.left, last.left);
            box.top = Math.min(first.top, last.top);
            box.right = Math.max(first.right, last.right);
            box.bottom = Math.max(first.bottom, last.bottom);
            data.cardNoPosition = box;
            data.cardNoFPosition = first;
            data.cardNoLPosition = last;
        }
        return data;
    }

    private static boolean isValidIdCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cardNo.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(cardNo.charAt(17)) == checks.charAt(sum % 11);
    }

    /**
     * Reads the two 44-character machine-readable lines of a passport page: name
     * ("SURNAME/GIVEN NAMES"), number and its check digit, nationality, birth date (yyyyMMdd), sex
     * and expiry (YYMMDD), and the number's character boxes.
     */
    public CTScanPassportResultData scanResultProcess(String mrz) {
        CTScanPassportResultData data = new CTScanPassportResultData();
        data.scanResultStr = mrz;
        if (mrz == null || mrz.length() != 88) {
            data.ok = false;
            return data;
        }
        String line1 = mrz.substring(0, 44);
        String line2 = mrz.substring(44);
        data.isPP = line1.charAt(0) == 'P';
        String[] names = line1.substring(5).split("<<", 2);
        String surname = names[0].replace('<', ' ').trim();
        String givenname = names.length > 1 ? names[1].replace('<', ' ').trim() : "";
        data.name = surname + "/" + givenname;
        data.cvName = data.name;
        data.certs_number = line2.substring(0, 9).replace("<", "");
        data.checkC = line2.substring(9, 10);
        data.country3Code = line2.substring(10, 13).replace("<", "");
        data.birthday = toFullDate(line2.substring(13, 19));
        String sex = line2.substring(20, 21);
        data.gender = "<".equals(sex) ? "" : sex;
        data.certs_invalidday = line2.substring(21, 27);
        String issuer = line1.substring(2, 5).replace("<", "");
        data.nationality2Code = countryCode2(data.country3Code);
        data.nationalityName = countryName(data.country3Code);
        data.certs_cardlssuePlace2Code = countryCode2(issuer);
        data.certs_cardlssuePlaceName = countryName(issuer);
        data.firstPosition = LibScanPassport.getCharPosition(0);
        data.lastPosition = LibScanPassport.getCharPosition(8);
        LibScanPassport.PP box = new LibScanPassport.PP();
        box.left = Math.min(data.firstPosition.left, data.lastPosition.left);
        box.top = Math.min(data.firstPosition.top, data.lastPosition.top);
        box.right = Math.max(data.firstPosition.right, data.lastPosition.right);
        box.bottom = Math.max(data.firstPosition.bottom, data.lastPosition.bottom);
        data.cardNoPosition = box;
        return data;
    }

    /**
     * YYMMDD to yyyyMMdd: a year after this year's two digits is taken as 19YY.
     */
    private static String toFullDate(String yymmdd) {
        if (!yymmdd.matches("\\d{6}")) {
            return "";
        }
        int yy = Integer.parseInt(yymmdd.substring(0, 2));
        int thisYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
        return (yy > thisYear ? "19" : "20") + yymmdd;
    }

    private static String countryCode2(String code3) {
        return "CHN".equals(code3) ? "CN" : code3;
    }

    private static String countryName(String code3) {
        return "CHN".equals(code3) ? "中国" : code3;
    }
}
