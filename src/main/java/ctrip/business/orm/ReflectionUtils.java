/*
 * Reflection helpers that walk a class's superclass chain.
 */
package ctrip.business.orm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 反射工具
 */
public class ReflectionUtils {
	/**
	 * 判断classType 是否为superClass的子类 是返回true
	 * 
	 * @param classType
	 * @param superClass
	 * @return
	 */
	public static boolean isSubclassOf(Class<?> classType, Class<?> superClass) {
		// Compares each ancestor in turn, so a class is not its own subclass and implemented
		// interfaces are never matched.
		boolean b = (classType.getSuperclass() != null) ? (classType
				.getSuperclass().equals(superClass) ? true : ReflectionUtils
				.isSubclassOf(classType.getSuperclass(), superClass)) : false;
		return b;
	}
	
	public static List<Field> getFields(Class<?> classType) {
		// Collects declared fields, including private and static ones, from the class and each
		// superclass, subclass fields first, stopping before Object.
		List<Field> list = new ArrayList<Field>(Arrays.asList(classType.getDeclaredFields()));
		Class<?> clsSup = classType.getSuperclass();
		if (!clsSup.equals(Object.class))
			list.addAll(getFields(classType.getSuperclass()));
		return list;
	}
	
}
