package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;

/**
 * Selects the global data file under privacy; the result has the algorithms and no OID.
 */
class SelectGdfWithPrivacy extends SelectAdfWithPrivacy {

    SelectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
        super(privacyKeyset, false, new Oid[0]);
    }
}
