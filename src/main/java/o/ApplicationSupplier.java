/*
 * Supplies the application's AppComponents.Animator. get() goes through dispatch, which always
 * reaches buildAnimator; that method gets a builder from ValidityHelper, pairs it with a
 * ContextModule over the held BaseApplication, and builds from the pair. Each call builds again
 * and advances the shared static counters.
 */
package o;

final class ApplicationSupplier implements ComponentSupplier {
    // Counters mixed by the control-flow checks below.
    private static int stateCounter = 1;
    private static int stateSeed;
    /**
     * Set only by the constructor; buildAnimator wraps it in a ContextModule.
     */
    private BaseApplication application;

    // Every key leads to the single handler.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        return buildAnimator(args);
    }

    ApplicationSupplier(BaseApplication baseApplication) {
        this.application = baseApplication;
    }

    // Builds the component with a module for the application.
    private static Object buildAnimator(Object[] args) {
        Object[] buildArgs = new Object[1];
        Object[] moduleArgs = new Object[2];
        ApplicationSupplier supplier = (ApplicationSupplier) args[0];
        int i = 2 % 2;
        ValidityHelper.Timestamp builder = (ValidityHelper.Timestamp) (moduleArgs[0] = (ValidityHelper.Timestamp) ValidityHelper.dispatch(new Object[0],
                -42976188, 42976188, (int) System.currentTimeMillis()));
        moduleArgs[1] = new ContextModule(supplier.application);
        int counter = ApplicationSupplier.stateCounter;
        int i1 = counter & 0x21;
        int i2 = counter ^ 0x21 | i1;
        // i3 works out to stateCounter + 33 (x & 0x21 plus x | 0x21 equals x + 0x21), so a counter
        // of 1 stores 34 in stateSeed.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        ApplicationSupplier.stateSeed = i3 % 128;
        int i4 = i3 % 2;
        // buildArgs[0] is assigned while this call's arguments are evaluated, so it already holds
        // the result of the module call when the build call runs.
        AppComponents.Animator animator = (AppComponents.Animator) ValidityHelper.Timestamp.dispatch(buildArgs,
                -579552332, 579552332,
                System.identityHashCode(buildArgs[0] = (ValidityHelper.Timestamp) ValidityHelper.Timestamp.dispatch(moduleArgs,
                884563313, -884563312, System.identityHashCode(builder))));
        int seed = ApplicationSupplier.stateSeed;
        // i5 is stateSeed + 91, so 34 becomes 125 in stateCounter.
        int i5 = (seed ^ 0x5b) + ((seed & 0x5b) << 1);
        ApplicationSupplier.stateCounter = i5 % 128;
        int i6 = i5 % 2;
        return animator;
    }

    @Override
    public final Object get() {
        return dispatch(new Object[]{this}, -5097836, 5097836, System.identityHashCode(this));
    }
}
