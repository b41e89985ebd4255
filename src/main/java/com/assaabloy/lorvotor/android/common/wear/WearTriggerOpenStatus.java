/*
 * Lists six possible outcomes of an open attempt, from success to timeout.
 */
package com.assaabloy.lorvotor.android.common.wear;

public enum WearTriggerOpenStatus {
    SUCCESS,
    OUT_OF_RANGE,
    ID_REJECTED,
    DEVICE_COMMUNICATION_FAILED,
    NO_KEY_FOUND,
    TIMED_OUT
}
