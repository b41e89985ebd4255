package internal;

// A message the app reports through the Origo facade (OrigoApiHolder.setErrorMessage), raised as an event
// while an ApiEventListener is set.

public final class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
