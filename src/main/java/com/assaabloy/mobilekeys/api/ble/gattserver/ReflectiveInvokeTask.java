/*
 * When run, forwards a stored manager, code and device to GattServerCallback.logAndAcceptDevice.
 * Its static invokeStatic finds a two-argument static method by reflection, caching the Method in
 * ReflectionCache.members, and calls it with the two values it receives. The method name comes
 * from decodeString, and failures are unwrapped to their cause and rethrown unchecked.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.ViewConfiguration;

import com.guard.runtime.reflect.ReflectionCache;

import java.lang.reflect.Method;

public final class ReflectiveInvokeTask implements Runnable {
    private static final int decodeKey = 110;
    private final GattServerCallback manager;
    private final int code;
    private final BluetoothDevice device;

    private static final byte[] encodedKey = {};

    // Resolves the target method once, caches it and invokes it statically.
    public static void invokeStatic(Object first, Object second) {
        try {
            try {
                Object[] args = new Object[]{first, second};
                // The Method is cached under a fixed key, so class resolution and name decoding
                // run only while that entry is absent.
                Object method = ReflectionCache.members.get(1125367847);
                if (method == null) {
                    // These arguments to resolveClass are computed from platform calls at run
                    // time; the third is 19 minus the sign of the scroll friction, so it is 18, 19
                    // or 20.
                    int classIndex = (ViewConfiguration.getTapTimeout() >> 16) + 377;
                    char classKey = (char) (Color.red(0) + 61916);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class<?> target = (Class<?>) ReflectionCache.resolveClass(classIndex, classKey,
                            19 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    Object[] name = new Object[1];
                    decodeString(0, (byte) 0, (byte) 0, name);
                    // getMethod finds only public methods, and invoke is given a null receiver, so
                    // the target must be public, static and take two Object parameters.
                    method = target.getMethod((String) name[0], Object.class, Object.class);
                    ReflectionCache.members.put(1125367847, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable error) {
                // Method.invoke wraps a target's exception in InvocationTargetException;
                // rethrowing the cause lets callers see the original, and a throwable with no
                // cause is rethrown as is.
                if (error.getCause() != null) {
                    throw error.getCause();
                } else {
                    throw error;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void run() {
        GattServerCallback.logAndAcceptDevice(manager, code, device);
    }

    public ReflectiveInvokeTask(GattServerCallback manager, int code, BluetoothDevice device) {
        this.manager = manager;
        this.code = code;
        this.device = device;
    }

    // Decodes an encoded string into result[0].
    private static void decodeString(int start, byte length, byte base, Object[] result) {
        // Output begins with current, and each further byte is the previous one minus the next
        // source byte, read from index 4 - start*4; end is length*3, so length 2 yields seven
        // bytes and reads six source bytes.
        int index = 4 - (start << 2);
        byte[] source = encodedKey;
        int current = 111 - base * 3;
        int end = length * 3;
        byte[] decoded = new byte[end + 1];
        int position;
        if (source == null) {
            position = 0;
            index++;
            current += -end;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) current;
            if (position == end) {
                // String(byte[], int) turns each byte into one char whose high byte is the given
                // value, here 0.
                result[0] = new String(decoded, 0);
                return;
            }
            byte step = source[index];
            position++;
            index++;
            current += -step;
        }
    }

    /**
     * The cast to T is erased at run time, so the throwable is thrown unchanged without a throws
     * clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
