package o;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class LayoutIncludeTracker {
    /**
     * Held weakly, so an entry never keeps a parser alive; get() on a cleared reference returns
     * null.
     */
    final Deque<WeakReference<XmlPullParser>> parsers;

    LayoutIncludeTracker() {
        this.parsers = new ArrayDeque();
    }

    // True when otherParser is a different parser standing on an <include> start tag (event 2 = START_TAG).
    static boolean isIncludeStart(XmlPullParser parser, XmlPullParser otherParser) {
        try {
            // Compared by identity, so the parser given first is never reported even on an include
            // tag; a parse error yields false.
            if (otherParser != parser && otherParser != null && otherParser.getEventType() == 2) {
                return "include".equals(otherParser.getName());
            }
        } catch (XmlPullParserException ignored) {
        }
        return false;
    }

    // Event 3 = END_TAG, 1 = END_DOCUMENT; a missing or unreadable parser also counts as finished.
    static boolean isEndOfDocumentOrTag(XmlPullParser parser) {
        try {
            if (parser != null && parser.getEventType() != 3) {
                return parser.getEventType() == 1;
            }
            return true;
        } catch (XmlPullParserException ignored) {
            return true;
        }
    }
}
