package internal;

// The listener the Origo facade (OrigoApiHolder) keeps for the statistics events of its API calls; while it
// is set, the facade raises those events.

public interface ApiEventListener {
}
