/*
 * Decodes animated WebP into AnimatedImageDrawable resources, and animated AVIF too on API 31 and
 * later. The outer instance only holds the header parsers and array pool that the two nested
 * decoders read in handles(). ByteBufferDecoder takes a ByteBuffer, and StreamDecoder takes an
 * InputStream, which it first copies into a ByteBuffer. Both send decode() through
 * decodeAnimatedDrawable. That method runs ImageDecoder with a DecodeSpec built from the requested
 * size and options, and wraps the result in AnimatedDrawableResource.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedDrawableDecoder {
    public static final class ByteBufferDecoder implements BitmapDecoder {
        private final AnimatedDrawableDecoder registrar;

        @Override
        public final Resource decode(Object data, int width, int height, OptionsMap optionsMap) throws IOException {
            return AnimatedDrawableDecoder.decodeAnimatedDrawable(ImageDecoder.createSource((ByteBuffer) data), width, height, optionsMap);
        }

        public ByteBufferDecoder(AnimatedDrawableDecoder owner) {
            registrar = owner;
        }

        @Override
        public final boolean handles(Object data, OptionsMap optionsMap) throws IOException {
            ByteBuffer byteBuffer = (ByteBuffer) data;
            // Header sniffing uses the parsers shared by the owning instance. A null buffer is
            // treated as UNKNOWN, so handles() returns false instead of failing.
            List<ImageHeaderParser> list = registrar.parsers;
            ImageHeaderParser.ImageType type;
            if (byteBuffer == null) {
                type = ImageHeaderParser.ImageType.UNKNOWN;
            } else {
                type = ImageHeaderParserUtils.getType(list, new ByteBufferReader(byteBuffer));
            }
            if (type != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                // Accepts ANIMATED_WEBP on any SDK level, and ANIMATED_AVIF only when SDK_INT is
                // 31 or higher; every other detected type, static formats included, returns false.
                if (Build.VERSION.SDK_INT < 31 || type != ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Wraps the decoded drawable; get() hands out the same instance on every call.
     */
    static final class AnimatedDrawableResource implements Resource {
        private final AnimatedImageDrawable drawable;

        @Override
        public final Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        AnimatedDrawableResource(AnimatedImageDrawable animatedImageDrawable) {
            drawable = animatedImageDrawable;
        }

        @Override
        public final int getSize() {
            // Estimates memory as width × height × bytes per ARGB_8888 pixel, then doubles it with
            // the shift; with 4 bytes per pixel, a 100×50 drawable gives 4 × 5000 << 1 = 40000.
            return BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * (this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight()) << 1;
        }

        @Override
        public final Object get() {
            return this.drawable;
        }

        @Override
        public final void recycle() {
            // Stops the animation and drops its callbacks, which detaches the drawable from
            // whatever was listening; the drawable object itself is not released here.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }
    }

    public static final class StreamDecoder implements BitmapDecoder {
        private final AnimatedDrawableDecoder registrar;

        @Override
        public final Resource decode(Object data, int width, int height, OptionsMap optionsMap) throws IOException {
            // The whole stream is read into a ByteBuffer first, so ImageDecoder works from memory
            // and not from the live stream.
            return AnimatedDrawableDecoder.decodeAnimatedDrawable(ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) data)), width, height, optionsMap);
        }

        public StreamDecoder(AnimatedDrawableDecoder owner) {
            registrar = owner;
        }

        @Override
        public final boolean handles(Object data, OptionsMap optionsMap) throws IOException {
            InputStream stream = (InputStream) data;
            AnimatedDrawableDecoder owner = registrar;
            // Unlike the buffer path, the stream sniff is also given the shared array pool to use
            // for its reads.
            ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(owner.parsers, stream, owner.arrayPool);
            if (type != ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                if (Build.VERSION.SDK_INT < 31 || type != ImageHeaderParser.ImageType.ANIMATED_AVIF) {
                    return false;
                }
            }
            return true;
        }
    }

    final List<ImageHeaderParser> parsers;

    /**
     * Shared by both decoders: the requested width, height and options reach ImageDecoder through
     * DecodeSpec, and only an AnimatedImageDrawable is accepted as the result.
     */
    static Resource<Drawable> decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, OptionsMap optionsMap) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new DecodeSpec(width, height, optionsMap));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
        }
        // Any other drawable type becomes an IOException naming that drawable, so a source that
        // decodes to something non-animated fails the decode instead of yielding a wrong resource.
        throw new IOException("Received unexpected drawable type for animated image, failing: ".concat(String.valueOf(drawable)));
    }

    final ArrayPool arrayPool;

    public AnimatedDrawableDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        parsers = list;
        this.arrayPool = arrayPool;
    }
}
