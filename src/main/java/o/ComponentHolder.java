package o;

/**
 * Something that holds a generated component and hands it out.
 */
public interface ComponentHolder {
    Object component();
}
