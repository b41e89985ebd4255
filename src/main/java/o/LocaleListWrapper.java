/*
 * Adapts a platform LocaleList to the LocaleListAccess interface by passing every query straight
 * to the wrapped list.
 */
package o;

import android.os.LocaleList;

import java.util.Locale;

final class LocaleListWrapper implements LocaleListAccess {
    private final LocaleList localeList;

    /**
     * The argument must be a LocaleList; any other object makes the cast throw ClassCastException.
     */
    LocaleListWrapper(final Object o) {
        this.localeList = (LocaleList) o;
    }

    @Override
    public final Locale get(final int index) {
        return this.localeList.get(index);
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final boolean equals(final Object o) {
        // Compares the wrapped lists, so this wrapper equals any LocaleListAccess whose
        // getLocaleList returns an equal list, regardless of its class.
        return o instanceof LocaleListAccess
                && this.localeList.equals(((LocaleListAccess) o).getLocaleList());
    }

    @Override
    public final int hashCode() {
        // Uses the wrapped list's hash so that it agrees with equals.
        return this.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object getLocaleList() {
        return this.localeList;
    }
}
