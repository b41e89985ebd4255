/*
 * Estimates, as an int, how many bytes an input stream can supply. Known stream types report their
 * own size, limit or remaining bytes, and a file stream reports its channel size. Anything else
 * gets the JVM's maximum heap, capped at Integer.MAX_VALUE.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

final class StreamSizeHelper {
    private static final long maxMemory = Runtime.getRuntime().maxMemory();

    static int availableSize(InputStream inputStream) {
        long size;
        // Starts at Integer.MAX_VALUE so that a null channel fails the size check below and falls
        // through to the memory limit.
        long channelSize = 2147483647L;
        try {
            if (inputStream instanceof SizedInputStream) {
                return ((SizedInputStream) inputStream).size;
            }
            if (inputStream instanceof LimitedInputStream) {
                return ((LimitedInputStream) inputStream).getLimit();
            }
            if (inputStream instanceof ByteArrayInputStream) {
                return ((ByteArrayInputStream) inputStream).available();
            }
            if (inputStream instanceof FileInputStream) {
                try {
                    FileChannel channel = ((FileInputStream) inputStream).getChannel();
                    if (channel != null) {
                        channelSize = channel.size();
                    }
                    // A size of Integer.MAX_VALUE or more, such as a 3 GB file, does not pass and
                    // also falls through.
                    if (channelSize < 2147483647L) {
                        return (int) channelSize;
                    }
                } catch (IOException e) {
                    // fall back to the memory limit below
                }
            }
            size = maxMemory;
            // maxMemory reports Long.MAX_VALUE when there is no limit, so the value is clamped
            // before the cast.
            if (size > 2147483647L) {
                size = 2147483647L;
            }
            return (int) size;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as an unchecked type and the cast is erased, so the original throwable
        // propagates unchanged.
        throw (T) throwable;
    }
}
