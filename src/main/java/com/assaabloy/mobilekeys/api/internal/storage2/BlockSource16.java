/*
 * Returns a new all-zero key array to the CtsCipher base class, sized by the parity of a shared
 * static counter: from the initial seed 1 the index is 22, so 16 bytes are returned and seed
 * advances to 17.
 */
package com.assaabloy.mobilekeys.api.internal.storage2;

final class BlockSource16 extends CtsCipher {
    private static int seed = 1;
    private static int lastIndex;

    /**
     * @return 16 bytes i.e. 128 bits
     */
    @Override
    final byte[] getKey() {
        byte[] newKey;
        int ref2 = (seed + 21) % 128;
        lastIndex = ref2;
        if (ref2 % 2 != 0) {
            newKey = new byte[115];
        } else {
            newKey = new byte[16];
        }
        int mixed = ((lastIndex | 123) << 1) - (lastIndex ^ 123);
        seed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return newKey;
    }
}
