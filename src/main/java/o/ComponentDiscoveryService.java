/*
 * Holds a listener, a count and five boolean flags in public mutable fields; toString lets
 * Rcolor.setIconSize write the opening text, then appends 0 and a closing brace.
 */
package o;

public final class ComponentDiscoveryService<D> {
    public boolean flagA;
    public Listener<D> holder;
    public int count;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        Rcolor.setIconSize(this, sb);
        sb.append("");
        sb.append(0);
        sb.append("}");
        return sb.toString();
    }

    public interface Listener<D> {
    }
}
