/*
 * Wraps a Reader as a ValueFunction: invoke casts its argument to OpeningType and returns the
 * reader's isInRange result, so a non-OpeningType argument fails with ClassCastException.
 */
package com.assaabloy.mobilekeys.api.ble;

import shared.ValueFunction;

final /* synthetic */ class RangeCheckFunction implements ValueFunction {
    private final Reader arg$1;

    public RangeCheckFunction(Reader reader) {
        this.arg$1 = reader;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.arg$1.isInRange((OpeningType) obj);
    }
}
