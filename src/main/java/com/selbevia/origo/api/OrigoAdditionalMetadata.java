package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.MobileKey;

import org.bouncycastle.util.encoders.Base64;

/**
 * What the drawer app reads of a key's additional metadata: the photo-ID access token (the value
 * under context tag 12, in Base64, as OrigoKeyMetadata reads it) and the holder's name and suffix.
 * The name and suffix stand under tag 18 in a form that only the SDK's hidden decoder reads, so
 * they are not given here.
 */
public final class OrigoAdditionalMetadata {
    private final byte[] accessToken;

    public OrigoAdditionalMetadata(MobileKey mobileKey) {
        this.accessToken = mobileKey.getAdditionalMetadata(12);
    }

    public boolean hasPhotoIDAccessToken() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken != null ? Base64.toBase64String(accessToken) : null;
    }

    /** Whether the key carries what its photo ID is fetched with. */
    public boolean hasPhotoIdData() {
        return hasPhotoIDAccessToken();
    }

    public String getName() {
        return null;
    }

    public String getSuffix() {
        return null;
    }
}
