/*
 * Builder contract: pass an Activity to withActivity, then call build to get a BaseComponent.
 */
package o;

import android.app.Activity;

public interface BaseComponentBaseBuilder {
	BaseComponentBaseBuilder withActivity(Activity activity);

	BaseComponent build();
}
