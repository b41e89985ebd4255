/*
 * Presents decoded public key material as a java.security PublicKey. The constructor and
 * readObject both decode a PublicKeyInfo into KeyMaterial and look up a parameter spec from its
 * parameterSet. Both fields are transient, so serialization stores the encoded form from
 * getEncoded, and readObject rebuilds both fields from those bytes. Equality and hash depend on
 * the parameter spec and the raw key bytes.
 */
package core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

public final class WrappedPublicKey implements PublicKey {
    private transient ParameterSpec keyReference;
    private transient KeyMaterial activeKey;

    public WrappedPublicKey(PublicKeyInfo keyInfo) throws IOException {
        this.activeKey = (KeyMaterial) PublicKeyDecoder.decode(keyInfo);
        this.keyReference = ParameterSpecs.lookup(this.activeKey.parameterSet);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // Reads the byte array that writeObject wrote after the default fields, in the same order.
        this.activeKey = (KeyMaterial) PublicKeyDecoder.decode(PublicKeyInfo.fromBytes((byte[]) objectInputStream.readObject()));
        this.keyReference = ParameterSpecs.lookup(this.activeKey.parameterSet);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof WrappedPublicKey) {
            WrappedPublicKey other = (WrappedPublicKey) obj;
            // Keys match only when the parameter specs are equal and the key bytes match element
            // by element.
            if (this.keyReference.equals(other.keyReference) && Arrays.equals(this.activeKey.getKeyBytes(), other.activeKey.getKeyBytes())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Adding the spec hash to 37 times the byte hash gives equal keys equal hashes, consistent
        // with equals.
        return this.keyReference.hashCode() + (ByteArrays.hashOf(this.activeKey.getKeyBytes()) * 37);
    }

    public final String getAlgorithm() {
        return "";
    }

    public final String getFormat() {
        return "";
    }

    public final byte[] getEncoded() {
        try {
            return KeyInfoFactory.create(this.activeKey).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        // defaultWriteObject writes no key data because both fields are transient, so the encoded
        // key follows it as a separate object.
        objectOutputStream.writeObject(getEncoded());
    }
}
