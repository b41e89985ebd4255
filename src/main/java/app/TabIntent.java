/*
 * Holds an Intent together with its extras Bundle. Builder is a set of public, mutable fields that
 * starts from an ACTION_VIEW intent and a CustomTabColorSchemeParams builder. Three small nested
 * classes each hold one platform call: enabling identity sharing on ActivityOptions, reading the
 * first adjusted default locale, and making basic options.
 */
package app;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.SparseArray;

import java.util.ArrayList;

public final class TabIntent {
    public final Intent intent;
    public final Bundle extras;

    public static final class Builder {
        public ActivityOptions options;
        public Bundle extras = null;
        public ArrayList<Bundle> bundles = null;
        public final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        public final androidx.browser.customtabs.CustomTabColorSchemeParams.Builder helper = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder();
        public SparseArray<Bundle> sparseExtras = null;
        public int flags = 0;
        public boolean waiting = false;
        public ArrayList<Bundle> bundleList = null;
        public boolean enabled = true;
    }

    public static class ShareIdentityHelper {
        public static void setShareIdentity(ActivityOptions activityOptions, boolean enabled) {
            activityOptions.setShareIdentityEnabled(enabled);
        }
    }

    public static class LocaleHelper {
        public static String getLanguageTag() {
            LocaleList adjustedDefault = LocaleList.getAdjustedDefault();
            // An empty locale list gives null instead of a tag; otherwise the first locale's BCP
            // 47 language tag is returned.
            return adjustedDefault.size() > 0 ? adjustedDefault.get(0).toLanguageTag() : null;
        }
    }

    public static class OptionsFactory {
        public static ActivityOptions createBasicOptions() {
            return ActivityOptions.makeBasic();
        }
    }

    public TabIntent(Intent intent, Bundle bundle) {
        this.intent = intent;
        this.extras = bundle;
    }
}
