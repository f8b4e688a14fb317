/*
 * Encodes a boolean as the text "1" or "0" in a field whose width comes from the annotation, or is
 * 1 for the Boolean type. Both directions pick the width by the same switch, so reader and writer
 * consume the same span. Any other serialize type throws SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class BooleanParser  extends AbstractParser{
	
	public static BooleanParser instance = new BooleanParser();
	
	@Override
	public Boolean deserialze(SerializeReader reader, FieldModel fieldInfo){
		int len = 1;
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		// FixedLength and Default both use the annotated length, while Boolean always uses width
		// 1.
		switch(fieldModel.type){
		case FixedLength:
			len = fieldModel.length;
			break;
		case Default:
			len = fieldModel.length;
			break;
		case Boolean:
			len = 1;
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
		String val = reader.readString(len);
		if (!CommLogUtil.isProductEnv()) {
			CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.getName()+" field type ="+fieldInfo.getFieldClass().getName()+" field length ="+len+" value ="+val);
		}
		// Only the exact string "1" gives true; "0", an empty read or any other text gives false.
		return "1".equals(val)?true:false;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		
		int len = 1;
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		// A null Boolean is written as "0", so it reads back as false rather than null.
		boolean bool = false;
		if(object!=null){
			bool = (Boolean)object;
		}
		switch(fieldModel.type){
		case FixedLength:
			len = fieldModel.length;
			break;
		case Default:
			len = fieldModel.length;
			break;
		case Boolean:
			len = 1;
			break;
		default:
			throw new SerializeException("Field："+fieldInfo.getName()+" Error SerializeType:"+fieldModel.type);
		}
		if(bool==true){
			writer.writeString("1", len);
		}else{
			writer.writeString("0", len);
		}
	}
	

}
