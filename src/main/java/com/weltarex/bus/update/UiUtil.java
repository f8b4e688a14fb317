/*
 * Static helpers for an Android UI: countdown, duration and distance text, hex colour strings,
 * view background and size changes, bitmap capture, scaling, compression and watermarking, screen
 * metrics and unit conversion, a permission check and a JSON map of common request parameters.
 * Every method first calls PatchDispatcher.getPatch(884, n), where n is that method's own index
 * from 1 to 24. If that returns an object, the call and its arguments go to its dispatch, and the
 * method returns that result without running its own body. The class keeps no state, so its
 * methods do not depend on each other or on call order.
 */
package com.weltarex.bus.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UiUtil {

    /**
     * 距离指定时间的倒计时文字, 已过期返回空串
     */
    public static String formatCountdown(String datetime) {
        // Returns null for an empty datetime or for any parse failure, and an empty string once
        // the target is not after server time. Otherwise it returns text such as 1小时2分5秒. The
        // input must match yyyy-MM-dd HH:mm:ss, or parsing throws and null is returned.
        String countdown = null;
        if (PatchDispatcher.getPatch(884, 1) != null) {
            return (String) PatchDispatcher.getPatch(884, 1).dispatch(1, new Object[]{datetime}, null);
        }

        if (StringUtil.strIsEmpty(datetime)) {
            return countdown;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Server time is turned into a string and parsed back with the same pattern as the
            // target, so both instants are read the same way; if DateUtil's text does not fit the
            // pattern, the parse throws and the method returns null.
            Date now = sdf.parse(DateUtil.DateToStr(PubFun.getServerTime()));
            Date target = sdf.parse(datetime);
            long diff = target.getTime() - now.getTime();
            if (diff <= 0) {
                return "";
            }
            // Worked example: a diff of 3,725,000 ms gives minutes 62 and seconds 5, so 1小时2分5秒. A
            // diff of 3,605,000 ms gives 1小时0分5秒, because minutes are shown whenever hours are. A
            // diff of 5,000 ms gives just 5秒.
            int minutes = (int) (diff / (60 * 1000));
            int seconds = (int)(diff%(60*1000)/1000);

            String resetTime = "";
            if(minutes/60 > 0) {
                resetTime = minutes/60 + "小时";
            }
            if(minutes%60 > 0 || resetTime.length() > 0) {
                resetTime += minutes%60 + "分";
            }
            resetTime += seconds + "秒";
            countdown = resetTime;
        } catch (Exception e) {
            return null;
        }

        return countdown;
    }

    /**
     * 去掉8位颜色Alpha通道
     */
    public static String toHexColor(int colorInt) {
        // Yields #RRGGBB with the alpha byte removed.
        if (PatchDispatcher.getPatch(884, 2) != null) {
            return (String) PatchDispatcher.getPatch(884, 2).dispatch(2, new Object[]{colorInt}, null);
        }

        // %08x pads to eight hex digits and prints a negative int as its unsigned bit pattern. So
        // 0xFF336699 becomes ff336699 and substring(2) leaves 336699, while 0x00000ABC becomes
        // 00000abc and then 000abc.
        String colorStr = String.format("%08x", colorInt);
        if (!TextUtils.isEmpty(colorStr) && colorStr.length() > 2) {
            colorStr = colorStr.substring(2);
        }

        return "#" + colorStr;
    }

    public static String toHexColorFull(int colorInt) {
        // Keeps alpha but pads nothing, so the output length varies with the value: 0xFF336699
        // gives #ff336699, 0x00336699 gives #336699 and 0x00000ABC gives #abc.
        if (PatchDispatcher.getPatch(884, 3) != null) {
            return (String) PatchDispatcher.getPatch(884, 3).dispatch(3, new Object[]{colorInt}, null);
        }
        String colorStr = Integer.toHexString(colorInt);
        return "#" + colorStr;
    }

    public static void setGradientColor(View v, int colorInt) {
        // Recolours the fill only when the current background is a GradientDrawable; any other
        // background, or none, leaves the view unchanged.
        if (PatchDispatcher.getPatch(884, 4) != null) {
             PatchDispatcher.getPatch(884, 4).dispatch(4, new Object[]{v, colorInt}, null);
             return;
        }
        GradientDrawable gd = null;
        Drawable d = v.getBackground();
        if (d instanceof  GradientDrawable) {
            gd = (GradientDrawable) d;
            gd.setColor(colorInt);
        }
    }

    /**
     * 动态设置边框和颜色
     */
    public static void setGradientStroke(View v, int widthInPixel, int colorInt) {
        // Precondition: the background must be a GradientDrawable. The unchecked cast throws
        // ClassCastException for any other drawable, and a null background fails at setStroke.
        if (PatchDispatcher.getPatch(884, 5) != null) {
             PatchDispatcher.getPatch(884, 5).dispatch(5, new Object[]{v, widthInPixel, colorInt}, null);
             return;
        }
        Drawable d = v.getBackground();
        GradientDrawable gd = (GradientDrawable) d;
        gd.setStroke(widthInPixel, colorInt);
    }

    /**
     * Support multiple Android versions
     */
    public static void setBackgroundCompat(View v, Drawable d) {
        if (PatchDispatcher.getPatch(884, 6) != null) {
             PatchDispatcher.getPatch(884, 6).dispatch(6, new Object[]{v, d}, null);
             return;
        }
        // View.setBackground exists from API 16 (JELLY_BEAN) onward; older devices use
        // setBackgroundDrawable instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(d);
        } else {
            v.setBackgroundDrawable(d);
        }
    }

    /**
     *  截图某个view到SD卡指定路径, 并返回bitmap
     */
    public static Bitmap captureView(Activity activity, View view) {
        // Writes the view's drawing cache as a PNG, named after the current time, to the external
        // storage root. Returns that cache bitmap, or null when the view yields no cache.
        if (PatchDispatcher.getPatch(884, 7) != null) {
            return (Bitmap) PatchDispatcher.getPatch(884, 7).dispatch(7, new Object[]{activity, view}, null);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        String path = Environment.getExternalStorageDirectory() + "/" + format.format(new Date()) + ".png";
        // The drawing cache is left enabled after this call.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // A write failure is only printed and the bitmap is still returned, so a non-null result
        // does not prove the file was written.
        try {
            if (bitmap != null) {
                FileOutputStream output = new FileOutputStream(path);
                try {
                    // PNG is lossless, so the quality argument of 80 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, output);
                } finally {
                    output.close();
                }
            } else {
                SYLog.error("bitmap is NULL!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Rounds up to half hours, and values of zero or below return defHours. For example, 20 gives
     * "0.5小时", 120 gives "2小时", 135 gives "2.5小时" and 150 gives "2.5小时".
     */
    public static String formatHours(int minutes, String prefix, String defHours) {
        // Minutes more than 30 past the hour round up to the next whole hour with no decimal, so
        // 45 gives 1小时 and 100 gives 2小时. The half-hour case adds 0.5 as a double, which is why it
        // prints 2.5.
        if (PatchDispatcher.getPatch(884, 8) != null) {
            return (String) PatchDispatcher.getPatch(884, 8).dispatch(8, new Object[]{minutes, prefix, defHours}, null);
        }

        String sHours = "";
        if (minutes > 0) {
            int h = minutes / 60;
            if (minutes <= 30) {
                sHours = prefix + "0.5小时";
            } else {
                int m = minutes % 60;
                if (m <= 0) {
                    sHours = prefix + h + "小时";
                } else if (m <= 30) {
                    sHours = prefix + (h + 0.5) + "小时";
                } else {
                    sHours = prefix + (h + 1) + "小时";
                }
            }
        } else {
            sHours = defHours;
        }

        return sHours;
    }

    public static String formatMinutes(int minutes, String prefix, String defHours) {
        // Shows exact minutes, each after prefix: 45 gives 45分钟, 60 gives 1小时 and 75 gives 1时15分.
        // Zero or negative minutes return defHours as given.
        if (PatchDispatcher.getPatch(884, 9) != null) {
            return (String) PatchDispatcher.getPatch(884, 9).dispatch(9, new Object[]{minutes, prefix, defHours}, null);
        }

        String sMinutes = "";
        if (minutes > 0) {
            int h = minutes / 60;
            int m = minutes % 60;

            if (h <= 0) {
                sMinutes = prefix + m + "分钟";
            } else {
                if (m <= 0) {
                    sMinutes = prefix + h + "小时";
                } else {
                    sMinutes = prefix + h + "时" + m + "分";
                }
            }
        } else {
            sMinutes = defHours;
        }
        return sMinutes;
    }

    public static String formatDistance(int distance, String prefix, String suffix) {
        // Above 1000, integer division happens before formatting, so 1999 reaches
        // PubFun.subZeroAndDot as 1 and gets 公里. A distance of 1000 or less is passed unchanged
        // and gets 米.
        if (PatchDispatcher.getPatch(884, 10) != null) {
            return (String) PatchDispatcher.getPatch(884, 10).dispatch(10, new Object[]{distance, prefix, suffix}, null);
        }

        if (distance > 1000) {
            return prefix + (PubFun.subZeroAndDot(distance / 1000) + "公里");
        } else {
            return prefix + (PubFun.subZeroAndDot(distance) + "米");
        }
    }

    /**
     * Sets the width to the window width minus providePadding and scales the height to keep the
     * bitmap's aspect ratio. Example: a 1080 window, padding 40 and a 500x250 bitmap give 1040 by
     * 520. A bitmapWidth of 0 throws ArithmeticException in the integer division.
     */
    public static void fitImageByWidth(Activity activity, Bitmap bitmap, ImageView imageView, int bitmapWidth, int bitmapHeight, int providePadding) {
        if (PatchDispatcher.getPatch(884, 11) != null) {
             PatchDispatcher.getPatch(884, 11).dispatch(11, new Object[]{activity, bitmap, imageView, new Integer(bitmapWidth), new Integer(bitmapHeight), new Integer(providePadding)}, null);
             return;
        }
        int windowWidth = AppUtil.getWindowWidth(activity) - providePadding;
        SYLog.error("windowWidth = " + AppUtil.getWindowWidth(activity) + ",windowHeight = " + AppUtil.getWindowHeigh(activity));
        int myWidth = windowWidth;
        int imageWidth = myWidth;
        int imageHeight = imageWidth * bitmapHeight / bitmapWidth;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = imageHeight;
        params.width = myWidth;
        imageView.setLayoutParams(params);
    }

    /**
     * Works like fitImageByWidth but on the vertical axis. Example: a 1920 window height, padding
     * 120 and a 400x800 bitmap give 900 by 1800. A bitmapHeight of 0 throws ArithmeticException.
     */
    public static void fitImageByHeight(Activity activity, Bitmap bitmap, ImageView imageView, int bitmapWidth, int bitmapHeight, int providePadding) {
        if  (PatchDispatcher.getPatch(884, 12) != null) {
              PatchDispatcher.getPatch(884, 12).dispatch(12, new Object[]{activity, bitmap, imageView, new Integer(bitmapWidth), new Integer(bitmapHeight), new Integer(providePadding)}, null);
              return;
        }
        int windowHeight = AppUtil.getWindowHeigh(activity) - providePadding;
        SYLog.error("windowWidth = " + AppUtil.getWindowWidth(activity) + ",windowHeight = " + AppUtil.getWindowHeigh(activity));

        int myHeight = windowHeight;

        int imageWidth = myHeight * bitmapWidth / bitmapHeight;
        int imageHeight = myHeight;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = imageHeight;
        params.width = imageWidth;
        imageView.setLayoutParams(params);
    }

    /** 缩放图片 */
    public static Bitmap scaleBitmap(Bitmap origin, float ratioWidth, float ratioHeight) {
        // Scales the whole bitmap by the two ratios with filtering into a new bitmap, so ratios of
        // 0.5 and 0.5 turn 800x600 into 400x300.
        if (PatchDispatcher.getPatch(884, 13) != null) {
            return (Bitmap) PatchDispatcher.getPatch(884, 13).dispatch(13, new Object[]{origin, new Float(ratioWidth), new Float(ratioHeight)}, null);
        }

        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratioWidth, ratioHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /** 压缩图片, 控制在100kb范围内 */
    public static Bitmap compressBitmap(Bitmap origin) {
        // Re-encodes as JPEG, lowering quality by 10 each pass. It stops once size/1024 is 100 or
        // less (under 103,424 bytes) or after quality 0 has been tried. The result is decoded from
        // those bytes, so alpha is lost and the data can still be above the limit.
        if (PatchDispatcher.getPatch(884, 14) != null) {
            return (Bitmap) PatchDispatcher.getPatch(884, 14).dispatch(14, new Object[]{origin}, null);
        }

        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        origin.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();//清空baos
            origin.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;//每次都减少10
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * Draws mark on a mutable copy and returns that copy; the bitmap passed in is not drawn on. A
     * null mark throws NullPointerException at mark.length().
     */
    public static Bitmap drawWatermark(Context context, Bitmap bitmap, String mark) {
        if (PatchDispatcher.getPatch(884, 15) != null) {
            return (Bitmap) PatchDispatcher.getPatch(884, 15).dispatch(15, new Object[]{context, bitmap, mark}, null);
        }
        // Density turns the 14-unit text size into pixels, for example 42 px at density 3.
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.rgb(226, 233, 112));
        // text size in pixels
        paint.setTextSize((int) (14 * scale));
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);

        // draw text to the Canvas, centered horizontally
        Rect bounds = new Rect();
        paint.getTextBounds(mark, 0, mark.length(), bounds);
        // y is the text baseline, computed as (bitmap height + text height) / 1.2 and truncated.
        // For example, a 1200 px bitmap with 40 px text gives y 1033, so the text sits low in the
        // image.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (int) ((bitmap.getHeight() + bounds.height()) / 1.2);
        SYLog.error("drawTextToBitmap ... x = " + x + ",y = " + y  + ",scale = " + scale);
        canvas.drawText(mark, x, y, paint);
        return bitmap;
    }

    public static int getScreenWidth(Context context) {
       // Returns the default display's width in pixels from DisplayMetrics, or 720 if the window
       // service or display lookup throws.
       if (PatchDispatcher.getPatch(884, 16) != null) {
           return (Integer) PatchDispatcher.getPatch(884, 16).dispatch(16, new Object[]{context}, null);
       }
        int width = 0;
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            width = outMetrics.widthPixels;
        } catch (Exception e) {
            width = 720;
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        // Uses the same lookup for height, with 1080 as the result if it throws.
        if (PatchDispatcher.getPatch(884, 17) != null) {
            return (Integer) PatchDispatcher.getPatch(884, 17).dispatch(17, new Object[]{context}, null);
        }
        int height = 0;
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            height = outMetrics.heightPixels;
        } catch (Exception e) {
            height = 1080;
        }
        return height;
    }

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        if (PatchDispatcher.getPatch(884, 18) != null) {
            return (Integer) PatchDispatcher.getPatch(884, 18).dispatch(18, new Object[]{context, new Double(dp)}, null);
        }

        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5);
    }

    public static int pxToDp(Context context, double px) {
        // Uses the same rounding in the other direction: 100 px at density 2.75 is about 36.36,
        // which gives 36.
        if (PatchDispatcher.getPatch(884, 19) != null) {
            return (Integer) PatchDispatcher.getPatch(884, 19).dispatch(19, new Object[]{context, new Double(px)}, null);
        }

        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static float pxToSp(Context context, float px) {
        // Divides by scaledDensity, which includes the user's font scale, and returns the float
        // without rounding.
        if (PatchDispatcher.getPatch(884, 20) != null) {
            return (Float) PatchDispatcher.getPatch(884, 20).dispatch(20, new Object[]{context, new Float(px)}, null);
        }
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity ;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Returns true only when PackageManager reports the permission as granted to this app's
        // own package. Any exception during the lookup or the logging loop returns false.
        if (PatchDispatcher.getPatch(884, 21) != null) {
            return (Boolean) PatchDispatcher.getPatch(884, 21).dispatch(21, new Object[]{context, permission}, null);
        }
        try {
            SYLog.error("packageName = " + context.getPackageName());
            PackageManager pm = context.getPackageManager();
            // The requested permissions are read only so each one can be logged; they do not
            // affect the result.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            for  (int i = 0; i < permissions.length ; i ++) {
                SYLog.error("permission " + i + "=" + permissions[i]);
            }
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public static JSONObject buildCommonParams() {
        // All keys are added inside one try, so if a source throws, the later keys are missing and
        // the partly filled object is still returned. ctok is always an empty string.
        if (PatchDispatcher.getPatch(884, 22) != null) {
            return (JSONObject) PatchDispatcher.getPatch(884, 22).dispatch(22, new Object[]{}, null);
        }

        JSONObject commonParams = new JSONObject();
        try {
            commonParams.put("syscode", AppConfig.sysCode);
            commonParams.put("lang", AppConfig.languageCode);
            commonParams.put("auth", LoginManager.safeGetUserModel().authentication);
            commonParams.put("cid", ClientID.getClientID());
            commonParams.put("ctok", "");
            commonParams.put("cver", AppConfig.appVersion);
            commonParams.put("sid", AppConfig.sessionId);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return commonParams;
    }

    public static String numberToWord(int number) {
        // Returns the English word one step above the input, so 0 gives one, 2 gives three and 6
        // gives seven. Any other number, including negatives, gives an empty string.
        if (PatchDispatcher.getPatch(884, 23) != null) {
            return (String) PatchDispatcher.getPatch(884, 23).dispatch(23, new Object[]{number}, null);
        }

        String chinese = "";
        if (0 == number) {
            chinese = "one";
        } else if (1 == number) {
            chinese = "two";
        } else if (2 == number) {
            chinese = "three";
        } else if (3 == number) {
            chinese = "four";
        } else if (4 == number) {
            chinese = "five";
        } else if (5 == number) {
            chinese = "six";
        } else if (6 == number) {
            chinese = "seven";
        }

        return chinese;
    }

    public static void fitListViewHeight(ListView listView) {
        // Sets the list height to the sum of every item's height plus the dividers, e.g. three 100
        // px rows with a 2 px divider give 304. A null adapter leaves the list unchanged, and an
        // empty one gives height 0.
        if (PatchDispatcher.getPatch(884, 24) != null) {
             PatchDispatcher.getPatch(884, 24).dispatch(24, new Object[]{listView}, null);
             return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0 , len = listAdapter.getCount(); i < len; i ++) {
            // Each row is built fresh with no convertView and measured with measure(0,0), an
            // UNSPECIFIED spec, so each height is the row's natural size, regardless of the list's
            // width.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1; Math.max keeps that from going negative
        // for an empty adapter.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
