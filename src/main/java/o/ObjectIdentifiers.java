/*
 * Declares object identifier constants built from dotted-number strings when the interface
 * initializes.
 */
package o;

public interface ObjectIdentifiers {
    public static final ObjectIdentifier OID_ARC_4 = new ObjectIdentifier("1.2.410.200004.1.4");
    public static final ObjectIdentifier OID_ARC_7 = new ObjectIdentifier("1.2.410.200004.1.7");
    public static final ObjectIdentifier OID_ARC_7_PATH = createOid7Path();

    /**
     * The first identifier built is discarded; only the second becomes OID_ARC_7_PATH.
     */
    static ObjectIdentifier createOid7Path() {
        new ObjectIdentifier("1.2.410.200004.1.15");
        return new ObjectIdentifier("1.2.410.200004.7.1.1.1");
    }

    /**
     * Interface fields are implicitly static final, so initialize runs once at interface
     * initialization and the field is always true.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        new ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
        return true;
    }
}
