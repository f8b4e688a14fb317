/*
 * Builds reflection metadata for a class. computeSetters finds the class's no-argument constructor
 * and makes it accessible, then collects the instance fields marked with SerializeField as
 * FieldModel entries and sorts them. The resulting model carries that constructor and the ordered
 * field list.
 */
package ctrip.business.handle;

import ctrip.business.handle.annotation.SerializeField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类的元数据描述
 * 具体某个类的元数据描述，类的完整字段信息
 * 字段封装为：（Field 反射字段--》FieldModel 增加了更多信息，如属性、属性类型）
 */

public class ClassModel {
	private final Class<?> clazz; // the class to analyse
	/**
	 * Filled through add, which rejects a second entry with the same name, and sorted at the end
	 * of computeSetters.
	 */
	private final List<FieldModel> fieldList=new ArrayList<FieldModel>(); // field informations for this type
	private Constructor<?> defaultConstructor;	// default constructor

	public ClassModel(Class<?> clazz){
		this.clazz = clazz;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * 全部的字段列表描述
     */
	public List<FieldModel> getFieldList() {
		return fieldList;
	}

	public Constructor<?> getDefaultConstructor() {
		return defaultConstructor;
	}

	public void setDefaultConstructor(Constructor<?> defaultConstructor) {
		this.defaultConstructor = defaultConstructor;
	}

	/**
	 * 计算类的元数据（默认构造器及带SerializeField注解的字段）
	 */
	public static ClassModel computeSetters(Class<?> clazz) {
		ClassModel clazzModel=new ClassModel(clazz);

		// 计算类的默认构造器
		Constructor<?> defaultConstruct= getDefaultConstructor(clazz);
		if (defaultConstruct!=null){
			defaultConstruct.setAccessible(true);
			clazzModel.setDefaultConstructor(defaultConstruct);
		}else {
			// Interfaces and abstract classes may lack a constructor and are left with null. A
			// concrete class without a no-arg constructor is rejected with SerializeException.
			if (defaultConstruct == null
					&& !clazz.isInterface()
					&& !Modifier.isAbstract(clazz.getModifiers())) {
				throw new SerializeException("default constructor not found. "
						+ clazz);
			}
		}
		
		// getDeclaredFields returns only fields declared by this class, not inherited ones.
		for (Field field : clazz.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())){
				// static mean class field
				continue;
			}

			// Any exception while reading a field drops only that field, and the scan continues.
			try {
				SerializeField annotation = field.getAnnotation(SerializeField.class);
				if (annotation != null) {
					String methodName = field.getName();
					
					methodName = Character.toUpperCase(methodName.charAt(0))
							+ methodName.substring(1);
					
					FieldModel m = new FieldModel(field.getName(), null,
							null, field,annotation);
					
					clazzModel.add(m);
				}
			} catch (Exception e) {
				// skip
			}
		}


		// Sorted by FieldModel's natural ordering.
		Collections.sort(clazzModel.getFieldList());
		return clazzModel;
	}

    /**
     * 默认构造器
     * 只反射 无参默认构造器
     */
	public static Constructor<?> getDefaultConstructor(Class<?> clazz){
		Constructor<?> defaultConstruct = null;
		// Abstract classes, and interfaces since their modifiers include abstract, get null.
		// Otherwise the first declared constructor with zero parameters is taken, whatever its
		// visibility.
		if (!Modifier.isAbstract(clazz.getModifiers())) {
			for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
				if (constructor.getParameterTypes().length == 0) {// 默认无参构造器
					defaultConstruct = constructor;
					break;
				}
			}
		}
		return defaultConstruct;
	}


    /**
     * 添加字段，若字段属性列表中已有同名字段则不添加
     */
    public boolean add(FieldModel field) {
        // Scans the list linearly by name. A duplicate returns false and leaves the list
        // unchanged.
        for (FieldModel item : fieldList){
            if (item.getName().equals(field.getName())){
                return false;
            }
        }
        fieldList.add(field);
        return true;
    }

}
