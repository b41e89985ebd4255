/*
 * Declares three void methods, each taking a MediaBrowserCompatCustomActionResultReceiver, for
 * implementing classes to define.
 */
package com.selbevia.origo.api.ble;

public interface MediaDescriptionCompat {

	void AudioAttributesCompatParcelizer(MediaBrowserCompatCustomActionResultReceiver resultReceiver);
	void RemoteActionCompatParcelizer(MediaBrowserCompatCustomActionResultReceiver resultReceiver);
	void read(MediaBrowserCompatCustomActionResultReceiver resultReceiver);

}
