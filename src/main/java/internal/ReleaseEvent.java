package internal;

// The event the Origo facade raises when it releases (OrigoApiHolder.releaseRipple) while an ApiEventListener is set.

public final class ReleaseEvent {
    public ReleaseEvent() {
    }
}
