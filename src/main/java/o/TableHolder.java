/*
 * Holds a private Hashtable and Vector, both created empty and never exposed.
 */
package o;

import java.util.Hashtable;
import java.util.Vector;

public final class TableHolder {
    private Hashtable table = new Hashtable();
    private Vector items = new Vector();
}
