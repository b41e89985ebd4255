/*
 * Base for an Android component whose steps are all routed through the static dispatcher
 * registerServiceInfoCallback, which picks a private handler from a + b. Construction installs a
 * ContextCallback, and onCreate runs initLoggerIfNeeded. When the application is a
 * serializeIterableToBundle, that handler gets the one lazily created interceptContinuation,
 * builds a getBoundFields from its search event and stores the resulting createSecureElement in
 * head. onDestroy later clears one field of head. The look-ahead route runs at most once per
 * instance, and the static counters slotA and slotB are rewritten as remainders of 128 throughout.
 */
package o;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

public abstract class AddressBookAUResultParser extends lambdasurfaceTint51 implements getFixedId {
    /**
     * slotA and slotB are static, so every instance and every handler reads and rewrites the same
     * pair; the odd or even remainder of some updates picks a branch.
     */
    private static int slotA = 1;
    private static int slotB;
    /**
     * Monitor used only by getScheduler, so that concurrent first calls create a single scheduler.
     */
    private final Object lock;
    /**
     * Set by initLoggerIfNeeded and stays null when the application is not a
     * serializeIterableToBundle; onDestroy checks for null before use.
     */
    private createSecureElement head;
    /**
     * Volatile, so the unlocked first read in getScheduler sees a fully published instance.
     */
    private volatile interceptContinuation scheduler;
    /**
     * Unsynchronized flag that limits the body of initLookAhead to the first call per instance.
     */
    private boolean lookAheadDone;

    // Selects the handler by a + b; c does not affect the choice.
    public static Object registerServiceInfoCallback(Object[] args, int a, int b, int c) {
        int notA = ~a;
        int notB = ~b;
        // The expression reduces bit by bit to a + b (wrapping on overflow), whatever c is. For
        // example, 1143732143 + -1143732143 = 0 and 301212042 + -301212038 = 4.
        int index = a * 70 + b * -68 + (~(notA | notB | c) | ~(a | b | c)) * 69
                + (~(b | c) | (~(notA | c) | ~(notA | b))) * -69 + ~(a | notB) * 69;
        // 1 gives invokeContinuation, 2 getScheduler, 3 initLookAhead, 4 initLoggerIfNeeded and 5
        // newContinuation; every other sum falls through to installCallback.
        return index != 1 ? index != 2 ? index != 3 ? index != 4 ? index != 5
                ? installCallback(args)
                : newContinuation(args)
                : initLoggerIfNeeded(args)
                : initLookAhead(args)
                : getScheduler(args)
                : invokeContinuation(args);
    }

    AddressBookAUResultParser() {
        super();
        this.lock = new Object();
        this.lookAheadDone = false;
        // The sum 0 selects installCallback, so the callback is registered during construction,
        // before onCreate runs.
        registerServiceInfoCallback(new Object[] { this }, 1143732143, -1143732143, System.identityHashCode(this));
    }

    private static Object installCallback(Object[] args) {
        AddressBookAUResultParser parser = (AddressBookAUResultParser) args[0];
        int two = 2 % 2;
        // Hands the inherited Ed25519KeyFormat method a callback bound to this parser; when that
        // callback receives a Context, it dispatches with sum 3 into initLookAhead.
        parser.Ed25519KeyFormat(new ContextCallback(parser));
        int next = slotA + 97;
        slotB = next % 128;
        int parity = next % 2;
        return null;
    }

