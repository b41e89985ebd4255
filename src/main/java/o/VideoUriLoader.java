/*
 * A loader for media store video URIs that serves thumbnail-sized requests from the media store's
 * video thumbnails. handles accepts a Uri only when MediaStoreUris calls it a media store URI and
 * one path segment equals "video". buildLoadData returns load data only for a thumbnail size with
 * target frame -1, keyed by the URI, and null otherwise. The Factory builds a new loader on each
 * call.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public final class VideoUriLoader implements ResourceLoader {
    private final Context appContext;

    public VideoUriLoader(Context context) {
        // The application context is kept instead of the given one, so the loader holds no
        // reference to an activity.
        this.appContext = context.getApplicationContext();
    }

    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return MediaStoreUris.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    public final ResourceLoader.LoadData buildLoadData(Object model, int width, int height, OptionsMap options) {
        Uri uri = (Uri) model;
        if (MediaStoreUris.isThumbnailSize(width, height)) {
            LoadOption frameOption = VideoDecoder.TARGET_FRAME;
            // A value set in the options map wins over the option's default; a null from either
            // source ends in the null result.
            Long frame = (Long) (options.values.containsKey(frameOption)
                    ? options.values.get(frameOption)
                    : frameOption.defaultValue);

            // Only the default frame can be served from the media store thumbnail.
            if (frame != null && frame.longValue() == -1L) {
                return new ResourceLoader.LoadData(new ModelKey(uri), ThumbnailFetcher.forVideo(this.appContext, uri, new ThumbnailFetcher.VideoQuery(this.appContext.getContentResolver())));
            }
        }

        return null;
    }

    public static final class Factory implements ResourceLoaderFactory<Uri, InputStream> {
        private final Context context;
        public Factory(Context context) {
            this.context = context;
        }

        public final ResourceLoader<Uri, InputStream> build(LoaderRegistry registry) {
            return new VideoUriLoader(this.context);
        }
    }
}
