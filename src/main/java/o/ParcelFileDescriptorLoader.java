/*
 * A content-URI fetcher that opens the URI read-only as an asset file descriptor and hands back
 * its ParcelFileDescriptor. It reports the data class as ParcelFileDescriptor and closes that
 * descriptor when the resource is released.
 */
package o;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class ParcelFileDescriptorLoader extends ContentUriFetcher
{
    public ParcelFileDescriptorLoader (ContentResolver resolver, Uri uri)
    {
        super (resolver, uri);
    }

    @Override
    public final Class<ParcelFileDescriptor> getDataClass ()
    {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected final Object openResource (Uri uri, ContentResolver contentresolver)
        throws FileNotFoundException
    {
        AssetFileDescriptor descriptor = contentresolver.openAssetFileDescriptor (uri, "r");
        // The resolver can return null instead of throwing. That case is turned into a
        // FileNotFoundException that names the URI.
        if (descriptor != null)
        {
            return descriptor.getParcelFileDescriptor ();
        } else
        {
            throw new FileNotFoundException ((new StringBuilder ("FileDescriptor is null for: ")).append (uri).toString ());
        }
    }

    /**
     * The object must be the ParcelFileDescriptor returned by openResource, or the cast fails.
     */
    @Override
    protected final void close (Object obj)
        throws IOException
    {
        ((ParcelFileDescriptor)obj).close ();
    }
}
