/*
 * Resolver that yields no file: setIconSize returns null, and Ed25519KeyFormat leaves its callback
 * uncalled.
 */
package o;

import java.io.File;

public final class NoFileResolver implements getKindValue {
    @Override // o.getKindValue
    public final File setIconSize(Digestible digestible) {
        return null;
    }

    @Override // o.getKindValue
    public final void Ed25519KeyFormat(Digestible digestible, getKindValue.setIconSize dataCallback) {
    }
}
