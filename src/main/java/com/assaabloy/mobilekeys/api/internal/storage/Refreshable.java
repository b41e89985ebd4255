/*
 * Single no-argument refresh hook with no result.
 */
package com.assaabloy.mobilekeys.api.internal.storage;

public interface Refreshable {
    void refresh();
}
