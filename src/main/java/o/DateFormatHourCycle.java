/*
 * Contract for a source that supplies a BigInteger and an int.
 */
package o;

import java.math.BigInteger;

public interface DateFormatHourCycle {
   BigInteger createTranslationAppearAnimator();

   int setIconSize();
}