    private static Object initLoggerIfNeeded(Object[] args) {
        AddressBookAUResultParser parser = (AddressBookAUResultParser) args[0];
        int two = 2 % 2;
        int current = slotA;
        int mixed = current ^ 0x39;
        int carry = (current & 0x39) << 1;
        // The xor and carry pairs add up to slotA + 57; for example, slotA = 1 gives sum 58.
        int sum = (mixed ^ carry) + ((carry & mixed) << 1);
        slotB = sum % 128;
        // Both parity branches test the same instanceof condition, so the block runs exactly when
        // the application is a serializeIterableToBundle.
        l1: {
            if (sum % 2 != 0) {
                boolean isService = parser.getApplication() instanceof serializeIterableToBundle;
                int unused = 94 / 0;
                if (!isService) {
                    break l1;
                }
            } else {
                if (!(parser.getApplication() instanceof serializeIterableToBundle)) {
                    break l1;
                }
            }
            int stateB = slotB;
            int stateX = (stateB ^ 0x10) + ((stateB & 0x10) << 1);
            int stateY = ~stateX + (stateX << 1);
            slotA = stateY % 128;
            int parityY = stateY % 2;
            // Sum 2 selects getScheduler, so this reads setMaxEms from the shared cached
            // continuation instead of a new one.
            getSearchEvent searchEvent = (getSearchEvent) ((interceptContinuation) registerServiceInfoCallback(
                    new Object[] { parser }, -1226366835, 1226366837, System.identityHashCode(parser))).setMaxEms;
            getCompletionExceptionOrNull iconSize = searchEvent.setIconSize;
            Context context = searchEvent.Ed25519KeyFormat;
            // Combines the search event's setIconSize value with a getSearchEvent$5 that wraps the
            // event and its context.
            getBoundFields fields = new getBoundFields(iconSize,
                    new getSearchEvent$5(searchEvent, context));
            int stateC = slotB;
            int maskA = stateC & 0x5b;
            int negB = -(-(stateC ^ 0x5b | maskA));
            int stateD = (maskA & negB) + (negB | maskA);
            slotA = stateD % 128;
            int parityD = stateD % 2;
            // Looks up the entry keyed by getSearchEvent.Ed25519KeyFormat and keeps its
            // Ed25519KeyFormat field as head.
            createSecureElement element = fields
                    .registerServiceInfoCallback(getSearchEvent.Ed25519KeyFormat.class)
                    .Ed25519KeyFormat;
            parser.head = element;
            int stateE = slotA;
            int stateF = (stateE ^ 0x5d) + ((stateE & 0x5d) << 1);
            slotB = stateF % 128;
            int parityF = stateF % 2;
            addFixed64 createTranslationAppearAnimator1 = element.createTranslationAppearAnimator;
            int low;
            int high;
            // The view model creation extras are written only when the field is still null, so a
            // value that is already set is kept.
            if (element.registerServiceInfoCallback == null) {
                int stateG = slotB;
                int stateH = ((stateG | 9) << 1) - (stateG ^ 9);
                slotA = stateH % 128;
                int parityH = stateH % 2;
                int maskB = stateG & 0x1d;
                int stateI = ((stateG ^ 0x1d | maskB) << 1) - ~-((stateG | 0x1d) & ~maskB) - 1;
                slotA = stateI % 128;
                int parityI = stateI % 2;
                createSecureElement head = parser.head;
                NestfgetmLock defaultViewModelCreationExtras =
                        parser.getDefaultViewModelCreationExtras();
                addFixed64 createTranslationAppearAnimator2 = head.createTranslationAppearAnimator;
                int stateJ = slotA + 41;
                slotB = stateJ % 128;
                int parityJ = stateJ % 2;
                head.registerServiceInfoCallback = defaultViewModelCreationExtras;
                int stateK = slotB;
                int maskC = stateK & 0x6d;
                int negC = -(-(stateK ^ 0x6d | maskC));
                low = maskC & negC;
                high = negC | maskC;
            } else {
                int stateG = slotB;
                int stateH = stateG & ~0x6d | ~stateG & 0x6d;
                int stateI = -(-((stateG & 0x6d) << 1));
                low = stateH ^ stateI;
                high = (stateI & stateH) << 1;
            }
            // Both branches leave a low/high pair whose sum becomes the new slotA.
            int stateL = low + high;
            slotA = stateL % 128;
            int parityL = stateL % 2;
        }
        // Runs whether or not the block above ran.
        int stateM = slotB;
        int mixM = stateM & ~0x3d | ~stateM & 0x3d;
        int carryM = (stateM & 0x3d) << 1;
        int sumM = (mixM ^ carryM) + ((carryM & mixM) << 1);
        slotA = sumM % 128;
        int parityM = sumM % 2;
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int two = 2 % 2;
        int current = slotA;
        int low = current & 1;
        int mid = (current | 1) & ~low;
        int high = -(-(low << 1));
        int sum = (mid ^ high) + ((mid & high) << 1);
        slotB = sum % 128;
        int parity = sum % 2;
        super.onCreate(bundle);
        // Dispatches with sum 4 to initLoggerIfNeeded only after super.onCreate returns, so head
        // is filled once the base creation is done.
        registerServiceInfoCallback(new Object[] { this }, 301212042, -301212038, System.identityHashCode(this));
        int stateA = slotB;
        int stateB = (stateA | 0x57) << 1;
        int stateC = -(stateA ^ 0x57);
        int stateD = (stateB & stateC) + (stateC | stateB);
        slotA = stateD % 128;
        if (stateD % 2 == 0) {
            int unused = 81 / 0;
        }
    }

