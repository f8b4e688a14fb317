/*
 * Base result of a card scan, shared with the passport result subclass: raw result string, result
 * code, saved image paths, card type, original photo path, an id string and a source value, all
 * Serializable. Its one piece of logic, getBase64FromPath, picks the first saved image whose path
 * ends with a given name, decodes it, recompresses it as JPEG at a chosen quality and returns the
 * Base64 text, or an empty string when nothing fits.
 */
package ctrip.android.view.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import ctrip.foundation.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class CTScanResultModel implements Serializable{

    /***********************
     * 调用手机扫描后保存的图片放置位置
     **********************/
    public static final String LOCAL_FOLDER = "CardScan";
    /**
     * These names are the suffixes that getBase64FromPath can match against entries of
     * bmpPathList.
     */
    public static final String LOCAL_IMAGE_NAME_ORIGINAL = "original.jpg";
    public static final String LOCAL_IMAGE_NAME_SCAN_AREA = "scan_area.jpg";

    /**
     * 执行scan后返回的string
     */
    private String scanResultStr;
    /**
     * 扫描鉴权code
     */
    private String resultCode;
    /**
     * 扫描后本地保存的图片【{@link CTScanResultModel#LOCAL_IMAGE_NAME_ORIGINAL}、{@link CTScanResultModel#LOCAL_IMAGE_NAME_SCAN_AREA} 参考此两条的保存图片】
     */
    private ArrayList<String> bmpPathList;
    /**
     * 证件类型
     */
    private CTScanParamsModel.CTScanCardType cardType;
    /**
     * 原始拍摄图片
     */
    private String photoOriginalPath;

    public String getPhotoOriginalPath() {
        return photoOriginalPath;
    }

    public void setPhotoOriginalPath(String photoOriginalPath) {
        this.photoOriginalPath = photoOriginalPath;
    }

    public void setBmpPathList(ArrayList<String> bmpPathList) {
        this.bmpPathList = bmpPathList;
    }

    public void setScanResultStr(String scanResultStr) {
        this.scanResultStr = scanResultStr;
    }


    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }


    public ArrayList<String> getBmpPathList() {
        return bmpPathList;
    }

    public String getScanResultStr() {
        return scanResultStr;
    }

    public CTScanParamsModel.CTScanCardType getCardType() {
        return cardType;
    }

    public void setCardType(CTScanParamsModel.CTScanCardType cardType) {
        this.cardType = cardType;
    }

    /**
     * Stored and returned unchanged; no logic in this class reads it.
     */
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }


    /********提供方为使用方提供的参数*******/
    private String scanSource;

    public String getScanSource() {
        return scanSource;
    }

    public void setScanSource(String scanSource) {
        this.scanSource = scanSource;
    }


    /**
     * 把第一张以endName结尾的图片压缩后转换为base64
     *
     * @return base64
     */
    public String getBase64FromPath(String endName) {
        // Uses JPEG quality 50 on the 0 to 100 scale of Bitmap.compress.
        return getBase64FromPath(endName, 50);
    }

    public String getBase64FromPath(String endName, int quality) {
        String result = "";
        // A null or empty list skips the loop, so the result is "" and the log records a length of
        // 0.
        if (bmpPathList != null && bmpPathList.size() > 0) {
            for (String bmpPath : bmpPathList) {
                // Suffix match, so "original.jpg" also matches a path ending in "xoriginal.jpg";
                // list order decides which file is taken.
                if (bmpPath.endsWith(endName)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(bmpPath);
                    // A file that does not decode ends the search at once: later matches are not
                    // tried and the log line below is skipped.
                    if (bitmap == null) {
                        return result;
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Output size depends on quality: lower values give fewer bytes and so a
                    // shorter Base64 string.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    byte[] bytes = baos.toByteArray();
                    try {
                        // Base64.DEFAULT output contains line breaks; if encoding throws, result
                        // stays "".
                        result = Base64.encodeToString(bytes, Base64.DEFAULT);//converting to base 64
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (baos != null) {
                            try {
                                baos.flush();
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Frees the pixel memory once the bytes are taken; the bitmap must not be used
                    // after this.
                    bitmap.recycle();
                    // Only the first matching path is encoded, even if later paths share the
                    // suffix.
                    break;
                }
            }
        }
        // Logs the result length under a tag built from endName, so each image name has its own
        // tag.
        LogUtil.e("scan_compress"+endName, result.length()+"");
        return result;
    }




}
