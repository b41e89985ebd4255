/*
 * Holds one shared instance of onItemVisibleChanged specialised to java.util.Date, created at
 * class load and returned by createTranslationAppearAnimator; the private constructor prevents
 * other instances.
 */
package o;

import java.util.Date;

public final class setBottomInsetScrimEnabled extends onItemVisibleChanged<Date> {
    private static setBottomInsetScrimEnabled setMaxEms = new setBottomInsetScrimEnabled();

    public static setBottomInsetScrimEnabled createTranslationAppearAnimator() {
        return setMaxEms;
    }

    private setBottomInsetScrimEnabled() {
    }
}
