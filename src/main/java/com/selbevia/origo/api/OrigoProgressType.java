package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.ProgressType;

/**
 * What an SDK transaction is doing when it reports progress, as the Origo API names it.
 */
public enum OrigoProgressType {
    PERSONALIZE(ProgressType.PERSONALIZE),
    ISSUE(ProgressType.ISSUE),
    UPDATE(ProgressType.UPDATE),
    REVOKE(ProgressType.REVOKE),
    UNINSTALL(ProgressType.UNINSTALL),
    MIGRATE(ProgressType.MIGRATE),
    SKMS_ACTION_UPDATE(ProgressType.SKMS_ACTION_UPDATE),
    POLL(ProgressType.POLL);

    private final ProgressType aamsRef;

    OrigoProgressType(ProgressType aamsRef) {
        this.aamsRef = aamsRef;
    }

    /** @return the Origo value of an SDK progress type, or null for null */
    public static OrigoProgressType progressType(ProgressType progressType) {
        for (OrigoProgressType type : values()) {
            if (type.aamsRef == progressType) {
                return type;
            }
        }
        return null;
    }
}
