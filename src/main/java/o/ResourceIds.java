/*
 * Holds a generated Android drawable resource id as a constant set in a static block.
 */
package o;

public final class ResourceIds {
    public static final class drawable {
        public static final int abc_vector_test;

        static {
            abc_vector_test = 2131230846;
        }
    }
}
