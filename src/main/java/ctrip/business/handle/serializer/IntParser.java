/*
 * Converts one int field between its value and a fixed-width run of decimal text. Both directions
 * take the width from the field's annotation through the same helper, so a value written under an
 * annotation is read back with the same number of characters. The parser keeps no per-call state,
 * so the shared instance can serve every int field.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

/**
 * An int as decimal text: 4 wide for Int4, 10 for Int10, else the annotation's length. A blank
 * field reads as 0 and null is written as 0.
 */
public class IntParser extends AbstractParser {

    public static IntParser instance = new IntParser();

    /**
     * Int4 and Int10 fix the width whatever the annotation's length says; for example, an Int10
     * field whose length is 4 still takes 10 characters.
     */
    private static int width(FieldAnnotationModel fieldAnnotation) {
        switch (fieldAnnotation.type) {
            case Int4:
                return 4;
            case Int10:
                return 10;
            default:
                return fieldAnnotation.length;
        }
    }

    @Override
    public Integer deserialze(SerializeReader reader, FieldModel fieldInfo) {
        int len = width(fieldInfo.getFieldAnnotation());
        int value = reader.readInt(len);
        // The log text is only built outside production, so production reads do no string
        // concatenation here.
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.getName() + " field length =" + len + " value =" + value + "]");
        }
        return value;
    }

    @Override
    public void serialze(SerializeWriter writer, FieldModel fieldInfo, Object value) throws Exception {
        writer.writeInt(value == null ? 0 : (Integer) value, width(fieldInfo.getFieldAnnotation()));
    }
}
