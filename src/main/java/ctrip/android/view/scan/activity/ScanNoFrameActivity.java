/*
 * Runs a frameless camera scan of an ID card (mCardType 0) or a passport (mCardType 1). Each
 * preview frame passed to scanFromData is cropped to the card area and saved as JPEG files in a
 * CardScan folder on external storage. It is then passed to a native recognizer, whose
 * tab-separated output checkICAndFinish or checkPPAndFinish turns into a result model. An
 * image-based result coming back through onActivityResult (request code 101) goes through the same
 * checks. completeAndFinish then reads the shared params map and mScanResultModel: for result code
 * "2" it uploads the original image and geometry to an OCR service before delivering, and for code
 * "3" it delivers at once. params, areaRect, idScaleX/idScaleY and lable carry state between these
 * steps, so a check method must run only after params and areaRect have been filled for the same
 * image.
 */
package ctrip.android.view.scan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.view.myctrip.views.passenger.LibScanIDCard;
import ctrip.android.view.myctrip.views.passenger.LibScanPassport;
import ctrip.android.view.scan.CTScanIDCardResultData;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanParamsModel;
import ctrip.android.view.scan.CTScanPassportResultData;
import ctrip.android.view.scan.CTScanPassportResultModel;
import ctrip.android.view.scan.CTScanResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.R;
import ctrip.android.view.scan.network.DoOCR;
import ctrip.android.view.scan.network.DoOCRPassport;
import ctrip.android.view.scan.util.BitmapUtil;
import ctrip.android.view.scan.util.ScanUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Supplies the per-frame scanFromData step and result delivery for CaptureActivity; fields such as
 * scanner, mCardType, resultStatus, mScanResultModel, mCount, startTime and bizCode are not
 * declared here and so come from the parent class.
 */
public class ScanNoFrameActivity extends CaptureActivity {
    private static final String TAG_SCAN_PROCESS_DIALOG = "scan_process_dialog";

