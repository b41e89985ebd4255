/*
 * A findScrollingChild subclass whose toDERObject and toDLObject both hand back this same instance
 * rather than a converted copy.
 */
package o;

public final class DelayWithTimeoutDiagnostics extends findScrollingChild {
    DelayWithTimeoutDiagnostics(setOrigin origin) {
        super(origin);
    }

    @Override
    final getHeader toDERObject() {
        return this;
    }

    @Override
    final getHeader toDLObject() {
        return this;
    }
}
