/*
 * Builder contract: add entries and options through chained calls, then build a ChainResult.
 */
package o;

public interface ParameterChain {
    ChainResult build();

    ParameterChain addEntry(ChainEntry chainEntry);

    ParameterChain addOption(ChainOption chainOption);
}
