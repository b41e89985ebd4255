package com.assaabloy.seos.access.domain;

/**
 * What the last successful authentication at a reader selected.
 */
public final class AuthenticationInfo {

    private final Oid lastAuthenticatedOid;

    public AuthenticationInfo(Oid lastAuthenticatedOid) {
        this.lastAuthenticatedOid = lastAuthenticatedOid;
    }

    public Oid lastAuthenticatedOid() {
        return lastAuthenticatedOid;
    }
}
