/*
 * Sends a long as decimal text in a field of width 20, and Int20 is the only supported type;
 * anything else throws SerializeException. Twenty characters hold any long; for example,
 * Long.MIN_VALUE is "-9223372036854775808", which is exactly 20 characters.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class LongParser extends AbstractParser{
	
	public static LongParser instance = new LongParser();
	
	@Override
	public Long deserialze(SerializeReader reader, FieldModel fieldInfo) {
		Long value;
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		int len = 0;
		switch(fieldModel.type){
		case Int20:
			len = 20;
			String str = reader.readString(len);
			// Empty text yields 0 only for a primitive long field. For a Long field it reaches
			// parseLong, which throws NumberFormatException on an empty string.
			if("".equals(str)&&fieldInfo.getFieldClass().isPrimitive()){
				value = 0l;
			}else{
				if (!CommLogUtil.isProductEnv()) {
					CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.getName()+" field type ="+fieldInfo.getFieldClass().getName()+" field length ="+len+" value ="+str);
				}
				value = Long.parseLong(str);
			}
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
		
		return value;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object legacy) throws Exception {
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		// A null Long is written as "0", so it reads back as 0 rather than null.
		long value = 0; 
		if(legacy!=null){
			value = (Long)legacy;
		}
		String strVal = "";
		strVal = value+"";
		switch(fieldModel.type){
		case Int20:
			// The inner switch repeats the outer check, so only Int20 reaches writeString.
			switch(fieldModel.type){
			case Int20:
				int len = 20;
				writer.writeString(strVal, len);
				break;
			default:
				throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:"+fieldModel.type);
			}
			break;
		default:
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:"+fieldModel.type);
		}
	}
}
