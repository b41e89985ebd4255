package app;

import java.util.Set;

public final class SettingsFactory {
  /** Produces an instance of {@link Settings}. */
  public interface Provider {
    Settings get();
  }

  /** Creates an instance of {@link Settings}. */
  public interface Factory {
    Settings create();
  }

  public static final class Settings {
    public final Set<String> names;

    public final RetryPolicy policy;

    @Internal
    Settings(Set<String> names, RetryPolicy policy) {
      this.names = names;
      this.policy = policy;
    }
  }
}
