/*
 * Marker interface that only extends TagType and adds no members.
 */
package app;

public abstract interface TagSubtype
  extends TagType
{}
