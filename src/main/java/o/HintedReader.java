/*
 * Builds a barcode Decoder from a map of ZXing decode hints.
 */
package o;

import java.util.Map;

import com.google.zxing.DecodeHintType;

public interface HintedReader
{
    com.journeyapps.barcodescanner.Decoder decode(final Map<DecodeHintType, ?> p0);
}
