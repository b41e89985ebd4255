/*
 * Immutable holder for one named beacon setting: its name, UUID string, AttributeType, raw value
 * bytes and AttributeCategory.
 */
package com.telmeno.naosdk.fota;

/**
 * Setting to be configured on a beacon
 */
public final class BeaconAttribute {

    final String name;
    final String uuid;
    final AttributeType type;
    /**
     * The constructor keeps the caller's array reference and getValue hands that same array back,
     * so writes to it through either side change the value this attribute reports.
     */
    final byte[] value;
    final AttributeCategory category;

    public final byte[] getValue() {
        return value;
    }

    public final String getUuid() {
        return uuid;
    }

    public final AttributeType getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final AttributeCategory getCategory() {
        return category;
    }

    public BeaconAttribute(String name,
                                     String uuid,
                                     AttributeType type,
                                     byte[] value,
                                     AttributeCategory category) {
        this.name = name;
        this.uuid = uuid;
        this.type = type;
        this.value = value;
        this.category = category;
    }

    @Override
    public final String toString() {
        // The value field is concatenated as an array object, so the output shows its type and
        // identity hash, not its bytes.
        return "BeaconAttribute{" +
                "name=" + name +
                "," + "uuid=" + uuid +
                "," + "type=" + type +
                "," + "value=" + value +
                "," + "category=" + category +
        "}";
    }
}
