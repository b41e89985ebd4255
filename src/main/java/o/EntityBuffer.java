/*
 * Builds a four-node IdentifierNode chain once, at class load, and exposes its deepest node.
 */
package o;

public final class EntityBuffer {
    public static final IdentifierNode identifier;

    static {
        IdentifierNode root = new IdentifierNode("");
        IdentifierNode first = new IdentifierNode(root, "1");
        IdentifierNode second = new IdentifierNode(first, "5");
        identifier = new IdentifierNode(second, "1");
    }
}
