/*
 * Supplies bitmaps and byte and int arrays to a FrameDecoder from caller-provided pools, and
 * returns them to the same pools on release. The bitmap pool is consulted on every bitmap call,
 * while the array pool is optional: without it arrays are freshly allocated and released arrays
 * are simply dropped.
 */
package app;

import android.graphics.Bitmap;

public final class PoolAdapter implements FrameDecoder.BufferProvider {
    private final ArrayCache arrayPool;
    private final BitmapCache pool;

    public PoolAdapter(BitmapCache pool, ArrayCache arrayPool) {
        this.pool = pool;
        this.arrayPool = arrayPool;
    }

    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return this.pool.obtainReusableBitmap(width, height, config);
    }

    public final byte[] obtainByteArray(int size) {
        ArrayCache arrayPool = this.arrayPool;
        byte[] bytes;
        // With no array pool there is no reuse, and the new array has exactly size elements.
        if(arrayPool == null) {
            bytes = new byte[size];
        } else {
            bytes = arrayPool.get(size, byte[].class);
        }

        return bytes;
    }

    public final void releaseByteArray(byte[] bytes) {
        ArrayCache arrayPool = this.arrayPool;
        if(arrayPool != null) {
            arrayPool.put(bytes);
        }

    }

    public final int[] obtainIntArray(int size) {
        ArrayCache arrayPool = this.arrayPool;
        int[] ints;
        if(arrayPool == null) {
            ints = new int[size];
        } else {
            ints = arrayPool.get(size, int[].class);
        }

        return ints;
    }

    public final void releaseIntArray(int[] ints) {
        ArrayCache arrayPool = this.arrayPool;
        if(arrayPool != null) {
            arrayPool.put(ints);
        }

    }

    public final void releaseBitmap(Bitmap bitmap) {
        this.pool.recycleBitmap(bitmap);
    }
}
