/*
 * Abstract shouldLayout base whose subclasses must implement isReady.
 */
package o;

@Deprecated
public abstract class ResourceTargetBase<ResourceT> implements shouldLayout<ResourceT> {
    public abstract boolean isReady();
}
