/*
 * Three named causes for a mobile access reset, the value type of the view model's resetReason.
 */
package com.assaabloy.mobilekeys.android.presentation.landing.tabs.mobileids;

public enum MobileAccessResetReason {
    VAULT_CORRUPT, VOLUNTARY_UNREGISTER, RESET_BY_TSM
}
