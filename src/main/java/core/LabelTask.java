/*
 * Runnable that, when run, passes its owner and label to LabelOwner.applyLabel, going through
 * dispatch and execute, which unpack the task from an argument array.
 */
package core;

public final class LabelTask implements Runnable {
    private LabelOwner owner;
    private String label;
    private static int stateA = 1;
    private static int stateB = 0;

    public LabelTask(LabelOwner owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        dispatch(new Object[]{this}, 1549519974, -1549519974, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] args, int seed, int check, int identity) {
        return execute(args);
    }

    private static Object execute(Object[] args) {
        LabelTask task = (LabelTask) args[0];
        int i = 2 % 2;
        int current = stateB;
        // (c | 91) << 1 minus (c ^ 91) equals c + 91, so from stateB 0 stateA becomes 91.
        stateA = (((current | 91) << 1) - (current ^ 91)) % 128;
        int next = stateA;
        LabelOwner.applyLabel(task.owner, task.label);
        int after = stateB;
        // (a & 81) + (a | 81) equals a + 81, taken modulo 128.
        stateA = ((after & 81) + (after | 81)) % 128;
        return null;
    }
}
