/*
 * Turns a profile read from app assets into a byte format chosen by SDK level, writes it to an
 * output file, and reports each outcome as a numbered code through the callback or the executor.
 * The constructor picks the format bytes. registerServiceInfoCallback and the two-argument
 * Ed25519KeyFormat parse entries from asset streams. The no-argument Ed25519KeyFormat encodes
 * those entries into an in-memory buffer, and setIconSize copies that buffer to disk. State passes
 * through the entries and cachedBytes fields, so encoding needs entries already set and writing
 * needs the encoded buffer. Both fields are cleared after use.
 */
package o;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ResultMetadataType {
    final scheduleAtFixedRate.registerServiceInfoCallback callback;
    final Executor executor;
    final File outputFile;
    private final String profileName;
    private final String profilePath;
    private final String baselinePath;
    final AssetManager assets;
    /**
     * Package-visible flag that must be true before encoding or writing; while it is false, both
     * steps throw IllegalStateException once they have data to process.
     */
    boolean aotSupported = false;
    /**
     * Encoded output of the no-argument Ed25519KeyFormat, held until setIconSize writes it and
     * then cleared; null means nothing is pending.
     */
    private byte[] cachedBytes;

    /**
     * Parsed profile entries, set by the two-argument Ed25519KeyFormat and cleared after encoding,
     * after an encoding failure, or after writing.
     */
    TransportImplExternalSyntheticLambda0[] entries;
    /**
     * Format bytes for this SDK level, or null when the level has none; with null, encoding does
     * nothing.
     */
    final byte[] baselineProfile;

    public ResultMetadataType(AssetManager assets, Executor executor, scheduleAtFixedRate.registerServiceInfoCallback callback, String profileName, String baselinePath, String profilePath, File outputFile) {
        this.assets = assets;
        this.executor = executor;
        this.callback = callback;
        this.profileName = profileName;
        this.baselinePath = baselinePath;
        this.profilePath = profilePath;
        this.outputFile = outputFile;
        byte[] version = null;
        // Only SDK 28 through 33 get format bytes: 28 to 30 share one array and 31 to 33 another.
        // For example, SDK 34 skips the switch and SDK 27 reaches default, and both leave null.
        if (Build.VERSION.SDK_INT <= 33) {
            switch(Build.VERSION.SDK_INT) {
                case 28:
                case 29:
                case 30:
                    version = cancelCompletedResultkotlinx_coroutines_core.scheduleImpl;
                    break;
                case 31:
                case 32:
                case 33:
                    version = cancelCompletedResultkotlinx_coroutines_core.setViewTopMarginAndGravity;
                    break;
                default:
                    version = null;
            }
        }

        this.baselineProfile = version;
    }

    /**
     * Returns null instead of throwing when the asset is missing, so callers must check the
     * result; only other IOExceptions propagate.
     */
    private InputStream openAsset(AssetManager assetManager, String path) throws IOException {
        FileInputStream stream;
        try {
            stream = assetManager.openFd(path).createInputStream();
        } catch (FileNotFoundException e) {
            // openFd cannot open assets that are stored compressed and throws a
            // FileNotFoundException whose message names that; this case is reported as code 5
            // before falling back to null.
            if (e.getMessage() != null && e.getMessage().contains("compressed")) {
                this.callback.setMaxEms(5, null);
            }

            stream = null;
        }

        return stream;
    }

    /**
     * Opens the asset at baselinePath and returns null on failure after reporting code 6 or 7, so
     * the caller can stop without handling exceptions.
     */
    final InputStream openBaselineAsset(AssetManager assetManager) {
        InputStream baselineInputStream = null;

        try {
            baselineInputStream = this.openAsset(assetManager, this.baselinePath);
        } catch (FileNotFoundException e) {
            this.callback.Ed25519KeyFormat(6, e);
        } catch (IOException e) {
            this.callback.Ed25519KeyFormat(7, e);
        }

        return baselineInputStream;
    }

    /**
     * Reads a value from the stream using the setIconSize constant, then passes that value and
     * profileName to the parser. The stream is closed whatever happens, and a parse failure yields
     * null after code 7 or 8 is reported.
     */
    final TransportImplExternalSyntheticLambda0[] registerServiceInfoCallback(InputStream stream) {
        TransportImplExternalSyntheticLambda0[] result = null;

        try {
            try {
                result = setCameraPreview.setIconSize(stream, setCameraPreview.setIconSize(stream, setCameraPreview.setIconSize), this.profileName);
            } catch (IOException e) {
                this.callback.Ed25519KeyFormat(7, e);
            } catch (IllegalStateException e) {
                this.callback.Ed25519KeyFormat(8, e);
            }
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                this.callback.Ed25519KeyFormat(7, e);
            }

        }

        return result;
    }

    /**
     * Reads a second profile from profilePath and combines it, using versionBytes, with the given
     * entries into the entries field. It returns this on success so calls can chain, or null when
     * the asset is absent or reading fails.
     */
    final ResultMetadataType Ed25519KeyFormat(TransportImplExternalSyntheticLambda0[] profileEntries, byte[] versionBytes) {
        try {
            InputStream stream = this.openAsset(this.assets, this.profilePath);
            if (stream != null) {
                try {
                    this.entries = setCameraPreview.createTranslationAppearAnimator(stream, setCameraPreview.setIconSize(stream, setCameraPreview.Ed25519KeyFormat), versionBytes, profileEntries);
                } catch (Throwable e) {
                    try {
                        stream.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                stream.close();

                return this;
            }

            if (stream != null) {
                stream.close();
            }
        } catch (FileNotFoundException e) {
            this.callback.Ed25519KeyFormat(9, e);
        } catch (IOException e) {
            this.callback.Ed25519KeyFormat(7, e);
        } catch (IllegalStateException e) {
            // A parse failure clears entries, so the later encoding step finds nothing to do.
            this.entries = null;
            this.callback.Ed25519KeyFormat(8, e);
        }

        return null;
    }

    /**
     * Encodes entries into cachedBytes, writing the format bytes first as a header and then the
     * entries in that format. It does nothing when entries or the format bytes are null, and
     * returns this on every path that does not throw.
     */
    public final ResultMetadataType Ed25519KeyFormat() {
        TransportImplExternalSyntheticLambda0[] currentEntries = this.entries;
        byte[] version = this.baselineProfile;
        if (currentEntries != null && version != null) {
            if (!this.aotSupported) {
                throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
            }

            try {
                try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                    setCameraPreview.setIconSize(output, version);
                    boolean written = setCameraPreview.registerServiceInfoCallback(output, version, currentEntries);
                    // A false result means the entries could not be written in this format. This
                    // is reported as code 5 and nothing is cached, so a later setIconSize returns
                    // false.
                    if (!written) {
                        this.callback.Ed25519KeyFormat(5, null);
                        this.entries = null;
                        return this;
                    }

                    this.cachedBytes = output.toByteArray();
                }
            } catch (IOException e) {
                this.callback.Ed25519KeyFormat(7, e);
            } catch (IllegalStateException e) {
                this.callback.Ed25519KeyFormat(8, e);
            }

            // Entries are dropped after every attempt, so a second call without new entries does
            // nothing.
            this.entries = null;
        }

        return this;
    }

    /**
     * Copies cachedBytes to outputFile and returns true on success; returns false when nothing was
     * encoded or the file cannot be opened or written.
     */
    public final boolean setIconSize() {
        if (this.cachedBytes == null) {
            return false;
        } else if (!this.aotSupported) {
            throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
        } else {
            try {
                try (InputStream input = new ByteArrayInputStream(this.cachedBytes);
                     OutputStream output = new FileOutputStream(this.outputFile)) {
                    byte[] buffer = new byte[512];

                    // Copies in 512-byte chunks; for example, 1300 cached bytes go as 512, 512 and
                    // 276, then read returns -1 and the loop ends.
                    while(true) {
                        int read = input.read(buffer);
                        if (read <= 0) {
                            break;
                        }

                        output.write(buffer, 0, read);
                    }

                    // Success is reported as code 1 through the executor rather than the callback,
                    // and only after the whole buffer has been written.
                    this.executor.execute(new getSoftdeviceBootloaderInfo(this, 1, null));
                }

                return true;
            } catch (FileNotFoundException e) {
                this.executor.execute(new getSoftdeviceBootloaderInfo(this, 6, e));
            } catch (IOException e) {
                this.executor.execute(new getSoftdeviceBootloaderInfo(this, 7, e));
            } finally {
                // Both buffers are released whatever the outcome, so each encoding can be written
                // at most once.
                this.cachedBytes = null;
                this.entries = null;
            }

            return false;
        }
    }
}
