package app;

import android.content.Context;
import o.Digestible;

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
  com.bumptech.glide.load.engine.Resource<T> transform(Context Context,com.bumptech.glide.load.engine.Resource<T> Template,int evaluator,int static_index_array);
}
