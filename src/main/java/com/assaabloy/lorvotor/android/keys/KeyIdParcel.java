/*
 * Carries a mobile key identifier through a Bundle. writeToParcel stores the identifier's OID as
 * one hex string, and the private constructor reads that string back and rebuilds it as an Oid,
 * then a MobileKeyIdentifier, then an OrigoMobileKeyIdentifier.
 */
package com.assaabloy.lorvotor.android.keys;

import android.os.Parcel;
import android.os.Parcelable;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.lorvotor.api.MobileKeyIdentifier;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;

public class KeyIdParcel implements Parcelable {

    /**
     * Bundle key under which KeyDetailsFragment.create stores the parcel and onCreateView reads it
     * back.
     */
    static final String NAME = "com.assaabloy.mobilekeys.android.keys.KeyIdParcel";

    private final OrigoMobileKeyIdentifier keyId;

    public KeyIdParcel(OrigoMobileKeyIdentifier keyId) {
        this.keyId = keyId;
    }

    private KeyIdParcel(Parcel in) {
        keyId = new OrigoMobileKeyIdentifier(new MobileKeyIdentifier(new Oid(HexUtils.toBytes(in.readString()))));
    }

    public OrigoMobileKeyIdentifier keyId() {
        return keyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string; the Parcel constructor reads the same single string back.
        dest.writeString(keyId.oid().dataAsHex());
    }

    public static final Creator<KeyIdParcel> CREATOR = new Creator<KeyIdParcel>() {
        @Override
        public KeyIdParcel createFromParcel(Parcel in) {
            return new KeyIdParcel(in);
        }

        @Override
        public KeyIdParcel[] newArray(int size) {
            return new KeyIdParcel[size];
        }
    };
}
