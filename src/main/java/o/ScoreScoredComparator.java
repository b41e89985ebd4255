/*
 * A context wrapper on the application context that holds image-loading configuration supplied by
 * its creator. Most fields are stored as given; the registry factory is wrapped first. Default
 * request options are built lazily, once, under the object's lock, and the same instance is reused
 * afterwards. buildImageViewTarget picks an ImageView target based on the requested resource
 * class. It accepts Bitmap or any Drawable type and throws for everything else.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;

public final class ScoreScoredComparator extends ContextWrapper
{
    /**
     * A single shared transcoder instance, created once in the static initializer.
     */
    static final TimeModule_UptimeClockFactory<?, ?> IDENTITY_TRANSCODER;
    private accessawaitSuspend defaultRequestOptions;
    public final getMaxSupportedConcurrentTdlsSessions requestTracker;
    public final OrigoProvisionErrorResponse logLevel;
    public final int diskCacheSize;
    private final partialIsValidUtf8 engine;
    private final Glide.RequestOptionsFactory defaultOptionsFactory;
    public final setTextInputFormat.setIconSize<Registry> registryFactory;
    final Map<Class<?>, TimeModule_UptimeClockFactory<?, ?>> transcoderFactories;
    final isEndAllDay defaultTransitionOptions;
    final List<shouldLayout<Object>> requestListeners;
    
    static {
        IDENTITY_TRANSCODER = new IdentityTranscoderFactory<Object, Object>();
    }
    
    public ScoreScoredComparator(final Context context, final getMaxSupportedConcurrentTdlsSessions requestTracker, final setTextInputFormat.setIconSize<Registry> registryFactory, final partialIsValidUtf8 engine, final Glide.RequestOptionsFactory defaultOptionsFactory, final Map<Class<?>, TimeModule_UptimeClockFactory<?, ?>> transcoderFactories, final List<shouldLayout<Object>> requestListeners, final isEndAllDay defaultTransitionOptions, final OrigoProvisionErrorResponse logLevel, final int diskCacheSize) {
        // Wraps the application context rather than the one passed in, so an Activity context
        // given here isn't kept alive.
        super(context.getApplicationContext());
        this.engine = engine;
        this.requestTracker = requestTracker;
        this.defaultOptionsFactory = defaultOptionsFactory;
        this.requestListeners = requestListeners;
        this.transcoderFactories = transcoderFactories;
        this.defaultTransitionOptions = defaultTransitionOptions;
        this.logLevel = logLevel;
        this.diskCacheSize = diskCacheSize;
        // The given factory is wrapped in setTextInputFormat$1, so the stored field is not the
        // caller's object.
        this.registryFactory = new setTextInputFormat$1(registryFactory);
    }
    
    public final accessawaitSuspend getDefaultRequestOptions() {
        synchronized (this) {
            // Checked inside the lock so concurrent first callers build the options once and all
            // receive the same instance.
            if (this.defaultRequestOptions == null) {
                final accessawaitSuspend defaultRequestOptions = this.defaultOptionsFactory.build();
                // Lock the shared options so callers can't modify them
                defaultRequestOptions.scheduleImpl = true;
                this.defaultRequestOptions = defaultRequestOptions;
            }
            return this.defaultRequestOptions;
        }
    }
    
    public final <X> addAllPaths<ImageView, X> buildImageViewTarget(final ImageView imageView, final Class<X> clazz) {
        // Bitmap must match exactly, while any Drawable subclass, such as BitmapDrawable, passes
        // the isAssignableFrom check.
        if (Bitmap.class.equals(clazz)) {
            return (addAllPaths<ImageView, X>)new onLocationActivated(imageView);
        }
        if (Drawable.class.isAssignableFrom(clazz)) {
            return (addAllPaths<ImageView, X>)new AdfSeosTagAmrComparator(imageView);
        }
        // Any other class, such as a File or byte array, ends here with an
        // IllegalArgumentException naming the class.
        final StringBuilder sb = new StringBuilder();
        sb.append("Unhandled class: ");
        sb.append(clazz);
        sb.append(", try .as*(Class).transcode(ResourceTranscoder)");
        throw new IllegalArgumentException(sb.toString());
    }
}
