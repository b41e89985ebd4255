/*
 * Converts between bytes and Base32 text at five bits per character. decode makes two passes over
 * its input: one counts the characters whose table entry is not 255 to size the output, and the
 * other packs their five-bit values high bits first, dropping bits that do not fill a byte. encode
 * emits one ALPHABET character for every five buffered bits. decode also rewrites the static
 * counter and shadowCounter fields on every call.
 */
package com.assaabloy.mobilekeys.common.tools;

import android.view.ViewConfiguration;

/**
 * Decodes RFC 4648 Base32 text; characters outside the alphabet are skipped.
 */
public final class Base32 {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
	/**
	 * Indexed by a character's code minus 48. An entry of 255 marks a character that decode skips;
	 * any other entry is that character's five-bit value.
	 */
	private static final int[] decodeTable;
	private static int counter = 1;
	private static int shadowCounter = 0;
	static {
		init();
		final int f[] = new int[] {
				255,
				255,
				26,
				27,
				28,
				29,
				30,
				31,
				255,
				255,
				255,
				255,
				255,
				255,
				255,
				255,
				255,
				0,
				1,
				2,
				3,
				4,
				5,
				6,
				7,
				8,
				9,
				10,
				11,
				12,
				13,
				14,
				15,
				16,
				17,
				18,
				19,
				20,
				21,
				22,
				23,
				24,
				25,
				255,
				255,
				255,
				255,
				255,
				255,
				0,
				1,
				2,
				3,
				4,
				5,
				6,
				7,
				8,
				9,
				10,
				11,
				12,
				13,
				14,
				15,
				16,
				17,
				18,
				19,
				20,
				21,
				22,
				23,
				24,
				25,
				255,
				255,
				255,
				255,
				255
		};
		ViewConfiguration.getKeyRepeatTimeout();
		decodeTable = f;
		counter = (shadowCounter + 11) % 128;
	}
	
	public static byte[] decode(String in) {
		byte temp = 0;
		int bytecnt = 0;
		// Each alphabet character holds five bits and leftover bits are dropped: 13 characters give
		// 65/8 = 8 bytes.
		int valid = 0;
		for (int x = 0; x < in.length(); ++x) {
			int c = in.charAt(x) - 48;
			if (c >= 0 && c < decodeTable.length && decodeTable[c] != 255) {
				valid++;
			}
		}
		int lstr = valid * 5 / 8;
		byte raw[] = new byte[lstr];
		shadowCounter = (counter + 31) % 128;
		for (int x = 0; x < in.length(); ++x) {
			int i = in.charAt(x) - 48;
			if (i < 0) {
				continue;
			}
			byte value;
			counter = (shadowCounter + 33) % 128;
		
			int j;
			
			if (i < decodeTable.length && (j = decodeTable[i]) != 255) {
		
			
				// temp counts the bits already filled in the current byte. With at most 3 filled,
				// all five new bits fit. From 0, the first character lands shifted left by 3; from
				// 3, it exactly completes the byte.
				if (temp <= 3) {
					temp += 5;
					temp %= 8;
					if (temp == 0) {
						value = (byte) j;
						shadowCounter = (counter + 125) % 128;
						if ((counter + 125) % 2 != 0 ) {
							raw[bytecnt] |= value;
							bytecnt+=4;
							if (bytecnt >= lstr) {
								break;
							}
						} else {
							raw[bytecnt] |= value;
							bytecnt++;
							if (bytecnt >= lstr) {
								break;
							}
						}
						
					} else {
						value = (byte) j;
						value <<= 8 - temp;
						if (bytecnt >= lstr) {
							break;
						}
						raw[bytecnt] |= value;
					}
				
				} else {
					// With more than 3 bits filled, the character straddles two bytes. From 5,
					// temp becomes 2: the top three bits finish this byte and the low two go to
					// the top of the next.
					temp += 5;
					temp %= 8;
					value = (byte) j;
					value = (byte) ((int) value >>> temp);
					raw[bytecnt] |= value;
					bytecnt++;
					if (bytecnt >= lstr) {
						break;
					}
					value = (byte) j;
					value <<= 8 - temp;
					raw[bytecnt] |= value;
				}
			}
		}
		return raw;
	}

	/**
	 * Encodes bytes as RFC 4648 Base32 text without padding, the form decode reads back: five bits
	 * a character, the last one filled up with zero bits.
	 */
	public static String encode(byte[] data) {
		// The capacity is the bit count divided by 5, rounded up: one byte gives (8 + 4) / 5 = 2
		// characters.
		StringBuilder out = new StringBuilder((data.length * 8 + 4) / 5);
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 5) {
				bits -= 5;
				out.append(ALPHABET.charAt((buffer >> bits) & 0x1f));
			}
		}
		if (bits > 0) {
			// Leftover bits are padded with zeros on the right: for one byte, the last 3 bits are
			// shifted left by 2.
			out.append(ALPHABET.charAt((buffer << (5 - bits)) & 0x1f));
		}
		return out.toString();
	}

    static void init() {
        return;
    }
}
