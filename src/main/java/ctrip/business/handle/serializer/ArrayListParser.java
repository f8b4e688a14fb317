/*
 * Reads and writes a list as a count of width 4, followed by each element encoded in turn by
 * JavaBeanParser. The element type comes from the field's parameter class. A count of zero stands
 * for a null list in both directions.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

import java.util.ArrayList;

public class ArrayListParser extends AbstractParser {

	public static ArrayListParser instance = new ArrayListParser();

	@Override
	public ArrayList deserialze(SerializeReader reader, FieldModel fieldInfo) {
		// 确定标志
		int len = reader.readInt(4);
		// Zero is the null marker, so an empty list written by serialze, which also writes a count
		// of 0, comes back as null rather than as an empty list.
		if (len == 0) {
			return null;
		}
		if (len < 0) {
			throw new SerializeException("Error List Length:" + len);
		}
		ArrayList ds = new ArrayList();
		//得到每一个成员变量的解析器
		AbstractParser elAbstractParser = JavaBeanParser.instance;
		// All elements share one FieldModel built from the list's parameter class, so every
		// element is decoded as that single bean type.
		FieldModel newFieldInfo = new FieldModel(fieldInfo.getFieldParmClass());
		for (int i = 0; i < len; i++) {
			Object en = elAbstractParser.deserialze(reader, newFieldInfo);
			ds.add(en);
		}
		if (!CommLogUtil.isProductEnv()) {
			CommLogUtil.d("comm_parser", "fieldName =" + fieldInfo.toString()
					+ " field type =" + fieldInfo.getFieldClass().getName());
		}
		return ds;
	}

	@Override
	public void serialze(SerializeWriter writer, FieldModel fieldInfo,
			Object object) throws Exception {
		if (object == null) {
			writer.writeInt(0, 4);
			return;
		}
		// The cast needs an actual ArrayList; any other List implementation fails here with
		// ClassCastException.
		ArrayList<Object> list = (ArrayList<Object>) object;
		int size = list.size();

		// The count goes first so the reader knows how many beans follow before it reads them.
		writer.writeInt(size, 4);
		AbstractParser componentAbstractParser = JavaBeanParser.instance;
		FieldModel newFieldInfo = new FieldModel(fieldInfo.getFieldParmClass());
		for (Object item : list) {
			componentAbstractParser.serialze(writer, newFieldInfo, item);
		}
	}

}
