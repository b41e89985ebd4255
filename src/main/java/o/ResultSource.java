/*
 * Declares a generic interface with type parameter R and no members.
 */
package o;

public interface ResultSource<R>
{
}
