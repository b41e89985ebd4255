/*
 * Splits a response byte array into a leading code byte and the remaining payload, then maps the
 * code to an OpeningStatus.
 */
package com.assaabloy.mobilekeys.api.ble.session;

import com.assaabloy.lorvotor.api.ble.OpeningStatus;

public class OpeningResponse {
    public final byte code;
    final byte[] payload;
    public final OpeningStatus status;

    public OpeningResponse(byte[] data) {
        // Null or empty input yields code -1, which falls to the default branch and gives
        // READER_FAILURE.
        this.code = (data == null || data.length <= 0) ? (byte) -1 : data[0];
        byte[] rest = new byte[0];
        // The payload keeps bytes 1 to n-1. For example, {1, 9, 8} gives code 1 (SUCCESS) and
        // payload {9, 8}, while a one-byte array gives an empty payload.
        if (data != null && data.length > 1) {
            rest = new byte[(data.length - 1)];
            for (int i = 1; i < data.length; i++) {
                rest[i - 1] = data[i];
            }
        }
        this.payload = rest;
        switch (this.code) {
            case (byte) 1:
                this.status = OpeningStatus.SUCCESS;
                return;
            case (byte) 2:
                this.status = OpeningStatus.REJECTED;
                return;
            case (byte) 3:
                this.status = OpeningStatus.READER_ANTI_PASSBACK;
                return;
            // Codes 4, 5 and 6 all map to TIMED_OUT.
            case (byte) 4:
                this.status = OpeningStatus.TIMED_OUT;
                return;
            case (byte) 5:
                this.status = OpeningStatus.TIMED_OUT;
                return;
            case (byte) 6:
                this.status = OpeningStatus.TIMED_OUT;
                return;
            case (byte) 7:
                this.status = OpeningStatus.READER_FAILURE;
                return;
            // Code 7, the -1 produced for empty input, and every unlisted value such as 0 all map
            // to READER_FAILURE.
            default:
                this.status = OpeningStatus.READER_FAILURE;
                return;
        }
    }
}
