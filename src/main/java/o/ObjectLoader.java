/*
 * Yields a loaded primitive object; loading can fail with IOException.
 */
package o;

import java.io.IOException;

public interface ObjectLoader
{
    PrimitiveObject getLoadedObject()
        throws IOException;
}
