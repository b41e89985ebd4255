/*
 * Interface extending FlowCombiner that declares no members of its own.
 */
package o;

public interface CombinableFlow extends FlowCombiner
{
}
