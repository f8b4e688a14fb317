/*
 * Reads and writes String fields in one of two framings, selected by the field's serialize type.
 * The first is a fixed width: Code2, Code3, Code4 and Code8, or the annotation length adjusted for
 * the charset for FixedLength and Default. The second is a length prefix followed by the bytes,
 * with width 4 for Dynamic and VariableLength and width 10 for Dynamic10. deserialze resolves the
 * width and reads in one step. serialze first picks a width, then a second switch decides whether
 * it is the width of the text or of the prefix. Any other type throws SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.utils.SerializerUtils;

public class StringParser extends AbstractParser {
    public static StringParser instance = new StringParser();

    public String deserialze(SerializeReader stParser, FieldModel fieldInfo) {
        String value;
        // Every supported case assigns the width, so this initial 4 is never used for a read.
        int fixedLength = 4;
        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        switch (fieldAnnotation.type) {
            case Code2:
                fixedLength = 2;
                break;
            case Code3:
                fixedLength = 3;
                break;
            case Code4:
                fixedLength = 4;
                break;
            case Dynamic10:
                // For prefixed types the length comes from the stream itself, so it has to be read
                // before readString.
                fixedLength = stParser.readInt(10);
                break;
            case Code8:
                fixedLength = 8;
                break;
            case Dynamic:
                fixedLength = stParser.readInt(4);
                break;
            case FixedLength: {
                // The width is computed by adjustFixedLength from the annotation and the reader's
                // charset; serialze makes the same call with the writer's charset.
                fixedLength = SerializerUtils.adjustFixedLength(fieldAnnotation, stParser.getCharsetName());
                break;
            }
            case VariableLength:
                fixedLength = stParser.readInt(4);
                break;
            case Default:
                fixedLength = SerializerUtils.adjustFixedLength(fieldAnnotation, stParser.getCharsetName());
                break;
            default:
                throw new SerializeException("Error SerializeType:" + fieldAnnotation.type);
        }
        value = stParser.readString(fixedLength);
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.getName() + " field type =" + fieldInfo.getFieldClass().getName() + " field length =" + fixedLength + " value =" + value + "]");
        }
        return value;
    }

    public void serialze(SerializeWriter stWriter, FieldModel fieldInfo, Object value) throws Exception {
        String stringValue = "";
        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        // A null value is written as the empty string.
        if (value != null)
            stringValue = (String) value;
        // In this first switch the width means two things. For Dynamic10, Dynamic and
        // VariableLength it is the width of the length prefix; for the other types it is the width
        // of the text itself. Example: Code3 writes the string in 3 positions, while Dynamic10
        // writes its byte count in 10 positions and then the bytes.
        int sWriteLntLen = 4;
        switch (fieldAnnotation.type) {
            case Dynamic10:
                sWriteLntLen = 10;
                break;
            case Dynamic:
                sWriteLntLen = 4;
                break;
            case Code2:
                sWriteLntLen = 2;
                break;
            case Code3:
                sWriteLntLen = 3;
                break;
            case Code4:
                sWriteLntLen = 4;
                break;
            case Code8:
                sWriteLntLen = 8;
                break;
            case VariableLength:
                sWriteLntLen = 4;
                break;
            case FixedLength: {
                sWriteLntLen = SerializerUtils.adjustFixedLength(fieldAnnotation, stWriter.getCharsetName());
                break;
            }
            case Default: {
                sWriteLntLen = SerializerUtils.adjustFixedLength(fieldAnnotation, stWriter.getCharsetName());
                break;
            }
            default:
                throw new SerializeException("Field：" + fieldInfo.getName() + " Error SerializeType:" + fieldAnnotation.type);
        }
        switch (fieldAnnotation.type) {
            case Dynamic10:
            case Dynamic: {
                // The prefix counts encoded bytes, not characters. Multi-byte characters make it
                // larger than stringValue.length().
                byte[] bValue = SerializerUtils.getByteArrByStr(stringValue, stWriter.getCharsetName());
                stWriter.writeInt(bValue.length, sWriteLntLen);
                stWriter.write(bValue);
                break;
            }
            case Code2:
            case Code3:
            case Code4:
            case Code8:
            case FixedLength:
            case Default: {
                stWriter.writeString(stringValue, sWriteLntLen);
                break;
            }
            // VariableLength is framed exactly like Dynamic: a byte-count prefix of width 4 and
            // then the bytes, matching the readInt(4) in deserialze.
            case VariableLength: {
                byte[] bValue = SerializerUtils.getByteArrByStr(stringValue, stWriter.getCharsetName());
                stWriter.writeInt(bValue.length, sWriteLntLen);
                stWriter.write(bValue);
                break;
            }
            default:
                throw new SerializeException("Field：" + fieldInfo.getName() + " Error SerializeType:" + fieldAnnotation.type);
        }
    }
}
