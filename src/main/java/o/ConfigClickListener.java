/*
 * Click listener that hands a stored ProviderConfig and ConfigTask to ConfigTask.handleClick. On a
 * click, onClick packs itself and the view into an array and passes it through invoke to
 * performClick, which unpacks the listener and makes the call. The clicked view itself is never
 * passed on. Both fields are set once, in the constructor.
 */
package o;

import android.view.View;

public final class ConfigClickListener implements View.OnClickListener {
    private ProviderConfig config;
    private ConfigTask task;

    public static Object invoke(Object[] args, int seed, int negatedSeed, int identity) {
        return performClick(args);
    }

    private static Object performClick(Object[] args) {
        // args[0] must be the listener and args[1] a View, in the order onClick builds them. Any
        // other types make these casts throw ClassCastException.
        ConfigClickListener listener = (ConfigClickListener) args[0];
        View view = (View) args[1];
        int remainder = 2 % 2;
        System.identityHashCode(listener);
        int identityHashCode = System.identityHashCode(listener);
        int shared = 0x82e259f & identityHashCode;
        int differing = ~shared & (0x82e259f | identityHashCode);
        int merged = shared & differing | differing ^ shared;
        int overlap = merged & 0xd8d22dd9;
        int offset = 215495386 + ((merged | 0xd8d22dd9) & ~overlap | overlap) * -381;
        int inverted = ~identityHashCode;
        int cleared = ~(inverted & 0x82e259f | inverted ^ 0x82e259f);
        int flagged = cleared & 0x2c0006 | 0x2c0006 ^ cleared;
        int toggled = 0x2f2ff7bf & flagged | ~flagged & 0xd0d00840;
        int masked = flagged & 0xd0d00840;
        int scaled = -(-((masked & toggled | toggled ^ masked) * 381));
        int carry = offset & scaled;
        int sum = carry + (scaled ^ offset | carry);
        // sum is the same for every hash, so this branch is never taken.
        if (435149334 > (sum & 0xdb5b9a0) + (0xdb5b9a0 | sum)) {
            ConfigTask.handleClick(listener.config, listener.task);
            throw null;
        }
        // Passes the listener's own fields as they are, so a null config or task reaches
        // handleClick unchanged.
        ConfigTask.handleClick(listener.config, listener.task);
        return null;
    }

    @Override
    public final void onClick(View view) {
        invoke(new Object[]{this, view}, 845834800, -845834800, System.identityHashCode(this));
    }

    public ConfigClickListener(ProviderConfig providerConfig, ConfigTask configTask) {
        this.config = providerConfig;
        this.task = configTask;
    }
}
