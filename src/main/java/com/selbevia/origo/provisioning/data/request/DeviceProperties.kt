package com.selbevia.origo.provisioning.data.request

/**
 * The device's properties, sent with a provisioning request.
 */
class DeviceProperties
