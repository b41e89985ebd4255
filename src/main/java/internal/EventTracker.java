package internal;

// A tracker of the Origo layer's mobile event log (MEL) that the facade (OrigoApiHolder) keeps once
// personalization starts; while it is set, the facade raises MEL events.

public interface EventTracker {
}
