/*
 * Writes a byte array as a length prefix followed by the raw bytes, and reads it back the same
 * way. The prefix width depends on the annotated type: 4 for VariableLength, and 10 for
 * FixedLength and ByteArray. Any other type throws SerializeException. A length of zero is read
 * back as null.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class ByteArrParser extends AbstractParser{

	public static ByteArrParser instance = new ByteArrParser();
	
	@Override
	public byte[] deserialze(SerializeReader reader, FieldModel fieldInfo){
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		int len = 0;
		switch(fieldModel.type){
		case VariableLength:
			//一个四字节标识符
			len = reader.readInt(4);
			break;
		case FixedLength:
			//一个10字节标识符
			len = reader.readInt(10);
			break;
		case ByteArray:
			len = reader.readInt(10);
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
		// A negative length means the input is corrupt, so it is rejected before any bytes are
		// read.
		if(len<0){
			throw new SerializeException("Error ByteArray Length:"+len);
		}
		byte[] bytesArr = null;
		// A length of zero reads no bytes and returns null, so an empty array written by serialze
		// comes back as null.
		if(len==0){
		}else{
			if (!CommLogUtil.isProductEnv()) {
				CommLogUtil.d("comm_parser", "fieldName ="+fieldInfo.toString()+" field type ="+fieldInfo.getFieldClass().getName()+" field length ="+len+" value =");
			}
			bytesArr = reader.readByteArr(len);
		}
		return bytesArr;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,Object object) throws Exception {
		FieldAnnotationModel fieldModel = fieldInfo.getFieldAnnotation();
		byte[] bytes = null;
		if(object!=null){
			bytes = (byte[])object;
		}
		switch(fieldModel.type){
		case VariableLength:
			if(bytes!=null){
				writer.writeInt(bytes.length, 4);
				writer.write(bytes);
			}else{
				//字节数组长度，一般为文件大小或者字符串长度
				int len = 0;
				//一个4字节标识符
				writer.writeInt(len, 4);
			}
			break;
		case FixedLength:
			if(bytes!=null){
				writer.writeInt(bytes.length, 10);
				writer.write(bytes);
			}else{
				// For a null array the 10-wide prefix is skipped instead of being written with a
				// count, unlike the VariableLength branch, which writes an explicit zero.
				writer.skip(10);
			}
			break;
		case ByteArray:
			if(bytes!=null){
				writer.writeInt(bytes.length, 10);
				writer.write(bytes);
			}else{
				writer.skip(10);
			}
			break;
		default:
			throw new SerializeException("Error SerializeType:"+fieldModel.type);
		}
	}
	
}
