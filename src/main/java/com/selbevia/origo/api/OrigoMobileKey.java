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

    /** The SDK's key, as the SDK's readers of one key (its OTP reader) take it. */
    public MobileKey getMobileKey() {
        return mobileKey;
    }

    // The key's own texts stand in its additional metadata (OrigoKeyMetadata): the label under tag 13, the
    // configuration URL (where the key's extra data, its artwork and links, is served) under tag 14 and the
    // card number, the credential's serial number, under tag 15.

    public String getLabel() {
        return getAdditionalMetadata().getValue13();
    }

    public String getCardNumber() {
        return getAdditionalMetadata().getValue15();
    }

    public String getConfigurationURL() {
        return getAdditionalMetadata().getValue14();
    }

    /**
     * Whether the key has a feature (OTP). The key's metadata, as the tree reads it (tags 0, 1 and 12 to 18),
     * names no feature list, so the key offers none.
     */
    public boolean supportsFeature(String feature) {
        return false;
    }

    public OrigoKeyMetadata getAdditionalMetadata() {
        return new OrigoKeyMetadata(mobileKey);
    }

    /**
     * When the key stops being valid. The key's metadata, as the tree reads it, names no validity dates, so
     * there is none: the key does not expire.
     */
    public java.util.Calendar getEndDate() {
        return null;
    }

    /**
     * Whether the key is active. The key's metadata, as the tree reads it, holds no activation state; the SDK
     * lists only the keys that are not hidden, which are taken as the active ones.
     */
    public boolean isActivated() {
        return true;
    }

    @Override
    public String toString() {
        return mobileKey.toString();
    }
}
