/*
 * Reads and writes PriceType amounts as decimal text whose width depends on the field's serialize
 * type. Both directions map each type to the same width: Decimal and Default take the width from
 * the annotation, and Dynamic uses a length prefix of width 4 instead of a fixed width.
 * Unsupported types throw SerializeException.
 */
package ctrip.business.handle.serializer;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.handle.FieldAnnotationModel;
import ctrip.business.handle.FieldModel;
import ctrip.business.handle.PriceType;
import ctrip.business.handle.SerializeException;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.handle.annotation.SerializeType;
import ctrip.business.handle.utils.SerializerUtils;

public class PriceParser extends AbstractParser {
    public static PriceParser instance = new PriceParser();

    /**
     * The widths chosen here must match those in serialze for the same type, since the reader
     * takes exactly the width picked. For example, Decimal6 reads 12 positions, Decimal1 reads 6
     * and Int4 reads 4.
     */
    public PriceType deserialze(SerializeReader stParser, FieldModel fieldInfo) {
        int fixedLength = 10;
        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        switch (fieldAnnotation.type) {
            case Int4:
                fixedLength = 4;
                break;
            // For Dynamic the width is not fixed. readInt(4) consumes the length prefix that
            // serialze writes, and that value becomes the length passed to readString.
            case Dynamic: {
                fixedLength = stParser.readInt(4);
                break;
            }
            case Decimal1:
                fixedLength = 6;
                break;
            case Decimal: {
                fixedLength = fieldAnnotation.length;
                break;
            }
            case Default: {
                fixedLength = fieldAnnotation.length;
                break;
            }
            case Decimal2:
            case Price:
            case Int10:
                fixedLength = 10;
                break;
            case Decimal6:
                fixedLength = 12;
                break;
            default:
                throw new SerializeException("Error SerializeType:" + fieldAnnotation.type);
        }
        String value = stParser.readString(fixedLength);
        // Empty text is mapped to "0", so toDecimalLong always gets a number and the method
        // returns a PriceType, never null.
        if ("".equals(value)) {
            value = "0";
        }

        long amount = SerializerUtils.toDecimalLong(value);
        // The field name, class, width and raw text are logged only outside production.
        if (!CommLogUtil.isProductEnv()) {
            CommLogUtil.d("comm_parser", "[fieldName =" + fieldInfo.getName() + " field type =" + fieldInfo.getFieldClass().getName() + " field length =" + fixedLength + " value =" + value + "]");
        }
        return new PriceType(amount);
    }

    public void serialze(SerializeWriter stWriter, FieldModel fieldInfo, Object value) throws Exception {
        FieldAnnotationModel fieldAnnotation = fieldInfo.getFieldAnnotation();
        // A null value is allowed and is written as empty text.
        PriceType priceType = (PriceType) (value == null ? null : value);
        int sWriteLntLen = 10;
        String deliverPhone;
        switch (fieldAnnotation.type) {
            case Int4:
                sWriteLntLen = 4;
                break;
            case Int10:
                sWriteLntLen = 10;
                break;
            case Dynamic:
                sWriteLntLen = 4;
                break;
            case Decimal1:
                sWriteLntLen = 6;
                break;
            case Decimal: {
                sWriteLntLen = fieldAnnotation.length;
                break;
            }
            case Decimal2:
                sWriteLntLen = 10;
                break;
            case Default: {
                sWriteLntLen = fieldAnnotation.length;
                break;
            }
            case Price:
                sWriteLntLen = 10;
                break;
            case Decimal6:
                sWriteLntLen = 12;
                break;
            default:
                throw new SerializeException("Field：" + fieldInfo.getName() + " Error SerializeType:" + fieldAnnotation.type);
        }
        // Non-null amounts are formatted by toDecimalString from priceValue before framing.
        deliverPhone = priceType == null ? "" : SerializerUtils.toDecimalString(priceType.priceValue);
        // Dynamic writes the encoded byte count with width 4 and then the bytes, matching the
        // readInt(4) prefix read in deserialze. Every other type is written into the fixed width
        // chosen above.
        if (fieldAnnotation.type == SerializeType.Dynamic) {
            byte[] bValue = SerializerUtils.getByteArrByStr(deliverPhone, stWriter.getCharsetName());
            stWriter.writeInt(bValue.length, sWriteLntLen);
            stWriter.write(bValue);
        } else {
            stWriter.writeString(deliverPhone, sWriteLntLen);
        }
    }
}
