/*
 * Declares an interface that adds no members to AttemptBlePredicate.
 */
package app;

import com.assaabloy.lorvotor.api.ble.AttemptBlePredicate;

public interface BlePredicate extends AttemptBlePredicate {
}
