/*
 * Joins the PrimaryCallbacks and SecondaryCallbacks contracts into one type, adding no members.
 */
package app;

public interface ColorCallbacks extends PrimaryCallbacks, SecondaryCallbacks
{
}
