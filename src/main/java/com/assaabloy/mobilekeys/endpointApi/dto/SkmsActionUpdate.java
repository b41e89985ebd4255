package com.assaabloy.mobilekeys.endpointApi.dto;

/**
 * Body of an SKMS action update, the server command of type SKMS_ACTION_UPDATE; it has no fields.
 */
public final class SkmsActionUpdate {
}