    @Override
    public void onDestroy() {
        int two = 2 % 2;
        int current = slotA;
        int mixed = current ^ 0xf;
        int carry = (current & 0xf) << 1;
        int sum = (mixed & carry) + (carry | mixed);
        slotB = sum % 128;
        int parity = sum % 2;
        super.onDestroy();
        createSecureElement head = this.head;
        // head is null when initLoggerIfNeeded skipped its block; only its field is cleared, and
        // the reference itself stays.
        if (head != null) {
            int stateA = slotA;
            int mixA = stateA ^ 9;
            int carryA = (stateA & 9 | mixA) << 1;
            int negA = -mixA;
            int sumA = (carryA & negA) + (carryA | negA);
            slotB = sumA % 128;
            int parityA = sumA % 2;
            head.registerServiceInfoCallback = null;
            int stateB = slotA + 19;
            slotB = stateB % 128;
            int parityB = stateB % 2;
        }
        int stateC = slotA + 51;
        slotB = stateC % 128;
        int parityC = stateC % 2;
    }

    private static Object invokeContinuation(Object[] args) {
        Object[] argsCopy = new Object[1];
        // The copy holds the same parser and is passed on to the dispatcher unchanged.
        AddressBookAUResultParser parser = (AddressBookAUResultParser) (argsCopy[0] = (AddressBookAUResultParser) args[0]);
        int two = 2 % 2;
        int current = slotA;
        int mixA = current & ~0x11 | ~current & 0x11;
        int negA = -(-((current & 0x11) << 1));
        int sumA = ((mixA | negA) << 1) - (negA ^ mixA);
        slotB = sumA % 128;
        int parityA = sumA % 2;
        // Sum 2 reaches getScheduler, so setIconSize is called on the cached continuation and its
        // result is returned.
        Object result = ((interceptContinuation) registerServiceInfoCallback(argsCopy, -1226366835, 1226366837,
                System.identityHashCode(parser))).setIconSize();
        int stateB = slotA;
        int stateC = (stateB ^ 9 | stateB & 9) << 1;
        int stateD = -(~stateB & 9 | stateB & ~9);
        int stateE = ((stateC | stateD) << 1) - (stateD ^ stateC);
        slotB = stateE % 128;
        if (stateE % 2 != 0) {
            throw null;
        }
        return result;
    }

    private static Object newContinuation(Object[] args) {
        AddressBookAUResultParser parser = (AddressBookAUResultParser) args[0];
        int two = 2 % 2;
        // Creates a new continuation on every call; getScheduler caches one of these results.
        interceptContinuation continuation = new interceptContinuation(parser);
        int current = slotB;
        int mixA = current & ~0xd | ~current & 0xd;
        int negA = -(-((current & 0xd) << 1));
        int sumA = ((mixA | negA) << 1) - (negA ^ mixA);
        slotA = sumA % 128;
        if (sumA % 2 == 0) {
            throw null;
        }
        return continuation;
    }

    private static Object getScheduler(Object[] args) {
        AddressBookAUResultParser parser = (AddressBookAUResultParser) args[0];
        // Double-checked locking: the outer test skips the lock once the field is set, and the
        // inner test stops a second thread that waited on the lock from replacing the instance.
        // Sum 5 selects newContinuation.
        if (parser.scheduler == null) {
            synchronized (parser.lock) {
                if (parser.scheduler == null) {
                    parser.scheduler = (interceptContinuation) registerServiceInfoCallback(new Object[] { parser },
                            336462529, -336462524, System.identityHashCode(parser));
                }
            }
        }
        return parser.scheduler;
    }

