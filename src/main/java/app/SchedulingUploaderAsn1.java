/*
 * Models a two-element sequence of an identifier and an octet string. fromObject parses an
 * existing sequence, the public constructor builds one from values, and toASN1Primitive encodes
 * both back as a sequence in the same order.
 */
package app;

import java.util.Enumeration;

public final class SchedulingUploaderAsn1 extends EncodableObject {
   private IdentifierInfo identifier;
   private byte[] octets;

   /**
    * A null source gives null rather than an exception; anything else must convert to a sequence.
    */
   public static SchedulingUploaderAsn1 fromObject(Object source) {
      if(source != null) {
         return new SchedulingUploaderAsn1(SequenceObject.fromObject(source));
      }

      return null;
   }

   /**
    * Reads exactly two elements in order, so the sequence must hold at least two.
    */
   private SchedulingUploaderAsn1(SequenceObject sequence) {
      Enumeration elements = sequence.getElements();
      Object first = elements.nextElement();
      // An element that is already an IdentifierInfo is kept as is, another non-null element is
      // parsed as a nested sequence, and null stays null.
      if(first instanceof IdentifierInfo) {
         first = (IdentifierInfo)first;
      } else if(first != null) {
         first = new IdentifierInfo(SequenceObject.fromObject(first));
      } else {
         first = null;
      }

      this.identifier = (IdentifierInfo)first;
      // The second element must convert to an octet string.
      this.octets = OctetStringObject.getInstance(elements.nextElement()).getOctets();
   }

   public SchedulingUploaderAsn1(IdentifierInfo identifier, byte[] octets) {
      this.octets = ByteArrays.copyOf(octets);
      this.identifier = identifier;
   }

   @Override
   public final PrimitiveObject toASN1Primitive() {
      ElementVector vector = new ElementVector(2);
      // Identifier first and octets second, matching the order the parsing constructor reads.
      vector.add(this.identifier);
      vector.add(new OctetStringValue(this.octets));
      return new SequenceValue(vector);
   }
}
