package com.telmeno.naosdk.api;

/**
 * UI helper a beacon configuration client hands to the native core; only the native core calls
 * it.
 */
public abstract class IUIHelper {
}
