/*
 * Holds a value and optional key info; isNull records whether the constructor received null.
 */
package o;

public final class SecureElement {
    private final boolean isNull;
    public ElementKeyInfo keyInfo;
    public ElementValue value;

    SecureElement(ElementValue value) {
        this.isNull = value == null;
        this.value = value;
    }
}
