/*
 * Enumerates the error and status outcomes of package handling: downloads, hybrid package unzip
 * and merge, plugin install, page loading and hotfix. Each constant pairs a Chinese description
 * with an int code. Success is None with code 0, Unknown is -1, and every other constant carries a
 * distinct negative code.
 */
package ctrip.android.pkg;

public
enum PackageError {
    /**
     * 未知错误
     */
    Unknown ("未知错误", -1),

    /**
     * 成功
     */
    None ("成功", 0),




    /**
     * Codes are loosely grouped by range: -10x for download, -100x and -10xx for hybrid merge,
     * -20xx for plugin and -500x for hotfix. Several entries, such as -4001, -301, -101, -10013
     * and -3001, sit outside those groups.
     */
    Save_Download_File("写下载文件错误", -102),

    Check_Signature("签名错误", -103),

    Download_File("下载增量失败",-104),

    Retry_Max_Times("增量下载重试次数过多", -105),

    Hybrid_Copy_Asset_File("从Asset复制原始文件失败", -1001),

    Hybrid_Unzip_Asset_File("解压原始文件失败", -1002),
    Hybrid_Unzip_Download_File("解压下载增量文件失败", -1003),
    Hybrid_Merge_Patch_Dir("合并文件夹失败", -1004),
    Hybrid_Rename_Bak_Dir("重命名合并文件夹失败", -1005),
    Hybrid_Original_File_Not_Exist("原始包不存在", -1006),
    Hybrid_Merge_Check_Failed("合并包检查失败", -1007),

    Plugin_Merge("Plugin合并失败", -2001),
    Plugin_Install("Plugin安装失败", -2012),

    PackageError_Hybrid_Merge_Patch_Dir("差分增量包内文件层级不对", -4001),

    PackageError_Hybrid_Rename_Full_Bak_Dir("全量包重命名Bak文件失败",-1025),

    PackageError_Hybrid_Delete_Mid_Dir("删除Mid文件夹失败",-1026),

    PackageError_Hybrid_Unzip_Full_Pkg("全量包解压失败",-1015),


    /**
     * 页面加载失败
     */
    Load("页面加载失败", -301),

    /**
     * 返回取消导致的页面加载失败
     */
    Load_Cancel("返回取消页面加载", -10013),

    /**
     * 页面加载超时
     */
    Load_Timeout("页面加载超时", -101),

    /**
     * 系统版本低于5.0
     */
    Hotfix_OS_Version("系统版本低于5.0", -5001),

    /**
     * 获取修复补丁文件失败
     */
    Hotfix_Obtain_Patch_Fail("获取修复补丁文件失败", -5002),

    /**
     * 未安装补丁，回滚失败
     */
    Hotfix_Rollback_Patch_Fail("未安装补丁，回滚失败", -5003),

    /**
     * 类解析失败
     */
    Hotfix_Class_Resolve_Fail("类解析失败", -5004),

    /**
     * 类实例化失败
     */
    Hotfix_Class_Instantiation_Fail("类实例化失败", -5005),

    /**
     * 入口类信息文件读取失败
     */
    Hotfix_Entry_ClassInfo_File_Resolve_Fail("入口类信息文件读取失败", -5006),

    /**
     * 非法的补丁文件
     */
    Hotfix_Invalid_Patch_File("非法的补丁文件", -5007),

    /**
     * map文件为空
     */
    Hotfix_Map_File_Empty("map文件为空", -5008),

    /**
     * 未完整修复
     */
    Hotfix_Not_Complete("未完整修复", -5009),

    HotFix_Install("HotFix安装失败", -3001);

    /**
     * Both fields are public and non-final, so callers read them directly.
     */
    public String description;
    public int code;

    /**
     * No constant uses this one-argument form; it would leave code at the int default 0, the same
     * value None carries.
     */
    PackageError(String aDescription) {
        description = aDescription;
    }
    PackageError(String aDescription, int auCode) {
        description = aDescription;
        code = auCode;
    }
}
