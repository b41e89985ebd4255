/*
 * Adapts a decoder that yields Bitmap resources so that callers get BitmapDrawable resources bound
 * to the given Resources. The handles check goes straight to the wrapped decoder. decode runs the
 * wrapped decoder first and wraps its result only when one was produced.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class BitmapDrawableDecoder<DataType> implements BitmapDecoder<DataType, BitmapDrawable> {
    private final Resources resources;
    private final BitmapDecoder<DataType, Bitmap> bitmapDecoder;

    /**
     * Both arguments are checked separately and in order, so a null Resources fails before the
     * decoder is examined, and either null throws the same NullPointerException message.
     */
    public BitmapDrawableDecoder(Resources resources, BitmapDecoder<DataType, Bitmap> decoder) {
        if (resources == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources;
        if (decoder == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bitmapDecoder = decoder;
    }

    @Override
    public final boolean handles(DataType source, OptionsMap options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public final DecodedResource<BitmapDrawable> decode(DataType source, int width, int height, OptionsMap options) throws IOException {
        DecodedResource<Bitmap> bitmapResource = this.bitmapDecoder.decode(source, width, height, options);
        Resources drawableResources = this.resources;
        // A null from the wrapped decoder is passed back as null instead of being wrapped.
        if (bitmapResource == null) {
            return null;
        }
        return new BitmapDrawableResource(drawableResources, bitmapResource);
    }
}
