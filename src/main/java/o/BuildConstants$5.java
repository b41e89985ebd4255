package o;

/**
 * An implementation of {@link setFindListener} that ignores every call.
 */
public final class BuildConstants$5 extends setFindListener {
    /**
     * Accepts any argument, null included, and has no effect.
     */
    @Override
    public final void setIconSize(final NetworkConnectionInfo changedInfo) {
    }
}
