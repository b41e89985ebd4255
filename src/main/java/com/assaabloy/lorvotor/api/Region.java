package com.assaabloy.lorvotor.api;

/**
 * The backend region a device is served from.
 */
public enum Region {
    US,
    CN
}
