package com.zt.base.utils;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 多渠道打包：渠道号写在安装包（zip）的注释中
 */
public class MCPTool {

    /**
     * 安装包注释中的渠道号；没有时用 channel，channel 也为空时用 defChannel
     */
    public static String getChannelId(Context context, String defChannel, String channel) {
        String apkChannel = null;
        ZipFile apk = null;
        try {
            apk = new ZipFile(context.getPackageCodePath());
            apkChannel = apk.getComment();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (apkChannel != null && apkChannel.trim().length() > 0) {
            return apkChannel.trim();
        }
        return channel != null && channel.length() > 0 ? channel : defChannel;
    }
}
