/*
 * Turns request and response beans into JSON through reflection for debug logging. convert wraps a
 * value with a timestamp under its simple class name, and toJsonObject walks fields and
 * collections recursively. dump writes the result to a size-capped file on external storage and to
 * the log. Every method is synchronized on the class, so only one conversion or dump runs at a
 * time.
 */
package ctrip.business.handle;

import android.os.Environment;

import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommLogUtil;
import ctrip.foundation.util.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要功能是序列化对象
 * 通过反射将CtripBusinessBean、BusinessResponseEntity输出为Json格式日志
 */
public class ObjectSerializer {
	private static final String object_serializer_log_tag="object_serializer_log_tag";

    /**
     * 将请求与返回对象解析为JSON字符串列表
     */
	public synchronized static List<String> debugSession(CtripBusinessBean requestBean, BusinessResponseEntity responseEntity)
            throws JSONException, IllegalAccessException {
		// Holds the request JSON text, then the response JSON text when a response is present,
		// then the combined object, so it ends with 2 or 3 entries.
		List<String> lstRe=new ArrayList<>();
		// 请求报文的JSON对象
		Object jsonRequest = convert(requestBean);
		JSONObject jsonRe = new JSONObject();
		// A null request makes convert return "NULL", so this entry is then the plain text NULL.
		lstRe.add(jsonRequest.toString());
		// 请求
		if (requestBean != null) {
			jsonRe.put("request",jsonRequest);
		} else {
			jsonRe.put("request", "NULL");
		}

		// When the response bean is non-null, convert returns a JSONObject, so the cast below
		// holds.
		if (responseEntity != null && responseEntity.getResponseBean()!=null) {
			// 返回对象的JSON对象格式
			JSONObject re = (JSONObject) convert(responseEntity.getResponseBean());
			lstRe.add(re.toString());
			jsonRe.put("response",re);
		} else {
			jsonRe.put("response", "NULL");
		}
		
		lstRe.add(jsonRe.toString());
		
		return lstRe;
	}

    /**
     * 主要是输出日志
     */
	public synchronized static void  serialize(CtripBusinessBean requestBean, BusinessResponseEntity responseEntity) {
		// Runs only outside the production environment; in production nothing is logged or
		// written.
		if(! CommLogUtil.isProductEnv()){
			String dateStr = DateUtil.getCurrentTime();

			// 请求报文--类下所有字段属性的日志
			dump("\n--请求报文--[" + requestBean.getRealServiceCode() + "]:" + dateStr
					+ "--请求报文--", requestBean);


			// 返回 --反射去处理
			dump("\n--返回报文--["+ requestBean.getRealServiceCode() +"]:"+ dateStr +"--返回报文----",responseEntity.getResponseBean());

		}

	}

	/**
	 * 对象的 写日志处理
     */
	public synchronized static void dump(String title, Object object) {
		try {
			// 调用对象处理
			Object jsonObject = convert(object);
			// 写入到文件
			String str = title + "\n";
			// Strips CRLF pairs from the JSON text so each entry takes fewer lines in the file.
			str += jsonObject.toString().replaceAll("\r\n", "");

			writeToFile(str, true);
			CommLogUtil.e(object_serializer_log_tag, str);
		} catch (Exception e) {
			e.printStackTrace();
			CommLogUtil.e(object_serializer_log_tag, "dump error");
		}

	}

	/**
	 * 写入日志
     */
	private static void writeToFile(String paramString, boolean isAppend) {
		// "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage
		// nothing is written.
		if(Environment.getExternalStorageState().equals("mounted")){

			String fileRootPath = Environment
					.getExternalStorageDirectory().getPath();

			String filePath = fileRootPath
					+ "/dataLogTrunk/"+"log.txt";
			File f = new File(filePath);


			// A file over 2,097,152 bytes is deleted and started fresh before this write, which
			// keeps the log bounded. A missing file has length 0, so it is not deleted here.
			boolean bb = f.length() > 1024 * 1024 * 2;  //1024(KB)  * 1024(B)  * 2(M)
			if (bb) {
				f.delete();
			}


			// Creates the dataLogTrunk directory first, because createNewFile fails when the
			// parent is missing.
			if (f.exists() == false)
				try {
					String dirStr = f.getParentFile().getPath();
					File file = new File(dirStr);
					if (!file.exists())
						file.mkdirs();
					f.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			BufferedWriter writer = null;
			try {
				writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(f,
								isAppend)));
				// Each entry is followed by a blank line. With isAppend true, entries build up
				// until the size cap resets the file.
				writer.write(paramString + "\n\n");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}


		}
	}

	/**
	 * 对象的 JsonObject对象，对象为空时返回"NULL"
	 * @throws JSONException
	 * @throws IllegalAccessException
     */
	private synchronized static Object convert(Object obj) throws JSONException,IllegalAccessException {
		if (obj == null) {
			return "NULL";
		}
		Object retObj=null;
		JSONObject json=new JSONObject();

		Class<?> clazz = obj.getClass();
		// Stamped with the conversion time, so converting the same object twice gives different
		// values under this key.
		json.put("aLogTime", DateUtil.getCurrentTime());

		Object v = toJsonObject(obj);

		json.put(clazz.getSimpleName(), v);

		retObj=json;
		return retObj;
	}

    /**
     * 对象处理
     * 反射处理，是对象的 JsonObject对象
     * @throws IllegalAccessException
     * @throws JSONException
     */
	private synchronized static Object toJsonObject(Object obj)
            throws IllegalAccessException, JSONException {
		Object retValue=null;

		if (obj == null) {
			return "NULL";
		}

		Class<?> clazz = obj.getClass();

		// Wrappers, strings and enums become their String.valueOf text, so the number 5 and the
		// string "5" both appear as "5".
		if (obj instanceof Number || obj instanceof Boolean || obj instanceof Character ||
				obj instanceof CharSequence || obj instanceof Enum){
			// 基本类型的包装类型、字符串、枚举直接转为字符串
			return String.valueOf(obj);
		} else if(obj instanceof Collection){
			// 如果是Collection的类的话，就变成 Array
			Collection cs=(Collection) obj;
			JSONArray array=new JSONArray();
			for (Object o : cs) { // 遍历每个元素，递归调用
				array.put(toJsonObject(o));
			}
			retValue=array;
			return retValue;
		} else {
			// Visits only fields declared by the runtime class itself, including private and
			// static ones. Inherited fields are skipped.
			Field[] fields = clazz.getDeclaredFields(); //该类中声明的所有字段
			JSONObject json=new JSONObject();
			for (Field field : fields) {
				field.setAccessible(true); //防止安全检查,主要是private修饰的字段
				// 递归循环(对象的处理)
				Object v = toJsonObject(field.get(obj));
				// Null field values appear as "NULL". Other values are converted recursively by
				// this same method before being stored under the field name.
				json.put(field.getName(), v);
			}

			retValue=json;
			return retValue;
		}
	}
}
