/*
 * Receives wear connection events: a required node registration and an optional connected hook
 * that does nothing by default.
 */
package com.assaabloy.lorvotor.android.extensions.wear;

public interface MessagingApiListener {

    default void connected() {
    }

    void registerNode(final String id);

}
