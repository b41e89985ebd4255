package com.selbevia.origo.api;

import com.assaabloy.lorvotor.api.MobileKey;

/**
 * The Origo layer's view of one mobile key on this device: wraps the SDK's MobileKey, as
 * OrigoLorvoTor.listLorvoTor() hands them out to the drawer app.
 */
public final class OrigoMobileKey {
    private final MobileKey mobileKey;

    public OrigoMobileKey(MobileKey mobileKey) {
        this.mobileKey = mobileKey;
    }

    public OrigoMobileKeyIdentifier getIdentifier() {
        return new OrigoMobileKeyIdentifier(mobileKey.getIdentifier());
    }

    /**
     * The key's reference id, from its metadata (context tag 0), as text; null when it has none.
     */
    public String getExternalId() {
        byte[] referenceId = mobileKey.getAdditionalMetadata(0);
        return referenceId != null ? new String(referenceId, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    // The SDK's key metadata names no tag for the label, the card number, the configuration URL
    // (where the key's extra data, its artwork and links, is served) or the key's features: the key
    // has none of them.

    public String getLabel() {
        return null;
    }

    public String getCardNumber() {
        return null;
    }

    public String getConfigurationURL() {
        return null;
    }

    public boolean supportsFeature(String feature) {
        return false;
    }

    public OrigoAdditionalMetadata getAdditionalMetadata() {
        return new OrigoAdditionalMetadata(mobileKey);
    }

    /**
     * When the key stops being valid. The SDK's key carries no validity dates, so there is none: the
     * key does not expire.
     */
    public java.util.Calendar getEndDate() {
        return null;
    }

    /**
     * Whether the key is active. The SDK lists only the keys that are not hidden, which are the active
     * ones.
     */
    public boolean isActivated() {
        return true;
    }

    @Override
    public String toString() {
        return mobileKey.toString();
    }
}
