/*
 * Hands back the exact array reference it was constructed with, without copying.
 */
package o;

public final class ByteArrayWrapper implements BytesSource {

	private byte[] bytes;


	public ByteArrayWrapper(byte[] bytes) {

		this.bytes = bytes;
	}


	@Override
	public final byte[] getBytes() {

		return this.bytes;
	}
}
