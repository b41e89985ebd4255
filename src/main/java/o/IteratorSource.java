/*
 * Single-method interface: implementers hand out an Iterator over values of type T.
 */
package o;

import java.util.Iterator;

public interface IteratorSource<T> {
    Iterator<T> iterator();
}
