/*
 * Writes an int as four bytes, most significant byte first.
 */
package o;

final class IntWriter {
	static void writeInt(int i, ByteSink output) {
		output.writeByte((byte) (i >>> 24));
		output.writeByte((byte) (i >>> 16));
		output.writeByte((byte) (i >>> 8));
		output.writeByte((byte) i);
	}
}
