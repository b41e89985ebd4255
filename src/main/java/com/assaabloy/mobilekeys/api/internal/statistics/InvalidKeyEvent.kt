package com.assaabloy.mobilekeys.api.internal.statistics

/**
 * The vault's storage key was refused when a stored value was decrypted.
 */
class InvalidKeyEvent : StatisticsEvent2()
