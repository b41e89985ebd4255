/*
 * Finds emoji sequences in a text range by walking an EmojiData trie code point by code point, and
 * puts a span from the SpanFactory over each match. It also deletes a whole emoji span on a single
 * backspace or forward delete. process drives an EmojiState cursor through the trie and backs up
 * one code point when a partial match fails. isEmojiMatch asks the GlyphChecker once per metadata
 * entry and caches the answer, so a sequence whose check succeeded gets no span unless force is
 * set.
 */
package o;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.KeyEvent;

import java.util.Arrays;

final class IconCompat {

  private final ChipIcon.SpanFactory rootNode;
  private final EmojiData emojiData;
  private final boolean isEmojiSpanIndicatorEnabled;
  /**
   * Searched by isValidEnd with binary search, so the array must be sorted ascending; null means
   * no code points are excluded.
   */
  private final int[] mSkipIndices;
  private ChipIcon.GlyphChecker node;

  IconCompat(EmojiData emojiData, ChipIcon.SpanFactory rootNode, ChipIcon.GlyphChecker node, boolean isEmojiSpanIndicatorEnabled, int[] skipIndices) {
    this.rootNode = rootNode;
    this.emojiData = emojiData;
    this.node = node;
    this.isEmojiSpanIndicatorEnabled = isEmojiSpanIndicatorEnabled;
    this.mSkipIndices = skipIndices;
  }

