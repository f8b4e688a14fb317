/*
 * Prepares images for upload and reports the current network type. compressImageByScaleSize drives
 * the image path: it skips small files, reads only the bounds, picks an integer sample size from
 * getBestHeightWidth (raised by getBiggerScale for huge results), decodes, rescales by
 * getBestHeightWidth again, turns the pixels upright via redressRotate, writes a quality-80 JPEG
 * and copies some EXIF tags. getNetworkTypeInfo uses getSwitchedType to separate wifi from mobile;
 * each method first defers to a registered PatchDispatcher handler.
 */
package com.zt.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.FoundationContextHolder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件上传工具类
 *	对于图片的压缩
 */
public class FileUploaderUtil {

	/**
	 * 压缩的比例问题
	 */
	private static int BEST_LENGTH = 1280;
	/**
	 * Sources whose freshly opened stream reports at most this many available bytes (204800) are
	 * returned as they are.
	 */
	private static int BEST_SIZE = 200*1024;//200k

	/**
	 * 从路径中获取文件的名字
	 */
	public static String getFileName(String path){
		if(PatchDispatcher.getPatch(2750, 1) != null){
			return (String) PatchDispatcher.getPatch(2750, 1).dispatch(1, new Object[]{path},null);
		}

		String result = null;
		if(!TextUtils.isEmpty(path)){
			// With no '/' lastIndexOf is -1, so the whole path is returned; a trailing '/' gives
			// an empty string. Example: "a/b/c.jpg" gives "c.jpg".
			result = path.substring(path.lastIndexOf("/")+1);
		}
		return result;
	}
	
	/**
	 * Delete all files in a folder and the folder
	 */
	public static void deleteFolderAndFile(File file) {
		if(PatchDispatcher.getPatch(2750, 2) != null){
			PatchDispatcher.getPatch(2750, 2).dispatch(2, new Object[]{file},null);
			return;
		}

		// Determine it is a file or folder.
		if (file.isFile())// for file.
			file.delete();
		else if (file.isDirectory()) {
			// recursive
			// get sub-file of the folder.
			File[] subFiles = file.listFiles();
			// Children go first because a directory can only be deleted once empty; a null listing
			// is treated like an empty folder. Paths that are neither file nor directory are left
			// alone, and delete results are ignored.
			if (subFiles != null && subFiles.length != 0) {
				for (File f : subFiles) {
					// 删除子文件
					deleteFolderAndFile(f);
				}
				// 删除文件夹
				file.delete();
			} else // 空文件夹
				file.delete();
		}

	}

