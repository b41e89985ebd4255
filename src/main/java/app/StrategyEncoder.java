/*
 * Typed resource encoder that also picks an EncodeStrategy from given options.
 */
package app;

import com.bumptech.glide.load.EncodeStrategy;

public interface StrategyEncoder<T> extends TypedEncoder<EncodableResource<T>> {
    EncodeStrategy strategyFor(OptionsMap optionsMap);
}
