package internal;

// The mobile event log's record of OrigoApiHolder.releaseAll, raised while an EventTracker is set.

public final class ReleaseAllTrackEvent {
    public ReleaseAllTrackEvent() {
    }
}
