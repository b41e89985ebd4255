/*
 * Common contract for data values: is-methods test which kind a value is, as-methods view it as
 * that kind.
 */
package core;

public interface DataValue {
    boolean isBoolean();

    boolean isString();

    boolean isNumber();

    BooleanValue asBoolean();

    StringValue asString();

    BytesValue asBytes();

    boolean isArray();

    boolean isNull();

    NumberValue asNumber();

    ArrayValue asArray();

    boolean isBytes();

    StringBuilder appendTo(StringBuilder builder);

    boolean isMap();

    MapValue asMap();
}
