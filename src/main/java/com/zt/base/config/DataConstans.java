/*
 * Works out where the app keeps its data files and databases, and stores the results in static
 * fields that stay null until setFilePath runs. setFilePath uses external storage when the SD card
 * is present and writable, or fixed internal paths otherwise. It then builds the image cache path
 * and three database file paths from that base.
 */
package com.zt.base.config;

import android.os.Environment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.SDCardHelper;

import java.io.File;

/**
 * 系统常量类
 * 
 */
public class DataConstans {

    public static String FILE_PATH;
    public static String IMGEE_FILE_PATH;
    public static  String DATABASE_PATH;// 数据库路径
    /**
     * The file names can be changed, but they are only joined into full paths inside setFilePath,
     * so a change takes effect only at the next call.
     */
    public static  String DATABASE_FILENAME = "ark_config.db";// 数据库
    public static  String DATABASE_FILEPATH;// 数据库完整路径
    public static String STATION_DATABASE_FILENAME = "ark_station_v4.db";// 数据库
    public static String STATION_DATABASE_FILEPATH;// 数据库完整路径
    public static String BUSCITY_DATABASE_FILENAME = "ark_buscity.db";// 数据库
    public static String BUSCITY_DATABASE_FILEPATH;// 数据库完整路径

    public final static String SIGN_KEY2 = "YOUR_SIGN_KEY";

    /***根据当前SD卡是否可用加载相应的文件路径**/
    public static void setFilePath()
    {
    	// When a patch is registered for this method, it runs in place of the body and the return
    	// skips every assignment below, leaving all paths as they were.
    	if (PatchDispatcher.getPatch(1492, 1) != null)
        {
            PatchDispatcher.getPatch(1492, 1).dispatch(1, new Object[0], null);
            return;
        }
    	
  	   if(SDCardHelper.checkSdCard() && !SDCardHelper.checkSdCardIsReadOnly())
 	   {
  		   //获取SD卡目录
		   DATABASE_PATH  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ark/data/db/sqlite";//数据库路径  		 
		   FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ark/data/";//数据文件路径
 	   }
 	   else
 	   {
 		   //获取内部存储目录
		   DATABASE_PATH  = "/data/data/com.weltarex.train.ark/databases";
		   FILE_PATH = "data/data/com.weltarex.train.ark/data/";
 	   }
 	   
 	   // These derived paths must come after the branch because they read its result. For example,
 	   // a DATABASE_PATH ending in /databases gives a DATABASE_FILEPATH ending in
 	   // /databases/ark_config.db on Android, where File.separator is "/".
 	   IMGEE_FILE_PATH = FILE_PATH+"imgCach/";
 	   DATABASE_FILEPATH = DATABASE_PATH+File.separator+DATABASE_FILENAME; 	   
 	   STATION_DATABASE_FILEPATH = DATABASE_PATH +File.separator+STATION_DATABASE_FILENAME;
 	   BUSCITY_DATABASE_FILEPATH = DATABASE_PATH + File.separator+BUSCITY_DATABASE_FILENAME;
    }
}
