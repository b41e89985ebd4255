/*
 * Six result values for an open request: one success and five kinds of failure.
 */
package com.fennevio.mobileaccess.common.wear;

public enum WearTriggerOpenStatus {
    SUCCESS,
    OUT_OF_RANGE,
    ID_REJECTED,
    DEVICE_COMMUNICATION_FAILED,
    NO_KEY_FOUND,
    TIMED_OUT
}
