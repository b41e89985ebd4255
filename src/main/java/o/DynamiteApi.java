/*
 * Holds the fields of one named entry built from a type, a code, a key, an address and a bond. The
 * public constructor computes the helper from the key and address and then delegates to the
 * private one. The private constructor also keeps the address array taken from a toState built
 * from the same key and address.
 */
package o;

public final class DynamiteApi extends onRetainNonConfigurationInstance {
   public int type;
   public int code;
   public r8lambdaXET0pOq_p4ZLiaDadE_YSmyt0 mainKey;
   private isBasicallyValidEmailAddress[] addresses;
   public isBasicallyValidEmailAddress address;
   public getRecommendedMinimumErrorCorrectionLevel helper;
   public createBond bond;

   private DynamiteApi(int type, int code, r8lambdaXET0pOq_p4ZLiaDadE_YSmyt0 mainKey, isBasicallyValidEmailAddress address, getRecommendedMinimumErrorCorrectionLevel helper, createBond bond, String name) {
      super(true, name);
      this.type = type;
      this.code = code;
      this.mainKey = mainKey;
      this.address = address;
      this.helper = helper;
      this.bond = bond;
      toState state = new toState(mainKey, address);
      // The array is read from the new toState's field right after construction and is not exposed
      // by a public field.
      this.addresses = state.registerServiceInfoCallback;
   }

   public DynamiteApi(int type, int code, r8lambdaXET0pOq_p4ZLiaDadE_YSmyt0 mainKey, isBasicallyValidEmailAddress address, createBond bond, String name) {
      // Both the helper and the toState are derived from the same key and address, so they stay
      // consistent with each other.
      this(type, code, mainKey, address, FlowKt__ZipKtcombineTransform61.setIconSize(mainKey, address), bond, name);
   }
}
