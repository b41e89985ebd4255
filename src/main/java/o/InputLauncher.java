/*
 * Base type whose setMaxEms calls the two-argument registerServiceInfoCallback with a null second
 * argument.
 */
package o;

public abstract class InputLauncher<I> {
    public abstract void registerServiceInfoCallback();

    public abstract void registerServiceInfoCallback(I i, getUploader getuploader);

    public final void setMaxEms(I i) {
        registerServiceInfoCallback(i, (getUploader) null);
    }
}
