package com.telmeno.naosdk.fota;

/**
 * Version of a beacon found during a mission, passed on unread by the configuration service.
 */
public final class BluespotVersion {
}
