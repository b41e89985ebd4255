/*
 * Runs data through one of four CryptoEngine implementations chosen by the constructor's mode
 * byte: updateBody streams body bytes into the engine, and doFinal feeds the last chunk and then
 * writes the result to an output array.
 */
package o;

import card.errors.ApduException;

public final class CipherAdapter extends CryptoFunction {
    private byte mode;
    private CryptoEngine engine;

    public CipherAdapter(byte b) {
        this.mode = b;
        switch (b) {
            case 1:
                this.engine = new FirstModeEngine();
                return;
            case 2:
                this.engine = new SecondModeEngine();
                return;
            case 3:
                this.engine = new ThirdModeEngine();
                return;
            case 4:
                this.engine = new FourthModeEngine();
                return;
            default:
                // Modes other than 1 to 4 throw ApduException with code 3, so no instance is left
                // without an engine.
                throw new ApduException((short) 3);
        }
    }

    // Feeds s bytes of bArr, starting at offset 28, to the engine.
    @Override // o.CryptoFunction
    public final void updateBody(byte[] bArr, short s) {
        this.engine.update(bArr, 28, s);
    }

    @Override // o.CryptoFunction
    public final short doFinal(byte[] bArr, short s, short s2, byte[] bArr2, short s3) {
        this.engine.update(bArr, s, s2);
        return (short) this.engine.doFinal(bArr2, s3);
    }
}
