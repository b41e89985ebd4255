/*
 * Declares a package-private interface with no members of its own that only extends
 * BaseComponentBaseBuilder.
 */
package o;

interface ComponentBuilderMarker extends BaseComponentBaseBuilder {
}
