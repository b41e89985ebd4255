/*
 * Wraps a parsed private key as a java.security.PrivateKey. The constructor and deserialization
 * both split an EncodedKeyInfo into its attributes and factory-built key parameters, and
 * getEncoded rebuilds the encoding from those two parts. Equality and hashing use only the
 * parameters' encoding, so keys with the same parameters but different attributes compare equal.
 */
package o;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PrivateKey;
import java.util.Arrays;

public final class WrappedPrivateKey implements PrivateKey, KeyMarker {
    /**
     * Transient, so default serialization skips both fields; writeObject stores the full encoding
     * instead, and readObject rebuilds both fields from it.
     */
    private transient KeyAttributes params;
    private transient PrivateKeyParameters keyData;

    public WrappedPrivateKey(EncodedKeyInfo keyInfo) throws IOException {
        this.params = keyInfo.attributes;
        this.keyData = (PrivateKeyParameters) KeyParametersFactory.create(keyInfo);
    }

    /**
     * Must read in the order writeObject wrote: the default fields first, then one byte array,
     * which is parsed back into attributes and parameters.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        EncodedKeyInfo privateKeyInfo = EncodedKeyInfo.parse((byte[]) in.readObject());
        this.params = privateKeyInfo.attributes;
        this.keyData = (PrivateKeyParameters) KeyParametersFactory.create(privateKeyInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WrappedPrivateKey) {
            WrappedPrivateKey other = (WrappedPrivateKey) o;
            try {
                return Arrays.equals(this.keyData.getEncoded(), other.keyData.getEncoded());
            } catch (IOException e) {
                throw new IllegalStateException("unable to perform equals");
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same parameter encoding that equals compares, so equal keys get equal hash
        // codes.
        try {
            return ByteArrayHash.hash(this.keyData.getEncoded());
        } catch (IOException e) {
            throw new IllegalStateException("unable to calculate hashCode");
        }
    }

    @Override
    public String getAlgorithm() {
        return "";
    }

    @Override
    public String getFormat() {
        return "";
    }

    @Override
    public byte[] getEncoded() {
        try {
            return KeyInfoEncoder.encode(this.keyData, this.params).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(getEncoded());
    }
}
