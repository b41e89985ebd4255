package internal;

// The event the Origo facade raises on OrigoApiHolder.releaseAll while an ApiEventListener is set.

public final class ReleaseAllEvent {
    public ReleaseAllEvent() {
    }
}
