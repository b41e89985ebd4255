/*
 * Gathers nodes passed to put or putLast into memory rather than writing them to a stream, so
 * close and flush do nothing. When stackInfo.depth is zero or less, put keeps the node in
 * pendingNode and putLast keeps it in slots[0]. When nested, the Node array in slots at the
 * current depth receives the node at the position given by the remaining count for that depth.
 */
package o;

import java.io.IOException;

public final class NodeTreeCollector extends NodeOutput {
    public Node pendingNode;
    public NestingState stackInfo;
    /**
     * Each index from 1 up holds the Node array for that nesting depth; index 0 receives the
     * top-level node from putLast.
     */
    public Object[] slots;

    public NodeTreeCollector() {
        this(new WriterSettings());
    }

    public NodeTreeCollector(WriterSettings settings) {
        super(settings);
        this.stackInfo = new NestingState();
        this.slots = new Object[0x80];
    }

    @Override
    public final void close() throws IOException {
    }

    @Override
    public final void flush() throws IOException {
    }

    public final void put(Node node) {
        if (this.stackInfo.depth <= 0) {
            this.pendingNode = node;
        }
        else {
            // The target slot is computed after advance() runs, from stackInfo.depth and remaining
            // as they stand then.
            this.stackInfo.advance();
            Node[] nodes = (Node[]) this.slots[this.stackInfo.depth];
            // Fills the array front to back. For example, with length 3 and remaining 3 the node
            // goes to index 0, then to index 1 once remaining drops to 2.
            nodes[nodes.length - this.stackInfo.remaining[this.stackInfo.depth]] = node;
            this.stackInfo.remaining[this.stackInfo.depth] = this.stackInfo.remaining[this.stackInfo.depth] - 1;
        }
    }

    public void putLast(Node node) {
        if (this.stackInfo.depth <= 0) {
            this.slots[0] = node;
        }
        else {
            this.stackInfo.advance();
            Node[] nodes = (Node[]) this.slots[this.stackInfo.depth];
            nodes[nodes.length - this.stackInfo.remaining[this.stackInfo.depth]] = node;
            this.stackInfo.remaining[this.stackInfo.depth] = this.stackInfo.remaining[this.stackInfo.depth] - 1;
        }
    }
}