	/***
	 * 将图片压缩到合适的尺寸，并存到指定位置文件里
	 */
	public static String compressImageByScaleSize(String srcImageFile,String desImageFile,boolean preserveEXIF){
		// Returns srcImageFile when either path is empty or the source is at most BEST_SIZE,
		// desImageFile after writing, and null when decoding or writing fails.
		if(PatchDispatcher.getPatch(2750, 3) != null){
			return (String) PatchDispatcher.getPatch(2750, 3).dispatch(3, new Object[]{srcImageFile,desImageFile,new Byte(preserveEXIF ? (byte) 1 : (byte) 0)},null);
		}

		// 路径为空时原样返回源路径
		String result = srcImageFile;
		if(!TextUtils.isEmpty(srcImageFile)&&!TextUtils.isEmpty(desImageFile)){
			//先判断图片的大小问题，如果小于200k内直接加以上传，避免图片质量明显降低
			try {
				File file = new File(srcImageFile);
				// If the file is missing or this check throws, the shortcut is skipped and
				// compression is still attempted.
				if(file.exists()){
					InputStream fis = new FileInputStream(file);
					try {
						if(fis.available()<= BEST_SIZE){
							return srcImageFile;
						}
					} finally {
						fis.close();
					}
				}
			} catch (Exception e) {
				
			}
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; 
			BitmapFactory.decodeFile(srcImageFile,options);
			int cwidth  = options.outWidth;
			int cheight  = options.outHeight;
			//这里首先测试压缩大小
			double realScale = Math.round(getBestHeightWidth(cwidth,cheight));
			//在内存中尝试创建这么大的占用图片
			if((cwidth*1.0/realScale)>8000||(cheight*1.0/realScale)>8000
					||(cheight*(cwidth*1.0/realScale)*1.0/realScale>8000000)){
				// Reached when the sampled image would exceed 8000 on an edge or 8,000,000 pixels.
				// Example: a 20000x1000 panorama matches no branch of getBestHeightWidth, so
				// realScale is 1, and 20000 > 8000 raises it to getBiggerScale(1) = 2.
				realScale = getBiggerScale((int)realScale);
			}
			// Example: 4000x3000 gives 4000/1280 = 3.125, rounded to 3; 4000/3 and 3000/3 stay
			// under 8000 and about 1.33 million pixels stay under 8,000,000, so 3 is kept.
			options.inSampleSize = (int)realScale;
			options.inJustDecodeBounds=false;
			Bitmap bmp =  BitmapFactory.decodeFile(srcImageFile,options);
			// An undecodable file returns null and no destination file is written.
			if(bmp == null){
				return null;
			}
			//调整大小之后将图片拿出来，此时发现图片还是太大，于是还需要再设置一下
			int nowWidth = bmp.getWidth();
			int newHeight = bmp.getHeight();
			// The second pass measures what the decoder actually produced, so the longest edge
			// still lands on 1280 though the sample size is an integer: if about 1333x1000 comes
			// back, the rate is about 1.04 and the output is 1280x960.
			float biggerRate = (float) getBestHeightWidth(nowWidth,newHeight);
			float scaleWidth = (float)1 / biggerRate ;   
            float scaleHeight = (float)1 / biggerRate;   
            Matrix matrix = new Matrix();   
            matrix.postScale(scaleWidth, scaleHeight);   
            //写到本地文件里
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            bmp = redressRotate(bmp,srcImageFile);
            //如果文件没有则创建它
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
    		File newFile = new File(desImageFile);
    		File path = new File(newFile.getParent());
    		path.mkdirs();
    		BufferedOutputStream bos = null;
    		try {
    			bos = new BufferedOutputStream(new FileOutputStream(newFile));
    			bos.write(baos.toByteArray());
    			bos.flush();
    			// result switches to the destination only after a successful write; an IOException
    			// sets it to null.
    			result = desImageFile;
    		} catch (IOException e) {
    			e.printStackTrace();
    			result = null;
    		}finally{
    			if (bos != null) {
    				try {
    					bos.close();
    				} catch (IOException e) {
    				}
    			}
    			// The bitmap is recycled whether or not the write succeeded, so it must not be
    			// used after this block.
    			if(!bmp.isRecycled()){
    				bmp.recycle();
    			}
    		}
    		// Only after a successful write, GPS latitude, longitude, their refs and the date-time
    		// are copied when present. Orientation is not copied, matching pixels already turned
    		// upright. Failures are printed and leave the returned path unchanged.
    		if(result != null && preserveEXIF){
        		ExifInterface oldexif = null;
        		ExifInterface newexif = null;
    			try {
					oldexif = new ExifInterface(srcImageFile);
					newexif = new ExifInterface(desImageFile);
					if(oldexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null){
						newexif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
					}
					if(oldexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null){
						newexif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
					}
					if(oldexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null){
						newexif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, oldexif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
					}
					if(oldexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null){
						newexif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, oldexif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
					}
					if(oldexif.getAttribute(ExifInterface.TAG_DATETIME) != null){
						newexif.setAttribute(ExifInterface.TAG_DATETIME, oldexif.getAttribute(ExifInterface.TAG_DATETIME));
					}
					newexif.saveAttributes();
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
		}
		return result;
	}

	public static double getBestHeightWidth(int width,int height){
		if(PatchDispatcher.getPatch(2750, 4) != null){
			return (Double) PatchDispatcher.getPatch(2750, 4).dispatch(4, new Object[]{new Integer(width),new Integer(height)},null);
		}

		// The result is a divisor, 1 meaning no scaling. Both edges over 1280, aspect at most 2:
		// longest/1280 (4000x3000 gives 3.125). Both over, aspect above 2: shortest/1280
		// (6000x1500 gives about 1.17). One over, aspect at most 2: longest/1280 (2000x1200 gives
		// 1.5625). One over with aspect above 2, such as 3000x1000, stays 1.
		double result = 1f;
		if(height<=BEST_LENGTH&&width<=BEST_LENGTH){	
			//不做修改
		}else if(height>BEST_LENGTH&&width>BEST_LENGTH&&((float)height/width<=2)&&((float)width/height<=2)){
			//以最大边1280的比例缩放
			result =  (height>width?height*1.0/BEST_LENGTH:width*1.0/BEST_LENGTH);
		}else if((height>BEST_LENGTH&&width>BEST_LENGTH&&((float)height/width>2||(float)width/height>2))){
			//将最小的一边设为1280，然后放大比例
			result = (height>width?width*1.0/BEST_LENGTH:height*1.0/BEST_LENGTH);
		}else if((height>BEST_LENGTH||width>BEST_LENGTH)&&(((float)height/width<=2)&&((float)width/height<=2))){
			//以最大边1280的比例缩放
			result = (height>width?height*1.0/BEST_LENGTH:width*1.0/BEST_LENGTH);
		}
		return result;
	}
	
    public static Bitmap redressRotate(Bitmap source,String filePath){
    	if(PatchDispatcher.getPatch(2750, 5) != null){
			return (Bitmap) PatchDispatcher.getPatch(2750, 5).dispatch(5, new Object[]{source,filePath},null);
		}

    	Bitmap result = null;
    	if(source!=null){
    		result = source;
    		int orientationInDegree = getOrientationInDegree(filePath);
    		if(orientationInDegree != 0){
    			Matrix m = new Matrix();
    			m.preRotate(orientationInDegree);
    	        Bitmap data = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    	        // createBitmap can hand back the source itself, so the source is recycled only
    	        // when a distinct rotated copy was made.
    	        if(source != data){
	    			if (!source.isRecycled()) {
	    				source.recycle();
	    			}
    	        	result = data;   
    	        }
    		}
    	}
        return result;
    }
    
    /**
     * 目前智能截取至不准确，设置为最大到原图的十二分这之一
     */
    private static int getBiggerScale(int scale){
    	if(PatchDispatcher.getPatch(2750, 6) != null){
			return (Integer) PatchDispatcher.getPatch(2750, 6).dispatch(6, new Object[]{new Integer(scale)},null);
		}

    	int result;
    	// Mapping: [0,2) to 2, [2,4) to 4, [4,8) to 8, [8,16) to 16, and 16 or more to 12; a
    	// negative scale falls to the second branch and gives 4.
    	if(scale<2&&scale>=0){
    		result = 2;
    	}else if(scale<4){
    		result = 4;
    	}else if(scale<8){
    		result = 8;
    	}else if(scale<16){
    		result = 16;
    	}else if(scale<32){
    		result = 12;
    	}else{
    		result = 12;
    	}
    	return result;
    }

    /**
     * 根据文件路径获取其Orientation的信息
     */
    public static int getOrientationInDegree(String path){
    	if(PatchDispatcher.getPatch(2750, 7) != null){
			return (Integer) PatchDispatcher.getPatch(2750, 7).dispatch(7, new Object[]{path},null);
		}

        // Only the three plain rotations map to nonzero degrees; normal, undefined, flipped or
        // transposed orientations and IOExceptions all give 0.
        int result = 0;
        try {
            ExifInterface oldexif = new ExifInterface(path);
            int orientation = oldexif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //-----------以下为网络类操作---------------------

    /**
     * 获取当前的网络状态
     */
	public static String getNetworkTypeInfo(){
		if(PatchDispatcher.getPatch(2750, 8) != null){
			return (String) PatchDispatcher.getPatch(2750, 8).dispatch(8, new Object[0],null);
		}

		int type = 0;
		String result = "Unknown";
		Context context = FoundationContextHolder.context;
		// Without a context, or below without either system service, "Unknown" is returned.
		if (context == null) return result;
		// Any exception below is swallowed and result is returned as it stands at that point.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (cm == null || tm == null) return result;

			NetworkInfo info = cm.getActiveNetworkInfo();
			// "None" when there is no active network or it is not both connected and available.
			if (info == null || info.isConnected() == false || info.isAvailable() == false) return "None";
			int switchedType = getSwitchedType(info.getType());
			type = tm.getNetworkType();
			if (switchedType == 1) return "WIFI";
			// After wifi, any result other than 0, the mobile group, is reported as "Unknown", so
			// only mobile connections reach the switch.
			if (switchedType != 0) return result;

			switch (type) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					result = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					result = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					result = "4G";
					break;
				default:
					result = "Unknown";
					break;
			}
			// Any telephony network type code of 19 or above overrides the switch and is reported
			// as "4G".
			if (type >= 19)
				result = "4G";
		} catch (Exception e) {
		}
		return result;
	}

    private static int getSwitchedType(int type){
    	if(PatchDispatcher.getPatch(2750, 9) != null){
			return (Integer) PatchDispatcher.getPatch(2750, 9).dispatch(9, new Object[]{new Integer(type)},null);
		}

    	// Wifi collapses to 1 and all mobile variants to 0; other connection types come back
    	// unchanged, and the caller reports them as "Unknown".
    	switch(type){
	    	case ConnectivityManager.TYPE_WIFI:
	    		type = 1;
	    		break;
	    	case ConnectivityManager.TYPE_MOBILE:
	    	case ConnectivityManager.TYPE_MOBILE_MMS:
	    	case ConnectivityManager.TYPE_MOBILE_SUPL:
	    	case ConnectivityManager.TYPE_MOBILE_DUN:
	    	case ConnectivityManager.TYPE_MOBILE_HIPRI:
				type = 0;
				break;
	    	default :
	    }
    	return type;
    }
}
