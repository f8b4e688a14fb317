// Stand-in for the maker's serializer SDK field types: how a field is framed in a binary message.
package ctrip.business.handle.annotation;

public enum SerializeType {
    Default,
    Code2,
    Code3,
    Code4,
    Code8,
    Dynamic,
    Dynamic10,
    FixedLength,
    VariableLength,
    Boolean,
    Class,
    NullableClass,
    ByteArray,
    Enum,
    EnumB,
    Date,
    Time,
    DateTime,
    Int4,
    Int10,
    Int20,
    List,
    Decimal,
    Decimal1,
    Decimal2,
    Decimal6,
    Price
}
