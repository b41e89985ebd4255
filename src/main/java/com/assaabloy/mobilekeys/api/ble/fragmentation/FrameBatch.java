/*
 * Mutable holder of ApduMessage items and a count that the list does not update.
 */
package com.assaabloy.mobilekeys.api.ble.fragmentation;

import java.util.ArrayList;
import java.util.List;

public final class FrameBatch {
    public List<ApduMessage> items;
    public int count;

    public FrameBatch(){
        this.items = new ArrayList<>();
    }
}
