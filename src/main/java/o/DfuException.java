/*
 * Interface constants holding invokeforInline objects built from dotted identifier strings in the
 * 1.3.14 arc. Most constants wrap one string each. Two helper methods build and return the last of
 * several identifiers.
 */
package o;

public interface DfuException {
    /**
     * Interface fields are set in the order they appear, so each helper's extra constructions run
     * during initialisation too.
     */
    public static final invokeforInline OID_1_3_14_3_2_6 = newOid1_3_14_3_2_6();

    // the preceding identifiers are constructed as well, but not kept
    static invokeforInline newOid1_3_14_3_2_6() {
        new invokeforInline("1.3.14.3.2.2");
        new invokeforInline("1.3.14.3.2.3");
        new invokeforInline("1.3.14.3.2.4");
        return new invokeforInline("1.3.14.3.2.6");
    }

    /**
     * Each of these constants wraps exactly the identifier its name spells out.
     */
    public static final invokeforInline OID_1_3_14_3_2_7 = new invokeforInline("1.3.14.3.2.7");
    public static final invokeforInline OID_1_3_14_3_2_8 = new invokeforInline("1.3.14.3.2.8");
    public static final invokeforInline OID_1_3_14_3_2_9 = new invokeforInline("1.3.14.3.2.9");
    public static final invokeforInline OID_1_3_14_3_2_17 = new invokeforInline("1.3.14.3.2.17");
    public static final invokeforInline OID_1_3_14_3_2_26 = new invokeforInline("1.3.14.3.2.26");
    public static final invokeforInline OID_1_3_14_3_2_27 = new invokeforInline("1.3.14.3.2.27");
    /**
     * Holds 1.3.14.7.2.1.1, not the 1.3.14.3.2.29 that the helper builds first.
     */
    public static final invokeforInline OID_1_3_14_7_2_1_1 = newOid1_3_14_7_2_1_1();

    // the preceding identifier is constructed as well, but not kept
    static invokeforInline newOid1_3_14_7_2_1_1() {
        new invokeforInline("1.3.14.3.2.29");
        return new invokeforInline("1.3.14.7.2.1.1");
    }
}
