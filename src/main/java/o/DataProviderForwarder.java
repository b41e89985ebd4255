/*
 * Callback that passes each exit code, crid and reason straight to a static OrigoDataProvider
 * method, together with the target and provider fixed at construction.
 */
package o;

import com.selbevia.origo.network.provider.OrigoDataProvider;

public final class DataProviderForwarder implements setExpandedTitleMargin.registerServiceInfoCallback {

	private final OrigoDataProvider.setMaxEms target;
	private final OrigoDataProvider provider;

	@Override
	public void registerServiceInfoCallback(int exitCode, onReaderAppeared crid, String reason) {
		OrigoDataProvider.createTranslationAppearAnimator(this.target, this.provider, exitCode, crid, reason);
	}

	public DataProviderForwarder(OrigoDataProvider.setMaxEms target, OrigoDataProvider provider) {
		this.target = target;
		this.provider = provider;
	}
}
