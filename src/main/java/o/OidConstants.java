/*
 * Builds object identifiers under one dotted arc while the interface initializes. Interface fields
 * are implicitly static final, and their initializers run in textual order. Only OID_12_2 and
 * OID_13_2 keep a reference; every other identifier is constructed and then dropped, so any
 * lasting effect from those depends on the invokeforInline constructor.
 */
package o;

public interface OidConstants {

    invokeforInline OID_12_2 = createOid12_2();

    // Each identifier is constructed once; only the last one is kept.
    static invokeforInline createOid12_2() {
        new invokeforInline("1.3.6.1.4.1.11591.1");
        new invokeforInline("1.3.6.1.4.1.11591.2");
        new invokeforInline("1.3.6.1.4.1.11591.2.1");
        new invokeforInline("1.3.6.1.4.1.11591.2.1.1");
        new invokeforInline("1.3.6.1.4.1.11591.3");
        new invokeforInline("1.3.6.1.4.1.11591.12");
        return new invokeforInline("1.3.6.1.4.1.11591.12.2");
    }

    invokeforInline OID_13_2 = createOid13_2();

    static invokeforInline createOid13_2() {
        new invokeforInline("1.3.6.1.4.1.11591.13");
        return new invokeforInline("1.3.6.1.4.1.11591.13.2");
    }

    /**
     * Always true. The field exists so that registerOids runs during initialization, after the two
     * fields above.
     */
    boolean OIDS_REGISTERED = registerOids();

    static boolean registerOids() {
        new invokeforInline("1.3.6.1.4.1.11591.13.2.1");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.2");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.3");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.4");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.21");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.22");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.23");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.24");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.41");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.42");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.43");
        new invokeforInline("1.3.6.1.4.1.11591.13.2.44");
        new invokeforInline("1.3.6.1.4.1.11591.14");
        new invokeforInline("1.3.6.1.4.1.11591.14.1");
        invokeforInline base = new invokeforInline("1.3.6.1.4.1.11591.15");
        // Appends arc 1 to the .15 identifier through the two-argument constructor instead of a
        // full dotted string.
        new invokeforInline(base, "1");
        return true;
    }
}
