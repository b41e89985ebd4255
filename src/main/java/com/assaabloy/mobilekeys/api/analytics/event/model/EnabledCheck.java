/*
 * Single-method interface that reports whether some feature is currently switched on.
 */
package com.assaabloy.mobilekeys.api.analytics.event.model;

public interface EnabledCheck {
    boolean isEnabled();
}
