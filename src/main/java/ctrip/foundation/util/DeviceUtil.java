/*
 * Answers questions about the device: screen size and dip conversion, build and system properties,
 * hardware and telephony identifiers, memory, brightness and app state. Most methods that take no
 * Context use the application context from FoundationContextHolder, so they need it set first.
 * Identifier and settings lookups catch failures and return "", false or a default rather than
 * throwing. The window size is held in static fields set from outside, and getWindowWidth falls
 * back to the live screen width while none is set.
 */
package ctrip.foundation.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ctrip.foundation.FoundationContextHolder;

/**
 * Facts about the device: screen, identifiers, memory, system.
 */
public class DeviceUtil {

    /**
     * Zero until setWindowWidth stores a positive value; getWindowWidth treats zero or less as
     * unset.
     */
    private static int windowWidth;
    private static int windowHeight;

    /**
     * Null before the holder is set, and any caller that dereferences it then throws.
     */
    private static Context context() {
        return FoundationContextHolder.context;
    }

    public static void setWindowWidth(int width) {
        windowWidth = width;
    }

    public static void setWindowHeight(int height) {
        windowHeight = height;
    }

    /**
     * The width captured at start, else the current screen width.
     */
    public static int getWindowWidth() {
        return windowWidth > 0 ? windowWidth : getScreenWidth();
    }

