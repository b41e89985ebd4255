/*
 * Adapts an RsaCore to the AsymmetricCipher interface. init stores the key and direction on a
 * lazily created core, and processBlock runs the input through the core's convertInput, transform
 * and convertOutput in that order.
 */
package app;

public final class RsaBlockCipher implements AsymmetricCipher {
    private RsaCore state;

    @Override
    public final void init(boolean forEncryption, Parameters parameters) {
        // Calling init again reuses the same core and only replaces its key and direction.
        if (this.state == null) {
            this.state = new RsaCore();
        }
        RsaCore core = this.state;
        if (parameters instanceof WrappedParameters) {
            // Only one level of WrappedParameters is removed, and the result must be an RsaKey or
            // the cast throws ClassCastException.
            parameters = ((WrappedParameters) parameters).parameters;
        }
        core.key = (RsaKey) parameters;
        core.forEncryption = forEncryption;
    }

    @Override
    public final byte[] processBlock(byte[] input, int offset, int length) {
        if (this.state != null) {
            return this.state.convertOutput(this.state.transform(this.state.convertInput(input, offset, length)));
        }
        throw new IllegalStateException("RSA engine not initialised");
    }

    @Override
    public final int inputBlockSize() {
        // Requires init first, because before it state is null and this call throws
        // NullPointerException.
        return this.state.inputBlockSize();
    }

    @Override
    public final int outputBlockSize() {
        return this.state.outputBlockSize();
    }
}
