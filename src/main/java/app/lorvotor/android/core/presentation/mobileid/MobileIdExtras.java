/*
 * Carries a mobile id's details between screens by writing each field into a Parcel and reading it
 * back. The private Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. Adding, removing or reordering a field on one side only shifts every later read onto the
 * wrong value. Any field may be null.
 */
package app.lorvotor.android.core.presentation.mobileid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mobile id's details, handed to the details screen in its intent.
 */
public final class MobileIdExtras implements Parcelable {
    public String id;
    public String name;
    public String nickname;
    public String suffix;
    public String company;
    public String issued;
    public String expires;
    public String keyId;
    public String idNumber;
    public String status;
    /** Card background: a Glide model (an image url); null uses the default card drawable. */
    public String background;
    /** The id photo as Base64 text. */
    public String photo;
    /**
     * A Boolean rather than boolean, so it can be null as well as true or false.
     */
    public Boolean photoEnabled;

    public MobileIdExtras() {
    }

    private MobileIdExtras(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        suffix = in.readString();
        company = in.readString();
        issued = in.readString();
        expires = in.readString();
        keyId = in.readString();
        idNumber = in.readString();
        status = in.readString();
        background = in.readString();
        photo = in.readString();
        // writeValue records the value's type, so readValue returns the same Boolean or null that
        // was written.
        photoEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(nickname);
        out.writeString(suffix);
        out.writeString(company);
        out.writeString(issued);
        out.writeString(expires);
        out.writeString(keyId);
        out.writeString(idNumber);
        out.writeString(status);
        out.writeString(background);
        out.writeString(photo);
        out.writeValue(photoEnabled);
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object from an intent extra; without it,
     * reading the extra fails.
     */
    public static final Creator<MobileIdExtras> CREATOR = new Creator<MobileIdExtras>() {
        @Override
        public MobileIdExtras createFromParcel(Parcel in) {
            return new MobileIdExtras(in);
        }

        @Override
        public MobileIdExtras[] newArray(int size) {
            return new MobileIdExtras[size];
        }
    };
}
