/*
 * Runnable that, each time it runs, passes the handle it was built with to a static method of the
 * handle's nested helper class; it keeps no other state.
 */
package o;

import com.selbevia.origo.ip.internal.OrigoReaderLocationHandle;
import com.selbevia.origo.ip.internal.OrigoReaderLocationHandle$setIconSize;

public final class ReaderLocationTask implements Runnable {
    private final OrigoReaderLocationHandle handle;

    @Override // java.lang.Runnable
    public final void run() {
        OrigoReaderLocationHandle$setIconSize.createTranslationAppearAnimator(this.handle);
    }

    public ReaderLocationTask(OrigoReaderLocationHandle origoReaderLocationHandle) {
        this.handle = origoReaderLocationHandle;
    }
}
