package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Endpoint properties the SDK reports to the endpoint server; the JSON key of each is its name.
 */
public enum EndpointApiProperty {
    ACCESS_TOKEN,
    APPLICATION_ID,
    APPLICATION_VERSION,
    APP_ID_FOR_NOTIFICATION,
    BLE_CAPABILITY,
    DEVICE_MANUFACTURER,
    DEVICE_MODEL,
    ENC_ALG,
    ENDPOINT_ID,
    FILE_SYSTEM_SIZE,
    FILE_SYSTEM_VERSION,
    HASH_ALG,
    HCE_CAPABILITY,
    MOBILE_SDK_VERSION,
    NFC_CAPABILITY,
    OPEN_MOBILE_API,
    OS_VERSION,
    PUSH_ID,
    PUSH_PROVIDER,
    ROOT_DETECTED,
    SECURE_ELEMENT_ISSUER_ID,
    SECURE_ELEMENT_TYPE,
    SEOS_VERSION,
    SIM_OPERATOR,
    SNMP_USERNAME,
    SSD_DIVERSIFICATION_DATA,
    TOOLS_VERSION
}
