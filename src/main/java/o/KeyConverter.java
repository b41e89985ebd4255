/*
 * Turns one of several key-parameter types into a KeyInfo, choosing an algorithm identifier and a
 * key encoding for each type. Each branch picks an ObjectId from KeyAlgorithms,
 * EncodedKeyAlgorithms or ExtendedKeyAlgorithms. Where the type carries a digest, it adds
 * parameters built through AlgorithmIds, and it wraps the key bytes or a typed key-data object.
 * Sized and layered keys fall back to an opaque extended encoding when their full encoding is
 * longer than their two byte parts. An unrecognized type raises IOException.
 */
package o;

import java.io.IOException;

public final class KeyConverter {
    public static KeyInfo convert(KeyParameters keyParameters) throws IOException {
        if (keyParameters instanceof AlgorithmKeyParameters) {
            AlgorithmKeyParameters algorithmKey = (AlgorithmKeyParameters) keyParameters;
            // The algorithm field maps straight to the identifier, with no parameters; only the
            // encoded keyData is carried.
            AlgorithmId algorithmId = AlgorithmIds.algorithmOf(algorithmKey.algorithm);
            byte[] keyBytes = KeyEncoding.encode(algorithmKey.keyData);
            return new KeyInfo(algorithmId, keyBytes);
        } else if (keyParameters instanceof DigestKeyParameters) {
            DigestKeyParameters digestKey = (DigestKeyParameters) keyParameters;
            // Unlike the first branch, the algorithm id is fixed and the key's digest goes into
            // the identifier's parameters.
            ObjectId objectId = KeyAlgorithms.digestKey;
            AlgorithmId digestId = AlgorithmIds.digestAlgorithmOf(digestKey.digest);
            AlgorithmParams algorithmParams = new AlgorithmParams(digestId);
            AlgorithmId algorithmId = new AlgorithmId(objectId, algorithmParams);
            byte[] keyBytes = KeyEncoding.encode(digestKey.keyData);
            return new KeyInfo(algorithmId, keyBytes);
        } else if (keyParameters instanceof RawKeyParameters) {
            RawKeyParameters rawKey = (RawKeyParameters) keyParameters;
            ObjectId objectId = KeyAlgorithms.rawKey;
            AlgorithmId algorithmId = new AlgorithmId(objectId);
            byte[] keyBytes = KeyEncoding.encode(rawKey.keyData);
            return new KeyInfo(algorithmId, keyBytes);
        } else if (keyParameters instanceof EncodableKeyParameters) {
            EncodableKeyParameters encodableKey = (EncodableKeyParameters) keyParameters;
            // The encoding is the integer 1 followed by the key's own encoding, written by the
            // builder in that order.
            byte[] encoded = new EncodingBuilder().add(1).add(encodableKey).buffer.toByteArray();
            ObjectId objectId = EncodedKeyAlgorithms.encodedKey;
            AlgorithmId algorithmId = new AlgorithmId(objectId);
            return new KeyInfo(algorithmId, new KeyOctets(encoded));
        } else if (keyParameters instanceof TwoPartKeyParameters) {
            TwoPartKeyParameters twoPartKey = (TwoPartKeyParameters) keyParameters;
            // Same encoded-key id as the previous branch, but the payload is the first part
            // followed by the second part.
            byte[] encoded = new EncodingBuilder().add(twoPartKey.firstPart).add(twoPartKey.secondPart).buffer.toByteArray();
            ObjectId objectId = EncodedKeyAlgorithms.encodedKey;
            AlgorithmId algorithmId = new AlgorithmId(objectId);
            return new KeyInfo(algorithmId, new KeyOctets(encoded));
        } else if (keyParameters instanceof SizedKeyParameters) {
            SizedKeyParameters sizedKey = (SizedKeyParameters) keyParameters;
            if (sizedKey.headBytes == null) {
                throw new NullPointerException("in == null");
            }
            // head is a fresh copy of headBytes, so the KeyInfo built below does not share the
            // key's array.
            int length = sizedKey.headBytes.length;
            byte[] head = new byte[length];
            System.arraycopy(sizedKey.headBytes, 0, head, 0, sizedKey.headBytes.length);
            byte[] tailBytes = sizedKey.tailBytes;
            if (tailBytes != null) {
                int tailLength = tailBytes.length;
                byte[] tail = new byte[tailLength];
                System.arraycopy(tailBytes, 0, tail, 0, sizedKey.tailBytes.length);
                byte[] encoded = sizedKey.getEncoded();
                // A longer encoding carries more than the two parts, so it is passed on whole
                if (encoded.length > length + tailLength) {
                    ObjectId extendedId = ExtendedKeyAlgorithms.sizedKey;
                    return new KeyInfo(new AlgorithmId(extendedId), new KeyOctets(encoded));
                }
                // Reached when the encoding is no longer than head plus tail, e.g. 32 + 32 bytes
                // with a 64-byte encoding; a 70-byte encoding would have left through the extended
                // id above.
                ObjectId objectId = KeyAlgorithms.sizedKey;
                AlgorithmId digestId = AlgorithmIds.algorithmOf(sizedKey.digest);
                // The size comes from the key's params and the digest identifier from its digest
                // field; the KeyInfo holds the copied head and tail.
                SizeParams sizeParams = new SizeParams(sizedKey.params.size, digestId);
                return new KeyInfo(new AlgorithmId(objectId, sizeParams), new PublicKeyData(head, tail));
            }
            // A null tail ends here, after head was copied and before getEncoded is called.
            throw new NullPointerException("in == null");
        } else if (keyParameters instanceof LayeredKeyParameters) {
            LayeredKeyParameters layeredKey = (LayeredKeyParameters) keyParameters;
            // Both parts must be non-null before getEncoded is called; each check throws a
            // NullPointerException with the same message.
            if (layeredKey.headBytes == null) {
                throw new NullPointerException("in == null");
            }
            // headLength and tailLength, taken before the encoding is fetched, feed the size test
            // below.
            int headLength = layeredKey.headBytes.length;
            System.arraycopy(layeredKey.headBytes, 0, new byte[headLength], 0, layeredKey.headBytes.length);
            if (layeredKey.tailBytes == null) {
                throw new NullPointerException("in == null");
            }
            int tailLength = layeredKey.tailBytes.length;
            System.arraycopy(layeredKey.tailBytes, 0, new byte[tailLength], 0, layeredKey.tailBytes.length);
            byte[] encoded = layeredKey.getEncoded();
            // A longer encoding carries more than the two parts, so it is passed on whole
            if (encoded.length > headLength + tailLength) {
                ObjectId extendedId = ExtendedKeyAlgorithms.layeredKey;
                return new KeyInfo(new AlgorithmId(extendedId), new KeyOctets(encoded));
            }
            ObjectId objectId = KeyAlgorithms.layeredKey;
            // Like the sized case, but the parameters also carry the layer count from
            // params.layers.
            LayeredSizeParams layeredSizeParams = new LayeredSizeParams(layeredKey.params.size, layeredKey.params.layers, AlgorithmIds.algorithmOf(layeredKey.digest));
            AlgorithmId algorithmId = new AlgorithmId(objectId, layeredSizeParams);
            // The arrays are read again from the key and copied afresh into the layered key data.
            byte[] headBytes = layeredKey.headBytes;
            if (headBytes != null) {
                int headSize = headBytes.length;
                byte[] head = new byte[headSize];
                System.arraycopy(headBytes, 0, head, 0, layeredKey.headBytes.length);
                byte[] tailBytes = layeredKey.tailBytes;
                if (tailBytes != null) {
                    int tailSize = tailBytes.length;
                    byte[] tail = new byte[tailSize];
                    System.arraycopy(tailBytes, 0, tail, 0, layeredKey.tailBytes.length);
                    return new KeyInfo(algorithmId, new LayeredPublicKeyData(head, tail));
                }
                throw new NullPointerException("in == null");
            }
            throw new NullPointerException("in == null");
        } else if (keyParameters instanceof ParameterSetKeyParameters) {
            ParameterSetKeyParameters parameterSetKey = (ParameterSetKeyParameters) keyParameters;
            // Size, count, parameter set and the hash identifier of the digest all go into the key
            // data; the identifier itself has no parameters.
            ParameterSetKeyData keyData = new ParameterSetKeyData(parameterSetKey.size, parameterSetKey.count, parameterSetKey.parameterSet, AlgorithmIds.hashAlgorithmOf(parameterSetKey.digest));
            ObjectId objectId = KeyAlgorithms.parameterSetKey;
            return new KeyInfo(new AlgorithmId(objectId), keyData);
        } else {
            // Reached by any other type, and by null, since instanceof is false for null.
            throw new IOException("key parameters not recognized");
        }
    }
}
