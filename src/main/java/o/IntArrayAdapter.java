/*
 * Describes int arrays to a pool named "IntegerArrayPool". Size is the array length, allocation
 * takes an element count, and the value 4 matches the byte size of an int.
 */
package o;

public final class IntArrayAdapter implements isErrorIconVisible<int[]> {

    @Override
    public int Ed25519KeyFormat(int[] adaptableData) {
        return adaptableData.length;
    }

    @Override
    public int[] setMaxEms(int i) {
        return new int[i];
    }

    @Override
    public String registerServiceInfoCallback() {
        return "IntegerArrayPool";
    }

    @Override
    public int setMaxEms() {
        return 4;
    }
}
