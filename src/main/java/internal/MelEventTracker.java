package internal;

// The tracker of the mobile event log (MEL): it takes the tag set at personalization and cannot start
// without one.

import android.text.TextUtils;

import com.selbevia.origo.analytics.error.MelEventTrackException;

public final class MelEventTracker implements EventTracker {
    private final String tag;

    public MelEventTracker() throws MelEventTrackException {
        final String tag = TagHolder.getTag();
        if (TextUtils.isEmpty(tag)) {
            throw new MelEventTrackException("No tag set: the mobile event log cannot be tracked");
        }
        this.tag = tag;
    }
}
