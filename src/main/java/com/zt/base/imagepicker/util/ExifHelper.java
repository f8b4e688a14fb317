/*
 * Copies a fixed set of EXIF tags from one image file to another, and writes GPS coordinates into
 * an image's EXIF data. An instance is used in a set order: createInFile, then readExifData to
 * fill the tag fields from the input, then optional edits to the public fields, then createOutFile
 * and writeExifData to write the non-null fields to the output and save it. saveLatLngIntoExif is
 * static and edits one file in place. convertRationalLatLonToFloat turns a stored
 * degrees/minutes/seconds rational string back into signed decimal degrees. Every method first
 * asks PatchDispatcher for a patch under 1932 with its own index, and when one exists it passes
 * its arguments to that patch instead of running its own body.
 */
package com.zt.base.imagepicker.util;

import android.annotation.TargetApi;
import android.location.Location;
import android.media.ExifInterface;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.IOException;

@TargetApi(5)
public class ExifHelper {
	/**
	 * Tag values are kept as text and filled by readExifData; a null field means the tag was
	 * absent, and writeExifData then leaves that tag unwritten.
	 */
	public String datetime = null;
    public String exposureTime = null;
    private String flash = null;
    public String gpsLatitude = null;
    public String gpsLatitudeRef = null;
    public String gpsLongitude = null;
    public String gpsLongitudeRef = null;
    private String make = null;
    private String model = null;
    private String orientation = null;
    private String whiteBalance = null;
    /**
     * Image width and length tags; readExifData fills them, but writeExifData does not copy them
     * to the output.
     */
    public String width = null;
    public String heigh = null;
    
    /// 输入文件 ///
    private ExifInterface inFile = null;
    /// 输出文件 ///
    private ExifInterface outFile = null;
    
