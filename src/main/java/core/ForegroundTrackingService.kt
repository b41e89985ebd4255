package core

/**
 * The foreground service of the Origo SDK's tracking: OrigoForegroundService as the manifest registers it
 * and as OrigoForegroundService stops it.
 */
class ForegroundTrackingService : OrigoForegroundService()
