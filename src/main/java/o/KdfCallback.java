/*
 * Marker interface adding nothing to KdfSupport.KdfSupported.
 */
package o;

public interface KdfCallback extends KdfSupport.KdfSupported {}
