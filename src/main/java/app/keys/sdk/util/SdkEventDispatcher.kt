package app.keys.sdk.util

/**
 * Marks the SDK as set up to pass its events on to the app; the SDK holds it once started.
 */
class SdkEventDispatcher
