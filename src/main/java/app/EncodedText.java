/*
 * Text value that is built from a String or, within the package, from raw bytes.
 */
package app;

public final class EncodedText extends EncodedValue {
    public EncodedText(String text) {
        super(text);
    }

    EncodedText(byte[] bytes) {
        super(bytes, false);
    }
}
