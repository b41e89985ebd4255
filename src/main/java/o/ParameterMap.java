/*
 * A final raw HashMap subtype with no members of its own.
 */
package o;

import java.util.HashMap;

public final class ParameterMap extends HashMap {
}
