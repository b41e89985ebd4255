package com.assaabloy.mobilekeys.endpointApi.dto.v2;

/**
 * Acknowledgement of an endpoint setup; it has no fields.
 */
public final class SetupAcknowledge {
}
