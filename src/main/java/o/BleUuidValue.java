/*
 * Wraps a Bluetooth ParcelUuid together with a numeric alias taken from its first eight hex
 * digits, or -1 when the constructor's suffix test fails. The alias decides the width: below 65536
 * it is handled as 16-bit, any other alias that is not -1 as 32-bit, and -1 as a full 128-bit
 * UUID. toBytes serialises in that width and hands the array to UuidBytes.reorder before returning
 * it. The static fromBytes goes the other way, choosing the width from the array length.
 */
package o;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public final class BleUuidValue {
   /**
    * -1 is the sentinel for "no short alias"; both width tests and toString compare against it
    * first.
    */
   private Long alias;
   private ParcelUuid uuid;

   public BleUuidValue(ParcelUuid uuid) {
      this.uuid = uuid;
      Long shortForm;
      // Only when this test passes is the leading eight-character group read as a hex number;
      // other UUIDs keep the -1 sentinel.
      if(uuid.toString().substring(8).equalsIgnoreCase("")) {
         // Eight hex digits reach at most 0xFFFFFFFF, which fits a long without going negative, so
         // a parsed alias is never -1.
         shortForm = Long.parseLong(uuid.toString().substring(0, 8), 16);
      } else {
         shortForm = Long.valueOf((long)-1);
      }

      this.alias = shortForm;
   }

   public final byte[] toBytes() {
      byte[] bytes;
      // ByteBuffer writes big-endian, so before reordering an alias of 0x1234 becomes {0x12, 0x34}
      // and an alias of 0x12345678 becomes four bytes from high to low.
      if (isSixteenBit()) {
         short shortValue = alias.shortValue();
         ByteBuffer buffer = ByteBuffer.allocate(2);
         buffer.putShort(shortValue);
         bytes = buffer.array();
      } else if (isThirtyTwoBit()) {
         int intValue = alias.intValue();
         ByteBuffer buffer = ByteBuffer.allocate(4);
         buffer.putInt(intValue);
         bytes = buffer.array();
      } else {
         ParcelUuid uuid = this.uuid;
         // The 128-bit form is the most significant long followed by the least significant long,
         // 16 bytes in all.
         ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
         buffer.putLong(uuid.getUuid().getMostSignificantBits());
         buffer.putLong(uuid.getUuid().getLeastSignificantBits());
         bytes = buffer.array();
      }
      // reorder is called for every width, and the array it was given is the one returned.
      UuidBytes.reorder(bytes);
      return bytes;
   }

   public final boolean isThirtyTwoBit() {
      // The sentinel check comes first so -1 is never taken as 32-bit.
      return alias.longValue() != -1L && !isSixteenBit();
   }

   public final boolean isSixteenBit() {
      // The comparison is against 2^16 = 65536, so 0xFFFF counts as 16-bit while 0x10000 does not.
      return alias.longValue() != -1L && alias.longValue() < Math.pow(2.0, 16.0);
   }

   @Override
   public final String toString() {
      // Aliased values print through a format string; only UUIDs without an alias use the
      // ParcelUuid text.
      if (alias.longValue() != -1L) {
         if (isSixteenBit()) {
            return String.format("", alias);
         }
         return String.format("", alias);
      }
      return uuid.toString();
   }

   public static ParcelUuid fromBytes(byte[] bytes) {
      // A null array yields null rather than an exception.
      if(bytes == null) {
         return null;
      } else {
         StringBuilder builder;
         String text;
         switch(bytes.length) {
         case 2:
            builder = new StringBuilder();
            // getShort reads signed and big-endian, so {0xFF, 0xFF} gives -1 as the formatted
            // argument, not 65535.
            text = String.format("", Short.valueOf(ByteBuffer.wrap(bytes).getShort()));
            break;
         case 4:
            builder = new StringBuilder();
            text = String.format("", Integer.valueOf(ByteBuffer.wrap(bytes).getInt()));
            break;
         default:
            // Any length other than 2 or 4 lands here: fewer than 8 bytes makes the first getLong
            // throw BufferUnderflowException, 8 to 15 bytes leave the low half zero-padded by
            // copyOfRange, and bytes past index 15 are ignored.
            return new ParcelUuid(new UUID(ByteBuffer.wrap(bytes).getLong(),
                    ByteBuffer.wrap(Arrays.copyOfRange(bytes, 8, 16)).getLong()));
         }

         // The formatted number, followed by an appended suffix, is parsed by
         // ParcelUuid.fromString, which throws IllegalArgumentException for text that is not a
         // UUID.
         return ParcelUuid.fromString(builder.append(text).append("").toString());
      }
   }
}
