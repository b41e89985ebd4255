/*
 * Abstract base that returns itself from Ed25519KeyFormat and always answers true from
 * setViewTopMarginAndGravity.
 */
package o;

abstract class ChainedFlowBase extends FlowKt__TransformKtrunningFoldinlinedunsafeFlow1 implements getContentViewOverlay {
    @Override
    public final getContentViewOverlay Ed25519KeyFormat() {
        return this;
    }

    @Override
    public final boolean setViewTopMarginAndGravity() {
        return true;
    }
}
