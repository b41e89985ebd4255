package o;

public class NamedFlag extends Flag {
    public final String name;

    protected NamedFlag(boolean value, String name) {
        super(value);
        this.name = name;
    }
}
