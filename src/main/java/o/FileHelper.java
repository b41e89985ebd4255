/*
 * Wraps a ByteBuffer as a SequentialExecutor1. Its createTranslationAppearAnimator rewinds the
 * buffer to position 0 and returns it, and its setMaxEms does nothing. The nested Factory builds
 * one from an object cast to ByteBuffer and reports ByteBuffer as the class it handles.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FileHelper implements SequentialExecutor1 {
    private final ByteBuffer buffer;

    @Override // o.SequentialExecutor1
    public final void setMaxEms() {
    }

    public FileHelper(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // o.SequentialExecutor1
    public final Object createTranslationAppearAnimator() throws IOException {
        ((Buffer) this.buffer).position(0);
        // The same buffer object is returned on every call, so reads by one caller move the
        // position that another caller sees until the next rewind.
        return this.buffer;
    }

    public static final class Factory implements SequentialExecutor1.createTranslationAppearAnimator {
        @Override // o.SequentialExecutor1.createTranslationAppearAnimator
        public final SequentialExecutor1 setIconSize(Object obj) {
            // An argument that is not a ByteBuffer fails here with ClassCastException.
            return new FileHelper((ByteBuffer) obj);
        }

        @Override // o.SequentialExecutor1.createTranslationAppearAnimator
        public final Class<ByteBuffer> setIconSize() {
            return ByteBuffer.class;
        }
    }
}
