/*
 * Maps a bean class to and from the stream recursively. Each field in the class model is handed,
 * in list order, to the parser that ParserConfig picks for its annotation and Java type. Reading
 * builds the object with its default constructor and sets the fields by reflection, and writing
 * reads them by reflection. The order of the field list is the order on the wire, so both
 * directions depend on the same ClassModel list. A NullableClass annotation adds a presence flag
 * of width 4 in front of the bean.
 */
package ctrip.business.handle.serializer;

import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.ClassModel;
import ctrip.business.handle.ClassModelCache;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;

import java.util.List;

/**
 * 类解析器
 * 
 * @功能:
 * 
 *           某一个类默认的解析器：反序列化的时候通过构造函数创建类对象。 按照类模型的字段顺序读取数据，通过反射给字段赋值
 * 
 * 
 *           序列化时通过反射获取对象字段的值，交给相关类型的序列化处理器
 */
public class JavaBeanParser extends AbstractParser {

	public static JavaBeanParser instance = new JavaBeanParser();

	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
		// Only NullableClass fields carry the flag; other beans have no marker and are always read
		// as present. On reading, only 0 means absent, and any other number goes on to decode the
		// bean.
		if (fieldAnnotation != null&&fieldAnnotation.type==SerializeType.NullableClass) {
			//多个属性参数的中的可以为null的类,head类
			//0或1
			int isHaveData = reader.readInt(4);
			if(isHaveData==0){
				return null;
			}
		}
		//根据字段里面的类型信息来反序列化
		Class sourceFieldClassInfo = fieldInfo.getFieldClass();
		ClassModel clsModel = ClassModelCache.getClassModel(sourceFieldClassInfo);
		Object bean;
		try {
			// Every bean decoded here must be a CtripBusinessBean. Otherwise the cast fails and is
			// wrapped as "New Instance Fail!", the same as a constructor failure. The reader's
			// charset name is copied onto the new bean.
			bean = clsModel.getDefaultConstructor().newInstance();
			((CtripBusinessBean) bean).setCharsetName(reader.getCharsetName());
		} catch (Exception e) {
			throw new SerializeException("New Instance Fail!",e);
		}
		List<FieldModel> fieldModelList = clsModel
				.getFieldList();
		if (!CommLogUtil.isProductEnv()) {
			CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.toString()+" field type ="+fieldInfo.getFieldClass().getName());
		}
		for (FieldModel field : fieldModelList) {
			Class fieldClass = field.getFieldClass();
			FieldAnnotationModel fieldModel = field.getFieldAnnotation();
			try {
				AbstractParser deserializer = ParserConfig.getGlobalInstance().getDeserializer(fieldModel,fieldClass);
				Object value = deserializer.deserialze(reader, field);
				// A null result leaves the field at whatever value the constructor gave it.
				if (value != null) {
					field.setAccessible(true);
					field.set(bean, value);
				}
			} catch (Exception e) {
				// The stream index is logged to show where the failing field sat. The wrapped
				// exception then aborts the whole bean, so the fields after it are never read.
				CommLogUtil.e("comm_parser", "反序列化字段：" + field.getName() + "出错！,CurrentIndex:" + reader.getCurrentIndex());
				throw new SerializeException(e);
			}
		}
		return bean;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
		if (fieldAnnotation != null&&fieldAnnotation.type==SerializeType.NullableClass) {
			//多个属性参数的中的可以为null的类,head类
			//0代表空类，1代表非空类
			if(object==null){
				writer.writeString("0", 4);
				return;
			}else{
				writer.writeString("1", 4);
			}
		}
		// Without NullableClass there is no marker that could stand for null, so a null bean
		// cannot be encoded and is rejected.
		if(object==null){
			throw new SerializeException(fieldInfo.getName()+" can't be null!");
		}

		// The field's declared class is used rather than object.getClass(), so fields that exist
		// only on a subclass are not written.
		Class objClass = fieldInfo.getFieldClass();
		ClassModel classModel = ClassModelCache.getClassModel(objClass);
		List<FieldModel> fieldModelList = classModel.getFieldList();
		Class fieldClass;
		for (FieldModel field : fieldModelList) {
			fieldClass = field.getFieldClass();
			Object value = null;
			try {
				field.setAccessible(true);
				value = field.get(object);
				// Writing uses the same getDeserializer lookup as reading, so both directions pick
				// the same parser for each field.
				AbstractParser serializer = ParserConfig.getGlobalInstance().getDeserializer(field.getFieldAnnotation(),fieldClass);
				serializer.serialze(writer, field,value);
			} catch (Exception e) {
				CommLogUtil.e("comm_parser", "序列化字段：" + field.getName() + "出错！,value:" + value);
				throw new SerializeException(e);
			}
		}
	}

}
