/*
 * Holds the ADF OIDs to try, or none, plus whether extended selection is wanted, and turns them
 * into the selection command a session sends. The factories build instances, and the session calls
 * command with its privacy keyset.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.Arrays;

/**
 * What a session selects: the global data file of Seos, or the first present of some ADFs.
 */
public final class Select {

    /**
     * Empty means the global data file; otherwise the first entry is passed apart from the rest.
     */
    private final Oid[] oids;
    private final boolean extended;

    private Select(Oid[] oids, boolean extended) {
        this.oids = oids;
        this.extended = extended;
    }

    /** The global data file, no ADF. */
    public static Select selectEmptySeos() {
        return new Select(new Oid[0], false);
    }

    public static Select selectAdf(Oid oid, Oid... more) {
        return new Select(all(oid, more), false);
    }

    /** Also finds ADFs hidden from ordinary selection. */
    public static Select extendedSelectAdf(Oid oid, Oid... more) {
        return new Select(all(oid, more), true);
    }

    /**
     * Puts oid ahead of more, so selectAdf(a, b, c) gives [a, b, c]; more must not be null.
     */
    private static Oid[] all(Oid oid, Oid[] more) {
        DataValidator.notNull(oid, "oid");
        Oid[] all = new Oid[more.length + 1];
        all[0] = oid;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }

    Command<SelectionResult> command(PrivacyKeyset privacyKeyset) {
        if (oids.length == 0) {
            return SelectionCommands.selectGdfWithPrivacy(privacyKeyset);
        }
        // For [a, b, c] this splits into a and [b, c]; a single OID leaves an empty rest.
        Oid[] rest = Arrays.copyOfRange(oids, 1, oids.length);
        return extended ? SelectionCommands.extendedSelectAdfWithPrivacy(privacyKeyset, oids[0], rest)
                : SelectionCommands.selectAdfWithPrivacy(privacyKeyset, oids[0], rest);
    }
}
