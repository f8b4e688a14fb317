package ctrip.business.handle.serializer;

import ctrip.business.handle.FieldModel;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

/**
 * Reads and writes the values of one kind of field.
 */
public abstract class AbstractParser {

    public abstract Object deserialze(SerializeReader reader, FieldModel fieldInfo);

    public abstract void serialze(SerializeWriter writer, FieldModel fieldInfo, Object value) throws Exception;
}
