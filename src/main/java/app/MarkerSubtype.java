/*
 * Marker interface that only extends MarkerType and adds no members.
 */
package app;

public abstract interface MarkerSubtype
  extends MarkerType
{}
