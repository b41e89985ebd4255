/*
 * ASN.1 object that pairs a version with a payload. It reads element 0 of a sequence as the
 * version and element 1 as the payload, and writes them back in that order.
 */
package o;

public final class VersionedPayload extends getRequestBody {
	private final clearOnNegativeButtonClickListeners version;
	public final decodePackedFixed64List payload;
	private VersionedPayload(TextInputLayout1 sequence) {
		this.version = clearOnNegativeButtonClickListeners.setMaxEms(sequence.Ed25519KeyFormat(0));
		getControlX1 x = sequence.Ed25519KeyFormat(1);
		// Element 1 is used as is when it is already of the payload type, converted when it is
		// non-null, and left null otherwise.
		this.payload = x instanceof decodePackedFixed64List ? (decodePackedFixed64List)x : (x != null ? new decodePackedFixed64List(TextInputLayout1.registerServiceInfoCallback(x)) : null);
	}

	@Override
	public final getHeader toASN1Primitive() {
		isRemoving v = new isRemoving();
		v.setMaxEms(this.version);
		v.setMaxEms(this.payload);
		return new getAutofillHints(v);
	}

	/**
	 * Returns an existing instance unchanged and null for null; anything else is parsed as a
	 * sequence.
	 */
	public static final VersionedPayload getInstance(Object obj) {
		return obj instanceof VersionedPayload ? (VersionedPayload)obj : (obj != null ? new VersionedPayload(TextInputLayout1.registerServiceInfoCallback(obj)) : null);
	}

	public VersionedPayload(decodePackedFixed64List payload) {
		// Payloads built directly always carry version zero.
		this.version = new clearOnNegativeButtonClickListeners(0L);
		this.payload = payload;
	}
}
