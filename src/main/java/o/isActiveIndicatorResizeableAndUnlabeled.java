/*
 * Passes one fixed resource id to the HpkeDecrypt1 constructor and adds nothing else.
 */
package o;

public final class isActiveIndicatorResizeableAndUnlabeled extends HpkeDecrypt1 {
   public isActiveIndicatorResizeableAndUnlabeled() {
      super(2131624133);
   }
}
