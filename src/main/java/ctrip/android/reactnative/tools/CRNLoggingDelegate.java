package ctrip.android.reactnative.tools;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;

import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.foundation.util.LogUtil;

/**
 * LoggingDelegate that echoes each message to local logs and forwards it to CRNLogClient. The
 * caller's tag s is used only by e().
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
     * Always reports VERBOSE and ignores setMinimumLoggingLevel, so filtering depends only on
     * isLoggable.
     */
    @Override
    public int getMinimumLoggingLevel() {
        return Log.VERBOSE;
    }

    /**
     * Loggable exactly when LogUtil.xlgEnabled() is on.
     */
    @Override
    public boolean isLoggable(int i) {
        boolean isLoggable = LogUtil.xlgEnabled();
        return isLoggable;
    }

    /**
     * Verbose messages are also passed to CRNErrorHandler.handleFBLogVerbose.
     */
    @Override
    public void v(String s, String s1) {
        LogUtil.v(TAG_INFO, s1);
        CRNErrorHandler.handleFBLogVerbose(s1);
        printInfoWithThrowable(null, s1);
    }

    @Override
    public void v(String s, String s1, Throwable throwable) {
        LogUtil.v(TAG_INFO, throwable);
        CRNErrorHandler.handleFBLogVerbose(s1);
        printInfoWithThrowable(throwable, s1);
    }

    @Override
    public void d(String s, String s1) {
        LogUtil.d(TAG_INFO, s1);
        printInfoWithThrowable(null, s1);
    }

    @Override
    public void d(String s, String s1, Throwable throwable) {
        LogUtil.d(TAG_INFO, throwable);
        printInfoWithThrowable(throwable, s1);
    }

    @Override
    public void i(String s, String s1) {
        LogUtil.d(TAG_INFO, s1);
        printInfoWithThrowable(null, s1);
    }

    @Override
    public void i(String s, String s1, Throwable throwable) {
        LogUtil.d(TAG_INFO, throwable);
        printInfoWithThrowable(throwable, s1);
    }

    @Override
    public void w(String s, String s1) {
        LogUtil.d(TAG_WARNING, s1);
        printWarnWithThrowable(null, s1);
    }

    @Override
    public void w(String s, String s1, Throwable throwable) {
        LogUtil.d(TAG_WARNING, throwable);
        printWarnWithThrowable(throwable, s1);
    }

    /**
     * Errors go to Log.e under the caller's tag, then to CRNErrorHandler with the joined text,
     * then to the server as RNConsole-Error.
     */
    @Override
    public void e(String s, String s1) {
        Log.e(s, TAG_ERROR + ": " + s1);
        CRNErrorHandler.handleFBLogError(s,getPrintInfo(s1));
        printErrorWithThrowable(null, s1);
    }

    @Override
    public void e(String s, String s1, Throwable throwable) {
        Log.e(s, TAG_ERROR, throwable);
        CRNErrorHandler.handleFBLogError(s,getPrintInfo(throwable, s1));
        printErrorWithThrowable(throwable, s1);
    }

    /**
     * wtf is forwarded at info level, not as an error.
     */
    @Override
    public void wtf(String s, String s1) {
        LogUtil.d(TAG_WARNING, s1);
        printInfoWithThrowable(null, s1);
    }

    @Override
    public void wtf(String s, String s1, Throwable throwable) {
        LogUtil.d(TAG_WARNING, throwable);
        printInfoWithThrowable(throwable, s1);
    }

    @Override
    public void log(int i, String s, String s1) {
        LogUtil.d(TAG_INFO, s1);
        printInfoWithThrowable(null, s1);
    }

    /**
     * Appends a space after every part, so ("a", "b") gives "a b ". A null array gives "".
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
     * With a throwable, the stack trace text is appended. For example, "boom" gives "boom " + " "
     * + trace + " ".
     */
    private String getPrintInfo(Throwable throwable, String... messsage) {
        if (throwable == null)
            return getPrintInfo(messsage);
        String messageInfo = getPrintInfo(messsage);
        String exceptionContent = Log.getStackTraceString(throwable);
        return getPrintInfo(messageInfo, exceptionContent);
    }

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
