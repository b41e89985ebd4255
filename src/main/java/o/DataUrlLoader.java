/*
 * Loads images given as base64 data URLs. registerServiceInfoCallback accepts any model whose
 * string form starts with "data:image", and setIconSize pairs a key built from the model with a
 * fetcher. On load the fetcher decodes the whole URL through a DataDecoder, and on cleanup it
 * closes the result. Factory supplies a decoder that checks the prefix, the comma and the
 * ";base64" marker, then returns the decoded bytes as an InputStream.
 */
package o;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ULocaleCategory} that decodes data: URLs. Only supports image/* data: URLs.
 *
 * @param <Model> The type of the model from which the data URL will be loaded.
 * @param <Data> The type of decoded data the data URL represents.
 */
public final class DataUrlLoader<Model, Data> implements ULocaleCategory<Model, Data> {
    private final DataDecoder<Data> decoder;

    /**
     * decode turns the full URL string into data, and close releases what decode returned.
     */
    public interface DataDecoder<Data> {
        void close(Data data) throws IOException;

        Data decode(String url) throws IllegalArgumentException;

        Class<Data> getDataClass();
    }

    public DataUrlLoader(DataDecoder<Data> dataDecoder) {
        this.decoder = dataDecoder;
    }

    @Override
    public final boolean registerServiceInfoCallback(Model model) {
        // Only a prefix test: malformed URLs pass here and fail later in decode.
        return model.toString().startsWith("data:image");
    }

    @Override
    public final ULocaleCategory.setMaxEms<Data> setIconSize(Model model, int width, int height, na options) {
        // Width, height and options are ignored, and the model itself becomes the key.
        return new ULocaleCategory.setMaxEms<>(new isAtLeastJellyBean(model), new DataUriFetcher<>(model.toString(), this.decoder));
    }

    static final class DataUriFetcher<Data> implements KmsAeadKeyFormatOrBuilder<Data> {
        private final DataDecoder<Data> decoder;
        /**
         * Holds the last decoded value so cleanup can close it. It stays null until a load runs.
         */
        private Data data;
        private final String model;

        @Override
        public final void setIconSize() {
        }

        DataUriFetcher(String model, DataDecoder<Data> dataDecoder) {
            this.model = model;
            this.decoder = dataDecoder;
        }

        @Override
        public final void Ed25519KeyFormat(Priority priority, KmsAeadKeyFormatOrBuilder.registerServiceInfoCallback<? super Data> dataCallback) {
            try {
                // Only IllegalArgumentException goes to the failure callback, and other exceptions
                // propagate.
                this.data = this.decoder.decode(this.model);
                dataCallback.setMaxEms(this.data);
            } catch (IllegalArgumentException e) {
                dataCallback.Ed25519KeyFormat(e);
            }
        }

        @Override
        public final void registerServiceInfoCallback() {
            try {
                // An IOException from close is dropped, so cleanup never fails.
                this.decoder.close(this.data);
            } catch (IOException unused) {
            }
        }

        @Override
        public final Class<Data> createTranslationAppearAnimator() {
            return this.decoder.getDataClass();
        }

        @Override
        public final DataSource setMaxEms() {
            // The data comes from the URL string itself, not from a remote source.
            return DataSource.LOCAL;
        }
    }

    public static final class Factory<Model> implements SocketKeepaliveCallback<Model, InputStream> {
        private final DataDecoder<InputStream> decoder = new DataDecoder<InputStream>() {
            @Override
            public final InputStream decode(String url) throws IllegalArgumentException {
                if (!url.startsWith("data:image")) {
                    throw new IllegalArgumentException("Not a valid image data URL.");
                }
                // The first comma splits header from payload. For "data:image/png;base64,AAAA" the
                // header is "data:image/png;base64".
                int indexOf = url.indexOf(',');
                if (indexOf == -1) {
                    throw new IllegalArgumentException("Missing comma in data URL.");
                }
                if (!url.substring(0, indexOf).endsWith(";base64")) {
                    throw new IllegalArgumentException("Not a base64 image data URL.");
                }
                int i = indexOf + 1;
                // Flag 0 is Base64.DEFAULT. Bad base64 throws IllegalArgumentException, which the
                // fetcher sends to its failure callback.
                byte[] bytes = Base64.decode(url.substring(i), 0);
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public final Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public final void close(InputStream inputStream) throws IOException {
                inputStream.close();
            }
        };

        @Override
        public final ULocaleCategory<Model, InputStream> setMaxEms(BcKeyStoreSpiBCKeyStoreException factory) {
            // The argument is ignored, and every loader built here shares this factory's decoder.
            return new DataUrlLoader<>(this.decoder);
        }
    }
}
