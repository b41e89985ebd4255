package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;

/**
 * Extended selection: also reaches ADFs that are hidden from or disabled for ordinary selection.
 */
class AdminSelectAdfWithPrivacy extends SelectAdfWithPrivacy {

    AdminSelectAdfWithPrivacy(PrivacyKeyset privacyKeyset, Oid oid, Oid... oids) {
        super(privacyKeyset, true, concat(oid, oids));
    }
}
