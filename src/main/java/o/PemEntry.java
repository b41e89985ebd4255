/*
 * Holds one PEM object's type label, headers and raw content, and acts as its own PemGenerator.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;

public final class PemEntry implements PemGenerator {
    private static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());
    public byte[] content;
    public List headers;
    public String type;

    public PemEntry(String str, byte[] bArr) {
        // All entries made here share one empty unmodifiable header list.
        this(str, EMPTY_HEADERS, bArr);
    }

    private PemEntry(String str, List list, byte[] bArr) {
        this.type = str;
        this.headers = Collections.unmodifiableList(list);
        this.content = bArr;
    }

    @Override
    public final PemEntry generate() throws PemGenerationException {
        // Returns this same instance, so later changes to the public fields show in the generated
        // entry.
        return this;
    }
}
