/*
 * Parses the capability block of an advertising payload into flags, opening types, RSSI settings
 * and trailing data bytes, falling back to a caller-supplied config when the block is absent or
 * unreadable. It also encodes opening types into a three-byte record and builds UUIDs by ORing an
 * instance number into a prefix-based UUID.
 */
package com.assaabloy.mobilekeys.api.ble.session.task.advertising;

import com.assaabloy.lorvotor.api.ble.OpeningType;
import com.assaabloy.lorvotor.api.ble.RssiConfiguration;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

/**
 * Helper class for parsing advertising packets
 */

final public class AdvertisingConfig {

    final public byte version;
    final public boolean isCompact;
    final public boolean isExtended;
    final public byte[] data;
    final public String label;
    public Set<OpeningType> openingTypes;
    public RssiConfiguration rssiConfig;
    private final boolean legacy;

    private final static byte[] zeroBytes = new byte[] { 0, 0, 0 };
    public AdvertisingConfig(byte version, int accuracy, int biasThreshold, int baseline, int defaultRssi,
                              boolean compact, boolean extended, byte[] data, Set<OpeningType> openingTypes) {
        this.version = version;
        this.isCompact = compact;
        this.isExtended = extended;
        legacy = false;
        this.data = data;
        label = null;
        this.openingTypes = openingTypes;
        rssiConfig = new RssiConfiguration(accuracy, biasThreshold, baseline, defaultRssi);
    }

    public static UUID createUuid(String prefix, int suffix) {
        return combineUuid(prefix, suffix);
    }

    public static UUID deriveUuid(String prefix, int suffix) {
        return combineUuid(prefix, suffix);
    }

    /**
     * Writes 0x12, then the OR of every type's supportedBitMask, then the low byte of
     * trailingByte; an empty set gives {0x12, 0x00, trailingByte}.
     */
    public static byte[] encodeOpeningTypes(Set<OpeningType> openingTypes, int trailingByte) {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte flags = 0;
            for (OpeningType opening : openingTypes) {
                flags |= opening.supportedBitMask();
            }

            out.write((byte)0x12);
            out.write(flags);
            out.write(trailingByte);

            return out.toByteArray();
        } catch (final Throwable $ex) { throw $ex; }
    }

    /**
     * Only version 0x012e with hardware type 1 is parsed. Any other input, a null version (which
     * fails on unboxing) or a buffer too short for the required bytes ends in legacyConfig.
     */
    public static AdvertisingConfig parse(final ByteBuffer buffer, final Short version, final AdvertisingConfig legacyConfig) {
        try {
            if (version == 0x012e) {
                final int desc = buffer.get();
                // The descriptor's high nibble is the hardware type and its low nibble the
                // capability length; for example, 0x14 gives type 1 with up to 4 capability bytes.
                final byte hwType = (byte)((desc & 0xf0) >>> 4);
                if (hwType == 1) {
                    final ByteBuffer caps = buffer.slice();
                    // Buffer casts keep the calls binary compatible across Java versions
                    ((Buffer) caps).limit(Math.min(caps.limit(), (byte)((desc & 0xf))));
                    ((Buffer) buffer).position(buffer.position() + caps.limit());
                    final byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    // caps header
                    final Set<OpeningType> ot = EnumSet.noneOf(OpeningType.class);
                    final int openingTypes = caps.get();
                    // Bit 0x40 marks extended and a clear bit 0x80 means compacted, and each
                    // OpeningType whose mask overlaps this byte is included.
                    final boolean extended = (openingTypes & 0x40) != 0;
                    final int BFTABLE_T_TYPE = (byte)((openingTypes & 0x80));
                    final boolean compacted = BFTABLE_T_TYPE == 0;
                    for (OpeningType type : OpeningType.values()) {
                        if ((type.supportedBitMask() & openingTypes) != 0) {
                            ot.add(type);
                        }
                    }
                    // rssi header
                    final byte accuracy = caps.get();
                    // Accuracy is required, and the later RSSI fields are optional, each taking
                    // its default when the capability bytes run out.
                    final byte biasThreshold = caps.hasRemaining() ? caps.get() : (byte)0;
                    final byte baseline = caps.hasRemaining() ? caps.get() : (byte)0;
                    final byte defaultRssi = caps.hasRemaining() ? caps.get() : (byte)0xb5;

                    // The stored version is hwType, which is 1 on this path, not the version
                    // argument.
                    return new AdvertisingConfig(hwType, accuracy, biasThreshold, baseline, defaultRssi,
                            compacted, extended, data, ot);
                }
            }
        } catch (final Exception $ex) {
            // ignore
        }
        return legacyConfig;
    }

    private static UUID combineUuid(final String prefix, final Integer instance) {
        UUID uuid = UUID.fromString(prefix + HexUtils.toHex(zeroBytes));
        // instance is widened to long and ORed into the low 64 bits, so a negative value is
        // sign-extended and sets all of their upper 32 bits. prefix plus the hex of zeroBytes must
        // form a valid UUID string, or fromString throws.
        return new UUID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits() | instance);
    }
}
