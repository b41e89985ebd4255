/*
 * Android Application base that, in onCreate, injects itself once through the component kept by
 * its PreferenceHolder, and hands that component out through component(). Every path goes through
 * the static dispatch, which selects among holder lookup, injection and component lookup. The
 * holder wraps an ApplicationSupplier over this instance, so the component is built with the
 * application's context. stateCounter and stateSeed are static, shared by all instances and
 * updated on each step.
 */
package o;

import android.app.Application;
import android.content.Context;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseApplication extends Application implements ComponentHolder {
    // Counters mixed by the control-flow checks below.
    private static int stateCounter;
    private static int stateSeed = 1;
    /**
     * getInt injects only while this is false, and writes it in either branch.
     */
    private boolean attached = false;
    /**
     * Built with the instance, so the wrapped ApplicationSupplier refers back to this application.
     */
    private final PreferenceHolder preference = new PreferenceHolder(new ApplicationSupplier(this));

    // Picks a handler from a selector computed out of the three keys.
    public static Object dispatch(Object[] args, int i, int i1, int i2) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int i3 = ~i;
        int i4 = ~(i | ~i1);
        // Worked bit by bit, the expression equals i + i1; i2 drops out. For -1182164094 and
        // 1182164095 the selector is 1.
        int i5 = i * -520 + i1 * 522 + ~(i3 | i1 | i2) * 521 + i4 * -1042 + (i4 | ~(i1 | (~i2 | i3))) * 521;
        // Selector 1 returns the PreferenceHolder, 2 runs injection, and any other value, such as
        // 0, resolves the component.
        return i5 != 1 ? i5 != 2 ? resolveComponent(args) : getInt(args) : getString(args);
    }

    // Returns the component held by the holder.
    private static Object resolveComponent(Object[] args) {
        try {
            Object[] holderArgs = new Object[1];
            BaseApplication application = (BaseApplication) (holderArgs[0] = (BaseApplication) args[0]);
            int i = 2 % 2;
            int counter = BaseApplication.stateCounter;
            // i1 is stateCounter + 57, kept modulo 128 as stateSeed.
            int i1 = (counter ^ 0x39) + ((counter & 0x39) << 1);
            stateSeed = i1 % 128;
            int i2 = i1 % 2;
            // The keys sum to 1, so this fetches the preference field through getString.
            Object component = ((PreferenceHolder) dispatch(holderArgs, -1182164094, 1182164095,
                    System.identityHashCode(application))).getComponent();
            // Opaque check on the target SDK level; throws when it fails.
            int i3 = 703007473 - ~-~-(-((Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, null)).getApplicationContext().getApplicationInfo().targetSdkVersion);
            int i4 = 0x81f63ba ^ i3;
            int i5 = ~i3;
            int i6 = 0x81f63ba & i3;
            int i7 = i4 & i6 | i4 ^ i6;
            int i8 = (i7 | ~i7) & ~i7;
            int i9 = ~i8 & 0x30008c00 | i8 & 0xcfff73ff;
            int i10 = i8 & 0x30008c00;
            int i11 = (i10 & i9 | i9 ^ i10) * 345;
            int i12 = 0x89041058 ^ i11;
            int i13 = (i11 & 0x89041058 | i12) << 1;
            int i14 = -i12;
            int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
            int i16 = 0x81f63ba ^ i5;
            int i17 = 0x81f63ba & i5;
            int i18 = i17 & i16 | i16 ^ i17;
            int i19 = (i18 | ~i18) & ~i18;
            int i20 = i19 & 0x818221a;
            int i21 = -(-(((i19 | 0x818221a) & ~i20 | i20) * 345));
            int i22 = ((i15 | i21) << 1) - (i21 ^ i15);
            int i23 = 0xcfff73ff ^ i3 | i3 & 0xcfff73ff;
            int i24 = -~(((i23 | ~i23) & ~i23) * 345);
            ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null))
                    .getApplicationContext().getResources().getString(2132083127).substring(0, 4).length();
            // The string read just before this only fetches a resource; its length is discarded.
            if (((i22 | i24) << 1) - (i24 ^ i22) - 1 > 1284181801) {
                ((Object) null).hashCode();
                throw null;
            }
            return component;
        } catch (Throwable undeclared) {
            // Whatever was thrown, checked reflection exceptions included, leaves unchanged and
            // unwrapped.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onCreate() {
        try {
            int i = 2 % 2;
            int seed = BaseApplication.stateSeed;
            int i1 = (seed ^ 0x5f | seed & 0x5f) << 1;
            int i2 = -(~seed & 0x5f | seed & ~0x5f);
            // i3 equals stateSeed + 95; e.g. seed 1 gives 96.
            int i3 = (i1 & i2) + (i2 | i1);
            stateCounter = i3 % 128;
            int i4 = i3 % 2;
            // The keys sum to 2, so injection runs before super.onCreate(). The last argument does
            // not affect the choice, but evaluating it needs the resource string to have at least
            // four characters.
            dispatch(new Object[]{this}, -25257194, 25257196,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                    .codePointAt(1) - 585959570);
            super.onCreate();
            int seed1 = BaseApplication.stateSeed;
            int i5 = (seed1 ^ 0x47 | seed1 & 0x47) << 1;
            int i6 = -(~seed1 & 0x47 | seed1 & ~0x47);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Injects the application once.
    private static Object getInt(Object[] args) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        BaseApplication application = (BaseApplication) args[0];
        int i = 2 % 2;
        int seed = BaseApplication.stateSeed;
        int i1 = seed ^ 0x4d;
        int i2 = -(-((seed & 0x4d) << 1));
        // i3 equals stateSeed + 77.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        int i4 = i3 % 128;
        stateCounter = i4;
        int i5 = i3 % 2;
        if (!application.attached) {
            // i6 is the new counter + 21; its parity decides the value written to attached.
            int i6 = ((i4 | 0x15) << 1) - (i4 ^ 0x15);
            BaseApplication.stateSeed = i6 % 128;
            Object component;
            if (i6 % 2 == 0) {
                application.attached = false;
                // The keys sum to 0, so this resolves the component; both branches fetch it the
                // same way.
                component = dispatch(new Object[]{application}, 260770361, -260770361,
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, null)).getApplicationContext().getResources().getString(2132082980)
                        .substring(0, 3).codePointAt(1) + 30542379);
            } else {
                application.attached = true;
                component = dispatch(new Object[]{application}, 260770361, -260770361,
                        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, null)).getApplicationContext().getResources().getString(2132082980)
                        .substring(0, 3).codePointAt(1) + 30542379);
            }
            ApplicationInitializer injector = (ApplicationInitializer) component;
            int seed1 = BaseApplication.stateSeed;
            int i7 = (seed1 & 0x23) + (seed1 | 0x23);
            stateCounter = i7 % 128;
            int i8 = i7 % 2;
            // The cast requires the runtime instance to be a MobileAccessApplication, otherwise
            // ClassCastException.
            injector.initialize((MobileAccessApplication) application);
            int seed2 = BaseApplication.stateSeed;
            int i9 = seed2 & 0x45;
            int i10 = i9 + (seed2 ^ 0x45 | i9);
            stateCounter = i10 % 128;
            int i11 = i10 % 2;
        }
        ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, null))
                .getApplicationContext().getResources().getString(2132082690).substring(2, 4).codePointAt(0);
        System.identityHashCode(application);
        return null;
    }

    // Returns the component holder.
    private static Object getString(Object[] args) {
        BaseApplication application = (BaseApplication) args[0];
        int i = 2 % 2;
        // Returns only when stateSeed + 19 is even; the starting seed 1 gives 20, while an odd sum
        // dereferences null and throws.
        int i1 = stateSeed + 19;
        stateCounter = i1 % 128;
        int i2 = i1 % 2;
        PreferenceHolder preference = application.preference;
        if (i2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return preference;
    }

    private void attachAnimator() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Same keys as onCreate, so this runs the once-only injection.
        dispatch(new Object[]{this}, -25257194, 25257196,
                ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null, null)).getApplicationContext().getResources().getString(2132083376).substring(0, 4)
                .codePointAt(1) - 585959570);
    }

    @Override
    public final Object component() {
        try {
            // The keys sum to 0, so this returns the component kept by the PreferenceHolder.
            return dispatch(new Object[]{this}, 260770361, -260770361,
                    ((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, null)).getApplicationContext().getResources().getString(2132082980).substring(0, 3)
                    .codePointAt(1) + 30542379);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private PreferenceHolder buildPreference() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // The keys sum to 1, so this returns the preference field.
        return (PreferenceHolder) dispatch(new Object[]{this}, -1182164094, 1182164095,
                System.identityHashCode(this));
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is while callers can write
     * throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
