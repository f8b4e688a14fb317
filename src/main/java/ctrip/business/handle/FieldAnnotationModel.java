package ctrip.business.handle;

import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

/**
 * What a field's SerializeField annotation says: its place in the message, its framing and width,
 * and the server's type name.
 */
public class FieldAnnotationModel {

    public int index;
    public int length;
    public SerializeType type;
    public String serverType;

    public FieldAnnotationModel(SerializeField annotation) {
        this.index = annotation.index();
        this.length = annotation.length();
        this.type = annotation.type();
        this.serverType = annotation.serverType();
    }
}