    private static Object initLookAhead(Object[] args) {
        AddressBookAUResultParser parser = (AddressBookAUResultParser) args[0];
        int two = 2 % 2;
        int current = slotA;
        int maskA = current & 0x57;
        int mixA = current ^ 0x57 | maskA;
        int sumA = (maskA ^ mixA) + ((maskA & mixA) << 1);
        slotB = sumA % 128;
        int parityA = sumA % 2;
        if (!parser.lookAheadDone) {
            int stateB = -2 - ~(((current | 0x6a) << 1) - (current ^ 0x6a));
            slotB = stateB % 128;
            int parityB = stateB % 2;
            // The flag is set before dispatching, so a call that re-enters initLookAhead during
            // the work below skips the body.
            parser.lookAheadDone = true;
            Object o1;
            // Sum 1 selects invokeContinuation, which goes through getScheduler to the
            // continuation's setIconSize.
            Object o2 = o1 = registerServiceInfoCallback(new Object[] { parser }, 2103612706, -2103612705,
                    System.identityHashCode(parser));
            Object o3 = (Object) o1;
            SecureDfuImplObjectInfoIA info = (SecureDfuImplObjectInfoIA) o2;
            int stateC = slotA;
            int stateD = (stateC & 0x60) + (stateC | 0x60);
            int stateE = ~stateD + (stateD << 1);
            slotB = stateE % 128;
            int parityE = stateE % 2;
            // The concrete subclass must implement fold; otherwise this cast throws
            // ClassCastException.
            fold fold1 = (fold) parser;
            int maskB = stateC & 0xf;
            int stateF = ((stateC ^ 0xf | maskB) << 1) - ((stateC | 0xf) & ~maskB);
            slotB = stateF % 128;
            if (stateF % 2 != 0) {
                int unused = 3 / 2;
            }
        }
        int stateG = slotB;
        int stateH = ((stateG | 0x5b) << 1) - (stateG ^ 0x5b);
        slotA = stateH % 128;
        if (stateH % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    @Override
    public getBoundFields.Ed25519KeyFormat getDefaultViewModelProviderFactory() {
        int two = 2 % 2;
        int current = slotB;
        int maskA = current & 0x49;
        int mixA = (current ^ 0x49 | maskA) << 1;
        int negA = -((current | 0x49) & ~maskA);
        int sumA = ((mixA | negA) << 1) - (negA ^ mixA);
        slotA = sumA % 128;
        if (sumA % 2 == 0) {
            super.getDefaultViewModelProviderFactory();
            getPrefixText
                    .setMaxEms(this, installSignalHandlerlambda1.Ed25519KeyFormat.class)
                    .setMaxEms();
            throw null;
        }
        // The result wraps the superclass factory together with the name set and setTopEdge taken
        // from the installSignalHandlerlambda1.Ed25519KeyFormat lookup, and a new wrapper is built
        // on each call.
        getBoundFields.Ed25519KeyFormat defaultViewModelProviderFactory =
                super.getDefaultViewModelProviderFactory();
        installSignalHandlerlambda1.createTranslationAppearAnimator animator =
                getPrefixText
                        .setMaxEms(this, installSignalHandlerlambda1.Ed25519KeyFormat.class)
                        .setMaxEms();
        Set<String> names = animator.setMaxEms;
        getBoundFields.Ed25519KeyFormat format = defaultViewModelProviderFactory;
        setTopEdge createTranslationAppearAnimator1 =
                animator.createTranslationAppearAnimator;
        WebSettingsTextSize size =
                new WebSettingsTextSize(names, defaultViewModelProviderFactory,
                        createTranslationAppearAnimator1);
        // -2 - ~x equals x - 1, so slotB becomes the remainder of slotA + 23.
        int stateB = -2 - ~(slotA + 24);
        slotB = stateB % 128;
        int parityB = stateB % 2;
        return size;
    }

    /**
     * c comes from a code point of a resource string fetched through
     * ActivityThread.currentApplication, and the string needs at least four characters for
     * substring(0, 4). Because the dispatcher ignores c, the sum 3 always selects initLookAhead.
     */
    protected final void ApiBaseClientBuilder() throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        registerServiceInfoCallback(new Object[] { this }, 1450856790, -1450856787,
                ((Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, null)).getApplicationContext()
                        .getResources().getString(2132083376).substring(0, 4).codePointAt(1)
                        - 16820521);
    }

    @Override
    public final Object setIconSize() {
        Object o1;
        Object o2 = o1 = registerServiceInfoCallback(new Object[] { this }, 2103612706, -2103612705,
                System.identityHashCode(this));
        Object o3 = (Object) o1;
        return o2;
    }

    /**
     * Sum 5 goes straight to newContinuation, so each call yields a fresh instance rather than the
     * cached scheduler.
     */
    private interceptContinuation schedulerHelper() {
        return (interceptContinuation) registerServiceInfoCallback(new Object[] { this }, 336462529, -336462524,
                System.identityHashCode(this));
    }

    /**
     * Sum 2 selects getScheduler and returns the cached instance.
     */
    private interceptContinuation continuationHelper() {
        return (interceptContinuation) registerServiceInfoCallback(new Object[] { this }, -1226366835, 1226366837,
                System.identityHashCode(this));
    }

    /**
     * Sum 4 selects initLoggerIfNeeded, the same route onCreate takes.
     */
    private void lookAheadHelper() {
        registerServiceInfoCallback(new Object[] { this }, 301212042, -301212038, System.identityHashCode(this));
    }

    /**
     * Sum 0 selects installCallback, which registers another ContextCallback for this parser.
     */
    private void callbackHelper() {
        registerServiceInfoCallback(new Object[] { this }, 1143732143, -1143732143, System.identityHashCode(this));
    }
}
