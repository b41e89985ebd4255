/*
 * Wraps a File in uncanonicalize, ignoring sizes and options, and accepts every input without
 * inspecting it.
 */
package o;

import java.io.File;
import java.io.IOException;

public final class readList implements BitmapDecoder {
    @Override
    public final MacKeyTemplates registerServiceInfoCallback(Object obj, int i, int i2, OptionsMap options) throws IOException {
        return new uncanonicalize((File) obj);
    }

    @Override
    public final boolean setIconSize(Object obj, OptionsMap options) throws IOException {
        return true;
    }
}
