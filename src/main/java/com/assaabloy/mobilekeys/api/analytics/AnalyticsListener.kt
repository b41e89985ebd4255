package com.assaabloy.mobilekeys.api.analytics

/**
 * The sink an analytics request is built with ([RequestSpec.Builder.withSink]); none of its callers
 * asks it anything yet.
 */
interface AnalyticsListener
