/*
 * Holds three parts read from or written as a three-element TextInputLayout1 sequence. Element 0
 * is kept as a clearOnNegativeButtonClickListeners, element 1 is reduced to an int, and element 2
 * is an optional decodePackedFixed64List. toASN1Primitive writes them back in the same order, and
 * setIconSize(Object) is the parsing entry point.
 */
package o;

public final class PrfSetWrapper extends getRequestBody {
    public final decodePackedFixed64List Ed25519KeyFormat;
    public final int setMaxEms;
    private final clearOnNegativeButtonClickListeners setIconSize;

    private PrfSetWrapper(TextInputLayout1 layout) {
        this.setIconSize = clearOnNegativeButtonClickListeners.setMaxEms(layout.Ed25519KeyFormat(0));
        this.setMaxEms = clearOnNegativeButtonClickListeners.setMaxEms(layout.Ed25519KeyFormat(1)).setIconSize();
        getControlX1 element = layout.Ed25519KeyFormat(2);
        // An element already of the list type is kept, any other non-null element is converted
        // through TextInputLayout1, and a missing element leaves the field null.
        this.Ed25519KeyFormat = element instanceof decodePackedFixed64List ? (decodePackedFixed64List) element : element != null ? new decodePackedFixed64List(TextInputLayout1.registerServiceInfoCallback(element)) : null;
    }

    @Override
    public final getHeader toASN1Primitive() {
        isRemoving removing = new isRemoving();
        removing.setMaxEms(this.setIconSize);
        removing.setMaxEms(new clearOnNegativeButtonClickListeners(this.setMaxEms));
        removing.setMaxEms(this.Ed25519KeyFormat);
        return new getAutofillHints(removing);
    }

    /**
     * Returns the same instance for a PrfSetWrapper, parses any other non-null object, and maps
     * null to null.
     */
    public static PrfSetWrapper setIconSize(Object source) {
        if (source instanceof PrfSetWrapper) {
            return (PrfSetWrapper) source;
        }
        if (source != null) {
            return new PrfSetWrapper(TextInputLayout1.registerServiceInfoCallback(source));
        }
        return null;
    }

    public PrfSetWrapper(int value, decodePackedFixed64List list) {
        // The first element always starts as zero in this constructor.
        this.setIconSize = new clearOnNegativeButtonClickListeners(0L);
        this.setMaxEms = value;
        this.Ed25519KeyFormat = list;
    }
}