    public static void saveLatLngIntoExif(String inFilePath, double latitude, double longitude) {
    	if (PatchDispatcher.getPatch(1932, 1) != null) {
    		PatchDispatcher.getPatch(1932, 1).dispatch(1, new Object[]{inFilePath, new Double(latitude), new Double(longitude)}, null);
    	} else {
            try {
                ExifInterface exif = new ExifInterface(inFilePath);
                // Location.convert with FORMAT_SECONDS yields "degrees:minutes:seconds" with
                // fractional seconds, e.g. 31.50347 gives about "31:30:12.492"; Math.abs drops the
                // sign here, and the N/S reference restores it.
                String latStr = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS);
                String[] parts = latStr.split(":");
                // The fractional seconds are cut off by splitting on either '.' or ','; if the
                // split yields nothing, the whole seconds text is kept.
                String[] subPart = parts[2].split("[.,]");
                String seconds = "";
                if (subPart.length == 0) {
                	seconds = parts[2];
                } else {
                	seconds = subPart[0];
                }
                // Writes the EXIF rational form, e.g. "31/1,30/1,12/1", so the stored value keeps
                // only whole-second precision.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, parts[0] + "/1," + parts[1] + "/1," + seconds + "/1");
                // Only a strictly positive latitude is N; zero is written as S.
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
                String lngStr = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS);
                String[] parts2 = lngStr.split(":");
                String[] subPart2 = parts2[2].split("[.,]");
                String seconds2 = "";
                if (subPart2.length == 0) {
                	seconds2 = parts2[2];
                } else {
                	seconds2 = subPart2[0];
                }
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, parts2[0] + "/1," + parts2[1] + "/1," + seconds2 + "/1");
                // Only a strictly positive longitude is E; zero is written as W.
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");
                // Saves in place on the same file; any failure, such as a bad path or a save
                // error, is only printed, so the caller gets no signal.
                exif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
    }
    
    /**
     * 创建输入文件
     * @param inFilePath
     * @throws IOException
     */
    public void createInFile(String inFilePath) throws IOException {
    	if (PatchDispatcher.getPatch(1932, 2) != null) {
    		PatchDispatcher.getPatch(1932, 2).dispatch(2, new Object[]{inFilePath}, this);
    	} else {
        	// Opening the reader may throw IOException to the caller; readExifData needs this call
        	// first because it reads from inFile without a null check.
        	inFile = new ExifInterface(inFilePath);
    	}
    }
    
    /**
     * 创建输出文件
     * @param outFilePath
     * @throws IOException
     */
    public void createOutFile(String outFilePath) throws IOException {
    	if (PatchDispatcher.getPatch(1932, 3) != null) {
    		PatchDispatcher.getPatch(1932, 3).dispatch(3, new Object[]{outFilePath}, this);
    	} else {
    		// Kept apart from the input so tags can be copied to a different file; writeExifData
    		// does nothing until this has been called.
    		outFile = new ExifInterface(outFilePath);
    	}
    }

    /**
     * Reads the exif tags from the inputfile.
     */ 
    public void readExifData() {
    	if (PatchDispatcher.getPatch(1932, 4) != null) {
    		PatchDispatcher.getPatch(1932, 4).dispatch(4, new Object[0], this);
    	} else {
    		datetime = inFile.getAttribute(ExifInterface.TAG_DATETIME);
    		flash = inFile.getAttribute(ExifInterface.TAG_FLASH);
    		make = inFile.getAttribute(ExifInterface.TAG_MAKE);
    		model = inFile.getAttribute(ExifInterface.TAG_MODEL);
    		orientation = inFile.getAttribute(ExifInterface.TAG_ORIENTATION);
    		gpsLatitude = inFile.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
    		gpsLatitudeRef = inFile.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
    		gpsLongitude = inFile.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
    		gpsLongitudeRef = inFile.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
    		whiteBalance = inFile.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
    		width = inFile.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
    		heigh = inFile.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
    	}
    }

    /** 
     * 获得指定经纬度对应的浮点型经纬度
     * @param rationalString
     * @param ref
     */
    public double convertRationalLatLonToFloat(String rationalString, String ref) {
    	if (PatchDispatcher.getPatch(1932, 5) != null) {
    		return (Double) PatchDispatcher.getPatch(1932, 5).dispatch(5, new Object[]{rationalString, ref}, this);
    	} else {
	        // Expects three comma-separated rationals, e.g. "31/1,30/1,12/1" with ref "N" gives 31
	        // + 30/60 + 12/3600 = 31.50333, and with ref "S" it gives -31.50333. Too few parts or
	        // a missing '/' raises ArrayIndexOutOfBoundsException, and non-numeric text raises
	        // NumberFormatException; both are rethrown as IllegalArgumentException. A zero
	        // denominator throws neither and gives an infinite or NaN result by double division.
	        try {   
	            String [] parts = rationalString.split(",");
	            
	            String [] pair;        
	            pair = parts[0].split("/");
	            double degrees = Double.parseDouble(pair[0].trim())
	                    / Double.parseDouble(pair[1].trim());
	
	            pair = parts[1].split("/");
	            double minutes = Double.parseDouble(pair[0].trim())
	                    / Double.parseDouble(pair[1].trim());
	
	            pair = parts[2].split("/");
	            double seconds = Double.parseDouble(pair[0].trim())
	                    / Double.parseDouble(pair[1].trim());
	            
	            double result = degrees + (minutes / 60) + (seconds / 3600);
	            // Any other ref, including "N" or "E", keeps the value positive; a null ref throws
	            // NullPointerException, which the catches below do not convert.
	            if ((ref.equals("S") || ref.equals("W"))) {   
	                return -result;   
	            }   
	            return result;
	        } catch (NumberFormatException e) {   
	            // 数字格式不正确   
	            throw new IllegalArgumentException();
	        } catch (ArrayIndexOutOfBoundsException e) {
	            // 数组越界
	            throw new IllegalArgumentException();
	        }
    	}
    }
    
    /**
     * Apply all changes to exif tag in output file
     * @throws IOException
     */
    public void writeExifData() throws IOException {
    	if (PatchDispatcher.getPatch(1932, 6) != null) {
    		PatchDispatcher.getPatch(1932, 6).dispatch(6, new Object[0], this);
    	} else {
			// Ten tag fields are written, each only when non-null, so tags absent from the input
			// keep whatever value the output file already has.
			if (outFile != null) {
		    	if (datetime != null)
		    		outFile.setAttribute(ExifInterface.TAG_DATETIME, datetime);
		    	
		    	if (flash != null)
		    		outFile.setAttribute(ExifInterface.TAG_FLASH, flash);
		    		
		    	if (gpsLatitude != null)
		    		outFile.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude);
		    	
		    	if (gpsLatitudeRef != null)
		    		outFile.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gpsLatitudeRef);
		    	
		    	if (gpsLongitude != null)
		    		outFile.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude);
		    	
		    	if (gpsLongitudeRef != null)
		    		outFile.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gpsLongitudeRef);
		    	
		    	if (make != null)
		    		outFile.setAttribute(ExifInterface.TAG_MAKE, make);
		    	
		    	if (model != null)
		    		outFile.setAttribute(ExifInterface.TAG_MODEL, model);
		    	
		    	if (orientation != null)
		    		outFile.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
		    	
		    	if (whiteBalance != null)
		    		outFile.setAttribute(ExifInterface.TAG_WHITE_BALANCE, whiteBalance);
		    	
				// setAttribute only stages changes; saveAttributes writes them to the output file
				// and may throw IOException to the caller.
				outFile.saveAttributes();
			}
    	}
    } 
}
