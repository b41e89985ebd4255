package o;

import com.assaabloy.lorvotor.android.presentation.apppreferences.AllowMobileAccessWhen;

/**
 * Contract for a component that takes an AllowMobileAccessWhen setting through register and has
 * separate start and stop calls.
 */
public interface AccessController2 {
    void register(AllowMobileAccessWhen allowMobileAccessWhen);

    void start();

    void stop();
}
