/*
 * A model loader that turns media-store content URIs into thumbnail image fetchers. The factory
 * passes its context to each new loader, and the loader keeps only the application context. The
 * handles method accepts media-store URIs except those with a "video" path segment. buildLoadData
 * produces load data only for thumbnail-sized requests.
 */
package o;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public final class ContentUriLoader
    implements ModelLoader
{
    public static final class UriLoaderFactory
        implements ModelLoaderFactory<Uri, InputStream>
    {

        private final Context context;

        @Override
        public final ModelLoader<Uri, InputStream> build (LoaderRegistry registry)
        {
            return new ContentUriLoader (context);
        }

        public UriLoaderFactory (Context context1)
        {
            context = context1;
        }
    }


    private final Context context;

    public ContentUriLoader (Context context1)
    {
        // The application context is kept instead of the given one, which may have a shorter
        // lifetime.
        context = context1.getApplicationContext ();
    }

    @Override
    public final ModelLoader.LoadData buildLoadData (Object obj, int i, int j, OptionsMap optionsmap)
    {
        obj = (Uri)obj;
        // Any size that is not a thumbnail size yields null.
        if (MediaStoreUtil.isThumbnailSize (i, j))
        {
            Context context1 = context;
            return new ModelLoader.LoadData<> (new ModelKey (((Uri) (obj))), ThumbnailFetcher.buildImageFetcher (context1, ((Uri) (obj)), new ThumbnailFetcher.ImageQuery (context1.getContentResolver ())));
        } else
        {
            return null;
        }
    }

    @Override
    public final boolean handles (Object obj)
    {
        obj = (Uri)obj;
        // For example, a media-store URI whose path segments include "video" is rejected.
        return MediaStoreUtil.isMediaStoreUri(((Uri) (obj))) && !((Uri) (obj)).getPathSegments ().contains ("video");
    }
}