  /**
   * Returns true only when it deleted a whole EmojiSpan. The key must carry no modifiers and the
   * selection must be a collapsed cursor. A span is removed if the cursor sits at its start on
   * forward delete, at its end on backspace, or strictly inside it; only the first such span found
   * is deleted.
   */
  static boolean handleBackspace(Editable editable, KeyEvent event, boolean isForwardDelete) {
    if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
      return false;
    }
    final int selectionStart = Selection.getSelectionStart(editable);
    final int selectionEnd = Selection.getSelectionEnd(editable);
    if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
      return false;
    }
    final EmojiSpan[] list = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
    if (list == null || list.length <= 0) {
      return false;
    }
    for (EmojiSpan span : list) {
      final int spanStart = editable.getSpanStart(span);
      final int spanEnd = editable.getSpanEnd(span);
      if (isForwardDelete && spanStart == selectionStart || !isForwardDelete && spanEnd == selectionStart || selectionStart > spanStart && selectionStart < spanEnd) {
        editable.delete(spanStart, spanEnd);
        return true;
      }
    }
    return false;
  }

  /**
   * Runs the glyph check at most once per metadata object and stores the result in its
   * hasGlyphState, so later text matching the same metadata reuses the first answer.
   */
  private boolean isEmojiMatch(CharSequence charSequence, int start, int end, final EmojiMetadata metadata) {
    // 0 = not checked yet, 1 = no glyph, 2 = glyph present
    if (metadata.hasGlyphState == 0) {
      metadata.hasGlyphState = node.hasGlyph(charSequence, start, end, metadata.getMetadataItem().getAddedVersion()) ? 2 : 1;
    }
    return metadata.hasGlyphState == 2;
  }

  /**
   * Returns the same object, changed in place when it is Spannable, or a wrapper's spannable.
   * count caps the number of spans: Integer.MAX_VALUE means no cap, otherwise spans already
   * present anywhere in the text use up part of it.
   */
  final CharSequence process(final CharSequence charSequence, int start, int end, int count, boolean force) {
    final boolean isBatchEdit = charSequence instanceof BatchEditSpannable;
    // The batch opened here is always closed in the finally block, including on the early return.
    if (isBatchEdit) {
      ((BatchEditSpannable) charSequence).beginBatchEdit();
    }
    try {
      SpannableWrapper initiate;
      // A Spanned that is not Spannable is wrapped only if an EmojiSpan transition lies within one
      // char of the range; otherwise wrapping waits until a new span must be added.
      if (isBatchEdit || charSequence instanceof Spannable) {
        initiate = new SpannableWrapper((Spannable) charSequence);
      } else if (charSequence instanceof Spanned && ((Spanned) charSequence).nextSpanTransition(start - 1, end + 1, EmojiSpan.class) <= end) {
        initiate = new SpannableWrapper(charSequence);
      } else {
        initiate = null;
      }
      if (initiate != null) {
        final EmojiSpan[] spans = initiate.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
          for (EmojiSpan key : spans) {
            final int spanStart = initiate.getSpanStart(key);
            final int spanEnd = initiate.getSpanEnd(key);
            // Spans touching the range are removed so they can be rebuilt, except one starting
            // exactly at end. The range still grows to cover every span found, so a range of [3,5)
            // with a span on [2,4) becomes [2,5).
            if (spanStart != end) {
              initiate.removeSpan(key);
            }
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
          }
        }
      }
      // Nothing to scan: either the range is empty, or after widening it starts past the end of
      // the text.
      if (start == end || start >= charSequence.length()) {
        return charSequence;
      }
      if (count != Integer.MAX_VALUE && initiate != null) {
        count -= initiate.getSpans(0, initiate.length(), EmojiSpan.class).length;
      }
      final EmojiState emojiState = new EmojiState(this.emojiData.root, this.isEmojiSpanIndicatorEnabled, this.mSkipIndices);
      int codePoint = Character.codePointAt(charSequence, start);
      int added = 0;
      int emojiStart = start;
      int offset = start;
      while (offset < end && added < count) {
        final SparseArray<EmojiData.Node> children = emojiState.current.children;
        final EmojiData.Node child;
        if (children == null) {
          child = null;
        } else {
          child = children.get(codePoint);
        }
        // 1 = skip the first code point and start over, 2 = extend the match, 3 = emit the candidate
        int action = 1;
        // Outside a match, a code point that starts a trie path begins one; any other keeps action
        // 1 and is skipped.
        if (emojiState.state != 2) {
          if (child != null) {
            emojiState.state = 2;
            emojiState.current = child;
            emojiState.count = 1;
            action = 2;
          }
        } else if (child != null) {
          emojiState.current = child;
          emojiState.count++;
          action = 2;
        } else if (codePoint == 65039) {
          action = 2;
        } else if (codePoint != 65038 && emojiState.current.metadata != null) {
          if (emojiState.count != 1 || emojiState.isValidEnd()) {
            emojiState.candidate = emojiState.current;
            action = 3;
          }
        }
        if (action != 2) {
          emojiState.state = 1;
          emojiState.current = emojiState.root;
          emojiState.count = 0;
        }
        emojiState.previousCodePoint = codePoint;
        // Skipping moves emojiStart past one code point and rewinds offset there. For example,
        // with a trie node for A but no path A B and no metadata on A, reading B skips A and then
        // reads B again from the root.
        if (action == 1) {
          emojiStart += Character.charCount(Character.codePointAt(charSequence, emojiStart));
          if (emojiStart < end) {
            codePoint = Character.codePointAt(charSequence, emojiStart);
          }
          offset = emojiStart;
        } else if (action == 2) {
          offset += Character.charCount(codePoint);
          if (offset < end) {
            codePoint = Character.codePointAt(charSequence, offset);
          }
        } else {
          // The match covers [emojiStart, offset). emojiStart then jumps to offset while offset
          // stays put, so the code point that ended the match is read again from the root.
          if (force || !this.isEmojiMatch(charSequence, emojiStart, offset, emojiState.candidate.metadata)) {
            // A plain CharSequence is copied into a SpannableString the first time a span must be
            // added.
            if (initiate == null) {
              initiate = new SpannableWrapper(new SpannableString(charSequence));
            }
            initiate.setSpan(rootNode.createSpan(emojiState.candidate.metadata), emojiStart, offset, 33);
            ++added;
          }
          emojiStart = offset;
        }
      }
      // A match still open when the loop stops is emitted under the same rules as inside the loop,
      // provided the cap allows one more span.
      if (emojiState.state == 2 && emojiState.current.metadata != null && (emojiState.count > 1 || emojiState.isValidEnd()) && added < count && (force || !this.isEmojiMatch(charSequence, emojiStart, offset, emojiState.current.metadata))) {
        if (initiate == null) {
          initiate = new SpannableWrapper(charSequence);
        }
        initiate.setSpan(rootNode.createSpan(emojiState.current.metadata), emojiStart, offset, 33);
      }
      if (initiate != null) {
        return initiate.spannable;
      }
      return charSequence;
    } finally {
      if (isBatchEdit) {
        final BatchEditSpannable batchEdit = (BatchEditSpannable) charSequence;
        batchEdit.endBatchEdit();
        batchEdit.notifyBatchEdit();
      }
    }
  }

  /**
   * Trie cursor for one process call: state 1 means waiting at the root and 2 means inside a
   * match. count is the number of trie nodes matched so far.
   */
  static final class EmojiState {

    int count;
    EmojiData.Node candidate;
    int previousCodePoint;
    int state;
    final EmojiData.Node root;
    EmojiData.Node current;
    private final boolean mReplaceAll;
    private final int[] mSkipIndices;

    EmojiState(final EmojiData.Node current, final boolean mReplaceAll, final int[] mSkipIndices) {
      this.state = 1;
      this.root = current;
      this.current = current;
      this.mReplaceAll = mReplaceAll;
      this.mSkipIndices = mSkipIndices;
    }

    /**
     * Decides whether a single-node match may be emitted. It is accepted if its metadata marks a
     * default emoji or the code point read before the check was 65039. When mReplaceAll is set, it
     * is also accepted if its first code point is not in mSkipIndices or that array is null.
     */
    final boolean isValidEnd() {
      if (this.current.metadata.getMetadataItem().isDefaultEmoji()) {
        return true;
      }
      if (this.previousCodePoint == 65039) {
        return true;
      }
      if (this.mReplaceAll) {
        if (this.mSkipIndices == null) {
          return true;
        }
        final int codePoint = this.current.metadata.getMetadataItem().getCodepoint(0);
        return Arrays.binarySearch(this.mSkipIndices, codePoint) < 0;
      }
      return false;
    }
  }
}
