package com.selbevia.origo.ip

/**
 * Told of a location session's outcome; added to a session through [OrigoLocationHandle.addListener].
 */
interface OrigoLocationListener
