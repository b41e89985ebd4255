package com.assaabloy.mobilekeys.api.internal.http;

public final class IndexedName {

    public final int index;
    public final String key;

    public IndexedName(final int index, final String key) {
        this.index = index;
        this.key = key;
    }
}
