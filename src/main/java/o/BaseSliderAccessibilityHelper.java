/*
 * A ReferencedStructure whose element form is a sequence of whichever of the primary reference,
 * secondary reference and describing node are set, followed by a tagged element that wraps the
 * content.
 */
package o;

public final class BaseSliderAccessibilityHelper extends ReferencedStructure {
	@Override
	final ElementBase buildElement() {
		ElementVector elements = new ElementVector(4);
		if (this.primaryReference != null) {
			elements.add(this.primaryReference);
		}
		if (this.secondaryReference != null) {
			elements.add(this.secondaryReference);
		}
		if (this.describingNode != null) {
			elements.add(this.describingNode.toDLObject());
		}
		// The flag is true only for tag number 0, and the tagged element is always appended, even
		// when every optional field is null.
		boolean tagIsZero = this.tagNumber == 0;
		elements.add(new TaggedElement(tagIsZero, this.tagNumber, this.content));
		return new ElementSequence(elements);
	}

	public BaseSliderAccessibilityHelper(ElementSequence sequence) {
		super(sequence);
	}

	public BaseSliderAccessibilityHelper(PrimaryReference primaryReference, SecondaryReference secondaryReference, ElementNode describingNode, int tagNumber, ElementNode content) {
		super(primaryReference, secondaryReference, describingNode, tagNumber, content);
	}

	public BaseSliderAccessibilityHelper(ElementVector elements) {
		this(Sequences.fromVector(elements));
	}

	@Override
	final ElementNode toDLObject() {
		return this;
	}
}
