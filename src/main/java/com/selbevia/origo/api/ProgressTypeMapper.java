/*
 * Wraps one ProgressEvent and converts its progressType() value with
 * OrigoProgressType.progressType each time getProgressType is called. Two static counters shared
 * by all instances are rewritten on every call.
 */
package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ProgressEvent;

public final class ProgressTypeMapper {
    private static int firstCounter = 0;
    private static int secondCounter = 1;
    private final ProgressEvent progressEvent;

    public ProgressTypeMapper(ProgressEvent progressEvent) {
        this.progressEvent = progressEvent;
    }

    public final OrigoProgressType getProgressType() {
        int i = firstCounter + 27;
        secondCounter = i % 128;
        if (i % 2 == 0) {
            OrigoProgressType.progressType(this.progressEvent.progressType());
            throw null;
        }
        OrigoProgressType progressType = OrigoProgressType.progressType(this.progressEvent.progressType());
        int counter = secondCounter;
        // Because (a & b) + (a | b) equals a + b, and -2 - ~x equals x - 1, this is counter + 59;
        // for example, a counter of 5 gives 64.
        int i2 = -2 - ~((counter & 0x3c) + (counter | 0x3c));
        firstCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return progressType;
    }
}
