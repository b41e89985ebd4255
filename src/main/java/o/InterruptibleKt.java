/*
 * Wraps an Android LocaleList in a getChildViewHolder delegate built by getProvider, and forwards
 * every query, equality check, hash and string form to it. Instances come from a LocaleList, a
 * Locale array, or a comma-separated string of language tags. A null or empty string gives the
 * shared EMPTY instance, which is built once from zero locales.
 */
package o;

import android.os.LocaleList;

import java.util.Locale;

public final class InterruptibleKt {
    private static final InterruptibleKt EMPTY = setMaxEms(new Locale[0]);
    private final getChildViewHolder delegate;

    private InterruptibleKt(getChildViewHolder delegate) {
        this.delegate = delegate;
    }

    public static InterruptibleKt fromLocaleList(LocaleList localeList) {
        return new InterruptibleKt(new getProvider(localeList));
    }

    public final Object setMaxEms() {
        return this.delegate.setIconSize();
    }

    public static InterruptibleKt setMaxEms(Locale... localeArr) {
        return fromLocaleList(Ed25519KeyFormat.create(localeArr));
    }

    public final Locale registerServiceInfoCallback(int i) {
        return this.delegate.Ed25519KeyFormat(i);
    }

    public final boolean createTranslationAppearAnimator() {
        return this.delegate.registerServiceInfoCallback();
    }

    public final int setIconSize() {
        return this.delegate.setMaxEms();
    }

    public final String registerServiceInfoCallback() {
        return this.delegate.Ed25519KeyFormat();
    }

    public static InterruptibleKt setIconSize(String str) {
        if (str == null || str.isEmpty()) {
            return Ed25519KeyFormat();
        }
        // The limit -1 keeps trailing empty fields, so "en,fr," gives three tags, the last being
        // an empty string passed to Locale.forLanguageTag.
        String[] strArrSplit = str.split(",", -1);
        Locale[] localeArr = new Locale[strArrSplit.length];
        for (int i = 0; i < localeArr.length; i++) {
            localeArr[i] = createTranslationAppearAnimator.Ed25519KeyFormat(strArrSplit[i]);
        }
        // LocaleList rejects null or repeated locales, so a string such as "en,en" makes this
        // throw IllegalArgumentException.
        return setMaxEms(localeArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InterruptibleKt) {
            // Equality depends only on the delegates, and hashCode uses the same delegate, so the
            // two stay consistent.
            return this.delegate.equals(((InterruptibleKt) obj).delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    public static InterruptibleKt Ed25519KeyFormat() {
        return EMPTY;
    }

    static class Ed25519KeyFormat {
        static LocaleList create(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }

    static class createTranslationAppearAnimator {
        private static final Locale[] Ed25519KeyFormat = {new Locale("en", "XA"), new Locale("ar", "XB")};

        static Locale Ed25519KeyFormat(String str) {
            return Locale.forLanguageTag(str);
        }
    }
}
