package o;

/**
 * The component types of the application.
 */
public final class AppComponents {
    private AppComponents() {
    }

    /**
     * The application-wide component: it injects the application.
     */
    public abstract static class Animator implements ApplicationInitializer {
    }
}
