/*
 * Carries an activity's result code and optional Intent as a Parcelable, so the pair can be
 * written to a Parcel and rebuilt from it, and prints both in a readable form.
 */
package o;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

    /**
     * Rebuilds instances through the package-private Parcel constructor, which keeps reading in
     * step with writeToParcel.
     */
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {

        @Override
        public final ActivityResult createFromParcel(final Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public final ActivityResult[] newArray(final int size) {
            return new ActivityResult[size];
        }
    };

    public final int resultCode;
    public final Intent data;

    public ActivityResult(final int resultCode, final Intent data) {
        super();
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the code, then a 0/1 flag, then the
     * Intent only when the flag is nonzero. Reading them in another order would misalign every
     * later value.
     */
    ActivityResult(final Parcel parcel) {
        super();
        this.resultCode = parcel.readInt();
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.resultCode);
        // The flag lets a null data survive the round trip. For example, a null Intent writes only
        // the code followed by 0.
        parcel.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(parcel, flags);
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{resultCode=");
        // Only the two standard codes are printed by name. Any other code, such as 1, is printed
        // as its number, giving resultCode=1.
        switch (resultCode) {
            case android.app.Activity.RESULT_OK:
                sb.append("RESULT_OK");
                break;
            case android.app.Activity.RESULT_CANCELED:
                sb.append("RESULT_CANCELED");
                break;
            default:
                sb.append(resultCode);
                break;
        }
        sb.append(", data=");
        sb.append(data);
        sb.append('}');
        return sb.toString();
    }
}
