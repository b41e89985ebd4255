/*
 * Loads a File as a ByteBuffer for Glide. The Factory returns a new loader each time. setIconSize
 * pairs a value that isAtLeastJellyBean builds from the file with a ByteBufferFetcher for it.
 * registerServiceInfoCallback claims every model it is asked about. The fetcher reads the file
 * through cloneAllFieldsMap and passes the buffer or the IOException to the callback.
 */
package o;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ReaderScanningParams implements ULocaleCategory {
    static final class ByteBufferFetcher implements KmsAeadKeyFormatOrBuilder<ByteBuffer> {
        private final File file;

        ByteBufferFetcher(File file2) {
            this.file = file2;
        }

        @Override
        public final void Ed25519KeyFormat(Priority priority, KmsAeadKeyFormatOrBuilder.registerServiceInfoCallback<? super ByteBuffer> registerservicecallback) {
            try {
                // On success the buffer goes to the callback's setMaxEms, so the callback gets
                // exactly one result per fetch.
                registerservicecallback.setMaxEms(cloneAllFieldsMap.registerServiceInfoCallback(this.file));
            } catch (IOException e) {
                // Logs the failure only when debug level (3) is enabled for this tag; the error is
                // handed to the callback either way.
                if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                    Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                }
                registerservicecallback.Ed25519KeyFormat(e);
            }
        }

        @Override
        public final void registerServiceInfoCallback() {
        }

        @Override
        public final Class<ByteBuffer> createTranslationAppearAnimator() {
            return ByteBuffer.class;
        }

        @Override
        public final void setIconSize() {
        }

        @Override
        public final DataSource setMaxEms() {
            // The data is reported as coming from the local device.
            return DataSource.LOCAL;
        }
    }

    public static final class Factory implements SocketKeepaliveCallback<File, ByteBuffer> {
        @Override
        public final ULocaleCategory<File, ByteBuffer> setMaxEms(BcKeyStoreSpiBCKeyStoreException bcKeyStoreSpiBCKeyStoreException) {
            return new ReaderScanningParams();
        }
    }

    @Override
    public final ULocaleCategory.setMaxEms setIconSize(Object obj, int i, int i2, OptionsMap optionsMap) {
        File file = (File) obj;
        return new ULocaleCategory.setMaxEms(new isAtLeastJellyBean(file), new ByteBufferFetcher(file));
    }

    @Override
    public final boolean registerServiceInfoCallback(Object obj) {
        File file = (File) obj;
        // Returns true for any object, so every file is taken on without checking it first.
        return true;
    }
}
