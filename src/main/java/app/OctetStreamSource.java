package app;

import java.io.InputStream;

/**
 * Joins ContentPart and ContentHolder and adds access to the content as a raw byte stream.
 */
public interface OctetStreamSource
	extends ContentPart, ContentHolder
{

	public abstract InputStream getOctetStream();
}
