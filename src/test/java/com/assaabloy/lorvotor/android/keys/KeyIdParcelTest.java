/*
 * Round-trips a key identifier through an Android Parcel under Robolectric and checks that the
 * identifier and its hash code come back equal.
 */
package com.assaabloy.lorvotor.android.keys;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.assaabloy.lorvotor.api.MobileKeyIdentifier;
import com.assaabloy.seos.access.domain.Oid;
import com.selbevia.origo.api.OrigoMobileKeyIdentifier;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyIdParcelTest {

    /** The key details screen gets its key through this parcel; the key must come back equal. */
    @Test
    public void keyIdentifierSurvivesTheParcel() {
        OrigoMobileKeyIdentifier id = new OrigoMobileKeyIdentifier(new MobileKeyIdentifier(new Oid(Hex.decode("2B060104018101"))));
        Parcel parcel = Parcel.obtain();
        new KeyIdParcel(id).writeToParcel(parcel, 0);
        // Rewinds the parcel; without this the read would start after the written data.
        parcel.setDataPosition(0);

        KeyIdParcel read = KeyIdParcel.CREATOR.createFromParcel(parcel);

        assertEquals(id, read.keyId());
        // Hash codes are compared too, so the read identifier also works as a map or set key.
        assertEquals(id.hashCode(), read.keyId().hashCode());
        // Returns the parcel to the pool once the checks are done.
        parcel.recycle();
    }
}
