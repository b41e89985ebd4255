/*
 * Five fixed parameter sets pair type codes 5 through 9 with heights 5, 10, 15, 20 and 25, all
 * with size 32 and DigestIds.DEFAULT. forType finds one by type through a static map.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class SignatureParameterSet {
    public static final SignatureParameterSet HEIGHT_5 = new SignatureParameterSet(5, 5, DigestIds.DEFAULT);
    public static final SignatureParameterSet HEIGHT_10 = new SignatureParameterSet(6, 10, DigestIds.DEFAULT);
    public static final SignatureParameterSet HEIGHT_15 = new SignatureParameterSet(7, 15, DigestIds.DEFAULT);
    public static final SignatureParameterSet HEIGHT_20 = new SignatureParameterSet(8, 20, DigestIds.DEFAULT);
    public static final SignatureParameterSet HEIGHT_25 = new SignatureParameterSet(9, 25, DigestIds.DEFAULT);
    /**
     * Declared after the constants so they are already built when this initializer runs; placed
     * above them, the map would hold null values.
     */
    private static Map<Object, SignatureParameterSet> byType = new HashMap<Object, SignatureParameterSet>() {
        {
            put(SignatureParameterSet.HEIGHT_5.type, SignatureParameterSet.HEIGHT_5);
            put(SignatureParameterSet.HEIGHT_10.type, SignatureParameterSet.HEIGHT_10);
            put(SignatureParameterSet.HEIGHT_15.type, SignatureParameterSet.HEIGHT_15);
            put(SignatureParameterSet.HEIGHT_20.type, SignatureParameterSet.HEIGHT_20);
            put(SignatureParameterSet.HEIGHT_25.type, SignatureParameterSet.HEIGHT_25);
        }
    };
    final int size;
    final int type;
    final DigestId digest;
    final int height;

    /**
     * The int is boxed to match the map's keys; forType(7) gives HEIGHT_15, and a code outside 5
     * to 9 gives null.
     */
    static SignatureParameterSet forType(int type) {
        return byType.get(type);
    }

    private SignatureParameterSet(int type, int height, DigestId digest) {
        this.type = type;
        this.size = 32;
        this.height = height;
        this.digest = digest;
    }
}
