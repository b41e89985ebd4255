/*
 * Callback that takes a Content and returns a Content as its result.
 */
package o;

public interface ContentReceiver {
    Content onReceiveContent(Content content);
}
