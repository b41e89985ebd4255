/*
 * Holds two public mutable ints, both zero after construction.
 */
package o;

public class IntPair
{
    public int valueA;
    public int valueB;
    
    public IntPair() {
    }
}
