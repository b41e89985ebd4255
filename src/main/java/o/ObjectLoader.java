package o;

import java.io.IOException;

public interface ObjectLoader
{
    org.bouncycastle.asn1.ASN1Primitive getLoadedObject()
        throws IOException;
}
