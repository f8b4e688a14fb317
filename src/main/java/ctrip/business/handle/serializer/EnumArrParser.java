/*
 * Packs an array of enums into one integer of width 4 by OR-ing their values together as bit
 * flags. It unpacks that integer with EnumUtil.getEnumArrByValue against the array's component
 * type.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.enumclass.IEnum;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.util.EnumUtil;

public class EnumArrParser extends AbstractParser {

	public static EnumArrParser instance = new EnumArrParser();

	@Override
	public Object deserialze(SerializeReader reader, FieldModel fieldInfo) {
		// The result is discarded, so no annotation setting affects this encoding.
		fieldInfo.getFieldAnnotation();
		int len = 4;
		int value = reader.readInt(len);
		// For a field of type X[], this gives X, the class that EnumUtil matches the bits against.
		Class enumClass = fieldInfo.getFieldClass().getComponentType();
		IEnum[] retEnumArr = EnumUtil.getEnumArrByValue(value, enumClass);
		if (!CommLogUtil.isProductEnv()) {
			if (retEnumArr != null && retEnumArr.length > 0) {
				CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.toString() + " field type =" + fieldInfo.getFieldClass().getName() + " field length =" + len + " value ="
						+ retEnumArr[0].getValue() + "]");
			} else {
				CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.toString() + " field type =" + fieldInfo.getFieldClass().getName() + " retEnumArr[] = null or retEnumArr.length<=0 ]");
			}
		}
		return retEnumArr;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		fieldInfo.getFieldAnnotation();
		int len = 4;
		// A null or empty array writes 0. For example, values 1 and 4 combine to 5.
		int value = 0;
		if(object!=null){
			IEnum[] objArr = (IEnum[])object;
			for (IEnum item : objArr) {
				// A duplicate element changes nothing, because OR-ing the same value twice leaves
				// the result as it was.
				value |= item.getValue();
			}
		}
		
		writer.writeInt(value, len);
	}

}
