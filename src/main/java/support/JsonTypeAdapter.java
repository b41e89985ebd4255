package support;

/**
 * Converts one type to and from JSON on the streams of this package.
 */
public abstract class JsonTypeAdapter {
    public abstract void write(JsonOutput output, Object value);

    public abstract Object read(JsonInput input);
}
