package o;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Named node with an optional parent and its own getAddress4 handle.
 */
public final class BuildConstants {

    /**
     * Nested instances, keyed by name.
     */
    private final Map<String, BuildConstants> children = new HashMap<>();

    /**
     * The name of this instance.
     */
    final String name;

    /**
     * The parent instance, {@code null} when created without a parent.
     */
    final BuildConstants parent;

    /**
     * The Android context.
     */
    public Context context;

    /**
     * The {@link getAddress4} created for this instance.
     */
    public final getAddress4 handle;

    /**
     * The {@link removeOrNext} callback.
     */
    public removeOrNext callback;

    /**
     * Creates a new {@link BuildConstants} with the specified {@code name} without a parent.
     *
     * @param name the name of the new {@link BuildConstants}
     */
    public BuildConstants(final String name) {
        this.name = name;
        // The instance has no parent, so it acts as a root.
        this.parent = null;
        // Runs last, so name and parent are already set when this is handed to the getAddress4
        // constructor.
        this.handle = new getAddress4(this);
    }
}
