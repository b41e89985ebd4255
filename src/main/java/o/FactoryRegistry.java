/*
 * Static factory methods for hash digests, each returning a new instance of the named digest
 * class. Loading the class first runs a static block. That block builds one digest of each listed
 * kind, only to read its algorithm name. The factories and the static block share no state, and
 * nothing built here is cached.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class FactoryRegistry {
    // Builds a local lookup keyed by algorithm name; the map is not kept.
    static {
        Map map = new HashMap<>();
        map.put(new Md5Digest().algorithmName(), new Object() {});
        map.put(new Sha1Digest().algorithmName(), new Object() {});
        map.put(new Sha224Digest().algorithmName(), new Object() {});
        map.put(new Sha256Digest().algorithmName(), new Object() {});
        map.put(new Sha384Digest().algorithmName(), new Object() {});
        map.put(new Sha512Digest().algorithmName(), new Object() {});
        map.put(new Sha3Digest(224).algorithmName(), new Object() {});
        map.put(new Sha3Digest(256).algorithmName(), new Object() {});
        map.put(new Sha3Digest(384).algorithmName(), new Object() {});
        map.put(new Sha3Digest(512).algorithmName(), new Object() {});
        map.put(new ShakeDigest(128).algorithmName(), new Object() {});
        map.put(new ShakeDigest(256).algorithmName(), new Object() {});
    }

    /**
     * A new object on every call, so two callers never receive the same digest instance from this
     * method.
     */
    public static HashDigest createSha512() {
        return new Sha512Digest();
    }

    public static HashDigest createSha384() {
        return new Sha384Digest();
    }

    public static HashDigest createSha256() {
        return new Sha256Digest();
    }

    public static HashDigest createSha224() {
        return new Sha224Digest();
    }

    public static HashDigest createSha1() {
        return new Sha1Digest();
    }
}
