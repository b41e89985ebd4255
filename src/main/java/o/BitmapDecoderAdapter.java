/*
 * Adapts an input object into a bitmap result: registerServiceInfoCallback casts the input, reads
 * its Bitmap and pairs it with the stored columns value.
 */
package o;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapDecoderAdapter implements BitmapDecoder {

    private final getSymbolSizeColumns columns;

    @Override
    public final MacKeyTemplates registerServiceInfoCallback(Object data, int width, int height, OptionsMap options)
      throws IOException
    {
        MutexImplCancellableContinuationWithOwner s = (MutexImplCancellableContinuationWithOwner)data;
        Bitmap sourceBitmap = s.HO_();
        getSymbolSizeColumns column = columns;
        // A null bitmap yields null instead of a wrapper, so callers must handle a null result.
        return sourceBitmap == null ? null : new ensureCollapseButtonView(sourceBitmap, column);
    }

    @Override
    public final boolean setIconSize(Object data, OptionsMap options)
      throws IOException
    {
        // The cast throws ClassCastException for any other non-null type, so true is only returned
        // for null or matching data.
        MutexImplCancellableContinuationWithOwner s = (MutexImplCancellableContinuationWithOwner)data;
        return true;
    }

    public BitmapDecoderAdapter(getSymbolSizeColumns column)
    {
        this.columns = column;
    }
}
