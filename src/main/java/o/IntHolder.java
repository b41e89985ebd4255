/*
 * Mutable box holding one int in a public field, read and written directly.
 */
package o;

public final class IntHolder
{
    public int value;
}
