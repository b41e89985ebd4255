/*
 * Keeps released mutable bitmaps for reuse under a byte budget, while a PoolStrategy stores,
 * matches and gives up the bitmaps. recycleBitmap either recycles a rejected bitmap, or hands it
 * to the strategy, adds its byte count to currentSize and trims back to maxSize. getBitmap takes a
 * match from the strategy and subtracts its size. trimToSize evicts and recycles strategy bitmaps
 * until currentSize fits a target, and clearMemory and trimMemory call it. Every change to the
 * counters and the size happens under the pool's own lock.
 */
package o;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LruBitmapPool implements BitmapReusePool {
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Configs that recycleBitmap accepts; the default set holds every Bitmap.Config plus null,
     * minus HARDWARE.
     */
    private final Set<Bitmap.Config> allowedConfigs;
    /**
     * Byte total of bitmaps handed to the strategy and not yet taken back or evicted.
     */
    private long currentSize;
    private int evictions;
    private int hits;
    private final long initialMaxSize;
    private long maxSize;
    private int misses;
    private int puts;
    private final PoolStrategy strategy;
    private final Tracker tracker;

    interface Tracker {
    }

    public LruBitmapPool(long j) {
        this(j, new DefaultPoolStrategy(), getDefaultAllowedConfigs());
    }

    private static Set<Bitmap.Config> getDefaultAllowedConfigs() {
        Set<Bitmap.Config> hashSet = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        // null is added so that bitmaps whose getConfig() returns null pass the contains check.
        hashSet.add(null);
        hashSet.remove(Bitmap.Config.HARDWARE);
        return Collections.unmodifiableSet(hashSet);
    }

    private LruBitmapPool(long j, PoolStrategy poolStrategy, Set<Bitmap.Config> set) {
        this.initialMaxSize = j;
        this.maxSize = j;
        this.strategy = poolStrategy;
        this.allowedConfigs = set;
        this.tracker = new NullTracker();
    }

    @Override
    public final void recycleBitmap(Bitmap bitmap) {
        synchronized (this) {
            if (bitmap == null) {
                throw new NullPointerException("Bitmap must not be null");
            } else if (bitmap.isRecycled()) {
                throw new IllegalStateException("Cannot pool recycled bitmap");
            } else if (!bitmap.isMutable() || this.strategy.getBitmapByteCount(bitmap) > this.maxSize || !this.allowedConfigs.contains(bitmap.getConfig())) {
                if (Log.isLoggable("LruBitmapPool", 2)) {
                    Log.v("LruBitmapPool", "Reject bitmap from pool, bitmap: " + this.strategy.getBitmapKey(bitmap) + ", is mutable: " + bitmap.isMutable() + ", is allowed config: " + this.allowedConfigs.contains(bitmap.getConfig()));
                }
                bitmap.recycle();
            } else {
                int bitmapByteCount = this.strategy.getBitmapByteCount(bitmap);
                this.strategy.release(bitmap);
                this.puts++;
                // With maxSize 100 and currentSize 80, putting a 30-byte bitmap raises the total
                // to 110, and trimToSize below evicts until it is at most 100.
                this.currentSize += (long) bitmapByteCount;
                if (Log.isLoggable("LruBitmapPool", 2)) {
                    Log.v("LruBitmapPool", "Put bitmap in pool=" + this.strategy.getBitmapKey(bitmap));
                }
                if (Log.isLoggable("LruBitmapPool", 2)) {
                    dump();
                }
                trimToSize(this.maxSize);
            }
        }
    }

    @Override
    public final Bitmap obtainBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap bitmap = getBitmap(i, i2, config);
        if (bitmap != null) {
            // A pooled bitmap is cleared to transparent here; obtainReusableBitmap skips this step
            // and returns the old pixels.
            bitmap.eraseColor(0);
            return bitmap;
        }
        // A null config falls back to ARGB_8888 for the newly created bitmap.
        if (config == null) {
            config = DEFAULT_CONFIG;
        }
        return Bitmap.createBitmap(i, i2, config);
    }

    @Override
    public final Bitmap obtainReusableBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap bitmap = getBitmap(i, i2, config);
        if (bitmap != null) {
            return bitmap;
        }
        if (config == null) {
            config = DEFAULT_CONFIG;
        }
        return Bitmap.createBitmap(i, i2, config);
    }

    /**
     * Returns null on a miss so that the obtain methods can create a fresh bitmap.
     */
    private Bitmap getBitmap(int i, int i2, Bitmap.Config config) {
        Bitmap takeBitmap;
        synchronized (this) {
            if (config == Bitmap.Config.HARDWARE) {
                throw new IllegalArgumentException("Cannot create a mutable Bitmap with config: " + config + ". Consider setting Downsampler#ALLOW_HARDWARE_CONFIG to false in your RequestOptions and/or in GlideBuilder.setDefaultRequestOptions");
            }
            takeBitmap = this.strategy.getBitmap(i, i2, config != null ? config : DEFAULT_CONFIG);
            if (takeBitmap == null) {
                if (Log.isLoggable("LruBitmapPool", 3)) {
                    Log.d("LruBitmapPool", "Missing bitmap=" + this.strategy.getCacheKey(i, i2, config));
                }
                this.misses++;
            } else {
                this.hits++;
                this.currentSize -= (long) this.strategy.getBitmapByteCount(takeBitmap);
                // The alpha and premultiplied flags are reset so that a reused bitmap starts with
                // both set, whatever its last use.
                takeBitmap.setHasAlpha(true);
                takeBitmap.setPremultiplied(true);
            }
            if (Log.isLoggable("LruBitmapPool", 2)) {
                Log.v("LruBitmapPool", "Get bitmap=" + this.strategy.getCacheKey(i, i2, config));
            }
            if (Log.isLoggable("LruBitmapPool", 2)) {
                dump();
            }
        }
        return takeBitmap;
    }

    @Override
    public final void clearMemory() {
        if (Log.isLoggable("LruBitmapPool", 3)) {
            Log.d("LruBitmapPool", "clearMemory");
        }
        trimToSize(0);
    }

    @Override
    public final void trimMemory(int i) {
        if (Log.isLoggable("LruBitmapPool", 3)) {
            Log.d("LruBitmapPool", "trimMemory, level=" + i);
        }
        // The outer test reduces to a level below 20: level 15 trims to half the budget, any level
        // of 20 or more empties the pool, and other levels below 20 leave it untouched.
        if (i < 40 && i < 20) {
            if (i >= 20 || i == 15) {
                // Trims to half the current maxSize, so a maxSize of 100 gives a target of 50;
                // maxSize itself does not change.
                trimToSize(this.maxSize / 2);
            }
        } else {
            if (Log.isLoggable("LruBitmapPool", 3)) {
                Log.d("LruBitmapPool", "clearMemory");
            }
            trimToSize(0);
        }
    }

    private void trimToSize(long j) {
        synchronized (this) {
            while (this.currentSize > j) {
                Bitmap takeBitmap = this.strategy.takeBitmap();
                // Running out of bitmaps while currentSize is still over the target means the
                // tracked size disagrees with the strategy; setting it to zero ends the loop.
                if (takeBitmap == null) {
                    if (Log.isLoggable("LruBitmapPool", 5)) {
                        Log.w("LruBitmapPool", "Size mismatch, resetting");
                        dump();
                    }
                    this.currentSize = 0;
                    return;
                } else {
                    this.currentSize -= (long) this.strategy.getBitmapByteCount(takeBitmap);
                    this.evictions++;
                    if (Log.isLoggable("LruBitmapPool", 3)) {
                        Log.d("LruBitmapPool", "Evicting bitmap=" + this.strategy.getBitmapKey(takeBitmap));
                    }
                    if (Log.isLoggable("LruBitmapPool", 2)) {
                        dump();
                    }
                    // Evicted bitmaps are recycled, so nothing else may keep using them.
                    takeBitmap.recycle();
                }
            }
        }
    }

    /**
     * Called only from inside synchronized blocks, so the counters it prints belong to one
     * consistent state.
     */
    private void dump() {
        StringBuilder sb = new StringBuilder("Hits=");
        sb.append(this.hits);
        sb.append(", misses=");
        sb.append(this.misses);
        sb.append(", puts=");
        sb.append(this.puts);
        sb.append(", evictions=");
        sb.append(this.evictions);
        sb.append(", currentSize=");
        sb.append(this.currentSize);
        sb.append(", maxSize=");
        sb.append(this.maxSize);
        sb.append("\nStrategy=");
        sb.append(this.strategy);
        Log.v("LruBitmapPool", sb.toString());
    }

    static final class NullTracker implements Tracker {
    }
}
