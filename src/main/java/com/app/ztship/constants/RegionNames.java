/*
 * Chinese display names for passenger regions, from mainland China to foreign nationals.
 */
package com.app.ztship.constants;

public class RegionNames {
    public static String mainland = "中国大陆";
    public static String hongKong = "中国香港";
    public static String macau = "中国澳门";
    public static String taiwan = "中国台湾";
    public static String foreign = "外籍";
}
