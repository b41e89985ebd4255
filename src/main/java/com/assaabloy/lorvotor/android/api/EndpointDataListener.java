package com.assaabloy.lorvotor.android.api;

/**
 * The listener interface for callbacks that are related to changes to data on mobile endpoint.
 */
public interface EndpointDataListener {
    /**
     * Get called when the list of keys or properties on mobile endpoint have been changed.
     * @param type {@link DataType} indicator of object changed.
     */
    public void onDataChanged(DataType type);

    /**
     * Change indication type.
     */
    enum DataType {
        /**
         * The change is related to mobile keys list.
         */
        KEYS_CHANGED,
        /**
         * Endpoint properties changed
         */
        ENDPOINT_INFO,
        /**
         * Un-categorized data changed
         */
        ALL
    }
}
