/*
 * Helpers for DSA keys: parseParams copies P, Q and G into a DsaParameterSet, isKnown checks an
 * ObjectId against three fixed identifiers, and describe turns a key value plus its parameters
 * into a KeyFingerprint string.
 */
package o;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

public final class DsaUtils {
   private static ObjectId[] knownInlines;

   static {
      ObjectId[] ids = new ObjectId[]{DsaObjectIds.dsaKey, AltObjectIds.dsaSignature, DsaObjectIds.dsaSignature};
      knownInlines = ids;
   }

   static DsaParameterSet parseParams(DSAParams params) {
      DsaParameterSet result;
      // Null parameters give a null set instead of an exception.
      if(params != null) {
         result = new DsaParameterSet(params.getP(), params.getQ(), params.getG());
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Linear scan calling id.equals on each entry, so a null id throws NullPointerException; a miss
    * returns false after all three.
    */
   public static boolean isKnown(ObjectId id) {
      int index = 0;

      while(true) {
         ObjectId[] ids = knownInlines;
         if (index == ids.length) {
            return false;
         }

         if (id.equals(ids[index])) {
            return true;
         }

         ++index;
      }
   }

   static String describe(BigInteger value, DSAParams params) {
      byte[] bytes = value.toByteArray();
      byte[] p = params.getP().toByteArray();
      // The arrays go to ByteJoiner.join in the order value, P, Q, G; toByteArray is
      // two's-complement and can carry a leading zero byte.
      bytes = ByteJoiner.join(bytes, p, params.getQ().toByteArray(), params.getG().toByteArray());
      return (new KeyFingerprint(bytes)).toString();
   }
}
