/*
 * Immutable pair of a warning id and the string resource shown for it. Each checker keeps one as a
 * static constant with its own distinct id.
 */
package com.assaabloy.lorvotor.android.component.configuration;

public class Warning {

    private final int id;
    private final int textResourceId;

    public Warning(final int id, final int textResourceId) {
        this.id = id;
        this.textResourceId = textResourceId;
    }

    public int id() {
        return id;
    }

    public int getTextResourceId() {
        return textResourceId;
    }
}
