/*
 * Exposes a parsed key object as a java.security.PublicKey that reports algorithm LMS and format
 * X.509. The wrapped key is transient. writeObject stores the outer encoding as a byte array, and
 * readObject parses a byte array back through getChildDrawingOrder and
 * When.registerServiceInfoCallback, as the constructor does.
 */
package o;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.PublicKey;
import java.util.Arrays;

public final class stopInterceptRequestLayout implements PublicKey, triggerConnectionSuspended {

    private transient CopyActionResult key;

    public stopInterceptRequestLayout(getChildDrawingOrder order) throws IOException {
        this.key = (CopyActionResult) When.registerServiceInfoCallback(order);
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        getChildDrawingOrder order = getChildDrawingOrder.Ed25519KeyFormat((byte[]) objectInputStream.readObject());
        this.key = (CopyActionResult) When.registerServiceInfoCallback(order);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof stopInterceptRequestLayout)) {
            return false;
        }
        try {
            // equals and hashCode both use the inner key's encoding, so wrappers over keys with
            // identical bytes compare equal; an IOException makes them unequal.
            return Arrays.equals(this.key.getEncoded(), ((stopInterceptRequestLayout) obj).key.getEncoded());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        try {
            return wrapInBottomSheet.setIconSize(this.key.getEncoded());
        } catch (IOException e) {
            // Every instance whose encoding fails shares this hash.
            return -1;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // The outer encoding is produced by stopReplay.setMaxEms from the inner key rather
            // than by the inner key alone; an IOException yields null.
            return stopReplay.setMaxEms(this.key).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getAlgorithm() {
        return "LMS";
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(getEncoded());
    }
}
