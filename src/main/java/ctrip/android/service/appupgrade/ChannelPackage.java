package ctrip.android.service.appupgrade;

/**
 * 渠道新版本信息
 */
public class ChannelPackage {
    //版本号
    public String versionCode;
    //版本名
    public String versionName;
    //下载地址
    public String packageUrl;
    //标题
    public String title;
    //更新内容
    public String content;
    //是否强制更新
    public boolean force;
}
