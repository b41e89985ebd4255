package com.assaabloy.mobilekeys.api.analytics.config

/**
 * How the analytics events are sent: [batchSize] events at most in one request.
 */
class AnalyticsConfig(val batchSize: Int)
