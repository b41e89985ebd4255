/*
 * Concrete ReadableText whose content type, length and text source are fixed by the constructor
 * and returned unchanged, so readText and close work on the source passed in here.
 */
package o;

public final class DatabaseNameImpl extends ReadableText {
    private ContentType parentJob;
    private long length;
    private TextSource source;

    @Override
    public final ContentType charsetSource() {
        return parentJob;
    }

    @Override
    public final long length() {
        return length;
    }

    @Override
    public final TextSource source() {
        return source;
    }

    public DatabaseNameImpl(ContentType parentJob, long l, TextSource key) {
        this.parentJob = parentJob;
        length = l;
        source = key;
    }
}
