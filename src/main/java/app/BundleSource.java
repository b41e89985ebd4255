/*
 * Marker interface that declares no members beyond those inherited from BaseSource.
 */
package app;

public interface BundleSource extends BaseSource {
}
