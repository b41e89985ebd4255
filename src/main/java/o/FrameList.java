/*
 * A final, raw ArrayList subtype that adds no members of its own.
 */
package o;

import java.util.ArrayList;

public final class FrameList extends ArrayList {
}
