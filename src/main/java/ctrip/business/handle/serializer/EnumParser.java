/*
 * Sends a single enum as its integer value in a field of width 4. It maps the value back to a
 * constant with EnumUtil.getEnumByValue on the field's declared class.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.util.EnumUtil;

public class EnumParser extends AbstractParser {

	public static EnumParser instance = new EnumParser();

	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		int value = reader.readInt(4);
		Class enumClass = fieldInfo.getFieldClass();
		IEnum ret = EnumUtil.getEnumByValue(value, enumClass);
		if (!CommLogUtil.isProductEnv()) {
			// When the lookup returns null there is no constant to log, so the raw number read
			// from the stream is logged instead.
			if (ret == null) {
				CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.toString()+" field type ="+fieldInfo.getFieldClass().getName()+" field length =4 value ="+value);
			}else{
				CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.toString()+" field type ="+fieldInfo.getFieldClass().getName()+" field length =4 value ="+ret.getValue());	
			}
		}
		return ret;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		// A null enum is written as -1, which then reads back as whatever EnumUtil returns for -1.
		int value = -1;
		if(object!=null){
			IEnum objArr = (IEnum)object;
			value = objArr.getValue();
		}
		int len = 4;
		writer.writeInt(value, len);
	}

}
