/*
 * An empty interface that extends BaseType and adds no methods.
 */
package o;

public interface NormalizedProductId extends BaseType {
}
