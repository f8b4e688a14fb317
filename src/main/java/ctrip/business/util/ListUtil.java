/*
 * List and byte-array helpers. They clone bean or view-model lists element by element and find the
 * first element equal to a given model across several lists. They log every getter value of
 * objects through reflection for debugging, and join or slice byte arrays without touching their
 * inputs.
 */
package ctrip.business.util;

import ctrip.business.CtripBusinessBean;
import ctrip.business.ViewModel;
import ctrip.business.comm.CommLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * List 工具类
 *
 */
public class ListUtil {
	private static final String comm_list_util_tag = "comm_list_util";
	
	/**
	 * 克隆ArrayList.
	 * 
	 * @param listSrc
	 *            the list src
	 * @return the array list<t>
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CtripBusinessBean> ArrayList<T> cloneList(
			ArrayList<T> listSrc) {
		// A null source gives a new empty list rather than null.
		if (listSrc == null) {
			return new ArrayList<T>();
		}

		ArrayList<T> rtn = new ArrayList<T>(listSrc.size());
		for (T model : listSrc) {
			try {
				// An element whose clone throws is logged and left out, so the result can be
				// shorter than the source. How deep the copy goes depends on each bean's clone.
				rtn.add((T) model.clone());
			} catch (CloneNotSupportedException e) {
				CommLogUtil.d(comm_list_util_tag, "Exception: " + e);
			}
		}

		return rtn;
	}

	/**
	 * 在各列表中查找第一个与 compareModel 相等的元素，找不到返回 null
	 */
	public static <T> T getCompareModel(T compareModel, ArrayList<T>... listArr) {
		// Lists are searched in argument order, and within each list in index order. The list
		// element's equals decides the match.
		for (ArrayList<T> list : listArr) {
			for (T model : list) {
				if (model.equals(compareModel)) {
					return model;
				}
			}
		}

		return null;
	}
	

	/**
	 * 克隆ArrayList. 实际上就是调用ViewModel的clone方法
	 * 
	 * @param list
	 *            the list src
	 * @return the array list<t>
	 */
	@SuppressWarnings("unchecked")
	public static <T extends ViewModel> ArrayList<T> cloneViewModelList(ArrayList<T> list) {
		if (list == null) {
			return new ArrayList<T>();
		}

		ArrayList<T> rtn = new ArrayList<T>(list.size());
		for (ViewModel model : list) {
			try {
				// Same skip-on-failure rule as cloneList: an element that cannot be cloned is only
				// logged.
				rtn.add((T) model.clone());
			} catch (CloneNotSupportedException e) {
				CommLogUtil.d(comm_list_util_tag, "Exception: " + e);
			}
		}

		return rtn;
	}	

	/**
	 * 打印输出列表中各对象的 getter 值，专给debug用的
	 *
	 * @param listIn 要打印的列表
	 */
	public static void printList(ArrayList listIn) {

		if (listIn == null) {
			CommLogUtil.d(comm_list_util_tag, "list is null!");
		} else {
			CommLogUtil.d(comm_list_util_tag, "list.size(): " + listIn.size());
			for (Object l : listIn) {
				printJavaBean(l);
			}
		}

	}

	/**
	 * 通过反射调用对象的 get/is 方法，打印输出其值，专给debug用的
	 *
	 * @param object 要打印的对象
	 */
	public static void printJavaBean(Object object) {

		// The object must be non-null, because getClass is called on it directly.
		Class CtripBusinessBeanCls = object.getClass();

		// getMethods includes public inherited methods. A get or is method that takes parameters
		// fails in invoke with IllegalArgumentException, which is printed, and that method is left
		// out.
		Method[] beanMethods = CtripBusinessBeanCls.getMethods();

		// 获取方法值成员
		List<String> beanValueList = new ArrayList<String>();
		for (int i = 0; i < beanMethods.length; i++) {

			if (beanMethods[i].getName().startsWith("get")
					|| beanMethods[i].getName().startsWith("is")) {
				// 跳过 getClass
				if ("getClass".equals(beanMethods[i].getName())) {
					continue;
				}

				// 跳过 getBusinessHandleBean
				if ("getBusinessHandleBean".equals(beanMethods[i].getName())) {
					continue;
				}

				Method beanGetMethod = beanMethods[i];
				Object value;
				try {
					value = beanGetMethod.invoke(object);
					// List-valued getters are logged by size only, for example
					// "getItems.size()=3".
					if (value instanceof ArrayList) {
						beanValueList.add(beanGetMethod.getName() + ".size()=" + ((ArrayList) value).size());
					} else {
						beanValueList.add(beanGetMethod.getName() + "=" + value);
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		}

		StringBuilder sb = new StringBuilder();
		sb
				.append("--CtripBusinessBean value--:"
						+ CtripBusinessBeanCls.getSimpleName() + " [");

		for (String value : beanValueList) {
			sb.append(value + ",");
		}
		// This removes the trailing comma, giving for example "[getA=1,isB=true]". An empty list
		// yields "[]".
		if (!beanValueList.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");

		CommLogUtil.d(comm_list_util_tag, sb.toString());

	}
	
	public static byte[] combineByteArr(byte[] byteFirst, byte[] byteSecond){
		byte[] rtn;
		// When both inputs are empty, a new zero-length array is returned. When only one is empty,
		// the other array itself is returned, not a copy. Lengths 3 and 2 produce a new 5-byte
		// array.
		if((byteFirst == null || byteFirst.length <= 0) && (byteSecond == null || byteSecond.length <= 0)){
			rtn = new byte[0];
			return rtn;
		}
		else if (byteFirst == null || byteFirst.length <= 0) {
			return byteSecond;
		}else if (byteSecond == null || byteSecond.length <= 0) {
			return byteFirst;
		}else{
			rtn = new byte[byteFirst.length + byteSecond.length];
		}
		
		System.arraycopy(byteFirst, 0, rtn, 0, byteFirst.length);
		System.arraycopy(byteSecond, 0, rtn, byteFirst.length, byteSecond.length);
		
		return rtn;
	}
	
	/**
	 * 截取byte数组   不改变原数组
	 * @param inputeByte 原数组
	 * @param startIndex 起始索引
	 * @return 截取后的数组
	 */
	public static byte[] subByteArr(byte[] inputeByte, int startIndex) {
		byte[] b;
		// A startIndex equal to the length gives an empty array, as does one past it. Length 5
		// with start 2 copies the last 3 bytes. startIndex must not be negative.
		if(inputeByte == null || inputeByte.length < startIndex){
			b = new byte[0];
		}else{
			b = new byte[inputeByte.length-startIndex];
			System.arraycopy(inputeByte, startIndex, b, 0, b.length);
		}
		
	    return b;
	}
	
	 /**
	 * 截取byte数组   不改变原数组
	 * @param inputeByte 原数组
	 * @param startIndex 起始索引
	 * @param length 长度
	 * @return 截取后的数组
	 */
	public static byte[] subByteArr(byte[] inputeByte, int startIndex, int length) {
	    byte[] b;
	    // Only startIndex is checked against the array. startIndex + length must not exceed
	    // inputeByte.length, or arraycopy throws IndexOutOfBoundsException.
	    if(inputeByte == null || inputeByte.length < startIndex){
			b = new byte[0];
	    }else{
	    	b = new byte[length];
	    	System.arraycopy(inputeByte, startIndex, b, 0, length);
	    }
	    
	    return b;
	}
	
	
}
