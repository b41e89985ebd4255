/*
 * Extends an encoded record with three integer fields copied from a Params builder, each zero
 * unless set, and writes them into the superclass's byte form.
 */
package o;

final class KeyIdEncoder extends EncodedRecord {
    final int first;
    final int second;
    final int third;

    private KeyIdEncoder(Params params) {
        super(params);
        this.first = params.first;
        this.second = params.second;
        this.third = params.third;
    }

    @Override
    protected final byte[] toBytes() {
        byte[] bytes = super.toBytes();
        ByteOrderUtil.writeInt(this.first, bytes, 16);
        ByteOrderUtil.writeInt(this.second, bytes, 20);
        ByteOrderUtil.writeInt(this.third, bytes, 24);
        return bytes;
    }

    KeyIdEncoder(Params params, byte ignored) {
        this(params);
    }

    protected static final class Params extends EncodedRecord.Builder {
        int first = 0;
        int second = 0;
        int third = 0;

        protected Params() {
            super(0);
        }

        @Override
        protected final EncodedRecord.Builder self() {
            return this;
        }
    }
}
