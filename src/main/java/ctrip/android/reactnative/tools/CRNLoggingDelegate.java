/*
 * Implements the Facebook common-logging LoggingDelegate: each call is written to local logs under
 * a fixed RN tag and forwarded through CRNLogClient. v, d, i, wtf and log are forwarded as info, w
 * as warning and e as error. Verbose and error calls also reach CRNErrorHandler. getPrintInfo
 * joins the message and any stack trace into the forwarded text.
 */
package ctrip.android.reactnative.tools;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.foundation.util.LogUtil;

/**
 * LoggingDelegate that echoes each message to local logs and forwards it to CRNLogClient. The
 * caller's tag is used only by e().
 */
public class CRNLoggingDelegate implements LoggingDelegate {
    private String TAG_INFO = "RNLogInfo";
    private String TAG_WARNING = "RNLogWarn";
    private String TAG_ERROR = "RNLogError";

    public CRNLoggingDelegate() {
    }

    @Override
    public void setMinimumLoggingLevel(int i) {

    }

    /**
     * Reports VERBOSE and ignores setMinimumLoggingLevel, leaving filtering to isLoggable, which
     * depends only on xlg logging and not on the level.
     */
    @Override
    public int getMinimumLoggingLevel() {
        return Log.VERBOSE;
    }

    @Override
    public boolean isLoggable(int level) {
        boolean isLoggable = LogUtil.xlgEnabled();
        return isLoggable;
    }

    @Override
    public void v(String tag, String msg) {
        LogUtil.v(TAG_INFO, msg);
        CRNErrorHandler.handleFBLogVerbose(msg);
        printInfoWithThrowable(null, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable throwable) {
        // The throwable overloads pass only the throwable to LogUtil, so their message reaches
        // CRNLogClient alone.
        LogUtil.v(TAG_INFO, throwable);
        CRNErrorHandler.handleFBLogVerbose(msg);
        printInfoWithThrowable(throwable, msg);
    }

    @Override
    public void d(String tag, String msg) {
        LogUtil.d(TAG_INFO, msg);
        printInfoWithThrowable(null, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        LogUtil.d(TAG_INFO, throwable);
        printInfoWithThrowable(throwable, msg);
    }

    @Override
    public void i(String tag, String msg) {
        LogUtil.d(TAG_INFO, msg);
        printInfoWithThrowable(null, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable throwable) {
        LogUtil.d(TAG_INFO, throwable);
        printInfoWithThrowable(throwable, msg);
    }

    @Override
    public void w(String tag, String msg) {
        LogUtil.d(TAG_WARNING, msg);
        printWarnWithThrowable(null, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        LogUtil.d(TAG_WARNING, throwable);
        printWarnWithThrowable(throwable, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, TAG_ERROR + ": " + msg);
        // The error handler gets the joined text, which ends with a space.
        CRNErrorHandler.handleFBLogError(tag,getPrintInfo(msg));
        printErrorWithThrowable(null, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, TAG_ERROR, throwable);
        CRNErrorHandler.handleFBLogError(tag,getPrintInfo(throwable, msg));
        printErrorWithThrowable(throwable, msg);
    }

    @Override
    public void wtf(String tag, String msg) {
        LogUtil.d(TAG_WARNING, msg);
        printInfoWithThrowable(null, msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable throwable) {
        LogUtil.d(TAG_WARNING, throwable);
        printInfoWithThrowable(throwable, msg);
    }

    @Override
    public void log(int priority, String tag, String msg) {
        LogUtil.d(TAG_INFO, msg);
        printInfoWithThrowable(null, msg);
    }

    /**
     * Each part is followed by one space, so ("a", "b") gives "a b "; a null array gives "" and a
     * null element appears as "null".
     */
    private String getPrintInfo(String... messsage) {
        String printInfo = "";
        if(messsage == null){
            return printInfo;
        }
        for (int i = 0; i < messsage.length; i++) {
            printInfo = printInfo + messsage[i] + " ";
        }
        LogUtil.d("getPrintInfo:" + printInfo);
        return printInfo;
    }

    /**
     * The message is joined first and then joined again with the trace, so "boom" becomes "boom  "
     * followed by the trace and a trailing space.
     */
    private String getPrintInfo(Throwable throwable, String... messsage) {
        if (throwable == null)
            return getPrintInfo(messsage);
        String messageInfo = getPrintInfo(messsage);
        String exceptionContent = Log.getStackTraceString(throwable);
        return getPrintInfo(messageInfo, exceptionContent);
    }

    /**
     * The static log method is reached through the instance, so CRNLogClient's xlg and switch
     * checks still decide whether anything is sent.
     */
    private void printInfoWithThrowable(Throwable throwable, String... messsage) {
        CRNLogClient client = CRNLogClient.instance();
        String printInfo = getPrintInfo(throwable, messsage);
        client.log(printInfo);
    }

    private void printErrorWithThrowable(Throwable throwable, String... messsage) {
        CRNLogClient client = CRNLogClient.instance();
        String printInfo = getPrintInfo(throwable, messsage);
        client.logError(printInfo);
    }

    private void printWarnWithThrowable(Throwable throwable, String... messsage) {
        CRNLogClient client = CRNLogClient.instance();
        String printInfo = getPrintInfo(throwable, messsage);
        client.logWarning(printInfo);
    }

}