    /**
     * Follows the current orientation, so width and height swap when the device rotates.
     */
    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width and height in pixels, the smaller first.
     */
    public static int[] getScreenSize(DisplayMetrics displayMetrics) {
        // Ordering the two sides makes the result independent of orientation, e.g. widthPixels
        // 2340 and heightPixels 1080 in landscape still give {1080, 2340}.
        int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int height = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return new int[]{width, height};
    }

    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(context().getResources().getDisplayMetrics(), dip);
    }

    public static int getPixelFromDip(DisplayMetrics displayMetrics, float dip) {
        // applyDimension multiplies dip by density; adding 0.5 before the int cast rounds positive
        // values to nearest, e.g. 10 dip at density 2.75 is 27.5, giving 28 rather than 27.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics) + 0.5f);
    }

    public static float getDesity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getUserAgent() {
        // When the JVM property http.agent is unset, a fallback is built from release and model,
        // e.g. "Android_13_<model>".
        String agent = System.getProperty("http.agent");
        return agent == null ? "Android_" + Build.VERSION.RELEASE + "_" + Build.MODEL : agent;
    }

    public static String getAndroidID() {
        try {
            // The system can return null here; null and any exception both map to "".
            String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fetches the service anew from the held context on each call.
     */
    private static TelephonyManager telephonyManager() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The IMEI where the system grants it, else "".
     */
    @SuppressWarnings("MissingPermission")
    public static String getTelePhoneIMEI() {
        try {
            // getDeviceId throws a SecurityException when the phone-state permission is not
            // granted; the catch turns that into "".
            String imei = telephonyManager().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getTelePhoneIMSI() {
        try {
            // Same pattern as the IMEI lookup: null or a thrown exception gives "".
            String imsi = telephonyManager().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getSimSerialNumber() {
        try {
            String serial = telephonyManager().getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getSerialNum() {
        try {
            // Build.getSerial exists only from API 26; below that, and whenever it throws,
            // Build.SERIAL is returned instead.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return Build.SERIAL;
        }
    }

    /**
     * The hardware address of wlan0 as aa:bb:..., "" when none can be read.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is considered; without one the loop ends and ""
                // is returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                // Returns at once instead of searching other interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // b & 0xff turns the signed byte into 0-255, so byte -1 prints as "ff"; %02x
                    // keeps a leading zero, e.g. 10 becomes "0a".
                    sb.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to "".
            LogUtil.e("DeviceUtil", "getMacAddress", e);
        }
        return "";
    }

    /**
     * The MAC address without separators, upper case.
     */
    public static String getMac() {
        // E.g. "0a:1b:2c:3d:4e:5f" becomes "0A1B2C3D4E5F"; an unreadable address stays "".
        return getMacAddress().replace(":", "").toUpperCase(Locale.US);
    }

    public static boolean isEmulator() {
        // Any single match among these build strings makes the answer true, so a device whose
        // strings happen to match is also counted.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static boolean isRoot() {
        // Only checks whether an su file exists at these fixed paths; nothing is executed.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNubia() {
        // Compares manufacturer and brand, ignoring case.
        return "nubia".equalsIgnoreCase(Build.MANUFACTURER) || "nubia".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isARMCPU() {
        // Takes the first, preferred ABI from SUPPORTED_ABIS, or CPU_ABI when the array is empty;
        // both "armeabi-v7a" and "arm64-v8a" count as ARM.
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return abi != null && abi.toLowerCase(Locale.US).startsWith("arm");
    }

    /**
     * The context is ignored; the answer is the same as the no-argument version.
     */
    public static boolean isARMCPU(Context context) {
        return isARMCPU();
    }

    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            // Runs the getprop command and reads only its first output line, trimmed; a missing
            // line or any failure gives "".
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            // The reader is closed on success and failure alike, and errors from close are
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The MIUI version name (e.g. "V12"), "" on other systems.
     */
    public static String checkAndGetMIUIVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * The EMUI version (e.g. "EmotionUI_10.0.0"), "" on other systems.
     */
    public static String checkAndGetEmuiVesion() {
        return getSystemProperty("ro.build.version.emui");
    }

    /**
     * Sets the window's brightness, 0 to 1; a negative value restores the system setting.
     */
    public static void setScreenBrightness(Activity activity, float value) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE hands control back to the system; values above 1 are capped,
        // e.g. 1.5 becomes 1.0, while 0 to 1 pass unchanged.
        params.screenBrightness = value < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : Math.min(value, 1f);
        activity.getWindow().setAttributes(params);
    }

    /**
     * The window's brightness, 0 to 1; the system setting when the window does not set one.
     */
    public static float getScreenBrightness(Activity activity) {
        if (activity != null) {
            float value = activity.getWindow().getAttributes().screenBrightness;
            // A window with no override holds a negative value, so the system setting is read
            // instead.
            if (value >= 0) {
                return value;
            }
        }
        try {
            // The system setting runs 0-255 and is scaled to 0-1, e.g. 128 gives about 0.502; 0.5
            // when it can't be read.
            return Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Exception e) {
            return 0.5f;
        }
    }

    /**
     * The memory this process uses, in MB.
     */
    public static double getRunningMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only about this process, by its own pid.
        android.os.Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (infos == null || infos.length == 0) {
            return 0;
        }
        // getTotalPss is in kilobytes, so dividing by 1024 gives MB, e.g. 51200 gives 50.0.
        return infos[0].getTotalPss() / 1024.0;
    }

    /**
     * The free memory of the device, as "<n>MB".
     */
    public static String getAvailMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // availMem is in bytes, and integer division floors, e.g. 1610612736 bytes gives "1536MB".
        return (info.availMem / (1024 * 1024)) + "MB";
    }

    @SuppressWarnings("MissingPermission")
    public static boolean isBluetoothPersistedStateOn() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Reports whether Bluetooth is enabled now; false with no adapter or when the call
            // throws.
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True unless the user has turned animations off in the developer settings.
     */
    public static boolean getAnimationSetting(Context context) {
        try {
            // A duration scale of 0 means animations are off; a missing setting defaults to 1, and
            // errors also give true.
            return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtil.emptyOrNull(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is taken as
            // not installed; flags 0 request no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity matching default-category intents can handle the intent.
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * True when one of this app's processes is in the foreground.
     */
    public static boolean isAppOnForeground() {
        Context context = context();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null here is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package counts, so secondary processes with
            // a suffixed name are not considered.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
