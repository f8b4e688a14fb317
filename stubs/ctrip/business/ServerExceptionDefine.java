// Stand-in for the maker's business SDK error texts: the message shown for each local error code of the socket services.
package ctrip.business;

import ctrip.business.comm.Task;

public class ServerExceptionDefine {

    public static String getExceptionMsg(int code) {
        switch (code) {
            case 90002:
                return "网络不给力，请稍后重试";
            case 90003:
                return "网络请求超时，请稍后重试";
            case 90004:
                return "数据处理出错，请稍后重试";
            case 91002:
                return "暂不支持该服务";
            default:
                return "网络异常，请稍后重试(" + code + ")";
        }
    }

    /**
     * The message of the code followed by the task's failure code, e.g. "...(-203)".
     */
    public static String getErrorMessageWithFailTask(int code, Task task) {
        return getExceptionMsg(code) + (task == null ? "" : task.getFailTypeCode());
    }
}
