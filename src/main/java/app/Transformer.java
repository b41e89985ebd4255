package app;

import android.content.Context;

/**
 * Defines a transformation applied to a {@link Template}.
 *
 * @param <T> The generic type of transformed {@link Template}.
 */
public interface Transformer<T> extends Digestible {

  /**
   * Transforms the {@link Template}.
   *
   * @param Context The {@link Context} passed to the transformation.
   * @param Template The {@link Template} to transform.
   * @return The transformed {@link Template}.
   */
  Template<T> transform(Context Context,Template<T> Template,int evaluator,int static_index_array);
}
