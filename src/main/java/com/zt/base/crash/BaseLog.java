/*
 * Gives crash-logging subclasses helper steps. getDeviceInfo and getExceptionCauseMsg build text
 * blocks, and getFormatterMsg puts a tag, a message and a trace under a timestamp. writeToFile
 * appends text to a named file in a directory, and keepLogCount trims that directory down to its
 * newest files. The class holds no instance state: each helper takes its directory, file name and
 * tag as arguments. A failed package lookup or file write is logged under the given tag and not
 * thrown.
 */
package com.zt.base.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志基类：收集设备信息、异常堆栈，写入日志文件并限制文件个数
 */
public abstract class BaseLog {

    /** 日志文件名及日志行中的时间格式 **/
    protected static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());

    /** 目录中最多保留的日志文件数 **/
    protected static final int MAX_LOG_COUNT = 10;

    /**
     * 设备及应用版本信息，每项一行
     */
    protected String getDeviceInfo(Context context, String tag) {
        StringBuilder sb = new StringBuilder();
        // Without a context, only the build fields below are written; a failed package lookup also
        // leaves out the version lines but keeps the rest.
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("versionName=").append(pi.versionName).append('\n');
                sb.append("versionCode=").append(pi.versionCode).append('\n');
            } catch (Exception e) {
                Log.e(tag, "getDeviceInfo", e);
            }
        }
        sb.append("BRAND=").append(Build.BRAND).append('\n');
        sb.append("MODEL=").append(Build.MODEL).append('\n');
        sb.append("SDK_INT=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("RELEASE=").append(Build.VERSION.RELEASE).append('\n');
        return sb.toString();
    }

    /**
     * 异常及其所有cause的堆栈
     */
    protected String getExceptionCauseMsg(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter); // 含 Caused by 链
        // Closing flushes the PrintWriter, so the whole trace is in the StringWriter before it is
        // read.
        printWriter.close();
        return writer.toString();
    }

    /**
     * 一条日志：时间 标签 信息 + 堆栈
     */
    protected String getFormatterMsg(String tag, String msg, String causeMsg) {
        // The time follows the shared pattern, so the line starts with year, month, day, hour,
        // minute and second joined by hyphens, then the tag and the message separated by single
        // spaces; the trace starts on the next line.
        return TIME_FORMATTER.format(new Date()) + " " + tag + " " + msg + "\n" + causeMsg;
    }

    /**
     * Appends content to dir/fileName and creates the directory tree first; a null dir does
     * nothing, and a directory that cannot be created is logged and skipped.
     */
    protected void writeToFile(String dir, String fileName, String tag, String content) {
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        // exists() is checked first because mkdirs returns false when the folder is already there,
        // and that must not count as a failure.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(tag, "can not create " + dir);
            return;
        }
        FileWriter writer = null;
        try {
            // The true flag opens the file in append mode, so repeated writes to the same name add
            // up instead of overwriting.
            writer = new FileWriter(new File(folder, fileName), true);
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            Log.e(tag, "writeToFile", e);
        } finally {
            // writer stays null when the constructor throws, so only a file that was opened gets
            // closed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 只保留最新的 maxCount 个文件，较旧的删除
     */
    protected void keepLogCount(String dir, int maxCount) {
        if (dir == null) {
            return;
        }
        // listFiles returns null when dir is not a readable directory; in that case, or when the
        // count is at or below the limit, nothing is deleted.
        File[] files = new File(dir).listFiles();
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are reversed so the sort puts the newest first, which leaves the
                // oldest files at index maxCount and above. Example: with 12 files and maxCount
                // 10, the two oldest files, at indexes 10 and 11, are deleted.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        for (int i = maxCount; i < files.length; i++) {
            // A failed delete is ignored; the file stays and is counted again on the next call.
            files[i].delete();
        }
    }
}
