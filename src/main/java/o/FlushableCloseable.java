/*
 * Combines Closeable and Flushable so that one type can be both flushed and closed.
 */
package o;

import java.io.Closeable;
import java.io.Flushable;

public interface FlushableCloseable extends Closeable, Flushable
{
}
