/*
 * Tells callers whether NFC is on by asking the application it was built with. attemptNfc puts
 * itself in an array and goes through the static invokeAttemptNfc, which ignores its int
 * arguments. That method calls MobileAccessApplication.isNfcEnabled with the stored application
 * and returns the result as an Object, which attemptNfc casts back to a Boolean and unboxes.
 */
package o;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

public final class NfcChecker implements NfcOptions {
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private MobileAccessApplication application;

    public static Object invokeAttemptNfc(Object[] args, int seed, int seedInverse, int identity) {
        return attemptNfcImpl(args);
    }

    private static Object attemptNfcImpl(Object[] args) {
        // args[0] must be an NfcChecker; the method reads only that element.
        NfcChecker checker = (NfcChecker) args[0];
        int unused = 2 % 2;
        // Obfuscation counter update.
        int current = NfcChecker.secondaryCounter;
        int next = (current & ~0x35 | ~current & 0x35) + ((current & 0x35) << 1);
        primaryCounter = next % 128;
        int parity = next % 2;
        boolean nfcEnabled = MobileAccessApplication.isNfcEnabled(checker.application);
        if (parity == 0) {
            int trap = 66 / 0;
        }
        return nfcEnabled;
    }

    @Override
    public final boolean attemptNfc() {
        return (Boolean) invokeAttemptNfc(new Object[]{this}, -1451120781, 1451120781, System.identityHashCode(this));
    }

    /**
     * The application is kept for every later check and is never replaced.
     */
    public NfcChecker(MobileAccessApplication application) {
        this.application = application;
    }
}
