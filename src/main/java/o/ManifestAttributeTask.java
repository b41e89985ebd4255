/*
 * A runnable that captures an attribute and a name. When run, it passes both to the attribute
 * class's static pause-timeout handler.
 */
package o;

final class ManifestAttributeTask implements java.lang.Runnable {
    private final ManifestReaderAttribute attribute;
    private final String name;

    public ManifestAttributeTask(ManifestReaderAttribute attribute2, String str) {
        this.attribute = attribute2;
        this.name = str;
    }

    @Override
    public final void run() {
        ManifestReaderAttribute.onPauseTimeout(this.attribute, this.name);
    }
}
