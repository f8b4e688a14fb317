/*
 * Carries decimal values as strings in fixed-width text fields and never parses them into numbers.
 * The width is the annotated length for Decimal, and fixed for the others: 12 for Decimal6, 10 for
 * Decimal2 and 6 for Decimal1. Both directions choose the width by the same switch, so the fields
 * line up; an unlisted type throws SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class DecimalParser extends AbstractParser{
	
	public static DecimalParser instance = new DecimalParser();

	@Override
	public String deserialze(SerializeReader reader, FieldModel fieldInfo) {
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		int len = 0;
		switch(fieldModel.type){
		case Decimal:
			len = fieldModel.length;
			break;
		case Decimal6:
			len = 12;
			break;
		case Decimal2:
			len = 10;
			break;
		case Decimal1:
			len = 6;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
		// The raw string is returned as it was read. No numeric check is made, so any text in the
		// field passes through unchanged.
		String value = reader.readString(len);
		if (!CommLogUtil.isProductEnv()) {
			CommLogUtil.d("comm_parser", "[fieldName ="+fieldInfo.getName()+" field type ="+fieldInfo.getFieldClass().getName()+" field length ="+len+" value ="+value+"]");
		}
		return value;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		int len = 0;
		// A null value is written as an empty string into the field's width.
		String value = "";
		if(object!=null){
			value = (String)object;
		}
		switch(fieldModel.type){
		case Decimal:
			len = fieldModel.length;
			break;
		case Decimal6:
			len = 12;
			break;
		case Decimal2:
			len = 10;
			break;
		case Decimal1:
			len = 6;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
		writer.writeString(value, len);	
	}
	
	
}
