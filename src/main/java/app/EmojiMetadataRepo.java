/*
 * Builds emoji metadata lookup structures from a ByteBuffer. The static create method parses the
 * buffer into a MetadataList. The constructor then wraps each entry in an EmojiMetadata and writes
 * the entry's id as UTF-16 chars into a shared array. It also inserts each entry into a codepoint
 * trie, whose leaf holds the entry for a complete sequence.
 */
package app;

import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class EmojiMetadataRepo {
    final Typeface typeface;
    final MetadataList reader;
    /**
     * Holds two chars per entry, written at offset index*2, so an id needing a surrogate pair
     * fits; a single-char id leaves its second slot unwritten.
     */
    final char[] emojiChars;
    final Node rootNode;

    // Trie node; each level is keyed by one codepoint of an emoji sequence
    static final class Node {
        EmojiMetadata leaf;
        final SparseArray<Node> children;

        private Node() {
            this(1);
        }

        Node(int size) {
            this.children = new SparseArray<>(size);
        }

        /**
         * Descends or creates one child per codepoint from position start to end inclusive, then
         * sets leaf on the final node. For example, put(m, 0, 1) creates a path of two nodes. A
         * second entry with the same sequence replaces the earlier leaf.
         */
        final void put(EmojiMetadata metadata, int start, int end) {
            Node rootNode = this;
            while (true) {
                int current = metadata.getMetadataItem().getCodepointAt(start);
                Node node = null;
                SparseArray<Node> childNodes = rootNode.children;
                if (childNodes != null) {
                    node = childNodes.get(current);
                }
                if (node == null) {
                    node = new Node();
                    rootNode.children.put(metadata.getMetadataItem().getCodepointAt(start), node);
                }
                rootNode = node;
                if (end <= start) {
                    rootNode.leaf = metadata;
                    return;
                }
                start++;
            }
        }
    }

    private EmojiMetadataRepo(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.reader = metadataList;
        // The root starts with capacity 1024 because every entry's first codepoint is one of its
        // children; deeper nodes start at capacity 1.
        this.rootNode = new Node(1024);
        this.emojiChars = new char[metadataList.size() << 1];
        int count = metadataList.size();
        for (int index = 0; index < count; index++) {
            EmojiMetadata metadata = new EmojiMetadata(this, index);
            Character.toChars(metadata.getMetadataItem().getId(), this.emojiChars, index << 1);
            // Each entry needs at least one codepoint, because put reads the codepoint at start
            // before it compares start with end.
            if (!(metadata.getMetadataItem().getCodepointsLength() > 0)) {
                throw new IllegalArgumentException("invalid metadata codepoint length");
            }
            this.rootNode.put(metadata, 0, metadata.getMetadataItem().getCodepointsLength() - 1);
        }
    }

    public static EmojiMetadataRepo create(Typeface typeface, ByteBuffer byteBuffer) throws IOException {
        try {
            // The matching end call sits in finally, so the section closes even when reading the
            // buffer or building the trie throws.
            TraceSection.begin("EmojiCompat.MetadataRepo.create");
            return new EmojiMetadataRepo(typeface, MetadataListReader.read(byteBuffer));
        } finally {
            TraceSection.end();
        }
    }
}
