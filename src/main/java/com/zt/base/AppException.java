/*
 * Serves two roles: a typed exception, built by static factories that sort causes into a type byte
 * and code that makeToast turns into a user message, and the process's uncaught exception handler,
 * built by getAppExceptionHandler. Every method, though not the constructors, first asks
 * PatchDispatcher for a patch under its own number; if one exists, the call is delegated to it and
 * the body is skipped. A crash flows from uncaughtException to handleException. That builds a
 * CrashModel, queues sendAppCrashReport, which writes a log file when ZTConfig.isSaveLog is set,
 * then shows a dialog on a worker thread. Both dialog buttons end every activity through
 * AppManager.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.CrashModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler{

	/**
	 * Factories choose one of these; makeToast switches on them to choose the message, and
	 * TYPE_JSON and TYPE_XML show the same string.
	 */
	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_SOCKET = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public final static byte TYPE_XML = 0x05;
	public final static byte TYPE_IO = 0x06;
	public final static byte TYPE_RUN = 0x07;
	public final static byte TYPE_JSON = 0x08;
	public final static byte TYPE_AUTH = 0x09;
	

	private static final long serialVersionUID = 1L;
	private static final boolean Debug = false;
	private byte type;
	private int code;
	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private String msg;
	
	private AppException()
	{
		// Records whatever default handler is set at creation, so crashes that handleException
		// declines still reach it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	/**
	 * @param type 错误类型
	 * @param code 错误代码
	 * @param excp 原始的异常
	 */
	private AppException(byte type,int code,Exception excp)
	{
		super(excp);
		this.type = type;
		this.code = code;
	}

	/**
	 * @param type 错误类型
	 * @param code 错误代码
	 * @param msg 错误信息
	 * @param excp 原始的异常
	 */
	private AppException(byte type,int code,String msg,Exception excp)
	{
		super(excp);
		this.type = type;
		this.code = code;
		this.msg = msg;

	}

	public int getCode(){
		// When a patch is registered for this slot its result is unboxed and returned; otherwise
		// the stored field is used.
		if (PatchDispatcher.getPatch(1178, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(1178, 1).dispatch(1, new Object[0], this);
		}
		return this.code;
	}
		
	public int getType(){
		if (PatchDispatcher.getPatch(1178, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(1178, 2).dispatch(2, new Object[0], this);
		}
		return this.type;
	}
	
	public void makeToast(Context ctx)
	{
		if (PatchDispatcher.getPatch(1178, 3) != null) {
			PatchDispatcher.getPatch(1178, 3).dispatch(3, new Object[]{ctx}, this);
			return;
		}
		// An unknown type shows nothing. For TYPE_HTTP_CODE the stored code is formatted into the
		// message, so http(404) shows a status message containing 404.
		switch (this.getType())
		{
		/* http状态码异常 */
			case TYPE_HTTP_CODE:
				ToastView.showToast(ctx.getString(R.string.http_status_code_error, getCode()), ctx);
				break;
			/* http异常 */
			case TYPE_HTTP_ERROR:
				ToastView.showToast(R.string.http_exception_error, ctx);
				break;
			/* Json解析异常 */
			case TYPE_JSON:
				ToastView.showToast(R.string.xml_parser_failed, ctx);
				break;
			/* Xml解析异常 */
			case TYPE_XML:
				ToastView.showToast(R.string.xml_parser_failed, ctx);
				break;
			/* IO异常 */
			case TYPE_IO:
				ToastView.showToast(R.string.io_exception_error, ctx);
				break;
			/* socket异常 */
			case TYPE_SOCKET:
				ToastView.showToast(R.string.socket_exception_error, ctx);
				break;
			/* 运行时异常 */
			case TYPE_RUN:
				ToastView.showToast(R.string.app_run_code_error, ctx);
				break;
			/* 网络异常 */
			case TYPE_NETWORK:
				ToastView.showToast(R.string.network_not_connected, ctx);				
				break;
			/* 鉴权失败 */
			case TYPE_AUTH:
				// authFail's text is shown when non-empty; otherwise the default auth message is
				// used.
				if(StringUtil.strIsEmpty(this.msg)){
					ToastView.showToast(R.string.auth_fail_error, ctx);
				}else{
					ToastView.showToast(this.msg, ctx);
				}			
				break;
			default:
				break;
		}
	}
	public static AppException http(int code)
	{
		if (PatchDispatcher.getPatch(1178, 4) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 4).dispatch(4, new Object[]{Integer.valueOf(code)}, null);
		}
		// The code field carries the HTTP status, and there is no cause.
		return new AppException(TYPE_HTTP_CODE, code, null);
	}
	
	public static AppException http(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 5) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 5).dispatch(5, new Object[]{e}, null);
		}
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}
	
	public static AppException socket(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 6) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 6).dispatch(6, new Object[]{e}, null);
		}
		return new AppException(TYPE_SOCKET, 0, e);
	}
	
	public static AppException io(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 7) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 7).dispatch(7, new Object[]{e}, null);
		}
		// UnknownHostException and ConnectException are IOException subclasses, so they must be
		// tested before the IOException branch to count as TYPE_NETWORK. Any non-IO exception
		// becomes TYPE_RUN.
		if(e instanceof UnknownHostException || e instanceof ConnectException)
		{
			return new AppException(TYPE_NETWORK, 0, e);
		}
		else if(e instanceof IOException)
		{
			return new AppException(TYPE_IO, 0, e);
		}
		return run(e);
	}
	
	public static AppException xml(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 8) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 8).dispatch(8, new Object[]{e}, null);
		}
		return new AppException(TYPE_XML, 0, e);
	}
	
	public static AppException json(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 9) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 9).dispatch(9, new Object[]{e}, null);
		}
		return new AppException(TYPE_JSON, 0, e);
	}
	public static AppException authFail(String text)
	{
		if (PatchDispatcher.getPatch(1178, 10) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 10).dispatch(10, new Object[]{text}, null);
		}
		// Fixed code -96. An empty Exception is passed as the cause, so getCause is never null,
		// and the text is kept for makeToast.
		return new AppException(TYPE_AUTH, -96, text, new Exception());
	}
	public static AppException network(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 11) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 11).dispatch(11, new Object[]{e}, null);
		}
		// ConnectException extends SocketException, so this first test must come before the
		// SocketException branch. A plain SocketException becomes TYPE_SOCKET, and anything
		// unmatched falls through to TYPE_HTTP_ERROR.
		if(e instanceof UnknownHostException || e instanceof ConnectException)
		{
			return new AppException(TYPE_NETWORK, 0, e);
		}
		else if(e instanceof HttpException)
		{
			return http(e);
		}
		else if(e instanceof SocketException)
		{
			return socket(e);
		}
		return http(e);
	}
	
	public static AppException run(Exception e)
	{
		if (PatchDispatcher.getPatch(1178, 12) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 12).dispatch(12, new Object[]{e}, null);
		}
		return new AppException(TYPE_RUN, 0, e);
	}
	
	public static AppException getAppExceptionHandler() {
		if (PatchDispatcher.getPatch(1178, 13) != null) {
			return (AppException) PatchDispatcher.getPatch(1178, 13).dispatch(13, new Object[0], null);
		}
		// Each call makes a new instance that captures the default handler current at that moment.
		return new AppException();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (PatchDispatcher.getPatch(1178, 14) != null) {
			PatchDispatcher.getPatch(1178, 14).dispatch(14, new Object[]{thread, ex}, this);
			return;
		}
		// The default handler runs only when handleException returns false, meaning a null
		// throwable or no current activity. Otherwise the crash is fully handled here.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}		
	}
	
	/**
	 * 自定义异常处理:收集错误信息&发送错误报告
	 * @param ex
	 * @return true:处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex){
		if (PatchDispatcher.getPatch(1178, 15) != null) {
			return (Boolean) PatchDispatcher.getPatch(1178, 15).dispatch(15, new Object[]{ex}, this);
		}
		if (ex == null) {
			return false;
		}
		final Context context = AppManager.getAppManager().currentActivity();
		if (null == context) {
			return false;
		}
		
		// The report is built on the crashing thread before the dialog is queued; only the send
		// runs later.
		sendException(ex, context);
		// 显示崩溃对话框
		ExecutorTool.execute(new Runnable() {
			@Override
			public void run() {
				if (PatchDispatcher.getPatch(1179, 1) != null) {
					PatchDispatcher.getPatch(1179, 1).dispatch(1, new Object[0], this);
					return;
				}
				// 在子线程中创建Looper
				Looper.prepare();
				showCrashDialog(context);
				Looper.loop();
			}
		});
		return true;
	}
	
	private void sendException(Throwable ex, final Context context)
	{
		if (PatchDispatcher.getPatch(1178, 16) != null) {
			PatchDispatcher.getPatch(1178, 16).dispatch(16, new Object[]{ex, context}, this);
			return;
		}
		try {
			// Building the report sits inside the try, so a failure here is printed and does not
			// stop the crash dialog from being shown.
			final CrashModel crashModel = getCrashReport(context, ex);
			ExecutorTool.execute(new Runnable() {
				@Override
				public void run() {
					if (PatchDispatcher.getPatch(1180, 1) != null) {
						PatchDispatcher.getPatch(1180, 1).dispatch(1, new Object[0], this);
						return;
					}
					sendAppCrashReport(context,crashModel);
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 自定义异常处理:收集错误信息&发送错误报告
	 * @param crashModel
	 * @return true:处理了该异常信息;否则返回false
	 */
	public static boolean handleException(final CrashModel crashModel){
		if (PatchDispatcher.getPatch(1178, 17) != null) {
			return (Boolean) PatchDispatcher.getPatch(1178, 17).dispatch(17, new Object[]{crashModel}, null);
		}
		// Unlike the instance overload, this takes a ready report and only sends it; no dialog is
		// shown. It returns false for a null model or when there is no current activity.
		if (crashModel == null) {
			return false;
		}
		final Context context = AppManager.getAppManager().currentActivity();
		if (null == context) {
			return false;
		}
		// 发送错误报告
		ExecutorTool.execute(new Runnable() {
			@Override
			public void run() {
				if (PatchDispatcher.getPatch(1181, 1) != null) {
					PatchDispatcher.getPatch(1181, 1).dispatch(1, new Object[0], this);
					return;
				}
				sendAppCrashReport(context,crashModel);
			}
		});
		return true;
	}
	
	/**
	 * 获取APP崩溃异常报告
	 * @param ex
	 * @return
	 */
	private CrashModel getCrashReport(Context context, Throwable ex) 
	{
		if (PatchDispatcher.getPatch(1178, 18) != null) {
			return (CrashModel) PatchDispatcher.getPatch(1178, 18).dispatch(18, new Object[]{context, ex}, this);
		}
		// A blank PackageInfo is the fallback, so a failed lookup logs versionName as null and
		// versionCode as 0 instead of failing.
		PackageInfo pinfo = new PackageInfo();
		try {
			pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	 
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Version: "+ pinfo.versionName + "("+ pinfo.versionCode + ")\n");
		exceptionStr.append("Android: "+ Build.VERSION.RELEASE
				+ "(" + Build.MODEL + ")\n");
		exceptionStr.append("Exception: "+ ex.getMessage() + "\n");
		// String.valueOf turns a null message into the text "null", so the title is never null.
		String title = String.valueOf(ex.getMessage());
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}
		String classname = getRunningActivityName(context);
		CrashModel crashModel = new CrashModel();
		crashModel.setTitle(title);
		crashModel.setLevel("INFO");
		crashModel.setTag(classname);
		crashModel.setInfo(exceptionStr.toString());
		return crashModel;
	}
	
	
	/**
	 * 获取当前运行的activity类名
	 * @param context
	 * @return
	 */
	private String getRunningActivityName(Context context){
		if (PatchDispatcher.getPatch(1178, 19) != null) {
			return (String) PatchDispatcher.getPatch(1178, 19).dispatch(19, new Object[]{context}, this);
		}
		// Expects the default Object.toString form package.Class@hash. For example,
		// com.a.MainActivity@1f2e yields MainActivity, the text between the last '.' and the '@'.
		String contextString = context.toString();
		return contextString.substring(contextString.lastIndexOf(".")+1,contextString.indexOf("@"));
	}
	
	public static void sendAppCrashReport(Context context,CrashModel crashModel) 
	{
		if (PatchDispatcher.getPatch(1178, 20) != null) {
			PatchDispatcher.getPatch(1178, 20).dispatch(20, new Object[]{context, crashModel}, null);
			return;
		}
		// When the flag is off the report is dropped here and nothing is written.
		if(ZTConfig.isSaveLog){
			saveLog(crashModel.getInfo(),crashModel.getTitle(),crashModel.getTag());
		}		
	}

	public static void showCrashDialog(final Context cont) {
		if (PatchDispatcher.getPatch(1178, 21) != null) {
			PatchDispatcher.getPatch(1178, 21).dispatch(21, new Object[]{cont}, null);
			return;
		}
		try {
			// Arguments after the listener are title, message, then the two button labels.
			// onSelect ignores isLeft, so either button exits the app.
			BaseBusinessUtil.selectDialog(((Activity) cont), new OnSelectDialogListener() {

				@Override
				public void onSelect(boolean isLeft) {
					if (PatchDispatcher.getPatch(1182, 1) != null) {
						PatchDispatcher.getPatch(1182, 1).dispatch(1, new Object[]{Byte.valueOf(isLeft ? (byte) 1 : (byte) 0)}, this);
						return;
					}
					AppManager.getAppManager().AppExit(cont);
				}
			}, cont.getResources().getString(R.string.app_error), cont
					.getResources().getString(R.string.app_error_message), cont
					.getResources().getString(R.string.exist), cont
					.getResources().getString(R.string.submit_report), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 崩溃日志写入文件
	 * @param strLog
	 */
	private static void saveLog(String strLog,String title,String clsName){
		if (PatchDispatcher.getPatch(1178, 22) != null) {
			PatchDispatcher.getPatch(1178, 22).dispatch(22, new Object[]{strLog, title, clsName}, null);
			return;
		}
		FileOutputStream os = null;
		OutputStreamWriter out = null;
		BufferedWriter bw = null;
		try {
			// Logs go under ZTConfig.FILE_PATH in an exlog folder, which is created with any
			// missing parents.
			String logPath=ZTConfig.FILE_PATH + File.separator + "exlog" + File.separator;//路径
			File fileDir=new File(logPath);
			if(!fileDir.exists())
			{
				fileDir.mkdirs();
			}
			// The name is server time as HH:mm:ss with the colons removed, plus the class name.
			// Example: 14:03:22 and MainActivity give 140322MainActivity.txt. A later crash in the
			// same second and class overwrites it, because FileOutputStream truncates.
			String fileName=DateUtil.DateToStr(PubFun.getServerTime(),"HH:mm:ss").replaceAll(":", "")+clsName+".txt";
			os = new FileOutputStream(logPath+fileName);
			// Writes the log in the gb2312 charset rather than the platform default.
			out = new OutputStreamWriter(os, "gb2312");
			bw = new BufferedWriter(out);
			bw.write(strLog);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs on success and failure alike. A second close of the already closed writer has
			// no effect under the Closeable contract.
			try {
				if(bw!=null){bw.close();}
				if(os != null){os.close();}
				if(out != null){out.close();}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
}
