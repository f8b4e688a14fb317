/*
 * Bus codes that CRNBusObject.doDataJob compares against to choose an action, each prefixed with
 * "reactnative/". START_CRN_ACTIVITY is matched case-sensitively and all others ignoring case.
 */
package ctrip.android.reactnative.bus;

public class CRNBusConstans {

  //////提供对外调用的接口//////

  //打开一个CRNURL
  public static final String START_CRN_ACTIVITY = "reactnative/START_CRN_ACTIVITY";
  //启动一个CRN容器
  public static final String START_CRN_CONTAINER = "reactnative/START_CRN_CONTAINER";
  //ReactInstance相关
  public static final String PREPARE_COMMON_INSTANCE = "reactnative/PREPARE_COMMON_INSTANCE";
  // 判断是否是CRN容器
  public static final String IS_REACT_NATIVE_CONTAINER = "reactnative/isRNContainer";
  //页面事件
  public static final String SEND_PAGE_CALLBACK_EVENT = "reactnative/crnPageEvent";

  //***供Hybrid打印日志使用的接口
  //发送框架日志到WS Server使用
  public static final String PRINT_HYBRID3_MESSAGE_TO_WS_CLIENT = "reactnative/print_hybrid3_log_message";

}
