package internal;

// The tag the app gives at personalization; the mobile event log names its events by it.

public final class TagHolder {
    private static volatile String tag;

    private TagHolder() {
    }

    public static void setTag(String tag) {
        TagHolder.tag = tag;
    }

    public static String getTag() {
        return tag;
    }
}
