/*
 * Supplies one process-wide Editable.Factory. When the platform's DynamicLayout$ChangeWatcher
 * class can be loaded, new text is wrapped in WatcherEditable with that class; otherwise editables
 * are built the default way. getInstance creates the instance lazily, and the constructor stores
 * the looked-up class in the static field that newEditable reads.
 */
package o;

import android.text.Editable;

final class EditableFactoryProvider extends Editable.Factory {
    /**
     * volatile lets the unlocked first null check see a fully constructed instance.
     */
    private static volatile Editable.Factory instance;
    private static Class<?> changeWatcherClass;
    private static final Object lock = new Object();

    private EditableFactoryProvider() {
        try {
            // false skips static initialization of the looked-up class.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, getClass().getClassLoader());
        } catch (Throwable e) {
            // Hidden class unavailable: newEditable falls back to the default factory.
        }
    }

    public static Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EditableFactoryProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final Editable newEditable(CharSequence sequence) {
        Class watcherClass = changeWatcherClass;
        if (watcherClass != null) {
            return new WatcherEditable(watcherClass, sequence);
        }
        return super.newEditable(sequence);
    }
}
