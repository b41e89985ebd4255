/*
 * Writes and reads versioned fields on an Android Parcel. Each field is stored as a block made of
 * a size int, a field-id int, then the value. Writing opens a block with setMaxEms(int), which
 * first closes the previous block through setIconSize() by patching its size. Reading seeks a
 * field with createTranslationAppearAnimator(int), which hops from block to block using those
 * sizes. The plain setters and getters move one value at the parcel's current position, so values
 * must be read in the order they were written. Child instances from registerServiceInfoCallback()
 * share the parcel and the three method caches.
 */
package o;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Read limit in parcel bytes; the field scan stops once position reaches it.
     */
    private final int end;
    /**
     * Id of the field block currently being written, or -1 before the first; setIconSize() patches
     * only when it is 0 or more.
     */
    private int pendingKey;
    private final int start;
    private final Parcel parcel;
    private final String prefix;
    /**
     * Parcel offset of the next unread field block; it starts at start and grows by each block's
     * size.
     */
    private int position;
    /**
     * Maps a field id to the parcel offset of its size placeholder; a repeated id overwrites the
     * earlier offset.
     */
    private final SparseIntArray offsets = new SparseIntArray();
    /**
     * Id of the block last read by the scan, or -1 until the first block is read.
     */
    private int currentTag;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
            new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
            new ArrayMap<String, Class>());
    }

    private ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
                                  ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                                  ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.pendingKey = -1;
        this.currentTag = -1;
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public final void setMaxEms(int val) {
        // Closes the block still open, if any, before this one starts.
        this.setIconSize();
        this.pendingKey = val;
        // The offset is saved before the two ints are written, so setIconSize() can come back and
        // overwrite the first of them.
        this.offsets.put(val, this.parcel.dataPosition());
        // Placeholder for the field size, patched in setIconSize()
        this.parcel.writeInt(0);
        this.parcel.writeInt(val);
    }

    @Override
    public final void setIconSize() {
        int fieldId = this.pendingKey;
        if (fieldId >= 0) {
            int sizeOffset = this.offsets.get(fieldId);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(sizeOffset);
            // The size counts from the size int itself. With the placeholder at 100, the id at 104
            // and one int value at 108, the position is 112 and 12 is written.
            this.parcel.writeInt(dataPosition - sizeOffset);
            // Restores the write position so later values go after the block, not over it.
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final VersionedParcel registerServiceInfoCallback() {
        final Parcel parcel = this.parcel;
        final int dataPosition = parcel.dataPosition();
        int i = this.position;
        final int start = this.start;
        // When no block has been read yet, the child may read up to this instance's end; otherwise
        // it stops at the end of the last block read.
        if (i == start) {
            i = this.end;
        }
        // The prefix grows by two spaces per nesting level, and the same cache maps are handed to
        // the child.
        return new ParcelVersionedParcel(parcel, dataPosition, i, this.prefix + "  ",
            this.Ed25519KeyFormat, this.setIconSize, this.createTranslationAppearAnimator);
    }

    @Override
    public final void setMaxEms(boolean arg) {
        // Stored as an int 1 or 0; the reader treats any nonzero value as true.
        this.parcel.writeInt((int) (arg ? 1 : 0));
    }

    @Override
    public final void setMaxEms(byte[] arg) {
        if (arg != null) {
            this.parcel.writeInt(arg.length);
            this.parcel.writeByteArray(arg);
        } else {
            // -1 marks null, which lets createTranslationAppearAnimator() tell null apart from an
            // empty array.
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public final void createTranslationAppearAnimator(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void registerServiceInfoCallback(int val) {
        this.parcel.writeInt(val);
    }

    @Override
    public final void setMaxEms(String arg) {
        this.parcel.writeString(arg);
    }

    @Override
    public final void Dm_(Parcelable arg) {
        this.parcel.writeParcelable(arg, 0);
    }

    @Override
    public final boolean Ed25519KeyFormat() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] createTranslationAppearAnimator() {
        int val = this.parcel.readInt();
        // A negative length comes only from a null write and maps back to null; a length of zero
        // gives an empty array.
        if (val < 0) {
            return null;
        }
        final byte[] tmp = new byte[val];
        this.parcel.readByteArray(tmp);
        return tmp;
    }

    @Override
    public final CharSequence scheduleImpl() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final int ConfigurationSynchronizationUtils() {
        return this.parcel.readInt();
    }

    @Override
    public final String setViewTopMarginAndGravity() {
        return this.parcel.readString();
    }

    // Skips field blocks until the requested field id is reached or passed
    @Override
    public final boolean createTranslationAppearAnimator(int val) {
        while (true) {
            final int position = this.position;
            final int end = this.end;
            final boolean found = false;
            if (position < end) {
                final int currentTag = this.currentTag;
                if (currentTag == val) {
                    return true;
                }
                // A block is read only while the current id does not compare above the one sought
                // by String.compareTo; otherwise the scan returns false and leaves position
                // unchanged.
                if (String.valueOf(currentTag).compareTo(String.valueOf(val)) <= 0) {
                    // Jumps to the block start, reads its size and id, then moves position past
                    // the whole block, leaving the parcel right after the id so the value is ready
                    // if the id matches.
                    this.parcel.setDataPosition(this.position);
                    final int size = this.parcel.readInt();
                    this.currentTag = this.parcel.readInt();
                    this.position += size;
                } else {
                    return false;
                }
            } else {
                // At the end of the range, only the id of the last block read can still match.
                boolean result = found;
                if (this.currentTag == val) {
                    result = true;
                }
                return result;
            }
        }
    }

    @Override
    public final <T extends Parcelable> T Dl_() {
        // Uses the class loader that loaded this class to resolve the stored Parcelable type.
        return (T) this.parcel.readParcelable(this.getClass().getClassLoader());
    }
}
