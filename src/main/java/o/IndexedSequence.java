/*
 * Decodes an ASN.1-style sequence into named parts and re-encodes it in a fixed order. The private
 * constructor takes the first two elements by position and treats the third as an optional content
 * element. It then sorts the rest by context tag [0] and [1], or into the trailer when untagged.
 * toASN1Primitive writes them back as first, second, optional, [0], [1], trailer. getInstance is
 * the parsing entry point, while the public constructor builds a value directly and never sets
 * taggedOne.
 */
package o;

import java.util.Enumeration;

public final class IndexedSequence extends AsnObject implements AsnIdentifiers
{
    private AsnValue firstElement;

    private AsnCollection secondElement;

    private ContentElement optionalField;

    public AsnCollection taggedZero;

    public AsnCollection taggedOne;

    private AsnCollection trailer;

    private IndexedSequence(AsnSequence sequence)
    {
        Enumeration e = sequence.elements();

        this.firstElement = (AsnValue)e.nextElement();
        this.secondElement = (AsnCollection)e.nextElement();

        // A third element that is already a ContentElement is kept as is, any other non-null value
        // is converted through AsnSequence.from and wrapped, and null leaves optionalField unset.
        Object candidate = e.nextElement();

        if (candidate instanceof ContentElement)
        {
            optionalField = (ContentElement)candidate;
        }
        else if (candidate != null)
        {
            optionalField = new ContentElement(AsnSequence.from(candidate));
        }

        while (e.hasMoreElements())
        {
            AsnPrimitive o = (AsnPrimitive)e.nextElement();

            // Several untagged elements can appear here, but each one overwrites trailer, so only
            // the last is kept; tags other than 0 and 1 stop parsing with
            // IllegalArgumentException.
            if (o instanceof AsnTaggedObject)
            {
                AsnTaggedObject tagged = (AsnTaggedObject)o;
                switch (((AsnTaggedObject)o).tag)
                {
                    case 0:
                        this.taggedZero = AsnCollection.fromTagged(tagged);
                        break;
                    case 1:
                        this.taggedOne = AsnCollection.fromTagged(tagged);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown tag value " + tagged.tag);
                }
            }
            else
            {
                this.trailer = (AsnCollection)o;
            }
        }
    }

    @Override
    public AsnPrimitive toASN1Primitive()
    {
        // A capacity of six matches the most entries the encoding can add: three fixed fields, two
        // optional tagged ones and the trailer.
        AsnVector v = new AsnVector(6);

        v.add(this.firstElement);
        v.add(this.secondElement);
        v.add(this.optionalField);

        if (taggedZero != null)
        {
            v.add(new TaggedElement(false, 0, taggedZero));
        }

        if (taggedOne != null)
        {
            v.add(new TaggedElement(false, 1, taggedOne));
        }

        v.add(this.trailer);

        return new DefiniteSequence(v);
    }

    public static IndexedSequence getInstance(Object o)
    {
        if (o != null)
        {
            return new IndexedSequence(AsnSequence.from(o));
        }

        return null;
    }

    public IndexedSequence(AsnValue firstElement, AsnCollection secondElement,
                           ContentElement optionalField, AsnCollection taggedZero, AsnCollection trailer)
    {
        this.firstElement = firstElement;
        this.secondElement = secondElement;
        this.optionalField = optionalField;
        this.taggedZero = taggedZero;
        this.taggedOne = null;
        this.trailer = trailer;
    }
}
