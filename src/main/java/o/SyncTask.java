package o;

import android.graphics.Rect;

public final class SyncTask {
    public boolean visible;
    Rect bounds;
    com.journeyapps.barcodescanner.RawImageData source;
    int width;
    int format;
    int cursor = 1;

    /*
     * Creates a new instance from the given image data.
     *
     * @throws IllegalArgumentException if the byte array is smaller than
     *                                  width * height
     */
    public SyncTask(final byte[] data, final int width, final int height, final int scanFormat, final int format) {
        this.source = new com.journeyapps.barcodescanner.RawImageData(data, width, height);
        this.width = format;
        this.format = scanFormat;
        if (width * height > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + "" + height + " > " + data.length);
        }
    }
}
