package com.assaabloy.lorvotor.api;

import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.util.SeosException;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.IOException;

/**
 * A mobile key on the device: an ADF of the device's Seos and the metadata the ADF list gives for it.
 */
public class MobileKey {
    private final MobileKeyIdentifier identifier;
    private final Metadata metadata;

    /** @param metadata null when the ADF list carried none for this ADF */
    public MobileKey(Oid oid, Metadata metadata) {
        this.identifier = new MobileKeyIdentifier(oid);
        this.metadata = metadata;
    }

    public MobileKeyIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * The value the key's metadata holds under a context tag: the metadata is a run of DER objects,
     * each implicitly tagged with its number (0 the reference id, 1 the lock service codes, ...).
     *
     * @return the value's bytes, or null when the key has no metadata or none under this tag
     */
    public byte[] getAdditionalMetadata(int tag) {
        if (metadata == null) {
            return null;
        }
        ASN1InputStream input = new ASN1InputStream(metadata.data());
        try {
            ASN1Primitive object;
            while ((object = input.readObject()) != null) {
                if (object instanceof ASN1TaggedObject && ((ASN1TaggedObject) object).getTagNo() == tag) {
                    return ASN1OctetString.getInstance((ASN1TaggedObject) object, false).getOctets();
                }
            }
            return null;
        } catch (IOException | IllegalArgumentException e) {
            throw new SeosException("Unreadable metadata of key " + identifier, e);
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return "MobileKey{" + identifier + '}';
    }
}
