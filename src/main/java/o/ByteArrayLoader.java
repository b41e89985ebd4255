/*
 * Turns an in-memory byte array into load data of a chosen type. A factory picks a Converter,
 * buildLoadData pairs a ByteArrayKey with a fetcher, and the fetcher converts the array when
 * loading starts. The two factories differ only in their converter: one gives a ByteBuffer view of
 * the array, the other an InputStream over it.
 */
package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    private final Converter<Data> converter;

    /**
     * Decides both the reported data class and how the raw array becomes that data; one instance
     * is shared by the loader and every fetcher it builds.
     */
    public interface Converter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] bArr);
    }

    public static final class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @Override
        public final ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory unused) {
            return new ByteArrayLoader(new Converter<ByteBuffer>() {
                @Override
                public final Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public final ByteBuffer convert(byte[] bArr) {
                    // ByteBuffer.wrap is backed by the array rather than copying it, so later
                    // writes to the array show through the buffer.
                    return ByteBuffer.wrap(bArr);
                }
            });
        }
    }

    /**
     * cancel and cleanup do nothing because loadData finishes its work before returning, leaving
     * nothing to stop or release.
     */
    static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final Converter<Data> converter;
        private final byte[] model;

        @Override
        public final void cancel() {
        }

        @Override
        public final void cleanup() {
        }

        ByteArrayFetcher(byte[] bArr, Converter<Data> converter) {
            this.model = bArr;
            this.converter = converter;
        }

        @Override
        public final void loadData(Priority unused, DataCallback<? super Data> dataCallback) {
            // Delivers the result synchronously on the calling thread; priority plays no part
            // since nothing is read from outside memory.
            dataCallback.onDataReady(this.converter.convert(this.model));
        }

        @Override
        public final Class<Data> getDataClass() {
            return this.converter.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // Reported as LOCAL because the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    public static final class StreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public final ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory unused) {
            return new ByteArrayLoader(new Converter<InputStream>() {
                @Override
                public final Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public final InputStream convert(byte[] bArr) {
                    return new ByteArrayInputStream(bArr);
                }
            });
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, OptionsMap optionsMap) {
        // The model must be a byte[]; any other type fails this cast with ClassCastException.
        // Width, height and options are ignored because the array alone determines the data.
        byte[] bArr = (byte[]) obj;
        return new LoadData(new ByteArrayKey(bArr), new ByteArrayFetcher(bArr, this.converter));
    }

    @Override
    public final boolean handles(Object obj) {
        byte[] bArr = (byte[]) obj;
        // Every byte array is accepted, including an empty one; only the cast can fail.
        return true;
    }

    public ByteArrayLoader(Converter<Data> converter) {
        this.converter = converter;
    }
}
