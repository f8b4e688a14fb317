/*
 * Writes debug-only log output and pretty-prints JSON messages inside a box drawn with box-drawing
 * characters. logJSON hands work to a single background thread, which runs printJSON. printJSON
 * formats the text through formatJSONStr and formatJSON, splits it into lines and writes each line
 * through logDebug. logDebug prefixes the tag with a digit from randomKey, and randomKey shares
 * lastKey across calls so the digit changes on each line. Debug mode is checked twice: once from a
 * snapshot taken when the class loads (logJSON), and again on every call (logDebug).
 */
package com.zt.base.log;

import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.utils.SYLog;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * zt log工具类
 */
public class ZTLogUtil {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Having one worker means queued messages print one at a time in submission order, so the
     * lines of two boxes do not mix.
     */
    private static ExecutorService sLogExecutor = Executors.newFixedThreadPool(1);

    private static final int JSON_FORMAT_INDENT = 4;

    /**
     * Holds the digit that randomKey returned last; only randomKey reads or writes it.
     */
    private static int lastKey;

    /**
     * Read once when the class initializes; logDebug does not use this value and checks the mode
     * again on each call.
     */
    private static boolean isDebugMode = ZTDebugUtils.isDebugMode();

    private static void printLine(String tag,boolean isTop){
        if (PatchDispatcher.getPatch(2000, 1) != null) {
            PatchDispatcher.getPatch(2000, 1).dispatch(1, new Object[]{tag, new Byte(isTop ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if(isTop){
            logDebug(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }else{
            logDebug(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    /**
     * Math.random() is below 1, so the cast gives 0 to 9. A repeat of the previous digit is bumped
     * by one modulo 10, so two consecutive calls never return the same digit; for example, lastKey
     * 9 with a draw of 9 gives 10 % 10 = 0.
     */
    public static String randomKey() {
        if (PatchDispatcher.getPatch(2000, 2) != null) {
            return (String) PatchDispatcher.getPatch(2000, 2).dispatch(2, new Object[0], null);
        }
        int key = (int) (10 * Math.random());
         if (key == lastKey){
            key++;
            key = key % 10;
         }
         lastKey = key;
         return String.valueOf(key);
    }

    /**
     * Changes the passed object in place. Each top-level string value that parses as a JSON object
     * is replaced by that object, so {"a":"{\"b\":1}"} prints "a" as an indented nested object;
     * deeper strings are not expanded. Returns null if reading or printing fails.
     */
    private static String formatJSON(JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(2000, 3) != null) {
            return (String) PatchDispatcher.getPatch(2000, 3).dispatch(3, new Object[]{jsonObject}, null);
        }
        Iterator<String> keys = jsonObject.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                Object temp = jsonObject.get(key);
                if(temp instanceof String){ //判断是否能解析成jsonObject，如果能则解析成jsonObject
                    String str = jsonObject.getString(key);
                    try {
                        jsonObject.put(key, new JSONObject(str));
                    }catch (JSONException e){
                        jsonObject.put(key, str);
                    }
                }
            }
            return jsonObject.toString(JSON_FORMAT_INDENT);
        } catch (JSONException e) {
            SYLog.error(e);
        }
        return null;
    }


    /**
     * Returns null for null or empty input. Text starting with "{" goes through formatJSON, and
     * text starting with "[" is indented by 4 without expanding strings. Other text, or text that
     * fails to parse, comes back unchanged.
     */
    private static String formatJSONStr(String string) {
        if (PatchDispatcher.getPatch(2000, 4) != null) {
            return (String) PatchDispatcher.getPatch(2000, 4).dispatch(4, new Object[]{string}, null);
        }
        if (!TextUtils.isEmpty(string)) {
            try {
                if (string.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(string);
                    string = ZTLogUtil.formatJSON(jsonObject);
                } else if (string.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(string);
                    string = jsonArray.toString(JSON_FORMAT_INDENT);
                }
            } catch (JSONException e) {
                SYLog.error(e);
            }
            return string;
        }
        return null;
    }

    /**
     *
     * @param tag 日志tag
     * @param msg 格式化日志
     * @param headString 不需要格式化的部分日志
     */
    public static void logJSON(final String tag, final String msg, final String headString){
        if (PatchDispatcher.getPatch(2000, 5) != null) {
            PatchDispatcher.getPatch(2000, 5).dispatch(5, new Object[]{tag, msg, headString}, null);
            return;
        }
        // Outside debug mode nothing is queued, so the message is never formatted.
        if(isDebugMode) {
            sLogExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(2001, 1) != null) {
                        PatchDispatcher.getPatch(2001, 1).dispatch(1, new Object[0], this);
                    } else {
                        printJSON(tag, msg, headString);
                    }
                }
            });
        }
    }


    private static void printJSON(String tag,String msg,String headString){
        if (PatchDispatcher.getPatch(2000, 6) != null) {
            PatchDispatcher.getPatch(2000, 6).dispatch(6, new Object[]{tag, msg, headString}, null);
            return;
        }
        String message;
        String formatted = formatJSONStr(msg);
        // This is reached for a null or empty msg, or when formatJSON failed; in both cases
        // nothing is printed, which also keeps msg.startsWith from seeing null.
        if(formatted == null){
            return;
        }
        // Tests the raw msg, so text starting with "{" that failed to parse is still boxed, using
        // its original text.
        if (msg.startsWith("{") || msg.startsWith("[")) {
            printLine(tag,true);
            message = formatted;
            if(!TextUtils.isEmpty(headString)){
                // The head is joined before splitting, so it appears as the first line inside the
                // box.
                message = headString + LINE_SEPARATOR + message;
            }
            String[] lines = message.split(LINE_SEPARATOR);
            for (String line : lines) {
                logDebug(tag, "\u2551 " + line);
            }
            printLine(tag,false);
        }else {
            // Text that is not JSON is logged as one unboxed entry.
            logDebug(tag, formatted);
        }
    }

    private static void logDebug(String tag, String msg){
        if (PatchDispatcher.getPatch(2000, 7) != null) {
            PatchDispatcher.getPatch(2000, 7).dispatch(7, new Object[]{tag, msg}, null);
            return;
        }
        if(ZTDebugUtils.isDebugMode()){
            if (msg != null){
                // Each call draws a new digit, so adjacent lines of one box carry different tag
                // prefixes, such as "3MyTag" followed by "7MyTag".
                Log.d(randomKey() + tag, msg);
            }
        }
    }

}
