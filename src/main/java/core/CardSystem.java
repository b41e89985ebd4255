/*
 * Static facade that forwards nearly every call to one CardRuntime, so all callers share the same
 * transient store, applet registry, transaction state and mode. Transient arrays are registered
 * with the store under an event code, and clearOnEvent later wipes every array in the reset group
 * (1) or the deselect group (2). Applet calls resolve AppletId byte sequences against the
 * registry's entries and read or replace the applet held in each entry. The memory queries do not
 * consult the runtime.
 */
package core;

import b.c.g;

public final class CardSystem {

    /**
     * Every delegating method reads from this single instance, so registry and store state persist
     * across calls.
     */
    private static CardRuntime delegate = new DefaultCardRuntime();

    // Event 1 clears the reset arrays, event 2 the deselect arrays.
    public static void clearOnEvent(byte event) {
        ProtoParametersSerialization store = delegate.transientStore();
        if (event != 1) {
            if (event != 2) {
                // Any event code other than 1 or 2 raises g with reason 1, and no arrays are
                // cleared.
                throw new g((short) 1);
            }
            ProtoParametersSerialization.clearArrays(store.deselectArrays);
            return;
        }
        ProtoParametersSerialization.clearArrays(store.resetArrays);
    }

    public static boolean[] makeResetBooleanArray() {
        ProtoParametersSerialization store = delegate.transientStore();
        boolean[] flags = new boolean[6];
        // Code 1 puts the flags in the reset group, so a later clearOnEvent(1) clears them.
        store.registerArray(flags, (byte) 1);
        return flags;
    }

    public static byte[] makeByteArray(short length, byte event) {
        ProtoParametersSerialization store = delegate.transientStore();
        byte[] bytes = new byte[length];
        // The event code is passed through unchecked, but clearOnEvent only clears groups 1 and 2.
        store.registerArray(bytes, event);
        return bytes;
    }

    public static short[] makeDeselectShortArray() {
        ProtoParametersSerialization store = delegate.transientStore();
        short[] values = new short[82];
        store.registerArray(values, (byte) 2);
        return values;
    }

    public static AppletId getCurrentId() {
        return delegate.registry().currentId;
    }

    public static AppletId lookupId(byte[] buffer, short offset, byte length) {
        for (AppletId id : delegate.registry().entries.keySet()) {
            // Length is compared first, so a 5-byte query can only match a 5-byte id. The first
            // match in key-set iteration order is returned.
            if (length == id.bytes.length && ByteArrayUtil.compare(buffer, offset,
                    id.bytes, (short) 0, (short) length) == 0) {
                return id;
            }
        }
        return null;
    }

    public static void beginTransaction() {
        delegate.beginTransaction();
    }

    public static void commitTransaction() {
        delegate.commitTransaction();
    }

    public static void abortTransaction() {
        delegate.abortTransaction();
    }

    public static byte getTransactionDepth() {
        return delegate.transactionDepth();
    }

    public static SharedInterface getSharedInterface(AppletId id) {
        AppletRegistry registry = delegate.registry();
        AppletRegistry.Entry entry;
        AppletInstance applet;
        // A null id or an id with no entry yields null without asking any applet.
        if (id != null && (entry = registry.findEntry(id)) != null) {
            applet = entry.applet;
        } else {
            applet = null;
        }
        if (applet != null) {
            // The target applet chooses the interface based on the id of the caller that is
            // currently running.
            return applet.sharedInterfaceFor(delegate.registry().currentId);
        }
        return null;
    }

    public static void appendToBuffer(byte[] data, short length) {
        AppletRegistry registry = delegate.registry();
        // The value returned by copy becomes the next write offset, so repeated calls append.
        registry.bufferOffset = ByteArrayUtil.copy(data, (short) 0,
                registry.buffer, registry.bufferOffset, length);
    }

    // Copies the command data after its 5-byte header; returns 0 when byte 4 is zero.
    public static short copyCommandData(byte[] target) {
        AppletRegistry registry = delegate.registry();
        if (registry.commandData[4] == 0) {
            return 0;
        }
        ByteArrayUtil.copy(registry.commandData, (short) 5, target, (short) 5,
                (short) (registry.commandData.length - 5));
        // With a 12-byte command, bytes 5 to 11 are copied into the same positions of target, and
        // 7 is returned.
        return (short) (registry.commandData.length - 5);
    }

    public static void assignApplet(AppletInstance applet, byte[] buffer, short offset, byte length) throws g {
        AppletRegistry registry = delegate.registry();
        AppletRegistry.Entry entry = registry.findEntry(new AppletId(buffer, offset, length));
        if (entry == null) {
            // An unknown id raises g with reason 4 before any entry changes.
            throw new g((short) 4);
        }
        entry.applet = applet;
        // The cached lookup is dropped whenever an entry's applet is replaced.
        registry.cachedLookup = null;
    }

    static AppletContext findContext(AppletId id) {
        return delegate.registry().contextForId(id);
    }

    static AppletContext findClientContext(CommandApdu client) {
        return delegate.registry().contextForClient(client);
    }

    public static boolean isActiveApplet(AppletInstance applet) {
        // This compares identity, not equals.
        return applet == delegate.registry().activeApplet;
    }

    public static AppletRegistry getRegistry() {
        return delegate.registry();
    }

    public static void setMode(byte mode) {
        delegate.setMode(mode);
    }

    public static byte getMode() {
        return delegate.getMode();
    }

    public static short getAvailablePersistentMemory() {
        // This is a fixed 32767, independent of any allocation made through this class.
        return 32767;
    }

    public static void requestCleanup() {}

    public static short getAvailableResetMemory() {
        return 32767;
    }

    public static short getAvailableDeselectMemory() {
        return 32767;
    }
}