    private String TAG = "ScanNoFrameActivity";
    /**
     * Raw map shared by scanFromData, checkICAndFinish, onActivityResult and completeAndFinish;
     * ints put here are boxed as Integer and the position_id_* values as Float, which is what the
     * casts in completeAndFinish rely on.
     */
    private HashMap params;
    /**
     * Ratio of a 407-wide reference to the cropped card bitmap width, taken before resizing; e.g.
     * a 814-pixel crop gives 0.5, so a recognizer x of 100 maps back to 200 crop pixels.
     */
    private float idScaleX;
    private float idScaleY;
    /**
     * Count of results that passed isAllOK, handed to the native scanners on each call and reset
     * to 0 in onStop.
     */
    private int lable;//拍摄次数
    /**
     * Card region in preview-image coordinates, from getFramingRectInPreview or from the AreaRect
     * extra; its left/top offset the ID-number box into full-image coordinates.
     */
    private Rect areaRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Timer of 30000 ms with 1000 ms ticks; it is cancelled in onStop.
        time = new TimeCount(30000L, 1000L);
        setContentView(R.layout.myctrip_no_frame_scan_layout);
        // When no scanner is found for this ID, completeAndFinish does nothing except reset
        // resultStatus.
        scanner = CTScanner.findInstance(scanManagerID);
        // Camera and storage permissions are requested together (request code 2) because
        // scanFromData writes its JPEGs to external storage.
        PermissionsDispatcher.checkPermissions(this, 2,
                permissionListener, new String[]{"android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void handleResult(CTScanResultModel rawResult) {
        // resultStatus is left as it is, so the status already set decides which branch
        // completeAndFinish takes for this model.
        mScanResultModel = rawResult;
        completeAndFinish();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is installed on every resume; a tap stops the preview and sets CANCEL so
        // completeAndFinish reports finishCancel and closes the screen.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultStatus = CTScanResultStatus.CANCEL;
                cameraManager.stopPreview();
                completeAndFinish();
            }
        });
        // Zero delay restarts preview decoding right away each time the activity returns to the
        // foreground.
        restartPreviewAfterDelay(0L);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the attempt count, the passport library state and the timer lets the next
        // visible session start from zero.
        lable = 0;
        LibScanPassport.clear();
        time.cancel();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    // 任意按键都取消扫描
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass still gets the key event after the cancel, so its default handling runs
        // as well.
        resultStatus = CTScanResultStatus.CANCEL;
        completeAndFinish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when the frame gives no accepted result. Frames are ignored once the current
     * model came from a picked image ("fromPic"), so that result is not overwritten by live
     * preview.
     */
    public CTScanResultModel scanFromData(byte[] data, int width, int height) {
        CTScanResultModel result = null;
        if (mScanResultModel == null || !"fromPic".equalsIgnoreCase(mScanResultModel.getScanSource())) {
            // A fresh map per frame drops keys such as position_id_* left from an earlier frame.
            params = new HashMap();
            // The raw preview bytes are turned into a full-size bitmap that both the saved
            // original and the crop are taken from.
            Bitmap bitmap = ScanUtil.getBitmapFromPreview(data, width, height);
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + "CardScan" + File.separator;
            File fileDirectory = new File(dirPath);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
            BitmapUtil.trimFile(fileDirectory);// 初始化本地目录
            // 1.保存原图
            File originalFile = new File(fileDirectory, "original.jpg");
            // The fixed name original.jpg is overwritten each frame; completeAndFinish and the
            // ID-card OCR callback find the file again by this name, so the names must stay in
            // step.
            String originalBitmapPath = originalFile.getAbsolutePath();
            BitmapUtil.saveMyBitmap(originalBitmapPath, bitmap);
            ArrayList<String> imgPathList = new ArrayList<>();
            imgPathList.add(originalBitmapPath);
            // Image size is stored before the empty-data check, so params has it even when the
            // method returns early.
            params.put("imgWidth", width);
            params.put("imgHeight", height);
            // 2.保存矫正后的图
            if (data.length == 0) {
                return result;
            }
            areaRect = null;
            if (mCardType == 0) {//身份证
                // The ID-card branch uses areaRect without a null check, unlike the passport
                // branch.
                areaRect = getCameraManager().getFramingRectInPreview(mCardType);// 识别区域位置
                // 裁剪
                Bitmap subBmp = Bitmap.createBitmap(bitmap, areaRect.left, areaRect.top, areaRect.width(), areaRect.height());
                float bitmapW = subBmp.getWidth();
                float bitmapH = subBmp.getHeight();
                // Scales are taken from the crop before resizeBitmap; e.g. a 814x200 crop gives
                // idScaleX 0.5 and idScaleY 0.5, which checkICAndFinish divides by to map
                // recognizer positions back to crop pixels.
                idScaleX = 407f / bitmapW;
                idScaleY = 100f / bitmapH;
                // Positions reported by the recognizer are relative to this resized bitmap, which
                // is also the one passed on for cutting out the number image.
                subBmp = ScanUtil.resizeBitmap(mCardType, subBmp);// 调整大小
                // 保存裁剪的图
                String areaDirPath = Environment.getExternalStorageDirectory() + File.separator + "CardScan" + File.separator;
                File areaDirectory = new File(areaDirPath);
                if (!areaDirectory.exists()) {
                    areaDirectory.mkdirs();
                }
                BitmapUtil.trimFile(areaDirectory);
                // scan_area.jpg is the name completeAndFinish reads back as img_area.
                File areaFile = new File(areaDirectory, "scan_area.jpg");
                String areaBitmapPath = areaFile.getAbsolutePath();
                bitmap.getByteCount();
                BitmapUtil.saveMyBitmap(areaBitmapPath, subBmp);
                imgPathList.add(areaBitmapPath);
                // Only subBmp is used after this point, so the full frame bitmap is released here.
                bitmap.recycle();
                // 扫描身份证
                String cardResultStr = LibScanIDCard.scanByteIDCard(data, width, height, areaRect.left, areaRect.top, areaRect.width(), areaRect.height(), lable);
                String resultCode = "";
                LogUtil.d("scanResult:", lable + "||" + cardResultStr);
                // Output has the form code, tab, text: e.g. "2\t" followed by 18 characters gives
                // resultCode "2" and an 18-character cardResultStr. Without a tab, resultCode
                // stays "" and the check method returns null for that frame.
                if (cardResultStr != null && cardResultStr.contains("\t")) {
                    String[] resultArr = cardResultStr.split("\\t");
                    resultCode = resultArr[0];
                    cardResultStr = resultArr[1];
                }
                // The card rectangle in preview coordinates is sent later with the OCR request.
                params.put("cardX", areaRect.left);
                params.put("cardY", areaRect.top);
                params.put("cardW", areaRect.width());
                params.put("cardH", areaRect.height());
                LogUtil.d("cardscan idcard resultStr:" + cardResultStr);
                result = checkICAndFinish(resultCode, cardResultStr, subBmp, imgPathList);
            } else if (mCardType == 1) {//护照
                // The passport branch returns null without saving a crop when no framing rectangle
                // is available.
                areaRect = getCameraManager().getFramingRectInPreview(mCardType);
                if (areaRect != null) {
                    // 裁剪
                    Bitmap subBmp = Bitmap.createBitmap(bitmap, areaRect.left, areaRect.top, areaRect.width(), areaRect.height());
                    subBmp = ScanUtil.resizeBitmap(mCardType, subBmp);// 调整大小
                    // 保存裁剪的图
                    String areaDirPath = Environment.getExternalStorageDirectory() + File.separator + "CardScan" + File.separator;
                    File areaDirectory = new File(areaDirPath);
                    if (!areaDirectory.exists()) {
                        areaDirectory.mkdirs();
                    }
                    BitmapUtil.trimFile(areaDirectory);
                    File areaFile = new File(areaDirectory, "scan_area.jpg");
                    String areaBitmapPath = areaFile.getAbsolutePath();
                    bitmap.getByteCount();
                    BitmapUtil.saveMyBitmap(areaBitmapPath, subBmp);
                    imgPathList.add(areaBitmapPath);
                    bitmap.recycle();
                    // 扫描护照
                    String cardResultStr = LibScanPassport.scanByte(data, width, height, areaRect.left, areaRect.top, areaRect.width(), areaRect.height(), lable);
                    String resultCode = "";
                    LogUtil.d("scanResult:", lable + "||" + cardResultStr);
                    if (cardResultStr != null && cardResultStr.contains("\t")) {
                        String[] resultArr = cardResultStr.split("\\t");
                        resultCode = resultArr[0];
                        cardResultStr = resultArr[1];
                    }
                    params.put("cardX", areaRect.left);
                    params.put("cardY", areaRect.top);
                    params.put("cardW", areaRect.width());
                    params.put("cardH", areaRect.height());
                    LogUtil.d("cardscan passport resultStr:" + cardResultStr);
                    // Passport output is accepted by checkPPAndFinish only when it is 88
                    // characters long.
                    result = checkPPAndFinish(resultCode, cardResultStr, subBmp, imgPathList);
                }
            }
        }
        return result;
    }

    /**
     * Gives a model only for an 18-character number that passes isAllOK with result code "2" or
     * "3"; any other case returns null so the scan continues on the next frame.
     */
    private CTScanResultModel checkICAndFinish(String resultCode, String cardResultStr, Bitmap bitmap, ArrayList<String> imgPathList) {
        if (cardResultStr != null && cardResultStr.length() == 18) {
            // The parsed data is used without a null check, and its cardNoPosition box is relative
            // to the resized crop.
            CTScanIDCardResultData data = getCameraManager().scanICResultProcess(cardResultStr);
            data.scanResultStr = cardResultStr;
            data.resultCode = resultCode;

            int maxWidth = bitmap.getWidth();
            int maxHeight = bitmap.getHeight();
            LogUtil.d("scan left : ", data.cardNoPosition.left + "");
            LogUtil.d("scan top : ", data.cardNoPosition.top + "");
            LogUtil.d("scan right : ", data.cardNoPosition.right + "");
            LogUtil.d("scan bottom : ", data.cardNoPosition.bottom + "");
            LogUtil.d("scan width :", maxWidth + "");
            LogUtil.d("scan height :", maxHeight + "");

            if (data.isAllOK()) {
                // lable grows on every isAllOK pass, even when the result code then causes a null
                // return.
                lable++;
                if ("2".equals(resultCode)
                        || "3".equals(resultCode)) {
                    // mCount is reset to zero once a frame is accepted.
                    mCount = 0;
                    // The number box is widened by 12 px left/right and 8 px top/bottom and
                    // clamped to the bitmap; e.g. left 5 gives 0, and right 400 with width 405
                    // gives 405, not 412.
                    int left = (data.cardNoPosition.left - 12) < 0 ? 0 : (data.cardNoPosition.left - 12);
                    int top = (data.cardNoPosition.top - 8) < 0 ? 0 : (data.cardNoPosition.top - 8);
                    int right = (data.cardNoPosition.right + 12) <= maxWidth ? (data.cardNoPosition.right + 12) : maxWidth;
                    int bottom = (data.cardNoPosition.bottom + 8) > maxHeight ? maxHeight : (data.cardNoPosition.bottom + 8);
                    // The first and last character boxes from the last native scan give the
                    // vertical extent: the smaller top and the larger bottom.
                    LibScanIDCard.IC firstRc = LibScanIDCard.getCharPosition(0);
                    LibScanIDCard.IC lastRc = LibScanIDCard.getCharPosition(cardResultStr.length() - 1);
                    float top1 = firstRc.top > lastRc.top ? lastRc.top : firstRc.top;
                    float bottom1 = firstRc.bottom > lastRc.bottom ? firstRc.bottom : lastRc.bottom;
                    // Dividing by the scales maps recognizer units back to crop pixels, and adding
                    // areaRect moves them into full-image coordinates; e.g. left 100, idScaleX 0.5
                    // and areaRect.left 50 give position_id_x 250.
                    float left1 = (Float.valueOf(data.cardNoPosition.left)) / idScaleX;
                    top1 = top1 / idScaleY;
                    float right1 = (Float.valueOf(data.cardNoPosition.right)) / idScaleX;
                    bottom1 = bottom1 / idScaleY;
                    params.put("position_id_x", areaRect.left + left1);
                    params.put("position_id_y", areaRect.top + top1);
                    params.put("position_id_width", right1 - left1);
                    params.put("position_id_height", bottom1 - top1);
                    // Width and height use +1 because right and bottom are inclusive here.
                    String idPath = ScanUtil.getHandleBitmapPath(bitmap, "idcard_no.jpg", left, top, right - left + 1, bottom - top + 1);
                    if (imgPathList != null) {
                        imgPathList.add(idPath);
                    }
                    data.bmpPathList = imgPathList;
                    long endTime = System.currentTimeMillis();
                    HashMap<String,String> maps=new HashMap<String,String>();
                    maps.put("take_time", (endTime - startTime)+ "毫秒");
                    LogUtil.d("card_scan","耗费:" + (endTime - startTime)+ "毫秒");
                    CTScanIDCardResultModel resultModel = processICData(data);
                    // COMPLETE sends completeAndFinish into the branch that reads this model and
                    // params.
                    resultStatus = CTScanResultStatus.COMPLETE;
                    return resultModel;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null input gives an empty model. Both idCardNo and originalIDCardNo start as the
     * recognized string; the OCR success callback may later replace only idCardNo.
     */
    private CTScanIDCardResultModel processICData(CTScanIDCardResultData data) {
        CTScanIDCardResultModel resultModel = new CTScanIDCardResultModel();
        if (data == null) return resultModel;

        resultModel.setScanResultStr(data.scanResultStr);
        resultModel.setBmpPathList(data.bmpPathList);
        resultModel.setCardType(CTScanParamsModel.CTScanCardType.IDCARD);
        resultModel.setBirthday(data.birthday);
        resultModel.setIdCardNo(data.scanResultStr);
        resultModel.setOriginalIDCardNo(data.scanResultStr);
        resultModel.setResultCode(data.resultCode);

        return resultModel;
    }

    /**
     * 88 characters is two 44-character machine-readable-zone lines. The cruise UI accepts the
     * result even when isAllOK fails, but result code "2" or "3" is still required.
     */
    private CTScanResultModel checkPPAndFinish(String resultCode, String cardResultStr, Bitmap bitmap, ArrayList<String> imgPathList) {
        if (cardResultStr != null && cardResultStr.length() == 88) {
            CTScanPassportResultData data = getCameraManager().scanResultProcess(cardResultStr);
            data.scanResultStr = cardResultStr;
            data.resultCode = resultCode;

            if (data.isAllOK() || scannerUI == CTScanParamsModel.CTScannerUI.FOR_CRUISE) {
                lable++;
                if ("2".equals(resultCode)
                        || "3".equals(resultCode)) {
                    mCount = 0;
                    // Three regions (surname, given name, passport number) are cut from the
                    // resized crop with inclusive widths; completeAndFinish reads them back by
                    // these file names.
                    String surnamePath = ScanUtil.getHandleBitmapPath(bitmap, "surname.jpg", data.firstPosition.left, data.firstPosition.top, data.firstPosition.right - data.firstPosition.left + 1, data.firstPosition.bottom - data.firstPosition.top + 1);
                    String gnPath = ScanUtil.getHandleBitmapPath(bitmap, "given_name.jpg", data.lastPosition.left, data.lastPosition.top, data.lastPosition.right - data.lastPosition.left + 1, data.lastPosition.bottom - data.lastPosition.top + 1);
                    String pnPath = ScanUtil.getHandleBitmapPath(bitmap, "passport_no.jpg", data.cardNoPosition.left, data.cardNoPosition.top, data.cardNoPosition.right - data.cardNoPosition.left + 1, data.cardNoPosition.bottom - data.cardNoPosition.top + 1);
                    if (imgPathList != null) {
                        imgPathList.add(surnamePath);
                        imgPathList.add(gnPath);
                        imgPathList.add(pnPath);
                    }
                    data.bmpPathList = imgPathList;
                    long endTime = System.currentTimeMillis();
                    LogUtil.d("card_scan","耗费:" + (endTime - startTime)+ "毫秒");
                    CTScanPassportResultModel resultModel = processPPData(data);
                    resultStatus = CTScanResultStatus.COMPLETE;
                    return resultModel;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Only documents whose country code is CHN get gender, birthday, names, number and the raw MRZ
     * fields; others return with just the shared fields set.
     */
    private CTScanPassportResultModel processPPData(CTScanPassportResultData data) {
        CTScanPassportResultModel resultModel = new CTScanPassportResultModel();
        if (data == null) return resultModel;
        resultModel.setBmpPathList(data.bmpPathList);
        resultModel.setCardType(CTScanParamsModel.CTScanCardType.PASSPORT);
        resultModel.setScanResultStr(data.scanResultStr);
        resultModel.setResultCode(data.resultCode);

        if (StringUtil.emptyOrNull(data.country3Code) || !"CHN".equalsIgnoreCase(data.country3Code)) {
            return resultModel;
        }
        resultModel.setGender(data.gender);
        resultModel.setBirthday(data.birthday);
        String name = data.name;
        if (!StringUtil.emptyOrNull(name)) {
            // Splits on "/": "ZHANG/SAN" gives surname ZHANG and given name SAN, and a name
            // without "/" leaves the given name "".
            String[] names = name.split("/");
            String surname = "";
            String givenname = "";
            int length = names.length;
            if (length > 0) {
                surname = names[0];
                if (length > 1) {
                    givenname = names[1];
                }
            }
            resultModel.setSurname(surname);
            resultModel.setGivenname(givenname);
        }
        resultModel.setPassportNO(data.certs_number);
        resultModel.setCountry3Code(data.country3Code);

        // MRZ's start line and end line string
        String mrzStartLineStr = data.scanResultStr.substring(0, 44);
        String mrzEndLineStr = data.scanResultStr.substring(44);
        String[] name_arr = mrzStartLineStr.split("<<");
        String originalSN = name_arr[0].substring(5);
        String originalGN = name_arr[1];
        // In the second line, characters 0 to 8 hold the document number and 21 to 26 the expiry
        // date as YYMMDD.
        String originalPNo = mrzEndLineStr.substring(0, 9);
        String originalExpDay = mrzEndLineStr.substring(21, 27);

        resultModel.setInvalidDay(originalExpDay);
        resultModel.setOriginalSN(originalSN);
        resultModel.setOriginalGN(originalGN);
        resultModel.setOriginalPNo(originalPNo);

        return resultModel;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 101 carries a result recognized from a picked image; other request codes
        // are only passed to the superclass.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && intent != null) {
                try {
                    Bundle bundle = intent.getExtras();
                    String resultCodeValue = bundle.getString("ResultCode");
                    String resultStr = bundle.getString("ResultStr");
                    String localOriginalUrl = bundle.getString("LocalOriginalUrl");
                    String localUrl = bundle.getString("LocalUrl");
                    mCardType = bundle.getInt("CardType");
                    // AreaRect and the decoded bitmap are used without null checks; any exception
                    // is only printed, and completeAndFinish is not reached in that case.
                    areaRect = bundle.getParcelable("AreaRect");
                    int imgWidth = bundle.getInt("ImgWidth");
                    int imgHeight = bundle.getInt("ImgHeight");
                    if (params == null) {
                        params = new HashMap();
                    }
                    // params is refilled with the same image and card keys that scanFromData
                    // writes, so completeAndFinish can build the OCR request the same way.
                    params.put("imgWidth", imgWidth);
                    params.put("imgHeight", imgHeight);
                    params.put("cardX", areaRect.left);
                    params.put("cardY", areaRect.top);
                    params.put("cardW", areaRect.width());
                    params.put("cardH", areaRect.height());
                    ArrayList<String> imgPathList = new ArrayList<>();
                    imgPathList.add(localOriginalUrl);
                    imgPathList.add(localUrl);
                    Bitmap bitmap = BitmapFactory.decodeFile(localUrl);
                    float bitmapW = bitmap.getWidth();
                    float bitmapH = bitmap.getHeight();
                    // Here the scales come from the whole decoded local image rather than from a
                    // crop.
                    idScaleX = 407f / bitmapW;
                    idScaleY = 100f / bitmapH;
                    Bitmap subBitmap = ScanUtil.resizeBitmap(mCardType, bitmap);// 调整大小
                    if (mCardType == 0) {
                        mScanResultModel = checkICAndFinish(resultCodeValue, resultStr, subBitmap, imgPathList);
                    } else if (mCardType == 1) {
                        mScanResultModel = checkPPAndFinish(resultCodeValue, resultStr, subBitmap, imgPathList);
                    }
                    // Tagging the model "fromPic" makes scanFromData skip later frames and makes
                    // getPassportLetterPosition rescale the letter positions.
                    if (mScanResultModel != null) {
                        mScanResultModel.setPhotoOriginalPath(localOriginalUrl);
                        mScanResultModel.setScanSource("fromPic");
                    }
                    completeAndFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only when a scanner exists. COMPLETE with result code "2" finishes later in an OCR
     * callback, code "3" delivers at once, and other codes deliver nothing; a null model is
     * delivered as is. CANCEL reports cancellation.
     */
    protected void completeAndFinish(){
        if (scanner != null) {
            switch (resultStatus) {
                case COMPLETE:
                    String uuid = UUID.randomUUID().toString();
                    if (mScanResultModel != null) {
                        mScanResultModel.setUuid(uuid);
                        //扫描图片的Base64字符串
                        String scanbase64Original = mScanResultModel.getBase64FromPath("original.jpg");

                        params.put("UUID", mScanResultModel.getUuid());
                        params.put("scanSource", mScanResultModel.getScanSource());
                        params.put("img_area", mScanResultModel.getBase64FromPath("scan_area.jpg"));
                        params.put("img_original", scanbase64Original);
                        if (mScanResultModel instanceof CTScanIDCardResultModel) {
                            CTScanIDCardResultModel resultModel = (CTScanIDCardResultModel) mScanResultModel;
                            params.put("ID", resultModel.getIdCardNo());
                            params.put("img_idcardno", resultModel.getBase64FromPath("idcard_no.jpg"));
                            // Code "2" is uploaded for OCR before delivery, and code "3" is marked
                            // rejected and delivered without a request.
                            if ("2".equalsIgnoreCase(mScanResultModel.getResultCode())) {
                                params.put("isRejected", false);
                                DoOCR.RequestParamModel paramModel = new DoOCR.RequestParamModel();
                                ArrayList<DoOCR.ParameterItem> parameterItems = new ArrayList<>();
                                DoOCR.ParameterItem item = new DoOCR.ParameterItem();
                                item.key = "ScanSource";
                                item.value = mScanResultModel.getScanSource();
                                parameterItems.add(item);
                                paramModel.parameterList = parameterItems;
                                paramModel.uuid = mScanResultModel.getUuid();
                                paramModel.image = scanbase64Original;
                                // These casts need the keys filled by scanFromData or
                                // onActivityResult; an absent key unboxes null into an int field.
                                paramModel.cardX = (Integer) params.get("cardX");
                                paramModel.cardY = (Integer) params.get("cardY");
                                paramModel.cardWidth = (Integer) params.get("cardW");
                                paramModel.cardHeight = (Integer) params.get("cardH");
                                paramModel.width = (Integer) params.get("imgWidth");
                                paramModel.height = (Integer) params.get("imgHeight");
                                // position_id_* are written only by checkICAndFinish's accepted
                                // path, as Float.
                                paramModel.positionIdX = (Float) params.get("position_id_x");
                                paramModel.positionIdY = (Float) params.get("position_id_y");
                                paramModel.positionIdWidth = (Float) params.get("position_id_width");
                                paramModel.positionIdHeight = (Float) params.get("position_id_height");
                                paramModel.cardNo = ((CTScanIDCardResultModel) mScanResultModel).getIdCardNo();
                                saveScanBase64(paramModel);
                            } else if ("3".equalsIgnoreCase(mScanResultModel.getResultCode())) {
                                params.put("isRejected", true);
                                // The confirm screen or direct delivery is chosen by
                                // isShouldShowConfirm, and the activity finishes either way.
                                if (isShouldShowConfirm) {
                                    goToConfirmPage(mScanResultModel);
                                } else {
                                    scanner.finishComplete(mScanResultModel);
                                }
                                finish();
                            }
                        } else if (mScanResultModel instanceof CTScanPassportResultModel) {
                            CTScanPassportResultModel resultModel = (CTScanPassportResultModel) mScanResultModel;
                            params.put("familyName", resultModel.getSurname());
                            params.put("givenName", resultModel.getGivenname());
                            params.put("ID", resultModel.getPassportNO());
                            params.put("birthday", resultModel.getBirthday());
                            params.put("country", resultModel.getCountry3Code());
                            params.put("expDate", resultModel.getInvalidDay());
                            params.put("gender", resultModel.getGender());
                            String surnamePath = resultModel.getBase64FromPath("surname.jpg");
                            String gnPath = resultModel.getBase64FromPath("given_name.jpg");
                            String pnPath = resultModel.getBase64FromPath("passport_no.jpg");
                            params.put("img_surname", surnamePath);
                            params.put("img_givenname", gnPath);
                            params.put("img_passportNo", pnPath);
                            // Letter positions come from the passport library's last scan,
                            // rescaled for picked images.
                            params.put("letterPosition", getPassportLetterPosition());
                            if ("2".equalsIgnoreCase(mScanResultModel.getResultCode())) {
                                params.put("isRejected", false);
                                ArrayList<DoOCRPassport.ParameterItem> parameterItems = new ArrayList<>();
                                DoOCRPassport.ParameterItem item = new DoOCRPassport.ParameterItem();
                                item.key = "ScanSource";
                                item.value = mScanResultModel.getScanSource();
                                parameterItems.add(item);
                                DoOCRPassport.ParameterItem item1 = new DoOCRPassport.ParameterItem();
                                item1.key = "BizType";
                                item1.value = bizCode;
                                parameterItems.add(item1);
                                DoOCRPassport.RequestParamModel paramModel = new DoOCRPassport.RequestParamModel();
                                paramModel.parameterList = parameterItems;
                                paramModel.uuid = mScanResultModel.getUuid();
                                paramModel.image = scanbase64Original;
                                // fullCardNo carries the whole 88-character MRZ text.
                                paramModel.fullCardNo = mScanResultModel.getScanResultStr();
                                paramModel.cardX = (Integer) params.get("cardX");
                                paramModel.cardY = (Integer) params.get("cardY");
                                paramModel.cardWidth = (Integer) params.get("cardW");
                                paramModel.cardHeight = (Integer) params.get("cardH");
                                paramModel.width = (Integer) params.get("imgWidth");
                                paramModel.height = (Integer) params.get("imgHeight");
                                paramModel.letterPosition = (String) params.get("letterPosition");
                                saveScanBase64(paramModel);
                            } else if ("3".equalsIgnoreCase(mScanResultModel.getResultCode())) {
                                params.put("isRejected", true);
                                if (isShouldShowConfirm) {
                                    goToConfirmPage(mScanResultModel);
                                } else {
                                    scanner.finishComplete(mScanResultModel);
                                }
                                finish();
                            }
                        }
                    } else {
                        // With no model, COMPLETE still delivers and closes the screen.
                        scanner.finishComplete(mScanResultModel);
                        finish();
                    }
                    break;
                case CANCEL:
                    scanner.finishCancel();
                    finish();
                    break;
            }
        }
        // Resetting to NONE keeps a second call from delivering or cancelling again.
        resultStatus = CTScanResultStatus.NONE;
    }

    /**
     * The library string holds groups separated by ";" with comma-separated numbers. For picked
     * images, even-indexed numbers are divided by 4 and ";" follows each fourth number; e.g.
     * "40,10,80,20" becomes "10.0,10.0,20.0,20.0" after the trailing separator is trimmed.
     */
    private String getPassportLetterPosition() {
        String str = LibScanPassport.getPositionsStr();
        if (StringUtil.emptyOrNull(str)) {
            str = "";
        } else if ("fromPic".equalsIgnoreCase(mScanResultModel.getScanSource())) {
            StringBuilder sb = new StringBuilder();
            String[] lines = str.split(";");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                String[] letterRect = line.split(",");
                int length = letterRect.length;
                for (int j = 0; j < length; j++) {
                    String rect = letterRect[j];
                    double value = StringUtil.toDouble(rect);
                    if (j % 2 == 0) {
                        sb.append(value / 4);
                    } else {
                        sb.append(value);
                    }
                    if (j == 3) {
                        sb.append(";");
                    } else {
                        sb.append(",");
                    }
                }
            }
            str = sb.substring(0, sb.length() - 1);
        }
        return str;
    }

    /**
     * Both callbacks end the scan by delivering the model and finishing. On success the ID-card
     * model takes the service's name, a non-empty idCardNo replaces the recognized number, and a
     * name crop is added.
     */
    private void saveScanBase64(DoOCR.RequestParamModel paramModel) {
        SOAHTTPHelperV2.getInstance().sendRequest(new DoOCR.DoOCRRequest(paramModel), DoOCR.DoOCRResponse.class,
                new SOAHTTPHelperV2.HttpCallback<DoOCR.DoOCRResponse>() {
                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if (isShouldShowConfirm) {
                            goToConfirmPage(mScanResultModel);
                        } else {
                            scanner.finishComplete(mScanResultModel);
                        }
                        finish();
                    }

                    @Override
                    public void onSuccess(DoOCR.DoOCRResponse saveCardScanPictureResponse) {
                        ((CTScanIDCardResultModel)mScanResultModel).setOriginalFullName(saveCardScanPictureResponse.name);
                        ((CTScanIDCardResultModel)mScanResultModel).setFullName(saveCardScanPictureResponse.name);
                        params.put("fullName", saveCardScanPictureResponse.name);
                        if(!StringUtil.emptyOrNull(saveCardScanPictureResponse.idCardNo)) {
                            ((CTScanIDCardResultModel) mScanResultModel).setIdCardNo(saveCardScanPictureResponse.idCardNo);
                        }
                        ArrayList<String> path = mScanResultModel.getBmpPathList();
                        if (!StringUtil.emptyOrNull(saveCardScanPictureResponse.namePosition) &&
                                path != null && path.size() > 0) {
                            // namePosition is expected as four comma-separated integers
                            // x,y,width,height in original-image pixels, e.g. "10,20,100,30"; any
                            // other count skips the crop.
                            String[] position = saveCardScanPictureResponse.namePosition.split(",");
                            if (position.length == 4) {
                                // The list grows inside this loop, and the break right after the
                                // add stops iteration before the iterator is used again.
                                for (String s : path) {
                                    if (s.endsWith("original.jpg")) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(s);
                                        path.add(ScanUtil.getHandleBitmapPath(bitmap, "idcard_name.jpg",
                                                StringUtil.toInt(position[0]), StringUtil.toInt(position[1]),
                                                StringUtil.toInt(position[2]), StringUtil.toInt(position[3])));
                                        break;
                                    }
                                }
                            }
                        }
                        if (isShouldShowConfirm) {
                            goToConfirmPage(mScanResultModel);
                        } else {
                            scanner.finishComplete(mScanResultModel);
                        }
                        finish();
                    }
                });
    }

    /**
     * Passport OCR request; on success the Chinese last and first names are joined in that order
     * as both the name and the original name.
     */
    private void saveScanBase64(DoOCRPassport.RequestParamModel paramModel) {
        SOAHTTPHelperV2.getInstance().sendRequest(new DoOCRPassport.DoOCRPassportRequest(paramModel), DoOCRPassport.DoOCRPassportResponse.class,
                new SOAHTTPHelperV2.HttpCallback<DoOCRPassport.DoOCRPassportResponse>() {
                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception e) {
                        if (isShouldShowConfirm) {
                            goToConfirmPage(mScanResultModel);
                        } else {
                            scanner.finishComplete(mScanResultModel);
                        }
                        finish();
                    }

                    @Override
                    public void onSuccess(DoOCRPassport.DoOCRPassportResponse saveCardScanPictureResponse) {
                        CTScanPassportResultModel resultModel = (CTScanPassportResultModel) mScanResultModel;
                        resultModel.setOriginalName(saveCardScanPictureResponse.cnLastName + saveCardScanPictureResponse.cnFirstName);
                        resultModel.setName(saveCardScanPictureResponse.cnLastName + saveCardScanPictureResponse.cnFirstName);
                        params.put("cnFirstName",saveCardScanPictureResponse.cnFirstName);
                        params.put("cnLastName",saveCardScanPictureResponse.cnLastName);
                        if (isShouldShowConfirm) {
                            goToConfirmPage(mScanResultModel);
                        } else {
                            scanner.finishComplete(mScanResultModel);
                        }
                        finish();
                    }
                });
    }

    /**
     * The result model travels as an intent extra, and scanManagerID is passed so the confirm
     * screen can look up the same scanner.
     */
    private void goToConfirmPage(CTScanResultModel resultModel) {
        Intent intent = new Intent(getApplicationContext(), ScanConfirmActivity.class);
        intent.putExtra("ResultModel", resultModel);
        intent.putExtra("ScanManagerID", scanManagerID);
        startActivity(intent);
    }



}
