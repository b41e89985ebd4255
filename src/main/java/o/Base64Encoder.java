/*
 * Converts bytes to a 64-symbol text form and back, writing the result to an OutputStream in
 * fixed-size blocks. The constructor builds the reverse lookup table from the forward symbol
 * table, so encode and decode share one alphabet. encode turns each 3-byte group into four symbols
 * and pads the last group. decode reads four significant characters at a time, skipping
 * whitespace, and handles the final four as a possibly padded tail.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Encoder implements DataEncoder {
   /**
    * Forward table: the index is a 6-bit value from 0 to 63, and the entry is the output byte for
    * it.
    */
   private byte[] alphabet = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
   private byte padding = 61;
   /**
    * Reverse table indexed by character code; only codes below 128 fit.
    */
   private byte[] decodeTable = new byte[128];

   public Base64Encoder() {
      int i = 0;

      // Every slot starts at -1, so a character outside the alphabet decodes to a negative value.
      // That makes the OR checks in decode go negative.
      while(i < this.decodeTable.length) {
         this.decodeTable[i] = -1;
         i++;
      }

      // Map each symbol back to its 6-bit index.
      for(int j = 0; j < this.alphabet.length; j++) {
         this.decodeTable[this.alphabet[j]] = (byte)j;
      }

   }

   @Override
   public final int getEncodedLength(int length) {
      // Three input bytes give four symbols, and a partial group rounds up: 4 bytes give (4+2)/3*4
      // = 8.
      return (length + 2) / 3 * 4;
   }

   private static boolean isWhitespace(char c) {
      boolean result;
      // Only line feed, carriage return, tab and space count as whitespace.
      if(c != 10 && c != 13 && c != 9 && c != 32) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int encode(byte[] data, int offset, int length, OutputStream stream) throws IOException {
      // A negative length writes nothing and returns 0; a length of 0 skips the loop and also
      // returns 0.
      if(length < 0) {
         return 0;
      } else {
         // 54 input bytes encode to exactly 72 symbols, so one buffer holds a full chunk.
         byte[] out = new byte[72];

         int remaining = length;
         while(remaining > 0) {
            // Only the last chunk can be shorter than 54, so padding can appear only at the very
            // end of the output.
            int chunk = Math.min(54, remaining);
            int end = offset + chunk;
            int pos = offset;
            int outPos = 0;

            // The bound pos < end - 2 keeps pos + 2 in range, so only whole 3-byte groups are
            // handled here.
            while(pos < end - 2) {
               byte first = data[pos];
               // first and third stay signed. The & 63 after each shift still keeps the right 6
               // bits, because sign-extension only touches bits above them.
               int second = data[pos + 1] & 255;
               byte third = data[pos + 2];
               out[outPos] = this.alphabet[first >>> 2 & 63];
               out[outPos + 1] = this.alphabet[(first << 4 | second >>> 4) & 63];
               out[outPos + 2] = this.alphabet[(second << 2 | (third & 255) >>> 6) & 63];
               out[outPos + 3] = this.alphabet[third & 63];
               outPos += 4;
               pos += 3;
            }

            // The leftover count picks the padded tail: a chunk of 5 leaves 2 after one group,
            // giving case 2.
            switch(chunk - (pos - offset)) {
            case 1:
               int single = data[pos] & 255;
               out[outPos] = this.alphabet[single >>> 2 & 63];
               // The last 2 bits are shifted up and padded with zero bits, then two padding bytes
               // fill the group.
               out[outPos + 1] = this.alphabet[single << 4 & 63];
               out[outPos + 2] = this.padding;
               out[outPos + 3] = this.padding;
               outPos += 4;
               break;
            case 2:
               int high = data[pos] & 255;
               pos++;
               int low = data[pos] & 255;
               out[outPos] = this.alphabet[high >>> 2 & 63];
               out[outPos + 1] = this.alphabet[(high << 4 | low >>> 4) & 63];
               out[outPos + 2] = this.alphabet[low << 2 & 63];
               out[outPos + 3] = this.padding;
               outPos += 4;
               break;
            default:
               break;
            }

            stream.write(out, 0, outPos);
            remaining -= chunk;
            offset = end;
         }

         // Equals getEncodedLength(length), the total number of bytes written.
         return (length + 2) / 3 * 4;
      }
   }

   @Override
   public final int decode(String data, OutputStream stream) throws IOException {
      // Holds 18 decoded groups of 3 bytes before each flush.
      byte[] buffer = new byte[54];

      int end;
      // Trim trailing whitespace; end becomes one past the last significant character.
      for(end = data.length(); end > 0 && isWhitespace(data.charAt(end - 1)); end--) {
         ;
      }

      // Empty or all-whitespace input writes nothing.
      if(end == 0) {
         return 0;
      }

      // Leave the last four significant characters for the padded tail.
      int limit = end;
      int significant = 0;
      // Walk back past four significant characters so the main loop stops before the tail. For
      // "QUJD", limit ends at 0 and only the tail code runs.
      while(limit > 0 && significant != 4) {
         if(!isWhitespace(data.charAt(limit - 1))) {
            significant++;
         }

         limit--;
      }

      int pos;
      for(pos = 0; pos < limit && isWhitespace(data.charAt(pos)); pos++) {
         ;
      }

      int outPos = 0;
      int decoded = 0;
      while(pos < limit) {
         byte b0 = this.decodeTable[data.charAt(pos)];

         // Each symbol read is followed by a skip over whitespace, bounded by limit.
         while(++pos < limit && isWhitespace(data.charAt(pos))) {
            ;
         }

         byte b1 = this.decodeTable[data.charAt(pos)];

         while(++pos < limit && isWhitespace(data.charAt(pos))) {
            ;
         }

         byte b2 = this.decodeTable[data.charAt(pos)];

         while(++pos < limit && isWhitespace(data.charAt(pos))) {
            ;
         }

         byte b3 = this.decodeTable[data.charAt(pos)];
         // Any -1 entry makes the OR negative.
         if((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("invalid characters encountered in base64 data");
         }

         // Pack four 6-bit values into three bytes.
         buffer[outPos] = (byte)(b0 << 2 | b1 >> 4);
         buffer[outPos + 1] = (byte)(b1 << 4 | b2 >> 2);
         buffer[outPos + 2] = (byte)(b2 << 6 | b3);
         outPos += 3;
         decoded += 3;
         // Flush a full buffer and start refilling it from index 0.
         if(outPos == 54) {
            stream.write(buffer);
            outPos = 0;
         }

         while(++pos < limit && isWhitespace(data.charAt(pos))) {
            ;
         }
      }

      // Write the partial buffer left over from the main loop.
      if(outPos > 0) {
         stream.write(buffer, 0, outPos);
      }

      // Find the four tail characters, skipping whitespace between them.
      for(; pos < end && isWhitespace(data.charAt(pos)); pos++) {
         ;
      }

      int pos1;
      for(pos1 = pos + 1; pos1 < end && isWhitespace(data.charAt(pos1)); pos1++) {
         ;
      }

      int pos2;
      for(pos2 = pos1 + 1; pos2 < end && isWhitespace(data.charAt(pos2)); pos2++) {
         ;
      }

      int pos3;
      for(pos3 = pos2 + 1; pos3 < end && isWhitespace(data.charAt(pos3)); pos3++) {
         ;
      }

      char c0 = data.charAt(pos);
      char c1 = data.charAt(pos1);
      char c2 = data.charAt(pos2);
      char c3 = data.charAt(pos3);
      byte pad = this.padding;
      // Byte count from the tail; it stays 2 for the single-padding case.
      int tailLength = 2;
      // Padding in third place requires padding in fourth, and yields one byte.
      if(c2 == pad) {
         if(c3 != pad) {
            throw new IOException("invalid characters encountered at end of base64 data");
         }

         byte b0 = this.decodeTable[c0];
         byte b1 = this.decodeTable[c1];
         if((b0 | b1) < 0) {
            throw new IOException("invalid characters encountered at end of base64 data");
         }

         stream.write(b1 >> 4 | b0 << 2);
         tailLength = 1;
      } else if(c3 == pad) {
         byte b0 = this.decodeTable[c0];
         byte b1 = this.decodeTable[c1];
         byte b2 = this.decodeTable[c2];
         if((b0 | b1 | b2) < 0) {
            throw new IOException("invalid characters encountered at end of base64 data");
         }

         stream.write(b0 << 2 | b1 >> 4);
         stream.write(b2 >> 2 | b1 << 4);
      } else {
         byte b0 = this.decodeTable[c0];
         byte b1 = this.decodeTable[c1];
         byte b2 = this.decodeTable[c2];
         byte b3 = this.decodeTable[c3];
         if((b0 | b1 | b2 | b3) < 0) {
            throw new IOException("invalid characters encountered at end of base64 data");
         }

         stream.write(b0 << 2 | b1 >> 4);
         stream.write(b1 << 4 | b2 >> 2);
         stream.write(b3 | b2 << 6);
         tailLength = 3;
      }

      // Total bytes written: full groups plus the tail.
      return decoded + tailLength;
   }
}
