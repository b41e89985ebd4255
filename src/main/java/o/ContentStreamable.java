/*
 * Encodable content that also reports its length and opens a stream.
 */
package o;

import java.io.IOException;
import java.io.InputStream;

public interface ContentStreamable extends Asn1Encodable, Streamable {


	int getLength();


	InputStream getInputStream() throws IOException;
}
