/*
 * Reads and writes date and time fields as fixed-width text without parsing them. Date uses 8
 * positions, Time 4 and DateTime 14, and any other serialize type throws SerializeException. The
 * value stays a String in both directions.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

public class TimeParser extends AbstractParser {
    public static TimeParser instance = new TimeParser();

    public String deserialze(SerializeReader stParser, FieldModel fieldInfo) {

        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        int fixedLength;
        switch (fieldAnnotation.type) {
            case Date:
                fixedLength = 8;
                break;
            case Time:
                fixedLength = 4;
                break;
            case DateTime:
                fixedLength = 14;
                break;
            default:
                throw new SerializeException("Error SerializeType:" + fieldAnnotation.type);
        }
        // The text is returned exactly as read, with no check that it is a valid date or time.
        String value = stParser.readString(fixedLength);
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.getName() + " field type =" + fieldInfo.getFieldClass().getName() + " field length =" + fixedLength + " value =" + value + "]");
        }
        return value;
    }

    public void serialze(SerializeWriter stWriter, FieldModel fieldInfo, Object value) throws Exception {
        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        // A null value becomes empty text, written into the same fixed width that deserialze reads
        // for that type.
        String nValue = value != null ? (String) value : "";
        int sWriteLntLen;
        switch (fieldAnnotation.type) {
            case Date:
                sWriteLntLen = 8;
                break;
            case Time:
                sWriteLntLen = 4;
                break;
            case DateTime:
                sWriteLntLen = 14;
                break;
            default:
                throw new SerializeException("Field：" + fieldInfo.getName() + " Error SerializeType:" + fieldAnnotation.type);
        }
        stWriter.writeString(nValue, sWriteLntLen);
    }
}
