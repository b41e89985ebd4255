/*
 * Works out how the EULA version held in version relates to the one already accepted, records a
 * newly accepted version from an Intent, and saves the contactless restriction choice. saveEula
 * writes the tag, major and minor preferences that checkStatus reads back through
 * preferenceHelper. saveEula never writes a major of 0, so checkStatus treats a saved major of 0
 * as nothing accepted yet. Assign version before calling checkStatus.
 */
package com.assaabloy.lorvotor.android.presentation.splash;

import android.content.Context;
import android.content.Intent;

import c.n.q;

import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication;

import app.mobile.access.core.data.preferences.AppPreferenceHelper;
import app.mobile.access.core.data.service.ContactlessHelper;
import app.mobile.access.core.presentation.base.BaseViewModel;

import h.m.b.i_2;

import i.a.w;

import java.util.List;

import l.c.c_2;

public final class EulaViewModel extends BaseViewModel {
    public final String invalidVersionMessage = "EULA version is not an expected format";
    public final l.c.b_2 logger;

    public final q<EulaStatus> statusLiveData = new q<>();

    public final Context context;
    public final AppPreferenceHelper preferenceHelper;

    public String tag = "";
    public String date = "";
    public String version = "";
    public int majorVersion;
    public int minorVersion;
    public w coroutineDispatcher;

    public enum EulaStatus {
        CREATE, UPDATED, NO_UPDATE, UNAVAILABLE
    }

    public EulaViewModel(Context context, AppPreferenceHelper preferenceHelper, w coroutineDispatcher) {
        i_2.e(context, "application");
        i_2.e(preferenceHelper, "preferenceHelper");
        i_2.e(coroutineDispatcher, "coroutineDispatcher");

        this.context = context;
        this.preferenceHelper = preferenceHelper;
        this.coroutineDispatcher = coroutineDispatcher;
        this.logger = c_2.c("EulaViewModel");
    }

    // Compares the offered "major.minor" version with the one accepted before.
    public final EulaStatus checkStatus() {
        try {
            // Element 0 is the major and element 1 the minor. A one-element list makes get(1)
            // throw IndexOutOfBoundsException, and a non-numeric element makes parseInt throw
            // NumberFormatException; both become UNAVAILABLE below, after majorVersion may already
            // have been overwritten.
            List versionNumbers = h.r.q.E(version, new String[]{"."}, false, 0, 6);
            majorVersion = Integer.parseInt((String) versionNumbers.get(0));
            minorVersion = Integer.parseInt((String) versionNumbers.get(1));
            int savedMajorVersion = preferenceHelper.getEulaMajorVersion();
            int savedMinorVersion = d.f.a.c.o.b_2.o(preferenceHelper.eulaMinorVersionPreference, 0);

            // This is checked before any comparison, so with nothing saved the result is CREATE
            // whatever version is offered.
            if (savedMajorVersion == 0) {
                return EulaStatus.CREATE;
            }
            // NO_UPDATE needs a negative comparison, or zero with the offered minor not above the
            // saved one; anything else is UPDATED. With comparison 0, an offered minor of 2
            // against a saved 1 gives UPDATED, and 1 against 1 gives NO_UPDATE.
            int comparison = i_2.g(majorVersion, savedMajorVersion);
            return comparison <= 0 && (comparison != 0 || minorVersion <= savedMinorVersion)
                    ? EulaStatus.NO_UPDATE
                    : EulaStatus.UPDATED;
        } catch (NumberFormatException e) {
            logger.a(e.getMessage(), invalidVersionMessage);
            return EulaStatus.UNAVAILABLE;
        } catch (IndexOutOfBoundsException e) {
            logger.a(e.getMessage(), invalidVersionMessage);
            return EulaStatus.UNAVAILABLE;
        }
    }

    public final void saveEula(Intent intent) {
        i_2.e(intent, "intent");

        String eTag = intent.getStringExtra("_EULA_TAG");
        // An absent int extra reads as 0, so a missing major is caught by the check below, while a
        // missing minor is stored as 0.
        int majorVersion = intent.getIntExtra("_EULA_MAJOR_VERSION", 0);
        int minorVersion = intent.getIntExtra("_EULA_MINOR_VERSION", 0);

        // The early return writes none of the three preferences, so they are stored together or
        // not at all.
        if (eTag == null || eTag.length() == 0 || majorVersion == 0) {
            logger.g("One or More EULA attributes empty or null");
            return;
        }
        d.f.a.c.o.b_2.u(preferenceHelper.eulaTagPreference, eTag);
        d.f.a.c.o.b_2.t(preferenceHelper.eulaMajorVersionPreference, majorVersion);
        d.f.a.c.o.b_2.t(preferenceHelper.eulaMinorVersionPreference, minorVersion);
    }

    public final void updateContactlessRestriction(boolean isRestricted) {
        d.f.a.c.o.b_2.s(preferenceHelper.restrictContactlessPreference, isRestricted);
        // The flag is stored first. The release branch needs context to be the
        // MobileAccessApplication, otherwise the cast throws ClassCastException.
        if (isRestricted) {
            ContactlessHelper.restrict(context);
        } else {
            ((MobileAccessApplication) context).restrictContactless.release();
        }
    }
}
