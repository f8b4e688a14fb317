/*
 * Reads the system MediaStore image and thumbnail tables and groups local images into albums for
 * an image picker. getThumbnailsPhotosInfo queries all external images and passes the cursor to
 * getAlbumsInfo. getAlbumsInfo groups rows under keys made by getAlbumKey, attaching thumbnail
 * paths that getThumbImgInfo loads in one query. The resulting map is then turned into an
 * AlbumInfo list with the camera folder first. The other static helpers fetch thumbnail bitmaps or
 * paths by image id or display name, parse ids, take file names from paths, and list all images
 * newest first. Every method first asks PatchDispatcher for a patch under 1933 with its own index
 * and, if one exists, returns that patch's result instead. No state is shared between calls.
 */
package com.zt.base.imagepicker.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.imagepicker.model.AlbumInfo;
import com.zt.base.imagepicker.model.ImageInfo;

import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class GalleryHelper {

	/**
	 * 查询本地的所有照片信息
	 * @param context
	 */
	public static LinkedList<AlbumInfo> getThumbnailsPhotosInfo(Context context) {
		if (PatchDispatcher.getPatch(1933, 1) != null) {
			return (LinkedList<AlbumInfo>)PatchDispatcher.getPatch(1933, 1).dispatch(1, new Object[]{context}, null);
		} else {
			LinkedList<AlbumInfo> dataList = new LinkedList<AlbumInfo>();
			Cursor cursor = null;
			//1.获得cursor遍历
			try {
				// Queries every external image with all columns, sorted by bucket display name; a
				// null cursor or a failing query returns the empty list.
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				if(cursor == null) {
					return dataList;
				}
			}catch(Exception e1) {
				if(cursor != null) {
					cursor.close();
				}
				return dataList;
			}
			// getAlbumsInfo only reads the cursor, so the cursor is closed here once the map is
			// built.
			HashMap<String, LinkedList<ImageInfo>> dataMap = getAlbumsInfo(context, cursor);
			cursor.close();
			// HashMap iteration order is unspecified, so albums other than the camera one come out
			// in no set order.
			for(Map.Entry<String, LinkedList<ImageInfo>> entry : dataMap.entrySet()) {
				LinkedList<ImageInfo> values = entry.getValue();
				if(values != null && values.size() > 0) {
					AlbumInfo albumInfo = new AlbumInfo();
					String keyStr = entry.getKey();
					// The key is directory + "/" + bucket name, so the text after the last slash
					// is the bucket name, e.g. "/sdcard/DCIM/Camera/Camera" gives "Camera".
					albumInfo.displayName = keyStr.substring(keyStr.lastIndexOf("/")+1);
					// The album's id and folder come from its first stored image, which is its
					// first matching cursor row.
					albumInfo.id = values.get(0).id;
					ArrayList<ImageInfo> reverseList = new ArrayList<ImageInfo>();
					albumInfo.path = values.get(0).path;
					// Images are stored in reverse of cursor order, so the album's first row ends
					// up last.
					for(int i = values.size()-1; i >= 0; i--) {
						reverseList.add(values.get(i));
					}
					albumInfo.images = reverseList;
					String albumDisplayName = albumInfo.path;
					// path holds the image's directory; an album in a directory ending with
					// DCIM/Camera is renamed "相册" and put at the front, and if several match, the
					// last one handled ends up first.
					if(albumDisplayName.endsWith("DCIM/Camera")) {
						albumInfo.displayName = "相册";
						dataList.addFirst(albumInfo);
					}else {
						dataList.addLast(albumInfo);
					}
				}
			}
			return dataList;
		}
	}
	
	/**
	 * 获得所以文件夹
	 * @param context
	 * @param cursor
	 */
	public static HashMap<String, LinkedList<ImageInfo>> getAlbumsInfo(Context context, Cursor cursor) {
		if (PatchDispatcher.getPatch(1933, 2) != null) {
			return (HashMap<String, LinkedList<ImageInfo>>)PatchDispatcher.getPatch(1933, 2).dispatch(2, new Object[]{context, cursor}, null);
		} else {
			HashMap<String, LinkedList<ImageInfo>> dataMap = new HashMap<String, LinkedList<ImageInfo>>();
			// Loads every thumbnail path once, so each row is matched by a map lookup instead of a
			// query per image.
			HashMap<Integer, String> thumbMap = getThumbImgInfo(context);
			// The caller owns the cursor; reading starts from the first row, and closing is left
			// to the caller.
			if(cursor.moveToFirst()) {
				do{
					int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
					int rotate = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
					// continue in a do-while jumps to the moveToNext condition, so skipped rows do
					// not stop the loop; rows without a path, or whose file is missing or empty,
					// are dropped.
					if(TextUtils.isEmpty(path)) {
						continue;
					}
					File file = new File(path);
					if(!file.exists() || file.length() == 0) {
						continue;
					}
					// Takes the directory part of the path, e.g. "/sdcard/DCIM/Camera/a.jpg" gives
					// "/sdcard/DCIM/Camera"; a path with no slash makes substring throw.
					String tempPath = path.substring(0, path.lastIndexOf("/"));
					if(dataMap.containsKey(getAlbumKey(tempPath, bucketName))) {
						// The list is taken out and put back under the same key, so the images of
						// one album keep cursor order.
						LinkedList<ImageInfo> infoList = dataMap.remove(getAlbumKey(tempPath, bucketName));
						ImageInfo info = new ImageInfo();
						info.id = imageId;
						info.path = tempPath;
						info.allPath = path;
						info.createTime = dateAdded;
						info.rotate = rotate;
						// thumbPath is left unset when getThumbImgInfo found no existing thumbnail
						// file for this image id.
						if (thumbMap.containsKey(imageId)){
							info.thumbPath = thumbMap.get(imageId);
						}
						infoList.add(info);
						dataMap.put(getAlbumKey(tempPath, bucketName), infoList);
					}else {
						LinkedList<ImageInfo> infoList = new LinkedList<ImageInfo>();
						ImageInfo info = new ImageInfo();
						info.id = imageId;
						info.path = tempPath;
						info.allPath = path;
						info.createTime = dateAdded;
						info.rotate = rotate;
						if (thumbMap.containsKey(imageId)){
							info.thumbPath = thumbMap.get(imageId);
						}
						infoList.add(info);
						dataMap.put(getAlbumKey(tempPath, bucketName), infoList);
					}
				}while(cursor.moveToNext());
			}
			return dataMap;
		}
	}
	
	/**
	 * 获取Album KEY
	 * @param bucketId
	 * @param bucketName
	 */
	private static String getAlbumKey(String bucketId, String bucketName) {
		if (PatchDispatcher.getPatch(1933, 3) != null) {
			return (String)PatchDispatcher.getPatch(1933, 3).dispatch(3, new Object[]{bucketId, bucketName}, null);
		} else {
			// Builds the key from directory and bucket name, e.g. "/sdcard/Pictures" and
			// "Pictures" give "/sdcard/Pictures/Pictures", so two directories sharing a bucket
			// name stay separate albums.
			return bucketId + "/" + bucketName;
		}
	}
	
	/**
	 * 获取图片id
	 * @param str
	 */
	public static int getPicId(String str) {
		if (PatchDispatcher.getPatch(1933, 4) != null) {
			return (Integer)PatchDispatcher.getPatch(1933, 4).dispatch(4, new Object[]{str}, null);
		} else {
			// Keeps the text before the first '&' and parses it, e.g. "42&x" gives 42; non-numeric
			// text, including an empty string, gives -1, and a null string throws.
			str = str.split("&")[0];
			int picId = -1;
			try {
				picId = Integer.valueOf(str);
			} catch (NumberFormatException e){
				e.printStackTrace();
			}
			return picId;
		}
	}
	
	/**
	 * 获取图片缩略图
	 * @param context
	 * @param picId
	 */
	public static Bitmap getThumbImage(Context context, int picId){
		if (PatchDispatcher.getPatch(1933, 5) != null) {
			return (Bitmap)PatchDispatcher.getPatch(1933, 5).dispatch(5, new Object[]{context, picId}, null);
		} else {
			// MICRO_KIND asks the system for its smallest thumbnail of the given image id, decoded
			// with default options.
			return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),picId, MediaStore.Images.Thumbnails.MICRO_KIND, new BitmapFactory.Options());
		}
	}
	
	/**
	 * 获得文件名称
	 * @param path
	 */
   public static String getFileName(String path){
	   if (PatchDispatcher.getPatch(1933, 6) != null) {
		   return (String)PatchDispatcher.getPatch(1933, 6).dispatch(6, new Object[]{path}, null);
	   } else {
		   // Returns the text after the last '/', or the whole string when it has no slash, e.g.
		   // "a/b.jpg" gives "b.jpg"; a path that StringUtil.emptyOrNull reports gives null.
		   if (!StringUtil.emptyOrNull(path)) {
		       return path.substring(path.lastIndexOf("/")+1);
		   } else{
			   return null;
		   }   		   
	   }
   }
	
   /**
    * Works like the two-argument getThumbImage, but decodes the MICRO_KIND thumbnail with options
    * supplied by the caller.
    */
   public static Bitmap getThumbImage(Context context, int picId, BitmapFactory.Options options){
	   if (PatchDispatcher.getPatch(1933, 7) != null) {
		   return (Bitmap)PatchDispatcher.getPatch(1933, 7).dispatch(7, new Object[]{context, picId, options}, null);
	   } else {
		   return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),picId, MediaStore.Images.Thumbnails.MICRO_KIND, options);
	   }
   }

   /**
    * 获得图片缩略图信息
    * @param context
    */
   @SuppressLint("UseSparseArrays")
   private static HashMap<Integer, String> getThumbImgInfo(Context context) {
	   if (PatchDispatcher.getPatch(1933, 8) != null) {
		   return (HashMap<Integer, String>)PatchDispatcher.getPatch(1933, 8).dispatch(8, new Object[]{context}, null);
	   } else {
		   HashMap<Integer, String> map = new HashMap<Integer, String>();
		   // A null context yields an empty map.
		   if (context != null) {
			   String[] projection = { MediaStore.Images.Thumbnails._ID,
					   MediaStore.Images.Thumbnails.IMAGE_ID,
					   MediaStore.Images.Thumbnails.DATA }; 
			   Cursor cursor = null;
			   try {
				   // Maps each thumbnail's source image id to its file path, keeping only files
				   // that still exist, and a later row for the same id overwrites an earlier one.
				   // A null cursor or any read error is caught and leaves the map as filled so
				   // far; finally closes the cursor on every path.
				   cursor = context.getContentResolver().query(
						   MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, 
						   projection, null, null, null); 
				   if (cursor.moveToFirst()) { 
					   int id;
					   String path;
					   int idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID); 
					   int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA); 
					   do {
						   id = cursor.getInt(idColumn);
						   path = cursor.getString(dataColumn);
						   if (!StringUtil.emptyOrNull(path) && new File(path).exists()) {
							   map.put(id, path);
						   }
					   } while (cursor.moveToNext());
				   }
			   } catch (Exception e) {
				   e.printStackTrace();
			   } finally {
				   if (cursor != null) {
					   cursor.close();
				   }
			   }
		   }
		   return map;
	   }
   }
	
   /** 
    * 通过图片标识获取缩略图路径 
    */
	public static String getThumbPathById(Context context, int id) {
		if (PatchDispatcher.getPatch(1933, 9) != null) {
			return (String)PatchDispatcher.getPatch(1933, 9).dispatch(9, new Object[]{context, id}, null);
		} else {
			if (context == null) {
				return null;
			}
			String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, 
					MediaStore.Images.Thumbnails.DATA };
			// The id is written into the selection text directly as a quoted value.
			String selection = MediaStore.Images.Thumbnails.IMAGE_ID + " = '" + id + "'";
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,  
					projection, selection, null, null);
			// No context or no rows gives null, while a failed read of a found row gives the empty
			// string, so callers must handle both results.
			if (cursor == null || cursor.getCount() == 0) {
				if (cursor != null) {
					cursor.close();
				}
				return null;
			}

			String path = "";
			try {
				if (cursor.moveToFirst()) {
					// 查询出来的记录可能不止一条，这里默认取第一条
					int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA); 
					path = cursor.getString(dataColumn); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			return path;
		}
	}
	
    public static Bitmap getThumbBitmap(Context context, String fileName) {
    	if (PatchDispatcher.getPatch(1933, 10) != null) {
    		return (Bitmap)PatchDispatcher.getPatch(1933, 10).dispatch(10, new Object[]{context, fileName}, null);
    	} else {
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // Decode settings for the MINI_KIND thumbnail: full 32-bit colour and no dithering.
	        options.inDither = false;
	        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	        
	        // 首先根据图片名称获取图片id
	        String where = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
	        // The name is passed as a bound argument; when several images share a display name,
	        // only the first match's id is used.
	        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  
	        		new String[] { MediaStore.Images.Media._ID }, where, new String[] { String.valueOf(fileName) }, null);  
	        if (cursor != null && cursor.getCount() != 0) {
	            cursor.moveToFirst();
	            String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	            cursor.close();
	            // Returns null when no image matches or the id is null; in each branch the cursor
	            // is closed before returning.
	            if (id != null) {
	              	long idl = Long.parseLong(id); 
	                return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), idl, 
	                		MediaStore.Images.Thumbnails.MINI_KIND, options);
	            }
	        } else {
	        	if (cursor != null) {
	        		cursor.close();
	        	}
	        	return null;
	        }
	        return null;
    	}
    }
    
    /**
     * 获得系统中照相机的照片
     * @param context
     */
    public static ArrayList<ImageInfo> getCameraPics(Context context){
    	if (PatchDispatcher.getPatch(1933, 11) != null) {
    		return (ArrayList<ImageInfo>)PatchDispatcher.getPatch(1933, 11).dispatch(11, new Object[]{context}, null);
    	} else {
    		// Reads every external image, newest DATE_ADDED first, with no selection limiting it
    		// to any folder.
    		String[] mImageList = new String[] {
    				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
    				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_ADDED };
    		Cursor myCursor = MediaStore.Images.Media.query(context.getContentResolver(),
    				Uri.parse("content://media/external/images/media"), mImageList, null,
    				MediaStore.Images.Media.DATE_ADDED + " desc");
    		ArrayList<ImageInfo> pics = new ArrayList<ImageInfo>();
    		if (myCursor == null) {
    			return pics;
    		}
            // The cursor starts before the first row, so moveToNext visits each row; only allPath,
            // createTime and id are set here.
            while(myCursor.moveToNext()){
        	    ImageInfo info = new ImageInfo();
        	    info.allPath = myCursor.getString(myCursor.getColumnIndex(MediaStore.Images.Media.DATA));
        	    info.createTime = myCursor.getString(myCursor
        		    .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
        	    info.id = myCursor.getInt(myCursor
        		    .getColumnIndex(MediaStore.Images.Media._ID));
        	    pics.add(info);
            }
            myCursor.close();
            return pics;
    	}
    }
}
