/*
 * Appends a short identity label for an object to a builder: "null" for null; otherwise the
 * class's simple name, then "{", then the identity hash in hex.
 */
package o;

public final class Rcolor {
    public static void setIconSize(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String simpleName = obj.getClass().getSimpleName();
        // An empty simple name, as anonymous classes have, falls back to the part of the full name
        // after the last '.'.
        if (simpleName == null || simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
