package com.assaabloy.seos.access.domain;

/**
 * A data object of the selected ADF read under its tag, value as stored.
 */
public final class DataObject extends SeosObjectBase {

    public DataObject(SeosTag seosTag, byte[] data) {
        super(seosTag, data);
    }
}
