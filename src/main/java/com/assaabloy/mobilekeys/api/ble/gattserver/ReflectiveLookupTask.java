/*
 * When run, forwards a stored manager and device to GattServerCallback.onDeviceDisconnectRequest.
 * Its static lookupLong resolves a static method taking one int by reflection, caching the Method
 * in ReflectionCache.members, calls it with the given value and returns the result as a long. The
 * method name is rebuilt by decodeString, and failures are unwrapped and rethrown unchecked.
 */
package com.assaabloy.mobilekeys.api.ble.gattserver;

import android.bluetooth.BluetoothDevice;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.view.ViewConfiguration;

import com.guard.runtime.reflect.ReflectionCache;

import java.lang.reflect.Method;

public final class ReflectiveLookupTask implements Runnable {
    private static final int decodeKey = 254;
    private final GattServerCallback manager;
    private final BluetoothDevice device;
    private static final byte[] encodedKey = {};

    // Resolves the target method once, caches it and invokes it statically.
    public static long lookupLong(int value) {
        try {
            try {
                Object[] args = {value};
                // The cache key is fixed, so the class and name are worked out only on the first
                // call that finds no entry.
                Object method = ReflectionCache.members.get(1162888625);
                if (method == null) {
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    // The first argument is 187 minus the sign of the converted degrees, so 186,
                    // 187 or 188; the others come from platform calls at run time.
                    Class<?> target = (Class<?>) ReflectionCache.resolveClass(187
                            - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8), View.MeasureSpec.getMode(0) + 18);
                    Object[] name = new Object[1];
                    decodeString((short) 0, 0, (short) 0, name);
                    method = target.getMethod((String) name[0], int.class);
                    ReflectionCache.members.put(1162888625, method);
                }
                // The target must return a Long, since the result is cast and unboxed; a null or
                // other type makes this throw.
                return ((Long) ((Method) method).invoke(null, args)).longValue();
            } catch (Throwable error) {
                // Rethrows the exception the target itself threw rather than the reflection
                // wrapper around it.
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
        GattServerCallback.onDeviceDisconnectRequest(manager, device);
    }

    public ReflectiveLookupTask(GattServerCallback manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    // Decodes an encoded string into result[0].
    private static void decodeString(short base, int length, short start, Object[] result) {
        // Position starts at -1 and is advanced before each write, so the first stored byte is the
        // starting value and each next one is the previous minus source[index]; length 1 gives end
        // 3, four bytes and three source reads.
        int end = length * 3;
        int index = 4 - (start << 2);
        byte[] source = encodedKey;
        int current = 101 - (base << 1);
        byte[] decoded = new byte[end + 1];
        int position = -1;
        if (source == null) {
            current = -current + end;
            index++;
            position = -1;
        }
        while (true) {
            position++;
            decoded[position] = (byte) current;
            if (position == end) {
                result[0] = new String(decoded, 0);
                return;
            }
            current = -source[index] + current;
            index++;
        }
    }

    /**
     * Throws any Throwable without declaring it, relying on the erased cast to T.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
